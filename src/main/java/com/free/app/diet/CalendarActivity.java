/*
 * Shows a month calendar grid for a diet log, marking each day's food and exercise calories,
 * whether the day met its calorie target, and the diet start and end days. The first build waits
 * for the grid's first layout so its measured height is known. makeCalendar then reads
 * preferences, the profile and a per-month database table on a background thread and hands a
 * 42-cell list back to the UI thread, where the adapter is rebuilt. Buttons and horizontal swipes
 * move the shared calendar by one month and rebuild. Tapping a day opens that day's detail screen.
 */
package com.free.app.diet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.integration.app.info.TerminateAlertDialog;
import com.free.app.diet.adapter.CalendarAdapter;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.DayInfo;
import com.free.app.diet.object.ProfileCalorieObject;
import com.free.app.diet.object.ProfileObject;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Activity that serves as its own click, touch and grid-item listener; every month change funnels
 * into makeCalendar with the single shared calendar object.
 */
@SuppressLint("NewApi") public class CalendarActivity extends Activity implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
	
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static CalendarActivity instance;
	
	private ImageButton setupImageButton;
	private ImageButton statisticsImageButton;
	private ImageButton prevMonthImageButton;
	TextView yearMonthTextView;
	private ImageButton nextMonthImageButton;
	GridView gridView;
	ProgressBar progressBar;
	
	Calendar calendar;
	
	private CalendarAdapter calendarAdapter;
	ArrayList<DayInfo> dayArrayList;

	/**
	 * Values equal java.util.Calendar's DAY_OF_WEEK constants, Sunday being 1 and Saturday 7.
	 */
	public static int SUNDAY = 1;
	public static int MONDAY = 2;
	public static int TUESDAY = 3;
	public static int WEDNSESDAY = 4;
	public static int THURSDAY = 5;
	public static int FRIDAY = 6;
	public static int SATURDAY = 7;
	
	/**
	 * Touch-down coordinates on the grid, compared with the touch-up point to detect a swipe.
	 */
	float touchX;
	float touchY;
	/**
	 * Set on any ACTION_MOVE and cleared on ACTION_UP only when the swipe is rejected or no
	 * movement happened.
	 */
	boolean isMove;
	
	/**
	 * Diet start and end dates computed on the background thread in makeCalendar; their months are
	 * zero-based like Calendar.MONTH.
	 */
	DateObject dDayStartObj;
	DateObject dDayEndObj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			instance = this;
			
			setContentView(R.layout.calendar_activity);
			
			setupImageButton = (ImageButton) findViewById(R.id.main_topbar_imagebutton_setup);
			statisticsImageButton = (ImageButton) findViewById(R.id.calendar_main_imagebutton_statistics);
			prevMonthImageButton = (ImageButton) findViewById(R.id.calendar_main_imagebutton_prev_month);
			yearMonthTextView = (TextView) findViewById(R.id.calendar_main_textview_year_month);
			nextMonthImageButton = (ImageButton) findViewById(R.id.calendar_main_imagebutton_next_month);
			
			gridView = (GridView) findViewById(R.id.calendar_main_gridview);
			progressBar = (ProgressBar) findViewById(R.id.calendar_main_progressbar);
			
			setupImageButton.setOnClickListener(this);
			statisticsImageButton.setOnClickListener(this);
			prevMonthImageButton.setOnClickListener(this);
			nextMonthImageButton.setOnClickListener(this);
			gridView.setOnItemClickListener(this);
			gridView.setOnTouchListener(this);
			
			dayArrayList = new ArrayList<DayInfo>();
			
			// The grid has no measured height until its first layout pass, so the first build is
			// deferred until then.
			ViewTreeObserver vto = gridView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						// The listener removes itself so the initial build runs only once, not on
						// every later layout.
						gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}

					LogUtil.d("gridView.getHeight() = " + gridView.getMeasuredHeight());

					try {
						// Pins the current month to day 1, so DAY_OF_WEEK read in makeCalendar
						// gives the weekday the month starts on.
						calendar = Calendar.getInstance();

						calendar.set(Calendar.DAY_OF_MONTH, 1);
						makeCalendar(calendar);

					} catch (Throwable e) {
						LogUtil.e(e);
					}//end of try~catch
				}//end of onGlobalLayout()
			});//end of vto.addOnGlobalLayoutListener()

		} //end of try~catch
		catch (Throwable e) {
			LogUtil.e(e);
		} //end of try~catch
	}//end of onCreate() method }

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}//end of onDestroy() method 

	@Override
	protected void onResume() {
		// calendar stays null until the first layout callback has run, so a resume before that
		// must not rebuild.
		if (calendar != null) {
			setLayoutRefresh();
		}//end of if()
		super.onResume();
	}//end of onResume()

	@Override
	protected void onPause() {
		super.onPause();
	}//end of onPause()

	@Override
	public void onBackPressed() {
		try {
			// If the quick view panel is open, Back closes it and resets the exit-key state
			// instead of leaving; any exception falls through to the tab switch.
			if (MainActivity.quickView.getVisibility() == View.VISIBLE) {
				MainActivity.onQuickViewClick();

				TerminateAlertDialog.initFinishKey();
				return;
			}
		}catch(Exception e) {
		}
		// Otherwise Back switches the host tab bar to its first tab rather than finishing this
		// activity.
		MainActivity.instance.getTabHost().setCurrentTab(0);
	}//end of onBackPressed()
	
	@Override
	public void onClick(View v) {
		if (v.equals(setupImageButton)) {
			MainActivity.onQuickViewClick();
		} //end of if()
		else if (v.equals(statisticsImageButton)) {
			// The statistics screen gets the displayed month with day 1; the month is zero-based
			// as read from Calendar.MONTH.
			DateObject dateObject = new DateObject();
			dateObject.setYear(calendar.get(Calendar.YEAR));
			dateObject.setMonth(calendar.get(Calendar.MONTH));
			dateObject.setDay(1);

			Intent intent = new Intent(this, StatisGraphActivity.class);
			intent.putExtra("INTENT_EXTRA_DATE_OBJECT", dateObject); // 년, 월, 일 저장한 객체. 클래스 타입. 
			startActivity(intent);
		} //end of else if()
		else if (v.equals(prevMonthImageButton)) {
			calendar = getPrevMonth(calendar);
			makeCalendar(calendar);
		} //end of else if()
		else if (v.equals(nextMonthImageButton)) {
			calendar = getNextMonth(calendar);
			makeCalendar(calendar);
		} //end of else if()
	}//end of onClick() method 

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		LogUtil.d("adapterView = " + adapterView + ", view = " + view + ", position = " + position + ", id = " + id);

		// Day details are opened only while external storage is mounted; otherwise an alert is
		// shown and nothing else happens.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(getString(R.string.common_strings101));
			dialog.setPositiveButton(getString(R.string.common_strings167), null);
			dialog.show();
		} //end of if()
		else {
			// position indexes dayArrayList directly because the adapter was built from that same
			// list; padding cells from neighbouring months only show a toast.
			if (dayArrayList.get(position).isInMonth()) {
				// intentDate is built as yyyyMMdd with a one-based month and is only logged; the
				// DateObject below is what reaches DailyActivity.
				String intentDate = String.format("%d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, dayArrayList.get(position).getDay());
				LogUtil.d("intentDate = " + intentDate);

				DateObject dateObject = new DateObject();
				dateObject.setYear(calendar.get(Calendar.YEAR));
				dateObject.setMonth(calendar.get(Calendar.MONTH));
				dateObject.setDay(dayArrayList.get(position).getDay());

				Intent intent = new Intent(this, DailyActivity.class);
				intent.putExtra("INTENT_EXTRA_DATE_OBJECT", dateObject);
				startActivity(intent);
			} // end of if()
			else {
				Toast.makeText(this, getString(R.string.common_strings84), Toast.LENGTH_SHORT).show();
			}//end of esle
		}//end of else
	}//end of onItemClick() method 

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.equals(gridView)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchX = event.getX();
				touchY = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				isMove = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				if (isMove == true) {
					LogUtil.d("Math.abs(touchY - event.getY()) = " + Math.abs(touchY - event.getY()));
					LogUtil.d("Math.abs(touchX - event.getX()) = " + Math.abs(touchX - event.getX()));

					// A swipe is rejected when it moved more than 250 pixels vertically or less
					// than 90 horizontally. For example, down at x=300 and up at x=150 with 40
					// pixels vertical travel passes both checks.
					if ((Math.abs(touchY - event.getY()) > 250.0f) || (Math.abs(touchX - event.getX()) < 90.0f)) {
						// 둘 중 하나 이상이 조건 충족시 밑에 action처리 안함.
						isMove = false;
						LogUtil.d("이동 좌표 값이 작다. 액션 처리 하지 않는다.");
						return false;
					} //end of if()

					// A leftward swipe (end x smaller than start x) goes to the next month and a
					// rightward one to the previous; returning true consumes the up event.
					if (event.getX() < touchX) {
						LogUtil.d("터치가 오른쪽 -> 왼쪽 이동. 다음달 이동.");
						setNextMonth();
						return true;
					} //end of if()
					else {
						LogUtil.d("터치가 왼쪽 -> 오른쪽 이동. 이전달 이동.");
						setPrevMonth();
						return true;
					} //end of else {
				} // end of if(isMove == true) {
				isMove = false;
			}//end of else
		} //end of if()
		// Returning false for other events lets the GridView keep handling them, which is what
		// lets item clicks still fire.
		return false;
	}//end of onTouch() method

	private void setPrevMonth() {
		calendar = getPrevMonth(calendar);
		makeCalendar(calendar);
	}//end of setPrevMonth() method 

	private void setNextMonth() {
		// ym and nextYm only feed the log lines; the month actually changes through getNextMonth
		// below.
		int ym = Integer.parseInt(DateUtil.getDateYearMonth());
		
		Calendar c = new GregorianCalendar();
		c.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		c.add(Calendar.MONTH, 1);
		
		LogUtil.d("c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = " + c.get(Calendar.YEAR) + ", " + c.get(Calendar.MONTH + 1));
		int nextYm = Integer.parseInt(String.format("%d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));
		
		LogUtil.d("ym = " + ym + ", nextYm = " + nextYm);
		
		calendar = getNextMonth(calendar);
		makeCalendar(calendar);
	}//end of setNextMonth() method

	final void makeCalendar(final Calendar calendar) {
		// The progress bar is shown here on the calling thread and hidden by the UI-thread
		// runnable once the new grid is installed.
		progressBar.setVisibility(View.VISIBLE);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					/* d-day, 다이어트 시작일. */
					SharedPreferences pref = getSharedPreferences(
						"Diet", MODE_PRIVATE);

					// The diet start date is stored as a yyyyMMdd string; when it is empty both
					// diet markers are cleared and no day is flagged.
					String dDay = pref.getString("PREFERENCE_KEY_DIET_D_DAY", "").trim();
					if (dDay.equals("")) {
						dDayStartObj = null;
						dDayEndObj = null;
						
					} else {
						// 1. 다이어트 시작날짜.
						ProfileObject profileObject = ProfileObject.getProfileObjectFileRead();
						String goal_term_type = profileObject.getGoal_term_type();
						String goal_term = profileObject.getGoal_term();

						if (goal_term == null || goal_term.trim().length() == 0) {
							
						}//end of if()
						else {
							
							// -> d-day
							int goal_term_d = 0;
							// -> d-day = d-day X 30
							if (!goal_term_type.equals("D")) {
								goal_term_d = (Integer.parseInt(goal_term) * 30);
							}//end of if() 
							else { // day, 일일 경우 goal_term 그대로 d-day.
								goal_term_d = Integer.parseInt(goal_term);
							}//end of else

							// (1) 다이어트시작일. d-day 설정시 등록한 날짜.
							dDayStartObj = new DateObject();
							dDayStartObj.setYear(Integer.parseInt(dDay.substring(0, 4)));
							// The stored month is one-based, so 1 is subtracted to match
							// Calendar's zero-based months.
							dDayStartObj.setMonth(Integer.parseInt(dDay.substring(4, 6)) - 1);
							dDayStartObj.setDay(Integer.parseInt(dDay.substring(6, 8)));

							LogUtil.d("dDayStartObj = " + dDayStartObj.toString());
							
							// (2) 다이어트 종료일.
							Calendar c = new GregorianCalendar();
							c.set(dDayStartObj.getYear(), dDayStartObj.getMonth(), dDayStartObj.getDay());
							// The end date is the start date plus the goal length in days, with
							// GregorianCalendar carrying over month and year boundaries.
							c.add(Calendar.DATE, goal_term_d);
							
							dDayEndObj = new DateObject();
							dDayEndObj.setYear(c.get(Calendar.YEAR));
							dDayEndObj.setMonth(c.get(Calendar.MONTH));
							dDayEndObj.setDay(c.get(Calendar.DAY_OF_MONTH));

							LogUtil.d("dDayEndObj = " + dDayEndObj.toString());
						}//end of else
					}//end of else
				} //end of try~catch
				catch (Throwable e) {
					LogUtil.e(e);
				} //end of try~catch

				final ArrayList<DayInfo> dayArray = new ArrayList<DayInfo>();

				// Because calendar is on day 1, this is the weekday of the first of the month: 1
				// for Sunday through 7 for Saturday.
				int dayOfMonth = calendar.get(Calendar.DAY_OF_WEEK);
				int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

				// Steps a copy back one month only to read the previous month's length, so the
				// shared calendar, which the UI thread reads too, never moves.
				Calendar prevCalendar = (Calendar) calendar.clone();
				prevCalendar.add(Calendar.MONTH, -1); // 지난달
				LogUtil.i("지난달 마지막일" + prevCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

				int prevMonthLastDay = prevCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				LogUtil.i("이번달 시작일" + calendar.get(Calendar.DAY_OF_MONTH));

				// The leading cells show the last dayOfMonth-1 days of the previous month. For
				// example, if the first is a Wednesday (4) and the previous month has 31 days,
				// startDay is 29 and the cells read 29, 30, 31.
				int startDay = prevMonthLastDay - (dayOfMonth - 1 - 1); // 시작일 구하기위한 변수
				
				LogUtil.i("dayOfMonth = " + dayOfMonth);

				for (int i = 0; i < dayOfMonth - 1; i++) {
					DayInfo day = new DayInfo();
					day.setDay(startDay + i);
					day.setInMonth(false);
					dayArray.add(day);
				}//end of for()

				// Each month's records live in a table named yyyyMM with a one-based month, so a
				// new DBManager is opened per build.
				String tableName = String.format("%d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
				LogUtil.i("tableName = " + tableName);
				
				int count = 0;
				float foodCalorie = 0.0f;
				float sportCalorie = 0.0f;
				
				String forDay = "";
				
				DBManager dbManager = new DBManager(CalendarActivity.this, tableName);
				
				for (int i = 1; i <= maxDayOfMonth; i++) {
					DayInfo day = new DayInfo();
					day.setYear(calendar.get(Calendar.YEAR));
					day.setMonth(calendar.get(Calendar.MONTH));
					day.setDay(i);
					day.setInMonth(true);
					
					// Days are matched as yyyy-MM-dd strings, both for the diet markers and for
					// the database queries below.
					forDay = String.format("%d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, i);
					
					if (dDayStartObj != null) {
						LogUtil.d("forDay = " + forDay + ", start day = " + dDayStartObj.getDateHynhenFormat());
						// A day is flagged only when the DateObject's hyphen format equals forDay
						// exactly.
						if (dDayStartObj.getDateHynhenFormat().equals(forDay)) {
							day.setDdayStart(true);
						}//end of if()
					}//end of if()

					if (dDayEndObj != null) {
						LogUtil.d("forDay = " + forDay + ", end day = " + dDayEndObj.getDateHynhenFormat());
						if (dDayEndObj.getDateHynhenFormat().equals(forDay)) {
							day.setDdayEnd(true);
						}//end of if()
					}///end of if()

						// Three queries run for every day of the month, on this background thread.
						count = dbManager.selectDailyRowCount(forDay);
						foodCalorie = dbManager.selectDailySumFoodCalorie(forDay);
						sportCalorie = dbManager.selectDailySumSportCalorie(forDay);

						LogUtil.d("count = " + count);
						LogUtil.d("foodCalorie = " + foodCalorie);
						LogUtil.d("sportCalorie = " + sportCalorie);

						if (count > 0) {
							day.setCalorieDataExits(true); // 차트 그려줌. 비율대로 그려줌.
							day.setFoodCalorie(foodCalorie);
							day.setSportCalorie(sportCalorie);

							ProfileCalorieObject profileCalorieObj = dbManager.selectProfileCalorie(forDay);
							
							LogUtil.e("profileCalorieObj = " + profileCalorieObj.toString());
							
							// The target left after planned exercise, i.e. the profile's daily
							// target minus its daily exercise value.
							float dayTagCal = (profileCalorieObj.getDayTargetCal() - profileCalorieObj.getDayExercise());
							
							LogUtil.d("foodCalorie = " + foodCalorie + ", sportCalorie = " + sportCalorie);
							LogUtil.d("(foodCalorie - sportCalorie) = " + (foodCalorie - sportCalorie));
							LogUtil.d("dayTagCal = " + dayTagCal);
							
							// Whichever branch runs, the day succeeds when food minus exercise
							// calories is at most dayTagCal, and the icon is shown only when
							// dayTagCal truncates to 1 or more. For example, target 1800 and
							// exercise 300 give 1500, and food 1600 with sport 200 gives 1400, so
							// it succeeds with the icon.
							if ((profileCalorieObj.getDayExercise() <= 0.0f) || (profileCalorieObj.getDayTargetCal() <= 0.0f)) {
								if ((int) dayTagCal < 1) {
									if ((foodCalorie - sportCalorie) <= dayTagCal) {
										day.setSuccess(true);
									} //end of if()
									else 
										day.setSuccess(false);
									
									day.setIcon(false);
								} //end of if()
								else {
									if ((foodCalorie - sportCalorie) <= dayTagCal) {
										day.setSuccess(true);
									} //end of if()
									else 
										day.setSuccess(false);
									
									day.setIcon(true);
								} //end of else
							} //end of if()
							else {
								if ((int) dayTagCal < 1) {
									if ((foodCalorie - sportCalorie) <= dayTagCal) {
										day.setSuccess(true);
									} //end of if()
									else 
										day.setSuccess(false);
									
									day.setIcon(false);
								} //end of if()
								else {
									if ((foodCalorie - sportCalorie) <= dayTagCal) {
										day.setSuccess(true);
									} //end of if()
									else 
										day.setSuccess(false);

									day.setIcon(true);
								} //end of else
							} //end of else
						} //end of if()
						else {
							// A day with no rows shows zero calories and no success; its icon flag
							// is left at the DayInfo default.
							day.setCalorieDataExits(false);
							day.setFoodCalorie(0.0f);
							day.setSportCalorie(0.0f);
							day.setSuccess(false);
						}//end of else
					dayArray.add(day);
				}//end of for()

				dbManager.close();

				// The trailing cells fill the grid to 42 (six weeks of seven). For example, with 3
				// leading cells and a 30-day month, 9 cells numbered 1 to 9 are added. Since at
				// most 6 + 31 = 37 cells come first, the count is never negative.
				for (int i = 1; i < 42 - ((dayOfMonth + maxDayOfMonth) - 1) + 1; i++) {
					DayInfo day = new DayInfo();

					day.setDay(i);
					day.setInMonth(false);
					dayArray.add(day);
				}//end of for() 

				// dayArrayList is replaced in place on the UI thread. The adapter is then
				// rebuilt on the UI thread from this same list.
				runOnUiThread(new Runnable() {
					public void run() {
						dayArrayList.clear();
						dayArrayList.addAll(dayArray);

						if (App.isLangKr) {
							yearMonthTextView.setText(calendar.get(Calendar.YEAR) + "년 " + (calendar.get(Calendar.MONTH) + 1) + "월");
						} //end of if()
						else {
							// st_monthNameArray
							int monthNameArrayPos = (calendar.get(Calendar.MONTH));
							// The month-name array is indexed by the zero-based month, so it needs
							// twelve entries in calendar order.
							yearMonthTextView.setText(getResources().getStringArray(R.array.st_monthNameArray)[monthNameArrayPos] + ", " + calendar.get(Calendar.YEAR));
						} //end of else

						// The adapter is recreated rather than notified, and receives the grid's
						// measured height.
						initCalendarAdapter(gridView.getMeasuredHeight());

						progressBar.setVisibility(View.GONE);
					} //end of run() method 
				});
			}//end of run() method 
		}).start();
		
	}//end of makeCalendar() method
	
	private Calendar getPrevMonth(Calendar calendar) {
		// Pinning to day 1 before adding a month keeps the day valid in the target month and keeps
		// DAY_OF_WEEK meaning the month's first weekday.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, -1);

		// The title is updated immediately while the background rebuild is still running;
		// makeCalendar sets it again when it finishes.
		if (App.isLangKr) {
			yearMonthTextView.setText(calendar.get(Calendar.YEAR) + "년 " + (calendar.get(Calendar.MONTH) + 1) + "월");
		}//end of if()
		else {
			// st_monthNameArray
			int monthNameArrayPos = (calendar.get(Calendar.MONTH));
			yearMonthTextView.setText(getResources().getStringArray(R.array.st_monthNameArray)[monthNameArrayPos] + ", " + calendar.get(Calendar.YEAR));
		}//end of else

		// Returns the same object it was given after mutating it, so the field and the thread's
		// parameter keep referring to one Calendar.
		return calendar; 
	}//end of getPrevMonth() method

	private Calendar getNextMonth(Calendar calendar) {
		// Mirrors getPrevMonth but moves one month forward, again starting from day 1.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, +1);

		if (App.isLangKr) {
			yearMonthTextView.setText(calendar.get(Calendar.YEAR) + "년 " + (calendar.get(Calendar.MONTH) + 1) + "월");
		}//end of if()
		else {
			// st_monthNameArray
			int monthNameArrayPos = (calendar.get(Calendar.MONTH));
			yearMonthTextView.setText(getResources().getStringArray(R.array.st_monthNameArray)[monthNameArrayPos] + ", " + calendar.get(Calendar.YEAR));
		}//end of else

		return calendar;
	}//end of getNextMonth() method

	final void initCalendarAdapter(int measuredHeight) {
		// 달력 어뎁터
		calendarAdapter = new CalendarAdapter(this, dayArrayList, measuredHeight);
		gridView.setAdapter(calendarAdapter);
	}//end of initCalendarAdapter() method 

	/**
	 * Layout 새로고침.
	 */
	public void setLayoutRefresh() {
		// Rebuilds whatever month is displayed; it needs calendar to be non-null, which onResume
		// checks before calling.
		makeCalendar(calendar);
		
	}//end of setLayoutRefresh() method 
}//end of CalendarActivity class
