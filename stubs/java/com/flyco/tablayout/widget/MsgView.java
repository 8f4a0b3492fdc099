// Stand-in for FlycoTabLayout (com.flyco.tablayout.widget.MsgView): the unread-count badge, here a
// plain TextView.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MsgView extends TextView {

	public MsgView(Context context) {
		super(context);
	}

	public MsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
