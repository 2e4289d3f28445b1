/*
 * Holds a year, a zero-based month and a day, and formats them as text. The month is stored the
 * way java.util.Calendar numbers months, from 0 to 11, and both formatters add 1. All fields start
 * at 0 and can be changed only through the setters.
 */
package com.free.app.diet.object;

import java.io.Serializable;

public class DateObject implements Serializable {
	private static final long serialVersionUID = 7541899063147390807L;

	private int year;
	private int month;
	private int day;

	public DateObject() {
	}

	@Override
	public String toString() {
		String str = "";
		// The "(+1:real)" note marks the printed month as still zero-based.
		str = "year = "+year+", month = "+month+"(+1:real), day = "+day;
		return str;
	}
	
	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * Produces yyyy-MM-dd. Year 987, stored month 0 and day 5 give "0987-01-05", because every
	 * part is zero-padded and the month is shifted by 1.
	 */
	public String getDateHynhenFormat() {
		String yearHyphenFormat = String.format("%04d-", year);
		String monthHyphenFormat = String.format("%02d-", month + 1);
		String dayFormat = String.format("%02d", day);
		return yearHyphenFormat + monthHyphenFormat + dayFormat;
	}

	/**
	 * Produces yyyyMM with no separator. Stored month 11 becomes "12" in the output.
	 */
	public String getYearMonth() {
		String yearFormat = String.format("%04d", year);
		String monthFormat = String.format("%02d", month + 1);
		return yearFormat + monthFormat;
	}
}
