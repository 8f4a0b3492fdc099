/*
 * Runs the shipper's screen for booking an order against a goods listing and a chosen bid, both
 * read from the launching Intent. Popups for shipper and consignee contacts and for goods rows
 * report back through mHandler. The handler copies their name-value pairs onto the labels and into
 * one shared MaRequestParams body. The goods list recomputes its totals into that same body each
 * time a row is bound. shipperOrconsignee must be set before a contact popup replies, because it
 * decides which side the reply fills. placeOrder checks the required parts, adds the order, route
 * and bid fields to body and posts it, and the handler shows the server message and closes the
 * screen on success.
 */
package com.cylezo.ztlt.controller.activity.shipper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.activity.tms.CarrierVehicleAddGoodsPopupWindow;
import com.cylezo.ztlt.controller.activity.tms.CarrierVehicleAddPopupWindow;
import com.cylezo.ztlt.controller.adapter.MaCarDataSpinerAdapter;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.entity.db.VehicleSourceToOrderEntity;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.shipper.GoodInfoDetailEntity;
import com.cylezo.ztlt.model.entity.project.shipper.GoodInfoDetailPriceEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.CanScrollListView;
import com.cylezo.ztlt.view.thirdparty.addrview.AddressPopupWindow;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Class name：GoodsSourcePlaceOrderActivity
 * <p/>
 * Describe：货源预约下单界面
 */
public class GoodsSourcePlaceOrderActivity extends BaseActivity implements
        OnClickListener {

    // Handler消息类型
    public static final int SHOW_SELECT_ADDRESS = 100;
    /**
     * These what codes pick the branch in mHandler.handleMessage. The popups receive mHandler when
     * they are built, and placeOrder hands FROM_PLACE_ORDER to PortalInterface.callPost together
     * with the same handler.
     */
    public static final int FROM_ADD_POPUP_WINDOW = 101;
    public static final int FROM_ADD_GOODS_POPUP_WINDOW = 102;
    public static final int FROM_PLACE_ORDER = 103;
    /**
     * Only calculateTotal sends this code. It packs both totals into one string such as
     * "12.5m³300.0kg", which the handler splits at "m³".
     */
    public static final int SHOW_TOTAL = 104;

    private ImageView iv_shipper, iv_consignee;
    private RelativeLayout rlyt_add_shipper, rlyt_add_consignee, rlyt_consignee, rlyt_shipper, rlyt_add_goods;
    private TextView tv_shipper_name, tv_shipper_contact, tv_shipper_address, tv_shipper_phone;
    private TextView tv_consignee_name, tv_consignee_contact, tv_consignee_phone, tv_consignee_address;
    private TextView tv_goods_total_volume, tv_goods_total_weight;
    private EditText edt_transportation_time_limits;
    private ScrollView scrollingView;
    private CanScrollListView lv_goods_info;
    private MaCustomSpiner maspiner_invoicetype;
    /**
     * Goods rows shown in lv_goods_info and written into body. initDatas seeds row 0 from the
     * listing, and showGoodsList appends or edits rows. The adapter finds a row's index by
     * reference comparison (==), not by equals.
     */
    private List<VehicleSourceToOrderEntity> listCarInfos;
    private VehicleSourceToOrderEntity vehicleSourceToOrderEntity;
    private QuickAdapter<VehicleSourceToOrderEntity> adapter;
    private Button btn_place_order;
    /**
     * Holds the pairs from the most recent popup reply. The handler sets it just before
     * showShipperOrConsignee or showGoodsList reads it, so each reply is read only in the branch
     * that stored it.
     */
    private List<BasicNameValuePair> paramsList;
    /**
     * Region prefix (province + city + district) shown before the detail address on the shipper
     * label; consigneeAddress and its fields below work the same way for the consignee.
     */
    private String shipperAddress = "";
    private String shipperProvince;
    private String shipperCity;
    private String shipperArea;
    private String shipperDetailAddress;
    private String consigneeAddress = "";
    private String consigneeProvince;
    private String consigneeCity;
    private String consigneeArea;
    private String consigneeDetailAddress;
    /**
     * Index of the goods row whose edit popup was opened last. It is sent to the popup as "pos" so
     * the reply can be written back to that row.
     */
    private int pos;
    /**
     * Stays -1 until a contact popup is opened, then holds 0 for shipper or 1 for consignee.
     * showShipperOrConsignee and the address listener branch on it, and with any other value
     * neither of them changes anything.
     */
    private int shipperOrconsignee = -1;
    /**
     * The label picked in the invoice spinner, not its code; placeOrder maps it back to "10", "20"
     * or "30" through map_invoicetype, and leaves the code empty while nothing is picked.
     */
    private String invoiceType;
    private Map<String, String> map_invoicetype;
    private Context context;
    /**
     * Listing and bid passed in by the caller. They supply the default route for the contact
     * popups and the order, route and bid fields of the request.
     */
    private GoodInfoDetailEntity goodEntity;
    private GoodInfoDetailPriceEntity biddingEntity;
    /**
     * The single request object for this screen's lifetime. Contact, goods and totals are put here
     * as the user edits, and placeOrder adds the remaining fields before posting it.
     */
    private MaRequestParams body;
    private AddressPopupWindow pw_address;
    private CarrierVehicleAddPopupWindow addPopupWindow;
    private CarrierVehicleAddGoodsPopupWindow addGoodsPopupWindow;

    /**
     * The views are found before initDatas because initAdapter and initSpiner use the list and the
     * spinner. body and listCarInfos are created first because initDatas adds the seed row to the
     * list. Listeners are attached last, after goodEntity has been read from the Intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_vehicle_place_order);
        body = new MaRequestParams();
        listCarInfos = new ArrayList<VehicleSourceToOrderEntity>();
        initTitle();
        initView();
        initDatas();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
    }

    /**
     * Describe：初始化TitleBar
     */
    private void initTitle() {
        baseSetMainTitleText(getString(R.string.goods_activity_place_order));
        baseSetReturnBtnListener(true);
    }

    /**
     * Describe：初始化界面
     */
    private void initView() {
        // Kept for the toasts and for the Activity cast that placeOrder passes to callPost.
        context = this;
        rlyt_add_shipper = (RelativeLayout) findViewById(R.id.rlyt_add_shipper);
        rlyt_add_consignee = (RelativeLayout) findViewById(R.id.rlyt_add_consignee);
        rlyt_consignee = (RelativeLayout) findViewById(R.id.rlyt_consignee);
        rlyt_shipper = (RelativeLayout) findViewById(R.id.rlyt_shipper);
        rlyt_add_goods = (RelativeLayout) findViewById(R.id.rlyt_add_goods);
        tv_consignee_address = (TextView) findViewById(R.id.tv_consignee_address);
        tv_consignee_contact = (TextView) findViewById(R.id.tv_consignee_contact);
        tv_consignee_phone = (TextView) findViewById(R.id.tv_consignee_phone);
        tv_consignee_name = (TextView) findViewById(R.id.tv_consignee_name);
        tv_shipper_address = (TextView) findViewById(R.id.tv_shipper_address);
        tv_shipper_contact = (TextView) findViewById(R.id.tv_shipper_contact);
        tv_shipper_phone = (TextView) findViewById(R.id.tv_shipper_phone);
        tv_shipper_name = (TextView) findViewById(R.id.tv_shipper_name);
        tv_goods_total_volume = (TextView) findViewById(R.id.tv_goods_total_volume);
        tv_goods_total_weight = (TextView) findViewById(R.id.tv_goods_total_weight);
        lv_goods_info = (CanScrollListView) findViewById(R.id.lv_goods_info);
        maspiner_invoicetype = (MaCustomSpiner) findViewById(R.id.maspiner_invoicetype);
        btn_place_order = (Button) findViewById(R.id.btn_place_order);
        edt_transportation_time_limits = (EditText) findViewById(R.id.edt_transportation_time_limits);
        scrollingView = (ScrollView) findViewById(R.id.scroll_view);
        iv_shipper = (ImageView) findViewById(R.id.iv_shipper);
        iv_consignee = (ImageView) findViewById(R.id.iv_consignee);
    }

    /**
     * Describe：设置监听事件
     */
    private void setListener() {
        // All six clicks go to onClick, which branches on the view id.
        rlyt_add_shipper.setOnClickListener(this);
        rlyt_add_consignee.setOnClickListener(this);
        rlyt_add_goods.setOnClickListener(this);
        iv_shipper.setOnClickListener(this);
        iv_consignee.setOnClickListener(this);
        btn_place_order.setOnClickListener(this);

        // listview嵌套在scrollview中间滑动效果冲突
        lv_goods_info.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the ScrollView from intercepting this gesture so the nested list can
                // scroll on its own. Returning false still leaves the event to the ListView's
                // normal handling.
                scrollingView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each contact case builds a fresh CarrierVehicleAddPopupWindow prefilled with a region
        // and sets shipperOrconsignee so the reply lands on the right side. It then shows the
        // popup over the title bar and preselects the same region in both the popup and
        // pw_address.
        switch (v.getId()) {
            case R.id.rlyt_add_shipper:
                // 添加发货人
                shipperOrconsignee = 0;
                // Adding a shipper sends the listing's full route and preselects the origin
                // region.
                MaRequestParams body1 = new MaRequestParams();
                body1.put("originProvinceName", goodEntity.originProvinceName);
                body1.put("originCityName", goodEntity.originCityName);
                body1.put("originAreaName", goodEntity.originAreaName);
                body1.put("destinationProvinceName", goodEntity.destinationProvinceName);
                body1.put("destinationCityName", goodEntity.destinationCityName);
                body1.put("destinationAreaName", goodEntity.destinationAreaName);
                addPopupWindow = new CarrierVehicleAddPopupWindow(
                        GoodsSourcePlaceOrderActivity.this, mHandler, body1);
                addPopupWindow.setStatus(0);
                addPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0,
                        0);
                pw_address.initDatas(goodEntity.originProvinceName, goodEntity.originCityName, goodEntity.originAreaName);
                addPopupWindow.setProvice(goodEntity.originProvinceName);
                addPopupWindow.setCity(goodEntity.originCityName);
                addPopupWindow.setDistrict(goodEntity.originAreaName);
                break;

            case R.id.rlyt_add_consignee:
                // 添加收货人
                MaRequestParams body2 = new MaRequestParams();
                body2.put("originProvinceName", goodEntity.originProvinceName);
                body2.put("originCityName", goodEntity.originCityName);
                body2.put("originAreaName", goodEntity.originAreaName);
                body2.put("destinationProvinceName", goodEntity.destinationProvinceName);
                body2.put("destinationCityName", goodEntity.destinationCityName);
                body2.put("destinationAreaName", goodEntity.destinationAreaName);
                addPopupWindow = new CarrierVehicleAddPopupWindow(
                        GoodsSourcePlaceOrderActivity.this, mHandler, body2);
                // Adding a consignee sends the same route but preselects the destination region.
                // The side flag is set to 1 before the popup is shown, so it is in place before
                // any reply.
                shipperOrconsignee = 1;
                addPopupWindow.setStatus(1);
                addPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0,
                        0);
                pw_address.initDatas(goodEntity.destinationProvinceName, goodEntity.destinationCityName, goodEntity.destinationAreaName);
                addPopupWindow.setProvice(goodEntity.destinationProvinceName);
                addPopupWindow.setCity(goodEntity.destinationCityName);
                addPopupWindow.setDistrict(goodEntity.destinationAreaName);
                break;

            case R.id.rlyt_add_goods:
                // 添加货品信息
                MaRequestParams body3 = new MaRequestParams();
                // Opens the goods popup with an empty body. The edit path in initAdapter instead
                // passes the row's current values and its "pos".
                addGoodsPopupWindow = new CarrierVehicleAddGoodsPopupWindow(
                        GoodsSourcePlaceOrderActivity.this, mHandler, body3);
                addGoodsPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0,
                        0);
                break;

            case R.id.iv_shipper:
                // 更新发货人
                shipperOrconsignee = 0;
                // Editing the shipper reuses the stored region, the current label texts and
                // shipperDetailAddress. The popup therefore opens with the values already on
                // screen rather than the listing route.
                MaRequestParams body4 = new MaRequestParams();
                body4.put("originProvinceName", shipperProvince);
                body4.put("originCityName", shipperCity);
                body4.put("originAreaName", shipperArea);
                body4.put("shipperName", tv_shipper_name.getText().toString()
                        .trim());
                body4.put("shipperContact", tv_shipper_contact.getText()
                        .toString().trim());
                body4.put("shipperPhone", tv_shipper_phone.getText().toString()
                        .trim());
                body4.put("shipperDetailAddress", shipperDetailAddress);
                addPopupWindow = new CarrierVehicleAddPopupWindow(
                        GoodsSourcePlaceOrderActivity.this, mHandler, body4);
                addPopupWindow.setStatus(0);
                addPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0,
                        0);
                pw_address.initDatas(shipperProvince, shipperCity, shipperArea);
                addPopupWindow.setProvice(shipperProvince);
                addPopupWindow.setCity(shipperCity);
                addPopupWindow.setDistrict(shipperArea);
                break;

            case R.id.iv_consignee:
                // 更新收货人
                shipperOrconsignee = 1;
                // Mirrors the shipper edit path, using the consignee region, labels and detail
                // address.
                MaRequestParams body5 = new MaRequestParams();
                body5.put("destinationProvinceName", consigneeProvince);
                body5.put("destinationCityName", consigneeCity);
                body5.put("destinationAreaName", consigneeArea);
                body5.put("consigneeName", tv_consignee_name.getText()
                        .toString().trim());
                body5.put("consigneeContact", tv_consignee_contact.getText()
                        .toString().trim());
                body5.put("consigneePhone", tv_consignee_phone.getText()
                        .toString().trim());
                body5.put("consigneeDetailAddress", consigneeDetailAddress);
                addPopupWindow = new CarrierVehicleAddPopupWindow(
                        GoodsSourcePlaceOrderActivity.this, mHandler, body5);
                addPopupWindow.setStatus(1);
                addPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0,
                        0);
                pw_address.initDatas(consigneeProvince, consigneeCity, consigneeArea);
                addPopupWindow.setProvice(consigneeProvince);
                addPopupWindow.setCity(consigneeCity);
                addPopupWindow.setDistrict(consigneeArea);
                break;

            case R.id.btn_place_order:
                placeOrder();
                break;
        }

    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity. The popups, calculateTotal and the POST call all report to this
     * screen through it.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg1) {
            String s;
            BaseEntity baseEntity;
            switch (msg1.what) {
                case SHOW_SELECT_ADDRESS:
                    // Shows the address picker anchored to the bottom of the scroll view.
                    pw_address.showAtLocation(
                            (View) findViewById(R.id.scroll_view),
                            Gravity.BOTTOM, 0, 0);
                    break;

                case FROM_ADD_POPUP_WINDOW:
                    // Contact popup reply: its pairs are stored in paramsList first, then applied
                    // to whichever side shipperOrconsignee names.
                    MaRequestParams body1 = (MaRequestParams) msg1.obj;
                    paramsList = body1.getParamsList();
                    // 添加发货人或者收货人
                    showShipperOrConsignee();
                    break;

                case FROM_ADD_GOODS_POPUP_WINDOW:
                    // Goods popup reply: its pairs are stored, then showGoodsList appends a new
                    // row or updates an existing one.
                    MaRequestParams body2 = (MaRequestParams) msg1.obj;
                    paramsList = body2.getParamsList();
                    showGoodsList();
                    break;

                case SHOW_TOTAL:
                    s = (String) msg1.obj;
                    // For "12.5m³300.0kg", indexOf("m³") is 4. The volume label gets "12.5m³",
                    // since the +2 keeps both characters of "m³", and the weight label gets the
                    // rest, "300.0kg".
                    tv_goods_total_volume.setText(s.substring(0, s.indexOf("m³") + 2));
                    tv_goods_total_weight.setText(s.substring(s.indexOf("m³") + 2, s.length()));
                    break;

                case FROM_PLACE_ORDER:
                    // 下单结果
                    if (msg1.obj != null) {
                        // The reply string is parsed into a BaseEntity and its message is shown
                        // whatever the outcome. The screen closes only when getResult() is true,
                        // so after a failure the filled form stays open for another try.
                        baseEntity = BaseEntity.parse((String) msg1.obj);
                        if (baseEntity != null) {
                            T.showShort(context, baseEntity.getMessage());
                            if (baseEntity.getResult()) {
                                finish();
                            }
                        }
                    }
                    break;
            }
        }

        ;
    };

    @Override
    public void onBackPressed() {
        // Back closes the contact popup first if it is showing. The goods popup and the address
        // picker are not checked here.
        if (addPopupWindow != null && addPopupWindow.isShowing()) {
            addPopupWindow.dismiss();

        } else {
            super.onBackPressed();
        }

    }

    /**
     * Describe：初始化数据
     */
    private void initDatas() {
        // These defaults are replaced by the Intent extras whenever an Intent is present. The
        // route fields below are then read from whatever goodEntity holds after that.
        goodEntity = new GoodInfoDetailEntity();
        biddingEntity = new GoodInfoDetailPriceEntity();
        if (getIntent() != null) {
            goodEntity = (GoodInfoDetailEntity) getIntent().getSerializableExtra("GoodInfoDetailEntity");
            biddingEntity = (GoodInfoDetailPriceEntity) getIntent().getSerializableExtra("BiddingInfoDataEntity");
        }
        MaRequestParams body1 = new MaRequestParams();
        body1.put("originProvinceName", goodEntity.originProvinceName);
        body1.put("originCityName", goodEntity.originCityName);
        body1.put("originAreaName", goodEntity.originAreaName);
        body1.put("destinationProvinceName", goodEntity.destinationProvinceName);
        body1.put("destinationCityName", goodEntity.destinationCityName);
        body1.put("destinationAreaName", goodEntity.destinationAreaName);
        // This pre-built popup accepts the soft keyboard and resizes for it. The onClick paths
        // later replace addPopupWindow with new instances built without these two calls.
        addPopupWindow = new CarrierVehicleAddPopupWindow(this, mHandler, body1);
        addPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        addPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        MaRequestParams body2 = new MaRequestParams();
        // The listing's goods become row 0. An empty volume or weight is stored as "0" so
        // calculateTotal can parse it, and the edit popup turns "0" back into an empty field.
        VehicleSourceToOrderEntity entity = new VehicleSourceToOrderEntity();
        entity.setName(goodEntity.goodsName);
        if (StringUtils.isEmpty(goodEntity.volume)) {
            entity.setCubageUnit("0");
        } else {
            entity.setCubageUnit(goodEntity.volume);
        }
        if (StringUtils.isEmpty(goodEntity.weight)) {
            entity.setWeightUnit("0");
        } else {
            entity.setWeightUnit(goodEntity.weight);
        }


        listCarInfos.add(entity);
        initAdapter();

        addGoodsPopupWindow = new CarrierVehicleAddGoodsPopupWindow(this,
                mHandler, body2);
        addGoodsPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        addGoodsPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The listener writes the picked region into whichever popup addPopupWindow points to at
        // the moment of selection. It also records the full address text for the side named by
        // shipperOrconsignee.
        pw_address = new AddressPopupWindow(this);
        pw_address.setAddressSelectListener(new AddressPopupWindow.AddressSelectListener() {

            @Override
            public void addressSelect(String address) {

                addPopupWindow.setCity(pw_address.getmCurrentCityName());
                addPopupWindow.setProvice(pw_address.getmCurrentProviceName());
                addPopupWindow.setDistrict(pw_address
                        .getmCurrentDistrictName());

                if (shipperOrconsignee == 0) {
                    shipperAddress = address;
                } else if (shipperOrconsignee == 1) {
                    consigneeAddress = address;
                }
                addPopupWindow.setAddress(address);
            }
        });
        initSpiner();
    }



    /**
     * Describe：显示发货人或者收货人
     */
    @SuppressWarnings("deprecation")
    private void showShipperOrConsignee() {
        // Region names are read back from the popup, and their ids are looked up by name through
        // DaoImpl.queryAddressId. The label shows the region prefix followed by the detail address
        // from the reply.
        if (shipperOrconsignee == 0) {
            rlyt_add_shipper.setVisibility(View.GONE);
            rlyt_shipper.setVisibility(View.VISIBLE);
            shipperProvince = addPopupWindow.getProvice();
            shipperCity = addPopupWindow.getCity();
            shipperArea = addPopupWindow.getDistrict();
            shipperAddress = addPopupWindow.getProvice() + addPopupWindow.getCity() + addPopupWindow.getDistrict();
            body.put("entity.delivery.shipperProvinceId", DaoImpl.queryAddressId(addPopupWindow.getProvice()));
            body.put("entity.delivery.shipperProvinceName", addPopupWindow.getProvice());
            body.put("entity.delivery.shipperCityId", DaoImpl.queryAddressId(addPopupWindow.getCity()));
            body.put("entity.delivery.shipperCityName", addPopupWindow.getCity());
            body.put("entity.delivery.shipperAreaId", DaoImpl.queryAddressId(addPopupWindow.getDistrict()));
            body.put("entity.delivery.shipperAreaName", addPopupWindow.getDistrict());
            // Only the five keys checked below are copied. Other pairs are ignored, and a key
            // missing from the reply leaves its label and body entry as they were.
            for (int i = 0; i < paramsList.size(); i++) {
                BasicNameValuePair nameValuePair = paramsList.get(i);
                if (nameValuePair.getName().equals(
                        "entity.delivery.shipperName")) {
                    tv_shipper_name.setText(nameValuePair.getValue());
                    body.put("entity.delivery.shipperName",
                            nameValuePair.getValue());
                } else if (nameValuePair.getName().equals(
                        "entity.delivery.shipperContacts")) {
                    tv_shipper_contact.setText(nameValuePair.getValue());
                    body.put("entity.delivery.shipperContacts",
                            nameValuePair.getValue());
                } else if (nameValuePair.getName().equals(
                        "entity.delivery.shipperAddress")) {
                    tv_shipper_address.setText(shipperAddress
                            + nameValuePair.getValue());
                    body.put("entity.delivery.shipperAddress",
                            nameValuePair.getValue());
                    // Kept so the iv_shipper edit path can prefill the detail address in the
                    // popup.
                    shipperDetailAddress = nameValuePair.getValue();
                } else if (nameValuePair.getName().equals(
                        "entity.delivery.shipperMobilephone")) {
                    tv_shipper_phone.setText(nameValuePair.getValue());
                    body.put("entity.delivery.shipperMobilephone",
                            nameValuePair.getValue());
                } else if (nameValuePair.getName().equals(
                        "entity.isCommonShipper")) {
                    body.put("entity.isCommonShipper",
                            nameValuePair.getValue());
                }
            }
        } else if (shipperOrconsignee == 1) {
            // Consignee branch, same steps as the shipper branch: hide the add row, show the card,
            // and store the region and its ids in body.
            rlyt_add_consignee.setVisibility(View.GONE);
            rlyt_consignee.setVisibility(View.VISIBLE);
            consigneeProvince = addPopupWindow.getProvice();
            consigneeCity = addPopupWindow.getCity();
            consigneeArea = addPopupWindow.getDistrict();
            consigneeAddress = addPopupWindow.getProvice()
                    + addPopupWindow.getCity() + addPopupWindow.getDistrict();
            body.put("entity.delivery.consigneeProvinceId", DaoImpl.queryAddressId(addPopupWindow.getProvice()));
            body.put("entity.delivery.consigneeProvinceName", addPopupWindow.getProvice());
            body.put("entity.delivery.consigneeCityId", DaoImpl.queryAddressId(addPopupWindow.getCity()));
            body.put("entity.delivery.consigneeCityName", addPopupWindow.getCity());
            body.put("entity.delivery.consigneeAreaId", DaoImpl.queryAddressId(addPopupWindow.getDistrict()));
            body.put("entity.delivery.consigneeAreaName", addPopupWindow.getDistrict());
            // Only these five consignee keys are copied; consigneeDetailAddress is kept for the
            // iv_consignee edit path.
            for (int i = 0; i < paramsList.size(); i++) {
                BasicNameValuePair nameValuePair = paramsList.get(i);
                if (nameValuePair.getName().equals(
                        "entity.delivery.consigneeName")) {
                    tv_consignee_name.setText(nameValuePair.getValue());
                    body.put("entity.delivery.consigneeName",
                            nameValuePair.getValue());
                } else if (nameValuePair.getName().equals(
                        "entity.delivery.consigneeContacts")) {
                    tv_consignee_contact.setText(nameValuePair.getValue());
                    body.put("entity.delivery.consigneeContacts",
                            nameValuePair.getValue());
                } else if (nameValuePair.getName().equals(
                        "entity.delivery.consigneeAddress")) {
                    tv_consignee_address.setText(consigneeAddress
                            + nameValuePair.getValue());
                    body.put("entity.delivery.consigneeAddress",
                            nameValuePair.getValue());
                    consigneeDetailAddress = nameValuePair.getValue();
                } else if (nameValuePair.getName().equals(
                        "entity.delivery.consigneeMobilephone")) {
                    tv_consignee_phone.setText(nameValuePair.getValue());
                    body.put("entity.delivery.consigneeMobilephone",
                            nameValuePair.getValue());
                } else if (nameValuePair.getName().equals(
                        "entity.isCommonConsignee")) {
                    body.put("entity.isCommonConsignee",
                            nameValuePair.getValue());
                }
            }
        }
    }

    /**
     * Describe：初始化adapter
     */
    private void initAdapter() {
        // With no rows the list is hidden and no adapter is built. No row is then bound, so
        // calculateTotal does not run and body keeps its earlier totals.
        if (listCarInfos != null && listCarInfos.size() > 0) {
            lv_goods_info.setVisibility(View.VISIBLE);
        } else {
            lv_goods_info.setVisibility(View.GONE);
            return;
        }

        // A new adapter over the same listCarInfos is built on every call. This is how added or
        // edited rows reach the screen.
        adapter = new QuickAdapter<VehicleSourceToOrderEntity>(
                GoodsSourcePlaceOrderActivity.this,
                R.layout.ztlt_lv_item_carrier_place_order_goods_list,
                listCarInfos) {
            @Override
            protected void convert(BaseAdapterHelper helper,
                                   final VehicleSourceToOrderEntity item) {
                // The serial number is the 1-based index found by reference comparison; for the
                // third row the loop matches i = 2 and shows 3.
                int serialnumber = 0;
                for (int i = 0; i < listCarInfos.size(); i++) {
                    if (item == listCarInfos.get(i)) {
                        serialnumber = i + 1;
                    }
                }
                helper.setText(R.id.tv_serial_number, serialnumber + "");
                // Row text reads name/weight kg/volume m³, e.g. "Steel/500 kg/12 m³".
                helper.setText(R.id.tv_goods_name, item.getName() + "/"
                        + item.getWeightUnit() + " kg" + "/"
                        + item.getCubageUnit() + " m³");
                helper.getView(R.id.tv_goods_updaate).setOnClickListener(
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                MaRequestParams body = new MaRequestParams();
                                // Finds this row's index by reference. It is stored in pos and
                                // sent as "pos", so the reply updates this row instead of adding a
                                // new one.
                                for (int i = 0; i < listCarInfos.size(); i++) {
                                    if (item == listCarInfos.get(i)) {
                                        pos = i;
                                    }
                                }
                                body.put("goodsName", item.getName());
                                // A stored "0" stands for "not entered", so the popup shows an
                                // empty field; the same applies to volume below.
                                if (item.getWeightUnit().equals("0")) {
                                    body.put("weight", "");
                                } else {
                                    body.put("weight", item.getWeightUnit());
                                }
                                if (item.getCubageUnit().equals("0")) {
                                    body.put("volume", "");
                                } else {
                                    body.put("volume", item.getCubageUnit());
                                }
                                body.put("pos", pos + "");
                                addGoodsPopupWindow = new CarrierVehicleAddGoodsPopupWindow(
                                        GoodsSourcePlaceOrderActivity.this,
                                        mHandler, body);
                                addGoodsPopupWindow.showAtLocation(
                                        baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
                            }
                        });
                // Totals are recomputed each time any row is bound. body and the total labels
                // therefore follow whatever listCarInfos holds when the list is drawn.
                calculateTotal();
            }
        };
        // The height is set from the adapter assigned just above, before the list receives it, so
        // the adapter null check in that method passes here.
        setListViewHeightBasedOnChildren(lv_goods_info);
        lv_goods_info.setAdapter(adapter);
    }

    /**
     * Describe：显示货品列表
     */
    private void showGoodsList() {
        // k counts matched pairs, and the row is committed once it reaches 5. That is every
        // expected key: name, cubage, weight, "pos" and "entity.Item[0].isCommonSku". If the reply
        // lacks one of them the list is left unchanged and initAdapter only redraws it. A repeated
        // key also advances k.
        int k = 0;
        String goodsName = null;
        String volumeUnit = null;
        String weightUnit = null;
        String position = null;
        String isCommonSku = null;
        VehicleSourceToOrderEntity entity = new VehicleSourceToOrderEntity();
        for (int i = 0; i < paramsList.size(); i++) {
            BasicNameValuePair nameValuePair = paramsList.get(i);
            if (nameValuePair.getName().equals("entity.item[0].name")) {
                entity.setName(nameValuePair.getValue());
                body.put("entity.item[0].name", nameValuePair.getValue());
                goodsName = nameValuePair.getValue();
                k++;
            }
            if (nameValuePair.getName().equals("entity.item[0].cubageUnit")) {
                entity.setCubageUnit(nameValuePair.getValue());
                volumeUnit = nameValuePair.getValue();
                body.put("entity.item[0].cubageUnit", nameValuePair.getValue());
                k++;
            }
            if (nameValuePair.getName().equals("entity.item[0].weightUnit")) {
                entity.setWeightUnit(nameValuePair.getValue());
                weightUnit = nameValuePair.getValue();
                body.put("entity.item[0].weightUnit", nameValuePair.getValue());
                k++;
            }
            if (nameValuePair.getName().equals("pos")) {
                position = nameValuePair.getValue();
                k++;
            }
            if (nameValuePair.getName().equals("entity.Item[0].isCommonSku")) {
                entity.setIsCommonSku(nameValuePair.getValue());
                isCommonSku = nameValuePair.getValue();
                body.put("entity.Item[0].isCommonSku", nameValuePair.getValue());
                k++;
            }
            if (k % 5 == 0 && k != 0) {

                // An empty position appends the new entity. Otherwise position is parsed as the
                // index of the row to overwrite, e.g. "1" updates the second row in place.
                if (StringUtils.isEmpty(position)) {
                    listCarInfos.add(entity);
                } else {
                    // 编辑货品信息
                    listCarInfos.get(Integer.parseInt(position)).setName(
                            goodsName);
                    listCarInfos.get(Integer.parseInt(position)).setCubageUnit(
                            volumeUnit);
                    listCarInfos.get(Integer.parseInt(position)).setWeightUnit(
                            weightUnit);
                    listCarInfos.get(Integer.parseInt(position)).setIsCommonSku(
                            isCommonSku);
                }
                // Stops scanning after the first commit, so at most one row is added or edited per
                // reply.
                break;
            }
        }

        initAdapter();
    }

    /**
     * Describe：计算货品总的体积和总的重量
     */
    private void calculateTotal() {
        // Each row's cubage and weight strings are parsed with Double.parseDouble, so every row
        // must hold numeric text. Item keys are indexed by list position, e.g. entity.item[1].name
        // for the second row.
        double volume = 0;
        double weight = 0;
        for (int i = 0; i < listCarInfos.size(); i++) {
            volume += Double.parseDouble(listCarInfos.get(i).getCubageUnit());
            weight += Double.parseDouble(listCarInfos.get(i).getWeightUnit());
            body.put("entity.item[" + i + "].name", listCarInfos.get(i)
                    .getName());
            body.put("entity.item[" + i + "].cubageUnit", listCarInfos.get(i)
                    .getCubageUnit());
            body.put("entity.item[" + i + "].weightUnit", listCarInfos.get(i)
                    .getWeightUnit());
            body.put("entity.item[" + i + "].isCommonSku", listCarInfos.get(i)
                    .getIsCommonSku());
        }
        // The doubles are turned into text by concatenation, so a 300 kg total is sent as "300.0".
        body.put("entity.order.totalCubage", volume + "");
        body.put("entity.order.totalWeight", weight + "");
        // 将计算结果并回显示
        Message message = new Message();
        message.what = SHOW_TOTAL;
        message.obj = volume + "m³" + weight + "kg";
        mHandler.sendMessage(message);
    }



    /**
     * Describe: 设置发票类型
     */
    private void initSpiner() {
        // Maps invoice codes to display labels. The spinner entries are built from the values in
        // HashMap iteration order, which is not the order of the put calls.
        map_invoicetype = new HashMap<String, String>();
        map_invoicetype.put("10", getString(R.string.plain_invoice));
        map_invoicetype.put("20", getString(R.string.vat_invoice));
        map_invoicetype.put("30", getString(R.string.no_need));
        ArrayList<String> data_list = new ArrayList<String>();
        for (Map.Entry<String, String> entry : map_invoicetype.entrySet()) {                            //封装发票类型数据
            data_list.add(entry.getValue());
        }
        maspiner_invoicetype.setDatas(data_list, new MaCarDataSpinerAdapter(GoodsSourcePlaceOrderActivity.this));
        maspiner_invoicetype.setColor(getResources().getColor(R.color.activity_main_light_text_color));
        maspiner_invoicetype.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
            @Override
            public void returnData(TextView leftTv, Object obj, int pos) {
                // Stores the chosen label text, not a code, and turns the label black to show that
                // a choice was made.
                String data = obj.toString();
                leftTv.setText(data);
                invoiceType = data;
                leftTv.setTextColor(getResources().getColor(R.color.black));
            }
        });
    }


    /**
     * Describe：下单
     */
    private void placeOrder() {
        // The shipper and consignee cards become visible only after showShipperOrConsignee has run
        // for that side, so a hidden card means that contact is still missing.
        if (rlyt_shipper.getVisibility() == View.GONE) {
            MessageDisplay.showToast(context, getString(R.string.consignor_null));
            return;
        }
        if (rlyt_consignee.getVisibility() == View.GONE) {
            MessageDisplay.showToast(context, getString(R.string.consignee_null));
            return;
        }
        if (listCarInfos.size() <= 0) {
            MessageDisplay.showToast(context, getString(R.string.goods_null));
            return;
        }
        // Values put into body before a failed check below stay there, since body is reused on the
        // next tap.
        body.put("accountCode", App.getInstance().currentUser.pmCode);
        body.put("entity.order.transportTimeLimit", edt_transportation_time_limits.getText().toString().trim());
        if (!MaStringUtil.isEmpty(invoiceType)) {
            String cartypeValue = "";
            // Reverse lookup from the chosen label to its code. If no entry matches, the code
            // stays "".
            for (Map.Entry<String, String> entry : map_invoicetype.entrySet()) {
                if (entry.getValue().equals(invoiceType)) {
                    cartypeValue = entry.getKey();
                }
            }
            body.put("entity.order.invoiceType", cartypeValue);
        } else {
            body.put("entity.order.invoiceType", "");
        }
        body.put("entity.orderBiddingId", goodEntity.pmCode);


        // The bid must carry an office id, and its name is sent alongside it.
        if (MaStringUtil.isEmpty(biddingEntity.officeId)) {
            MessageDisplay.showToast(context, getString(R.string.carrier_id_null));
            return;
        } else {
            body.put("entity.order.officeId", biddingEntity.officeId);
            body.put("entity.order.officeName", biddingEntity.officeName);
        }
        // Each route id and name is required. The first empty one shows its own message and
        // returns without posting.
        if (MaStringUtil.isEmpty(goodEntity.originProvinceId)) {
            MessageDisplay.showToast(context, getString(R.string.origin_province_id_null));
            return;
        } else {
            body.put("entity.order.originProvinceId", goodEntity.originProvinceId);
        }
        if (MaStringUtil.isEmpty(goodEntity.originProvinceName)) {
            MessageDisplay.showToast(context, getString(R.string.origin_province_null));
            return;
        } else {
            body.put("entity.order.originProvinceName", goodEntity.originProvinceName);
        }
        if (MaStringUtil.isEmpty(goodEntity.originCityId)) {
            MessageDisplay.showToast(context, getString(R.string.origin_city_id_null));
            return;
        } else {
            body.put("entity.order.originCityId", goodEntity.originCityId);
        }
        if (MaStringUtil.isEmpty(goodEntity.originCityName)) {
            MessageDisplay.showToast(context, getString(R.string.origin_city_null));
            return;
        } else {
            body.put("entity.order.originCityName", goodEntity.originCityName);
        }
        if (MaStringUtil.isEmpty(goodEntity.originAreaId)) {
            MessageDisplay.showToast(context, getString(R.string.origin_region_id_null));
            return;
        } else {
            body.put("entity.order.originAreaId", goodEntity.originAreaId);
        }
        if (MaStringUtil.isEmpty(goodEntity.originAreaName)) {
            MessageDisplay.showToast(context, getString(R.string.origin_region_null));
            return;
        } else {
            body.put("entity.order.originAreaName", goodEntity.originAreaName);
        }
        if (MaStringUtil.isEmpty(goodEntity.destinationProvinceId)) {
            MessageDisplay.showToast(context, getString(R.string.destination_province_id_null));
            return;
        } else {
            body.put("entity.order.destinationProvinceId", goodEntity.destinationProvinceId);
        }
        if (MaStringUtil.isEmpty(goodEntity.destinationProvinceName)) {
            MessageDisplay.showToast(context, getString(R.string.destination_province_null));
            return;
        } else {
            body.put("entity.order.destinationProvinceName", goodEntity.destinationProvinceName);
        }
        if (MaStringUtil.isEmpty(goodEntity.destinationCityId)) {
            MessageDisplay.showToast(context, getString(R.string.destination_city_id_null));
            return;
        } else {
            body.put("entity.order.destinationCityId", goodEntity.destinationCityId);
        }
        if (MaStringUtil.isEmpty(goodEntity.destinationCityName)) {
            MessageDisplay.showToast(context, getString(R.string.destination_city_null));
            return;
        } else {
            body.put("entity.order.destinationCityName", goodEntity.destinationCityName);
        }
        if (MaStringUtil.isEmpty(goodEntity.destinationAreaId)) {
            MessageDisplay.showToast(context, getString(R.string.destination_region_id_null));
            return;
        } else {
            body.put("entity.order.destinationAreaId", goodEntity.destinationAreaId);
        }
        if (MaStringUtil.isEmpty(goodEntity.destinationAreaName)) {
            MessageDisplay.showToast(context, getString(R.string.destination_region_null));
            return;
        } else {
            body.put("entity.order.destinationAreaName", goodEntity.destinationAreaName);
        }
        // The bid price is sent as text and singleModel is fixed to "2". Both bid-info keys below
        // carry the same biddingEntity.pmCode.
        body.put("entity.order.quotedPrice", biddingEntity.price + "");
        body.put("entity.orderBiddInfoingId", biddingEntity.pmCode);     //投标Id
        body.put("entity.singleModel", "2");
        body.put("entity.orderBiddingInfoId", biddingEntity.pmCode);     //投标信息id

        // callPost receives mHandler and FROM_PLACE_ORDER, the code whose handler branch parses
        // the reply and closes the screen on success.
        PortalInterface.callPost((Activity) context,
                Constants.Url.GoodsOverBooking, body, mHandler,
                FROM_PLACE_ORDER);
    }

    /**
     * 计算ListView的高度
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        if (adapter == null) {
            return;
        }
        // Each row counts as 60dp plus the divider, up to two rows. From the third row on, the
        // total is reset to exactly two rows, so the list scrolls inside that height. Example at
        // density 2.0 with a 2px divider: 120 + 2 = 122 per row, so three rows give 244px.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i < 2) {
                totalHeight += (Dp2Px(getApplicationContext(), 60) + listView.getDividerHeight());
            } else {        // 列表的项超过两项，需要显示滚轮条
                totalHeight = (Dp2Px(getApplicationContext(), 60) + listView.getDividerHeight()) * 2;
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * dp转换px
     * @param context
     * @param dp
     * @return
     */
    public int Dp2Px(Context context, float dp) {
        // Scales dp by the screen density and rounds to the nearest pixel by adding 0.5 before
        // truncation; at density 1.5, 60dp gives (int) 90.5 = 90px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


}
