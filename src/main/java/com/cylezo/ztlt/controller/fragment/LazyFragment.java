package com.cylezo.ztlt.controller.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment：页面对用户可见时才调用lazyLoad加载数据
 */
public abstract class LazyFragment extends Fragment {

	/** 当前是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A ViewPager calls this when its page becomes the current one or stops being it.
		if (getUserVisibleHint()) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Used when the fragment is shown or hidden through a FragmentTransaction.
		if (!hidden) {
			isVisible = true;
			lazyLoad();
		} else {
			isVisible = false;
		}
	}

	/**
	 * 可见时加载数据
	 */
	protected abstract void lazyLoad();
}
