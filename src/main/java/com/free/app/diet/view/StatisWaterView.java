/*
 * Shows one month of daily water intake as a bar chart, along with a daily goal, the number of
 * days that met it and the average intake. init inflates the layout and reads the starting year
 * and month from StatisGraphActivity.instance. It also derives a goal (averageMl) and a chart
 * ceiling (maxGoalMl). initView must be called next: it configures the chart and then calls
 * initViewData, which recomputes the goal, loads bars and totals through setData, and fills in the
 * labels. The previous and next buttons move the shared calendar by one month and rerun
 * initViewData, and the next button never moves past the current year-month.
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
import com.free.app.diet.object.ProfileObject;
import com.free.app.diet.object.ZoomData;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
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
 * 물 통계 화면
 * <p>StatisWaterView
 *
 */
public class StatisWaterView extends RelativeLayout implements View.OnClickListener, OnChartGestureListener, OnChartValueSelectedListener {
    /**
     * Used for inflating, database access, string resources, dialogs and toasts.
     */
    private Context context;

    private BarChart chart;
    private ImageButton prevMonthImageButton;
    private ImageButton nextMonthImageButton;
    private TextView monthTextView;
    private TextView successDayTextView;
    private TextView averageWaterTextView;
    private TextView goalWaterTextView;

    /**
     * The month on screen, with the day fixed at 1 by init; the month buttons change this same
     * instance in place before passing it back to initViewData.
     */
    private Calendar calendar;
    /**
     * Holds the year, month and today's day; its year-month and hyphenated date are the keys for
     * the goal lookup, and the month buttons keep its year and month in step with calendar.
     */
    private DateObject dateObject;

    private int graphColors = Color.rgb(136, 175, 228);
    /**
     * Top of the left axis, derived from the goal as averageMl * 100 / 66 so that the goal sits
     * about two-thirds of the way up.
     */
    private float maxGoalMl = 0f;
    /**
     * Holds the daily goal in mL, not an average: the last stored diary water value, otherwise the
     * profile weight times 33 mL, otherwise 2000.
     */
    private float averageMl = 0f;
    /**
     * Filled in by setData: successDay counts bars at or above averageMl, totalEatDay counts the
     * entries returned, totalEatMl is their sum and averageEatMl is sum / count.
     */
    private int successDay = 0;
    private int totalEatDay = 0;
    private float averageEatMl = 0f;
    private float totalEatMl = 0f;
    /**
     * Saved zoom for the month, loaded in setData; when it is non-null, initViewData applies its
     * scale and center.
     */
    private ZoomData zoomData = null;

    /** 생성자 */
    public StatisWaterView(Context context) {
        super(context);
        init(context);
    }

    /** 생성자 */
    public StatisWaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** 생성자 */
    public StatisWaterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** 초기화 */
    private void init(Context context) {
        LogUtil.d("칼로리 통계 뷰 초기화.");

        // All setup sits inside one catch of Throwable, so a failure is only logged and the view
        // keeps whatever fields were assigned before it.
        try {
            // 멤버 초기화
            this.context = context;

            // 화면 초기화
            String infService = Context.LAYOUT_INFLATER_SERVICE;
            LayoutInflater li = (LayoutInflater) context.getSystemService(infService);
            View v = li.inflate(R.layout.view_statis_water, this);

            prevMonthImageButton = (ImageButton) v.findViewById(R.id.prev_month_btn);
            nextMonthImageButton = (ImageButton) v.findViewById(R.id.next_month_btn);
            monthTextView = (TextView) v.findViewById(R.id.month_title_text);
            successDayTextView = (TextView) v.findViewById(R.id.success_day_value);
            averageWaterTextView = (TextView) v.findViewById(R.id.average_water_value);
            goalWaterTextView = (TextView) v.findViewById(R.id.goal_water_value);
            chart = (BarChart) v.findViewById(R.id.chart);

            // 버튼 클릭 리스너 설정.
            prevMonthImageButton.setOnClickListener(this);
            nextMonthImageButton.setOnClickListener(this);

            // 현재 화면정보 가져오기
            dateObject = new DateObject();
            // StatisGraphActivity.instance must already be set. Its month is a zero-based Calendar
            // month, as the calendar.set call below passes it through unchanged.
            dateObject.setYear(StatisGraphActivity.instance.getDateObject().getYear());
            dateObject.setMonth(StatisGraphActivity.instance.getDateObject().getMonth());

            // DateUtil.getDay() must return a numeric string, or parseInt throws and the outer
            // catch ends setup here.
            int day = Integer.parseInt(DateUtil.getDay());
            dateObject.setDay(day);

            // 첫번째 호출
            calendar = new GregorianCalendar();

            // With the day pinned to 1, later Calendar.add month steps never clamp a day such as
            // 31 down to a shorter month's end.
            calendar.set(StatisGraphActivity.instance.getDateObject().getYear(), StatisGraphActivity.instance.getDateObject().getMonth(), 1);

            DBManager db = new DBManager(context, null);
            // Builds a four-digit year plus a two-digit one-based month, so month index 0 becomes
            // "01".
            String ym = String.format("%4d%02d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));

            // Index 0 of the row is the mL value; an empty row leaves averageMl at 0 and triggers
            // the weight fallback below.
            ArrayList<String> row = db.getLastDiaryWaterData(dateObject.getYearMonth(), dateObject.getDateHynhenFormat());

            /*최초값 가져오기*/
            try {
                if(row.size() > 0) {
                    String water_ml = row.get(0);
                    String water_oz = row.get(1);
                    if(water_ml != "") {
                        averageMl = Integer.parseInt(water_ml);
                    }
                }
            } catch(Exception e) {
                // A blank or non-numeric mL string makes parseInt throw, and the goal then falls
                // back to 0.
                LogUtil.e(e);
                averageMl = 0;
            }

            // 물 통계 조회
            try {
                maxGoalMl = Float.parseFloat(db.getThisMonthMaxWater(ym));
            } catch (Exception e) {
                LogUtil.e(e);
                maxGoalMl = 0;
            }

            // With no stored goal, weight in kg gives weight * 0.033 * 1000 truncated to int; for
            // example 60 kg gives 1980 mL. A non-numeric weight throws and is caught by the outer
            // handler.
            if (averageMl == 0) {
                // 프로필에서 체중 조회.
                ProfileObject obj = ProfileObject.getProfileObjectFileRead();
                String wt = obj.getWeight();
                LogUtil.d("wt = " + wt);

                // 체중 기반 권장 물 섭취량 설정. 체중(kg) * 33mL
                if(wt != null && wt.length() > 0) {
                    float dWt = Float.parseFloat(wt);
                    averageMl = (int) (dWt * 0.033 * 1000.0);
                } else {
                    averageMl = 2000f;
                }
            }
            // 목표량이 그래프 최대값의 66%가 되도록 설정
            maxGoalMl = (averageMl*100f)/66f;

            // Drops any data already in the chart before new data is set.
            if (chart.getData() != null)
                chart.clear();

            // Each method opens its own DBManager and closes it before returning.
            db.close();
        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

    /** 뷰 초기화 */
    public void initView() {
        // Must run after init, because it uses maxGoalMl and calendar from there; after styling
        // the chart it hands off to initViewData with init's calendar.
        try {
            // 차트
            chart.setOnChartGestureListener(this);
            chart.setOnChartValueSelectedListener(this);

            chart.setDrawGridBackground(true);
            chart.setDescription("");
            chart.setNoDataTextDescription("그래프 정보가 존재하지 않습니다.");

            chart.setHighlightEnabled(true);

            // enable touch gestures
            chart.setTouchEnabled(true);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);

            // 축소/확대
            chart.setPinchZoom(true);

            // set an alternative background color
            chart.setBackgroundColor(Color.WHITE);
            chart.setGridBackgroundColor(Color.WHITE);

            // 데이터 선택 불가능하게 설정
            chart.setHighlightEnabled(false);

            XAxis xAxis = chart.getXAxis();
            // 위치 아래로
            xAxis.setPosition(XAxisPosition.BOTTOM);
            // 텍스트 사이즈
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(true);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping

            // The left axis runs from 0 to the ceiling computed in init.
            leftAxis.setAxisMaxValue(maxGoalMl);
            leftAxis.setAxisMinValue(0);

            // 0부터 시작
            leftAxis.setStartAtZero(true);

            // value를 정수로 변환
            leftAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The cast truncates axis labels toward zero, so 1500.7 shows as 1500.
                    return String.valueOf((int)value);
                }
            });


            // 축설정
            leftAxis.enableGridDashedLine(10f, 5f, 1f);
            leftAxis.setDrawLimitLinesBehindData(false);

            chart.getAxisRight().setEnabled(false);

            // The X range is the number of days in the displayed month, from 28 to 31.
            chart.setVisibleXRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            chart.setVisibleXRangeMinimum(1f);
            chart.setVisibleXRangeMaximum(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            chart.setVisibleYRangeMaximum(maxGoalMl, YAxis.AxisDependency.LEFT);
            // Centers on day index 15, roughly mid-month, and on half the ceiling.
            chart.centerViewTo(15, maxGoalMl/2, YAxis.AxisDependency.LEFT);

            // 그래프 그릴때 애니메이션 설정
            chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            // modify the legend ...
            chart.refreshDrawableState();
            chart.notifyDataSetChanged();

            Legend legend = chart.getLegend();
            legend.setForm(LegendForm.SQUARE);
            legend.setEnabled(false);

            // 그래프 데이터 표시
            initViewData(calendar);

        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

    /** 뷰 초기화 */
    public void initViewData(Calendar calendar) {
        // Callers pass the same calendar instance the month buttons change, so this assignment
        // mostly keeps the field current. The title reads as year, a dot and the two-digit month.
        try {
            // 현재 날짜정보 설정
            this.calendar = calendar;
            // Calendar 객체를 뷰에 표시되게 합니다.

            monthTextView.setText(new StringBuilder().append(calendar.get(Calendar.YEAR)).append(".")
                    .append(String.format("%02d", (calendar.get(Calendar.MONTH) + 1))).toString());

            DBManager db = new DBManager(context, null);
            String ym = String.format("%4d%02d", this.calendar.get(Calendar.YEAR), (this.calendar.get(Calendar.MONTH) + 1));

            // The goal lookup uses dateObject's keys, not calendar, so it relies on the month
            // buttons updating dateObject first.
            ArrayList<String> row = db.getLastDiaryWaterData(dateObject.getYearMonth(), dateObject.getDateHynhenFormat());
            // The reset keeps the previous month's goal from carrying over; the goal derivation
            // below then follows the same steps as init.
            averageMl = 0;
            /*최초값 가져오기*/
            try {
                if(row.size() > 0) {
                    String water_ml = row.get(0);
                    String water_oz = row.get(1);
                    if(water_ml != "") {
                        averageMl = Integer.parseInt(water_ml);
                    }
                }
            } catch(Exception e) {
                LogUtil.e(e);
                averageMl = 0;
            }

            // 물 통계 조회
            try {
                maxGoalMl = Float.parseFloat(db.getThisMonthMaxWater(ym));
            } catch (Exception e) {
                LogUtil.e(e);
                maxGoalMl = 0;
            }

            if (averageMl == 0) {
                // 프로필에서 체중 조회.
                ProfileObject obj = ProfileObject.getProfileObjectFileRead();
                String wt = obj.getWeight();
                LogUtil.d("wt = " + wt);

                // 체중 기반 권장 물 섭취량 설정. 체중(kg) * 33mL
                if(wt != null && wt.length() > 0) {
                    float dWt = Float.parseFloat(wt);
                    averageMl = (int) (dWt * 0.033 * 1000.0);
                } else {
                    averageMl = 2000f;
                }
            }
            // 목표량이 그래프 최대값의 66%가 되도록 설정
            maxGoalMl = (averageMl*100f)/66f;

            if (chart.getData() != null)
                chart.clear();

            db.close();

            // Must run after averageMl is settled, because setData counts success days against it;
            // it also refills the totals and zoomData that are read below.
            setData();

            chart.setVisibleXRange(1, this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            chart.setVisibleXRangeMinimum(1f);
            chart.setVisibleXRangeMaximum(this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            chart.setVisibleYRangeMaximum(maxGoalMl, YAxis.AxisDependency.LEFT);
            chart.zoom(-3, -3, 15, maxGoalMl/2);

            String currentYm = String.valueOf(DateUtil.getYear()) + DateUtil.getMonth();
            LogUtil.e("dateObject.getYearMonth())=" + dateObject.getYearMonth());
            LogUtil.e("dateObject.getYearMonth())=" + Integer.parseInt(currentYm));

            // A saved zoom replaces the default positioning: the chart is scaled by its factor and
            // centered on its x and y.
            if (zoomData != null) {
                chart.zoom(zoomData.getZoom(), zoomData.getZoom(), 15, maxGoalMl/2);
                chart.centerViewTo(zoomData.getX(), zoomData.getY(), YAxis.AxisDependency.LEFT);
            }

            // 그래프 그릴때 애니메이션 설정
            chart.animateX(2500, Easing.EasingOption.EaseInOutQuart);

            // modify the legend ...
            chart.refreshDrawableState();
            chart.notifyDataSetChanged();
            Legend legend = chart.getLegend();

            legend.setForm(LegendForm.SQUARE);
            legend.setEnabled(false);

            // 정보 표시
            successDayTextView.setText(String.valueOf(successDay));
            averageWaterTextView.setText(StringUtils.getDecimalFormat((int)averageEatMl));
            String water_ml = new StringBuilder().append(averageMl).append(context.getString(R.string.weight_unit_ml)).toString();
            goalWaterTextView.setText(water_ml);

        } catch(SQLiteException e) {
            DialogUtils.showDialog(context, "", context.getString(R.string.popup_db_open_error), "확인");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e);
        }
    }

    /**
     * These chart selection and gesture callbacks only log, and they change no state of this view.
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
     * Builds one label per day of calendar's month and a single bar data set from
     * selectMonthlyWater, then computes the monthly totals against the current goal before handing
     * the data to the chart.
     */
    private void setData() {
        // 월별 물 섭취량 그래프 데이터 설정
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH)+1;
        int dayMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 1; i <= dayMonth; i++) {
            // Labels are the one-based month and day without padding, for example "2/1" through
            // "2/28".
            xVals.add(month + "/" + i);
        }

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        ArrayList<BarEntry> valueSet1;

        DBManager db = new DBManager(context, null);
        String ym = String.format("%4d%02d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1));
        // Bar entries come straight from the database for this year-month; each entry's x index
        // places it among the daily labels.
        valueSet1 = db.selectMonthlyWater(ym);

        // The data set has no label, since the legend is disabled in any case.
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, null);

        // 데이터를 설정
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%d",(int) value);
            }
        });

        barDataSet1.setColor(graphColors);
        dataSets.add(barDataSet1);

        // The totals are reset so each month is counted from zero.
        successDay = 0;
        totalEatDay = 0;
        averageEatMl = 0;
        totalEatMl = 0;

        // Every returned entry counts as an intake day. For example, values 1500, 2100 and 1980
        // with a goal of 1980 give totalEatDay 3, totalEatMl 5580, successDay 2 and an average of
        // 1860.
        for (int z = 0; z < valueSet1.size(); z++) {
            try {
                float val = valueSet1.get(z).getVal();
                totalEatDay++;
                totalEatMl += val;

                if (averageMl <= val)
                    successDay++;
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        // 평균 값
        if (totalEatMl > 0f) {
            averageEatMl = totalEatMl/totalEatDay;
        }

        // 줌 데이타
        zoomData = db.selectMonthlyWaterZoomData(String.format("%04d%02d", year, month));
        db.close();

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setHighlightEnabled(false);

        chart.setData(data);
        chart.invalidate();
    }


    @Override
    public void onClick(View v) {
        try {
            // Dispatches on which button was pressed; clicks from other views do nothing.
            if (v.equals(prevMonthImageButton)) { // 이전 달 클릭
                onClickPrevMonthImageButton();
            } else if (v.equals(nextMonthImageButton)) { // 다음 달 클릭
                onClickNextMonthImageButton();
            }
        }  catch(Throwable e) {
            LogUtil.e(e);
        }
    }

    /**
     * 이전 달
     */
    private void onClickPrevMonthImageButton() {
        try {
            // This changes the shared calendar in place, so this.calendar moves back a month too.
            calendar.add(Calendar.MONTH, -1);
            LogUtil.d("이전 달 : " + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1));

            // DateObject 정보 갱신
            dateObject.setYear(calendar.get(Calendar.YEAR));
            // dateObject takes the zero-based month so the goal lookup in initViewData follows the
            // new month.
            dateObject.setMonth(calendar.get(Calendar.MONTH));
            dateObject.setDay(dateObject.getDay());

            LogUtil.d("dateObject = " + dateObject);

            // 뷰 초기화
            initViewData(calendar);
        } catch(Throwable e) {
            LogUtil.e(e);
        }
    }

    /**
     * 다음 달
     */
    private void onClickNextMonthImageButton() {
        try {
            // 현재 ym정보
            int ym = Integer.parseInt(DateUtil.getDateYearMonth());
            calendar.add(Calendar.MONTH, +1);
            LogUtil.d("c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = " + calendar.get(Calendar.YEAR) + ", " + calendar.get(Calendar.WEEK_OF_YEAR));

            // 한달 뒤의 ym정보
            int nextYm = Integer.parseInt(String.format("%d%02d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1)));

            LogUtil.d("ym = " + ym + ", nextYm = " + nextYm);

            // Moving into the current month is allowed, but a later month is refused.
            if(nextYm <= ym) {
                // DateObject 정보 갱신
                dateObject.setYear(calendar.get(Calendar.YEAR));
                dateObject.setMonth(calendar.get(Calendar.MONTH));
                dateObject.setDay(dateObject.getDay());

                LogUtil.d("currentDateObject = " + dateObject);

                // 뷰 초기화
                initViewData(calendar);
            } else {
                // 현재 월보다 큰수는 제외
                calendar.add(Calendar.MONTH, -1);
                Toast.makeText(context, context.getString(R.string.diet_diary_no_date), Toast.LENGTH_SHORT).show();
            }
        } catch(Throwable e) {
            LogUtil.e(e);
        }
    }
}
