/*
 * Wraps three general-purpose portal requests on MaHttpUtil, each with a 20-second timeout. The
 * two Handler variants, a GET and a POST with body params, pass the raw response string to the
 * caller's Handler as msg.obj, tagged with the caller's what code, and leave parsing to the
 * receiver. The parameterless call POSTs with no body and only logs the reply. Every variant
 * toasts the error message on failure and closes the ProgressUtil dialog when the request
 * finishes.
 */
package com.cylezo.ztlt.model.net.project;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cylezo.ztlt.controller.activity.QuestionnaireActivity;
import com.cylezo.ztlt.model.net.http.MaHttpUtil;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.http.MaStringHttpResponseListener;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 概述：门户接口
 */
public class PortalInterface {

    protected static final String TAG = "PortalInterface";

    /**
     * 门户接口通用网络请求
     */
    public static void call(final Activity activity, String serverUrl, MaRequestParams bodyparams, final Handler mHandler, final int what) {

        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);

        // Params go through the GET overload here, while callPost sends the same arguments as a
        // POST body.
        maHttpUtil.get(serverUrl, null, bodyparams, new MaStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "content: " + content);

                // Message.obtain reuses a pooled Message, and sendMessage delivers it on the
                // Handler's thread, so mHandler must not be null.
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = content;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();

                // QuestionnaireActivity专用：请求失败时隐藏下拉刷新
                String name = activity.getPackageName() + ".controller.activity.QuestionnaireActivity";
                // The class name is compared exactly against the app package plus a fixed suffix.
                // The cast below therefore runs only for that exact class, not for subclasses or
                // other activities, and it matches only when the application package equals the
                // Java package.
                if (StringUtils.equals(activity.getClass().getName(), name)) {
                    ((QuestionnaireActivity)activity).hideSwipeRefreshLayout();
                }
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");

                // Every variant closes the progress dialog here, whether or not the caller opened
                // one.
                ProgressUtil.closeDialog();
            }
        });
    }

    /**
     * 门户接口通用网络请求
     */
    public static void call(final Activity activity, String serverUrl) {

        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);

        // Both the header and body arguments are null, so the request carries only the URL, and
        // the response is logged and otherwise discarded.
        maHttpUtil.post(serverUrl, null, null, new MaStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "content: " + content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");

                ProgressUtil.closeDialog();
            }
        });
    }

    /**
     * 门户接口通用网络请求
     */
    public static void callPost(final Activity activity, String serverUrl, MaRequestParams bodyparams, final Handler mHandler, final int what) {

        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);

        maHttpUtil.post(serverUrl, null, bodyparams, new MaStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "content: " + content);

                // This is the same hand-off as the GET variant: the raw body string is the message
                // payload, and what lets one Handler tell several calls apart.
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = content;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.d(TAG, "onFailure");
                // Unlike the GET variant, a failure here does not touch the QuestionnaireActivity
                // refresh indicator.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart() {
                Log.d(TAG, "onStart");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish");

                ProgressUtil.closeDialog();
            }
        });
    }
}
