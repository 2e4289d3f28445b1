/*
 * Formats chart values to one decimal in the default locale, for example 3.14 as "3.1".
 */
package com.free.app.diet.db;

import com.github.mikephil.charting.utils.ValueFormatter;

class DBManagerFormatter2 implements ValueFormatter {
	final DBManager manager;

	DBManagerFormatter2(DBManager manager) {
		this.manager = manager;
	}

	@Override
	public String getFormattedValue(float value) {
		return String.format("%.1f", value);
	}
}
