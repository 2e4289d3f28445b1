// Stand-in for the chart library written for this app (only the members the app calls): turns a value into label text.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
	String getFormattedValue(float value);
}
