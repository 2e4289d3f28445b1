/*
 * Shows one month of daily step counts as a bar chart, with prev/next month buttons, a month label
 * and two summary texts (days that met the goal and the average). The constructors call init,
 * which finds the child views and copies the year and month from StatisGraphActivity.instance into
 * both dateObject and calendar. initView sets up the chart and axes, then calls initViewData.
 * initViewData writes the label, calls setData to load entries and totals from
 * DBPassometerManager, applies any stored zoom and fills the summaries. The month buttons move
 * calendar and dateObject together and reload through initViewData.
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
import com.free.app.diet.db.DBPassometerManager;
import com.free.app.diet.object.DateObject;
import com.free.app.diet.object.ZoomData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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

/**
 * The view registers itself as the click listener of both month buttons and as the gesture and
 * value-selection listener of the chart, so the overridden callbacks below all receive events from
 * those views.
 */
@SuppressWarnings ( "deprecation" )
public class StatisPassometerView extends RelativeLayout implements
		View.OnClickListener, OnChartGestureListener,
		OnChartValueSelectedListener {
	// Month currently displayed, kept on day 1. It is the same object the button handlers shift by
	// one month and pass back to initViewData.
	private Calendar calendar;
	private BarChart chart;
	private ImageButton prevMonthImageButton;
	private ImageButton nextMonthImageButton;
	private TextView monthTextView;
	private TextView successDayTextView;
	private TextView averagePassometerTextView;
	private Context context;
	// Selects which month the database queries read through DBManager.getQueryMonthName. Its month
	// holds the zero-based value of Calendar.MONTH, since the handlers copy
	// calendar.get(Calendar.MONTH) into it directly.
	private DateObject dateObject;

	private int graphColors=Color.rgb ( 170, 146, 129 );
	
	// Stored zoom for the loaded month, replaced on every setData call; when it is null, no stored
	// zoom or centering is applied.
	private ZoomData zoomData=null;
	
	// 성공 기준
	private float maxGoalSteps = 20000f;
	// Summary values rebuilt by setData. successDay counts entries of at least half of
	// maxGoalSteps (10000 with the default 20000), allDay counts every returned entry, and
	// averageStep is totalStep divided by allDay.
	private int successDay = 0;
	private int allDay = 0;
	private float averageStep = 0;
	private float totalStep = 0;
	

	public StatisPassometerView ( Context context, AttributeSet attrs,
			int defStyle ) {
		super ( context, attrs, defStyle );
		init ( context );
	}

	public StatisPassometerView ( Context context, AttributeSet attrs ) {
		super ( context, attrs );
		init ( context );
	}

	public StatisPassometerView ( Context context ) {
		super ( context );
		init ( context );
	}

	private void init ( Context context ) {
		LogUtil.d ( "칼로리 통계 뷰 초기화." );

		try {
			this.context = context;

			LayoutInflater inflater = ( LayoutInflater ) context
					.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );

			// Passing this as the root attaches the inflated layout to this view, so the lookups
			// below search this view's children.
			View kcalDetailWeekView = inflater.inflate (
					R.layout.cometstat_pedometer_view, this );

			// setting layout
			prevMonthImageButton = ( ImageButton ) kcalDetailWeekView
					.findViewById ( R.id.statis_month_view_prev_button );
			nextMonthImageButton = ( ImageButton ) kcalDetailWeekView
					.findViewById ( R.id.statis_month_view_next_button );
			monthTextView = ( TextView ) kcalDetailWeekView
					.findViewById ( R.id.statis_pedometer_month_view_month_text );
			successDayTextView = ( TextView ) kcalDetailWeekView
					.findViewById ( R.id.statis_pedometer_month_view_success_day_text );
			averagePassometerTextView = ( TextView ) kcalDetailWeekView
					.findViewById ( R.id.statis_pedometer_view_average_passometer );

			chart = ( BarChart ) kcalDetailWeekView
					.findViewById ( R.id.statis_pedometer_month_view_chart );
			
			// setup listeners

			prevMonthImageButton.setOnClickListener ( this );
			nextMonthImageButton.setOnClickListener ( this );
			dateObject = new DateObject ();
			dateObject.setYear ( StatisGraphActivity.instance
					.getDateObject ().getYear () );
			dateObject.setMonth ( StatisGraphActivity.instance
					.getDateObject ().getMonth () );
			// The day comes from DateUtil.getDay() parsed as an integer, not from the activity's
			// date object.
			dateObject.setDay ( Integer.parseInt ( DateUtil
					.getDay () ) );

			// Day 1 keeps later calendar.add(MONTH) calls from clamping and drifting the day; for
			// example, Jan 31 plus one month would become Feb 28.
			calendar = new GregorianCalendar ();
			calendar.set ( StatisGraphActivity.instance
					.getDateObject ().getYear (),
					StatisGraphActivity.instance
							.getDateObject ().getMonth (),
					1 );

		} catch ( Throwable e ) {
			LogUtil.e ( e );
		}
	}

	public void initView () {

		try {
			chart.setOnChartGestureListener ( this );
			chart.setOnChartValueSelectedListener ( this );
			chart.setDrawGridBackground ( true );

			chart.setDescription ( "" );

			chart
					.setNoDataTextDescription ( "그래프 정보가 존재하지 않습니다." );

			// enable value highlighting
			chart.setHighlightEnabled ( true );

			// enable touch gestures
			chart.setTouchEnabled ( true );

			// enable scaling and dragging
			chart.setDragEnabled ( true );
			chart.setScaleEnabled ( true );
			chart.setPinchZoom ( true );

			chart.setBackgroundColor ( Color.WHITE );

			chart.setGridBackgroundColor ( Color.WHITE );

			// This later call leaves value highlighting off, overriding the earlier
			// setHighlightEnabled(true).
			chart.setHighlightEnabled ( false );

			XAxis xl = chart.getXAxis ();
			xl.setPosition ( XAxis.XAxisPosition.BOTTOM );
			xl.setTextSize ( 10f );
			xl.setTextColor ( Color.BLACK );
			xl.setDrawAxisLine ( true );
			xl.setDrawGridLines ( true );

			YAxis leftAxis = chart.getAxisLeft ();

			leftAxis.removeAllLimitLines ();
			// reset all limit
			// lines to avoid
			// overlapping lines
			leftAxis.setAxisMaxValue ( maxGoalSteps );
			leftAxis.setAxisMinValue ( 0f );
			leftAxis.setStartAtZero ( true );

			leftAxis.setValueFormatter ( new ValueFormatter () {
				@Override
				public String getFormattedValue ( float value ) {
					return ( int ) value + "";
				}
			} );

			leftAxis.enableGridDashedLine (
					10f, 5f, 1f );
			leftAxis.setDrawLimitLinesBehindData ( false );

			chart.getAxisRight ().setEnabled ( false );

			// The visible X range spans the whole month, for example 1 to 30 for April, because
			// setData creates one x label per day.
			chart.setVisibleXRange (
					1, calendar
							.getActualMaximum ( Calendar.DAY_OF_MONTH ) );

			chart.setVisibleXRangeMinimum ( 1f );
			chart.setVisibleXRangeMaximum (
					calendar.getActualMaximum ( Calendar.DAY_OF_MONTH ) );

			chart.setVisibleYRangeMaximum ( maxGoalSteps,
					YAxis.AxisDependency.LEFT );

			// Centers on day 15 and on half the axis maximum (10000 steps), roughly the middle of
			// the month and of the Y range.
			chart.centerViewTo ( 15, maxGoalSteps / 2,
					YAxis.AxisDependency.LEFT );

			chart.animateX ( 2500,
					Easing.EasingOption.EaseInOutQuart );

			chart.refreshDrawableState ();
			chart.notifyDataSetChanged ();

			Legend l = chart.getLegend ();
			l.setForm ( Legend.LegendForm.SQUARE );
			l.setEnabled ( false );

			// Loads data for the month already held in calendar, so init must have run and set
			// calendar and dateObject first.
			initViewData ( calendar );
		} catch ( Throwable e ) {
			LogUtil.e ( e );
		}

	}

	// Replaces the stored calendar with the one passed in, rebuilds chart data and summaries, and
	// reapplies view ranges and zoom. An SQLiteException shows a no-data dialog; other exceptions
	// are only logged.
	public void initViewData ( Calendar calendar ) {
		try {

			this.calendar = calendar;

			// set statis_month_view_month_text
			monthTextView.setText ( new StringBuilder ()
					.append ( this.calendar
							.get ( Calendar.YEAR ) )
					.append ( "." )
					.append ( String.format ( "%02d",
							( this.calendar
									.get ( Calendar.MONTH ) + 1 ) ) )
					.toString () );

			// get table data
			DBManager dbManager = new DBManager (
					context, null );

			String ym = String.format (
					"%4d%02d",
					this.calendar
							.get ( Calendar.YEAR ),
					this.calendar
							.get ( Calendar.MONTH ) + 1 );

			dbManager
					.getLastDiaryWaterData (
							dateObject.getYearMonth (),
							dateObject
									.getDateHynhenFormat () );

			// set data

			if ( chart.getData () != null )
				chart.clear ();

			// The DBManager is closed before setData opens its own DBPassometerManager instance.
			dbManager.close ();

			setData ();

			chart.setVisibleXRange (
					1, this.calendar
							.getActualMaximum ( Calendar.DAY_OF_MONTH ) );

			chart.setVisibleXRangeMinimum ( 1f );
			chart.setVisibleXRangeMaximum (
					this.calendar
							.getActualMaximum ( Calendar.DAY_OF_MONTH ) );

			chart.setVisibleYRangeMaximum ( maxGoalSteps,
					YAxis.AxisDependency.LEFT );

			chart.zoom ( -3, -3, 15, maxGoalSteps / 2 );

			String ymDay = String.valueOf ( DateUtil.getYear () ) + DateUtil.getMonth ();

			LogUtil.e ( "dateObject.getYearMonth())="
					+ dateObject.getYearMonth () );
			LogUtil.e ( "dateObject.getYearMonth())="
					+ Integer.parseInt ( ymDay ) );

			// When a zoom was stored for the month, the same factor is applied to both axes around
			// day 15 and half the Y maximum, and the view is then recentered on the stored x and
			// y.
			if ( zoomData != null ) {

				// first number decides how much is zoomed to the x-axis,
				// second number decides how much is zoomed to the y-axis
				chart.zoom ( zoomData.getZoom (),
						zoomData.getZoom (), 15, maxGoalSteps / 2 );

				chart.centerViewTo (
						zoomData.getX (),
						zoomData.getY (),
						YAxis.AxisDependency.LEFT );
			}

			chart.animateX ( 2500,
					Easing.EasingOption.EaseInOutQuart );

			chart.refreshDrawableState ();
			chart.notifyDataSetChanged ();

			Legend l = chart.getLegend ();
			l.setForm ( Legend.LegendForm.SQUARE );
			l.setEnabled ( false );

			// Both values come from the totals setData just computed. The average is truncated to
			// an int before formatting, so 6666.67 shows as 6666.
			successDayTextView.setText ( successDay + "" );
			averagePassometerTextView.setText ( StringUtils.getDecimalFormat ( ( int ) averageStep ) );

		} catch ( SQLiteException se ) {
			DialogUtils.showDialog ( context, "", context
					.getString ( R.string.message_not_data ), "확인" );

		} catch ( Exception e ) {
			e.printStackTrace ();
			LogUtil.e ( e );
		}
	}
	
	// This and the following chart callbacks only log the event and change no state.
	@Override
	public void onValueSelected ( Entry e, int dataSetIndex,
			Highlight h ) {
		Log.i ( "Entry selected", e.toString () );
		Log.i ( "",
				"low: " + chart.getLowestVisibleXIndex () + ", high: "
						+ chart.getHighestVisibleXIndex () );
	}

	@Override
	public void onNothingSelected () {
		Log.i ( "Nothing selected", "Nothing selected." );
	}

	@Override
	public void onChartLongPressed ( MotionEvent me ) {
		Log.i ( "LongPress", "Chart longpressed." );
	}

	@Override
	public void onChartDoubleTapped ( MotionEvent me ) {
		Log.i ( "DoubleTap", "Chart double-tapped." );
	}

	@Override
	public void onChartSingleTapped ( MotionEvent me ) {
		Log.i ( "SingleTap", "Chart single-tapped." );
	}

	@Override
	public void onChartFling ( MotionEvent me1, MotionEvent me2,
			float velocityX, float velocityY ) {
		Log.i ( "Fling", "Chart flinged. VeloX: " + velocityX
				+ ", VeloY: "
				+ velocityY );
	}

	@Override
	public void onChartScale ( MotionEvent me, float scaleX,
			float scaleY ) {
		Log.i ( "Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: "
				+ scaleY );
	}

	@Override
	public void onChartTranslate ( MotionEvent me, float dX,
			float dY ) {
		Log.i ( "Translate / Move", "dX: " + dX + ", dY: " + dY );
	}

	// 데이터 입력을 위한 메서드(포인트)
	private void setData () {

		int year = calendar.get ( Calendar.YEAR );
		int month = calendar.get( Calendar.MONTH ) + 1;

		// Number of days in the displayed month, for example 29 for February 2024, which sets how
		// many x labels are built.
		int count = calendar.getActualMaximum ( Calendar.DAY_OF_MONTH );

		ArrayList<String> xVals = new ArrayList<String> ();

		for ( int i = 1; i <= count; i += 1 ) {
			// Labels take the form month/day, such as "2/1" to "2/29", using the one-based month.
			xVals.add ( month + "/" + i + "" );
		}

		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet> ();

		DBPassometerManager dBManager = DBPassometerManager
				.getInstance ( context );
		// Entries are chosen by dateObject's month while the labels follow calendar, so the two
		// must point to the same month; the button handlers update both before reloading.
		ArrayList<BarEntry> valueSet1 = dBManager
				.selectMonthlyPassometer ( DBManager
						.getQueryMonthName ( dateObject ) );

		// 데이터의 이름을 지정함과 동시에 데이터를 넣음
		BarDataSet barDataSet1 = new BarDataSet ( valueSet1, null );

		barDataSet1.setValueFormatter ( new ValueFormatter () {
			@Override
			public String getFormattedValue ( float value ) {
				return String.format ( "%d",
						( int ) value );
			}
		} );

		barDataSet1.setColor (graphColors);
		dataSets.add ( barDataSet1 );

		// calculate success day
		successDay = 0;
		allDay = 0;
		averageStep = 0;
		totalStep = 0;

		for ( int i = 0; i < valueSet1.size (); i++ ) {
			try {
				float pedo = valueSet1.get ( i ).getVal ();
				totalStep += pedo;

				// Example: with entries 12000, 8000 and 0, only 12000 reaches the 10000 threshold,
				// so successDay is 1, allDay is 3, totalStep is 20000 and averageStep is about
				// 6666.67.
				if ( pedo >= maxGoalSteps * 0.5f )
					successDay++;

				allDay++;

			} catch ( Exception e ) {
				LogUtil.e ( e );
			}
		}

		// This guard skips the division when no entries came back, leaving averageStep at 0
		// instead of dividing by zero.
		if ( totalStep > 0 && allDay > 0 )
			averageStep = totalStep / allDay;

		// zoom data
		zoomData = dBManager.selectMonthlyPedoZoomData ( DBManager
				.getQueryMonthName ( dateObject ) );

		dBManager.close ();

		// The x labels and the single bar data set are combined here; values are drawn above the
		// bars with the int formatter set above.
		BarData data = new BarData ( xVals, dataSets );
		data.setValueTextSize ( 8f );
		data.setDrawValues ( true );
		data.setHighlightEnabled ( false );

		// 넣어진 데이터를 이 그래프차트의 인스턴스에 대입
		chart.setData ( data );

		chart.invalidate ();
	}

	// Dispatches by comparing the clicked view with the two month buttons; any other view is
	// ignored.
	@Override
	public void onClick ( View v ) {
		try {

			if ( v.equals ( prevMonthImageButton ) ) {
				onClickPrevMonthImageButton ();
			} else if ( v.equals ( nextMonthImageButton ) ) {
				onClickNextMonthImageButton ();
			}

		} catch ( Throwable e ) {
			LogUtil.e ( e );
		}

	}

	// Moves back one month, with the year rolling over as needed (January 2024 becomes December
	// 2023). It then copies the year and zero-based month into dateObject and reloads.
	private void onClickPrevMonthImageButton () {
		try {
			calendar.add ( Calendar.MONTH, -1 );
			LogUtil
					.d ( "이전 달 : "
							+ calendar
									.get ( Calendar.YEAR )
							+ ( calendar
									.get ( Calendar.MONTH ) + 1 ) );
			dateObject
					.setYear ( calendar.get ( Calendar.YEAR ) );
			dateObject
					.setMonth ( calendar.get ( Calendar.MONTH ) );
			dateObject.setDay ( dateObject.getDay () );
			LogUtil.d ( "dateObject = " + dateObject );

			// reload data
			initViewData ( calendar );
		} catch ( Throwable e ) {
			LogUtil.e ( e );
		}

	}

	private void onClickNextMonthImageButton () {
		try {
			// Current year-month from DateUtil, parsed as an integer for a numeric comparison with
			// nextYm.
			int ym = Integer.parseInt ( DateUtil.getDateYearMonth () );

			calendar.add ( Calendar.MONTH, 1 );
			LogUtil
					.d ( "c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = "
							+ calendar
									.get ( Calendar.YEAR )
							+ ", "
							+ calendar
									.get ( Calendar.WEEK_OF_YEAR ) );

			// Builds the shown year-month as a yyyyMM integer, for example 202403 for March 2024,
			// so later months compare as larger numbers.
			int nextYm = Integer
					.parseInt ( String
							.format ( "%d%02d",
									calendar
											.get ( Calendar.YEAR ),
									( calendar
											.get ( Calendar.MONTH )
											+ 1 ) ) );

			LogUtil.d ( "ym = " + ym + ", nextYm = "
					+ nextYm );

			// Moving forward is allowed only up to the current month; dateObject follows calendar,
			// and the chart reloads.
			if ( nextYm <= ym ) {
				dateObject.setYear ( calendar
						.get ( Calendar.YEAR ) );
				dateObject.setMonth ( calendar
						.get ( Calendar.MONTH ) );
				dateObject.setDay ( dateObject.getDay () );
				LogUtil.d ( "currentDateObject = "
						+ dateObject );

				// reload data
				initViewData ( calendar );
			} else {
				// Undoes the increment so calendar stays on the month still displayed, then tells
				// the user future months are unavailable.
				calendar.add ( Calendar.MONTH, -1 );
				Toast
						.makeText (
								context,
								context
										.getString ( R.string.message_not_future_month ),
								Toast.LENGTH_SHORT )
						.show ();
			}
		} catch ( Throwable e ) {
			LogUtil.e ( e );
		}
	}

}
