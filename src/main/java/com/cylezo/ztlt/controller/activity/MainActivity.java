package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.MainTabGridViewAdapter;
import com.cylezo.ztlt.controller.adapter.MainViewPagerAdpter;
import com.cylezo.ztlt.controller.fragment.CommunicationFragment;
import com.cylezo.ztlt.controller.fragment.HomeFragment;
import com.cylezo.ztlt.controller.fragment.MineFragment;
import com.cylezo.ztlt.controller.fragment.PushMsgFragment;
import com.cylezo.ztlt.controller.service.GPSService;
import com.cylezo.ztlt.controller.service.WakeLockUti;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.LoginResponseEntity;
import com.cylezo.ztlt.model.entity.UserInfo;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.cylezo.ztlt.model.entity.project.BaseJson;
import com.cylezo.ztlt.model.entity.project.portal.AccountDataEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTransportTaskListResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity;
import com.cylezo.ztlt.model.entity.viewdata.BottomTabEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.CheckVersion;
import com.cylezo.ztlt.model.util.system.MaSystemBarTintManager;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 类描述：底部带选项卡的主界面
 *
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    protected static final String TAG = "MainActivity";

    private MineFragment mineFrag;

    private GridView bottom_tab;
    private ViewPager mainViewPager;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<BottomTabEntity> bottomTabEntities;
    private MainTabGridViewAdapter tabGridViewAdapter;


    private ArrayList<MaPushMsgEntity> msgs;
    private BottomTabEntity message;
    private MPushMsgObserver pushMsgObserver = null;
    private int lastUnreadPayNum = 0;

    /**
     * 任务信息集
     */
    private DriverTransportTaskListResponseEntity driverTransportTaskListResponseEntity = null;

    private Boolean isShowPayAlertView = false;
    private MaPushMsgEntity pm;

    public static final int MSG_RESULT_PERSONAL_MESSAGE_FLUSH = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the system recreates this activity after killing the process, the App singleton
        // fields are empty, so the login, account and response objects saved in
        // onSaveInstanceState are put back before anything below reads them.
        if (savedInstanceState != null) {
            App.getInstance().currentUser = (UserInfo) savedInstanceState.getSerializable("UserInfo");
            App.getInstance().accountEntity = (AccountDataEntity) savedInstanceState.getSerializable("AccountDataEntity");
            App.loginResponseEntity = (LoginResponseEntity) savedInstanceState.getSerializable("LoginResponseEntity");
        }

        // 退出所有流程
        App.getInstance().exit();

        // Acquired here and released in onDestroy, so the wake lock is held for the whole life of
        // this activity.
        WakeLockUti.acquireWakeLock(this);
        registerObserver();

        // requestWindowFeature must run before setContentView; called afterwards, Android throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fw_activity_main);

        // When the version check returns false, any update package already downloaded is deleted.
        if (!CheckVersion.checkVersion(this)) {
            cheanUpdateFile();
        }

        initTitleBar();

        // A failure while building the tabs is only printed, so the basic data and member info
        // requests below are still sent.
        try {
            initBottomTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply comes back to mHandler with what 2007.
        requestTaskBasicData(mHandler);
        // The driver's tasks in transit come back with what 2011.
        TMSInterface.updateTransportingTask(this, mHandler);

        getMemberInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存自写Serializable类型数据
        outState.putSerializable("UserInfo", App.getInstance().currentUser);
        outState.putSerializable("AccountDataEntity", App.getInstance().accountEntity);
        outState.putSerializable("LoginResponseEntity", App.loginResponseEntity);
        Log.d("BaseActivity", "onSaveInstanceState");
    }

    private void initTitleBar() {

    }

    /**
     * 底部导航条初始化
     */
    private void initBottomTab() {
        // Must run before initBottomData, because the message tab takes its first badge from msgs.
        queryPushMsgUnRead();
        bottom_tab = (GridView) findViewById(R.id.bottom_tab);
        mainViewPager = (ViewPager) findViewById(R.id.tab_main);

        // Created before initBottomData, which fills it with one fragment per tab.
        fragmentList = new ArrayList<>();
        bottomTabEntities = new ArrayList<>();

        bottomTabEntities = initBottomData();
        // One grid column per tab, so four tabs give four columns.
        bottom_tab.setNumColumns(bottomTabEntities.size());
        tabGridViewAdapter = new MainTabGridViewAdapter(this, bottomTabEntities);
        bottom_tab.setAdapter(tabGridViewAdapter);
        // 解决点击item时有背影色的问题
        bottom_tab.setSelector(new ColorDrawable(0));

        mainViewPager.setAdapter(new MainViewPagerAdpter(getSupportFragmentManager(), fragmentList));
        // The limit equals the tab count, so all four fragments stay alive and are not rebuilt
        // when switching pages.
        mainViewPager.setOffscreenPageLimit(bottomTabEntities.size());

        initViewListener();
    }

    private void initViewListener() {
        bottom_tab.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the pager and the grid highlight together, so the selected tab always
                // matches the visible page.
                mainViewPager.setCurrentItem(position);
                tabGridViewAdapter.setSelectedPosition(position);
                tabGridViewAdapter.notifyDataSetChanged();
            }
        });

        mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabGridViewAdapter.setSelectedPosition(position);
                tabGridViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化导航条中的数据
     */
    private ArrayList<BottomTabEntity> initBottomData() {

        ArrayList<BottomTabEntity> tab = new ArrayList<>();
        BottomTabEntity home = new BottomTabEntity();
        HomeFragment homeFrag = new HomeFragment();

        home.setTabFragment(homeFrag);
        home.setTabIcon(R.drawable.bottom_tab_home_selector);
        home.setTabName(getString(R.string.bottom_tab_tv_home));

        // HomeFragment switches tabs by index, so the positions it passes must follow the tab
        // order built below.
        homeFrag.setListener(new HomeFragment.FragmentChange() {
            @Override
            public void onFragmentChange(int position) {
                mainViewPager.setCurrentItem(position);
                tabGridViewAdapter.setSelectedPosition(position);
                tabGridViewAdapter.notifyDataSetChanged();
            }
        });

        BottomTabEntity comunicate = new BottomTabEntity();
        CommunicationFragment comuFrag = new CommunicationFragment();
        comunicate.setTabFragment(comuFrag);
        comunicate.setTabIcon(R.drawable.bottom_tab_communication_selector);
        comunicate.setTabName(getString(R.string.bottom_tab_tv_communication));

        BottomTabEntity mine = new BottomTabEntity();
        mineFrag = new MineFragment();
        mine.setTabFragment(mineFrag);
        mine.setTabIcon(R.drawable.bottom_tab_mine_bg);
        mine.setTabName(getString(R.string.bottom_tab_tv_mine));

        PushMsgFragment messageFrag = new PushMsgFragment();
        message = new BottomTabEntity();
        message.setTabFragment(messageFrag);
        message.setTabIcon(R.drawable.bottom_tab_push_msg_selector);
        message.setTabName(getString(R.string.bottom_tab_tv_push_msg));
        // The badge shows the unread count; with no unread messages, or msgs null, it stays unset.
        if (msgs != null && msgs.size() > 0) {
            message.setHint(msgs.size() + "");
        }

        // Grid position i opens pager page i, so both lists must be filled in the same order. The
        // message tab must stay at index 2, because onResume and MPushMsgObserver read it with
        // get(2).
        tab.add(home);
        fragmentList.add(homeFrag);
        tab.add(comunicate);
        fragmentList.add(comuFrag);
        tab.add(message);
        fragmentList.add(messageFrag);
        tab.add(mine);
        fragmentList.add(mineFrag);

        return tab;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the GPSService that the 2011 reply may start, and releases the wake lock taken in
        // onCreate.
        super.onDestroy();
        unregisterObserver();
        stopService(new Intent(this, GPSService.class));

        WakeLockUti.releaseWakeLock();
    }


    public void registerObserver() {
        unregisterObserver();
        pushMsgObserver = new MPushMsgObserver(new Handler());
        // With notifyForDescendants set to true, changes to URIs below PUSHMSG_URI also call
        // onChange.
        getContentResolver().registerContentObserver(Constants.JdPush.PUSHMSG_URI, true, pushMsgObserver);
    }

    public void unregisterObserver() {
        // The observer is null only if registerObserver never ran.
        if (pushMsgObserver != null) {
            getContentResolver().unregisterContentObserver(pushMsgObserver);
            pushMsgObserver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
        queryPushMsgUnRead();
        // A null hint hides the badge when there are no unread messages; otherwise it shows the
        // count.
        if (msgs.size() <= 0) {
            bottomTabEntities.get(2).setHint(null);
        } else {
            bottomTabEntities.get(2).setHint(msgs.size() + "");
        }
        tabGridViewAdapter.notifyDataSetChanged();
        App.getInstance().app_main_color_normal = getResources().getColor(R.color.app_main_color_normal);
        MaSystemBarTintManager systemBarTintManager = new MaSystemBarTintManager(MainActivity.this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        // The status bar colour comes from the saved preference and defaults to
        // app_main_color_pressed.
        systemBarTintManager.setStatusBarTintResource(ProjectSPUtils.getStatusBarColor(this, R.color.app_main_color_pressed));

        registerObserver();

        // The divider always follows the tab bar. The flag that was read is written back
        // unchanged.
        if (ProjectSPUtils.getIsTabBarOn(this)) {
            ProjectSPUtils.setIsTabBarOn(this, true);
            bottom_tab.setVisibility(View.VISIBLE);
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
        } else {
            ProjectSPUtils.setIsTabBarOn(this, false);
            bottom_tab.setVisibility(View.GONE);
            findViewById(R.id.divider).setVisibility(View.GONE);
        }


        // The pay dialogs appear only on the first resume of this instance. The flag is not saved,
        // so a recreated activity shows them again.
        if (!isShowPayAlertView) {
            showPayMessageDialog();
            isShowPayAlertView = true;
        }
    }

    @Override
    public void finish() {
        // currItem is fixed at 0, so super.finish() runs whether the tab bar is on or off.
        int currItem = 0;
        boolean isTabBarOn = ProjectSPUtils.getIsTabBarOn(this);
        if (isTabBarOn) {
            super.finish();
        } else {
            if (currItem == 0) {
                super.finish();
            }
        }

    }

    @Override
    public void onBackPressed() {
        AlertView view = new AlertView(this.getString(R.string.hint), this.getString(R.string.sure_to_leave), this.getString(R.string.btn_cancel), null,
                new String[]{this.getString(R.string.ok)}, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        // Only the single OK button, index 0, leaves the activity.
                        if (position == 0) {
                            finish();
                            ProjectSPUtils.setIsLogin(MainActivity.this, true);
                        }
                    }
                });
        view.show();
    }

    /**
     * 消息Observer接口
     *
     */
    private class MPushMsgObserver extends ContentObserver {
        /**
         * The Handler is made on the main thread, so onChange runs there and can update the
         * adapter.
         */
        public MPushMsgObserver(Handler handler) {
            super(handler);

        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            queryPushMsgUnRead();
            if (msgs.size() <= 0) {
                bottomTabEntities.get(2).setHint(null);
            } else {
                bottomTabEntities.get(2).setHint(msgs.size() + "");
            }
            tabGridViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询未读的消息通知内容
     *
     */
    public void queryPushMsgUnRead() {
        try {
            // If the query throws, msgs keeps its previous value; before the first successful
            // query it is null.
            msgs = DaoImpl.queryPushMsgsUnRead(ProjectSPUtils.getLoginUserName(this), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to MineFragment first; mineFrag is set in initBottomData.
        mineFrag.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求任务的基础数据
     */
    public void requestTaskBasicData(Handler handler) {
        // Online, the server is asked. Offline, a fixed reply is posted after 1000 ms to the same
        // handler with what 2007, so the 2007 branch parses it like a server reply.
        if (ProjectSPUtils.getIsOnline(this)) {
            TMSInterface.transportTaskBasicDataQuery(this, null, handler, 2007);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2007;
                    msg.obj ="{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','customerList':[{'customerCode':'XN001','customerName':'商户1'},{'customerCode':'XN001','customerName':'商户2'},{'customerCode':'XN001','customerName':'商户3'}],'routeList':[{'departureCode':'XN001','departureName':'路线1'},{'departureCode':'XN001','departureName':'路线2'},{'departureCode':'XN001','departureName':'路线3'}],'cargoList':[{'cdcmId':'XN001','cdcmNameCn':'货物1'},{'cdcmId':'XN001','cdcmNameCn':'货物2'},{'cdcmId':'XN001','cdcmNameCn':'货物3'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";
                    handler.sendMessage(msg);
                }
            }, 1000);
        }
    }

    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                //基础数据更新
                case 2007:
                    if (msg.obj != null) {
                        String json = (String) msg.obj;

                        // If parsing gives an empty result, an empty entity takes its place, so
                        // later reads of basicData do not hit null.
                        App.getInstance().basicData = MaJsonUtil.fromJson(json, LantianBasicDataResponseEntity.class);
                        if (MaStringUtil.isEmpty(App.getInstance().basicData)) {
                            App.getInstance().basicData = new LantianBasicDataResponseEntity();
                        }

                        if (App.getInstance().basicData.getData() != null && App.getInstance().basicData.getData().getInnerData() != null) {
                            // The inner success field is the string "1" on success; any other
                            // value shows the server message.
                            if (!StringUtils.equals("1", App.getInstance().basicData.getData().getInnerData().getSuccess())) {
                                T.showLong(MainActivity.this, App.getInstance().basicData.getData().getInnerData().getMessage());
                            }
                        }
                    }
                    break;

                //查询可接受的任务
                case 2011:
                    if (msg.obj != null) {
                        // This instance is replaced at once by the parse result.
                        driverTransportTaskListResponseEntity = new DriverTransportTaskListResponseEntity();
                        driverTransportTaskListResponseEntity = MaJsonUtil.fromJson((String) msg.obj, DriverTransportTaskListResponseEntity.class);
                        if (driverTransportTaskListResponseEntity != null && driverTransportTaskListResponseEntity.getData().getInnerData() != null) {
                            if (StringUtils.equals("1", driverTransportTaskListResponseEntity.getData().getInnerData().getSuccess())) {
                                // The old list is emptied before the reference is replaced, so
                                // anything still holding it sees an empty list.
                                if (App.transportingTask != null) {
                                    App.transportingTask.clear();
                                }

                                App.transportingTask = driverTransportTaskListResponseEntity.getData().getInnerData().getTransportTaskList();
                                L.d(TAG, "transportingTask: " + App.transportingTask.toString());
                                // GPS tracking starts only when there is at least one task and the
                                // user is online.
                                if (!App.transportingTask.isEmpty() && ProjectSPUtils.getIsOnline(MainActivity.this)) {
                                    startService(new Intent(MainActivity.this, GPSService.class));
                                }
                            } else {
                                T.showLong(MainActivity.this, driverTransportTaskListResponseEntity.getData().getInnerData().getMessage());

                            }
                        }
                    }
                    break;

                // 个人消息刷新
                case MSG_RESULT_PERSONAL_MESSAGE_FLUSH:
                    // msg.obj must not be null here; its string form becomes the message tab
                    // badge.
                    message.setHint(msg.obj.toString());
                    tabGridViewAdapter.notifyDataSetChanged();

                    break;
                // Reply to getMemberInfo. accountEntity is replaced only when result is "success".
                case 3007:
                    BaseJson baseJson = null;

                    if (msg.obj != null) {

                        baseJson = BaseJson.parse((String) msg.obj);

                        if (baseJson != null && "success".equals(baseJson.getResult())) {
                            App.getInstance().accountEntity = AccountDataEntity.parse(baseJson.getData());
                        }
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * 获取用户的详细信息
     */
    private void getMemberInfo() {
        MaRequestParams bodyparams = new MaRequestParams();
        if (App.loginResponseEntity != null) {
            if (App.loginResponseEntity.getData() != null) {
                // userId is sent only when the phone is not null, and its value is the pmCode.
                // Otherwise the request goes out with no body parameters.
                if (App.loginResponseEntity.getData().getInnerData().getAccountModel().getPhone() != null) {
                    bodyparams.put("userId", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
                }
            }
        }
        PortalInterface.call(this, Constants.Url.GetAccountInfo, bodyparams, mHandler, 3007);
    }

    /**
     * 清除更新文件
     */
    private void cheanUpdateFile() {
        // The update package is named after the app, for example app name plus ".apk", inside the
        // download directory on the storage card, where UpdateService saves it.
        File updateFile = new File(new File(android.os.Environment.getExternalStorageDirectory(), Constants.Update.downloadDir), getResources().getString(R.string.app_name) + ".apk");
        if (updateFile.exists()) {
            updateFile.delete();
        }
    }

    public int getLastUnreadPayNum() {
        return lastUnreadPayNum;
    }

    public void setLastUnreadPayNum(int lastUnreadPayNum) {
        this.lastUnreadPayNum = lastUnreadPayNum;
    }

    /**
     * Queries the unread messages of type 5 for the logged-in user and opens one dialog per
     * message. The dialogs are attached to App's current activity.
     */
    private void showPayMessageDialog() {
        ArrayList<MaPushMsgEntity> paySystem = null;
        try {
            paySystem = DaoImpl.queryPushMsgs(5, ProjectSPUtils.getLoginUserName(this), false);
            // Holds the number of pay messages found when the dialogs were shown.
            lastUnreadPayNum = paySystem.size();
            if (paySystem != null && paySystem.size() > 0) {
                for (int i = 0; i < paySystem.size(); i++) {
                    final MaPushMsgEntity maPushMsgEntity = paySystem.get(i);
                    AlertView dialog = new AlertView(maPushMsgEntity.getT(), maPushMsgEntity.getC(), null, null,
                            new String[]{"确定"}, App.getInstance().getCurrActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object item, int position) {
                            // Only a real button press marks the message as read. pm holds the
                            // message whose dialog was confirmed last.
                            if (position != -1) {
                                //修改消息的读取状态
                                MainActivity.this.pm = maPushMsgEntity;
                                changeMsgStatus();
                            }
                        }
                    });
                    dialog.setAddView(true);
                    dialog.show();
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


    }

    private void changeMsgStatus() {
        ContentResolver resolver = MainActivity.this.getContentResolver();
        // Updates only when isRead is exactly false; a null isRead is left alone. The update goes
        // to the message's own URI, and the values carry only its id.
        if (pm.getIsRead() != null && !pm.getIsRead()) {
            ContentValues values = new ContentValues();
            values.put("Id", pm.getId());
            Uri PUSHMSG_URI_ID = Uri.parse("content://com.cylezo.ztlt.provider.pushmsg/ma_pushmsg/" + pm.getId());
            resolver.update(PUSHMSG_URI_ID, values, null, null);
        }
    }

}
