/*
 * Shows the stored push messages of one category for the logged-in user. The category comes from
 * the int extra under TYPE (1 to 5) and picks both the title string and the category number passed
 * to DaoImpl.queryPushMsgs. onCreate sets up the view, loads the list once in initTitle and binds
 * it. onResume registers a ContentObserver on the push-message URI and reloads, and onStop
 * unregisters it, so a change reported while the screen is started re-queries and rebinds the
 * list. Tapping a row opens PushMsgDetailActivity with that message and the same category.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.List;

public class PushMsgListActivity extends BaseActivity {

    /**
     * Extra key used both to read the category here and to pass it on to the detail screen.
     */
    public static final String TYPE = "type";

    private Intent intent;
    // 显示pushmsg的listview
    private ListView lv_push_msg;
    // pushmsg的adapter
    private QuickAdapter<MaPushMsgEntity> mAdapter;
    /**
     * Null means no observer is registered. registerObserver and unregisterObserver use it as
     * their flag, so at most one observer from this activity is registered at a time.
     */
    private GyPushMsgObserver pushMsgObserver = null;
    // 用于判断从哪个入口进来的
    private int type = 0;
    // 数据源
    private List<MaPushMsgEntity> datas = null;
    /**
     * Static, so all instances share it. The same placeholder is used while loading, for an empty
     * URI and on failure. RoundedBitmapDisplayer(20) rounds the corners with a radius of 20 px.
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.snow_black) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.snow_black) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.snow_black) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(20)) // 设置圆角
            .build(); // 创建配置过得DisplayImageOption对象


    /**
     * Only picture messages in convert use this loader.
     */
    protected ImageLoader imageLoader =ImageLoader.getInstance();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The type must be read before initTitle, whose switch depends on it.
        intent = this.getIntent();
        if (intent != null) {
            type = this.intent.getIntExtra(TYPE, 0);

        }

        // The layout must be set before initViews looks up the ListView. initTitle runs before
        // initAdapter so the first adapter already receives the loaded list.
        this.baseSetContentView(R.layout.ztlt_activity_pushmsglist_layout);
        this.baseSetReturnBtnListener(true);

        this.initViews();
        this.initTitle();
        this.initAdapter();
        this.initListener();
    }

    private void initViews() {
        this.lv_push_msg = (ListView) this.findViewById(R.id.lv_push_msg);
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // A query failure is printed and swallowed. datas then stays null and the title keeps the
        // layout's text.
        try {
            // 配置title以及数据源
            if (this.type > 0) {
                // Each case passes its own number as the category. For example, type 4 sets the
                // order_message title and calls queryPushMsgs(4, user, null).
                switch (type) {
                    case 1:
                        this.baseSetMainTitleText(this.getString(R.string.system_message));
                        this.datas = DaoImpl.queryPushMsgs(1, ProjectSPUtils.getLoginUserName(this), null);
                        break;
                    case 2:
                        this.baseSetMainTitleText(this.getString(R.string.source_of_car_message));
                        this.datas = DaoImpl.queryPushMsgs(2, ProjectSPUtils.getLoginUserName(this), null);
                        break;
                    case 3:
                        this.baseSetMainTitleText(this.getString(R.string.source_of_goods_message));
                        this.datas = DaoImpl.queryPushMsgs(3, ProjectSPUtils.getLoginUserName(this), null);
                        break;
                    case 4:
                        this.baseSetMainTitleText(this.getString(R.string.order_message));
                        this.datas = DaoImpl.queryPushMsgs(4, ProjectSPUtils.getLoginUserName(this), null);
                        break;
                    case 5:
                        this.baseSetMainTitleText(this.getString(R.string.pay_message));
                        this.datas = DaoImpl.queryPushMsgs(5, ProjectSPUtils.getLoginUserName(this), null);
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化adpater
     */
    private void initAdapter() {
        // 初始化adapter
        this.mAdapter = new QuickAdapter<MaPushMsgEntity>(this,
                R.layout.fw_item_pushmsg_lv, this.datas) {
            // Fills one row from one stored message.
            @Override
            protected void convert(BaseAdapterHelper helper, MaPushMsgEntity item) {
                helper.setText(R.id.tv_push_msg_title, item.getT());
                helper.setText(R.id.tv_push_msg_time1, item.getTime());
                // Both time views receive the same text.
                helper.setText(R.id.tv_push_msg_time, item.getTime());

                // type=2文字消息 type=3图文消息
                if (item.getType() == 2) {
                    helper.getView(R.id.rly_push_msg_pic).setVisibility(View.GONE);
                    helper.setText(R.id.tv_push_msg_content, item.getC());
                } else if (item.getType() == 3) {
                    helper.getView(R.id.rly_push_msg_pic).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_push_msg_title2, item.getT());
                    helper.setText(R.id.tv_push_msg_content, item.getC());
                    ImageView iv = (ImageView) helper.getView(R.id.iv_push_msg_pic);
                    PushMsgListActivity.this.imageLoader.displayImage(item.getPurl(), iv, options);
                }

                // The new-message badge is shown only while the message is unread.
                if (item.getIsRead()) {
                    helper.getView(R.id.iv_notify_new_msg).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_notify_new_msg).setVisibility(View.VISIBLE);
                }

            }
        };

        // Every call builds a new adapter and sets it on the ListView. reflshData therefore swaps
        // the whole adapter instead of updating the old one.
        this.lv_push_msg.setAdapter(this.mAdapter);
        this.mAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化监听事件
     */
    private void initListener() {

        this.lv_push_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {

                Intent intent = new Intent(PushMsgListActivity.this,
                        PushMsgDetailActivity.class);
                // The key "PushMsg" carries the message at the tapped position. It is cast to
                // Serializable for the extra.
                intent.putExtra("PushMsg", (Serializable) datas.get(i));
                intent.putExtra(TYPE, type);
                PushMsgListActivity.this.startActivity(intent);
                // Slide-left transition for the detail screen.
                PushMsgListActivity.this.overridePendingTransition(R.anim.fw_push_left_in,
                        R.anim.fw_push_left_out);
            }
        });
    }

    /**
     * 注册观察者，监听推送消息的变化
     */
    public void registerObserver() {
        // The early return stops onResume from registering a second observer when it runs again
        // before onStop.
        if (this.pushMsgObserver != null) {
            return;
        }
        // The handler is created on the thread calling onResume, the main thread, so onChange runs
        // there and may touch views.
        this.pushMsgObserver = new GyPushMsgObserver(new Handler());
        // true makes changes on descendant URIs of PUSHMSG_URI notify as well.
        this.getContentResolver().registerContentObserver(
                Constants.JdPush.PUSHMSG_URI, true, this.pushMsgObserver);
    }

    /**
     * 取消订阅
     */
    public void unregisterObserver() {
        // Guards against onStop being reached before any registration. The field is cleared
        // after unregistering.
        if (this.pushMsgObserver != null) {
            this.getContentResolver().unregisterContentObserver(this.pushMsgObserver);
            this.pushMsgObserver = null;
        }
    }

    /**
     * 推送消息变化时刷新数据
     */
    private class GyPushMsgObserver extends ContentObserver {

        public GyPushMsgObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // A failed reload is only printed, so the observer stays registered.
            try {
                PushMsgListActivity.this.reflshData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
        // The observer is registered before the reload, so a change arriving during the reload
        // also triggers a refresh.
        this.registerObserver();
        try {
            this.reflshData();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, so nothing refreshes the list while the activity is
        // stopped.
        this.unregisterObserver();
        super.onStop();
    }

    /**
     * 刷新消息数据
     *
     * @throws Exception
     */
    public void reflshData() throws Exception {
        // Same category mapping as initTitle, but the title is left alone. A type outside 1 to 5
        // does nothing and keeps the old list.
        if (this.type > 0) {
            switch (this.type) {
                case 1:
                    this.datas = DaoImpl.queryPushMsgs(1, ProjectSPUtils.getLoginUserName(this), null);
                    this.initAdapter();
                    break;
                case 2:
                    this.datas = DaoImpl.queryPushMsgs(2, ProjectSPUtils.getLoginUserName(this), null);
                    this.initAdapter();
                    break;
                case 3:
                    this.datas = DaoImpl.queryPushMsgs(3, ProjectSPUtils.getLoginUserName(this), null);
                    this.initAdapter();
                    break;
                case 4:
                    this.datas = DaoImpl.queryPushMsgs(4, ProjectSPUtils.getLoginUserName(this), null);
                    this.initAdapter();
                    break;
                case 5:
                    this.datas = DaoImpl.queryPushMsgs(5, ProjectSPUtils.getLoginUserName(this), null);
                    this.initAdapter();
                    break;
            }
        }
    }
}
