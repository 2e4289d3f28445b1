/*
 * Opens the SQLite file at the path DBCalorieDicManager passes in. The create and upgrade
 * callbacks only log, and the manager creates the DIC_SEARCH table itself after
 * getWritableDatabase. The factory argument is dropped, and null goes to SQLiteOpenHelper instead.
 */
package com.free.app.diet.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrotec.android.util.LogUtil;

class DBCalorieDicOpenHelper extends SQLiteOpenHelper{
          final DBCalorieDicManager owner;



          public DBCalorieDicOpenHelper(DBCalorieDicManager manager, Context context, String name,SQLiteDatabase.CursorFactory factory, int version){
              super(context,name,null,version);
              this.owner = manager;
         }
          
          @Override
          public void onCreate(SQLiteDatabase db){
              LogUtil.i("db = " + db);

          }
          @Override
          public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
              LogUtil.i("db = " + db + ", oldVersion = " + oldVersion + ", newVersion = " + newVersion);
         
         }
          
          
     }
