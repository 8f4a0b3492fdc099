package com.cylezo.ztlt.view.thirdparty.slidingtabview;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部一排选项卡加下面的 ViewPager，页面是原生 android.app.Fragment。
 * 文字大小和内边距按 TabConfig（设计稿宽 UI_WIDTH 像素、密度 UI_DENSITY）随屏幕宽度缩放。
 */
public class SlidingTabView extends LinearLayout {

	private Context context;
	private LinearLayout mTabLayout; // 选项卡
	private TabViewPager mViewPager;
	private FragmentListPagerAdapter mPagerAdapter;

	private List<String> tabItemTextList = new ArrayList<String>();
	private List<Fragment> pagerItemList = new ArrayList<Fragment>();
	private List<TextView> tabItemList = new ArrayList<TextView>();

	private int mSelectedTabIndex = 0;
	private int tabTextSize = 16;
	private int tabColor = Color.BLACK;
	private int tabSelectColor = Color.BLACK;
	private int tabBackgroundResource = 0;
	private int[] tabPadding = new int[] { 0, 0, 0, 0 };

	public SlidingTabView(Context context) {
		this(context, null);
	}

	public SlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);

		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTabLayout.setBackgroundColor(Color.WHITE);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mViewPager = new TabViewPager(context);
		// 碎片事务按 id 找容器
		mViewPager.setId(View.generateViewId());
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		mPagerAdapter = new FragmentListPagerAdapter(((Activity) context).getFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	/**
	 * true：ViewPager 高度跟随页面内容；false：填满剩余高度
	 */
	public void setViewPagerHeightMatch(boolean heightMatch) {
		mViewPager.heightMatch = heightMatch;
		mViewPager.setLayoutParams(heightMatch
				? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
				: new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void setTabTextSize(int tabTextSize) {
		this.tabTextSize = tabTextSize;
		for (TextView tab : tabItemList) {
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(tabTextSize));
		}
	}

	public void setTabTextColor(int tabColor) {
		this.tabColor = tabColor;
		selectTab(mSelectedTabIndex);
	}

	public void setTabSelectColor(int tabSelectColor) {
		this.tabSelectColor = tabSelectColor;
		selectTab(mSelectedTabIndex);
	}

	/**
	 * 选项卡按下时出现的背景
	 */
	public void setTabBackgroundResource(int resid) {
		this.tabBackgroundResource = resid;
		for (TextView tab : tabItemList) {
			applyBackground(tab);
		}
	}

	public void setTabLayoutBackgroundResource(int resid) {
		mTabLayout.setBackgroundResource(resid);
	}

	public void setTabPadding(int left, int top, int right, int bottom) {
		tabPadding = new int[] { left, top, right, bottom };
		// 左右内边距留在整排选项卡两端，等分的每个选项卡只用上下内边距，文字不被挤掉
		mTabLayout.setPadding((int) scale(left), 0, (int) scale(right), 0);
		for (TextView tab : tabItemList) {
			applyPadding(tab);
		}
	}

	/**
	 * 加上选项卡和对应的页面，两个列表按下标一一对应
	 */
	public void addItemViews(List<String> tabTexts, List<Fragment> fragments) {
		tabItemTextList.addAll(tabTexts);
		pagerItemList.addAll(fragments);
		mPagerAdapter.notifyDataSetChanged();
		notifyTabDataSetChanged();
	}

	/**
	 * 去掉全部选项卡和页面；选中的下标保留，重新添加后可以恢复
	 */
	public void removeAllItemViews() {
		mTabLayout.removeAllViews();
		tabItemList.clear();
		tabItemTextList.clear();
		pagerItemList.clear();
		mPagerAdapter.notifyDataSetChanged();
	}

	public int getMaSelectedTabIndex() {
		return mSelectedTabIndex;
	}

	public void setCurrentItem(int index) {
		mViewPager.setCurrentItem(index);
		selectTab(index);
	}

	/**
	 * 按当前的文字列表重建选项卡，并选中原来的下标（超出时选最后一个）
	 */
	public void notifyTabDataSetChanged() {
		mTabLayout.removeAllViews();
		tabItemList.clear();
		for (int i = 0; i < tabItemTextList.size(); i++) {
			addTab(tabItemTextList.get(i), i);
		}
		if (mSelectedTabIndex >= tabItemList.size()) {
			mSelectedTabIndex = Math.max(tabItemList.size() - 1, 0);
		}
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
	}

	private void addTab(String text, final int index) {
		TextView tab = new TextView(context);
		tab.setText(text);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(tabTextSize));
		applyBackground(tab);
		applyPadding(tab);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentItem(index);
			}
		});
		tabItemList.add(tab);
		mTabLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	private void applyBackground(TextView tab) {
		if (tabBackgroundResource == 0) {
			return;
		}
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed },
				getResources().getDrawable(tabBackgroundResource));
		tab.setBackground(background);
	}

	private void applyPadding(TextView tab) {
		tab.setPadding(0, (int) scale(tabPadding[1]), 0, (int) scale(tabPadding[3]));
	}

	private void selectTab(int index) {
		mSelectedTabIndex = index;
		for (int i = 0; i < tabItemList.size(); i++) {
			TextView tab = tabItemList.get(i);
			tab.setSelected(i == index);
			tab.setTextColor(i == index ? tabSelectColor : tabColor);
		}
	}

	/**
	 * 设计稿上的值（dp）按屏幕宽度相对设计稿宽度（UI_WIDTH/UI_DENSITY dp）的比例缩放，返回像素。
	 * 选项卡横排，所以只看宽度。
	 */
	private float scale(int value) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float ratio = dm.widthPixels / dm.density / (TabConfig.UI_WIDTH / (float) TabConfig.UI_DENSITY);
		return value * dm.density * ratio;
	}

	/**
	 * heightMatch 为 true 且高度不是定值时，高度取页面里最高的那个
	 */
	private static class TabViewPager extends ViewPager {
		boolean heightMatch = false;

		TabViewPager(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			if (heightMatch && heightMode != MeasureSpec.EXACTLY) {
				// The pager adds its pages during its own measure pass, so measure once before the children.
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				int childHeightSpec = heightMode == MeasureSpec.AT_MOST
						? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
						: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				int height = 0;
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.measure(widthMeasureSpec, childHeightSpec);
					height = Math.max(height, child.getMeasuredHeight());
				}
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 原生 Fragment 的 PagerAdapter（support-v13 的 FragmentPagerAdapter 不在类路径上）：
	 * 翻出去的页面 detach 保留，列表里已经没有的页面 remove。
	 */
	private class FragmentListPagerAdapter extends PagerAdapter {
		private FragmentManager mFragmentManager;
		private FragmentTransaction mCurTransaction;

		FragmentListPagerAdapter(FragmentManager fm) {
			mFragmentManager = fm;
		}

		@Override
		public int getCount() {
			return pagerItemList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			Fragment fragment = pagerItemList.get(position);
			if (fragment.isDetached()) {
				mCurTransaction.attach(fragment);
			} else if (!fragment.isAdded()) {
				mCurTransaction.add(container.getId(), fragment);
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			Fragment fragment = (Fragment) object;
			if (pagerItemList.contains(fragment)) {
				mCurTransaction.detach(fragment);
			} else {
				mCurTransaction.remove(fragment);
			}
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			if (mCurTransaction != null) {
				mCurTransaction.commitNowAllowingStateLoss();
				mCurTransaction = null;
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return ((Fragment) object).getView() == view;
		}

		@Override
		public int getItemPosition(Object object) {
			int index = pagerItemList.indexOf(object);
			return index >= 0 ? index : POSITION_NONE;
		}
	}
}
