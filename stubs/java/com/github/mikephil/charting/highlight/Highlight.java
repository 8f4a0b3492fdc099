// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.highlight.Highlight): which bar
// (x index) of which data set was selected.
package com.github.mikephil.charting.highlight;

public class Highlight {

	private int mXIndex;
	private int mDataSetIndex;

	public Highlight(int x, int dataSet) {
		mXIndex = x;
		mDataSetIndex = dataSet;
	}

	public int getXIndex() {
		return mXIndex;
	}

	public int getDataSetIndex() {
		return mDataSetIndex;
	}
}
