/*
 * Stores a diet diary in one SQLite file under a Diet/db folder on external storage and answers
 * the daily, monthly and chart queries built on it. The constructor opens the file and creates
 * every table it needs. Each month lives in its own table named by getTableName, and its rows are
 * told apart by reg_kind; several kinds pack comma lists into reg_name. Daily methods act on the
 * month table given to the constructor, while monthly and chart methods take a table name.
 * Separate tables keep self-added foods, recent searches, likes, bookmarks and profile targets.
 * Errors are caught and logged, and the method returns a default; after close() the methods that
 * check db do nothing.
 */
package com.free.app.diet.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.Environment;

import com.free.app.diet.R;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.ProfileCalorieObject;
import com.free.app.diet.object.StatisCalorieObject;
import com.free.app.diet.object.StatisFoodRateObject;
import com.free.app.diet.object.WaterGlassObject;
import com.free.app.diet.object.ZoomData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each instance owns one open handle to the shared diary file. It remembers one month table for
 * the daily methods, so a caller that needs another month either passes that table's name
 * explicitly or builds a new instance.
 */
@SuppressLint("NewApi")
public class DBManager {
	
	/**
	 * Passed to OpenHelper as the schema version. onUpgrade has an empty body, so raising this
	 * value changes the stored version but migrates nothing; schema changes happen in open()
	 * through CREATE TABLE IF NOT EXISTS and createMyCalorieTable2.
	 */
	public static final int DB_VERSION = 2;
	public static final String DB_FILE_NAME = "diary.db";
	 
	/**
	 * Stays null when external storage was not mounted at construction, and becomes null again
	 * after close(); most methods test it and log instead of querying.
	 */
	SQLiteDatabase db;
	private OpenHelper opener;
	
	private Context context;
	/**
	 * Month table name (six digits from getTableName) that every daily insert, update, delete and
	 * select targets. It is fixed for the life of the instance.
	 */
	private String tableName;
	/**
	 * Static, so the last computed file path is shared by all instances; it is written on every
	 * successful open().
	 */
	private static String dbName;
	
	/**
	 * Opening happens right here, so the object is ready for use on return. An exception from
	 * getWritableDatabase is not caught inside open(), so it propagates out of this constructor.
	 */
	public DBManager(Context context, String table){
		this.context = context;
		this.tableName = table;
		
		LogUtil.i("context = "+context+", tableName = "+tableName);
		
		open(tableName);
	}
	
	/**
	 * onCreate and onUpgrade do nothing, because every table is created with IF NOT EXISTS in
	 * open(). The helper is only used to obtain a writable handle at the chosen path.
	 */
	class OpenHelper extends SQLiteOpenHelper{
		public OpenHelper(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}
		
		// 업그레이드시 호출 되는 메서드;
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldversion,
				int newversion) {
	
		}
	}
	
	// SQL 문자열 리터럴 안의 작은따옴표를 이스케이프한다.
	private static String escapeText(String text) {
		// Doubling each quote keeps a value such as O'Brien inside its SQL literal as O''Brien. A
		// null stays null, and string concatenation then writes the four letters null between the
		// quotes.
		return text == null ? null : text.replace("'", "''");
	}
	
	/**
	 * Runs its body only when no handle is open and external storage is mounted; otherwise db
	 * stays as it was. The table-creation calls that follow depend on db being set first.
	 */
	private void open(String table){
		
		if(db == null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The folder and its db subfolder are created one level at a time, because mkdir
            // creates only the last path component.
            File dieetFile = new File(Environment.getExternalStorageDirectory(), "Diet");
            if(!dieetFile.exists()) dieetFile.mkdir();
            File dieetDbFile = new File(dieetFile.getAbsoluteFile()+File.separator+"db");
            if(!dieetDbFile.exists()) dieetDbFile.mkdir();
            dbName = dieetDbFile.getAbsolutePath()+File.separator + DB_FILE_NAME;
            // Because the name is an absolute path, the helper opens the file in that folder
            // rather than in the app's private database directory.
            opener = new OpenHelper(context, dbName, null, DB_VERSION);
			// Creates the file if it does not exist. After this call, each create method below
			// runs on every open; they use IF NOT EXISTS, so repeating them leaves existing data
			// untouched.
			db = opener.getWritableDatabase();
            
            // 달력 데이터 테이블을 생성한다.
            createCalendarTable(table);
            // 내가 등록한 식품정보 테이블을 생성한다.
            createMyCalorieTable2();
            // 검색한 칼로리 정보 테이블을 생성한다.
            createSearchCalorie();
            createCommunityLike();
            // 프로파일 정보 테이블을 생성한다.
            createProfileCalorieTable();
            // 커뮤니티 찜 테이블을 생성한다.
            createCommunityBookmark();
		}
	}
	
	/**
	 * Closes the handle before the helper and then nulls both, so a second call is a no-op. A
	 * later open() through a new instance can reopen the file. Any failure is only logged.
	 */
	public void close() {
		LogUtil.i("db is close() : db = "+db);
		try {
			if(db != null) {
				db.close();
			}
			
			if(opener != null) {
				opener.close();	
			}
			
			db = null;
			opener = null;
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Returns 0 when no handle is open. Otherwise it returns the version stored in the file, which
	 * the helper sets to DB_VERSION when it opens the file.
	 */
	public int getVersion(){
		
		int version = 0;
		if(db != null)
			version = db.getVersion();
		
		return version;
	}
	
	public static String getTableName(DateObject dateObject) {
		// The month index is zero-based, hence the +1: index 0 gives the suffix 01 and index 11
		// gives 12. The result is the four-digit year plus two digits, six characters in all,
		// which is exactly the shape getDiaryTableNames filters for.
		String date = String.format("%d%02d", dateObject.getYear(), dateObject.getMonth() + 1);
		return date;
	}
	
	// DB에서 쿼리 조회를 위해 사용
	public static String getQueryDateName(DateObject dateObject) {
		// Produces the zero-padded yyyy-MM-dd text stored in reg_date. The chart methods read the
		// day as the last two characters of this text, so a different format would shift their x
		// positions.
		String date = String.format("%d-%02d-%02d", dateObject.getYear(), dateObject.getMonth() + 1, dateObject.getDay());
		return date;
	}
	
	// DB에서 쿼리 조회를 위해 사용
	public static String getQueryMonthName(DateObject dateObject) {
		// Gives the yyyy-MM prefix of the reg_date values of one month, suitable for a LIKE
		// 'prefix%' match.
		String date = String.format("%d-%02d", dateObject.getYear(), dateObject.getMonth() + 1);
		return date;
	}
	
	/*************************************************************************
	 *                       달력 데이터 관련 메소드
	 */
	/**
	 * 년월별 테이블이 존재하지 않을 경우 생성해 주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param table
	 */
	public void createCalendarTable(String table){
		
		try{
			// Skips null, blank and one-character names. The name is wrapped in single quotes,
			// which SQLite accepts as an identifier in this position, so purely numeric month
			// names such as those from getTableName are valid table names.
			if(table != null && table.trim().length() > 1){
				String query = "CREATE TABLE IF NOT EXISTS '"+table+"'";
				// reg_calorie carries a different quantity per kind: calories for kinds 0 to 4,
				// the value selectDailyWeight reads for kind 100, and a count for kind 200.
				// reg_name carries comma lists for kinds 7 and 201.
				query = query + " (id integer primary key autoincrement, reg_kind INTEGER, reg_name TEXT NOT NULL, "
					+ "reg_calorie REAL, reg_date DATETIME NOT NULL, reg_unit TEXT NOT NULL, "
					+ "reg_quantity REAL, reg_cms_id INTEGER, reg_self_input TEXT NOT NULL);";
				db.execSQL(query);
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * Drops every six-digit numeric table found by getDiaryTableNames, that is, every month of
	 * diary data. Each drop commits in its own transaction, so tables dropped before a failure
	 * stay dropped.
	 */
	public void dropDailyTables(){
		
		try{
			ArrayList<String> dailyTables = getDiaryTableNames();
			
			LogUtil.i("dailyTables.size() = "+dailyTables.size());
			for(int i=0; i<dailyTables.size(); i++){
				db.beginTransaction();
				db.execSQL("DROP TABLE IF EXISTS '"+dailyTables.get(i)+"';");
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * 일실 데이터 row를 삭제해 주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param rowidx
	 */
	public void removeDailyRowData(int rowidx){
		
		// Deletes by primary key from this instance's month table; the id comes from the objects
		// built by selectDailyRow or selectDailyFood. An id that matches nothing changes nothing.
		try{
			if(db != null){
				String removeData = "DELETE FROM '"+tableName+"' WHERE id = "+rowidx+";";
				LogUtil.i("removeData = "+removeData);
				db.execSQL(removeData);
			}else{
				LogUtil.i("removeDailyRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * 일실 데이터를 테이블별로 저장해 주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param table
	 * @param rowData
	 */
	public void insertDailyRowDataInTable(String table, DBDiaryRowObject rowData){
		// Writes into an explicitly named table instead of the instance's table. For kind 100 it
		// inserts only when the table has no positive kind-100 row for that date, so an existing
		// value is kept rather than replaced. Every other kind is always inserted.
		try{
			if(db != null){
				int rowCount = 0;
				// Example: a kind-100 row with value 70.5 already exists for the date, so COUNT(*)
				// returns 1, rowCount is 1, and the insert is skipped. With no such row the count
				// is 0 and the insert runs.
				if(rowData.getRegKind() == 100){
					String reGetCount = "SELECT COUNT(*) FROM '"+table+"'";
					reGetCount = reGetCount + " WHERE reg_date = '"+rowData.getRegDate()+"'";
					reGetCount = reGetCount + " AND reg_kind = "+rowData.getRegKind()+" AND reg_calorie > 0";
					Cursor cs = db.rawQuery(reGetCount, null);
					LogUtil.i("cs.getCount() = "+cs.getCount());
					cs.moveToFirst();
					// COUNT(*) always yields exactly one row, so moveToFirst succeeds even when
					// nothing matches and the value read is 0.
					rowCount = cs.getInt(0);
					cs.close();
				}
				LogUtil.i("count = "+rowCount);
				// rowCount stays 0 for kinds other than 100, so those rows pass this test
				// unconditionally.
				if(rowCount == 0){
					StringBuilder insertQuery = new StringBuilder();
					
					insertQuery.append("INSERT INTO '"+table+"'");
					insertQuery.append(" (reg_kind, reg_name, reg_calorie, reg_date,");
					insertQuery.append(" reg_unit, reg_quantity, reg_cms_id, reg_self_input)");
					insertQuery.append(" VALUES(");
					insertQuery.append(" "+rowData.getRegKind()+",");
					// Text fields pass through escapeText. Numeric fields are written with Java's
					// default number text, so a float such as 150.0 becomes the literal 150.0.
					insertQuery.append(" '"+escapeText(rowData.getRegName())+"',");
					insertQuery.append(" "+rowData.getRegCalorie()+",");
					insertQuery.append(" '"+rowData.getRegDate()+"',");
					insertQuery.append(" '"+escapeText(rowData.getRegUnit())+"',");
					insertQuery.append(" "+rowData.getRegQuantity()+",");
					insertQuery.append(" "+rowData.getRegCmsId()+",");
					insertQuery.append(" '"+escapeText(rowData.getRegSelfInput())+"');");
					
					LogUtil.i("insertData = "+insertQuery.toString());
					
					db.execSQL(insertQuery.toString());
				}
			}else{
				LogUtil.i("insertDailyRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * 일실데이터를 현재 선택된 테이블에 입력해 주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param rowData
	 */
	public void insertDailyRowData(DBDiaryRowObject rowData){
		
		// Plain append to this instance's table with no duplicate check. Calling it twice with the
		// same data stores two rows with different ids.
		try{
			if(db != null){
				StringBuilder insertQuery = new StringBuilder();
				
				insertQuery.append("INSERT INTO '"+tableName+"'");
				insertQuery.append(" (reg_kind, reg_name, reg_calorie, reg_date,");
				insertQuery.append(" reg_unit, reg_quantity, reg_cms_id, reg_self_input)");
				insertQuery.append(" VALUES(");
				insertQuery.append(" "+rowData.getRegKind()+",");
				insertQuery.append(" '"+escapeText(rowData.getRegName())+"',");
				insertQuery.append(" "+rowData.getRegCalorie()+",");
				insertQuery.append(" '"+rowData.getRegDate()+"',");
				insertQuery.append(" '"+escapeText(rowData.getRegUnit())+"',");
				insertQuery.append(" "+rowData.getRegQuantity()+",");
				insertQuery.append(" "+rowData.getRegCmsId()+",");
				insertQuery.append(" '"+escapeText(rowData.getRegSelfInput())+"');");
				
				LogUtil.i("insertData = "+insertQuery.toString());
				
				db.execSQL(insertQuery.toString());
			}else{
				LogUtil.i("insertDailyRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * Overwrites every column of the row whose id matches rowData.getId(). An id that matches no
	 * row makes the statement a silent no-op.
	 */
	public void updateDailyRowData(DBDiaryRowObject rowData){
		
		try{
			if(db != null){
				StringBuilder updateQuery = new StringBuilder();
				
				updateQuery.append("UPDATE '"+tableName+"' SET");
				updateQuery.append(" reg_kind="+rowData.getRegKind()+",");
				updateQuery.append(" reg_name='"+escapeText(rowData.getRegName())+"',");
				updateQuery.append(" reg_calorie="+rowData.getRegCalorie()+",");
				updateQuery.append(" reg_date='"+rowData.getRegDate()+"',");
				updateQuery.append(" reg_unit='"+escapeText(rowData.getRegUnit())+"',");
				updateQuery.append(" reg_quantity="+rowData.getRegQuantity()+",");
				updateQuery.append(" reg_cms_id="+rowData.getRegCmsId()+",");
				updateQuery.append(" reg_self_input='"+escapeText(rowData.getRegSelfInput())+"'");
				updateQuery.append(" WHERE id="+rowData.getId()+";");
				
				LogUtil.i("update  = "+updateQuery.toString());
				
				db.execSQL(updateQuery.toString());
			}else{
				LogUtil.i("insertDailyRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * 일실 물 섭취에 대한 데이터를 최신으로 입력해 주는 메소드.(물 섭취량은 최신것만 등록한다.) 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param rowData
	 */
	public void insertDailyWaterData(DBDiaryRowObject rowData){
		
		// Keeps one water row per date: the previous kind-7 rows for that date are deleted first.
		// The inserted row's kind is forced to 7 whatever rowData says, so the delete and the
		// insert always address the same kind.
		try{
			if(db != null){
				removeDailyWaterData(rowData.getRegDate());
				
				StringBuilder insertQuery = new StringBuilder();
				
				insertQuery.append("INSERT INTO '"+tableName+"'");
				insertQuery.append(" (reg_kind, reg_name, reg_calorie, reg_date,");
				insertQuery.append(" reg_unit, reg_quantity, reg_cms_id, reg_self_input)");
				insertQuery.append(" VALUES(");
				insertQuery.append(" "+7+",");
				insertQuery.append(" '"+escapeText(rowData.getRegName())+"',");
				insertQuery.append(" "+rowData.getRegCalorie()+",");
				insertQuery.append(" '"+rowData.getRegDate()+"',");
				insertQuery.append(" '"+escapeText(rowData.getRegUnit())+"',");
				insertQuery.append(" "+rowData.getRegQuantity()+",");
				insertQuery.append(" "+rowData.getRegCmsId()+",");
				insertQuery.append(" '"+escapeText(rowData.getRegSelfInput())+"');");
				
				LogUtil.i("insertData = "+insertQuery.toString());
				
				db.execSQL(insertQuery.toString());
			}else{
				LogUtil.i("insertDailyDiteNoteRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * Deletes the kind-201 rows of a date. Those rows carry the comma-separated values that the
	 * nutrient statistics methods parse.
	 */
	public void removeDailyStatsData(String date){
		
		try{
			if(db != null){
				StringBuilder delQuery = new StringBuilder();
				
				delQuery.append("DELETE FROM '"+tableName+"'");
				delQuery.append(" WHERE");
				delQuery.append(" reg_date='"+date+"'");
				delQuery.append(" AND reg_kind="+201+";");
				
				LogUtil.i("removeData = "+delQuery.toString());
				db.execSQL(delQuery.toString());
			}else{
				LogUtil.i("removeDailyDiteNoteRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * Deletes the kind-7 rows of a date. insertDailyWaterData calls it so that only the newest
	 * list remains.
	 */
	public void removeDailyWaterData(String date){
		
		try{
			if(db != null){
				StringBuilder delQuery = new StringBuilder();
				
				delQuery.append("DELETE FROM '"+tableName+"'");
				delQuery.append(" WHERE");
				delQuery.append(" reg_date='"+date+"'");
				delQuery.append(" AND reg_kind="+7+";");
				
				LogUtil.i("removeData = "+delQuery.toString());
				db.execSQL(delQuery.toString());
			}else{
				LogUtil.i("removeDailyDiteNoteRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * 일실 다이어트 노트에 대한 데이터를 최신으로 입력해 주는 메소드.(다이어트 노트 데이터는 최신것만 등록한다.) 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param rowData
	 */
	public void insertDailyDiteNoteRowData(DBDiaryRowObject rowData){
		
		// Deletes the date's kind-6 rows and then inserts rowData with its own kind. The
		// one-row-per-date outcome therefore holds only when the caller passes kind 6.
		try{
			if(db != null){
				removeDailyDiteNoteRowData(rowData.getRegDate());
				
				StringBuilder insertQuery = new StringBuilder();
				
				insertQuery.append("INSERT INTO '"+tableName+"'");
				insertQuery.append(" (reg_kind, reg_name, reg_calorie, reg_date,");
				insertQuery.append(" reg_unit, reg_quantity, reg_cms_id, reg_self_input)");
				insertQuery.append(" VALUES(");
				insertQuery.append(" "+rowData.getRegKind()+",");
				insertQuery.append(" '"+escapeText(rowData.getRegName())+"',");
				insertQuery.append(" "+rowData.getRegCalorie()+",");
				insertQuery.append(" '"+rowData.getRegDate()+"',");
				insertQuery.append(" '"+escapeText(rowData.getRegUnit())+"',");
				insertQuery.append(" "+rowData.getRegQuantity()+",");
				insertQuery.append(" "+rowData.getRegCmsId()+",");
				insertQuery.append(" '"+escapeText(rowData.getRegSelfInput())+"');");
				
				LogUtil.i("insertData = "+insertQuery.toString());
				
				db.execSQL(insertQuery.toString());
				
			}else{
				LogUtil.i("insertDailyDiteNoteRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * 일실 다이어트 노트에 대한 데이터를 삭제해 주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param date
	 */
	public void removeDailyDiteNoteRowData(String date){
		
		// Deletes only kind-6 rows for the date; other kinds on that date are untouched.
		try{
			if(db != null){
				StringBuilder delQuery = new StringBuilder();
				
				delQuery.append("DELETE FROM '"+tableName+"'");
				delQuery.append(" WHERE");
				delQuery.append(" reg_date='"+date+"'");
				delQuery.append(" AND reg_kind="+6+";");
				
				LogUtil.i("removeData = "+delQuery.toString());
				db.execSQL(delQuery.toString());
			}else{
				LogUtil.i("removeDailyDiteNoteRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * 일실 몸무게에 대한 데이터를 최신으로 입력해 주는 메소드.(몸무게 저장시 같은날 데이터는 날린다.) 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param rowData
	 */
	public void insertDailyWeightRowData(DBDiaryRowObject rowData){
		
		// Replaces rather than appends: every kind-100 row of the date is deleted before the
		// insert, so a date normally holds at most one value for selectDailyWeight to read. The
		// insert uses rowData's own kind.
		try{
			if(db != null){
				
				String deleteQuery = "DELETE FROM '"+tableName+"' WHERE reg_date = '"+rowData.getRegDate()+"' AND reg_kind = 100;";
				LogUtil.i("delete sql = "+deleteQuery);
				db.execSQL(deleteQuery);
				
				StringBuilder insertQuery = new StringBuilder();
				
				insertQuery.append("INSERT INTO '"+tableName+"'");
				insertQuery.append(" (reg_kind, reg_name, reg_calorie, reg_date,");
				insertQuery.append(" reg_unit, reg_quantity, reg_cms_id, reg_self_input)");
				insertQuery.append(" VALUES(");
				insertQuery.append(" "+rowData.getRegKind()+",");
				insertQuery.append(" '"+escapeText(rowData.getRegName())+"',");
				insertQuery.append(" "+rowData.getRegCalorie()+",");
				insertQuery.append(" '"+rowData.getRegDate()+"',");
				insertQuery.append(" '"+escapeText(rowData.getRegUnit())+"',");
				insertQuery.append(" "+rowData.getRegQuantity()+",");
				insertQuery.append(" "+rowData.getRegCmsId()+",");
				insertQuery.append(" '"+escapeText(rowData.getRegSelfInput())+"');");
				
				LogUtil.i("insertData = "+insertQuery.toString());
				
				db.execSQL(insertQuery.toString());
			}else{
				LogUtil.i("insertDailyWeightRowData db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * kind 값에 따라서 일실 데이터를 가져와주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param date
	 * @param kind
	 * @return
	 */
	public ArrayList<DBDiaryRowObject> selectDailyRow(String date, int kind){
		
		// Returns the rows of one date and kind in insertion order (ascending id). Columns are
		// looked up by name, so the mapping survives column reordering. A null handle or an error
		// yields an empty list, never null.
		ArrayList<DBDiaryRowObject> rowList = new ArrayList<DBDiaryRowObject>();
		
		try{
			if(db != null){
				String selectQuery = "SELECT * FROM '"+tableName+"' WHERE reg_date = '"+date+"' AND reg_kind = "+kind+" ORDER BY id;";
				LogUtil.i("sql = "+selectQuery);
				
				Cursor cs = db.rawQuery(selectQuery, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					DBDiaryRowObject rowObject = new DBDiaryRowObject();
					
					rowObject.setId(cs.getInt(cs.getColumnIndex("id")));
					rowObject.setRegKind(cs.getInt(cs.getColumnIndex("reg_kind")));
					rowObject.setRegName(cs.getString(cs.getColumnIndex("reg_name")));
					rowObject.setRegCalorie(cs.getFloat(cs.getColumnIndex("reg_calorie")));
					rowObject.setRegDate(cs.getString(cs.getColumnIndex("reg_date")));
					rowObject.setRegUnit(cs.getString(cs.getColumnIndex("reg_unit")));
					rowObject.setRegQuantity(cs.getFloat(cs.getColumnIndex("reg_quantity")));
					rowObject.setRegCmsId(cs.getInt(cs.getColumnIndex("reg_cms_id")));
					rowObject.setRegSelfInput(cs.getString(cs.getColumnIndex("reg_self_input")));
					
					rowList.add(rowObject);
				}
				
				cs.close();
				return rowList;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return rowList;
	}

	/**
	 * 일실 음식 데이터를 가져와주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param date
	 * @return
	 */
	public ArrayList<DBDiaryRowObject> selectDailyFood(String date){
		
		ArrayList<DBDiaryRowObject> rowList = new ArrayList<DBDiaryRowObject>();
		
		try{
			if(db != null){
				// GROUP BY id keeps every row as its own entry, so each entry's cal equals that
				// row's reg_calorie.
				String selectQuery = "SELECT *, SUM(reg_calorie) as cal FROM '"+tableName+"' WHERE reg_date = '"+date+"' AND reg_kind < 4 GROUP BY id ORDER BY id;";
				LogUtil.i("sql = "+selectQuery);
				
				Cursor cs = db.rawQuery(selectQuery, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					DBDiaryRowObject rowObject = new DBDiaryRowObject();
					
					rowObject.setId(cs.getInt(cs.getColumnIndex("id")));
					rowObject.setRegKind(cs.getInt(cs.getColumnIndex("reg_kind")));
					rowObject.setRegName(cs.getString(cs.getColumnIndex("reg_name")));
					rowObject.setRegCalorie(cs.getFloat(cs.getColumnIndex("cal")));
					rowObject.setRegDate(cs.getString(cs.getColumnIndex("reg_date")));
					rowObject.setRegUnit(cs.getString(cs.getColumnIndex("reg_unit")));
					rowObject.setRegQuantity(cs.getFloat(cs.getColumnIndex("reg_quantity")));
					rowObject.setRegCmsId(cs.getInt(cs.getColumnIndex("reg_cms_id")));
					rowObject.setRegSelfInput(cs.getString(cs.getColumnIndex("reg_self_input")));
					
					rowList.add(rowObject);
				}
				
				cs.close();
				return rowList;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return rowList;
	}
	
	/**
	 * 일실 몸무게 데이터를 가져와주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param date
	 * @return
	 */
	public float selectDailyWeight(String date){
		
		try{
			if(db != null){
				// The sort key is constant within a single date, so it does not pick between
				// several rows. insertDailyWeightRowData is what keeps that to one row.
				String selectQuery = "SELECT reg_calorie FROM '"+tableName+"' WHERE reg_date = '"+date+"' AND reg_kind = 100 ORDER BY reg_date DESC;";
				LogUtil.i("sql = "+selectQuery);
				
				Cursor cs = db.rawQuery(selectQuery, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				// The -1 sentinel is returned for no row, a null handle, and any error, letting
				// callers tell "not entered" apart from a stored 0.
				float weight = -1;
				if(cs.getCount() > 0){
					cs.moveToFirst();
					weight = cs.getFloat(0);
					cs.close();
					return weight;
				}else{
					cs.close();
					return weight;
				}
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return -1;
	}
	
	/**
	 * 일실 row의 갯수를 가져와주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param date
	 * @return
	 */
	public int selectDailyRowCount(String date){
		
		int rowCount = 0;
		try{
			if(db != null){
				// Counts kinds 0 to 4, the food kinds plus kind 4, and excludes water, notes,
				// weight and the statistics kinds.
				String selectQuery = "SELECT COUNT(*) FROM '"+tableName+"' WHERE reg_date = '"+date+"' AND reg_kind < 5;";
				LogUtil.i("sql = "+selectQuery);
				
				Cursor cs = db.rawQuery(selectQuery, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				cs.moveToFirst();
				
				rowCount = cs.getInt(0);
				cs.close();
			}else{
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return rowCount;
	}
	
	/**
	 * 일실 음식 데이터의 kcal 합을 가져와주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param date
	 * @return
	 */
	public float selectDailySumFoodCalorie(String date){
		
		float sumCalorie = 0.0f;
		try{
			if(db != null){
				// Aggregates always return one row, so moveToFirst succeeds even for a date with
				// no food rows.
				String selectQuery = "SELECT SUM(reg_calorie) FROM '"+tableName+"' WHERE reg_date = '"+date+"' AND reg_kind < 4;";
				LogUtil.i("sql = "+selectQuery);
				
				Cursor cs = db.rawQuery(selectQuery, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				cs.moveToFirst();
				
				sumCalorie = cs.getFloat(0);
				cs.close();
			}else{
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return sumCalorie;
	}
	
	/**
	 * 일실 운동 데이터의 kcal 합을 가져와주는 메소드. 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param date
	 * @return
	 */
	public float selectDailySumSportCalorie(String date){
		
		float sumCalorie = 0.0f;
		try{
			if(db != null){
				// Same shape as the food sum but limited to kind 4, the kind that
				// selectMonthlyCalorie and the report put in the sports column.
				String selectQuery = "SELECT SUM(reg_calorie) FROM '"+tableName+"' WHERE reg_date = '"+date+"' AND reg_kind = 4;";
				LogUtil.i("sql = "+selectQuery);
				
				Cursor cs = db.rawQuery(selectQuery, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				cs.moveToFirst();
				
				sumCalorie = cs.getFloat(0);
				cs.close();
			}else{
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return sumCalorie;
	}
	
	/**
	 * 월별 테이블에서 통계 데이터를 가져와 주는 메소드.(리포트 조회시 사용) 달력 데이터 저장을 위해 사용된다.
	 * 
	 * @param monthTable
	 * @param weight
	 * @return
	 */
	public ArrayList<String> selectMonthlyStatistcs(String monthTable, float weight){
		
		// Builds the monthly report as strings in a fixed order. Each section appends exactly one
		// entry, either a value or the data_empty text, so without an exception the list holds
		// eleven entries at stable positions. An exception partway through returns only the
		// entries already added.
		ArrayList<String> strList = new ArrayList<String>();
		
		try{
			if(db != null){
				String name = "";
				float calorie = 0;
				String date = "";
				String sql = "";
				Cursor cs = null;
				int count = 0;
				
				LogUtil.i(">>> 가장 많이 먹은 음식 및 칼로리");
				// Picks the reg_name that occurs most often among kinds 0 to 3. reg_calorie is a
				// bare column here, so it comes from one of the grouped rows rather than from a
				// total.
				sql = "SELECT reg_name, reg_calorie, COUNT(reg_name) FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind < 4";
				sql = sql + " GROUP BY reg_name ORDER BY COUNT(reg_name) DESC LIMIT 1;";
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0) {
					cs.moveToFirst();
				
					name = cs.getString(0);
					calorie = cs.getFloat(1);
					count = cs.getInt(2);
					
					LogUtil.i("name = "+name+", calorie = "+calorie+", count = "+count);
					
					// Example: name Rice, reg_calorie 250.7 and count 3 give "Rice | 250 kcal | 3"
					// plus the count suffix. The (int) cast truncates the decimals.
					strList.add(name+" | "+(int)calorie+" kcal | "+count+"회");
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 가장 많이 먹은 날");
				// Sums kinds 0 to 3 per date and keeps the date with the largest total, shown as
				// the date text followed by the truncated kcal.
				sql = "SELECT reg_date, SUM(reg_calorie) FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind < 4";
				sql = sql + " GROUP BY reg_date ORDER BY SUM(reg_calorie) DESC LIMIT 1";
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					
					date = cs.getString(0);
					calorie = cs.getFloat(1);
					
					LogUtil.i("date = "+date+", calorie = "+calorie);
					strList.add(date+" ("+(int)calorie+" kcal)");
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				// Same ranking as the previous query, but over kind 4 only.
				sql = "SELECT reg_date, SUM(reg_calorie) FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind=4";
				sql = sql + " GROUP BY reg_date ORDER BY SUM(reg_calorie) DESC LIMIT 1";
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					
					date = cs.getString(0);
					calorie = cs.getFloat(1);
					
					LogUtil.i("date = "+date+", calorie = "+calorie);
					strList.add(date+" ("+(int)calorie+" kcal)");
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 평균 음식 칼로리");
				float sumCalorie = 0;
				int count2 = 0;
				// Averages per distinct logged date rather than per calendar day. Example: totals
				// of 4500 kcal over 3 dates give "1500 kcal". The aggregate always returns a row,
				// so the count2 test is what prevents dividing by zero.
				sql = "SELECT SUM(reg_calorie), COUNT(DISTINCT(reg_date)) FROM '"+monthTable+"' WHERE reg_kind < 4;";
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					
					sumCalorie = cs.getFloat(0);
					count2 = cs.getInt(1);
					
					LogUtil.i("calorie = "+sumCalorie+", count = "+count2);
					
					if(count2 > 0){
						LogUtil.i("음식 평균 calorie = "+(sumCalorie/count2));
						strList.add(""+(int)(sumCalorie/count2)+" kcal");
					}else{
						strList.add(context.getString(R.string.data_empty));
					}
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 평균 운동 칼로리");
				sumCalorie = 0;
				count2 = 0;
				// The same average over kind 4; a month without kind-4 rows gets count2 0 and the
				// data_empty text.
				sql = "SELECT SUM(reg_calorie), COUNT(DISTINCT(reg_date)) FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind=4;";
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					
					sumCalorie = cs.getFloat(0);
					count2 = cs.getInt(1);
					
					LogUtil.i("calorie = "+sumCalorie+", count = "+count2);
					
					if(count2 > 0){
						LogUtil.i("운동 평균 calorie = "+(sumCalorie/count2));
						strList.add(""+(int)(sumCalorie/count2)+" kcal");
					}else{
						strList.add(context.getString(R.string.data_empty));
					}
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 평균 몸무게.");
				printLogAllRow("SELECT * FROM '" + monthTable + "' WHERE reg_kind=100");
				float weight2 = 0.0f;
				int count3 = 0;
				// Averages positive kind-100 values over the dates that have one. Example: 70.0
				// and 69.0 on two dates give "69.5 kg" after %.1f formatting.
				sql = "SELECT SUM(reg_calorie), COUNT(DISTINCT(reg_date)) FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind = 100 AND reg_calorie > 0;";
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					
					weight2 = cs.getFloat(0);
					count3 = cs.getInt(1);
					
					LogUtil.i("sum weight = "+weight2);
					LogUtil.i("count = "+count3);
					// The logged division happens before the count3 check. Float division by zero
					// in Java yields NaN or Infinity instead of throwing, so it cannot abort the
					// report.
					LogUtil.i("(weight / count) = "+(weight2 / count3));
					
					if(count3 > 0){
						strList.add(String.format("%.1f", (weight2 / count3))+" kg");
					}else{
						strList.add(context.getString(R.string.data_empty));
					}
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 이달의 감량 몸무게");
				weight2 = 0;
				float firstWeight = 0;
				
				// Change over the month is the last minus the first positive kind-100 value in
				// date order. Example: 72.0 first and 70.5 last give "-1.5 kg", so a negative
				// result means the value went down.
				sql = "SELECT reg_calorie FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind = 100 AND reg_calorie > 0";
				sql = sql + " ORDER BY reg_date ASC";	//가장 빠른 날
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					
					firstWeight = cs.getFloat(0);
					
					if(cs.moveToLast()){
						weight2 = cs.getFloat(0);
					}else{
						weight2 = firstWeight;
					}
					
					LogUtil.i("firstWeight = "+firstWeight);
					LogUtil.i("endWeight = "+weight2);
					LogUtil.i("(endWeight - firstWeight) = "+(weight2 - firstWeight));
					
					strList.add(String.format("%.1f", (weight2 - firstWeight))+" kg");
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 평균 걸음 수");
				count3 = 0;
				weight2 = 0.0f;
				DBPassometerManager manager = DBPassometerManager.getInstance(context);
				// Turns the six-digit month name into a yyyy-MM prefix to match reg_date in the
				// step table of DBPassometerManager. A name that is not six digits throws here,
				// and the outer catch returns the entries added so far.
				String monthStr2 = String.format("%d-%02d", Integer.parseInt(monthTable.substring(0, 4)), Integer.parseInt(monthTable.substring(4)));
				sql = "SELECT SUM(reg_calorie), COUNT(DISTINCT(reg_date)) FROM 'WORKIING'";
				sql = sql + " WHERE reg_kind = 5 AND reg_calorie > 0";
				sql = sql + " AND reg_date LIKE '"+monthStr2+"%'";
				LogUtil.i("sql = "+sql);
				
				cs = manager.getRowQueryData(sql);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					
					weight2 = cs.getFloat(0);
					count3 = cs.getInt(1);
					
					LogUtil.i("sum step = "+weight2);
					LogUtil.i("count = "+count3);
					LogUtil.i("(step / count) = "+(weight2 / count3));
					
					if(count3 > 0){
						// Average of positive kind-5 values per date, truncated, followed by that
						// average times 0.0334 truncated to kcal. Example: 8000 over 1 date gives
						// 8000 and (int)(267.2) = 267 kcal.
						strList.add(String.format("%d", (int)(weight2 / count3))+" "+context.getString(R.string.ui_step)+" | "+String.format("%d", (int)((weight2 / count3)*0.0334f))+"kcal");
					}else{
						strList.add(context.getString(R.string.data_empty));
					}
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 평균 물 섭취량");
				// Kind-7 rows store each glass as an integer in a comma list in reg_name. Every
				// number is summed, and each row with a non-empty list counts as one day. Example:
				// "250, 500" and "300" give 1050 over 2 days, so "525 ml".
				sql = "SELECT reg_unit, reg_name FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind = "+7;
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					float sum = 0.0f;
					int totalday = 0;
					for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
						LogUtil.d("reg_unit = "+cs.getFloat(0)+", reg_name = "+cs.getString(1));
						
						String dbMls = cs.getString(1);
						LogUtil.d("dbMls = "+dbMls);
						if(dbMls != null && dbMls.length() > 0){
							String[] spt = dbMls.split(",");
							for(int j=0; j<spt.length; j++){
								// A piece that is not an integer throws NumberFormatException. The
								// outer catch then returns the report without this and the later
								// entries.
								sum = sum + (float)(Integer.parseInt(spt[j].trim()));
							}
							totalday++;
						}
					}
					LogUtil.i("sum eat ml = "+sum);
					LogUtil.i("totalday = "+totalday);
					LogUtil.i("(eat / totalday) = "+(sum / totalday));
					
					if(totalday > 0){
						strList.add(String.format("%d", (int)(sum / totalday))+" ml");
					}else{
						strList.add(context.getString(R.string.data_empty));
					}
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 평균 배변 횟수");
				// 배변 횟수는 reg_calorie에 들어가 있다.
				sumCalorie = 0.0f;
				count2 = 0;
				// Kind-200 rows keep their count in reg_calorie. The average per date is
				// truncated, so 5 over 2 dates shows "2" rather than 2.5.
				sql = "SELECT SUM(reg_calorie), COUNT(DISTINCT(reg_date)) FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_calorie > 0 AND reg_kind = 200;";
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					
					sumCalorie = cs.getFloat(0);
					count2 = cs.getInt(1);
					
					LogUtil.i("calorie = "+sumCalorie+", count = "+count2);
					
					if(count2 > 0){
						LogUtil.i("평균 배변 횟수 = "+(sumCalorie/count2));
						strList.add(""+(int)(sumCalorie/count2)+" 회");
					}else{
						strList.add(context.getString(R.string.data_empty));
					}
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				LogUtil.i(">>> 평균 영양소별 섭취량");
				float carbo_d = 0.0f;
				float prot_d = 0.0f;
				float fat_d = 0.0f;
				float etc_d = 0.0f;
				int totaldate = 0;
                // reg_name에 영양정보가 콤마로 구분되어서 저장되어 있어 들고와서 계산한다.
				sql = "SELECT reg_name, reg_date FROM '"+monthTable+"'";
				// Skipping the exact text 0.0,0.0,0.0,0.0 keeps all-zero days out of the divisor.
				// A zero list written in any other form would still be counted.
				sql = sql + " WHERE reg_name<>'0.0,0.0,0.0,0.0' AND reg_kind = 201;";
				LogUtil.i("sql = "+sql);
				
				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					cs.moveToFirst();
					while(cs.isAfterLast() == false){
						LogUtil.d("reg_name = "+cs.getString(cs.getColumnIndex("reg_name")));

                        String regName = cs.getString(cs.getColumnIndex("reg_name"));
                        // 영양소 정보를 얻는다. 저장할 때 콤마로 구분해서 저장하고 있다.
						if(regName != null && regName.length() > 0){
							String[] spt = regName.split(",");
							for(int j=0; j<spt.length; j++){
								// Positions 0 to 3 feed the four running sums; any fifth or later
								// piece is parsed but ignored.
								switch(j){
								case 0:
									carbo_d += Float.parseFloat(spt[j].trim());
									break;
								case 1:
									prot_d += Float.parseFloat(spt[j].trim());
									break;
								case 2:
									fat_d += Float.parseFloat(spt[j].trim());
									break;
								case 3:
									etc_d += Float.parseFloat(spt[j].trim());
									break;
								}
							}
							totaldate++;
						}
						cs.moveToNext();
					}
					
					LogUtil.i("sum carbo = "+carbo_d);
					LogUtil.i("sum prot = "+prot_d);
					LogUtil.i("sum fat = "+fat_d);
					LogUtil.i("sum etc = "+etc_d);
					LogUtil.i("totalday = "+totaldate);
					
					// Only positive sums are divided by the number of days, and the four truncated
					// averages fill the placeholders of the nutritive_rate_info format string in
					// that order.
					if(totaldate > 0){
						if(carbo_d > 0) carbo_d = carbo_d / totaldate;
						if(prot_d > 0) prot_d = prot_d / totaldate;
						if(fat_d > 0) fat_d = fat_d / totaldate;
						if(etc_d > 0) etc_d = etc_d / totaldate;
						
						strList.add(String.format(context.getString(R.string.nutritive_rate_info),
								String.format("%d", (int)carbo_d), String.format("%d", (int)prot_d), String.format("%d", (int)fat_d), String.format("%d", (int)etc_d)));
					}else{
						strList.add(context.getString(R.string.data_empty));
					}
				}else{
					strList.add(context.getString(R.string.data_empty));
				}
				cs.close();
				
				return strList;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return strList;
	}
	
	/**
	 * 월별 테이블에서 마지막 몸무게를 가져와주는 메소드. 
	 * 
	 * @param monthTable
	 * @return
	 */
	public float selectMonthlyLastWeight(String monthTable){
		
		// Returns the latest positive kind-100 value by date, or 0 when there is none. There is no
		// db check; a null handle makes rawQuery throw, and the catch also turns that into 0.
		try{
			float lastWeight = 0.0f;
			
			LogUtil.i(monthTable+" >>> 의 마지막 몸무게.");
			String sql = "SELECT reg_calorie FROM '"+monthTable+"'";
			sql = sql + " WHERE reg_kind = 100 AND reg_calorie > 0";
			sql = sql + " ORDER BY reg_date DESC";
			sql = sql + " LIMIT 1";
			LogUtil.i("sql = "+sql);
			
			Cursor cs = db.rawQuery(sql, null);
			LogUtil.i("cs.getCount() = "+cs.getCount());
			if(cs.getCount() > 0){
				cs.moveToFirst();
				
				lastWeight = cs.getFloat(0);
				LogUtil.i("lastWeight = "+lastWeight);
				return lastWeight;
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
		
		return 0;
	}
	
	/**
	 * 월별 테이블에서 몸무게 감량 통계 데이터를 가져와 주는 메소드.
	 * 
	 * @param monthTable
	 * @return
	 */
	public float selectMonthlyLossWeight(String monthTable){
		
		// Returns the last minus the first positive kind-100 value in date order, the same rule as
		// the report entry but as a float; 0 when there are no rows or on error.
		try{
			String sql = "";
			Cursor cs = null;
			float weight = 0;
			float weight_f = 0;
			
			LogUtil.i(monthTable+" >>> 의 감량 몸무게");
			//최근날에서 먼저입력된 날 사이의 체중 변화 구하기..
			sql = "SELECT reg_calorie FROM '"+monthTable+"'";
			sql = sql + " WHERE reg_kind = 100 AND reg_calorie > 0";
			sql = sql + " ORDER BY reg_date ASC";	//가장 빠른 날
			LogUtil.i("sql = "+sql);
			
			cs = db.rawQuery(sql, null);
			LogUtil.i("cs.getCount() = "+cs.getCount());
			if(cs.getCount() > 0){
				cs.moveToFirst();
				
				weight_f = cs.getFloat(0);
				
				if(cs.moveToLast()){
					weight = cs.getFloat(0);
				}else{
					weight = weight_f;
				}
				
				LogUtil.i("firstWeight = "+weight_f);
				LogUtil.i("endWeight = "+weight);
				LogUtil.i("(endWeight - firstWeight) = "+(weight - weight_f));
				
				return (weight - weight_f);
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
		
		return 0;
	}
	
	/**
	 * 월별 테이블에서 몸무게 데이터를 가져와 주는 메소드.
	 * 
	 * @param monthTable
	 * @return
	 */
	public ArrayList<Entry> selectMonthlyWeight(String monthTable){

		ArrayList<Entry> entryStr = new ArrayList<Entry>();
		
		try{
			if(db != null){
				String sql = "SELECT * FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind = 100 AND reg_calorie>0";
				sql = sql + " ORDER BY reg_date ASC;";
				LogUtil.i("sql = "+sql);
				
				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					
					// Fixed positions follow the CREATE order of the month table (id, reg_kind,
					// reg_name, reg_calorie, reg_date), so index 3 is reg_calorie and index 4 is
					// reg_date.
					float unit = cs.getFloat(3);
					String date = cs.getString(4);
					date = date.substring(date.length()-2);
					
					// The x index is the day of the month minus one, so day 1 plots at 0 and day
					// 31 at 30. Dates without a positive value leave gaps.
					entryStr.add(new Entry(unit, Integer.parseInt(date) - 1));
				}
 
				cs.close();
				return entryStr;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return entryStr;
	}
	
	/**
	 * Derives a chart zoom from the newest seven positive kind-100 rows. The x centre comes from
	 * the newest day, and y is the midpoint of the highest and lowest value within eight days of
	 * it. Rows come newest first because of the DESC order.
	 */
	public ZoomData selectMonthlyWeightZoomData(String tableName) {
		ZoomData zoomData = null;
		
		try {
			if (db != null) {
				String sql = "SELECT * FROM '" + tableName
						+ "' WHERE reg_kind = 100 AND reg_calorie>0";
				sql = sql + " ORDER BY reg_date DESC";
				sql = sql + " LIMIT 7;";
				LogUtil.i("sql = " + sql);

				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = " + cs.getCount());
				
				float unit = 0;
				String date_string = "";
				float data = 0;
				
				float maxValue = 0;
				float minValue = 0;
				float xAxisMinValue = 0;
				float date = 0;

				boolean isFirst = true;
				cs.moveToFirst();
				while (!cs.isAfterLast()) {
					unit = cs.getFloat(3);
					date_string = cs.getString(4);
					date_string = date_string.substring(date_string.length() - 2);
					data = unit;
					if (isFirst) {
						date = Integer.parseInt(date_string);
						maxValue = data;
						minValue = data;
						
						int x_value = Integer.parseInt(date_string);
						// Example: newest day 20 gives 16.5. Any day below 7 gives 3.5, so the
						// value is at least 3.5 once a row exists, and zoomData stays null only
						// when there are no rows.
						xAxisMinValue = x_value < 7 ? 3.5f : x_value - 3.5f;
						isFirst = false;
					} else {
						// Rows are in one month table and sorted backwards, so this is how many
						// days earlier each row lies. Only rows fewer than eight days back widen
						// the range.
						float calendarPos = date - Integer.parseInt(date_string);
						if (calendarPos < 8) {
							if (maxValue < data) {
								maxValue = data;
							}
							if (minValue > data) {
								minValue = data;
							}
						} 
					}
					cs.moveToNext();
				}
				
				cs.close();
				
				float yAxisMinValue = 0;
				if((maxValue + minValue) > 0) {
					// Example: values 71.0 and 69.0 give a y centre of 70.0. With no rows both
					// stay 0, so the centre stays 0.
					yAxisMinValue = (maxValue + minValue) / 2f;
				}
				
				if(xAxisMinValue > 0) {
					zoomData = new ZoomData(xAxisMinValue, yAxisMinValue, 4f);
					LogUtil.d("zoomData:" + zoomData);
				} else {
					zoomData = null;
				}

			} else {
				LogUtil.i("selectData index db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return zoomData;
	}
	
	/**
	 * One bar per date: the sum of kinds 0 to 3 when isFoodChart is true, otherwise the sum of
	 * kind 4. Dates whose sum is not positive get no bar. The x index is the day minus one.
	 */
	public ArrayList<BarEntry> selectMonthlyCalorie(String monthTable, boolean isFoodChart){
		
		ArrayList<BarEntry> entryStr = new ArrayList<BarEntry>();
		
		try{
			if(db != null){
				String sql = "SELECT reg_date, ";
				if(isFoodChart)
					sql = sql + " SUM( CASE WHEN (reg_kind < 4) THEN reg_calorie ELSE 0 END ) AS 'food'";
				else
					sql = sql + " SUM( CASE WHEN (reg_kind = 4) THEN reg_calorie ELSE 0 END ) AS 'sports'";
				sql = sql + " FROM '"+monthTable+"'";
				sql = sql + " GROUP BY reg_date";
				LogUtil.i("sql = "+sql);
				
				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					
					LogUtil.d("reg_date = "+cs.getString(0)+", food/sports = "+cs.getFloat(1));
					
					String date = cs.getString(0);
					float unit = cs.getFloat(1);
					
					date = date.substring(date.length()-2);
					
					if(unit > 0)
						entryStr.add(new BarEntry(unit, Integer.parseInt(date) - 1));
				}
 
				cs.close();
				return entryStr;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return entryStr;
	}
	
	/**
	 * Zoom for the calorie chart, built from the newest seven dates. Each date's value is the mean
	 * of its food and kind-4 sums; dates where that mean is 0 are skipped entirely, including for
	 * choosing the x centre.
	 */
	public ZoomData selectMonthlyCalorieZoomData(String tableName) {
		ZoomData zoomData = null;
		
		try {
			if (db != null) {
				String sql = "SELECT reg_date, ";
				sql = sql + " SUM( CASE WHEN (reg_kind < 4) THEN reg_calorie ELSE 0 END ) AS 'food', ";
				sql = sql + " SUM( CASE WHEN (reg_kind = 4) THEN reg_calorie ELSE 0 END ) AS 'sports'";
				sql = sql + " FROM '"+tableName+"' ";
				sql = sql + " GROUP BY reg_date";
				sql = sql + " ORDER BY reg_date DESC";
				sql = sql + " LIMIT 7";
				LogUtil.i("sql = " + sql);

				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = " + cs.getCount());
				
				float f_unit = 0;
				float s_unit = 0;
				String date_string = "";
				float data = 0;
				
				float maxValue = 0;
				float minValue = 0;
				float xAxisMinValue = 0;
				float date = 0;
				
				boolean isFirst = true;
				cs.moveToFirst();
				while (!cs.isAfterLast()) {
					f_unit = cs.getFloat(cs.getColumnIndex("food"));
					s_unit = cs.getFloat(cs.getColumnIndex("sports"));
					date_string = cs.getString(cs.getColumnIndex("reg_date"));
					date_string = date_string.substring(date_string.length() - 2);
					// Example: food 1800 and kind-4 200 give (1800 + 200) / 2 = 1000.
					data = (f_unit + s_unit) > 0 ? (f_unit + s_unit) / 2f : 0;
					if(data > 0) {
						if (isFirst) {
							date = Integer.parseInt(date_string);
							maxValue = data;
							minValue = data;
							
							int x_value = Integer.parseInt(date_string);
							xAxisMinValue = x_value < 7 ? 3.5f : x_value - 3.5f;
							isFirst = false;
						} else {
							float calendarPos = date - Integer.parseInt(date_string);
							if (calendarPos < 8) {
								if (maxValue < data) {
									maxValue = data;
								}
								if (minValue > data) {
									minValue = data;
								}
							} 
						}
					}
					cs.moveToNext();
				}
				
				cs.close();
				
				float yAxisMinValue = 0;
				if((maxValue + minValue) > 0) {
					yAxisMinValue = (maxValue + minValue) / 2f;
				}
				
				if(xAxisMinValue > 0) {
					// Unlike the other zoom builders, the x centre is multiplied by 3 here.
					// Example: newest day 20 gives 16.5 × 3 = 49.5, with a zoom factor of 3.
					zoomData = new ZoomData(xAxisMinValue * 3f, yAxisMinValue, 3f);
					LogUtil.d("zoomData:" + zoomData);
				} else {
					zoomData = null;
				}

			} else {
				LogUtil.i("selectData index db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return zoomData;
	}
	
	/**
	 * One water bar per date, summing the comma list in reg_name. GROUP BY with bare columns takes
	 * one row per date, which matches how insertDailyWaterData keeps a single kind-7 row per date.
	 * Example: "250,250,500" gives a bar of 1000 at day minus one.
	 */
	public ArrayList<BarEntry> selectMonthlyWater(String monthTable){
		
		ArrayList<BarEntry> entryStr = new ArrayList<BarEntry>();
		
		try{
			if(db != null){
				String sql = "SELECT reg_date, reg_unit, reg_name";
				sql = sql + " FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind = "+7;
				sql = sql + " GROUP BY reg_date";
				LogUtil.i("sql = "+sql);
				
				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					
					LogUtil.d("reg_date = "+cs.getString(0)+", food/sports = "+cs.getFloat(1));
					
					String date = cs.getString(0);
					String ml = cs.getString(2);
					LogUtil.d("dbMls = "+ml);
					float sum = 0;
					if(ml != null && ml.length() > 0){
						
						String[] spt = ml.split(",");
						for(int j=0; j<spt.length; j++){
							WaterGlassObject glassObject = new WaterGlassObject();
							
							glassObject.setMl(spt[j]);
							glassObject.setOnOff(true);
							sum = sum + (float)(Integer.parseInt(spt[j].trim()));
						}
					}
					date = date.substring(date.length()-2);

					entryStr.add(new BarEntry(sum, Integer.parseInt(date) - 1));
				}
 
				cs.close();
				return entryStr;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return entryStr;
	}
	
	/**
	 * Same centring rule as the weight zoom, applied to each date's summed water list. Zero totals
	 * are not skipped, so a date with an empty list can set the minimum to 0.
	 */
	public ZoomData selectMonthlyWaterZoomData(String tableName) {
		ZoomData zoomData = null;
		
		try {
			if (db != null) {
				String query = "SELECT * ";
				query = query + " FROM '" + tableName + "' WHERE reg_kind = " + 7;
				query = query + " GROUP BY reg_date";
				query = query + " ORDER BY reg_date DESC";
				query = query + " LIMIT 7";
				LogUtil.i("sql = " + query);

				Cursor cs = db.rawQuery(query, null);
				LogUtil.i("cs.getCount() = " + cs.getCount());
				
				String date_string = "";
				float data = 0;
				
				float maxValue = 0;
				float minValue = 0;
				float xAxisMinValue = 0;
				float date = 0;
				
				boolean isFirst = true;
				cs.moveToFirst();
				while (!cs.isAfterLast()) {
					String ml = cs.getString(cs.getColumnIndex("reg_name"));
					date_string = cs.getString(cs.getColumnIndex("reg_date"));
					date_string = date_string.substring(date_string.length() - 2);
					data = 0;
					if(ml != null && ml.length() > 0){
						
						String[] spt = ml.split(",");
						for(int j=0; j<spt.length; j++){
							WaterGlassObject glassObject = new WaterGlassObject();
							
							glassObject.setMl(spt[j]);
							glassObject.setOnOff(true);
							data = data + (float)(Integer.parseInt(spt[j].trim()));
						}
					}
					if (isFirst) {
						date = Integer.parseInt(date_string);
						maxValue = data;
						minValue = data;
						
						int x_value = Integer.parseInt(date_string);
						xAxisMinValue = x_value < 7 ? 3.5f : x_value - 3.5f;
						isFirst = false;
					} else {
						float calendarPos = date - Integer.parseInt(date_string);
						if (calendarPos < 8) {
							if (maxValue < data) {
								maxValue = data;
							}
							if (minValue > data) {
								minValue = data;
							}
						} 
					}
					cs.moveToNext();
				}
				
				cs.close();
				
				float yAxisMinValue = 0;
				if((maxValue + minValue) > 0) {
					yAxisMinValue = (maxValue + minValue) / 2f;
				}
				
				if(xAxisMinValue > 0) {
					zoomData = new ZoomData(xAxisMinValue, yAxisMinValue, 3f);
					LogUtil.d("zoomData:" + zoomData);
				} else {
					zoomData = null;
				}

			} else {
				LogUtil.i("selectData index db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return zoomData;
	}
	
	/**
	 * Returns three bar data sets built from positions 0, 1 and 2 of each kind-201 list, in that
	 * order. The fourth position is ignored. A non-positive value adds no bar for that day, and
	 * each set prints its values with no decimals.
	 */
	public ArrayList<BarDataSet> selectMonthlyCalStatistics(String monthTable){
		ArrayList<BarDataSet> barEntry = new ArrayList<BarDataSet>();
		
		ArrayList<BarEntry> entryCarbo = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entryPro = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entryFat = new ArrayList<BarEntry>();
        
        int[] colorPattern = {Color.rgb(123, 186, 178), Color.rgb(211, 209, 141), Color.rgb(214, 168, 123)};
		try{
			if(db != null){
				String sql = "SELECT reg_date, reg_name";
				sql = sql + " FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind = "+201;
                sql = sql + " ORDER BY reg_date ASC";
				LogUtil.i("sql = "+sql);
				
				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					
					LogUtil.d("reg_date = "+cs.getString(0)+", reg_name = "+cs.getString(1));
					String date = cs.getString(0);
					String regName = cs.getString(1);
					date = date.substring(date.length()-2);
					
					LogUtil.d("calData = "+regName);
					if(regName != null && regName.length() > 0){
						String[] spt = regName.split(",");
						for(int j=0; j<spt.length; j++){
							switch(j){
                        	case 0:
                        		// Each piece is parsed twice, once for the test and once for the
                        		// entry; a non-numeric piece throws and the catch returns an empty
                        		// list.
                        		if(Float.parseFloat(spt[j].trim()) > 0){
                                    entryCarbo.add(new BarEntry(Float.parseFloat(spt[j].trim()), Integer.parseInt(date) - 1));
                        		}
                                break;
                        	case 1:
                        		if(Float.parseFloat(spt[j].trim()) > 0){
                                    entryPro.add(new BarEntry(Float.parseFloat(spt[j].trim()), Integer.parseInt(date) - 1));
                        		}
                                break;
                        	case 2:
                        		if(Float.parseFloat(spt[j].trim()) > 0){
                                    entryFat.add(new BarEntry(Float.parseFloat(spt[j].trim()), Integer.parseInt(date) - 1));
                        		}
                                break;
                        	}
						}
					}
				}
				BarDataSet dataSetCarbo = new BarDataSet(entryCarbo, null);
                BarDataSet dataSetPro = new BarDataSet(entryPro, null);
                BarDataSet dataSetFat = new BarDataSet(entryFat, null);
                
                dataSetCarbo.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return String.format("%.0f", value);
                    }
                });
                
                dataSetPro.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return String.format("%.0f", value);
                    }
                });
                
                dataSetFat.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        return String.format("%.0f", value);
                    }
                });
                
                
                dataSetCarbo.setColor(colorPattern[0]);
                dataSetPro.setColor(colorPattern[1]);
                dataSetFat.setColor(colorPattern[2]);
                
                barEntry.add(dataSetCarbo);
                barEntry.add(dataSetPro);
                barEntry.add(dataSetFat);
				cs.close();
				return barEntry;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return barEntry;
	}
	
	/**
	 * Returns exactly four strings, the per-day averages of positions 0 to 3, each formatted with
	 * two decimals. Example: "120.0,40.0,30.0,10.0" and "80.0,20.0,10.0,0.0" give 100.00, 30.00,
	 * 20.00 and 5.00. With no rows every entry is 0.00.
	 */
	public ArrayList<String> selectMonthlyCalStatisticsSum(String monthTable){
		
		ArrayList<String> barEntry = new ArrayList<String>();
        float carbo_d = 0.0f;
        float pro_d = 0.0f;
        float fat_d = 0.0f;
        float etc_d = 0.0f;
        int totaldate = 0;

		try{
			if(db != null){
				String sql = "SELECT reg_date, reg_name";
				sql = sql + " FROM '"+monthTable+"'";
                sql = sql + " WHERE reg_name<>'0.0,0.0,0.0,0.0'";
                sql = sql + " AND reg_kind = "+201;
                sql = sql + " ORDER BY reg_date ASC";
				LogUtil.i("sql = "+sql);
				
				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					
					LogUtil.d("reg_date = "+cs.getString(0)+", reg_name = "+cs.getString(1));
					String date = cs.getString(0);
					String regName = cs.getString(1);
					date = date.substring(date.length()-2);
					
					LogUtil.d("calData = "+regName);
					if(regName != null && regName.length() > 0){
						String[] spt = regName.split(",");
						for(int j=0; j<spt.length; j++){
							switch(j){
                        	case 0:
                                carbo_d += Float.parseFloat(spt[j].trim());
                                break;
                        	case 1:
                                pro_d += Float.parseFloat(spt[j].trim());
                                break;
                        	case 2:
                                fat_d += Float.parseFloat(spt[j].trim());
                                break;
                        	case 3:
                                etc_d += Float.parseFloat(spt[j].trim());
                                break;
                        	}
						}
						totaldate++;
					}
				}
                if(totaldate > 0){
                	if(carbo_d > 0) carbo_d = carbo_d / totaldate;
                	if(pro_d > 0) pro_d = pro_d / totaldate;
                	if(fat_d > 0) fat_d = fat_d / totaldate;
                	if(etc_d > 0) etc_d = etc_d / totaldate;
                }
				barEntry.add(String.format("%.2f", carbo_d));
                barEntry.add(String.format("%.2f", pro_d));
                barEntry.add(String.format("%.2f", fat_d));
                barEntry.add(String.format("%.2f", etc_d));
				
				cs.close();
				return barEntry;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return barEntry;
	}
	
	/**
	 * Zoom for the nutrient chart. Each of the newest seven kind-201 rows is scored as the mean of
	 * positions 0 and 2, zero scores are skipped, and the x centre is multiplied by 4. Example:
	 * "120,40,30,10" scores (120 + 30) / 2 = 75.
	 */
	public ZoomData selectMonthlyCalorieStatsZoomData(String tableName) {
		ZoomData zoomData = null;
		
		try {
			if (db != null) {
				String query = "SELECT reg_date, reg_name";
				query = query + " FROM '" + tableName + "' WHERE reg_kind = " + 201;
				query = query + " ORDER BY reg_date DESC";
				query = query + " LIMIT 7";
				LogUtil.i("sql = " + query);

				Cursor cs = db.rawQuery(query, null);
				LogUtil.i("cs.getCount() = " + cs.getCount());
				
				String date_string = "";
				String regName = "";
				float data = 0;
				
				float maxValue = 0;
				float minValue = 0;
				float xAxisMinValue = 0;
				float date = 0;
				
				boolean isFirst = true;
				cs.moveToFirst();
				while (!cs.isAfterLast()) {
					regName = cs.getString(cs.getColumnIndex("reg_name"));
					date_string = cs.getString(cs.getColumnIndex("reg_date"));
					date_string = date_string.substring(date_string.length() - 2);
					data = 0;
					float carbo = 0;
					float fat = 0;
					
					if(regName != null && regName.length() > 0){
						String[] spt = regName.split(",");
						for(int j=0; j<spt.length; j++){
							switch(j) {
					            case 0 :
					            	carbo += Float.parseFloat(spt[j].trim());
					                break;
					            case 2 :
					            	fat += Float.parseFloat(spt[j].trim());
					                break;
					            default :
					                break;
					        }
						}
					}
					data = (carbo + fat) > 0 ? (carbo + fat) / 2f : 0;
					if(data > 0) {
						if (isFirst) {
							date = Integer.parseInt(date_string);
							maxValue = data;
							minValue = data;
							
							int x_value = Integer.parseInt(date_string);
							xAxisMinValue = x_value < 7 ? 3.5f : x_value - 3.5f;
							isFirst = false;
						} else {
							float calendarPos = date - Integer.parseInt(date_string);
							if (calendarPos < 8) {
								if (maxValue < data) {
									maxValue = data;
								}
								if (minValue > data) {
									minValue = data;
								}
							} 
						}
					}
					cs.moveToNext();
				}
				
				cs.close();
				
				float yAxisMinValue = 0;
				if((maxValue + minValue) > 0) {
					yAxisMinValue = (maxValue + minValue) / 2f;
				}
				
				if(xAxisMinValue > 0) {
					zoomData = new ZoomData(xAxisMinValue * 4f, yAxisMinValue, 4f);
					LogUtil.d("zoomData:" + zoomData);
				} else {
					zoomData = null;
				}

			} else {
				LogUtil.i("selectData index db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return zoomData;
	}
	
	/**
	 * One bar per date with the reg_calorie of one kind-200 row for that date. Values of 0 still
	 * produce a bar.
	 */
	public ArrayList<BarEntry> selectMonthlyDung(String monthTable){
		
		ArrayList<BarEntry> entryStr = new ArrayList<BarEntry>();
		
		try{
			if(db != null){
				String sql = "SELECT reg_date, reg_calorie ";
				sql = sql + " FROM '"+monthTable+"'";
				sql = sql + " WHERE reg_kind = "+200;
				sql = sql + " GROUP BY reg_date";
				LogUtil.i("sql = "+sql);
				
				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					
					LogUtil.d("reg_date = "+cs.getString(0)+", food/sports = "+cs.getFloat(1));
					
					String date = cs.getString(cs.getColumnIndex("reg_date"));
					float unit = cs.getFloat(cs.getColumnIndex("reg_calorie"));
					LogUtil.d("dung = "+unit);
					date = date.substring(date.length()-2);

					entryStr.add(new BarEntry(unit, Integer.parseInt(date) - 1));
				}
 
				cs.close();
				return entryStr;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return entryStr;
	}
	
	/**
	 * Same centring rule over the newest seven kind-200 dates, using reg_calorie directly as the
	 * value.
	 */
	public ZoomData selectMonthlyDungZoomData(String tableName) {
		ZoomData zoomData = null;
		
		try {
			if (db != null) {
				String query = "SELECT * ";
				query = query + " FROM '" + tableName + "' WHERE reg_kind = " + 200;
				query = query + " GROUP BY reg_date";
				query = query + " ORDER BY reg_date DESC";
				query = query + " LIMIT 7";
				LogUtil.i("sql = " + query);

				Cursor cs = db.rawQuery(query, null);
				LogUtil.i("cs.getCount() = " + cs.getCount());
				
				String date_string = "";
				float data = 0;
				
				float maxValue = 0;
				float minValue = 0;
				float xAxisMinValue = 0;
				float date = 0;
				
				boolean isFirst = true;
				cs.moveToFirst();
				while (!cs.isAfterLast()) {
					data = cs.getFloat(cs.getColumnIndex("reg_calorie"));
					date_string = cs.getString(cs.getColumnIndex("reg_date"));
					date_string = date_string.substring(date_string.length() - 2);
					if (isFirst) {
						date = Integer.parseInt(date_string);
						maxValue = data;
						minValue = data;
						
						int x_value = Integer.parseInt(date_string);
						xAxisMinValue = x_value < 7 ? 3.5f : x_value - 3.5f;
						isFirst = false;
					} else {
						float calendarPos = date - Integer.parseInt(date_string);
						if (calendarPos < 8) {
							if (maxValue < data) {
								maxValue = data;
							}
							if (minValue > data) {
								minValue = data;
							}
						} 
					}
					cs.moveToNext();
				}
				
				cs.close();
				
				float yAxisMinValue = 0;
				if((maxValue + minValue) > 0) {
					yAxisMinValue = (maxValue + minValue) / 2f;
				}
				
				if(xAxisMinValue > 0) {
					zoomData = new ZoomData(xAxisMinValue, yAxisMinValue, 3f);
					LogUtil.d("zoomData:" + zoomData);
				} else {
					zoomData = null;
				}

			} else {
				LogUtil.i("selectData index db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return zoomData;
	}
	
	/**
	 * Keys the map by day of month, for example 7 for a date ending in 07. Each value holds the
	 * food and kind-4 sums for that day; a day with only other kinds maps to two zeros.
	 */
	public HashMap<Integer, StatisCalorieObject> selectMonthlyCalorie(String monthTable){
		
		HashMap<Integer, StatisCalorieObject> map = new HashMap<Integer, StatisCalorieObject>();
		
		try{
			if(db != null){
				String sql = "SELECT reg_date";
				sql = sql + ", SUM( CASE WHEN (reg_kind < 4) THEN reg_calorie ELSE 0 END ) AS 'food'";
				sql = sql + ", SUM( CASE WHEN (reg_kind = 4) THEN reg_calorie ELSE 0 END ) AS 'sports'";
				sql = sql + " FROM '"+monthTable+"'";
				sql = sql + " GROUP BY reg_date";
				LogUtil.i("sql = "+sql);
				
				Cursor cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				for(cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()){
					
					LogUtil.d("reg_date = "+cs.getString(0)+", food = "+cs.getFloat(1)+", sports = "+cs.getFloat(2));
					
					String date = cs.getString(cs.getColumnIndex("reg_date"));
					float food = cs.getFloat(cs.getColumnIndex("food"));
					float sports = cs.getFloat(cs.getColumnIndex("sports"));
					date = date.substring(date.length()-2);
					StatisCalorieObject calObject = new StatisCalorieObject();
					calObject.setFoodCalorie(food);
					calObject.setSportsCalorie(sports);
					map.put(Integer.parseInt(date), calObject);
				}

				cs.close();
				return map;
			}else {
				LogUtil.i("selectData index db is null !!");
			}
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
		return map;
	}
	
	public StatisFoodRateObject selectMonthlyFoodRate(String monthTable) {
		StatisFoodRateObject rateObject = new StatisFoodRateObject();
		
		try {
			if (db != null) {
				StringBuilder query = new StringBuilder();
				// Sums each of kinds 0 to 3 over the whole month. These are totals in kcal, not
				// fractions, even though they go into the rate setters.
				query.append("SELECT SUM( CASE WHEN (reg_kind == 0) THEN reg_calorie ELSE 0 END ) AS 'b',");
				query.append(" SUM( CASE WHEN (reg_kind = 1) THEN reg_calorie ELSE 0 END ) AS 'l',");
				query.append(" SUM( CASE WHEN (reg_kind = 2) THEN reg_calorie ELSE 0 END ) AS 'd',");
				query.append(" SUM( CASE WHEN (reg_kind = 3) THEN reg_calorie ELSE 0 END ) AS 's'");
				query.append(" FROM '" + monthTable + "'");
				LogUtil.i("sql = " + query.toString());
				
				Cursor cs = db.rawQuery(query.toString(), null);
				LogUtil.i("cs.getCount() = " + cs.getCount());
				if (cs.getCount() > 0) {
					cs.moveToFirst();
					String rates = cs.getFloat(0) + ", " + cs.getFloat(1) + ", " + cs.getFloat(2) + ", " + cs.getFloat(3);
					
					LogUtil.d(rates);
					rateObject.setBreakfastRate(cs.getFloat(0));
					rateObject.setLunchRate(cs.getFloat(1));
					rateObject.setDinnerRate(cs.getFloat(2));
					rateObject.setSnackRate(cs.getFloat(3));
				}
				
				cs.close();
				
				query.setLength(0);
				// Counts the dates whose kinds 0 to 4 together total more than zero, so a date
				// with only kind-4 calories still counts toward dateNum.
				query.append("SELECT COUNT(t.day_cal) FROM");
				query.append(" (SELECT SUM(reg_calorie) AS 'day_cal' FROM '"+monthTable+"'");
				query.append("  WHERE reg_kind < 5 GROUP BY reg_date) t");
				query.append(" WHERE t.day_cal > 0;");
				LogUtil.i("sql = " + query.toString());
				
				cs = db.rawQuery(query.toString(), null);
				LogUtil.i("cs.getCount() = " + cs.getCount());
				if (cs.getCount() > 0) {
					cs.moveToFirst();
					
					rateObject.setDateNum(cs.getInt(0));
					
					LogUtil.i("rateObject = " + rateObject.toString());
				}
				
				cs.close();
			} else {
				LogUtil.i("selectData index db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
		return rateObject;
	}
	
	/*************************************************************************
	 *                         프로필 데이터 관련 메소드
	 */
	/**
	 * 프로필 데이터 저장용 테이블이 없을 때 만들어 주는 메소드. 프로필 데이터 저장을 위해 사용된다.
	 */
	final void createProfileCalorieTable() {
		// Created on every open. Other methods read and write it with explicit column names.
		try {
			StringBuilder query = new StringBuilder();
			query.append("CREATE TABLE IF NOT EXISTS 'profile_calorie'");
			query.append(" (id integer primary key autoincrement,");
			query.append(" day_target_cal REAL,");
			query.append(" day_exercise REAL,");
			query.append(" reg_date DATETIME NOT NULL);");
			
			LogUtil.d("create profile_calorie query = "+query.toString());
			db.execSQL(query.toString());
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}
	
	/**
	 * 프로필 데이터를 입력해 주는 메소드. 프로필 데이터 저장을 위해 사용된다.
	 */
	public void insertProfileCalorie(String target, String exercise, String date) {
		// Keeps one row per date by deleting that date's row before inserting. A target or
		// exercise text that does not parse as a float is stored as 0.0, for example "abc" becomes
		// 0.0.
		try {
			StringBuilder query = new StringBuilder();
			query.append("DELETE FROM 'profile_calorie'");
			query.append(" WHERE");
			query.append(" reg_date='" + date + "';");
			LogUtil.i("removeProfieCalorie query = " + query.toString());

			db.execSQL(query.toString());
			
			float target_cal = 0.0f;
			float exercise_cal = 0.0f;
			try {
				target_cal = Float.parseFloat(target);
			} catch(Throwable e){}
			try {
				exercise_cal = Float.parseFloat(exercise);
			} catch(Throwable e){}
			
			query.setLength(0);
			query.append("INSERT INTO 'profile_calorie'");
			query.append(" (day_target_cal, day_exercise, reg_date)");
			query.append(" VALUES(" + target_cal + "," + exercise_cal + ",'" + date + "');");
			LogUtil.i("insertProfieCalorie query = " + query.toString());

			db.execSQL(query.toString());
			
			printLogAllRow("SELECT * FROM 'profile_calorie'");
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
	
    /**
     * Returns the newest entry dated on or before the given date. This relies on string order of
     * reg_date, which matches date order only for zero-padded yyyy-MM-dd text. With no match the
     * object comes back with its default fields.
     */
    public ProfileCalorieObject selectProfileCalorie(String date) {
    	
    	printLogAllRow("SELECT * FROM 'profile_calorie'");
    	
    	ProfileCalorieObject obj = new ProfileCalorieObject();
    	try {
    		StringBuilder query = new StringBuilder();
    		query.append("SELECT * FROM 'profile_calorie'");
			query.append(" WHERE reg_date <= '" + date + "'");
    		query.append(" ORDER BY reg_date DESC");
    		query.append(" LIMIT 1");
    		query.append(";");
    		LogUtil.i("select profile calorie query = "+query.toString());
    		Cursor cs = db.rawQuery(query.toString(), null);
    		LogUtil.i("cs.getCount() = "+cs.getCount());
    		
    		if(cs.getCount() > 0) {
    			cs.moveToFirst();
    			
    			obj.setDayTargetCal(cs.getFloat(cs.getColumnIndex("day_target_cal")));
    			obj.setDayExercise(cs.getFloat(cs.getColumnIndex("day_exercise")));
    			obj.setRegDate(cs.getString(cs.getColumnIndex("reg_date")));
    		}
    		
    		cs.close();
    		
    	} catch (Throwable e) {
    		LogUtil.e(e);
    	}
    	
    	return obj;
    }
    
    public ProfileCalorieObject getProfileMaxCalorie() {
    	
    	ProfileCalorieObject obj = new ProfileCalorieObject();
    	try {
    		StringBuilder query = new StringBuilder();
    		query.append("SELECT");
    		// With a single MAX aggregate, SQLite takes the bare columns from the row holding the
    		// maximum. Example: rows (1800, 300) and (1500, 2000) compare 1800 against 2000, so
    		// target 1500 and exercise 2000 are returned.
    		query.append(" MAX( CASE WHEN (day_target_cal < day_exercise)");
    		query.append(" THEN day_exercise ELSE day_target_cal END ),");
    		query.append(" day_target_cal, day_exercise");
    		query.append(" FROM 'profile_calorie';");
    		LogUtil.i("select profile calorie query = "+query.toString());
    		Cursor cs = db.rawQuery(query.toString(), null);
    		LogUtil.i("cs.getCount() = "+cs.getCount());
    		
    		// An aggregate over an empty table still returns one row, of NULLs, so this branch
    		// also runs when no profile exists.
    		if(cs.getCount() > 0) {
    			cs.moveToFirst();
    			
    			obj.setDayTargetCal(cs.getFloat(1));
    			obj.setDayExercise(cs.getFloat(2));
    		}
    		
    		cs.close();
    	} catch (Throwable e) {
    		LogUtil.e(e);
    	}
    	
    	return obj;
    }
    
    /**
     * Keeps only table names that parse as an integer and have six characters, which excludes
     * names such as my_calorie2 or bookmark. dropDailyTables drops exactly this list.
     */
    public ArrayList<String> getDiaryTableNames() {
    	
    	ArrayList<String> tableNames = new ArrayList<String>();
    	
    	try {
    		LogUtil.e("db = "+db);
    	    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
    	    LogUtil.d("SELECT name FROM sqlite_master WHERE type='table'");
    	    
    	    if (c.moveToFirst()) {
    	        while ( !c.isAfterLast() ) {
    	        	String tableName = c.getString(0);
    	        	LogUtil.d("name = "+tableName);
    	        	try {
    	        		Integer.parseInt(tableName);
    	        		if(tableName.length() == 6) {
    	        			tableNames.add(tableName);
    	        		}
    	        		
    	        	} catch (Throwable e) {}
    	        	
    	            c.moveToNext();
    	        }
    	        LogUtil.d("tableNames = "+tableNames);
    	    }
    	    
    	    c.close();
    	} catch (Throwable e) {
    		LogUtil.e(e);
    	}
    	
    	return tableNames;
    }
    
    public String getThisMonthMaxWater(String table) {
    	
    	String water = "0";
    	try {
    		StringBuilder query = new StringBuilder();
    		query.append("SELECT");
    		// reg_unit has TEXT affinity, so the literal 0 is compared as text and MAX picks by
    		// string order across all kinds. Under that order "200" ranks above "1500".
    		query.append(" MAX( CASE WHEN (0 < reg_unit)");
    		query.append(" THEN reg_unit END )");
    		query.append(" FROM '" + table + "';");
    		LogUtil.i("select profile calorie query = "+query.toString());
    		Cursor cs = db.rawQuery(query.toString(), null);
    		LogUtil.i("cs.getCount() = "+cs.getCount());
    		
    		if(cs.getCount() > 0) {
    			cs.moveToFirst();
    			
    			water = cs.getString(0);
    		} else {
    			water = "0";
    		}
    		
    		cs.close();
    	} catch (Throwable e) {
    		LogUtil.e(e);
    	}
    	
        return water;
    }
    
    /**
     * Returns the largest single number found in any position of the month's kind-201 lists.
     * Example: "120,40,30,10" gives 120. It falls back to 1000 when there are no rows, when the
     * largest value is not positive, or on any error.
     */
    public float getThisMonthMaxCalData(String table) {
    	
    	float maxCal = 1000;
    	try {
    		StringBuilder query = new StringBuilder();
    		query.append("SELECT");
    		query.append(" reg_name ");
    		query.append(" FROM '" + table + "' WHERE reg_kind=201 order by reg_date desc ;");
    		LogUtil.i("select profile calorie query = "+query.toString());
    		Cursor cs = db.rawQuery(query.toString(), null);
    		LogUtil.i("cs.getCount() = "+cs.getCount());
    		
    		if(cs.getCount() > 0) {
                cs.moveToFirst();
                maxCal = 0;
                while (cs.isAfterLast() == false) {
                    String regName = cs.getString(0);
                    LogUtil.d("data = " + regName);
                    if(regName != null && regName.length() > 0){
                        String[] spt = regName.split(",");
                        for(int i=0; i<spt.length; i++){
                            if(maxCal < Float.parseFloat(spt[i].trim()))
                                maxCal = Float.parseFloat(spt[i].trim());
                        }
                     }
                    cs.moveToNext();
                }
                LogUtil.i("calMax = "+maxCal);
                if(!(maxCal > 0))
                    maxCal = 1000;
    		} else {
                maxCal = 1000;
            }
    		
    		cs.close();
    	} catch (Throwable e) {
    		maxCal = 1000;
    		LogUtil.e(e);
    	}
    	
        return maxCal;
    }
    
    /**
     * Walks table names at or below the current month in descending order, so months are searched
     * newest first. Names starting with a letter sort above digits and are left out. It stops at
     * the first table holding a kind-7 row dated on or before nowDate with reg_unit above '0'. The
     * result is [reg_unit, reg_date], or an empty list.
     */
    public ArrayList<String> getLastDiaryWaterData(String now_monthTable, String nowDate) {
    	String lastData = "";
    	ArrayList<String> tableNames = new ArrayList<String>();
    	ArrayList<String> rangeList = new ArrayList<String>();
    	
    	try {
    		LogUtil.e("db = "+db);
    	    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' and name<='" + now_monthTable + "' order by name desc", null);
    	    LogUtil.d("SELECT name FROM sqlite_master WHERE type='table' and name<='" + now_monthTable + "' order by name desc");
    	    
    	    if (c.moveToFirst()) {
    	        do {
    	        	String tableName = c.getString(0);
    	        	LogUtil.d("name = "+tableName);
    	        	try {
    	        		// Tables without these columns make this query throw; the inner catch
    	        		// skips that table and the search moves on to the next name.
    	        		Cursor cs = db.rawQuery("SELECT reg_unit, reg_date"
    	        		+ " FROM '" + tableName + "' WHERE reg_kind=" + 7 + " and reg_unit>'0' and reg_date<='" + nowDate + "' order by reg_date desc limit 1", null);
    	        		LogUtil.d("SELECT reg_unit"
    	        		+ " FROM '" + tableName + "' WHERE reg_kind=" + 7 + " and reg_unit>'0' and reg_date<='" + nowDate + "' order by reg_date desc limit 1");
    	        		if(cs.getCount() > 0) {
    	        			cs.moveToFirst();
    	        			lastData = cs.getString(0);
    	        			rangeList.add(lastData);
    	        			rangeList.add(cs.getString(1));
    	        		}
    	        		cs.close();
    	        		
    	        		if(lastData != "") break;
    	        		
    	        	} catch (Throwable e) {}
    	        	
    	        } while (c.moveToNext());
    	        
    	        LogUtil.d("tableNames = "+tableNames);
    	    }
    	    
    	    c.close();
    	} catch (Throwable e) {
    		LogUtil.e(e);
    	}
    	
        return rangeList;
    }
    
    /**
     * Same backward search through month tables, but reads reg_calorie and does not require
     * reg_unit to be above '0'. It returns [reg_calorie, reg_date] from the first table with a
     * match.
     */
    public ArrayList<String> getLastDiaryWaterEatData(String now_monthTable, String nowDate) {
    	String lastData = "";
    	ArrayList<String> tableNames = new ArrayList<String>();
    	ArrayList<String> rangeList = new ArrayList<String>();
    	
    	try {
    		LogUtil.e("db = "+db);
    	    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' and name<='" + now_monthTable + "' order by name desc", null);
    	    LogUtil.d("SELECT name FROM sqlite_master WHERE type='table' and name<='" + now_monthTable + "' order by name desc");
    	    
    	    if (c.moveToFirst()) {
    	        do {
    	        	String tableName = c.getString(0);
    	        	LogUtil.d("name = "+tableName);
    	        	try {
    	        		Cursor cs = db.rawQuery("SELECT reg_calorie, reg_date"
    	        				+ " FROM '" + tableName + "' WHERE reg_kind=" + 7 + " and reg_date<='" + nowDate + "' order by reg_date desc limit 1", null);
    	        		LogUtil.d("SELECT reg_calorie, reg_date"
	        			+ " FROM '" + tableName + "' WHERE reg_kind=" + 7 + " and reg_date<='" + nowDate + "' order by reg_date desc limit 1");
    	        		if(cs.getCount() > 0) {
    	        			cs.moveToFirst();
    	        			lastData = cs.getString(0);
    	        			rangeList.add(lastData);
    	        			rangeList.add(cs.getString(1));
    	        		}
    	        		cs.close();
    	        		
    	        		if(lastData != "") break;
    	        		
    	        	} catch (Throwable e) {}
    	        	
    	        } while (c.moveToNext());
    	        
    	        LogUtil.d("tableNames = "+tableNames);
    	    }
    	    
    	    c.close();
    	} catch (Throwable e) {
    		LogUtil.e(e);
    	}
    	
        return rangeList;
    }
    
    /*************************************************************************
     *                     내가 추가한 식품 정보 관련 메소드
     */
    
    /** 내가 추가한 식품 정보 테이블이 생성.
     */
	private void createMyCalorieTable() {
		// Creates the older my_calorie layout. When its stored schema text does not mention
		// unit_self_text, it adds the three newer columns, each in its own try so that a column
		// already present does not stop the others.
		try{
			StringBuilder query = new StringBuilder();
			query.append("CREATE TABLE IF NOT EXISTS 'my_calorie'");
			query.append(" (id integer primary key autoincrement,");
			query.append(" name TEXT NOT NULL,");
			query.append(" gram_min REAL,");
			query.append(" calorie REAL,");
			query.append(" kind INTEGER,");
			query.append(" reg_date DATETIME NOT NULL);");

			db.execSQL(query.toString());
			
			Cursor c = db.rawQuery("SELECT sql FROM sqlite_master WHERE name='my_calorie' AND sql LIKE '%unit_self_text%';", null);
			if(c.getCount() == 0) {
				try {
					db.execSQL("ALTER TABLE 'my_calorie' ADD COLUMN cms_db_id INTEGER;");
				} catch (Throwable e) {
					LogUtil.e(e.toString());
				}
					
				try {
					db.execSQL("ALTER TABLE 'my_calorie' ADD COLUMN unit_idx INTEGER;");
				} catch (Throwable e) {
					LogUtil.e(e.toString());
				}
				
				try {
					db.execSQL("ALTER TABLE 'my_calorie' ADD COLUMN unit_self_text TEXT;");
				} catch (Throwable e) {
					LogUtil.e(e.toString());
				}
			}
			c.close();
			
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/** 내가 추가한 식품 정보 테이블이 생성.
     * 이전 테이블(my_calorie)이 있으면 내용을 옮기고 지운다.
     */
	private void createMyCalorieTable2() {
		// Ensures my_calorie2 exists. If the older my_calorie table is still present, it copies
		// every row across and then drops the old table. Because the drop comes only after all
		// inserts, an exception during copying leaves my_calorie in place and the copy runs again
		// on a later open.
		try{
			// 새 테이블 만들기
			StringBuilder query = new StringBuilder();
			query.append("CREATE TABLE IF NOT EXISTS 'my_calorie2'");
			query.append(" (id integer primary key autoincrement,");
			query.append(" name TEXT NOT NULL,");
			query.append(" gram_min REAL,");
			query.append(" calorie REAL,");
			query.append(" kind INTEGER,");
			query.append(" cms_db_id INTEGER,");
            query.append(" unit_idx INTEGER,");
            query.append(" unit_self_text TEXT,");
			query.append(" reg_date DATETIME NOT NULL);");

			db.execSQL(query.toString());
			
			Cursor c = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table' AND name='my_calorie';", null);
			LogUtil.d("c.getCount() = "+c.getCount());
			
			//테이블 존재하면 내용 옮기기
			if(c.getCount() > 0){
				ArrayList<DBMyCalorieRowObject> rowList = new ArrayList<DBMyCalorieRowObject>();
				Cursor c2 = db.rawQuery("SELECT * FROM 'my_calorie';", null);
				for(c2.moveToFirst(); !c2.isAfterLast(); c2.moveToNext()){
					DBMyCalorieRowObject rowObject = new DBMyCalorieRowObject();
					
					rowObject.setId(c2.getInt(c2.getColumnIndex("id")));
					rowObject.setName(c2.getString(c2.getColumnIndex("name")));
					rowObject.setGram_min(c2.getFloat(c2.getColumnIndex("gram_min")));
					rowObject.setCalorie(c2.getFloat(c2.getColumnIndex("calorie")));
					rowObject.setKind(c2.getInt(c2.getColumnIndex("kind")));
					rowObject.setReg_date(c2.getString(c2.getColumnIndex("reg_date")));
					rowObject.setCms_db_id(c2.getInt(c2.getColumnIndex("cms_db_id")));
					rowObject.setUnit_idx(c2.getInt(c2.getColumnIndex("unit_idx")));
					rowObject.setUnitSelfText(c2.getString(c2.getColumnIndex("unit_self_text")));
					
					rowList.add(rowObject);
				}
				c2.close();
				
				for(int i=0; i< rowList.size(); i++){
					DBMyCalorieRowObject rowObject = rowList.get(i);
					
					StringBuilder insertQuery = new StringBuilder();
					
					insertQuery.append("INSERT INTO 'my_calorie2'");
					insertQuery.append(" (name, gram_min, calorie, kind,");
					insertQuery.append(" cms_db_id, unit_idx, unit_self_text, reg_date)");
					insertQuery.append(" VALUES(");
					insertQuery.append(" '"+escapeText(rowObject.getName())+"',");
					// gram_min is written as a quoted literal; the REAL affinity of the column
					// converts such text back to a number on storage.
					insertQuery.append(" '"+rowObject.getGram_min()+"',");
					insertQuery.append(" "+rowObject.getCalorie()+",");
					insertQuery.append(" "+rowObject.getKind()+",");
					insertQuery.append(" "+rowObject.getCms_db_id()+",");
					// For kind 0 only, unit indexes are renumbered for the new table: 0 becomes 2,
					// 1 becomes 4, 12 becomes 0, and every other index is kept. Other kinds are
					// copied unchanged.
					if(rowObject.getKind() == 0){
                        // 음식 항목의 단위 인덱스를 새 테이블 기준으로 바꾼다.
                        switch(rowObject.getUnit_idx()){
		            	case 0:
		            		rowObject.setUnit_idx(2);
		            		break;
		            	case 1:
		            		rowObject.setUnit_idx(rowObject.getUnit_idx()+3);
		            		break;
		            	case 12:
		            		rowObject.setUnit_idx(0);
		            		break;
                        }
					}
					insertQuery.append(" "+rowObject.getUnit_idx()+",");
					insertQuery.append(" '"+escapeText(rowObject.getUnitSelfText())+"',");
					insertQuery.append(" '"+rowObject.getReg_date()+"');");
					
					LogUtil.i("insertData = "+insertQuery.toString());
					
					db.execSQL(insertQuery.toString());
				}
				
				db.execSQL("DROP TABLE IF EXISTS 'my_calorie';");
			}
			c.close();
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/** 내가 추가한 식품 정보 테이블을 지우는 메소드
	 * 
	 */
	public void dropMyCalorieTable() {
		// After this drop, inserts fail until a new instance runs open() again, because open() is
		// the only place that recreates the table.
		try {
			if(db != null) {
				db.beginTransaction();
				db.execSQL("DROP TABLE IF EXISTS 'my_calorie2';");
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		} catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/** 내가 추가한 식품 정보를 삽입해 주는 메소드.
	 * @param rowData
	 */
	public void insertMyCalroieData(DBMyCalorieRowObject rowData) {
		// Appends with no duplicate check. The id is assigned by autoincrement, so the id field of
		// rowData is not written.
		try{
			if(db != null){
				StringBuilder insertQuery = new StringBuilder();
				
				insertQuery.append("INSERT INTO 'my_calorie2'");
				insertQuery.append(" (name, gram_min, calorie, kind,");
				insertQuery.append(" cms_db_id, unit_idx, unit_self_text, reg_date)");
				insertQuery.append(" VALUES(");
				insertQuery.append(" '"+escapeText(rowData.getName())+"',");
				insertQuery.append(" '"+rowData.getGram_min()+"',");
				insertQuery.append(" "+rowData.getCalorie()+",");
				insertQuery.append(" "+rowData.getKind()+",");
				insertQuery.append(" "+rowData.getCms_db_id()+",");
				insertQuery.append(" "+rowData.getUnit_idx()+",");
				insertQuery.append(" '"+escapeText(rowData.getUnitSelfText())+"',");
				insertQuery.append(" '"+rowData.getReg_date()+"');");
				
				LogUtil.i("insertData = "+insertQuery.toString());
				
				db.execSQL(insertQuery.toString());
			}else{
				LogUtil.i("insertData db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/** 내가 추가한 식품 정보를 삭제해 주는 메소드.
	 * 
	 * @param idx
	 */
	public void deleteMyCalroieData(int idx) {
		// Deletes one self-added entry by its autoincrement id, as read by selectMyCalroie.
		try {
			if(db != null) {
				String removeData = "DELETE FROM 'my_calorie2' WHERE id = "+idx+";";
				LogUtil.i("delete my calroie data = "+removeData);
				db.execSQL(removeData);
			}else {
				LogUtil.i("delete my calroie db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/** 내가 추가한 식품 정보를 종류별로 전체 삭제해주는 메소드.
	 * 
	 * @param kind
	 */
	public void deleteAllMyCalroieType(int kind) {
		// Deletes every self-added entry of one kind.
		try {
			if(db != null) {
				String removeData = "DELETE FROM 'my_calorie2' WHERE kind = "+kind+";";
				LogUtil.i("delete my calroie data = "+removeData);
				db.execSQL(removeData);
			}else {
				LogUtil.i("delete my calroie db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Returns the unit_self_text of the entry with this id, or the empty string when there is no
	 * such row, the handle is null, or an error occurs.
	 */
	public String getMyCalroieUnitSelfText(int idx){
		try{
			if(db != null){
				String selectQuery = "SELECT unit_self_text FROM 'my_calorie2' WHERE id="+idx+";";
				Cursor cs = db.rawQuery(selectQuery, null);
				cs.moveToFirst();
				
				LogUtil.i("cs.getCount() = "+cs.getCount());
				if(cs.getCount() > 0){
					return cs.getString(0);
				}else{
					cs.close();
				}
			}else{
				LogUtil.i("selectFoodMyCalroie db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
		
		return "";
	}
	
	/** 내가 추가한 식품 정보를 가져와주는 메소드.
	 * 
	 * @param kind
	 * @return
	 */
	public ArrayList<DBMyCalorieRowObject> selectMyCalroie(int kind) {
		// Returns the entries of one kind newest first (highest id first). It returns null, not an
		// empty list, when the handle is null or on error, so callers must check for null.
		try{
			if(db != null){
				String query = "SELECT * FROM 'my_calorie2'" + " WHERE kind = " + kind + " ORDER BY id DESC;";
				Cursor cs = db.rawQuery(query, null);
				cs.moveToFirst();
				
				ArrayList<DBMyCalorieRowObject> rowList = new ArrayList<DBMyCalorieRowObject>();
				
				while (cs.isAfterLast() == false) {
					DBMyCalorieRowObject rowObject = new DBMyCalorieRowObject();
					rowObject.setId(cs.getInt(cs.getColumnIndex("id")));
					rowObject.setName(cs.getString(cs.getColumnIndex("name")));
					rowObject.setGram_min(cs.getFloat(cs.getColumnIndex("gram_min")));
					rowObject.setCalorie(cs.getFloat(cs.getColumnIndex("calorie")));
					rowObject.setKind(cs.getInt(cs.getColumnIndex("kind")));
					rowObject.setReg_date(cs.getString(cs.getColumnIndex("reg_date")));
					rowObject.setCms_db_id(cs.getInt(cs.getColumnIndex("cms_db_id")));
					rowObject.setUnit_idx(cs.getInt(cs.getColumnIndex("unit_idx")));
                    rowObject.setUnitSelfText(cs.getString(cs.getColumnIndex("unit_self_text")));
					
					rowList.add(rowObject);
					cs.moveToNext();
				}
				
				cs.close();
				return rowList;
			}else{
				LogUtil.i("selectFoodMyCalroie db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}

		return null;
	}
	
	/*************************************************************************
	 *                     방금 입력한 데이터 가져오는 메소드
	 */
	
	private void createSearchCalorie() {
		// Holds recently used item idx values tagged with a type; insertSearchCalorie keeps it
		// trimmed.
		try {
			StringBuilder query = new StringBuilder();
			query.append("CREATE TABLE IF NOT EXISTS 'search_calorie'");
			query.append(" (id integer primary key autoincrement,");
			query.append(" idx TEXT NOT NULL,");
			query.append(" type TEXT NOT NULL);");
			
			db.execSQL(query.toString());
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}
	
	/**
	 * No db check; a null handle throws and the catch only logs. The table comes back only when a
	 * new instance runs open().
	 */
	public void dropSearchCalorie() {
		try {
			db.beginTransaction();
			db.execSQL("DROP TABLE IF EXISTS 'search_calorie';");
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}
	
	/**
	 * 선택된 식품 데이터를 입력해 주는 메소드. 방금 입력한 데이터 저장을 위해 사용된다.
	 */
	public void insertSearchCalorie(String idx, String type) {
		// Moves the pair to the front: any existing identical idx and type row is deleted so the
		// new insert receives the highest id. The id-based trim that follows then keeps at most 30
		// rows across all types together.
		try {
			if(db != null){
				
				String deleteQuery = "DELETE FROM 'search_calorie' WHERE idx = ? AND type = ?;";
				LogUtil.i("delete sql = "+deleteQuery);
				db.execSQL(deleteQuery, new Object[]{idx, type});
				
				StringBuilder insertQuery = new StringBuilder();
				
				insertQuery.append("INSERT INTO 'search_calorie'");
				insertQuery.append(" (idx, type)");
				insertQuery.append(" VALUES(");
				insertQuery.append(" ?,");
				insertQuery.append(" ?);");
				
				LogUtil.i("insertData = "+insertQuery.toString());
				
				db.execSQL(insertQuery.toString(), new Object[]{idx, type});
				
				Cursor cs = db.rawQuery("SELECT * FROM 'search_calorie' ORDER BY id DESC;", null);
				int rowCount = cs.getCount();
				LogUtil.i("rowCount = "+rowCount);
				
				// 최근 30개만 남긴다.
				if(rowCount > 30) {
					// The DESC order puts the newest row first, so firstId is the highest id.
					cs.moveToFirst();
					int firstId = cs.getInt(0);
					LogUtil.i("firstId = "+firstId);
					
					String delQuery = "DELETE FROM 'search_calorie'";
					// Keeps only ids above firstId - 30. Example: newest id 45 deletes ids up to
					// 15 and keeps 16 to 45, at most 30 rows, fewer where ids have gaps.
					delQuery = delQuery + " WHERE id <= "+(firstId-30)+";";
					
					LogUtil.i("delete sql = "+delQuery);
					db.execSQL(delQuery);
				}
				cs.close();
				cs = db.rawQuery("SELECT * FROM 'search_calorie';", null);
				LogUtil.i("최종 카운트 rowCount = "+cs.getCount());
				cs.close();
			}else{
				LogUtil.i("insertn search_calorie db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Returns up to 30 idx values of one type, newest first. The type is bound as an argument
	 * rather than concatenated. It returns null when the handle is null or on error.
	 */
	public ArrayList<String> selectSearchCalroie(String type) {
		try {
			LogUtil.i("db = "+db+", type = "+type);
			if (db != null) {
				String query = "SELECT idx"  
	        		+ " FROM 'search_calorie'" + " WHERE type = ? ORDER BY id DESC LIMIT "+30+";";
				LogUtil.i("select last input caloroie sql = " + query);
				Cursor cs = db.rawQuery(query, new String[]{type});
				LogUtil.i("cs.getCount() = "+cs.getCount());
				cs.moveToFirst();
				
				ArrayList<String> idxList = new ArrayList<String>();
				
				while (cs.isAfterLast() == false) {
					idxList.add(cs.getString(0));
					cs.moveToNext();
				}
				
				cs.close();
				return idxList;
			} else {
				LogUtil.i("select search_calorie db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return null;
	}
	
	/**
	 * Removes one recent entry; the bound arguments make the quote escaping used elsewhere
	 * unnecessary here.
	 */
	public void deleteSearchCalorieIdxAndType(String idx, String type) {
		try {
			if(db != null) {
				String removeData = "DELETE FROM 'search_calorie' WHERE idx = ? AND type = ?;";
				LogUtil.i("delete sql = "+removeData);
				db.execSQL(removeData, new Object[]{idx, type});
			}else {
				LogUtil.i("insertn search_calorie db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Removes every recent entry of one type, leaving the other types untouched.
	 */
	public void deleteAllSearchCalorieType(String type) {
		try {
			if(db != null) {
				String removeData = "DELETE FROM 'search_calorie' WHERE type = ?;";
				LogUtil.i("delete sql = "+removeData);
				db.execSQL(removeData, new Object[]{type});
			}else {
				LogUtil.i("insertn search_calorie db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/*************************************************************************
	 *                     커뮤니티 좋아요 저장 메소드
	 */
	
	private void createCommunityLike() {
		// Stores one row per liked item; insertCommunityLike deletes before inserting, so an idx
		// appears at most once when written through it.
		try {
			StringBuilder query = new StringBuilder();
			query.append("CREATE TABLE IF NOT EXISTS 'community_like'");
			query.append(" (id integer primary key autoincrement,");
			query.append(" idx TEXT NOT NULL);");
			
			db.execSQL(query.toString());
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}
	
	/**
	 * 커뮤니티 좋아요 데이터를 입력해 주는 메소드. 좋아요 저장을 위해 사용된다.
	 */
	public void insertCommunityLike(String idx) {
		// Deleting the idx first makes repeated likes idempotent: the item ends up with one row
		// carrying a fresh id.
		try {
			if(db != null){
				
				String deleteQuery = "DELETE FROM 'community_like' WHERE idx = ?;";
				LogUtil.i("delete sql = "+deleteQuery);
				db.execSQL(deleteQuery, new Object[]{idx});
				
				StringBuilder insertQuery = new StringBuilder();
				
				insertQuery.append("INSERT INTO 'community_like'");
				insertQuery.append(" (idx)");
				insertQuery.append(" VALUES(?);");
				
				LogUtil.i("insertData = "+insertQuery.toString());
				
				db.execSQL(insertQuery.toString(), new Object[]{idx});
			}else{
				LogUtil.i("insertn search_calorie db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
	
	public void deleteCommunityLike(String idx) {
		try {
			if(db != null) {
				String removeData = "DELETE FROM 'community_like' WHERE idx = ?;";
				LogUtil.i("delete sql = "+removeData);
				db.execSQL(removeData, new Object[]{idx});
			}else {
				LogUtil.i("insertn search_calorie db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	/**
	 * Returns true only when a row exists and its stored idx equals the argument. It is false for
	 * no match, a null handle, or an error.
	 */
	public boolean isCommunityLike(String idx) {
		boolean like = false;
		
		try {
			if(db != null) {
				String sql = "SELECT idx FROM 'community_like'";
				sql = sql + " WHERE idx = ?;";
				LogUtil.i("sql = " + sql);
				
				Cursor cs = db.rawQuery(sql, new String[]{idx});
				LogUtil.i("cs.getCount() = " + cs.getCount());
				
				String like_idx = "";
				if(cs.getCount() > 0) {
					cs.moveToFirst();
					like_idx = cs.getString(0);
					LogUtil.i("cs.getString(0) = "+like_idx);
					
					if(like_idx.equals(idx)) {
						like = true;
						cs.close();
						return like;
					}
				}
				
				cs.close();
			} else {
				LogUtil.i("insertn search_calorie db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
		
		return like;
	}
	
	/**
	 * Bookmarks mirror the likes table: one idx text per row, kept unique by
	 * insertCommunityBookmark.
	 */
	private void createCommunityBookmark() {
		try {
			StringBuilder query = new StringBuilder();
			query.append("CREATE TABLE IF NOT EXISTS 'bookmark'");
			query.append(" (id integer primary key autoincrement,");
			query.append(" idx TEXT NOT NULL);");
			
			db.execSQL(query.toString());
		} catch (Throwable e) {
			LogUtil.e(e);
		}

	}
	
	/**
	 * Deletes then inserts, so bookmarking the same idx twice leaves one row with the newer id,
	 * which moves it to the front of selectCommunityBookmarkList.
	 */
	public void insertCommunityBookmark(String idx) {
		try {
			if(db != null){
				
				String deleteQuery = "DELETE FROM 'bookmark' WHERE idx = ?;";
				LogUtil.i("delete sql = "+deleteQuery);
				db.execSQL(deleteQuery, new Object[]{idx});
				
				StringBuilder insertQuery = new StringBuilder();
				
				insertQuery.append("INSERT INTO 'bookmark'");
				insertQuery.append(" (idx)");
				insertQuery.append(" VALUES(?);");
				
				LogUtil.i("insertData = "+insertQuery.toString());
				
				db.execSQL(insertQuery.toString(), new Object[]{idx});
			}else{
				LogUtil.i("insertCommunityBookmark db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Removes the bookmark for this idx if present; an unknown idx changes nothing.
	 */
	public void deleteCommunityBookmark(String idx) {
		try {
			if(db != null) {
				String removeData = "DELETE FROM 'bookmark' WHERE idx = ?;";
				LogUtil.i("delete sql = "+removeData);
				db.execSQL(removeData, new Object[]{idx});
			}else {
				LogUtil.i("deleteCommunityBookmark db is null !!");
			}
		}catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Same existence test as isCommunityLike, run against the bookmark table.
	 */
	public boolean isCommunityBookmark(String idx) {
		boolean isBookmark = false;
		try {
			if(db != null) {
				String sql = "SELECT idx FROM 'bookmark'";
				sql = sql + " WHERE idx = ?;";
				LogUtil.i("sql = " + sql);
				
				Cursor cs = db.rawQuery(sql, new String[]{idx});
				LogUtil.i("cs.getCount() = " + cs.getCount());
				
				String bookmarkIdx = "";
				if(cs.getCount() > 0) {
					cs.moveToFirst();
					bookmarkIdx = cs.getString(0);
					LogUtil.i("cs.getString(0) = "+bookmarkIdx);
					
					if(bookmarkIdx.equals(idx)) {
						isBookmark = true;
						cs.close();
						return isBookmark;
					}
				}
				
				cs.close();
			} else {
				LogUtil.i("isCommunityBookmark db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
		
		return isBookmark;
	}
	
	/**
	 * Returns the bookmarked idx values, most recently bookmarked first. It returns null when the
	 * handle is null or on error.
	 */
	public ArrayList<String> selectCommunityBookmarkList() {
		
		try {
			LogUtil.i("db = "+db);
			if (db != null) {
				String query = "SELECT idx"  
	        		+ " FROM 'bookmark'" + " ORDER BY id DESC;";
				LogUtil.i("selectCommunityBookmarkList sql = " + query);
				
				Cursor cs = db.rawQuery(query, null);
				LogUtil.i("cs.getCount() = "+cs.getCount());
				
				cs.moveToFirst();
				
				ArrayList<String> idxList = new ArrayList<String>();
				
				while (cs.isAfterLast() == false) {
					idxList.add(cs.getString(0));
					cs.moveToNext();
				}
				
				cs.close();
				return idxList;
			} else {
				LogUtil.i("select selectCommunityBookmarkList db is null !!");
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}

		return null;
	}
	
	public void printLogAllRow(String query) {
	}
	
	/**
	 * Text form of the month's change in value: the last minus the first positive kind-100 value
	 * in date order, formatted with one decimal. Example: 72.0 then 70.5 gives "-1.5". It returns
	 * "0" when there are no rows, the handle is null, or an error occurs.
	 */
	public String selectTermWeight(String monthTable) {
		String sql = "";
		Cursor cs = null;
		float endWeight = 0;
		float firstWeight = 0;
		String result = "0";

		try{
			if (db != null) {
				LogUtil.i(">>> 이달의 감량 몸무게");

				sql = "SELECT reg_calorie FROM '" + monthTable + "'";
				sql = sql + " WHERE reg_kind = 100 AND reg_calorie > 0";
				sql = sql + " ORDER BY reg_date ASC"; // 가장 빠른 날
				LogUtil.i("sql = " + sql);

				cs = db.rawQuery(sql, null);
				LogUtil.i("cs.getCount() = " + cs.getCount());
				if (cs.getCount() > 0) {
					cs.moveToFirst();

					firstWeight = cs.getFloat(0);

					if (cs.moveToLast()) {
						endWeight = cs.getFloat(0);
					} else {
						endWeight = firstWeight;
					}

					LogUtil.i("firstWeight = " + firstWeight);
					LogUtil.i("endWeight = " + endWeight);
					LogUtil.i("(endWeight - firstWeight) = " + (endWeight - firstWeight));

					result = String.format("%.1f", (endWeight - firstWeight));
				} else {
					result = "0";
				}
				cs.close();
			} else {
				LogUtil.i("selectData index db is null !!");
				result = "0";
			}
		} catch (Throwable e) {
			LogUtil.e(e);
			result = "0";
		}

		return result;
	}

}
