/*
 * Hosts three ClientOrderFragment tabs in a SlidingTabView: all orders, completed orders and
 * incomplete orders. The first fragment gets no status, the second gets "COMPLETE" and the third
 * gets "NOCOMPLETE". onCreate sets up the views and then creates the static clientActivities list,
 * which ClientOrderDetailActivity adds itself to.
 */
package com.cylezo.ztlt.controller.activity.client;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseFragmentActivity;
import com.cylezo.ztlt.controller.fragment.ClientOrderFragment;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.view.thirdparty.slidingtabview.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

public class ClientOrderListActivity extends BaseFragmentActivity {

	private SlidingTabView stvOrder;

    /**
     * Static, so it is shared by every instance. Each onCreate replaces it with a new empty list,
     * dropping the activities recorded before.
     */
    public static List<Activity> clientActivities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_client_order_list);
		baseSetReturnBtnListener(true);
		baseSetMainTitleText(getString(R.string.order_search));
		initViews();

        // Created after initViews. Detail screens opened from the tabs add themselves here, so the
        // list must exist before any of them start.
        clientActivities = new ArrayList<Activity>();
	}

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
    }

	private void initViews() {
		stvOrder = (SlidingTabView) findViewById(R.id.stv_order);
		// ViewPager左右两侧缓存的页数, 缓存以内的是不需要重绘的.
		stvOrder.getViewPager().setOffscreenPageLimit(3);
		// ViewPager是否高度跟随子View, 为false的话高度填充满屏幕了
		stvOrder.setViewPagerHeightMatch(true);
		// Tab文字的大小
		stvOrder.setTabTextSize(16);
		// Tab文字的颜色
		stvOrder.setTabTextColor(Color.BLACK);
		// TabFocusColor选中的颜色
		stvOrder.setTabSelectColor(getResources().getColor(R.color.app_main_color_normal));
		// Tab按下出现的背景
		stvOrder.setTabBackgroundResource(R.drawable.tab_bg);
		// 头部视图背景
		stvOrder.setTabLayoutBackgroundResource(R.drawable.slide_top);

		// Tab titles and fragments are paired by position, so this list and the fragment list must
		// stay in the same order and have the same length.
		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add(getString(R.string.all_orders));
		tabTexts.add(getString(R.string.already_complete));
		tabTexts.add(getString(R.string.not_complete));

        // The first fragment keeps its default status, which is what lets it show all orders; the
        // other two filter through setStatus.
        ClientOrderFragment clientOrderFragment1 = new ClientOrderFragment();
        ClientOrderFragment clientOrderFragment2 = new ClientOrderFragment();
        clientOrderFragment2.setStatus("COMPLETE");
        ClientOrderFragment clientOrderFragment3 = new ClientOrderFragment();
        clientOrderFragment3.setStatus("NOCOMPLETE");

		List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(clientOrderFragment1);
        fragments.add(clientOrderFragment2);
        fragments.add(clientOrderFragment3);

		stvOrder.addItemViews(tabTexts, fragments);
		stvOrder.setTabPadding(20, 8, 20, 8);
	}
}
