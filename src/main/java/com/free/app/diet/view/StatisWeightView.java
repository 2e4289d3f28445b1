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
import com.free.app.diet.object.ZoomData;
import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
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

/**
 * 몸무게 통계 뷰
 */
public class StatisWeightView extends RelativeLayout implements
		View.OnClickListener, OnChartGestureListener, OnChartValueSelectedListener {
	/** 콘텍스트 */
	private Context context;

	/** 이전 월 버튼 */
	private ImageButton prevMonthImageButton;

	/** 다음 월 버튼 */
	private ImageButton nextMonthImageButton;

	/** 월 텍스트 */
	private TextView monthTextView;

	/** 차트 */
	private LineChart chart;

	/** 목표 텍스트 */
	private TextView targetTextView;

	/** 감량 텍스트 */
	private TextView lossTextView;

	/** 날짜 오브젝트 */
	private DateObject dateObject;

	/** 캘린더 */
	private Calendar calendar;

	/** 최대 몸무게 */
	private float maxWeight = 200f;

	/** 현재 몸무게 */
	private float nowWeight = 0;

	/** 마이너스 몸무게 */
	private float minusWeight = 0;

	/** 그래프 색상 */
	private int graphColors = Color.rgb(249, 95, 106);

	/** 줌 데이터 */
	private ZoomData zoomData = null;

	/**
	 * 생성자
	 * 
	 * @param context
	 */
	public StatisWeightView(Context context) {
		super(context);

		// Every constructor funnels into init(). Any failure there, including
		// StatisGraphActivity.instance not yet being set, is only logged, and the view fields may
		// stay null.
		init(context);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param attrs
	 */
	public StatisWeightView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	/**
	 * 생성자
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public StatisWeightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * 초기화
	 * 
	 * @param context
	 */
	private void init(Context context) {
		LogUtil.d("몸무게 통계 뷰 초기화.");

		try {
			// 콘텍스트
			this.context = context;

			// 레이아웃 팽창
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.statis_weight_view, this);

			// 이전 월 버튼
			prevMonthImageButton = (ImageButton) view
					.findViewById(R.id.prev_month_image_button);

			// 다음 월 버튼
			nextMonthImageButton = (ImageButton) view
					.findViewById(R.id.next_month_image_button);

			// 월 텍스트
			monthTextView = (TextView) view.findViewById(R.id.month_text_view);

			// 차트
			chart = (LineChart) view.findViewById(R.id.weight_chart);

			// 타겟
			targetTextView = (TextView) view
					.findViewById(R.id.target_text_view);

			// 감량
			lossTextView = (TextView) view.findViewById(R.id.loss_text_view);

			// 클릭 리스너
			prevMonthImageButton.setOnClickListener(this);
			nextMonthImageButton.setOnClickListener(this);

			// 날짜 오브젝트
			dateObject = new DateObject();
			dateObject.setYear(StatisGraphActivity.instance
					.getDateObject().getYear());
			dateObject.setMonth(StatisGraphActivity.instance
					.getDateObject().getMonth());
			// The day is today's day of the month, while year and month come from the activity's
			// selection.
			dateObject.setDay(Integer.parseInt(DateUtil.getDay()));

			// 캘린더
			calendar = new GregorianCalendar();
			// The calendar is pinned to day 1 of the selected month. Later month steps with
			// add(MONTH, ±1) then never clamp a day such as the 31st, and getActualMaximum(DATE)
			// gives that month's length. The month from the activity's DateObject goes straight
			// into Calendar.set, so it is the 0-based Calendar month.
			calendar.set(
					StatisGraphActivity.instance
							.getDateObject().getYear(),
					StatisGraphActivity.instance
							.getDateObject().getMonth(), 1);
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 뷰 초기화
	 */
	public void initView() {

		// initView must be called after the constructor has run init(). It sets up the chart once
		// and then loads the current calendar month through initViewData.
		try {
			chart.setOnChartGestureListener(this);
			chart.setOnChartValueSelectedListener(this);
			chart.setDrawGridBackground(true);

			// no description text
			chart.setDescription("");
			chart.setNoDataTextDescription("그래프 정보가 존재하지 않습니다.");

			chart.setHighlightEnabled(true);

			// 차트 터치 / 드래그 / 확대 가능
			chart.setTouchEnabled(true);
			chart.setDragEnabled(true);
			chart.setScaleEnabled(true);

			// if disabled, scaling can be done on x- and y-axis separately
			chart.setPinchZoom(true);

			// 백그라운드 설정
			chart.setBackgroundColor(Color.WHITE);

			// 그리드 백그라운드 설정
			chart.setGridBackgroundColor(Color.WHITE);

			// 차트 하이라이팅 비활성화
			chart.setHighlightEnabled(false);

			XAxis xAxis = chart.getXAxis();
			xAxis.setPosition(XAxisPosition.BOTTOM);
			xAxis.setTextSize(10f);
			xAxis.setTextColor(Color.BLACK);
			xAxis.setDrawAxisLine(true);
			xAxis.setDrawGridLines(true);

			// 적당한 하한선 설정
			float ll = 0f;

			// 적당한 상한선 설정
			float ul = maxWeight;

			// Y axis style
			YAxis leftAxis = chart.getAxisLeft();
			leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
											// overlapping lines

			leftAxis.setAxisMaxValue(ul);
			leftAxis.setAxisMinValue(ll);
			leftAxis.setStartAtZero(true);

			leftAxis.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value) {
					// Y axis labels are truncated to whole numbers, so 72.8 shows as "72". Point
					// values keep one decimal through the data set's own formatter.
					return String.valueOf((int) value);
				}
			});

			// set the line to be drawn like this "- - - - - -"
			leftAxis.enableGridDashedLine(10f, 5f, 1f);
			leftAxis.setDrawLimitLinesBehindData(false);

			chart.getAxisRight().setEnabled(false);

			// 적절하게 처음 위치로 이동할 수 있도록 설정
			// [Number of values] / [Number of possible values on screen] = [1 /
			// Scale]
			chart.setVisibleXRange(1f, calendar.getActualMaximum(Calendar.DATE));
			chart.setVisibleXRangeMinimum(1f);
			chart.setVisibleXRangeMaximum(calendar
					.getActualMaximum(Calendar.DATE));
			chart.setVisibleYRangeMaximum(ul, AxisDependency.LEFT);
			chart.centerViewTo(15, ul / 2, AxisDependency.LEFT);

			chart.animateX(2500, EasingOption.EaseInOutQuart);

			chart.refreshDrawableState();
			chart.notifyDataSetChanged();

			Legend legend = chart.getLegend();

			// modify the legend ...
			legend.setForm(LegendForm.SQUARE);
			legend.setEnabled(false);

			// 뷰 데이터 초기화
			initViewData(calendar);
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 뷰 데이터 초기화
	 */
	public void initViewData(Calendar calendar) {

		try {
			this.calendar = calendar;

			// Calendar.MONTH is 0-based, so 1 is added for display. For example, March 2015 shows
			// as "2015.03".
			monthTextView.setText(calendar.get(Calendar.YEAR) + "."
					+ String.format("%02d", calendar.get(Calendar.MONTH) + 1));

			// The old data is cleared before setData() builds the chart for the new month, so two
			// months' lines are never shown together.
			if (chart.getData() != null) {
				chart.clear();
			}

			setData();

			// 적절하게 처음 위치로 이동할 수 있도록 설정
			// [Number of values] / [Number of possible values on screen] = [1 /
			// Scale]
			chart.setVisibleXRange(1f, this.calendar
					.getActualMaximum(Calendar.DATE));
			chart.setVisibleXRangeMinimum(1f);
			chart.setVisibleXRangeMaximum(this.calendar
					.getActualMaximum(Calendar.DATE));
			chart.setVisibleYRangeMaximum(maxWeight, AxisDependency.LEFT);
			chart.zoom(-4, -4, 15, maxWeight / 2);
			chart.centerViewTo(15, maxWeight / 2, AxisDependency.LEFT);

			// 저장된 줌 정보가 있으면 적용
			if (zoomData != null) {
				chart.zoom(zoomData.getZoom(), zoomData.getZoom(), 15,
						maxWeight / 2);
				chart.centerViewTo(zoomData.getX(), zoomData.getY(),
						AxisDependency.LEFT);
			}

			chart.animateX(2500, EasingOption.EaseInOutQuart);

			chart.refreshDrawableState();
			chart.notifyDataSetChanged();

			Legend legend = chart.getLegend();

			// modify the legend ...
			legend.setForm(LegendForm.SQUARE);
			legend.setEnabled(false);

			targetTextView.setText(String.format("%.1f", nowWeight));

			// 빼야할 몸무게를 설정한다.
			if (minusWeight > 0)
				lossTextView.setText(String.format("+%.1f", minusWeight));
			else
				lossTextView.setText(String.format("%.1f", minusWeight)); // 마이너스
		} catch (SQLiteException e) {
			DialogUtils.showDialog(context, "", context.getString(R.string.db_error), "확인");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(e);
		}
	}

	/**
	 * 선 선택 콜백 메서드
	 * @param e 엔트리
	 * @param dataSetIndex 데이터셋 인덱스
	 * @param h 하이라이트
	 */
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		Log.i("Entry selected", e.toString());

		Log.i("",
				"low: " + chart.getLowestVisibleXIndex() + ", high: "
						+ chart.getHighestVisibleXIndex());
	}

	/**
	 * 선 선택 해제 콜백 메서드
	 */
	@Override
	public void onNothingSelected() {
		Log.i("Nothing selected", "Nothing selected.");
	}

	/**
	 * 길게 눌림 콜백 메서드
	 * @param me 모션 이벤트
	 */
	@Override
	public void onChartLongPressed(MotionEvent me) {
		Log.i("LongPress", "Chart longpressed.");
	}

	/**
	 * 더블 탭 콜백 메서드
	 * @param me 모션 이벤트
	 */
	@Override
	public void onChartDoubleTapped(MotionEvent me) {
		Log.i("DoubleTap", "Chart double-tapped.");
	}

	/**
	 * 싱글 탭 콜백 메서드
	 * @param me 모션 이벤트
	 */
	@Override
	public void onChartSingleTapped(MotionEvent me) {
		Log.i("SingleTap", "Chart single-tapped.");
	}

	/**
	 * 이동 콜백 메서드
	 * @param me1 모션 이벤트
	 * @param me2 모션 이벤트
	 * @param velocityX 속도 X
	 * @param velocityY 속도 Y
	 */
	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
			float velocityY) {
		Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: "
				+ velocityY);
	}

	/**
	 * 확대 / 축소 콜백 메서드
	 * @param me 모션 이벤트
	 * @param scaleX 스케일 X
	 * @param scaleY 스케일 Y
	 */
	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
		Log.i("Scale / Zoom", "ScaleX: " + scaleX + ", ScaleY: " + scaleY);
	}

	/**
	 * 드래그 콜백 메서드
	 * @param me 모션 이벤트
	 * @param dX 드래그 X
	 * @param dY 드래그 Y
	 */
	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {
		Log.i("Translate / Move", "dX: " + dX + ", dY: " + dY);
	}

	/**
	 * 데이터 설정
	 */
	private void setData() {
		// 월
		int month = calendar.get(Calendar.MONTH) + 1;
		
		// 월별 최대 일자
		int maxDay = calendar.getActualMaximum(Calendar.DATE);

		ArrayList<String> xValuesList = new ArrayList<String>();

		// One X label per day of the month, in the form month/day. For example, March gives "3/1"
		// to "3/31", 31 labels in all.
		for (int i = 1; i <= maxDay; i++)
			xValuesList.add(month + "/" + i);

		ArrayList<LineDataSet> lineDataSetList = new ArrayList<LineDataSet>();

		// 데이터베이스 매니저
		DBManager dbManager = new DBManager(context, null);
		// All four queries use the same year-month key, such as 201503, so the line, zoom, last
		// weight and loss all refer to the month on screen.
		ArrayList<Entry> weightEntryList = dbManager
				.selectMonthlyWeight(String.format("%4d%02d",
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1));
		zoomData = dbManager
				.selectMonthlyWeightZoomData(String.format("%04d%02d",
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH) + 1));
		nowWeight = dbManager.selectMonthlyLastWeight(String.format("%4d%02d",
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
		minusWeight = dbManager.selectMonthlyLossWeight(String.format("%4d%02d",
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
		// The database is closed once all four monthly values have been read into fields.
		// initViewData then shows nowWeight and minusWeight after setData() returns.
		dbManager.close();

		/* 몸무게 */
		LineDataSet weightListDataSet = new LineDataSet(weightEntryList, "몸무게");
		weightListDataSet.setLineWidth(2.5f);
		weightListDataSet.setCircleSize(4f);
		weightListDataSet.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return String.format("%.1f", value);
			}
		});
		weightListDataSet.setColor(graphColors);
		weightListDataSet.setCircleColor(graphColors);
		lineDataSetList.add(weightListDataSet);

		LineData data = new LineData(xValuesList, lineDataSetList);
		data.setValueTextSize(10f);
		data.setDrawValues(true);
		data.setHighlightEnabled(false);

		chart.setData(data);
		chart.invalidate();
	}

	/**
	 * 클릭 이벤트 콜백 메서드
	 * @param v 뷰
	 */
	@Override
	public void onClick(View v) {
		
		try {
			// 이전 월 버튼
			if (v.equals(prevMonthImageButton))
				onClickPrevMonthImageButton();
	
			// 다음 월 버튼
			else if (v.equals(nextMonthImageButton))
				onClickNextMonthImageButton();
		} catch (Throwable e) {
			// Any error from a month change is logged here, so a click never crashes the view.
			LogUtil.e(e);
		}
	}

	/**
	 * 이전 월 버튼 클릭 이벤트 콜백 메서드
	 */
	private void onClickPrevMonthImageButton() {
		try {
			calendar.add(Calendar.MONTH, -1);

			LogUtil.d("이전 달 : " + calendar.get(Calendar.YEAR)
					+ (calendar.get(Calendar.MONTH) + 1));

			dateObject.setYear(calendar.get(Calendar.YEAR));
			// DateObject receives the 0-based Calendar month, matching how init passed it into
			// Calendar.set.
			dateObject.setMonth(calendar.get(Calendar.MONTH));
			// Only year and month follow the calendar. The day chosen at init is kept.
			dateObject.setDay(dateObject.getDay());
			LogUtil.d("dateObject = " + dateObject);

			initViewData(calendar);
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 다음 월 버튼 클릭 이벤트 콜백 메서드
	 */
	private void onClickNextMonthImageButton() {
		try {
			// Year and month are compared as one yyyyMM integer, which orders correctly because
			// the year leads. For example, 201512 < 201601. The user cannot step past the current
			// month.
			int currentYm = Integer.parseInt(DateUtil.getDateYearMonth());
			calendar.add(Calendar.MONTH, 1);
			LogUtil.d("c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = "
					+ calendar.get(Calendar.YEAR) + ", "
					+ calendar.get(Calendar.WEEK_OF_YEAR));
			int nextYm = Integer.parseInt(String.format("%d%02d",
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH) + 1));
			LogUtil.d("ym = " + currentYm + ", nextYm = " + nextYm);

			// 월 달력 조건(다음 년월이 현재 년월보다 작거나 같은경우 월 달력 처리)
			if (nextYm <= currentYm) {
				dateObject.setYear(calendar.get(Calendar.YEAR));
				dateObject.setMonth(calendar.get(Calendar.MONTH));
				dateObject.setDay(dateObject.getDay());
				LogUtil.d("currentDateObject = " + dateObject);

				initViewData(calendar);
			} else {
				// The step forward is undone when the limit is hit, so the calendar still matches
				// the month on screen and the later buttons keep working from it.
				calendar.add(Calendar.MONTH, -1);
				Toast.makeText(context, context.getString(R.string.next_month_toast_text), Toast.LENGTH_SHORT).show();
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
}
