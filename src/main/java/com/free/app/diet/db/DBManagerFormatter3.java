/*
 * Turns a chart float into text with one decimal digit, for example 3.14 into "3.1".
 */
package com.free.app.diet.db;

import com.github.mikephil.charting.utils.ValueFormatter;

class DBManagerFormatter3 implements ValueFormatter {
	final DBManager manager;

	DBManagerFormatter3(DBManager manager) {
		this.manager = manager;
	}

	@Override
	public String getFormattedValue(float value) {
		return String.format("%.1f", value);
	}
}
