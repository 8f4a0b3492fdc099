package com.cylezo.ztlt.model.entity.viewdata;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滚动时长的 Scroller，通过反射设置到 ViewPager.mScroller，控制轮播图的翻页速度。
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 1500;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// 忽略传入的时长，使用固定时长
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public int getmDuration() {
		return mDuration;
	}

	public void setmDuration(int time) {
		mDuration = time;
	}
}
