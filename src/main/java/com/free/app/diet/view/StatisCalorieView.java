/*
 * Shows a monthly bar chart of food calories against exercise calories, one pair of bars per day.
 * Alongside it, it shows counts of days within or over the daily budget, the month's net excess
 * and per-meal averages and shares. init inflates the layout, seeds the calendar from
 * StatisGraphActivity's shared date object, and sets the Y-axis ceiling from the profile's largest
 * calorie figures. initView must then be called once to style the chart, and it hands off to
 * initViewData, which redraws a given month by calling setData. setData queries DBManager and
 * refreshes the counters and rateObject that initViewData then prints. The previous and next
 * buttons move the shared calendar one month and rerun initViewData; forward moves stop at the
 * current month.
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
import com.free.app.diet.object.ProfileCalorieObject;
import com.free.app.diet.object.StatisCalorieObject;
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
import java.util.HashMap;

/**
 * The view is its own click, gesture and value-selection listener, so the button handlers and
 * chart callbacks all live in this class.
 */
public class StatisCalorieView extends RelativeLayout implements View.OnClickListener, OnChartGestureListener,
        OnChartValueSelectedListener {

    /** 이전 달 버튼 */
    private ImageButton prevMonthImageButton;

    /** 다음 달 버튼 */
    private ImageButton nextMonthImageButton;

    /** 월 TextView */
    private TextView monthTextView;

    /** Chart */
    private BarChart chart;

    /** Context */
    private Context context;

    /** Calendar */
    private Calendar calendar;

    /** 성공 날짜 수 */
    private int successDayCount = 0;

    /** 실패 날짜 수 */
    private int failDayCount = 0;

    /** 총 초과 칼로리 */
    private int totalOverCalorie = 0;

    /** 성공 날짜 수 TextView */
    private TextView successTextView;

    /** 실패 날짜 수 TextView */
    private TextView failTextView;

    /** 총 초과 칼로리 TextView */
    private TextView totalOverTextView;

    /** 아침 TextView */
    private TextView morningTextView;

    /** 점심 TextView */
    private TextView afternoonTextView;

    /** 저녁 TextView */
    private TextView eveningTextView;

    /** 간식 TextView */
    private TextView sideTextView;

    /** 아침 비율 TextView */
    private TextView morningPercentTextView;

    /** 점심 비율 TextView */
    private TextView afternoonPercentTextView;

    /** 저녁 비율 TextView */
    private TextView eveningPercentTextView;

    /** 간식 비율 TextView */
    private TextView sidePercentTextView;

    /** DateObject */
    private DateObject dateObject;

    /** StatisFoodRateObject */
    private StatisFoodRateObject rateObject;

    /** 최대 칼로리 */
    private float maxKcal;

    /** ProfileCalorieObject */
    private ProfileCalorieObject maxProfileObject;

    /** graphColors */
    private int[] graphColors = new int[] { Color.rgb(255, 134, 143), Color.rgb(130, 217, 186) };

    /**
     * Saved zoom level and centre for the shown month, reloaded by each setData call; initViewData
     * applies it only when it is non-null.
     */
    private ZoomData zoomData = null;

    /**
     * Instantiates a new StatisCalorieView Object.
     * 
     * @param context
     */
    public StatisCalorieView(Context context) {
        // Each constructor passes its arguments to RelativeLayout and then runs init, so the
        // widgets are ready whether the view is built in code or from XML.
        super(context);
        init(context);
    }

    /**
     * Instantiates a new StatisCalorieView Object.
     * 
     * @param context
     * @param attrs
     */
    public StatisCalorieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatisCalorieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * @param context
     */
    private void init(Context context) {
        LogUtil.d("칼로리 통계 뷰 초기화.");
        try {
            // Kept so that setData, toasts and dialogs can use it after init.
            this.context = context;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with this as the root attaches the layout's children to this view, so the
            // lookups below find them through view.
            View view = inflater.inflate(R.layout.statis_food_view, this);

            // ImageButton And TextView
            prevMonthImageButton = (ImageButton) view.findViewById(R.id.prev_month_imagebutton);
            nextMonthImageButton = (ImageButton) view.findViewById(R.id.next_month_imagebutton);
            monthTextView = (TextView) view.findViewById(R.id.month_textview);
            chart = (BarChart) view.findViewById(R.id.bar_chart);
            successTextView = (TextView) view.findViewById(R.id.success_textview);
            failTextView = (TextView) view.findViewById(R.id.fail_textview);
            totalOverTextView = (TextView) view.findViewById(R.id.total_over_textview);
            morningTextView = (TextView) view.findViewById(R.id.morning_textview);
            afternoonTextView = (TextView) view.findViewById(R.id.afternoon_textview);
            eveningTextView = (TextView) view.findViewById(R.id.evening_textview);
            sideTextView = (TextView) view.findViewById(R.id.side_textview);
            morningPercentTextView = (TextView) view.findViewById(R.id.morning_percent_textview);
            afternoonPercentTextView = (TextView) view.findViewById(R.id.afternoon_percent_textview);
            eveningPercentTextView = (TextView) view.findViewById(R.id.evening_percent_textview);
            sidePercentTextView = (TextView) view.findViewById(R.id.side_percent_textview);

            // Event Listener Set
            prevMonthImageButton.setOnClickListener(this);
            nextMonthImageButton.setOnClickListener(this);

            // The query date takes year and month from the activity's shared date object and the
            // day from today, so the view opens on the month the activity is showing;
            // StatisGraphActivity.instance must already be set.
            dateObject = new DateObject();
            dateObject.setYear(StatisGraphActivity.instance.getDateObject().getYear());
            dateObject.setMonth(StatisGraphActivity.instance.getDateObject().getMonth());
            dateObject.setDay(Integer.parseInt(DateUtil.getDay()));

            calendar = new GregorianCalendar();
            // The month value is passed straight to Calendar.set, so it is zero-based. Pinning the
            // day to 1 lets getActualMaximum give that month's length and keeps later month steps
            // from clamping a day such as the 31st.
            calendar.set(StatisGraphActivity.instance.getDateObject().getYear(), StatisGraphActivity.instance
                    .getDateObject().getMonth(), 1);

            // The DBManager is opened only for the profile lookup and is closed right after it.
            DBManager dbManager = new DBManager(context, null);
            maxProfileObject = dbManager.getProfileMaxCalorie();
            dbManager.close();

            // The ceiling is the larger of the daily target and daily exercise figures.
            // Multiplying by 100/66 puts that value at two thirds of the axis; for example, 2000
            // kcal gives an axis maximum of about 3030.
            maxKcal = maxProfileObject.getDayTargetCal() < maxProfileObject.getDayExercise() ? //
                    maxProfileObject.getDayExercise() : maxProfileObject.getDayTargetCal();
            // 최대 칼로리가 Y축 높이의 66% 가 되도록 확장
            maxKcal = (maxKcal * 100) / 66f;
        } catch (Throwable e) {
            // Any throwable is only logged, and fields after the failing step keep their defaults.
            LogUtil.e(e);
        }
    }

    /**
     * Call once after construction. It styles the chart and axes, fixes the Y range from maxKcal,
     * then loads the month held in calendar through initViewData.
     */
    public void initView() {
        try {
            chart.setOnChartGestureListener(this);
            chart.setOnChartValueSelectedListener(this);
            chart.setDrawGridBackground(true);

            chart.setDescription("");
            chart.setNoDataTextDescription("그래프 정보가 존재하지 않습니다.");
            chart.setHighlightEnabled(true);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(true);

            chart.setBackgroundColor(Color.WHITE);
            chart.setGridBackgroundColor(Color.WHITE);
            // Highlighting ends up off, because this call overrides the earlier
            // setHighlightEnabled(true).
            chart.setHighlightEnabled(false);

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);

            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(true);

            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
                                            // overlapping lines
            leftAxis.setAxisMaxValue(maxKcal);
            // The Y axis runs from 0 to maxKcal, so a bar equal to the largest profile figure
            // reaches about two thirds of the height.
            leftAxis.setAxisMinValue(0f);
            leftAxis.setStartAtZero(true);
            // Axis labels are cut to whole calories; for example, 1250.7 prints as 1250.
            leftAxis.setValueFormatter(new ValueFormatter() {

                public String getFormattedValue(float value) {
                    return "" + (int) value;
                }

            });
            leftAxis.enableGridDashedLine(10f, 5f, 1f);
            leftAxis.setDrawLimitLinesBehindData(false);

            // Only the left axis is shown, and it carries all the calorie labels.
            chart.getAxisRight().setEnabled(false);

            // The visible X span is three times the month's day count, for example 93 for a 31-day
            // month, with a minimum of 1.
            chart.setVisibleXRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH) * 3);
            chart.setVisibleXRangeMinimum(1f);
            chart.setVisibleXRangeMaximum(calendar.getActualMaximum(Calendar.DAY_OF_MONTH) * 3);
            chart.setVisibleYRangeMaximum(maxKcal, AxisDependency.LEFT);

            // The initial centre is x=45 at half of the Y range.
            chart.centerViewTo(45, maxKcal / 2, AxisDependency.LEFT);

            chart.animateX(2500, EasingOption.EaseInOutQuart);

            chart.refreshDrawableState();
            chart.notifyDataSetChanged();

            Legend legend = chart.getLegend();
            legend.setForm(LegendForm.SQUARE);
            legend.setEnabled(false);

            // The style settings above stay in place when initViewData is later rerun by the month
            // buttons.
            initViewData(calendar);
        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

    /**
     * @param calendar
     */
    public void initViewData(Calendar calendar) {
        try {
            // This stores the caller's Calendar reference, and the month buttons pass this same
            // object back, so it is shared. The header shows the year, a dot and Calendar's
            // zero-based month plus one, two digits wide; for example, index 2 shows as 03.
            this.calendar = calendar;

            // 년, 월 적용
            monthTextView.setText(new StringBuilder().append(calendar.get(Calendar.YEAR)).append(".")
                    .append(String.format("%02d", calendar.get(Calendar.MONTH) + 1)).toString());

            // Old data is cleared before setData installs the new month.
            if (chart.getData() != null) {
                chart.clear();
            }

            // setData must run before the text updates below, because it refreshes
            // successDayCount, failDayCount, totalOverCalorie and rateObject.
            setData();

            // The ranges are reapplied because the new month may have a different number of days.
            chart.setVisibleXRange(1, this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH) * 3);
            chart.setVisibleXRangeMinimum(1f);
            chart.setVisibleXRangeMaximum(this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH) * 3);
            chart.setVisibleYRangeMaximum(maxKcal, AxisDependency.LEFT);

            // A default zoom around x=45 at half height is applied first, so a saved zoom can then
            // replace it.
            chart.zoom(-3f, -3f, 45f, maxKcal / 2);

            String currentDate = new StringBuilder().append(DateUtil.getYear()).append(DateUtil.getMonth()).toString();
            LogUtil.e("dateObject.getYearMonth())=" + dateObject.getYearMonth());
            LogUtil.e("dateObject.getYearMonth())=" + Integer.parseInt(currentDate));
            // When setData loaded stored zoom data for this month, that zoom and centre are
            // applied on top of the default.
            if (zoomData != null) {
                chart.zoom(zoomData.getZoom(), zoomData.getZoom(), 45f, maxKcal / 2);
                chart.centerViewTo(zoomData.getX(), zoomData.getY(), AxisDependency.LEFT);
            }

            chart.animateX(2500, EasingOption.EaseInOutQuart);

            chart.refreshDrawableState();
            chart.notifyDataSetChanged();

            Legend legend = chart.getLegend();
            legend.setForm(LegendForm.SQUARE);
            legend.setEnabled(false);

            // 음식별 성공 실패 Data
            successTextView.setText(String.valueOf(successDayCount));
            failTextView.setText(String.valueOf(failDayCount));
            // Each day's overCalorie is budget minus net intake, so it is negative when over
            // budget. Negating the sum shows an excess as a positive number; for example, one day
            // 200 kcal over shows 200.
            totalOverTextView.setText(StringUtils.getDecimalFormat(totalOverCalorie * -1));

            // Meal shares are taken against the sum of the four meal totals; for example,
            // breakfast 600 out of 2000 shows (30%).
            float allRate = rateObject.getBreakfastRate() + rateObject.getLunchRate() + rateObject.getDinnerRate()
                    + rateObject.getSnackRate();

            // The daily averages are cut to whole calories; a month with no food days gives 0/0,
            // which the (int) cast turns into 0.
            morningTextView.setText(StringUtils
                    .getDecimalFormat((int) (rateObject.getBreakfastRate() / rateObject.getDateNum())));
            afternoonTextView.setText(StringUtils
                    .getDecimalFormat((int) (rateObject.getLunchRate() / rateObject.getDateNum())));
            eveningTextView.setText(StringUtils.getDecimalFormat((int) (rateObject.getDinnerRate()
                    / rateObject.getDateNum())));

            sideTextView
                    .setText(StringUtils.getDecimalFormat((int) (rateObject.getSnackRate() / rateObject.getDateNum())));

            // Math.round gives whole percents, so the four shares can add to something other than
            // 100; for example, 33.4, 33.3 and 33.3 each show as 33.
            morningPercentTextView.setText("(" + Math.round((rateObject.getBreakfastRate() * 100) / allRate) + "%)");
            afternoonPercentTextView.setText("(" + Math.round((rateObject.getLunchRate() * 100) / allRate) + "%)");
            eveningPercentTextView.setText("(" + Math.round((rateObject.getDinnerRate() * 100) / allRate) + "%)");
            sidePercentTextView.setText("(" + Math.round((rateObject.getSnackRate() * 100) / allRate) + "%)");
        } catch (android.database.sqlite.SQLiteException e) {
            // A database error raises a dialog; any other exception is only logged, and the
            // widgets keep whatever was set before the failure.
            DialogUtils.showDialog(context, "", context.getString(R.string.database_error_message), "확인");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e);
        }
    }

    /**
     * The selection and gesture callbacks only write to the Android log and change no state of the
     * view.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        Log.i("Entry selected", e.toString());
        // This logs the range of visible X indexes at the moment of selection.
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
     * Builds the month's chart data and summary figures in one DBManager session: the day labels,
     * the food and exercise series, the success and fail counts, the net excess, rateObject and
     * zoomData. It needs calendar to be set, and it closes the session before handing the data to
     * the chart.
     */
    private void setData() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        // 월의 마지막 일
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<String> xVals = new ArrayList<String>();

        // One label per day, written as month/day without padding; for example, 3/7.
        for (int i = 1; i <= lastDay; i++) {
            // X축에 들어갈 Label
            xVals.add(new StringBuilder().append(month).append("/").append(i).toString());
        }

        ArrayList<BarDataSet> sets = new ArrayList<BarDataSet>();

        ArrayList<BarEntry> vals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> vals2 = new ArrayList<BarEntry>();

        DBManager dbManager = new DBManager(context, null);

        // The month key is the year followed by the two-digit month, and it drives the rate,
        // series and per-day queries.
        String selectDate = String.format("%4d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        rateObject = dbManager.selectMonthlyFoodRate(selectDate);

        // 0: 음식 칼로리, 1: 운동 칼로리
        for (int i = 0; i < 2; i++) {
            ArrayList<BarEntry> vals = new ArrayList<BarEntry>();

            // Index 0 loads food calories (flag true) and index 1 loads exercise calories (flag
            // false), so the data sets keep that order.
            if (i == 0) {
                vals = dbManager.selectMonthlyCalorie(selectDate, true);
                vals1.addAll(vals);
            } else {
                vals = dbManager.selectMonthlyCalorie(selectDate, false);
                vals2.addAll(vals);
            }

            // The data set has no label, and the legend is disabled below anyway.
            BarDataSet set = new BarDataSet(vals, null);
            // Bar value labels are cut to whole numbers.
            set.setValueFormatter(new ValueFormatter() {
                public String getFormattedValue(float value) {
                    return String.format("%d", (int) value);
                }
            });

            // Index 0, food, gets the first colour and index 1, exercise, gets the second.
            set.setColor(graphColors[i % graphColors.length]);
            sets.add(set);
        }

        // The counters are reset on every call so that stepping between months doesn't carry
        // totals over.
        successDayCount = 0;
        failDayCount = 0;
        totalOverCalorie = 0;

        // A day missing from the map makes get() throw, and the catch records 0 for that series.
        HashMap<Integer, StatisCalorieObject> days = dbManager.selectMonthlyCalorie(selectDate);
        // The map is keyed by day of month starting at 1, hence idx + 1.
        for (int idx = 0; idx < lastDay; idx++) {
            StatisCalorieObject calorieObj = new StatisCalorieObject();

            try {
                calorieObj.setFoodCalorie(days.get(idx + 1).getFoodCalorie());
            } catch (Exception e) {
                calorieObj.setFoodCalorie(0);
            }

            try {
                calorieObj.setSportsCalorie(days.get(idx + 1).getSportsCalorie());
            } catch (Exception e) {
                calorieObj.setSportsCalorie(0);
            }

            // Days with no food or exercise calories are skipped and count as neither success nor
            // failure.
            if (calorieObj.getFoodCalorie() > 0 || calorieObj.getSportsCalorie() > 0) {
                // 날짜
                String date = String.format("%4d-%02d-%02d", year, month, idx + 1);

                // The budget comes from the profile for that exact date, so a target change within
                // the month applies day by day.
                ProfileCalorieObject profileCalorieObj = dbManager.selectProfileCalorie(date);
                LogUtil.e("profileCalorieObj = " + profileCalorieObj.toString());

                LogUtil.d("todayFoodCal = " + calorieObj.getFoodCalorie() + ", todaySportsCal = "
                        + calorieObj.getSportsCalorie());

                // Net intake is food calories minus exercise calories.
                float foodCalorie = calorieObj.getFoodCalorie() - calorieObj.getSportsCalorie();

                boolean insertChk = false;
                // A day succeeds when net intake is at most target minus exercise. For example,
                // target 2000, exercise 300, food 2100 and sports 200 give a net of 1900 against a
                // limit of 1700, which is a failure.
                if (foodCalorie <= profileCalorieObj.getDayTargetCal() - profileCalorieObj.getDayExercise()) {
                    insertChk = true;
                }

                if (insertChk) {
                    successDayCount++;
                } else {
                    failDayCount++;
                }

                // The same comparison as a signed margin, with each term cut to an int; the
                // example above gives 1700 - 1900 = -200.
                int overCalorie = ((int) profileCalorieObj.getDayTargetCal() - (int) profileCalorieObj.getDayExercise())
                        - ((int) calorieObj.getFoodCalorie() - (int) calorieObj.getSportsCalorie());
                LogUtil.d("foodCalorie = " + foodCalorie + ", overCalorie = " + overCalorie);

                totalOverCalorie = totalOverCalorie + overCalorie;
            }
        }

        // The zoom key zero-pads the year while selectDate space-pads it; both give the same text
        // for four-digit years.
        String dateYm = String.format("%04d%02d", year, month);

        // Fetched before close; initViewData reads it after setData returns.
        zoomData = dbManager.selectMonthlyCalorieZoomData(dateYm);

        dbManager.close();

        // The chart receives the day labels and both series together, then redraws.
        BarData data = new BarData(xVals, sets);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setHighlightEnabled(false);

        chart.setData(data);
        chart.invalidate();
    }

    /**
     * @param v
     */
    @Override
    public void onClick(View v) {
        try {
            // Only the two month buttons are handled; clicks from other views do nothing.
            if (v.equals(prevMonthImageButton)) { // 이전 달 이미지 버튼
                onClickPrevMonthImageButton();
            } else if (v.equals(nextMonthImageButton)) { // 다음 달 이미지 버튼
                onClickNextMonthImageButton();
            }
        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

    private void onClickPrevMonthImageButton() {
        try {
            // Moves the shared calendar back one month, and Calendar rolls the year, so January
            // goes to December of the previous year. dateObject then mirrors the calendar with a
            // zero-based month and keeps its day.
            calendar.add(Calendar.MONTH, -1);
            LogUtil.d("이전 달 : " + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1));

            // 조회 년도 적용
            dateObject.setYear(calendar.get(Calendar.YEAR));
            // 조회 월 적용
            dateObject.setMonth(calendar.get(Calendar.MONTH));
            // 조회 일 적용
            dateObject.setDay(dateObject.getDay());

            LogUtil.d("dateObject = " + dateObject);

            initViewData(calendar);
        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

    private void onClickNextMonthImageButton() {
        try {
            // The current year-month, as an integer, is the upper limit for moving forward.
            int ym = Integer.parseInt(DateUtil.getDateYearMonth());

            calendar.add(Calendar.MONTH, 1);

            LogUtil.d("c.get(Calendar.YEAR), c.get(Calendar.MONTH + 1) = " + (calendar.get(Calendar.YEAR))
                    + ", " + (calendar.get(Calendar.WEEK_OF_YEAR)));

            // Year digits followed by a two-digit month make integer order match month order; for
            // example, the ...12 value of one year is less than the ...01 value of the next.
            int nextYm = Integer.parseInt(String
                    .format("%d%02d", (calendar.get(Calendar.YEAR)), (calendar.get(Calendar.MONTH) + 1)));

            LogUtil.d("ym = " + ym + ", nextYm = " + nextYm);

            // Moving forward is allowed up to and including the current month.
            if (nextYm <= ym) {
                // 조회 년도 적용
                dateObject.setYear(calendar.get(Calendar.YEAR));
                // 조회 월 적용
                dateObject.setMonth(calendar.get(Calendar.MONTH));
                // 조회 일 적용
                dateObject.setDay(dateObject.getDay());

                LogUtil.d("currentDateObject = " + dateObject);

                initViewData(calendar);
            } else {
                // Otherwise the add is undone, so the calendar stays on the month shown, and a
                // toast explains why.
                calendar.add(Calendar.MONTH, -1);
                Toast.makeText(context, context.getString(R.string.no_next_month_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            LogUtil.e(e);
        }
    }

}
