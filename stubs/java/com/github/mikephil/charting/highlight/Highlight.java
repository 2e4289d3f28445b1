// Stand-in for the chart library written for this app (only the members the app calls): a selected value, only passed to listeners.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
