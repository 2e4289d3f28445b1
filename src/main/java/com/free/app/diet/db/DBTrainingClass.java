/*
 * Stores training list entries in TBL_TRAINING_LIST inside training.db, placed under the Diet
 * folder on external storage or under the cache directory when storage is not mounted. open() must
 * run before any other method, because it builds the path, creates the helper and sets
 * trainingListDb, which the insert, delete, fetch and count methods all use. close() then releases
 * both the connection and the helper. Table creation and clearing are left to
 * TrainingDatabaseHelper, and each instance holds its own connection rather than a shared one.
 */
package com.free.app.diet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.free.app.diet.object.TrainingData;
import com.elrotec.android.util.LogUtil;

import java.io.File;

public class DBTrainingClass {

    public static final String KEY_ROWID = "_id";
    public static final String COLUME_INDEX = "trainingIdx";
    public static final String COLUME_MAIN_CATE_IDX = "mainCateIdx";
    public static final String COLUME_MAIN_CATE_TITLE = "mainCateTitle";
    public static final String COLUME_SUB_CATE_IDX = "subCateIdx";
    public static final String COLUME_SUB_CATE_TITLE = "subCateTitle";
    public static final String COLUME_TITLE = "title";
    public static final String COLUME_VIEW_TIME = "viewTime";
    public static final String COLUME_SGOODS = "sportingGoods";
    public static final String COLUME_PLAIN = "exercisePlain";
    public static final String COLUME_EXTIME = "exerciseTime";
    public static final String COLUME_INTEXSITY = "exerciseIntensity";
    public static final String COLUME_LINKURL = "exerciseLinkUrl";
    public static final String COLUME_USEDATE = "usedate";

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_TABLE = "TBL_TRAINING_LIST";

    /**
     * TrainingDatabaseHelper.onCreate runs the same statement from its own literal, so any schema
     * change has to be made in both places. usedate defaults to the local time of insertion,
     * because insertList never sets it.
     */
    private static final String DATABASE_CREATE =
            "create table " + DATABASE_TABLE +
                    " (" + KEY_ROWID + " integer primary key autoincrement , "
                    + COLUME_INDEX + " text, "
                    + COLUME_MAIN_CATE_IDX + " text, "
                    + COLUME_MAIN_CATE_TITLE + " text, "
                    + COLUME_SUB_CATE_IDX + " text, "
                    + COLUME_SUB_CATE_TITLE + " text, "
                    + COLUME_TITLE + " text, "
                    + COLUME_VIEW_TIME + " text, "
                    + COLUME_SGOODS + " text, "
                    + COLUME_PLAIN + " text, "
                    + COLUME_EXTIME + " text, "
                    + COLUME_INTEXSITY + " text, "
                    + COLUME_LINKURL + " text, "
                    + COLUME_USEDATE + " date not null default (datetime('NOW','localtime')));";

    private final Context trainingContext;

    private TrainingDatabaseHelper trainingDbHelper;

    private SQLiteDatabase trainingListDb;
    /**
     * Set by open() to the full path of the database file.
     */
    private String DATABASE_NAME = "";

    public DBTrainingClass(Context context) {
        this.trainingContext = context;
    }

    public DBTrainingClass open() {
        LogUtil.d("==========DB open==========");

        // mkdir makes only this last level; getAppFileDirectory has already made the parent with
        // mkdirs.
        File dbDir = new File(getAppFileDirectory() + File.separator + "db");
        if (!dbDir.exists()) {
            dbDir.mkdir();
        }
        LogUtil.i("dbDir = " + dbDir.getAbsolutePath());

        DATABASE_NAME = dbDir.getAbsolutePath() + File.separator + "training.db";
        trainingDbHelper = new TrainingDatabaseHelper(trainingContext, DATABASE_NAME);
        // getWritableDatabase creates the file and runs the helper's onCreate the first time it is
        // called.
        trainingListDb = trainingDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Both fields are still null if open() was never called, so open() has to come first.
        trainingListDb.close();
        trainingDbHelper.close();
        LogUtil.d("==========DB close==========");
    }


    private String getAppFileDirectory() {

        File dir;
        // Uses the Diet folder on external storage when it is mounted, and otherwise the app's
        // cache directory, which the system may clear.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory(), "Diet");
        } else {
            dir = trainingContext.getCacheDir();
        }

        LogUtil.d("dir.exists() = " + dir.exists());

        // 디렉토리가 없으면 디렉토리 생성
        if (!dir.exists()) {
            boolean isMkDir = dir.mkdirs();
            LogUtil.d("isMkDir = " + isMkDir);
        }

        return dir.getAbsolutePath();

    }

    //****** 데이터 입력 ******//
    public long insertList(TrainingData value) {
        // _id and usedate are left to the table defaults. Returns the new row id, or -1 when
        // SQLite rejects the insert.
        LogUtil.d("Insert called value__" + value.toString());
        ContentValues initialValue = new ContentValues();
        initialValue.put(COLUME_INDEX, value.getTrainingIdx());
        initialValue.put(COLUME_MAIN_CATE_IDX, value.getMainCateIdx());
        initialValue.put(COLUME_MAIN_CATE_TITLE, value.getMainCateTitle());
        initialValue.put(COLUME_SUB_CATE_IDX, value.getSubCateIdx());
        initialValue.put(COLUME_SUB_CATE_TITLE, value.getSubCateTitle());
        initialValue.put(COLUME_TITLE, value.getTitle());
        initialValue.put(COLUME_VIEW_TIME, value.getViewTime());
        initialValue.put(COLUME_SGOODS, value.getSportingGoods());
        initialValue.put(COLUME_PLAIN, value.getExercisePlain());
        initialValue.put(COLUME_EXTIME, value.getExerciseTime());
        initialValue.put(COLUME_INTEXSITY, value.getExerciseIntensity());
        initialValue.put(COLUME_LINKURL, value.getExerciseLinkUrl());
        return trainingListDb.insert(DATABASE_TABLE, null, initialValue);
    }

    //****** 데이터 삭제 ******//
    public boolean deleteList(String value) {


        LogUtil.d("Delete called value__" + value);
        // Removes every row with this trainingIdx, not just one, and returns true when at least
        // one row was deleted.
        return trainingListDb.delete(DATABASE_TABLE, COLUME_INDEX + "=?", new String[]{String.valueOf(value)}) > 0;
    }


    //****** 데이터 전체 조회 ******//
    public Cursor fetchAllList() {
        // Returns every column of every row ordered by _id ascending; the caller owns the cursor
        // and must close it.
        return trainingListDb.query(
                DATABASE_TABLE,
                new String[]{KEY_ROWID, COLUME_INDEX, COLUME_MAIN_CATE_IDX, COLUME_MAIN_CATE_TITLE, COLUME_SUB_CATE_IDX, COLUME_SUB_CATE_TITLE, COLUME_TITLE, COLUME_VIEW_TIME, COLUME_SGOODS, COLUME_PLAIN, COLUME_EXTIME, COLUME_INTEXSITY, COLUME_LINKURL, COLUME_USEDATE},
                null,
                null,
                null,
                null,
                KEY_ROWID,
                null);
    }


    //****** 데이터 선택 조회.. ******//
    public Cursor fetchTrainingList(long rowID) {
        // distinct is set, but _id is unique, so at most one row comes back. The cursor is moved
        // to that row; an unmatched rowID leaves it empty, which the caller must check before
        // reading.
        Cursor mCursor = trainingListDb.query(
                true,
                DATABASE_TABLE,
                new String[]{KEY_ROWID, COLUME_INDEX, COLUME_MAIN_CATE_IDX, COLUME_MAIN_CATE_TITLE, COLUME_SUB_CATE_IDX, COLUME_SUB_CATE_TITLE, COLUME_TITLE, COLUME_VIEW_TIME, COLUME_SGOODS, COLUME_PLAIN, COLUME_EXTIME, COLUME_INTEXSITY, COLUME_LINKURL, COLUME_USEDATE},
                KEY_ROWID + "=" + rowID,
                null,
                null,
                null,
                null,
                null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }


    public int countTrainingList(String key) {
        try {
            // Counts rows with this trainingIdx and returns 0 on any error.
            String query = "select count(*) from " + DATABASE_TABLE + " where " + COLUME_INDEX + "=?";
            Cursor cs = trainingListDb.rawQuery(query, new String[]{String.valueOf(key)});
            cs.moveToFirst();
            int count = cs.getInt(0);
            cs.close();

            LogUtil.i("count=" + count);

            return count;
        } catch (Exception e) {
            LogUtil.e(e);
        }

        return 0;
    }

    public void dropTable() {
        // Reuses the helper's onUpgrade, which drops and recreates the table, so this empties it;
        // the version numbers passed here are not read.
        trainingDbHelper.onUpgrade(trainingListDb, 1, 1);
    }

}
