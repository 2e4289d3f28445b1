/*
 * Holds float rates for breakfast, lunch, dinner and snack plus an int day count, all 0 until set.
 */
package com.free.app.diet.object;

public class StatisFoodRateObject {
	
	private float breakfastRate;
	private float lunchRate;
	private float dinnerRate;
	private float snackRate;
	private int dateNum;
	
	/**
	 * Prints short labels, e.g. "b = 0.25,l = 0.4,d = 0.3,s = 0.05,dayNum = 7"; the dayNum label
	 * shows the dateNum field.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("b = " + breakfastRate);
		sb.append(",l = " + lunchRate);
		sb.append(",d = " + dinnerRate);
		sb.append(",s = " + snackRate);
		sb.append(",dayNum = " + dateNum);
		
		return sb.toString();
	}
	
	public float getBreakfastRate() {
		return breakfastRate;
	}
	
	public void setBreakfastRate(float f) {
		breakfastRate = f;
	}
	
	public float getLunchRate() {
		return lunchRate;
	}
	
	public void setLunchRate(float f) {
		lunchRate = f;
	}
	
	public float getDinnerRate() {
		return dinnerRate;
	}
	
	public void setDinnerRate(float f) {
		dinnerRate = f;
	}
	
	public float getSnackRate() {
		return snackRate;
	}
	
	public void setSnackRate(float f) {
		snackRate = f;
	}
	
	public int getDateNum() {
		return dateNum;
	}
	
	public void setDateNum(int n) {
		dateNum = n;
	}
}
