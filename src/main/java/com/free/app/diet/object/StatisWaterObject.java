/*
 * Pairs an eaten amount and a goal amount as floats, both 0 until set.
 */
package com.free.app.diet.object;

public class StatisWaterObject {
	
	private float eatMl;
	private float goalMl;
	
	public float getEatMl() {
		return eatMl;
	}
	
	public void setEatMl(float f) {
		eatMl = f;
	}
	
	public float getGoalMl() {
		return goalMl;
	}
	
	public void setGoalMl(float f) {
		goalMl = f;
	}
}
