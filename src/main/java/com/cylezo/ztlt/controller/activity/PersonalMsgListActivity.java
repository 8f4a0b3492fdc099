/*
 * Lists the current user's personal messages. Each onResume shows a loading dialog and asks
 * PortalInterface for the messages, passing the user's pmCode as accountCode, so the list reloads
 * on coming back from a detail screen. The reply reaches mHandler under
 * MSG_RESULT_PERSONAL_MESSAGE; analiesResult takes the data.data array from the JSON, turns it
 * into PersonalMessageEntity objects and, if there are any, builds a QuickAdapter over them.
 * Tapping a row passes that entity to PersonalMsgDetailActivity, which reports an unread one as
 * read.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.response.PersonalMessageEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalMsgListActivity extends BaseActivity {

    private Intent intent;
    private ListView lv_push_msg;
    /**
     * Set by analiesResult and read by the click listener by position, so rows and this list stay
     * in step.
     */
    private List<PersonalMessageEntity> datas = null;
    private QuickAdapter<PersonalMessageEntity> mAdapter;

    /**
     * The what code the message request's reply arrives with.
     */
    public static final int MSG_RESULT_PERSONAL_MESSAGE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent=getIntent();
        baseSetContentView(R.layout.ztlt_activity_pushmsglist_layout);
        baseSetReturnBtnListener(true);
        initTitle();
        initViews();
        // The listener reads datas only when a row is tapped, so it can be attached before any
        // data has loaded.
        initListener();


    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {




                case MSG_RESULT_PERSONAL_MESSAGE:
                    analiesResult(msg);
                    break;

                default:
                    break;
            }
        }

    };

    protected void analiesResult(Message msg) {
        try {
            JSONObject obj=new JSONObject((String)msg.obj);
            // Expects a top object with a "data" object holding a "data" array; if either is
            // absent the opt calls give null and the next call throws, which the catch below turns
            // into a toast.
            JSONArray list=obj.optJSONObject("data").optJSONArray("data");
            // The TypeToken carries the generic List element type through to the parser.
            datas =(List<PersonalMessageEntity>) MaJsonUtil.fromJson(list.toString(), new TypeToken<List<PersonalMessageEntity>>() {
            });
            // An empty or null list builds no adapter, so rows from an earlier load stay on
            // screen.
            if (datas != null && datas.size() > 0) {
                initAdapter();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure is printed and shown as a short toast instead of ending the
            // screen.
            Toast.makeText(this, R.string.null_pointer_exception, Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews()  {
        lv_push_msg=(ListView)findViewById(R.id.lv_push_msg);
    }
    private void initTitle() {

        baseSetMainTitleText(getString(R.string.personal_message));
    }

    private void initAdapter() {
        // A new adapter is made on each non-empty reply, over the just-parsed list.
        mAdapter=new QuickAdapter<PersonalMessageEntity>(this,R.layout.fw_item_pushmsg_lv,datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, PersonalMessageEntity item) {
                helper.setText(R.id.tv_push_msg_title, item.title);
                helper.setText(R.id.tv_push_msg_time1, item.createTime);
                helper.setText(R.id.tv_push_msg_content,item.messageContent);
                // The picture area is hidden for every row.
                helper.getView(R.id.rly_push_msg_pic).setVisibility(View.GONE);
                //未读
                if(item.isReaded==0){
                    helper.getView(R.id.iv_notify_new_msg).setVisibility(View.VISIBLE);
                }else{
                    //已读
                    helper.getView(R.id.iv_notify_new_msg).setVisibility(View.GONE);
                }
            }
        };
        lv_push_msg.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    private void initListener() {
        lv_push_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent it=new Intent(PersonalMsgListActivity.this, PersonalMsgDetailActivity.class);
                // The entity is passed whole as a Serializable; the detail screen reads it back
                // under the same "message" key.
                it.putExtra("message",(Serializable) datas.get(position));
                startActivity(it);
                overridePendingTransition(R.anim.fw_push_left_in,R.anim.fw_push_left_out);
            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);


        MaRequestParams params = new MaRequestParams();
        // Expects a logged-in user in App.currentUser, whose pmCode names the account to load.
        params.put("accountCode",App.getInstance().currentUser.pmCode);
        ProgressUtil.showDialog(this, getString(R.string.loading));
        PortalInterface.call(this, Constants.Url.MemberMessage, params, mHandler, MSG_RESULT_PERSONAL_MESSAGE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
