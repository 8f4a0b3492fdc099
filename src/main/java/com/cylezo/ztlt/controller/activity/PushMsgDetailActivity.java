/*
 * Shows one push message from the "PushMsg" extra, with the int "type" extra choosing the title
 * bar text. For any type above zero the title is picked by type and changeMsgStatus updates the
 * message's row through the ContentResolver if it is flagged unread. The title, time and content
 * then fill the text views, and a picture URL, if present, is loaded with Universal Image Loader
 * using rounded corners; otherwise the image view is hidden.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class PushMsgDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView msg_title;
    TextView msg_time;
    ImageView msg_iv;
    TextView msg_content;
    int type;
    private MaPushMsgEntity pm;
    private Intent intent;

    /**
     * Shared by all instances: snow_black shows while loading, for an empty URI and on failure,
     * images are cached in memory and on disk, and corners are rounded with a radius of 20.
     */
    static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.snow_black)
            .showImageForEmptyUri(R.drawable.snow_black)
            .showImageOnFail(R.drawable.snow_black).cacheInMemory(true)
            .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20)).build();

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (intent != null) {
            pm = (MaPushMsgEntity) intent.getSerializableExtra("PushMsg");
            // A missing type defaults to 0, which sets no title and leaves the read status
            // unchanged.
            type = intent.getIntExtra("type", 0);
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
        msg_time = (TextView) findViewById(R.id.msg_time);
        msg_iv = (ImageView) findViewById(R.id.msg_iv);
        msg_content = (TextView) findViewById(R.id.msg_content);
    }

    private void initData() {
        // Types 1 to 5 map to fixed titles; any other positive type gets the generic push-message
        // title.
        if (type > 0) {
            switch (type) {

                case 1:
                    baseSetMainTitleText(getString(R.string.system_message));
                    break;
                case 2:
                    baseSetMainTitleText(getString(R.string.source_of_car_message));
                    break;
                case 3:
                    baseSetMainTitleText(getString(R.string.source_of_goods_message));
                    break;
                case 4:
                    baseSetMainTitleText(getString(R.string.order_message));
                    break;
                case 5:
                    baseSetMainTitleText(getString(R.string.pay_message));
                    break;

                default:
                    //初始化TitleBar
                    baseSetMainTitleText(getString(R.string.fw_pushmsg_title_bar_text));
                    break;
            }
            // Runs only for a positive type, after the title is set, and reads pm's read flag.
            changeMsgStatus();
        }
        if (pm != null) {
            msg_title.setText(pm.getT());
            msg_time.setText(pm.getTime());
            msg_content.setText(pm.getC());

            // A null or empty URL hides the image instead of loading it.
            if(pm.getPurl()!=null&&!pm.getPurl().equals("")){
                msg_iv.setVisibility(View.VISIBLE);
                imageLoader.displayImage(pm.getPurl(), msg_iv, options);
            }else{
                msg_iv.setVisibility(View.GONE);
            }
        }


    }

    private void setListener() {

        baseSetReturnBtnListener(true);

    }

    @Override
    public void onClick(View v) {
    }

    private void changeMsgStatus() {
        ContentResolver resolver = getContentResolver();
        // A null read flag is left alone; only an explicit false leads to an update.
        if (pm.getIsRead() != null && !pm.getIsRead()) {
            ContentValues values = new ContentValues();
            // The update carries only the message's own Id; the row is chosen by the id appended
            // to the URI.
            values.put("Id", pm.getId());
            Uri PUSHMSG_URI_ID = Uri.parse("content://com.cylezo.ztlt.provider.pushmsg/ma_pushmsg/" + pm.getId());

            // Selection and its arguments are null, so the URI path alone picks the row.
            resolver.update(PUSHMSG_URI_ID, values, null, null);
        }
    }

}
