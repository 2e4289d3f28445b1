// Stand-in for the chart library written for this app (only the members the app calls): the x axis with one label per x value.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
	public enum XAxisPosition {
		BOTTOM
	}

	private XAxisPosition position = XAxisPosition.BOTTOM;

	/**
	 * Ignored; labels always go below.
	 */
	public void setPosition(XAxisPosition position) {
		this.position = position;
	}
}
