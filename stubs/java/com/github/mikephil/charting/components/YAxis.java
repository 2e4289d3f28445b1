// Stand-in for the chart library written for this app (only the members the app calls): a value axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
	public enum AxisDependency {
		LEFT
	}

	private float axisMinValue = Float.NaN;
	private float axisMaxValue = Float.NaN;
	private boolean startAtZero = true;
	private ValueFormatter valueFormatter;
	private float[] gridDash;
	private boolean drawLimitLinesBehindData;

	/** No limit lines are ever added, so there is nothing to remove. */
	public void removeAllLimitLines() {
	}

	public float getAxisMinValue() {
		return axisMinValue;
	}

	public void setAxisMinValue(float min) {
		axisMinValue = min;
	}

	public float getAxisMaxValue() {
		return axisMaxValue;
	}

	public void setAxisMaxValue(float max) {
		axisMaxValue = max;
	}

	public boolean isStartAtZeroEnabled() {
		return startAtZero;
	}

	public void setStartAtZero(boolean enabled) {
		startAtZero = enabled;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	/** Line length, space length and phase (dp) of the dashed grid lines, or null for solid lines. */
	public float[] getGridDash() {
		return gridDash;
	}

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
		gridDash = new float[] { lineLength, spaceLength, phase };
	}

	public void setDrawLimitLinesBehindData(boolean enabled) {
		drawLimitLinesBehindData = enabled;
	}
}
