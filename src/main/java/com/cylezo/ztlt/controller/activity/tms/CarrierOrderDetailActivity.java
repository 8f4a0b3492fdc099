/*
 * Shows one carrier order and lets the user act on it based on its status. The order passed in the
 * intent supplies the header fields. Each onResume posts a detail request. The JSON reply comes
 * back through mHandler and fills orderInfo and the other parsed parts. Then initViews binds the
 * screen and initOperateBtn labels the single action button. Replies to actions (accept, offer and
 * the popup operations) also arrive through mHandler. There they close any open popup, show the
 * server message and request the detail again, so the screen always reflects the latest status.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.activity.shipper.EvaluateActivity;
import com.cylezo.ztlt.controller.activity.shipper.EvaluateWatchActivity;
import com.cylezo.ztlt.controller.activity.shipper.ShipperOrderListActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.entity.project.tms.OrderTrackEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class CarrierOrderDetailActivity extends BaseActivity {
    /** 调度订单详情 */
    public static final int MSG_CARRIER_ORDER_DETAIL = 700;
    /** 调度接单 */
    public static final int MSG_CARRIER_ORDER_ACCEPT = 701;
    /** 调度接货 */
    public static final int MSG_CARRIER_ORDER_RECEICE = 702;
    /** 调度报价 */
    public static final int MSG_CARRIER_ORDER_OFFER = 703;
    /** 调度派单 */
    public static final int MSG_CARRIER_ORDER_DISPATCH = 704;
    /** 调度接货提醒 */
    public static final int MSG_CARRIER_ORDER_PICKUPNOTICE = 705;
    /** 调度派货 */
    public static final int MSG_CARRIER_ORDER_DELIVERY = 706;
    /** 调度拒接 */
    public static final int MSG_CARRIER_ORDER_REFUSE = 707;
    /** 调度完成接货 */
    public static final int MSG_CARRIER_ORDER_PICKUPED = 708;
    /** 调度签收 */
    public static final int MSG_CARRIER_ORDER_SIGN = 709;

    /**
     * All view fields are looked up in initViews, which only runs after a detail reply has been
     * parsed, so they stay null until the first reply arrives.
     */
    private TextView tvOrderNum;
    private TextView tvOrderStatus;
    private TextView tvRecName;
    private TextView tvRecPhone;
    private TextView tvRecAddress;
    private TextView tvRecContact;
    private TextView tvSendName;
    private TextView tvSendPhone;
    private TextView tvSendAddress;
    private TextView tvSendContact;
    private TextView tvCarrier;
    private TextView tvDispatchNo;
    private TextView tvPay;
    private TextView tvOfferTime;
    private TextView tvDriverName;
    private TextView tvDriverPhone;
    private TextView tvCarNo;
    /** 没有车辆即司机信息界面 */
    private TextView tvNoCarInfo;
    /** 车辆即司机信息界面 */
    private View viewNoData;
    /** 运输时限 */
    private TextView tvLimitTime;
    /** 发票要求 */
    private TextView tvInvoiceType;
    private TextView tvCarrierWeight;
    private TextView tvCarrierVolume;

    /** 操作按钮 */
    private Button btnOperate;
    /** 操作按钮栏 */
    private View viewRlbtn;

    /**
     * Comes from the "order" intent extra, with an empty entity as fallback. Names, addresses,
     * price, creation time and driver details are read from this object, not from the detail
     * reply.
     */
    private CarrierOrderEntity order;
    /**
     * Read from the "type" intent extra, defaulting to 0. The value 999 registers this screen in
     * ShipperOrderListActivity.listActivity and switches the button to a different set of actions
     * in initOperateBtn and operateClick.
     */
    private int type;
    private MaRequestParams body;
    /**
     * Public and static, so other classes can read the tracks without an extra. It is replaced on
     * every successful detail parse and otherwise keeps whatever it last held.
     */
    public static ArrayList<OrderTrackEntity> orderTracks;
    private SimpleDateFormat format;
    /**
     * Status labels indexed from zero, while order status codes start at 1, so code n is shown as
     * status[n-1].
     */
    private String[] status;

    private CarrierOrderEntity.OrderInfo orderInfo;
    private CarrierOrderEntity.OrderSubInfo orderSubInfo;
    private CarrierOrderEntity.VehicleSource vehicleSource;
    private CarrierOrderEntity.DeliveryDetails deliveryDetails;
    private List<CarrierOrderEntity.CarrierOrderItem> orderItems;
    /**
     * Can be replaced by a fresh instance in operateClick. onBackPressed and mHandler dismiss
     * whichever instance the field currently holds.
     */
    private CarrierOperatePopupWindow operatePopWin;
    private CarrierOrderNoticePopupWindow noticePopWin;
    private AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_carrier_order_detail);

        baseSetMainTitleText(getString(R.string.carrier_order_detail));
        baseSetReturnBtnListener(true);
        baseDispRightTextView(getString(R.string.carrier_more));

        // Without the fallback, every later read of order's fields would throw a
        // NullPointerException when the extra is absent.
        order = (CarrierOrderEntity) getIntent().getSerializableExtra("order");
        if (order == null) {
            order = new CarrierOrderEntity();
        }
        type = getIntent().getIntExtra("type", 0);

        if(type == 999) {
            ShipperOrderListActivity.listActivity.add(CarrierOrderDetailActivity.this);
        }
        status = getResources().getStringArray(R.array.carrier_status);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Both popups share mHandler and the same order object, so any reply they post goes
        // through the same refresh path as the other actions.
        operatePopWin = new CarrierOperatePopupWindow(this, mHandler);
        operatePopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        operatePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        operatePopWin.setOrder(order);

        noticePopWin = new CarrierOrderNoticePopupWindow(this, mHandler);
        noticePopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        noticePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        noticePopWin.setOrder(order);

        // No request is sent here. onResume calls initDatas, which covers the first display and
        // every return from the screens the button opens.
        body = new MaRequestParams();
    }

    /**
     * Created with the no-argument constructor during construction on the main thread, so messages
     * are handled on the UI thread, where touching views is allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CARRIER_ORDER_DETAIL:
                    analiesDetail(msg);
                    break;

                case MSG_CARRIER_ORDER_ACCEPT:
                case MSG_CARRIER_ORDER_OFFER:
                case MSG_CARRIER_ORDER_DISPATCH:
                case MSG_CARRIER_ORDER_PICKUPNOTICE:
                case MSG_CARRIER_ORDER_DELIVERY:
                // 801 is handled exactly like the operation replies above it.
                case 801:
                    // Popups are closed before the refresh so the reloaded detail and the new
                    // button label are not hidden behind a stale popup.
                    if(noticePopWin != null && noticePopWin.isShowing()) {
                        noticePopWin.dismiss();
                    }
                    if(operatePopWin != null && operatePopWin.isShowing()) {
                        operatePopWin.dismiss();
                    }

                    BaseEntity be = BaseEntity.parse(msg.obj.toString());
                    if(be != null) {
                        MessageDisplay.showToast(CarrierOrderDetailActivity.this, be.getMessage());
                    }

                    // Re-fetching rather than patching fields locally means the button label
                    // always follows the status the server now reports.
                    initDatas();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Expects a JSON object whose "data" member holds "order", "orderSub", "vehicleSource",
     * "deliveryDetails" and "orderTracks". optString returns an empty string for a missing key
     * before MaJsonUtil converts it. Any exception, including a missing "data" or a failure inside
     * initViews, is caught and printed, which leaves the screen as it was.
     */
    protected void analiesDetail(Message msg) {
        try {
            JSONObject object = new JSONObject((String) msg.obj);
            JSONObject jsonObject = object.optJSONObject("data");

            orderInfo = (CarrierOrderEntity.OrderInfo) MaJsonUtil.fromJson(jsonObject.optString("order"),
                    CarrierOrderEntity.OrderInfo.class);
            orderSubInfo = (CarrierOrderEntity.OrderSubInfo) MaJsonUtil.fromJson(jsonObject.optString("orderSub"),
                    CarrierOrderEntity.OrderSubInfo.class);
            vehicleSource = (CarrierOrderEntity.VehicleSource) MaJsonUtil.fromJson(jsonObject.optString("vehicleSource"),
                    CarrierOrderEntity.VehicleSource.class);
            deliveryDetails = (CarrierOrderEntity.DeliveryDetails) MaJsonUtil.fromJson(jsonObject.optString("deliveryDetails"),
                    CarrierOrderEntity.DeliveryDetails.class);
            orderTracks = (ArrayList<OrderTrackEntity>) MaJsonUtil.fromJson(jsonObject.optString("orderTracks"),
                    new TypeToken<ArrayList<OrderTrackEntity>>(){});

            initViews();
            // Runs on every detail reply and each time sets the same listener again on the right
            // title text.
            initListener();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Views are looked up again on each call. The header comes from order. Status, time limit,
     * invoice, weight and volume come from orderInfo.
     */
    private void initViews() {
        tvOrderNum = (TextView)findViewById(R.id.tv_order_no);
        tvOrderStatus = (TextView)findViewById(R.id.tv_order_status);
        tvRecName = (TextView)findViewById(R.id.tv_receiver_name);
        tvRecPhone = (TextView)findViewById(R.id.tv_receiver_phone);
        tvRecAddress = (TextView)findViewById(R.id.tv_receiver_adress);
        tvRecContact = (TextView)findViewById(R.id.tv_receiver_contact);
        tvSendName = (TextView)findViewById(R.id.tv_send_name);
        tvSendPhone = (TextView)findViewById(R.id.tv_send_phone);
        tvSendAddress = (TextView)findViewById(R.id.tv_send_adress);
        tvSendContact = (TextView)findViewById(R.id.tv_send_contact);
        tvCarrier = (TextView)findViewById(R.id.tv_carrier);
        tvDispatchNo = (TextView)findViewById(R.id.tv_carrier_order_no);
        tvPay = (TextView)findViewById(R.id.tv_carrier_offer);
        tvOfferTime = (TextView)findViewById(R.id.tv_carrier_offer_time);
        tvDriverName = (TextView)findViewById(R.id.tv_carrier_driver);
        tvDriverPhone = (TextView)findViewById(R.id.tv_carrier_phone);
        tvCarNo = (TextView)findViewById(R.id.tv_carrier_car_no);
        tvNoCarInfo = (TextView) findViewById(R.id.tv_no_car_info);
        viewNoData = findViewById(R.id.ll_carrier_car_info);
        tvLimitTime = (TextView)findViewById(R.id.tv_carrier_transportation_time_limits);
        tvInvoiceType = (TextView)findViewById(R.id.tv_carrier_invoice_type);
        tvCarrierWeight = (TextView)findViewById(R.id.tv_carrier_weight);
        tvCarrierVolume = (TextView)findViewById(R.id.tv_carrier_volume);
        btnOperate = (Button) findViewById(R.id.btn_operater);
        viewRlbtn = findViewById(R.id.rl_btn);

        //订单号
        tvOrderNum.setText(getString(R.string.clientorder_order_number) + "："
                + order.pmCode);
        //订单状态
        try {
            // For example, orderStatus "3" shows status[2] and sets the button to dispatch. A
            // non-numeric value or 0 (index -1) throws, and the empty catch leaves the status text
            // and button as they were.
            int statu = Integer.parseInt(orderInfo.orderStatus);
            tvOrderStatus.setText(status[statu-1]);
            initOperateBtn(statu);
        } catch (Exception e) {}

        //收货人姓名
        tvRecName.setText(format(order.consigneeName));
        tvRecPhone.setText(format(order.consigneeMobile));
        tvRecAddress.setText(format(order.consigneeprovinceName)
                + format(order.consigneecityName)
                + format(order.consigneeareaName)
                + format(order.consigneeAddress));
        tvRecContact.setText(format(order.consigneeContacts));
        //发货人姓名
        tvSendName.setText(format(order.shipperName));
        tvSendPhone.setText(format(order.shipperMobile));
        tvSendAddress.setText(format(order.shipperprovinceName)
                + format(order.shippercityName)
                + format(order.shipperareaName)
                + format(order.shipperAddress));
        tvSendContact.setText(format(order.shipperContacts));
        //承运商
        tvCarrier.setText(format(order.officeName));
        //调度单号
        tvDispatchNo.setText(format(order.legno));
        //报价
        tvPay.setText(MaStringUtil.isEmpty(order.quotedPrice)?"":order.quotedPrice + getString(R.string.yuan));
        //下单时间
        try {
            // Cuts the time at its first ".", so "08:30:00.0" becomes "08:30:00". With no "."
            // indexOf returns -1 and substring throws. A null value also throws. Both cases fall
            // back to the unchanged value.
            tvOfferTime.setText(format(order.createTime.substring(0, order.createTime.indexOf("."))));
        } catch (Exception e) {
            tvOfferTime.setText(format(order.createTime));
        }

        //司机
        if(MaStringUtil.isEmpty(order.driverName)) {
            viewNoData.setVisibility(View.GONE);
            tvNoCarInfo.setVisibility(View.VISIBLE);
        } else {//车辆
            viewNoData.setVisibility(View.VISIBLE);
            tvNoCarInfo.setVisibility(View.GONE);
            tvDriverName.setText(format(order.driverName));
            tvDriverPhone.setText(format(order.driverMobile));
            tvCarNo.setText(format(order.carNo));
        }

        // A null orderInfo throws here. The exception propagates to analiesDetail's catch, so the
        // fields below are left unbound.
        tvLimitTime.setText(format(orderInfo.transportTimeLimit));

        //发票类型
        if(MaStringUtil.isEmpty(orderInfo.invoiceType)) {
            tvInvoiceType.setText("");
        } else if(StringUtils.equals(orderInfo.invoiceType, "30")) {
            tvInvoiceType.setText(getString(R.string.no_need));
        } else if(StringUtils.equals(orderInfo.invoiceType, "10")) {
            tvInvoiceType.setText(getString(R.string.plain_invoice));
        } else if(StringUtils.equals(orderInfo.invoiceType, "20")) {
            tvInvoiceType.setText(getString(R.string.vat_invoice));
        }

        tvCarrierWeight.setText(format(orderInfo.totalWeight));
        tvCarrierVolume.setText(format(orderInfo.totalCubage));
    }

    /**
     * 网络请求
     */
    private void initDatas() {
        // A new parameter set is built each time, holding only the order's pmCode. The reply is
        // delivered to mHandler as MSG_CARRIER_ORDER_DETAIL.
        body = new MaRequestParams();
        body.put("orderNo", order.pmCode);

        ProgressUtil.showDialog(this, getString(R.string.loading));
        PortalInterface.callPost(this, Constants.Url.CarrierOrdersDetail,
                body, mHandler, MSG_CARRIER_ORDER_DETAIL);
    }

    /**
     * Codes 1 to 7 each get a carrier action label. Any other code hides the button bar. The
     * listener is still attached at the end, and its status decides what a click does.
     */
    private void initOperateBtn(int statu) {
        btnOperate.setVisibility(View.VISIBLE);
        switch (statu) {
        case 1:
            btnOperate.setText(getString(R.string.carrier_opera_offer));
            break;
        case 2:
            btnOperate.setText(getString(R.string.carrier_accept));
            break;
        case 3:
            btnOperate.setText(getString(R.string.carrier_dispatch));
            break;
        case 4:
            btnOperate.setText(getString(R.string.carrier_rece_notify));
            break;
        case 5:
            btnOperate.setText(getString(R.string.carrier_rece_over));
            break;
        case 6:
            btnOperate.setText(getString(R.string.carrier_send_notify));
            break;
        case 7:
            btnOperate.setText(getString(R.string.sign));
            break;
        default:
            viewRlbtn.setVisibility(View.GONE);
            break;
        }

        // In 999 mode the bar is forced visible. A commentStatus of "01" overrides the status with
        // 100, so status 8 with "01" shows view-comment instead of comment. Only 1, 2, 8 and 100
        // keep the bar, and every other status hides it.
        if(type == 999) {
            viewRlbtn.setVisibility(View.VISIBLE);
            if("01".equals(order.commentStatus)) {
                statu = 100;
            }
           
            if(statu == 1
                    || statu == 2) {
                btnOperate.setText(getString(R.string.cancel));
            } else if(statu == 8) {
                btnOperate.setText(getString(R.string.carrier_comment));
            } else if (statu == 100) {
                btnOperate.setText(getString(R.string.carrier_look_comment));
            } else {
                viewRlbtn.setVisibility(View.GONE);
            }
        }

        // The listener captures the possibly overridden status, so the click action always matches
        // the label just set. Each refresh installs a new listener.
        btnOperate.setOnClickListener(new operateClick(statu));
    }

    private void initListener() {
        // Opens the track screen without extras, and that screen can reach the tracks through the
        // static orderTracks.
        baseGetRightTextView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                            MaAppUtil.jumpToAnotherActivity(CarrierOrderDetailActivity.this, CarrierOrderTrackActivity.class);
                    }
                });
    }
    
    @Override
    public void onBackPressed() {
        // Back closes an open popup first. Only when neither popup is showing does it leave the
        // screen.
        if(operatePopWin != null && operatePopWin.isShowing()) {
            operatePopWin.dismiss();
        } else if(noticePopWin != null && noticePopWin.isShowing()){
            noticePopWin.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        App.getInstance().addActivity(this);
        // Refreshing on every resume picks up changes made on the evaluation, pickup-complete and
        // sign screens opened from the button.
        initDatas();
    }

    /**
     * Holds the status snapshot taken when the button was labelled, not the live order status.
     */
    public class operateClick implements View.OnClickListener {
        private int status;

        public operateClick(int statu) {
            status = statu;
        }

        @Override
        public void onClick(View v) {
            // In 999 mode, statuses 1 and 2 open operatePopWin with flag 2, 8 opens the evaluation
            // screen and 100 opens the evaluation view. Other statuses do nothing. The return
            // keeps the carrier actions below from running in this mode.
            if(type == 999) {
                if(status == 1
                        || status == 2) {
                    operatePopWin.setFlag(2);
                    operatePopWin.setOrder(order);
                    operatePopWin.showAtLocation(baseGetTitleBar(),
                            Gravity.BOTTOM, 0, 0);
                } else if(status == 8) {
                    Intent intent = new Intent(CarrierOrderDetailActivity.this, EvaluateActivity.class);
                    intent.putExtra("order", order);
                    MaAppUtil.jumpToAnotherActivity(CarrierOrderDetailActivity.this, intent);
                } else if (status == 100) {
                    Intent intent = new Intent(CarrierOrderDetailActivity.this, EvaluateWatchActivity.class);
                    intent.putExtra("order", order);
                    MaAppUtil.jumpToAnotherActivity(CarrierOrderDetailActivity.this, intent);
                }
                return;
            }
            // Asks for confirmation first. Position 0 is the single "ok" entry, and the cancel
            // button sends nothing. The request sends the current user's pmCode, and the order
            // number and status from order (not orderInfo). Its reply refreshes the screen via
            // MSG_CARRIER_ORDER_ACCEPT.
            if (status == 2) {
                alertView = new AlertView(getString(R.string.hint),
                        getString(R.string.carrier_accept) + order.pmCode + "?",
                        getString(R.string.btn_cancel), null,
                        new String[] { getString(R.string.ok) },
                        CarrierOrderDetailActivity.this, AlertView.Style.Alert,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                /** 确定 */
                                if (position == 0) {
                                    MaRequestParams params = new MaRequestParams();
                                    params.put("accountCode", App.getInstance().currentUser.pmCode);
                                    params.put("orderNo", order.pmCode);
                                    params.put("orderStatus", order.orderStatus);

                                    ProgressUtil.showDialog(CarrierOrderDetailActivity.this,
                                            getString(R.string.loading));
                                    PortalInterface.callPost(CarrierOrderDetailActivity.this,
                                            Constants.Url.CarrierOrderAccept,
                                            params, mHandler, MSG_CARRIER_ORDER_ACCEPT);
                                    return;
                                }
                            }
                        });
                alertView.show();
            } else if (status == 4
                    || status == 6) {
                // Statuses 4 and 6 share one popup. setStatus tells it which of the two it is
                // handling.
                noticePopWin.setOrder(order);
                noticePopWin.setStatus(status);
                noticePopWin.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
            } else if(status == 5) {
                // Statuses 5 and 7 both pass the order under the "DeliveryComplete" key to
                // separate screens. The result shows up through the refresh in onResume.
                Intent intent = new Intent(CarrierOrderDetailActivity.this, CarrierOrderDeliveryCompleteActivity.class);
                intent.putExtra("DeliveryComplete", order);
                startActivity(intent);
            } else if(status == 7) {
                //签收
                Intent intent = new Intent(CarrierOrderDetailActivity.this, CarrierOrderSignActivity.class);
                intent.putExtra("DeliveryComplete", order);
                startActivity(intent);
            } else {
                // Reached for statuses 1 and 3 (other statuses have their bar hidden). A new popup
                // with flag -1 replaces the field, so back handling and the reply handler act on
                // this instance from now on.
                operatePopWin = new CarrierOperatePopupWindow(CarrierOrderDetailActivity.this, mHandler);
                operatePopWin.setFlag(-1);
                operatePopWin.setOrder(order);
                operatePopWin.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
            }
        }

    }
}
