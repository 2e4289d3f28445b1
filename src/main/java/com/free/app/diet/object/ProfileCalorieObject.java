/*
 * Holds one day's calorie figures, a target and an exercise value as floats, plus a registration
 * date string. The floats start at 0 and the date at an empty string, so an unfilled object prints
 * zeros and a blank date.
 */
package com.free.app.diet.object;

public class ProfileCalorieObject {
	
	private float dayTargetCal;
	private float dayExercise;
	private String regDate = "";
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("dayTargetCal = " + dayTargetCal);
		sb.append(", dayExercise = " + dayExercise);
		sb.append(", regDate = " + regDate);
		
		return sb.toString();
	}
	
	public float getDayTargetCal() {
		return dayTargetCal;
	}
	
	public void setDayTargetCal(float f) {
		dayTargetCal = f;
	}
	
	public float getDayExercise() {
		return dayExercise;
	}
	
	public void setDayExercise(float f) {
		dayExercise = f;
	}
	
	public String getRegDate() {
		return regDate;
	}
	
	public void setRegDate(String str) {
		regDate = str;
	}
}
