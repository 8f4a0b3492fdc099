package com.cylezo.ztlt.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可放在 ScrollView 中的 GridView：高度按全部内容测量，不再自己滚动。
 */
public class CanScrollGridView extends GridView {

	public CanScrollGridView(Context context) {
		super(context);
	}

	public CanScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CanScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
