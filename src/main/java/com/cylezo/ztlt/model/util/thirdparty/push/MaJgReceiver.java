/*
 * Receives push broadcasts from the JPush SDK, logs each one, and turns custom messages into rows
 * in the push-message content provider. onReceive dispatches on the intent action and sends custom
 * messages to processCustomMessage, which parses the JSON payload and inserts type 2 and type 3
 * messages. For a type 2 message of category 5 while an activity is in front, the unread count
 * taken just before the insert is kept in lastUnreadPayNum. showPayMessageDialog then shows one
 * alert per newly added unread message. Pressing an alert's button hands that message to
 * changeMsgStatus through the shared pm field.
 */
package com.cylezo.ztlt.model.util.thirdparty.push;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class MaJgReceiver extends BroadcastReceiver {
    private static final String TAG = "JGReceiver";
    private AlertView dialog;
    /**
     * Message that changeMsgStatus acts on; it must be set to the intended message right before
     * that call.
     */
    private MaPushMsgEntity pm;
    /**
     * Number of unread category-5 messages for the logged-in user as last counted; a fresh count
     * minus this value is how many alerts are shown.
     */
    private int lastUnreadPayNum = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MaJgReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // registerId
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration id is only logged here; it is saved to preferences in the
            // connection-change branch instead.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MaJgReceiver] 接收Registration Id : " + regId);
        }
        // 推送消息
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MaJgReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);
            Log.w("JGReceiver", "[MaJgReceiver]   PushId = " + JPushInterface.getRegistrationID(context));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MaJgReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MaJgReceiver] 接收到推送下来的通知的ID: " + notifactionId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MaJgReceiver] 用户点击打开了通知");
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MaJgReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            // Every connection change, whether connected or disconnected, stores the current
            // registration id in preferences, so the saved id is refreshed each time the SDK state
            // changes.
            ProjectSPUtils.setPushId(context, JPushInterface.getRegistrationID(context));
            Log.w(TAG, "[MaJgReceiver]" + intent.getAction() + " connected state change to " + connected + "   PushId = "
                    + JPushInterface.getRegistrationID(context));
        } else {
            Log.d(TAG, "[MaJgReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one key/value line per extra; a null bundle gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            return "";
        }
        for (String key : bundle.keySet()) {
            // Notification id and connection state are read with their typed getters because they
            // are stored as int and boolean; every other extra is read as a string.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Expects EXTRA_MESSAGE to be a JSON object with an int "type", a "content" string and an
     * optional int "cg" (category) and string "u" (user). Only types 2 and 3 are stored; other
     * types and objects without "type" are ignored, and a JSONException drops the message after
     * printing its trace.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        Gson g = new Gson();
        try {
            String extra = null;
            int type;
            String msgString = null;
            if (bundle != null) {
                extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                msgString = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            }

            // Null or empty message text ends processing before any JSON parsing.
            if (msgString == null || msgString.equals("")) {
                return;
            }
            final JSONObject msg = new JSONObject(msgString);

            if (msg != null && !msg.isNull("type")) {
                type = msg.getInt("type");
                switch (type) {
                    case 2:
                        if (msg != null && !msg.isNull("content")) {
                            String content = msg.getString("content");
                            MaPushTextMsg pushMsg = g.fromJson(content, MaPushTextMsg.class);
                            ContentResolver cr = context.getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put("type", 2);
                            // The raw "content" JSON string is stored as is; the category and user
                            // columns are filled only when "cg" and "u" are present.
                            values.put("content", content);
                            if (msg != null && !msg.isNull("cg")) {
                                values.put("category", msg.getInt("cg"));
                            }
                            if (msg != null && !msg.isNull("u")) {
                                String user = msg.getString("u");
                                values.put("user", user);
                            }
                            // With an activity in front, the unread category-5 count is taken
                            // before the insert so that showPayMessageDialog can tell how many
                            // rows were added; with no activity, the row is only inserted.
                            if (App.getInstance() != null && App.getInstance().getCurrActivity() != null) {
                                try {
                                    ArrayList<MaPushMsgEntity> unreadPaySystems = DaoImpl.queryPushMsgs(
                                            MaPushMsgCategory.BLUE_CONSUM_MSG,
                                            ProjectSPUtils.getLoginUserName(App.getInstance().getCurrActivity()),
                                            false);
                                    lastUnreadPayNum = unreadPaySystems.size();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                // The insert must come after the count; otherwise the new row
                                // would already be part of the baseline and no alert would appear.
                                cr.insert(Constants.JdPush.PUSHMSG_URI, values);
                                if (msg != null && !msg.isNull("cg") && !msg.isNull("u")) {
                                    // Only category 5 (BLUE_CONSUM_MSG) raises alerts, and not
                                    // while the login or splash screen is in front, which is
                                    // detected by a substring of the activity's class name.
                                    if (msg.getInt("cg") == MaPushMsgCategory.BLUE_CONSUM_MSG) {
                                        App.getInstance().getmList();
                                        if (!App.getInstance().getCurrActivity().getClass().getName().contains("LoginActivity") && !App
                                                .getInstance().getCurrActivity().getClass().getName().contains("SplashActivity")) {
                                            showPayMessageDialog();
                                        }
                                    }
                                } else {

                                    // A type 2 message missing "cg" or "u" is still inserted, but
                                    // a short toast reports the message as incomplete.
                                    T.showShort(context, "消息推送信息不全");

                                }
                            } else {
                                cr.insert(Constants.JdPush.PUSHMSG_URI, values);
                            }
                        }
                        break;
                    case 3:
                        if (msg != null && !msg.isNull("content")) {
                            String content = msg.getString("content");
                            MaPushTextImgMsg pushMsgImg = g.fromJson(content, MaPushTextImgMsg.class);
                            ContentResolver cr = context.getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put("type", 3);
                            values.put("content", content);
                            if (!msg.isNull("cg")) {
                                values.put("category", msg.getInt("cg"));
                            }
                            if (!msg.isNull("u")) {
                                values.put("user", msg.getString("u"));
                            }
                            // Type 3 rows are inserted whatever activity is showing and never
                            // raise an alert.
                            cr.insert(Constants.JdPush.PUSHMSG_URI, values);
                        }
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showPayMessageDialog() {
        try {
            // Queries unread messages of category 5, the value of BLUE_CONSUM_MSG, for the
            // logged-in user.
            final ArrayList<MaPushMsgEntity> unReadPaySystem = DaoImpl.queryPushMsgs(5,
                    ProjectSPUtils.getLoginUserName(App.getInstance().getCurrActivity()), false);

            // Alerts are shown only when the unread count grew past lastUnreadPayNum; an unchanged
            // or smaller count shows nothing.
            if (unReadPaySystem != null && unReadPaySystem.size() > 0 && unReadPaySystem.size() > lastUnreadPayNum //
                    && (unReadPaySystem.size() != lastUnreadPayNum)) {
                // One alert per new unread row, taken from the front of the result. For example,
                // with lastUnreadPayNum 2 and 4 rows now, rows at indices 0 and 1 each get an
                // alert.
                for (int i = 0; i < unReadPaySystem.size() - lastUnreadPayNum; i++) {
                    final MaPushMsgEntity shownMsg = unReadPaySystem.get(i);
                    pm = shownMsg;
                    AlertView dialog = new AlertView(pm.getT(), pm.getC(), null, null, new String[] {
                            "确定"
                    }, App.getInstance().getCurrActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position -1 is skipped; any other button press passes this dialog's
                            // message to changeMsgStatus.
                            if (position != -1) {
                                // pm is reset from the captured shownMsg because the loop has
                                // since overwritten the field with the last message shown; without
                                // this, every button would act on that last message.
                                pm = shownMsg;
                                changeMsgStatus();
                            }
                        }
                    });
                    dialog.setAddView(true);
                    dialog.show();
                }
            }

            // The baseline moves to the current count, so a later call only alerts about rows
            // added after this one.
            lastUnreadPayNum = unReadPaySystem.size();

        } catch (SQLException e) {
            e.printStackTrace();

        }

    }

    private void changeMsgStatus() {
        // Uses the current activity's resolver, so App must still have a current activity when the
        // button is pressed.
        ContentResolver cr = App.getInstance().getCurrActivity().getContentResolver();
        // Only messages explicitly flagged unread are updated; a null or true flag leaves the row
        // untouched.
        if (pm.getIsRead() != null && !pm.getIsRead()) {
            ContentValues values = new ContentValues();
            values.put("Id", pm.getId());

            // Targets a single row by appending the message id to the push-message provider path;
            // the values carry only that Id column.
            Uri PUSHMSG_URI_ID = Uri.parse("content://com.cylezo.ztlt.provider.pushmsg/ma_pushmsg" + "/" + pm.getId());
            cr.update(PUSHMSG_URI_ID, values, null, null);
        }
    }
}
