// Stand-in for the chart library written for this app (only the members the app calls): data of a bar chart; several sets are drawn as groups.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
