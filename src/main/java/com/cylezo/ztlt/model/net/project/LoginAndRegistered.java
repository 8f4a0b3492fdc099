/*
 * Runs the account registration and login requests against the server. registered() SHA-hashes the
 * password field in the caller's params and posts them. On a true result it calls login() with the
 * phone number from those params and the plaintext password it read before hashing. login() shows
 * a non-dismissable progress dialog, posts the hashed credentials with the stored push id, and
 * keeps the parsed response in the App.loginResponseEntity global. On success it saves the phone
 * and account locally and opens MainActivity, and both requests report failures through toasts and
 * close the progress dialog in onFinish.
 */
package com.cylezo.ztlt.model.net.project;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.LoginResponseEntity;
import com.cylezo.ztlt.model.entity.response.LoginResponse;
import com.cylezo.ztlt.model.entity.response.RegisteredResponse;
import com.cylezo.ztlt.model.net.http.MaHttpUtil;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.http.MaStringHttpResponseListener;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.ShaUtils;

/**
 * 概述：登录与注册
 */
public class LoginAndRegistered {

    protected static final String TAG = "LoginAndRegistered";

    /**
     * 注册网络请求，并且在注册成功后执行登录网络请求
     * @param activity
     */
    public static void registered(final Activity activity, final MaRequestParams bodyparams) {
        // The 10-second timeout is set on the instance returned by getInstance just before this
        // request uses it.
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(10 * 1000);

        // 将密码做sha加密处理
        final String password = (String) bodyparams.getUrlParams().get("register.account.loginPwd");
        final String encryptedPassword = ShaUtils.encryptSHA(password);
        bodyparams.put("register.account.loginPwd", encryptedPassword);

        maHttpUtil.post(Constants.Url.RegisterUrl, null, bodyparams, new MaStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, content);

                // A null parse result falls through silently, with no toast and no login attempt.
                RegisteredResponse registered = RegisteredResponse.parse(content);
                if (registered != null) {
                    if (registered.getResult()) {
                        // 注册成功
                        Toast.makeText(activity, activity.getString(R.string.register_success), Toast.LENGTH_SHORT).show();

                        // 使用注册时填写的手机号执行登录网络请求
                        String userName = (String)bodyparams.getUrlParams().get("register.account.phone");

                        // The registered phone doubles as the login user name, and password is
                        // still the plaintext captured before hashing.
                        login(activity, userName, password);

                    } else {
                        Toast.makeText(activity, registered.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");

                // registered() opens no dialog itself, so this closes whatever ProgressUtil is
                // currently showing.
                ProgressUtil.closeDialog();
            }
        });
    }

    /**
     * 登录网络请求
     * @param activity
     */
    public static void login(final Activity activity, final String userName, final String password) {

        ProgressUtil.showDialog(activity, activity.getString(R.string.loading));
        // setUnDismiss keeps the user from cancelling the dialog while the request runs; onFinish
        // closes it.
        ProgressUtil.setUnDismiss();

        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);

        MaRequestParams bodyparams = new MaRequestParams();
        bodyparams.put("userName", userName);
        bodyparams.put("password", ShaUtils.encryptSHA(password));
        // The push id falls back to an empty string when none has been stored.
        bodyparams.put("pushId", ProjectSPUtils.getPushId(activity, ""));

        maHttpUtil.post(Constants.Url.LoginUrl, null, bodyparams, new MaStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, content);

                // The global is replaced by every parsed response, failed logins included, and
                // becomes null when the content cannot be parsed.
                App.loginResponseEntity = MaJsonUtil.fromJson(content, LoginResponseEntity.class);
                if (App.loginResponseEntity == null) {
                    Toast.makeText(activity, activity.getString(R.string.link_service_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The entity is saved only when the full data, inner data and account model chain
                // is present, so a response lacking the account model is not written.
                if (App.loginResponseEntity.getData() != null
                        && App.loginResponseEntity.getData().getInnerData() != null
                        && App.loginResponseEntity.getData().getInnerData().getAccountModel() != null) {

                    ProjectSPUtils.setLoginResponseEntity(activity, App.loginResponseEntity);
                }

                if (App.loginResponseEntity != null) {

                    // A result of "exception" carries the error text in getMessage; any other
                    // value is parsed again as a LoginResponse for its boolean result and account
                    // fields.
                    if (App.loginResponseEntity.getResult().equals("exception")) {
                        Toast.makeText(activity, App.loginResponseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        LoginResponse login = LoginResponse.parse(content);
                        if (login != null) {
                            if (login.getResult()) {
                                // 登录成功，存储手机号到SharedPreferences中
                                ProjectSPUtils.setPhone(activity, login.getPhone());

                                // 将登录得到的账号信息存储到数据库中
                                DaoImpl.loginOnline(activity, userName, password, login.getRoleId(), login.getPmCode(), login.getAccountName());

                                // The phone and account are stored before leaving for
                                // MainActivity, and DaoImpl.loginOnline receives the unhashed
                                // password passed into login().
                                MaAppUtil.jumpToAnotherActivity(activity, MainActivity.class);
                            }

                            // The server message is toasted whether the login succeeded or not.
                            Toast.makeText(activity, login.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");

                // Closes the dialog opened at the start of login().
                ProgressUtil.closeDialog();
            }
        });
    }
}
