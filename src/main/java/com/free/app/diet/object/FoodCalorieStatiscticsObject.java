/*
 * Holds carbohydrate, protein, fat and quantity values as Strings, all null until they are set.
 */
package com.free.app.diet.object;

public class FoodCalorieStatiscticsObject {
	private String CARBOHYDRATE;
	private String PROTEIN;
	private String FAT;
	private String FOOD_QUANTITY;

	@Override
	public String toString() {
		String str = "";
		str += "{ CARBOHYDRATE = "+CARBOHYDRATE+"\n";
		str += " ,PROTEIN = "+PROTEIN+"\n";
		str += " ,FAT = "+FAT+"\n";
		str += " ,FOOD_QUANTITY = "+FOOD_QUANTITY+"}";
		return str;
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

	/**
	 * getETC and setETC read and write FOOD_QUANTITY, and toString prints that field under the
	 * label FOOD_QUANTITY, not ETC.
	 */
	public String getETC() {
		return FOOD_QUANTITY;
	}

	public void setETC(String eTC) {
		FOOD_QUANTITY = eTC;
	}

	
}
