// Stand-in for the chart library written for this app (only the members the app calls): settings shared by the axes.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase {
	private boolean enabled = true;
	private boolean drawAxisLine = true;
	private boolean drawGridLines = true;
	private float textSize = 10f;
	private int textColor = Color.BLACK;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isDrawAxisLineEnabled() {
		return drawAxisLine;
	}

	public void setDrawAxisLine(boolean enabled) {
		drawAxisLine = enabled;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
