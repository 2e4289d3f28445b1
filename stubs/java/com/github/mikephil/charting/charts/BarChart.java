// Stand-in for the chart library written for this app (only the members the app calls): a bar chart; with
// several data sets each x index holds a group of side-by-side bars plus one slot of space.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int slots() {
		int sets = data == null ? 1 : data.getDataSets().size();
		return sets > 1 ? sets + 1 : 1;
	}

	@Override
	protected void drawData(Canvas canvas) {
		int sets = data.getDataSets().size();
		for (int i = 0; i < sets; i++) {
			BarDataSet set = data.getDataSets().get(i);
			for (BarEntry e : set.getYVals()) {
				float x = e.getXIndex() * slots() + (sets > 1 ? 0.5f + i : 0.1f);
				float top = py(e.getVal()), base = py(0f);
				paint.setColor(set.getColor());
				canvas.drawRect(px(x), Math.min(top, base), px(x + (sets > 1 ? 1f : 0.8f)), Math.max(top, base), paint);
				drawValue(canvas, set, e.getVal(), px(x + (sets > 1 ? 0.5f : 0.4f)), top);
			}
		}
	}
}
