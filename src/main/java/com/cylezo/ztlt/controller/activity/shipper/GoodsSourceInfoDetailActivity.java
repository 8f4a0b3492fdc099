package com.cylezo.ztlt.controller.activity.shipper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.activity.MyComplainSaveActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.portal.AccountDataEntity;
import com.cylezo.ztlt.model.entity.project.portal.PlCompanyInfoModel;
import com.cylezo.ztlt.model.entity.project.shipper.GoodInfoDetailEntity;
import com.cylezo.ztlt.model.entity.project.shipper.GoodInfoDetailPriceEntity;
import com.cylezo.ztlt.model.entity.project.sourcepurchase.CarrierBiddingInfoResponseEntity;
import com.cylezo.ztlt.model.entity.project.sourcepurchase.ShipperGetCargoDetailResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 货源信息详情
 */
public class GoodsSourceInfoDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "GoodsSourceInfoDetailActivity";
    public static final int MSG_GOODS_DETAIL = 900; //货源详情
    public static final int MSG_GOODS_BIDDING_ACCEPT = 901; //货源竞标接受


    private LinearLayout llyt_bidding_info;
    private ListView lv_bidding_info;
    private Long jobId;
    private String currentBidStatus;

    // 查看货源信息页面

    private TextView tvGoodName;// 货物名称
    private TextView tvVol;// 车辆体积
    private TextView tvWei;// 车辆载重
    private TextView tvFrom;// 发货地址
    private TextView tvTo;// 收货地址
    private TextView tvContact;// 联系人
    private TextView tvPhone;// 联系方式
    private TextView tv_end_time;
    private TextView tvTemp;// 运输要求
    private TextView tv_models_for_name;// 适用车型
    private TextView tvTransType;// 运输类型
    private TextView tvLifang;// 体积要求
    private TextView tvGoodNo;// 货源编号
    private TextView tvPayMoney;// 支付金额
    private TextView tvPayType;// 支付模式
    private TextView tvBillType;// 开票类型
    private TextView tvTimeType;// 有效时间类型
    private TextView tvReleaTime;// 发布时间
    private TextView tvRemark;// 备注


    private View llPhone;

    // 运价
    private View llPrice;
    private EditText etMoney;
    private TextView tvYuan;
    // 竞标、不竞标按钮
    private Button btnBidding;
    private Button btnNoBidding;


    // 竞标按钮
    private View rlBidding;
    private String pmCode;
    private String userPmCode;
    private int type;

    private GoodInfoDetailEntity goodInfo;
    private GoodInfoDetailPriceEntity goodInfoPrice;
    private List<GoodInfoDetailPriceEntity> goodInfoPriceList;

    private CarrierBiddingInfoResponseEntity carrierBiddingInfoResponseEntity = null;
    private ShipperGetCargoDetailResponseEntity shipperGetCargoDetailResponseEntity = null;

    private QuickAdapter<GoodInfoDetailPriceEntity> biddingInfoAdapter;
    private String[] bidStatus;

    /**
     * Every network reply lands here on the main thread. msg.what tells which request it answers,
     * and msg.obj holds the raw response text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GOODS_DETAIL:
                    analies(msg);
                    break;

                case MSG_GOODS_BIDDING_ACCEPT:
                    BaseEntity baseEntity = BaseEntity.parse(msg.obj.toString());
                    if (baseEntity != null) {
                        MessageDisplay.showToast(GoodsSourceInfoDetailActivity.this, baseEntity.getMessage());
                        // The screen closes only when the server reports success. On failure the
                        // toast shows its message and the user stays on the page.
                        if (baseEntity.getResult()) {
                            finish();
                        }
                    }
                    break;
                //删除货源信息
                case 3205:
                    BaseEntity deleteEntity = BaseEntity.parse(msg.obj.toString());
                    if (deleteEntity != null) {
                        MessageDisplay.showToast(GoodsSourceInfoDetailActivity.this, deleteEntity.getMessage());
                        if (deleteEntity.getResult()) {
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseSetContentView(R.layout.ztlt_activity_goods_source_info_detail);
        baseSetMainTitleText(getString(R.string.data_source_of_goods_information_detail));
        baseSetReturnBtnListener(true);

        // type 0 is the plain detail view. Any other value shows the bidding bar and the bidding
        // title. 101 is the refuse flow, 100 and 200 are bidding with a price, and 200 also hides
        // the no-bid button once data loads.
        type = getIntent()
                .getIntExtra("type", 0);
        if (type != 0) {
            baseSetMainTitleText(getString(R.string.carrier_bidding_info));
        }
        pmCode = App.getInstance().currentUser.pmCode;

        currentBidStatus = getIntent().getStringExtra("bidStatus");
        // jobId is optional. When present it must be numeric, or Long.parseLong throws
        // NumberFormatException here.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("jobId"))) {
            jobId = Long.parseLong(getIntent().getStringExtra("jobId"));
        }

        initViews();
        initListener();

    }


    @SuppressWarnings("unchecked")
    private void initViews() {

        rlBidding = findViewById(R.id.rl_offer);

        llPhone = findViewById(R.id.ll_phone);
        llPrice = findViewById(R.id.ll_price);

        etMoney = (EditText) findViewById(R.id.et_money);
        tvYuan = (TextView) findViewById(R.id.yuan);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);

        btnBidding = (Button) findViewById(R.id.btn_bidding);
        btnNoBidding = (Button) findViewById(R.id.btn_no_bidding);

        ButtonSelector.setSelector(this, btnBidding, true);
        ButtonSelector.setSelector(this, btnNoBidding, true);

        // 如果是竞标界面，显示竞标按钮.
        if (type != 0) {
            rlBidding.setVisibility(View.VISIBLE);
        }
        // In the refuse flow no price is entered, so the price row is hidden and the bidding
        // button is relabelled to refuse.
        if (type == 101) {
            llPrice.setVisibility(View.GONE);
            btnBidding.setText(getString(R.string.refuse_bidding));
        }

        // 货源详情
        tvGoodName = (TextView) findViewById(R.id.tv_goods_name);
        tvVol = (TextView) findViewById(R.id.tv_volume);
        tvWei = (TextView) findViewById(R.id.tv_weight);
        tvFrom = (TextView) findViewById(R.id.tv_origin_name);
        tvTo = (TextView) findViewById(R.id.tv_destination_name);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvPhone = (TextView) findViewById(R.id.tv_phone_number);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tvTemp = (TextView) findViewById(R.id.tv_temp);
        tv_models_for_name = (TextView) findViewById(R.id.tv_models_for_name);
        tvTransType = (TextView) findViewById(R.id.tv_transport_type);
        tvLifang = (TextView) findViewById(R.id.tv_lifang);
        tvGoodNo = (TextView) findViewById(R.id.tv_good_no);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvBillType = (TextView) findViewById(R.id.tv_bill_type);
        tvTimeType = (TextView) findViewById(R.id.tv_time_type);
        tvReleaTime = (TextView) findViewById(R.id.tv_release_time);
        tvRemark = (TextView) findViewById(R.id.tv_remark);

        lv_bidding_info = (ListView) findViewById(R.id.lv_bidding_info);
        llyt_bidding_info = (LinearLayout) findViewById(R.id.llyt_bidding_info);

        userPmCode = getIntent().getStringExtra("userPmCode");
        Log.d(TAG, "userPmCode: " + userPmCode);
        // Without userPmCode the page offers a complaint action and hides the bid list. With it
        // the right action deletes this goods source.
        if (StringUtils.isEmpty(userPmCode)){
            if (!ProjectSPUtils.getUserRoleId(this,"0").contains("09")
                    && !ProjectSPUtils.getUserRoleId(this,"0").contains("08")){
            }
            llyt_bidding_info.setVisibility(View.GONE);
            baseDispRightTextView(getString(R.string.my_complaint_add_activity_title));
            baseGetRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GoodsSourceInfoDetailActivity.this,
                            MyComplainSaveActivity.class);
                    intent.putExtra("rodeIds", App.loginResponseEntity.getData().getInnerData().getRodeIds());
                    MaAppUtil.jumpToAnotherActivity(GoodsSourceInfoDetailActivity.this, intent);
                }
            });

        }else{
            baseDispRightTextView(getString(R.string.my_complaint_delete));
            baseGetRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses goodInfo.jobId from the loaded detail, so the detail reply must have
                    // arrived first.
                    deleteFreightSource();
                }
            });
        }
    }

    /**
     * 删除货源信息
     */
    protected void deleteFreightSource(){
        if (goodInfo == null) {
            return;
        }
        MaRequestParams params = new MaRequestParams();
        params.put("jobIds",goodInfo.jobId+"");
        ProgressUtil.showDialog(GoodsSourceInfoDetailActivity.this, getString(R.string.loading));
        PortalInterface.callPost(GoodsSourceInfoDetailActivity.this, Constants.Url.deleteFreightSource, params, mHandler, 3205);
    }

    private void initListener() {

        btnBidding.setOnClickListener(this);
        btnNoBidding.setOnClickListener(this);
        llPhone.setOnClickListener(this);

    }

    /**
     * 加载数据
     */
    private void initDatas() {
        MaRequestParams requestParams = new MaRequestParams();
        requestParams.put("accountCode", pmCode);
        if (jobId != null) {
            requestParams.put("id", jobId + "");
        }
        ProgressUtil.showDialog(GoodsSourceInfoDetailActivity.this,
                getString(R.string.loading));
        PortalInterface.callPost(GoodsSourceInfoDetailActivity.this, Constants.Url.getCargoDetail,
                requestParams, mHandler, MSG_GOODS_DETAIL);

        // Loaded here, before the reply can arrive, so the adapter's bidStatus[1] lookup has the
        // array when rows are built.
        bidStatus = getResources().getStringArray(R.array.bid_status);
    }

    /**
     * Parses the detail reply. If "orderBiddingInfoList" appears anywhere in the raw text, the
     * list is read. Otherwise a single "orderBiddingInfo" is read. Any parse error or missing key
     * is caught and only printed, so the views keep their previous content.
     */
    protected void analies(Message msg) {
        try {

            JSONObject jsonObject = new JSONObject((String) msg.obj);
            JSONObject data = jsonObject.optJSONObject("data");

            goodInfo = MaJsonUtil.fromJson(data.getString("orderBidding")
                    .toString(), GoodInfoDetailEntity.class);
            if (((String) msg.obj).contains("orderBiddingInfoList")) {
                goodInfoPriceList = MaJsonUtil.fromJson(data.getString("orderBiddingInfoList").toString(),
                        new TypeToken<List<GoodInfoDetailPriceEntity>>() {
                        });
            } else {
                goodInfoPrice = MaJsonUtil.fromJson(data.getString("orderBiddingInfo")
                        .toString(), GoodInfoDetailPriceEntity.class);
            }
            // The isBidding check below runs after this, so isBidding=true hides both buttons
            // whatever the type.
            if (type == 200) {
                btnNoBidding.setVisibility(View.GONE);
            }
            // getBoolean throws if "isBidding" is absent. The catch then skips updateDatas for the
            // whole reply.
            if (data.getBoolean("isBidding")) {
                btnBidding.setVisibility(View.GONE);
                btnNoBidding.setVisibility(View.GONE);
            }

            updateDatas();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDatas() {

        tvGoodName.setText(format(goodInfo.goodsName));// 货物名称
        tvVol.setText(format(goodInfo.volume));// 车辆体积
        tvWei.setText(format(goodInfo.weight));// 车辆载重

        tvFrom.setText(format(goodInfo.originProvinceName)
                + format(goodInfo.originCityName)
                + format(goodInfo.originAreaName)
                + format(goodInfo.originDetail));// 发货地址
        tvTo.setText(format(goodInfo.destinationProvinceName)
                + format(goodInfo.destinationCityName)
                + format(goodInfo.destinationAreaName)
                + format(goodInfo.destinationDetail));// 收货地址

        tvContact.setText(format(goodInfo.contact));// 联系人
        tvPhone.setText(format(goodInfo.contractMobilephone));// 联系方式
        tv_end_time.setText(format(goodInfo.endTime));// 到期时间

        tvTemp.setText(format(goodInfo.temperatureStartName) + "-"
                + format(goodInfo.temperatureEndName));// 运输要求
        tv_models_for_name.setText(format(goodInfo.modelsForName));// 适用车型
        tvTransType.setText(format(goodInfo.deliverWayName));// 运输类型
        tvLifang.setText(format(goodInfo.carCubicNumber));// 体积要求
        tvGoodNo.setText(format(goodInfo.pmCode));// 货源编号

        tvPayType.setText(format(goodInfo.modeOfPaymentName));// 支付模式
        tvBillType.setText(format(goodInfo.openInvoiceName));// 开票类型

        // overTimeType "1" means long-term effective, so the label replaces any time value.
        if (com.cylezo.ztlt.model.util.transfer.StringUtils.equals("1", format(goodInfo.overTimeType))) {
            tvTimeType.setText(getString(R.string.car_info_detail_lab_long_term_effective));// 有效时间类型
        } else {

            // overTime is cut at its first "." so a value like "10:00:00.0" shows as "10:00:00".
            // With no "." indexOf returns -1, substring throws, and the catch shows the full
            // value.
            try {
                tvTimeType.setText(format(goodInfo.overTime.substring(0, goodInfo.overTime
                        .indexOf("."))));// 有效时间

            } catch (Exception e) {
                tvTimeType.setText(format(goodInfo.overTime));// 有效时间
            }
        }
        tvReleaTime.setText(format(goodInfo.createTime));// 发布时间
        tvRemark.setText(format(goodInfo.remark));// 备注
        // A single existing price replaces the input field with a fixed amount display, e.g. price
        // 500 shows as 500 followed by the yuan label.
        if (goodInfoPrice != null) {
            etMoney.setVisibility(View.GONE);
            tvYuan.setVisibility(View.GONE);
            tvPayMoney.setVisibility(View.VISIBLE);
            tvPayMoney.setText(goodInfoPrice.price
                    + getString(R.string.yuan));// 支付金额
        }
        if (goodInfoPriceList != null && goodInfoPriceList.size() > 0) {
            findViewById(R.id.tv_have_no_bid_info).setVisibility(View.GONE);
            lv_bidding_info.setVisibility(View.VISIBLE);
            biddingInfoAdapter = new QuickAdapter<GoodInfoDetailPriceEntity>(
                    GoodsSourceInfoDetailActivity.this,
                    R.layout.ztlt_carrier_bidding_info_list_item, goodInfoPriceList) {
                @Override
                protected void convert(BaseAdapterHelper helper,
                                       final GoodInfoDetailPriceEntity item) {
                    helper.setText(R.id.tv_office_name, format(item.officeName));
                    helper.setText(R.id.tv_price, format(item.price + ""));
                    helper.setText(R.id.tv_expected_arrival_time, format(item.expectedArrivalTime));
                    helper.setText(R.id.tv_remark,
                            format(item.remark));
                    // Place-order is shown only for rows whose status equals the second entry of
                    // R.array.bid_status.
                    if (com.cylezo.ztlt.model.util.transfer.StringUtils.equals(bidStatus[1], format(item.bidStatus))) {
                        helper.setVisible(R.id.btn_place_order, true);
                    } else {
                        helper.setVisible(R.id.btn_place_order, false);
                        baseDispRightTextView("");
                    }

                    TextView place_order = helper.getView(R.id.btn_place_order);
                    place_order.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodsSourceInfoDetailActivity.this, GoodsSourcePlaceOrderActivity.class);
                            Bundle bundle = new Bundle();
                            // The detail and the chosen bid row are passed whole as Serializable
                            // extras.
                            bundle.putSerializable("GoodInfoDetailEntity", goodInfo);
                            bundle.putSerializable("BiddingInfoDataEntity", item);
                            intent.putExtras(bundle);
                            MaAppUtil.jumpToAnotherActivity(GoodsSourceInfoDetailActivity.this, intent);
                        }
                    });
                }
            };

            lv_bidding_info.setAdapter(biddingInfoAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        // These shared parameters are built on every click, including the phone row, before the
        // switch picks the action.
        MaRequestParams params = new MaRequestParams();
        // The bidding id is read from the "pmCode" extra, not from jobId.
        params.put("bid.orderBiddingId",
                getIntent().getStringExtra("pmCode"));
        params.put("accountCode", App.getInstance().currentUser.pmCode);

        AccountDataEntity mAccountEntity = App.getInstance().accountEntity;
        // With no account entity, companyName is never sent. With an account whose company JSON
        // fails to parse, the user name is sent instead.
        if (mAccountEntity != null) {
            PlCompanyInfoModel plCompanyInfoModel = MaJsonUtil.fromJson(mAccountEntity.getCompany(), PlCompanyInfoModel.class);
            if (plCompanyInfoModel != null) {
                params.put("companyName", plCompanyInfoModel.getCompanyName());
            } else {
                params.put("companyName", App.getInstance().currentUser.userName);
            }
        }

        switch (v.getId()) {
            // 竞标
            case R.id.btn_bidding:
                String money = etMoney.getText().toString();
                // Types 100 and 200 need a non-empty price. An empty field stops here with a toast
                // and sends nothing.
                if (type == 100 || type == 200) {
                    if (!MaStringUtil.isEmpty(money)) {
                        params.put("bid.price", money);
                    } else {
                        MessageDisplay.showToast(GoodsSourceInfoDetailActivity.this, R.string.bidding_money_not_null);
                        return;
                    }
                }
                String url = "";
                // 100 and 200 accept with the entered price. 101 sends a refuse through the same
                // button.
                if (type == 100 || type == 200) {
                    url = Constants.Url.CarrierBiddingAccept;
                } else if (type == 101) {
                    url = Constants.Url.CarrierBiddingRefuse;
                }

                ProgressUtil.showDialog(GoodsSourceInfoDetailActivity.this, getString(R.string.loading));
                PortalInterface.callPost(GoodsSourceInfoDetailActivity.this,
                        url, params,
                        mHandler, MSG_GOODS_BIDDING_ACCEPT);

                break;
            // 不竞标
            case R.id.btn_no_bidding:
                ProgressUtil.showDialog(GoodsSourceInfoDetailActivity.this, getString(R.string.loading));
                PortalInterface.callPost(GoodsSourceInfoDetailActivity.this,
                        Constants.Url.CarrierBiddingRefuse, params,
                        mHandler, MSG_GOODS_BIDDING_ACCEPT);

                break;
            // 拨打电话
            case R.id.ll_phone:
                // ACTION_DIAL only opens the dialer with the number filled in. The user must still
                // place the call, so no call permission is needed.
                if (goodInfo == null) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + goodInfo.contractMobilephone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the detail is reloaded each time the user returns, e.g. after
        // placing an order.
        App.getInstance().addActivity(this);
        initDatas();
    }
}
