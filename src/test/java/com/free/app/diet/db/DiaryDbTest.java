/*
 * Writes meal and sport rows into one month's diary table and reads back a single day's food sum,
 * sport sum and lunch row.
 */
package com.free.app.diet.db;

import static org.junit.Assert.assertEquals;

import com.free.app.diet.AppTest;
import com.free.app.diet.object.DateObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DiaryDbTest extends AppTest {

	private static DBDiaryRowObject row(int kind, String name, float kcal, String date) {
		DBDiaryRowObject r = new DBDiaryRowObject();
		r.setRegKind(kind);
		r.setRegName(name);
		r.setRegCalorie(kcal);
		r.setRegDate(date);
		r.setRegUnit("1");
		r.setRegQuantity(1);
		r.setRegSelfInput("");
		return r;
	}

	@Test
	public void mealRowsOfADayAreReadBackWithTheDaysSum() {
		DateObject day = new DateObject();
		day.setYear(2026);
		day.setMonth(11);
		day.setDay(3);
		String date = DBManager.getQueryDateName(day);
		DBManager db = new DBManager(RuntimeEnvironment.getApplication(), DBManager.getTableName(day));
		db.insertDailyRowData(row(DBDiaryRowKind.TYPE_BREAKFAST, "Rice", 300, date));
		db.insertDailyRowData(row(DBDiaryRowKind.TYPE_LUNCH, "O'Neil's soup", 150.5f, date));
		db.insertDailyRowData(row(DBDiaryRowKind.TYPE_SPORT, "Walk", 90, date));
		db.insertDailyRowData(row(DBDiaryRowKind.TYPE_DINNER, "Noodles", 500, "2026-12-04"));

		// 450.5 is breakfast 300 plus lunch 150.5; the walk counts only in the sport sum, and the
		// dinner, inserted under another date string, stays out.
		assertEquals(450.5f, db.selectDailySumFoodCalorie(date), 0.01f);
		assertEquals(90f, db.selectDailySumSportCalorie(date), 0.01f);
		// The apostrophe in the name comes back unchanged.
		assertEquals("O'Neil's soup", db.selectDailyRow(date, DBDiaryRowKind.TYPE_LUNCH).get(0).getRegName());
		db.close();
	}
}
