/*
 * Shows a payment QR code for the logged-in user and keeps it on a countdown. On resume it asks
 * the server whether this is the user's first payment (message 1009). First payers get an
 * identity-number dialog, which is checked locally and then by the server (1010). Everyone else
 * gets an amount-and-password dialog, checked by the server (1005). On success, the server time,
 * the account phone and the amount are Base64-encoded into a JSON payload and drawn as a QR image,
 * and Handler message 1 counts it down once a second until the image is blanked and the password
 * dialog reopens. Server replies and the timer both go through mHandler, so fields such as time,
 * alertviewShow, payCode and immediate_payment are changed from main-looper callbacks.
 */
package com.cylezo.ztlt.controller.activity.bluecoupon;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.bluecoupon.VerificationPasswordResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.util.IDCard;
import com.cylezo.ztlt.model.util.image.MaPictureUtils;
import com.cylezo.ztlt.model.util.security.Ma3DESUtils;
import com.cylezo.ztlt.model.util.security.MaBase64Utils;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.tip.Toaster;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.model.util.transfer.ShaUtils;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the listener for the AlertView buttons (onItemClick) and the listener for taps on
 * the page views (onClick).
 */
public class PayIqCodeActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {
    protected static final String TAG = "PayIqCodeActivity";

    /**
     * With a start of 31, the ticks show 30, 29 … 1, and the tick after "1" resets and blanks the
     * code, so one code lasts about 31 seconds.
     */
    private static final int LARGES_TIME = 31; // 二维码倒计时起始值
    private static final int REFRESH_TIME = 1000; // 每秒刷新1次
    private int time = LARGES_TIME;
    /**
     * Counts how many times the password dialog has been shown since the last reset. The 1005
     * handler starts a new timer chain only when the count is at most 1, so only one chain of
     * message 1 runs at a time.
     */
    private int alertviewShow = 0;

    private TextView tv_my_qr_code; // 二维码下方显示的文字(我的二维码)
    private TextView tv_my_qr_code_time; // 二维码下方显示的文字(显示时间)
    private ImageView iv_qrcode; // 显示二维码的ImageView
    /**
     * Keeps the last bitmap that was built; if building a new one throws, refreshImage shows this
     * earlier bitmap again.
     */
    private Bitmap qrImage; // 二维码的Bitmap类型

    // 二维码对象
    private Code payCode = new Code();

    private class Code {
        public String accountNumber; // 用户手机号码
        public String createTime; // 服务器时间
        public String consumeMoney;  // 需要使用的金额
        public String platform; // 平台信息  [ios:苹果手机客户端 android:安卓手机客户端]
        public String registrationId; // 推送注册id
        public String env;  // 环境信息  [uat:uat环境  release:正式环境]
    }

    private String idCard = null;
    private EditText et_password;
    private EditText et_id_number;
    // 付款密码
    private String payment_password = null;
    private EditText et_money;
    /**
     * Raw text from et_money; refreshImage copies it into payCode.consumeMoney before encoding, so
     * the amount is never encoded twice.
     */
    private String payment_money = null;
    private AlertView immediate_payment;
    private VerificationPasswordResponseEntity verificationPasswordResponseEntity = null;
    private SimpleDateFormat format;

    // 打开一个弹出框，使用linearlayout作为载体，动态添加视图
    private ViewGroup vg_server_project;
    private LinearLayout showConsumeMessage;
    private LinearLayout showIDCard;
    private InputMethodManager imm;

    // 限制输入小数形
    private final int NUMBER_DECIMAL = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

    /**
     * Chosen in refreshImage when the package name contains "uat"; otherwise flag is used.
     */
    private String uatFlag = "uat"; // 包名含uat时,二维码中带此环境字段
    private String flag = "release"; // 其他情况下,二维码中带此环境字段
    private String platformFlag = "android"; // 二维码中带的平台字段
    /**
     * Tells onItemClick and the tv_my_qr_code tap which dialog is current: the ID dialog when
     * true, the password dialog when false.
     */
    private boolean isShowIdcard; // 是不是显示身份证界面


    /**
     * Only sets up the views and the keyboard service here; the first server request is made in
     * onResume, which runs right after onCreate.
     */
    @SuppressLint("SimpleDateFormat") @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_pay_code_activity);
        initView();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


    }

    // 界面被覆盖的情况下，重复请求服务器，刷新倒计时和二维码，并且弹出输入支付密码界面和输入金额界面
    @Override protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);

        // Closes any dialog left over from before, so that the dialog built from the 1009 reply
        // does not sit on top of an older one.
        if( null != immediate_payment && immediate_payment.isShowing()){
            immediate_payment.dismiss();
        }

        // 重置倒计时和二维码
        time = LARGES_TIME;
        alertviewShow = 0;
        iv_qrcode.setImageResource(R.drawable.empty_qr_code); // 显示空二维码
        tv_my_qr_code_time.setText("");

        // 菊花转
        ProgressUtil.showDialog(this, getString(R.string.loading));
        ProgressUtil.setUnDismiss(); // 菊花不消失



        // 首先验证是不是第一次执行请求
        MaRequestParams bodyparams = new MaRequestParams();
        // When the in-memory login is null it is reloaded from ProjectSPUtils before the login
        // name is read.
        if(null == App.loginResponseEntity){
            App.loginResponseEntity = ProjectSPUtils.getLoginResponseEntity(this);
        }
        bodyparams.put("accountNumber", App.loginResponseEntity.getData().getInnerData().getAccountModel().getLoginName());
        // The reply comes back as message 1009, and that handler decides whether the ID dialog or
        // the password dialog opens.
        BlueCouponInterface.validateFirstPay(this, bodyparams, mHandler, 1009);

        // 立刻进行一次刷新,重复请求倒计时
        if (alertviewShow > 1 || time != LARGES_TIME) {
            mHandler.sendEmptyMessageDelayed(1, REFRESH_TIME);
        } else {
            time = LARGES_TIME;
        }

    }

    /**
     * Builds a new dialog that has only the identity-number field. setDismiss(false) here is
     * paired with setDismiss(true) just before each deliberate close (cancel, or a successful 1010
     * check).
     */
    private void initIDCardWindow() {
        // Clearing the amount makes a tap on the QR image show the empty image until the next
        // successful payment.
        payCode.consumeMoney = "";
        immediate_payment = new AlertView(null,
                getString(R.string.first_pay_please_input_idcard),
                getString(R.string.pickerview_cancel), null,
                new String[] { getString(R.string.complete) }, this, AlertView.Style.Alert,
                this);
        immediate_payment.setDismiss(false);

        vg_server_project = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.fw_alert_dialog_server, null);
        showConsumeMessage = (LinearLayout) vg_server_project
                .findViewById(R.id.fw_alert_dialog_server_show_consume_message);
        showConsumeMessage.setVisibility(View.GONE);
        et_id_number = (EditText) vg_server_project.findViewById(R.id.et_id_number);
        et_id_number.setHint(getString(R.string.please_input_idcard));

        // While the keyboard is active and the field has focus, the dialog is raised by 180;
        // otherwise the margin goes back to 0, so the field is not hidden behind the keyboard.
        et_id_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean haFocus) {
                if (immediate_payment != null) {

                    boolean isOpen = imm.isActive();
                    if (isOpen && haFocus) {
                        // 弹框的位置必须根据屏幕的高度进行适应
                        immediate_payment.setMarginBottom(180);
                    } else {
                        immediate_payment.setMarginBottom(0);
                    }
                }
            }
        });

        immediate_payment.addExtView(vg_server_project);
    }

    /**
     * Builds a new dialog with the amount and password fields; the ID section of the shared layout
     * is hidden.
     */
    private void initDispWindow() {
        payCode.consumeMoney = "";
        immediate_payment = new AlertView(null,
                getString(R.string.alertview_inpunt_payment_password),
                getString(R.string.pickerview_cancel), null,
                new String[] { getString(R.string.complete) }, this, AlertView.Style.Alert,
                this);
        immediate_payment.setDismiss(false);

        vg_server_project = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.fw_alert_dialog_server, null);
        showIDCard = (LinearLayout) vg_server_project
                .findViewById(R.id.fw_alert_dialog_server_show_idcard);
        showIDCard.setVisibility(View.GONE);
        et_money = (EditText) vg_server_project.findViewById(R.id.et_money);
        et_money.setInputType(NUMBER_DECIMAL);
        et_money.setHint(getString(R.string.please_input_consume_money));

        et_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean haFocus) {
                if (immediate_payment != null) {

                    boolean isOpen = imm.isActive();
                    if (isOpen && haFocus) {
                        // 弹框的位置必须根据屏幕的高度进行适应
                        immediate_payment.setMarginBottom(180);
                    } else {
                        immediate_payment.setMarginBottom(0);
                    }
                }
            }
        });
        et_password = (EditText) vg_server_project.findViewById(R.id.et_server);
        // Masks the typed characters as a password.
        et_password.setInputType(
                InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        et_password.setHint(getString(R.string.alertview_payment_password));

        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean haFocus) {
                if (immediate_payment != null) {

                    boolean isOpen = imm.isActive();
                    if (isOpen && haFocus) {
                        // 弹框的位置必须根据屏幕的高度进行适应
                        immediate_payment.setMarginBottom(180);
                    } else {
                        immediate_payment.setMarginBottom(0);
                    }
                }
            }
        });

        immediate_payment.addExtView(vg_server_project);

    }

    /**
     * Setting isShowIdcard makes the "complete" button go down the identity-check path in
     * onItemClick.
     */
    private void showIdCardInputWindow() {
        et_id_number.setText("");
        immediate_payment.show();
        isShowIdcard = true;
        tv_my_qr_code.setText(getString(R.string.first_pay_please_input_idcard));
    }

    /**
     * Each call adds one to alertviewShow. The timer logic in message 1, in 1005 and in the cancel
     * path relies on this count.
     */
    private void showInputWindow() {
        alertviewShow++;
        et_money.setText("");
        et_password.setText("");
        immediate_payment.show();
        isShowIdcard = false;
        tv_my_qr_code.setText(getString(R.string.alertview_inpunt_payment_password));

    }

    /**
     * 使用Base64对信息编码
     *
     * @param srcInfo
     *            原内容
     * @return 编码后内容
     */
    private String encodeInfo(String srcInfo) {
        // A null input gives "", so a missing server time or amount becomes an empty field in the
        // payload.
        if (srcInfo == null) {
            return "";
        }
        new Ma3DESUtils();
        L.d(TAG, "1. 原内容为: " + srcInfo);
        // Base64 is applied to the bytes in the platform default charset; the decode that follows
        // is only used for the log line.
        String dstInfo = MaBase64Utils.encode(srcInfo.getBytes());
        L.d(TAG, "2. 加密后内容: " + dstInfo);

        String baseDstInfo = new String(MaBase64Utils.decode(dstInfo));
        L.d(TAG, "3. 解密后内容: " + baseDstInfo);
        return dstInfo;
    }


    // 初始化View
    private void initView() {
        // 标题
        baseSetMainTitleText(getString(R.string.go_to_pay));
        baseSetReturnBtnListener(true);
        // 我的优惠券上半边
        tv_my_qr_code = (TextView) findViewById(R.id.tv_my_qr_code);
        tv_my_qr_code.setText("");
        tv_my_qr_code.setOnClickListener(this);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        iv_qrcode.setOnClickListener(this);
        tv_my_qr_code_time = (TextView) findViewById(R.id.tv_my_qr_code_time);
        tv_my_qr_code_time.setText("");
        // 时间类格式化方法
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Callers must put the raw server time into payCode.createTime just before calling, because it
     * is encoded in place; the 1005 and 1011 handlers both do this. The amount and the phone are
     * taken fresh each time, so calling again does not encode them twice.
     */
    private void refreshImage() {
        
        payCode.consumeMoney = payment_money;
        
        // 获取用户手机号
        if(null == App.loginResponseEntity){
            App.loginResponseEntity = ProjectSPUtils.getLoginResponseEntity(this);
        }
        // The phone number is read from the login entity and Base64-encoded, which replaces the
        // plain phone stored by onItemClick.
        payCode.accountNumber = encodeInfo(App.loginResponseEntity.getData().getInnerData()
                .getAccountModel().getPhone());
        payCode.createTime = encodeInfo(payCode.createTime);
        payCode.consumeMoney = encodeInfo(payCode.consumeMoney);
        payCode.platform = platformFlag; // 平台信息  [ios:苹果手机客户端 android:安卓手机客户端]
        // Uses "" when no push id is stored.
        payCode.registrationId = ProjectSPUtils.getPushId(this, ""); //注册id
        
        String packageName= getPackageName();
        
        if(packageName.contains("uat")){
            payCode.env = uatFlag; // 环境信息  [uat:uat环境  release:正式环境]
        }else{
            payCode.env = flag; // 环境信息  [uat:uat环境  release:正式环境]
        }
        
        L.d(TAG, "accountNumber\t: " + payCode.accountNumber);
        L.d(TAG, "createTime\t: " + payCode.createTime);
        L.d(TAG, "consumeMoney\t: " + payCode.consumeMoney);

        // 转换为json字符串
        String qrImageCode = MaJsonUtil.toJson(payCode);
        L.d(TAG, "qrImage: " + qrImageCode);
        try {
            // Builds a 600x600 bitmap only when the JSON text is not empty; a WriterException
            // leaves qrImage as it was.
            if (!StringUtils.isEmpty(qrImageCode)) {
                qrImage = MaPictureUtils.makeQRImage(qrImageCode, 600, 600);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (qrImage != null) {
            iv_qrcode.setImageBitmap(qrImage);
        }
    }

    // handler消息机制
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 倒计时刷新
                    {
                        // Trace: time=2 becomes 1, shows "1" and schedules one more tick; on that
                        // tick time=1, so the else branch resets. The else branch does not resend,
                        // which ends the chain.
                        if (time > 1) {
                            time--;
                            mHandler.sendEmptyMessageDelayed(1, REFRESH_TIME);
                            tv_my_qr_code_time.setText(time + "");
                        } else {
                            time = LARGES_TIME;
                            // Resetting to 0 and then calling showInputWindow leaves the count at
                            // 1, so the next successful password check starts a new chain.
                            alertviewShow = 0;
                            // If a dialog is already showing, it is left as it is; only the image
                            // and the time text are cleared.
                            if(!immediate_payment.isShowing()){
                                
                                initDispWindow(); // 在外边点击，弹框消失，再次弹出的输入支付密码界面
                                
                                showInputWindow(); // 倒计时结束后再次弹出的输入支付密码界面
                            }
                            iv_qrcode.setImageResource(R.drawable.empty_qr_code); // 显示空二维码
                            tv_my_qr_code_time.setText("");
                        }
                        break;
                    }

                // Expects data.success and then data.data.payState. "FIRST_PAY" opens the ID
                // dialog, and any other state opens the password dialog. A failure shows
                // messagesAsString, malformed JSON shows a fixed toast, and a null reply only
                // closes the spinner.
                case 1009: // 验证是不是第一次支付
                    ProgressUtil.closeDialog();
                    if (null != msg.obj) {
                        try {
                            JSONObject json = new JSONObject((String) msg.obj);

                            JSONObject form = json.getJSONObject("data");

                            boolean result = form.getBoolean("success");

                            if (result) {
                                JSONObject data = form.getJSONObject("data");

                                String payState = data.getString("payState");

                                if (StringUtils.equals(payState, "FIRST_PAY")) {
                                    initIDCardWindow();
                                    immediate_payment.setAddView(true);
                                    showIdCardInputWindow();
                                } else {
                                    initDispWindow();
                                    showInputWindow();
                                }
                            } else { // 提示用户
                                T.showLong(PayIqCodeActivity.this, form.getString("messagesAsString"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            T.showLong(PayIqCodeActivity.this, "接口返回的不是原来的json");
                        }
                    }
                    break;

                // On result "success", data.data is taken as the raw server time and the image is
                // redrawn. time is set back to 31 without sending a new tick, so a running chain
                // carries on from 31.
                case 1011: // 请求服务器时间
                    ProgressUtil.closeDialog();
                    if (null != msg.obj) {
                        try {
                            JSONObject json = new JSONObject((String) msg.obj);
                            String result = json.getString("result");
                            if (StringUtils.equals(result, "success")) {

                                JSONObject form = json.getJSONObject("data");
                                if (null != form) {
                                    payCode.createTime = form.getString("data");
                                    refreshImage();
                                    time = LARGES_TIME;
                                }
                            } else {
                                T.showLong(PayIqCodeActivity.this, json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                // "EXIST" closes the ID dialog and opens a new password dialog. Any other state
                // shows a toast. A reply with success false is ignored.
                case 1010: // 验证输入的身份证是正确的
                    ProgressUtil.closeDialog();
                    if (null != msg.obj) {
                        try {
                            JSONObject json = new JSONObject((String) msg.obj);

                            JSONObject form = json.getJSONObject("data");

                            boolean result = form.getBoolean("success");

                            if (result) {
                                JSONObject data = form.getJSONObject("data");

                                String identityState = data.getString("identityState");

                                if (StringUtils.equals(identityState, "EXIST")) {
                                    immediate_payment.setDismiss(true);
                                    immediate_payment.dismiss();
                                    initDispWindow();
                                    immediate_payment.setAddView(true);
                                    showInputWindow();
                                } else {
                                    T.showLong(PayIqCodeActivity.this,
                                            getString(R.string.idcard_is_wrong_please_confirm_try_again));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                    break;

                // The check passes when innerData.success equals "1". In that case the dialog
                // closes, the server date becomes createTime, and the QR code is drawn. Otherwise
                // innerData's message is shown, unless MaStringUtil treats it as empty.
                case 1005: // 被扫用户输入密码
                    ProgressUtil.closeDialog();
                    if (null != msg.obj) {

                        // 解析Json
                        verificationPasswordResponseEntity = new VerificationPasswordResponseEntity();
                        verificationPasswordResponseEntity = MaJsonUtil.fromJson((String) msg.obj,
                                VerificationPasswordResponseEntity.class);

                        if (null != verificationPasswordResponseEntity) {

                            if (StringUtils
                                    .equals("1", verificationPasswordResponseEntity.getData()
                                            .getInnerData().getSuccess())) {

                                immediate_payment.setDismiss(true);
                                immediate_payment.dismiss();

                                payCode.createTime = verificationPasswordResponseEntity.getData()
                                        .getInnerData().getServerDate(); // 获取服务器时间戳
                                refreshImage();

                                tv_my_qr_code.setText(getString(R.string.my_qr_code));

                                // Example: the first success after onResume has alertviewShow 1,
                                // so a chain starts. If the user tapped the label and reopened the
                                // dialog while the countdown was running, the count is 2, and only
                                // time is reset.
                                if (alertviewShow > 1) { // 同一个时钟如果保持刷新，只能有一个，否则在输入多次付款密码之后，才会知道时间*2，并且不是立刻退出

                                    time = LARGES_TIME; // 重置倒计时
                                } else {
                                    mHandler.sendEmptyMessageDelayed(1, REFRESH_TIME);
                                }
                            } else {
                                String errMsg = verificationPasswordResponseEntity.getData()
                                        .getInnerData().getMessage();
                                if (!MaStringUtil.jsonIsEmpty(errMsg)) {
                                    T.showLong(PayIqCodeActivity.this, errMsg);
                                }
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Removes pending ticks so the countdown stops while the page is hidden; onResume starts the
     * whole flow again. Replies already in flight still arrive.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeMessages(1);
    }

    /**
     * 弹框回调事件
     *
     * @param o
     * @param position 弹框点击位置
     */
    @Override public void onItemClick(Object o, int position) {

        // Position -1 is handled as the cancel path: the dialog is allowed to close, the keyboard
        // for the current dialog is hidden, and the margin is reset.
        if (position == -1) {
            immediate_payment.setDismiss(true);
            if (isShowIdcard) {
                imm.hideSoftInputFromWindow(et_id_number.getWindowToken(), 0);
            } else {

                // Cancelling the first prompt sets the count back to 0, so a later reopen counts 1
                // again and the next success starts a timer. Higher counts are kept because a
                // chain is already running.
                if (alertviewShow == 1) {
                    alertviewShow = 0;
                }

                imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_money.getWindowToken(), 0);
            }

            immediate_payment.setMarginBottom(0);
            return;
        }
        // Only clicks from the current dialog are handled; positions other than -1 are treated as
        // the "complete" button.
        if (o == immediate_payment) {
            if (!isShowIdcard) {

                // 放弃软件盘
                imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_money.getWindowToken(), 0);

                immediate_payment.setMarginBottom(0);

                // 获取付款密码
                payment_password = et_password.getText().toString();
                // 获取付款金额
                payment_money = et_money.getText().toString();

                // The password is checked before the amount, so when both are empty only the
                // password prompt is shown.
                if (payment_password.isEmpty()) {
                    MessageDisplay.showToast(PayIqCodeActivity.this, R.string.please_input_pay_password);
                    tv_my_qr_code.setText(getString(R.string.please_input_pay_password));
                } else if (payment_money.isEmpty()) {
                    // 显示Toast消息
                    MessageDisplay.showToast(PayIqCodeActivity.this, getString(R.string.please_input_consume_money));
                    tv_my_qr_code.setText(getString(R.string.please_input_consume_money));
                } else {

                    // 获取用户手机号
                    payCode.accountNumber = App.loginResponseEntity.getData().getInnerData()
                            .getAccountModel().getPhone();


                    // 对密码做SHA加密
                    payment_password = ShaUtils.encryptSHA(payment_password);

                    // 菊花转
                    ProgressUtil.showDialog(PayIqCodeActivity.this, getString(R.string.loading));
                    ProgressUtil.setUnDismiss(); // 菊花不消失

                    // 验证支付密码
                    if (ProjectSPUtils.getIsOnline(this)) {
                        MaRequestParams bodyparams = new MaRequestParams();
                        bodyparams.put("accountNumber", payCode.accountNumber);
                        bodyparams.put("payPassword", payment_password);
                        
                        BlueCouponInterface.verificationPassword(
                                PayIqCodeActivity.this,
                                "https://service.example/module-ecardweb/ecardweb/interface/verificationPassword.shtml",
                                bodyparams, mHandler, 1005);
                    } else {
                        // 离线模式，模拟验证成功
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message message = Message.obtain();
                                message.what = 1005;
                                message.obj = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','success':'1'},'showMode':'','success':true},'result':'success','code':0}";
                                mHandler.sendMessage(message);
                            }
                        },1000);
                    }

                }
            } else { // 首次支付输入身份证验证

                // 放弃软件盘
                imm.hideSoftInputFromWindow(et_id_number.getWindowToken(), 0);

                immediate_payment.setMarginBottom(0);

                // 获取身份证号
                idCard = et_id_number.getText().toString().trim();
                if (idCard.isEmpty()) {
                    MessageDisplay.showToast(PayIqCodeActivity.this, R.string.please_input_idcard);
                    tv_my_qr_code.setText(getString(R.string.please_input_idcard));
                } else {
                    // 验证身份证格式
                    try {
                        // IDCard.IDCardValidate returns "" for a valid number; any other text it
                        // returns is shown as the toast on the else branch.
                        Boolean isIDcard = StringUtils.equals(IDCard.IDCardValidate(idCard), "");
                        if (isIDcard) {
                            // 是否为实名用户
                            // 菊花转
                            ProgressUtil.showDialog(PayIqCodeActivity.this, getString(R.string.loading));
                            ProgressUtil.setUnDismiss(); // 菊花不消失
                            MaRequestParams bodyparams = new MaRequestParams();
                            // Sends the current user's pmCode with the ID number; the reply comes
                            // back as message 1010.
                            bodyparams.put("accountCode",
                                    App.getInstance().currentUser.pmCode);
                            bodyparams.put("identityNumber", idCard);
                            BlueCouponInterface.validateIdentityNumber(this, bodyparams,
                                    mHandler,
                                    1010);
                        } else {
                            Toaster.showShort(PayIqCodeActivity.this, IDCard.IDCardValidate(idCard));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

    }

    @Override public void onClick(View v) {
        // A tap on the image asks for a fresh server time (1011) only when a successful payment
        // has stored an amount. Otherwise the empty image is shown. A tap on the label reopens
        // whichever dialog isShowIdcard selects.
        switch (v.getId()) {
            case R.id.iv_qrcode:
                if (StringUtils.isEmpty(payCode.consumeMoney)) {
                    iv_qrcode.setImageResource(R.drawable.empty_qr_code); // 显示空二维码

                } else {
                    ProgressUtil.showDialog(PayIqCodeActivity.this, getString(R.string.loading));
                    BlueCouponInterface.queryServerDate(this, mHandler,
                            1011);
                }
                break;
            case R.id.tv_my_qr_code:
                if (isShowIdcard) {
                    initIDCardWindow();
                    showIdCardInputWindow();
                } else {
                    initDispWindow();
                    showInputWindow();
                }

                break;
            default:
                break;
        }

    }

}
