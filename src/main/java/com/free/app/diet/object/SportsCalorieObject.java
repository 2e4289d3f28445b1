/*
 * Holds one exercise: title, explanation, unit, a TIME_OR_NUM string and a list of INTENSITY
 * levels, each level pairing a title with a calorie value kept as a string. Fields have no
 * defaults, so unset strings and the list are null. toString prints the list through ArrayList's
 * own toString, which calls INTENSITY.toString for each level.
 */
package com.free.app.diet.object;

import java.util.ArrayList;

public class SportsCalorieObject  {
	
	private String EXERCISE_TITLE;
	private ArrayList<INTENSITY> EXERCISE_INTENSITY;
	private String EXERCISE_EXPLAIN;
	private String EXERCISE_UNIT;
	private String TIME_OR_NUM;
	
	/**
	 * Static nested, so instances can be made without an outer SportsCalorieObject. Its fields are
	 * public and also have accessors, so both routes change the same values.
	 */
	public static class INTENSITY {
		public String EI_TITLE;
		public String EI_CAL;
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			
			sb.append("{ EI_TITLE = " + EI_TITLE + "\n");
			sb.append(" ,EI_CAL = " + EI_CAL + "}");
			
			return sb.toString();
		}
		
		public String getEI_TITLE() {
			return EI_TITLE;
		}
		
		public void setEI_TITLE(String str) {
			EI_TITLE = str;
		}
		
		public String getEI_CAL() {
			return EI_CAL;
		}
		
		public void setEI_CAL(String str) {
			EI_CAL = str;
		}
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("{ EXERCISE_TITLE = " + EXERCISE_TITLE + "\n");
		sb.append(" ,EXERCISE_EXPLAIN = " + EXERCISE_EXPLAIN + "\n");
		sb.append(" ,EXERCISE_UNIT = " + EXERCISE_UNIT + "\n");
		sb.append(" ,TIME_OR_NUM = " + TIME_OR_NUM + "\n");
		sb.append(" ,EXERCISE_INTENSITY = " + EXERCISE_INTENSITY + "\n");
		
		return sb.toString();
	}
	
	public String getEXERCISE_TITLE() {
		return EXERCISE_TITLE;
	}
	
	public void setEXERCISE_TITLE(String str) {
		EXERCISE_TITLE = str;
	}
	
	public ArrayList<INTENSITY> getEXERCISE_INTENSITY() {
		return EXERCISE_INTENSITY;
	}
	
	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setEXERCISE_INTENSITY(ArrayList<INTENSITY> array) {
		EXERCISE_INTENSITY = array;
	}
	
	public String getEXERCISE_EXPLAIN() {
		return EXERCISE_EXPLAIN;
	}
	
	public void setEXERCISE_EXPLAIN(String str) {
		EXERCISE_EXPLAIN = str;
	}
	
	public String getEXERCISE_UNIT() {
		return EXERCISE_UNIT;
	}
	
	public void setEXERCISE_UNIT(String str) {
		EXERCISE_UNIT = str;
	}
	
	public String getTIME_OR_NUM() {
		return TIME_OR_NUM;
	}
	
	public void setTIME_OR_NUM(String str) {
		TIME_OR_NUM = str;
	}
}
