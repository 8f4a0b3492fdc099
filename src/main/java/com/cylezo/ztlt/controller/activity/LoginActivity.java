/*
 * Login screen that takes a user name, password and image captcha and signs the user in, either
 * against the local database or through the network login helper. Which path it takes depends on
 * the saved online setting. Credentials saved in preferences are filled in at start, and if a
 * logged-in flag is stored, a network login starts at once. Saved users from the database appear
 * in a drop-down popup that fills both fields. A settings area swaps in a spinner that changes and
 * saves the app language, and the register screen's result can fill the fields.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.LoginUserAdapter;
import com.cylezo.ztlt.controller.adapter.MaCarDataSpinerAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.db.MaUser;
import com.cylezo.ztlt.model.net.project.LoginAndRegistered;
import com.cylezo.ztlt.model.util.LanguageUtil;
import com.cylezo.ztlt.model.util.image.ImageVerificationCode;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.system.MaKeyBoardUtils;
import com.cylezo.ztlt.model.util.system.MaSystemBarTintManager;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 功能描述：用户登录界面
 */
@SuppressLint("ResourceAsColor")
public class LoginActivity extends Activity implements View.OnClickListener,
        PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    protected static final String TAG = "LoginActivity";

    private EditText mIdEditText;
    private EditText mPwdEditText;
    private EditText et_verification_code;
    private ImageView iv_verification_code;
    private ImageView iv_login_more_user, iv_login_showpwd;
    private LinearLayout mUserIdLinearLayout, llyt_login_showpwd;
    private Button mLoginButton;
    private ListView mUserIdListView;
    private PopupWindow mPop;
    /**
     * Kept equal to the two input fields by the text watchers, and read again from the fields when
     * the login button is pressed.
     */
    private String mIdString, mPwdString;
    private LoginUserAdapter mAdapter;
    private List<MaUser> mUsers;
    private LinearLayout llyt_login_more_user, llyt_register;
    private LinearLayout llyt_forget_password, llyt_setting;
    private MaCustomSpiner maspiner_language;
    private TextView tv_version, tv_setting;
    /**
     * True while the password is shown as plain text; flipped by each tap on the eye icon.
     */
    private boolean isShowPwd = false;
    private List<String> data_list;
    /**
     * Label of the current language, loaded in onCreate and compared in the spinner callback so
     * that choosing the same language again changes nothing.
     */
    private String data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_activity_login_new);

        initView();
        setListener();
        // Loaded after initView, so the auto-login started there does not depend on this list; the
        // same list object backs the popup adapter and onItemClick.
        mUsers = DaoImpl.getUsers();

        // Pre-fills the fields from saved preferences; setText also fires the watchers, so
        // mIdString and mPwdString start with these values.
        mIdEditText.setText(ProjectSPUtils.getLoginUserName(this));
        mPwdEditText.setText(ProjectSPUtils.getLoginUserPwd(this));

        LinearLayout userListView = (LinearLayout) this.getLayoutInflater()
                .inflate(R.layout.fw_login_userifo_lv, null);
        // The list is taken out of its inflated parent because a view may have only one parent,
        // and it later becomes the popup's content view in initPop.
        mUserIdListView = (ListView) userListView.findViewById(android.R.id.list);
        userListView.removeView(mUserIdListView);
        mUserIdListView.setOnItemClickListener(this);
        mAdapter = new LoginUserAdapter(this, mUsers);
        mUserIdListView.setAdapter(mAdapter);

        // Falls back to the simplified Chinese label when no language has been saved.
        data = ProjectSPUtils.getLanguage(this, getString(R.string.chinese_simplified));
    }

    /**
     * 功能描述：为各个控件设置监听
     */
    private void setListener() {

        // Each edit copies the full current text into mIdString; the before and after callbacks
        // are not needed.
        mIdEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mIdString = s.toString();

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        mPwdEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                mPwdString = s.toString();

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        mLoginButton.setOnClickListener(this);
        llyt_login_more_user.setOnClickListener(this);
        llyt_register.setOnClickListener(this);
        llyt_setting.setOnClickListener(this);
        llyt_login_showpwd.setOnClickListener(this);
    }

    /**
     * 功能描述：初始化所有的控件
     */
    @SuppressLint("CutPasteId")
    private void initView() {
        mIdEditText = (EditText) findViewById(R.id.login_edtId);
        mPwdEditText = (EditText) findViewById(R.id.login_edtPwd);
        iv_login_more_user = (ImageView) findViewById(R.id.iv_login_more_user);
        mLoginButton = (Button) findViewById(R.id.login_btnLogin);
        llyt_login_more_user = (LinearLayout) findViewById(R.id.llyt_login_more_user);
        mUserIdLinearLayout = (LinearLayout) findViewById(R.id.userId_LinearLayout);
        llyt_register = (LinearLayout) findViewById(R.id.llyt_register);
        llyt_setting = (LinearLayout) findViewById(R.id.llyt_setting);
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        llyt_login_showpwd = (LinearLayout) findViewById(R.id.llyt_login_showpwd);
        iv_login_showpwd = (ImageView) findViewById(R.id.iv_login_showpwd);

        // 图片验证码
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        iv_verification_code = (ImageView) findViewById(R.id.iv_verification_code);
        // Each call to createBitmap draws a new captcha whose code the singleton keeps, and
        // onClick compares the typed text with that code; tapping the image draws a new one.
        iv_verification_code.setImageBitmap(ImageVerificationCode.getInstance().createBitmap());
        iv_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_verification_code.setImageBitmap(ImageVerificationCode.getInstance().createBitmap());
            }
        });

        // 忘记密码
        llyt_forget_password = (LinearLayout) findViewById(R.id.llyt_forget_password);
        llyt_forget_password.setOnClickListener(this);

        // 获取当前版本号
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("Version：" + Constants.Update.localVersionName);
        // Auto-login: when the stored flag is set, a network login is started with the saved name
        // and password before the user touches anything.
        if (ProjectSPUtils.getIsLogin(this, false)) {
            LoginAndRegistered.login(
                    LoginActivity.this,
                    ProjectSPUtils.getLoginUserName(this),
                    ProjectSPUtils.getLoginUserPwd(this));
        }
    }

    /**
     * 功能描述：选择已保存的用户名密码，初始化弹出框
     */
    public void initPop() {

        // Built lazily on the first tap, after layout, so getWidth returns the real width. For a
        // 600 px container the popup is 596 px wide, and the x offset of 2 in showAsDropDown
        // leaves 2 px on each side.
        int width = mUserIdLinearLayout.getWidth() - 4;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Focusable popup, so taps outside it dismiss it and trigger onDismiss.
        mPop = new PopupWindow(mUserIdListView, width, height, true);
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop.setOnDismissListener(this);
        // A background drawable is set so the popup draws a white background.
        mPop.setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @SuppressLint("DefaultLocale")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_setting:// 设置按钮
                initSpinner();
                tv_setting.setVisibility(View.GONE);
                maspiner_language.setVisibility(View.VISIBLE);
                break;
            case R.id.llyt_login_more_user:// 已保存的用户名和密码
                // One popup is reused for later taps.
                if (mPop == null) {// 如果对象没有创建话就进行创建
                    initPop();
                }
                // Opens only if it is not already showing and at least one saved user exists; the
                // arrow icon turns down here and turns back in onDismiss.
                if (!mPop.isShowing() && mUsers.size() > 0) {
                    iv_login_more_user.setImageResource(R.drawable.login_more_down);
                    mPop.showAsDropDown(mUserIdLinearLayout, 2, 1);
                }
                break;
            // Changing the input type moves the cursor, so the text length is saved first and set
            // again. With a password of length 3 the cursor goes back to position 3, the end.
            case R.id.llyt_login_showpwd:
                // 记录光标位置
                int selection = mPwdEditText.getText().length();
                // 点击眼睛显示/隐藏密码
                if (!isShowPwd) {
                    iv_login_showpwd.setBackgroundResource(R.drawable.ic_eye_blue);
                    isShowPwd = !isShowPwd;
                    mPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    iv_login_showpwd.setBackgroundResource(R.drawable.ic_eye);
                    isShowPwd = !isShowPwd;
                    mPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // 设置光标的位置
                mPwdEditText.setSelection(selection);
                break;
            case R.id.login_btnLogin:// 登录
                // The fields are read again here so the check uses what is on screen now.
                mIdString = mIdEditText.getText().toString();
                mPwdString = mPwdEditText.getText().toString();

                String verificationCode = et_verification_code.getText().toString();

                boolean isLogined = false;
                // 隐藏软件盘
                MaKeyBoardUtils.closeKeyboard(mPwdEditText, LoginActivity.this);
                // Checks run in order and stop at the first failure, each with its own toast:
                // empty name, then empty password, then captcha. The captcha check ignores case,
                // so typed "AB3X" matches a code "aB3x".
                if (StringUtils.isEmpty(mIdString)) {// 非空判断
                    MessageDisplay.showToast(this, getString(R.string.input_username));
                } else if (StringUtils.isEmpty(mPwdString)) {// 非空判断
                    MessageDisplay.showToast(this, getString(R.string.input_password));
                } else if (StringUtils.isEmpty(verificationCode) || !StringUtils.equals(verificationCode.toLowerCase(),
                        ImageVerificationCode.getInstance().getCode().toLowerCase())) {// 验证码校验
                    MessageDisplay.showToast(this, getString(R.string.input_right_code));
                } else {
                    ProgressUtil.showDialog(this, getString(R.string.logining));
                    // Offline mode checks the credentials against the local database; otherwise
                    // the name and password go to the network login helper.
                    if (!ProjectSPUtils.getIsOnline(this)) {
                        try {
                            // A SQLException is printed and leaves isLogined false, so the user
                            // stays on this screen.
                            isLogined = DaoImpl.login(this, mIdString, mPwdString);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // On success the main screen opens and this activity finishes, so Back
                        // does not return to login.
                        if (isLogined) {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setClass(getApplication(), MainActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.fw_in_from_right, R.anim.fw_out_to_left);
                        }
                        // The progress dialog closes on both results of the local check.
                        ProgressUtil.closeDialog();
                    } else {
                        LoginAndRegistered.login(this, mIdString, mPwdString);
                    }
                }
                break;
            case R.id.llyt_forget_password:
                MaAppUtil.jumpToAnotherActivity(this, ForgetPasswordActivity.class);
                break;
            case R.id.llyt_register:// 注册
                // 跳转带结果到注册页面
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(getApplication(), RegisterActivity.class);
                // Request code 200 is matched in onActivityResult to take the new account's
                // details.
                startActivityForResult(intent, 200);
                overridePendingTransition(R.anim.fw_in_from_right, R.anim.fw_out_to_left);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored, including a cancelled register screen.
        if (null != data) {
            // 根据上面发送过去的请求码来区别
            switch (requestCode) {
                case 200:
                    switch (resultCode) {
                        // Result code 300 from the register screen carries "username" and
                        // "password" extras, which are put into the fields.
                        case 300:
                            // 注册成功后将账号和密码填入登录输入框
                            String userNameString = data.getStringExtra("username");
                            String userPwdString = data.getStringExtra("password");
                            mIdEditText.setText(userNameString);
                            mPwdEditText.setText(userPwdString);
                            break;

                        default:
                            break;
                    }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择列表项后，将用户名和密码放入到两个登录控件之中
        mIdEditText.setText(mUsers.get(position).getUserName());
        // Position indexes mUsers directly, because the adapter shows that same list. Dismissing
        // the popup also runs onDismiss, which resets the arrow icon.
        mPwdEditText.setText(mUsers.get(position).getUserPassword());
        mPop.dismiss();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
     */
    public void onDismiss() {
        // Resets the arrow for every kind of dismiss, whether from a list choice or a tap outside.
        iv_login_more_user.setImageResource(R.drawable.login_more_up);
    }

    @Override
    protected void onResume() {
        // The status bar tint is set before super.onResume on each resume.
        MaSystemBarTintManager tintManager = new MaSystemBarTintManager(LoginActivity.this);
        tintManager.setStatusBarTintEnabled(true);
        // 设置状态栏的颜色
        tintManager.setStatusBarTintResource(R.color.splash_activity_background);
        super.onResume();
        // Registers this activity with the application object on each resume.
        App.getInstance().addActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 功能描述：初始化语言切换控件
     */
    private void initSpinner() {
        // Runs on every tap of the settings area and rebuilds the two-item language list and
        // adapter each time.
        maspiner_language = (MaCustomSpiner) findViewById(R.id.spinner);
        maspiner_language.setBackgroundColor(getResources().getColor(R.color.color_bai));
        data_list = new ArrayList<String>();
        data_list.add(getString(R.string.chinese_simplified));
        data_list.add(getString(R.string.weiyu));
        maspiner_language.setDatas(data_list, new MaCarDataSpinerAdapter(
                LoginActivity.this));
        maspiner_language.setText(ProjectSPUtils.getLanguage(this,
                getString(R.string.chinese_simplified)));
        maspiner_language.setColor(getResources().getColor(R.color.white));
        maspiner_language
                .setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
                    @Override
                    public void returnData(TextView leftTv, Object obj, int pos) {
                        String data1 = obj.toString();
                        // Only a different choice is applied and saved to preferences. In either
                        // case the spinner hides and the settings label shows again.
                        if (!data1.equals(data)) {
                            data = data1;
                            LanguageUtil.setCurrentLanguage(data, LoginActivity.this, false);
                            ProjectSPUtils.setLanguage(LoginActivity.this,
                                    data);
                        }
                        tv_setting.setVisibility(View.VISIBLE);
                        maspiner_language.setVisibility(View.GONE);
                    }
                });
    }
}
