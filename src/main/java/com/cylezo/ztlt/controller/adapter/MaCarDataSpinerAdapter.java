/*
 * Spinner adapter over plain strings that keeps all of AbstractSpinerAdapter's behaviour and adds
 * only a Context constructor.
 */
package com.cylezo.ztlt.controller.adapter;

import android.content.Context;

import com.cylezo.ztlt.view.thirdparty.spinner.AbstractSpinerAdapter;

public class MaCarDataSpinerAdapter extends AbstractSpinerAdapter<String>{
	
	public MaCarDataSpinerAdapter(Context context) {
		super(context);
	}

}
