// Stand-in for the chart library written for this app (only the members the app calls): one bar value.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
	public BarEntry(float val, int xIndex) {
		super(val, xIndex);
	}
}
