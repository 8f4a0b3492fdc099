/*
 * Form for filing a complaint: the user picks an event, a complaint type and a complained-about
 * party from three spinners, enters a title and content, and can attach one photo. initDatas fills
 * three code-to-label maps, and initSpiner shows their labels and stores the chosen label in
 * event, type or object. submitMyComplaint maps each label back to its code and posts the form to
 * Constants.Url.AccountComplaintAdd, and mHandler receives the reply as message 3015. Photos
 * arrive through onActivityResult: a camera shot (request 0) is written to temp.jpg and sent to
 * crop (request 2), while a gallery pick (request 1) is loaded directly. Only a successful reply
 * closes the screen.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.MaCarDataSpinerAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.BottomPopupWindow;
import com.cylezo.ztlt.view.custom.SelectableRoundedImageView;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的投诉新增
 */
public class MyComplainSaveActivity extends BaseActivity implements View.OnClickListener {

    private SelectableRoundedImageView iv_portrait;
    private EditText et_my_complaint_content,et_my_complaint_title;
    private Button btn_my_complaint_commit;
    private Bitmap bitmap;
    private BottomPopupWindow bottomPopupWindow;
    private MaCustomSpiner maspiner_eventtype,maspiner_objecttype,maspiner_type;

    private Context mContext;
    
    private String rodeIds;
 
    /**
     * Labels, not codes, from the three spinners; an empty value means nothing is chosen yet, and
     * submitMyComplaint then shows a toast and sends nothing.
     */
    private String event="";
    private String type="";
    private String object="";

    /**
     * Keys are the codes sent to the server and values are display labels. The code is recovered
     * by matching the label, so labels must be distinct within one map; my_complaint_other appears
     * in both the event and type maps, which works because each map is searched separately.
     */
    private Map<String, String> my_complaint_map_event = new HashMap<String, String>();
    private Map<String, String> my_complaint_map_type = new HashMap<String, String>();
    private Map<String, String> my_complaint_map_object = new HashMap<String, String>();

    /**
     * String form of the current bitmap from MaBitmapUtil.bitmaptoString, sent as
     * complaint.fileDownCode; it stays null until a photo has been processed.
     */
    private String bitmapString;
    private String continuousSignCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_my_complaint_add);
        // initView must come before initDatas, because initSpiner, called at the end of initDatas,
        // uses the spinner views found here.
        initView();
        initDatas();
        setListener();
    }

    private void initDatas() {
        // Example: choosing the source_of_car label later sends complaint.complaintEvent "1".
        my_complaint_map_event.put("0", getString(R.string.source_of_goods));
        my_complaint_map_event.put("1", getString(R.string.source_of_car));
        my_complaint_map_event.put("9", getString(R.string.my_complaint_other));
        my_complaint_map_type.put("AH", getString(R.string.my_complaint_advertisement_harass));
        my_complaint_map_type.put("FI", getString(R.string.my_complaint_false_information));
        my_complaint_map_type.put("OT", getString(R.string.my_complaint_other));
        my_complaint_map_type.put("SA", getString(R.string.my_complaint_service_attitude));
        my_complaint_map_object.put("HY", getString(R.string.my_complaint_member));
        my_complaint_map_object.put("PT", getString(R.string.my_complaint_platform));
        App.getInstance();
        rodeIds = App.loginResponseEntity.getData().getInnerData().getRodeIds();

        initSpiner();
    }

    private void initView() {
    	mContext=this;
        baseSetMainTitleText(getString(R.string.my_complaint_add_activity_title));
        baseSetReturnBtnListener(true);
        et_my_complaint_content = (EditText) findViewById(R.id.et_my_complaint_content);
        et_my_complaint_title = (EditText) findViewById(R.id.et_my_complaint_title);
        btn_my_complaint_commit = (Button) findViewById(R.id.btn_my_complaint_commit);
        iv_portrait = (SelectableRoundedImageView) findViewById(R.id.iv_portrait);

        maspiner_eventtype = (MaCustomSpiner) findViewById(R.id.maspiner_eventtype);
        maspiner_type = (MaCustomSpiner) findViewById(R.id.maspiner_type);
        maspiner_objecttype = (MaCustomSpiner) findViewById(R.id.maspiner_objecttype);

        // Dismisses the popup first, then starts the camera (request 0) or the gallery picker
        // (request 1); onActivityResult branches on these codes.
        bottomPopupWindow = new BottomPopupWindow(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bottomPopupWindow != null) {
                    bottomPopupWindow.dismiss();
                }
                switch (v.getId()) {
                case R.id.btn_take_photo:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Any earlier temp.jpg is deleted so an old photo is not taken for the new
                    // capture; the camera writes its output into this same file.
                    File file = new File(ImageCache.getDiskCacheDir(MyComplainSaveActivity.this), "temp.jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, 0);
                    break;
                case R.id.btn_pick_photo:
                    Intent intent2 = new Intent(Intent.ACTION_PICK);
                    intent2.setType("image/*");
                    startActivityForResult(intent2, 1);
                    break;
                default:
                    break;
                }
            }
        });
       
    }

    private void setListener() {
        iv_portrait.setOnClickListener(this);
        btn_my_complaint_commit.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        ImageCache.imageCache(MyComplainSaveActivity.this, "attachment_upload", iv_portrait, true, false);
        super.onResume();
        App.getInstance().addActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_portrait:
            try {
                ImageCache.getBitmap(this,
                        "attachment_upload");
            } catch (Exception e) {
            }
            // The chooser popup is anchored to the bottom centre of the llyt_main layout.
            bottomPopupWindow.showAtLocation((View) findViewById(R.id.llyt_main),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;

        case R.id.btn_my_complaint_commit:
            submitMyComplaint();
            break;

        default:
            break;
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
             case 3015:
                if (msg.obj != null) {
                    // A null parse falls through to break. A parsed reply with a false result
                    // shows the message and stays. Only success closes the screen.
                    BaseEntity baseEntity = BaseEntity.parse((String) msg.obj);

                    if (baseEntity != null) {
                        if (baseEntity.getResult()) {
                            T.showShort(mContext, baseEntity.getMessage());
                        	finish();
                        } else {
                            T.showShort(mContext, baseEntity.getMessage());
                        }

                        return;
                    }

                }
                break;
            default:
                break;
            }
        };
    };


    private void initSpiner() {
        ArrayList<String> event_list = new ArrayList<String>();
        // HashMap iteration order is unspecified, so the spinner order need not match insertion
        // order; this is harmless because the selection is stored by label, not by position.
        for (Map.Entry<String, String> enevt_entry : my_complaint_map_event.entrySet()) {
            event_list.add(enevt_entry.getValue());
        }
        maspiner_eventtype.setDatas(event_list,
                new MaCarDataSpinerAdapter(this));
        maspiner_eventtype.setColor(getResources().getColor(
				R.color.activity_main_light_text_color));
        maspiner_eventtype.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {

            @Override
            public void returnData(TextView leftTv, Object obj, int pos) {
                // Only the label is kept and pos is ignored; submitMyComplaint turns the label
                // back into a code.
                String data = obj.toString();
                leftTv.setText(data);
                event = data;
				leftTv.setTextColor(getResources().getColor(R.color.black));
            }

        });

        ArrayList<String> type_list = new ArrayList<String>();
        for (Map.Entry<String, String> type_entry : my_complaint_map_type.entrySet()) {
            type_list.add(type_entry.getValue());
        }
        maspiner_type.setDatas(type_list,
                new MaCarDataSpinerAdapter(this));
        maspiner_type.setColor(getResources().getColor(
				R.color.activity_main_light_text_color));
        maspiner_type.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {

            @Override
            public void returnData(TextView leftTv, Object obj, int pos) {
                String data = obj.toString();
                leftTv.setText(data);
                type = data;
                leftTv.setTextColor(getResources().getColor(R.color.black));
            }

        });
        
        ArrayList<String> data_list = new ArrayList<String>();
        for (Map.Entry<String, String> data_entry : my_complaint_map_object.entrySet()) {
        	data_list.add(data_entry.getValue());
        }
        
        maspiner_objecttype.setDatas(data_list,
                new MaCarDataSpinerAdapter(this));
        maspiner_objecttype.setColor(getResources().getColor(
				R.color.activity_main_light_text_color));
        maspiner_objecttype.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {

            @Override
            public void returnData(TextView leftTv, Object obj, int pos) {
              String data = obj.toString();
                leftTv.setText(data);
                object = data;
                leftTv.setTextColor(getResources().getColor(R.color.black));
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 is a camera capture, 1 is a gallery pick, and 2 is the crop of a camera
        // photo.
        switch (requestCode) {
        // A cancelled capture is ignored. When temp.jpg is absent, getTempUri is null and the previous
        // bitmap or the camera icon is kept, with nothing re-encoded.
        case 0:
            if (resultCode != RESULT_OK) {
                break;
            }
            File f = new File(ImageCache.getDiskCacheDir(this),
                    "temp.jpg");
            // Crop input and output are both temp.jpg in the disk cache directory, and the cropped
            // result returns as request 2.
            MaBitmapUtil.startPhotoZoom(this, Uri.fromFile(f), getTempUri(), 2);
            break;
        // resultCode is not checked here; whatever temp.jpg holds at this point is loaded.
        case 2:
            try {
                Uri uri = getTempUri();
                if (uri == null) {
                    if (bitmap == null) {
                        iv_portrait
                                .setBackgroundResource(R.drawable.client_order_sign_icon_camera);
                    } else {
                        iv_portrait.setImageBitmap(bitmap);
                    }
                    break;

                } else {
                    String absolutelyPath = MaBitmapUtil.getImageAbsolutePath(
                            this, uri);
                    // Resolves the Uri to a file path and loads it with
                    // MaBitmapUtil.getSmallBitmap; any exception is swallowed and bitmap keeps its
                    // earlier value.
                    bitmap = MaBitmapUtil.getSmallBitmap(this, absolutelyPath);
                }

            } catch (Exception e) {
            }
            // Runs even when loading threw, so bitmap here may be the previous photo or null.
            bitmapString = MaBitmapUtil.bitmaptoString(bitmap);
            iv_portrait.setImageBitmap(bitmap);

            break;
        case 1:

            // A cancelled pick delivers null data, which leaves the current photo and bitmapString
            // unchanged.
            if (data != null) {
                Uri uri = data.getData();
                try {
                    String absolutelyPath = MaBitmapUtil.getImageAbsolutePath(
                            this, uri);
                    bitmap = MaBitmapUtil.getSmallBitmap(this, absolutelyPath);
                } catch (Exception e) {
                }
                bitmapString = MaBitmapUtil.bitmaptoString(bitmap);
                iv_portrait.setImageBitmap(bitmap);

            }

        }
    }

    /**
     * 提交投诉
     */
    private void submitMyComplaint() {
    	
        MaRequestParams bodyparams = new MaRequestParams();

        // The account code comes from App's currentUser.pmCode rather than from the login
        // response.
        bodyparams.put("complaint.accountCode", App.getInstance().currentUser.pmCode);
        bodyparams.put("complaint.title", et_my_complaint_title.getText().toString());
		// Checks event, then type, then object; the first empty one shows its toast and stops, and
		// nothing is sent. Title and content are not checked.
		if (MaStringUtil.isEmpty(event)) {
			MessageDisplay.showToast(mContext, mContext.getString(R.string.complaint_event_null));
		}else{
			// Reverse lookup from label to code: every key whose label equals the chosen one is
			// put, so with duplicate labels the last key iterated would win.
			for (String key:my_complaint_map_event.keySet()) {
				if (my_complaint_map_event.get(key).equals(event)) {
					bodyparams.put("complaint.complaintEvent", key);
				}
			}
			if (MaStringUtil.isEmpty(type)) {
				MessageDisplay.showToast(mContext, mContext.getString(R.string.complaint_type_null));
			}else{
				for (String key:my_complaint_map_type.keySet()) {
					if (my_complaint_map_type.get(key).equals(type)) {
						bodyparams.put("complaint.complaintType", key);
					}
				}
				if (MaStringUtil.isEmpty(object)) {
					MessageDisplay.showToast(mContext, mContext.getString(R.string.complaint_object_null));
				}else{
					for (String key:my_complaint_map_object.keySet()) {
						if (my_complaint_map_object.get(key).equals(object)) {
							bodyparams.put("complaint.beComplaintCode", key);
						}
					}
					
					
					
					bodyparams.put("complaint.complaintContent", et_my_complaint_content.getText().toString());
					// Null here when no photo has been processed.
					bodyparams.put("complaint.fileDownCode", bitmapString);
		            // Posted with what == 3015, which mHandler handles.
		            PortalInterface.callPost(this,
		                    Constants.Url.AccountComplaintAdd, bodyparams, mHandler,
		                    3015);
				}
			}
		}

    }

    /**
     * Returns null whenever temp.jpg is absent from the disk cache directory, and case 2 of
     * onActivityResult treats that as no new photo.
     */
    private Uri getTempUri() {
        File file = getTempFile();
        return file == null ? null : Uri.fromFile(file);
    }

    private File getTempFile() {
        File f = new File(ImageCache.getDiskCacheDir(this),
                "temp.jpg");
        return f.exists() ? f : null;
    }

}
