package com.free.app.diet.object;

import com.free.app.diet.db.DBDiaryRowObject;

/**
 * One row of the day list: a section title with its type, or a diary row under it. The tag
 * carries extra row text, e.g. "drunk|goal" ml for the water title.
 */
public class DailyListObject {
	private String title;
	private int type;
	private DBDiaryRowObject diaryRow;
	private String tag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public DBDiaryRowObject getDiaryRow() {
		return diaryRow;
	}

	public void setDiaryRow(DBDiaryRowObject diaryRow) {
		this.diaryRow = diaryRow;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
