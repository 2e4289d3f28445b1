/*
 * After the device finishes booting, re-registers the daily water alarms from the alarm database,
 * because alarms set with AlarmManager do not survive a reboot. Each of alarm slots 0 to 9 that
 * exists and is switched on gets a repeating wake-up broadcast to WaterAlarmReceiver. The slot
 * number serves as both the PendingIntent request code and the "alarmOrder" extra.
 * registerWaterAlarm cancels any earlier alarm for that slot before setting the new one.
 */
package com.free.app.diet.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.free.app.diet.App;
import com.free.app.diet.db.DBAlarmData;
import com.free.app.diet.db.DBAlarmListDBClass;
import com.elrotec.android.util.LogUtil;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class BootStartupReceiver extends BroadcastReceiver {
	private AlarmManager alarmPlayAlarm;
	private PendingIntent alarmPlayMessageIntent;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Other broadcasts delivered to this receiver are ignored.
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			
			DBAlarmListDBClass db = null;
			if(db == null)
				db = DBAlarmListDBClass.getInstance(App.getContext());
			HashMap<Integer,DBAlarmData> data = db.selectAllAlarmList();
			
			// Slots absent from the map or switched off are skipped; for a slot set to 07:30 the
			// calendar becomes today at 07:30:00.
			for(int i=0; i<10; i++) {
				DBAlarmData alarmData = data.get(i);
				if(alarmData != null && alarmData.isAlarmOnOff()) {
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, alarmData.getAlarmHour());
					calendar.set(Calendar.MINUTE, alarmData.getAlarmMin());
					calendar.set(Calendar.SECOND, 0);
					registerWaterAlarm(i, calendar);
				}
			}
		}
	}
	
	/**
	 * Rebuilds a PendingIntent that matches the registered one (same target, action and request
	 * code; extras play no part in matching), then cancels both the alarm and the PendingIntent.
	 */
	public void removeWaterAlarm(int order) {
        LogUtil.e("removeMusicPlayAlarm :"+ order);
        Intent intent= new Intent(App.getContext(), WaterAlarmReceiver.class);
        intent.setAction("com.free.app.diet.action.DIET_SIN_WATER_ALARM_ACTION");
        intent.putExtra("alarmOrder", order);
        
        alarmPlayMessageIntent = PendingIntent.getBroadcast(App.getContext(), order, intent, 0);
        alarmPlayAlarm = (AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmPlayAlarm.cancel(alarmPlayMessageIntent);
        alarmPlayMessageIntent.cancel();
    }
	
	public void registerWaterAlarm(int requestCode, Calendar calendar) {
    	LogUtil.e("requestCode:"+requestCode);
    	LogUtil.e("calendar:"+calendar.getTimeInMillis());
        // Clearing first means each slot has one repeating alarm at most, even if this runs again.
        removeWaterAlarm(requestCode);
        Intent intent= new Intent(App.getContext(), WaterAlarmReceiver.class); 
        intent.setAction("com.free.app.diet.action.DIET_SIN_WATER_ALARM_ACTION");
        intent.putExtra("alarmOrder", requestCode);
        LogUtil.e("intent.setAction(WATER_ALARM_ACTION); ");

        alarmPlayMessageIntent = PendingIntent.getBroadcast(App.getContext(), requestCode, intent, 0);
        alarmPlayAlarm = (AlarmManager) App.getContext().getSystemService(Context.ALARM_SERVICE);
        long setTimes = 0L;
        setTimes = calendar.getTimeInMillis();
        // A time already past today moves to tomorrow: at 09:00, an alarm for 07:30 first fires at
        // 07:30 the next day.
        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            setTimes += 24*1000*60*60;
        }
        LogUtil.e("setTimes:" + setTimes);
        
        LogUtil.d("updateDateTime()");
    	Date date = calendar.getTime();
    	LogUtil.e("strDateTime:"+DateFormat.getDateTimeInstance().format(date));
        
        // Repeats every 24 hours; RTC_WAKEUP wakes the device to deliver the broadcast.
        alarmPlayAlarm.setRepeating(AlarmManager.RTC_WAKEUP, setTimes, 24*1000*60*60, alarmPlayMessageIntent);

    }
}
