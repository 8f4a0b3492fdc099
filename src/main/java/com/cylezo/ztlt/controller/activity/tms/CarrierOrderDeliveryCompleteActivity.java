/*
 * Shows an order's number and lets a carrier attach a photo before confirming delivery. Tapping
 * the image opens a popup to use the camera or the gallery, and onActivityResult sends either
 * result through a crop step whose output is compressed into bitmapImage. The confirm button
 * encodes that bitmap and posts it to the upload endpoint. The handler's UPLOAD_FILE branch stores
 * the returned file ids in bodyParams and calls commitDeliveryComplete, whose reply comes back as
 * message 708. On a true result, the activity may start GPSService, depending on the roles in
 * roldList, and then closes.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.service.GPSService;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.BaseJson;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.custom.HeadPortraitPopupWindow;
import com.cylezo.ztlt.view.custom.SelectableRoundedImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarrierOrderDeliveryCompleteActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;

    private Button btn_delivery_complete; // 送达完成按钮
    private SelectableRoundedImageView iv_portrait; // 拍照上传

    private String pmCode;

    MaRequestParams bodyParams; // 送达提交参数

    private Bitmap bitmapImage; // 相机返回的图片
    /**
     * The handler's "what" code for upload replies, passed to PortalInterface.callPost; the
     * delivery submission uses 708 instead.
     */
    public static final int UPLOAD_FILE = 710; // 上传图片

    /**
     * Two-character role ids cut out of the login response by decideRoldId; the 708 branch checks
     * them for role 2.
     */
    private List<String> roldList;

    private TextView tv_order_no; // 送达单号

    private CarrierOrderEntity order;

    private HeadPortraitPopupWindow portraitPopupWindow; // 底部弹出窗口

    /**
     * Receives replies from PortalInterface.callPost, dispatched by msg.what, on the thread that
     * created the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 708: {
                    if (msg.obj != null) {
                        BaseJson baseEntity = BaseJson.parse((String) msg.obj);
                        if (baseEntity != null) {
                            // A success result always shows the server message, but the screen
                            // closes only when data_result is "true"; otherwise it stays open so
                            // the user can submit again.
                            if (baseEntity.getResult().equals("success")) {
                                MessageDisplay.showToast(CarrierOrderDeliveryCompleteActivity.this, baseEntity.getData_msg());
                                if (baseEntity.getData_result().equals("true")) {
                                    // **************启动GPS service提交位置信息，避免重复提交 start*********************
                                    boolean flag = false;
                                    // Each entry is compared numerically, so "02" and "2" both
                                    // match; a non-numeric entry would throw NumberFormatException
                                    // here.
                                    for (int i = 0; i < roldList.size(); i++) {
                                        if (Integer.parseInt(roldList.get(i)) == Integer.parseInt("2")) {
                                            flag = true;
                                        }
                                    }
                                    // The service starts only for role 2 and only when no
                                    // GPSService is already running, so a second submission does
                                    // not start a second instance.
                                    if (flag && !MaAppUtil.isServiceRunning(CarrierOrderDeliveryCompleteActivity.this, "GPSService")) {
                                        startService(new Intent(CarrierOrderDeliveryCompleteActivity.this, GPSService.class));
                                    }
                                    // **************启动GPS service提交位置信息，避免重复提交 end*********************
                                    CarrierOrderDeliveryCompleteActivity.this.finish();
                                }
                            }
                        }
                    }
                    break;
                }
                case UPLOAD_FILE: { // 图片上传
                    if (msg.obj != null) {
                        String message = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            String data = jsonObject.getString("data");
                            Log.i("dev", data);
                            // A JSON null in "data" reads back as the text "null", which counts as
                            // a failed upload; a missing "data" key throws and reaches the catch
                            // below.
                            if (!data.equals("null")) {
                                // The uploaded file ids travel with the delivery submission, so
                                // this must be set before commitDeliveryComplete builds the
                                // request.
                                bodyParams.put("pickupFileIds", data);
                                // 提交送达参数
                                commitDeliveryComplete();
                            } else {
                                T.showShort(CarrierOrderDeliveryCompleteActivity.this, getString(R.string.photo_upload_fail));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            T.showShort(CarrierOrderDeliveryCompleteActivity.this, getString(R.string.photo_upload_fail));
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_delivery_complete);
        initTitle();
        initView();
        // Runs after initView because it writes the order number into tv_order_no.
        initDates();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with the App instance each time it comes to the foreground.
        App.getInstance().addActivity(this);
    }

    private void initTitle() {
        baseSetMainTitleText(getString(R.string.delivery_complete_activity_title)); // 设置标题
        baseSetReturnBtnListener(true); // 设置返回按钮可见同时设置监听
    }

    private void initDates() {
        // Fills roldList before any reply can arrive, because the 708 branch iterates over it.
        decideRoldId();

        bodyParams = new MaRequestParams();
        intent = this.getIntent();
        // The launching intent must carry a CarrierOrderEntity under "DeliveryComplete"; without
        // it, the next line fails on order.pmCode.
        order = (CarrierOrderEntity) intent.getSerializableExtra("DeliveryComplete");
        tv_order_no.setText(getString(R.string.clientorder_order_number) + ": " + order.pmCode);

    }

    private void initView() {
        btn_delivery_complete = (Button) findViewById(R.id.btn_delivery_complete);
        iv_portrait = (SelectableRoundedImageView) findViewById(R.id.iv_portrait);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
    }

    private void setListener() {
        iv_portrait.setOnClickListener(this);
        btn_delivery_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_portrait: // 拍照上传
                Bitmap bitmap = null;
                try {
                    // Any failure to read the cached image leaves bitmap null, and the popup is
                    // still built with that null.
                    bitmap = ImageCache.getBitmap(this, "attachment_upload");
                } catch (Exception e) {
                }
                initBottom(bitmap);
                // The popup is rebuilt on every tap, so the listener below always dismisses the
                // current instance.
                portraitPopupWindow.showAtLocation((View) findViewById(R.id.llyt_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            case R.id.btn_delivery_complete: // 送达完成
                // A photo is required: bitmapImage is only set after a crop returns, so submitting
                // without one shows a toast and sends nothing.
                if (null == bitmapImage) {
                    Toast.makeText(this, getString(R.string.delivery_photo_null), Toast.LENGTH_SHORT).show();
                    ProgressUtil.closeDialog();
                    break;
                } else {
                    sendImage(MaBitmapUtil.bitmaptoString(bitmapImage));
                }
                break;

        }

    }

    /**
     * 头像选择
     */
    private void initBottom(Bitmap bitmap) {
        portraitPopupWindow = new HeadPortraitPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (portraitPopupWindow != null) {
                    portraitPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.btn_take_photo: // 相机筛选
                        // 用户点击了从照相机获取
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image into temp.jpg in the disk cache
                        // directory, which onActivityResult then reads for cropping.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageCache.getDiskCacheDir(CarrierOrderDeliveryCompleteActivity.this), "temp.jpg")));
                        startActivityForResult(intent, 0);
                        break;
                    case R.id.btn_pick_photo:
                        // 用户点击了从相册获取
                        Intent intent1 = new Intent(Intent.ACTION_PICK);
                        intent1.setType("image/*");
                        startActivityForResult(intent1, 1);
                        break;
                    default:
                        break;
                }
            }
        }, bitmap);
    }

    /**
     * 处理拍照、相册选择和裁剪的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 is the camera, 1 is the gallery, and 2 is the crop that both of them
        // lead to.
        switch (requestCode) {
            case 0:// 拍照返回
                if (resultCode != RESULT_OK) {
                    break;
                }
                File f = new File(ImageCache.getDiskCacheDir(this), "temp.jpg");
                // The crop reads temp.jpg and writes its output back into the same temp.jpg
                // through getTempUri, reporting back under request code 2.
                MaBitmapUtil.startPhotoZoom(this, Uri.fromFile(f), getTempUri(resultCode), 2);
                break;
            case 1:// 相册返回，开始裁剪
                if (data != null) {
                    final Uri uri = data.getData();
                    // A cancelled gallery pick returns null data, so no crop is started.
                    MaBitmapUtil.startPhotoZoom(this, uri, getTempUri(resultCode), 2);
                }
                break;
            case 2:// 裁剪返回
                try {
                    // If reading or compressing fails, bitmapImage keeps its earlier value,
                    // possibly null, and that is what the view shows next.
                    String absolutelyPath = MaBitmapUtil.getImageAbsolutePath(this, getTempUri(resultCode));// 获取绝对路径路径
                    bitmapImage = MaBitmapUtil.getSmallBitmap(this, absolutelyPath);// 对图片进行压缩
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iv_portrait.setImageBitmap(bitmapImage);
                break;
            default:
                break;
        }
    }

    /**
     * 提交信息
     */
    private void commitDeliveryComplete() {
        // The dialog is left open here; this method does not close it when the 708 reply arrives.
        ProgressUtil.showDialog(this, getString(R.string.loading));

        bodyParams.put("accountCode", App.getInstance().currentUser.pmCode);
        bodyParams.put("orderNo", order.pmCode);
        bodyParams.put("orderStatus", order.orderStatus);
        // The reply is posted to mHandler as message 708, which decides whether to start GPS
        // reporting and close the screen.
        PortalInterface.callPost(this, Constants.Url.CarrierOrderPickuped, bodyParams, mHandler, 708);
    }

    /**
     * 上传图片
     */
    private void sendImage(String faceByte) {

        MaRequestParams body = new MaRequestParams();
        // POST请求
        body.put("fileName", "temp");
        // The bitmap is sent as a string produced by MaBitmapUtil.bitmaptoString inside an
        // ordinary POST body.
        body.put("byteArrayString", faceByte); // 图片二进制编码
        PortalInterface.callPost(this, Constants.Url.UploadFile, body, mHandler, UPLOAD_FILE);
    }

    /**
     * 临时图片文件的Uri
     */
    private Uri getTempUri(int resultCode) {
        // Both the crop source and the crop output use this single temp.jpg file.
        return Uri.fromFile(getTempFile(resultCode));
    }

    /**
     * 临时图片文件，不存在时创建
     */
    private File getTempFile(int resultCode) {
        File f = new File(ImageCache.getDiskCacheDir(this), "temp.jpg");
        try {
            if (!f.exists()) {
                // The file is created ahead of time so the crop has an existing output target; an
                // IOException is ignored, and the File is returned anyway.
                f.createNewFile();
            }
        } catch (IOException e) {
        }
        return f;
    }

    /**
     * 角色判断
     */
    private void decideRoldId() {
        String roldIds = App.loginResponseEntity.getData().getInnerData().getRodeIds();
        roldList = new ArrayList<String>();
        // Expects ids of two characters separated by one character. For example, "01,02,05" gives
        // i=0 "01", i=3 "02", i=6 "05", and the loop stops at i=9 because the length is 8.
        for (int i = 0; i < roldIds.length(); i += 3) {
            roldList.add(roldIds.substring(i, i + 2));
        }
    }

}
