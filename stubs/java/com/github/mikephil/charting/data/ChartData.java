// Stand-in for the chart library written for this app (only the members the app calls): x labels plus the data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class ChartData<D extends DataSet<?>> {
	private final List<String> xVals;
	private final List<D> dataSets;
	private float valueTextSize = 9f;
	private boolean drawValues = true;
	private boolean highlightEnabled = true;

	public ChartData(List<String> xVals, List<D> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<D> getDataSets() {
		return dataSets;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	/**
	 * This is only stored; this stub never highlights values.
	 */
	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}
}
