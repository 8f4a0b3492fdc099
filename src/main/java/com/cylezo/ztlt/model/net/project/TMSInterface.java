/*
 * Static wrappers for the TMS web endpoints that the driver and carrier screens call. Each method
 * takes or builds MaRequestParams, sets a timeout of 20 * 1000 on the MaHttpUtil instance, and
 * issues a GET or POST. On success it hands the result to the caller's Handler as a Message tagged
 * with the caller's what code. Some methods parse the JSON into a response entity first, while
 * others pass the raw string on. On failure the methods show a Toast and send no message.
 * updateTransportingTask reads a stored online flag and either queries the server or posts a fixed
 * offline reply under the same code, 2011.
 */
package com.cylezo.ztlt.model.net.project;

import android.app.Activity;
import android.app.Service;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cylezo.ztlt.controller.activity.tms.DriverTaskLineListActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.MaSPUtils;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.CarrierPlanDetailResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.CarrierPlanListResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskDetailResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskListResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskNumResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianOrderDetailResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianOrderListResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianTransportOrderQueryResponseEntity;
import com.cylezo.ztlt.model.net.http.MaHttpUtil;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.http.MaStringHttpResponseListener;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

/**
 * Has no per-call state: the only field is the log tag, and each method builds its own listener,
 * which captures the activity or service, the handler and the what code.
 */
public class TMSInterface {
    /**
     * Shared by every listener's onStart, onSuccess, onFailure and onFinish log lines, so all
     * requests from this class share one log filter.
     */
    protected static final String TAG = "TMSInterface";


    /**
     * Queries a single transport order with caller-built parameters. On success the handler gets a
     * LantianTransportOrderQueryResponseEntity, so the handler's case for this what must cast
     * msg.obj to that type.
     */
    public static void transportOrderQuery(final Activity activity, MaRequestParams bodyparams
            , final Handler mHandler, final int what) {
        // The timeout is set on the instance from getInstance right before each request. Every
        // method here sets the same value, 20 * 1000 = 20000, so no call leaves a different
        // timeout behind for the next one.
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        // The null argument fills the slot before bodyparams, and every call in this class passes
        // null there. The request carries only the caller's bodyparams.
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportOrderQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        // MaJsonUtil.fromJson turns the response body into the entity class named
                        // as its second argument. The cast matches that class, so a later change
                        // to one must change the other.
                        LantianTransportOrderQueryResponseEntity lantianTransportOrderQueryRequestEntity
                                = (LantianTransportOrderQueryResponseEntity) MaJsonUtil.fromJson(content, LantianTransportOrderQueryResponseEntity.class);

                        // Message.obtain takes a message from Android's shared pool rather than
                        // allocating one. The handler must not keep the Message after handling it.
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = lantianTransportOrderQueryRequestEntity;
                        // sendMessage queues the message on the handler's Looper. The handler code
                        // for this what runs on that thread, after this callback returns.
                        mHandler.sendMessage(msg);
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
                        // The progress dialog is closed here and not in onSuccess, so the
                        // handler's work on the message may still be queued when the dialog goes
                        // away.
                        ProgressUtil.closeDialog();
                    }
                });
    }


    /**
     * Lists transport orders for caller-built parameters. It follows the same flow as
     * transportOrderQuery, but the handler receives a LantianOrderListResponseEntity.
     */
    public static void transportOrderListQuery(final Activity activity, MaRequestParams bodyparams
            , final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportOrderListQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        // The handler's case for this what must cast msg.obj to
                        // LantianOrderListResponseEntity, the class parsed here.
                        LantianOrderListResponseEntity lantianOrderListResponseEntity
                                = (LantianOrderListResponseEntity) MaJsonUtil.fromJson(content, LantianOrderListResponseEntity.class);

                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = lantianOrderListResponseEntity;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        // A failed list request leaves the screen with only this Toast, because
                        // the handler receives no message and the list stays as it was.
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
     * Fetches one transport order's details. The handler receives a
     * LantianOrderDetailResponseEntity under the caller's what code.
     */
    public static void transportOrderDetailQuery(final Activity activity, MaRequestParams bodyparams
            , final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportOrderDetailQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);
                        // The body is logged in full before parsing, so large detail responses
                        // appear whole in the debug log.
                        LantianOrderDetailResponseEntity lantianOrderDetailResponseEntity
                                = (LantianOrderDetailResponseEntity) MaJsonUtil.fromJson(content, LantianOrderDetailResponseEntity.class);
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = lantianOrderDetailResponseEntity;
                        mHandler.sendMessage(msg);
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
     * Builds its own parameters from a phone number and queries the driver's transport tasks. The
     * handler receives a DriverTaskListResponseEntity, unlike getDriverTaskQuery, which calls the
     * same endpoint and forwards the raw string.
     */
    public static void transportTaskQuery(final Activity activity, final String mobliePhone, final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);

        // A fresh MaRequestParams is built for each call, so the caller cannot add more fields to
        // this request.
        MaRequestParams bodyparams = new MaRequestParams();

        // When mobliePhone is null the key is left out and the request carries no parameters. The
        // key keeps the spelling "mobliePhone", which updateTransportingTask also uses for this
        // endpoint.
        if (mobliePhone != null) {
            bodyparams.put("mobliePhone", mobliePhone);
        }

        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportTaskQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        // The handler's case for this what must cast msg.obj to
                        // DriverTaskListResponseEntity.
                        DriverTaskListResponseEntity driverTaskListResponseEntity
                                = (DriverTaskListResponseEntity) MaJsonUtil.fromJson(content, DriverTaskListResponseEntity.class);
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = driverTaskListResponseEntity;
                        mHandler.sendMessage(msg);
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
     * Queries one transport task by number and state and hands a DriverTaskDetailResponseEntity to
     * the handler.
     */
    public static void transportTaskDetailQuery(final Activity activity, final String transportTaskNo, final String taskState , final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);

        MaRequestParams bodyparams = new MaRequestParams();

        // Only transportTaskNo has a null check. When it is null the request is sent with
        // taskState alone.
        if (transportTaskNo != null) {
            bodyparams.put("transportTaskNo", transportTaskNo);
        }

        // taskState is added even when it is null, unlike transportTaskNo above.
        bodyparams.put("taskState",taskState);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportTaskDetailQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        // The handler's case for this what must cast msg.obj to
                        // DriverTaskDetailResponseEntity.
                        DriverTaskDetailResponseEntity driverTaskDetailResponseEntity
                                = (DriverTaskDetailResponseEntity) MaJsonUtil.fromJson(content, DriverTaskDetailResponseEntity.class);
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = driverTaskDetailResponseEntity;
                        mHandler.sendMessage(msg);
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
     * POSTs cargo pound data for a task to the transportTaskOnloadCargo endpoint. Unlike the query
     * methods, it sends a POST, and the handler receives the raw response string instead of a
     * parsed entity.
     */
    public static void transportTaskCargoPoundUpload(final Activity activity, MaRequestParams bodyparams
            , final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        // post is used here rather than get, so bodyparams go in the request body instead of the
        // query.
        maHttpUtil.post("http://tms.example/purtms-web/purtmsweb/tms/interface/transportTaskOnloadCargo.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        Message msg = Message.obtain();
                        msg.what = what;
                        // No parsing happens here, so the handler must read success or failure
                        // from the JSON text itself.
                        msg.obj = content;
                        mHandler.sendMessage(msg);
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
     * Sends a task state change as a GET with caller-built parameters. The raw response string is
     * forwarded to the handler.
     */
    public static void transportTaskStateUpdate(final Activity activity, MaRequestParams bodyparams
            , final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportTaskStateUpdate.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        Message msg = Message.obtain();
                        msg.what = what;
                        // The handler gets the unparsed body and must inspect it to learn whether
                        // the update was accepted.
                        msg.obj = content;
                        mHandler.sendMessage(msg);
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
     * Fetches basic data for transport tasks, saves the raw response in MaSPUtils and forwards it
     * to the handler.
     */
    public static void transportTaskBasicDataQuery(final Activity activity, MaRequestParams bodyparams
            , final Handler mHandler, final int what) {

        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportTaskBasicDataQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);
                        // The response is stored under the key "content" before the handler is
                        // told. Each successful call overwrites the value from the previous call,
                        // and readers of that key get the latest body, even if the handler has not
                        // run yet.
                        MaSPUtils.put(activity, "content", content);
                        Message msg = Message.obtain();
                        msg.what = what;
                        // The same raw string that was just stored is sent to the handler, so both
                        // copies match.
                        msg.obj = content;
                        mHandler.sendMessage(msg);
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
     * Lists carrier transport plans through the transportPlanQuery endpoint. The handler receives
     * a CarrierPlanListResponseEntity.
     */
    public static void transportPlanListQuery(final Activity activity, MaRequestParams bodyparams,
                                              final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportPlanQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        // The handler's case for this what must cast msg.obj to
                        // CarrierPlanListResponseEntity.
                        CarrierPlanListResponseEntity carrierPlanListResponseEntity
                                = (CarrierPlanListResponseEntity) MaJsonUtil.fromJson(content, CarrierPlanListResponseEntity.class);
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = carrierPlanListResponseEntity;
                        mHandler.sendMessage(msg);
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
     * Fetches one carrier plan's details. The handler receives a CarrierPlanDetailResponseEntity.
     */
    public static void transportPlanDetailQuery(final Activity activity, MaRequestParams bodyparams,
                                                final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportPlanDetailQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        // The handler's case for this what must cast msg.obj to
                        // CarrierPlanDetailResponseEntity.
                        CarrierPlanDetailResponseEntity carrierPlanDetailResponseEntity
                                = (CarrierPlanDetailResponseEntity) MaJsonUtil.fromJson(content, CarrierPlanDetailResponseEntity.class);
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = carrierPlanDetailResponseEntity;
                        mHandler.sendMessage(msg);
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
     * Lists transport tasks with caller-built parameters and forwards the raw response string,
     * leaving parsing to the handler.
     */
    public static void transportTaskListQuery(final Activity activity, MaRequestParams bodyparams,
                                              final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportTaskListQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        Message msg = Message.obtain();
                        msg.what = what;
                        // msg.obj is a String here, so the handler must not cast it to a task
                        // entity class.
                        msg.obj = content;
                        mHandler.sendMessage(msg);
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
     * POSTs vehicle GPS data from a Service instead of an Activity, which lets location upload run
     * without a visible screen.
     */
    public static void vehicleGPSUpload(final Service service, MaRequestParams bodyparams
            , final Handler mHandler, final int what) {
        // getInstance receives the Service, so this request needs no Activity context.
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(service);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.post("http://tms.example/purtms-web/purtmsweb/tms/interface/vehicleGPSUpload.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    // On success the response is only logged, and nothing is sent to mHandler.
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        // The Toast uses the Service as its context, so the error text can appear
                        // over whatever screen is in front.
                        Toast.makeText(service, error.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                        // closeDialog runs here as well, even though this request comes from a
                        // Service and not a screen.
                        ProgressUtil.closeDialog();
                    }
                });
    }


    /**
     * Refreshes the current driver's tasks in the LOADCONFIRM state. When ProjectSPUtils reports
     * the app online, it delegates to getDriverTaskQuery. Otherwise it posts a fixed reply after
     * 1000 ms. Both paths use what code 2011, so mHandler must handle 2011 whichever path runs.
     */
    public static void updateTransportingTask(Activity activity, final Handler mHandler) {
        // The online flag is read from stored preferences on each call, so changing it takes
        // effect on the next refresh without restarting.
        boolean flag = ProjectSPUtils.getIsOnline(activity);
        if (flag) {
            MaRequestParams bodyparams = new MaRequestParams();
            // With no login entity the method only logs, and mHandler never receives 2011 on this
            // path.
            if (App.loginResponseEntity != null) {
                // The chain getData().getInnerData().getAccountModel() assumes each level is
                // non-null once loginResponseEntity is set. Only the top-level object is checked.
                String mobilePhone = App.loginResponseEntity.getData().getInnerData().getAccountModel().getPhone();
                // An empty phone value from MaStringUtil.isEmpty is sent as "" so that the
                // "mobliePhone" key is always present in the request.
                if (MaStringUtil.isEmpty(mobilePhone)){
                    bodyparams.put("mobliePhone", "");
                }else {
                    bodyparams.put("mobliePhone", mobilePhone);
                }
                // The task state filter is fixed to "LOADCONFIRM", and callers cannot pick another
                // state through this method.
                bodyparams.put("taskState", "LOADCONFIRM");
                L.d("TMSInterface", "mobliePhone: " + mobilePhone);
                // getDriverTaskQuery forwards the raw string, so in both branches msg.obj for 2011
                // is a String.
                getDriverTaskQuery(activity, bodyparams, mHandler, 2011);
            } else {
                L.d("TMSInterface", "App.loginResponseEntity == null");
            }
        } else {
            // Offline: deliver canned task data after a short delay
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2011;
                    // The fixed reply uses single quotes instead of standard JSON double quotes
                    // and lists three transportTaskList entries. Whatever parses 2011 must accept
                    // this text as well as live server responses.
                    msg.obj ="{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','transportTaskList':[{'transportTaskNo':'HA20151020113921'},{'transportTaskNo':'HA20151020113922'},{'transportTaskNo':'HA20151020113923'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";
                    mHandler.sendMessage(msg);

                }
            }, 1000);
        }
    }


    /**
     * Fetches a route line summary and forwards the raw string. The activity argument is named
     * service, but it must be a DriverTaskLineListActivity.
     */
    public static void lineSummaryInterface(final Activity service, MaRequestParams bodyparams
            , final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(service);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/lineSummaryInterface.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = content;
                        // On success only the handler is told. The swipe-refresh indicator is
                        // hidden directly only on the failure path below.
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        // The cast in onFailure throws ClassCastException if this method is called
                        // from any other Activity. Callers other than DriverTaskLineListActivity
                        // must not use it.
                        Toast.makeText(service, error.getMessage(), Toast.LENGTH_LONG).show();
                        ((DriverTaskLineListActivity)service).hideSwipeRefreshLayout();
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
     * Asks the server for the driver's task count on a route. The handler receives a
     * DriverTaskNumResponseEntity.
     */
    public static void getDriverTaskNum(final Activity activity, final String mobliePhone
            , String routeCode, final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);

        MaRequestParams bodyparams = new MaRequestParams();
        // routeCode is sent only when mobliePhone is non-null. With a null phone both keys are
        // left out, even if routeCode has a value.
        if (mobliePhone != null) {
            bodyparams.put("mobliePhone", mobliePhone);
            bodyparams.put("routeCode", routeCode);
        }

        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/taskListNumInterface.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        // The handler's case for this what must cast msg.obj to
                        // DriverTaskNumResponseEntity.
                        DriverTaskNumResponseEntity driverTaskNumResponseEntity
                                = (DriverTaskNumResponseEntity) MaJsonUtil.fromJson(content, DriverTaskNumResponseEntity.class);
                        Message msg = Message.obtain();
                        msg.what = what;
                        msg.obj = driverTaskNumResponseEntity;
                        mHandler.sendMessage(msg);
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

                    // Unlike most methods here, onFinish does not call ProgressUtil.closeDialog,
                    // so a dialog opened by the caller stays up until something else closes it.
                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                    }
                });
    }



    /**
     * Calls the same transportTaskQuery endpoint as transportTaskQuery, but takes caller-built
     * parameters and forwards the raw response string. updateTransportingTask relies on it with
     * what code 2011 and the LOADCONFIRM state.
     */
    public static void getDriverTaskQuery(final Activity activity
            , MaRequestParams bodyparams, final Handler mHandler, final int what) {
        MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
        maHttpUtil.setTimeout(20 * 1000);
        maHttpUtil.get("http://tms.example/purtms-web/purtmsweb/tms/interface/transportTaskQuery.shtml", null, bodyparams,
                new MaStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.d(TAG, "onSuccess");
                        Log.d(TAG, "content: " + content);

                        Message msg = Message.obtain();
                        msg.what = what;
                        // The raw string is forwarded so the live and offline paths of
                        // updateTransportingTask both deliver a String for 2011.
                        msg.obj = content;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d(TAG, "onFailure");
                        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                        // Here the dialog is closed on failure only, and onFinish below does not
                        // close it. After a successful reply the dialog stays open unless the
                        // handler closes it.
                        ProgressUtil.closeDialog();
                    }

                    @Override
                    public void onStart() {
                        Log.d(TAG, "onStart");
                    }

                    @Override
                    public void onFinish() {
                        Log.d(TAG, "onFinish");
                    }
                });
    }

}
