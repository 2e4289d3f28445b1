/*
 * Settings screen that shows its rows through SetupListAdapter and acts on row clicks by opening
 * other screens, toggling the pedometer service, or toggling GCM photo alerts and storing the
 * choice in the "Diet" preferences. The four public reset methods are called from
 * SetupInitPopupActivity through the static instance, which is set in onCreate and cleared in
 * onDestroy. While the screen is resumed, a broadcast receiver listens on the pedometer action and
 * redraws the list whenever a step count arrives.
 */
package com.free.app.diet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.free.app.diet.adapter.SetupListAdapter;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.ProfileObject;
import com.free.app.diet.service.PassometerService;
import com.google.android.gcm.GCMRegistrar;
import com.elrotec.android.io.FileUtils;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.io.File;

/**
 * 설정 화면
 */
public class SetupActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
// Global Object
	public static SetupActivity instance;

// Local Object
	SetupListAdapter adapter;
	
// Data Binding Variable 
	/** 만보기 작동 BroadcastReceiver */
	private BroadcastReceiver receiver;
	
// View Variable
	private ImageButton backImageButton;	//상단 타이틀 백버튼
	ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static so the reset popup and ResetAllTask can reach this screen; it is null before
		// onCreate and after onDestroy.
		instance = this;
		
		try{
			setContentView(R.layout.activity_setup);
			
			backImageButton		= (ImageButton) findViewById(R.id.setup_back_image_button);
			listView			= (ListView) findViewById(R.id.setup_list);
			
			// adapter and listView are package-private because ResetAllTask swaps in a new adapter
			// after a full reset.
			adapter = new SetupListAdapter(this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			backImageButton	.setOnClickListener(this);
			listView		.setOnItemClickListener(this);
		}catch(Throwable e){LogUtil.e(e);}
	}
	
	@Override
	protected void onDestroy() {		 LogUtil.d("설정 화면  종료.......");
		instance = null;

		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Re-reads the password state on every resume, since row 3 opens PasswordActivity, which
		// can change it; adapter stays null if onCreate threw.
		if(adapter != null) adapter.reloadIsPasswordState();
		// Registered here and unregistered in onPause, so step broadcasts only refresh the list
		// while the screen is in front.
		registerReceiver();
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		unregisterReceiver();
		
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if(v.equals(backImageButton)){	//BACK 버튼
			finish();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {	LogUtil.d("position = "+position);
		// Positions follow the adapter's row order, 0 to 5; any other position is ignored.
		switch (position) {
		case 0:	//물 알람 설정
			try{
				Intent intent = new Intent(this, WaterAlarmSetActivity.class);
				startActivity(intent);
			}catch(Throwable e){LogUtil.e(e);}
			break;
		case 1:	//만보기 ON/OFF
			try{
				Intent intent = new Intent("com.velviza.calorie140115.passometer.service");
				// The toggle trusts the adapter's stored flag rather than checking whether the
				// service is running, then flips that flag to match the call just made.
				if(adapter.isPassometerOn()){
					stopService(intent);
					adapter.setPassometerOn(false);
				}else{
					startService(intent);
					adapter.setPassometerOn(true);
				}
				adapter.notifyDataSetChanged();
			}catch(Throwable e){LogUtil.e(e);}
			break;
		case 2:	//사진 알림 설정
			try{
				// The adapter flag and "PREFERENCE_KEY_GCM_ONOFF" are written together in both
				// branches so the row and the stored setting stay in step.
				if(adapter.isAlarmOn()) {	//gcm해제
					GCMRegistrar.unregister(App.getContext());
					adapter.setAlarmOn(false);

					SharedPreferences setting = getSharedPreferences("Diet", 0);
					SharedPreferences.Editor editor = setting.edit();
					editor.putBoolean("PREFERENCE_KEY_GCM_ONOFF", false);
					editor.commit();
					
					Toast.makeText(this, getString(R.string.msg_gcm_off), Toast.LENGTH_SHORT).show();
				}else {						//gcm등록
					GCMRegistrar.register(App.getContext(), "YOUR_GCM_SENDER_ID");
					adapter.setAlarmOn(true);

					SharedPreferences setting = getSharedPreferences("Diet", 0);
					SharedPreferences.Editor editor = setting.edit();
					editor.putBoolean("PREFERENCE_KEY_GCM_ONOFF", true);
					editor.commit();
					
					Toast.makeText(this, getString(R.string.msg_gcm_on), Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
			}catch(Throwable e){LogUtil.e(e);}
			break;
		case 3:	//비밀번호 설정
			try{
				Intent intent = new Intent(this, PasswordActivity.class);
				// This extra selects the on/off flow in PasswordActivity rather than another
				// password flow.
				intent.putExtra("INTENT_PASSWORD_PROGRESS_KEY", "INTENT_PASSWORD_PROGRESS_VALUE_ON_OFF");
				startActivity(intent);
			}catch(Throwable e){LogUtil.e(e);}
			break;
		case 4:	//백업/복원
			try{
				Intent intent = new Intent(this, BackupActivity.class);
				startActivity(intent);
			}catch(Throwable e){LogUtil.e(e);}
			break;
		// Opens the confirmation popup, which calls back into resetAll, resetProfile, resetDiary
		// or resetPassometer below.
		case 5:	//초기화
			try{
				Intent intent = new Intent(this, SetupInitPopupActivity.class);
				startActivity(intent);
			}catch(Throwable e){LogUtil.e(e);}
			break;
			
		default:
			break;
		}
	}
	
	/***********    Extra Method    ***********/
	
	/** 
	 * 작동 프로그래스 영역
	 * 초기화 - 전체  
	 */
	public void resetAll(){
		try{
			// Runs the full wipe off the UI thread; ResetAllTask shows a loading dialog, clears
			// services, files and tables, then rebuilds this screen's adapter.
			new ResetAllTask(this).execute();
		}catch(Throwable e){LogUtil.e(e);}
	}
	
	/** 
	 * 초기화 - 사용자 프로필 
	 */
	public void resetProfile(){
		try{
			// The return value of delete is ignored, so a missing profile file is not an error;
			// the D-day preference is cleared with it.
			File profileFile = new File(ProfileObject.getProfilePath());	//사용자 프로필 파일 삭제
			profileFile.delete();
			
			SharedPreferences setting = getSharedPreferences("Diet", 0);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString("PREFERENCE_KEY_DIET_D_DAY", "");
			editor.commit();
			
			if(CalendarActivity.instance != null) {
				CalendarActivity.instance.setLayoutRefresh();//칼렌다 다일 화면 갱신
			}
		}catch(Throwable e){LogUtil.e(e);}
	}
	
	/** 
	 * 초기화 - 다이어리(섹션, 내 음식 등등) 
	 */
	public void resetDiary(){
		try{
			// Unlike resetAll, this drops the diary tables and deletes the picture folder on the
			// calling thread.
			DBManager db = new DBManager(this, null);	//다이어리 관련 DB삭제
			db.dropDailyTables();
			db.dropMyCalorieTable();
			db.dropSearchCalorie();
			db.close();
			
			File file = new File(App.getDirPicturePath());	//다이어리 사진 폴더 삭제
			if(file != null && file.exists()) FileUtils.deleteDir(file.getAbsolutePath());
			
			SharedPreferences setting = getSharedPreferences("Diet", 0);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString("PREFERENCE_KEY_DIET_D_DAY", "");
			editor.commit();
			
			if(CalendarActivity.instance != null) {
				CalendarActivity.instance.setLayoutRefresh();//칼렌다 다일 화면 갱신
			}
		}catch(Throwable e){LogUtil.e(e);}
	}
	
	/** 
	 * 초기화 - 만보기(저장 걸음수 등) 
	 */
	public void resetPassometer(){
		try{
			// The service is stopped, a zero-calorie row dated today is stored, then the service
			// is restarted only if the adapter flag says it was on; the flag is not changed
			// between the two checks.
			PassometerService.initWorkStep();	//만보기 걸음수 초기화
			if(adapter.isPassometerOn()) {
				stopService(new Intent("com.velviza.calorie140115.passometer.service"));	//만보기 중지
			}
			
			//만보계 초기값 저장
			DBDiaryRowObject rowObj = new DBDiaryRowObject();
			rowObj.setRegName("만보계");
			rowObj.setRegKind(5);
			rowObj.setRegCalorie(0f);
			rowObj.setRegDate(DateUtil.getDateHyphen());
			
			DBPassometerManager manager = DBPassometerManager.getInstance(this); 
			manager.insertWorkingRowData(rowObj);
			
			if(adapter.isPassometerOn()) {
				startService(new Intent("com.velviza.calorie140115.passometer.service"));	//만보기 시작
			}
			
			adapter.notifyDataSetChanged();
		}catch(Throwable e){LogUtil.e(e);}
	}
	
	/** Activity에 BroadcastReceiver 등록. */
	private void registerReceiver(){
		try {
			// The null check keeps a second onResume from registering a duplicate receiver.
			if(receiver == null){
				IntentFilter filter = new IntentFilter();
			    filter.addAction("com.velviza.calorie140115.passometer.service");
			    
			    receiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						LogUtil.i("BroadcastReceiver - PassometerService.BROADCAST_PASSOMETER_SETP_KEY");
						int step = intent.getIntExtra("BROADCAST_PASSOMETER_SETP_KEY", -1);
						// -1 is the default when the extra is missing; the step value itself is
						// not shown here, it only triggers a redraw.
						if(step > -1) {
							try{
								// Posts the redraw to the list view's message queue so it runs
								// after the current event.
								listView.post(new Runnable() {
									@Override
									public void run() {
										try{
											adapter.notifyDataSetChanged();
										}catch (Throwable e) {}
									}
								});
							}catch(Throwable e){LogUtil.e(e);}
						}
					}
				};
				registerReceiver(receiver, filter);
			}
		} catch (Throwable e) {LogUtil.e(e);}
	}
	
	/** Activity에 BroadcastReceiver 해제. */
	private void unregisterReceiver(){
		try {
			if(receiver != null){
				unregisterReceiver(receiver);
				// Cleared so the next onResume registers a fresh receiver.
				receiver = null;
			}
		} catch (Throwable e) {LogUtil.e(e);}
	}
}
