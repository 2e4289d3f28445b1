/*
 * Holds the state of a single day: its year, month and day, flags for whether it is in the month,
 * has calorie data, has a D-day start or end, succeeded, or shows an icon, and food and sport
 * calorie totals. There is no constructor with arguments and no validation, so every int and float
 * starts at 0 and every flag at false until a setter is called.
 */
package com.free.app.diet.object;

public class DayInfo {
	private int day;
	private boolean inMonth;
	/**
	 * Each boolean field starts with "is", but its getter and setter drop that prefix, as in
	 * setCalorieDataExits and setSuccess.
	 */
	private boolean isCalorieDataExits;
	/**
	 * The two calorie totals are kept apart as floats. Nothing in this class combines them.
	 */
	private float foodCalorie;
	private float sportCalorie;
	private boolean isSuccess;
	private int year;
	/**
	 * Nothing here says whether month counts from 0 or 1, so use the convention of the code that
	 * fills it in.
	 */
	private int month;
	private boolean isDdayStart;
	private boolean isDdayEnd;
	private boolean isIcon;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public boolean isInMonth() {
		return inMonth;
	}

	public void setInMonth(boolean inMonth) {
		this.inMonth = inMonth;
	}

	public boolean isCalorieDataExits() {
		return isCalorieDataExits;
	}

	public void setCalorieDataExits(boolean isCalorieDataExits) {
		this.isCalorieDataExits = isCalorieDataExits;
	}

	public float getFoodCalorie() {
		return foodCalorie;
	}

	public void setFoodCalorie(float foodCalorie) {
		this.foodCalorie = foodCalorie;
	}

	public float getSportCalorie() {
		return sportCalorie;
	}

	public void setSportCalorie(float sportCalorie) {
		this.sportCalorie = sportCalorie;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public boolean isDdayStart() {
		return isDdayStart;
	}

	public void setDdayStart(boolean isDdayStart) {
		this.isDdayStart = isDdayStart;
	}

	public boolean isDdayEnd() {
		return isDdayEnd;
	}

	public void setDdayEnd(boolean isDdayEnd) {
		this.isDdayEnd = isDdayEnd;
	}

	public boolean isIcon() {
		return isIcon;
	}

	public void setIcon(boolean isIcon) {
		this.isIcon = isIcon;
	}

}
