// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout): a scrolling row of one tab
// title per ViewPager page, each with a MsgView count badge. Tapping a tab selects its page; the
// selected tab follows the pager. No indicator, underline or custom attributes.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.widget.MsgView;

public class SlidingTabLayout extends HorizontalScrollView {

	private LinearLayout mTabsContainer;
	private ViewPager mViewPager;

	private ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			updateTabSelection(position);
		}
	};

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		addView(mTabsContainer);
	}

	/** Builds one tab per page title of the pager's adapter. */
	public void setViewPager(ViewPager vp) {
		mViewPager = vp;
		mViewPager.removeOnPageChangeListener(mPageListener);
		mViewPager.addOnPageChangeListener(mPageListener);
		mTabsContainer.removeAllViews();
		PagerAdapter adapter = vp.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		updateTabSelection(mViewPager.getCurrentItem());
	}

	private void addTab(final int position, CharSequence title) {
		FrameLayout tabView = new FrameLayout(getContext());
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(dp2px(20), dp2px(12), dp2px(20), dp2px(12));
		tabView.addView(titleView);
		MsgView msgView = new MsgView(getContext());
		msgView.setTextColor(Color.WHITE);
		msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.5f);
		msgView.setGravity(Gravity.CENTER);
		msgView.setVisibility(View.GONE);
		tabView.addView(msgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		tabView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(position);
			}
		});
		mTabsContainer.addView(tabView);
	}

	private void updateTabSelection(int position) {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			mTabsContainer.getChildAt(i).setSelected(i == position);
		}
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft(), 0);
		}
	}

	/** The pager clamps an index past the last page to the last page. */
	public void setCurrentTab(int currentTab) {
		mViewPager.setCurrentItem(currentTab);
	}

	/** Shows num on the badge of tab position ("99+" above 99). */
	public void showMsg(int position, int num) {
		MsgView msgView = getMsgView(position);
		if (msgView != null) {
			msgView.setText(num > 99 ? "99+" : String.valueOf(num));
			msgView.setVisibility(View.VISIBLE);
		}
	}

	public void hideMsg(int position) {
		MsgView msgView = getMsgView(position);
		if (msgView != null) {
			msgView.setVisibility(View.GONE);
		}
	}

	/** Puts the badge leftPadding dp right of the title text, bottomPadding dp above its top. */
	public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
		MsgView msgView = getMsgView(position);
		if (msgView != null) {
			TextView titleView = (TextView) ((FrameLayout) mTabsContainer.getChildAt(position)).getChildAt(0);
			float textWidth = titleView.getPaint().measureText(titleView.getText().toString());
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msgView.getLayoutParams();
			lp.leftMargin = (int) (titleView.getPaddingLeft() + textWidth + dp2px(leftPadding));
			lp.topMargin = Math.max(0, titleView.getPaddingTop() - dp2px(bottomPadding));
			msgView.setLayoutParams(lp);
		}
	}

	/** The badge of tab position, or null when there is no such tab. */
	public MsgView getMsgView(int position) {
		View tab = mTabsContainer.getChildAt(position);
		return tab == null ? null : (MsgView) ((FrameLayout) tab).getChildAt(1);
	}

	private int dp2px(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
