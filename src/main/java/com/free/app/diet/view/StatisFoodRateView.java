/*
 * Compound layout showing one month's meal-share statistics, with month navigation by buttons or
 * by horizontal swipe. init inflates the layout and caches the child views in package-visible
 * fields that GraphView fills. It also seeds dateObject from StatisGraphActivity.instance and
 * posts a GraphView into drawingLayout after 300 ms. Every month change first updates dateObject,
 * then after another 300 ms replaces the GraphView, whose constructor loads that month's data. A
 * forward move past the current month is refused with a toast.
 */
package com.free.app.diet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.free.app.diet.R;
import com.free.app.diet.StatisGraphActivity;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.StatisFoodRateObject;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 음식 비율 통계 보기.
 */
public class StatisFoodRateView extends RelativeLayout implements View.OnClickListener,View.OnTouchListener {
	private ImageButton prevMonthImageButton;
	private ImageButton nextMonthImageButton;
	/**
	 * Package-visible fields from here on are shared with GraphView, which reads the views and
	 * dateObject and assigns rateObject, year and month.
	 */
	TextView monthTextView;
	RelativeLayout drawingLayout;
	TextView rate1TextView,rate2TextView,rate3TextView,rate4TextView;
	TextView bottom1TextView,bottom2TextView,bottom3TextView,bottom4TextView;
	/**
	 * Currently selected month; its month value is 0-based, as Calendar uses.
	 */
	DateObject dateObject;
	StatisFoodRateObject rateObject;
	Context context;
	GraphView graphView;
	TextView totalCalorieTextView;
	int year,month;

	public StatisFoodRateView(Context context) {
		super(context);
		init(context);
	}
	
	public StatisFoodRateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public StatisFoodRateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		LogUtil.d("음식 비율 통계 뷰 초기화.");
		
		try {
			this.context = context;
			
			// Inflating with this as root attaches the layout's children directly to this view.
			LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = li.inflate(R.layout.stat_food_rate_view, this);
			
			prevMonthImageButton = (ImageButton)view.findViewById(R.id.stat_food_rate_view_prev_month_imagebutton);
			nextMonthImageButton = (ImageButton)view.findViewById(R.id.stat_food_rate_view_next_month_imagebutton);
			
			monthTextView = (TextView)view.findViewById(R.id.stat_food_rate_view_month);
			drawingLayout = (RelativeLayout)view.findViewById(R.id.stat_food_rate_view_drawingLayout);
			
			rate1TextView = (TextView)view.findViewById(R.id.stat_food_rate_view_rate1);
			rate2TextView = (TextView)view.findViewById(R.id.stat_food_rate_view_rate2);
			rate3TextView = (TextView)view.findViewById(R.id.stat_food_rate_view_rate3);
			rate4TextView = (TextView)view.findViewById(R.id.stat_food_rate_view_rate4);
			
			bottom1TextView = (TextView)view.findViewById(R.id.stat_food_rate_view_bottom1);
			bottom2TextView = (TextView)view.findViewById(R.id.stat_food_rate_view_bottom2);
			bottom3TextView = (TextView)view.findViewById(R.id.stat_food_rate_view_bottom3);
			bottom4TextView = (TextView)view.findViewById(R.id.stat_food_rate_view_bottom4);
			
			totalCalorieTextView = (TextView)view.findViewById(R.id.stat_food_rate_view_total_calorie);

			prevMonthImageButton.setOnClickListener(this);
			nextMonthImageButton.setOnClickListener(this);
			
			LogUtil.d("drawingLayout : " + drawingLayout.getWidth()+" X "+drawingLayout.getHeight());
			
			// 탭별 뷰를 생성할때 StatisGraphActivity의 dateObject로 생성함.
			dateObject = new DateObject();
			// Requires StatisGraphActivity.instance to exist before this view is built; otherwise
			// the exception is logged and no graph is posted.
			dateObject.setYear(StatisGraphActivity.instance.getDateObject().getYear());
			dateObject.setMonth(StatisGraphActivity.instance.getDateObject().getMonth()); // 월은 0부터 시작함을 유의.
			dateObject.setDay(Integer.parseInt(DateUtil.getDay()));	
			
			setOnTouchListener(this);
			
			// The graph is created only after this delay, once dateObject and all text views above
			// have been assigned, because GraphView's constructor uses them.
			drawingLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					graphView = new GraphView(StatisFoodRateView.this,context);
					drawingLayout.addView(graphView);
				}
			}, 300);
			
		} catch(Throwable e) {
			LogUtil.e(e);
		}
	}

	@Override
	public void onClick(View view) {
		try {
			
			if( view.equals(prevMonthImageButton) ) {
				onClickPrevMonthImageButton();
				
			} else if( view.equals(nextMonthImageButton) ) {
				onClickNextMonthImageButton();
			}			
					
		} catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * 이전달 버튼 클릭시 처리 메소드.
	 */
	private void onClickPrevMonthImageButton() {
		try{					
			// Pinning the day to 1 keeps month arithmetic exact, and the year rolls automatically,
			// e.g. month 0 minus one gives month 11 of the previous year.
			Calendar c = new GregorianCalendar();
			c.set(dateObject.getYear(), dateObject.getMonth(), 1);
			c.add(Calendar.MONTH, -1);
			LogUtil.d("이전 달 : " + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH)+1));
			
			dateObject.setYear(c.get(Calendar.YEAR));
			dateObject.setMonth(c.get(Calendar.MONTH));
			dateObject.setDay(dateObject.getDay());
			
			LogUtil.d("dateObject = " + dateObject);
			
			// The old graph is removed before a new one is built, because only a new GraphView
			// reloads data for the changed dateObject.
			drawingLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					if( graphView != null ){
						drawingLayout.removeView(graphView);
						graphView = null;						
					}
					graphView = new GraphView(StatisFoodRateView.this,context);
					drawingLayout.addView(graphView);
				}
			}, 300);
			
		} catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * 다음달 버튼 클릭시 처리 메소드.
	 */
	private void onClickNextMonthImageButton() {
		try{						
			// 이번달
			int ym = Integer.parseInt(DateUtil.getDateYearMonth());	
			
			Calendar c = new GregorianCalendar();
			c.set(dateObject.getYear(), dateObject.getMonth(), 1);
			c.add(Calendar.MONTH, +1);
			LogUtil.d("c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = " + c.get(Calendar.YEAR) + ", " + c.get(Calendar.MONTH + 1));
			// YYYYMM
			int nextYm = Integer.parseInt(String.format("%d%02d", c.get(Calendar.YEAR),c.get(Calendar.MONTH)+1));
			LogUtil.d("ym = "+ ym + ", nextYm = "+ nextYm);
			
			// 통계가 미래로는 이동을 하지 않게 한다.
			if( nextYm <= ym) {
				dateObject.setYear(c.get(Calendar.YEAR));
				dateObject.setMonth(c.get(Calendar.MONTH));
				dateObject.setDay(dateObject.getDay());	
				
				LogUtil.d("currentDateObject = " + dateObject);

				drawingLayout.postDelayed(new Runnable() {

					@Override
					public void run() {
						if( graphView != null ){
							drawingLayout.removeView(graphView);
							graphView = null;						
						}
						graphView = new GraphView(StatisFoodRateView.this,context);
						drawingLayout.addView(graphView);
					}
				}, 300);
				
			} else {
				Toast.makeText(context, context.getString(R.string.alert_notice_nothing_future_date), Toast.LENGTH_SHORT).show();
			}
						
		} catch(Throwable e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * isMove records whether any MOVE event arrived since the last reset; touchX and touchY hold
	 * the DOWN position for the UP comparison.
	 */
	private boolean isMove;
	private float touchX,touchY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {	
		LogUtil.d("v = " + v + ", event = " + event.toString());
		
		// Returning true consumes DOWN so that MOVE and UP events keep arriving here.
		boolean ret = true;
		
		if( event.getAction() == MotionEvent.ACTION_DOWN ){
			touchX = event.getX();
			touchY = event.getY();
			
		} else if( event.getAction() == MotionEvent.ACTION_MOVE ){
			// Any MOVE event sets the flag, however small the motion.
			isMove = true;
			
		} else if( event.getAction() == MotionEvent.ACTION_UP ){
			if( isMove ){
				// 상->하/하->상 쓸어는 동작일 경우 이벤트를 소비하지 않고 그대로 스크롤 되게 한다.
				LogUtil.d("Math.abs(touchY - event.getY()) = " + Math.abs(touchY - event.getY()));
				LogUtil.d("Math.abs(touchX - event.getX()) = " + Math.abs(touchX - event.getX()));
				
				// Y변위가 250을 넘거나 X변위가 90 미만이면 처리하지 않는다.
				if( Math.abs(touchY - event.getY()) > 250
						|| Math.abs(touchX - event.getX()) < 90 ) {
					isMove = false;				
					ret = false;
					LogUtil.d("이동 좌표 값이 작다. 액션 처리 하지 않는다.");
					
					return ret;
				}
				
				// 터치 위치 좌표가 오른쪽에서 왼쪽으로 이동할 경우 - 다음달 버튼 클릭 후 반환.
				if( event.getX() < touchX ) {
					LogUtil.d("터치가 오른쪽 -> 왼쪽 이동. 다음달 이동.");
					onClickNextMonthImageButton();
					
				// 터치 위치 좌표가 왼쪽에서 오른쪽으로 이동할 경우 - 이전달 버튼 클릭 후 반환.
				} else {
					LogUtil.d("터치가 왼쪽 -> 오른쪽 이동. 이전달 이동.");
					onClickPrevMonthImageButton();
				}
				
			} else {
				isMove = false;
			}
		}
		
		return ret;
	}
}
