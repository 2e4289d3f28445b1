package com.free.app.diet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.free.app.diet.adapter.SetupListAdapter;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.ProfileObject;
import com.elrotec.android.io.FileUtils;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.LogUtil;

import java.io.File;

/***
 * 설정 - 초기화 callback task
 */
class ResetAllTask extends AsyncTask<String, Integer, String>{
	final SetupActivity activity;
	
	ResetAllTask(SetupActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		// The dialog is passed false and stays up until onPostExecute hides it.
		LoadingDialog.show(activity, false);
		super.onPreExecute();
	}
	
	/**
	 * Steps run in this order: stop the step counter, turn its preference off, delete diary
	 * pictures and the profile file, drop diary tables, then the step table. The app file folder
	 * is wiped in a separate try. Returns "Y" or "N".
	 */
	@Override
	protected String doInBackground(String... params) {
		// Records a failure in the first block, so the second block still runs before the result
		// is chosen.
		boolean failed = false;
		try{
			LogUtil.e("초기화 시작 1");
			Intent passometerIntent = new Intent("com.velviza.calorie140115.passometer.service");
			// The service is stopped first and its preference turned off, so the service does not
			// keep writing to the step table while it is dropped.
			activity.stopService(passometerIntent);
			
			SharedPreferences setting = activity.getSharedPreferences("Diet", 0);
			SharedPreferences.Editor editor = setting.edit();
			editor.putBoolean("PREFERENCE_KEY_PASSOMETER_ONOFF", false);
			editor.commit();
			
			File file = new File(App.getDirPicturePath());	//다이어리 사진 폴더 삭제
			if(file != null && file.exists()) FileUtils.deleteDir(file.getAbsolutePath());
			
			File profileFile = new File(ProfileObject.getProfilePath());	//사용자 프로필 파일 삭제
			// The delete result is ignored, so a missing profile file does not count as a failure.
			profileFile.delete();
			
			LogUtil.e("초기화 시작 3 - 다이어리 디비 삭제");
			DBManager db = new DBManager(activity, null);	//다이어리 관련 DB삭제
			db.dropDailyTables();
			db.dropMyCalorieTable();
			db.dropSearchCalorie();
			db.close();
			
			
			LogUtil.e("초기화 시작 2 - 만보계 디비 삭제");
			// A failure in the first block is logged and reported as "N", and the app file folder is
			// still wiped and recreated below.
			DBPassometerManager.getInstance(activity).dropWorkingTable();
			DBPassometerManager.getInstance(activity).close();

		}catch(Throwable e){
			LogUtil.e(e);
			failed = true;
		}
		
		try{
			// The result is "N" when any step of the reset fails. onPostExecute shows the
			// completion message only for "Y".
			FileUtils.deleteDir(App.getAppFileDirPath());	//파일 폴더 전체 삭제
			// Recreated straight after the wipe, so the app file folder exists again, empty.
			App.makeAppFileDirectory();						//초기 디렉터리 생성
		}catch(Throwable e){
			LogUtil.e(e);
			return "N";
		}
		
		return failed ? "N" : "Y";
	}
	@Override
	protected void onPostExecute(String result) {
		try{
			LoadingDialog.hide();
			// Only the toast depends on "Y". The list, the D-day and the diary screen are reset
			// even after "N".
			if("Y".equals(result)) Toast.makeText(activity, activity.getString(R.string.msg_complete_reset), Toast.LENGTH_SHORT).show();
			
			//화면 갱신
			activity.adapter = new SetupListAdapter(activity);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			SharedPreferences setting = activity.getSharedPreferences("Diet", 0);
			SharedPreferences.Editor editor = setting.edit();
			// The D-day is set to an empty string rather than removed.
			editor.putString("PREFERENCE_KEY_DIET_D_DAY", "");
			editor.commit();
			
			if(CalendarActivity.instance != null) {
				CalendarActivity.instance.setLayoutRefresh();//칼렌다 다일 화면 갱신
			}
		}catch(Throwable e){LogUtil.e(e);}
		super.onPostExecute(result);
	}
}
