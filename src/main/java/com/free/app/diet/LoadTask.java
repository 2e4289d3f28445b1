/*
 * Restores a diet backup archive from the app file directory into the live app data. onPreExecute
 * checks DIET_BACKUP.zip on the UI thread. doInBackground verifies entry paths, extracts the
 * archive into an "extract" folder, and merges in the profile file, diary database tables,
 * pedometer rows, pictures and d-day text. onPostExecute or onCancelled then hides the progress
 * bar and clears activity.loadTask. Each database and picture step catches and logs its own
 * errors, so a failed step does not stop later ones. Failures in path checking, extraction, the
 * profile copy or the d-day read end the whole restore with false.
 */
package com.free.app.diet;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import net.lingala.zip4j.core.ZipFile;

import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBMyCalorieRowObject;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.ProfileObject;
import com.free.app.diet.object.SearchBackupDBObject;
import com.elrotec.android.io.FileUtils;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;

import javax.crypto.IllegalBlockSizeException;

class LoadTask extends AsyncTask<String, Integer, Boolean> {

  /**
   * Opened in onPreExecute and used by doInBackground for extraction; stays null when the archive
   * is missing.
   */
  private ZipFile zipFile;
  /**
   * The backup archive on disk. checkEntries also reads it, and it is deleted only after a fully
   * successful restore.
   */
  private File zip;
  /**
   * Set at the start of doInBackground and read by every restore helper and by onCancelled. It is
   * still null if the task is cancelled before the background work begins.
   */
  private File extractDir;
  /**
   * Supplies the Context for databases and preferences, the progress bar, dialogs, and the
   * loadTask slot that this task clears when it finishes.
   */
  private final BackupActivity activity;

  LoadTask(final BackupActivity activity) {
    this.activity = activity;
  }

  @Override
  protected void onPreExecute() {
    // Both the missing-file case and the invalid-zip case throw on purpose so that they reach the
    // single catch below, which shows one shared error dialog.
    try {
      zip = new File(App.getAppFileDirPath() + File.separator + "DIET_BACKUP.zip");
      LogUtil.d("zip file = " + zip.getAbsolutePath() + ", exist = " + zip.exists());
      if (zip != null && zip.exists()) {
        zipFile = new ZipFile(zip.getAbsolutePath());
        LogUtil.d("zipFile.isValidZipFile() = " + zipFile.isValidZipFile());
        if (!zipFile.isValidZipFile()) {
          throw new NullPointerException("file is not zip format");
        }
      } else {
        throw new NullPointerException("file is not exist");
      }
    } catch (final Throwable e) {
      // Cancels the task held in activity.loadTask. Under AsyncTask rules a cancelled task ends in
      // onCancelled rather than onPostExecute.
      activity.loadTask.cancel(true);
      DialogUtils.simpleDialog(activity, activity.getString(R.string.msg_backup_restore_file_error));
    }
    activity.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  protected Boolean doInBackground(final String... params) {
    try {
      extractDir = new File(App.getAppFileDirPath() + File.separator + "extract");
      if (!extractDir.exists()) {
        extractDir.mkdir();
      }
      // Entry paths are checked before extractAll, so an archive containing an escaping name such
      // as "../x" aborts the restore before any file is written.
      checkEntries(extractDir);
      zipFile.extractAll(extractDir.getAbsolutePath());

      // The profile file is copied over the app's own copy before dbProfileTableProcess runs. That
      // method's fallback reads profile data through ProfileObject.
      final File profileFile = new File(extractDir.getAbsolutePath() + File.separator + "profile.dat");
      if (profileFile.exists()) {
        FileUtils.copy(profileFile.getAbsolutePath(), App.getAppFileDirPath() + File.separator + "profile.dat");
      }

      // The helpers catch their own errors, so this order only decides which data is written
      // first. The extracted folder is still present when copyPicture runs.
      dbProfileTableProcess();
      dbDiaryProcess();
      dbBookmarkTableProcess();
      dbPassometerProcess();
      copyPicture();

      final File dayFile = new File(extractDir.getAbsolutePath() + File.separator + "dday.txt");
      LogUtil.d("dayFile.exists() = " + dayFile.exists());
      if (dayFile.exists()) {
        final FileInputStream inputStream = new FileInputStream(dayFile);
        LogUtil.d("d-day file available() = " + inputStream.available());
        // An empty d-day file is skipped, so any previously stored d-day value stays in place.
        if (inputStream.available() > 0) {
          // The buffer is sized from available() and filled by one read. The whole file is then
          // stored as a string in the "Diet" preferences.
          final byte[] buffer = new byte[inputStream.available()];
          inputStream.read(buffer);
          inputStream.close();
          LogUtil.d("d-day = " + new String(buffer));

          final SharedPreferences p = activity.getSharedPreferences("Diet", Context.MODE_PRIVATE);
          final SharedPreferences.Editor editor = p.edit();
          editor.putString("PREFERENCE_KEY_DIET_D_DAY", new String(buffer));
          editor.commit();
        }
      }

      // Cleanup happens only on this success path. If an exception occurs, the method returns
      // false and the extracted folder and the archive are both left on disk.
      FileUtils.deleteDir(extractDir.getAbsolutePath());
      zip.delete();
      zip = null;
      return true;
    } catch (final Throwable e) {
      LogUtil.e(e);
      return false;
    }
  }

  @Override
  protected void onPostExecute(final Boolean result) {
    activity.progressBar.setVisibility(View.GONE);
    if (result) {
      DialogUtils.simpleDialog(activity, activity.getString(R.string.msg_backup_restore_complete));
      // The calendar screen is refreshed through its static instance only when one exists, so
      // restored diary rows show up without reopening that screen.
      if (CalendarActivity.instance != null) {
        CalendarActivity.instance.setLayoutRefresh();
      }
    } else {
      DialogUtils.simpleDialog(activity, activity.getString(R.string.msg_backup_restore_file_read_error));
    }
    activity.loadTask = null;
  }

  @Override
  protected void onCancelled() {
    LogUtil.d("onCancelled()");
    try {
      activity.progressBar.setVisibility(View.GONE);
      // Extracted files are removed here because the success-path cleanup in doInBackground never
      // runs once the task is cancelled.
      if (extractDir != null) {
        LogUtil.d("extractDir file = " + extractDir.getAbsolutePath() + ", exist = " + extractDir.exists());
        if (extractDir != null && extractDir.exists()) {
          FileUtils.deleteDir(extractDir.getAbsolutePath());
        }
      }
    } catch (final Throwable e) {
      LogUtil.e(e);
    } finally {
      // Clearing loadTask in finally ensures the activity slot is reset even if hiding the bar or
      // deleting files throws.
      activity.loadTask = null;
    }
    super.onCancelled();
  }

  /**
   * Resolves each entry name against the base folder and compares canonical paths. For example,
   * with base /files/extract, the entry "../a" resolves to /files/a. That path is neither equal to
   * the base nor under "/files/extract/", so the method throws. The appended separator also
   * rejects sibling folders such as /files/extract2.
   */
  private void checkEntries(final File base) throws IOException {
    final String basePath = base.getCanonicalPath();
    // Entries are listed with the JDK zip reader, separately from the zip4j instance that does the
    // extraction.
    final java.util.zip.ZipFile zf = new java.util.zip.ZipFile(zip);
    try {
      final Enumeration<? extends ZipEntry> entries = zf.entries();
      while (entries.hasMoreElements()) {
        final String entryName = entries.nextElement().getName();
        final String path = new File(base, entryName).getCanonicalPath();
        if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
          throw new IOException("invalid zip entry: " + entryName);
        }
      }
    } finally {
      zf.close();
    }
  }

  /**
   * Restores BMI prescription rows from the backup's profile_calorie table. When that table or its
   * rows are absent, it writes one row built from the profile file instead. openOrCreateDatabase
   * creates an empty database when diary.db was not in the archive, which leads to that same
   * fallback.
   */
  private void dbProfileTableProcess() {
    // 프로필 테이블이 없는경우 바로 파일 읽기
    Cursor cs = null;
    DBManager dbManager = null;
    SQLiteDatabase db = null;
    try {
      final String name = extractDir.getAbsolutePath() + File.separator + "diary.db";
      LogUtil.d("backup db name = " + name);
      db = activity.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
      LogUtil.d("db = " + db + ", db.isOpen() = " + db.isOpen() + " , db.isReadOnly() = " + db.isReadOnly());
      cs = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='profile_calorie'", null);
      LogUtil.d("SELECT name FROM sqlite_master WHERE type='table' AND name='profile_calorie'");
      LogUtil.d("프로필 BMI 처방 테이틀 있는지 검사 cs.getCount() = " + cs.getCount());
      // 테이블이나 로우가 없으면 예외로 파일 읽기 처리로 넘어간다.
      if (cs.getCount() <= 0) {
        // IllegalBlockSizeException is used only as a signal to jump into the profile-file
        // fallback. Any other error falls through to the generic catch, which only logs.
        throw new IllegalBlockSizeException();
      }
      cs.close();
      // 프로필 BMI 테이블 처리
      cs = db.rawQuery("SELECT * FROM 'profile_calorie';", null);
      LogUtil.d("profile_calorie 의 로우 수  : " + cs.getCount());
      if (cs.getCount() <= 0) {
        throw new IllegalBlockSizeException();
      }
      dbManager = new DBManager(activity, null);
      cs.moveToFirst();
      while (!cs.isAfterLast()) {
        LogUtil.d("add row = " + cs.getString(1) + ", " + cs.getString(2) + ", " + cs.getString(3));
        // Columns 1 to 3 are copied and column 0 is skipped.
        dbManager.insertProfileCalorie(cs.getString(1), cs.getString(2), cs.getString(3));
        cs.moveToNext();
      }
    } catch (final IllegalBlockSizeException e) {
      // 기존에 프로필 정보를 백업해서 테이블에 입력한다.
      dbManager = new DBManager(activity, null);
      final ProfileObject profileObject = ProfileObject.getProfileObjectFileRead();
      // A fallback row is inserted only when the profile has a daily target or exercise calorie
      // value, and it is stamped with the fixed date "2010-00-00".
      if (profileObject.getDay_target_cal().length() > 0 || profileObject.getDay_exercise_cal().length() > 0) {
        dbManager.insertProfileCalorie(profileObject.getDay_target_cal(), profileObject.getDay_exercise_cal(), "2010-00-00");
      }
    } catch (final Throwable e) {
      LogUtil.e(e);
    } finally {
      if (cs != null) {
        cs.close();
      }
      if (db != null) {
        db.close();
      }
      if (dbManager != null) {
        dbManager.close();
      }
    }
  }

  /**
   * Reads search_calorie, my_calorie2 and every monthly diary table from the backup into memory.
   * It then closes the backup database and writes everything through DBManager. A failure while
   * reading therefore writes nothing, but a failure partway through the inserts leaves earlier
   * rows in place.
   */
  private void dbDiaryProcess() {
    Cursor cs = null;
    DBManager dbManager = null;
    SQLiteDatabase db = null;
    try {
      final String name = extractDir.getAbsolutePath() + File.separator + "diary.db";
      LogUtil.d("backup db name = " + name);
      db = activity.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
      LogUtil.d("db = " + db + ", db.isOpen() = " + db.isOpen() + " , db.isReadOnly() = " + db.isReadOnly());
      final ArrayList<SearchBackupDBObject> searchCalorieArrayList = new ArrayList<SearchBackupDBObject>();
      cs = db.rawQuery("SELECT idx, type FROM 'search_calorie'", null);
      LogUtil.i("cs.getCount() = " + cs.getCount());
      cs.moveToFirst();
      while (!cs.isAfterLast()) {
        final SearchBackupDBObject backupDBObject = new SearchBackupDBObject();
        backupDBObject.idx = cs.getString(0);
        backupDBObject.type = cs.getString(1);
        searchCalorieArrayList.add(backupDBObject);
        cs.moveToNext();
      }
      cs.close();
      LogUtil.d("searchCalorieArrayList = " + searchCalorieArrayList);

      // myCalorie2 테이블
      final ArrayList<DBMyCalorieRowObject> myCalorie2ArrayList = new ArrayList<DBMyCalorieRowObject>();
      cs = db.rawQuery("SELECT * FROM 'my_calorie2'", null);
      LogUtil.i("cs.getCount() = " + cs.getCount());

      cs.moveToFirst();
      while (!cs.isAfterLast()) {
        final DBMyCalorieRowObject object = new DBMyCalorieRowObject();
        // Columns are looked up by name, so the column order in the backup does not matter here.
        object.setName(cs.getString(cs.getColumnIndex("name")));
        object.setGram_min(cs.getFloat(cs.getColumnIndex("gram_min")));
        object.setCalorie(cs.getFloat(cs.getColumnIndex("calorie")));
        object.setKind(cs.getInt(cs.getColumnIndex("kind")));
        object.setReg_date(cs.getString(cs.getColumnIndex("reg_date")));
        object.setCms_db_id(cs.getInt(cs.getColumnIndex("cms_db_id")));
        object.setUnit_idx(cs.getInt(cs.getColumnIndex("unit_idx")));
        object.setUnitSelfText(cs.getString(cs.getColumnIndex("unit_self_text")));
        myCalorie2ArrayList.add(object);
        cs.moveToNext();
      }
      cs.close();
      LogUtil.d("myCalorie2ArrayList = " + myCalorie2ArrayList);

      // 식단일기 테이블들
      final List<String> tableNames = new ArrayList<String>();
      cs = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
      LogUtil.d("SELECT name FROM sqlite_master WHERE type='table'");
      if (cs.moveToFirst()) {
        // "cursor is valid."
        do {
          final String name2 = cs.getString(0);
          LogUtil.d("name = " + name2);
          try {
            // 숫자 6자리 이름의 테이블만 식단일기 테이블로 본다.
            Integer.parseInt(name2);
            // The parseInt call above rejects non-numeric names such as "bookmark" through the
            // swallowed exception. This length check then rejects numeric names that are not six
            // characters, such as "12345".
            if (name2.length() == 6) {
              tableNames.add(name2);
            }
          } catch (final Throwable e) {
          }
        } while (cs.moveToNext());
        LogUtil.d("tableNames = " + tableNames);
      } else {
        // "cursor is invalid."
        LogUtil.d("query row cursor moveToFirst fail");
      }
      cs.close();

      final ArrayList<DBDiaryRowObject> diaryArryList = new ArrayList<DBDiaryRowObject>();
      final Iterator<String> it = tableNames.iterator();
      while (it.hasNext()) {
        cs = db.rawQuery("SELECT * FROM '" + it.next() + "'", null);
        LogUtil.d("cs.getCount() = " + cs.getCount());
        LogUtil.d("cs.getColumnCount() = " + cs.getColumnCount());
        cs.moveToFirst();
        while (!cs.isAfterLast()) {
          final DBDiaryRowObject dbRow = new DBDiaryRowObject();
          dbRow.setRegKind(cs.getInt(cs.getColumnIndex("reg_kind")));
          dbRow.setRegName(cs.getString(cs.getColumnIndex("reg_name")));
          dbRow.setRegCalorie(cs.getFloat(cs.getColumnIndex("reg_calorie")));
          dbRow.setRegDate(cs.getString(cs.getColumnIndex("reg_date")));
          // These four columns are optional. getColumnIndex returns -1 when a column is missing,
          // so backups without them still restore and those fields keep their defaults.
          if (cs.getColumnIndex("reg_unit") > -1) {
            dbRow.setRegUnit(cs.getString(cs.getColumnIndex("reg_unit")));
          }
          if (cs.getColumnIndex("reg_quantity") > -1) {
            dbRow.setRegQuantity(cs.getFloat(cs.getColumnIndex("reg_quantity")));
          }
          if (cs.getColumnIndex("reg_cms_id") > -1) {
            dbRow.setRegCmsId(cs.getInt(cs.getColumnIndex("reg_cms_id")));
          }
          if (cs.getColumnIndex("reg_self_input") > -1) {
            dbRow.setRegSelfInput(cs.getString(cs.getColumnIndex("reg_self_input")));
          }
          LogUtil.d("row.toString() = " + dbRow.toString());
          diaryArryList.add(dbRow);
          cs.moveToNext();
        }
        cs.close();
      }
      LogUtil.d("diaryArryList = " + diaryArryList);
      db.close();

      dbManager = new DBManager(activity, null);
      for (final SearchBackupDBObject object1 : searchCalorieArrayList) {
        dbManager.insertSearchCalorie(object1.idx, object1.type);
      }
      for (final DBMyCalorieRowObject object2 : myCalorie2ArrayList) {
        dbManager.insertMyCalroieData(object2);
      }
      for (final DBDiaryRowObject object3 : diaryArryList) {
        // The destination table comes from the row's reg_date, not from the source table name. For
        // example, "2015-03-21" becomes "20150321", which is cut to "201503". This requires
        // reg_date to hold at least six characters once the dashes are removed.
        final String tableName = object3.getRegDate().replaceAll("-", "").substring(0, 6);
        LogUtil.d("insert tableName = " + tableName);
        // The monthly table is created before each insert so that months missing from the live
        // database can receive rows.
        dbManager.createCalendarTable(tableName);
        dbManager.insertDailyRowDataInTable(tableName, object3);
      }
      dbManager.close();
    } catch (final Throwable e) {
      LogUtil.e(e);
    } finally {
      if (db != null) {
        try {
          db.close();
        } catch (final Throwable e) {
        }
      }
      if (dbManager != null) {
        try {
          dbManager.close();
        } catch (final Throwable e) {
        }
      }
      if (cs != null) {
        try {
          cs.close();
        } catch (final Throwable e) {
        }
      }
    }
  }

  /**
   * Copies bookmarks from the backup's bookmark table. A missing table or an empty table is only
   * logged and adds nothing.
   */
  private void dbBookmarkTableProcess() {
    Cursor cs = null;
    DBManager dbManager = null;
    SQLiteDatabase db = null;
    try {
      final String name = extractDir.getAbsolutePath() + File.separator + "diary.db";
      LogUtil.d("backup db name = " + name);
      db = activity.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
      LogUtil.d("db = " + db + ", db.isOpen() = " + db.isOpen() + " , db.isReadOnly() = " + db.isReadOnly());
      cs = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='bookmark'", null);
      LogUtil.d("SELECT name FROM sqlite_master WHERE type='table' AND name='bookmark'");
      LogUtil.d("북마크 테이블 검사 cs.getCount() = " + cs.getCount());
      if (cs.getCount() > 0) {
        cs.close();
        cs = db.rawQuery("SELECT * FROM 'bookmark';", null);
        LogUtil.d("bookmark 의 로우 수  : " + cs.getCount());
        if (cs.getCount() > 0) {
          dbManager = new DBManager(activity, null);
          cs.moveToFirst();
          while (!cs.isAfterLast()) {
            LogUtil.d("add row = " + cs.getString(1));
            // Only column 1 is restored.
            dbManager.insertCommunityBookmark(cs.getString(1));
            cs.moveToNext();
          }
        } else {
          LogUtil.d("백업 디비에 북마크 로우 수가 없다.");
        }
      } else {
        LogUtil.d("백업 디비에 북마크 테이블이 없다.");
      }
    } catch (final Throwable e) {
      LogUtil.e(e);
    } finally {
      if (cs != null) {
        cs.close();
      }
      if (db != null) {
        db.close();
      }
      if (dbManager != null) {
        dbManager.close();
      }
    }
  }

  /**
   * Copies the pedometer table from passometer.db. Values are read by position (columns 1 to 4 as
   * kind, name, calorie and date) and inserted through the shared DBPassometerManager instance.
   * That instance is opened before the loop and closed after it.
   */
  private void dbPassometerProcess() {
    Cursor cs = null;
    SQLiteDatabase db = null;
    try {
      final String name = extractDir.getAbsolutePath() + File.separator + "passometer.db";
      LogUtil.d("backup db name = " + name);
      db = activity.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
      LogUtil.d("backDB = " + db + ", backDB.isOpen() = " + db.isOpen() + " , backDB.isReadOnly() = " + db.isReadOnly());
      DBPassometerManager.getInstance(activity).open();
      // The table name is spelled 'WORKIING' and must match the name used in the backup file.
      cs = db.rawQuery("SELECT * FROM 'WORKIING'", null);
      cs.moveToFirst();
      while (!cs.isAfterLast()) {
        final DBDiaryRowObject object = new DBDiaryRowObject();
        object.setRegKind(cs.getInt(1));
        object.setRegName(cs.getString(2));
        object.setRegCalorie(cs.getFloat(3));
        object.setRegDate(cs.getString(4));
        DBPassometerManager.getInstance(activity).insertWorkingRowData(object);
        cs.moveToNext();
      }
      cs.close();
      db.close();
      DBPassometerManager.getInstance(activity).close();
    } catch (final Throwable e) {
      LogUtil.e(e);
    } finally {
      if (db != null) {
        try {
          db.close();
        } catch (final Throwable e) {
        }
      }
      if (cs != null) {
        try {
          cs.close();
        } catch (final Throwable e) {
        }
      }
    }
  }

  /**
   * Copies top-level extracted files accepted by PictureFilter into the app picture folder,
   * creating that folder if needed.
   */
  private void copyPicture() {
    try {
      final File[] pictures = extractDir.listFiles(new PictureFilter(this));
      LogUtil.d("pictures = " + (pictures == null ? null : pictures.length));
      final File dirPicture = new File(App.getDirPicturePath());
      if (!dirPicture.exists()) {
        dirPicture.mkdir();
      }

      for (final File file : pictures) {
        final File file2 = new File(App.getDirPicturePath() + File.separator + file.getName());
        LogUtil.d("원본 파일 getAbsolutePath : " + file.getAbsolutePath());
        LogUtil.d("저장될 파일 경로 및 이름 : " + file2.getAbsolutePath());
        // A file that already exists under the same name is kept, and the backup copy is skipped.
        if (!file2.exists()) {
          FileUtils.copy(file.getAbsolutePath(), file2.getAbsolutePath());
        }
      }
    } catch (final Throwable e) {
      LogUtil.e(e);
    }
  }

  /**
   * Selects restorable pictures by file name alone.
   */
  static class PictureFilter implements FileFilter {
    final LoadTask task;

    PictureFilter(LoadTask loadTask) {
      this.task = loadTask;
    }

    @Override
    public boolean accept(File file) {
      LogUtil.d("filter file = " + file);
      // Only names starting with "20" pass. For example, "20150321_1.jpg" is accepted, while
      // "profile.dat" and "diary.db" are not.
      return file.getName().startsWith("20");
    }
  }
}
