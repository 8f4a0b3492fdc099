/*
 * Shows a paged list of goods-source entries fetched from the portal and opens their detail, bid
 * or publish screens. onResume resets to page 1 and calls initDatas, which builds the shared
 * request body and posts it through PortalInterface with code 3203. mHandler receives the reply,
 * analies parses it and records totalPage, and updateData appends the rows and rebuilds the
 * adapter. Pull-to-refresh and load-more both reuse that body with the next pageIndex, so they
 * depend on initDatas having run first. Whether the launching intent carries userPmCode selects
 * the title, the indexBidStatus filter and whether bid buttons can appear.
 */
package com.cylezo.ztlt.controller.activity.shipper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.sourcepurchase.ShipperSourceInfoResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/*
 * 货源信息列表页面Activity
 */
public class GoodsSourceInfoActivity extends BaseActivity implements
        android.view.View.OnClickListener {

    /**
     * Sent as the "type" extra when a row's bid or already-bid button opens the detail screen; a
     * plain row tap sends no type.
     */
    public final static int MSG_RESULT_CAR_INFO_LIST = 0xc8;

    private static final String TAG = "GoodsSourceInfoActivity";

    private RefreshLayout refreshLayout;
    private ListView lvGoodsInfo;
    private TextView tvNoData;

    private ShipperSourceInfoResponseEntity shipperSourceInfoResponseEntity = null;

    /**
     * Request parameters built once per resume in initDatas and changed in place by the paging
     * listeners, which only overwrite "pageIndex".
     */
    private MaRequestParams body;
    /**
     * Page size sent as "pageNumber"; updateData also uses it to scroll to the first row of the
     * latest page.
     */
    private int pageNumber = 10;
    /**
     * One-based index of the last page requested; every swipe or load increments it before
     * checking against totalPage, and onResume resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Page count from the latest reply that carried data; it stays 0 until one arrives, so a swipe
     * before that stops at once (pageIndex 2 gives 1 >= 0).
     */
    private int totalPage;

    private String status = "";
    /**
     * Read from the launching intent; empty means the general information list, non-empty the
     * management list.
     */
    private String userPmCode = "";

    /**
     * Accumulates rows across pages; onResume replaces it with a new list so each reload starts
     * empty.
     */
    private List<ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity> listGoodsInfos;

    /**
     * Rebuilt on each successful page over the whole accumulated list.
     */
    private QuickAdapter<ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity> adapter;

    private Button btn_fabugoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_goods_source_info);
        userPmCode = getIntent().getStringExtra("userPmCode");
        // A missing or empty extra picks the information title; any value picks the management
        // title.
        if (StringUtils.isEmpty(userPmCode)) {
            baseSetMainTitleText(getString(R.string.data_source_of_goods_information));
        } else {
            baseSetMainTitleText(getString(R.string.data_source_of_goods_manage));
        }
        baseSetReturnBtnListener(true);

        // No request is sent here; loading starts in onResume, which runs after onCreate.
        initViews();
        setListener();
    }

    /*
     * 初始化控件布局
     */
    private void initViews() {
        refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
        lvGoodsInfo = (ListView) findViewById(R.id.lv_goods_info);
        tvNoData = (TextView) findViewById(R.id.tv_goods_info_no_data);
        btn_fabugoods = (Button) findViewById(R.id.btn_fabugoods);

        refreshLayout.setColorScheme(R.color.app_main_color_normal,
                R.color.yellow, R.color.green, R.color.blue);
        // Created here so the field exists from the start, though onResume replaces it before any
        // request is made.
        listGoodsInfos = new ArrayList<>();
    }

    /*
     * 设置点击事件监听
     */
    private void setListener() {
        baseSetReturnBtnListener(true);
        lvGoodsInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {

                Intent intent = new Intent(GoodsSourceInfoActivity.this,
                        GoodsSourceInfoDetailActivity.class);
                // position indexes listGoodsInfos directly, which matches the rows shown because
                // the adapter is built over that same list.
                intent.putExtra("pmCode", listGoodsInfos.get(position)
                        .getPmCode());
                intent.putExtra("jobId", ""
                        + listGoodsInfos.get(position).getJobId());
                // Unlike the bid buttons, a row tap forwards userPmCode and sends no type extra.
                intent.putExtra("userPmCode", format(userPmCode));
                MaAppUtil.jumpToAnotherActivity(GoodsSourceInfoActivity.this,
                        intent);

            }
        });
        btn_fabugoods.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A pull-down loads the next page rather than reloading the first; with totalPage
                // 3 and page 3 shown, pageIndex becomes 4 and 3 >= 3 ends the spinner without a
                // request.
                pageIndex++;

                if ((pageIndex - 1) >= totalPage) {
                    refreshLayout.setRefreshing(false);
                } else {
                    // Only pageIndex changes; indexBidStatus, accountCode and pageNumber stay as
                    // initDatas set them.
                    body.put("pageIndex", "" + pageIndex);
                    ProgressUtil.showDialog(GoodsSourceInfoActivity.this,
                            getString(R.string.loading));
                    // The reply returns through mHandler with code 3203, the same path as the
                    // first page, so its rows are appended.
                    PortalInterface.call(GoodsSourceInfoActivity.this,
                            Constants.Url.sourcingInfomation, body, mHandler,
                            3203);
                }
            }
        });

        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {

                // Same paging rule as onRefresh; pageIndex keeps growing after the limit is
                // reached, so further loads keep stopping.
                pageIndex++;

                if ((pageIndex - 1) >= totalPage) {
                    refreshLayout.setLoading(false);
                } else {
                    body.put("pageIndex", "" + pageIndex);
                    ProgressUtil.showDialog(GoodsSourceInfoActivity.this,
                            getString(R.string.loading));
                    PortalInterface.call(GoodsSourceInfoActivity.this,
                            Constants.Url.sourcingInfomation, body, mHandler,
                            3203);
                }
            }
        });

    }

    private void initDatas() {

        body = new MaRequestParams();
        Log.d(TAG, "userPmCode: " + userPmCode);
        // indexBidStatus is "index" for the information list and empty for the management list.
        if (StringUtils.isEmpty(userPmCode)) {
            body.put("indexBidStatus", "index");
        } else {
            body.put("indexBidStatus", "");
        }
        // Requires a logged-in session: every step of App.loginResponseEntity through
        // getAccountModel must be non-null.
        body.put("accountCode", App.loginResponseEntity.getData()
                .getInnerData().getAccountModel().getPmCode());
        body.put("pageIndex", "" + pageIndex);
        body.put("pageNumber", "" + pageNumber);
        // The dialog opened here is closed by mHandler when the reply with code 3203 arrives.
        ProgressUtil.showDialog(this, getString(R.string.loading));
        PortalInterface.call(this, Constants.Url.sourcingInfomation, body,
                mHandler, 3203);
    }

    /**
     * Created on the main thread, so it handles replies on that thread's looper and analies can
     * update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3203:
                    ProgressUtil.closeDialog();
                    // Both indicators are cleared for every reply, whether it answers the first
                    // load, a pull-down or a load-more.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    analies(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /*
     * 解析获取的数据
     */
    private void analies(Message msg) {
        shipperSourceInfoResponseEntity = new ShipperSourceInfoResponseEntity();
        // Expects msg.obj to hold the reply's JSON text; a null parse result or a missing result
        // field is ignored without any message.
        shipperSourceInfoResponseEntity = (ShipperSourceInfoResponseEntity) MaJsonUtil.fromJson(
                (String) msg.obj, ShipperSourceInfoResponseEntity.class);
        if ((shipperSourceInfoResponseEntity != null) && (shipperSourceInfoResponseEntity.getResult() != null)) {
                // totalPage is taken from any reply that has a result and data, before the result
                // is checked for success.
                if ((shipperSourceInfoResponseEntity.getData() != null)
                        && (shipperSourceInfoResponseEntity.getData().getData() != null)) {
                    totalPage = shipperSourceInfoResponseEntity.getData().getData()
                            .getPageTotal();
                }

                // Only the exact result "success" updates the list; any other result shows the
                // server's message and keeps the current rows.
                if (com.cylezo.ztlt.model.util.transfer.StringUtils.equals(shipperSourceInfoResponseEntity.getResult(),
                        "success")) {
                    updateData();
                } else {
                    T.showLong(this, shipperSourceInfoResponseEntity.getMessage());
                }
        }
    }

    private void updateData() {

        // The rows sit three levels deep: data, its data, then its list; this is reached only
        // after a success reply, and the chain assumes both data levels are present.
        List<ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity> innerDataEntities = shipperSourceInfoResponseEntity
                .getData().getData().getData();

        if ((innerDataEntities != null) && (innerDataEntities.size() > 0)) {
            refreshLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // New rows are appended, so listGoodsInfos holds every page loaded since the last
            // resume.
            listGoodsInfos.addAll(innerDataEntities);

            // A fresh adapter over the full list replaces the previous one on each page.
            adapter = new QuickAdapter<ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity>(
                    this, R.layout.ztlt_goods_sourcese_info_list_item, listGoodsInfos) {

                @Override
                protected void convert(BaseAdapterHelper helper,
                        final ShipperSourceInfoResponseEntity.DataEntity.InnerDataEntity.SourceInfoDataEntity item) {

                    // A missing goods name shows placeholder text instead.
                    if (!MaStringUtil.jsonIsEmpty(item.getGoodsName())) {
                        helper.setText(R.id.tv_goods_name, item.getGoodsName());
                    } else {
                        helper.setText(R.id.tv_goods_name,
                                getString(R.string.driver_no_name));
                    }
                    // Weight wins over volume: a weight of 12 shows "12" plus the ton label even
                    // when a volume is also present; the error text appears only when both are
                    // empty.
                    if (MaStringUtil.jsonIsEmpty(item.getWeight())
                            && MaStringUtil.jsonIsEmpty(item.getVolume())) {
                        helper.setText(R.id.tv_weight,
                                getString(R.string.data_wrong));
                    } else if (!MaStringUtil.jsonIsEmpty(item.getWeight())) {
                        helper.setText(
                                R.id.tv_weight,
                                item.getWeight()
                                        + getString(R.string.ton));
                    } else if (!MaStringUtil.jsonIsEmpty(item.getVolume())) {
                        helper.setText(
                                R.id.tv_weight,
                                item.getVolume()
                                        + getString(R.string.cubic_metres));
                    }

                    if (!MaStringUtil.jsonIsEmpty(item.getModelsForName())) {
                        helper.setText(R.id.tv_models_for_name,
                                item.getModelsForName());
                        helper.setVisible(R.id.tv_models_for_name, true);
                    } else {
                        // This view is hidden here and made visible again in the branch above.
                        helper.setVisible(R.id.tv_models_for_name, false);
                    }

                    // Province, city and area are joined with no separator.
                    helper.setText(R.id.tv_origin_name,
                            format(item.getOriginProvinceName()) +format(item.getOriginCityName())+format(item.getOriginAreaName()));

                    helper.setText(
                            R.id.tv_destination_name,
                            format(item.getDestinationProvinceName())+format(item.getDestinationCityName())+format(item.getDestinationAreaName()));

                    // An overtime type of "1" shows the long-term-effective label instead of the
                    // overTime date.
                    if (com.cylezo.ztlt.model.util.transfer.StringUtils.equals("1", format(item.getOverTimeType()))) {
                        helper.setText(
                                R.id.tv_over_time, getString(R.string.car_info_detail_lab_long_term_effective));
                    } else {
                        helper.setText(
                                R.id.tv_over_time, format(item.getOverTime()));
                    }


                    // Both buttons are hidden first because list rows are reused, so a button
                    // shown for an earlier item must not carry over to this one.
                    helper.setVisible(R.id.btn_jingjia, false);
                    helper.setVisible(R.id.btn_already_jingjia, false);
                    // Bid buttons can appear only in the information list, only for users whose
                    // stored role id contains "09" or "08", and only on listings whose accountCode
                    // differs from the current user's pmCode.
                    if (StringUtils.isEmpty(userPmCode)) {
                        if (ProjectSPUtils.getUserRoleId(GoodsSourceInfoActivity.this, "0").contains("09") ||
                                ProjectSPUtils.getUserRoleId(GoodsSourceInfoActivity.this, "0").contains("08")) {
                            if (!App.getInstance().currentUser.pmCode.equals(item.getAccountCode())) {
                                // A remark of "Y" shows the already-bid button in place of the bid
                                // button.
                                if (com.cylezo.ztlt.model.util.transfer.StringUtils.equals("Y", item.getRemark()))
                                {
                                    helper.setVisible(R.id.btn_already_jingjia, true);
                                } else {
                                    if (com.cylezo.ztlt.model.util.transfer.StringUtils.equals("1", format(item.getOverTimeType()))) {
                                        helper.setVisible(R.id.btn_jingjia, true);
                                    } else {
                                        // For a dated listing the bid button shows while overTime
                                        // is now or later; a deadline one minute past hides it,
                                        // and an unparsable date leaves both buttons hidden.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        try {
                                            Date thisDate = sdf.parse(item.getOverTime());
                                            Date nowDaate = new Date();
                                            if (!thisDate.before(nowDaate)) {
                                                helper.setVisible(R.id.btn_jingjia, true);
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Listeners are attached whether or not the buttons are visible; both buttons
                    // open the detail screen with the same extras.
                    TextView textView1 = (TextView) helper.getView(R.id.btn_jingjia);
                    textView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodsSourceInfoActivity.this,
                                    GoodsSourceInfoDetailActivity.class);
                            intent.putExtra("jobId", "" + item.getJobId());
                            intent.putExtra("type", MSG_RESULT_CAR_INFO_LIST);
                            intent.putExtra("pmCode", item.getPmCode());
                            MaAppUtil.jumpToAnotherActivity(GoodsSourceInfoActivity.this,
                                    intent);
                        }
                    });



                    TextView textView2 = (TextView) helper.getView(R.id.btn_already_jingjia);
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GoodsSourceInfoActivity.this,
                                    GoodsSourceInfoDetailActivity.class);
                            intent.putExtra("jobId", "" + item.getJobId());
                            intent.putExtra("type", MSG_RESULT_CAR_INFO_LIST);
                            intent.putExtra("pmCode", item.getPmCode());
                            MaAppUtil.jumpToAnotherActivity(GoodsSourceInfoActivity.this,
                                    intent);
                        }
                    });

                }
            };

            lvGoodsInfo.setAdapter(adapter);
            // Scrolls to the first row of the newest page: with pageIndex 3 and 10 rows per page
            // that is position 20.
            lvGoodsInfo.setSelection((pageIndex - 1) * pageNumber);
        } else {
            // An empty page hides the whole list, including rows from earlier pages, and shows the
            // no-data text.
            refreshLayout.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The publish button opens the release screen with no extras.
            case R.id.btn_fabugoods:
                Intent intent = new Intent(this, GoodsSourceReleaseActivity.class);
                MaAppUtil.jumpToAnotherActivity(this, intent);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registration with App happens on every resume, not just once.
        App.getInstance().addActivity(this);

        // Resetting here makes each return from the detail or publish screens reload from page 1
        // into an empty list.
        pageIndex = 1;
        listGoodsInfos = new ArrayList<>();



        initDatas();


    }
}
