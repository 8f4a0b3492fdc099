/*
 * A GridView that swallows key events carrying the ACTION_MULTIPLE action and handles all other
 * keys as usual.
 */
package com.cylezo.ztlt.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.GridView;

public class MainTabGridView extends GridView{
	public MainTabGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainTabGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainTabGridView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true marks the event handled, so GridView never processes repeated or
		// multi-character key batches.
		if(event.getAction() == KeyEvent.ACTION_MULTIPLE){
			return true;	
		}
		return super.dispatchKeyEvent(event);
	}
}
