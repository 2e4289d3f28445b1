// Stand-in for the chart library written for this app (only the members the app calls): a line with a circle on each point.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
	private float lineWidth = 1f;
	private float circleSize = 3f;
	private int circleColor = getColor();

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals, label);
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setCircleSize(float circleSize) {
		this.circleSize = circleSize;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public void setCircleColor(int circleColor) {
		this.circleColor = circleColor;
	}
}
