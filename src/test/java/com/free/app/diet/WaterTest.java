/*
 * Tests water logging reached from a day page. The goal comes from the profile weight or from
 * typed digits, a cup unit is picked from a popup or typed in, and ticking grid cells adds cups.
 * The tests then read the day row's water text and the month database row. Other cases cover a
 * locale that groups digits with a dot, and the dialog shown when no weight is known.
 */
package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.ProfileObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

public class WaterTest extends AppTest {

	private ActivityController<DailyActivity> day;

	/**
	 * The month is set to 2, and the rows saved as 2026-03-xx show that this means March.
	 */
	private static ActivityController<DailyActivity> dayOfMarch(int dayOfMonth) {
		DateObject date = new DateObject();
		date.setYear(2026);
		date.setMonth(2);
		date.setDay(dayOfMonth);
		return Robolectric.buildActivity(DailyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DailyActivity.class).putExtra(DailyActivity.INTENT_EXTRA_DATE_OBJECT, date)).setup();
	}

	private WaterActivity openWater() {
		DailyActivity daily = day.get();
		waitFor(() -> daily.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		ListView list = daily.findViewById(R.id.listView);
		// Each row is rebuilt through the adapter and its water icon clicked when present. The day
		// is then paused and the water page built from the intent that click queued.
		for (int k = 0; k < list.getAdapter().getCount(); k++) {
			View icon = list.getAdapter().getView(k, null, list).findViewById(R.id.daily_row_water_imageview);
			if (icon != null) icon.performClick();
		}
		day.pause();
		return Robolectric.buildActivity(WaterActivity.class, shadowOf(daily).getNextStartedActivity()).setup().get();
	}

	private void pickUnit(WaterActivity w, int item) {
		w.findViewById(R.id.unit_edit_text).performClick();
		WaterUnitPopupActivity popup = Robolectric.buildActivity(WaterUnitPopupActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
		ListView list = popup.findViewById(R.id.unit_popup_listview);
		shadowOf(list).performItemClick(item < 0 ? list.getCount() - 1 : item);
	}

	/**
	 * Each key is sent as a down-up pair so the field's input handling runs. In the first test the
	 * letter A is dropped and "1A500" reads "1,500".
	 */
	private static void type(View v, int... keys) {
		for (int key : keys) {
			v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
	}

	private static void tick(WaterActivity w, int... positions) {
		GridView grid = w.findViewById(R.id.gridview);
		for (int p : positions) grid.performItemClick(null, p, p);
	}

	private String backToDay(WaterActivity w) {
		w.onBackPressed();
		// Resuming the day page reloads it, and the first row that has a water text view gives the
		// summary string.
		day.resume();
		DailyActivity daily = day.get();
		waitFor(() -> daily.findViewById(R.id.progressBar).getVisibility() == View.GONE);
		ListView list = daily.findViewById(R.id.listView);
		for (int k = 0; k < list.getAdapter().getCount(); k++) {
			TextView t = list.getAdapter().getView(k, null, list).findViewById(R.id.daily_row_water_textview);
			if (t != null) return t.getText().toString();
		}
		return null;
	}

	private static DBDiaryRowObject waterRow(String date) {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), "202603");
		ArrayList<DBDiaryRowObject> rows = db.selectDailyRow(date, 7);
		db.close();
		// The row for the date is read from the March 2026 database; null means nothing was saved
		// for that day.
		return rows.isEmpty() ? null : rows.get(0);
	}

	@Test
	public void glassesOfTheDayAreLoggedAndShownOnTheDayPage() throws Exception {
		ProfileObject profile = new ProfileObject();
		profile.setWeight("60");
		File file = new File(ProfileObject.getProfilePath());
		file.getParentFile().mkdirs();
		// A profile with weight 60 is written before the day opens, and the water page then
		// suggests 1,980 ml.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(profile);
		}
		day = dayOfMarch(10);

		WaterActivity w = openWater();
		assertEquals("1,980", ((TextView) w.findViewById(R.id.ml_desc_3_text_view)).getText().toString());
		// Unit item 2 together with two ticks gives 400 ml, which is stored as "200,200", one
		// entry per cup.
		pickUnit(w, 2);
		tick(w, 0, 1);
		EditText goal = w.findViewById(R.id.ml_desc_1_edit_text);
		goal.requestFocus();
		goal.setText("");
		type(goal, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0);
		assertEquals("1,500", goal.getText().toString());
		goal.clearFocus();
		// A goal of 1500 with 200 ml cups gives 8 cells, which is 7.5 rounded up.
		assertEquals(8, ((GridView) w.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals("Water :400ml/1500ml", backToDay(w));
		DBDiaryRowObject row = waterRow("2026-03-10");
		assertEquals("200,200", row.getRegName());
		assertEquals("1500", row.getRegUnit());

		w = openWater();
		assertEquals("400", ((TextView) w.findViewById(R.id.ml_desc_2_text_view)).getText().toString());
		pickUnit(w, -1);
		EditText unit = w.findViewById(R.id.unit_edit_text);
		type(unit, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0);
		// Closing the keyboard commits the typed unit of 300, and the third tick brings the total
		// to 700. The row's calorie field then holds the current unit, 300.
		w.onVirtualKeyboardEvent(false);
		tick(w, 2);
		assertEquals("Water :700ml/1500ml", backToDay(w));
		assertEquals(300f, waterRow("2026-03-10").getRegCalorie(), 0);

		// The next day keeps the 300 unit. Since no cup is ticked, nothing is saved for March 11.
		day.get().findViewById(R.id.nextDayImageButton).performClick();
		w = openWater();
		assertEquals("300", ((EditText) w.findViewById(R.id.unit_edit_text)).getText().toString());
		backToDay(w);
		assertEquals(null, waterRow("2026-03-11"));
	}

	@Test
	public void aGoalTypedWhereDigitsAreGroupedWithADotIsRegroupedAndSaved() {
		Locale locale = Locale.getDefault();
		// The German locale groups thousands with a dot, so typing 1500 shows "1.500", yet the
		// stored goal is still "1500".
		Locale.setDefault(Locale.GERMANY);
		try {
			day = dayOfMarch(12);
			WaterActivity w = openWater();
			pickUnit(w, 2);
			EditText goal = w.findViewById(R.id.ml_desc_1_edit_text);
			goal.requestFocus();
			type(goal, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_0);
			assertEquals("1.500", goal.getText().toString());
			goal.clearFocus();
			backToDay(w);
			assertEquals("1500", waterRow("2026-03-12").getRegUnit());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void withNoWeightTheGoalFieldShowsTheProfileDialogInTouchMode() {
		// Touch mode is switched on so that touching the goal field goes through the no-weight
		// check. The finally block restores touch mode for the other tests.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		try {
			day = Robolectric.buildActivity(DailyActivity.class).setup();
			WaterActivity w = openWater();
			assertEquals(1, ShadowDialog.getShownDialogs().size());
			ShadowDialog.getLatestDialog().dismiss();
			EditText goal = w.findViewById(R.id.ml_desc_1_edit_text);
			goal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			goal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			// With no weight set, the touch does not focus the field and opens a second dialog
			// showing the goal description text.
			assertFalse(goal.isFocused());
			assertEquals(2, ShadowDialog.getShownDialogs().size());
			assertEquals(w.getString(R.string.goal_water_desc), CommunityTest.latestDialogText());
		} finally {
			ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		}
	}
}
