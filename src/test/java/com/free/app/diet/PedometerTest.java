package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elrotec.android.util.DateUtil;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.service.PassometerService;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowView;

/**
 * Feeds the shadow accelerometer, then checks the counted steps in the database, on the settings
 * and day pages, and across switching the service off, on and reset.
 */
public class PedometerTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	/**
	 * Readings reach listeners only after this sensor is added to the manager, which the test does
	 * before the service starts.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/** The device: one accelerometer reading (x, y at 0, z as given) 160 ms after the last; the service times them by the wall clock. */
	private void shake(float z) {
		// The service measures time by the wall clock and ignores the event timestamp, so readings
		// are spaced by a real sleep.
		try { Thread.sleep(160); } catch (InterruptedException e) { throw new RuntimeException(e); }
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setTimestamp(0).setValues(new float[] {0, 0, z}).build());
	}

	/**
	 * Steps are stored per day, keyed by today's hyphenated date.
	 */
	private int storedSteps() {
		return DBPassometerManager.getInstance(app).selectWorkingNumber(DateUtil.getDateHyphen());
	}

	/** The system runs the service a started intent names. */
	private ServiceController<PassometerService> run(Intent started) {
		assertEquals(PassometerService.SERVICE_NAME, started.getAction());
		return Robolectric.buildService(PassometerService.class, started).create().startCommand(0, 1);
	}

	/**
	 * The pedometer row has no fixed position, so rows are built from the adapter until one has
	 * the pedometer icon.
	 */
	private View pedometerRow(DailyActivity day) {
		ListView list = (ListView) day.findViewById(R.id.listView);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row.findViewById(R.id.daily_row_passometer_imageview) != null) return row;
		}
		throw new AssertionError("no pedometer row");
	}

	@Test
	public void stepsAreCountedStoredShownSwitchedAndReset() {
		shadowOf(sensors).addSensor(accelerometer);
		// The app's first start switched the pedometer on.
		ServiceController<PassometerService> service = run(shadowOf(app).getNextStartedService());
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// Each z change above the threshold counts one step: 9.8 to 40, 40 to 9.8 and 9.8 to 40
		// make 3; the change from 40 to 41 does not count.
		shake(9.8f);
		shake(40f);
		shake(9.8f);
		shake(40f);
		shake(41f); // a jiggle below the threshold
		idle();
		assertEquals(3, storedSteps());
		ListView setupList = (ListView) setup.findViewById(R.id.setup_list);
		assertTrue(ShadowView.innerText(setupList.getChildAt(1)).contains("3 steps"));

		DailyActivity day = today();
		shake(40f); // next to the last reading: no step, however long the page took to open
		// Continuing from 41: 40 is a change of 1 and adds nothing, while 9.8 adds one step,
		// making 4.
		shake(9.8f);
		idle();
		assertEquals(4, storedSteps());
		assertTrue(ShadowView.innerText(pedometerRow(day)).contains("4 steps"));

		// Off from settings row 1: no more steps, and the next app start leaves it off.
		setupList.performItemClick(setupList.getChildAt(1), 1, 1);
		assertEquals(PassometerService.SERVICE_NAME, shadowOf(app).getNextStoppedService().getAction());
		// Stopping only records a request; destroy makes the service actually stop listening.
		service.destroy();
		shake(9.8f);
		shake(40f);
		assertEquals(4, storedSteps());
		App.checkPassometerService();
		assertNull(shadowOf(app).getNextStartedService());

		// On again from the day page, where it resumes the day's count; reset there puts the day back to 0.
		day = today();
		// Switching on from the day page restarts the service with the day's stored count of 4.
		pedometerRow(day).findViewById(R.id.daily_row_passometer_imageview).performClick();
		service = run(shadowOf(app).getNextStartedService());
		assertEquals(4, PassometerService.getWorkStep());
		pedometerRow(day).findViewById(R.id.daily_row_passometer_init_imageview).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, storedSteps());
		assertEquals(0, PassometerService.getWorkStep());
		assertTrue(ShadowView.innerText(pedometerRow(day)).contains("0 steps"));
		// Clears recorded starts and stops so the checks below see only what
		// checkPassometerService does.
		shadowOf(app).clearStartedServices();
		while (shadowOf(app).getNextStoppedService() != null) ;

		// The next app start, with the service still listed as running, keeps it on.
		RunningServiceInfo running = new RunningServiceInfo();
		running.service = new ComponentName(app, PassometerService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		App.checkPassometerService();
		assertNull(shadowOf(app).getNextStoppedService());
		assertEquals(PassometerService.SERVICE_NAME, shadowOf(app).getNextStartedService().getAction());
		// Closes the shared database manager so no open instance is left for later tests.
		service.destroy();
		DBPassometerManager.getInstance(app).close();
	}

	private DailyActivity today() {
		// Calendar's zero-based month is passed to DateObject unchanged.
		Calendar now = Calendar.getInstance();
		DateObject date = new DateObject();
		date.setYear(now.get(Calendar.YEAR));
		date.setMonth(now.get(Calendar.MONTH));
		date.setDay(now.get(Calendar.DATE));
		DailyActivity day = Robolectric.buildActivity(DailyActivity.class,
				new Intent(app, DailyActivity.class).putExtra(DailyActivity.INTENT_EXTRA_DATE_OBJECT, date)).setup().get();
		waitFor(() -> ((ListView) day.findViewById(R.id.listView)).getAdapter() != null); // the page loads off the UI thread
		return day;
	}
}
