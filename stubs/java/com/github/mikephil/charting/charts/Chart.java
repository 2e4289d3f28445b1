// Stand-in for the chart library written for this app (only the members the app calls): the chart view that keeps
// its data, axes, legend and settings and draws them plainly. X positions are counted in slots; each x index takes slots().
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing.EasingOption;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ValueFormatter;

public abstract class Chart<T extends ChartData<?>> extends View {
	protected T data;
	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final Legend legend = new Legend();
	private OnChartGestureListener gestureListener;
	private OnChartValueSelectedListener valueSelectedListener;
	private String description = "";
	private String noDataTextDescription;
	private boolean drawGridBackground = true;
	private int gridBackgroundColor = Color.rgb(240, 240, 240);
	private boolean highlightEnabled = true;
	private boolean touchEnabled = true;
	private boolean dragEnabled = true;
	private boolean scaleEnabled = true;
	private boolean pinchZoom;
	private float visibleXMin = 0f;
	private float visibleXMax = Float.MAX_VALUE;
	private float visibleYMax = Float.MAX_VALUE;
	private float zoomX = 1f;
	private float zoomY = 1f;
	private float centerX = Float.NaN;
	private float centerY = Float.NaN;
	private float lastTouchX;
	private float lastTouchY;

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final RectF content = new RectF();
	protected float density = 1f;
	/** Visible window: first slot, slot count, lowest value, value range, and pixels per slot / per value. */
	protected float xStart, xVisible, yStart, yVisible, xPx, yPx;

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract int slots();

	protected abstract void drawData(Canvas canvas);

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
		invalidate();
	}

	public void clear() {
		data = null;
		invalidate();
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setOnChartGestureListener(OnChartGestureListener listener) {
		gestureListener = listener;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		valueSelectedListener = listener;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNoDataTextDescription(String text) {
		noDataTextDescription = text;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	public void setGridBackgroundColor(int color) {
		gridBackgroundColor = color;
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setScaleEnabled(boolean enabled) {
		scaleEnabled = enabled;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setVisibleXRange(float minXRange, float maxXRange) {
		visibleXMin = minXRange;
		visibleXMax = maxXRange;
	}

	public void setVisibleXRangeMinimum(float minXRange) {
		visibleXMin = minXRange;
	}

	public void setVisibleXRangeMaximum(float maxXRange) {
		visibleXMax = maxXRange;
	}

	/**
	 * The axis argument is ignored here: the limit always applies to the left axis' value range,
	 * while MPAndroidChart measures it on the given axis.
	 */
	public void setVisibleYRangeMaximum(float maxYRange, AxisDependency axis) {
		visibleYMax = maxYRange;
	}

	/** Multiplies the zoom (clamped to the visible ranges, so a factor below 1 can end at no zoom) and centres on (x, y). */
	public void zoom(float scaleX, float scaleY, float x, float y) {
		float[] r = yRange();
		zoomX = clampZoom(zoomX * scaleX, xTotal(), visibleXMin, visibleXMax);
		zoomY = clampZoom(zoomY * scaleY, r[1] - r[0], 0f, visibleYMax);
		// x and y are taken as a slot and a value here, while MPAndroidChart reads them as the
		// pixel position of the zoom centre.
		centerViewTo(x, y, AxisDependency.LEFT);
	}

	public void centerViewTo(float x, float y, AxisDependency axis) {
		centerX = x;
		centerY = y;
		invalidate();
	}

	/**
	 * Redraws at once; duration and easing are ignored, while MPAndroidChart animates the x axis
	 * over the given time.
	 */
	public void animateX(int durationMillis, EasingOption option) {
		invalidate();
	}

	public int getLowestVisibleXIndex() {
		updateWindow();
		return (int) (xStart / slots());
	}

	public int getHighestVisibleXIndex() {
		updateWindow();
		return Math.max(0, (int) Math.ceil((xStart + xVisible) / slots()) - 1);
	}

	private float xTotal() {
		return data == null ? 0f : data.getXVals().size() * slots();
	}

	private float[] yRange() {
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		if (data != null)
			for (DataSet<?> set : data.getDataSets())
				for (Entry e : set.getYVals()) {
					min = Math.min(min, e.getVal());
					max = Math.max(max, e.getVal());
				}
		if (min > max) {
			min = 0f;
			max = 1f;
		}
		if (axisLeft.isStartAtZeroEnabled())
			min = Math.min(min, 0f);
		if (!Float.isNaN(axisLeft.getAxisMinValue()))
			min = axisLeft.getAxisMinValue();
		if (!Float.isNaN(axisLeft.getAxisMaxValue()))
			max = axisLeft.getAxisMaxValue();
		return new float[] { min, max > min ? max : min + 1f };
	}

	private static float clampZoom(float zoom, float total, float visibleMin, float visibleMax) {
		if (total <= 0f)
			return 1f;
		if (!(zoom >= 1f))
			zoom = 1f;
		float visible = Math.min(Math.max(total / zoom, visibleMin), Math.min(visibleMax, total));
		return total / visible;
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(v, max));
	}

	private void updateWindow() {
		float total = xTotal();
		float[] r = yRange();
		xVisible = total / clampZoom(zoomX, total, visibleXMin, visibleXMax);
		yVisible = (r[1] - r[0]) / clampZoom(zoomY, r[1] - r[0], 0f, visibleYMax);
		xStart = clamp(Float.isNaN(centerX) ? 0f : centerX - xVisible / 2, 0f, total - xVisible);
		yStart = clamp(Float.isNaN(centerY) ? r[0] : centerY - yVisible / 2, r[0], r[1] - yVisible);
	}

	protected float px(float slot) {
		return content.left + (slot - xStart) * xPx;
	}

	protected float py(float value) {
		return content.bottom - (value - yStart) * yPx;
	}

	private static String format(ValueFormatter formatter, float value) {
		return formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
	}

	protected void drawValue(Canvas canvas, DataSet<?> set, float value, float x, float y) {
		if (!data.isDrawValuesEnabled())
			return;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(data.getValueTextSize() * density);
		canvas.drawText(format(set.getValueFormatter(), value), x, y - 3 * density, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		density = getResources().getDisplayMetrics().density;
		float pad = 8 * density;
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(density);
		if (data == null || data.getXVals().isEmpty()) {
			if (noDataTextDescription != null) {
				paint.setColor(Color.DKGRAY);
				paint.setTextSize(12 * density);
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f, paint);
			}
			return;
		}
		updateWindow();
		float[] r = yRange();
		paint.setTextSize(axisLeft.getTextSize() * density);
		float left = pad + (axisLeft.isEnabled() ? paint.measureText(format(axisLeft.getValueFormatter(), r[1])) + pad : 0);
		paint.setTextSize(axisRight.getTextSize() * density);
		float right = getWidth() - pad - (axisRight.isEnabled() ? paint.measureText(format(axisRight.getValueFormatter(), r[1])) + pad : 0);
		float bottom = getHeight() - pad;
		paint.setTextSize(12 * density);
		if (legend.isEnabled() || description.length() > 0)
			bottom -= paint.getTextSize() + pad;
		if (legend.isEnabled()) {
			float x = pad;
			for (DataSet<?> set : data.getDataSets()) {
				paint.setColor(set.getColor());
				canvas.drawRect(x, getHeight() - pad - paint.getTextSize(), x + paint.getTextSize(), getHeight() - pad, paint);
				x += paint.getTextSize() + pad / 2;
				String label = set.getLabel() == null ? "" : set.getLabel();
				paint.setColor(Color.DKGRAY);
				paint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(label, x, getHeight() - pad, paint);
				x += paint.measureText(label) + pad;
			}
		}
		if (description.length() > 0) {
			paint.setColor(Color.DKGRAY);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - pad, getHeight() - pad, paint);
		}
		paint.setTextSize(xAxis.getTextSize() * density);
		if (xAxis.isEnabled())
			bottom -= paint.getTextSize() + pad;
		paint.setTextSize(data.getValueTextSize() * density);
		content.set(left, pad + paint.getTextSize(), right, bottom);
		xPx = content.width() / xVisible;
		yPx = content.height() / yVisible;
		if (drawGridBackground) {
			paint.setColor(gridBackgroundColor);
			canvas.drawRect(content, paint);
		}

		for (int i = 0; i <= 5; i++) {
			float value = yStart + yVisible * i / 5, y = py(value);
			float[] dash = axisLeft.getGridDash();
			if (axisLeft.isDrawGridLinesEnabled()) {
				paint.setColor(Color.LTGRAY);
				paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] { dash[0] * density, dash[1] * density }, dash[2] * density));
				canvas.drawLine(content.left, y, content.right, y, paint);
				paint.setPathEffect(null);
			}
			for (YAxis axis : new YAxis[] { axisLeft, axisRight }) {
				if (!axis.isEnabled())
					continue;
				paint.setColor(axis.getTextColor());
				paint.setTextSize(axis.getTextSize() * density);
				paint.setTextAlign(axis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
				canvas.drawText(format(axis.getValueFormatter(), value), axis == axisLeft ? content.left - pad / 2 : content.right + pad / 2, y + paint.getTextSize() / 3, paint);
			}
		}

		if (xAxis.isEnabled()) {
			int slots = slots();
			paint.setTextSize(xAxis.getTextSize() * density);
			paint.setTextAlign(Paint.Align.CENTER);
			float widest = 0f;
			for (String label : data.getXVals())
				widest = Math.max(widest, paint.measureText(label));
			int step = Math.max(1, (int) Math.ceil((widest + pad) / (slots * xPx)));
			for (int i = 0; i < data.getXVals().size(); i += step) {
				float x = px((i + 0.5f) * slots);
				if (x < content.left || x > content.right)
					continue;
				if (xAxis.isDrawGridLinesEnabled()) {
					paint.setColor(Color.LTGRAY);
					canvas.drawLine(x, content.top, x, content.bottom, paint);
				}
				paint.setColor(xAxis.getTextColor());
				canvas.drawText(data.getXVals().get(i), x, content.bottom + pad / 2 + paint.getTextSize(), paint);
			}
		}

		paint.setColor(Color.DKGRAY);
		if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled())
			canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
		if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled())
			canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
		if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled())
			canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);

		canvas.save();
		canvas.clipRect(content.left, 0, content.right, content.bottom);
		drawData(canvas);
		canvas.restore();
	}

	/** Dragging moves the visible window. */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (!touchEnabled || data == null)
			return false;
		// Only ACTION_MOVE drags are handled here; pinch zoom, double-tap zoom and tapping a value
		// are not. The scale, pinch and highlight settings and the value-selected listener
		// therefore have no effect, unlike in MPAndroidChart.
		if (me.getActionMasked() == MotionEvent.ACTION_MOVE && dragEnabled && xPx > 0 && yPx > 0) {
			float dX = me.getX() - lastTouchX, dY = me.getY() - lastTouchY;
			centerX = xStart + (content.width() / 2 - dX) / xPx;
			centerY = yStart + (content.height() / 2 + dY) / yPx;
			if (gestureListener != null)
				gestureListener.onChartTranslate(me, dX, dY);
			invalidate();
		}
		lastTouchX = me.getX();
		lastTouchY = me.getY();
		return true;
	}
}
