/*
 * Shows one client order that arrives in the launching Intent under the "order" key: its header
 * fields, a progress row for each material, and a timeline of receipt records fetched by sales
 * order number. onCreate reads the order, builds the format, and then calls initViews,
 * initListener and initDatas in that order. initDatas fills the text and sends the record request.
 * The reply comes back to mHandler under MSG_RESULT_ORDER_RECORD and goes through analies to
 * initAdapter. mHandler also handles message 1, which scrolls to the bottom. The activity adds
 * itself to ClientOrderListActivity.clientActivities, a static list that only exists once that
 * list activity has run onCreate.
 */
package com.cylezo.ztlt.controller.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.ClientGoodsTimelineAdapter;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.client.ClientOrderResponse;
import com.cylezo.ztlt.model.entity.project.client.OrderDetailRecordEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.MyCustomHeightListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class ClientOrderDetailActivity extends BaseActivity {

    /**
     * Message code for the receipt record reply. It is kept apart from 1, which mHandler uses for
     * scrolling.
     */
    public static final int MSG_RESULT_ORDER_RECORD = 202;

    /**
     * Set by analies from the parsed reply, and handed to the timeline adapter only when it holds
     * at least one record.
     */
    private List<OrderDetailRecordEntity> datas;

    private TextView tvOrderNo, tvOrderStatus, tvFrom, tvTo, tvHeTong,
            tvOrderDate, tvRecDate, tvRemark;
    private View ll_record;
    private MyCustomHeightListView shouhuo_lv;
    private MyCustomHeightListView lvGoods;
    private Button signBtn;

    private ImageButton toggle_wuliao_ib;
    private ImageButton toggle_shouhuo_ib;

    /**
     * Both flags start true to match the sections being visible at first. Each click flips its
     * flag, the visibility and the arrow icon together.
     */
    private boolean wuliaoflag = true;
    private boolean shouhuoflag = true;

    //收货时间线
    private ClientGoodsTimelineAdapter goodsTimelineAdapter;

    //根据salesOrderNo查询收货详情所用字段
    private MaRequestParams body;

    private ClientOrderResponse order;

    private ScrollView scrollView;

    /**
     * Used both to parse and to print, so a stored date is reduced to its yyyy-MM-dd part.
     * DateFormat.parse(String) reads only from the start and ignores any text after the date.
     */
    private SimpleDateFormat format;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_client_order_detail);
        baseSetMainTitleText(this.getString(R.string.order_detail));

        baseSetReturnBtnListener(true);

        order = (ClientOrderResponse) getIntent().getSerializableExtra(
                "order");
        // When MaStringUtil judges the extra empty, an empty ClientOrderResponse is used, so that
        // later field reads still have an object.
        if (MaStringUtil.isEmpty(order)) {
            order = new ClientOrderResponse();
        }
        // Must be set before initDatas, which uses it for all three dates.
        format = new SimpleDateFormat("yyyy-MM-dd");
        initViews();
        initListener();
        initDatas();

        // Relies on ClientOrderListActivity having created this static list earlier; otherwise
        // this add has no list to work on.
        ClientOrderListActivity.clientActivities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
    }

    private void initViews() {
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvTo = (TextView) findViewById(R.id.tv_to);
        tvHeTong = (TextView) findViewById(R.id.tv_hetong);
        tvOrderDate = (TextView) findViewById(R.id.tv_order_date);
        tvRecDate = (TextView) findViewById(R.id.tv_receive_date);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        ll_record = findViewById(R.id.ll_record);

        shouhuo_lv = (MyCustomHeightListView) findViewById(R.id.shouhuo_lv);

        signBtn = (Button) findViewById(R.id.sign_btn);

        toggle_wuliao_ib = (ImageButton) findViewById(R.id.toggle_wuliao_ib);
        lvGoods = (MyCustomHeightListView) findViewById(R.id.lv_goods);
        toggle_shouhuo_ib = (ImageButton) findViewById(R.id.toggle_shouhuo_ib);

        scrollView = (ScrollView) findViewById(R.id.sv_client_order_detail);

        // The adapter is bound to order.materialList as it stands now. Each row shows the total,
        // the received quantity quantitySend, the remainder from MaStringUtil.calculat, and a bar
        // from calculatProgress(sent, total).
        QuickAdapter<ClientOrderResponse.Material> goodsAdapter = new QuickAdapter<ClientOrderResponse.Material>(this, R.layout.ztlt_client_order_oil_info, order.materialList) {

            @Override
            protected void convert(BaseAdapterHelper helper, ClientOrderResponse.Material material) {
                helper.setText(R.id.tv_good_name, material.materialName);
                helper.setText(R.id.tv_93_total, material.quantity + ClientOrderDetailActivity.this.getString(R.string.ton));
                helper.setText(R.id.tv_93_already, ClientOrderDetailActivity.this.getString(R.string.received_goods) + material.quantitySend + ClientOrderDetailActivity.this.getString(R.string.ton));
                helper.setText(R.id.tv_93_not_yet, ClientOrderDetailActivity.this.getString(R.string.goods_not_received) + MaStringUtil.calculat(material.quantity, material.quantitySend) + ClientOrderDetailActivity.this.getString(R.string.ton));
                ProgressBar progressBar = (ProgressBar) helper.getView(R.id.pb_93);
                progressBar.setProgress(MaStringUtil.calculatProgress(
                        material.quantitySend, material.quantity));
            }
        };

        lvGoods.setAdapter(goodsAdapter);

    }

    private void initListener() {
        toggle_wuliao_ib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A true flag means the material list is showing, so this click hides it and turns
                // the icon to the down arrow.
                if (wuliaoflag) {
                    lvGoods.setVisibility(View.GONE);
                    toggle_wuliao_ib
                            .setBackgroundResource(R.drawable.wallet_payment_down);
                    wuliaoflag = false;
                } else {
                    lvGoods.setVisibility(View.VISIBLE);
                    toggle_wuliao_ib
                            .setBackgroundResource(R.drawable.wallet_payment_up);
                    wuliaoflag = true;
                }
            }
        });

        toggle_shouhuo_ib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shouhuoflag) {
                    ll_record.setVisibility(View.GONE);
                    toggle_shouhuo_ib
                            .setBackgroundResource(R.drawable.wallet_payment_down);
                    shouhuoflag = false;
                } else {
                    ll_record.setVisibility(View.VISIBLE);
                    toggle_shouhuo_ib
                            .setBackgroundResource(R.drawable.wallet_payment_up);
                    shouhuoflag = true;
                }

                // Queues the scroll through mHandler instead of calling it here, so it runs after
                // this click handler has returned.
                mHandler.sendEmptyMessage(1);
            }
        });

        signBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ClientOrderDetailActivity.this, ClientOrderSignActivity.class);
                // Passes the same order object on to the signing screen under the same "order"
                // key.
                intent.putExtra("order", order);
                MaAppUtil.jumpToAnotherActivity(ClientOrderDetailActivity.this, intent);
            }
        });
    }

    /**
     * 初始化界面数据.
     */
    private void initDatas() {
        tvOrderNo.setText(getString(R.string.client_order_no)
                + order.salesOrderNo);
        // The status text is looked up by orderStatus in an app-wide map.
        tvOrderStatus.setText(App.getInstance().mapStatus.get(order.orderStatus));
        tvFrom.setText(order.deliveryPlaceName);
        tvTo.setText(order.destinationPlaceName);

        // The three dates default to empty strings. Parsing stops at the first failure, so if
        // orderStartDate fails to parse, orderDate is still set but orderStart and orderEnd stay
        // "".
        String orderDate = "", orderStart = "", orderEnd = "";

        try {
            orderDate = format.format(format
                    .parse(order.orderDate));
            orderStart = format.format(format
                    .parse(order.orderStartDate));
            orderEnd = format.format(format
                    .parse(order.orderEndDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tvHeTong.setText(getString(R.string.client_hetong_no)
                + order.salesOrderNo);
        tvOrderDate.setText(getString(R.string.client_order_date) + orderDate);
        tvRecDate.setText(getString(R.string.client_rec_date) + orderStart
                + getString(R.string.to) + orderEnd);
        tvRemark.setText(getString(R.string.client_remark));

        // The request carries only salesOrderNo. The body is kept in a field rather than a local.
        body = new MaRequestParams();
        body.put("salesOrderNo", order.salesOrderNo);

        // Shows a loading dialog and gives PortalInterface mHandler and MSG_RESULT_ORDER_RECORD.
        // analies expects the reply as a JSON string in msg.obj.
        ProgressUtil.showDialog(this, getString(R.string.loading));
        PortalInterface.call(ClientOrderDetailActivity.this, Constants.Url.GetReceiveRecord, body,
                mHandler, MSG_RESULT_ORDER_RECORD);
    }

    /**
     * 解析goodrecord.
     *
     * @param msg
     */
    private void analies(Message msg) {
        JSONArray listData;
        try {
            // Expects three nested "data" levels: two objects, then the array. If any level is
            // missing, optJSONObject returns null and the next call throws, which the catch below
            // absorbs, leaving the timeline empty.
            listData = new JSONObject((String) msg.obj).optJSONObject("data")
                    .optJSONObject("data")
                    .optJSONArray("data");
            datas = (List<OrderDetailRecordEntity>) MaJsonUtil.fromJson(listData.toString(),
                    new TypeToken<List<OrderDetailRecordEntity>>() {
                    });
            // Only a non-empty list is stored in App.recordList and shown. A null or empty result
            // leaves both untouched.
            if (datas != null && datas.size() > 0) {
                App.getInstance().recordList = datas;
                initAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        goodsTimelineAdapter = new ClientGoodsTimelineAdapter(this,
                datas);
        shouhuo_lv.setAdapter(goodsTimelineAdapter);
    }

    /**
     * Built during construction on the main thread, so the no-argument Handler binds to the main
     * looper. Both the scroll and the parsing therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);// 滚动条下移
                    break;
                case MSG_RESULT_ORDER_RECORD:
                    analies(msg);
                    break;
                default:
                    break;
            }
        }
    };
}
