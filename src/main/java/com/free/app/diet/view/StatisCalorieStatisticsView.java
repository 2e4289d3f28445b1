/*
 * Shows one month of calorie statistics as a bar chart with per-nutrient totals and percentage
 * shares, and lets the user step between months. Construction inflates the layout, copies the year
 * and month from StatisGraphActivity.instance and reads that month's maximum calorie value from
 * DBManager; initView must then be called to set up the chart before any data is shown.
 * initViewData is the shared reload path: it relabels the month, has setData fetch bar data sets,
 * nutrient sums and saved zoom for the calendar's month, then reapplies view range, zoom and the
 * totals text. The previous and next buttons shift the shared calendar by one month and rerun
 * initViewData, and forward moves stop at the current month.
 */
package com.free.app.diet.view;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.free.app.diet.R;
import com.free.app.diet.StatisGraphActivity;
import com.free.app.diet.db.DBManager;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.StatisFoodRateObject;
import com.free.app.diet.object.ZoomData;
import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.elrotec.android.util.DateUtil;
import com.elrotec.android.util.DialogUtils;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class StatisCalorieStatisticsView extends RelativeLayout implements View.OnClickListener,
	OnChartGestureListener, OnChartValueSelectedListener {
	
	private Context context;
	
	/**
	 * 현재날짜 정보 
	 */
	private DateObject dateObject;
	/**
	 * Always points at the first day of the shown month (set that way in init, then only moved by
	 * whole months), so getActualMaximum(DAY_OF_MONTH) gives that month's day count.
	 */
	private Calendar calendar;
	
	/**
	 * 이전 달 
	 */
	private ImageButton prevMonthImageButton;
	
	/**
	 * 다음달 
	 */
	private ImageButton nextMonthImageButton;
	
	/**
	 * 해당월 텍스트
	 */
	private TextView monthTextView;
	
	/**
	 * Absolute nutrient totals for the month, filled from the total fields after setData runs.
	 */
	private TextView carboTextView;
	private TextView protTextView;
	private TextView fatTextView;
	private TextView etcTextView;
	/**
	 * Share of each nutrient in carbo+prot+fat, shown as "(n%)"; etc has no share view.
	 */
	private TextView carboPerTextView;
	private TextView protPerTextView;
	private TextView fatPerTextView;
	
	private BarChart chart;	

	/**
	 * Rate Object
	 */
	private StatisFoodRateObject rateObject;
	
	/**
	 * 최대 칼로리 
	 */
	private float maxKcal;
	
	/**
	 * Monthly sums written by setData from the DB and read back by initViewData; they stay at the
	 * previous month's values if setData fails before parsing them.
	 */
	private float totalCarbo = 0;
	private float totalProt = 0;
	private float totalFat = 0;
	private float totalEtc = 0;
	
	/**
	 * Saved zoom and center for the month, or null when the DB has none; when non-null,
	 * initViewData applies it after the default zoom.
	 */
	private ZoomData zoomData = null;
	
	public StatisCalorieStatisticsView(Context context) {
		super(context);
		init(context);
	}

	public StatisCalorieStatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StatisCalorieStatisticsView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * All setup errors are caught and logged, so a failed lookup leaves later fields null and the
	 * view half-built rather than throwing out of the constructor.
	 */
	private void init(Context context) {
		
		LogUtil.d("칼로리 통계 뷰 초기화.");
		
		try {
			
			this.context = context;
			
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(	R.layout.sub_tab_main_view_calorie, this);
					
			prevMonthImageButton = (ImageButton) view.findViewById(R.id.prevMonthImageButton);
			nextMonthImageButton = (ImageButton) view.findViewById(R.id.nextMonthImageButton);		
			monthTextView = (TextView) view.findViewById(R.id.monthTextView);
			
			chart = (BarChart) view.findViewById(R.id.chart);
			
			carboTextView = (TextView) view.findViewById(R.id.carboTextView);
			protTextView = (TextView) view.findViewById(R.id.protTextView);
			fatTextView = (TextView) view.findViewById(R.id.fatTextView);
			etcTextView = (TextView) view.findViewById(R.id.etcTextView);
			carboPerTextView = (TextView) view.findViewById(R.id.carboPerTextView);
			protPerTextView = (TextView) view.findViewById(R.id.protPerTextView);
			fatPerTextView = (TextView) view.findViewById(R.id.fatPerTextView);
			
			prevMonthImageButton.setOnClickListener(this);
			nextMonthImageButton.setOnClickListener(this);

			// The month comes from the activity as a 0-based Calendar month, since the same value
			// goes straight into calendar.set below; the day is today's.
			dateObject = new DateObject();
			dateObject.setYear(StatisGraphActivity.instance.getDateObject().getYear());
			dateObject.setMonth(StatisGraphActivity.instance.getDateObject().getMonth());
			dateObject.setDay(Integer.parseInt(DateUtil.getDay()));
			
			calendar = new GregorianCalendar();
			calendar.set(StatisGraphActivity.instance.getDateObject().getYear(),
					StatisGraphActivity.instance.getDateObject().getMonth(), 1);
			
			// Builds the "YYYYMM" key the DB queries use, adding 1 to the 0-based month, e.g.
			// Calendar.MONTH 0 becomes "01".
			String yearMonth = String.format("%4d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
	
			DBManager pDBManager = new DBManager(context, null);
			
			// The left axis maximum and the visible Y range use this value; it is read only here,
			// so later month changes keep the starting month's maximum.
			maxKcal = pDBManager.getThisMonthMaxCalData(yearMonth);
			
			// Closed right after the single query; setData opens its own DBManager for each
			// reload.
			pDBManager.close();
			
		} catch(Throwable e){
			LogUtil.e(e);
		}
	}
	
	/**
	 * Configures touch, axes and legend once, then loads the current month through initViewData;
	 * call after construction, since init does not load chart data.
	 */
	public void initView() {
		
		try {
			
			chart.setOnChartGestureListener(this);
			chart.setOnChartValueSelectedListener(this);
	
			chart.setDrawGridBackground(true);
	
			// no description text
			chart.setDescription("");
			chart.setNoDataTextDescription("그래프 정보가 존재하지 않습니다.");
	
			chart.setHighlightEnabled(true);
			
			chart.setTouchEnabled(true);
			chart.setDragEnabled(true);
			chart.setScaleEnabled(true);
			chart.setPinchZoom(true);
			chart.setBackgroundColor(Color.WHITE);
			chart.setGridBackgroundColor(Color.WHITE);
			
			// This later call wins over the earlier setHighlightEnabled(true), so taps do not
			// highlight bars.
			chart.setHighlightEnabled(false);
	
			// x축 위치 설정
			XAxis xl = chart.getXAxis();
			xl.setPosition(XAxisPosition.BOTTOM);
			xl.setTextSize(10f);
			xl.setTextColor(Color.BLACK);
			xl.setDrawAxisLine(true);
			xl.setDrawGridLines(true);
	
			YAxis leftAxis = chart.getAxisLeft();
			leftAxis.removeAllLimitLines();
			
			leftAxis.setAxisMaxValue(maxKcal);
	
			leftAxis.setAxisMinValue(0f);
			leftAxis.setStartAtZero(true);
			
			// Left-axis labels are truncated to whole numbers, e.g. 1234.7 shows as "1234".
			leftAxis.setValueFormatter(new ValueFormatter() {

				@Override
				public String getFormattedValue(float value) {
					return String.valueOf((int)value);
				}
			});
	
			// 그리드 선
	        leftAxis.enableGridDashedLine(10f, 5f, 1f);

			// limit lines are drawn on top of data
			leftAxis.setDrawLimitLinesBehindData(false);
	
			chart.getAxisRight().setEnabled(false);
			
			// 막대 갯수 및 가로 크기 설정
			chart.setVisibleXRange(1, calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) * 4);
			chart.setVisibleXRangeMinimum(1);
			chart.setVisibleXRangeMaximum(calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) * 4);
			
			// y축 표시 수 설정
			chart.setVisibleYRangeMaximum(maxKcal, AxisDependency.LEFT);
			
			// Centers on x 60 and half the maximum calorie value on the left axis, so the Y view
			// starts midway between 0 and maxKcal.
			chart.centerViewTo(60 , maxKcal/2f, AxisDependency.LEFT);
	
			chart.animateX(2500, EasingOption.EaseInOutQuart);
			
			chart.refreshDrawableState();
			
			chart.notifyDataSetChanged();
	
			Legend l = chart.getLegend();
			l.setForm(LegendForm.SQUARE);
			
			l.setEnabled(false);
			
			initViewData(calendar);
			
		} catch(Throwable e){
			LogUtil.e(e);
		}
		
	}
	
	/**
	 * Reloads everything for the given month and stores c as the shared calendar, so the month
	 * buttons and this method move the same object.
	 */
	public void initViewData(Calendar c) {
		
		try {
			calendar = c;
			
			// Label is year and 1-based two-digit month joined by a dot, e.g. month index 8 shows
			// as ".09".
			monthTextView.setText(calendar.get(GregorianCalendar.YEAR) + "."
					+ String.format("%02d", calendar.get(GregorianCalendar.MONTH) + 1));
			
			// Old data is cleared first so the previous month's bars are not drawn under the new
			// ones.
			if(chart.getData() != null){
				chart.clear();
			}
			
			// Must run before the range and zoom calls below, because those act on the data
			// setData installs and it also fills the totals and zoomData used further down.
			setData();
			
			// 막대 갯수 및 가로 크기 설정
			chart.setVisibleXRange(1, this.calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) * 4);
			chart.setVisibleXRangeMinimum(1);
			chart.setVisibleXRangeMaximum(this.calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) * 4);
			
			// y축 표시 수 설정
			chart.setVisibleYRangeMaximum(maxKcal, AxisDependency.LEFT);
			
			chart.zoom(-4, -4, 60, maxKcal/2f);
			
			String yearMonth = DateUtil.getYear() + DateUtil.getMonth();
			
			LogUtil.e("dateObject.getYearMonth())=" + dateObject.getYearMonth());
			LogUtil.e("dateObject.getYearMonth())=" + Integer.parseInt(yearMonth));
			
			// The stored zoom factor is applied to both axes around the same pivot as the default
			// zoom, then the view recenters on the stored x and y.
			if(zoomData != null) {
				chart.zoom(zoomData.getZoom(), zoomData.getZoom(), 60, maxKcal/2f);
				chart.centerViewTo(zoomData.getX() , zoomData.getY(), AxisDependency.LEFT);
			}
			
			chart.animateX(2500, EasingOption.EaseInOutQuart);
			
			chart.refreshDrawableState();
			
			chart.notifyDataSetChanged();
	
			Legend l = chart.getLegend();
			l.setForm(LegendForm.SQUARE);
			
			l.setEnabled(false);
			
			carboTextView.setText(StringUtils.getDecimalFormat(totalCarbo));
			protTextView.setText(StringUtils.getDecimalFormat(totalProt));
			fatTextView.setText(StringUtils.getDecimalFormat(totalFat));
			etcTextView.setText(StringUtils.getDecimalFormat(totalEtc));
			
			// Etc is left out of the base, so the three shares sum to about 100%; e.g. carbo 200,
			// prot 100, fat 100 gives 400 and shows 50%, 25%, 25%. If all three are 0 the division
			// yields NaN and Math.round turns it into 0%.
			float totalCal = totalCarbo + totalProt + totalFat;
			
			carboPerTextView.setText("(" + Math.round(totalCarbo*100/totalCal) + "%)");
			protPerTextView.setText("(" + Math.round(totalProt*100/totalCal) + "%)");
			fatPerTextView.setText("(" + Math.round(totalFat*100/totalCal) + "%)");
			
		} catch(SQLiteException e){
		    DialogUtils.showDialog(context, "", context.getString(R.string.err_msg_dialog_init_failed), "확인");
		} catch(Exception e){
			e.printStackTrace();
			LogUtil.e(e);
		}
	}

	/**
	 * The chart listener callbacks only log the event and do not change view state.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		Log.i("Entry selected", e.toString());
		Log.i("", "low: " + chart.getLowestVisibleXIndex() + ", high: "
				+ chart.getHighestVisibleXIndex());
	}

	@Override
	public void onNothingSelected() {
		Log.i("Nothing selected", "Nothing selected.");
	}
	
	@Override
	public void onChartLongPressed(MotionEvent me) {
		Log.i("LongPress", "Chart longpressed.");
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
		Log.i("DoubleTap", "Chart double-tapped.");
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
		Log.i("SingleTap", "Chart single-tapped.");
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
		Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: " + velocityY);
	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
	}

	/**
	 * Builds one x label per day in "M/D" form, e.g. "2/1" to "2/28" for a 28-day month, and takes
	 * the bar data sets ready-made from the DB.
	 */
	private void setData() {
		
		int year = calendar.get(GregorianCalendar.YEAR);
		int month = calendar.get(GregorianCalendar.MONTH) + 1;
		int monthCnt = calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
		
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		
		for(int i = 0; i < monthCnt; i++) {
			xVals.add(month + "/" + (i + 1));
		}
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		
		DBManager pDBManager = new DBManager(context, null);
		
		String yearMonth = String.format("%4d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1);
		dataSets = pDBManager.selectMonthlyCalStatistics(yearMonth);
		
		// The sum list is read by position: 0 carbo, 1 prot, 2 fat, 3 etc; a shorter list throws
		// and stops before the chart data is set.
		ArrayList<String> totalCalList = pDBManager.selectMonthlyCalStatisticsSum(yearMonth);
		totalCarbo = Float.parseFloat(totalCalList.get(0));
		totalProt = Float.parseFloat(totalCalList.get(1));
		totalFat = Float.parseFloat(totalCalList.get(2));
		totalEtc = Float.parseFloat(totalCalList.get(3));
		
		// Uses "%04d", which for four-digit years gives the same key as the "%4d" form above.
		zoomData = pDBManager.selectMonthlyCalorieStatsZoomData(String.format("%04d%02d", year, month));
		pDBManager.close();

		// Labels and data sets are paired by index, so each data set's entries are expected to use
		// day indexes 0 to monthCnt-1.
		BarData data = new BarData(xVals, dataSets);
		data.setValueTextSize(8f);
		data.setDrawValues(true);

		data.setHighlightEnabled(false);
		
		chart.setData(data);
		chart.invalidate();
		
	}

	@Override
	public void onClick(View view) {
		
		try {
			// Identity of the clicked view picks the direction; clicks from any other view do
			// nothing.
			if(view.equals(prevMonthImageButton)){
				onClickPrevMonthImageButton();
			}else if(view.equals(nextMonthImageButton)){
				onClickNextMonthImageButton();
			}
			
		}catch(Throwable e){
			LogUtil.e(e);
		}
		
	}

	/**
	 * 이전 달 이미지
	 */
	private void onClickPrevMonthImageButton(){
		
		try {
			
			// Moving back has no lower bound; any earlier month can be shown.
			calendar.add(GregorianCalendar.MONTH, -1);
			
			LogUtil.d("이전 달 : " + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1));
			
			dateObject.setYear(calendar.get(Calendar.YEAR));
			dateObject.setMonth(calendar.get(Calendar.MONTH));
			// Keeps the stored day as it was; only year and month follow the calendar.
			dateObject.setDay(dateObject.getDay());
			
			LogUtil.d("dateObject = " + dateObject);
			
			initViewData(calendar);
			
		} catch(Throwable e){
			LogUtil.e(e);
		}
		
	}
	
	/**
	 * 다음달 이미지
	 */
	private void onClickNextMonthImageButton(){
		
		try {
			
			// The current month as an int YYYYMM, compared numerically with the target month
			// below.
			int ym = Integer.parseInt(DateUtil.getDateYearMonth());
			
			calendar.add(GregorianCalendar.MONTH, 1);
			
			LogUtil.d("c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = " + calendar.get(GregorianCalendar.YEAR) + ", " + calendar.get(GregorianCalendar.WEEK_OF_YEAR));
			
			// YYYYMM as an int keeps chronological order for four-digit years, e.g. Y*100+12 is
			// less than (Y+1)*100+1, so a plain <= check spans year ends.
			int nextYm = Integer.parseInt(String.format("%d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1));

			LogUtil.d("ym = " + ym + ", nextYm = " + nextYm);
			
			if(nextYm <= ym){
				
				dateObject.setYear(calendar.get(Calendar.YEAR));
				dateObject.setMonth(calendar.get(Calendar.MONTH));
				dateObject.setDay(dateObject.getDay());
				
				LogUtil.d("currentDateObject = " + dateObject);
				
				initViewData(calendar);
				
			} else {
				// Undoes the advance so the shared calendar stays on the shown month when going
				// past the current month is refused.
				calendar.add(GregorianCalendar.MONTH, -1);
				Toast.makeText(context, context.getString(R.string.err_msg_failed_next_month), Toast.LENGTH_SHORT).show();
			}
			
		} catch(Throwable e){
			LogUtil.e(e);
		}
	}
}
