/*
 * Shows one push message that the list screen passes under the "PushMsg" extra: its title, time
 * and content, plus its picture when purl is set. onCreate reads the extra, inflates the layout,
 * then calls initView, setListener and initData in that order, because initData writes into the
 * views that initView looks up. Tapping the back area finishes the activity. If the extra is
 * absent, the views keep their layout contents.
 */
package com.cylezo.ztlt.model.util.thirdparty.push;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MaPushMsgDetailActivity extends Activity implements View.OnClickListener {
    TextView msg_title, msg_time, msg_content;

    ImageView msg_iv;
    /**
     * Same image options as the list screen: one placeholder for loading, empty URL and failure,
     * memory and disk caching, and corner radius 20.
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.fw_ic_pushmsg_item_default_bg)
            .showImageForEmptyUri(R.drawable.fw_ic_pushmsg_item_default_bg).showImageOnFail(R.drawable.fw_ic_pushmsg_item_default_bg).cacheInMemory(true).cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(20)).build();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    LinearLayout pushmsg_ly_back;
    TextView pushmsg_tv_title;
    private MaPushMsgEntity pm;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // initData is the only later reader of pm, and it skips all view updates when pm is null.
        pm = (MaPushMsgEntity) intent.getSerializableExtra("PushMsg");
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fw_activity_pushmsg_detail);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        msg_title = (TextView) findViewById(R.id.msg_title);
        msg_time = (TextView) findViewById(R.id.msg_time);
        msg_iv = (ImageView) findViewById(R.id.msg_iv);
        msg_content = (TextView) findViewById(R.id.msg_content);
        pushmsg_ly_back = (LinearLayout) findViewById(R.id.pushmsg_ly_back);
        pushmsg_tv_title = (TextView) findViewById(R.id.pushmsg_tv_title);
    }

    private void initData() {
        if (pm != null) {
            msg_title.setText(pm.getT());
            msg_time.setText(pm.getTime());
            msg_content.setText(pm.getC());
            // The image view is shown and loaded only for a non-empty picture URL; otherwise it is
            // set to GONE and takes no space.
            if (pm.getPurl() != null && !pm.getPurl().equals("")) {
                msg_iv.setVisibility(View.VISIBLE);
                imageLoader.displayImage(pm.getPurl(), msg_iv, options);
            } else {
                msg_iv.setVisibility(View.GONE);
            }
        }
    }

    private void setListener() {
        pushmsg_ly_back.setOnClickListener(this);
    }

    private void changeMsgStatus() {
        ContentResolver cr = getContentResolver();
        if (pm.getIsRead() != null && !pm.getIsRead()) {
            ContentValues values = new ContentValues();
            cr.update(Constants.JdPush.PUSHMSG_URI, values, null, null);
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
