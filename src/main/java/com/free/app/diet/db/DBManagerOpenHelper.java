/*
 * Opens the main diet database and migrates its schema. onUpgrade first hands the database being
 * upgraded to the manager through manager.db, then calls manager methods. The version 2 step adds
 * four columns to each diary table and fills them with empty strings or zeros. It then creates the
 * profile calorie table and seeds it with values from the profile file.
 */
package com.free.app.diet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.free.app.diet.App;
import com.free.app.diet.object.ProfileObject;
import com.elrotec.android.io.FileUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;

class DBManagerOpenHelper extends SQLiteOpenHelper {
	final DBManager manager;

	public DBManagerOpenHelper(DBManager dbManager, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
		manager = dbManager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.i("db = " + db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.e("db = " + db + ", oldVersion = " + oldVersion + ", newVersion = " + newVersion);
		manager.db = db;

		try {
			// Branches on newVersion, not oldVersion. The migration below runs only when the
			// target version is exactly 2.
			switch(newVersion){
				case 2:
					for (String tableName : manager.getDiaryTableNames()) {
						// The try is per table. If one ALTER fails, for example because the column
						// already exists, the remaining statements for that table are skipped, the
						// error is logged, and the loop moves on to the next table.
						try {
							LogUtil.i("필드 추가 시작.");
							String addUnitField = "ALTER TABLE '" + tableName + "' ADD COLUMN reg_unit TEXT;";
							String addQuantityField = "ALTER TABLE '" + tableName + "' ADD COLUMN reg_quantity REAL;";
							String addCmsIdField = "ALTER TABLE '" + tableName + "' ADD COLUMN reg_cms_id INTEGER;";
							String addSelfInputField = "ALTER TABLE '" + tableName + "' ADD COLUMN reg_self_input TEXT;";

							db.execSQL(addUnitField);
							db.execSQL(addQuantityField);
							db.execSQL(addCmsIdField);
							db.execSQL(addSelfInputField);

							LogUtil.i("필드 추가 완료.");
							// Sets the new columns on existing rows to empty text or 0 instead of
							// leaving them NULL.
							StringBuilder startUpdate = new StringBuilder();
							startUpdate.append("UPDATE '"+tableName+"' SET");
							startUpdate.append(" reg_unit='',");
							startUpdate.append(" reg_quantity=0,");
							startUpdate.append(" reg_cms_id=0,");
							startUpdate.append(" reg_self_input='';");

							LogUtil.e("day cal update query = "+startUpdate.toString());
							db.execSQL(startUpdate.toString());
							LogUtil.i("추가된 필드 값 초기화.");
						} catch (Throwable t) {
							LogUtil.e(t.toString());
						}
					}

					// 프로파일 칼로리 테이블을 만들고 현재 프로파일 값을 기본값으로 저장
					manager.createProfileCalorieTable();
					// Seeds the new table with the daily target and exercise calories read from
					// the saved profile, under a fixed date.
					ProfileObject profileObject = ProfileObject.getProfileObjectFileRead();
					manager.insertProfileCalorie(profileObject.getDay_target_cal()
							, profileObject.getDay_exercise_cal()
							,"2000-01-01");
					break;
				default:
					break;
			}

		} catch (Throwable t) {
			// Any failure here is logged and rethrown, so the upgrade is rolled back and the
			// version is not raised, and the migration runs again on the next open.
			LogUtil.e(t);
			throw new RuntimeException(t);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onDowngrade(db, oldVersion, newVersion);
		try {
			StringBuilder dbPath = new StringBuilder(String.valueOf(App.getAppFileDirPath()));
			dbPath.append(File.separator);
			dbPath.append("db");
			FileUtils.deleteDir(dbPath.toString());
		}catch(Throwable t) {
			LogUtil.e(t);
		}
	}
}
