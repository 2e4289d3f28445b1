/*
 * Unit picker for the calorie entry screen. It reads CalorieRegisterActivity.instance to choose
 * between food amounts, intensity titles for timed sports, and set counts. It then hands the
 * clicked position back to that screen and closes.
 */
package com.free.app.diet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.free.app.diet.object.SportsCalorieObject;

import java.util.ArrayList;

/**
 * 음식/운동 단위 선택 팝업
 */
public class CalorieUnitPopupActivity extends Activity implements AdapterView.OnItemClickListener {

	/** 음식 단위: 0 자가 입력, 1~3 1/4 1/2 3/4, 4 1, 5 1.5, 6 이후 2, 3, 4 ... */
	public static final ArrayList<String> FOOD_UNIT_ARRAYLIST = new ArrayList<String>();
	/** 운동 세트 수: 0 자가 입력, i 는 i 세트 */
	public static final ArrayList<String> SPORTS_SET_ARRAYLIST = new ArrayList<String>();

	static {
		// Built once when the class loads, from the app context, so 15 food entries result (index
		// 14 is "10") and 11 sports entries.
		String userSetUnit = App.getContext().getString(R.string.activity_calorie_popup_user_set_unit);
		FOOD_UNIT_ARRAYLIST.add(userSetUnit);
		FOOD_UNIT_ARRAYLIST.add("1/4");
		FOOD_UNIT_ARRAYLIST.add("1/2");
		FOOD_UNIT_ARRAYLIST.add("3/4");
		FOOD_UNIT_ARRAYLIST.add("1");
		FOOD_UNIT_ARRAYLIST.add("1.5");
		for (int i = 2; i <= 10; i++) {
			FOOD_UNIT_ARRAYLIST.add(String.valueOf(i));
		}

		SPORTS_SET_ARRAYLIST.add(userSetUnit);
		for (int i = 1; i <= 10; i++) {
			SPORTS_SET_ARRAYLIST.add(String.valueOf(i));
		}
	}

	private boolean isFood;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_popup);
		setTitle(R.string.more_unit_title);

		// The register screen must be alive when this popup opens; unlike the click handler,
		// onCreate does not check for null.
		CalorieRegisterActivity register = CalorieRegisterActivity.instance;
		// Types 0 to 3 are food; any higher type is sports.
		isFood = register.getType() < 4;

		ArrayList<String> items;
		SportsCalorieObject sports = register.getSportsCalorieObject();
		if (isFood) {
			items = FOOD_UNIT_ARRAYLIST;
		} else if (sports != null && "T".equalsIgnoreCase(sports.getTIME_OR_NUM())) {
			// 시간 운동은 강도 목록에서 고른다 (setSelectedSportUnitIndex 가 그 인덱스를 쓴다)
			items = new ArrayList<String>();
			for (SportsCalorieObject.INTENSITY intensity : sports.getEXERCISE_INTENSITY()) {
				items.add(intensity.getEI_TITLE());
			}
		} else {
			items = SPORTS_SET_ARRAYLIST;
		}

		ListView listView = (ListView) findViewById(R.id.unit_popup_listview);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If the register screen is gone, the choice is dropped, but the popup still closes.
		if (CalorieRegisterActivity.instance != null) {
			if (isFood) {
				CalorieRegisterActivity.instance.setSelectedFoodUnit(position);
			} else {
				CalorieRegisterActivity.instance.setSelectedSportUnitIndex(position);
			}
		}
		finish();
	}
}
