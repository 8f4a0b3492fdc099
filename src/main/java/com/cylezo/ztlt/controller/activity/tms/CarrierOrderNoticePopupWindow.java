/*
 * Bottom popup that sends a pickup notice (order status 4) or a delivery notice (status 6) with a
 * chosen date and an optional remark. The caller sets the order with setOrder and the labels with
 * setStatus, then calls showAtLocation. That call clears the inputs and builds a new date picker
 * anchored to the same parent. The OK button validates the date and posts the request; the reply
 * goes to the handler passed in, under code 705 or 706.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 承运货物,揽货提醒,送货提醒
 */
public class CarrierOrderNoticePopupWindow extends PopupWindow implements View.OnClickListener {
    private TimePopupWindow tpw_sign_time;
    private View rootView;
    private TextView tvTitle;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private EditText ed1;
    private EditText ed2;
    private EditText ed3;
    private Button btnOk;
    private Button btnClose;
    private View view;
    private Handler mHandler;
    private Context context;
    private CarrierOrderEntity order;
    private int status;
    /**
     * The handler must be the owner's, since replies are delivered there; context must be an
     * Activity because it is cast for the button selector and the request calls.
     */
    public CarrierOrderNoticePopupWindow(Context context,Handler mHandler) {
        super(context);
        this.context = context;
        //setting
        setWidth(android.view.ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        this.mHandler = mHandler;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.ztlt_carrier_order_delivery_notice_popwindow,null);
        initViews();
        setContentView(rootView);
        setFocusable(true);
    }

    private void initViews() {
        btnClose = (Button) rootView.findViewById(R.id.btn_cancel);
        btnOk = (Button) rootView.findViewById(R.id.btn_ok);
        ButtonSelector.setSelector((Activity) context, btnOk, 0, R.color.app_main_color_normal,
                R.color.app_main_color_pressed);
        btnClose.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tv1 = (TextView) rootView.findViewById(R.id.tv_1);
        tv2 = (TextView) rootView.findViewById(R.id.tv_2);
        tv3 = (TextView) rootView.findViewById(R.id.tv_pick_time);
        tv3.setOnClickListener(this);
        ed2 = (EditText) rootView.findViewById(R.id.et_2);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Each showing starts blank: the date and remark are cleared, and the parent is kept as
        // the date picker's anchor.
        super.showAtLocation(parent, gravity, x, y);
        tv3.setText("");
        ed2.setText("");
        view = parent;
        initDatas();
    }

    /**
     * 如果系统的时间选择框起作用，那么先关闭它
     * @return
     */
    public boolean closeTimePopupWindow() {
        // Reads the picker that initDatas creates, so it needs the window to have been shown at
        // least once.
        if(tpw_sign_time.isShowing()){
            tpw_sign_time.dismiss();
            return true;
        }
        return false;
    }

    private void initDatas(){
        // A new date-only picker is built on every showing, preset to the current date.
        tpw_sign_time = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
        tpw_sign_time.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tpw_sign_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tpw_sign_time.setTime(new Date());
        tpw_sign_time.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formats the chosen day as year-month-day with hyphens; this text is what operate
                // later sends.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String orderTime = format.format(date);
                tv3.setText(orderTime);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel: // 返回
                this.dismiss();
                break;
            case R.id.btn_ok: // 确认
                operate();
                break;
            case R.id.tv_pick_time: // 选择时间
                tpw_sign_time.showAtLocation(view, Gravity.BOTTOM, 0, 0, new Date());
                break;
        }
    }

    /**
     * Posts the notice for the current order. The branch is chosen from order.orderStatus, not
     * from the status field set by setStatus. The time text must be non-blank and differ from the
     * "please choose" string, or only a toast is shown.
     */
    private void operate() {
        MaRequestParams body = new MaRequestParams();
        String url = "";
        int what = 0;
        body.put("accountCode", App.getInstance().currentUser.pmCode); // 账户
        body.put("orderNo", order.pmCode); // 订单号
        body.put("orderStatus", order.orderStatus); // 当前状态
        int statu = -1;
        try {
            statu = Integer.parseInt(order.orderStatus); // 订单状态 1订单已创建...
        }catch (Exception e){
            // 状态无效时按默认处理
        }
        String time = tv3.getText().toString();
        if(time.trim().isEmpty() || time.equals(context.getString(R.string.please_choose_time))){
            MessageDisplay.showToast(context,context.getString(R.string.time_null));
        }else {
            // Status 4 sends the date and remark as pickupOn and pickupRemark with reply code 705.
            // Status 6 sends them as deliveryOn and deliveryRemark with code 706.
            if(statu == 4){// 揽货提醒
                body.put("pickupOn", tv3.getText().toString()); // 揽货时间
                body.put("pickupRemark", ed2.getText().toString()); // 备注
                url = Constants.Url.CarrierOrderPickupNotice;
                what = 705;
            }else if(statu == 6){// 送货提醒
                body.put("deliveryOn", tv3.getText().toString()); // 送货时间
                body.put("deliveryRemark", ed2.getText().toString()); // 备注
                url = Constants.Url.CarrierOrderDelivery;
                what = 706;
            }
            // The popup is not dismissed here; the owner's handler closes it when the reply
            // arrives.
            ProgressUtil.showDialog((Activity) context,
                    context.getString(R.string.loading));
            PortalInterface.callPost((Activity) context,
                    url, body, mHandler, what);
        }
    }

    public void setOrder(CarrierOrderEntity order) {
        this.order = order;
    }

    /**
     * Sets the label, title and date hint for pickup (4) or delivery (6). Any other value leaves
     * the previous texts as they were.
     */
    public void setStatus(int status) {
        this.status = status;
        if(status == 4){// 预计揽货时间
            tv1.setText(context.getString(R.string.pre_pick_time));
            tvTitle.setText(context.getString(R.string.carrier_rece_notify));
            tv3.setHint(context.getString(R.string.please_choose_pre_pick_time));
        } else if(status == 6){// 预计到货时间
            tv1.setText(context.getString(R.string.pre_arrive_time));
            tvTitle.setText(context.getString(R.string.carrier_send_notify));
            tv3.setHint(context.getString(R.string.please_choose_pre_arrive_time));
        }
    }
}
