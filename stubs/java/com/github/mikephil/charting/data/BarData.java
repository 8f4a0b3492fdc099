// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.data.BarData): the x labels and
// the bar data sets of a bar chart.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

public class BarData {

	private List<String> mXVals;
	private List<BarDataSet> mDataSets;

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		mXVals = xVals;
		mDataSets = dataSets;
	}

	/** Number of bar slots: one per x label. */
	public int getXValCount() {
		return mXVals.size();
	}

	public List<BarDataSet> getDataSets() {
		return mDataSets;
	}

	/** The stand-in BarChart draws no value texts, so their size and typeface are not kept. */
	public void setValueTextSize(float size) {
	}

	public void setValueTypeface(Typeface tf) {
	}
}
