/*
 * Shows the detail of one transport plan: it fetches the plan by the number in the launching
 * Intent, fills a set of text views and animates a circular bar up to the completion percentage.
 * onCreate calls initDatas before initView, so it relies on the reply reaching updateData later
 * through mHandler, after the views are bound. Online, TMSInterface is queried with code 2010;
 * offline, an embedded JSON string is parsed and posted to the same handler after one second. The
 * handler also drives the animation: message 1 re-enters startAddProgress, which steps tmpProgress
 * by one until it reaches currentProgress.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.CarrierPlanDetailResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.view.custom.CircleProgressBar;

import java.text.NumberFormat;

import org.apache.commons.lang.StringUtils;

/**
 * Description: 承运商计划详情界面
 */
public class CarrierPlanDetailActivity extends BaseActivity {
    /**
     * Used as the tag of the debug log written on each animation step.
     */
    protected static String TAG = "CarrierPlanDetailActivity";

    private CarrierPlanDetailResponseEntity carrierPlanDetailResponseEntity;

    //总共完成属性的圆圈
    private CircleProgressBar cpb_plan_detail_complete_percent;


    private LinearLayout llyt_top_bg; //顶部背景色

    private TextView tv_complete_quantity;  //完成量
    private TextView tv_finished_percent;  //完成的百分比
    private TextView tv_plan_quantity;  //总量
    private TextView tv_plan_no;    //计划号
    private TextView tv_transport_route;    //运输的路线
    private TextView tv_transport_good; //运输的货物
    private TextView tv_plan_date;  //计划日期

    //tmp进度条的值
    private int tmpProgress = 0;
    /**
     * Target percentage set by updateData; the animation stops once tmpProgress equals it, and if
     * a quantity is missing it stays 0, so no step runs.
     */
    private int currentProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseSetContentView(R.layout.ztlt_activity_carrier_plan_detail);

        initDatas();
        initView();
        setListener();

    }

    /**
     * onResume runs after onCreate, so llyt_top_bg has already been bound by initView when its
     * background is set from the saved title color.
     */
    @Override
    protected void onResume() {
        //顶部背景色随标题颜色
        llyt_top_bg.setBackgroundResource(ProjectSPUtils.getTitleColor(this, R.color.app_main_color_normal));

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
        baseSetMainTitleText(getString(R.string.plan_detail));

        cpb_plan_detail_complete_percent = (CircleProgressBar) findViewById(R.id.cpb_plan_detail_complete_percent);
        cpb_plan_detail_complete_percent
                .setArcColors(new int[]{getResources().getColor(R.color.progress_orange), getResources().getColor(R.color.progress_orange)});
        // A white path at alpha 30 of 255 draws the unfilled track, and the bar starts at 0 so the
        // animation grows from empty.
        cpb_plan_detail_complete_percent.setPathColor(Color.argb(30, 255, 255, 255));
        cpb_plan_detail_complete_percent.setRadius(200);
        cpb_plan_detail_complete_percent.setPathWidth(14);
        cpb_plan_detail_complete_percent.setProgress(0);

        llyt_top_bg = (LinearLayout) findViewById(R.id.llyt_top_bg);

        tv_complete_quantity = (TextView) findViewById(R.id.tv_complete_quantity);
        tv_finished_percent = (TextView) findViewById(R.id.tv_finished_percent);
        tv_plan_quantity = (TextView) findViewById(R.id.tv_plan_quantity);
        tv_plan_no = (TextView) findViewById(R.id.tv_plan_no);
        tv_transport_route = (TextView) findViewById(R.id.tv_transport_route);
        tv_transport_good = (TextView) findViewById(R.id.tv_transport_good);
        tv_plan_date = (TextView) findViewById(R.id.tv_plan_date);

    }

    /**
     * 初始化数据
     */
    private void initDatas() {

        // The dialog stays up until the handler gets a non-null 2010 reply and closes it.
        ProgressUtil.showDialog(CarrierPlanDetailActivity.this, getString(R.string.loading));

        //在线状态
        if (ProjectSPUtils.getIsOnline(this)) {
            MaRequestParams bodyparams = new MaRequestParams();
            // The plan number comes from the Intent extra of the same key that
            // CarrierPlanListActivity puts in; without that extra the value sent is null.
            bodyparams.put("transportPlanNo", getIntent().getStringExtra("transportPlanNo"));

            // 2010 is the code the handler's case matches; the offline branch sends the same value
            // as msg.what.
            TMSInterface.transportPlanDetailQuery(CarrierPlanDetailActivity.this, bodyparams, mHandler, 2010);
        } else {
            //离线数据
            String json = "{\'message\':\'\',\'data\':{\'messages\':\'\',\'errors\':\'\',\'detail\':\'\',\'level\':1,\'messagesAsString\':\'\',\'data\':{\'message\':\'\',\'transportPlanDetail\':[{\'transportPlanNo\':\'HA20151020113922\',\'costomerName\':\'甲方公司\',\'departureName\':\'乌鲁木齐\',\'destinationName\':\'呼和浩特\',\'orderStartDate\':\'2015-10-21\',\'orderEndDate\':\'2015-10-21\',\'planQuantity\':\'10000\',\'finishedQuantity\':\'7500\',\'unfinishedQuantity\':\'2500\'}],\'success\':\'1\'},\'showMode\':\'\',\'success\':true},\'result\':\'success\',\'code\':0}";
            // Offline, the reply is parsed from the embedded JSON into the same entity type the
            // handler expects from the online call.
            carrierPlanDetailResponseEntity = (CarrierPlanDetailResponseEntity) MaJsonUtil.fromJson(json, CarrierPlanDetailResponseEntity.class);

            // Posting with a 1000 ms delay puts the reply on the main-thread queue after onCreate
            // returns, so initView has bound the views by the time updateData runs.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 2010;
                    msg.obj = carrierPlanDetailResponseEntity;

                    mHandler.sendMessage(msg);
                }
            }, 1000);
        }
    }

    /**
     * As a field initializer it exists before onCreate calls initDatas, and the no-argument
     * constructor binds it to the looper of the thread constructing the activity, so every message
     * here runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Message 1 is the animation tick that startAddProgress schedules for itself.
                case 1:
                    startAddProgress(currentProgress);
                    break;
                //获取计划详情
                case 2010:
                    // Only a non-null payload closes the dialog and is read; success means the
                    // inner success string equals "1", and anything else shows the server message
                    // as a long toast.
                    if (msg.obj != null) {

                        ProgressUtil.closeDialog();

                        carrierPlanDetailResponseEntity = new CarrierPlanDetailResponseEntity();
                        carrierPlanDetailResponseEntity = (CarrierPlanDetailResponseEntity) msg.obj;

                        //判断返回值
                        if (StringUtils.equals("1", carrierPlanDetailResponseEntity.getData().getInnerData().getSuccess())) {
                            updateData();
                        } else {
                            T.showLong(CarrierPlanDetailActivity.this, carrierPlanDetailResponseEntity.getData().getInnerData().getMessage());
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

    /**
     * 开始执行动画，每隔10毫秒执行一次
     *
     * @param progress
     */
    public void startAddProgress(int progress) {
        // Each call advances one percent and reschedules itself through message 1 after 10 ms, so
        // reaching 75 takes 75 ticks, about 750 ms; once tmpProgress equals progress the chain
        // ends.
        if (tmpProgress < progress) {
            L.d(TAG, "currentProgress = " + tmpProgress);

            tmpProgress++;
            cpb_plan_detail_complete_percent.setProgress(tmpProgress);

            mHandler.sendEmptyMessageDelayed(1, 10);
        }
    }


    /**
     * 更新数据
     */
    protected void updateData() {
        // Only the first entry of the returned detail list is shown.
        CarrierPlanDetailResponseEntity.DataEntity.InnerDataEntity.TransportPlanDetailEntity transportPlanDetailEntity = carrierPlanDetailResponseEntity
                .getData().getInnerData().getTransportPlanDetail()
                .get(0);

        // A quantity is shown only when it is neither empty nor the literal string "null", and the
        // percentage and bar target need both the finished and the plan quantity.
        String strFinishQuantity = transportPlanDetailEntity.getFinishedQuantity();  //已完成量
        String strPlanQuantity = transportPlanDetailEntity.getPlanQuantity();   //计划量

        //已完成
        if (!StringUtils.isEmpty(strFinishQuantity) && !"null".equals(strFinishQuantity)) {
            tv_complete_quantity.setText(MaFormat.DigitalFormat(strFinishQuantity, false));

            //百分比
            if (!StringUtils.isEmpty(strPlanQuantity) && !"null".equals(strPlanQuantity)) {
                // Example: finished "300" and plan "400" give 0.75, which the default-locale
                // percent format renders as 75%, and the next statement yields currentProgress
                // (int)(300 * 100 / 400) = 75.
                tv_finished_percent.setText(NumberFormat.getPercentInstance().format(Float.valueOf(strFinishQuantity) / Float.valueOf(strPlanQuantity)));

                //进度条
                currentProgress = (int) (Float.valueOf(strFinishQuantity) * 100 / Float.valueOf(strPlanQuantity));

            }

        }

        //计划量
        if (!StringUtils.isEmpty(strPlanQuantity) && !"null".equals(strPlanQuantity)) {
            tv_plan_quantity.setText(MaFormat.DigitalFormat(strPlanQuantity, false));
        }

        tv_plan_no.setText(transportPlanDetailEntity.getTransportOrderNo());    //计划号
        tv_transport_route.setText(transportPlanDetailEntity.getDepartureName() + " - " + transportPlanDetailEntity.getDestinationName());  //运输线路
        tv_transport_good.setText(transportPlanDetailEntity.getCargoName());    //运输货物
        // The range is the start date, a space, the localized "to" string and then the end date
        // with no space before it.
        tv_plan_date.setText(transportPlanDetailEntity.getPlanStartDate() + " " + getString(R.string.to) + transportPlanDetailEntity.getPlanEndDate()); //计划日期

        // Called even when currentProgress is still 0, in which case startAddProgress does
        // nothing.
        startAddProgress(currentProgress);
    }

}
