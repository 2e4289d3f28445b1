/*
 * Shows one day's diet diary: meals, water, exercise, bowel record, step count and diet notes,
 * with calorie progress bars, a success or fail note, a daily photo and the day's body weight.
 * setLayoutData reads the date's rows through DBManager and DBPassometerManager on a background
 * thread, builds the list model, and then fills the views on the UI thread, dropping any load that
 * a later one has overtaken. The shown day is held in currentDateObject, a copy of the intent's
 * date that the previous and next buttons move; every query key and table name comes from it or
 * from a snapshot of it. Adding or editing a meal stores the row and asks a web service for
 * carbohydrate, protein, fat and other totals, which are cached as a kind 201 row and shown by
 * foodCalorieSetting. A broadcast receiver, registered only between onResume and onPause, pushes
 * live step counts into the passometer row of the list.
 */
package com.free.app.diet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.adapter.DailyListAdapter;
import com.free.app.diet.db.DBDiaryRowKind;
import com.free.app.diet.db.DBDiaryRowObject;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.DailyListObject;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.FoodCalorieStatiscticsObject;
import com.free.app.diet.object.ProfileCalorieObject;
import com.free.app.diet.object.ProfileObject;
import com.free.app.diet.service.PassometerService;
import com.google.gson.Gson;
import com.elrotec.android.ui.LoadingDialog;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.ImageUtils;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.VirtualKeyboardLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 일일 식단 화면
 */
public class DailyActivity extends Activity implements OnClickListener, OnTouchListener, VirtualKeyboardLayout.VirtualKeyboardListener {

	/**
	 * Holds the live screen from onCreate until onDestroy sets it back to null, so any code that
	 * reads it must handle null once the screen is gone.
	 */
	public static DailyActivity instance;
	private ImageButton topBackImageButton, topStatisticsImageButton;
	private TextView topTitleTextView;

	private ImageButton prevDayImageButton, nextDayImageButton, cameraImageButton, goProfileImageButton;
	private ImageView pictureImageView;
	private TextView yearMonthDayTextView, carboCalorieTextView, protCalorieTextView, fatCalorieTextView, etcCalorieTextView;
	private TextView goalWeightTextView;
	private TextView foodCalorieTextView, sportCalorieTextView;

	private ProgressBar foodCalorieProgressBar, sportCalorieProgressBar, foodCalorieDangerProgressBar;

	// 축하 글귀
	private RelativeLayout successFailNoteLayout;
	private TextView successFailTextView;

	/**
	 * Key under which the caller passes the DateObject to show; the same key carries the current
	 * day to the statistics screen in onClick.
	 */
	public static final String INTENT_EXTRA_DATE_OBJECT = "INTENT_EXTRA_DATE_OBJECT";
	/**
	 * intentDateObject stays as delivered; currentDateObject is the copy that day navigation
	 * changes in place, and all database calls and picture names read it.
	 */
	DateObject intentDateObject, currentDateObject;
	
	/**
	 * Template row for the day's weight, rebuilt with kind 100 and the shown date each time a load
	 * reaches the UI thread; saves put the weight into its calorie field. It is null until the
	 * first load completes.
	 */
	DBDiaryRowObject weightRowObject;
	EditText nowWeightEditText;
	ImageButton nowWeightEditImageButton;

	/**
	 * Sentinel text meaning that no weight has been entered. onClick and onVirtualKeyboardEvent
	 * compare against it exactly, so its format must match what they write back.
	 */
	private static final String DEFAULT_NOW_WEGIHT = "0.0kg";
	// 아침, 점심, 저녁, 간식
	ArrayList<DailyListObject> listArray;
	/**
	 * Replaced by a new adapter on every completed load; the step-count receiver only calls
	 * notifyDataSetChanged on whichever adapter is current.
	 */
	DailyListAdapter listAdapter;
	ListView listView;
	ProgressBar progressBar;
	// 가장 최근에 시작한 로딩 번호
	private int layoutLoadGeneration;
	/**
	 * Filled from the profile file on the background thread of each load and read again on the UI
	 * thread for the goal weight.
	 */
	ProfileObject profile;
	/**
	 * Last macronutrient totals, parsed from the stored kind 201 row or from the server reply;
	 * when a stored string splits into fewer than four parts, the previous object is passed on
	 * unchanged.
	 */
	FoodCalorieStatiscticsObject foodCalorieStatiscticsObject;
	// 만보계
	DBDiaryRowObject passometerRowObject;
	
	// 성공/실패 글귀 태그
	private static final String NO_READY = "0";
	/**
	 * Tags stored on successFailNoteLayout; onClick parses the tag as an integer, so both values
	 * must stay numeric strings.
	 */
	private static final String GET_READY = "1";

	/**
	 * Both strings are set only when the target and exercise values are positive, and are handed
	 * to DailyCalorieStatusActivity; otherwise they keep whatever an earlier day left in them.
	 */
	private String currentCalorieA = ""; // 목표 - 운동
	private String currentCalorieB = ""; // 음식 칼로리 - 운동 칼로리
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Wires the view tree and listeners and copies the intent date, but loads no data;
		// onResume, which always follows onCreate, starts the first load.
		try {
			super.onCreate(savedInstanceState);
			// Set before anything that can throw, so the static reference exists even when the
			// rest of setup fails and is only logged.
			instance = this;
			// The content is wrapped in VirtualKeyboardLayout, which is given this activity; the
			// activity implements its listener and saves the weight in onVirtualKeyboardEvent.
			setContentView(new VirtualKeyboardLayout(this, R.layout.activity_daily));

			topBackImageButton = (ImageButton) findViewById(R.id.topBackImageButton);
			topTitleTextView = (TextView) findViewById(R.id.topTitleTextView);
			topStatisticsImageButton = (ImageButton) findViewById(R.id.topStatisticsImageButton);

			prevDayImageButton = (ImageButton) findViewById(R.id.prevDayImageButton);
			yearMonthDayTextView = (TextView) findViewById(R.id.yearMonthDayTextView);
			nextDayImageButton = (ImageButton) findViewById(R.id.nextDayImageButton);

			pictureImageView = (ImageView) findViewById(R.id.pictureImageView);

			cameraImageButton = (ImageButton) findViewById(R.id.cameraImageButton);
			goalWeightTextView = (TextView) findViewById(R.id.goalWeightTextView);
			goProfileImageButton = (ImageButton) findViewById(R.id.goProfileImageButton);
			nowWeightEditImageButton = (ImageButton) findViewById(R.id.nowWeightEditImageButton);
			nowWeightEditText = (EditText) findViewById(R.id.nowWeightEditText);

			foodCalorieTextView = (TextView) findViewById(R.id.foodCalorieTextView);
			foodCalorieDangerProgressBar = (ProgressBar) findViewById(R.id.foodCalorieDangerProgressBar);
			foodCalorieProgressBar = (ProgressBar) findViewById(R.id.foodCalorieProgressBar);

			sportCalorieTextView = (TextView) findViewById(R.id.sportCalorieTextView);
			sportCalorieProgressBar = (ProgressBar) findViewById(R.id.sportCalorieProgressBar);

			// 축하 글귀
			successFailNoteLayout = (RelativeLayout) findViewById(R.id.successFailNoteLayout);
			successFailTextView = (TextView) findViewById(R.id.successFailTextView);

			listView = (ListView) findViewById(R.id.listView);
			progressBar = (ProgressBar) findViewById(R.id.progressBar);

			carboCalorieTextView = (TextView) findViewById(R.id.carboCalorieTextView);
			protCalorieTextView = (TextView) findViewById(R.id.protCalorieTextView);
			fatCalorieTextView = (TextView) findViewById(R.id.fatCalorieTextView);
			etcCalorieTextView = (TextView) findViewById(R.id.etcCalorieTextView);

			topBackImageButton.setOnClickListener(this);
			topStatisticsImageButton.setOnClickListener(this);
			prevDayImageButton.setOnClickListener(this);
			nextDayImageButton.setOnClickListener(this);
			pictureImageView.setOnClickListener(this);
			cameraImageButton.setOnClickListener(this);
			goalWeightTextView.setOnClickListener(this);
			goProfileImageButton.setOnClickListener(this);
			nowWeightEditImageButton.setOnClickListener(this);
			// The list gets a touch listener, not a click listener; onTouch forwards the event to
			// the activity's own touch handling.
			listView.setOnTouchListener(this);
			// 축하 글귀 클릭시
			successFailNoteLayout.setOnClickListener(this);

			intentDateObject = (DateObject) getIntent().getSerializableExtra(INTENT_EXTRA_DATE_OBJECT);
			LogUtil.d("intentDateObject = " + intentDateObject);

			// This is a copy, so moving between days never changes the date passed in. A missing
			// extra throws here and is only logged.
			currentDateObject = new DateObject();
			currentDateObject.setYear(intentDateObject.getYear());
			currentDateObject.setMonth(intentDateObject.getMonth());
			currentDateObject.setDay(intentDateObject.getDay());
			LogUtil.d("currentDateObject = " + currentDateObject);

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	protected void onDestroy() {
		// Asks the calendar screen to refresh so rows and weights edited here show there after
		// this screen closes.
		if (CalendarActivity.instance != null) {
			CalendarActivity.instance.setLayoutRefresh();
		}
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		LogUtil.d();
		// 변경된 날짜를 보여준다.
		setLayoutData();

		// Registered after the load starts and removed in onPause, so step broadcasts reach this
		// screen only while it is in the foreground.
		registerReceiver();
		super.onResume();
	}

	@Override
	protected void onPause() {
		unregisterReceiver();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Closes the screen directly; onDestroy then refreshes the calendar screen.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i("requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
		LogUtil.intent(data);

		// 1999 is the request code used when opening the statistics screen; when that screen
		// returns RESULT_OK, this screen closes as well.
		if (requestCode == 1999 && resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	private BroadcastReceiver receiver;

	private void registerReceiver() {
		try {
			// The null check keeps a second onResume from registering a second receiver while one
			// is still registered.
			if (receiver == null) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.velviza.calorie140115.passometer.service");
				receiver = new BroadcastReceiver() {
					@SuppressWarnings("javadoc")
					@Override
					public void onReceive(Context arg0, Intent intent) {
						LogUtil.i("BroadcastReceiver - PassometerService.BROADCAST_PASSOMETER_SETP_KEY");
						// A missing extra yields -1 and the broadcast is ignored. The extra only
						// gates the update; the stored value comes from
						// PassometerService.getWorkStep.
						int workStep = intent.getIntExtra("BROADCAST_PASSOMETER_SETP_KEY", -1);

						if (workStep > -1) {
							try {
								// Posting to the list view runs the change on the UI thread, where
								// the adapter reads the same row object.
								listView.post(new Runnable() {
									@Override
									public void run() {
										System.out.println("passometerRowObject = " + passometerRowObject);
										// The row is null before the first load finishes and is
										// replaced by each load, so a step update goes to the row
										// of the day shown last.
										if (passometerRowObject != null) {
											passometerRowObject.setRegCalorie(PassometerService.getWorkStep());
										}
										if (listAdapter != null) {
											listAdapter.notifyDataSetChanged();
										}
									}
								});

							} catch (Throwable e) {
								LogUtil.e(e);
							}
						}
					}
				};
				// This is the Context overload taking a receiver and filter, not the private
				// no-argument method of this class.
				registerReceiver(receiver, filter);
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	private void unregisterReceiver() {
		try {
			if (receiver != null) {
				// Reset to null so that the next onResume builds and registers a fresh receiver.
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}



	@Override
	public void onClick(View v) {
		LogUtil.d("v = " + v);


		try {
			// Branches compare the clicked view with each stored view; a view not matched by any
			// branch does nothing.
			if (v.equals(topBackImageButton)) {
				onBackPressed();
			} else if (v.equals(topStatisticsImageButton)) {
				Intent i = new Intent(this, StatisGraphActivity.class);
				i.putExtra(INTENT_EXTRA_DATE_OBJECT, currentDateObject);
				// Started for a result so that onActivityResult can close this screen when the
				// statistics screen returns RESULT_OK.
				startActivityForResult(i, 1999);
			} else if (v.equals(prevDayImageButton)) {
				setPrevDay();
			} else if (v.equals(nextDayImageButton)) {
				setNextDay();
			} else if (v.equals(cameraImageButton)) {
				Intent i = new Intent(this, PicturePopupActivity.class);
				// The picture is named after the day's query date name; setPictureImageView looks
				// for that same name in the picture directory.
				i.putExtra("INTENT_EXTRA_FILE_NAME", DBManager.getQueryDateName(currentDateObject));
				startActivity(i);
			} else if (v.equals(goProfileImageButton) || v.equals(goalWeightTextView)) {
				Intent intent = new Intent(this, ProfileActivity.class);
				startActivity(intent);
			} else if (v.equals(nowWeightEditImageButton)) {
				// 입력된 현재 몸무게가 있으면 초기화
				if (!nowWeightEditText.getText().toString().equals(DEFAULT_NOW_WEGIHT)) {
					nowWeightEditText.setText(DEFAULT_NOW_WEGIHT);
					nowWeightEditImageButton.setImageResource(R.drawable.btn_edit);

					// 현재 몸무게를 DB에 0.0 로 업데이트한다.
					weightRowObject.setRegCalorie(0f);
					// The reset goes through insertDailyWeightRowData with weight 0, the same call
					// that saves a typed weight. Before the first load finishes weightRowObject is
					// null, so the line above throws and the outer catch only logs.
					DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));
					manager.insertDailyWeightRowData(weightRowObject);
					manager.close();

				} else {
					// Focus comes first; when the keyboard appears, onVirtualKeyboardEvent empties
					// the sentinel text so the user types a bare number.
					nowWeightEditText.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(nowWeightEditText, InputMethodManager.SHOW_IMPLICIT);
				}

			} else if (v.equals(pictureImageView)) {
				LogUtil.d("pictureImageView = " + pictureImageView);
				// The tag is "Y" or "N", set only by setPictureImageView; before that it is null,
				// equals throws and the outer catch logs it.
				String regDate = (String) pictureImageView.getTag();
				if (regDate.equals("Y")) {
					Intent i = new Intent(this, DailyPictureActivity.class);
					i.putExtra("INTENT_EXTRA_POSITION_DATE", DBManager.getQueryDateName(currentDateObject));
					startActivity(i);
				} else {
					Toast toast = Toast.makeText(this, getString(R.string.daily_picture_empty), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			} else if (v.equals(successFailNoteLayout)) {

				// The tag is set by setLayoutFoodAndSportProgress, and the layout is visible only
				// when the day has at least one row, so a tap always finds a tag.
				String successFailNoteLayoutTag = (String) v.getTag();

				// NO_READY means the target or exercise value is not positive, so the user is sent
				// to the profile; REORDER_TO_FRONT brings a running profile screen forward instead
				// of stacking a new one.
				if (Integer.parseInt(successFailNoteLayoutTag) == Integer.parseInt(NO_READY)) {
					Intent intent = new Intent(this, ProfileActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				} else {
					// With a ready tag, the two strings computed for the current day go to the
					// status screen.
					Intent intent = new Intent(this, DailyCalorieStatusActivity.class);
					intent.putExtra("INTENT_EXTRAL_KEY_CALORIE_A", currentCalorieA);
					intent.putExtra("INTENT_EXTRAL_KEY_CALORIE_B", currentCalorieB);
					startActivity(intent);

				}
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 년월일 텍스트 세팅
	 */
	final void setYearMonthDayText() {
		// The month is 0-based, as in Calendar, so 1 is added for display: a month value of 0
		// shows as 1.
		if (App.isLangKr) {
			yearMonthDayTextView.setText(currentDateObject.getYear() + "년 " + (currentDateObject.getMonth() + 1) + "월" + currentDateObject.getDay() + "일 ");
		} else {
			// The month value indexes the daily_month array directly, so the array needs one entry
			// for each of the 12 values 0 to 11.
			yearMonthDayTextView.setText(getResources().getStringArray(R.array.daily_month)[currentDateObject.getMonth()] + " " + currentDateObject.getDay()
					+ ", " + currentDateObject.getYear());
		}
	}

	/**
	 * 칼로리 프로그래스바 설정
	 */
	public void updateFoodAndSportCalorie(boolean bCallApi) {
		// 칼로리 그래프의 데이터를 파싱하기위한 것.			
		float foodCalorie, sportCalorie;
		int diaryCount;

		// Reads the row count and the food and sport sums first. With bCallApi the statistics are
		// refreshed too: no food rows resets the stored kind 201 row to zeros and shows them,
		// otherwise the food rows go to the server. The progress bars are updated at the end in
		// both cases.
		DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));
		diaryCount = manager.selectDailyRowCount(DBManager.getQueryDateName(currentDateObject));
		foodCalorie = manager.selectDailySumFoodCalorie(DBManager.getQueryDateName(currentDateObject));
		sportCalorie = manager.selectDailySumSportCalorie(DBManager.getQueryDateName(currentDateObject));
		// Without bCallApi only the bars and the note are redrawn, and the macronutrient texts
		// keep their values.
		if(bCallApi)
		{
			try {		
				ArrayList<DBDiaryRowObject> foodArray = manager.selectDailyFood(DBManager.getQueryDateName(currentDateObject));		
				LogUtil.i("칼로리 삭제 후 통계 정보 재 등록");
	            if (foodArray == null || foodArray.size() <= 0)
	            {
	                // A zero statistics row with the same format the server result is stored in:
	                // four comma-separated numbers.
	                DBDiaryRowObject rowObject = new DBDiaryRowObject();
	                rowObject.setRegName("0.0,0.0,0.0,0.0");
	                rowObject.setRegKind(201);
	                rowObject.setRegCalorie(0.0f);
	                rowObject.setRegDate(DBManager.getQueryDateName(currentDateObject));   
	                
	                // Removing before inserting leaves one kind 201 row for the date, so get(0)
	                // below reads the row just written.
	                manager.removeDailyStatsData(DBManager.getQueryDateName(currentDateObject));
	                manager.insertDailyRowData(rowObject);
		
	                ArrayList<DBDiaryRowObject> calorieSaticisArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 201);
		            String tempString = calorieSaticisArray.get(0).getRegName();
	                
	                String[] saticsArray = tempString.split(",");
	                // "0.0,0.0,0.0,0.0" splits into four parts, so the check passes for the row
	                // built above; a shorter string keeps the previous object.
	                if (saticsArray.length > 3) {
	                    foodCalorieStatiscticsObject = new FoodCalorieStatiscticsObject();
	                    foodCalorieStatiscticsObject.setCARBOHYDRATE(saticsArray[0]);
	                    foodCalorieStatiscticsObject.setPROTEIN(saticsArray[1]);
	                    foodCalorieStatiscticsObject.setFAT(saticsArray[2]);
	                    foodCalorieStatiscticsObject.setETC(saticsArray[3]);
	                }
	                foodCalorieSetting(foodCalorieStatiscticsObject);
	            }
	            else
	            {
	            	// The request is asynchronous, so its result reaches the views and the
	            	// database after this method has returned.
	            	netReqFoodCalorieStatistics(foodArray);
	            }	                		    
			}
	        catch (Exception e)
	        {
	        	LogUtil.e(e);
	        }
		}			
		
		// Closed before the progress update because setLayoutFoodAndSportProgress opens a manager
		// of its own.
		manager.close();
		setLayoutFoodAndSportProgress(diaryCount, foodCalorie, sportCalorie);
	}
	/**
	 * 칼로리 프로그래스바 설정
	 */
	final void setLayoutFoodAndSportProgress(int diaryCount, float foodCalorie, float sportCalorie) {
		LogUtil.e("setLayoutFoodAndSportProgress --> count = " + diaryCount);
		// A day with no rows clears both bars and hides the note; otherwise the targets are read
		// from the profile calorie data stored for this date.
		if (diaryCount > 0) {
			DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));			
			ProfileCalorieObject profileCalorieObj = manager.selectProfileCalorie(DBManager.getQueryDateName(currentDateObject));
			LogUtil.e("profileCalorieObj = " + profileCalorieObj.toString());

			manager.close();

			int progress = (int) foodCalorie;
			// Casts truncate: a target of 1850.7 gives a maximum of 1850, and the food total is
			// truncated the same way for the progress.
			int max = (int) profileCalorieObj.getDayTargetCal();
			LogUtil.d("progress : " + progress + ", max = " + max);
			
			// 음식 칼로리가 권장 섭취 칼로리를 초과하지 않을때 
			if(profileCalorieObj.getDayTargetCal() >= foodCalorie )
			{
				// Under or at the target, the text reads food/target, for example "1500/2000", and
				// the normal bar is shown.
				String repCalorie = "<font color='#ea8a00'>" + (int)foodCalorie + "</font>";
				String tagCalorie = "/<font color='#262626'>" + (int)profileCalorieObj.getDayTargetCal() + "</font>";
				foodCalorieTextView.setText(android.text.Html.fromHtml(repCalorie + tagCalorie), BufferType.SPANNABLE);	
				
				foodCalorieProgressBar.setVisibility(View.VISIBLE);
				// Only one of the two food bars is visible at a time; the danger bar replaces the
				// normal one once food exceeds the target.
				foodCalorieDangerProgressBar.setVisibility(View.GONE);
			}
			// 음식 칼로리가 권장 섭취 칼로리를 초과 했을때
			else
			{			
				String repCalorie = "<font color='#dd3b51'>" + (int)foodCalorie + "</font>";
				String tagCalorie = "/<font color='#262626'>" + (int)profileCalorieObj.getDayTargetCal() + "</font>";
				foodCalorieTextView.setText(android.text.Html.fromHtml(repCalorie + tagCalorie), BufferType.SPANNABLE);	

				// 그래프 숨기기
				foodCalorieProgressBar.setVisibility(View.GONE);
				foodCalorieDangerProgressBar.setVisibility(View.VISIBLE);
			}

			// Both bars get the same maximum and progress whichever is visible, so switching
			// visibility on a later update needs no other change.
			foodCalorieProgressBar.setMax(max);
			foodCalorieProgressBar.setProgress(progress);
			
			foodCalorieDangerProgressBar.setMax(max);
			foodCalorieDangerProgressBar.setProgress(progress);

			String repCalorie = "<font color='#44987b'>" + (int)sportCalorie + "</font>";
			String tagCalorie = "/<font color='#262626'>" + (int)profileCalorieObj.getDayExercise() + "</font>";

			sportCalorieTextView.setText(android.text.Html.fromHtml(repCalorie + tagCalorie), BufferType.SPANNABLE);
			// The exercise bar uses the profile's daily exercise value as its maximum and the
			// sport sum, truncated to int, as its progress.
			sportCalorieProgressBar.setMax((int) profileCalorieObj.getDayExercise());
			sportCalorieProgressBar.setProgress((int) sportCalorie);

			// The note is shown for any day with rows; which of three texts and tags it gets is
			// decided below.
			successFailNoteLayout.setVisibility(View.VISIBLE);
			
			// 운동 칼로리와 권장 섭취 칼로리가 0보다 클때	
			if (profileCalorieObj.getDayTargetCal() > 0 && profileCalorieObj.getDayExercise() > 0) {
				// 목표 칼로리를 초과하지 않았을때 ( 당일 섭취 - 운동 ) <= ( 당일 권장 칼로리 - 운동 )
				if (foodCalorie - sportCalorie <= profileCalorieObj.getDayTargetCal() - profileCalorieObj.getDayExercise()) {
					successFailNoteLayout.setPadding(0, 0, 0, 0);
					successFailNoteLayout.setBackgroundResource(R.drawable.bg_note);
					successFailNoteLayout.setTag(GET_READY);
					
					// Example: target 2000, exercise 300, food 1500, sport 200 gives (1500 - 200)
					// - (2000 - 300) = -400, shown as 400 kcal left, with A = "1700" and B =
					// "1300".
					int overCalorie = ((int)foodCalorie - (int)sportCalorie) - ((int)profileCalorieObj.getDayTargetCal() - (int)profileCalorieObj.getDayExercise());
					currentCalorieA = Integer.toString(((int)profileCalorieObj.getDayTargetCal() - (int)profileCalorieObj.getDayExercise()));
					currentCalorieB = Integer.toString(((int)foodCalorie - (int)sportCalorie));
					
					LogUtil.d("overCalorie = " + overCalorie);
					StringBuilder stringBuilder = new StringBuilder();

					if (App.isLangKr) {
						stringBuilder.append("<font color='#ffffff'>칼로리 조절에 성공하셨어요!</font>");
						// The value is negative or zero on success, so Math.abs turns it into the
						// calories still left.
						stringBuilder.append("<font color='#542f1e'> \"여유칼로리 " + Math.abs(overCalorie) + "kcal\"</font>");
					} else {
						stringBuilder.append("<font color='#ffffff'>Success in maintaining cals! </font>");
						stringBuilder.append("<font color='#542f1e'> \"" + Math.abs(overCalorie) + "kcal left\"</font>");
					}

					successFailTextView.setText(Html.fromHtml(stringBuilder.toString()));

					Drawable success = getResources().getDrawable(R.drawable.welcome_find);
					successFailTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, success, null);

				} else {
					successFailNoteLayout.setPadding(0, 0, 0, 0);
					successFailNoteLayout.setBackgroundResource(R.drawable.bg_note_false);
					successFailNoteLayout.setTag(GET_READY);
					
					// Example of this branch: target 2000, exercise 300, food 2100, sport 100
					// gives 2000 - 1700 = 300 kcal over.
					LogUtil.d("**************** " + (foodCalorie - sportCalorie - (profileCalorieObj.getDayTargetCal() - profileCalorieObj.getDayExercise())));

					// The same formula as in the success branch; here the result is positive and
					// is shown as the excess.
					int overCalorie = ((int)foodCalorie - (int)sportCalorie) - ((int)profileCalorieObj.getDayTargetCal() - (int)profileCalorieObj.getDayExercise());
					currentCalorieA = Integer.toString(((int)profileCalorieObj.getDayTargetCal() - (int)profileCalorieObj.getDayExercise()));
					currentCalorieB = Integer.toString(((int)foodCalorie - (int)sportCalorie));
					
					
					
					LogUtil.d("overCalorie = " + overCalorie);
					StringBuilder stringBuilder = new StringBuilder();

					if (App.isLangKr) {
						stringBuilder.append("<font color='#ffffff'>칼로리 조절에 실패했어요!</font>");
						stringBuilder.append("<font color='#fcff00'> \"초과칼로리 " + Math.abs(overCalorie) + "kcal\"</font>");
					} else {
						stringBuilder.append("<font color='#ffffff'>Fail in maintaining cals! </font>");
						stringBuilder.append("<font color='#542f1e'> \"" + Math.abs(overCalorie) + "kcal over\"</font>");
					}

					successFailTextView.setText(Html.fromHtml(stringBuilder.toString()));

					Drawable success = getResources().getDrawable(R.drawable.toast_alert_icon);
					successFailTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, success, null);
				}
			} else {
				// Reached when the target or exercise value is not above zero; the NO_READY tag
				// makes a tap open the profile screen.
				successFailNoteLayout.setPadding(0, 0, 0, 0);
				successFailNoteLayout.setBackgroundResource(R.drawable.bg_note_input);
				successFailNoteLayout.setTag(NO_READY);
				StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("<font color='#ffffff'>" + getString(R.string.success_note_input) + "</font>");
				successFailTextView.setText(Html.fromHtml("" + stringBuilder.toString()));

				Drawable success = getResources().getDrawable(R.drawable.toast_input_icon);
				successFailTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, success, null);
			}
		} else {
			LogUtil.i("음식/운동 칼로리가 없다. 칼로리 그래프 초기화");

			// Reset branch for a day without rows: texts emptied and bars set back to zero
			// progress.
			foodCalorieTextView.setText("");
			foodCalorieProgressBar.setMax(100);
			foodCalorieProgressBar.setProgress(0);
			foodCalorieDangerProgressBar.setProgress(100);
			foodCalorieDangerProgressBar.setMax(0);

			sportCalorieTextView.setText("");
			sportCalorieProgressBar.setMax(100);
			sportCalorieProgressBar.setProgress(0);

			// Hidden here, so the note's tag from an earlier day cannot be tapped.
			successFailNoteLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 데이터 화면에 적용
	 */
	public void setLayoutData() {
		try {
			LogUtil.d("setLayoutData()");
			// The spinner stays visible until the UI step of the latest load hides it.
			progressBar.setVisibility(View.VISIBLE);
			// The loader reads its own copy of the date, so moving to another day meanwhile does
			// not change the day it queries.
			final DateObject currentDateObject = new DateObject();
			currentDateObject.setYear(this.currentDateObject.getYear());
			currentDateObject.setMonth(this.currentDateObject.getMonth());
			currentDateObject.setDay(this.currentDateObject.getDay());
			// Incremented on the UI thread before the worker starts; the UI step compares its own
			// value with the field and gives up when a newer load has started.
			final int loadGeneration = ++layoutLoadGeneration;

			new Thread(new Runnable() {
				@Override
				public void run() {
					// Read on the worker thread and stored in a shared field that the UI step
					// reads again for the goal weight.
					profile = ProfileObject.getProfileObjectFileRead();
					LogUtil.d("profile = " + profile.toString());

					LogUtil.d("getTableName() = " + DBManager.getTableName(currentDateObject));
					DBManager manager = new DBManager(DailyActivity.this, DBManager.getTableName(currentDateObject));

					// 현재 몸무게
					float selectDailyWeight = manager.selectDailyWeight(DBManager.getQueryDateName(currentDateObject));					
					// The count and the two sums feed the bars and the note, and the food sum is
					// the divisor for each meal's percentage.
					int count = manager.selectDailyRowCount(DBManager.getQueryDateName(currentDateObject));
					float foodCalorie = manager.selectDailySumFoodCalorie(DBManager.getQueryDateName(currentDateObject));

					float sportCalorie = manager.selectDailySumSportCalorie(DBManager.getQueryDateName(currentDateObject));

					// 아침
					ArrayList<DBDiaryRowObject> morningArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 0);
					// 점심
					ArrayList<DBDiaryRowObject> lunchArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 1);
					// 저녁
					ArrayList<DBDiaryRowObject> dinnerArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 2);
					// 간식
					ArrayList<DBDiaryRowObject> snackArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 3);

					// 물
					ArrayList<DBDiaryRowObject> waterArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 7);

					// 운동
					ArrayList<DBDiaryRowObject> sportArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 4);					
					// ditenote
					ArrayList<DBDiaryRowObject> diteNoteArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 6);
					// 물 권장량
					ArrayList waterData = manager.getLastDiaryWaterData(currentDateObject.getYearMonth(), currentDateObject.getDateHynhenFormat());
					// 변
					ArrayList<DBDiaryRowObject> dungArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 200);
					// 통계 정보
					ArrayList<DBDiaryRowObject> saticsArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject), 201);					
					// 음식 목록
					ArrayList<DBDiaryRowObject> foodArray = manager.selectDailyFood(DBManager.getQueryDateName(currentDateObject));
					// Three cases: food rows with a stored statistics row show the stored values;
					// food rows without one ask the server; no food rows ensure a zero row exists
					// and show it.
					if (foodArray != null && foodArray.size() > 0) {
						if (saticsArray != null && saticsArray.size() > 0) {
							// 탄,단,지
							DBDiaryRowObject statiscticObject = saticsArray.get(0);
							String tempString = statiscticObject.getRegName();
							String[] saticsSplits = tempString.split(",");
							// Four comma-separated parts are needed; fewer leave the previous
							// object in place, which is then shown again.
							if (saticsSplits.length > 3) {
								foodCalorieStatiscticsObject = new FoodCalorieStatiscticsObject();
								foodCalorieStatiscticsObject.setCARBOHYDRATE(saticsSplits[0]);
								foodCalorieStatiscticsObject.setPROTEIN(saticsSplits[1]);
								foodCalorieStatiscticsObject.setFAT(saticsSplits[2]);
								foodCalorieStatiscticsObject.setETC(saticsSplits[3]);
							}
							foodCalorieSetting(foodCalorieStatiscticsObject);
						} else {
							// Called from the worker thread; netReqFoodCalorieStatistics switches
							// to the UI thread by itself before building the request.
							netReqFoodCalorieStatistics(foodArray);
						}						

					} else {						
						try {
							// Inserts the zero row only when none exists, then reads back whatever
							// row is stored for the date.
							if (saticsArray == null || saticsArray.size() <= 0) {
								DBDiaryRowObject rowObject = new DBDiaryRowObject();
								rowObject.setRegName("0.0,0.0,0.0,0.0");
								rowObject.setRegKind(201);
								rowObject.setRegCalorie(0.0f);
								rowObject.setRegDate(DBManager.getQueryDateName(currentDateObject));
								manager.insertDailyRowData(rowObject);
							}

							ArrayList<DBDiaryRowObject> calorieSaticisArray = manager.selectDailyRow(DBManager.getQueryDateName(currentDateObject),
									201);
							// 탄,단,지
							DBDiaryRowObject statiscticObject = calorieSaticisArray.get(0);
							String tempString = statiscticObject.getRegName();
							String[] saticsSplits = tempString.split(",");
							if (saticsSplits.length > 3) {
								foodCalorieStatiscticsObject = new FoodCalorieStatiscticsObject();
								foodCalorieStatiscticsObject.setCARBOHYDRATE(saticsSplits[0]);
								foodCalorieStatiscticsObject.setPROTEIN(saticsSplits[1]);
								foodCalorieStatiscticsObject.setFAT(saticsSplits[2]);
								foodCalorieStatiscticsObject.setETC(saticsSplits[3]);
							}
							foodCalorieSetting(foodCalorieStatiscticsObject);

						} catch (Exception e) {
							// The exception object is not passed on here, so only the call site is
							// logged.
							LogUtil.e();
						}

					}
					// Closed before the step-count lookup, which uses a separate manager.
					manager.close();

					DBPassometerManager managerPassometer = DBPassometerManager.getInstance(DailyActivity.this);
					ArrayList<DBDiaryRowObject> passometerArray = managerPassometer.selectPassometerRow(DBManager.getQueryDateName(currentDateObject));
					// When no step row is stored, an in-memory row with 0 steps stands in, so the
					// list always has a step row for the receiver to update.
					if (passometerArray.size() > 0) {
						passometerRowObject = passometerArray.get(0);
					} else {
						passometerRowObject = new DBDiaryRowObject();
						passometerRowObject.setRegCalorie(0);
						// This placeholder uses the hyphen date format, not the query date name
						// used by the diary rows.
						passometerRowObject.setRegDate(currentDateObject.getDateHynhenFormat());
						passometerRowObject.setRegKind(5);
						passometerRowObject.setRegName("만보계"); // db 저장하지 않을값.
						passometerArray.add(passometerRowObject);
					}


					LogUtil.d("breakfast size = " + (morningArray == null ? null : morningArray.size()));
					LogUtil.d("lunch size = " + (lunchArray == null ? null : lunchArray.size()));
					LogUtil.d("dinner size = " + (dinnerArray == null ? null : dinnerArray.size()));
					LogUtil.d("snack size = " + (snackArray == null ? null : snackArray.size()));
					LogUtil.d("water size = " + (waterArray == null ? null : waterArray.size()));
					LogUtil.d("sports size = " + (sportArray == null ? null : sportArray.size()));

					// Header objects use the same type values as the row kinds they introduce;
					// meal headers get their final titles once the totals are known.
					DailyListObject breakfastObject = new DailyListObject();
					breakfastObject.setTitle(DBDiaryRowKind.TITLE_BREAKFAST);
					breakfastObject.setType(0);

					DailyListObject lunchObject = new DailyListObject();
					lunchObject.setTitle(DBDiaryRowKind.TITLE_LUNCH);
					lunchObject.setType(1);

					DailyListObject dinnerObject = new DailyListObject();
					dinnerObject.setTitle(DBDiaryRowKind.TITLE_DINNER);
					dinnerObject.setType(2);

					DailyListObject snackObject = new DailyListObject();
					snackObject.setTitle(DBDiaryRowKind.TITLE_SNACK);
					snackObject.setType(3);

					// 운동
					DailyListObject sportObject = new DailyListObject();
					sportObject.setTitle(DBDiaryRowKind.TITLE_SPORT);
					sportObject.setType(4);

					// 만보계
					DailyListObject passometerObject = new DailyListObject();
					passometerObject.setTitle(DBDiaryRowKind.TITLE_PASSOMETER);
					passometerObject.setType(5);
					// Always true here, because the code above adds a placeholder when the stored
					// list is empty.
					if (passometerArray != null && passometerArray.size() > 0) {
						passometerObject.setDiaryRow(passometerArray.get(0));
					}

					// diteNote
					DailyListObject diteNoteObject = new DailyListObject();
					diteNoteObject.setTitle(DBDiaryRowKind.TITLE_DITE_NOTE);
					diteNoteObject.setType(6);

					// 변
					DailyListObject dungObject = new DailyListObject();
					dungObject.setTitle(DBDiaryRowKind.TITLE_DUNG);
					dungObject.setType(200);

					// 물
					DailyListObject waterObject = new DailyListObject();
					waterObject.setTitle(DBDiaryRowKind.TITLE_WATER);
					waterObject.setType(7);

					// List order: breakfast, lunch, dinner and snack, each a header followed by
					// its rows, then water, sport with its rows, bowel, steps, and the diet note
					// header with its rows.
					ArrayList<DailyListObject> arrayList = new ArrayList<DailyListObject>();

					// 아침 //////////////////////////////////////////////////////////////////
					arrayList.add(breakfastObject);

					// Sum of the breakfast rows, reused in turn for lunch, dinner and snack.
					float totalCalorie = 0;
					for (DBDiaryRowObject rowObject : morningArray) {
						DailyListObject listObject = new DailyListObject();
						listObject.setDiaryRow(rowObject);
						arrayList.add(listObject);
						totalCalorie += rowObject.getRegCalorie();
					}

					// Share of the day's food sum: 300 kcal of 1200 gives (int) (30000 / 1200) =
					// 25%. With a food sum of 0 and a meal total of 0, 0/0 is NaN and the int cast
					// gives 0.
					breakfastObject.setTitle(DBDiaryRowKind.TITLE_BREAKFAST + " : " + (int) totalCalorie + " kcal (" + (int) ((100 * totalCalorie) / foodCalorie)
							+ "%)");

					LogUtil.d("아침 식사 칼로리 합산 : " + totalCalorie);

					// 점심 //////////////////////////////////////////////////////////////////
					arrayList.add(lunchObject);

					totalCalorie = 0;
					for (DBDiaryRowObject rowObject : lunchArray) {
						DailyListObject listObject = new DailyListObject();
						listObject.setDiaryRow(rowObject);
						arrayList.add(listObject);
						totalCalorie += rowObject.getRegCalorie();
					}
					lunchObject.setTitle(DBDiaryRowKind.TITLE_LUNCH + " : " + (int) totalCalorie + " kcal (" + (int) ((100 * totalCalorie) / foodCalorie) + "%)");

					LogUtil.d("점심 식사 칼로리 합산 : " + totalCalorie);

					// 저녁 //////////////////////////////////////////////////////////////////
					arrayList.add(dinnerObject);

					totalCalorie = 0;
					for (DBDiaryRowObject rowObject : dinnerArray) {
						DailyListObject listObject = new DailyListObject();
						listObject.setDiaryRow(rowObject);
						arrayList.add(listObject);
						totalCalorie += rowObject.getRegCalorie();
					}
					dinnerObject.setTitle(DBDiaryRowKind.TITLE_DINNER + " : " + (int) totalCalorie + " kcal (" + (int) ((100 * totalCalorie) / foodCalorie) + "%)");

					LogUtil.d("저녁 식사 칼로리 합산 : " + totalCalorie);

					// 간식 //////////////////////////////////////////////////////////////////
					arrayList.add(snackObject);

					totalCalorie = 0;
					for (DBDiaryRowObject rowObject : snackArray) {
						DailyListObject listObject = new DailyListObject();
						listObject.setDiaryRow(rowObject);
						arrayList.add(listObject);
						totalCalorie += rowObject.getRegCalorie();
					}
					snackObject.setTitle(DBDiaryRowKind.TITLE_SNACK + " : " + (int) totalCalorie + " kcal (" + (int) ((100 * totalCalorie) / foodCalorie) + "%)");

					LogUtil.d("간식 식사 칼로리 합산 : " + totalCalorie);

					// 물 //////////////////////////////////////////////////////////////////
					arrayList.add(waterObject);

					// 하루 물권장량
					float weight = 0;
					// A profile weight that does not parse leaves 0, which sends the water header
					// to its plain title with an empty tag.
					try {
						weight = Float.parseFloat(profile.getWeight());
					} catch (Throwable e) {
					}
					LogUtil.d("water : " + waterArray);
					LogUtil.d("목표 몸무게 : " + weight);
					// The water sum and target are shown only when a water row exists and the
					// weight is positive.
					if (waterArray.size() > 0 && weight > 0) {
						String ml = waterArray.get(0).getRegName();
						LogUtil.d("mls : " + ml);
						int mlSum = 0;
						// The first water row's name holds comma-separated amounts: "200, 300,250"
						// sums to 750 after trimming. A part that does not parse stops the loop,
						// so "200,abc,300" gives 200.
						try {
							String strMls[] = ml.split(",");
							LogUtil.d("mlSplits : " + strMls);
							for (String strMl : strMls) {
								mlSum += Integer.parseInt(strMl.trim());
							}
						} catch (Throwable e) {
							LogUtil.e(e);
						}

						LogUtil.d("mlSum = " + mlSum);

						LogUtil.i("waterData.size()=" + waterData.size());
						// The first element of waterData, when not empty, is used as the day's
						// water target; otherwise the target comes from the weight.
						if (waterData.size() > 0) {
							String waterTitle = (String) waterData.get(0);
							String waterValue = (String) waterData.get(1);
							if (!"".equals(waterTitle)) {
								String title = "<font color='#888071'><b>" + getString(R.string.daily_title_water) + " :<b></font>";
								title += "<font color='#5b8eaf'>" + mlSum + "ml</font>";
								title += "<font color='#625846'>/" + waterTitle + "ml</font>";
								waterObject.setTitle(title);
								// The tag keeps "sum|target", for example "750|2000"; the empty
								// tag in the else branch marks a header without figures.
								waterObject.setTag(mlSum + "|" + waterTitle);
							}

							else {
								String title = "<font color='#888071'><b>" + getString(R.string.daily_title_water) + " :<b></font>";
								title += "<font color='#5b8eaf'>" + mlSum + "ml</font>";
								// The target from the weight: 60 kg gives (int) (60 * 0.033 *
								// 1000) = 1980 ml.
								title += "<font color='#625846'>/" + (int) (weight * 0.033 * 1000) + "ml</font>";
								waterObject.setTitle(title);
								waterObject.setTag(mlSum + "|" + (int) (weight * 0.033 * 1000));
							}

						} else {
							String title = "<font color='#888071'><b>" + getString(R.string.daily_title_water) + " :<b></font>";
							title += "<font color='#5b8eaf'>" + mlSum + "ml</font>";
							title += "<font color='#625846'>/" + (int) (weight * 0.033 * 1000) + "ml</font>";
							waterObject.setTitle(title);
							waterObject.setTag(mlSum + "|" + (int) (weight * 0.033 * 1000));
						}
					}

					else {
						waterObject.setTitle(getString(R.string.daily_title_water));
						waterObject.setTag("");
					}

					LogUtil.e(waterObject.getTag());

					// 운동 //////////////////////////////////////////////////////////////////
					arrayList.add(sportObject);
					// Sport rows follow their header without a total or percentage in the title.
					for (DBDiaryRowObject rowObject : sportArray) {
						DailyListObject listObject = new DailyListObject();
						listObject.setDiaryRow(rowObject);
						arrayList.add(listObject);
					}
					// 변 //////////////////////////////////////////////////////////////////
					for (DBDiaryRowObject rowObject : dungArray) {
						dungObject.setDiaryRow(rowObject);
					}
					arrayList.add(dungObject);

					// 만보계 //////////////////////////////////////////////////////////////////
					arrayList.add(passometerObject);

					// diteNote //////////////////////////////////////////////////////////////////
					arrayList.add(diteNoteObject);
					// Diet note rows follow their header in the order the database returned them.
					for (DBDiaryRowObject rowObject : diteNoteArray) {
						DailyListObject listObject = new DailyListObject();
						listObject.setDiaryRow(rowObject);
						arrayList.add(listObject);
					}

					// Everything below touches views, so it runs on the UI thread with the values
					// collected above.
					runOnUiThread(new Runnable() {
						@SuppressWarnings("deprecation")
						@Override
						public void run() {
							// Only the most recently started load is shown.
							if (loadGeneration != layoutLoadGeneration) {
								// Only this block is skipped for an older load; the work above,
								// including the shared fields profile, passometerRowObject and
								// foodCalorieStatiscticsObject and calls to foodCalorieSetting,
								// runs for every load.
								return;
							}
							// 년월일
							setYearMonthDayText();

							// 목표 체중
							float goalWeight = 0;
							try {
								// A goal weight that does not parse shows as "0.0kg".
								goalWeight = Float.parseFloat(profile.getGoal_weight());
							} catch (Throwable e) {
							}
							goalWeightTextView.setText(goalWeight + "kg");

							// 사진 설정
							setPictureImageView();

							// 변경 이력이 있으면..
							LogUtil.d("db weight = " + selectDailyWeight);
							// A positive stored weight is shown with the done icon; 0 or less
							// means no entry and shows the sentinel.
							if (selectDailyWeight > 0) {
								nowWeightEditImageButton.setImageResource(R.drawable.btn_done);
								nowWeightEditText.setText(selectDailyWeight + "kg");
							} else {												
								// 현재 몸무게 0kg일때 -
								nowWeightEditImageButton.setImageResource(R.drawable.btn_edit);
								nowWeightEditText.setText(DEFAULT_NOW_WEGIHT);
							}
							if (weightRowObject != null) {
								weightRowObject = null;
							}
							// A new template for the shown date; -1 in the calorie field is
							// overwritten before each save by the weight being stored.
							weightRowObject = new DBDiaryRowObject();
							weightRowObject.setRegCalorie(-1);
							weightRowObject.setRegName("몸무게");
							weightRowObject.setRegKind(100);
							weightRowObject.setRegDate(DBManager.getQueryDateName(currentDateObject));

							// Drawn from the count and sums this load read, without another
							// database query.
							setLayoutFoodAndSportProgress(count, foodCalorie, sportCalorie);

							// The old adapter and list are cleared and dropped before the new list
							// is installed, so the view never holds rows of two days.
							if (listAdapter != null) {
								listAdapter.clear();
								listAdapter = null;
							}
							if (listArray != null) {
								listArray.clear();
								listArray = null;
							}

							listArray = arrayList;
							listAdapter = new DailyListAdapter(DailyActivity.this, listArray);
							listView.setAdapter(listAdapter);
							listAdapter.notifyDataSetChanged();

							// Hidden only by the load whose results are now on screen.
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			}).start();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 이전날 보기
	 */
	private void setPrevDay() {
		try {
			Calendar calendar = new GregorianCalendar();
			// calendar.set keeps the current time of day; only the date fields matter because
			// year, month and day are read back below.
			calendar.set(currentDateObject.getYear(), currentDateObject.getMonth(), currentDateObject.getDay());
			// add rolls over month and year: month 0, day 1 goes back to month 11, day 31 of the
			// previous year.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			LogUtil.d("이전 일 : " + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH));

			// Changes the shared date in place, so running loads keep their own copies and any
			// later call reads the new day.
			currentDateObject.setYear(calendar.get(Calendar.YEAR));
			currentDateObject.setMonth(calendar.get(Calendar.MONTH));
			currentDateObject.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			LogUtil.d("currentDateObject = " + currentDateObject);

			setLayoutData();

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 다음날 보기
	 */
	private void setNextDay() {
		try {
			Calendar calendar = new GregorianCalendar();
			calendar.set(currentDateObject.getYear(), currentDateObject.getMonth(), currentDateObject.getDay());
			// Forward moves roll over the same way: month 11, day 31 advances to month 0, day 1 of
			// the next year.
			calendar.add(Calendar.DAY_OF_MONTH, +1);
			LogUtil.d("다음 일 : " + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH));

			// The comparison with today is only written to the log; moving to days after today is
			// allowed.
			LogUtil.d("today = " + Integer.parseInt(DateUtil.getDate()) + ", nDay = "
					+ Integer.parseInt(String.format("%d%02d%02d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH))));

			currentDateObject.setYear(calendar.get(Calendar.YEAR));
			currentDateObject.setMonth(calendar.get(Calendar.MONTH));
			currentDateObject.setDay(calendar.get(Calendar.DAY_OF_MONTH));
			LogUtil.d("currentDateObject = " + currentDateObject);

			setLayoutData();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	public void onVirtualKeyboardEvent(boolean isShow) {
		LogUtil.d("isShow = " + isShow);

		// On hide, a typed number is saved and shown with "kg"; an empty field is reset to the
		// sentinel and saved as 0.
		if (!isShow) {
			// 키보드 숨김: 입력한 몸무게 저장
			if (nowWeightEditText.isFocused() && nowWeightEditText.getText().toString().trim().length() > 0
					&& !nowWeightEditText.getText().toString().trim().equals(DEFAULT_NOW_WEGIHT)) {
				LogUtil.i("현재 몸무게 저장 ");

				// A number that does not parse leaves 0, which is saved and shown as "0.0kg" with
				// the done icon.
				float inputWeight = 0f;
				try {
					inputWeight = Float.parseFloat(nowWeightEditText.getText().toString().trim());
				} catch (Throwable e) {
				}
				LogUtil.d("input weight = " + inputWeight);
				// Example: typing "62.5" saves 62.5 and shows "62.5kg". weightRowObject is null
				// before the first load finishes, and this line then throws.
				weightRowObject.setRegCalorie(inputWeight);

				DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));
				manager.insertDailyWeightRowData(weightRowObject);
				manager.close();

				nowWeightEditImageButton.setImageResource(R.drawable.btn_done);
				nowWeightEditText.setText(inputWeight + "kg");
			} else if (nowWeightEditText.getText().toString().trim().length() == 0) {
				// 현재 몸무게 0kg일때 -
				nowWeightEditText.setText(DEFAULT_NOW_WEGIHT);

				nowWeightEditImageButton.setImageResource(R.drawable.btn_edit);

				// 현재 몸무게를 DB에 0.0 로 업데이트한다.
				weightRowObject.setRegCalorie(0f);
				DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));
				manager.insertDailyWeightRowData(weightRowObject);
				manager.close();
			}

			// Clearing focus makes the isFocused checks false, so a later hide does not save
			// again.
			nowWeightEditText.clearFocus();
		} else {
			// 키보드 표시: "kg" 제거 후 편집
			if (nowWeightEditText.isFocused()) {
				// On show, the sentinel becomes an empty field and a stored value loses its "kg"
				// suffix, so that on hide the field holds a bare number for parsing.
				if (nowWeightEditText.getText().toString().trim().equals(DEFAULT_NOW_WEGIHT)) {
					nowWeightEditText.setText("");
				} else {
					nowWeightEditText.setText(nowWeightEditText.getText().toString().replaceAll("kg", "").trim());
				}
				// Places the cursor at the end of the text just written.
				android.text.Selection.setSelection(nowWeightEditText.getText(), nowWeightEditText.getText().toString().length());
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private float touchX, touchY;
	private boolean isMove;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returns whatever the activity's own touch handling returns for the list's event; that
		// return value decides whether the list still handles the touch.
		return super.onTouchEvent(event);
	}

	/**
	 * 사진 설정
	 */
	public void setPictureImageView() {
		try {

			// The file name is the day's query date name, the same name given to
			// PicturePopupActivity in onClick.
			File file = new File(App.getDirPicturePath() + "/" + DBManager.getQueryDateName(currentDateObject));

			LogUtil.d("file = " + file);
			// With no file, a placeholder is shown and the "N" tag makes a tap show a toast
			// instead of opening the picture screen.
			if (!file.exists()) {
				pictureImageView.setImageResource(R.drawable.box_pic);
				pictureImageView.setScaleType(ScaleType.CENTER);
				pictureImageView.setTag("N");
			} else {
				try {
					LogUtil.i("file.getAbsolutePath() = " + file.getAbsolutePath());
					LogUtil.i("file.length() = " + file.length());

					// The defaults stay in force when reading EXIF fails: no rotation, and a size
					// of 0 that keeps full-size decoding.
					int orientation = ExifInterface.ORIENTATION_NORMAL;
					int imageWidth = 0;
					int imageLength = 0;
					try {

						ExifInterface exif = new ExifInterface(file.getAbsolutePath());

						LogUtil.i("ExifInterface.ORIENTATION_ROTATE_90 = " + ExifInterface.ORIENTATION_ROTATE_90);
						LogUtil.i("ExifInterface.ORIENTATION_ROTATE_180 = " + ExifInterface.ORIENTATION_ROTATE_180);
						LogUtil.i("ExifInterface.ORIENTATION_ROTATE_270 = " + ExifInterface.ORIENTATION_ROTATE_270);

						orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						// parseInt throws when an attribute is missing; the orientation read
						// before it is kept and the sizes stay 0.
						imageWidth = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
						imageLength = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));

						LogUtil.i("orientation = " + orientation);
						LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) = " + imageLength);
						LogUtil.i("exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) = " + imageWidth);
					} catch (Throwable e) {
						LogUtil.e(e);
					}

					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 uses two bytes per pixel instead of the four of the default
					// ARGB_8888.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					// Either side above 1500 halves both sides when decoding: 3000 by 2000 decodes
					// to 1500 by 1000, a quarter of the pixels.
					if (imageWidth > 1500 || imageLength > 1500) {
						options.inSampleSize = 2;
					} else {
						options.inSampleSize = 1;
					}
					options.inPurgeable = true;

					LogUtil.d("options.inSampleSize = " + options.inSampleSize);

					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

					// Only the three EXIF rotation values turn the bitmap; any other orientation
					// value shows it as decoded.
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90: // 6
						bitmap = ImageUtils.getRotatedBitmap(bitmap, 90);
						break;
					case ExifInterface.ORIENTATION_ROTATE_180: // 3
						bitmap = ImageUtils.getRotatedBitmap(bitmap, 180);
						break;
					case ExifInterface.ORIENTATION_ROTATE_270: // 8
						bitmap = ImageUtils.getRotatedBitmap(bitmap, 270);
						break;
					}

					pictureImageView.setImageBitmap(bitmap);
					pictureImageView.setScaleType(ScaleType.CENTER_CROP);
					// "Y" lets a tap open DailyPictureActivity for this day.
					pictureImageView.setTag("Y");
				} catch (Throwable e) {
					LogUtil.e(e);
				}
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 음식 추가
	 */
	public void addDailyFoodAndSport(int type, String name, float kcal, String regUnit, float regQuantity, int regCmsId, String regSelfInput) {
		// Stores a new row for the shown day with the given kind, name and calories; the screen is
		// not reloaded here.
		try {
			LogUtil.d("type = " + type + ", name = " + name + ", kcal = " + kcal + ", regUnit = " + regUnit + ", regQuantity = "
					+ regQuantity + ", regCmsId = " + regCmsId + ", regSelfInput = " + regSelfInput);

			DBDiaryRowObject row = new DBDiaryRowObject();
			row.setRegName(name);
			row.setRegCalorie(kcal);
			row.setRegKind(type);
			row.setRegDate(DBManager.getQueryDateName(currentDateObject));
			row.setRegUnit(regUnit);
			row.setRegQuantity(regQuantity);
			row.setRegCmsId(regCmsId);
			row.setRegSelfInput(regSelfInput);

			DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));
			manager.insertDailyRowData(row);
			// 식사(아침, 점심, 저녁, 간식)일 때만 통계 재요청
			if (row.getRegKind() < 4) {
				ArrayList<DBDiaryRowObject> foodArray = manager.selectDailyFood(DBManager.getQueryDateName(currentDateObject));

				// Every food row of the day is sent, not just the new one, so the server returns
				// totals for the whole day.
				if (foodArray != null && foodArray.size() > 0) {
					LogUtil.i("칼로리 수정 후 통계 정보 재 등록");
					netReqFoodCalorieStatistics(foodArray);
				}
			}

			// Closed after the request is started; the request holds its own copy of the rows and
			// date.
			manager.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Writes an edited row through updateDailyRowData using the row's own fields; a meal kind
	 * (below 4) starts a new statistics request for the shown day, as in the add path.
	 */
	public void updateDailyFoodAndSport(DBDiaryRowObject row) {
		try {
			LogUtil.d("row = " + row);
			DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));
			manager.updateDailyRowData(row);
			if (row.getRegKind() < 4) {
				ArrayList<DBDiaryRowObject> foodArray = manager.selectDailyFood(DBManager.getQueryDateName(currentDateObject));

				if (foodArray != null && foodArray.size() > 0) {
					LogUtil.i("칼로리 수정 후 통계 정보 재 등록");
					netReqFoodCalorieStatistics(foodArray);
				}
			}
			// 수정 하면서 칼로리 통계 정보를 다시 받아 온다.

			manager.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Returns the live object, not a copy; changing it moves the screen's day for every later
	 * query.
	 */
	public DateObject getCurrentDateObject() {
		return currentDateObject;
	}

	/**
	 * A diet note is stored as a kind 6 row with 0 calories, using the note's own insert call.
	 */
	public void addDailyDiteNoteContents(String regNote) {
		try {
			DBDiaryRowObject diaryRow = new DBDiaryRowObject();
			diaryRow.setRegName(regNote);
			diaryRow.setRegCalorie(0);
			diaryRow.setRegKind(6);
			diaryRow.setRegDate(DBManager.getQueryDateName(currentDateObject));

			DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));
			manager.insertDailyDiteNoteRowData(diaryRow);
			manager.close();

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Removes the diet note rows of the shown day by its query date name.
	 */
	public void deleteDailyDiteNoteContents() {
		try {
			DBManager manager = new DBManager(this, DBManager.getTableName(currentDateObject));
			manager.removeDailyDiteNoteRowData(DBManager.getQueryDateName(currentDateObject));
			manager.close();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// PROTOCOL NETWORK
	/**
	 * 칼로리 통계 데이터 받아오기
	 * 
	 * @param foodArray
	 *            DB Food Array
	 */
	final void netReqFoodCalorieStatistics(final ArrayList<DBDiaryRowObject> foodArray) {
		// The date is copied so that the reply is stored for the day that was requested, even if
		// the user moves to another day before it arrives.
		final DateObject reqDateObject = new DateObject();
		reqDateObject.setYear(currentDateObject.getYear());
		reqDateObject.setMonth(currentDateObject.getMonth());
		reqDateObject.setDay(currentDateObject.getDay());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String url = getString(R.string.url_api_calorie_search);
				NetworkInfo.State networkState = AndroidUtil.getNetworkState(DailyActivity.this);
				// With an UNKNOWN network state no request is made and no loading dialog appears;
				// the views keep their current values.
				if (networkState != NetworkInfo.State.UNKNOWN) {
					LoadingDialog.show(DailyActivity.this, true);
					String strParams = "";
					// Each food row adds "cmsId,calorie|": ids 12 and 34 with 100.0 and 250.5 kcal
					// give "12,100.0|34,250.5|", ending with a bar.
					for (int i = 0; i < foodArray.size(); i++) {
						strParams += foodArray.get(i).getRegCmsId() + "," + foodArray.get(i).getRegCalorie() + "|";
					}
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("allCalorie", strParams);
					LogUtil.d("params.toString() = " + params.toString());

					AQuery aQuery = new AQuery(DailyActivity.this);
					aQuery.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, final JSONObject object, AjaxStatus status) {
							try {								
								LogUtil.d("url = " + url + "\nobject = " + object);
								LogUtil.d(status);
								// A null reply stores nothing, and the finally block still hides
								// the dialog.
								if (object != null) {
									// Applying the server result is delayed by 1000 ms. The
									// loading dialog is hidden in the finally block right away,
									// before this runnable runs. The runnable replaces the stored
									// 201 statistics row for the requested date by removing it and
									// inserting a new one.
									new Handler().postDelayed(new Runnable() {										
										@Override
										public void run() {
											foodCalorieStatiscticsObject = new Gson().fromJson(object.toString(), FoodCalorieStatiscticsObject.class);
											LogUtil.d(foodCalorieStatiscticsObject.toString());																					
											// The views are updated only if the user still shows
											// the requested day; the database row is written in
											// any case.
											if (DBManager.getQueryDateName(reqDateObject).equals(DBManager.getQueryDateName(currentDateObject))) {
												foodCalorieSetting(foodCalorieStatiscticsObject);
											}
											DBDiaryRowObject rowObject = new DBDiaryRowObject();
											rowObject.setRegName(foodCalorieStatiscticsObject.getCARBOHYDRATE() + "," + foodCalorieStatiscticsObject.getPROTEIN() + "," + foodCalorieStatiscticsObject.getFAT() + "," + foodCalorieStatiscticsObject.getETC());
											rowObject.setRegKind(201);
											rowObject.setRegCalorie(0.0f);
											rowObject.setRegDate(DBManager.getQueryDateName(reqDateObject));
											
											DBManager manager = new DBManager(DailyActivity.this, DBManager.getTableName(reqDateObject));
											manager.removeDailyStatsData(DBManager.getQueryDateName(reqDateObject));
											manager.insertDailyRowData(rowObject);
											
											manager.close();
										}
									},1000);
								}
					            
							} catch (Throwable e) {
								LogUtil.e(e);
							} finally {
								LoadingDialog.hide();
							}
						}
					});

				}

			}
		});
	}

	/**
	 * FOOD CALORIE 적용
	 * 
	 * @param foodCalorieStatiscticsObject
	 */
	final void foodCalorieSetting(final FoodCalorieStatiscticsObject foodCalorieStatiscticsObject) {
		// Posts to the UI thread, so the worker thread in setLayoutData and the delayed reply
		// handler can both call it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					LogUtil.d(foodCalorieStatiscticsObject.toString());

					// Each value is parsed and printed with two decimals and "g": "12.5" becomes
					// "12.50g". String.format uses the default locale, which sets the decimal
					// separator. A value that does not parse stops the remaining texts, and the
					// catch logs it.
					carboCalorieTextView.setText(String.format("%.2f", Float.parseFloat(foodCalorieStatiscticsObject.getCARBOHYDRATE())) + "g");
					protCalorieTextView.setText(String.format("%.2f", Float.parseFloat(foodCalorieStatiscticsObject.getPROTEIN())) + "g");
					fatCalorieTextView.setText(String.format("%.2f", Float.parseFloat(foodCalorieStatiscticsObject.getFAT())) + "g");
					etcCalorieTextView.setText(String.format("%.2f", Float.parseFloat(foodCalorieStatiscticsObject.getETC())) + "g");

				} catch (Throwable e) {
					LogUtil.e(e);
				}
			}
		});
	}

}
