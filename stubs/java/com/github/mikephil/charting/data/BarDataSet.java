// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.data.BarDataSet): the bars of
// one data set with their stack colors, bar spacing and stack labels.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {

	private List<BarEntry> mYVals;
	private String mLabel;
	private int[] mColors = new int[] { Color.rgb(140, 234, 255) };
	/** Gap between bars, as a fraction of each bar slot. */
	private float mBarSpace = 0.15f;
	private String[] mStackLabels;

	public BarDataSet(List<BarEntry> yVals, String label) {
		mYVals = yVals;
		mLabel = label;
	}

	public List<BarEntry> getYVals() {
		return mYVals;
	}

	public void setColors(int[] colors) {
		mColors = colors;
	}

	/** Color of stack index i; the colors repeat when there are more stacks than colors. */
	public int getColor(int i) {
		return mColors[i % mColors.length];
	}

	public void setBarSpacePercent(float percent) {
		mBarSpace = percent / 100f;
	}

	public float getBarSpace() {
		return mBarSpace;
	}

	public void setStackLabels(String[] labels) {
		mStackLabels = labels;
	}
}
