/*
 * Restores the app's data in the background from a backup zip stored on Google Drive. onPreExecute
 * picks the local download path and shows the progress bar. doInBackground then finds the zip on
 * Drive, downloads the first match and checks that it is a zip. It extracts the zip into an
 * "extract" directory, merges the backed-up databases into the app's own ones, copies picture
 * files, restores the d-day preference and deletes the temporary files. The five restore helpers
 * each catch Throwable and only log it, so a failing step never stops the steps after it. Toasts
 * are posted to the main looper. onPostExecute and onCancelled hide the progress bar and clear the
 * activity's googleloadTask reference.
 */
package com.free.app.diet;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import net.lingala.zip4j.core.ZipFile;

import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBMyCalorieRowObject;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.ProfileObject;
import com.free.app.diet.object.SearchBackupDBObject;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.GenericUrl;
import com.google.api.services.drive.model.FileList;
import com.elrotec.android.io.FileUtils;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.IllegalBlockSizeException;

/**
 * AsyncTask with String parameters, Integer progress and a Boolean result. Its fields carry state
 * between the callbacks: onPreExecute sets zip, doInBackground sets zipFile and extractDir, and
 * onCancelled reads extractDir to clean up.
 */
class GoogleLoadTask extends AsyncTask<String, Integer, Boolean> {
   /**
    * zip4j handle on the downloaded file, used for the validity check and then for extractAll.
    */
   private ZipFile zipFile;
   /**
    * Stays null until doInBackground builds it, which is why onCancelled checks for null before
    * deleting.
    */
   private File extractDir;
   /**
    * Local target of the download; set to null after a successful restore.
    */
   private File zip;
   /**
    * Owning screen; this task reads and writes its progressBar, loadTask, googleloadTask and
    * authTwice fields and uses it as the Context for databases and preferences.
    */
   final BackupActivity activity;

   GoogleLoadTask(BackupActivity activity) {
      this.activity = activity;
   }

   @Override
   protected void onPreExecute() {
      try {
         this.zip = new File(App.getAppFileDirPath() + File.separator + "DIET_BACKUP.zip");
         LogUtil.d("zip file = " + this.zip.getAbsolutePath() + ", exist = " + this.zip.exists());
      } catch (Throwable e) {
         this.activity.loadTask.cancel(true);
         DialogUtils.simpleDialog(this.activity, this.activity.getString(R.string.msg_backup_restore_file_error));
      }

      this.activity.progressBar.setVisibility(View.VISIBLE);
   }

   @Override
   protected Boolean doInBackground(String... params) {
      try {
         // Toasts must be shown on the main thread, so each one is wrapped in a Runnable and
         // posted with zero delay to a Handler on the main looper.
         new Handler(Looper.getMainLooper()).postDelayed(new SearchingToast(this), 0L);
         // Matches files by exact title and zip mime type; setFields limits each returned item to
         // title, createdDate, id and downloadUrl.
         FileList fileList = BackupActivity.service.files().list().setQ("title='DIET_BACKUP.zip' and mimeType='application/zip'").setFields("items(title,createdDate,id,downloadUrl)").execute();
         LogUtil.e("request.size():" + fileList.toString());
         // Only the first returned item is used. An empty result makes get(0) fail, and the outer
         // Throwable catch then returns FALSE.
         InputStream input = BackupActivity.service.getRequestFactory().buildGetRequest(new GenericUrl(fileList.getItems().get(0).getDownloadUrl())).execute().getContent();
         OutputStream output = new FileOutputStream(this.zip);

         try {
            // The found-file toast reads its title from the same first item that is being
            // downloaded.
            new Handler(Looper.getMainLooper()).postDelayed(new FoundFileToast(this, fileList), 0L);
            byte[] buffer = new byte[1024];

            int read;
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            while((read = input.read(buffer)) != -1) {
               output.write(buffer, 0, read);
            }

            output.flush();
         } catch (Exception e) {
            LogUtil.e(e);
         } finally {
            input.close();
            output.close();
         }

         // These NullPointerExceptions only carry the failure to the Throwable catch, which
         // returns FALSE.
         if(this.zip == null || !this.zip.exists()) {
            throw new NullPointerException("file is not exist");
         }

         this.zipFile = new ZipFile(this.zip.getAbsolutePath());
         LogUtil.d("zipFile.isValidZipFile() = " + this.zipFile.isValidZipFile());
         if(!this.zipFile.isValidZipFile()) {
            throw new NullPointerException("file is not zip format");
         }

         new Handler(Looper.getMainLooper()).postDelayed(new ExtractingToast(this), 0L);
         // mkdir creates only this last directory level inside the app file directory.
         this.extractDir = new File(App.getAppFileDirPath() + File.separator + "extract");
         if(!this.extractDir.exists()) {
            this.extractDir.mkdir();
         }

         this.zipFile.extractAll(this.extractDir.getAbsolutePath());
         // profile.dat is copied before any database step runs.
         File profileFile = new File(this.extractDir.getAbsolutePath() + File.separator + "profile.dat");
         if(profileFile.exists()) {
            FileUtils.copy(profileFile.getAbsolutePath(), App.getAppFileDirPath() + File.separator + "profile.dat");
         }

         // Order matters. The first three helpers each reopen diary.db, and dbPassometerProcess
         // reopens passometer.db, all from extractDir. All of them must finish before extractDir
         // is deleted below.
         this.dbProfileTableProcess();
         this.dbDiaryProcess();
         this.dbBookmarkTableProcess();
         this.dbPassometerProcess();
         this.copyPicture();
         // The whole text of dday.txt becomes the preference value. available() is used as the
         // file size, and a single read fills the buffer. An empty file leaves the preference
         // untouched.
         File dayFile = new File(this.extractDir.getAbsolutePath() + File.separator + "dday.txt");
         LogUtil.d("dayFile.exists() = " + dayFile.exists());
         if(dayFile.exists()) {
            FileInputStream dayInput = new FileInputStream(dayFile);
            LogUtil.d("d-day file available() = " + dayInput.available());
            if(dayInput.available() > 0) {
               byte[] dayBytes = new byte[dayInput.available()];
               dayInput.read(dayBytes);
               dayInput.close();
               // new String(bytes) decodes with the platform default charset.
               LogUtil.d("d-day = " + new String(dayBytes));
               // commit writes synchronously, which is acceptable here because this runs on the
               // background thread.
               SharedPreferences.Editor editor = this.activity.getSharedPreferences("Diet", Context.MODE_PRIVATE).edit();
               editor.putString("PREFERENCE_KEY_DIET_D_DAY", new String(dayBytes));
               editor.commit();
            }
         }

         // The temporary directory and zip are removed only on this success path; the failure
         // returns above skip these deletions.
         FileUtils.deleteDir(this.extractDir.getAbsolutePath());
         this.zip.delete();
         this.zip = null;
         return Boolean.TRUE;
      } catch (UserRecoverableAuthIOException e) {
         // The user must grant Drive access first, and the result comes back with request code 3.
         // authTwice makes onPostExecute stay silent for this attempt, which returns FALSE
         // because nothing was restored.
         this.activity.startActivityForResult(e.getIntent(), BackupActivity.REQUEST_AUTHORIZATION);
         this.activity.authTwice = true;
         return Boolean.FALSE;
      } catch (Throwable e) {
         LogUtil.e(e);
         return Boolean.FALSE;
      }
   }

   @Override
   protected void onPostExecute(Boolean result) {
      this.activity.progressBar.setVisibility(View.GONE);
      if(result.booleanValue()) {
         DialogUtils.simpleDialog(this.activity, this.activity.getString(R.string.msg_backup_restore_complete));
         if(CalendarActivity.instance != null) {
            CalendarActivity.instance.setLayoutRefresh();
         }
      } else if(this.activity.authTwice) {
         this.activity.authTwice = false;
      } else {
         DialogUtils.simpleDialog(this.activity, this.activity.getString(R.string.msg_backup_restore_file_read_error));
      }

      this.activity.googleloadTask = null;
   }

   @Override
   protected void onCancelled() {
      LogUtil.d("onCancelled()");

      try {
         this.activity.progressBar.setVisibility(View.GONE);
         if(this.extractDir != null) {
            LogUtil.d("extractDir file = " + this.extractDir.getAbsolutePath() + ", exist = " + this.extractDir.exists());
            if(this.extractDir != null && this.extractDir.exists()) {
               FileUtils.deleteDir(this.extractDir.getAbsolutePath());
            }
         }
      } catch (Throwable e) {
         LogUtil.e(e);
      } finally {
         this.activity.googleloadTask = null;
      }

      super.onCancelled();
   }

   /**
    * Copies rows of profile_calorie from the backup diary.db into the app database. Columns 1 to 3
    * are read by position, and column 0 is skipped. IllegalBlockSizeException is thrown here only
    * as an internal signal for "no table" or "no rows", and it switches to the ProfileObject
    * fallback. That fallback inserts the target and exercise calorie values with the date
    * "2010-00-00" when at least one of them is non-empty. openOrCreateDatabase with a full path
    * creates an empty database if diary.db was not in the zip, so the table check fails and the
    * fallback runs.
    */
   private void dbProfileTableProcess() {
      Cursor cursor = null;
      SQLiteDatabase db = null;
      DBManager dbManager = null;

      try {
         String dbPath = this.extractDir.getAbsolutePath() + File.separator + "diary.db";
         LogUtil.d("backup db name = " + dbPath);
         db = this.activity.openOrCreateDatabase(dbPath, Context.MODE_PRIVATE, null);
         LogUtil.d("db = " + db + ", db.isOpen() = " + db.isOpen() + " , db.isReadOnly() = " + db.isReadOnly());
         cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='profile_calorie'", null);
         LogUtil.d("SELECT name FROM sqlite_master WHERE type='table' AND name='profile_calorie'");
         LogUtil.d("프로필 BMI 처방 테이틀 있는지 검사 cs.getCount() = " + cursor.getCount());
         if(cursor.getCount() <= 0) {
            throw new IllegalBlockSizeException();
         }

         cursor.close();
         cursor = db.rawQuery("SELECT * FROM 'profile_calorie';", null);
         LogUtil.d("profile_calorie 의 로우 수  : " + cursor.getCount());
         if(cursor.getCount() <= 0) {
            throw new IllegalBlockSizeException();
         }

         // The DBManager is created only after both checks pass. The finally block closes whatever
         // was opened, including the DBManager made in the fallback branch.
         dbManager = new DBManager(this.activity, null);
         cursor.moveToFirst();

         while(!cursor.isAfterLast()) {
            LogUtil.d("add row = " + cursor.getString(1) + ", " + cursor.getString(2) + ", " + cursor.getString(3));
            dbManager.insertProfileCalorie(cursor.getString(1), cursor.getString(2), cursor.getString(3));
            cursor.moveToNext();
         }
      } catch (IllegalBlockSizeException e) {
         // The backup has no profile_calorie data, so take the values from profile.dat instead
         dbManager = new DBManager(this.activity, null);
         ProfileObject profileObject = ProfileObject.getProfileObjectFileRead();
         if(profileObject.getDay_target_cal().length() > 0 || profileObject.getDay_exercise_cal().length() > 0) {
            dbManager.insertProfileCalorie(profileObject.getDay_target_cal(), profileObject.getDay_exercise_cal(), "2010-00-00");
         }
      } catch (Throwable e) {
         LogUtil.e(e);
      } finally {
         if(cursor != null) {
            cursor.close();
         }

         if(db != null) {
            db.close();
         }

         if(dbManager != null) {
            dbManager.close();
         }
      }
   }

   /**
    * Restores search_calorie, my_calorie2 and every monthly diary table. All rows are first read
    * into lists and the backup database is closed; only then are they written through DBManager.
    * Any exception while reading ends the step before a single insert is made.
    */
   private void dbDiaryProcess() {
      Cursor cursor = null;
      SQLiteDatabase db = null;
      DBManager dbManager = null;

      try {
         String dbPath = this.extractDir.getAbsolutePath() + File.separator + "diary.db";
         LogUtil.d("backup db name = " + dbPath);
         db = this.activity.openOrCreateDatabase(dbPath, Context.MODE_PRIVATE, null);
         LogUtil.d("db = " + db + ", db.isOpen() = " + db.isOpen() + " , db.isReadOnly() = " + db.isReadOnly());
         ArrayList<SearchBackupDBObject> searchCalorieList = new ArrayList<>();
         // idx and type are both read as strings and handed to insertSearchCalorie unchanged.
         cursor = db.rawQuery("SELECT idx, type FROM 'search_calorie'", null);
         LogUtil.i("cs.getCount() = " + cursor.getCount());
         cursor.moveToFirst();

         while(!cursor.isAfterLast()) {
            SearchBackupDBObject searchObject = new SearchBackupDBObject();
            searchObject.idx = cursor.getString(0);
            searchObject.type = cursor.getString(1);
            searchCalorieList.add(searchObject);
            cursor.moveToNext();
         }

         cursor.close();
         LogUtil.d("searchCalorieArrayList = " + searchCalorieList);
         ArrayList<DBMyCalorieRowObject> myCalorieList = new ArrayList<>();
         // Columns are looked up by name, so column order in the backup does not matter. These
         // eight columns must all exist, because a missing one makes its getter fail and ends the
         // step.
         cursor = db.rawQuery("SELECT * FROM 'my_calorie2'", null);
         LogUtil.i("cs.getCount() = " + cursor.getCount());
         cursor.moveToFirst();

         while(!cursor.isAfterLast()) {
            DBMyCalorieRowObject myCalorie = new DBMyCalorieRowObject();
            myCalorie.setName(cursor.getString(cursor.getColumnIndex("name")));
            myCalorie.setGram_min(cursor.getFloat(cursor.getColumnIndex("gram_min")));
            myCalorie.setCalorie(cursor.getFloat(cursor.getColumnIndex("calorie")));
            myCalorie.setKind(cursor.getInt(cursor.getColumnIndex("kind")));
            myCalorie.setReg_date(cursor.getString(cursor.getColumnIndex("reg_date")));
            myCalorie.setCms_db_id(cursor.getInt(cursor.getColumnIndex("cms_db_id")));
            myCalorie.setUnit_idx(cursor.getInt(cursor.getColumnIndex("unit_idx")));
            myCalorie.setUnitSelfText(cursor.getString(cursor.getColumnIndex("unit_self_text")));
            myCalorieList.add(myCalorie);
            cursor.moveToNext();
         }

         cursor.close();
         LogUtil.d("myCalorie2ArrayList = " + myCalorieList);
         ArrayList<String> tableNames = new ArrayList<>();
         cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
         LogUtil.d("SELECT name FROM sqlite_master WHERE type='table'");
         // Only table names that parse as an int and are six characters long are kept. For
         // example, "201503" is kept; "bookmark" throws NumberFormatException and is skipped;
         // "12345" parses but is only five characters long.
         if(!cursor.moveToFirst()) {
            LogUtil.d("query row cursor moveToFirst fail");
         } else {
            do {
               String tableName = cursor.getString(0);
               LogUtil.d("name = " + tableName);

               // Monthly diary tables are named with six digits (yyyyMM)
               try {
                  Integer.parseInt(tableName);
                  if(tableName.length() == 6) {
                     tableNames.add(tableName);
                  }
               } catch (Throwable e) {
                  ;
               }
            } while(cursor.moveToNext());

            LogUtil.d("tableNames = " + tableNames);
         }

         cursor.close();
         ArrayList<DBDiaryRowObject> diaryList = new ArrayList<>();
         Iterator<String> tableIterator = tableNames.iterator();

         while(tableIterator.hasNext()) {
            String tableName = tableIterator.next();
            cursor = db.rawQuery("SELECT * FROM '" + tableName + "'", null);
            LogUtil.d("cs.getCount() = " + cursor.getCount());
            LogUtil.d("cs.getColumnCount() = " + cursor.getColumnCount());
            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {
               DBDiaryRowObject row = new DBDiaryRowObject();
               row.setRegKind(cursor.getInt(cursor.getColumnIndex("reg_kind")));
               row.setRegName(cursor.getString(cursor.getColumnIndex("reg_name")));
               row.setRegCalorie(cursor.getFloat(cursor.getColumnIndex("reg_calorie")));
               row.setRegDate(cursor.getString(cursor.getColumnIndex("reg_date")));
               // These columns are optional. When getColumnIndex returns -1 the setter is skipped,
               // so tables without them still load and those fields keep the DBDiaryRowObject
               // defaults.
               if(cursor.getColumnIndex("reg_unit") > -1) {
                  row.setRegUnit(cursor.getString(cursor.getColumnIndex("reg_unit")));
               }

               if(cursor.getColumnIndex("reg_quantity") > -1) {
                  row.setRegQuantity(cursor.getFloat(cursor.getColumnIndex("reg_quantity")));
               }

               if(cursor.getColumnIndex("reg_cms_id") > -1) {
                  row.setRegCmsId(cursor.getInt(cursor.getColumnIndex("reg_cms_id")));
               }

               if(cursor.getColumnIndex("reg_self_input") > -1) {
                  row.setRegSelfInput(cursor.getString(cursor.getColumnIndex("reg_self_input")));
               }

               LogUtil.d("row.toString() = " + row.toString());
               diaryList.add(row);
               cursor.moveToNext();
            }

            cursor.close();
         }

         LogUtil.d("diaryArryList = " + diaryList);
         // The backup is closed before the app database is written. The finally block closes it
         // again inside its own try.
         db.close();
         dbManager = new DBManager(this.activity, null);

         for(SearchBackupDBObject searchObject : searchCalorieList) {
            dbManager.insertSearchCalorie(searchObject.idx, searchObject.type);
         }

         for(DBMyCalorieRowObject myCalorie : myCalorieList) {
            dbManager.insertMyCalroieData(myCalorie);
         }

         for(DBDiaryRowObject row : diaryList) {
            // The target table comes from each row's reg_date, not from the table it was read
            // from. For example, "2015-03-07" becomes "20150307" and then "201503".
            // createCalendarTable runs before every insert. A date with fewer than six digits
            // throws here, ending the loop, and rows already inserted remain.
            String tableName = row.getRegDate().replaceAll("-", "").substring(0, 6);
            LogUtil.d("insert tableName = " + tableName);
            dbManager.createCalendarTable(tableName);
            dbManager.insertDailyRowDataInTable(tableName, row);
         }

         dbManager.close();
      } catch (Throwable e) {
         LogUtil.e(e);
      } finally {
         // Each close has its own try so that a failure closing one resource does not skip the
         // others.
         if(db != null) {
            try {
               db.close();
            } catch (Throwable e) {
               ;
            }
         }

         if(dbManager != null) {
            try {
               dbManager.close();
            } catch (Throwable e) {
               ;
            }
         }

         if(cursor != null) {
            try {
               cursor.close();
            } catch (Throwable e) {
               ;
            }
         }
      }
   }

   /**
    * Copies the backup's bookmark rows into the app database. It returns early, without an error,
    * when the table is missing or empty. The finally block still closes the cursor and the
    * database.
    */
   private void dbBookmarkTableProcess() {
      Cursor cursor = null;
      SQLiteDatabase db = null;
      DBManager dbManager = null;

      try {
         String dbPath = this.extractDir.getAbsolutePath() + File.separator + "diary.db";
         LogUtil.d("backup db name = " + dbPath);
         db = this.activity.openOrCreateDatabase(dbPath, Context.MODE_PRIVATE, null);
         LogUtil.d("db = " + db + ", db.isOpen() = " + db.isOpen() + " , db.isReadOnly() = " + db.isReadOnly());
         cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='bookmark'", null);
         LogUtil.d("SELECT name FROM sqlite_master WHERE type='table' AND name='bookmark'");
         LogUtil.d("북마크 테이블 검사 cs.getCount() = " + cursor.getCount());
         if(cursor.getCount() <= 0) {
            LogUtil.d("백업 디비에 북마크 테이블이 없다.");
            return;
         }

         cursor.close();
         cursor = db.rawQuery("SELECT * FROM 'bookmark';", null);
         LogUtil.d("bookmark 의 로우 수  : " + cursor.getCount());
         if(cursor.getCount() <= 0) {
            LogUtil.d("백업 디비에 북마크 로우 수가 없다.");
            return;
         }

         dbManager = new DBManager(this.activity, null);
         cursor.moveToFirst();

         while(!cursor.isAfterLast()) {
            LogUtil.d("add row = " + cursor.getString(1));
            // Only column 1 is restored.
            dbManager.insertCommunityBookmark(cursor.getString(1));
            cursor.moveToNext();
         }
      } catch (Throwable e) {
         LogUtil.e(e);
      } finally {
         if(cursor != null) {
            cursor.close();
         }

         if(db != null) {
            db.close();
         }

         if(dbManager != null) {
            dbManager.close();
         }
      }
   }

   /**
    * Copies rows from the backup passometer.db table 'WORKIING' into the app's passometer store.
    * Columns 1 to 4 are mapped by position onto kind, name, calorie and date of a
    * DBDiaryRowObject. Rows inserted before an exception stay in place.
    */
   private void dbPassometerProcess() {
      Cursor cursor = null;
      SQLiteDatabase backupDb = null;

      try {
         String dbPath = this.extractDir.getAbsolutePath() + File.separator + "passometer.db";
         LogUtil.d("backup db name = " + dbPath);
         backupDb = this.activity.openOrCreateDatabase(dbPath, Context.MODE_PRIVATE, null);
         LogUtil.d("backDB = " + backupDb + ", backDB.isOpen() = " + backupDb.isOpen() + " , backDB.isReadOnly() = " + backupDb.isReadOnly());
         // The DBPassometerManager singleton is opened before the insert loop and closed after it
         // on the normal path.
         DBPassometerManager.getInstance(this.activity).open();
         cursor = backupDb.rawQuery("SELECT * FROM 'WORKIING'", null);
         cursor.moveToFirst();

         while(!cursor.isAfterLast()) {
            DBDiaryRowObject row = new DBDiaryRowObject();
            row.setRegKind(cursor.getInt(1));
            row.setRegName(cursor.getString(2));
            row.setRegCalorie(cursor.getFloat(3));
            row.setRegDate(cursor.getString(4));
            DBPassometerManager.getInstance(this.activity).insertWorkingRowData(row);
            cursor.moveToNext();
         }

         cursor.close();
         backupDb.close();
         DBPassometerManager.getInstance(this.activity).close();
      } catch (Throwable e) {
         LogUtil.e(e);
      } finally {
         if(backupDb != null) {
            try {
               backupDb.close();
            } catch (Throwable e) {
               ;
            }
         }

         if(cursor != null) {
            try {
               cursor.close();
            } catch (Throwable e) {
               ;
            }
         }
      }
   }

   /**
    * Copies the files at the top level of extractDir that PictureFilter accepts into the picture
    * directory. A file that already exists at the target is not overwritten. If listFiles returns
    * null, the loop throws and the catch logs it.
    */
   private void copyPicture() {
      try {
         File[] pictures = this.extractDir.listFiles(new PictureFilter(this));
         LogUtil.d("pictures = " + (pictures == null ? null : Integer.valueOf(pictures.length)));
         File pictureDir = new File(App.getDirPicturePath());
         if(!pictureDir.exists()) {
            pictureDir.mkdir();
         }

         for(File source : pictures) {
            File target = new File(App.getDirPicturePath() + File.separator + source.getName());
            LogUtil.d("원본 파일 getAbsolutePath : " + source.getAbsolutePath());
            LogUtil.d("저장될 파일 경로 및 이름 : " + target.getAbsolutePath());
            if(!target.exists()) {
               FileUtils.copy(source.getAbsolutePath(), target.getAbsolutePath());
            }
         }
      } catch (Throwable e) {
         LogUtil.e(e);
      }
   }

   /**
    * Runnable that tells the user the Drive search for the backup file has started.
    */
   static class SearchingToast implements Runnable {
      final GoogleLoadTask task;

      SearchingToast(GoogleLoadTask googleLoadTask) {
         this.task = googleLoadTask;
      }

      @Override
      public void run() {
         Toast.makeText(this.task.activity, this.task.activity.getString(R.string.more_backup_google_searching), Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Keeps the Drive result so the toast, running later on the main thread, can show the title of
    * the first item.
    */
   static class FoundFileToast implements Runnable {
      final GoogleLoadTask task;
      private final FileList fileList;

      FoundFileToast(GoogleLoadTask googleLoadTask, FileList fileList) {
         this.task = googleLoadTask;
         this.fileList = fileList;
      }

      @Override
      public void run() {
         Toast.makeText(this.task.activity, String.format(this.task.activity.getString(R.string.msg_backup_restore_found_file), this.fileList.getItems().get(0).getTitle()), Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Posted just before extraction starts, so the user sees it while extractAll runs.
    */
   static class ExtractingToast implements Runnable {
      final GoogleLoadTask task;

      ExtractingToast(GoogleLoadTask googleLoadTask) {
         this.task = googleLoadTask;
      }

      @Override
      public void run() {
         Toast.makeText(this.task.activity, this.task.activity.getString(R.string.msg_backup_restore_extracting), Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Selects which extracted files count as pictures for copyPicture.
    */
   static class PictureFilter implements FileFilter {
      final GoogleLoadTask task;

      PictureFilter(GoogleLoadTask googleLoadTask) {
         this.task = googleLoadTask;
      }

      @Override
      public boolean accept(File file) {
         LogUtil.d("filter file = " + file);
         // Only names that begin with "20" are accepted. A name such as "20_a.jpg" passes, while
         // "diary.db", "passometer.db", "profile.dat" and "dday.txt" are rejected and are not
         // copied into the picture directory.
         return file.getName().startsWith("20");
      }
   }
}
