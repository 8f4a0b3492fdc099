// Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting.components.Legend): the legend
// settings the app makes; the stand-in BarChart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

	public enum LegendPosition {
		BELOW_CHART_LEFT
	}

	public enum LegendForm {
		SQUARE
	}

	public void setPosition(LegendPosition pos) {
	}

	public void setForm(LegendForm shape) {
	}

	public void setFormSize(float size) {
	}

	public void setTextSize(float size) {
	}

	public void setXEntrySpace(float space) {
	}
}
