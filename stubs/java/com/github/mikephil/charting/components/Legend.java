// Stand-in for the chart library written for this app (only the members the app calls): the legend (a coloured mark plus each data set's label).
package com.github.mikephil.charting.components;

public class Legend {
	public enum LegendForm {
		SQUARE
	}

	private LegendForm form = LegendForm.SQUARE;
	private boolean enabled = true;

	/**
	 * Ignored; a square is always drawn.
	 */
	public void setForm(LegendForm form) {
		this.form = form;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
