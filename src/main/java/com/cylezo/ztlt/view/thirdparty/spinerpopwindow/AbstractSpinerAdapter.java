package com.cylezo.ztlt.view.thirdparty.spinerpopwindow;

import android.content.Context;

/**
 * Same adapter as view.thirdparty.spinner.AbstractSpinerAdapter, for the adapters of this package.
 */
public abstract class AbstractSpinerAdapter<T> extends com.cylezo.ztlt.view.thirdparty.spinner.AbstractSpinerAdapter<T> {

	public AbstractSpinerAdapter(Context context) {
		super(context);
	}
}
