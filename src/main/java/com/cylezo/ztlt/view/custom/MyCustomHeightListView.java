package com.cylezo.ztlt.view.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 全高 ListView，与 CanScrollListView 同一实现。
 */
public class MyCustomHeightListView extends CanScrollListView {

	public MyCustomHeightListView(Context context) {
		super(context);
	}

	public MyCustomHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCustomHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
