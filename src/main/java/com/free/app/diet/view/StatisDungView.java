/*
 * Shows a bar chart of daily counts read from the database for one calendar month, with totals of
 * success days and fail days and buttons to move a month back or forward. The constructors only
 * inflate the layout, wire the buttons, and set up a separate DateObject and a Calendar on the
 * first day of the activity's month. The chart is configured and filled only when initView is
 * called. After that, initViewData and setData redraw whatever month the calendar field holds. The
 * button handlers move that calendar, copy its year and month into dateObject, and redraw, and a
 * forward move past the current month is undone.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class StatisDungView extends RelativeLayout implements View.OnClickListener, OnChartGestureListener, OnChartValueSelectedListener {

	private Context context;
	private DateObject dateObject;
	/**
	 * The month on display. initViewData replaces this field with the Calendar it receives, and
	 * the button handlers then add months to that same instance.
	 */
	private Calendar calendar;

	private ImageButton prevMonthImageButton;
	private ImageButton nextMonthImageButton;

	private TextView monthTextView;

	private TextView successDayTextView;
	private TextView failDayTextView;

	/**
	 * Fill colour for every bar in the single data set.
	 */
	private int graphColors = Color.rgb(74, 151, 192);

	/**
	 * Upper bound of the left axis and of the visible y range; half of it, 7, is the y centre used
	 * in initView.
	 */
	private float maxDungCount = 14f;

	// 성공
	private int successDay = 0;
	// 실패
	private int failDay = 0;

	private BarChart chart;

	public StatisDungView(Context context) {
		super(context);
		init(context);
	}

	public StatisDungView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StatisDungView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		LogUtil.d("똥싼 뷰 초기화.");
		try {

			this.context = context;

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View statisticsDunsinView = inflater.inflate(R.layout.view_statis_dung, this);
			/** Initial Widget. */
			prevMonthImageButton = (ImageButton) statisticsDunsinView.findViewById(R.id.prevMonthImageButton);
			nextMonthImageButton = (ImageButton) statisticsDunsinView.findViewById(R.id.nextMonthImageButton);
			monthTextView = (TextView) statisticsDunsinView.findViewById(R.id.monthTextView);
			successDayTextView = (TextView) statisticsDunsinView.findViewById(R.id.successDayTextView);
			failDayTextView = (TextView) statisticsDunsinView.findViewById(R.id.failDayTextView);
			chart = (BarChart) statisticsDunsinView.findViewById(R.id.chart);

			/** 클릭 셋팅. */
			prevMonthImageButton.setOnClickListener(this);
			nextMonthImageButton.setOnClickListener(this);

			/** DateObject. */
			dateObject = new DateObject();
			dateObject.setYear(StatisGraphActivity.instance.getDateObject().getYear());
			dateObject.setMonth(StatisGraphActivity.instance.getDateObject().getMonth());
			dateObject.setDay(Integer.parseInt(DateUtil.getDay()));

			/** Calendar object. */
			calendar = new GregorianCalendar();
			// The day is set to 1 so that getActualMaximum(DATE) and later month additions work
			// from the start of the month. Fields not passed to set keep the current time of day.
			calendar.set(StatisGraphActivity.instance.getDateObject().getYear(), StatisGraphActivity.instance.getDateObject().getMonth(), 1);

			/** 초기화 하기전 클리어. */
			if (chart.getData() != null) {// 데이터 is not null
				chart.clear();
			}

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	public void initView() {
		try {

			/** 그래프 프로퍼티 설정. */
			chart.setOnChartGestureListener(this);
			chart.setOnChartValueSelectedListener(this);

			chart.setDrawGridBackground(true);
			chart.setDescription("");
			chart.setNoDataTextDescription("그래프 정보가 존재하지 않습니다.");
			// The later setHighlightEnabled(false) call overrides this, so highlighting ends up
			// off.
			chart.setHighlightEnabled(true);
			chart.setTouchEnabled(true);
			chart.setDragEnabled(true);
			chart.setScaleEnabled(true);
			chart.setPinchZoom(true);
			chart.setBackgroundColor(Color.WHITE);
			chart.setGridBackgroundColor(Color.WHITE);
			chart.setHighlightEnabled(false);

			/** X-axis */
			XAxis xAxis = chart.getXAxis();
			xAxis.setPosition(XAxisPosition.BOTTOM);
			xAxis.setTextSize(10f);
			xAxis.setTextColor(Color.BLACK);
			xAxis.setDrawAxisLine(true);
			xAxis.setDrawGridLines(true);

			/** Y-axis */
			YAxis yAxis = chart.getAxisLeft();
			yAxis.removeAllLimitLines();
			yAxis.setAxisMaxValue(maxDungCount);
			yAxis.setAxisMinValue(0f);
			yAxis.setStartAtZero(true);
			// Axis labels drop the fraction, so 3.7 is shown as 3.
			yAxis.setValueFormatter(new ValueFormatter() {

				@Override
				public String getFormattedValue(float value) {
					return String.valueOf((int) value);
				}

			});
			yAxis.enableGridDashedLine(10f, 5f, 1f);
			yAxis.setDrawLimitLinesBehindData(false);
			YAxis rightAxis = chart.getAxisRight();
			rightAxis.setEnabled(false);

			/** 그래프 셋팅.*/
			chart.setVisibleXRange(1, calendar.getActualMaximum(Calendar.DATE));
			chart.setVisibleXRangeMinimum(1);
			chart.setVisibleXRangeMaximum(calendar.getActualMaximum(Calendar.DATE));
			chart.setVisibleYRangeMaximum(maxDungCount, AxisDependency.LEFT);

			// Centres the viewport on x index 15 and on y 7, half of maxDungCount.
			chart.centerViewTo(15, maxDungCount / 2f, AxisDependency.LEFT);

			chart.animateX(2500, EasingOption.EaseInOutQuart);
			chart.refreshDrawableState();
			chart.notifyDataSetChanged();

			Legend l = chart.getLegend();
			l.setForm(LegendForm.SQUARE);
			l.setEnabled(false);

			// Passes the calendar field itself, so initViewData keeps the same instance.
			initViewData(calendar);

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 월별 차트 뷰 데이터를 세팅한다.
	 */
	public void initViewData(Calendar calendar) {
		try {
			// Stores the caller's Calendar reference, so later month steps change this same
			// object.
			this.calendar = calendar;

			/** Initial set month*/
			monthTextView.setText(calendar.get(Calendar.YEAR) + "." + String.format("%02d", (calendar.get(Calendar.MONTH) + 1)));

			/** 초기화 하기전 클리어. */
			if (chart.getData() != null) {// 데이터 is not null
				chart.clear();
			}

			/** 데이터 */
			setData();

			chart.setVisibleXRange(1, this.calendar.getActualMaximum(Calendar.DATE));
			chart.setVisibleXRangeMinimum(1);
			chart.setVisibleXRangeMaximum(this.calendar.getActualMaximum(Calendar.DATE));
			chart.setVisibleYRangeMaximum(maxDungCount, AxisDependency.LEFT);

			String thisMonth = String.valueOf(DateUtil.getYear()) + String.valueOf(DateUtil.getMonth());
			LogUtil.e("dateObject.getYearMonth())=" + dateObject.getYearMonth());
			LogUtil.e("dateObject.getYearMonth())=" + Integer.parseInt(thisMonth));
			chart.animateX(2500, EasingOption.EaseInOutQuart);
			chart.refreshDrawableState();
			chart.notifyDataSetChanged();

			Legend l = chart.getLegend();
			l.setForm(LegendForm.SQUARE);
			l.setEnabled(false);

			successDayTextView.setText(String.valueOf(successDay));
			failDayTextView.setText(String.valueOf(failDay));

		} catch (SQLiteException e) {
			DialogUtils.showDialog(context, "", context.getString(R.string.msg_error_db), "확인");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e);
		}
	}

	/**
	 * This callback and the remaining chart callbacks only write to the log and change no state.
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		Log.i("Entry selected", e.toString());
		Log.i("", "low: " + chart.getLowestVisibleXIndex() + ", high: " + chart.getHighestVisibleXIndex());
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
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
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
	 * DB에서 해당 월의 데이터를 읽어 차트 데이터와 성공/실패 일수를 세팅한다.
	 */
	private void setData() {

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		// Number of days in the shown month. It sizes the x labels and is the base for fail days
		// in months other than the current one.
		int date = calendar.getActualMaximum(Calendar.DATE);
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 1; i <= date; i++) {
			// Labels are the month and day without padding, for example 3/1 through 3/31.
			xVals.add(month + "/" + i);
		}

		ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();

		DBManager dbManager = new DBManager(context, null);
		// The query key is the year in a width of four, followed by a zero-padded two-digit month.
		ArrayList<BarEntry> yVals1 = dbManager.selectMonthlyDung(String.format("%4d%02d", year, month));

		BarDataSet set1 = new BarDataSet(yVals1, null);
		set1.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float value) {
				return String.format("%d", (int) value);
			} 

		});
		set1.setColor(graphColors);
		sets.add(set1);

		// Both counts are reset before recounting, so repeated redraws do not add up.
		successDay = 0;
		failDay = 0;
		for (int i = 0; i < yVals1.size(); i++) {
			try {
				float dungCnt = yVals1.get(i).getVal();
				LogUtil.e("idx(" + yVals1.get(i).getXIndex() + ")dungCount:" + dungCnt);
				// Each entry with a value above zero adds one success day, and entries at zero add
				// nothing here.
				if (dungCnt > 0) {
					successDay++;
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}

		String thisMonth = String.valueOf(DateUtil.getYear()) + String.valueOf(DateUtil.getMonth());
		int thisDay = Integer.parseInt(DateUtil.getDay());
		LogUtil.e("thisMonth=" + thisMonth);
		LogUtil.e("dateObject.getYearMonth()=" + dateObject.getYearMonth());
		LogUtil.e("thisDay=" + thisDay);

		// When the strings match today's month, fail days count only up to today: on day 20 with
		// 12 successes, failDay is 8. For any other month all days count, for example 30 - 12 =
		// 18.
		if (thisMonth.equals(dateObject.getYearMonth())) {
			failDay = thisDay - successDay;
		} else {
			failDay = date - successDay;
		}
		// The manager is closed after the entries are read and before the chart data is built.
		dbManager.close();

		BarData data = new BarData(xVals, sets);

		// Values are drawn above the bars as whole numbers through set1's formatter, and tapping
		// does not highlight them.
		data.setValueTextSize(8f);
		data.setDrawValues(true);
		data.setHighlightEnabled(false);

		chart.setData(data);
		chart.invalidate();
	}

	@Override
	public void onClick(View view) {
		try {
			if (view.equals(prevMonthImageButton)) { // 이전 월.
				onClickPrevMonthImageButton();
			} else if (view.equals(nextMonthImageButton)) { // 다음 월.
				onClickNextMonthImageButton();
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	private void onClickPrevMonthImageButton() {
		try {
			// Moving back has no lower limit, and month index 0 rolls over to index 11 of the
			// previous year.
			calendar.add(Calendar.MONTH, -1);
			LogUtil.d("이전 달 : " + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1));
			dateObject.setYear(calendar.get(Calendar.YEAR));
			dateObject.setMonth(calendar.get(Calendar.MONTH));
			dateObject.setDay(dateObject.getDay());
			LogUtil.d("dateObject = " + dateObject);

			/** Layout Data.*/
			initViewData(calendar);
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	private void onClickNextMonthImageButton() {
		try {
			// Today's year and month as one integer, compared below with the candidate month.
			int ym = Integer.parseInt(DateUtil.getDateYearMonth());

			calendar.add(Calendar.MONTH, +1);
			LogUtil.d("c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = " + calendar.get(Calendar.YEAR) + ", " + calendar.get(Calendar.MONTH + 1));
			// Builds yyyymm with a zero-padded month so that months from different years compare
			// correctly as numbers.
			int nextYm = Integer.parseInt(String.format("%d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
			LogUtil.d("ym = " + ym + ", nextYm = " + nextYm);
			// The calendar has already been advanced, so on success dateObject only copies its
			// year and month. The current month itself is allowed.
			if (nextYm <= ym) {

				dateObject.setYear(calendar.get(Calendar.YEAR));
				dateObject.setMonth(calendar.get(Calendar.MONTH));
				dateObject.setDay(dateObject.getDay());
				LogUtil.d("currentDateObject = " + dateObject);

				/** Layout Data.*/
				initViewData(calendar);
			} else {
				// 미래 월로는 이동하지 않으므로 원래 월로 되돌린다.
				calendar.add(Calendar.MONTH, -1);

				Toast.makeText(context, context.getString(R.string.msg_no_future), Toast.LENGTH_SHORT).show();
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

}
