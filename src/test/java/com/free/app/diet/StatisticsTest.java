/*
 * Drives the statistics screen in Robolectric after reaching it through the main activity's quick
 * menu. The first test seeds diary rows for this month and last month, a step count and a server
 * member. It then checks the summary list, each tab's chart as "x:value" text, where x is the day
 * of the month minus one, and month paging. The second test checks the tabs with no login and with
 * a member of grade 1; it resumes the main controller that openFromQuickMenu stores in main.
 */
package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBPassometerManager;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import dietserver.DietServer;

public class StatisticsTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<MainActivity> main;

	/**
	 * Every kind stores its number in the calorie field, which is why weight and step readings
	 * come back as chart values.
	 */
	private static DBDiaryRowObject row(int kind, String name, float value, String date) {
		DBDiaryRowObject r = new DBDiaryRowObject();
		r.setRegKind(kind);
		r.setRegName(name);
		r.setRegCalorie(value);
		r.setRegDate(date);
		r.setRegUnit("");
		r.setRegSelfInput("");
		return r;
	}

	/** The chart's data sets as "x:value" lists, e.g. "[2:1600.0]". */
	private static String chart(StatisGraphActivity s, int viewId, int chartId) {
		Chart<?> c = (Chart<?>) s.findViewById(viewId).findViewById(chartId);
		StringBuilder b = new StringBuilder();
		for (DataSet<?> set : c.getData().getDataSets()) {
			b.append('[');
			// A space is added only when the last character written is not the opening bracket, so
			// a set's first entry has no space before it.
			for (Entry e : set.getYVals()) b.append(b.charAt(b.length() - 1) == '[' ? "" : " ").append(e.getXIndex() + ":" + e.getVal());
			b.append(']');
		}
		return b.toString();
	}

	private static String text(StatisGraphActivity s, int viewId) {
		return ShadowView.innerText(s.findViewById(viewId));
	}

	/** The quick menu's graph button opens the statistics of the current month. */
	private StatisGraphActivity openFromQuickMenu() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity.onQuickViewClick();
		main.get().findViewById(R.id.quickImageButton2).performClick();
		main.pause();
		// Robolectric only records the start, so the recorded intent is replayed into a new
		// StatisGraphActivity.
		Intent next = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(StatisGraphActivity.class, next).setup().get();
	}

	private static void tap(StatisGraphActivity s, int id) {
		s.findViewById(id).performClick();
		idle();
	}

	@Test
	public void monthSummaryAndChartsFromTheDiary() {
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1; after add(-1), a January prefix turns
		// into December of the year before.
		String month = String.format("%d-%02d-", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
		now.add(Calendar.MONTH, -1);
		String before = String.format("%d-%02d-", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
		DBManager db = new DBManager(app, month.replace("-", ""));
		db.insertProfileCalorie("2000", "300", month + "03");
		// Weights on day 1 and day 3 become chart points 0 and 2.
		db.insertDailyWeightRowData(row(100, "", 70, month + "01"));
		db.insertDailyWeightRowData(row(100, "", 68.5f, month + "03"));
		db.insertDailyRowData(row(0, "Rice", 1600, month + "03"));
		db.insertDailyRowData(row(2, "Noodles", 1900, month + "10"));
		db.insertDailyRowData(row(4, "Walk", 300, month + "10"));
		// The water amounts are a comma list in the name; the chart expects them summed, 200 + 300
		// = 500, on day 2 (x 1).
		db.insertDailyWaterData(row(7, "200,300", 0, month + "02"));
		db.insertDailyRowData(row(200, "", 1, month + "02"));
		// Of this comma list, 100, 40 and 30 each become a data set at day 3 (x 2); the final 0
		// shows up in no set.
		db.insertDailyRowData(row(201, "100,40,30,0", 0, month + "03"));
		db.close();
		db = new DBManager(app, before.replace("-", ""));
		db.insertDailyWeightRowData(row(100, "", 72, before + "20"));
		db.close();
		DBPassometerManager.getInstance(app).insertWorkingRowData(row(5, "", 12000, month + "02"));
		int member = DietServer.addMember("ann@example.com", "pw", "Ann");
		// Attendance is the only difference from the member of the second test, which waits for
		// grade 1 instead of 2.
		DietServer.member(member).attendance = 10;
		App.setLogin("Dt_NickIdx=" + member);

		StatisGraphActivity s = openFromQuickMenu();
		waitFor(() -> App.getMemberGrade() == 2);
		ListView summary = (ListView) s.findViewById(R.id.listView);
		// Day 10 is listed at 1900 kcal, its food alone; the walk's 300 on that day is left out of
		// this figure.
		assertEquals(month + "10 (1900 kcal)", summary.getAdapter().getItem(1));
		assertTrue(text(s, R.id.detailsView).contains("12000 steps"));

		tap(s, R.id.tabWeightImageButton);
		assertEquals(View.VISIBLE, s.findViewById(R.id.weightView).getVisibility());
		assertEquals("[0:70.0 2:68.5]", chart(s, R.id.weightView, R.id.weight_chart));
		tap(s, R.id.tabCalorieImageButton);
		assertEquals("[2:1600.0 9:1900.0][9:300.0]", chart(s, R.id.calorieView, R.id.bar_chart));
		// Both days stay within target 2000 - exercise 300 (day 3: 1600, day 10: 1900 - 300).
		assertTrue(text(s, R.id.calorieView), text(s, R.id.calorieView).contains("Days on target 2 Days over 0"));
		tap(s, R.id.tabWaterImageButton);
		assertEquals("[1:500.0]", chart(s, R.id.waterView, R.id.chart));
		tap(s, R.id.tabPassometerImageButton);
		assertEquals("[1:12000.0]", chart(s, R.id.passometerView, R.id.statis_pedometer_month_view_chart));
		tap(s, R.id.tabDungImageButton);
		assertEquals("[1:1.0]", chart(s, R.id.dungView, R.id.chart));
		tap(s, R.id.tabCalorieStatisticImageButton);
		assertEquals("[2:100.0][2:40.0][2:30.0]", chart(s, R.id.calorieStatisticView, R.id.chart));

		View weight = s.findViewById(R.id.weightView);
		tap(s, R.id.tabWeightImageButton);
		weight.findViewById(R.id.prev_month_image_button).performClick();
		assertEquals("[19:72.0]", chart(s, R.id.weightView, R.id.weight_chart));
		weight.findViewById(R.id.next_month_image_button).performClick();
		// The first click returns to the current month; the second would go into the future, so a
		// toast refuses it and the chart stays on this month.
		weight.findViewById(R.id.next_month_image_button).performClick();
		assertEquals(s.getString(R.string.msg_no_future), ShadowToast.getTextOfLatestToast());
		assertEquals("[0:70.0 2:68.5]", chart(s, R.id.weightView, R.id.weight_chart));
		// The calorie view pages with its own button; the previous month has no diary rows, so
		// both sets are empty and every count is 0.
		s.findViewById(R.id.calorieView).findViewById(R.id.prev_month_imagebutton).performClick();
		assertEquals("[][]", chart(s, R.id.calorieView, R.id.bar_chart));
		assertTrue(text(s, R.id.calorieView), text(s, R.id.calorieView).contains("Days on target 0 Days over 0 Total over (kcal) 0 Breakfast 0 (0%)"));
	}

	@Test
	public void chartsNeedLoginThenTheServersGradeElseTheCommunity() {
		StatisGraphActivity s = openFromQuickMenu();
		tap(s, R.id.tabWeightImageButton);
		// The details view stays visible, so the weight tab did not switch; the dialog's positive
		// button leads to AccountActivity instead.
		assertEquals(View.VISIBLE, s.findViewById(R.id.detailsView).getVisibility());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(AccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		App.setLogin("Dt_NickIdx=" + DietServer.addMember("bob@example.com", "pw", "Bob"));
		s.finish();
		s = openFromQuickMenu();
		waitFor(() -> App.getMemberGrade() == 1);
		tap(s, R.id.tabWeightImageButton);
		assertEquals(View.VISIBLE, s.findViewById(R.id.weightView).getVisibility());
		// With grade 1 the weight tab opens, but the calorie tab raises a dialog; accepting it
		// finishes the screen, and main, once resumed, shows tab 4.
		tap(s, R.id.tabCalorieImageButton);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(s.isFinishing());
		main.resume();
		assertEquals(4, main.get().getTabHost().getCurrentTab());
	}
}
