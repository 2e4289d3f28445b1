/*
 * Tests the water reminders: two times picked in TimePickerDialogs become two daily repeating
 * alarms. Turning one off leaves the other, and firing it posts a notification that opens
 * IntroActivity. After a boot broadcast only that enabled reminder is scheduled again. A second
 * test checks that a reminder is still set while external storage is unmounted.
 */
package com.free.app.diet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.free.app.diet.db.DBAlarmListDBClass;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class WaterAlarmTest extends AppTest {

	/**
	 * Clicking a slot opens a time picker. The latest dialog is taken as that picker, its time is
	 * set, and it is confirmed with the positive button.
	 */
	private static void setTime(WaterAlarmSetActivity a, int slotView, int hour, int min) {
		a.findViewById(slotView).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, min);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void dailyRemindersAreSetFiredAndSetAgainAfterBoot() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// The first item of the setup list starts WaterAlarmSetActivity, which is built from that
		// queued intent.
		shadowOf((ListView) setup.findViewById(R.id.setup_list)).performItemClick(0);
		WaterAlarmSetActivity a = Robolectric.buildActivity(WaterAlarmSetActivity.class, shadowOf(setup).getNextStartedActivity()).setup().get();

		setTime(a, R.id.alarmbefore1, 9, 30);
		setTime(a, R.id.alarmbefore2, 21, 5);
		assertEquals("09:30", ((TextView) a.findViewById(R.id.alarmSignal1)).getText().toString());
		// The label shows 21:05 as "09:05", with the hour taken mod 12, while the loop below finds
		// the alarm itself set for hour 21.
		assertEquals("09:05", ((TextView) a.findViewById(R.id.alarmSignal2)).getText().toString());
		List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
		assertEquals(2, set.size());
		for (ScheduledAlarm s : set) {
			assertEquals(AlarmManager.INTERVAL_DAY, s.getIntervalMs());
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(s.getTriggerAtMs());
			// The alarmOrder extra tells the two alarms apart: 0 for the first slot and 1 for the
			// second.
			int order = shadowOf(s.operation).getSavedIntent().getIntExtra("alarmOrder", -1);
			assertEquals(order == 0 ? 9 : 21, c.get(Calendar.HOUR_OF_DAY));
			assertEquals(order == 0 ? 30 : 5, c.get(Calendar.MINUTE));
		}

		// This icon switches off the second reminder, which cancels its alarm and leaves only the
		// first.
		a.findViewById(R.id.alarmSetIcon2).performClick();
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		ScheduledAlarm first = shadowOf(alarms).getNextScheduledAlarm();
		// Sending the PendingIntent directly stands in for the alarm firing; idle lets the
		// receiver post notification 0.
		first.operation.send();
		idle();
		Notification n = shadowOf(notifications).getNotification(0);
		assertEquals("Water alarm", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(IntroActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		alarms.cancel(first.operation);
		assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
		// The boot broadcast rebuilds alarms from the stored reminders. Only order 0 comes back,
		// because the second was switched off.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		set = shadowOf(alarms).getScheduledAlarms();
		assertEquals(1, set.size());
		assertEquals(0, shadowOf(set.get(0).operation).getSavedIntent().getIntExtra("alarmOrder", -1));
	}

	@Test
	public void withoutMountedStorageAReminderIsStillSet() {
		// The shared database is closed before storage is unmounted, so the activity has to open
		// its store with no mounted storage.
		DBAlarmListDBClass.getInstance(RuntimeEnvironment.getApplication()).close();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		WaterAlarmSetActivity a = Robolectric.buildActivity(WaterAlarmSetActivity.class).setup().get();
		setTime(a, R.id.alarmbefore1, 9, 30);
		assertEquals("09:30", ((TextView) a.findViewById(R.id.alarmSignal1)).getText().toString());
		AlarmManager alarms = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
	}
}
