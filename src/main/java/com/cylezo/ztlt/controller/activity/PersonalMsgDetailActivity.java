/*
 * Shows one personal message passed as a serializable "message" extra: its title, time and content
 * fill the text views and the picture view is hidden. If the message is unread (isReaded 0), its
 * jobId is sent to the server through PortalInterface to mark it read; the reply reaches mHandler
 * with what 0, which takes no action on it.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.response.PersonalMessageEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;

public class PersonalMsgDetailActivity extends BaseActivity {



    private TextView msg_title;
    private TextView msg_time;
    private ImageView msg_iv;
    private TextView msg_content;
    private PersonalMessageEntity pm;

    private Intent intent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (intent != null) {
            // The extra is put under this key by PersonalMsgListActivity when a row is tapped.
            pm = (PersonalMessageEntity) intent.getSerializableExtra("message");
        }
        baseSetContentView(R.layout.ztlt_activity_pushmsg_detail);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
    }

    private void initView() {
        msg_title = (TextView) findViewById(R.id.msg_title);
        msg_time=(TextView) findViewById(R.id.msg_time);
        msg_iv=(ImageView) findViewById(R.id.msg_iv );
        msg_content=(TextView) findViewById(R.id.msg_content);
    }
    private void initData() {

        //初始化TitleBar
        baseSetMainTitleText(getString(R.string.personal_message));

        if(pm!=null){
            msg_title.setText(pm.title);
            msg_time.setText(pm.createTime);
            msg_content.setText(pm.messageContent);
        }
        // Hidden for every message, whatever it contains.
        msg_iv.setVisibility(View.GONE);

        // Only an unread message sends the request, so reopening a read one makes no call.
        if(pm.isReaded==0){
            MaRequestParams params=new MaRequestParams();
            // The jobId is sent as a string, as the first entry of the message conditions.
            params.put("messageInfoEntity.messageConditions[0].jobId",""+pm.jobId);
            PortalInterface.call(this, Constants.Url.MemberMessageReaded, params, mHandler,0);
        }
    }

    private void setListener() {

        baseSetReturnBtnListener(true);


    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every what code, including the 0 used for the read request, falls to default and is
            // ignored.
            switch (msg.what) {

                default:
                    break;
            }
        }

    };


}
