/*
 * Handles the JSON reply for a food lookup. Gson parses the reply into a FoodCalorieObject stored
 * on the CalorieRegisterActivity, and that object then fills the activity's title, unit, gram and
 * calorie fields and the nutrient bars and texts. The unit index starts at 4 and is remapped from
 * the reply's unit count. When the activity edits a saved entry (isMyCalorieCall), its saved unit
 * index, gram and calorie values replace what the reply suggested. Any exception, such as a null
 * reply or a number that will not parse, is logged and skips every later step, and the loading
 * dialog is hidden in every case.
 */
package com.free.app.diet;

import static com.free.app.diet.App.isLangKr;
import static com.free.app.diet.CalorieUnitPopupActivity.FOOD_UNIT_ARRAYLIST;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView.BufferType;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.object.FoodCalorieObject;
import com.google.gson.Gson;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.LogUtil;

import org.json.JSONObject;

class FoodInfoCallback extends AjaxCallback<JSONObject>
{
	final CalorieRegisterActivity activity;

	FoodInfoCallback(CalorieRegisterActivity calorieReg)
	{
		activity = calorieReg;
	}

	@Override
	public void callback(String url, JSONObject object, AjaxStatus status)
	{
		try
		{
			LogUtil.d("url = " + url + "\nobject = " +  object);
			LogUtil.d(status);
			// A null reply throws at toString, so the catch runs before any field is touched.
			activity.foodCalorieObject = new Gson().fromJson(object.toString(), FoodCalorieObject.class);
			LogUtil.d(activity.foodCalorieObject.toString());

			//음식 단위를 설정
			activity.selectedUnitIndex = 4;

			//음식 제목 설정
			activity.titleEditText.setText(activity.foodCalorieObject.getTITLE());

			//정보를 보여줄 단위 설정
			activity.unitEditText.setText(FOOD_UNIT_ARRAYLIST.get(activity.selectedUnitIndex));

			//그 단위가 가지고 있는 기본량 설정
			activity.unitNameTextView.setText(activity.foodCalorieObject.getFOOD_HNA_UNIT());

			//단위를 포함한 기본 정보의 그램 정보
			activity.gramInfoTextView.setText(activity.getString(R.string.myCalorie) + "(" + activity.foodCalorieObject.getBASIC_UNIT() + ")");

			//그램 설정
			activity.gramEditText.setText(String.valueOf((int) Float.parseFloat(activity.foodCalorieObject.getFOOD_QUANTITY())));

			//칼로리 설정
			activity.kcalEditText.setText(String.valueOf((int) Float.parseFloat(activity.foodCalorieObject.getFOOD_CAL())));

			LogUtil.d("foodCalorieObject.getFOOD_UNIT_NUM() = " + activity.foodCalorieObject.getFOOD_UNIT_NUM());
			// The comparisons below are exact float equality, which works because 0.25, 0.5, 0.75
			// and 1.5 are exactly representable, so a reply of "0.5" selects index 2.
			float unitNum = Float.parseFloat(activity.foodCalorieObject.getFOOD_UNIT_NUM());

			if(unitNum == 0.25f)
			{
				activity.selectedUnitIndex = 1;
				activity.unitEditText.setText(FOOD_UNIT_ARRAYLIST.get(activity.selectedUnitIndex));
			}
			else if(unitNum == 0.5f)
			{
				activity.selectedUnitIndex = 2;
				activity.unitEditText.setText(FOOD_UNIT_ARRAYLIST.get(activity.selectedUnitIndex));
			}
			else if(unitNum == 0.75f)
			{
				activity.selectedUnitIndex = 3;
				activity.unitEditText.setText(FOOD_UNIT_ARRAYLIST.get(activity.selectedUnitIndex));
			}
			else if(unitNum == 1.5f)
			{
				activity.selectedUnitIndex = 5;
				activity.unitEditText.setText(FOOD_UNIT_ARRAYLIST.get(activity.selectedUnitIndex));
			}
			else
			{
				//1,2,3,4 , 소수점 부분이 0인 상태의 인트형 때에만 단위 변경적용(소, 1/2, 1/4는 예외처리)
				if(((float)(int)unitNum - unitNum) == 0.0f && ((int) unitNum + 4 < FOOD_UNIT_ARRAYLIST.size()))
				{
					// This branch is reached only for a whole number whose value plus 4 is a valid
					// index. Both 0 and 1 give index 4, 2 gives 6 and 3 gives 7, so index 5 is
					// reached only through 1.5 above.
					int index = (int)unitNum;
					if(index == 1)
					{
						activity.selectedUnitIndex = index + 3;
					}
					else
					{
						activity.selectedUnitIndex = index + 4;
					}
					activity.unitEditText.setText(FOOD_UNIT_ARRAYLIST.get(activity.selectedUnitIndex));
				}
				//두가지 모두 필요없으면 음식단위와 쌓인량, 칼로리를 그대로 유지
				else
				{
					// Fractions not matched above, such as 2.5, and whole numbers too large for
					// the list select the last entry, and the field shows the raw unit-count
					// string instead of a list label.
					activity.selectedUnitIndex = FOOD_UNIT_ARRAYLIST.size() - 1;
					activity.unitEditText.setText(activity.foodCalorieObject.getFOOD_UNIT_NUM());
				}
			}

			// Editing a saved entry replaces the derived index and the reply's default gram and
			// calorie values with the saved ones.
			if(activity.isMyCalorieCall)
			{
				LogUtil.d("unitIdx = " + activity.unitIdx);
				activity.selectedUnitIndex = activity.unitIdx;
				// An index outside the list shows a computed multiple instead of a label: gram
				// divided by the reply's quantity, so 300 over a quantity of 200 shows 1.5.
				if(activity.selectedUnitIndex > -1 && activity.selectedUnitIndex < FOOD_UNIT_ARRAYLIST.size())
				{
					activity.unitEditText.setText(FOOD_UNIT_ARRAYLIST.get(activity.selectedUnitIndex));
				}
				else
				{
					float result = activity.gram / Float.parseFloat(activity.foodCalorieObject.getFOOD_QUANTITY());
					activity.unitEditText.setText(String.valueOf(result));
				}
				// The int casts truncate, so a saved 150.7 is shown as 150.
				activity.gramEditText.setText(String.valueOf((int) activity.gram));
				activity.kcalEditText.setText(String.valueOf((int) activity.calorie));
			}

			//탄수화물이 없거나 0이면 보이지 않게 처리
			if(activity.foodCalorieObject.getCARBOHYDRATE().equals("") || activity.foodCalorieObject.getCARBOHYDRATE().equals("0"))
			{
				// An empty string or exactly "0" hides the bar; any other value must parse as a
				// float and becomes the layout weight, so "0.0" is not hidden but gets weight 0.
				activity.carbohydrateView.setVisibility(View.GONE);
			}
			else
			{
				activity.carbohydrateView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(activity.foodCalorieObject.getCARBOHYDRATE())));
			}

			//단백질이 없거나 0이면 보이지 않게 처리
			if(activity.foodCalorieObject.getPROTEIN().equals("") || activity.foodCalorieObject.getPROTEIN().equals("0"))
			{
				activity.proteinView.setVisibility(View.GONE);
			}
			else
			{
				activity.proteinView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(activity.foodCalorieObject.getPROTEIN())));
			}

			//지방이 없거나 0이면 보이지 않게 처리
			if(activity.foodCalorieObject.getFAT().equals("") || activity.foodCalorieObject.getFAT().equals("0"))
			{
				activity.fatView.setVisibility(View.GONE);
			}
			else
			{
				activity.fatView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Float.parseFloat(activity.foodCalorieObject.getFAT())));
			}

			//글씨 정보
			String carbo = " " + activity.getString(R.string.carbohydrate) + " ";
			String carbo_amount = " : " + activity.foodCalorieObject.getCARBOHYDRATE();
			String protein = " " + activity.getString(R.string.protein) + " ";
			String protein_amount = " : " + activity.foodCalorieObject.getPROTEIN();
			String fat = " " + activity.getString(R.string.fat) + " ";
			String fat_amount = " : " + activity.foodCalorieObject.getFAT();

			// Html.fromHtml turns the font tags into spans, putting a colored square marker before
			// each nutrient name and amount.
			activity.nutrientTextView.setText(Html.fromHtml("<font color='#3333CC'>■</font>" + carbo + carbo_amount + "     <font color='#00FF00'>■</font>" + protein + protein_amount + "     <font color='#EB783F'>■</font>" + fat + fat_amount), BufferType.SPANNABLE);

			StringBuilder descBuilder = new StringBuilder();

			// Builds a Korean or English sentence, picked by isLangKr, with the food title and its
			// calorie value in the highlight color.
			if(isLangKr)
			{
				descBuilder.append("<font color='#fe7454'>" + activity.foodCalorieObject.getTITLE() + "</font>");
				descBuilder.append(" 칼로리(");
				descBuilder.append("<font color='#fe7454'>" + activity.foodCalorieObject.getFOOD_CAL() + "</font>");
				descBuilder.append("kcal)와 동일한 운동을 확인하세요.");
			}
			else
			{
				descBuilder.append("<font color='#fe7454'> Check the same Exercises as the calories of " + activity.foodCalorieObject.getTITLE() + "</font>");
				descBuilder.append(" (");
				descBuilder.append("<font color='#fe7454'>" + activity.foodCalorieObject.getFOOD_CAL() + "</font>");
				descBuilder.append("kcal)");
			}

			activity.nutrientDescTextView.setText(Html.fromHtml(descBuilder.toString()), BufferType.SPANNABLE);

			//운동 추천
			activity.setFoodCalorieSportMin();

			// Both activity helpers run only after every field above is filled; any earlier throw
			// skips them.
			activity.setCheckFoodGramNoneValue();
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
		}
		finally
		{
			// Runs on success and failure alike, so the loading dialog never stays open after a
			// reply.
			LoadingDialog.hide();
		}
	}

}
