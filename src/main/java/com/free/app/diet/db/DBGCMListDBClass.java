/*
 * Keeps a per-replyId counter table in a SQLite file at Diet/db/gcm.db on external storage. One
 * shared instance opens the database lazily. The count, insert, update and delete calls each call
 * open() first when no handle is held, so callers need not open it themselves. open() builds the
 * path, lets the helper open the file, then runs the create statement. insertReplyIdCount adds a
 * row with count 1, updateReplyIdCount adds one to it, and countForReplyIdMessage reads it back.
 * close() drops both handles, so the next call reopens the file.
 */
package com.free.app.diet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.elrotec.android.util.LogUtil;

import java.io.File;

public class DBGCMListDBClass {
	public static final String KEY_ROWID = "_id";
	public static final String COLUME_REPLYID = "replyId";
	public static final String COLUME_COUNT = "count";
	public static final String COLUME_USEDATE = "usedate";
	public static final String DATABASE_TABLE = "TBL_GCM";

	public static final String DB_FILE_NAME = "gcm.db";
	/**
	 * usedate defaults to local time when a row is inserted, so insertReplyIdCount sets only
	 * replyId and count. The statement has no IF NOT EXISTS, so running it on an existing file
	 * throws, and createGCMTable catches and logs that.
	 */
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE + " (" + KEY_ROWID
			+ " integer primary key autoincrement , " + COLUME_REPLYID
			+ " integer, " + COLUME_COUNT + " integer, " + COLUME_USEDATE
			+ " date" + " not null" + " default" + " (datetime('NOW',"
			+ "'localtime')));";

	public static final int DB_VERSION = 1;

	private Context context;
	private DBGCMListOpenHelper opener;
	private static String dbName;
	private SQLiteDatabase gcmListDb;

	private static DBGCMListDBClass instance;

	/**
	 * Creates the instance on the first call. Later calls return that instance and ignore their
	 * context.
	 */
	public static DBGCMListDBClass getInstance(Context iContext) {
		if(instance==null) {
			instance = new DBGCMListDBClass(iContext);
		}
		return instance;
	}

	private DBGCMListDBClass(Context iContext) {
		this.context = iContext;
		LogUtil.i("-------------------------------------------------");
		LogUtil.i("DBGCMListDBClass Create");
		LogUtil.i("-------------------------------------------------");
		LogUtil.i("context = " + context + ", TABLE_NAME = " + DATABASE_TABLE);
	}

	/***
	 * DB 오픈
	 */
	public void open() {
		LogUtil.i("db = " + gcmListDb);
		// Does nothing unless external storage is mounted. In that case gcmListDb stays null,
		// every later call retries open(), and insert, update and delete then do nothing.
		if (gcmListDb == null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			// mkdir makes only one level, so Diet must exist before its db subfolder is made.
			File appDir = new File(Environment.getExternalStorageDirectory(), "Diet");
			if (!appDir.exists()) {
				appDir.mkdir();
			}
			File dbDir = new File(appDir.getAbsoluteFile()+File.separator+"db");
			if(!dbDir.exists()) {
				dbDir.mkdir();
			}
			LogUtil.i("appDir = " + appDir.getAbsolutePath());
			LogUtil.i("dbDir = " + dbDir.getAbsolutePath());
			dbName = dbDir.getAbsolutePath() + File.separator + DB_FILE_NAME;
			LogUtil.i("dbName = " + dbName);
			// The helper's onCreate only logs, so getWritableDatabase yields an empty file and
			// createGCMTable adds the table.
			opener = new DBGCMListOpenHelper(DBGCMListDBClass.this, context, dbName, null, DB_VERSION);
			gcmListDb = opener.getWritableDatabase();
			createGCMTable();
		}
	}

	/***
	 * DB닫기
	 */
	public void close() {
		LogUtil.i("-------------------------------------------------");
		LogUtil.i("DBGCMManager Close");
		LogUtil.i("-------------------------------------------------");
		try {
			if (gcmListDb != null) {
				gcmListDb.close();
			}
			if (opener != null) {
				opener.close();
			}
			// Clearing both fields makes the next data call reopen through open().
			gcmListDb = null;
			opener = null;
		}catch(Throwable t) {
			LogUtil.e(t);
		}
	}


	/***
	 * 테이블 생성하기
	 */
	private void createGCMTable() {
		try {
			LogUtil.i("createTable : tableName = " + DATABASE_TABLE);
			// open() calls this only after gcmListDb is set, so this branch matters only for
			// some other caller.
			if (gcmListDb == null){
				open();
			}
			LogUtil.i("createTable = " + DATABASE_CREATE);
			gcmListDb.execSQL(DATABASE_CREATE);
		}catch (Throwable t) {
			LogUtil.e(t);
		}
	}

	/**
	 * Reads the count column of the first row that matches replyId. After one insert and two
	 * updates for replyId 7, this returns 3. If no row matches, moveToFirst fails and getInt
	 * throws. A null handle also throws. Both cases are caught and give 0.
	 */
	public int countForReplyIdMessage(int replyId){
		int count = 0;
		try{
			if (gcmListDb == null) {
				open();
			}
			String sql = "select count from "+DATABASE_TABLE+" where replyId="+replyId;
			Cursor cursor = gcmListDb.rawQuery(sql,null);
			cursor.moveToFirst();
			count = cursor.getInt(0);
			cursor.close();
			LogUtil.i("count="+count);
		}catch(Exception e){
			LogUtil.e(e);
			count = 0;
		}
		return  count;
	}

	/**
	 * 삽입
	 *
	 * @param replyId:
	 *            한줄에 대한 replyId
	 * @return 삽입된 행의 id
	 */
	public long insertReplyIdCount(int replyId) {
		if (gcmListDb == null) {
			open();
		}
		if (gcmListDb == null) {
			return -1;
		}

		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUME_REPLYID, replyId);
		initialValues.put(COLUME_COUNT, 1);
		return gcmListDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/***
	 * 업데이트 (count 1 증가)
	 */
	public void updateReplyIdCount(int iReplyId) {
		if (gcmListDb == null) {
			open();
		}
		if (gcmListDb == null) {
			return;
		}

		// Adds one to every row with this replyId. If no row matches, nothing changes and no error
		// is raised.
		String sql = "UPDATE "+DATABASE_TABLE+" SET "+COLUME_COUNT+"="+COLUME_COUNT+"+1 WHERE "+COLUME_REPLYID+"="+iReplyId;
		LogUtil.d("update called sql : "+sql);
		gcmListDb.execSQL(sql);
	}


	/**
	 * 특정 replyId 삭제
	 *
	 * @param value:
	 *            삭제하고자 하는 값
	 * @return 삭제하는경우 TRUE / 삭제 실패하는 경우 FALSE
	 */
	public boolean deleteReplyIdList(int value) {
		if (gcmListDb == null) {
			open();
		}
		if (gcmListDb == null) {
			return false;
		}
		LogUtil.d("Delete called value__"+value);
		// Returns true when at least one row was removed.
		return gcmListDb.delete(DATABASE_TABLE , COLUME_REPLYID + "=" + value, null) > 0;
	}
	/**
	 * Uses opener directly, so open() must have run first.
	 */
	public void dropTable(){
		opener.onUpgrade(gcmListDb, 1,1);
	}


}
