// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.charts.BarChart): keeps the
// data it is given and draws plain stacked bars in the data set colors (no axes, legend, values
// or animation). A tap selects the bar under the finger.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {

	private BarData mData;
	private OnChartValueSelectedListener mSelectionListener;
	private XAxis mXAxis = new XAxis();
	private YAxis mAxisLeft = new YAxis();
	private YAxis mAxisRight = new YAxis();
	private Legend mLegend = new Legend();
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(BarData data) {
		mData = data;
		invalidate();
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		mSelectionListener = l;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public Legend getLegend() {
		return mLegend;
	}

	// Display options of the real chart that this plain drawing does not have.
	public void setDrawBarShadow(boolean enabled) {
	}

	public void setDrawValueAboveBar(boolean enabled) {
	}

	public void setDescription(String desc) {
	}

	public void setMaxVisibleValueCount(int count) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	/** The first data set, or null when there is nothing to draw. */
	private BarDataSet firstSet() {
		if (mData == null || mData.getDataSets() == null || mData.getDataSets().isEmpty()) {
			return null;
		}
		return mData.getDataSets().get(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		BarDataSet set = firstSet();
		if (set == null || mData.getXValCount() == 0) {
			return;
		}
		float max = 0f;
		for (BarEntry e : set.getYVals()) {
			max = Math.max(max, e.getVal());
		}
		max = max * (1f + mAxisLeft.getSpaceTop() / 100f);
		if (max <= 0f) {
			return;
		}
		float slot = (float) getWidth() / mData.getXValCount();
		float gap = slot * set.getBarSpace() / 2f;
		float height = getHeight();
		for (BarEntry e : set.getYVals()) {
			float left = e.getXIndex() * slot + gap;
			float right = (e.getXIndex() + 1) * slot - gap;
			float bottom = height;
			float[] vals = e.getVals();
			for (int i = 0; i < vals.length; i++) {
				float top = bottom - vals[i] / max * height;
				mPaint.setColor(set.getColor(i));
				canvas.drawRect(left, top, right, bottom, mPaint);
				bottom = top;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		BarDataSet set = firstSet();
		if (set == null || mData.getXValCount() == 0 || getWidth() == 0) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && mSelectionListener != null) {
			int xIndex = (int) (event.getX() / ((float) getWidth() / mData.getXValCount()));
			BarEntry tapped = null;
			for (BarEntry e : set.getYVals()) {
				if (e.getXIndex() == xIndex) {
					tapped = e;
				}
			}
			if (tapped != null) {
				mSelectionListener.onValueSelected(tapped, 0, new Highlight(xIndex, 0));
			} else {
				mSelectionListener.onNothingSelected();
			}
		}
		return true;
	}
}
