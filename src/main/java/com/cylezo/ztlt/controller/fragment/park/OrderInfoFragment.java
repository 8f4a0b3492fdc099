/*
 * Lets a carrier book or cancel a time slot for a park plan. Each onResume reruns initDatas, which
 * fills the limit-type spinner and asks the server whether the plan is already booked (reply
 * 4003). A booked plan triggers a second query for the booking (4006), and both paths end in
 * initView and updateView, which draw either the booked or the unbooked state. In the unbooked
 * state, tapping the time field fetches slot configs (4004) for a choice dialog. The button then
 * books (4005) or cancels (4007), and a successful reply starts initDatas over. isOrder,
 * limitType, orderTime and orderTimeList carry state between these steps.
 */
package com.cylezo.ztlt.controller.fragment.park;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.MaCarDataSpinerAdapter;
import com.cylezo.ztlt.controller.adapter.OrderTimeDialogAdapter;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.park.AppointmentTimeCondition;
import com.cylezo.ztlt.model.entity.project.park.ParkPlanEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.tip.Toaster;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.custom.ListviewDialog;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约信息界面
 */
@SuppressLint("ValidFragment")
public class OrderInfoFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView trans_task_order_time, trans_task_content, tv_limit_type;
    private MaCustomSpiner limit_type;
    private Button trans_task_btn;
    /**
     * The keys are internal; only the values, which are display strings, reach the spinner.
     */
    private Map<String, String> map_limittype;//限制类型
    private ListviewDialog dialog;
    /**
     * limitType holds the spinner's displayed text, not a server code, and is compared with
     * R.string.car_number and R.string.dunwei. orderTime holds the cfgCode of the slot accepted in
     * the dialog and is sent when booking.
     */
    private String limitType, orderTime;
    /**
     * Set from the 4003 reply, it chooses between the booked and unbooked layouts and decides
     * whether the button books or cancels.
     */
    private boolean isOrder;
    private List<AppointmentTimeCondition> orderTimeList;

    /**
     * The booking parsed from the 4006 reply; it is null before that reply and when the reply
     * carries no booking.
     */
    private AppointmentTimeCondition appointmentTimeCondition = null;

    private String parkPlanNo;
    private ParkPlanEntity.PlanBaseInfo planBaseInfo;
    /**
     * When false, the button refuses both booking and cancelling.
     */
    private Boolean flag;

    public OrderInfoFragment() {
    }

    /**
     * Values are held in fields, so a fragment rebuilt through the empty constructor has no plan
     * number or plan until dataChange supplies them.
     */
    public OrderInfoFragment(String parkPlanNo, ParkPlanEntity.PlanBaseInfo planBaseInfo, Boolean flag) {
        this.parkPlanNo = parkPlanNo;
        this.planBaseInfo = planBaseInfo;
        this.flag = flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ztlt_activity_order_park_detil, null, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs before onResume, so the first draw uses the default isOrder of false and shows
        // the unbooked form until the server replies.
        initView();
    }

    private void initView() {
        limit_type = (MaCustomSpiner) view.findViewById(R.id.limit_type);
        limit_type.onItemClick(0);
        tv_limit_type = (TextView) view.findViewById(R.id.tv_limit_type);
        trans_task_order_time = (TextView) view.findViewById(R.id.trans_task_order_time);
        trans_task_content = (TextView) view.findViewById(R.id.trans_task_content);
        trans_task_btn = (Button) view.findViewById(R.id.trans_task_btn);

        updateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume re-checks the booking each time the fragment resumes, not only on
        // first creation.
        initDatas();
    }

    private void initDatas() {
        //初始化限制类型数据
        map_limittype = new HashMap<String, String>();
        // The spinner lists these values in HashMap iteration order, which need not match the
        // order in which they are put.
        map_limittype.put("carnumber", getString(R.string.car_number));
        map_limittype.put("dunwei", getString(R.string.dunwei));

        //初始化spinner
        initSpinner();

        MaRequestParams bodyparams = new MaRequestParams();
        bodyparams.put("parkPlanNo", parkPlanNo);
        // The reply comes back to mHandler with what = 4003, and isOrder is decided there.
        PortalInterface.call(getActivity(), Constants.Url.IsAlreadyAppointment, bodyparams, mHandler, 4003);
    }

    /**
     * This is called at the end of every updateView; setting a listener again replaces the
     * previous one.
     */
    private void setListener() {
        trans_task_order_time.setOnClickListener(this);
        trans_task_btn.setOnClickListener(this);
        if (isAdded())
            ButtonSelector.setSelector(getActivity(), trans_task_btn, true);
    }

    /**
     * spinner adapter控制
     */
    private void initSpinner() {
        // Only the display strings are collected, which is why limitType later holds text rather
        // than a key.
        ArrayList<String> data_list = new ArrayList<String>();
        for (Map.Entry<String, String> entry : map_limittype.entrySet()) {
            data_list.add(entry.getValue());
        }
        limit_type.setDatas(data_list, new MaCarDataSpinerAdapter(getActivity()));
        limit_type.setColor(getResources().getColor(R.color.activity_main_light_text_color));

        // The spinner calls this with the chosen item. Storing its text in limitType is what later
        // lets onClick and showDialog choose between count and weight.
        limit_type.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
            @Override
            public void returnData(TextView leftTv, Object obj, int pos) {
                String data = obj.toString();
                leftTv.setText(data);
                limitType = data;
                if (isAdded())
                    leftTv.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * 时间对话框
     */
    private void showDialog() {
        // The whole dialog is skipped when the fragment is detached, because getString and
        // getActivity need an attached activity.
        if (isAdded()) {
            final String title = getString(R.string.please_chosse);
            String cancel = getString(R.string.carrier_cancel);
            final List<AppointmentTimeCondition> appointmentTimeConditions = new ArrayList<AppointmentTimeCondition>();
            // A header row at index 0 carries column labels instead of numbers. The server slots
            // follow from index 1, so dialog position p maps to orderTimeList.get(p - 1).
            AppointmentTimeCondition timeConditionEntity = new AppointmentTimeCondition();
            timeConditionEntity.setCfgName(getString(R.string.time_period));
            // For the car-number type the header labels the count columns, otherwise the weight
            // columns. The adapter gets limitType so that it shows the same columns for every row.
            if (limitType.equals(getString(R.string.car_number))) {
                timeConditionEntity.setLimitCount(getString(R.string.limit_count));
                timeConditionEntity.setCurrentCount(getString(R.string.order_current_count));
            } else {
                timeConditionEntity.setLimitAppointmentWeight(getString(R.string.limit_dunwei));
                timeConditionEntity.setCurrentAppointmentWeight(getString(R.string.order_current_dunwei));
            }
            appointmentTimeConditions.add(timeConditionEntity);
            appointmentTimeConditions.addAll(orderTimeList);
            final OrderTimeDialogAdapter adapter = new OrderTimeDialogAdapter(getActivity(),
                    appointmentTimeConditions, limitType);

            ProgressUtil.closeDialog();//关闭加载对话框
            dialog = new ListviewDialog(getActivity(), title, null, cancel, null, adapter, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Position 0 is the header row, and a tap on it does nothing and leaves the
                    // dialog open.
                    if (position > 0) {
                        AppointmentTimeCondition timeCondition = appointmentTimeConditions.get(position);
                        if (limitType.equals(getString(R.string.car_number))) {
                            // A slot is full once the current count has reached the limit. For
                            // example, limit "10" with current "10" shows the full message and
                            // keeps the dialog open, while limit "10" with current "7" accepts the
                            // slot. Both values must be integer strings for parseInt.
                            if (Integer.parseInt(timeCondition.limitCount) <= Integer.parseInt(timeCondition.currentCount)) {
                                T.showShort(getActivity(), getString(R.string.order_full_please_choose_again));
                            } else {
                                trans_task_content.setVisibility(View.VISIBLE);
                                trans_task_order_time.setText(timeCondition.cfgName);
                                orderTime = timeCondition.cfgCode;
                                // The summary is built from the park name, the slot name and the
                                // two counts. It needs planBaseInfo, which is set only by the
                                // constructor or by dataChange.
                                trans_task_content.setText(planBaseInfo.parkName + timeCondition.cfgName + getString(R.string.order_limit_count) + timeCondition.limitCount + getString(R.string.people) + "," + getString(R.string.before_you_have_order) + timeCondition.currentCount + getString(R.string.people) + "！");
                                dialog.closeDialog();
                            }
                        } else {
                            // The same rule applies to weights, compared as doubles: limit "30.5"
                            // with current "12" accepts the slot, while "30" with "30" is full.
                            if (Double.parseDouble(timeCondition.limitAppointmentWeight) <= Double.parseDouble(timeCondition.currentAppointmentWeight)) {
                                T.showShort(getActivity(), getString(R.string.order_full_please_choose_again));
                            } else {
                                trans_task_content.setVisibility(View.VISIBLE);
                                trans_task_order_time.setText(timeCondition.cfgName);
                                orderTime = timeCondition.cfgCode;
                                trans_task_content.setText(planBaseInfo.parkName + timeCondition.cfgName + getString(R.string.order_limit_dunwei) + timeCondition.limitAppointmentWeight + getString(R.string.ton) + "," + getString(R.string.before_you_have_order) + timeCondition.currentAppointmentWeight + getString(R.string.ton) + "！");
                                dialog.closeDialog();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Draws one of two states from isOrder and ends by attaching the click listeners. It is
     * reached through initView after server replies and directly from dataChange.
     */
    private void updateView() {
        // The booked state is drawn only once a 4006 reply has loaded the booking.
        if (isOrder && appointmentTimeCondition == null)
            return;
        if (isOrder) {
            limit_type.setVisibility(View.GONE);
            tv_limit_type.setVisibility(View.VISIBLE);
            // Any limitAppointmentType other than APPOINT_LIMIT_WEIGHT is shown as the car-number
            // type.
            if (appointmentTimeCondition.limitAppointmentType.equals("APPOINT_LIMIT_WEIGHT")) {
                if (isAdded())
                    tv_limit_type.setText(getString(R.string.dunwei));
            } else {
                if (isAdded())
                    tv_limit_type.setText(getString(R.string.car_number));
            }
            trans_task_content.setVisibility(View.VISIBLE);
            if (isAdded())
                trans_task_btn.setText(getString(R.string.cancel_order));
            trans_task_order_time.setText(appointmentTimeCondition.cfgName);
            // The round trip through parseInt normalises the count, so "007" becomes "7", and the
            // bold span below matches the digits shown. A non-numeric frontCount throws
            // NumberFormatException.
            String number = "" + Integer.parseInt(appointmentTimeCondition.frontCount);
            if (isAdded()) {
                String content = getString(R.string.currently_before_you_order_number) + ":" + number + getString(R.string.people) + "。" + getString(R.string.donnot_order_on_time_order_again);
                SpannableString ss = new SpannableString(content);
                // The span starts right after the first ':' in the text and covers number.length()
                // characters. With the colon at index 12 and number "7", it styles [13, 14). A ':'
                // inside the string resource before this point would move the span onto the label.
                ss.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), content.indexOf(":") + 1, content.indexOf(":") + number.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                trans_task_content.setText(ss);
            }
        } else {
            tv_limit_type.setVisibility(View.GONE);
            limit_type.setVisibility(View.VISIBLE);
            // The spinner is reset to its first item each time the unbooked form is drawn.
            limit_type.onItemClick(0);
            trans_task_content.setVisibility(View.GONE);
            if (isAdded())
                trans_task_btn.setText(getString(R.string.ok_order));
            // Clearing this text matters because the button's booking check reads this field to
            // tell whether a slot was chosen.
            trans_task_order_time.setText("");
            if (isAdded())
                trans_task_order_time.setHint(getString(R.string.please_choose_order_time_peroid));
        }
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trans_task_order_time:
                if (!isOrder) {
                    // The slot request needs limitType in order to send the matching limit code.
                    if (StringUtils.isEmpty(limitType)) {
                        T.showShort(getActivity(), getString(R.string.please_choose_limit_type));//请先选择限制类型！
                        return;
                    }
                    ProgressUtil.showDialog(getActivity(), getString(R.string.loading));
                    MaRequestParams bodyparams = new MaRequestParams();
                    bodyparams.put("parkCode", planBaseInfo.parkCode);
                    bodyparams.put("materialCode", planBaseInfo.materialCode);
                    bodyparams.put("transportTaskType", planBaseInfo.taskTypeCode);
                    // The displayed text decides the code: the weight label sends
                    // APPOINT_LIMIT_WEIGHT, and anything else sends APPOINT_LIMIT_COUNT.
                    if (limitType.equals(getString(R.string.dunwei))) {
                        bodyparams.put("limitType", "APPOINT_LIMIT_WEIGHT");
                    } else {
                        bodyparams.put("limitType", "APPOINT_LIMIT_COUNT");
                    }
                    // The progress dialog shown above is closed when the 4004 reply is handled.
                    PortalInterface.call(getActivity(), Constants.Url.QueryParkAppointmentConfig, bodyparams, mHandler, 4004);
                }
                break;
            case R.id.trans_task_btn:
                // flag is checked before isOrder, so a plan marked as not bookable can neither be
                // booked nor cancelled from here.
                if (!flag) {
                    T.showShort(getActivity(), getString(R.string.list_yell_cannot_order) + "！");//该清单已不可预约
                    return;
                }
                if (!isOrder) {//预约操作
                    // This tests the visible slot text rather than orderTime; showDialog sets both
                    // together when it accepts a slot.
                    if (StringUtils.isEmpty(trans_task_order_time.getText().toString().trim())) {
                        T.showShort(getActivity(), getString(R.string.please_choose_time_peroid));//请选择预约时间段
                        return;
                    }
                    MaRequestParams bodyparams = new MaRequestParams();
                    bodyparams.put("parkPlanNo", parkPlanNo);
                    bodyparams.put("cfgCode", orderTime);
                    PortalInterface.call(getActivity(), Constants.Url.CreateParkAppointment, bodyparams, mHandler, 4005);
                } else {//取消预约操作
                    MaRequestParams bodyparams = new MaRequestParams();
                    bodyparams.put("parkPlanNo", parkPlanNo);
                    PortalInterface.call(getActivity(), Constants.Url.CancelParkAppointment, bodyparams, mHandler, 4007);
                }
                break;
        }
    }

    /**
     * A Handler built without a looper uses the looper of the thread that creates the fragment, so
     * these replies run on that thread and can update views. Each case matches the request code
     * passed to PortalInterface.call, and msg.obj is cast to the reply body as a String.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4003://判断是否可预约和是否已有预约
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        JSONObject joData = jsonObject.getJSONObject("data");
                        // success is read as a string and compared with "true". A JSON parsing
                        // error is only printed, leaving isOrder and the screen unchanged.
                        String success = joData.getString("success");
                        if (success.equals("true")) {
                            isOrder = true;
                            MaRequestParams bodyparams = new MaRequestParams();
                            bodyparams.put("parkPlanNo", parkPlanNo);
                            // isOrder is set before the booking arrives; initView is left for the
                            // 4006 reply, which supplies appointmentTimeCondition.
                            PortalInterface.call(getActivity(), Constants.Url.QueryParkAppointment, bodyparams, mHandler, 4006);
                        } else {
                            isOrder = false;
                            initView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4004://获取可用预约时间
                    ProgressUtil.closeDialog();//关闭加载对话框
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        String result = jsonObject.getString("result");
                        // The outer result must be "success" and the inner data.success must be
                        // true. Otherwise the server's message is shown and no dialog opens.
                        if (StringUtils.equals(result, "success")) {
                            JSONObject obj = jsonObject.getJSONObject("data");
                            if (obj.getBoolean("success")) {
                                JSONArray jsonArray = obj.optJSONArray("data");
                                // The parsed list replaces orderTimeList, which showDialog appends
                                // after its header row.
                                orderTimeList = (List<AppointmentTimeCondition>) MaJsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<AppointmentTimeCondition>>() {
                                });
                                showDialog();
                            } else {
                                Toaster.showShort(getActivity(), obj.getString("messagesAsString"));
                            }
                        } else {
                            Toaster.showShort(getActivity(), jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4005://预约操作
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        JSONObject joData = jsonObject.getJSONObject("data");
                        String success = joData.getString("success");
                        if (success.equals("true")) {
                            // A successful booking reloads everything through initDatas, so the
                            // booked state is drawn from the server's record rather than from
                            // local fields.
                            initDatas();
                        } else {
                            T.showShort(getActivity(), joData.getString("messagesAsString"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4006://判断是否有预约信息
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        JSONObject joData = jsonObject.getJSONObject("data");
                        // If data.data is missing, is not an object or is empty, the message is
                        // shown and the screen falls back to the unbooked state.
                        jsonObject = joData.optJSONObject("data");
                        if (jsonObject == null || jsonObject.length() == 0) {
                            T.showShort(getActivity(), joData.optString("messagesAsString"));
                            appointmentTimeCondition = null;
                            isOrder = false;
                        } else {
                            Gson gson = new Gson();
                            // Gson maps the object's keys onto the fields of
                            // AppointmentTimeCondition.
                            appointmentTimeCondition = gson.fromJson(jsonObject.toString(), AppointmentTimeCondition.class);
                        }
                        // The screen is redrawn in both branches: the booked form when a booking
                        // was parsed, the unbooked form after the fallback.
                        initView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4007://取消预约返回
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        JSONObject joData = jsonObject.getJSONObject("data");
                        String success = joData.getString("success");
                        // A reply whose success is not "true" leaves the screen unchanged and
                        // shows no message.
                        if (success.equals("true")) {
                            initDatas();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 数据刷新
     */
    public void dataChange(String parkPlanNo, ParkPlanEntity.PlanBaseInfo planBaseInfo, Boolean flag) {
        // This only replaces the fields and redraws with the current isOrder; it does not query
        // the server again. It must run after onActivityCreated, since updateView uses the views
        // found in initView.
        this.parkPlanNo = parkPlanNo;
        this.planBaseInfo = planBaseInfo;
        this.flag = flag;
        updateView();
    }
}
