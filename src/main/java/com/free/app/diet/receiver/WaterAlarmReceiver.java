/*
 * Shows the water-drinking notification when a water alarm broadcast arrives. The "alarmOrder"
 * extra names the alarm slot. That slot is looked up again in the alarm database, so an alarm
 * switched off after it was scheduled shows nothing. The notification uses a custom layout with
 * the current time, and tapping it opens IntroActivity.
 */
package com.free.app.diet.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.free.app.diet.App;
import com.free.app.diet.IntroActivity;
import com.free.app.diet.R;
import com.free.app.diet.db.DBAlarmData;
import com.free.app.diet.db.DBAlarmListDBClass;
import com.elrotec.android.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WaterAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String actionString = intent.getAction();

		if (actionString.equals("com.free.app.diet.action.DIET_SIN_WATER_ALARM_ACTION")) {
			try {
				LogUtil.i(intent);
				setNotificationWaterAlarm( context,
						intent.getIntExtra("alarmOrder", -1));
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
	}

	public void setNotificationWaterAlarm( Context context, int order) {
		DBAlarmData data = null;
		DBAlarmListDBClass db = null;
		if(db == null)
			db = DBAlarmListDBClass.getInstance(App.getContext());
		// The whole alarm list is read again on each alarm so that the slot's current on/off state
		// is used.
		data = db.selectAllAlarmList().get(order);
		/**
		 * 데이터가 널인지를 먼저 검사하고, 만약 알람데이터가 널이 아니면 온오프 상태를 검사합니다.
		 * 끄기상태인 경우에는 알람을 울리지 않습니다.
		 */
		if(data != null && data.isAlarmOnOff()) {
			LogUtil.d("order:"+order);
			
			LogUtil.d( "setNotificationWaterAlarm order = "+order);
			String title = context.getString(R.string.waterAlarmNotiTitle);
			String contents = context.getString(R.string.waterAlarmNotiMessage);
			
			LogUtil.i("androidSdkVersion = "+Build.VERSION.SDK_INT);
			Intent mapIntent = new Intent(App.getContext(), IntroActivity.class);
			
			mapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Using the slot as the request code keeps one distinct PendingIntent per alarm slot.
			PendingIntent pIntent = PendingIntent.getActivity(App.getContext(), order, mapIntent, 0);
			
			RemoteViews remote = new RemoteViews(App.getContext().getPackageName(), R.layout.notification_view);
			remote.setImageViewResource(R.id.notiIconIamgeView, R.drawable.ic_launcher);
			remote.setTextViewText(R.id.notiTitleTextView, title);
			remote.setTextViewText(R.id.notiContentsTextView, contents);
			
			// "a" adds the locale's AM/PM marker before a 24-hour clock time.
			SimpleDateFormat dfTime = new SimpleDateFormat("a HH:mm");
			String strAllTime = dfTime.format(new Date());
			remote.setTextViewText(R.id.notiTimeTextView, strAllTime);
			
			NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext());
			builder.setSmallIcon(
						R.drawable.ic_launcher);
			builder.setContentTitle(title);
			builder.setContentText(contents);
			builder.setAutoCancel(false);
			builder.setPriority(128);
			
			Notification noti = builder.build();
			noti.contentIntent = pIntent;
			noti.contentView = remote;
			// The auto-cancel flag is set directly on the built notification, so tapping it
			// dismisses it.
			noti.flags |= Notification.FLAG_AUTO_CANCEL;
			noti.defaults |= Notification.DEFAULT_VIBRATE;
			noti.defaults |= Notification.DEFAULT_SOUND;
			
			NotificationManager nm = (NotificationManager)App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			// The slot number is the notification id, so a later alarm for the same slot replaces
			// its earlier notification.
			nm.notify(order, noti);
		}
	}
}
