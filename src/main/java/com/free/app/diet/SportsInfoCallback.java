/*
 * Handles the JSON reply for an exercise lookup. Gson parses the reply into the activity's
 * sportsCalorieObject, and the title, description and unit labels are then set from it. A
 * TIME_OR_NUM of "T" in either case selects the time-based labels; any other value selects the
 * count-based ones. A saved entry (isMyCalorieCall) shows its saved unit, gram and calorie values;
 * otherwise intensity 0 supplies the default amount and calories. Errors are logged and stop the
 * remaining steps, and the loading dialog is always hidden.
 */
package com.free.app.diet;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.object.SportsCalorieObject;
import com.google.gson.Gson;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.LogUtil;

import org.json.JSONObject;

class SportsInfoCallback extends AjaxCallback<JSONObject>
{
	final CalorieRegisterActivity activity;

	SportsInfoCallback(CalorieRegisterActivity calorieReg)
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
			activity.sportsCalorieObject = new Gson().fromJson(object.toString(), SportsCalorieObject.class);
			LogUtil.d(activity.sportsCalorieObject.toString());

			//운동 단위를 설정
			activity.selectedUnitIndex = 0;
			
			//운동 제목 설정
			activity.titleEditText.setText(activity.sportsCalorieObject.getEXERCISE_TITLE());

			//단위를 포함한 기본 정보의 그램 정보
			activity.gramInfoTextView.setText(activity.getString(R.string.exercise_physical));

			//운동 설명 정보
			activity.sportsDescTextView.setText(activity.sportsCalorieObject.getEXERCISE_EXPLAIN());
			
			//운동 정보를 보여줄 단위 설정
			if(activity.sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("T"))
			{
				// This repeats the label already set above; only the count branch changes it.
				activity.gramInfoTextView.setText(activity.getString(R.string.exercise_physical));
				activity.unitNameTextView.setText(activity.getString(R.string.exercise_min));

			}
			else
			{
				activity.gramInfoTextView.setText(activity.getString(R.string.unit));
				activity.unitNameTextView.setText(activity.getString(R.string.unit_count));
			}

			if(activity.isMyCalorieCall)
			{
				activity.selectedUnitIndex = activity.unitIdx;

				// For timed exercises the saved index selects an intensity title; for count
				// exercises the index itself is shown as a number. An index outside the intensity
				// list throws, and the gram and calorie fields are skipped.
				if(activity.sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("T"))
				{
					activity.unitEditText.setText(activity.sportsCalorieObject.getEXERCISE_INTENSITY().get(activity.selectedUnitIndex).getEI_TITLE());
				}
				else
				{
					activity.unitEditText.setText(String.valueOf(activity.unitIdx));
				}

				activity.gramEditText.setText(String.valueOf((int) activity.gram));
				activity.kcalEditText.setText(String.valueOf((int) activity.calorie));
			}
			else
			{
				//운동 단위를 설정
				activity.unitEditText.setText(activity.sportsCalorieObject.getEXERCISE_INTENSITY().get(activity.selectedUnitIndex).getEI_TITLE());

				// Defaults use intensity 0. Time-based shows 60 minutes and 60 × EI_CAL kcal, so
				// 7.5 per minute gives 450. Count-based shows EXERCISE_UNIT and multiplies it by
				// EI_CAL with truncation, so 10 × 0.35 gives 3.
				if(activity.sportsCalorieObject.getTIME_OR_NUM().equalsIgnoreCase("T"))
				{
					//분단위 설정
					activity.gramEditText.setText("60");

					//해당 운동의 1분 동안의 경계값을 곱해 칼로리 정보 설정
					activity.kcalEditText.setText(String.valueOf((int)(60 * Float.parseFloat(activity.sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL()))));	
				}
				else
				{
					//개수 관련 설정
					activity.gramEditText.setText(activity.sportsCalorieObject.getEXERCISE_UNIT());

					//운동 개수에 첫 강도의 칼로리 값을 곱해 칼로리 정보 설정
					activity.kcalEditText.setText(String.valueOf((int)(Float.parseFloat(activity.sportsCalorieObject.getEXERCISE_UNIT()) * Float.parseFloat(activity.sportsCalorieObject.getEXERCISE_INTENSITY().get(0).getEI_CAL()))));	
				}
			}
			
		}
		catch (Throwable e)
		{
			LogUtil.e(e);
		}
		finally
		{
			LoadingDialog.hide();
		}
	}

}
