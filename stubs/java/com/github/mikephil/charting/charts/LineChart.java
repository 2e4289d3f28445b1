// Stand-in for the chart library written for this app (only the members the app calls): a line chart with a circle on each point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int slots() {
		return 1;
	}

	@Override
	protected void drawData(Canvas canvas) {
		for (LineDataSet set : data.getDataSets()) {
			Path path = new Path();
			boolean first = true;
			for (Entry e : set.getYVals()) {
				if (first)
					path.moveTo(px(e.getXIndex() + 0.5f), py(e.getVal()));
				else
					path.lineTo(px(e.getXIndex() + 0.5f), py(e.getVal()));
				first = false;
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(set.getLineWidth() * density);
			paint.setColor(set.getColor());
			canvas.drawPath(path, paint);
			for (Entry e : set.getYVals()) {
				float x = px(e.getXIndex() + 0.5f), y = py(e.getVal()), radius = set.getCircleSize() * density;
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(set.getCircleColor());
				canvas.drawCircle(x, y, radius, paint);
				drawValue(canvas, set, e.getVal(), x, y - radius);
			}
		}
	}
}
