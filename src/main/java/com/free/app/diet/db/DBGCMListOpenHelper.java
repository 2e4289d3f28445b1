/*
 * Open helper for the replyId counter file. Its create and upgrade callbacks only log, so
 * DBGCMListDBClass runs the create statement itself after opening.
 */
package com.free.app.diet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrotec.android.util.LogUtil;

class DBGCMListOpenHelper extends SQLiteOpenHelper {
	/**
	 * Holds the owning manager. The shown methods never read it.
	 */
	final DBGCMListDBClass dbClass;

	public DBGCMListOpenHelper(DBGCMListDBClass dbManager, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is logged only. null is passed to the superclass instead.
		super(context, name, null, version);
		dbClass = dbManager;
		LogUtil.i("context = " + context + ", name = " + name + ", factory = " + factory +  ", version = " + version);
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
