/*
 * Keeps one shared connection to a SQLite file on external storage that holds the WORKIING table
 * of dated calorie rows, and offers an upsert plus day, month and chart queries over it.
 * getInstance hands out a single manager built on the first call. open() makes the Diet/db
 * folders, opens the file through PassometerOpenHelper and creates the table, and each data method
 * calls open() before touching db. close() nulls db, so the next data call reopens the file. The
 * data methods catch and log their own failures and return 0, null, or an empty or partly filled
 * list instead of throwing.
 */
package com.free.app.diet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.free.app.diet.object.ZoomData;
import com.github.mikephil.charting.data.BarEntry;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class DBPassometerManager {
	
	/**
	 * Full path of the database file, set by open(); it is static, so it belongs to the class
	 * rather than to the instance.
	 */
	private static String dbName;
	/**
	 * The one connection all queries share; null means not opened yet, closed, or external storage
	 * was unavailable at the last open().
	 */
	private SQLiteDatabase db;
	private PassometerOpenHelper opener;
	private Context context;
	private static DBPassometerManager instance;
	public static final int DB_VERSION = 1;
	public static final String DB_FILE_NAME = "passometer.db";
	
	public static final String TABLE_NAME = "WORKIING";

	
	/**
	 * Builds the manager only on the first call; later calls return that same object and ignore
	 * their context argument.
	 */
	public static DBPassometerManager getInstance(Context context) {
		if(instance==null) {
			instance = new DBPassometerManager(context);
		}
		
		return instance;
	}
	
	private DBPassometerManager(Context context) {
		this.context = context;
		
		LogUtil.i("-------------------------------------------------");
		LogUtil.i("DBPassometerManager Create");
		LogUtil.i("-------------------------------------------------");
		LogUtil.i("context = " + context + ", TABLE_NAME = " + TABLE_NAME);
	}
	
	
	public void open() {
		
		LogUtil.i("db = " + db);
		
		// Does nothing when db is already open or external storage is not mounted; in the second
		// case db stays null, the callers' calls on db throw, and their catch blocks turn that
		// into zero, null or empty results.
		String state = Environment.getExternalStorageState();
		if ( db == null && state.equals(Environment.MEDIA_MOUNTED) ) {
			
			File appDir = new File(Environment.getExternalStorageDirectory(), "Diet");
			if (!appDir.exists()) {
				// mkdir makes only one level, so the Diet folder has to exist before the db folder
				// inside it can be made.
				appDir.mkdir();
			}
			
			File dbDir = new File(appDir.getAbsoluteFile() + File.separator + "db");
			if (!dbDir.exists()) {
				dbDir.mkdir();
			}
			
			LogUtil.i("appDir = " + appDir.getAbsolutePath());
			LogUtil.i("dbDir = " +dbDir.getAbsolutePath());
			
			dbName = dbDir.getAbsolutePath()  + File.separator + DB_FILE_NAME;
			LogUtil.i("dbName = " + dbName);
			// The helper's onCreate builds no tables, so the table is made by createWorkingTable
			// right after the connection opens.
			opener = new PassometerOpenHelper(this, context, dbName, null, DB_VERSION);
			
			db = opener.getWritableDatabase();
			createWorkingTable();
		}
	}
	
	
	public void close() {
		
		LogUtil.i("-------------------------------------------------");
		LogUtil.i("DBPassometerManager Close");
		LogUtil.i("-------------------------------------------------");
		
		// Nulling db and opener after closing makes the next open() build a fresh connection
		// instead of returning early.
		try {
			if(db!= null) {
				db.close();
			}
			
			if(opener != null) {
				opener.close();
			}
			
			db = null;
			opener = null;
			
		} catch(Throwable e) {
			LogUtil.e(e);
		}
	
	}
	
	private void createWorkingTable() {
		
		try {
			String tableName = TABLE_NAME;
			LogUtil.i("createTable : tableName = " + tableName);
			if(db == null) {
				this.open();
			}
			
			
			// IF NOT EXISTS lets this run on every open() without failing or touching existing
			// rows. The column order here (id 0, reg_kind 1, reg_name 2, reg_calorie 3, reg_date
			// 4) is what the row mappers read by position.
			String createTable = "CREATE TABLE IF NOT EXISTS '" + tableName + "'" +
							" (id integer primary key autoincrement," +
							" reg_kind INTEGER," +
							" reg_name TEXT NOT NULL," +
							" reg_calorie REAL," +
							" reg_date DATETIME NOT NULL)"+
							";";
			
			LogUtil.i("createTable = " + createTable);
			db.execSQL(createTable);
			

			
		} catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	

	public void dropWorkingTable() {
		try {
			String tableName = TABLE_NAME;
			
			LogUtil.e("만보계 테이블 삭제 시작 ");
			if(db == null) {
				this.open();
			}
			
			db.beginTransaction();
			// The connection stays open after the drop, and open() only recreates the table when
			// db is null, so the table stays missing until close() and open() run again; until
			// then the queries fail and return their defaults.
			String sql = "DROP TABLE IF EXISTS '" + tableName + "';";
			db.execSQL(sql);
			db.setTransactionSuccessful();
			db.endTransaction();
			
		} catch(Throwable e) {
			LogUtil.e(e);
		}
	}

	public void printLogAllRow(String tableName) {
	}
	
	
	public Cursor getRowQueryData(String query) {
		Cursor cs = null;
		
		try {
			// open() returns at once when already connected. The caller gets the raw cursor and
			// must close it; null comes back if the query throws.
			open();
			cs = db.rawQuery(query, null);
		} catch(Exception e) {
		}
		return cs;
	}
	
	/////////////////////////////////////////////////////
	// 칼로리 INSERT
	/////////////////////////////////////////////////////
	public void insertWorkingRowData(DBDiaryRowObject item ) {
		// Works as an upsert per day: it looks for a reg_kind 5 row with the same reg_date,
		// inserts the item when none exists, and otherwise overwrites only that row's reg_calorie.
		// Only reg_kind 5 rows are matched, so an item of another kind gets a new row on every
		// call.
		try {
			
			String selectQuery = "SELECT id FROM '" + TABLE_NAME + "' WHERE reg_date = ? AND reg_kind=5;";
			
			this.open();
			Cursor cs = db.rawQuery(selectQuery, new String[]{ String.valueOf(item.getRegDate()) });

			int row = cs.getCount();
			
			
			LogUtil.i(item.getRegDate() + " 의 row 수 는 " + cs.getCount() + "개");
			
			StringBuilder query = new StringBuilder();
			Object[] args;
			
			
			if(row ==0 ) {
				query.append("INSERT INTO '" + TABLE_NAME + "'");
				query.append(" (reg_kind, reg_name, reg_calorie, reg_date)");
				query.append(" VALUES(");
				// Kind and calorie are spliced into the SQL text as numbers, while name and date
				// are bound through args, in the order of the two ? marks.
				query.append(" " + item.getRegKind() + ",");
				query.append(" ?,");
				query.append(" " + item.getRegCalorie() + ",");
				query.append(" ?);");
				args = new Object[]{ String.valueOf(item.getRegName()), String.valueOf(item.getRegDate()) };
				
			} else {
				
				// When several rows match, only the first one returned is updated.
				cs.moveToFirst();
				int id = cs.getInt(0);
				LogUtil.i("id = " +id);
				
				query.append("UPDATE '" + TABLE_NAME + "' SET");
				query.append(" reg_calorie=" + item.getRegCalorie());
				query.append(" WHERE id=" + id + ";");
				args = new Object[0];
				
				
			}
			
			cs.close();
			
			LogUtil.i(query.toString());
			
			db.beginTransaction();
			  db.execSQL(query.toString(), args);
			  
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch(Throwable e) {
			LogUtil.e(e);
			
		}
	}
	
	/////////////////////////////////////////////////////
	// 오늘의 겟한 칼로리 SELECT
	/////////////////////////////////////////////////////

	public int selectWorkingNumber(String time) {
		
		// Returns the reg_calorie of the first row whose reg_date equals time, of any reg_kind,
		// cut to an int by getInt (a stored 250.8 gives 250). It returns 0 when no row matches or
		// on any error.
		int count = 0;
		
		try {
			if(db == null) {
				this.open();
			}
			
			
			String selectQuery = "SELECT reg_calorie FROM '" + TABLE_NAME + "' WHERE reg_date=?;"  ;
			LogUtil.i("sql = " + selectQuery);
			Cursor cs = db.rawQuery(selectQuery, new String[]{ String.valueOf(time) });
			
			LogUtil.i("cs.getCount() = " + cs.getCount());
			
			cs.moveToFirst();
			
			// An empty cursor has no row after moveToFirst, so the count check has to come before
			// getInt.
			if( cs.getCount() > 0 ) {
				count = cs.getInt(0);
			}
			cs.close();

		} catch(Throwable e) {
			LogUtil.e(e);
			count = 0;
		}
		return count;
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	// 한달치의 소모칼로리 셀렉 - 그래프 뿌릴때 사용
	/////////////////////////////////////////////////////
	public ArrayList<BarEntry> selectMonthlyPassometer(String s) {
		
		// Builds one bar per row whose reg_date starts with s, for example a year-month prefix. If
		// a row fails midway, the bars read so far are still returned.
		ArrayList<BarEntry> temp = new ArrayList<BarEntry>();
		
		try {
			if(db == null) {
				this.open();
			}
			
			
			String selectQuery = "SELECT * FROM '" + TABLE_NAME + "' WHERE reg_date LIKE ?;"  ;
			LogUtil.i("sql = " + selectQuery);
			Cursor cs = db.rawQuery(selectQuery, new String[]{ s + "%" });
			
			LogUtil.i("cs.getCount() = " + cs.getCount());
			
			cs.moveToFirst();
			
			while( !cs.isAfterLast() ) {
				
				// These reads by position feed only the log line; the values used for the bar are
				// read by column name below.
				String regDate = cs.getString(0);
				float regCalorie  =	cs.getFloat(1);
				String regName = cs.getString(2);
				
				LogUtil.d("reg_date = " + regDate  + ", reg_unit = " + regCalorie + ", reg_name = " + regName );
				String date = cs.getString(cs.getColumnIndex("reg_date"));
			    float calorie = cs.getFloat(cs.getColumnIndex("reg_calorie"));
			    
			    // Takes the last two characters of reg_date as the day of month, so reg_date must
			    // end in two digits. A day of 01 becomes index 0 and a day of 31 becomes 30.
			    String day = date.substring(date.length()-2);
			    
			   temp.add(new BarEntry(calorie, Integer.parseInt(day)-1));
					
				cs.moveToNext();
			}
			
			cs.close();
				
			return temp;

		
		} catch(Throwable e) {
			LogUtil.e(e);
		}
		return temp;
		
	}

	
	///////////////////////////////////////////////////////////////////////////
	// zoom댈 데이터 뿌를때 사용
	///////////////////////////////////////////////////////////////////////////
    public ZoomData selectMonthlyPedoZoomData(String s){
    	
		// Computes a zoom target from up to seven of the newest rows whose reg_date starts with s.
		// x is centred 3.5 days before the latest day, and y is halfway between the lowest and
		// highest calorie. It returns null when no row matches or on any error.
		try {
			if(db == null) {
				this.open();
			}
			
			String selectQuery = "SELECT * FROM '" + TABLE_NAME + "' WHERE reg_date LIKE ?" + " ORDER BY reg_date DESC LIMIT 7;"  ;
			LogUtil.i("sql = " + selectQuery);
			Cursor cs = db.rawQuery(selectQuery, new String[]{ s + "%" });
			
			LogUtil.i("cs.getCount() = " + cs.getCount());
			
			cs.moveToFirst();
			
			
			//7번 db 돌리는 동안 쓰일 변수들
			boolean isFirst = true;
			float maxY = 0.0f;	//7개 데이터 중 최대 Y 
			float avgY = 0.0f;	//정중앙 Y값 point
			float x = 0.0f;		//point1의 x좌표 구하기
			float myX = 0.0f;	//현재 열량 date
			float firstX = 0.0f;//내림차순 정렬이므로 가장 최근 날짜
			float minY = 0.0f;
			
			
			while( !cs.isAfterLast() ) {
			
			
					
				Float calorie  =	cs.getFloat(cs.getColumnIndex("reg_calorie"));
				String regDate = cs.getString(cs.getColumnIndex("reg_date"));
			    String day = regDate.substring(regDate.length()-2);
			    
			    if(isFirst) { //첫번째 포인트일 때
			    	firstX = Integer.parseInt(day); // 제일 높은 x값 저장해놓기
			    	myX = Integer.parseInt(day);
			    	// Example: a latest day of 20 gives x = 16.5, while any day below 7, such as
			    	// 5, gives 3.5.
			    	x =myX<7 ? 3.5f : myX-3.5f;//point1의 x좌표
			    	isFirst = false;
			    	minY = calorie;
			    	maxY = calorie;
			    	
			    }else {
			    	// Rows eight or more days older than the first (latest) row are left out of
			    	// min and max. For example, with a latest day of 20, a row from day 12 is
			    	// ignored.
			    	if(firstX- Integer.parseInt(day) < 8) { //첫 날짜와 8일 미만 차이인 것만 계산
			    		if( maxY < calorie) { //size만큼 max값 찾기
				    		maxY = calorie;
				    	}
			    		
			    		if(minY >calorie) {
							minY = calorie;
						}
			    	}
			    	
			    }
								
				cs.moveToNext();
			}
			
			cs.close();

			
			// avgY stays 0 unless the sum is positive; for example, a min of 100 and a max of 300
			// give 200.
			if(maxY + minY > 0) {
				avgY = (maxY + minY) / 2.0f;
			}
			
			
			ZoomData zoomData = null;
			
			// x is at least 3.5 once any row has been read, so x > 0 here means at least one row
			// matched.
			if(x > 0) { //유효한 데이터가 들어 왔을 때
				zoomData = new ZoomData(x,avgY,3.0f);
				LogUtil.d("zoomData:"+zoomData);
			}
			
			return zoomData;

		} catch (Throwable e) {
			LogUtil.e(e);
		}
		
		return null;
}	
	
	///////////////////////////////////////////////////////////////////////////
	// 해당 날짜의 row 조회
	/////////////////////////////////////////////////////
	public ArrayList<DBDiaryRowObject> selectPassometerRow(String s) {
		
		// Returns every row whose reg_date equals s exactly, mapped by column position as laid out
		// in createWorkingTable. An error midway returns the rows read so far.
		ArrayList<DBDiaryRowObject> temp = new ArrayList<DBDiaryRowObject>();
		
		try {
			if(db == null) {
				this.open();
			}
			
			String selectQuery = "SELECT * FROM '" + TABLE_NAME + "' WHERE reg_date = ?;"  ;
			LogUtil.i("sql = " + selectQuery);
			Cursor cs = db.rawQuery(selectQuery, new String[]{ String.valueOf(s) });
			
			LogUtil.i("cs.getCount() = " + cs.getCount());
			
			cs.moveToFirst();
			
			while( !cs.isAfterLast() ) {
				
				DBDiaryRowObject dbDiaryRowObject = new DBDiaryRowObject();
				
				dbDiaryRowObject.setId(cs.getInt(0));
				dbDiaryRowObject.setRegKind(cs.getInt(1));
				dbDiaryRowObject.setRegName(cs.getString(2));
				dbDiaryRowObject.setRegCalorie(cs.getFloat(3));
				dbDiaryRowObject.setRegDate(cs.getString(4));
				
				temp.add(dbDiaryRowObject);
				
				
				
				cs.moveToNext();
			}
			
			cs.close();
				
			return temp;

		} catch (Throwable e) {
			LogUtil.e(e);
		}
		return temp;
	
	}
	
	///////////////////////////////////////////////////////
	//// 그 날짜에 해당하는 운동의 row 수 알아내기 
	///////////////////////////////////////////////////////
	
	public int selectWorkingRowCount(String rowDate) {
		// Counts rows of all kinds with this exact reg_date. COUNT(*) always yields one row, so
		// the cursor is read without a size check; the result is 0 on error.
		int count = 0;
		try {
			if(db == null) {
				this.open();
			}
			
			String selectQuery = "SELECT COUNT(*) FROM '" + TABLE_NAME + "' WHERE reg_date=?;"  ;
			LogUtil.i("sql = " + selectQuery);
			Cursor cs = db.rawQuery(selectQuery, new String[]{ String.valueOf(rowDate) });
			
			LogUtil.i("cs.getCount() = " + cs.getCount());
			
			cs.moveToFirst();
			
			count = cs.getInt(0);
			cs.close();

		} catch(Throwable e) {
			LogUtil.e(e);
			count = 0;
		}
		return count;
	}
	
///////////////////////////////////////////////////////////////
// 달에 해당하는 row 다 가져옴
///////////////////////////////////////////////////////////////

	public ArrayList<DBDiaryRowObject> selectMonthRows(String yearMonth) {
		
		// Matches reg_date by prefix instead of by equality, so a year-month string returns that
		// month's rows. Any % or _ in yearMonth also acts as a LIKE wildcard.
		ArrayList<DBDiaryRowObject> temp = new ArrayList<DBDiaryRowObject>();
		
		try {
			if(db == null) {
				this.open();
			}
			
			String selectQuery = "SELECT * FROM '" + TABLE_NAME + "' WHERE reg_date LIKE ?;"  ;
			LogUtil.i("sql = " + selectQuery);
			Cursor cs = db.rawQuery(selectQuery, new String[]{ yearMonth + "%" });
			
			LogUtil.i("cs.getCount() = " + cs.getCount());
			
			cs.moveToFirst();
			
			while( !cs.isAfterLast() ) {
				
				DBDiaryRowObject dbDiaryRowObject = new DBDiaryRowObject();
				
				dbDiaryRowObject.setId(cs.getInt(0));
				dbDiaryRowObject.setRegKind(cs.getInt(1));
				dbDiaryRowObject.setRegName(cs.getString(2));
				dbDiaryRowObject.setRegCalorie(cs.getFloat(3));
				dbDiaryRowObject.setRegDate(cs.getString(4));
				
				temp.add(dbDiaryRowObject);
				
				
				
				cs.moveToNext();
			}
			
			cs.close();
				
			return temp;

		} catch (Throwable e) {
			LogUtil.e(e);
		}
		return temp;
	}
	

}
