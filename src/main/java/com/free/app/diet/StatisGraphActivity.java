/*
 * Shows the statistics for a date passed in by Intent as a set of overlapping views, one at a
 * time, behind a row of tab buttons. The summary tab always opens; the other six need a login,
 * then a member grade that App holds, or a modal dialog explains what is missing. onCreate binds
 * the views, initializes six graph views, selects the summary tab and starts an asynchronous
 * request that writes the grade and the activity counts back into App, where later tab clicks read
 * them. A static instance field lets dialog callbacks and other screens reach the live activity.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageButton;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.MemberGradeInfo;
import com.free.app.diet.view.StatisCalorieStatisticsView;
import com.free.app.diet.view.StatisCalorieView;
import com.free.app.diet.view.StatisDetailsView;
import com.free.app.diet.view.StatisDungView;
import com.free.app.diet.view.StatisPassometerView;
import com.free.app.diet.view.StatisWaterView;
import com.free.app.diet.view.StatisWeightView;
import com.google.gson.Gson;
import com.elrotec.android.util.AndroidUtil;
import com.elrotec.android.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class StatisGraphActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy; other screens and the dialog callbacks below check
	 * it for null before calling finish on it.
	 */
	public static StatisGraphActivity instance = null;

	/**
	 * Request code for a caller that starts this screen for a result; onClickDiaryImageButton
	 * answers with RESULT_OK.
	 */
	public static final int ACTIVITY_STATISTICS_GRAPH_REQUEST_CODE	= 1999	;	
	/**
	 * Intent extra key; its value is read once in onCreate and cast to DateObject.
	 */
	public static final String INTENT_EXTRA_DATE_OBJECT				= "INTENT_EXTRA_DATE_OBJECT"		;



	/**
	 * The date this screen was opened for; null when the launching Intent carried no such extra.
	 */
	private DateObject dateObject;

	/**
	 * Routed through onClick to onBackPressed, which finishes without setting a result.
	 */
	private ImageButton backImageButton;
	//기록 탭 이미지 버튼
	private ImageButton diaryImageButton;			//식단
	private ImageButton tabDetailsImageButton;		//요약
	private ImageButton tabWeightImageButton;		//체중
	private ImageButton tabCalorieImageButton;		//섭취칼로리
	private ImageButton tabWaterImageButton;		//음수
	private ImageButton tabPassometerImageButton;	//걸음수
	private ImageButton tabDungImageButton;			//운동
	private ImageButton tabCalorieStatisticImageButton;			//칼로리 통계

	/**
	 * These seven views share one area; after any tab handler runs, exactly one of them is VISIBLE
	 * and the other six are INVISIBLE.
	 */
	private StatisDetailsView 			detailsView;			//요약
	private StatisWeightView 			weightView;				//체중
	private StatisCalorieView 			calorieView;			//섭취칼로리
	private StatisWaterView 			waterView;				//음수
	private StatisPassometerView 		passometerView;			//걸음수
	private StatisDungView 				dungView;				//운동
	private StatisCalorieStatisticsView	calorieStatisticView;	//칼로리 통계

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Activity
	///////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform requires super.onCreate before the rest of setup.
		super.onCreate(savedInstanceState);

		// Every setup step sits inside one catch of Throwable, so a failed cast or initView is
		// logged instead of crashing; fields bound before the failure keep their values and later
		// ones stay null.
		try {
			// Published first so dialog callbacks and other screens can reach this activity as
			// soon as it exists.
			instance = this;
			// getSerializableExtra returns null when the extra is absent; a value of another type
			// fails the cast and lands in the catch below.
			dateObject = (DateObject) getIntent().getSerializableExtra(INTENT_EXTRA_DATE_OBJECT);
			LogUtil.d(dateObject);

			// Must run before the findViewById calls, which search this layout.
			setContentView(R.layout.activity_statis_graph);
			backImageButton = (ImageButton) findViewById(R.id.backImageButton);
			diaryImageButton = (ImageButton) findViewById(R.id.diaryImageButton);
			tabDetailsImageButton = (ImageButton) findViewById(R.id.tabDetailsImageButton);
			tabWeightImageButton = (ImageButton) findViewById(R.id.tabWeightImageButton);
			tabCalorieImageButton = (ImageButton) findViewById(R.id.tabCalorieImageButton);
			tabWaterImageButton = (ImageButton) findViewById(R.id.tabWaterImageButton);
			tabPassometerImageButton = (ImageButton) findViewById(R.id.tabPassometerImageButton);
			tabDungImageButton = (ImageButton) findViewById(R.id.tabDungImageButton);
			tabCalorieStatisticImageButton = (ImageButton) findViewById(R.id.tabCalorieStatisticImageButton);

			// The casts depend on the layout declaring these custom view classes under these ids.
			detailsView = (StatisDetailsView) findViewById(R.id.detailsView);
			weightView = (StatisWeightView) findViewById(R.id.weightView);
			calorieView = (StatisCalorieView) findViewById(R.id.calorieView);
			waterView = (StatisWaterView) findViewById(R.id.waterView);
			passometerView = (StatisPassometerView) findViewById(R.id.passometerView);
			dungView = (StatisDungView) findViewById(R.id.dungView);
			calorieStatisticView = (StatisCalorieStatisticsView) findViewById(R.id.calorieStatisticView);


			// Only the six graph views get initView here; detailsView is used as the layout
			// creates it.
			calorieView.initView();
			weightView.initView();
			waterView.initView();
			passometerView.initView();
			dungView.initView();
			calorieStatisticView.initView();

			// All nine buttons share this activity as listener; onClick tells them apart by
			// identity.
			backImageButton.setOnClickListener(this);
			diaryImageButton.setOnClickListener(this);
			tabDetailsImageButton.setOnClickListener(this);
			tabWeightImageButton.setOnClickListener(this);
			tabCalorieImageButton.setOnClickListener(this);
			tabWaterImageButton.setOnClickListener(this);
			tabPassometerImageButton.setOnClickListener(this);
			tabDungImageButton.setOnClickListener(this);
			tabCalorieStatisticImageButton.setOnClickListener(this);

			// 요약 버튼 온
			tabDetailsImageButton.setSelected(true);
			// Matches the button states of onClickTabDetailsImageButton, but leaves view
			// visibility as the layout defines it.
			tabWeightImageButton.setSelected(false);
			tabCalorieImageButton.setSelected(false);
			tabWaterImageButton.setSelected(false);
			tabPassometerImageButton.setSelected(false);
			tabDungImageButton.setSelected(false);
			tabCalorieStatisticImageButton.setSelected(false);

			//회원등급 업데이트
			netReqNewMemberGrade();
		} catch (Throwable e) {
			// Any setup failure, including one thrown while starting the grade request, ends up
			// here.
			LogUtil.e(e);
		}

	}

	@Override
	protected void onDestroy() {
		LogUtil.d("그래프 통계 액티비티 종료.");
		// Dismissing a progress dialog that is still showing stops it from outliving the activity
		// window.
		if (pdialog != null && pdialog.isShowing()) {
			pdialog.dismiss();
		}
		// Cleared so the static reference no longer reaches a destroyed activity; the null checks
		// elsewhere rely on it.
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Returns the date from the launching Intent, or null when none was given.
	 */
	public DateObject getDateObject() {
		return dateObject;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Event Handler
	///////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onBackPressed() {
		// No setResult call, so a caller waiting for a result receives RESULT_CANCELED.
		finish();
	}

	@Override
	public void onClick(View v) {
		LogUtil.d("v = " + v);

		try {
			// Back, diary and summary work without a login; each of the other six tabs first
			// checks App.isLogin() and, when it is false, shows the login prompt and leaves the
			// current tab unchanged.
			if (v.equals(backImageButton)) { 				onBackPressed();
			} else if (v.equals(diaryImageButton)) {		onClickDiaryImageButton();
			} else if (v.equals(tabDetailsImageButton)) {	onClickTabDetailsImageButton();
			} else if (v.equals(tabWeightImageButton)) {	if(!App.isLogin()){alertShowLogin(StatisGraphActivity.this);}else{onClickTabWeightImageButton();}
			} else if (v.equals(tabCalorieImageButton)) {	if(!App.isLogin()){alertShowLogin(StatisGraphActivity.this);}else{onClickTabCalorieImageButton();}
			} else if (v.equals(tabWaterImageButton)) {		if(!App.isLogin()){alertShowLogin(StatisGraphActivity.this);}else{onClickTabWaterImageButton();}
			} else if (v.equals(tabPassometerImageButton)) {if(!App.isLogin()){alertShowLogin(StatisGraphActivity.this);}else{onClickTabPassometerImageButton();}
			} else if (v.equals(tabDungImageButton)) {		if(!App.isLogin()){alertShowLogin(StatisGraphActivity.this);}else{onClickTabDungImageButton();}
			} else if (v.equals(tabCalorieStatisticImageButton)) {if(!App.isLogin()){alertShowLogin(StatisGraphActivity.this);}else{onClickTabCalorieStatisticImageButton();}
			}
		} catch (Throwable e) {
			// Errors from any handler are logged, so a failed click leaves the screen open in its
			// current state.
			LogUtil.e(e);
		}
	}

	//로그인 알람창
	public static void alertShowLogin(final Activity activity) {
		// Static so that any activity can show the same login prompt; the dialog is tied to the
		// activity passed in.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(R.string.message_alert_show_login_confirm));
		// A null listener means No only closes the dialog.
		builder.setNegativeButton(android.R.string.no, null);
		builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Yes opens the account screen on top, and the calling activity stays open
				// underneath.
				AccountActivity.startAccountActivity(activity);
			}
		});
		builder.show();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Method
	///////////////////////////////////////////////////////////////////////////////////////////////////
	private void onClickDiaryImageButton() {
		// Moves the main screen's tab host to index 1 before this screen closes; if
		// MainActivity.instance is null, the exception is caught in onClick and this screen stays
		// open.
		MainActivity.instance.getTabHost().setCurrentTab(1);
		// RESULT_OK lets a caller that used ACTIVITY_STATISTICS_GRAPH_REQUEST_CODE tell this exit
		// apart from a plain back press.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The summary tab has no grade check; the dialog buttons of the gated tabs call it to back out
	 * of a refused tab.
	 */
	final void onClickTabDetailsImageButton() {
		tabDetailsImageButton.setSelected(true);
		tabWeightImageButton.setSelected(false);
		tabCalorieImageButton.setSelected(false);
		tabWaterImageButton.setSelected(false);
		tabPassometerImageButton.setSelected(false);
		tabDungImageButton.setSelected(false);
		tabCalorieStatisticImageButton.setSelected(false);
		detailsView.setVisibility(View.VISIBLE);
		weightView.setVisibility(View.INVISIBLE);
		calorieView.setVisibility(View.INVISIBLE);
		waterView.setVisibility(View.INVISIBLE);
		passometerView.setVisibility(View.INVISIBLE);
		dungView.setVisibility(View.INVISIBLE);
		calorieStatisticView.setVisibility(View.INVISIBLE);
	}

	//체중 버튼
	private void onClickTabWeightImageButton() {
			// The tab and view are switched before the grade check, so on refusal the weight view
			// stays visible under the dialog until OK returns to summary.
			tabDetailsImageButton.setSelected(false);
			tabWeightImageButton.setSelected(true);
			tabCalorieImageButton.setSelected(false);
			tabWaterImageButton.setSelected(false);
			tabPassometerImageButton.setSelected(false);
			tabDungImageButton.setSelected(false);
			tabCalorieStatisticImageButton.setSelected(false);
			detailsView.setVisibility(View.INVISIBLE);
			weightView.setVisibility(View.VISIBLE);
			calorieView.setVisibility(View.INVISIBLE);
			waterView.setVisibility(View.INVISIBLE);
			passometerView.setVisibility(View.INVISIBLE);
			dungView.setVisibility(View.INVISIBLE);
			calorieStatisticView.setVisibility(View.INVISIBLE);

			//그래프 표시
			LogUtil.d("App.getMemberGrade() = " + App.getMemberGrade());
			// Weight needs a grade above 0, one step lower than the other graph tabs; a member
			// with grade 1 sees weight but is refused calorie, water and the rest.
			if(App.getMemberGrade() > 0){
				weightView.invalidate();

			}else{
				// The two resource strings are joined with no separator between them.
				String message1 = getString(R.string.message_chart_popup_1);
				String message2 = getString(R.string.message_chart_popup_5);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message1 + message2); 
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onClickTabDetailsImageButton();
					}
				});
				// Not cancelable, so OK is the only way out, and it always returns to the summary
				// tab.
				builder.setCancelable(false);
				builder.show();
				return;
			}
	}

	//섭취칼로리 버튼
	private void onClickTabCalorieImageButton() {
			// Same switch-then-check order as the weight tab, but this tab needs a grade of 2 or
			// more.
			tabDetailsImageButton.setSelected(false);
			tabWeightImageButton.setSelected(false);
			tabCalorieImageButton.setSelected(true);
			tabWaterImageButton.setSelected(false);
			tabPassometerImageButton.setSelected(false);
			tabDungImageButton.setSelected(false);
			tabCalorieStatisticImageButton.setSelected(false);		
			detailsView.setVisibility(View.INVISIBLE);
			weightView.setVisibility(View.INVISIBLE);
			calorieView.setVisibility(View.VISIBLE);
			waterView.setVisibility(View.INVISIBLE);
			passometerView.setVisibility(View.INVISIBLE);
			dungView.setVisibility(View.INVISIBLE);
			calorieStatisticView.setVisibility(View.INVISIBLE);

			//그래프 표시
			LogUtil.d("App.getMemberGrade() = " + App.getMemberGrade());
			// A grade of 2 or more redraws the graph; 0 or 1 falls through to the explanation
			// dialog.
			if(App.getMemberGrade() > 1){
				calorieView.invalidate();

			}else{

				//팝업 메시지 조회
				String message1 = getString(R.string.message_chart_popup_2);
				// Filled in below; the empty starting values stay in the message if the count
				// lookups throw.
				String message2 = "";
				String message3 = "";
				String message4 = "";
				String message5 = "";
				String strConfirm = getString(R.string.message_confirm);
				String strCancel = getString(R.string.message_close);
				String attenTxt = "";
				String boardTxt = "";
				String replyTxt = "";
				// Any exception keeps the three texts empty, so the condition lines are still
				// shown with blank values.
				try{
					// Remaining count is the target minus the current count: attendance 1 gives 3
					// - 1 = 2 > 0, so the remain string is formatted with 2; 3 or more gives zero
					// or less and the complete string. Board uses the same target of 3, replies
					// use 5, so 4 replies shows 1 remaining.
					attenTxt = (3 - App.getMemberRegAtten() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegAtten())) : getString(R.string.message_chart_popup_complete);
					boardTxt = (3 - App.getMemberRegBoard() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegBoard())) : getString(R.string.message_chart_popup_complete);
					replyTxt = (5 - App.getMemberRegReply() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (5 - App.getMemberRegReply())) : getString(R.string.message_chart_popup_complete);
				}catch(Exception e){}

				// Message order is the tab's lead text, the condition header, the attendance,
				// board and reply lines, then the shared closing text.
				message2 = getString(R.string.message_chart_popup_condition);
				message3 = String.format(getString(R.string.message_chart_popup_atten), attenTxt);
				message4 = String.format(getString(R.string.message_chart_popup_board), boardTxt);
				message5 = String.format(getString(R.string.message_chart_popup_reply), replyTxt);
				String message6 = getString(R.string.message_chart_popup_5);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The six parts are joined directly, so any spacing or line breaks between them
				// come from the resource strings.
				builder.setMessage(message1+message2+message3+message4+message5+message6);
				builder.setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirm flags the main screen for the community move, then finishes the
						// daily screen and this screen when each is open; the null checks cover
						// screens already closed.
						if (MainActivity.instance != null) 		{ MainActivity.instance.setCommunityMove(true);	}
						if (DailyActivity.instance != null) 	{ DailyActivity.instance.finish();		}
						if (StatisGraphActivity.instance != null) 		{ StatisGraphActivity.instance.finish();	}
					}
				});
				builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Close puts the tab bar and views back on the summary tab.
						onClickTabDetailsImageButton();
					}
				});
				// Not cancelable, so the dialog ends only through one of its two buttons.
				builder.setCancelable(false);
				builder.show();
				return;
			}
	}

	//음수 버튼
	private void onClickTabWaterImageButton() {
			// Same flow as the calorie tab with a water-specific lead message: switch the view,
			// then redraw or explain.
			tabDetailsImageButton.setSelected(false);
			tabWeightImageButton.setSelected(false);
			tabCalorieImageButton.setSelected(false);
			tabWaterImageButton.setSelected(true);
			tabPassometerImageButton.setSelected(false);
			tabDungImageButton.setSelected(false);
			tabCalorieStatisticImageButton.setSelected(false);
			detailsView.setVisibility(View.INVISIBLE);
			weightView.setVisibility(View.INVISIBLE);
			calorieView.setVisibility(View.INVISIBLE);
			waterView.setVisibility(View.VISIBLE);
			passometerView.setVisibility(View.INVISIBLE);
			dungView.setVisibility(View.INVISIBLE);
			calorieStatisticView.setVisibility(View.INVISIBLE);

			//그래프 표시
			LogUtil.d("App.getMemberGrade() = " + App.getMemberGrade());
			// Water also needs a grade of 2 or more.
			if(App.getMemberGrade() > 1){
				waterView.invalidate();

			}else{

				//팝업 메시지 조회
				String message1 = getString(R.string.message_chart_popup_3);
				String message2 = "";
				String message3 = "";
				String message4 = "";
				String message5 = "";
				String strConfirm = getString(R.string.message_confirm);
				String strCancel = getString(R.string.message_close);
				String attenTxt = "";
				String boardTxt = "";
				String replyTxt = "";
				try{
					// Same remaining-count rule as the calorie tab: targets of 3 attendance, 3
					// board posts and 5 replies.
					attenTxt = (3 - App.getMemberRegAtten() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegAtten())) : getString(R.string.message_chart_popup_complete);
					boardTxt = (3 - App.getMemberRegBoard() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegBoard())) : getString(R.string.message_chart_popup_complete);
					replyTxt = (5 - App.getMemberRegReply() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (5 - App.getMemberRegReply())) : getString(R.string.message_chart_popup_complete);
				}catch(Exception e){}

				message2 = getString(R.string.message_chart_popup_condition);
				message3 = String.format(getString(R.string.message_chart_popup_atten), attenTxt);
				message4 = String.format(getString(R.string.message_chart_popup_board), boardTxt);
				message5 = String.format(getString(R.string.message_chart_popup_reply), replyTxt);
				String message6 = getString(R.string.message_chart_popup_5);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message1+message2+message3+message4+message5+message6);
				builder.setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same exit path as the calorie tab's confirm button: flag the community
						// move, close the daily screen and this one.
						if (MainActivity.instance != null) 		{ MainActivity.instance.setCommunityMove(true);	}
						if (DailyActivity.instance != null) 	{ DailyActivity.instance.finish();	}
						if (StatisGraphActivity.instance != null) 		{ StatisGraphActivity.instance.finish();	}
					}
				});
				builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Close returns to the summary tab, as in the other gated tabs.
						onClickTabDetailsImageButton();
					}
				});
				builder.setCancelable(false);
				builder.show();
				return;
			}
	}

	//걸음수 버튼
	private void onClickTabPassometerImageButton() {
			// Step-count tab; same switch-then-check flow as the calorie tab.
			tabDetailsImageButton.setSelected(false);
			tabWeightImageButton.setSelected(false);
			tabCalorieImageButton.setSelected(false);
			tabWaterImageButton.setSelected(false);
			tabPassometerImageButton.setSelected(true);
			tabDungImageButton.setSelected(false);
			tabCalorieStatisticImageButton.setSelected(false);
			detailsView.setVisibility(View.INVISIBLE);
			weightView.setVisibility(View.INVISIBLE);
			calorieView.setVisibility(View.INVISIBLE);
			waterView.setVisibility(View.INVISIBLE);
			passometerView.setVisibility(View.VISIBLE);
			dungView.setVisibility(View.INVISIBLE);
			calorieStatisticView.setVisibility(View.INVISIBLE);

			//그래프 표시
			LogUtil.d("App.getMemberGrade() = " + App.getMemberGrade());
			// Needs a grade of 2 or more, like the other gated graph tabs except weight.
			if(App.getMemberGrade() > 1){
				passometerView.invalidate();

			}else{

				//팝업 메시지 조회
				String message1 = getString(R.string.message_chart_popup_4);
				String message2 = "";
				String message3 = "";
				String message4 = "";
				String message5 = "";
				String strConfirm = getString(R.string.message_confirm);
				String strCancel = getString(R.string.message_close);
				String attenTxt = "";
				String boardTxt = "";
				String replyTxt = "";
				try{
					// Same remaining-count rule; counts at or above their targets show the
					// complete string.
					attenTxt = (3 - App.getMemberRegAtten() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegAtten())) : getString(R.string.message_chart_popup_complete);
					boardTxt = (3 - App.getMemberRegBoard() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegBoard())) : getString(R.string.message_chart_popup_complete);
					replyTxt = (5 - App.getMemberRegReply() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (5 - App.getMemberRegReply())) : getString(R.string.message_chart_popup_complete);
				}catch(Exception e){}

				message2 = getString(R.string.message_chart_popup_condition);
				message3 = String.format(getString(R.string.message_chart_popup_atten), attenTxt);
				message4 = String.format(getString(R.string.message_chart_popup_board), boardTxt);
				message5 = String.format(getString(R.string.message_chart_popup_reply), replyTxt);
				String message6 = getString(R.string.message_chart_popup_5);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message1+message2+message3+message4+message5+message6); 
				builder.setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirm leaves this screen for the community move, the same as in the
						// other gated tabs.
						if (MainActivity.instance != null) 		{ MainActivity.instance.setCommunityMove(true); }
						if (DailyActivity.instance != null) 	{ DailyActivity.instance.finish();		}
						if (StatisGraphActivity.instance != null) 		{ StatisGraphActivity.instance.finish();	}
					}
				});
				builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onClickTabDetailsImageButton();
					}
				});
				builder.setCancelable(false);
				builder.show();
				return;
			}
	}

	//운동 버튼
	private void onClickTabDungImageButton() {
			// Tab for dungView; same switch-then-check flow as the calorie tab.
			tabDetailsImageButton.setSelected(false);
			tabWeightImageButton.setSelected(false);
			tabCalorieImageButton.setSelected(false);
			tabWaterImageButton.setSelected(false);
			tabPassometerImageButton.setSelected(false);
			tabDungImageButton.setSelected(true);
			tabCalorieStatisticImageButton.setSelected(false);
			detailsView.setVisibility(View.INVISIBLE);
			weightView.setVisibility(View.INVISIBLE);
			calorieView.setVisibility(View.INVISIBLE);
			waterView.setVisibility(View.INVISIBLE);
			passometerView.setVisibility(View.INVISIBLE);
			dungView.setVisibility(View.VISIBLE);
			calorieStatisticView.setVisibility(View.INVISIBLE);

			//그래프 표시
			LogUtil.d("App.getMemberGrade() = " + App.getMemberGrade());
			// Needs a grade of 2 or more; below that the dialog is built.
			if(App.getMemberGrade() > 1){
				dungView.invalidate();

			}else{

				//팝업 메시지 조회
				String message1 = getString(R.string.message_chart_popup_dung);
				String message2 = "";
				String message3 = "";
				String message4 = "";
				String message5 = "";
				String strConfirm = getString(R.string.message_confirm);
				String strCancel = getString(R.string.message_close);
				String attenTxt = "";
				String boardTxt = "";
				String replyTxt = "";
				try{
					// Same remaining-count rule with targets 3, 3 and 5.
					attenTxt = (3 - App.getMemberRegAtten() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegAtten())) : getString(R.string.message_chart_popup_complete);
					boardTxt = (3 - App.getMemberRegBoard() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegBoard())) : getString(R.string.message_chart_popup_complete);
					replyTxt = (5 - App.getMemberRegReply() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (5 - App.getMemberRegReply())) : getString(R.string.message_chart_popup_complete);
				}catch(Exception e){}

				message2 = getString(R.string.message_chart_popup_condition);
				message3 = String.format(getString(R.string.message_chart_popup_atten), attenTxt);
				message4 = String.format(getString(R.string.message_chart_popup_board), boardTxt);
				message5 = String.format(getString(R.string.message_chart_popup_reply), replyTxt);
				String message6 = getString(R.string.message_chart_popup_5);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message1+message2+message3+message4+message5+message6);
				builder.setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirm closes the daily screen and this one after flagging the
						// community move.
						if (MainActivity.instance != null) 		{ MainActivity.instance.setCommunityMove(true);	}
						if (DailyActivity.instance != null) 	{ DailyActivity.instance.finish();		}
						if (StatisGraphActivity.instance != null) 		{ StatisGraphActivity.instance.finish();	}
					}
				});
				builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onClickTabDetailsImageButton();
					}
				});
				builder.setCancelable(false);
				builder.show();
				return;
			}
	}

	//칼로리 통계
	private void onClickTabCalorieStatisticImageButton() {
			// Calorie statistics tab; same switch-then-check flow as the other gated tabs.
			tabDetailsImageButton.setSelected(false);
			tabWeightImageButton.setSelected(false);
			tabCalorieImageButton.setSelected(false);
			tabWaterImageButton.setSelected(false);
			tabPassometerImageButton.setSelected(false);
			tabDungImageButton.setSelected(false);
			tabCalorieStatisticImageButton.setSelected(true);
			detailsView.setVisibility(View.INVISIBLE);
			weightView.setVisibility(View.INVISIBLE);
			calorieView.setVisibility(View.INVISIBLE);
			waterView.setVisibility(View.INVISIBLE);
			passometerView.setVisibility(View.INVISIBLE);
			dungView.setVisibility(View.INVISIBLE);
			calorieStatisticView.setVisibility(View.VISIBLE);

			//그래프 표시
			LogUtil.d("App.getMemberGrade() = " + App.getMemberGrade());
			// Needs a grade of 2 or more, like calorie, water, step count and dungView.
			if(App.getMemberGrade() > 1){
				calorieStatisticView.invalidate();

			}else{

				//팝업 메시지 조회
				String message1 = getString(R.string.message_chart_popup_calorie_statistic);
				String message2 = "";
				String message3 = "";
				String message4 = "";
				String message5 = "";
				String strConfirm = getString(R.string.message_confirm);
				String strCancel = getString(R.string.message_close);
				String attenTxt = "";
				String boardTxt = "";
				String replyTxt = "";
				try{
					// Same remaining-count rule; a count above its target gives a negative
					// difference, which also shows the complete string.
					attenTxt = (3 - App.getMemberRegAtten() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegAtten())) : getString(R.string.message_chart_popup_complete);
					boardTxt = (3 - App.getMemberRegBoard() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (3 - App.getMemberRegBoard())) : getString(R.string.message_chart_popup_complete);
					replyTxt = (5 - App.getMemberRegReply() > 0) ? String.format(getString(R.string.message_chart_popup_remain), (5 - App.getMemberRegReply())) : getString(R.string.message_chart_popup_complete);
				}catch(Exception e){}

				message2 = getString(R.string.message_chart_popup_condition);
				message3 = String.format(getString(R.string.message_chart_popup_atten), attenTxt);
				message4 = String.format(getString(R.string.message_chart_popup_board), boardTxt);
				message5 = String.format(getString(R.string.message_chart_popup_reply), replyTxt);
				String message6 = getString(R.string.message_chart_popup_5);

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(message1+message2+message3+message4+message5+message6);
				builder.setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same confirm path: community move flag, then finish the daily screen and
						// this one.
						if (MainActivity.instance != null) 		{ MainActivity.instance.setCommunityMove(true);	}
						if (DailyActivity.instance != null) 	{ DailyActivity.instance.finish();		}
						if (StatisGraphActivity.instance != null) 		{ StatisGraphActivity.instance.finish();	}
					}
				});
				builder.setNegativeButton(strCancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Close returns to the summary tab.
						onClickTabDetailsImageButton();
					}
				});
				builder.setCancelable(false);
				builder.show();
				return;
			}
	}

	//프로그레스 다이얼로그
	@SuppressWarnings("deprecation")
	ProgressDialog pdialog = null;
	/**
	 * Refreshes the member grade and the board, reply and attendance counts in App from the
	 * server. The request is asynchronous, so tab clicks made before the reply arrives use the
	 * values App already holds; the non-cancelable progress dialog is there to block such clicks
	 * while it waits.
	 */
	@SuppressWarnings("deprecation")
	private void netReqNewMemberGrade() {

		// Logs the cached grade and the id that decides whether a request is made.
		LogUtil.d("App.getMemberGrade() = " + App.getMemberGrade()+", App.getCookieDtNickIdx() = "+App.getCookieDtNickIdx());
		try{
			// Without a stored id nothing is sent and no dialog is shown, so App keeps its current
			// grade.
			if(App.getCookieDtNickIdx() != null){

				//네트워크 연결 확인
				if(AndroidUtil.getNetworkState(StatisGraphActivity.this) != NetworkInfo.State.UNKNOWN){
					//프로그레스 다이얼로그
				 	pdialog = new ProgressDialog(this);
			 		// Not cancelable, so it stays up until the callback's finally block dismisses
			 		// it.
			 		pdialog.setCancelable(false);
			 		pdialog.setMessage(getString(R.string.message_progressdialog_loading));
			 		pdialog.show();

					// Endpoint address comes from string resources.
					String httpURL = getString(R.string.dt_nick_idx_to_grade_update_net_url);
					LogUtil.d("app info url = " + httpURL);

					//파라미터 담기
					Map<String, Object> params = new HashMap<String, Object>();
					// The stored id is the only request parameter.
					params.put("Dt_NickIdx", App.getCookieDtNickIdx());
					LogUtil.d("params.toString() = " + params.toString());

					//비동기 통신
					new AQuery(App.getContext()).ajax(httpURL, params, JSONObject.class,
							new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject object, AjaxStatus status) {
							try {
								LogUtil.d("url = " + url + "\nobject = " + object);
								LogUtil.d(status);
								// Any status other than 200 jumps to the catch, skipping every App
								// update.
								if (status.getCode() != 200) throw new IOException("서버 응답 오류.");

								//값 파싱
								final Gson gson = new Gson();

								//객체에 데이터 대입
								MemberGradeInfo memInfo = gson.fromJson(object.toString(), MemberGradeInfo.class);
								LogUtil.d("info = " + memInfo.toString());

								//result 별로 구분
								String strResult = memInfo.getResult();
								// Any result other than Y, compared without case, counts as
								// failure; a missing result throws and is caught the same way.
								if(!strResult.equalsIgnoreCase("Y")){//성공 실패 값 = N
									throw new RemoteException("결과 값 N");
								}else{//성공 값 = Y
									//회원 등급 값
									int memGrade =  				Integer.parseInt(memInfo.getMemberGrade());
									//게시판/댓글 작성수, 출석 횟수
									int memberRegBoard = 			Integer.parseInt(memInfo.getMemberRegBoard());
									int memberRegReply = 			Integer.parseInt(memInfo.getMemberRegReply());
									// All four values are parsed before any setter runs, so a
									// non-numeric field throws and leaves App unchanged rather
									// than half updated.
									int memberRegAtten = 			Integer.parseInt(memInfo.getMemberRegAtten());
									//등급과 정보를 갱신한다.
									App.setMemberGrade(memGrade);					

									// These counts feed the remaining-count lines of the gated tab
									// dialogs.
									App.setMemberRegBoard(memberRegBoard);
									App.setMemberRegReply(memberRegReply);
									App.setMemberRegAtten(memberRegAtten);
								}
								//예외처리 부분
							} catch (Exception e) {
								// Failures are only logged, with no message to the user; the
								// cached grade stays in use.
								LogUtil.e(e);
							}
							//프로그레스 다이얼로그 호출 제거
							finally {
								// Runs on success and on failure alike, so the loading dialog is
								// removed either way.
								pdialog.dismiss();
							}
						}
					});
				}
			}
		}
		//예외처리 부분
		catch (Exception e) { 
			// Catches failures raised before the request is sent, such as building the dialog or
			// reading the URL.
			LogUtil.e(e);

			//프로그레스 다이얼로그 호출 제거
			if(pdialog != null){
				// The dialog is dismissed only if it was created before the failure.
				pdialog.dismiss();
			}
		}
	}

}
