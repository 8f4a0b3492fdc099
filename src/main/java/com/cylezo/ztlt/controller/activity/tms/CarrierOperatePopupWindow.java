package com.cylezo.ztlt.controller.activity.tms;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.shipper.ShipperOrderListActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;

/**
 * 承运订单操作：报价、分配司机、拒绝承运，以及货主取消订单
 */
public class CarrierOperatePopupWindow extends PopupWindow implements View.OnClickListener {
    /** 报价 */
    private static final int MODE_OFFER = 0;
    /** 分配司机 */
    private static final int MODE_DISPATCH = 1;
    /** 拒绝 */
    private static final int MODE_REFUSE = 2;
    /** 货主取消 */
    private static final int MODE_CANCEL = 3;

    private View rootView;
    private TextView tvTitle;
    private View viewPrice;
    private View viewDispatch;
    private View viewReason;
    private EditText etPrice;
    private EditText etCarNo;
    private EditText etDriverName;
    private EditText etDriverMobile;
    private EditText etReason;
    private Button btnOk;
    private Button btnClose;
    private Handler mHandler;
    private Context context;
    private CarrierOrderEntity order;
    private int flag = -1;
    private int mode;

    public CarrierOperatePopupWindow(Context context, Handler mHandler) {
        super(context);
        this.context = context;
        //setting
        setWidth(android.view.ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup, together with
        // setOutsideTouchable.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.timepopwindow_anim_style);
        this.mHandler = mHandler;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        rootView = layoutInflater.inflate(R.layout.popup_carrier_operate, null);
        initViews();
        setContentView(rootView);
        setFocusable(true);
    }

    private void initViews() {
        btnClose = (Button) rootView.findViewById(R.id.btn_carrier_operate_cancel);
        btnOk = (Button) rootView.findViewById(R.id.btn_carrier_operate_ok);
        ButtonSelector.setSelector((Activity) context, btnOk, 0, R.color.app_main_color_normal,
                R.color.app_main_color_pressed);
        btnClose.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_carrier_operate_title);
        viewPrice = rootView.findViewById(R.id.ll_carrier_operate_price);
        viewDispatch = rootView.findViewById(R.id.ll_carrier_operate_dispatch);
        viewReason = rootView.findViewById(R.id.ll_carrier_operate_reason);
        etPrice = (EditText) rootView.findViewById(R.id.et_carrier_operate_price);
        etCarNo = (EditText) rootView.findViewById(R.id.et_carrier_operate_car_no);
        etDriverName = (EditText) rootView.findViewById(R.id.et_carrier_operate_driver_name);
        etDriverMobile = (EditText) rootView.findViewById(R.id.et_carrier_operate_driver_mobile);
        etReason = (EditText) rootView.findViewById(R.id.et_carrier_operate_reason);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The operation is chosen when the popup is shown, from the flag and the order set
        // before, and the input fields start empty each time.
        initMode();
        etPrice.setText("");
        etCarNo.setText("");
        etDriverName.setText("");
        etDriverMobile.setText("");
        etReason.setText("");
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Flag 1 refuses and flag 2 cancels. Otherwise the order status decides: 3 (awaiting
     * dispatch) assigns a driver, and 1 (created) or any other status sends a quote.
     */
    private void initMode() {
        if (flag == CarrierOrderListActivity.FLAG_FEFUSE) {
            mode = MODE_REFUSE;
        } else if (flag == CarrierOrderListActivity.FLAG_CANCEL) {
            mode = MODE_CANCEL;
        } else {
            int statu = -1;
            try {
                statu = Integer.parseInt(order.orderStatus); // 订单状态 1订单已创建...
            } catch (Exception e) {
                // 状态无效时按报价处理
            }
            mode = statu == 3 ? MODE_DISPATCH : MODE_OFFER;
        }
        viewPrice.setVisibility(mode == MODE_OFFER ? View.VISIBLE : View.GONE);
        viewDispatch.setVisibility(mode == MODE_DISPATCH ? View.VISIBLE : View.GONE);
        viewReason.setVisibility(mode == MODE_REFUSE || mode == MODE_CANCEL ? View.VISIBLE : View.GONE);
        switch (mode) {
            case MODE_OFFER:
                tvTitle.setText(context.getString(R.string.carrier_opera_offer));
                break;
            case MODE_DISPATCH:
                tvTitle.setText(context.getString(R.string.carrier_dispatch));
                break;
            case MODE_REFUSE:
                tvTitle.setText(context.getString(R.string.appcls_carrier_refuse));
                break;
            case MODE_CANCEL:
                tvTitle.setText(context.getString(R.string.appcls_order_cancel));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_carrier_operate_cancel: // 返回
                this.dismiss();
                break;
            case R.id.btn_carrier_operate_ok: // 确认
                operate();
                break;
        }
    }

    /**
     * Sends the chosen operation for the order set by setOrder. The reply goes to the caller's
     * handler as 703 (quote), 704 (dispatch), 707 (refuse) or 801 (shipper cancel).
     */
    private void operate() {
        MaRequestParams body = new MaRequestParams();
        String url;
        int what;
        body.put("accountCode", App.getInstance().currentUser.pmCode); // 账户
        body.put("orderNo", order.pmCode); // 订单号
        body.put("orderStatus", order.orderStatus); // 当前状态
        if (mode == MODE_OFFER) {
            String price = etPrice.getText().toString().trim();
            if (price.isEmpty()) {
                MessageDisplay.showToast(context, context.getString(R.string.appcls_input_quoted_price));
                return;
            }
            body.put("quotedPrice", price); // 报价
            url = Constants.Url.CarrierOrderOffer;
            what = CarrierOrderDetailActivity.MSG_CARRIER_ORDER_OFFER;
        } else if (mode == MODE_DISPATCH) {
            String carNo = etCarNo.getText().toString().trim();
            String driverName = etDriverName.getText().toString().trim();
            String driverMobile = etDriverMobile.getText().toString().trim();
            if (carNo.isEmpty()) {
                MessageDisplay.showToast(context, context.getString(R.string.appcls_input_car_no));
                return;
            }
            if (driverName.isEmpty()) {
                MessageDisplay.showToast(context, context.getString(R.string.appcls_input_driver_name));
                return;
            }
            if (driverMobile.isEmpty()) {
                MessageDisplay.showToast(context, context.getString(R.string.appcls_input_driver_mobile));
                return;
            }
            body.put("carNo", carNo); // 车牌号
            body.put("driverName", driverName); // 司机姓名
            body.put("driverMobile", driverMobile); // 司机电话
            url = Constants.Url.CarrierOrderDispatch;
            what = CarrierOrderDetailActivity.MSG_CARRIER_ORDER_DISPATCH;
        } else {
            // Refuse and cancel both end the order; the reason may be left empty.
            body.put("failInfo", etReason.getText().toString().trim()); // 原因
            url = Constants.Url.CarrierOrderRefuse;
            what = mode == MODE_REFUSE ? CarrierOrderDetailActivity.MSG_CARRIER_ORDER_REFUSE
                    : ShipperOrderListActivity.MSG_RESULT_OWNNER_ORDER_CANCEL;
        }
        ProgressUtil.showDialog((Activity) context,
                context.getString(R.string.loading));
        PortalInterface.callPost((Activity) context,
                url, body, mHandler, what);
    }

    /**
     * 1 拒绝，2 取消，其他值按订单状态报价或分配司机
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setOrder(CarrierOrderEntity order) {
        this.order = order;
    }
}
