/*
 * Opens the pedometer database file at the path and version DBPassometerManager passes in. It
 * builds no tables in onCreate or onUpgrade, so the WORKIING table comes only from the manager's
 * createWorkingTable.
 */
package com.free.app.diet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrotec.android.util.LogUtil;

class PassometerOpenHelper extends SQLiteOpenHelper {

	final DBPassometerManager manager;
	
	public PassometerOpenHelper(DBPassometerManager manager, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is only logged; null is always passed to the superclass.
		super(context, name, null, version);
		this.manager = manager;
		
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
