/*
 * Chart value formatter that writes a float with one decimal place, so 3.14 becomes "3.1".
 */
package com.free.app.diet.db;

import com.github.mikephil.charting.utils.ValueFormatter;

class DBManagerFormatter1 implements ValueFormatter {
	final DBManager manager;

	DBManagerFormatter1(DBManager manager) {
		this.manager = manager;
	}

	@Override
	public String getFormattedValue(float value) {
		return String.format("%.1f", value);
	}
}
