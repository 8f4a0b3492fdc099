// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.components.YAxis): the y-axis
// settings the app makes. The stand-in BarChart draws no axis labels; it uses only the space
// left above the highest bar.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis {

	public enum YAxisLabelPosition {
		OUTSIDE_CHART
	}

	/** Space above the highest bar, in percent of it. */
	private float mSpacePercentTop = 10f;

	public void setTypeface(Typeface tf) {
	}

	public void setLabelCount(int count, boolean force) {
	}

	public void setValueFormatter(YAxisValueFormatter f) {
	}

	public void setPosition(YAxisLabelPosition pos) {
	}

	public void setSpaceTop(float percent) {
		mSpacePercentTop = percent;
	}

	public float getSpaceTop() {
		return mSpacePercentTop;
	}

	public void setEnabled(boolean enabled) {
	}
}
