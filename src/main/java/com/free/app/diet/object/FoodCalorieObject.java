/*
 * Holds the fields of one food calorie record, with nutrients, quantities, units and five activity
 * values, and every field is a String. Because of this, callers must parse any numeric field
 * before doing arithmetic, and a field can stay null until its setter is called. toString prints
 * every field on its own line, and an unset field appears as "null". The getters and setters are
 * plain pass-throughs with no conversion or checks.
 */
package com.free.app.diet.object;

public class FoodCalorieObject {
	/**
	 * The field names match the upper-case key style used elsewhere in this package, and each
	 * getter and setter adds the exact field name after get or set.
	 */
	private String TITLE;
	private String FOOD_CAL;
	private String FOOD_QUANTITY;
	private String FOOD_ALL_UNIT;
	private String BASIC_UNIT;
	private String FOOD_UNIT_NUM;
	private String FOOD_HNA_UNIT;
	/**
	 * The three nutrient values are stored as the raw strings that were set, with no unit or
	 * number format enforced.
	 */
	private String CARBOHYDRATE;
	private String PROTEIN;
	private String FAT;
	/**
	 * These five activity fields are separate strings, and nothing in this class relates them to
	 * FOOD_CAL or to one another.
	 */
	private String WORK;
	private String RUN;
	private String JUMP_ROPE;
	private String BICYCLE;
	private String SWIMMING;

	/**
	 * Uses string concatenation, so a null field is printed as "null" and does not throw.
	 */
	@Override
	public String toString() {
		String str = "";
		str += "{ TITLE = "+TITLE+"\n";
		str += " ,FOOD_CAL = "+FOOD_CAL+"\n";
		str += " ,FOOD_QUANTITY = "+FOOD_QUANTITY+"\n";
		str += " ,FOOD_ALL_UNIT = "+FOOD_ALL_UNIT+"\n";
		str += " ,BASIC_UNIT = "+BASIC_UNIT+"\n";
		str += " ,FOOD_UNIT_NUM = "+FOOD_UNIT_NUM+"\n";
		str += " ,FOOD_HNA_UNIT = "+FOOD_HNA_UNIT+"\n";
		str += " ,CARBOHYDRATE = "+CARBOHYDRATE+"\n";
		str += " ,PROTEIN = "+PROTEIN+"\n";
		str += " ,FAT = "+FAT+"\n";
		str += " ,WORK = "+WORK+"\n";
		str += " ,RUN = "+RUN+"\n";
		str += " ,JUMP_ROPE = "+JUMP_ROPE+"\n";
		str += " ,BICYCLE = "+BICYCLE+"\n";
		str += " ,SWIMMING = "+SWIMMING+"}";
		return str;
	}
	public String getTITLE() {
		return TITLE;
	}
	/**
	 * The parameter name differs from the field only in the case of its first letter, so the
	 * assignment needs no "this." to reach the field.
	 */
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getFOOD_CAL() {
		return FOOD_CAL;
	}
	public void setFOOD_CAL(String fOOD_CAL) {
		FOOD_CAL = fOOD_CAL;
	}
	public String getFOOD_QUANTITY() {
		return FOOD_QUANTITY;
	}
	public void setFOOD_QUANTITY(String fOOD_QUANTITY) {
		FOOD_QUANTITY = fOOD_QUANTITY;
	}
	public String getFOOD_ALL_UNIT() {
		return FOOD_ALL_UNIT;
	}
	public void setFOOD_ALL_UNIT(String fOOD_ALL_UNIT) {
		FOOD_ALL_UNIT = fOOD_ALL_UNIT;
	}
	public String getBASIC_UNIT() {
		return BASIC_UNIT;
	}
	public void setBASIC_UNIT(String bASIC_UNIT) {
		BASIC_UNIT = bASIC_UNIT;
	}
	public String getFOOD_UNIT_NUM() {
		return FOOD_UNIT_NUM;
	}
	public void setFOOD_UNIT_NUM(String fOOD_UNIT_NUM) {
		FOOD_UNIT_NUM = fOOD_UNIT_NUM;
	}
	public String getFOOD_HNA_UNIT() {
		return FOOD_HNA_UNIT;
	}
	public void setFOOD_HNA_UNIT(String fOOD_HNA_UNIT) {
		FOOD_HNA_UNIT = fOOD_HNA_UNIT;
	}
	public String getCARBOHYDRATE() {
		return CARBOHYDRATE;
	}
	public void setCARBOHYDRATE(String cARBOHYDRATE) {
		CARBOHYDRATE = cARBOHYDRATE;
	}
	public String getPROTEIN() {
		return PROTEIN;
	}
	public void setPROTEIN(String pROTEIN) {
		PROTEIN = pROTEIN;
	}
	public String getFAT() {
		return FAT;
	}
	public void setFAT(String fAT) {
		FAT = fAT;
	}
	public String getWORK() {
		return WORK;
	}
	public void setWORK(String wORK) {
		WORK = wORK;
	}
	public String getRUN() {
		return RUN;
	}
	public void setRUN(String rUN) {
		RUN = rUN;
	}
	public String getJUMP_ROPE() {
		return JUMP_ROPE;
	}
	public void setJUMP_ROPE(String jUMP_ROPE) {
		JUMP_ROPE = jUMP_ROPE;
	}
	public String getBICYCLE() {
		return BICYCLE;
	}
	public void setBICYCLE(String bICYCLE) {
		BICYCLE = bICYCLE;
	}
	public String getSWIMMING() {
		return SWIMMING;
	}
	public void setSWIMMING(String sWIMMING) {
		SWIMMING = sWIMMING;
	}
}
