/*
 * Creates TBL_TRAINING_LIST when the file is first opened at the fixed version 1. On upgrade it
 * drops and recreates the table, losing every row, and DBTrainingClass.dropTable calls onUpgrade
 * directly to clear the table.
 */
package com.free.app.diet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrotec.android.util.LogUtil;

class TrainingDatabaseHelper extends SQLiteOpenHelper {

	TrainingDatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column list must stay in step with DBTrainingClass.DATABASE_CREATE and that class's
		// column constants.
		db.execSQL("create table TBL_TRAINING_LIST (_id integer primary key autoincrement , trainingIdx text, mainCateIdx text, mainCateTitle text, subCateIdx text, subCateTitle text, title text, viewTime text, sportingGoods text, exercisePlain text, exerciseTime text, exerciseIntensity text, exerciseLinkUrl text, usedate date not null default (datetime('NOW','localtime')));");
		LogUtil.d("==========DB onCreate==========");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS TBL_TRAINING_LIST");
		onCreate(db);
		LogUtil.d("==========DB onUpgrade==========");
	}
}
