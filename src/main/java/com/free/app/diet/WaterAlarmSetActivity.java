/*
 * Shows ten daily water-reminder slots and lets the user pick a time for each with a
 * TimePickerDialog. Each time is stored through DBAlarmListDBClass and scheduled with AlarmManager
 * as a daily repeating broadcast to WaterAlarmReceiver. onCreate binds the views, loads all stored
 * rows into map (keyed by slot 0–9) and paints every row through UIUpdate. A click is routed by
 * slot either to createDateTime, which opens the picker and then calls setAlarmData, or to
 * updateDateAlarmFlag, which toggles the slot and then registers or removes its alarm. The
 * calendar field is shared state: the picker and the toggle fill it, and the save and register
 * steps read it.
 */
package com.free.app.diet;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.free.app.diet.db.DBAlarmData;
import com.free.app.diet.db.DBAlarmListDBClass;
import com.free.app.diet.receiver.WaterAlarmReceiver;
import com.elrotec.android.util.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * A single listener for every clickable view; onClick tells views apart by identity and maps each
 * one to a slot index from 0 to 9.
 */
public class WaterAlarmSetActivity extends Activity implements View.OnClickListener {
	/**
	 * Set in onCreate and reset to null in onDestroy, so it refers to the running screen only
	 * while that screen exists.
	 */
	public static WaterAlarmSetActivity instance = null;
	/**
	 * Used by both registerWaterAlarm and removeWaterAlarm, so the PendingIntents they build match
	 * and a cancel finds the alarm that was registered.
	 */
	public static final String WATER_ALARM_ACTION = "com.free.app.diet.action.DIET_SIN_WATER_ALARM_ACTION";
	private ImageButton alarmhomeImage = null;

	/**
	 * Row containers for slots 0–9; the field suffix is the slot index plus one. The background
	 * drawable shows whether the slot is on or off.
	 */
	private LinearLayout alarmLayout1 = null;
	private LinearLayout alarmLayout2 = null;
	private LinearLayout alarmLayout3 = null;
	private LinearLayout alarmLayout4 = null;
	private LinearLayout alarmLayout5 = null;
	private LinearLayout alarmLayout6 = null;
	private LinearLayout alarmLayout7 = null;
	private LinearLayout alarmLayout8 = null;
	private LinearLayout alarmLayout9 = null;
	private LinearLayout alarmLayout10 = null;

	/**
	 * Shown only while a slot has no stored time; clicking it opens the time picker for that slot.
	 */
	private RelativeLayout alarmBefore1 = null;
	private RelativeLayout alarmBefore2 = null;
	private RelativeLayout alarmBefore3 = null;
	private RelativeLayout alarmBefore4 = null;
	private RelativeLayout alarmBefore5 = null;
	private RelativeLayout alarmBefore6 = null;
	private RelativeLayout alarmBefore7 = null;
	private RelativeLayout alarmBefore8 = null;
	private RelativeLayout alarmBefore9 = null;
	private RelativeLayout alarmBefore10 = null;

	/**
	 * Shown only once a slot has a stored time; it holds the AM/PM icon, the time text and the
	 * toggle icon.
	 */
	private RelativeLayout alarmAfter1 = null;
	private RelativeLayout alarmAfter2 = null;
	private RelativeLayout alarmAfter3 = null;
	private RelativeLayout alarmAfter4 = null;
	private RelativeLayout alarmAfter5 = null;
	private RelativeLayout alarmAfter6 = null;
	private RelativeLayout alarmAfter7 = null;
	private RelativeLayout alarmAfter8 = null;
	private RelativeLayout alarmAfter9 = null;
	private RelativeLayout alarmAfter10 = null;

	/**
	 * Toggle icons; a click flips the slot's on/off flag through updateDateAlarmFlag instead of
	 * opening the picker.
	 */
	private ImageView alarmSetIcon1 = null;
	private ImageView alarmSetIcon2 = null;
	private ImageView alarmSetIcon3 = null;
	private ImageView alarmSetIcon4 = null;
	private ImageView alarmSetIcon5 = null;
	private ImageView alarmSetIcon6 = null;
	private ImageView alarmSetIcon7 = null;
	private ImageView alarmSetIcon8 = null;
	private ImageView alarmSetIcon9 = null;
	private ImageView alarmSetIcon10 = null;

	/**
	 * The setting layouts and the modify buttons below both open the picker for their slot, the
	 * same as the "before" views.
	 */
	private LinearLayout alarmSettingLayout1 = null;
	private LinearLayout alarmSettingLayout2 = null;
	private LinearLayout alarmSettingLayout3 = null;
	private LinearLayout alarmSettingLayout4 = null;
	private LinearLayout alarmSettingLayout5 = null;
	private LinearLayout alarmSettingLayout6 = null;
	private LinearLayout alarmSettingLayout7 = null;
	private LinearLayout alarmSettingLayout8 = null;
	private LinearLayout alarmSettingLayout9 = null;
	private LinearLayout alarmSettingLayout10 = null;

	private ImageButton alarmModifyButton1 = null;
	private ImageButton alarmModifyButton2 = null;
	private ImageButton alarmModifyButton3 = null;
	private ImageButton alarmModifyButton4 = null;
	private ImageButton alarmModifyButton5 = null;
	private ImageButton alarmModifyButton6 = null;
	private ImageButton alarmModifyButton7 = null;
	private ImageButton alarmModifyButton8 = null;
	private ImageButton alarmModifyButton9 = null;
	private ImageButton alarmModifyButton10 = null;

	/**
	 * Gets the AM or PM drawable, chosen from Calendar.AM_PM, where 0 means AM.
	 */
	private ImageView alarmAmPmIcon1 = null;
	private ImageView alarmAmPmIcon2 = null;
	private ImageView alarmAmPmIcon3 = null;
	private ImageView alarmAmPmIcon4 = null;
	private ImageView alarmAmPmIcon5 = null;
	private ImageView alarmAmPmIcon6 = null;
	private ImageView alarmAmPmIcon7 = null;
	private ImageView alarmAmPmIcon8 = null;
	private ImageView alarmAmPmIcon9 = null;
	private ImageView alarmAmPmIcon10 = null;

	/**
	 * Holds the slot time as "hh:mm" text.
	 */
	private TextView alarmSignal1 = null;
	private TextView alarmSignal2 = null;
	private TextView alarmSignal3 = null;
	private TextView alarmSignal4 = null;
	private TextView alarmSignal5 = null;
	private TextView alarmSignal6 = null;
	private TextView alarmSignal7 = null;
	private TextView alarmSignal8 = null;
	private TextView alarmSignal9 = null;
	private TextView alarmSignal10 = null;

	/**
	 * Shared working time. createDateTime and updateDateAlarmFlag replace it, the picker callback
	 * writes hour and minute into it, and setAlarmData and registerWaterAlarm read it. The cancel
	 * paths clear() it.
	 */
	Calendar calendar = Calendar.getInstance();

	/**
	 * Obtained from DBAlarmListDBClass.getInstance; a null value makes setAlarmData and
	 * updateDateAlarmFlag show an error toast instead of saving.
	 */
	private DBAlarmListDBClass alarmDb = null;

	/**
	 * Stored alarm rows keyed by slot order 0–9; a missing key means the slot was never set. It is
	 * reloaded by alarmDataInit before each repaint.
	 */
	private HashMap<Integer, DBAlarmData> map;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view by id and fails on
		// a missing one.
		setContentView(R.layout.activity_waterset);
		instance = this;
		alarmDb = DBAlarmListDBClass.getInstance(this);
		// Views are bound before data is loaded and painted, because UIUpdate writes to the view
		// fields.
		this.init();
		this.alarmDataInit();
		this.UIUpdate();
	}
	/**
	 * Reloads map from the database, fetching the DB instance again if the field is still null.
	 */
	private void alarmDataInit(){
		if (alarmDb == null) {
			alarmDb = DBAlarmListDBClass.getInstance(this);
		}
		map = alarmDb.selectAllAlarmList();
	}

	/**
	 * Looks up all sixty slot views plus the home button; the ids follow the same 1–10 numbering
	 * as the fields.
	 */
	private void init(){
		this.alarmhomeImage = (ImageButton) findViewById(R.id.alarmhomeImage);

		this.alarmLayout1 = (LinearLayout) findViewById(R.id.alarmlayout1);
		this.alarmLayout2 = (LinearLayout) findViewById(R.id.alarmlayout2);
		this.alarmLayout3 = (LinearLayout) findViewById(R.id.alarmlayout3);
		this.alarmLayout4 = (LinearLayout) findViewById(R.id.alarmlayout4);
		this.alarmLayout5 = (LinearLayout) findViewById(R.id.alarmlayout5);
		this.alarmLayout6 = (LinearLayout) findViewById(R.id.alarmlayout6);
		this.alarmLayout7 = (LinearLayout) findViewById(R.id.alarmlayout7);
		this.alarmLayout8 = (LinearLayout) findViewById(R.id.alarmlayout8);
		this.alarmLayout9 = (LinearLayout) findViewById(R.id.alarmlayout9);
		this.alarmLayout10 = (LinearLayout) findViewById(R.id.alarmlayout10);

		this.alarmBefore1 = (RelativeLayout) findViewById(R.id.alarmbefore1);
		this.alarmBefore2 = (RelativeLayout) findViewById(R.id.alarmbefore2);
		this.alarmBefore3 = (RelativeLayout) findViewById(R.id.alarmbefore3);
		this.alarmBefore4 = (RelativeLayout) findViewById(R.id.alarmbefore4);
		this.alarmBefore5 = (RelativeLayout) findViewById(R.id.alarmbefore5);
		this.alarmBefore6 = (RelativeLayout) findViewById(R.id.alarmbefore6);
		this.alarmBefore7 = (RelativeLayout) findViewById(R.id.alarmbefore7);
		this.alarmBefore8 = (RelativeLayout) findViewById(R.id.alarmbefore8);
		this.alarmBefore9 = (RelativeLayout) findViewById(R.id.alarmbefore9);
		this.alarmBefore10 = (RelativeLayout) findViewById(R.id.alarmbefore10);

		this.alarmAfter1 = (RelativeLayout) findViewById(R.id.alarmafter1);
		this.alarmAfter2 = (RelativeLayout) findViewById(R.id.alarmafter2);
		this.alarmAfter3 = (RelativeLayout) findViewById(R.id.alarmafter3);
		this.alarmAfter4 = (RelativeLayout) findViewById(R.id.alarmafter4);
		this.alarmAfter5 = (RelativeLayout) findViewById(R.id.alarmafter5);
		this.alarmAfter6 = (RelativeLayout) findViewById(R.id.alarmafter6);
		this.alarmAfter7 = (RelativeLayout) findViewById(R.id.alarmafter7);
		this.alarmAfter8 = (RelativeLayout) findViewById(R.id.alarmafter8);
		this.alarmAfter9 = (RelativeLayout) findViewById(R.id.alarmafter9);
		this.alarmAfter10 = (RelativeLayout) findViewById(R.id.alarmafter10);

		this.alarmSetIcon1 = (ImageView) findViewById(R.id.alarmSetIcon1);
		this.alarmSetIcon2 = (ImageView) findViewById(R.id.alarmSetIcon2);
		this.alarmSetIcon3 = (ImageView) findViewById(R.id.alarmSetIcon3);
		this.alarmSetIcon4 = (ImageView) findViewById(R.id.alarmSetIcon4);
		this.alarmSetIcon5 = (ImageView) findViewById(R.id.alarmSetIcon5);
		this.alarmSetIcon6 = (ImageView) findViewById(R.id.alarmSetIcon6);
		this.alarmSetIcon7 = (ImageView) findViewById(R.id.alarmSetIcon7);
		this.alarmSetIcon8 = (ImageView) findViewById(R.id.alarmSetIcon8);
		this.alarmSetIcon9 = (ImageView) findViewById(R.id.alarmSetIcon9);
		this.alarmSetIcon10 = (ImageView) findViewById(R.id.alarmSetIcon10);

		this.alarmSettingLayout1 = (LinearLayout) findViewById(R.id.alarmSettingLayout1);
		this.alarmSettingLayout2 = (LinearLayout) findViewById(R.id.alarmSettingLayout2);
		this.alarmSettingLayout3 = (LinearLayout) findViewById(R.id.alarmSettingLayout3);
		this.alarmSettingLayout4 = (LinearLayout) findViewById(R.id.alarmSettingLayout4);
		this.alarmSettingLayout5 = (LinearLayout) findViewById(R.id.alarmSettingLayout5);
		this.alarmSettingLayout6 = (LinearLayout) findViewById(R.id.alarmSettingLayout6);
		this.alarmSettingLayout7 = (LinearLayout) findViewById(R.id.alarmSettingLayout7);
		this.alarmSettingLayout8 = (LinearLayout) findViewById(R.id.alarmSettingLayout8);
		this.alarmSettingLayout9 = (LinearLayout) findViewById(R.id.alarmSettingLayout9);
		this.alarmSettingLayout10 = (LinearLayout) findViewById(R.id.alarmSettingLayout10);

		this.alarmModifyButton1 = (ImageButton) findViewById(R.id.alarmModifyButton1);
		this.alarmModifyButton2 = (ImageButton) findViewById(R.id.alarmModifyButton2);
		this.alarmModifyButton3 = (ImageButton) findViewById(R.id.alarmModifyButton3);
		this.alarmModifyButton4 = (ImageButton) findViewById(R.id.alarmModifyButton4);
		this.alarmModifyButton5 = (ImageButton) findViewById(R.id.alarmModifyButton5);
		this.alarmModifyButton6 = (ImageButton) findViewById(R.id.alarmModifyButton6);
		this.alarmModifyButton7 = (ImageButton) findViewById(R.id.alarmModifyButton7);
		this.alarmModifyButton8 = (ImageButton) findViewById(R.id.alarmModifyButton8);
		this.alarmModifyButton9 = (ImageButton) findViewById(R.id.alarmModifyButton9);
		this.alarmModifyButton10 = (ImageButton) findViewById(R.id.alarmModifyButton10);

		this.alarmAmPmIcon1 = (ImageView) findViewById(R.id.alarmAmPmIcon1);
		this.alarmAmPmIcon2 = (ImageView) findViewById(R.id.alarmAmPmIcon2);
		this.alarmAmPmIcon3 = (ImageView) findViewById(R.id.alarmAmPmIcon3);
		this.alarmAmPmIcon4 = (ImageView) findViewById(R.id.alarmAmPmIcon4);
		this.alarmAmPmIcon5 = (ImageView) findViewById(R.id.alarmAmPmIcon5);
		this.alarmAmPmIcon6 = (ImageView) findViewById(R.id.alarmAmPmIcon6);
		this.alarmAmPmIcon7 = (ImageView) findViewById(R.id.alarmAmPmIcon7);
		this.alarmAmPmIcon8 = (ImageView) findViewById(R.id.alarmAmPmIcon8);
		this.alarmAmPmIcon9 = (ImageView) findViewById(R.id.alarmAmPmIcon9);
		this.alarmAmPmIcon10 = (ImageView) findViewById(R.id.alarmAmPmIcon10);

		this.alarmSignal1 = (TextView) findViewById(R.id.alarmSignal1);
		this.alarmSignal2 = (TextView) findViewById(R.id.alarmSignal2);
		this.alarmSignal3 = (TextView) findViewById(R.id.alarmSignal3);
		this.alarmSignal4 = (TextView) findViewById(R.id.alarmSignal4);
		this.alarmSignal5 = (TextView) findViewById(R.id.alarmSignal5);
		this.alarmSignal6 = (TextView) findViewById(R.id.alarmSignal6);
		this.alarmSignal7 = (TextView) findViewById(R.id.alarmSignal7);
		this.alarmSignal8 = (TextView) findViewById(R.id.alarmSignal8);
		this.alarmSignal9 = (TextView) findViewById(R.id.alarmSignal9);
		this.alarmSignal10 = (TextView) findViewById(R.id.alarmSignal10);

		// Only the home button and the before, set-icon, setting-layout and modify views get
		// clicks; the row layout, the after view, the AM/PM icon and the time text are display
		// only.
		this.alarmhomeImage.setOnClickListener(this);
		this.alarmBefore1.setOnClickListener(this);
		this.alarmBefore2.setOnClickListener(this);
		this.alarmBefore3.setOnClickListener(this);
		this.alarmBefore4.setOnClickListener(this);
		this.alarmBefore5.setOnClickListener(this);
		this.alarmBefore6.setOnClickListener(this);
		this.alarmBefore7.setOnClickListener(this);
		this.alarmBefore8.setOnClickListener(this);
		this.alarmBefore9.setOnClickListener(this);
		this.alarmBefore10.setOnClickListener(this);
		this.alarmSetIcon1.setOnClickListener(this);
		this.alarmSetIcon2.setOnClickListener(this);
		this.alarmSetIcon3.setOnClickListener(this);
		this.alarmSetIcon4.setOnClickListener(this);
		this.alarmSetIcon5.setOnClickListener(this);
		this.alarmSetIcon6.setOnClickListener(this);
		this.alarmSetIcon7.setOnClickListener(this);
		this.alarmSetIcon8.setOnClickListener(this);
		this.alarmSetIcon9.setOnClickListener(this);
		this.alarmSetIcon10.setOnClickListener(this);
		this.alarmSettingLayout1.setOnClickListener(this);
		this.alarmSettingLayout2.setOnClickListener(this);
		this.alarmSettingLayout3.setOnClickListener(this);
		this.alarmSettingLayout4.setOnClickListener(this);
		this.alarmSettingLayout5.setOnClickListener(this);
		this.alarmSettingLayout6.setOnClickListener(this);
		this.alarmSettingLayout7.setOnClickListener(this);
		this.alarmSettingLayout8.setOnClickListener(this);
		this.alarmSettingLayout9.setOnClickListener(this);
		this.alarmSettingLayout10.setOnClickListener(this);
		this.alarmModifyButton1.setOnClickListener(this);
		this.alarmModifyButton2.setOnClickListener(this);
		this.alarmModifyButton3.setOnClickListener(this);
		this.alarmModifyButton4.setOnClickListener(this);
		this.alarmModifyButton5.setOnClickListener(this);
		this.alarmModifyButton6.setOnClickListener(this);
		this.alarmModifyButton7.setOnClickListener(this);
		this.alarmModifyButton8.setOnClickListener(this);
		this.alarmModifyButton9.setOnClickListener(this);
		this.alarmModifyButton10.setOnClickListener(this);
	}

	/**
	 * On a BACK key-down the activity finishes itself, then the event still goes to super, whose
	 * result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				WaterAlarmSetActivity.this.finish();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clears the static instance and closes the shared database object, so no DB access from this
	 * screen should follow destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		DBAlarmListDBClass.getInstance(this).close();
	}

	/**
	 * Opens a 12-hour TimePickerDialog for slot order, preset to the stored time or to now when
	 * the slot is empty. Only a confirmed pick reaches setAlarmData; any exception while building
	 * or showing the dialog is logged and swallowed.
	 */
	private void createDateTime(final int order) {
		try{
		DBAlarmData data = map.get(order);
		// A fresh instance means the date part is today, which registerWaterAlarm later relies on
		// when it compares against the current time.
		this.calendar = Calendar.getInstance();
		if(data != null){
			this.calendar.set(Calendar.HOUR_OF_DAY, data.getAlarmHour());
			this.calendar.set(Calendar.MINUTE, data.getAlarmMin());
		}
		// Zeroing the seconds makes the scheduled alarm fire on the minute; milliseconds are left
		// as Calendar.getInstance() gave them.
		this.calendar.set(Calendar.SECOND, 0);

		// Arms the one-shot guard: only the first onTimeSet after show() stores data, and the
		// cancel, negative-button and back paths disarm it.
		isDatePickerMode = true;
		TimePickerDialog alertDialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker view, int hour, int min) {
						// The guard is cleared before saving, so a second onTimeSet call from the
						// same dialog is ignored.
						if (WaterAlarmSetActivity.this.isDatePickerMode) {
							WaterAlarmSetActivity.this.isDatePickerMode = false;
							WaterAlarmSetActivity.this.calendar.set(
									Calendar.HOUR_OF_DAY, hour);
							WaterAlarmSetActivity.this.calendar.set(
									Calendar.MINUTE, min);
							// The hour and minute are read back from the shared calendar, so for a
							// pick of 14:05 setAlarmData receives 14 and 5, and the calendar keeps
							// today's date.
							setAlarmData(order,
									WaterAlarmSetActivity.this.calendar
											.get(Calendar.HOUR_OF_DAY),
									WaterAlarmSetActivity.this.calendar
											.get(Calendar.MINUTE));
						}
					}
				},
				this.calendar.get(Calendar.HOUR_OF_DAY),
				this.calendar.get(Calendar.MINUTE), false);
		// The last argument, false, in the constructor above selects 12-hour display in the
		// picker.
		alertDialog.setTitle(getString(R.string.app_alarm_set));
		// The negative button, the cancel listener and the key listener all reset the guard and
		// clear the calendar, so no dismissal path leaves a pending save.
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							LogUtil.e("DialogInterface.BUTTON_NEGATIVE");
							WaterAlarmSetActivity.this.isDatePickerMode = false;
							WaterAlarmSetActivity.this.calendar.clear();
						}
					}
				});
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				LogUtil.e("oncancel");
				WaterAlarmSetActivity.this.isDatePickerMode = false;
				WaterAlarmSetActivity.this.calendar.clear();
			}
		});
		// Back in the dialog disarms the guard, and returning false lets the dialog still handle
		// the key and close.
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				LogUtil.d("keyCode:" + keyCode);
				switch (event.getAction()) {
				case KeyEvent.ACTION_DOWN:
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						LogUtil.d("KeyEvent.KEYCODE_BACK");
						WaterAlarmSetActivity.this.isDatePickerMode = false;
						WaterAlarmSetActivity.this.calendar.clear();
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		alertDialog.show();
		}catch(Exception e){
			// Failures here are only logged, so the user sees no dialog and nothing is saved.
			LogUtil.e();
		}
	}

	/**
	 * Guard flag for createDateTime; it is true only between show() and the first callback or
	 * dismissal.
	 */
	boolean isDatePickerMode = false;

	protected void registerAlarm(int order, Calendar calendar2) {
	}

	/**
	 * Replaces the stored time for slot order (delete, then insert), repaints that row, schedules
	 * the daily alarm and repaints all rows from the database. order must be 0–9 or the row views
	 * stay null. The hour and minute saved come from the shared calendar field.
	 */
	protected void setAlarmData(int order, int hour, int min) {
		if (alarmDb != null) {
			// Deleting first keeps at most one row per slot when the insert adds the new time.
			alarmDb.deleteAlarmList(order);
			alarmDb.insertAlarmList(order, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

			// AM_PM is 0 for hours 0–11, so 11:30 gets the AM image and 12:00 the PM image.
			int am_pm = calendar.get(Calendar.AM_PM) == 0 ? R.drawable.ilsi_img__am
					: R.drawable.ilsi_img__pm;
			// "0" is prepended and then trimmed by stringChange to two digits: 7 gives "07", and
			// 14 gives "014", which becomes "14".
			String alarm_hour = this.stringChange("0"
					+ calendar.get(Calendar.HOUR_OF_DAY));
			String alarm_minute = this.stringChange("0"
					+ calendar.get(Calendar.MINUTE));
			LinearLayout layout = null;
			RelativeLayout before = null;
			RelativeLayout after = null;
			ImageView alarmSetIcon = null;
			ImageView amAndpmIcon = null;
			TextView signalImage = null;
			// Maps slot index 0–9 to the field set numbered 1–10.
			switch (order) {
			case 0:
				layout = this.alarmLayout1;
				before = this.alarmBefore1;
				after = this.alarmAfter1;
				alarmSetIcon = this.alarmSetIcon1;
				amAndpmIcon = this.alarmAmPmIcon1;
				signalImage = this.alarmSignal1;
				break;
			case 1:
				layout = this.alarmLayout2;
				before = this.alarmBefore2;
				after = this.alarmAfter2;
				alarmSetIcon = this.alarmSetIcon2;
				amAndpmIcon = this.alarmAmPmIcon2;
				signalImage = this.alarmSignal2;
				break;
			case 2:
				layout = this.alarmLayout3;
				before = this.alarmBefore3;
				after = this.alarmAfter3;
				alarmSetIcon = this.alarmSetIcon3;
				amAndpmIcon = this.alarmAmPmIcon3;
				signalImage = this.alarmSignal3;
				break;
			case 3:
				layout = this.alarmLayout4;
				before = this.alarmBefore4;
				after = this.alarmAfter4;
				alarmSetIcon = this.alarmSetIcon4;
				amAndpmIcon = this.alarmAmPmIcon4;
				signalImage = this.alarmSignal4;
				break;
			case 4:
				layout = this.alarmLayout5;
				before = this.alarmBefore5;
				after = this.alarmAfter5;
				alarmSetIcon = this.alarmSetIcon5;
				amAndpmIcon = this.alarmAmPmIcon5;
				signalImage = this.alarmSignal5;
				break;
			case 5:
				layout = this.alarmLayout6;
				before = this.alarmBefore6;
				after = this.alarmAfter6;
				alarmSetIcon = this.alarmSetIcon6;
				amAndpmIcon = this.alarmAmPmIcon6;
				signalImage = this.alarmSignal6;
				break;
			case 6:
				layout = this.alarmLayout7;
				before = this.alarmBefore7;
				after = this.alarmAfter7;
				alarmSetIcon = this.alarmSetIcon7;
				amAndpmIcon = this.alarmAmPmIcon7;
				signalImage = this.alarmSignal7;
				break;
			case 7:
				layout = this.alarmLayout8;
				before = this.alarmBefore8;
				after = this.alarmAfter8;
				alarmSetIcon = this.alarmSetIcon8;
				amAndpmIcon = this.alarmAmPmIcon8;
				signalImage = this.alarmSignal8;
				break;
			case 8:
				layout = this.alarmLayout9;
				before = this.alarmBefore9;
				after = this.alarmAfter9;
				alarmSetIcon = this.alarmSetIcon9;
				amAndpmIcon = this.alarmAmPmIcon9;
				signalImage = this.alarmSignal9;
				break;
			case 9:
				layout = this.alarmLayout10;
				before = this.alarmBefore10;
				after = this.alarmAfter10;
				alarmSetIcon = this.alarmSetIcon10;
				amAndpmIcon = this.alarmAmPmIcon10;
				signalImage = this.alarmSignal10;
				break;
			}
			// This row shows 24-hour text, such as "14:05", only until UIUpdate below repaints it
			// in 12-hour form, such as "02:05".
			amAndpmIcon.setBackgroundResource(am_pm);
			signalImage.setText(this.stringChange(alarm_hour) + ":"
					+ this.stringChange(alarm_minute));
			before.setVisibility(View.GONE);
			after.setVisibility(View.VISIBLE);
			layout.setBackgroundResource(R.drawable.ilsi_setting_list_on);
			alarmSetIcon.setBackgroundResource(R.drawable.ilsi_sett_on);
			LogUtil.d("START");
			// Schedules with the calendar holding today's date and the picked time;
			// registerWaterAlarm moves a past time to the next day.
			this.registerWaterAlarm(order, calendar);
			// Reloads map so UIUpdate and later toggles see the row just inserted.
			alarmDataInit();
			this.UIUpdate();
		} else {
			Toast.makeText(this, getString(R.string.app_text_alarm_setting_error_msg),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Flips slot order between on and off in the database and schedules or cancels its alarm to
	 * match, then repaints. An empty slot (data null) throws on getAlarmHour; the exception is
	 * logged and only the repaint runs.
	 */
	private void updateDateAlarmFlag(int order) {
		try {
			DBAlarmData data = map.get(order);
			this.calendar = Calendar.getInstance();
			// Rebuilds today's date with the stored time, so a slot turned back on is registered
			// for its stored hour and minute.
			this.calendar.set(Calendar.HOUR_OF_DAY, data.getAlarmHour());
			this.calendar.set(Calendar.MINUTE, data.getAlarmMin());
			this.calendar.set(Calendar.SECOND, 0);

			// flag is the new state, the opposite of the stored one: a slot that was on becomes
			// false and its alarm is removed.
			boolean flag = false;
			if (!data.isAlarmOnOff()) {
				flag = true;
			}
			if (alarmDb == null) {
				Toast.makeText(this, getString(R.string.app_text_alarm_setting_error_msg),
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// The database flag is written before the alarm change, so the next repaint shows
				// the new state even if scheduling fails.
				alarmDb.updateAlarmFlag(order, flag);
				if (flag) {
					registerWaterAlarm(order, calendar);
				} else {
					removeWaterAlarm(order);
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		// Runs after the catch as well, so the rows always reflect the database after a toggle
		// attempt.
		this.UIUpdate();
	}

	/**
	 * Reloads map and repaints all ten rows. A stored slot shows its 12-hour time and the on or
	 * off styling; an empty slot shows only its "before" view with the off background.
	 */
	private void UIUpdate() {
		this.alarmDataInit();
		// Ten slots are fixed; indices 0–9 must match the DB orders used by setAlarmData and
		// onClick.
		for (int i = 0; i < 10; i++) {
			DBAlarmData data = map.get(i);
			LinearLayout layout = null;
			RelativeLayout before = null;
			RelativeLayout after = null;
			ImageView alarmSetIcon = null;
			ImageView amAndpmIcon = null;
			TextView signalImage = null;
			switch (i) {
			case 0:
				layout = this.alarmLayout1;
				before = this.alarmBefore1;
				after = this.alarmAfter1;
				alarmSetIcon = this.alarmSetIcon1;
				amAndpmIcon = this.alarmAmPmIcon1;
				signalImage = this.alarmSignal1;
				break;
			case 1:
				layout = this.alarmLayout2;
				before = this.alarmBefore2;
				after = this.alarmAfter2;
				alarmSetIcon = this.alarmSetIcon2;
				amAndpmIcon = this.alarmAmPmIcon2;
				signalImage = this.alarmSignal2;
				break;
			case 2:
				layout = this.alarmLayout3;
				before = this.alarmBefore3;
				after = this.alarmAfter3;
				alarmSetIcon = this.alarmSetIcon3;
				amAndpmIcon = this.alarmAmPmIcon3;
				signalImage = this.alarmSignal3;
				break;
			case 3:
				layout = this.alarmLayout4;
				before = this.alarmBefore4;
				after = this.alarmAfter4;
				alarmSetIcon = this.alarmSetIcon4;
				amAndpmIcon = this.alarmAmPmIcon4;
				signalImage = this.alarmSignal4;
				break;
			case 4:
				layout = this.alarmLayout5;
				before = this.alarmBefore5;
				after = this.alarmAfter5;
				alarmSetIcon = this.alarmSetIcon5;
				amAndpmIcon = this.alarmAmPmIcon5;
				signalImage = this.alarmSignal5;
				break;
			case 5:
				layout = this.alarmLayout6;
				before = this.alarmBefore6;
				after = this.alarmAfter6;
				alarmSetIcon = this.alarmSetIcon6;
				amAndpmIcon = this.alarmAmPmIcon6;
				signalImage = this.alarmSignal6;
				break;
			case 6:
				layout = this.alarmLayout7;
				before = this.alarmBefore7;
				after = this.alarmAfter7;
				alarmSetIcon = this.alarmSetIcon7;
				amAndpmIcon = this.alarmAmPmIcon7;
				signalImage = this.alarmSignal7;
				break;
			case 7:
				layout = this.alarmLayout8;
				before = this.alarmBefore8;
				after = this.alarmAfter8;
				alarmSetIcon = this.alarmSetIcon8;
				amAndpmIcon = this.alarmAmPmIcon8;
				signalImage = this.alarmSignal8;
				break;
			case 8:
				layout = this.alarmLayout9;
				before = this.alarmBefore9;
				after = this.alarmAfter9;
				alarmSetIcon = this.alarmSetIcon9;
				amAndpmIcon = this.alarmAmPmIcon9;
				signalImage = this.alarmSignal9;
				break;
			case 9:
				layout = this.alarmLayout10;
				before = this.alarmBefore10;
				after = this.alarmAfter10;
				alarmSetIcon = this.alarmSetIcon10;
				amAndpmIcon = this.alarmAmPmIcon10;
				signalImage = this.alarmSignal10;
				break;
			}
			if (data != null) {
				Calendar cal = Calendar.getInstance();
				// Clearing drops today's date and the current fields, so only the stored hour and
				// minute decide AM_PM and HOUR below.
				cal.clear();
				cal.set(Calendar.HOUR_OF_DAY, data.getAlarmHour());
				cal.set(Calendar.MINUTE, data.getAlarmMin());
				cal.set(Calendar.SECOND, 0);
				int am_pm = cal.get(Calendar.AM_PM);
				// HOUR is the 12-hour field from 0 to 11: 14:05 gives 2 with PM, shown as "02:05",
				// and 12:30 gives 0 with PM, shown as "00:30".
				int alarm_hour = cal.get(Calendar.HOUR);
				int alarm_minute = cal.get(Calendar.MINUTE);
				String am_and_pm_image = (am_pm == 0 ? R.drawable.ilsi_img__am
						: R.drawable.ilsi_img__pm) + "";
				String alarm_hour_image = this.stringChange("0" + alarm_hour);
				String alarm_minute_image = this.stringChange("0" + alarm_minute);
				amAndpmIcon
						.setBackgroundResource(Integer.parseInt(am_and_pm_image));
				signalImage.setText(this.stringChange(alarm_hour_image) + ":"
						+ this.stringChange(alarm_minute_image));
				before.setVisibility(View.GONE);
				after.setVisibility(View.VISIBLE);
				layout.setBackgroundResource(R.drawable.ilsi_setting_list_on);
				alarmSetIcon.setBackgroundResource(R.drawable.ilsi_sett_on);
				// The "on" styling is applied first and then replaced when the stored flag is off,
				// so a stored but disabled slot shows its time with the off drawables.
				if (!data.isAlarmOnOff()) {
					layout.setBackgroundResource(R.drawable.ilsi_setting_list);
					alarmSetIcon.setBackgroundResource(R.drawable.ilsi_sett);
				}
			} else {
				// An empty slot hides the time view; its toggle icon background is left unchanged.
				before.setVisibility(View.VISIBLE);
				after.setVisibility(View.GONE);
				layout.setBackgroundResource(R.drawable.ilsi_setting_list);
			}
		}
		LogUtil.d("UIUPDATE");
	}

	/**
	 * Keeps only the last two characters of a three-character string, so "014" gives "14" and "07"
	 * stays "07". A string of two characters or fewer is returned unchanged, so a second call on
	 * an already trimmed value changes nothing.
	 */
	private String stringChange(String parameter) {
		if (parameter.length() > 2) {
			int param = parameter.length();
			parameter = parameter.substring(1, param);
			return parameter;
		} else {
			return parameter;
		}
	}

	/**
	 * View.equals here is identity, so each branch matches one specific view. The before,
	 * setting-layout and modify views of a row all open the picker, and the set icon toggles the
	 * slot.
	 */
	@Override
	public void onClick(View v) {
		// The home button simply closes the screen; nothing is saved from this path.
		if (v.equals(alarmhomeImage)) {
			WaterAlarmSetActivity.this.finish();
		} else if (v.equals(alarmBefore1) || v.equals(alarmSettingLayout1)
				|| v.equals(alarmModifyButton1)) {
			this.createDateTime(0);
		} else if (v.equals(alarmBefore2) || v.equals(alarmSettingLayout2)
				|| v.equals(alarmModifyButton2)) {
			this.createDateTime(1);
		} else if (v.equals(alarmBefore3) || v.equals(alarmSettingLayout3)
				|| v.equals(alarmModifyButton3)) {
			this.createDateTime(2);
		} else if (v.equals(alarmBefore4) || v.equals(alarmSettingLayout4)
				|| v.equals(alarmModifyButton4)) {
			this.createDateTime(3);
		} else if (v.equals(alarmBefore5) || v.equals(alarmSettingLayout5)
				|| v.equals(alarmModifyButton5)) {
			this.createDateTime(4);
		} else if (v.equals(alarmBefore6) || v.equals(alarmSettingLayout6)
				|| v.equals(alarmModifyButton6)) {
			this.createDateTime(5);
		} else if (v.equals(alarmBefore7) || v.equals(alarmSettingLayout7)
				|| v.equals(alarmModifyButton7)) {
			this.createDateTime(6);
		} else if (v.equals(alarmBefore8) || v.equals(alarmSettingLayout8)
				|| v.equals(alarmModifyButton8)) {
			this.createDateTime(7);
		} else if (v.equals(alarmBefore9) || v.equals(alarmSettingLayout9)
				|| v.equals(alarmModifyButton9)) {
			this.createDateTime(8);
		} else if (v.equals(alarmBefore10) || v.equals(alarmSettingLayout10)
				|| v.equals(alarmModifyButton10)) {
			this.createDateTime(9);
		} else if (v.equals(alarmSetIcon1)) {
			this.updateDateAlarmFlag(0);
		} else if (v.equals(alarmSetIcon2)) {
			this.updateDateAlarmFlag(1);
		} else if (v.equals(alarmSetIcon3)) {
			this.updateDateAlarmFlag(2);
		} else if (v.equals(alarmSetIcon4)) {
			this.updateDateAlarmFlag(3);
		} else if (v.equals(alarmSetIcon5)) {
			this.updateDateAlarmFlag(4);
		} else if (v.equals(alarmSetIcon6)) {
			this.updateDateAlarmFlag(5);
		} else if (v.equals(alarmSetIcon7)) {
			this.updateDateAlarmFlag(6);
		} else if (v.equals(alarmSetIcon8)) {
			this.updateDateAlarmFlag(7);
		} else if (v.equals(alarmSetIcon9)) {
			this.updateDateAlarmFlag(8);
		} else if (v.equals(alarmSetIcon10)) {
			this.updateDateAlarmFlag(9);
		}
	}

	/**
	 * They hold the AlarmManager and PendingIntent from the latest register or remove call; each
	 * call overwrites both.
	 */
	private AlarmManager alarmPlayAlarm;
	private PendingIntent alarmPlayMessageIntent;

	/**
	 * Cancels the daily alarm for slot requestCode. The PendingIntent is rebuilt with the same
	 * receiver, action and request code as in registerWaterAlarm, which is what makes
	 * AlarmManager.cancel match it; extras do not take part in that match.
	 */
	public void removeWaterAlarm(int requestCode) {
		LogUtil.e("removeMusicPlayAlarm :" + requestCode);
		Intent intent = new Intent(this, WaterAlarmReceiver.class);
		intent.setAction(WATER_ALARM_ACTION);
		intent.putExtra("alarmOrder", requestCode);
		// With flags 0, getBroadcast returns the existing matching PendingIntent or creates one,
		// so the call works whether or not an alarm was set.
		this.alarmPlayMessageIntent = PendingIntent.getBroadcast(
				App.getContext(), requestCode, intent, 0);
		this.alarmPlayAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		this.alarmPlayAlarm.cancel(alarmPlayMessageIntent);
		// Cancelling the PendingIntent itself as well means a later getBroadcast creates a new one
		// instead of reusing this one.
		this.alarmPlayMessageIntent.cancel();
	}

	/**
	 * Schedules a daily repeating RTC_WAKEUP broadcast for slot requestCode at the calendar's
	 * time. The slot's previous alarm is removed first, so each slot has one schedule at most.
	 */
	public void registerWaterAlarm(int requestCode, Calendar calendar) {
		LogUtil.e("requestCode:" + requestCode);
		LogUtil.e("calendar:" + calendar.getTimeInMillis());
		// Removal comes first so a changed time replaces the old schedule instead of adding a
		// second alarm with the same request code.
		this.removeWaterAlarm(requestCode);

		Intent intent = new Intent(this, WaterAlarmReceiver.class);
		intent.setAction(WATER_ALARM_ACTION);
		intent.putExtra("alarmOrder", requestCode);
		LogUtil.e("intent.setAction(WATER_ALARM_ACTION); ");
		alarmPlayMessageIntent = PendingIntent.getBroadcast(
				App.getContext(), requestCode, intent, 0);

		alarmPlayAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Example: at 15:00 a 09:00 pick is in the past, so INTERVAL_DAY (one day in milliseconds)
		// is added and the first alarm fires at 09:00 tomorrow, then daily. A 20:00 pick stays
		// today.
		long setTimes = calendar.getTimeInMillis();
		// 이미 설정 시간이 지났으면 다음날로 설정한다.
		if (calendar.getTimeInMillis() < Calendar.getInstance()
				.getTimeInMillis()) {
			setTimes = calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY;
		}
		LogUtil.e("setTimes:" + setTimes);
		LogUtil.d("updateDateTime()");

		Date d = calendar.getTime();
		String strDateTime = DateFormat.getDateTimeInstance().format(d);
		LogUtil.e("strDateTime:" + strDateTime);
		// The interval repeats the alarm every day after the first trigger; the alarm stops only
		// through removeWaterAlarm.
		alarmPlayAlarm.setRepeating(AlarmManager.RTC_WAKEUP, setTimes,
				AlarmManager.INTERVAL_DAY, alarmPlayMessageIntent);
	}

	/**
	 * Posts a reminder notification for slot order, only when the slot is stored and switched on.
	 * It reloads map first, so the check uses the current database state.
	 */
	public void setNotificationWaterAlarm(int order){
		this.alarmDataInit();
		DBAlarmData data = map.get(order);
		// The condition reduces to data non-null and enabled; an empty or disabled slot posts
		// nothing.
		if(data != null && (data == null || data.isAlarmOnOff())){
			LogUtil.d("order:"+order);
			LogUtil.d("setNotificationWaterAlarm order = "+order);
			String title = this.getString(R.string.app_water_alarm_title);
			String text = this.getString(R.string.app_water_alarm_text);
			LogUtil.i("androidSdkVersion = " + android.os.Build.VERSION.SDK_INT);
			// The per-slot request code below gives each slot its own content PendingIntent
			// opening IntroActivity.
			Intent i__ = new Intent(this.getApplicationContext(), IntroActivity.class);
			i__.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent intent__ = PendingIntent.getActivity(this.getApplicationContext(), order, i__, 0);

			RemoteViews view_ = new RemoteViews(this.getApplicationContext().getPackageName(),
					R.layout.rowsubview);
			view_.setImageViewResource(R.id.textAlarm, R.drawable.ilsi_icon_notification_alarm_drawing);
			view_.setTextViewText(R.id.NotificationDietTitle, title);
			view_.setTextViewText(R.id.notification_diet_item, text);
			// "a" prints the locale's AM/PM marker and "HH" the 24-hour hour, so 14:05 prints the
			// PM marker followed by "14:05".
			String strTime = new SimpleDateFormat("a HH:mm").format(new Date());
			view_.setTextViewText(R.id.NotificationDietCalText, strTime);

			NotificationCompat.Builder builder_ = new NotificationCompat.Builder(this.getApplicationContext());
			builder_.setSmallIcon(R.drawable.ilsi_icon_notification_alarm_drawing);
			builder_.setContentTitle(title);
			builder_.setContentText(text);
			builder_.setAutoCancel(false);
			builder_.setPriority(128);

			// contentIntent, contentView, flags and defaults are set on the built object directly,
			// so these values are the ones posted, and the custom RemoteViews layout is used as
			// the notification view.
			Notification n = builder_.build();
			n.contentIntent = intent__;
			n.contentView = view_;
			n.flags = n.flags | Notification.FLAG_AUTO_CANCEL;
			n.defaults = n.defaults | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

			NotificationManager notificationManager__ = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification id is the slot order, so a later reminder for the same slot
			// replaces the earlier one, while different slots stack.
			notificationManager__.notify(order , n);
		}
	}
}
