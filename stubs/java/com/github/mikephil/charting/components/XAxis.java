// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.components.XAxis): the x-axis
// settings the app makes; the stand-in BarChart draws no axes, so they are not used for drawing.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class XAxis {

	public enum XAxisPosition {
		BOTTOM
	}

	public void setPosition(XAxisPosition pos) {
	}

	public void setTypeface(Typeface tf) {
	}

	public void setDrawGridLines(boolean enabled) {
	}

	public void setSpaceBetweenLabels(int spaceCharacters) {
	}
}
