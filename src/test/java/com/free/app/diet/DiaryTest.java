package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.app.diet.bridge.WebViewBridge;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.object.DateObject;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DiaryTest extends AppTest {

	static final Calendar TODAY = Calendar.getInstance();

	/** The profile page's calls: profile with targets and term, then the D-day (yyyyMMdd). */
	static void setProfile(String target, String exercise, String termDays, String dday) {
		ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		WebViewBridge bridge = (WebViewBridge) shadowOf((WebView) p.findViewById(R.id.profile_web_view)).getJavascriptInterface("DietBridge");
		bridge.setProfileJsonData("{\"weight\":\"60\",\"goal_weight\":\"55\",\"goal_term\":\"" + termDays
				+ "\",\"goal_term_type\":\"D\",\"day_target_cal\":\"" + target + "\",\"day_exercise_cal\":\"" + exercise + "\"}");
		if (dday != null) bridge.setDietDday(dday);
		p.finish();
	}

	static DateObject date(Calendar c) {
		DateObject d = new DateObject();
		d.setYear(c.get(Calendar.YEAR));
		d.setMonth(c.get(Calendar.MONTH));
		d.setDay(c.get(Calendar.DAY_OF_MONTH));
		return d;
	}

	static void addRow(Calendar day, int kind, String name, float kcal) {
		DBDiaryRowObject r = new DBDiaryRowObject();
		r.setRegKind(kind);
		r.setRegName(name);
		r.setRegCalorie(kcal);
		r.setRegDate(DBManager.getQueryDateName(date(day)));
		r.setRegUnit("1");
		r.setRegQuantity(1);
		r.setRegSelfInput("X");
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(date(day)));
		db.insertDailyRowData(r);
		db.close();
	}

	/** Starts the app's tab host (home tab), as the user is there before the profile or the diary. */
	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static CalendarActivity openCalendar(MainActivity main) {
		main.getTabHost().setCurrentTab(1);
		CalendarActivity cal = CalendarActivity.instance;
		waitFor(() -> cal.gridView.getAdapter() != null && cal.progressBar.getVisibility() == View.GONE);
		return cal;
	}

	static void waitMonth(CalendarActivity cal, Calendar month) {
		waitFor(() -> cal.calendar.get(Calendar.MONTH) == month.get(Calendar.MONTH) && cal.progressBar.getVisibility() == View.GONE
				&& cal.dayArrayList.size() == 42);
	}

	/** The grid cell of a day of the month shown, as the grid draws it. */
	static View cell(CalendarActivity cal, int day) {
		int first = cal.dayArrayList.size();
		for (int i = 0; i < cal.dayArrayList.size(); i++) {
			if (cal.dayArrayList.get(i).isInMonth() && cal.dayArrayList.get(i).getDay() == day) return cal.gridView.getAdapter().getView(i, null, cal.gridView);
		}
		throw new AssertionError("no day " + day + " of " + first);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static boolean shown(View v, int id) {
		return v.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static int icon(View v) {
		return shadowOf(((ImageView) v.findViewById(R.id.cell_item_success_fail_imageview)).getDrawable()).getCreatedFromResId();
	}

	static void swipe(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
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
		int term = (int) Math.round((end.getTimeInMillis() - TODAY.getTimeInMillis()) / 86400000.0);
		MainActivity main = main();
		setProfile("2000", "300", String.valueOf(term), String.format("%tY%<tm%<td", TODAY));
		addRow(TODAY, 0, "Rice", 1500);
		addRow(TODAY, 4, "Walk", 100.6f);
		addRow(next, 2, "Cake", 2500);

		CalendarActivity cal = openCalendar(main);
		View today = cell(cal, TODAY.get(Calendar.DAY_OF_MONTH));
		assertEquals("1500", text(today, R.id.cell_item_food_calorie_value_textview));
		assertEquals("100", text(today, R.id.cell_item_sport_calorie_value_textview));
		assertEquals(R.drawable.common_img_calendar_cheese, icon(today));
		assertTrue(shown(today, R.id.calendar_layout_dday_start_textview));

		cal.findViewById(R.id.calendar_main_imagebutton_next_month).performClick();
		waitMonth(cal, next);
		View first = cell(cal, 1);
		assertEquals("2500", text(first, R.id.cell_item_food_calorie_value_textview));
		assertEquals(R.drawable.common_img_calendar_chocolate, icon(first));
		assertTrue(shown(cell(cal, 5), R.id.calendar_layout_dday_end_textview));

		swipe(cal.gridView, 50, 300);
		waitMonth(cal, TODAY);
		int pos = cal.dayArrayList.indexOf(cal.dayArrayList.stream().filter(d -> d.isInMonth() && d.getDay() == TODAY.get(Calendar.DAY_OF_MONTH)).findFirst().get());
		cal.gridView.performItemClick(null, pos, 0);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DailyActivity.class.getName(), open.getComponent().getClassName());
		DateObject d = (DateObject) open.getSerializableExtra(DailyActivity.INTENT_EXTRA_DATE_OBJECT);
		assertNotNull(d);
		assertEquals(DBManager.getQueryDateName(date(TODAY)), DBManager.getQueryDateName(d));
	}
}
