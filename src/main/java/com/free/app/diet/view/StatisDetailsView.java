/*
 * Shows a monthly statistics list for the month held in a DateObject taken from
 * StatisGraphActivity.instance, and lets the user move between months with two image buttons or a
 * horizontal swipe on the list. Each month change writes a new year, month and day into that
 * DateObject and then reloads the list through setLayoutData. setLayoutData reads the month's rows
 * through a DBManager opened on that month's table. Moving forward stops at the current month and
 * shows a toast instead.
 */
package com.free.app.diet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.free.app.diet.App;
import com.free.app.diet.R;
import com.free.app.diet.StatisGraphActivity;
import com.free.app.diet.adapter.StatisticsListAdapter;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.object.DateObject;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class StatisDetailsView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

	private Context context;
	/**
	 * Keeps the object returned by the activity's getter; the month methods change that object in
	 * place rather than a copy.
	 */
	private DateObject dateObject;

	private ImageButton prevMonthImageButton;
	private ImageButton nextMonthImageButton;

	private TextView monthTextView;

	private ListView listView;

	private float goalWeight;
	private StatisticsListAdapter adapter;

	public StatisDetailsView(Context context) {
		super(context);
		init(context);
	}

	public StatisDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StatisDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		LogUtil.d("상세 통계 뷰 초기화.");
		try {

			this.context = context;

			/** Inflate layout. */
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View statisticsDetailsView = inflater.inflate(R.layout.view_statis_details, this);

			/** Initial widget. */
			prevMonthImageButton = (ImageButton) statisticsDetailsView.findViewById(R.id.prevMonthImageButton);
			nextMonthImageButton = (ImageButton) statisticsDetailsView.findViewById(R.id.nextMonthImageButton);

			monthTextView = (TextView) statisticsDetailsView.findViewById(R.id.monthTextView);

			listView = (ListView) statisticsDetailsView.findViewById(R.id.listView);

			prevMonthImageButton.setOnClickListener(this);
			nextMonthImageButton.setOnClickListener(this);

			listView.setOnTouchListener(this);

			/** DateObject. */
			dateObject = StatisGraphActivity.instance.getDateObject();

			/** Initial set layout date. */
			setLayoutData();

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * The touch-down coordinates and a flag set by any ACTION_MOVE are read together on ACTION_UP
	 * to tell a horizontal swipe from a tap or a vertical scroll.
	 */
	private float touchX, touchY;
	private boolean isMove;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		LogUtil.d("view = " + view + ", event = " + event.toString());
		if (view.equals(listView)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchX = event.getX();
				touchY = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				isMove = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				if (isMove) {
					LogUtil.d("Math.abs(touchY - event.getY()) = " + Math.abs(touchY - event.getY()));
					LogUtil.d("Math.abs(touchX - event.getX()) = " + Math.abs(touchX - event.getX()));
					/** 터치에 의해서 움직인 거리가 어느정도 최소한 있을때 액션 처리 한다.*/
					if (Math.abs(touchY - event.getY()) > 150 || Math.abs(touchX - event.getX()) < 90) {
						isMove = false;
						LogUtil.d("이동 좌표 값이 작다. 액션 처리 하지 않는다.");
						return super.onTouchEvent(event);
					}
					if (event.getX() < touchX) {
						LogUtil.d("터치가 오른쪽 -> 왼쪽 이동. 다음달 이동.");
						setNextMonth();
					} else {
						LogUtil.d("터치가 왼쪽 -> 오른쪽 이동. 이전달 이동.");
						setPrevMonth();
					}
					// Returning true consumes the up event, so the ListView's own handling of it
					// is skipped.
					return true;
				} else {
					isMove = false;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View view) {
		try {
			if (view.equals(prevMonthImageButton)) { // 이전 월.
				setPrevMonth();
			} else if (view.equals(nextMonthImageButton)) { // 다음 월.
				setNextMonth();

			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 월별 통계 목록 데이터를 세팅한다.
	 */
	private void setLayoutData() {
		try {
			/** Set month*/
			if (App.isLangKr) {
				// The Korean layout shows the 1-based month number followed by a suffix string.
				// Other languages use the 0-based month as an index into the long-name array, so
				// index 0 picks the array's first entry.
				monthTextView.setText((dateObject.getMonth() + 1) + context.getString(R.string.sub_txt_month));
			} else {
				monthTextView.setText(getResources().getStringArray(R.array.object_month_long_name)[dateObject.getMonth()] + ", " + context.getString(R.string.sub_txt_month));
			}

			/** DB Load. */
			DBManager dbManager = new DBManager(context, DBManager.getTableName(dateObject));
			ArrayList<String> statisList = dbManager.selectMonthlyStatistcs(DBManager.getTableName(dateObject), goalWeight);
			dbManager.close();

			/** setListView. */
			if (adapter != null) {
				// A new adapter is built on every reload, and the old one is emptied first.
				adapter.clear();
			}
			adapter = new StatisticsListAdapter(context, statisList);
			listView.setAdapter(adapter);

			adapter.notifyDataSetChanged();

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	private void setPrevMonth() {
		try {
			Calendar c = new GregorianCalendar();

			// Setting the day to 1 before subtracting means the stored day is always 1. The month
			// rolls back across years, so index 0 minus one gives index 11 of the previous year.
			c.set(dateObject.getYear(), dateObject.getMonth(), 1);
			c.add(Calendar.MONTH, -1);
			LogUtil.d("이전 달 : " + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1));
			dateObject.setYear(c.get(Calendar.YEAR));
			dateObject.setMonth(c.get(Calendar.MONTH));
			dateObject.setDay(c.get(Calendar.DATE));
			LogUtil.d("dateObject = " + dateObject);

			/** Layout Data.*/
			setLayoutData();
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	private void setNextMonth() {
		try {
			// Today's year and month as one integer, used as the upper limit for forward moves.
			int ym = Integer.parseInt(DateUtil.getDateYearMonth());
			Calendar c = new GregorianCalendar();

			c.set(dateObject.getYear(), dateObject.getMonth(), 1);
			c.add(Calendar.MONTH, +1);
			LogUtil.d("c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = " + c.get(Calendar.YEAR) + ", " + c.get(Calendar.MONTH + 1));
			// Joins the year and the 1-based month as yyyymm digits so months compare as plain
			// integers. Adding one month to December gives January of the next year, a number
			// larger by 89.
			int nextYm = Integer.parseInt(String.format("%d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1));
			LogUtil.d("ym = " + ym + ", nextYm = " + nextYm);
			// The current month itself is allowed. Any later month leaves dateObject unchanged and
			// only shows the toast.
			if (nextYm <= ym) {

				dateObject.setYear(c.get(Calendar.YEAR));
				dateObject.setMonth(c.get(Calendar.MONTH));
				dateObject.setDay(c.get(Calendar.DATE));
				LogUtil.d("currentDateObject = " + dateObject);

				/** Layout Data.*/
				setLayoutData();
			} else {
				Toast.makeText(context, context.getString(R.string.msg_no_future), Toast.LENGTH_SHORT).show();
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

}
