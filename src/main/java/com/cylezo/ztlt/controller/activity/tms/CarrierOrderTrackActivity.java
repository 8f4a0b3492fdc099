/*
 * Shows a carrier order as a two-page tabbed screen, a status page and a map page, each a fragment
 * hosted in one SlidingTabView. onCreate sets the layout, title and back button first, then
 * initViews finds the tab view, styles it and hands it the tab titles with their fragments, while
 * initListener adds nothing yet. onResume registers the activity with the App singleton every time
 * it comes to the front.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseFragmentActivity;
import com.cylezo.ztlt.controller.fragment.carrier.CarrierOrderMapFragment;
import com.cylezo.ztlt.controller.fragment.carrier.CarrierOrderStatusFragment;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.view.thirdparty.slidingtabview.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 承运商订单追踪画面
 */
public class CarrierOrderTrackActivity extends BaseFragmentActivity {

    //选项卡
    private SlidingTabView stvOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout used here must contain the stv_order view, because initViews casts it to
        // SlidingTabView right after this.
        baseSetContentView(R.layout.ztlt_activity_client_order_list);
        baseSetMainTitleText(getString(R.string.carrier_order_detail));
        baseSetReturnBtnListener(true);

        initViews();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
    }

    /**
     * Description: 初始化页面
     */
    private void initViews() {
        stvOrder = (SlidingTabView) findViewById(R.id.stv_order);
        //加载的内容不重新加载
        stvOrder.getViewPager().setOffscreenPageLimit(2);

        stvOrder.setViewPagerHeightMatch(true);
        stvOrder.setTabTextSize(16);
        stvOrder.setTabTextColor(Color.BLACK);
        stvOrder.setTabSelectColor(this.getResources().getColor(R.color.app_main_color_normal));
        stvOrder.setTabBackgroundResource(R.drawable.tab_bg);
        stvOrder.setTabLayoutBackgroundResource(R.drawable.slide_top);

        // The titles are added in the same order as the fragments below, status first and then the
        // track map, and both lists go together into addItemViews.
        List<String> tabText = new ArrayList<String>();
        tabText.add(getString(R.string.carrier_order_status));
        tabText.add(getString(R.string.carrier_order_track));

        //选项卡对应的Fragment
        CarrierOrderStatusFragment carrierOrderStatusFragmenet = new CarrierOrderStatusFragment();
        CarrierOrderMapFragment carrierOrderMapFragment = new CarrierOrderMapFragment();

        List<Fragment> tabViews = new ArrayList<Fragment>();
        tabViews.add(carrierOrderStatusFragmenet);
        tabViews.add(carrierOrderMapFragment);

        //把选项卡标签与视图、Fragment添加进SlidingTabView中，生成UI
        stvOrder.addItemViews(tabText, tabViews);

        stvOrder.setTabPadding(20, 8, 20, 8);

    }

    /**
     * Description: 事件
     */
    private void initListener() {

    }
}
