// Stand-in for the chart library written for this app (only the members the app calls): easing names.
package com.github.mikephil.charting.animation;

public class Easing {
	public enum EasingOption {
		EaseInOutQuart
	}
}
