/*
 * Keeps a short history of recent calorie-dictionary search entries, each an idx text tagged with
 * a type, in caloriedic.db under a "Diet/db" folder on external storage. The constructor opens the
 * file at once and creates the DIC_SEARCH table if it is absent. When storage is not mounted, db
 * stays null and every method just logs or returns null. An insert moves its entry to the newest
 * id and trims the table, and reads return the entries of one type newest first.
 */
package com.free.app.diet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class DBCalorieDicManager{ 
 
private static final String TABLE_NAME = "DIC_SEARCH";
public static final int DB_VERSION = 1;

private SQLiteDatabase db;
private Context context;
 
private DBCalorieDicOpenHelper opener;

private static String dbName;

/**
 * Unlike DBAlarmListDBClass this class is not a singleton, and each instance holds its own
 * connection until close.
 */
public DBCalorieDicManager(Context context) {
	this.context = context;
	LogUtil.i("context = " + context);
	open(); 
} 
     
private void open() {

	// open runs only from the constructor, so after close this instance keeps db null and its
	// methods only log.
	if (db == null 
			&& Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

		File appDir = new File(Environment.getExternalStorageDirectory(), "Diet");
		if (!appDir.exists())
			appDir.mkdir();
		File dbDir = new File(appDir.getAbsoluteFile() + File.separator + "db");
		if (!dbDir.exists())
			dbDir.mkdir();

		dbName = dbDir.getAbsolutePath() + File.separator
				+ "caloriedic.db";

		opener = new DBCalorieDicOpenHelper(this,context, dbName, null, DB_VERSION);
		db = opener.getWritableDatabase();
		LogUtil.e("db.isReadOnly() = "+db.isReadOnly());

		createDicSearchCalorie();

	} 
} 

	public void close() {
		LogUtil.i("db is close() : db = " + db );
		
		try {
			if(db != null) {
				db.close();
			}
			if(opener != null) {
				opener.close();
			}
			db = null;
			opener = null;
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

     
	/**
	 * IF NOT EXISTS lets every new manager run this against an existing file without an error.
	 */
	private void createDicSearchCalorie(){
		try {
			StringBuilder sb = new StringBuilder(); 
			sb.append("CREATE TABLE IF NOT EXISTS '"+TABLE_NAME+"'"); 
			sb.append(" (id integer primary key autoincrement,"); 
			sb.append(" idx TEXT NOT NULL,");
			sb.append(" type TEXT NOT NULL);");

			db.execSQL(sb.toString()); 
		} catch (Throwable e) {
			LogUtil.e(e);
		} 
	}

	/**
	 * After the drop, inserts and selects fail inside their own catch blocks until a new manager
	 * recreates the table.
	 */
	public void dropDicSearchCalorie(){
		try {
			db.beginTransaction();
			db.execSQL("DROP TABLE IF EXISTS '"+TABLE_NAME+"';");	
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Throwable e) {
			LogUtil.e(e);
		} 
	}
     
	/**
	 * Deleting the same idx/type pair first means a repeated search is never duplicated and
	 * returns with a new, higher id, so it sorts as newest. String.valueOf turns a null argument
	 * into the text "null", so the NOT NULL columns do not reject it.
	 */
	public void insertDicSearchCalorie(String idx, String type){
     	try {
			if (db != null) {
			     	
			     	String deleteStrWhere = "DELETE FROM '"+TABLE_NAME+"'"
			    			 				+ " WHERE idx = ?"
			    			 				+ " AND type = ?;";
			    	LogUtil.i("delete sql = "+deleteStrWhere);
			    	db.execSQL(deleteStrWhere, new Object[] { String.valueOf(idx), String.valueOf(type) }); 

				StringBuilder sb = new StringBuilder(); 
			     	sb.append("INSERT INTO '"+TABLE_NAME+"'"); 
			     	sb.append(" (idx, type)"); 
			     	sb.append(" VALUES("); 
			     	sb.append(" ?,");
			     	sb.append(" ?);");

			     	String insertData = sb.toString();
			     	LogUtil.i("insertData = " + insertData);
			     	db.execSQL(insertData, new Object[] { String.valueOf(idx), String.valueOf(type) }); 

			     	
			     	// Ordered by id descending, so the first row carries the highest id.
			     	Cursor mCount= db.rawQuery("SELECT * FROM '"+TABLE_NAME+"' ORDER BY id DESC;", null);     	

			     	int rowCount = mCount.getCount();
			     	LogUtil.i("rowCount = "+rowCount);
			     	
			     	// keep only the 30 most recent entries
			     	if(rowCount > 30){
			     		mCount.moveToFirst();
			     		int firstId = mCount.getInt(0);
			     		
				     	LogUtil.i("firstId = "+firstId);
				    	
				     	// Removes every id at or below the newest id minus 30. With a newest id of
				     	// 45 it deletes ids up to 15 and keeps 16 to 45. The count and the cut
				     	// both cover all types together, and gaps left by earlier deletes can
				     	// leave fewer than 30 rows.
				     	String deleteSql = "DELETE FROM '"+TABLE_NAME+"'"
				    			         + " WHERE id <= "+(firstId-30)+";";
						LogUtil.i("delete sql = "+deleteSql);

						db.execSQL(deleteSql); 
					}
			     	mCount.close();
			     	
			     	// This cursor is closed after its count is logged.
			     	Cursor lastCount= db.rawQuery("SELECT * FROM '"+TABLE_NAME+"';", null);     	
			     	LogUtil.i("최종 카운트 rowCount = "+lastCount.getCount());
			     	lastCount.close();
			     	
			} else { 
			     	LogUtil.i("insertn dic "+TABLE_NAME+" db is null !!");
			}	
		} catch (Throwable e) {
			LogUtil.e(e);
		} 		
	} 
     
	/**
	 * Returns up to 30 idx values of the given type, newest first. The list is empty when none
	 * match, and the result is null when no database is open or the query throws.
	 */
	public ArrayList<String> selectDicSearchCalroie(String type){     		   	      	
		try {
			LogUtil.i("db = "+db+", type = "+type);
			if (db != null) {
			String query = "SELECT idx FROM '"+TABLE_NAME+"'"
			     			+ " WHERE type = ?"
			     			+ " ORDER BY id DESC LIMIT 30;";

			LogUtil.i("select last input caloroie sql = "+query);   
			Cursor cs = db.rawQuery(query, new String[] { String.valueOf(type) }); 
			LogUtil.i("cs.getCount() = "+cs.getCount());   

				ArrayList<String> array = new ArrayList<String>();    		  
 				 
				if (cs.getCount() > 0) {
					cs.moveToFirst();

					for (; !cs.isAfterLast(); cs.moveToNext()) {
						array.add(cs.getString(0));
					}
			}
				cs.close();
				return array; 
			} else { 				
			     	LogUtil.i("delete dic "+TABLE_NAME+" db is null !!");
			}		
		} catch (Throwable e) {
			LogUtil.e(e);
		} 
		return null;     
	}
     
	/**
	 * Removes the single matching idx/type pair, which insertDicSearchCalorie never leaves
	 * duplicated.
	 */
	public void deleteDicSearchCalorieIdxAndType(String idx,String type){
		try {
			if(db != null){
				String query = "DELETE FROM '"+TABLE_NAME+"' WHERE idx = ? AND type = ?;";
				LogUtil.i("delete sql = "+query);
				db.execSQL(query, new Object[] { String.valueOf(idx), String.valueOf(type) });    
			}else{
		     	LogUtil.i("delete dic "+TABLE_NAME+" db is null !!");
			}	
		} catch (Throwable e) {
			LogUtil.e(e);
		} 
	}
	
	/**
	 * Clears the history for one type and leaves other types untouched.
	 */
	public void deleteAllDicSearchCalorieType(String type){
		try {
			if(db != null){
				String query = "DELETE FROM '"+TABLE_NAME+"' WHERE type = ?;";
				LogUtil.i("delete sql = "+query);
				db.execSQL(query, new Object[] { String.valueOf(type) });    
			}else{
		     	LogUtil.i("delete dic "+TABLE_NAME+" db is null !!");
			}	
		} catch (Throwable e) {
			LogUtil.e(e);
		} 
	}
	
	

}
