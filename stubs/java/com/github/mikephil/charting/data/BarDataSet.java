// Stand-in for the chart library written for this app (only the members the app calls): a series of bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
	public BarDataSet(List<BarEntry> yVals, String label) {
		super(yVals, label);
	}
}
