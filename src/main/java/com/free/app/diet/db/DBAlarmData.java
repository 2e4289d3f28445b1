/*
 * Holds one alarm row as read back from the alarm table: its order slot, hour, minute and on/off
 * flag, with plain getters and setters and no checks on the ranges of hour or minute.
 */
package com.free.app.diet.db;

public class DBAlarmData {

	private int alarmOrder;
	private int alarmHour;
	private int alarmMin;
	private boolean alarmOnOff;
	
	public DBAlarmData(int alarmOrder, int hour, int min, boolean alarmOnOff) {
		super();
		this.setAlarmOrder(alarmOrder);
		this.alarmHour = hour;
		this.alarmMin = min;
		this.setAlarmOnOff(alarmOnOff);
	}
	
	public int getAlarmHour() {
		return alarmHour;
	}

	public void setAlarmHour(int alarmHour) {
		this.alarmHour = alarmHour;
	}

	public int getAlarmMin() {
		return alarmMin;
	}

	public void setAlarmMin(int alarmMin) {
		this.alarmMin = alarmMin;
	}

	
	@Override
	public String toString() {
		// The text is built by concatenation before String.format receives it, and the fields are
		// numbers and booleans, so no format specifier can appear in it.
		return String.format("alarmOrder : " + alarmOrder + ",alarmHour : " + alarmHour + ",alarmMin : " + alarmMin + ",alarmOnOff : " + alarmOnOff);
	}

	public void setAlarmOrder(int position) {
		this.alarmOrder = position;
	}


	public int getAlarmOrder() {
		return alarmOrder;
	}

	public void setAlarmOnOff(boolean alarmOnOff) {
		this.alarmOnOff = alarmOnOff;
	}

	public boolean isAlarmOnOff() {
		return alarmOnOff;
	}
}
