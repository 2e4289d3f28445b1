/*
 * Exercises adding, editing and deleting calorie entries. The day list in DailyActivity opens
 * CalorieAddActivity, whose page calls the WebViewBridge to open CalorieRegisterActivity, where
 * units picked in CalorieUnitPopupActivity set the amount and kcal. Results are checked in the
 * day's diary table through DBManager, in the requests DietServer records, and on the day's text
 * and progress bars. Each next screen is built with Robolectric from the application's next
 * started intent, after asserting its target class. The day's nutrient sums are read from the
 * single row of kind 201, whose name holds the comma-separated values.
 */
package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.app.diet.bridge.WebViewBridge;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.object.DailyListObject;
import com.free.app.diet.object.DateObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import dietserver.DietServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CalorieEntryTest extends AppTest {

	/**
	 * Calendar.MONTH is zero-based, so January is stored as 0; DateObject receives it unchanged.
	 */
	private static DateObject today() {
		Calendar c = Calendar.getInstance();
		DateObject d = new DateObject();
		d.setYear(c.get(Calendar.YEAR));
		d.setMonth(c.get(Calendar.MONTH));
		d.setDay(c.get(Calendar.DAY_OF_MONTH));
		return d;
	}

	private static Intent next() {
		// Reads from the application's shadow, so activities started by any screen appear here;
		// each call takes one intent off the queue.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		// Checking the target class first makes a wrong screen fail here, instead of failing later
		// on a missing view.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private DailyActivity openDay() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DailyActivity.class).putExtra(DailyActivity.INTENT_EXTRA_DATE_OBJECT, today());
		DailyActivity daily = open(DailyActivity.class, i);
		// Waits until the adapter is set and holds rows, because the day list is filled after the
		// screen opens.
		waitFor(() -> daily.listView.getAdapter() != null && daily.listView.getAdapter().getCount() > 0);
		return daily;
	}

	/** Clicks the add arrow of the day list's section of this type; returns the screen it opens. */
	private static CalorieAddActivity addTo(DailyActivity daily, int type) {
		for (int i = 0; i < daily.listView.getAdapter().getCount(); i++) {
			DailyListObject o = (DailyListObject) daily.listView.getAdapter().getItem(i);
			// Clicks the arrow on every title row of that type; entry rows have a null title. row
			// builds a new view through the adapter, so the click runs the listener the adapter
			// sets on that view.
			if (o.getTitle() != null && o.getType() == type) row(daily, i).findViewById(R.id.daily_row_arrow_imageview).performClick();
		}
		return open(CalorieAddActivity.class, next());
	}

	/** The day list's row at position, as the adapter makes it. */
	private static View row(DailyActivity daily, int position) {
		ListView l = daily.listView;
		return l.getAdapter().getView(position, null, l);
	}

	private static WebViewBridge bridge(Activity a, int webViewId) {
		return (WebViewBridge) shadowOf((WebView) a.findViewById(webViewId)).getJavascriptInterface("DietBridge");
	}

	private static ArrayList<DBDiaryRowObject> rows(int kind) {
		// Each date maps to its own table name and query date, so rows can only be read through
		// the day they were written on.
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(today()));
		ArrayList<DBDiaryRowObject> r = db.selectDailyRow(DBManager.getQueryDateName(today()), kind);
		db.close();
		return r;
	}

	@Test
	public void catalogueFoodWithAPickedUnitIsAddedToTheDayWithItsNutrients() {
		CalorieAddActivity add = addTo(openDay(), 0);
		assertEquals(String.format(add.getString(R.string.url_diary_food), 0), shadowOf((WebView) add.findViewById(R.id.id_calorie_add_webview)).getLastLoadedUrl());

		// Arguments are the kind (0) and the catalogue id (101), as the add page passes them.
		bridge(add, R.id.id_calorie_add_webview).startActivityRegisterCalorie(0, 101);
		CalorieRegisterActivity reg = open(CalorieRegisterActivity.class, next());
		waitFor(() -> reg.kcalEditText.getText().toString().equals("310"));
		assertEquals("Steamed rice", reg.titleEditText.getText().toString());

		reg.unitEditText.performClick();
		CalorieUnitPopupActivity popup = open(CalorieUnitPopupActivity.class, next());
		ListView units = (ListView) popup.findViewById(R.id.unit_popup_listview);
		// Picks the third unit, "1/2", of a serving of 210 g and 310 kcal: 210 / 2 = 105 g and 310
		// / 2 = 155 kcal.
		units.performItemClick(null, 2, 2);
		assertEquals("1/2", reg.unitEditText.getText().toString());
		assertEquals("105", reg.gramEditText.getText().toString());
		assertEquals("155", reg.kcalEditText.getText().toString());

		reg.findViewById(R.id.calorie_register_reg_kcal_button).performClick();
		DBDiaryRowObject r = rows(0).get(0);
		assertEquals("Steamed rice", r.getRegName());
		assertEquals(155f, r.getRegCalorie(), 0.01f);
		assertEquals("1/2", r.getRegUnit());
		assertEquals(101, r.getRegCmsId());
		// Catalogue entries are stored with "X" as their self-input code; self-entered food gets
		// "F" and a set exercise gets "N".
		assertEquals("X", r.getRegSelfInput());
		// The nutrient sums come back from the server on another thread and are stored as the kind
		// 201 row.
		waitFor(() -> nutrients().equals("34.30,2.85,0.30,67.55"));
	}

	@Test
	public void pickedUnitsSetTheAmountAndKcalOfExerciseIntensityAndOfATypedServing() {
		// Kind 4 is exercise. Later screens copy this intent with new Intent(i) and override the
		// kind and the catalogue id.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CalorieRegisterActivity.class).putExtra(CalorieRegisterActivity.INTENT_EXTRA_KEY_TYPE, 4)
				.putExtra(CalorieRegisterActivity.INTENT_EXTRA_KEY_CMS_DB_ID, 201);
		CalorieRegisterActivity ex = open(CalorieRegisterActivity.class, i);
		waitFor(() -> ex.kcalEditText.getText().length() > 0);
		ex.unitEditText.performClick();
		((ListView) open(CalorieUnitPopupActivity.class, next()).findViewById(R.id.unit_popup_listview)).performItemClick(null, 2, 2);
		assertEquals("Fast 60 330", ex.unitEditText.getText() + " " + ex.gramEditText.getText() + " " + ex.kcalEditText.getText());

		CalorieRegisterActivity food = open(CalorieRegisterActivity.class, new Intent(i).putExtra(CalorieRegisterActivity.INTENT_EXTRA_KEY_TYPE, 0)
				.putExtra(CalorieRegisterActivity.INTENT_EXTRA_KEY_CMS_DB_ID, 101));
		waitFor(() -> food.kcalEditText.getText().length() > 0);
		food.unitEditText.performClick();
		((ListView) open(CalorieUnitPopupActivity.class, next()).findViewById(R.id.unit_popup_listview)).performItemClick(null, 0, 0);
		// The first unit lets the amount be typed; the test waits for the focus to move to the
		// unit field before typing.
		waitFor(() -> food.unitEditText.isFocused());
		food.unitEditText.setText("2");
		food.unitEditText.clearFocus();
		// Losing focus applies the typed 2 servings: 2 × 210 g = 420 g and 2 × 310 kcal = 620
		// kcal.
		assertEquals("2 420 620", food.unitEditText.getText() + " " + food.gramEditText.getText() + " " + food.kcalEditText.getText());

		// no grams, and a serving of 2 pieces: one piece is half the serving's kcal
		CalorieRegisterActivity pieces = open(CalorieRegisterActivity.class, new Intent(i).putExtra(CalorieRegisterActivity.INTENT_EXTRA_KEY_TYPE, 0)
				.putExtra(CalorieRegisterActivity.INTENT_EXTRA_KEY_CMS_DB_ID, 114));
		waitFor(() -> pieces.kcalEditText.getText().length() > 0);
		pieces.unitEditText.performClick();
		((ListView) open(CalorieUnitPopupActivity.class, next()).findViewById(R.id.unit_popup_listview)).performItemClick(null, 4, 4);
		// The double space is the empty gram field of an item that has no grams.
		assertEquals("1  150", pieces.unitEditText.getText() + " " + pieces.gramEditText.getText() + " " + pieces.kcalEditText.getText());
	}

	@Test
	public void selfEnteredFoodAndSetExerciseAreSavedWithTheirCodesAndLogged() {
		DailyActivity daily = openDay();
		bridge(addTo(daily, 3), R.id.id_calorie_add_webview).startActivityRegisterCalorie(3, 0);
		CalorieRegisterActivity reg = open(CalorieRegisterActivity.class, next());
		reg.titleEditText.setText("Toast");
		reg.unitEditText.setText("slice");
		reg.gramEditText.setText("80");
		reg.kcalEditText.setText("250");
		reg.findViewById(R.id.calorie_register_reg_kcal_button).performClick();
		DBDiaryRowObject r = rows(3).get(0);
		// Quantity and kcal are stored as floats, hence "80.0" and "250.0"; self-entered items
		// have catalogue id 0.
		assertEquals("Toast slice 80.0 250.0 0 F", r.getRegName() + " " + r.getRegUnit() + " " + r.getRegQuantity() + " " + r.getRegCalorie() + " " + r.getRegCmsId() + " " + r.getRegSelfInput());
		waitFor(() -> DietServer.lastRequest("/log/my_calorie.asp") != null);
		// The log request's cal_type is "F" for this food, followed by its title, kcal and
		// quantity.
		assertEquals("F Toast 250 80", log());

		bridge(addTo(daily, 4), R.id.id_calorie_add_webview).startActivityRegisterCalorie(4, 0);
		CalorieRegisterActivity ex = open(CalorieRegisterActivity.class, next());
		// The set-option button switches the screen to a set exercise, which is stored with code
		// "N" and logged as "E".
		ex.findViewById(R.id.activity_calorie_regigster_sports_option_set_ib).performClick();
		ex.titleEditText.setText("Plank");
		ex.unitEditText.setText("3");
		ex.gramEditText.setText("1");
		ex.kcalEditText.setText("40");
		ex.findViewById(R.id.calorie_register_reg_kcal_button).performClick();
		r = rows(4).get(0);
		assertEquals("Plank 3 1.0 40.0 0 N", r.getRegName() + " " + r.getRegUnit() + " " + r.getRegQuantity() + " " + r.getRegCalorie() + " " + r.getRegCmsId() + " " + r.getRegSelfInput());
		waitFor(() -> log().startsWith("E "));
		assertEquals("E Plank 40 1", log());
	}

	@Test
	public void myFoodIsSavedListedUsedAgainAndDeleted() throws Exception {
		DailyActivity daily = openDay();
		CalorieAddActivity add = addTo(daily, 1);
		WebViewBridge page = bridge(add, R.id.id_calorie_add_webview);
		page.startActivityRegisterCalorie(1, 101);
		CalorieRegisterActivity reg = open(CalorieRegisterActivity.class, next());
		waitFor(() -> reg.kcalEditText.getText().toString().equals("310"));
		reg.unitEditText.performClick();
		((ListView) open(CalorieUnitPopupActivity.class, next()).findViewById(R.id.unit_popup_listview)).performItemClick(null, 2, 2);
		// The my-calorie button both adds the day entry (155 kcal) and saves the item to the
		// my-calorie list read below.
		reg.findViewById(R.id.calorie_register_my_kcal_reg_ib).performClick();
		assertEquals(155f, rows(1).get(0).getRegCalorie(), 0.01f);

		add.findViewById(R.id.id_calorie_add_mycalorie_imagebutton).performClick();
		assertEquals(String.format(add.getString(R.string.url_diary_mycalorie_food), 1), shadowOf((WebView) add.findViewById(R.id.id_calorie_add_webview)).getLastLoadedUrl());
		// getMyCalorieJsonData(0) lists food under "food" and getMyCalorieJsonData(1) lists
		// exercise under "sport"; the keys are used as the page sends them.
		JSONObject mine = new JSONArray(new JSONObject(page.getMyCalorieJsonData(0)).getJSONArray("food").toString()).getJSONObject(0);
		assertEquals("Steamed rice 105 155 101 2", mine.getString("name") + " " + mine.getString("gram_min") + " " + mine.getString("calorie") + " "
				+ mine.getString("cmd_db_id") + " " + mine.getString("unit_idx"));

		// Reopening with the stored unit_idx 2 restores the "1/2" unit together with its 105 g and
		// 155 kcal.
		page.startActivityRegisterMyCalorie(1, mine.getInt("id"), "Steamed rice", 105, 155, "", 101, 2);
		CalorieRegisterActivity again = open(CalorieRegisterActivity.class, next());
		waitFor(() -> again.titleEditText.getText().length() > 0);
		assertEquals("1/2 105 155", again.unitEditText.getText() + " " + again.gramEditText.getText() + " " + again.kcalEditText.getText());
		again.findViewById(R.id.calorie_register_reg_kcal_button).performClick();
		assertEquals(2, rows(1).size());

		page.startActivityRegisterMyCalorie(1, mine.getInt("id"), "Steamed rice", 105, 155, "", 101, 2);
		// On a screen opened from the my-calorie list, the same button removes the item, leaving
		// the food list empty.
		open(CalorieRegisterActivity.class, next()).findViewById(R.id.calorie_register_my_kcal_reg_ib).performClick();
		assertEquals("{\"food\":[]}", page.getMyCalorieJsonData(0));

		page.startActivityRegisterCalorie(4, 0);
		CalorieRegisterActivity ex = open(CalorieRegisterActivity.class, next());
		ex.titleEditText.setText("Hiking");
		ex.unitEditText.setText("hilly");
		ex.gramEditText.setText("60");
		ex.kcalEditText.setText("300");
		ex.findViewById(R.id.calorie_register_my_kcal_reg_ib).performClick();
		assertEquals(1, new JSONObject(page.getMyCalorieJsonData(1)).getJSONArray("sport").length());
		// Clearing type "1" empties only the sport list.
		page.deleteAllMyCalroieType("1");
		assertEquals("{\"sport\":[]}", page.getMyCalorieJsonData(1));
	}

	@Test
	public void editedAndDeletedEntriesChangeTheDaysSumsBarsAndNutrients() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(today()));
		// The day's goals, 2000 kcal for food and 300 for exercise, become the denominators of
		// "0/2000" and "160/300" below.
		db.insertProfileCalorie("2000", "300", DBManager.getQueryDateName(today()));
		db.insertDailyRowData(entry(0, "Steamed rice", 310, "1", 210, 101));
		db.insertDailyRowData(entry(4, "Walking", 120, "Normal", 30, 201));
		db.close();
		ActivityController<DailyActivity> day = Robolectric.buildActivity(DailyActivity.class,
				new Intent().putExtra(DailyActivity.INTENT_EXTRA_DATE_OBJECT, today())).setup();
		DailyActivity daily = day.get();
		waitFor(() -> daily.listView.getAdapter() != null);

		entryRow(daily, 4).performClick();
		CalorieRegisterActivity ex = open(CalorieRegisterActivity.class, next());
		waitFor(() -> ex.sportsDescTextView.getText().length() > 0);
		// Steps the amount from 30 to 40, and kcal follows proportionally: 120 / 30 × 40 = 160.
		ex.findViewById(R.id.calorie_register_gram_next_ib).performClick();
		ex.findViewById(R.id.calorie_register_reg_kcal_button).performClick();
		assertEquals("40.0 160.0", rows(4).get(0).getRegQuantity() + " " + rows(4).get(0).getRegCalorie());

		entryRow(daily, 0).performClick();
		CalorieRegisterActivity food = open(CalorieRegisterActivity.class, next());
		waitFor(() -> food.nutrientDescTextView.getText().length() > 0);
		food.unitEditText.performClick();
		((ListView) open(CalorieUnitPopupActivity.class, next()).findViewById(R.id.unit_popup_listview)).performItemClick(null, 2, 2);
		food.findViewById(R.id.calorie_register_reg_kcal_button).performClick();
		assertEquals(155f, rows(0).get(0).getRegCalorie(), 0.01f);
		waitFor(() -> nutrients().equals("34.30,2.85,0.30,67.55"));

		// Pausing and resuming makes the day screen reload, so its bars show the edited 155 and
		// 160 kcal.
		day.pause().resume();
		waitFor(() -> ((ProgressBar) daily.findViewById(R.id.foodCalorieProgressBar)).getProgress() == 155);
		assertEquals(160, ((ProgressBar) daily.findViewById(R.id.sportCalorieProgressBar)).getProgress());
		entryRow(daily, 0).findViewById(R.id.daily_row_delete_imageview).performClick();
		// Confirms the delete dialog; idle runs the deletion and the refresh it posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, rows(0).size());
		// With no food left, the nutrient row is reset to zeros instead of being removed.
		assertEquals("0.0,0.0,0.0,0.0", rows(201).get(0).getRegName());
		assertEquals("0/2000", ((TextView) daily.findViewById(R.id.foodCalorieTextView)).getText().toString());
		assertEquals(0, ((ProgressBar) daily.findViewById(R.id.foodCalorieProgressBar)).getProgress());
		assertEquals("160/300", ((TextView) daily.findViewById(R.id.sportCalorieTextView)).getText().toString());
	}

	@Test
	public void foodsOfTheSameKcalAreEachSentForTheDaysNutrients() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(today()));
		db.insertDailyRowData(entry(0, "Banana", 105, "1", 120, 106));
		db.insertDailyRowData(entry(2, "Apple", 105, "1", 200, 107));
		db.close();
		openDay();
		waitFor(() -> nutrients().length() > 0);
		// Each food is sent as "cms id,kcal|", so two foods with the same 105 kcal both appear,
		// with a trailing "|".
		assertEquals("106,105.0|107,105.0|", DietServer.lastRequest("/calorie/api/nutrient_sum.asp").get("allCalorie"));
	}

	private static DBDiaryRowObject entry(int kind, String name, float kcal, String unit, float quantity, int cms) {
		DBDiaryRowObject r = new DBDiaryRowObject();
		r.setRegKind(kind);
		r.setRegName(name);
		r.setRegCalorie(kcal);
		r.setRegDate(DBManager.getQueryDateName(today()));
		r.setRegUnit(unit);
		r.setRegQuantity(quantity);
		r.setRegCmsId(cms);
		// "X" marks the rows as catalogue entries, as when they come from the register screen.
		r.setRegSelfInput("X");
		return r;
	}

	/** The day list's first entry row of this kind. */
	private static View entryRow(DailyActivity daily, int kind) {
		for (int i = 0; i < daily.listView.getAdapter().getCount(); i++) {
			DailyListObject o = (DailyListObject) daily.listView.getAdapter().getItem(i);
			// Entry rows are the ones with a null title; the kind of the diary row picks the
			// section.
			if (o.getTitle() == null && o.getDiaryRow().getRegKind() == kind) return row(daily, i);
		}
		throw new AssertionError("no entry of kind " + kind);
	}

	@Test
	public void dictionaryKeepsRecentSearchesAndAddsAnItemToToday() {
		// Static field, cleared so that no day screen left over from an earlier test counts as
		// open.
		DailyActivity.instance = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab 2 holds the dictionary; the tab's activity comes from the LocalActivityManager.
		main.getTabHost().setCurrentTab(2);
		CalorieDicActivity dic = (CalorieDicActivity) main.getLocalActivityManager().getCurrentActivity();
		assertEquals(dic.getString(R.string.url_search), shadowOf((WebView) dic.findViewById(R.id.id_calorie_dic_webview)).getLastLoadedUrl());
		WebViewBridge page = bridge(dic, R.id.id_calorie_dic_webview);
		page.setCalorieDicSearchCalorie("rice", "food");
		page.setCalorieDicSearchCalorie("egg", "food");
		page.setCalorieDicSearchCalorie("walk", "sports");
		// Recent searches are kept per type with the newest first: "egg" comes before "rice", and
		// "walk" appears only under sports.
		assertEquals("{\"list\":[{\"idx\":\"egg\"},{\"idx\":\"rice\"}]}", page.getCalorieDicSearchJsonData("food"));
		assertEquals("{\"list\":[{\"idx\":\"rice\"}]}", page.deleteCalorieDicSearchCalorieIdxAndType("egg", "food"));
		assertEquals("{\"list\":[]}", page.deleteAllCalorieDicSearchCalorieType("food"));
		assertEquals("{\"list\":[{\"idx\":\"walk\"}]}", page.getCalorieDicSearchJsonData("sports"));

		page.startActivityRegisterCalorie(2, 105);
		CalorieRegisterActivity reg = open(CalorieRegisterActivity.class, next());
		waitFor(() -> reg.kcalEditText.getText().toString().equals("90"));
		reg.findViewById(R.id.calorie_register_reg_kcal_button).performClick();
		assertEquals("Fried egg", rows(2).get(0).getRegName());
	}

	private static String nutrients() {
		ArrayList<DBDiaryRowObject> r = rows(201);
		// Gives "" unless there is exactly one nutrient row, so waitFor keeps polling until it is
		// written.
		return r.size() == 1 ? r.get(0).getRegName() : "";
	}

	private static String log() {
		Map<String, String> l = DietServer.lastRequest("/log/my_calorie.asp");
		// Gives "" until the server has recorded a log request, so the waits above can poll on it.
		return l == null ? "" : l.get("cal_type") + " " + l.get("title") + " " + l.get("cal") + " " + l.get("quantity");
	}
}
