/*
 * Lists stored push messages newest first and opens a detail screen for the plain ones.
 * queryPushMsgData loads every row ordered by id descending into datas, then posts message 0 to
 * mHandler, which builds a new adapter over that list and attaches it to the ListView. A
 * ContentObserver registered in onResume and removed in onStop reruns the query whenever the
 * push-message provider reports a change, so rows inserted by the push receiver appear while the
 * screen is visible. Tapping a row with no click URL starts MaPushMsgDetailActivity with the
 * entity as a serializable extra.
 */
package com.cylezo.ztlt.model.util.thirdparty.push;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.sp.MaSPUtils;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaPushMsgActivity extends Activity implements View.OnClickListener {
    private ListView lv_push_msg;
    private LinearLayout pushmsg_ly_back;
    private TextView pushmsg_tv_title;
    private PushMsgObserver pushMsgObserver = null;
    private List<MaPushMsgEntity> datas = null;
    private QuickAdapter<MaPushMsgEntity> mAdapter;
    /**
     * Shared image options: the same placeholder drawable for loading, an empty URL and a failure,
     * cached in memory and on disk, and drawn with corner radius 20.
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.fw_ic_pushmsg_item_default_bg)
            .showImageForEmptyUri(R.drawable.fw_ic_pushmsg_item_default_bg).showImageOnFail(R.drawable.fw_ic_pushmsg_item_default_bg).cacheInMemory(true).cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(20)).build();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Bound to the main thread's looper because the activity is constructed there; message 0
     * rebuilds the adapter over whatever list datas currently holds.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // A new adapter is built on each message, so it wraps the list object most
                    // recently assigned to datas.
                    mAdapter = new QuickAdapter<MaPushMsgEntity>(MaPushMsgActivity.this, R.layout.fw_item_pushmsg_lv, datas) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, MaPushMsgEntity item) {

                            helper.setText(R.id.tv_push_msg_title, item.getT());
                            helper.setText(R.id.tv_push_msg_time1, item.getTime());
                            // The time is written to two views; which of them is visible depends
                            // on the item layout.
                            helper.setText(R.id.tv_push_msg_time, item.getTime());
                            // Type 2 rows are text only and hide the picture block; type 3 rows
                            // show it with a second title and load the image from purl.
                            if (item.getType().intValue() == 2) {
                                helper.getView(R.id.rly_push_msg_pic).setVisibility(View.GONE);
                                helper.setText(R.id.tv_push_msg_content, item.getC());
                            } else if (item.getType().intValue() == 3) {
                                helper.getView(R.id.rly_push_msg_pic).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_push_msg_title2, item.getT());
                                helper.setText(R.id.tv_push_msg_content, item.getC());

                                ImageView iv = (ImageView) helper.getView(R.id.iv_push_msg_pic);
                                imageLoader.displayImage(item.getPurl(), iv, options);
                            }
                            // Unread rows show the new-message marker; read rows hide it.
                            if (item.getIsRead()) {
                                helper.getView(R.id.iv_notify_new_msg).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.iv_notify_new_msg).setVisibility(View.VISIBLE);
                            }

                        }
                    };
                    lv_push_msg.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fw_activity_pushmsg);

        MaSPUtils.put(this, "abc", "abcd");
        Log.d("this", "ffff" + (String) MaSPUtils.get(this, "abc", "123"));
        initView();
        setListener();
        initData();
    }

    private void initView() {
        lv_push_msg = (ListView) findViewById(R.id.lv_push_msg);
        pushmsg_ly_back = (LinearLayout) findViewById(R.id.pushmsg_ly_back);
        pushmsg_tv_title = (TextView) findViewById(R.id.pushmsg_tv_title);
    }

    private void setListener() {
       pushmsg_ly_back.setOnClickListener(this);
    }

    public void setTitle(String title) {
        pushmsg_tv_title.setText(title);
    }

    public void registerObserver() {
        // Unregistering first keeps repeated onResume calls from stacking several observers on the
        // same URI.
        unregisterObserver();
        pushMsgObserver = new PushMsgObserver(new Handler());
        // Passing true also matches descendant URIs, such as a single row's path with its id
        // appended.
        getContentResolver().registerContentObserver(Constants.JdPush.PUSHMSG_URI, true, pushMsgObserver);
    }

    public void unregisterObserver() {
        if (pushMsgObserver != null) {
            getContentResolver().unregisterContentObserver(pushMsgObserver);
        }
    }

    private class PushMsgObserver extends ContentObserver {

        /**
         * The handler passed in is created on the main thread in registerObserver, so onChange
         * runs there.
         */
        public PushMsgObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The query replaces datas and queues an adapter rebuild; notifyDataSetChanged
            // refreshes the current adapter, and the list scrolls to position 0, where the highest
            // id sits.
            queryPushMsgData();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
                lv_push_msg.setSelection(0);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // The observer is active only between onResume and onStop.
        registerObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        unregisterObserver();
        super.onStop();
    }

    private void initData() {
        queryPushMsgData();
        lv_push_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose click URL is null or empty open the detail screen; tapping a row
                // that has a URL does nothing.
                if (datas != null && datas.get(position) != null && (datas.get(position).getCurl() == null || datas.get(position).getCurl().equals(""))) {

                    Intent intent = new Intent(MaPushMsgActivity.this, MaPushMsgDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Passed under the key "PushMsg", which MaPushMsgDetailActivity reads back.
                    bundle.putSerializable("PushMsg", (Serializable) datas.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    public void queryPushMsgData() {
        if (datas != null) {
            datas.clear();
        } else {
            datas = new ArrayList<MaPushMsgEntity>();
        }
        try {
            // Loads all stored push messages, regardless of user or category, highest id first. On
            // failure it only prints the trace, and no rebuild message is queued.
            datas = App.getDbHelper().getDao(MaPushMsgEntity.class).queryBuilder().orderBy("id", false).query();
            Message msg = mHandler.obtainMessage();
            msg.what = 0;
            mHandler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pushmsg_ly_back:
                finish();
                break;
            default:
                break;
        }
    }
}
