/*
 * Shows a driver's transport tasks split by status across six ViewPager tabs driven by a
 * SlidingTabLayout, and puts a count badge on each tab. onCreate reads the route code from the
 * intent, binds the views, wires the back button and builds the tabs, in that order, because
 * initTab needs the ViewPager that initView finds. onResume asks the server for the task counts;
 * the reply comes back through mHandler under code 2014. The handler stores the count entity, and
 * setTabNumber maps its six counts onto tab indices in the same order as the fragments and titles.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.TabAdapter;
import com.cylezo.ztlt.controller.fragment.DriverTaskListFragment1;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskNumResponseEntity;
import com.cylezo.ztlt.model.net.project.TMSInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Description：车主任务列表
 */
public class DriverTaskListActivity2 extends FragmentActivity implements View.OnClickListener {

    private LinearLayout mLlytLeftBtn;
    private TextView mTvMainTitle;
    private TextView mTvRightBtn;
    private LinearLayout mLlytRightBtn;
    private RelativeLayout mFwActBaseBackgroundcolor;
    private SlidingTabLayout mTransportPlanTab;
    private ViewPager mVpTask;

    private String routeCode;
    private DriverTaskNumResponseEntity.DataBean.DriverTaskNumEntity driverTaskNumEntity = null;
    private LinearLayout mLlytTaskList;
    private TabAdapter adapter = null;
    /**
     * The position in this array, in fragmentList and in orderList is the same tab index i, so all
     * three must stay in the same order.
     */
    private String[] titles = {"未确认","已确认","已装货","已卸货","已退货","全部"};
    private List<String> titleList = new ArrayList<>();
    private List<Integer> orderList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ztlt_activity_driver_task_list3);
        // A missing extra leaves this null, and the null value is passed on to the count request
        // and returned by getRouteCode.
        routeCode = this.getIntent().getStringExtra("routeCode");
        initView();
        initListener();
        initTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are requested on every resume, not just once, so the badges are refreshed
        // whenever the activity comes back to the foreground.
        initData();
    }

    private void initListener() {
        mLlytLeftBtn.setOnClickListener(this);
    }

    public void initData() {
        // When offline no request is made and the badges keep whatever values they last had.
        if (ProjectSPUtils.getIsOnline(this)) {
            // 2014 is the message code that mHandler switches on; the two must match.
            TMSInterface.getDriverTaskNum(this, ProjectSPUtils.getPhone(this), routeCode, mHandler, 2014);
        }

    }

    private void initTab() {
        // Arrays.asList gives a fixed-size list backed by titles, replacing the initial ArrayList.
        titleList = Arrays.asList(titles);
        // The null check ensures the six fragments are added only once, so a second call cannot
        // duplicate the tabs.
        if (adapter == null) {
            fragmentList.add(DriverTaskListFragment1.getInstance(DriverTaskStatus.ISSUED));
            fragmentList.add(DriverTaskListFragment1.getInstance(DriverTaskStatus.CONFIRM));
            fragmentList.add(DriverTaskListFragment1.getInstance(DriverTaskStatus.LOADCONFIRM));
            fragmentList.add(DriverTaskListFragment1.getInstance(DriverTaskStatus.UNLOADCONFIRM));
            fragmentList.add(DriverTaskListFragment1.getInstance(DriverTaskStatus.RETURNCARGO));
            fragmentList.add(DriverTaskListFragment1.getInstance(DriverTaskStatus.ALL));
            adapter = new TabAdapter(getSupportFragmentManager(), fragmentList, titleList);
            mVpTask.setAdapter(adapter);
        }
        mTransportPlanTab = (SlidingTabLayout) getWindow().getDecorView().findViewById(R.id.transport_plan_tab);
        mTransportPlanTab.setViewPager(mVpTask);
        // The extra, if present, must be the name of a DriverTaskStatus constant (see
        // setCurrentTab).
        setCurrentTab(this.getIntent().getStringExtra("currentTab"));
        mTransportPlanTab.setVisibility(View.VISIBLE);
    }
    private void setTabNumber() {
        // Does nothing until a successful count response has been stored by mHandler.
        if (null != driverTaskNumEntity) {
            orderList.clear();
            orderList.add(driverTaskNumEntity.getNotConfirmNumber());
            orderList.add(driverTaskNumEntity.getConfirmNumber());
            orderList.add(driverTaskNumEntity.getLoadConfirmNumber());
            orderList.add(driverTaskNumEntity.getUnloadConfirmNumber());
            orderList.add(driverTaskNumEntity.getReturnGoodsNumber());
            orderList.add(driverTaskNumEntity.getAllNumber());
            // The loop runs over the six fragments and reads orderList at the same index, which
            // works because exactly six counts were just added in tab order.
            for (int i = 0; i < fragmentList.size(); i++) {
                // A zero or negative count hides the badge; for example, a confirm count of 3
                // shows a red badge "3" on tab 1.
                if (orderList.get(i) <= 0) {
                    mTransportPlanTab.hideMsg(i);
                } else {
                    mTransportPlanTab.showMsg(i, orderList.get(i));
                    mTransportPlanTab.setMsgMargin(i, 8, 12);
                    MsgView rtv = mTransportPlanTab.getMsgView(i);
                    if (rtv != null) {
                        rtv.setBackgroundColor(Color.RED);
                    }
                }
            }
        }
    }

    private void initView() {
        mTvMainTitle = (TextView) findViewById(R.id.tv_main_title);
        mLlytLeftBtn = (LinearLayout) findViewById(R.id.llyt_left_btn);
        mTvRightBtn = (TextView) findViewById(R.id.tv_right_btn);
        mLlytRightBtn = (LinearLayout) findViewById(R.id.llyt_right_btn);
        mFwActBaseBackgroundcolor = (RelativeLayout) findViewById(R.id.fw_act_base_backgroundcolor);
        mTransportPlanTab = (SlidingTabLayout) findViewById(R.id.transport_plan_tab);
        mVpTask = (ViewPager) findViewById(R.id.vp_task);
        mLlytTaskList = (LinearLayout) findViewById(R.id.llyt_task_list);
    }

    @Override
    public void onClick(View v) {
        // Only the left button is registered with this listener, so any click closes the screen.
        finish();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs there and may touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2014:
                    if (msg.obj != null) {
                        DriverTaskNumResponseEntity driverTaskNumResponseEntity = (DriverTaskNumResponseEntity) msg.obj;
                        // Both the success flag and a non-null payload are required; otherwise the
                        // reply is ignored and the badges are left unchanged.
                        if (driverTaskNumResponseEntity.getData().isSuccess() && driverTaskNumResponseEntity.getData().getData() != null) {
                            driverTaskNumEntity = driverTaskNumResponseEntity.getData().getData();
                            setTabNumber();
                        }
                    }
                    break;
            }
        }
    };

    public String getRouteCode() {
        return routeCode;
    }
    /**
     * COMPLETE has no fragment of its own; it is used only by setCurrentTab.
     */
    public enum DriverTaskStatus {
        ISSUED, CONFIRM, LOADCONFIRM, UNLOADCONFIRM, RETURNCARGO, COMPLETE,ALL
    }

    /**
     * A null or empty name selects tab 0, and ISSUED also falls to the default 0. Any other string
     * not among the constants makes valueOf throw IllegalArgumentException. For example,
     * "LOADCONFIRM" gives 2, the third tab.
     */
    public void setCurrentTab(String currentTabName) {
        int currentTab = 0;
        if(!StringUtils.isEmpty(currentTabName)) {
            switch (DriverTaskStatus.valueOf(currentTabName)) {
                case CONFIRM:
                    currentTab = 1;
                    break;
                case LOADCONFIRM:
                    currentTab = 2;
                    break;
                case UNLOADCONFIRM:
                    currentTab = 3;
                    break;
                case RETURNCARGO:
                    currentTab = 4;
                    break;
                case COMPLETE:
                    currentTab = 5;
                    break;
                case ALL:
                    currentTab = 6;
                    break;
                default:
                    currentTab = 0;
                    break;
            }
        }
        mTransportPlanTab.setCurrentTab(currentTab);
    }

}
