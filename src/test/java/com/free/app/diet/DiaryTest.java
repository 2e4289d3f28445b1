/*
 * Robolectric tests for the diary: the month calendar, the day page with its sections and calorie
 * balance, weight entry, memo, bowel count and the day photo. Each test seeds the app's databases
 * directly through DBManager and DBPassometerManager, and sets targets through the profile page's
 * bridge, before opening the screens and checking what they draw. Screens the day page fires are
 * built from the recorded intent, with the page paused and resumed around them as the system
 * would. Loading happens off the main thread, so checks wait for the progress bar to hide and the
 * adapter to be set. All dates derive from TODAY.
 */
package com.free.app.diet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.free.app.diet.bridge.WebViewBridge;
import com.free.app.diet.db.DBDiaryRowKind;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.DailyListObject;
import com.free.app.diet.object.DateObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DiaryTest extends AppTest {

	/**
	 * Taken once when the class loads and shared by every test; tests clone it before shifting a
	 * date.
	 */
	static final Calendar TODAY = Calendar.getInstance();


	/** The profile page's calls: profile with targets and term, then the D-day (yyyyMMdd). */
	static void setProfile(String target, String exercise, String termDays, String dday) {
		setProfile(Robolectric.buildActivity(ProfileActivity.class).setup().get(), target, exercise, termDays, dday);
	}

	static void setProfile(ProfileActivity p, String target, String exercise, String termDays, String dday) {
		// The profile page's bridge is registered as "DietBridge"; calling it directly saves the
		// profile as the page's script would.
		WebViewBridge bridge = (WebViewBridge) shadowOf((WebView) p.findViewById(R.id.profile_web_view)).getJavascriptInterface("DietBridge");
		// Weight 60 and goal 55 are fixed; the term is in days (type "D"), with the daily food
		// target and exercise target as given.
		bridge.setProfileJsonData("{\"weight\":\"60\",\"goal_weight\":\"55\",\"goal_term\":\"" + termDays
				+ "\",\"goal_term_type\":\"D\",\"day_target_cal\":\"" + target + "\",\"day_exercise_cal\":\"" + exercise + "\"}");
		// A null D-day leaves the diet start date unset.
		if (dday != null) bridge.setDietDday(dday);
	}

	static DateObject date(Calendar c) {
		// Copies the year, the zero-based Calendar month and the day of month.
		DateObject d = new DateObject();
		d.setYear(c.get(Calendar.YEAR));
		d.setMonth(c.get(Calendar.MONTH));
		d.setDay(c.get(Calendar.DAY_OF_MONTH));
		return d;
	}

	static void addRow(Calendar day, int kind, String name, float kcal) {
		addRow(day, kind, name, kcal, 0);
	}

	/**
	 * Inserts one diary row into the table DBManager picks for that date; kind sets the section,
	 * and the calorie field carries kcal or, for kind 200, the count.
	 */
	static void addRow(Calendar day, int kind, String name, float kcal, int cmsId) {
		DBDiaryRowObject r = new DBDiaryRowObject();
		r.setRegKind(kind);
		r.setRegName(name);
		r.setRegCalorie(kcal);
		r.setRegDate(DBManager.getQueryDateName(date(day)));
		// One unit of quantity 1, typed in by hand, with a content id of 0 unless given.
		r.setRegUnit("1");
		r.setRegQuantity(1);
		r.setRegSelfInput("X");
		r.setRegCmsId(cmsId);
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(date(day)));
		db.insertDailyRowData(r);
		db.close();
	}

	/** Starts the app's tab host (home tab), as the user is there before the profile or the diary. */
	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static CalendarActivity openCalendar(MainActivity main) {
		// Tab 1 is the calendar; its grid loads in the background, so the wait covers both the
		// adapter and the hidden progress bar.
		main.getTabHost().setCurrentTab(1);
		CalendarActivity cal = CalendarActivity.instance;
		waitFor(() -> cal.gridView.getAdapter() != null && cal.progressBar.getVisibility() == View.GONE);
		return cal;
	}

	static void waitMonth(CalendarActivity cal, Calendar month) {
		// A month is ready once the calendar shows it, loading is over and its grid holds 42
		// cells, six weeks of seven days.
		waitFor(() -> cal.calendar.get(Calendar.MONTH) == month.get(Calendar.MONTH) && cal.progressBar.getVisibility() == View.GONE
				&& cal.dayArrayList.size() == 42);
	}

	/** The day page as the calendar opens it. */
	static DailyActivity openDay(Intent fromCalendar) {
		DailyActivity day = Robolectric.buildActivity(DailyActivity.class, fromCalendar).setup().get();
		waitLoaded(day);
		return day;
	}

	static DailyActivity openDay(Calendar c) {
		return dayPage(c).get();
	}

	static ActivityController<DailyActivity> dayPage(Calendar c) {
		ActivityController<DailyActivity> page = Robolectric.buildActivity(DailyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DailyActivity.class).putExtra(DailyActivity.INTENT_EXTRA_DATE_OBJECT, date(c))).setup();
		waitLoaded(page.get());
		return page;
	}

	static void waitLoaded(DailyActivity day) {
		// Runs queued main-thread work before polling, so a load started by the last click has
		// begun.
		idle();
		waitFor(() -> day.progressBar.getVisibility() == View.GONE && day.listView.getAdapter() != null);
	}

	/** The day list's row of the given section type (or entry row name) as the list draws it. */
	static View row(DailyActivity day, String startsWith) {
		for (int i = 0; i < day.listArray.size(); i++) {
			DailyListObject o = day.listArray.get(i);
			// Section titles hold HTML, so the markup is stripped before the prefix test; entry
			// rows have no title and are matched by their name.
			String t = o.getTitle() != null ? Html.fromHtml(o.getTitle()).toString() : o.getDiaryRow().getRegName();
			// The view is built fresh from the adapter, so rows scrolled out of sight can be
			// checked too; no match returns null.
			if (t.startsWith(startsWith)) return day.listView.getAdapter().getView(i, null, day.listView);
		}
		return null;
	}

	/** The grid cell of a day of the month shown, as the grid draws it. */
	static View cell(CalendarActivity cal, int day) {
		for (int i = 0; i < cal.dayArrayList.size(); i++) {
			// Only cells of the shown month count, so the number of a neighbouring month's day in
			// the leading or trailing cells is skipped.
			if (cal.dayArrayList.get(i).isInMonth() && cal.dayArrayList.get(i).getDay() == day) return cal.gridView.getAdapter().getView(i, null, cal.gridView);
		}
		throw new AssertionError("no day " + day);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static boolean shown(View v, int id) {
		return v.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static int icon(View v) {
		// Answers with the resource id the result icon's drawable was created from.
		return shadowOf(((ImageView) v.findViewById(R.id.cell_item_success_fail_imageview)).getDrawable()).getCreatedFromResId();
	}

	static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// A 20 ms gesture: down at fromX, a move halfway, up at toX, drifting 20 pixels down.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 110, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 120, 0));
	}

	@Test
	public void monthCalendarShowsSumsResultsAndDdayAndOpensADay() {
		Calendar next = (Calendar) TODAY.clone();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		Calendar end = (Calendar) next.clone();
		end.set(Calendar.DAY_OF_MONTH, 5);
		// Days from today to the 5th of next month, rounded so a daylight-saving hour does not
		// drop a day; with the D-day set to today, the term ends on that 5th.
		int term = (int) Math.round((end.getTimeInMillis() - TODAY.getTimeInMillis()) / 86400000.0);
		MainActivity main = main();
		setProfile("2000", "300", String.valueOf(term), String.format("%tY%<tm%<td", TODAY));
		addRow(TODAY, 0, "Rice", 1500);
		addRow(TODAY, 4, "Walk", 100.6f);
		addRow(next, 2, "Cake", 2500);

		CalendarActivity cal = openCalendar(main);
		idle();
		// Seven columns, so the second cell starts a seventh of the grid's width in, within a
		// pixel.
		assertEquals(cal.gridView.getWidth() / 7, cal.gridView.getChildAt(1).getLeft(), 1);
		View today = cell(cal, TODAY.get(Calendar.DAY_OF_MONTH));
		assertEquals("1500", text(today, R.id.cell_item_food_calorie_value_textview));
		// The 100.6 kcal walk shows as 100, without rounding up.
		assertEquals("100", text(today, R.id.cell_item_sport_calorie_value_textview));
		// 1500 kcal eaten against a 2000 target gives the cheese icon; 2500 kcal next month gives
		// the chocolate one.
		assertEquals(R.drawable.common_img_calendar_cheese, icon(today));
		assertTrue(shown(today, R.id.calendar_layout_dday_start_textview));

		cal.findViewById(R.id.calendar_main_imagebutton_next_month).performClick();
		waitMonth(cal, next);
		View first = cell(cal, 1);
		assertEquals("2500", text(first, R.id.cell_item_food_calorie_value_textview));
		assertEquals(R.drawable.common_img_calendar_chocolate, icon(first));
		assertTrue(shown(cell(cal, 5), R.id.calendar_layout_dday_end_textview));

		// A swipe left to right goes back one month, here to TODAY's month.
		swipe(cal.gridView, 50, 300);
		waitMonth(cal, TODAY);
		// Finds the grid position of today among the 42 cells so the click opens that day.
		int pos = cal.dayArrayList.indexOf(cal.dayArrayList.stream().filter(d -> d.isInMonth() && d.getDay() == TODAY.get(Calendar.DAY_OF_MONTH)).findFirst().get());
		cal.gridView.performItemClick(null, pos, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DailyActivity.class.getName(), open.getComponent().getClassName());
		DateObject d = (DateObject) open.getSerializableExtra(DailyActivity.INTENT_EXTRA_DATE_OBJECT);
		assertNotNull(d);
		assertEquals(DBManager.getQueryDateName(date(TODAY)), DBManager.getQueryDateName(d));
		assertNotNull(openDay(open).listArray);
	}

	/** Water as WaterActivity saves it: the ml of each glass drunk, the glass size and the typed day goal. */
	static void water(Calendar c, String mls, String goal) {
		DBDiaryRowObject water = new DBDiaryRowObject();
		water.setRegName(mls);
		water.setRegCalorie(250);
		water.setRegUnit(goal);
		water.setRegDate(DBManager.getQueryDateName(date(c)));
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(date(c)));
		db.insertDailyWaterData(water);
		db.close();
	}

	@Test
	public void dayPageShowsEverySectionAndProgressAndMovesByDay() {
		setProfile("2000", "300", "30", null);
		addRow(TODAY, 0, "Steamed rice", 310, 101);
		addRow(TODAY, 1, "Kimchi stew", 230, 102);
		addRow(TODAY, 4, "Walk", 100);
		addRow(TODAY, 200, "bowel", 3);
		addRow(TODAY, 6, "Felt light", 0);
		Calendar prev = (Calendar) TODAY.clone();
		prev.add(Calendar.DATE, -1);
		water(TODAY, "250,250", "2500");
		// Yesterday has one glass and no typed goal.
		water(prev, "250", "");
		DBDiaryRowObject steps = new DBDiaryRowObject();
		steps.setRegName("steps");
		steps.setRegKind(5);
		steps.setRegCalorie(3000);
		steps.setRegDate(DBManager.getQueryDateName(date(TODAY)));
		// Steps go to the pedometer database as kind 5, the count in the calorie field.
		DBPassometerManager.getInstance(RuntimeEnvironment.getApplication()).insertWorkingRowData(steps);

		DailyActivity day = openDay(TODAY);
		assertEquals(new SimpleDateFormat("MMM d, yyyy", Locale.US).format(TODAY.getTime()), text(day.getWindow().getDecorView(), R.id.yearMonthDayTextView));
		// The meal share is taken of all food eaten, 310 + 230 = 540 kcal, and truncated: 310/540
		// is 57.4% and 230/540 is 42.6%, giving 57 and 42.
		assertEquals("Early : 310 kcal (57%)", text(row(day, "Early"), R.id.daily_row_name_textview));
		assertEquals("Noon : 230 kcal (42%)", text(row(day, "Noon"), R.id.daily_row_name_textview));
		assertEquals("230 kcal", text(row(day, "Kimchi stew"), R.id.daily_row_easy_value_textview));
		assertNotNull(row(day, "Walk"));
		View w = row(day, "Water");
		// Two glasses of 250 ml make 500 ml, shown against the typed goal of 2500 ml, and the
		// progress bar takes 500.
		assertEquals("Water :500ml/2500ml", text(w, R.id.daily_row_water_textview));
		assertEquals(500, ((ProgressBar) w.findViewById(R.id.daily_row_water_progressbar)).getProgress());
		View bowel = row(day, DBDiaryRowKind.TITLE_DUNG);
		// A count of 3 shows icons 0 to 2, so icon 2 is visible and icon 3 is not.
		assertTrue(shown(bowel, R.id.daily_row_delight_imageview2) && !shown(bowel, R.id.daily_row_delight_imageview3));
		// 3000 steps are shown as 100 kcal.
		assertTrue(text(row(day, "Pedo"), R.id.daily_row_passometer_textview).contains("3000 steps | 100kcal"));
		assertEquals("Felt light", text(row(day, "Felt light"), R.id.daily_row_note_textview));
		ProgressBar food = day.findViewById(R.id.foodCalorieProgressBar), sport = day.findViewById(R.id.sportCalorieProgressBar);
		assertEquals(2000, food.getMax());
		assertEquals(540, food.getProgress());
		assertEquals(300, sport.getMax());
		assertEquals(100, sport.getProgress());
		// 1260 = 2000 target − 540 eaten − (300 exercise target − 100 done).
		assertTrue(text(day.getWindow().getDecorView(), R.id.successFailTextView).contains("1260kcal left"));
		// The carbohydrate total fills in asynchronously from the content ids of the two foods.
		waitFor(() -> "80.60g".equals(text(day.getWindow().getDecorView(), R.id.carboCalorieTextView)));

		day.findViewById(R.id.prevDayImageButton).performClick();
		waitLoaded(day);
		assertEquals(DBManager.getQueryDateName(date(prev)), DBManager.getQueryDateName(day.getCurrentDateObject()));
		// A day with no food shows 0 kcal and 0% rather than failing on the zero total.
		assertEquals("Early : 0 kcal (0%)", text(row(day, "Early"), R.id.daily_row_name_textview));
		// The memo is day-specific, so it is gone on the previous day and back on returning.
		assertEquals(null, row(day, "Felt light"));
		assertEquals("Water :250ml/1980ml", text(row(day, "Water"), R.id.daily_row_water_textview));
		day.findViewById(R.id.nextDayImageButton).performClick();
		waitLoaded(day);
		assertNotNull(row(day, "Felt light"));
	}

	/** The soft keyboard shows or hides: the window (adjustResize) gives the page less or its whole height. */
	static void keyboard(DailyActivity day, boolean show) {
		// The page is the content view's first child; measuring it 300 pixels shorter is how the
		// test makes the page see the keyboard open, and its full height as closed.
		View page = ((ViewGroup) day.findViewById(android.R.id.content)).getChildAt(0);
		page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(page.getHeight() - (show ? 300 : 0), View.MeasureSpec.EXACTLY));
	}

	static float[] weights(Calendar c) {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(date(c)));
		// Kind 100 rows hold the day's weight, the kg stored in the calorie field.
		ArrayList<DBDiaryRowObject> rows = db.selectDailyRow(DBManager.getQueryDateName(date(c)), 100);
		db.close();
		float[] kg = new float[rows.size()];
		for (int i = 0; i < kg.length; i++) kg[i] = rows.get(i).getRegCalorie();
		return kg;
	}

	@Test
	public void weightIsSavedWhenTheKeyboardHidesAndReplacesTheDaysWeight() {
		DailyActivity day = openDay(TODAY);
		EditText weight = day.findViewById(R.id.nowWeightEditText);
		// With no weight saved the field shows 0.0kg.
		assertEquals("0.0kg", weight.getText().toString());
		day.findViewById(R.id.nowWeightEditImageButton).performClick();
		assertTrue(weight.isFocused());
		keyboard(day, true);
		// Opening the keyboard on the focused field strips the text to plain input; with no weight
		// it is empty, with one it is the bare number.
		assertEquals("", weight.getText().toString());
		weight.setText("62.5");
		keyboard(day, false);
		assertEquals("62.5kg", weight.getText().toString());
		// Hiding the keyboard saves the typed weight and adds the kg suffix.
		assertArrayEquals(new float[] {62.5f}, weights(TODAY), 0);

		weight.requestFocus();
		keyboard(day, true);
		assertEquals("62.5", weight.getText().toString());
		weight.setText("61");
		keyboard(day, false);
		// A second save replaces the day's weight, so a single row remains.
		assertArrayEquals(new float[] {61f}, weights(TODAY), 0);
		day.finish();
		// A newly opened page for the same day reads the saved weight back.
		assertEquals("61.0kg", ((EditText) openDay(TODAY).findViewById(R.id.nowWeightEditText)).getText().toString());
	}

	/** Starts what the day page fired (the page pauses), as the system would. */
	static <T extends android.app.Activity> T popup(ActivityController<DailyActivity> page, Class<T> type) {
		// Checks that the page fired the expected screen before building it.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// The page is paused before the popup starts, in the order the system uses.
		page.pause();
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** The popup has finished: the day page comes back to the front. */
	static void back(ActivityController<DailyActivity> page, android.app.Activity popup) {
		idle();
		// The popup must have finished itself; resuming the page then reloads its data, and the
		// wait covers that load.
		assertTrue(popup.isFinishing());
		page.resume();
		waitLoaded(page.get());
	}

	static DailyActivity day(ActivityController<DailyActivity> page) {
		return page.get();
	}

	static ArrayList<DBDiaryRowObject> rows(Calendar c, int kind) {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(date(c)));
		ArrayList<DBDiaryRowObject> rows = db.selectDailyRow(DBManager.getQueryDateName(date(c)), kind);
		db.close();
		return rows;
	}

	@Test
	public void dietNoteIsWrittenChangedAndDeleted() {
		ActivityController<DailyActivity> page = dayPage(TODAY);
		// The "memo" row's arrow opens the note popup, both for writing and for changing a note.
		row(page.get(), "memo").findViewById(R.id.daily_row_arrow_imageview).performClick();
		DailyDiteNotePopupActivity note = popup(page, DailyDiteNotePopupActivity.class);
		((EditText) note.findViewById(R.id.editText_input)).setText("Walked to work");
		note.findViewById(R.id.imageButton_confirm).performClick();
		back(page, note);
		assertEquals("Walked to work", text(row(page.get(), "Walked"), R.id.daily_row_note_textview));

		row(page.get(), "memo").findViewById(R.id.daily_row_arrow_imageview).performClick();
		note = popup(page, DailyDiteNotePopupActivity.class);
		EditText input = note.findViewById(R.id.editText_input);
		// A second open shows the saved note for editing.
		assertEquals("Walked to work", input.getText().toString());
		input.setText("Walked home too");
		note.findViewById(R.id.imageButton_confirm).performClick();
		back(page, note);
		// Changing the note rewrites the day's single kind 6 row rather than adding one.
		assertEquals(1, rows(TODAY, 6).size());
		assertEquals("Walked home too", rows(TODAY, 6).get(0).getRegName());

		row(page.get(), "memo").findViewById(R.id.daily_row_arrow_imageview).performClick();
		note = popup(page, DailyDiteNotePopupActivity.class);
		note.findViewById(R.id.imageButton_delete).performClick();
		// Deleting asks for confirmation first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		back(page, note);
		assertEquals(0, rows(TODAY, 6).size());
		assertEquals(null, row(page.get(), "Walked"));
	}

	static void bowel(DailyActivity day, int view) {
		row(day, DBDiaryRowKind.TITLE_DUNG).findViewById(view).performClick();
		// The arrow adds one with no dialog; clicking a shown icon asks to confirm before taking
		// one away.
		if (view != R.id.daily_row_delight_arrow_imageview) ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitLoaded(day);
	}

	static float bowelCount(Calendar c) {
		ArrayList<DBDiaryRowObject> r = rows(c, 200);
		// The count is kept in the first kind 200 row; no row means 0.
		return r.isEmpty() ? 0 : r.get(0).getRegCalorie();
	}

	@Test
	public void bowelCountGoesUpToTenAndItsRowGoesAtZero() {
		DailyActivity day = openDay(TODAY);
		bowel(day, R.id.daily_row_delight_arrow_imageview);
		assertEquals(1, bowelCount(TODAY), 0);
		assertTrue(shown(row(day, DBDiaryRowKind.TITLE_DUNG), R.id.daily_row_delight_imageview0));
		// From 1, clicking the only icon removes one, and the row itself is deleted at 0.
		bowel(day, R.id.daily_row_delight_imageview0);
		assertEquals(0, rows(TODAY, 200).size());
		assertTrue(!shown(row(day, DBDiaryRowKind.TITLE_DUNG), R.id.daily_row_delight_imageview0));

		addRow(TODAY, 200, "bowel", 9);
		// Reloads the page so the seeded count of 9 shows.
		day.setLayoutData();
		waitLoaded(day);
		bowel(day, R.id.daily_row_delight_arrow_imageview);
		assertEquals(10, bowelCount(TODAY), 0);
		bowel(day, R.id.daily_row_delight_arrow_imageview);
		// The count stops at 10; a further add leaves it there and shows a toast.
		assertEquals(10, bowelCount(TODAY), 0);
		assertEquals(day.getString(R.string.toast_daily_plus_delight_cant_add), ShadowToast.getTextOfLatestToast());
		// At 10 the tenth icon, index 9, is shown; clicking it goes down to 9.
		assertTrue(shown(row(day, DBDiaryRowKind.TITLE_DUNG), R.id.daily_row_delight_imageview9));
		bowel(day, R.id.daily_row_delight_imageview9);
		assertEquals(9, bowelCount(TODAY), 0);
	}

	@Test
	public void calorieBalanceExplainsTargetsOrOpensTheProfile() {
		main();
		addRow(TODAY, 0, "Steamed rice", 1800, 101);
		addRow(TODAY, 4, "Walk", 50);
		ActivityController<DailyActivity> page = dayPage(TODAY);
		// With no profile targets the page asks for them, and tapping the note opens the profile
		// page.
		assertEquals(day(page).getString(R.string.success_note_input), text(day(page).getWindow().getDecorView(), R.id.successFailTextView));
		day(page).findViewById(R.id.successFailNoteLayout).performClick();
		page.pause();
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		setProfile(profile, "2000", "300", "30", null);
		profile.finish();
		back(page, profile);

		// 50 over = 2000 − 1800 − (300 − 50).
		assertTrue(text(day(page).getWindow().getDecorView(), R.id.successFailTextView).contains("50kcal over"));
		day(page).findViewById(R.id.successFailNoteLayout).performClick();
		DailyCalorieStatusActivity status = popup(page, DailyCalorieStatusActivity.class);
		// The status popup shows 1700, the target less the exercise target, against 1750, food
		// less exercise done, which differ by 50.
		assertEquals(String.format(status.getString(R.string.daily_calorie_status_format), "1700", "1750"), text(status.getWindow().getDecorView(), R.id.textView_contents));
	}

	/** A photo as a gallery or camera leaves it: a JPEG, optionally with an EXIF turn of 90 degrees. */
	static void jpeg(File f, int w, int h, boolean turned) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		if (turned) {
			ExifInterface exif = new ExifInterface(f.getAbsolutePath());
			// Only the EXIF orientation tag turns the photo; the stored pixels keep the given
			// width and height.
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
			exif.saveAttributes();
		}
	}

	static int[] size(File f) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Reads only the JPEG's dimensions, without decoding its pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), o);
		return new int[] {o.outWidth, o.outHeight};
	}

	static void touch(View v, int action, float... xy) {
		// The values are x, y pairs, one per finger, in pointer id order.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// One event carries every pointer; the action passed in can hold a pointer index shifted
		// into its upper bits.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void dayPhotoFromGalleryOrCameraIsShownBrowsedZoomedAndDeleted() throws Exception {
		Calendar yesterday = (Calendar) TODAY.clone();
		yesterday.add(Calendar.DATE, -1);
		// Yesterday's photo is saved under the picture folder, named by yesterday's query date, so
		// the album has a second picture.
		File older = new File(App.getDirPicturePath(), DBManager.getQueryDateName(date(yesterday)));
		jpeg(older, 300, 200, false);
		ActivityController<DailyActivity> page = dayPage(TODAY);
		ImageView picture = day(page).findViewById(R.id.pictureImageView);
		// The tag is "N" while today has no photo and "Y" once one is saved.
		assertEquals("N", picture.getTag());

		day(page).findViewById(R.id.cameraImageButton).performClick();
		PicturePopupActivity popup = popup(page, PicturePopupActivity.class);
		popup.findViewById(R.id.picturePopupActivity_galleryImageButton).performClick();
		Intent pick = shadowOf(popup).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/beach.jpg");
		jpeg(picked, 1200, 800, false);
		shadowOf(popup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		File saved = new File(App.getDirPicturePath(), DBManager.getQueryDateName(date(TODAY)));
		// A 1200×800 gallery pick is saved at 960×640, the long side brought to 960.
		assertArrayEquals(new int[] {960, 640}, size(saved));
		back(page, popup);
		assertEquals("Y", picture.getTag());

		day(page).findViewById(R.id.cameraImageButton).performClick();
		popup = popup(page, PicturePopupActivity.class);
		popup.findViewById(R.id.picturePopupActivity_cameraImageButton).performClick();
		Intent camera = shadowOf(popup).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 2000, 1000, true);
		shadowOf(popup).receiveResult(camera, Activity.RESULT_OK, null);
		// The camera's 2000×1000 shot tagged as turned 90 degrees is saved upright and scaled:
		// 1000×2000 becomes 480×960.
		assertArrayEquals(new int[] {480, 960}, size(saved));
		back(page, popup);

		picture.performClick();
		DailyPictureActivity album = popup(page, DailyPictureActivity.class);
		View zoom = album.findViewById(R.id.imageView);
		// The album opens on today's photo, the later of the two.
		assertEquals("(2/2)", text(album.getWindow().getDecorView(), R.id.numberTextView));
		album.findViewById(R.id.leftImageButton).performClick();
		assertEquals("(1/2)", text(album.getWindow().getDecorView(), R.id.numberTextView));
		album.findViewById(R.id.leftImageButton).performClick();
		// Going left past the first photo shows a toast instead.
		assertEquals(album.getString(R.string.message_has_previous_picture), ShadowToast.getTextOfLatestToast());
		float[] m = new float[9];
		((ImageView) zoom).getImageMatrix().getValues(m);
		// The fitted scale before the pinch, to compare with after.
		float fit = m[Matrix.MSCALE_X];
		touch(zoom, MotionEvent.ACTION_DOWN, 100, 300);
		// The second finger goes down 100 pixels right of the first.
		touch(zoom, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300);
		// Both fingers move apart; at the end they are 400 pixels apart, four times their starting
		// spread.
		for (int x = 220; x <= 400; x += 20) touch(zoom, MotionEvent.ACTION_MOVE, 100 - (x - 200) / 2f, 300, x, 300);
		touch(zoom, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 300, 400, 300);
		touch(zoom, MotionEvent.ACTION_UP, 0, 300);
		((ImageView) zoom).getImageMatrix().getValues(m);
		// The photo must be zoomed past one and a half times its fitted scale.
		assertTrue(m[Matrix.MSCALE_X] > fit * 1.5f);
		album.findViewById(R.id.imageButtonClose).performClick();
		back(page, album);

		day(page).findViewById(R.id.cameraImageButton).performClick();
		popup = popup(page, PicturePopupActivity.class);
		popup.findViewById(R.id.picturePopupActivity_deleteImageButton).performClick();
		// Deleting removes only today's photo file; yesterday's stays.
		assertTrue(!saved.exists() && older.exists());
		assertEquals("N", picture.getTag());
	}
}
