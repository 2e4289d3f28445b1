/*
 * Pairs food and sports calorie totals as floats, both 0 until set; it has no toString of its own.
 */
package com.free.app.diet.object;

public class StatisCalorieObject {
	
	private float foodCalorie;
	private float sportsCalorie;
	
	public float getFoodCalorie() {
		return foodCalorie;
	}
	
	public void setFoodCalorie(float f) {
		foodCalorie = f;
	}
	
	public float getSportsCalorie() {
		return sportsCalorie;
	}
	
	public void setSportsCalorie(float f) {
		sportsCalorie = f;
	}
}
