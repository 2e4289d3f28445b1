/*
 * Opens the SQLite file at the full path DBAlarmListDBClass passes in. Its create and upgrade
 * callbacks only log, so DBAlarmListDBClass lays down the schema itself. The factory argument is
 * logged, but null is what goes to SQLiteOpenHelper.
 */
package com.free.app.diet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrotec.android.util.LogUtil;

class DBAlarmListOpenHelper extends SQLiteOpenHelper {

	final DBAlarmListDBClass owner;
	
	
	
	public DBAlarmListOpenHelper(DBAlarmListDBClass owner, Context context,
			String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
		this.owner = owner;
		
		LogUtil.i("context = " + context + ", name = " + name + ", factory = " + factory + ", version = " + version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.i("db = " + db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.i("db = " + db + ", oldVersion = " + oldVersion + ", newVersion = " + newVersion);
	}

}
