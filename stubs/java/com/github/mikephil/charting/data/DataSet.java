// Stand-in for the chart library written for this app (only the members the app calls): entries drawn in one colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

public class DataSet<E extends Entry> {
	private final List<E> yVals;
	private final String label;
	private int color = Color.DKGRAY;
	private ValueFormatter valueFormatter;

	public DataSet(List<E> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public List<E> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setValueFormatter(ValueFormatter valueFormatter) {
		this.valueFormatter = valueFormatter;
	}
}
