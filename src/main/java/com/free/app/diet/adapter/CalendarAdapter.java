/*
 * Supplies the cells of a month grid to a list view from a list of DayInfo, sizing each cell from
 * the screen width and the given calendar height so that seven columns and six rows fill the
 * space. getView inflates a cell once, caches its child views in a ViewHolder kept as the view's
 * tag, and then sets visibility, colors and images. These depend on whether the day is in the
 * month, has calorie data, succeeded, is today or later, and starts or ends the d-day span. Today
 * is parsed to an integer once, in the constructor, and compared with each cell's yyyymmdd
 * integer. Any error while binding is logged and the cell is returned as it stands.
 */
package com.free.app.diet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.app.diet.R;
import com.free.app.diet.object.DayInfo;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.LogUtil;

import java.util.ArrayList;

public class CalendarAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<DayInfo> list;
	private Context context;
	/**
	 * Total pixel height of the grid; getCellHeightDP splits it into six rows.
	 */
	private int calendarHeight;
	/**
	 * Fixed when the adapter is built, so an adapter kept alive past midnight still compares
	 * against the earlier day.
	 */
	private int today;
	
	public CalendarAdapter(Context c, ArrayList<DayInfo> list, int calendarHeight) {
		context = c;
		this.list = list;
		this.calendarHeight = calendarHeight;
		// Integer.parseInt throws NumberFormatException here if DateUtil.getDate() is not all
		// digits, so construction fails.
		today = Integer.parseInt(DateUtil.getDate());
		LogUtil.d("today = " + today);
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns null and getItemId returns 0, so callers must read days from their own list rather
	 * than through the adapter.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Reuses convertView when given, otherwise inflates and sizes a new cell, then binds the
	 * DayInfo at this position; a null entry returns the cell without binding.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder calendarViewHolder = null;
		View v = null;
		v = convertView;
		
		try {
			DayInfo dayInfo = list.get(position);
			if(v == null) {
				v = inflater.inflate(R.layout.calendar_cell_layout, null);
				// The seventh column also takes the width remainder so the row spans the full
				// screen: width 1080 gives 1080 / 7 = 154 per cell and 1080 % 7 = 2, so six cells
				// of 154 plus one of 156 make 1080.
				if(position % 7 == 6 ) {
					v.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP()+getRestCellWidthDP(), getCellHeightDP()));
				}
				else {
					v.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP(), getCellHeightDP()));
				}
				calendarViewHolder = new ViewHolder();
				calendarViewHolder.bgLayout = (RelativeLayout) v.findViewById(R.id.cell_item_bg_relativelayout);
				calendarViewHolder.successFailBgLayout = (RelativeLayout) v.findViewById(R.id.cell_item_success_fail_bg_relativelayout);
				calendarViewHolder.plusImageView = (ImageView) v.findViewById(R.id.cell_item_plus_imageview);
				calendarViewHolder.dayTextView = (TextView) v.findViewById(R.id.cell_item_day_textview);
				calendarViewHolder.foodNameImageView = (ImageView) v.findViewById(R.id.cell_item_food_imageview);
				calendarViewHolder.foodCalorieTextView = (TextView) v.findViewById(R.id.cell_item_food_calorie_value_textview);
				calendarViewHolder.foodLineImageView = (ImageView) v.findViewById(R.id.cell_item_food_line_imageview);
				calendarViewHolder.sportNameImageView = (ImageView) v.findViewById(R.id.cell_item_sport_imageview);
				calendarViewHolder.sportCalorieTextView = (TextView) v.findViewById(R.id.cell_item_sport_calorie_value_textview);
				calendarViewHolder.sportLineImageView = (ImageView) v.findViewById(R.id.cell_item_sport_line_imageview);
				calendarViewHolder.successFailIconImageView = (ImageView) v.findViewById(R.id.cell_item_success_fail_imageview);
				calendarViewHolder.dDayStartTextView = (TextView) v.findViewById(R.id.calendar_layout_dday_start_textview);
				calendarViewHolder.dDayEndTextView = (TextView) v.findViewById(R.id.calendar_layout_dday_end_textview);
				calendarViewHolder.foodCalorieTextView.setIncludeFontPadding(false);
				calendarViewHolder.sportCalorieTextView.setIncludeFontPadding(false);
				// Storing the holder as the tag lets recycled cells skip the findViewById lookups
				// on later calls.
				v.setTag(calendarViewHolder);
			}
			else {
				calendarViewHolder = (ViewHolder)v.getTag();
			}
			
			if(dayInfo == null) 
				return v;
			
			calendarViewHolder.dayTextView.setText(Integer.toString(dayInfo.getDay()));
			
			if(dayInfo.isInMonth()) {
				calendarViewHolder.dayTextView.setTextColor(Color.parseColor("#77675d"));
				
				// getMonth() is zero-based, hence the +1; with %02d padding, getMonth() 0 and
				// getDay() 5 give the suffix 0105, so the resulting integers sort in calendar
				// order and can be compared with today using < and >.
				String yyyymmdd = String.format("%d%02d%02d", dayInfo.getYear(), dayInfo.getMonth()+1, dayInfo.getDay());
				int currentDate = Integer.parseInt(yyyymmdd);
				
				if(dayInfo.isCalorieDataExits()) {
					calendarViewHolder.successFailBgLayout.setVisibility(View.VISIBLE);
					calendarViewHolder.foodNameImageView.setVisibility(View.VISIBLE);
					calendarViewHolder.foodLineImageView.setVisibility(View.VISIBLE);
					calendarViewHolder.foodCalorieTextView.setVisibility(View.VISIBLE);
					calendarViewHolder.sportNameImageView.setVisibility(View.VISIBLE);
					calendarViewHolder.sportLineImageView.setVisibility(View.VISIBLE);
					calendarViewHolder.sportCalorieTextView.setVisibility(View.VISIBLE);
					
					// A success uses the green background and line colors, and shows the icon only
					// when isIcon() is true.
					if(dayInfo.isSuccess()) {
						calendarViewHolder.successFailBgLayout.setBackgroundColor(Color.parseColor("#cbe3c7"));
						calendarViewHolder.foodLineImageView.setBackgroundColor(Color.parseColor("#a2aa94"));
						calendarViewHolder.sportLineImageView.setBackgroundColor(Color.parseColor("#a2aa94"));
						if(dayInfo.isIcon()) {
							calendarViewHolder.successFailIconImageView.setVisibility(View.VISIBLE);
							calendarViewHolder.successFailIconImageView.setImageResource(R.drawable.common_img_calendar_cheese);
						} else {
							calendarViewHolder.successFailIconImageView.setVisibility(View.GONE);
						}
					}
					else {
						// A failure with an icon gets the brown colors and its own icon; a failure
						// without an icon falls back to the success colors with no icon.
						calendarViewHolder.successFailBgLayout.setBackgroundColor(Color.parseColor("#e4d9d0"));
						calendarViewHolder.successFailIconImageView.setVisibility(View.VISIBLE);
						calendarViewHolder.successFailIconImageView.setImageResource(R.drawable.common_img_calendar_chocolate);
						calendarViewHolder.foodLineImageView.setBackgroundColor(Color.parseColor("#b1a49c"));
						calendarViewHolder.sportLineImageView.setBackgroundColor(Color.parseColor("#b1a49c"));
						
						if(!dayInfo.isIcon()) {
							calendarViewHolder.successFailIconImageView.setVisibility(View.GONE);
							
							calendarViewHolder.successFailBgLayout.setBackgroundColor(Color.parseColor("#cbe3c7"));
							calendarViewHolder.foodLineImageView.setBackgroundColor(Color.parseColor("#a2aa94"));
							calendarViewHolder.sportLineImageView.setBackgroundColor(Color.parseColor("#a2aa94"));
						}
					}
					
					// The int cast drops any fraction, so 152.9 would display as 152.
					calendarViewHolder.foodCalorieTextView.setText("" + (int)dayInfo.getFoodCalorie());
					calendarViewHolder.sportCalorieTextView.setText("" + (int)dayInfo.getSportCalorie());
					calendarViewHolder.plusImageView.setVisibility(View.GONE);
				} 
				else {
					calendarViewHolder.dayTextView.setBackgroundResource(R.drawable.v55_base_b_11_d_2);
					
					calendarViewHolder.successFailBgLayout.setVisibility(View.GONE);
					
					calendarViewHolder.successFailIconImageView.setVisibility(View.GONE);
					calendarViewHolder.foodNameImageView.setVisibility(View.GONE);
					calendarViewHolder.foodLineImageView.setVisibility(View.GONE);
					calendarViewHolder.foodCalorieTextView.setVisibility(View.GONE);
					calendarViewHolder.sportNameImageView.setVisibility(View.GONE);
					calendarViewHolder.sportLineImageView.setVisibility(View.GONE);
					calendarViewHolder.sportCalorieTextView.setVisibility(View.GONE);
					
					// Future dates set the plus image's drawable explicitly; other dates only make
					// the plus image visible.
					if(currentDate > today) {
						calendarViewHolder.plusImageView.setVisibility(View.VISIBLE);
						calendarViewHolder.plusImageView.setImageResource(R.drawable.v50_b_d_21);
					} else {
						calendarViewHolder.plusImageView.setVisibility(View.VISIBLE);
					}
				}
			
				// The today background is applied after the data branches and overrides the day
				// background set in either of them.
				if(today == currentDate) {
					calendarViewHolder.dayTextView.setBackgroundResource(R.drawable.m_b_i_no_checked_b18);
				}
				else {
					calendarViewHolder.dayTextView.setBackgroundResource(R.drawable.v55_base_b_11_d_1);
				}
				
				// Both labels are hidden first because a recycled cell may still show one; if a
				// day is both start and end, only the start label appears.
				calendarViewHolder.dDayStartTextView.setVisibility(View.GONE);
				calendarViewHolder.dDayEndTextView.setVisibility(View.GONE);
				
				if(dayInfo.isDdayStart()) {
					calendarViewHolder.dDayStartTextView.setVisibility(View.VISIBLE);
				}
				else if(dayInfo.isDdayEnd()) {
					calendarViewHolder.dDayEndTextView.setVisibility(View.VISIBLE);
				}
			}
			else {
				// Days outside the month get faded text and every content view hidden, including
				// the plus image and d-day labels.
				calendarViewHolder.dayTextView.setTextColor(Color.parseColor("#d6cec9"));
				calendarViewHolder.dayTextView.setBackgroundResource(R.drawable.v55_base_b_11_d_1);
				
				calendarViewHolder.successFailBgLayout.setVisibility(View.GONE);
				calendarViewHolder.plusImageView.setVisibility(View.GONE);
				calendarViewHolder.successFailIconImageView.setVisibility(View.GONE);
				calendarViewHolder.foodNameImageView.setVisibility(View.GONE);
				calendarViewHolder.foodLineImageView.setVisibility(View.GONE);
				calendarViewHolder.foodCalorieTextView.setVisibility(View.GONE);
				calendarViewHolder.sportNameImageView.setVisibility(View.GONE);
				calendarViewHolder.sportLineImageView.setVisibility(View.GONE);
				calendarViewHolder.sportCalorieTextView.setVisibility(View.GONE);
				calendarViewHolder.dDayStartTextView.setVisibility(View.GONE);
				calendarViewHolder.dDayEndTextView.setVisibility(View.GONE);
			}
		} catch(Throwable e) {
			LogUtil.e(e);
		}
		
		return v;
	}
	
	/**
	 * Pixel width from DisplayMetrics.widthPixels, divided by seven with integer division; the
	 * remainder goes to getRestCellWidthDP.
	 */
	private int getCellWidthDP() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels / 7;
	}
	
	private int getRestCellWidthDP() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels % 7;
	}
	
	/**
	 * Integer division drops the remainder: a height of 1000 gives rows of 166, using 996 pixels.
	 */
	private int getCellHeightDP() {
		return (calendarHeight/6);
	}

	/**
	 * Caches a cell's child views so getView can rebind them without searching the layout again.
	 */
	public class ViewHolder {
		// Food Name 이미지
		public ImageView foodNameImageView;
		// Sport Name 이미지
		public ImageView sportNameImageView;
		// 칼로리 합계 텍스트
		public TextView foodCalorieTextView;
		// 운동칼로리 합계 텍스트
		public TextView sportCalorieTextView;
		// 날짜 텍스트
		public TextView dayTextView;
		// 가로줄 이미지(음식)
		public ImageView foodLineImageView;
		// 가로줄 이미지(운동)
		public ImageView sportLineImageView;
		// 배경 레이아웃
		public RelativeLayout bgLayout;
		/**
		 * Its background color marks success or failure; it is shown only when the day has calorie
		 * data.
		 */
		public RelativeLayout successFailBgLayout;
		// 플러스 버튼 이미지
		public ImageView plusImageView;
		// 초코볼 or 치즈볼 이미지
		public ImageView successFailIconImageView;
		
		// D-day START
		public TextView dDayStartTextView;
		// D-day END
		public TextView dDayEndTextView;
	}
}
