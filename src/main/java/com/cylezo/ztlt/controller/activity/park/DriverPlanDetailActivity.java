/*
 * Shows one park-entry plan, chosen by the "PlanNo" intent extra, as a step strip, a QR code of
 * the plan number, an optional queue prompt and four tabbed info pages. Each onResume, and each
 * tap on a refresh control, sends a detail request. Its reply comes back through mHandler with
 * code 4002 and goes to analies. analies parses the reply into the shared plan fields and then
 * sets up the views and listeners again. The first successful reply builds the tab fragments in
 * updateData; later replies only push new data into those same fragments through updateView. Any
 * failure while handling a reply is caught in analies, and the rest of that reply is skipped.
 */
package com.cylezo.ztlt.controller.activity.park;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.DriverPlanAdapter;
import com.cylezo.ztlt.controller.fragment.park.BasicInfoFragment;
import com.cylezo.ztlt.controller.fragment.park.DriverInfoFragment;
import com.cylezo.ztlt.controller.fragment.park.OrderInfoFragment;
import com.cylezo.ztlt.controller.fragment.park.OtherInfoFragment;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.park.ParkPlanEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.image.MaPictureUtils;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.thirdparty.HorizontalListView;
import com.cylezo.ztlt.view.thirdparty.slidingtabview.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * <p>
 * 类描述 进园计划详情
 * </p>
 */
public class DriverPlanDetailActivity extends FragmentActivity implements View.OnClickListener
{
    protected static String                TAG             = "DriverPlanDetailActivity";


    private HorizontalListView             listview;
    /**
     * Tab to restore when the tabs are rebuilt; -1 until updateData reads it back from the sliding
     * tab view.
     */
    private int                            fragmentIndex   = -1;
    /**
     * Plan number from the launching intent, sent as parkPlanNo in each request and encoded into
     * the QR image; StringUtils.isEmpty in initView treats null and empty alike, and in both cases
     * no QR is drawn.
     */
    private String                         planNo          = "";
    private SlidingTabView                 stv_plan_detail;
    private List<ParkPlanEntity.Note>      planSteps;
    private LinearLayout                   llyt_right_btn;
    private ParkPlanEntity.PlanBaseInfo    planBaseInfo;
    private ParkPlanEntity.LineUpInfo      lineUpInfo;
    private ParkPlanEntity.PlanDriverInfo  planDriverInfo;
    private ParkPlanEntity.PlanOtherInfo   planOtherInfo;
    private OrderInfoFragment              orderInfoFragment;
    private BasicInfoFragment              basicInfoFragment;
    private DriverInfoFragment             driverInfoFragment;
    private OtherInfoFragment              otherInfoFragment;
    /**
     * Stays true until a reply has run updateData; analies uses it to choose between creating the
     * fragments and refreshing them.
     */
    private Boolean                        isFirstFlag     = true;
    /**
     * Receives the request reply on the main thread; 4002 matches the code passed in initDatas,
     * and other codes are ignored.
     */
    private Handler                        mHandler        = new Handler()
                                                           {
                                                               @Override
                                                               public void handleMessage(Message msg)
                                                               {
                                                                   switch (msg.what)
                                                                   {
                                                                   case 4002:
                                                                       analies(msg);
                                                                       break;
                                                                   default:
                                                                       break;
                                                                   }
                                                                   super.handleMessage(msg);
                                                               }

                                                           };
    private ImageView                      iv_qrcode;
    /**
     * Kept across replies, so an empty planNo or an encoding failure leaves the earlier image in
     * place.
     */
    private Bitmap                         qrImage;
    /**
     * Passed to the order-info fragment: false once step index 1 reports EXECUTED, true otherwise.
     */
    private Boolean                        flag;
    private TextView                       tv_lineUpInfo;

    protected void analies(Message msg)
    {
        try
        {
            // The reply is nested twice: the top-level "data" object has a "data" member that is
            // itself a JSON string, so it is parsed again before the five sections are read. A
            // missing section makes optJSONObject return null, and the toString that follows
            // throws into the catch below.
            JSONObject jobJSONObject = new JSONObject((String) msg.obj);
            JSONObject job = jobJSONObject.optJSONObject("data");
            String data = job.optString("data");
            JSONObject obj = new JSONObject(data);
            planBaseInfo = (ParkPlanEntity.PlanBaseInfo) MaJsonUtil.fromJson(obj.optJSONObject("planBaseInfo")
                    .toString(), ParkPlanEntity.PlanBaseInfo.class);
            planDriverInfo = (ParkPlanEntity.PlanDriverInfo) MaJsonUtil.fromJson(obj.optJSONObject("planDriverInfo")
                    .toString(), ParkPlanEntity.PlanDriverInfo.class);
            planOtherInfo = (ParkPlanEntity.PlanOtherInfo) MaJsonUtil.fromJson(obj.optJSONObject("planOtherInfo")
                    .toString(), ParkPlanEntity.PlanOtherInfo.class);
            planSteps = (List<ParkPlanEntity.Note>) MaJsonUtil.fromJson(obj.optJSONArray("planSteps").toString(),
                    new TypeToken<List<ParkPlanEntity.Note>>()
                    {
                    });
            lineUpInfo = (ParkPlanEntity.LineUpInfo) MaJsonUtil.fromJson(obj.optJSONObject("lineUpInfo")
                    .toString(), ParkPlanEntity.LineUpInfo.class);
            // Reads step 0, so a reply with an empty planSteps array fails here, before any view
            // is touched.
            System.out.println(planSteps.get(0).nodeState);
            // Views and listeners are set up again on every reply, so the step strip, the queue
            // prompt and the QR image follow the latest data.
            initView();
            setListener();
            // Example: opening the screen runs updateData; coming back to it or tapping refresh
            // runs updateView on the fragments already built.
            if (isFirstFlag)
            {
                updateData();
                isFirstFlag = false;
            } else
            {
                updateView();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ztlt_activity_driver_plan_detail);
        planNo = getIntent().getStringExtra("PlanNo");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        App.getInstance().addActivity(this);
        // Loading here rather than in onCreate means every return to this screen fetches the plan
        // again.
        initDatas();
    }

    /**
     * <p>
     * 方法名称: setListener|描述: 设置监听
     * </p>
     */
    private void setListener()
    {
        findViewById(R.id.llyt_left_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                overridePendingTransition(R.anim.fw_in_from_left, R.anim.fw_out_to_right);
            }
        });
        // tv_right_btn here and llyt_right_btn through onClick both start the same reload.
        findViewById(R.id.tv_right_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                initDatas();
            }
        });

    }

    /**
     * <p>
     * 方法名称: initView|描述: 设置view
     * </p>
     */
    private void initView()
    {
        listview = (HorizontalListView) findViewById(R.id.driver_plan_state);
        // A new adapter is built from the freshly parsed steps on each reply.
        DriverPlanAdapter adapter = new DriverPlanAdapter(planSteps,
                R.layout.ztlt_lv_item_listview_driver_plan_state);
        adapter.notifyDataSetChanged();
        listview.setAdapter(adapter);
        tv_lineUpInfo = (TextView) findViewById(R.id.tv_lineUpInfo);
        // Needs at least three steps, or the index error ends analies. The queue prompt from
        // lineUpInfo shows only while step index 2 is ACTIVE; otherwise the text view is removed
        // from the layout.
        if (planSteps.get(2).nodeState.equals("ACTIVE"))
        {
            tv_lineUpInfo.setVisibility(View.VISIBLE);
            tv_lineUpInfo.setText(lineUpInfo.lineUpPrompt);
        } else
        {
            tv_lineUpInfo.setVisibility(View.GONE);
        }
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        try
        {
            if (!StringUtils.isEmpty(planNo))
            {
                // Renders a 500×500 QR image of the plan number; a WriterException is printed and
                // qrImage keeps its earlier value.
                qrImage = MaPictureUtils.makeQRImage(planNo, 500, 500);
            }
        } catch (WriterException e)
        {
            e.printStackTrace();
        }
        if (qrImage != null)
        {
            iv_qrcode.setImageBitmap(qrImage);
        }
        stv_plan_detail = (SlidingTabView) findViewById(R.id.stv_plan_detail);
        // A limit of 4 covers all four tabs, so the ViewPager keeps every fragment alive and later
        // dataChange calls reach live fragments.
        stv_plan_detail.getViewPager().setOffscreenPageLimit(4);
        llyt_right_btn = (LinearLayout) findViewById(R.id.llyt_right_btn);
        llyt_right_btn.setOnClickListener(this);
    }

    private void initDatas()
    {
        // The dialog opens before the request goes out, and the reply returns through mHandler
        // under code 4002.
        ProgressUtil.showDialog(this, getString(R.string.loading));
        MaRequestParams params = new MaRequestParams();
        params.put("parkPlanNo", planNo);
        PortalInterface.call(this, Constants.Url.QueryParkPlanDetailByPlanNo, params, mHandler,
                4002);
    }

    protected void updateData()
    {
        if (planSteps.get(1).nodeState.equals("EXECUTED"))
        {
            flag = false;
        } else
        {
            flag = true;
        }
        // Each fragment gets the section it shows; only the order tab also gets planNo and flag.
        orderInfoFragment = new OrderInfoFragment(planNo, planBaseInfo, flag);
        basicInfoFragment = new BasicInfoFragment(planBaseInfo);
        driverInfoFragment = new DriverInfoFragment(planDriverInfo);
        otherInfoFragment = new OtherInfoFragment(planOtherInfo);

        // The fragments and the tab titles are added in the same order, so each title lines up
        // with its fragment.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(orderInfoFragment);
        fragments.add(basicInfoFragment);
        fragments.add(driverInfoFragment);
        fragments.add(otherInfoFragment);

        List<String> tabTexts = new ArrayList<String>();
        tabTexts.add(getString(R.string.order_info));
        tabTexts.add(getString(R.string.basic_info));
        tabTexts.add(getString(R.string.driver_info));
        tabTexts.add(getString(R.string.other_info));

        stv_plan_detail.setTabTextSize(16);
        stv_plan_detail.setTabTextColor(Color.BLACK);
        stv_plan_detail.setTabSelectColor(getResources().getColor(R.color.app_main_color_normal));
        stv_plan_detail.setTabBackgroundResource(R.drawable.tab_bg);
        stv_plan_detail.setTabLayoutBackgroundResource(R.drawable.slide_top);
        // Clearing the old tabs first stops a repeated call from adding a second set.
        stv_plan_detail.removeAllItemViews();
        stv_plan_detail.addItemViews(tabTexts, fragments);
        stv_plan_detail.setTabPadding(20, 8, 20, 8);
        // Any value not above 0, including the initial -1, falls back to the first tab; for
        // example, 2 restores the driver-info tab.
        fragmentIndex = stv_plan_detail.getMaSelectedTabIndex();
        if (fragmentIndex > 0)
        {
            stv_plan_detail.setCurrentItem(fragmentIndex);
        } else
        {
            stv_plan_detail.setCurrentItem(0);
        }
        stv_plan_detail.notifyTabDataSetChanged();
    }

    private void updateView()
    {
        // Same rule as in updateData. It needs the fragments that updateData created, which
        // isFirstFlag ensures by sending only later replies here.
        flag = !planSteps.get(1).nodeState.equals("EXECUTED");
        orderInfoFragment.dataChange(planNo, planBaseInfo, flag);
        basicInfoFragment.dataChange(planBaseInfo);
        driverInfoFragment.dataChange(planDriverInfo);
        otherInfoFragment.dataChange(planOtherInfo);
    }

    @Override
    public void onClick(View v)
    {
        // The right-hand container reloads the plan in the same way as the refresh button wired in
        // setListener.
        switch (v.getId())
        {
        case R.id.llyt_right_btn:
            initDatas();
            break;
        default:
            break;
        }
    }

  
}
