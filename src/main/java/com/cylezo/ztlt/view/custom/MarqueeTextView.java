/*
 * A single-line TextView that scrolls its text as a marquee without end and reports itself
 * focused, so the scrolling keeps going even when another view has focus.
 */
package com.cylezo.ztlt.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView{

	public MarqueeTextView(Context con) {
		super(con);
		initTextView();
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextView();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextView();
	}
	
	private void initTextView(){
		super.setSingleLine(true);
		super.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
		super.setHorizontallyScrolling(true);
		// A limit of -1 makes the marquee repeat indefinitely.
		super.setMarqueeRepeatLimit(-1);
	}
	 
	/**
	 * TextView only animates a marquee while focused, so reporting focus at all times keeps it
	 * running.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	// Focus changes are ignored so the marquee keeps running
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		
	}
}
