/*
 * Runs the sign-off screen for one carrier order: it shows the order number and the first goods
 * name fetched from the server, gathers the signer, several times, an optional set of
 * abnormal-delivery details and one or two photos, and then submits them. Pressing sign starts a
 * chain on the shared Handler: the receipt photo is uploaded, then the attachment if one was
 * chosen, and each returned image code is added to the shared request body. After the last upload
 * reply, signOrder checks the form and posts it. A successful sign reply closes the screen, and
 * first stops GPSService when the user holds role 2.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.MaCarDataSpinerAdapter;
import com.cylezo.ztlt.controller.service.GPSService;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseJson;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.HeadPortraitPopupWindow;
import com.cylezo.ztlt.view.custom.SelectableRoundedImageView;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 签收
 */

public class CarrierOrderSignActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Message code for photo-upload replies. It is handled on mHandler alongside ORDER_ITEMS and
     * UPLOAD_DATA, so the three values must stay distinct.
     */
    public static final int UPLOAD_FILE = 0X2C7;// 照片上传
    public static final int ORDER_ITEMS = 0X2C8;//查询订单商品
    /**
     * Set to this Activity in initDatas. It is used for toasts and string lookups.
     */
    private Context mContext;
    private LinearLayout llyt_abnormal;
    private EditText et_sign_people,// 签收人
            et_abnormal_number, // 异常件数
            et_number_units, // 件数单位
            et_abnormal_description; // 异常描述
    private TextView tv_sign_time, // 签收时间
            et_commodity_name, // 货品名称
            tv_actual_time_arrival, // 实际到货时间
            tv_expected_back_time, // 预计返回时间
            tv_order_no, // 订单编号
            tv_back_single_time,// 返回单据时间
            tv_sign_status,// 回单状态
            tv_abnormal_time;// 异常时间
    private RadioGroup radioGroup;
    private SelectableRoundedImageView iv_receipt;// 回单照片
    private SelectableRoundedImageView iv_sign_attachment;// 签收附件
    private Button btn_sign;// 签收
    private MaCustomSpiner maspiner_abnormal_type, maspiner_abnormal_reason;
    private CarrierOrderEntity order;
    private TimePopupWindow tpw_sign;
    private HeadPortraitPopupWindow portraitPopupWindow;
    private Intent intent;
    private String abnormalType, // 异常类型
            abnormalReason, // 异常原因
            receiptString, // 回单照片
            attachmentString, // 签收附件
            imagecode, // 照片上传的返回码
            dateString;
    /**
     * whichimg holds 1 for the receipt or 2 for the attachment and picks which view gets the
     * cropped photo. whichtime holds 1 to 5 and picks which field gets the picked time. status
     * holds 0 while the receipt upload is pending, 1 while the attachment upload is pending, and
     * -1 otherwise.
     */
    private int whichimg = -1, whichtime = -1, status = -1;
    private Bitmap bitmap;
    /**
     * The sign request being built. onClick replaces it before each sign attempt, the upload
     * replies add the image codes, and signOrder adds the form fields before posting it.
     */
    private MaRequestParams body;
    /**
     * Order lines returned by the ORDER_ITEMS request. Only the first entry's name is shown.
     */
    private List<CarrierOrderEntity.CarrierOrderItem> datas;
    /**
     * Role ids split out of the login data by decideRoldId. The sign reply checks them to decide
     * whether to stop GPSService.
     */
    private List<String> roldList;
    /**
     * Maps a server code to its display label. The spinner shows the labels, and signOrder maps
     * the chosen label back to its code.
     */
    private Map<String, String> abnormal_typet = new HashMap<>();
    /**
     * The reason text chosen here is sent to the server as it is, not as a code.
     */
    private List<String> abnormal_reason = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initDatas, because initDatas writes to tv_order_no. setListener
        // comes last, once every view it wires exists.
        baseSetContentView(R.layout.ztlt_activity_order_sign);
        initTitle();
        initView();
        initDatas();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this Activity with the app-wide App instance each time the screen resumes.
        App.getInstance().addActivity(this);
    }

    /**
     * @description 初始化 标题
     */
    private void initTitle() {
        baseSetMainTitleText(getString(R.string.order_sign_activity_title));
        baseSetReturnBtnListener(true);
    }

    /**
     * @description 初始化 视图
     */
    private void initView() {
        et_abnormal_description = (EditText) findViewById(R.id.et_abnormal_description);
        et_abnormal_number = (EditText) findViewById(R.id.et_abnormal_number);
        et_commodity_name = (TextView) findViewById(R.id.et_commodity_name);
        et_number_units = (EditText) findViewById(R.id.et_number_units);
        et_sign_people = (EditText) findViewById(R.id.et_sign_people);
        tv_actual_time_arrival = (TextView) findViewById(R.id.tv_actual_time_arrival);
        tv_back_single_time = (TextView) findViewById(R.id.tv_back_single_time);
        tv_expected_back_time = (TextView) findViewById(R.id.tv_expected_back_time);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_sign_time = (TextView) findViewById(R.id.tv_sign_time);

        iv_receipt = (SelectableRoundedImageView) findViewById(R.id.iv_receipt);
        iv_sign_attachment = (SelectableRoundedImageView) findViewById(R.id.iv_sign_attachment);
        btn_sign = (Button) findViewById(R.id.btn_sign);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        llyt_abnormal = (LinearLayout) findViewById(R.id.llyt_abnormal);

        maspiner_abnormal_type = (MaCustomSpiner) findViewById(R.id.maspiner_abnormal_type);
        maspiner_abnormal_reason = (MaCustomSpiner) findViewById(R.id.maspiner_abnormal_reason);
    }

    /**
     * @description 初始化 数据
     */
    private void initDatas() {
        mContext = this;

        // Fills roldList before anything else. The sign reply reads roldList later.
        decideRoldId();

        body = new MaRequestParams();
        // 实例化时间对话框
        tpw_sign = new TimePopupWindow(mContext, TimePopupWindow.Type.ALL);
        tpw_sign.setTime(new Date());
        tpw_sign.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formats to minute precision on a 24-hour clock. signOrder then sends the
                // displayed text as it is.
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                dateString = format.format(date);
                // Only the field chosen by whichtime is filled and turned black. The black color
                // replaces the hint color. Case 5 falls into default, which only breaks.
                switch (whichtime) {
                    case 1:
                        tv_abnormal_time.setTextColor(Color.BLACK);
                        tv_abnormal_time.setText(dateString);
                        break;
                    case 2:
                        tv_actual_time_arrival.setTextColor(Color.BLACK);
                        tv_actual_time_arrival.setText(dateString);
                        break;
                    case 3:
                        tv_back_single_time.setTextColor(Color.BLACK);
                        tv_back_single_time.setText(dateString);
                        break;
                    case 4:
                        tv_expected_back_time.setTextColor(Color.BLACK);
                        tv_expected_back_time.setText(dateString);
                        break;
                    case 5:
                        tv_sign_time.setTextColor(Color.BLACK);
                        tv_sign_time.setText(dateString);
                    default:
                        break;
                }
            }
        });

        intent = getIntent();
        // The order must arrive in the "DeliveryComplete" extra. The next line reads order.pmCode
        // right away.
        order = (CarrierOrderEntity) intent.getSerializableExtra("DeliveryComplete");
        tv_order_no.setText(getString(R.string.clientorder_order_number) + ": " + order.pmCode);// 获取订单号

        // The keys are the codes the server expects in entity.skuSign[0].excode. The values are
        // localized labels.
        abnormal_typet.put("DS",getString(R.string.abnormal_typet_ds));
        abnormal_typet.put("JC",getString(R.string.abnormal_typet_jc));
        abnormal_typet.put("JS",getString(R.string.abnormal_typet_js));
        abnormal_typet.put("PS",getString(R.string.abnormal_typet_ps));

        // 异常原因列表
        abnormal_reason.add("货物破损、变形、污染");
        abnormal_reason.add("退货异常");
        abnormal_reason.add("原车退货");
        abnormal_reason.add("未送达（非物流原因）");
        abnormal_reason.add("货物遗失");
        abnormal_reason.add("航班拉货");
        abnormal_reason.add("货物错送");
        abnormal_reason.add("签收异常");
        abnormal_reason.add("转下午配送");
        abnormal_reason.add("客户原因");
        abnormal_reason.add("业务员原因");
        abnormal_reason.add("配送员原因");

        //初始化spiner
        initSpiner();

        datas = new ArrayList<CarrierOrderEntity.CarrierOrderItem>();
        // Requests the order lines by order number. The reply arrives on mHandler as ORDER_ITEMS
        // and fills the goods name.
        getCarrierOrderItem();
    }

    private void getCarrierOrderItem(){
        // A local body is used here, so the shared sign body is left untouched.
        MaRequestParams body = new MaRequestParams();
        body.put("orderNo",order.pmCode);
        PortalInterface.callPost(this, Constants.Url.OrderItems, body, mHandler, ORDER_ITEMS);
    }

    //初始化spiner
    private void initSpiner() {
        ArrayList<String> abnormal_type_list = new ArrayList<>();
        // Labels are listed in HashMap iteration order, so the spinner order follows that order
        // and not the order of the put calls above.
        for (Map.Entry<String,String> entry: abnormal_typet.entrySet()){
            abnormal_type_list.add(entry.getValue());
        }
        maspiner_abnormal_type.setDatas(abnormal_type_list, new MaCarDataSpinerAdapter(this));
        maspiner_abnormal_type.setColor(getResources().getColor(
                R.color.activity_main_light_text_color));
        maspiner_abnormal_type
                .setHintText(getString(R.string.order_sign_abnormal_type_hint));
        maspiner_abnormal_type
                .setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
                    @Override
                    public void returnData(TextView leftTv, Object t, int pos) {
                        String data = t.toString();
                        leftTv.setText(data);
                        // Stores the label, not the code. signOrder looks the code up again when
                        // it builds the request.
                        abnormalType = data;
                        leftTv.setTextColor(getResources().getColor(
                                R.color.black));
                    }
                });

        maspiner_abnormal_reason.setDatas(abnormal_reason, new MaCarDataSpinerAdapter(
                this));
        maspiner_abnormal_reason.setColor(getResources().getColor(
                R.color.activity_main_light_text_color));
        maspiner_abnormal_reason
                .setHintText(getString(R.string.order_sign_abnormal_reason_hint));
        maspiner_abnormal_reason
                .setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
                    @Override
                    public void returnData(TextView leftTv, Object t, int pos) {
                        String data = t.toString();
                        leftTv.setText(data);
                        abnormalReason = data;
                        leftTv.setTextColor(getResources().getColor(
                                R.color.black));
                    }
                });
    }

    /**
     * @description 设置 监听
     */
    private void setListener() {
        tv_actual_time_arrival.setOnClickListener(this);
        tv_back_single_time.setOnClickListener(this);
        tv_expected_back_time.setOnClickListener(this);
        tv_order_no.setOnClickListener(this);
        tv_sign_time.setOnClickListener(this);
        iv_receipt.setOnClickListener(this);
        iv_sign_attachment.setOnClickListener(this);
        btn_sign.setOnClickListener(this);

        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton radbtn = (RadioButton) findViewById(checkedId);
                        // The checked button's text is compared with the yes and no strings, so
                        // the button labels must match those resources.
                        judgeIsNormalSign(radbtn.getText().toString());
                    }
                });
    }

    /**
     * @param name radiobutton check时返回内容内容
     * @description 判断是否是正常签收
     */
    private void judgeIsNormalSign(String name) {
        // The panel's visibility is the only record of this choice. signOrder checks the abnormal
        // fields only while llyt_abnormal is VISIBLE. Text that matches neither string leaves the
        // panel as it was.
        if (name.equals(getResources().getString(R.string.yes))) {
            llyt_abnormal.setVisibility(View.GONE);
        } else if (name.equals(getResources().getString(R.string.no))) {
            llyt_abnormal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_actual_time_arrival:// 实际到货时间
                // whichtime must be set before the picker is shown, because onTimeSelect reads it
                // when a time is picked.
                whichtime = 2;
                tpw_sign.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_back_single_time:// 返回单据时间
                whichtime = 3;
                tpw_sign.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_expected_back_time:// 预计返回时间
                whichtime = 4;
                tpw_sign.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_sign_time:// 签收时间
                whichtime = 5;
                tpw_sign.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.iv_receipt:// 回单照片
                // whichimg tells onActivityResult which image view and which encoded string the
                // cropped photo replaces.
                whichimg = 1;
                Bitmap bitmap1 = null;
                try {
                    // Both image cases preview the same cached "attachment_upload" bitmap. Any
                    // failure is ignored, and the popup then gets null.
                    bitmap1 = ImageCache.getBitmap(this, "attachment_upload");
                } catch (Exception e) {
                }
                // A new popup is built on each tap, so its preview is the bitmap just loaded.
                initBottom(bitmap1);
                portraitPopupWindow.showAtLocation((View) findViewById(R.id.llyt_main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_sign_attachment:// 签收附件
                whichimg = 2;
                Bitmap bitmap2 = null;
                try {
                    bitmap2 = ImageCache.getBitmap(this, "attachment_upload");
                } catch (Exception e) {
                }
                initBottom(bitmap2);
                portraitPopupWindow.showAtLocation((View) findViewById(R.id.llyt_main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_sign:
                // Only the receipt photo is checked here. The text fields are checked in
                // signOrder, which runs after the photos have been uploaded.
                if (MaStringUtil.isEmpty(receiptString)) {
                    MessageDisplay.showToast(mContext, mContext.getString(R.string.receipt_photo_null));
                } else {
                    // status is set before each upload so the UPLOAD_FILE reply knows which image
                    // code it carries. The receipt photo is required; the attachment, when one was
                    // chosen, is sent after the receipt's reply.
                    body = new MaRequestParams();
                    // Starts the upload chain at the receipt step. The UPLOAD_FILE reply moves
                    // status on to 1 or -1.
                    status = 0;
                    sendImage(receiptString);
                }
                break;

            default:
                break;
        }
    }

    /**
     * @param bitmap 弹窗中显示的照片
     * @description 初始化 选择照片弹窗
     */
    private void initBottom(Bitmap bitmap) {// 添加照片
        portraitPopupWindow = new HeadPortraitPopupWindow(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before any intent is started, whichever button was
                        // tapped.
                        if (portraitPopupWindow != null) {
                            portraitPopupWindow.dismiss();
                        }
                        switch (v.getId()) {
                            case R.id.btn_take_photo://启动相机
                                // The camera writes its picture to temp.jpg in the disk cache
                                // directory. The 0x00 result reads that same file back.
                                Intent cIntent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                cIntent.putExtra(
                                        MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(ImageCache
                                                .getDiskCacheDir(CarrierOrderSignActivity.this),
                                                "temp.jpg")));
                                startActivityForResult(cIntent, 0x00);
                                break;
                            case R.id.btn_pick_photo://启动相册
                                Intent ppIntent = new Intent(Intent.ACTION_PICK);
                                ppIntent.setType("image/*");
                                // Request code 0x01 hands the picked image's Uri to the crop step.
                                startActivityForResult(ppIntent, 0x01);
                                break;
                            default:
                                break;
                        }
                    }
                }, bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result stops here, leaving the current images and whichimg
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0x00:// 启动相机
                // Same path that the camera intent wrote to, so the crop starts from the photo
                // just taken.
                File f = new File(
                        ImageCache.getDiskCacheDir(CarrierOrderSignActivity.this),
                        "temp.jpg");
                // Both the camera and gallery paths crop into getTempUri and return under 0x02.
                // The crop output may replace the camera's temp.jpg.
                MaBitmapUtil.startPhotoZoom(CarrierOrderSignActivity.this,
                        Uri.fromFile(f), getTempUri(), 0x02);
                break;
            case 0x01:// 启动相册
                if (data != null) {
                    Uri uri = data.getData();
                    MaBitmapUtil.startPhotoZoom(CarrierOrderSignActivity.this, uri,
                            getTempUri(), 0x02);
                }
                break;
            case 0x02:// 返回 保存

                try {
                    // If resolving the path or decoding the file fails, the exception is printed
                    // and bitmap keeps its earlier value. That value is null before any photo has
                    // loaded.
                    String absolutelyPath = MaBitmapUtil.getImageAbsolutePath(
                            CarrierOrderSignActivity.this, getTempUri());
                    bitmap = MaBitmapUtil.getSmallBitmap(CarrierOrderSignActivity.this,
                            absolutelyPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each image's encoded string replaces the earlier one. A value of 1 or 2 is
                // written by the onClick taps.
                if (whichimg == 1) {
                    iv_receipt.setImageBitmap(bitmap);
                    receiptString = MaBitmapUtil.bitmaptoString(bitmap);
                } else if (whichimg == 2){
                    iv_sign_attachment.setImageBitmap(bitmap);
                    attachmentString = MaBitmapUtil.bitmaptoString(bitmap);
                }
                break;
        }
    }

    /**
     * @description 生成文件
     */
    private Uri getTempUri() {
        // Every caller gets the same temp.jpg Uri, so each new crop overwrites the one before.
        Uri tempPhotoUri = Uri.fromFile(getTempFile());
        return tempPhotoUri;
    }

    private File getTempFile() {
        File f = new File(ImageCache.getDiskCacheDir(CarrierOrderSignActivity.this),
                "temp.jpg");
        try {
            // The file is created when missing so it exists before it is handed out as a Uri. An
            // IOException is ignored and the File is still returned.
            if (!f.exists())
                f.createNewFile();
        } catch (IOException e) {
        }
        return f;
    }

    /**
     * @description 请求图片上传接口
     * @param imageString 照片
     */
    private void sendImage(String imageString) {
        // A local body again, so only the file fields are sent. The image code comes back in the
        // UPLOAD_FILE reply.
        MaRequestParams body = new MaRequestParams();
        // Every upload uses the same file name. The two images are told apart by status, as they
        // are sent one after the other.
        body.put("fileName", "temp");
        body.put("byteArrayString", imageString);
        PortalInterface.callPost(this, Constants.Url.UploadFile, body,
                mHandler, UPLOAD_FILE);
    }

    /**
     * Runs only from the last UPLOAD_FILE reply, so body already holds entity.backImage and, when
     * there was an attachment, entity.qsImage.
     */
    private void signOrder() {
        // 订单签收
        ProgressUtil.showDialog(this, getString(R.string.loading));
        body.put("entity.accountCode", App.getInstance().currentUser.pmCode);
        body.put("entity.orderNo", order.pmCode);
        // The order number is sent twice, under entity.orderNo and entity.sub.orderNo.
        body.put("entity.sub.orderNo", order.pmCode);

        // 签收人
        if (MaStringUtil.isEmpty(et_sign_people.getText()
                .toString())) {
            // The checks run in a fixed order and stop at the first empty field, so one tap shows
            // only one toast. The fields put into body before that point stay in it until the next
            // tap replaces body.
            MessageDisplay.showToast(mContext,mContext.getString(R.string.receipter_null));
            ProgressUtil.closeDialog();
        } else {
            body.put("entity.sub.signMan", et_sign_people.getText()
                    .toString());

            // 签收时间
            if (MaStringUtil.isEmpty(tv_sign_time.getText()
                    .toString())) {
                MessageDisplay.showToast(mContext, mContext.getString(R.string.sign_time_null));
                ProgressUtil.closeDialog();
            } else {
                body.put("entity.sub.signOn", tv_sign_time.getText()
                        .toString());

                // 实际到货时间
                if (MaStringUtil.isEmpty(tv_actual_time_arrival.getText()
                        .toString())) {
                    MessageDisplay.showToast(mContext, mContext.getString(R.string.actual_time_arrival_null));
                    ProgressUtil.closeDialog();
                } else {
                    body.put("entity.sub.actArrivalTime",
                            tv_actual_time_arrival.getText().toString());

                    // 返回单据时间
                    if (MaStringUtil.isEmpty(tv_back_single_time.getText()
                            .toString())) {
                        MessageDisplay.showToast(mContext, mContext.getString(R.string.actual_back_single_time_null));
                        ProgressUtil.closeDialog();
                    } else {
                        body.put("entity.sub.returnTime",
                                tv_back_single_time.getText().toString());

                        // 货品名称
                        body.put("entity.skuSign[0].goodsname",
                                et_commodity_name.getText().toString());

                        // While the abnormal panel is hidden, none of the skuSign abnormal fields
                        // are checked or sent. Only the goods name goes in skuSign[0].
                        if (llyt_abnormal.getVisibility() == View.VISIBLE) {
                            // 数量
                            if (MaStringUtil.isEmpty(et_abnormal_number
                                    .getText().toString())) {
                                MessageDisplay.showToast(mContext, mContext.getString(R.string.abnormal_number_null));
                                ProgressUtil.closeDialog();
                                return;
                            } else {
                                // The count is sent as typed. Only emptiness is checked here, not
                                // whether it is a number.
                                body.put("entity.skuSign[0].exquantity",
                                        et_abnormal_number.getText()
                                                .toString());
                            }
                            // 件数单位
                            if (MaStringUtil.isEmpty(et_number_units.getText()
                                    .toString())) {
                                MessageDisplay.showToast(mContext, mContext.getString(R.string.number_units_null));
                                ProgressUtil.closeDialog();
                                return;
                            } else {
                                body.put("entity.skuSign[0].quantityunit",
                                        et_number_units.getText().toString());
                            }

                            // 异常类型
                            if (MaStringUtil.isEmpty(abnormalType)) {
                                MessageDisplay.showToast(mContext, mContext.getString(R.string.abnormal_type_null));
                                ProgressUtil.closeDialog();
                                return;
                            } else {
                                // Starts empty, so a label that is missing from the map would send
                                // an empty code. With unique labels the loop finds exactly one
                                // match.
                                String type = "";
                                for (Map.Entry<String,String> entry:abnormal_typet.entrySet()){
                                    if (entry.getValue().equals(abnormalType)){
                                        type = entry.getKey();
                                    }
                                }
                                // Example: picking the label stored under "JC" sends excode "JC".
                                body.put("entity.skuSign[0].excode", type);
                            }

                            // 异常原因
                            if (MaStringUtil.isEmpty(abnormalReason)) {
                                MessageDisplay.showToast(mContext, mContext.getString(R.string.abnormal_reason_null));
                                ProgressUtil.closeDialog();
                                return;
                            } else {
                                body.put("entity.skuSign[0].excausecode",
                                        abnormalReason);
                            }

                            // 回单预计返回时间
                            if (MaStringUtil.isEmpty(tv_expected_back_time
                                    .getText().toString())) {
                                MessageDisplay.showToast(mContext, mContext.getString(R.string.expected_back_time_null));
                                ProgressUtil.closeDialog();
                                return;
                            } else {
                                body.put("entity.skuSign[0].backtime",
                                        tv_expected_back_time.getText()
                                                .toString());
                            }

                            // 异常描述
                            body.put("entity.skuSign[0].exdesc",
                                    et_abnormal_description.getText().toString());
                        }

                        // The reply arrives as UPLOAD_DATA, and that is where the screen closes on
                        // success.
                        PortalInterface.callPost(this, Constants.Url.CarrierOrderSign,
                                body, mHandler, UPLOAD_DATA);
                    }
                }
            }

        }
    }

    /**
     * Message code for the sign reply. It is kept distinct from the two public codes above.
     */
    private static final int UPLOAD_DATA = 0x2C5;
    /**
     * A Handler made with no Looper argument is bound to the thread that creates the Activity, so
     * these replies run there and can update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ORDER_ITEMS:
                    if (msg.obj != null) {
                        List<CarrierOrderEntity.CarrierOrderItem> carrierOrderEntityList = new ArrayList<>();

                        try {
                            // A reply without a data object or an orderItems array throws inside
                            // this try. The catch prints it, and datas keeps its earlier contents.
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            JSONObject data = jsonObject.optJSONObject("data");
                            JSONArray orderItems = data.optJSONArray("orderItems");
                            carrierOrderEntityList = (List<CarrierOrderEntity.CarrierOrderItem>) MaJsonUtil
                                    .fromJson(orderItems.toString(), new TypeToken<List<CarrierOrderEntity.CarrierOrderItem>>() {
                                    });
                            // Lines are appended, not replacing earlier ones. Only datas.get(0) is
                            // read below.
                            datas.addAll(carrierOrderEntityList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs even when msg.obj was null. In that case the goods name is filled from
                    // earlier data or left empty.
                    if (datas.size()>0){
                        CarrierOrderEntity.CarrierOrderItem carrierOrderItem = datas.get(0);
                        et_commodity_name.setText(carrierOrderItem.name);
                    }

                    break;
                case UPLOAD_FILE:// 照片上传
                    // A null reply stops the chain. status stays where it was until the next sign
                    // tap sets it back to 0.
                    if (msg.obj != null) {
                        String message = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            imagecode = jsonObject.getString("data");
                            // org.json returns the text "null" for a JSON null, so a null data
                            // value is treated as a failed upload. status is left as it was.
                            if (!imagecode.equals("null")) {
                                // status says which field this reply fills. 0 stores the receipt
                                // code as entity.backImage and 1 stores the attachment code as
                                // entity.qsImage. A receipt reply uploads the attachment next, if
                                // any; the last image's reply resets status to -1 and sends the
                                // sign request.
                                if (status == 0
                                        && !MaStringUtil.isEmpty(attachmentString)) {
                                    body.put("entity.backImage", imagecode);
                                    status = 1;
                                    sendImage(attachmentString);
                                } else if (status == 0
                                        && MaStringUtil.isEmpty(attachmentString)) {
                                    body.put("entity.backImage", imagecode);
                                    status = -1;
                                    signOrder();
                                } else if (status == 1) {
                                    body.put("entity.qsImage", imagecode);
                                    status = -1;
                                    signOrder();
                                }
                            } else {
                                T.showShort(mContext, getString(R.string.photo_upload_fail));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case UPLOAD_DATA:// 订单签收信息提交
                    if (msg.obj != null) {
                        // BaseJson.parse may return null, in which case nothing happens and the
                        // screen stays open.
                        BaseJson baseEntity = BaseJson
                                .parse((String)msg.obj);
                        if (baseEntity != null) {
                            // Any result other than "success" returns without a toast. Past this
                            // point the server message is always shown, even when data_result is
                            // not "true".
                            if (!baseEntity.getResult().equals("success")) {
                                return;
                            }
                            T.showShort(mContext, baseEntity.getData_msg());
                            if (!baseEntity.getData_result().equals("true")) {
                                return;
                            }

                            boolean  isDriver = false;
                            // Each id is parsed as an integer, so both "2" and "02" count as role
                            // 2.
                            for (int i = 0; i < roldList.size(); i++) {
                                if (Integer.parseInt(roldList.get(i)) == Integer
                                        .parseInt("2")) {
                                    isDriver = true;
                                }
                            }
                            if (isDriver) {
                                // Stopped only for a user with role 2, and before the screen
                                // closes.
                                stopService(new Intent(CarrierOrderSignActivity.this, GPSService.class));

                            }

                            CarrierOrderSignActivity.this.finish();
                        }

                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open time picker and leaves the screen up. Otherwise it finishes
        // the Activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (tpw_sign.isShowing()) {
                tpw_sign.dismiss();
            }else{
                finish();
            }

        }
        // Returns false for every key, Back included.
        return false;
    }

    private void decideRoldId() {
        // Reads the role id string from the login data held statically on App. That data must be
        // loaded before this screen opens.
        String roldIds = App.loginResponseEntity.getData().getInnerData().getRodeIds();
        roldList = new ArrayList<>();
        // Takes two characters at every third position. Example: "12,34" (length 5) gives "12" at
        // i=0 and "34" at i=3, then stops at i=6. The ids are taken to be two characters long,
        // each followed by one separator.
        for (int i = 0; i < roldIds.length(); i = i + 3) {
            String roldId = roldIds.substring(i, i + 2);
            roldList.add(roldId);
        }
    }

}
