package com.cylezo.ztlt.view.thirdparty.alertview;

/**
 * Button callback of AlertView: o is the AlertView, position is -1 for the cancel button and
 * 0..n-1 for the other buttons in the order they were given.
 */
public interface OnItemClickListener {
	public void onItemClick(Object o, int position);
}
