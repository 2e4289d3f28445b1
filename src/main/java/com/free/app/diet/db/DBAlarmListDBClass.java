/*
 * Stores alarm entries in a SQLite file, alarm.db, through one shared instance handed out by
 * getInstance. open creates the folders, gets a writable database from DBAlarmListOpenHelper and
 * then runs the table creation itself. Most methods call open first when no database is held and
 * give up if it is still missing. Update, flag change and delete address rows by their alarmOrder
 * value, while fetchAlarmList uses _id. close releases both the database and the helper, so the
 * next such method call opens them again.
 */
package com.free.app.diet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.util.HashMap;

/**
 * Lazily created singleton over alarm.db kept in a "Diet/db" folder on external storage.
 */
public class DBAlarmListDBClass {
	private static final String TAG = "[AlarmListDBClass]";

	/**
	 * usedate is filled by SQLite with the local time at insert, because no insert in this class
	 * supplies it. Without IF NOT EXISTS this statement throws whenever the table is already in
	 * the file.
	 */
	private static final String DATABASE_CREATE =
		"create table TBL_ALARM (_id integer primary key autoincrement , " +
		"alarmOrder integer, " +
		"alarmHour integer, " +
		"alarmMin integer, " +
		"alarmOnOff integer, " +
		"usedate date not null default (datetime('NOW','localtime')));";

	public static final String KEY_ROWID        = "_id";
	public static final String COLUME_ORDER		= "alarmOrder";
	public static final String COLUME_HOUR		= "alarmHour";
	public static final String COLUME_MIN		= "alarmMin";
	public static final String COLUME_FLAG		= "alarmOnOff";
	public static final String COLUME_USEDATE	= "usedate";

	public static final String DATABASE_TABLE   = "TBL_ALARM";

	public static final String DB_FILE_NAME 	= "alarm.db";
	public static final int DB_VERSION			= 1;

	private static String dbName; 

	/**
	 * Created on the first getInstance call with that call's Context and reused afterwards, so
	 * Context arguments on later calls are ignored.
	 */
	private static DBAlarmListDBClass instance = null; 

	public static DBAlarmListDBClass getInstance(Context ctx){
		if(instance == null){
			instance = new DBAlarmListDBClass(ctx);
		}
		return instance;
	}

	private DBAlarmListOpenHelper opener;
	private SQLiteDatabase alarmListDb;
	private Context context;

	private DBAlarmListDBClass(Context context) {
		this.context = context;

		LogUtil.i("-------------------------------------------------");
		LogUtil.i("DBAlarmListDBClass Create");
		LogUtil.i("-------------------------------------------------");
		LogUtil.i("context = " + context + ", TABLE_NAME = " + DATABASE_TABLE);
	}

	public void open() {
		LogUtil.i("db = "	+ alarmListDb);

		// When external storage is not mounted nothing is opened and alarmListDb stays null; the
		// queries then return -1, false, 0, null or an empty result.
		if (alarmListDb == null 
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

			File appDir = new File(
					Environment.getExternalStorageDirectory(), "Diet");
			if (!appDir.exists())
				appDir.mkdir();
			File dbDir = new File(appDir.getAbsoluteFile()
					+ File.separator + "db");
			if (!dbDir.exists())
				dbDir.mkdir();

			LogUtil.i("appDir = "+appDir.getAbsolutePath());
			LogUtil.i("dbDir = "+dbDir.getAbsolutePath());
			dbName = dbDir.getAbsolutePath()+File.separator+DB_FILE_NAME;
			LogUtil.i("dbName = "+dbName);
			// The helper's onCreate and onUpgrade only log, so the table comes from
			// createAlarmTable below and not from the helper.
			opener = new DBAlarmListOpenHelper(this,context,dbName,null,DB_VERSION);
			alarmListDb = opener.getWritableDatabase();	
			// Once the table exists in the file, this execSQL throws on each open, and the catch
			// in createAlarmTable logs it while the open database stays in place.
			createAlarmTable();
			
		}
	}

	public void close() {
		LogUtil.i("-------------------------------------------------");
		LogUtil.i("DBAlarmListDBClass Close");
		LogUtil.i("-------------------------------------------------");

		try {		
			if(alarmListDb != null) {
				alarmListDb.close();
			}
			
			if (opener != null) {
				opener.close();
			}
			
			alarmListDb = null;
			opener = null;
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	private void createAlarmTable() {
		try {
			String tableName = DATABASE_TABLE;
			LogUtil.i("createTable : tableName = "	+ tableName);
			if(alarmListDb == null) {
				open();
			}
			String createTable = DATABASE_CREATE;
			LogUtil.i("createTable = "	+ createTable);
			alarmListDb.execSQL(createTable);
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Counts rows whose alarmOrder equals order. Unlike the other queries it does not call open,
	 * so with no database the null access lands in the catch and the result is 0.
	 */
	public int countAlarmList(int order) {
		int count = 0;

		try {
			Cursor cursor = alarmListDb.rawQuery("select count(*) from " + DATABASE_TABLE + " where "+COLUME_ORDER+"=" +order,null);
			cursor.moveToFirst();
			count = cursor.getInt(0);
			cursor.close();

			LogUtil.i("count="+count);
		} catch (Exception e) {
			LogUtil.e(e);
			count = 0;
		}

		return count;
	}

	public int countAlarmOn() {
		int count = 0;

		try {
			if (alarmListDb == null) {
				open();
			}
			// The flag column holds 1 for on and 0 for off, as written by insertAlarmList and the
			// two update methods.
			Cursor cursor = alarmListDb.rawQuery("select count(*) from " + DATABASE_TABLE + " where "+COLUME_FLAG+"=1",null);
			cursor.moveToFirst();
			count = cursor.getInt(0);
			cursor.close();
	
			LogUtil.i("count="+count);
		} catch (Exception e) {
			LogUtil.e(e);
			count = 0;
		}
	
		return count;
	}
	
	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails, and -1 as
	 * well when no database could be opened. Nothing here stops a second row with the same
	 * alarmOrder.
	 */
	public long insertAlarmList(int alarmOrder, int alarmHour, int alarmMin) {
		if (alarmListDb == null) {
			open();
		}
		if (alarmListDb == null) {
			return -1;
		}
		//	collect all row data
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUME_ORDER, alarmOrder);
		initialValues.put(COLUME_HOUR, alarmHour);
		initialValues.put(COLUME_MIN, alarmMin);
		// New alarms always start switched on.
		initialValues.put(COLUME_FLAG, 1);

		// insert row data into TBL_ALARM
		return alarmListDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Rewrites hour, minute and flag of every row with this alarmOrder. true means at least one
	 * row changed, and false also covers the case where no database is open.
	 */
	public boolean updateAlarmList(int alarmOrder, int alarmHour, int alarmMin, boolean alarmOnOff) {
		if (alarmListDb == null) {
			open();
		}
		if (alarmListDb == null) {
			return false;
		}
		LogUtil.d( "update called value__" + alarmOrder + " flag__" + alarmHour + "flag__" + alarmMin + " flag__" + alarmOnOff);
		// SQLite has no boolean column type, so the flag is stored as 1 or 0.
		int onoff;
		if (alarmOnOff) {
			onoff = 1;
		} else {
			onoff = 0;
		}
		ContentValues args = new ContentValues();
		args.put(COLUME_HOUR, alarmHour);
		args.put(COLUME_MIN, alarmMin);
		args.put(COLUME_FLAG, onoff);

		return alarmListDb.update(DATABASE_TABLE, args, COLUME_ORDER+"=" + alarmOrder, null) > 0;
	}
	
	/**
	 * Changes only the flag and leaves the stored time as it was.
	 */
	public boolean updateAlarmFlag(int alarmOrder, boolean isChecked) {
		if (alarmListDb == null) {
			open();
		}
		if (alarmListDb == null) {
			return false;
		}
		LogUtil.d( "update called value__" + alarmOrder + " flag__" + isChecked);
		int onoff;
		if (isChecked) {
			onoff = 1;
		} else {
			onoff = 0;
		}
		ContentValues args = new ContentValues();
		args.put(COLUME_FLAG, onoff);

		return alarmListDb.update(DATABASE_TABLE, args, COLUME_ORDER+"=" + alarmOrder, null) > 0;
	}

	/**
	 * rowValue is matched against alarmOrder, not _id, so every row with that order is removed.
	 */
	public boolean deleteAlarmList(int rowValue) {
		if (alarmListDb == null) {
			open();
		}
		if (alarmListDb == null) {
			return false;
		}
		LogUtil.d( "Delete called value__" + rowValue );

		return alarmListDb.delete(DATABASE_TABLE, COLUME_ORDER+"=" + rowValue, null) > 0;
	}

	/**
	 * Returns all rows sorted by alarmOrder ascending, and the caller owns the cursor and closes
	 * it.
	 */
	public Cursor fetchAllAlarmList() {
		if (alarmListDb == null) {
			open();
		}
		if (alarmListDb == null) {
			return null;
		}
		return alarmListDb.query(DATABASE_TABLE, new String[] { KEY_ROWID,
				COLUME_ORDER, COLUME_HOUR, COLUME_MIN, COLUME_FLAG, COLUME_USEDATE },null, null, null, null,COLUME_ORDER, null);
	}

	/**
	 * Looks up by _id. The returned cursor is already moved to its first row, which is past the
	 * end when no row has that id.
	 */
	public Cursor fetchAlarmList(long id) {
		if (alarmListDb == null) {
			open();
		}
		if (alarmListDb == null) {
			return null;
		}
		Cursor cursor =

			alarmListDb.query(true, DATABASE_TABLE, new String[] {
					KEY_ROWID, COLUME_ORDER, COLUME_HOUR, COLUME_MIN, COLUME_FLAG, COLUME_USEDATE },
					KEY_ROWID + "=" + id, null,
					null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;

	}
	
	
	
	/**
	 * Builds a map keyed by alarmOrder from rows read in ascending order. If two rows share an
	 * order, the later one replaces the earlier. Returns an empty map when no database is open or
	 * the query fails.
	 */
	public HashMap<Integer,DBAlarmData> selectAllAlarmList() {
		if (alarmListDb == null) {
			open();
		}
		HashMap<Integer,DBAlarmData> array = new HashMap<Integer,DBAlarmData>();

		Cursor cs = null;
		try {
			if (alarmListDb != null) {
				String sql = "SELECT " +
						KEY_ROWID + "," +
						COLUME_ORDER + "," +
						COLUME_HOUR + "," +
						COLUME_MIN + "," +
						COLUME_FLAG + "," +
						COLUME_USEDATE +
						" FROM '"+DATABASE_TABLE+"'" +
						" ORDER BY "+COLUME_ORDER+" ASC;";
				LogUtil.i("sql = "+sql);
				cs = alarmListDb.rawQuery(sql, null);

				LogUtil.i("cs.getCount() = "+cs.getCount());
				
				for (cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()) {
					int alarmOrder = cs.getInt(1);
					int alarmHour = cs.getInt(2);
					int alarmMin = cs.getInt(3);
					// Any stored value other than 1 reads as off.
					boolean alarmOnoff = cs.getInt(4) == 1 ? true : false;

					DBAlarmData alarmData = new DBAlarmData(alarmOrder, alarmHour, alarmMin, alarmOnoff);
					array.put(alarmOrder, alarmData);
				}
				cs.close();				
			} else {
				LogUtil.i("selectData index db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return array;
	}



	/**
	 * whereSql must be a complete SQL statement, not just a WHERE clause. Returns null when the
	 * query throws, which includes the case where no database could be opened.
	 */
	public Cursor getRowQueryData(String whereSql){
		Cursor cursor = null;

		if (alarmListDb == null) {
			open();
		}
		try {
			open();
			cursor = alarmListDb.rawQuery(whereSql, null);
		} catch (Exception e){

		}
		return cursor;
	}

	/**
	 * Passes equal old and new versions to the helper's onUpgrade, which only logs. This needs
	 * open to have run first, since opener is null before that and after close.
	 */
	public void dropTable(){
		opener.onUpgrade(alarmListDb, DB_VERSION, DB_VERSION);
	}


}
