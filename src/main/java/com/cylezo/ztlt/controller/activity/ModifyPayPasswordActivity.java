/*
 * Lets a signed-in user change either the login password or the pay password, chosen by the
 * "PasswordType" intent extra ("2" for login, "1" for pay). onCreate reads the extra, sets the
 * title, binds the views and then wires the confirm button. The button handler SHA-hashes both
 * entered passwords. For a login change it sends them through PortalInterface, and the reply comes
 * back to mHandler as message 3001. For a pay change it calls
 * BlueCouponInterface.updatePayPassword instead. A successful login change forces a fresh login,
 * and the eye row only toggles visibility of the new-password field.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.portal.UpdateLoginPwdResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.system.MaKeyBoardUtils;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.ShaUtils;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import org.apache.commons.lang.StringUtils;

/**
 * 修改支付密码
 *
 */
public class ModifyPayPasswordActivity extends BaseActivity implements View.OnClickListener{
    /* 确认修改 */
    private Button btn_confirm_modify;
    /* 显示密码的布局 */
    private LinearLayout llyt_showpwd;
    /* 是否显示密码 */
    private boolean isShowPwd=false;
    /* 显示密码的图标 */
    private ImageView iv_showPwd;
    /* 原始密码 */
    private EditText et_pay_oldpwd;
    /* 新密码 */
    private EditText et_pay_newpwd;
    // 支付密码和登陆密码
    private String passwordType = "";
    /**
     * Parsed reply of the login-password update, filled in handleMessage when message 3001
     * arrives.
     */
    private UpdateLoginPwdResponseEntity updateLoginPwdResponseEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.fw_activity_modify_pay_password);
        // 获取到传递过来的PasswordType的值
        passwordType = getIntent().getStringExtra("PasswordType");
        // passwordType must be read before this call because the title depends on it.
        initTitleBar();
        initView();
        // Must run after initView, since it dereferences btn_confirm_modify, which stays null
        // until findViewById assigns it.
        initModifyPassword();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with App on every resume; the success branch in mHandler calls
        // App.getInstance().exit().
        App.getInstance().addActivity(this);
    }

    private void initTitleBar() {
        // Any other value, including a missing extra (null), leaves the default title, since
        // commons-lang StringUtils.equals compares null without throwing.
        if (StringUtils.equals("2", passwordType)) {
            baseSetMainTitleText(getString(R.string.update_login_pwd_title));
        } else if (StringUtils.equals("1", passwordType)) {
            baseSetMainTitleText(getString(R.string.update_pay_pwd_title));
        }

        baseSetReturnBtnListener(true);

    }

    private void initModifyPassword() {
        btn_confirm_modify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MaKeyBoardUtils.closeKeyboard(et_pay_newpwd, ModifyPayPasswordActivity.this);
                String oldPwd = et_pay_oldpwd.getText().toString().trim();
                String newPwd = et_pay_newpwd.getText().toString().trim();
                // Only the new password is checked here, and trim() makes all-space input count as
                // empty.
                if(StringUtils.isEmpty(newPwd)){
                    T.showLong(getApplicationContext(), getString(R.string.input_new_pwd));
                }else {
                    if (StringUtils.equals("2", passwordType)) {
                        // When the saved online flag is false, the login branch does nothing: no
                        // dialog, no request and no message.
                        if (ProjectSPUtils.getIsOnline(ModifyPayPasswordActivity.this)) {
                            ProgressUtil.showDialog(ModifyPayPasswordActivity.this, getString(R.string.loading));
                            MaRequestParams bodyparams = new MaRequestParams();
                            bodyparams.put("userName", App.loginResponseEntity.getData().getInnerData().getAccountModel().getLoginName());
                            // Both passwords travel as ShaUtils.encryptSHA hashes rather than as
                            // typed text.
                            bodyparams.put("old", ShaUtils.encryptSHA(oldPwd));
                            bodyparams.put("new", ShaUtils.encryptSHA(newPwd));
                            // The reply is posted to mHandler with what == 3001, and that handler
                            // closes the progress dialog opened above.
                            PortalInterface.call(ModifyPayPasswordActivity.this, Constants.Url.UpdatePassword, bodyparams, mHandler, 3001);
                        }
                    }else if(StringUtils.equals("1", passwordType)){
                        // The pay-password path identifies the account by phone rather than login
                        // name, and it passes neither mHandler nor a progress dialog.
                        BlueCouponInterface.updatePayPassword(ModifyPayPasswordActivity.this, ShaUtils.encryptSHA(oldPwd), ShaUtils.encryptSHA(newPwd), App.loginResponseEntity.getData()
                                .getInnerData().getAccountModel().getPhone());
                    }
                }
                
               
            }
        });
    }

    private void initView() {
        btn_confirm_modify = (Button) findViewById(R.id.btn_confirm_modify_pay );
        llyt_showpwd=(LinearLayout) findViewById(R.id.llyt_showpwd);
        ButtonSelector.setSelector(this, btn_confirm_modify, true);
        iv_showPwd=(ImageView) findViewById(R.id.iv_showpwd);
        et_pay_oldpwd =(EditText) findViewById(R.id.et_pay_oldpwd);
        et_pay_newpwd =(EditText) findViewById(R.id.et_pay_newpwd);
        // Only the show-password row is routed to this activity's onClick; the confirm button has
        // its own anonymous listener.
        llyt_showpwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.llyt_showpwd:
            //显示密码    
            int length = et_pay_newpwd.getText().length();
           // Only the new-password field switches between visible and masked text; the
           // old-password field keeps its layout input type.
           if(isShowPwd==false){
               iv_showPwd.setBackgroundResource(R.drawable.ic_eye_blue);
               isShowPwd = isShowPwd ? false : true;
               et_pay_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
           }else{
               iv_showPwd.setBackgroundResource(R.drawable.ic_eye);
               isShowPwd = isShowPwd ? false : true;
               et_pay_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
           }
           // setInputType can reset the cursor, so selecting at the length saved before the change
           // puts it back at the end of the text.
           et_pay_newpwd.setSelection(length);
            break;

        default:
            break;
        }
        
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 3001:
                if (msg.obj != null) {
                    ProgressUtil.closeDialog();
                    updateLoginPwdResponseEntity = new UpdateLoginPwdResponseEntity();
                    updateLoginPwdResponseEntity = (UpdateLoginPwdResponseEntity) MaJsonUtil.fromJson((String) msg.obj, UpdateLoginPwdResponseEntity.class);
                    if (updateLoginPwdResponseEntity != null){
                        if (updateLoginPwdResponseEntity.getData().getResult()) {
                            T.showLong(ModifyPayPasswordActivity.this, updateLoginPwdResponseEntity.getData().getMsg());
                            // On success the user must sign in again: the stored login flag is
                            // cleared, LoginActivity is started, and then App.exit() and finish()
                            // close the activities.
                            ProjectSPUtils.setIsLogin(ModifyPayPasswordActivity.this, false);
                            MaAppUtil.jumpToAnotherActivity(ModifyPayPasswordActivity.this, LoginActivity.class);
                            App.getInstance().exit();
                            ModifyPayPasswordActivity.this.finish();
                        }else{
                            T.showShort(ModifyPayPasswordActivity.this, updateLoginPwdResponseEntity.getData().getMsg());
                        }
                    }
                }
                break;
            default:
                break;
            }
        }

    };
}
