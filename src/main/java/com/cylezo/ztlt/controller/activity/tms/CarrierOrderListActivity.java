/*
 * Shows the current user's carrier orders as a paged list and lets the user act on each order
 * according to its numeric status. initDatas posts a page-1 query, and mHandler routes the reply
 * to analies, which appends the rows to datas and rebuilds the adapter. Pull-to-refresh and
 * load-more both request the next page into the same list. Each row's action button opens a
 * confirm dialog, one of two popup windows or another screen. Replies to those actions return to
 * mHandler under their own codes; each one dismisses the popup that is showing and reloads the
 * list from page 1.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.entity.project.tms.PageEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.RefreshLayout;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarrierOrderListActivity extends BaseActivity implements View.OnClickListener {
    private RefreshLayout refreshLayout;
    /**
     * Message code for a list-query reply; it is the only code whose handling appends rows instead
     * of reloading from page 1.
     */
    public static final int MSG_RESULT_CARRIER_ORDER = 600;//货运贸易查询
    public static final int FLAG_FEFUSE = 1;// 拒绝
    public static final int FLAG_CANCEL = 2;// 撤销
    private ListView lvOrder;
    /**
     * Query parameters kept between pages, so paging reuses accountCode and limitCount and only
     * overwrites page.currentPage.
     */
    private MaRequestParams body; // 发送信息
    private List<CarrierOrderEntity> datas;
    private QuickAdapter<CarrierOrderEntity> adapter;
    private PageEntity pageEntity;
    /**
     * Status labels from resources; a row with orderStatus n shows entry n-1.
     */
    private String[] status;
    /**
     * 1-based page number of the last requested page; initDatas resets it to 1.
     */
    private int pageIndex = 0;
    /**
     * Rows per page, sent as page.limitCount and used to scroll to the newest page.
     */
    private int pageNumber = 10;
    private TextView tvNoData;
    private AlertView alertView;
    private CarrierOperatePopupWindow operatePopWin;
    private CarrierOrderNoticePopupWindow noticePopWin;
    /**
     * All network replies arrive here, and msg.obj is read as the response string.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            BaseEntity bean;
            switch (msg.what) {
                case MSG_RESULT_CARRIER_ORDER:
                    if(operatePopWin != null && operatePopWin.isShowing()){
                        operatePopWin.dismiss();
                    }
                    analies(msg);
                    break;
                // 701 is the reply code of the accept request sent from operateClick. These codes
                // dismiss the operate popup, toast the server message when it parses, and reload
                // from page 1.
                case 701:
                case 704:
                case 707:
                    if(operatePopWin != null && operatePopWin.isShowing()){
                        operatePopWin.dismiss();
                    }
                    bean = BaseEntity.parse(msg.obj.toString());
                    if(bean != null){
                        MessageDisplay.showToast(CarrierOrderListActivity.this, bean.getMessage());
                    }
                    initDatas();
                    break;
                // 703, 705 and 706 close the notice popup instead; 705 and 706 are the codes
                // CarrierOrderNoticePopupWindow uses for pickup and delivery notices.
                case 703:
                    if(noticePopWin != null && noticePopWin.isShowing()){
                        noticePopWin.dismiss();
                    }
                    bean = BaseEntity.parse(msg.obj.toString());
                    if(bean != null){
                        MessageDisplay.showToast(CarrierOrderListActivity.this, bean.getMessage());
                    }
                    initDatas();
                    break;
                case 705:
                    if(noticePopWin != null && noticePopWin.isShowing()){
                        noticePopWin.dismiss();
                    }
                    bean = BaseEntity.parse(msg.obj.toString());
                    if(bean != null){
                        MessageDisplay.showToast(CarrierOrderListActivity.this, bean.getMessage());
                    }
                    initDatas();
                    break;
                case 706:
                    if(noticePopWin != null && noticePopWin.isShowing()){
                        noticePopWin.dismiss();
                    }
                    bean = BaseEntity.parse(msg.obj.toString());
                    if(bean != null){
                        MessageDisplay.showToast(CarrierOrderListActivity.this, bean.getMessage());
                    }
                    initDatas();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_carrier_order);
        baseSetMainTitleText(getString(R.string.carrier_order));
        baseSetReturnBtnListener(true);
        datas = new ArrayList<>();
        status = getResources().getStringArray(R.array.carrier_status);
        // Both popups are handed mHandler so their requests report back to this activity.
        operatePopWin = new CarrierOperatePopupWindow(this, mHandler);
        operatePopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        operatePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        noticePopWin = new CarrierOrderNoticePopupWindow(this, mHandler);
        noticePopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        noticePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
        initListener();
    }

    private void initViews() {
        refreshLayout = (RefreshLayout)findViewById(R.id.swipe_layout);
        lvOrder = (ListView) findViewById(R.id.lv_carrier_order);
        tvNoData = (TextView) findViewById(R.id.tv_order_no_data);
        refreshLayout.setColorScheme(R.color.app_main_color_normal, R.color.yellow, R.color.green,
                R.color.blue);
    }

    private void initListener() {
        // Pull-to-refresh requests the next page, as load-more does, rather than reloading page 1.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The counter goes up only when a next page exists, that is while the current page
                // stays below the server's totalPage.
                if(pageEntity != null && pageIndex < pageEntity.totalPage){ // 还有下一页
                    pageIndex++;
                    // The spinner stops first and the request is posted 3000 ms later; its reply
                    // is appended to the existing rows by analies.
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                            body.put("page.currentPage", "" + pageIndex);
                            PortalInterface.callPost(CarrierOrderListActivity.this,
                                    Constants.Url.CarrierOrders, body, mHandler, MSG_RESULT_CARRIER_ORDER);
                        }
                    }, 3000);
                }else {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if(pageEntity != null && pageIndex < pageEntity.totalPage){ // 还有下一页
                    pageIndex++;
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoading(false);
                            body.put("page.currentPage", "" + pageIndex);
                            PortalInterface.callPost(CarrierOrderListActivity.this,
                                    Constants.Url.CarrierOrders, body, mHandler, MSG_RESULT_CARRIER_ORDER);
                        }
                    }, 3000);
                }else {
                    refreshLayout.setLoading(false);
                }
            }
        });
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CarrierOrderListActivity.this,CarrierOrderDetailActivity.class);
                // The whole entity is passed as the "order" extra, so CarrierOrderEntity must be
                // Serializable or the cast fails.
                intent.putExtra("order", (Serializable) datas.get(position));
                MaAppUtil.jumpToAnotherActivity(CarrierOrderListActivity.this, intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
        initDatas();
        // Called again on every resume, which replaces the listeners set in onCreate with fresh
        // ones.
        initListener();
    }

    /**
     * Restarts the listing at page 1 with an empty list, then shows a progress dialog and posts
     * the query. It runs on each resume and after each order action, so the list reflects the
     * latest statuses.
     */
    private void initDatas() {
        /** 查询货运物流 **/
        pageIndex = 1;
        // Clearing here is what makes analies' append safe: only later pages accumulate.
        datas.clear();
        body = new MaRequestParams();
        body.put("accountCode", App.getInstance().currentUser.pmCode);
        body.put("page.currentPage", "" + pageIndex);
        body.put("page.limitCount", "" + pageNumber);
        ProgressUtil.showDialog(this,getString(R.string.loading));
        PortalInterface.callPost(this, Constants.Url.CarrierOrders, body, mHandler, MSG_RESULT_CARRIER_ORDER);
    }

    /**
     * Expects {"data":{"page":{...},"data":[...]}}. Any failure, such as a missing key or a
     * non-string msg.obj, is caught and printed. The adapter is then rebuilt over the list as it
     * stands.
     */
    protected void analies(Message msg) {
        // On failure list stays empty and datas is unchanged, so the previous rows remain shown.
        List<CarrierOrderEntity> list = new ArrayList<>();
        try {
            JSONObject job = new JSONObject((String) msg.obj);
            JSONObject firstJob = job.optJSONObject("data");
            // pageEntity supplies totalPage for the paging checks; it stays null until the first
            // successful parse, which keeps both paging listeners idle.
            pageEntity = (PageEntity)MaJsonUtil.fromJson(firstJob.optString("page"), PageEntity.class);
            JSONArray ja = firstJob.optJSONArray("data");

            list = (List<CarrierOrderEntity>) MaJsonUtil.fromJson(ja.toString(),new TypeToken<List<CarrierOrderEntity>>(){});
            datas.addAll(list);
            initAdapter();
        }catch (Exception e){
            e.printStackTrace();
            initAdapter();
        }
    }

    private void initAdapter() {
        // An empty list hides the swipe layout and shows the no-data text instead.
        if(datas.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }else {
            refreshLayout.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
        // A new adapter is built over the shared datas list on every reply rather than notifying
        // the old one.
        adapter = new QuickAdapter<CarrierOrderEntity>(CarrierOrderListActivity.this, R.layout.ztlt_carrier_order_list_item, datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, CarrierOrderEntity item) {
                helper.setText(R.id.tv_order_no, getString(R.string.clientorder_order_number)
                        + "    " + item.pmCode);
                try {
                    // Example: orderStatus "3" shows status[2]. A non-number or an index outside
                    // the array throws, is caught, and leaves the status text unset.
                    int statu = Integer.parseInt(item.orderStatus); // 订单状态 1订单已创建...
                    helper.setText(R.id.tv_order_status, status[statu-1]);
                }catch (Exception e){
                    // 状态无效时不显示
                }
                setOperateButton(helper, item);// 设置操作按钮
                StringBuffer sb = new StringBuffer();
                sb.append(MaStringUtil.isEmpty(item.shipperprovinceName)?"":item.shipperprovinceName);
                // The dash separating shipper from consignee is appended only when the shipper
                // city is present.
                sb.append(MaStringUtil.isEmpty(item.shippercityName)?"":item.shippercityName + "—");
                sb.append(MaStringUtil.isEmpty(item.consigneeprovinceName)?"":item.consigneeprovinceName);
                sb.append(MaStringUtil.isEmpty(item.consigneecityName)?"":item.consigneecityName);
                helper.setText(R.id.tv_addres, sb.toString());
                // 客户简称（名称）
                helper.setText(R.id.tv_client, "    " + format(item.ownerName));
                helper.setText(R.id.tv_money, MaStringUtil.isEmpty(item.quotedPrice)?"":(item.quotedPrice
                        + getString(R.string.yuan)));
                try {
                    // Drops everything from the first '.', e.g. "10:20:30.0" becomes "10:20:30".
                    // With no '.', indexOf gives -1, substring throws, and the catch shows the
                    // full string.
                    helper.setText(R.id.tv_time, MaStringUtil.isEmpty(item.createTime)?"":("( "
                            + item.createTime.substring(0, item.createTime.indexOf("."))+getString(R.string.carrier_place) + " )"));
                }catch (Exception e){
                    helper.setText(R.id.tv_time, MaStringUtil.isEmpty(item.createTime)?"":("( "
                            + item.createTime+getString(R.string.carrier_place) + " )"));
                }
                StringBuffer sb1 = new StringBuffer();
                // A missing driver name shows the placeholder text; mobile and plate are then
                // appended only if present.
                sb1.append(MaStringUtil.isEmpty(item.driverName)?getString(R.string.carrier_no_data):(item.driverName + "    "));
                sb1.append(MaStringUtil.isEmpty(item.driverMobile)?"":(item.driverMobile + "    "));
                sb1.append(MaStringUtil.isEmpty(item.carNo)  ?"":(item.carNo));
                helper.setText(R.id.tv_driver, sb1.toString());
            }
        };
        lvOrder.setAdapter(adapter);
        // Scrolls to the first row of the newest page, e.g. pageIndex 3 with 10 rows per page
        // gives position 20.
        lvOrder.setSelection((pageIndex - 1) * pageNumber);
    }

    /**
     * 设置操作按钮
     * @param helper
     * @param item
     */
    private void setOperateButton(BaseAdapterHelper helper, CarrierOrderEntity item) {
        TextView tvOperate = (TextView) helper.getView(R.id.tv_sign);// 操作
        String operateName = "";
        // Stays -1 when orderStatus is not a number, which falls to the default case.
        int statu = -1;
        try {
            statu = Integer.parseInt(item.orderStatus); // 订单状态 1订单已创建...
        }catch (Exception e){
            // 状态无效时按默认处理
        }
        helper.setVisible(R.id.ll_sign, true);
        helper.setVisible(R.id.ll_refuse, false);
        switch (statu){
            case 1: operateName = getString(R.string.carrier_opera_offer);break;//订单已创建,选择承运商
            case 2: operateName = getString(R.string.carrier_accept); helper.setVisible(R.id.ll_refuse, true);break;//待确认,确认承运
            case 3: operateName = getString(R.string.carrier_dispatch);break;//待分配,分配司机
            case 4: operateName = getString(R.string.carrier_rece_notify);break;//待揽收,揽收提醒
            case 5: operateName = getString(R.string.carrier_rece_over);break;//已揽收,揽收完成
            case 6: operateName = getString(R.string.carrier_send_notify);break;//在途,发送提醒
            case 7: operateName = getString(R.string.sign);break;//已送货，签收
            default:helper.setVisible(R.id.ll_sign, false); break;
        }
        tvOperate.setText(operateName);
        // The listener is attached even when the action area is hidden; it receives the parsed
        // status, so -1 reaches operateClick's final branch.
        tvOperate.setOnClickListener(new operateClick(statu, item));
        helper.getView(R.id.ll_refuse).setTag(item);
        helper.getView(R.id.ll_refuse).setOnClickListener(this);
    }

    /**
     * 按钮监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_refuse: // 拒绝
                // A new operate popup is built for each refusal, replacing the one the handler
                // dismisses, and is given the tagged row's order.
                operatePopWin = new CarrierOperatePopupWindow(this, mHandler);
                operatePopWin.setFlag(FLAG_FEFUSE);
                operatePopWin.setOrder((CarrierOrderEntity) v.getTag());
                operatePopWin.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * 操作监听
     */
    public class operateClick implements View.OnClickListener{
        private int status;
        private CarrierOrderEntity order;
        public operateClick(int statu,CarrierOrderEntity item){
            status = statu;
            order = item;
        }

        @Override
        public void onClick(View v) {
            if(status == 2){// 确认承运
                alertView = new AlertView(getString(R.string.hint),
                        getString(R.string.carrier_accept) + order.pmCode + "?",
                        getString(R.string.btn_cancel), null,
                        new String[]{getString(R.string.ok)},
                        CarrierOrderListActivity.this,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The request is sent only when the dialog reports position 0; the cancel
                        // choice sends nothing.
                        if (position == 0) {
                            // A fresh local body, separate from the list's paging body, with the
                            // order's current status.
                            MaRequestParams body = new MaRequestParams();//确认承运
                            body.put("accountCode", App.getInstance().currentUser.pmCode); // 账户
                            body.put("orderNo", order.pmCode); // 订单号
                            body.put("orderStatus", order.orderStatus); // 当前状态
                            ProgressUtil.showDialog(CarrierOrderListActivity.this,
                                    getString(R.string.loading));
                            PortalInterface.callPost(CarrierOrderListActivity.this,
                                    Constants.Url.CarrierOrderAccept, body, mHandler,
                                    701);
                        }
                    }
                });
                alertView.show();
            } else if(status == 4 || status == 6){
                // Order and status are set before showing, because the popup's labels and its
                // request depend on them.
                noticePopWin.setOrder(order);
                noticePopWin.setStatus(status);
                noticePopWin.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
            } else if(status == 5){
                Intent intent = new Intent(CarrierOrderListActivity.this,
                        CarrierOrderDeliveryCompleteActivity.class);
                // Both follow-up screens receive the order under the same "DeliveryComplete" key.
                intent.putExtra("DeliveryComplete", order);
                startActivity(intent);
            } else if(status == 7){//签收界面
                Intent intent = new Intent(CarrierOrderListActivity.this,
                        CarrierOrderSignActivity.class);
                intent.putExtra("DeliveryComplete", order);
                startActivity(intent);
            } else {
                // Statuses 1 and 3, and any unparsed (-1) status, open the operate popup with flag
                // -1 instead of the refuse flag.
                operatePopWin = new CarrierOperatePopupWindow(CarrierOrderListActivity.this, mHandler);
                operatePopWin.setFlag(-1);
                operatePopWin.setOrder(order);
                operatePopWin.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
            }
        }
    }
}
