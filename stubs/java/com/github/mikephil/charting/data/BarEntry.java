// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.data.BarEntry): a stacked bar
// whose value is the sum of its stack values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

	private float[] mVals;

	public BarEntry(float[] vals, int xIndex) {
		super(sum(vals), xIndex);
		mVals = vals;
	}

	public float[] getVals() {
		return mVals;
	}

	private static float sum(float[] vals) {
		float sum = 0f;
		for (float f : vals) {
			sum += f;
		}
		return sum;
	}
}
