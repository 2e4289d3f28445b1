/*
 * Shows one month's meal shares as a pie chart inside a StatisFoodRateView and fills that view's
 * labels. Construction reads the parent's dateObject, loads that month's rate object from the
 * database and sets the month title. onDraw then reads the stored rate object, draws four wedges
 * with white dividers, and writes percentages and per-meal values back into the parent's text
 * views. Because all data is stored on the parent, construction must complete before the first
 * draw, and a new instance is built for every month shown.
 */
package com.free.app.diet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import com.free.app.diet.App;
import com.free.app.diet.R;
import com.free.app.diet.db.DBManager;
import com.elrotec.android.util.LogUtil;
import com.elrotec.android.util.StringUtils;

/**
 * 그래프 그리기 뷰.
 */
class GraphView extends View {
	/**
	 * Parent view whose package-visible fields this view both reads (dateObject, text views) and
	 * writes (year, month, rateObject).
	 */
	private final StatisFoodRateView rateView;

	/**
	 * Each constructor assigns rateView before calling init, because init dereferences it at once.
	 */
	public GraphView(StatisFoodRateView view, Context context) {
		super(context);
		this.rateView = view;
		init(context);
	}

	public GraphView(StatisFoodRateView view, Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.rateView = view;
		init(context);
	}

	public GraphView(StatisFoodRateView view, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.rateView = view;
		init(context);
	}

	private void init(Context context) {
		try {
			System.out.println("---------------------------------------------------------");			
			
			// Year and month are copied to the parent so the query key and the title come from the
			// same values; month is 0-based here.
			rateView.year = rateView.dateObject.getYear();
			rateView.month = rateView.dateObject.getMonth();
			
			// A database connection is opened for this single query and closed right after it.
			DBManager db = new DBManager(context, null);

			// Builds a yyyyMM key from the 0-based month, so month index 0 gives the four-digit
			// year followed by "01".
			String ym = String.format("%4d%02d",rateView. year, rateView.month + 1);
			rateView.rateObject = db.selectMonthlyFoodRate(ym);						

			db.close();

			if( App.isLangKr ) {
				rateView.monthTextView.setText(rateView.year + "년 " + (rateView.month + 1) + "월");
			} else {
				// The month name is taken from the R.array.month resource by the 0-based month, so
				// that array's first entry must be the first month.
				rateView.monthTextView.setText(getResources().getStringArray(R.array.month)[rateView.month] + ", " + rateView.year);
			}
			
			System.out.println("---------------------------------------------------------");

		} catch (Throwable e) {
			// Failures are only logged; if the query throws, rateView.rateObject keeps whatever
			// value it held before.
			LogUtil.e(e);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			LogUtil.d("onDraw measure : " + this.getMeasuredWidth()+" X "+this.getMeasuredHeight());
			LogUtil.d("onDraw : " + this.getWidth()+" X "+this.getHeight());

			int w = this.getWidth(); 
			int h = this.getHeight();

			// 뷰 중앙에 정사각형 영역을 잡는다.
			int min = w < h ? w : h; // 뷰의 크기 중 작은 값.
			// Takes the shorter side minus three graph_space margins and centres the square, e.g.
			// 600x800 with a 20px space gives min 540, x 30, y 130.
			min -= getResources().getDimensionPixelSize(R.dimen.graph_space) * 3;
			float x = (w - min) / 2f; // x 좌표 구함.
			float y = (h - min) / 2f; // y 좌표 구함.										

			LogUtil.d("App.getMemberGrade() = " + App.getMemberGrade());
			
			// Below grade 3 nothing is drawn and the parent's labels are left unchanged.
			if( App.getMemberGrade() >= 3 ){
				// 원안의 내용을 그릴 때 사용하는 사각 영역값.
				RectF r = new RectF(x, y, x + min, y + min);						
				LogUtil.d("r = " + r.toString());
				LogUtil.d("r.w = " + r.width() + ", r.h = " + r.height());
				LogUtil.d("r.cx = " + r.centerX() + ", r.cy = " + r.centerY());

				// 원그래프의 경우 각각 360도 중 비율로 계산해야 한다.
				Paint p = new Paint();
				// Each meal's angle is its share of 360 degrees, e.g. rates 300, 500, 600, 200
				// give total 1600 and angles 67.5, 112.5, 135, 45.
				float total = rateView.rateObject.getBreakfastRate() + rateView.rateObject.getLunchRate()+ rateView.rateObject.getDinnerRate() + rateView.rateObject.getSnackRate();
				float bAngle = (rateView.rateObject.getBreakfastRate() * 360) / total; 	// 아침 각도.
				float lAngle = (rateView.rateObject.getLunchRate() * 360) / total;  	// 점심 각도.
				float dAngle = (rateView.rateObject.getDinnerRate() * 360) / total; 	// 저녁 각도.
				float sAngle = (rateView.rateObject.getSnackRate() * 360) / total;  	// 간식 각도.
				LogUtil.d("bRate = " + rateView.rateObject.getBreakfastRate() + ", lRate = " + rateView.rateObject.getLunchRate()+ ", dRate = " + rateView.rateObject.getDinnerRate() + ", sRate = " + rateView.rateObject.getSnackRate());
				LogUtil.d("bAngle = " + bAngle + ", lAngle = " + lAngle+ ", dAngle = " + dAngle + ", sAngle = " + sAngle);

				// Android arcs run clockwise from the 3 o'clock direction, so -80 starts 10
				// degrees past the top. Each wedge starts where the previous one ended: breakfast,
				// lunch, dinner, snack.
				float startAngle = -80;        	// 그려지기 시작할 각도. 
				p.setColor(Color.parseColor("#87c9b1"));
				canvas.drawArc(r, startAngle, bAngle, true, p);
				float lAngleStart = (startAngle + bAngle);
				p.setColor(Color.parseColor("#f4ae7a"));
				canvas.drawArc(r, lAngleStart, lAngle, true, p);
				float dAngleStart = (startAngle + bAngle + lAngle);
				p.setColor(Color.parseColor("#fd7882"));
				canvas.drawArc(r, dAngleStart, dAngle, true, p);
				float sAngleStart = (startAngle + bAngle + lAngle + dAngle);
				p.setColor(Color.parseColor("#e4b84c"));
				canvas.drawArc(r, sAngleStart, sAngle, true, p);

				// Divider lines go from the centre to each wedge's start point and are drawn after
				// the wedges so they sit on top.
				p.setColor(Color.parseColor("#ffffff"));
				PointF pt;
				pt = getCircleOutLinePoint(r, startAngle);
				canvas.drawLine(r.centerX(), r.centerY(), pt.x, pt.y, p);		
				pt = getCircleOutLinePoint(r, lAngleStart);
				canvas.drawLine(r.centerX(), r.centerY(), pt.x, pt.y, p);
				pt = getCircleOutLinePoint(r, dAngleStart);
				canvas.drawLine(r.centerX(), r.centerY(), pt.x, pt.y, p);
				pt = getCircleOutLinePoint(r, sAngleStart);
				canvas.drawLine(r.centerX(), r.centerY(), pt.x, pt.y, p);
				
				// Each percentage is rounded on its own, so the four labels can add up to more or
				// less than 100; the example above gives 19, 31, 38, 13.
				rateView.rate1TextView.setText(Math.round((rateView.rateObject.getBreakfastRate() * 100) / total) + "%");
				rateView.rate2TextView.setText(Math.round((rateView.rateObject.getLunchRate() * 100) / total) + "%");
				rateView.rate3TextView.setText(Math.round((rateView.rateObject.getDinnerRate() * 100) / total) + "%");
				rateView.rate4TextView.setText(Math.round((rateView.rateObject.getSnackRate() * 100) / total) + "%");
				
				// The int cast binds to the rate alone, so the rate is truncated before being
				// divided by getDateNum().
				rateView.bottom1TextView.setText(StringUtils.getDecimalFormat(((int)rateView.rateObject.getBreakfastRate()/rateView.rateObject.getDateNum())));
				rateView.bottom2TextView.setText(StringUtils.getDecimalFormat(((int)rateView.rateObject.getLunchRate()/rateView.rateObject.getDateNum())));
				rateView.bottom3TextView.setText(StringUtils.getDecimalFormat(((int)rateView.rateObject.getDinnerRate()/rateView.rateObject.getDateNum())));
				rateView.bottom4TextView.setText(StringUtils.getDecimalFormat(((int)rateView.rateObject.getSnackRate()/rateView.rateObject.getDateNum())));

				// The total adds the four already-divided values, so it equals the sum of the four
				// bottom labels.
				String totalKcal = StringUtils.getDecimalFormat(
						((int)rateView.rateObject.getBreakfastRate()/rateView.rateObject.getDateNum())+
						((int)rateView.rateObject.getLunchRate()/rateView.rateObject.getDateNum())+
						((int)rateView.rateObject.getDinnerRate()/rateView.rateObject.getDateNum())+
						((int)rateView.rateObject.getSnackRate()/rateView.rateObject.getDateNum())
						);	
				// The string resource is used as a format pattern for totalKcal, and the result is
				// parsed as HTML.
				rateView.totalCalorieTextView.setText(
						Html.fromHtml(
								String.format(
										rateView.context.getString(R.string.unit_kcal_average_html_format), 
										totalKcal))
								);
				
				LogUtil.d("끝");
			} 

		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 원외곽선에 외접하는 점 좌표 반환.
	 */
	private PointF getCircleOutLinePoint(RectF r, float angle) {
		// PI = 원주율 3.141592...
		// Java 코드로 바로 사용할 경우 degree가 아닌 radian 기준이다.
		// 여기서 angle은 degree 값이므로 degree 값을 radian 값으로 변경을 해준다.
		// degree값과 radian값 사이의 관계식은 다음과 같다.
		// radian * 180 = degree * PI
		// 따라서 1) 다음과 같이 degree값을 입력넣어 radian 값을 반환 받은 후 radian * 180 = degree * PI을 해서 degree 값을 구하거나.
		// 2) 아래 코드와 같이 degree값을 radian값으로 변경한 후 radian 값을 바로 사용한다.
		float radian = ((float) Math.PI * angle) / 180;
		// Returns the point on the ellipse inscribed in r at the given angle; r is square here, so
		// it lies on the circle. With the earlier 540px square (centre 300,400) and -80 degrees,
		// this gives about (346.9, 134.1). Positive sine moves down the screen, which matches
		// drawArc's clockwise direction.
		PointF p = new PointF();
		p.x = (float) (r.centerX() + ((r.width() / 2f) * Math.cos(radian)));
		p.y = (float) (r.centerY() + ((r.height() / 2f) * Math.sin(radian)));

		return p;
	}
}
