/*
 * Lists transport plans for the signed-in carrier, each row showing a completion ring and
 * percentage, and opens CarrierPlanDetailActivity for a tapped plan. onCreate starts the query in
 * initDatas, binds the ListView in initView and wires the back button; the reply arrives through
 * mHandler as message 2009, online from TMSInterface or offline from an embedded JSON string
 * posted after one second. When the success flag is "1", updateData builds a QuickAdapter over the
 * returned list and sets the click listener, which reads the plan number from the same response
 * entity by row position.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.CarrierPlanListResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.CircleProgressBar;

import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Description: 承运商计划列表
 */
public class CarrierPlanListActivity extends BaseActivity {

    /**
     * Replaced by each 2009 reply; updateData and the click listener both read the plan list from
     * it, so adapter positions match indices in that list.
     */
    private CarrierPlanListResponseEntity carrierPlanListResponseEntity = null;

    private ListView lv_carrier_plan_list;
    private QuickAdapter<CarrierPlanListResponseEntity.DataEntity.InnerDataEntity.TransportPlanListEntity> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseSetContentView(R.layout.ztlt_activity_carrier_plan_list);

        initDatas();
        initView();
        setListener();

    }

    @Override
    protected void onResume() {

        super.onResume();
        App.getInstance().addActivity(this);
    }

    /**
     * 初始化事件
     */
    private void setListener() {

        baseSetReturnBtnListener(true);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        baseSetMainTitleText(getString(R.string.plan_list));

        // The list view is bound under the lv_lantian_order_list id of this layout.
        lv_carrier_plan_list = (ListView) findViewById(R.id.lv_lantian_order_list);

    }

    /**
     * 生成计划列表
     */
    private void updateData() {

        List<CarrierPlanListResponseEntity.DataEntity.InnerDataEntity.TransportPlanListEntity> planModelList = carrierPlanListResponseEntity.getData()
                .getInnerData()
                .getTransportPlanList();

        // An empty list returns before any adapter or click listener is set, leaving the list
        // blank; the handler has already closed the loading dialog by then.
        if (MaStringUtil.isEmpty(planModelList) || planModelList.size() == 0) {
            return;
        }

        mAdapter = new QuickAdapter<CarrierPlanListResponseEntity.DataEntity.InnerDataEntity.TransportPlanListEntity>(
                CarrierPlanListActivity.this,
                R.layout.ztlt_lv_item_carrier_plan_list,
                planModelList) {


            @Override
            protected void convert(BaseAdapterHelper helper, CarrierPlanListResponseEntity.DataEntity.InnerDataEntity.TransportPlanListEntity item) {

                //完成属性的圆圈
                CircleProgressBar cpb_plan_complete_percent = (CircleProgressBar) helper.getView(R.id.cpb_plan_complete_percent);
                // The arc and highlight color is resolved per row from the resource id
                // ProjectSPUtils.getTitleColor returns, with app_main_color_normal passed in.
                int argb = CarrierPlanListActivity.this.getResources().getColor(ProjectSPUtils.getTitleColor(CarrierPlanListActivity.this, R.color.app_main_color_normal));
                cpb_plan_complete_percent.setArcColors(new int[]{argb, argb});
                cpb_plan_complete_percent.setPathColor(Color.argb(30, 0, 0, 0));
                cpb_plan_complete_percent.setRadius(70);
                cpb_plan_complete_percent.setPathWidth(8);
                // finish is the whole completion percentage; it stays 0 when the plan quantity is
                // zero or either quantity fails to parse, since the exception is caught and
                // ignored. Example: plan "400" and finished "150" give (150 * 100) / 400 = 37.5,
                // truncated to 37.
                int finish = 0;
                try {
                    float planQuantity = Float.valueOf(item.getPlanQuantity());
                    if (planQuantity != 0) {
                        finish = (int) ((Float.valueOf(item.getFinishedQuantity()) * 100) / planQuantity);
                    }
                } catch (Exception e) {
                }
                cpb_plan_complete_percent.setProgress(finish);
                // Dividing by 100.0f turns 37 back into 0.37, which the default-locale percent
                // format shows as 37%, so the text matches the ring's whole-number value.
                helper.setText(R.id.tv_already_finished_percent, NumberFormat.getPercentInstance().format(finish / 100.0f));
                helper.setTextColor(R.id.tv_already_finished, argb);
                helper.setTextColor(R.id.tv_already_finished_percent, argb);
                helper.setText(R.id.tv_plan_number, item.getTransportListNo());
                // Concatenating with "" turns a null quantity into the string "null" before it is
                // formatted.
                helper.setText(R.id.tv_complete_count, MaFormat.DigitalFormat("" + item.getFinishedQuantity(), false));
                helper.setTextColor(R.id.tv_complete_count, argb);
                helper.setText(R.id.tv_all_count, MaFormat.DigitalFormat("" + item.getPlanQuantity(), false));

            }

        };

        lv_carrier_plan_list.setAdapter(mAdapter);

        // The listener is attached only when the list is non-empty, because of the early return
        // above.
        lv_carrier_plan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent intent = new Intent(CarrierPlanListActivity.this, CarrierPlanDetailActivity.class);
                // The row's transport list number is passed under the key transportPlanNo, which
                // CarrierPlanDetailActivity reads to query that plan's detail.
                intent.putExtra("transportPlanNo", carrierPlanListResponseEntity.getData()
                        .getInnerData()
                        .getTransportPlanList()
                        .get(position).getTransportListNo());

                startActivity(intent);

                // The push-left animations replace the default transition into the detail screen.
                CarrierPlanListActivity.this.overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initDatas() {

        // Closed by the handler once a non-null 2009 reply arrives.
        ProgressUtil.showDialog(CarrierPlanListActivity.this, getString(R.string.loading));

        //在线状态
        if (ProjectSPUtils.getIsOnline(this)) {
            MaRequestParams bodyparams = new MaRequestParams();

            Intent intent = getIntent();

            // The query is scoped by the current user's pmCode and the supplier code from
            // App.loginResponseEntity, both of which must be set before this screen opens, since
            // they are dereferenced here.
            bodyparams.put("pmCode", App.getInstance().currentUser.pmCode);
            // The Intent's orderStartDate and orderEndDate extras are sent as planStartDate and
            // planEndDate, while the route, cargo and queryFlag extras go through under their own
            // keys.
            bodyparams.put("planStartDate", intent.getStringExtra("orderStartDate"));
            bodyparams.put("planEndDate", intent.getStringExtra("orderEndDate"));

            bodyparams.put("carrierNo", format(App.loginResponseEntity.getData().getInnerData().getAccountModel().getSuppliersCode()));

            bodyparams.put("departureCode", intent.getStringExtra("departureCode"));
            bodyparams.put("destinationCode", intent.getStringExtra("destinationCode"));
            bodyparams.put("cargoCode", intent.getStringExtra("cargoCode"));
            bodyparams.put("queryFlag", intent.getStringExtra("queryFlag"));
            // 2009 is the code the handler's case matches; the offline branch sends the same value
            // as msg.what.
            TMSInterface.transportPlanListQuery(CarrierPlanListActivity.this, bodyparams, mHandler, 2009);
        } else {
            //离线数据
            String json = "{\'message\':\'\',\'data\':{\'messages\':\'\',\'errors\':\'\',\'detail\':\'\',\'level\':1,\'messagesAsString\':\'\',\'data\':{\'message\':\'\',\'transportPlanList\':[{\'transportPlanNo\':\'HA20151020113921\',\'planQuantity\':\'10000\',\'finishedQuantity\':\'7500\',\'unfinishedQuantity\':\'2500\'},{\'transportOrderNo\':\'HA20151020113922\',\'planQuantity\':\'12000\',\'finishedQuantity\':\'2000\',\'unfinishedQuantity\':\'10000\'},{\'transportOrderNo\':\'HA20151020113923\',\'planQuantity\':\'8000\',\'finishedQuantity\':\'7500\',\'unfinishedQuantity\':\'500\'}],\'success\':\'1\'},\'showMode\':\'\',\'success\':true},\'result\':\'success\',\'code\':0}";

            //用json生成Entity
            carrierPlanListResponseEntity = (CarrierPlanListResponseEntity) MaJsonUtil.fromJson(json, CarrierPlanListResponseEntity.class);

            // The 1000 ms delay posts the parsed entity to the main-thread queue, so it is handled
            // after onCreate has bound the list view in initView.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2009;
                    msg.obj = carrierPlanListResponseEntity;

                    mHandler.sendMessage(msg);
                }
            }, 1000);
        }
    }

    /**
     * As a field initializer it exists before initDatas runs, and the no-argument constructor
     * binds it to the looper of the thread constructing the activity, so updateData runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                //获取计划列表
                case 2009:
                    // Only a non-null payload closes the dialog; success means the inner success
                    // string equals "1", and otherwise the server message shows as a long toast
                    // and the list stays empty.
                    if (msg.obj != null) {

                        ProgressUtil.closeDialog();

                        carrierPlanListResponseEntity = new CarrierPlanListResponseEntity();
                        carrierPlanListResponseEntity = (CarrierPlanListResponseEntity) msg.obj;

                        //判断返回值
                        if (StringUtils.equals("1", carrierPlanListResponseEntity.getData().getInnerData().getSuccess())) {
                            updateData();
                        } else {
                            T.showLong(CarrierPlanListActivity.this, carrierPlanListResponseEntity.getData().getInnerData().getMessage());
                        }
                    }


                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    ;
}
