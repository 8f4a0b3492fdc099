/*
 * Lists the park-entry plans of the signed-in driver and opens the detail screen for a tapped
 * plan. onCreate builds the views and an adapter, sends the first query and then wires the
 * listeners. The query sends the current user's userName as driverPhoneNo, goes out only while the
 * app is marked online, and replies through mHandler with code 4001. analies unpacks the reply
 * into dataPlanListEntities, which backs both the adapter rows and the item-click lookup, and
 * updateData swaps the adapter contents.
 */
package com.cylezo.ztlt.controller.activity.park;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.park.ParkPlanEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * <b>Title:</b> DriverPlanListActivity.java
 * </p>
 * <p>
 * <b>Description:</b> 进园计划列表
 * </p>
 */
public class DriverPlanListActivity extends BaseActivity
{
    protected static String           TAG                   = "DriverPlanListActivity";
    private QuickAdapter<ParkPlanEntity> mAdapter;
    private RefreshLayout             refreshLayout;
    private ListView                  lv_driver_plan_list;
    /**
     * Last parsed list, null until the first reply; row clicks index into it, so it must match
     * what the adapter shows.
     */
    private List<ParkPlanEntity>    dataPlanListEntities  = null;
    /**
     * Stops the refresh spinner and parses only when the reply has a body; a null body leaves the
     * spinner as it was.
     */
    private Handler                   mHandler              = new Handler()
                                                            {
                                                                @Override
                                                                public void handleMessage(Message msg)
                                                                {
                                                                    super.handleMessage(msg);
                                                                    switch (msg.what)
                                                                    {
                                                                    case 4001:// 查询进园计划

                                                                        if (msg.obj != null)
                                                                        {
                                                                            refreshLayout.setRefreshing(false);
                                                                            analies(msg);
                                                                        }
                                                                        break;
                                                                    default:
                                                                        break;
                                                                    }
                                                                }
                                                            };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.ztlt_activity_driver_plan_list);
        initView();
        initDatas();
        setListener();
    }

    /**
     * <p>
     * 方法名称: analies|描述: 解析数据
     * </p>
     */
    protected void analies(Message msg)
    {
        try
        {
            // The nesting is the same as on the detail screen: the inner "data" member is a JSON
            // string holding the "parkPlan" array. A missing array makes array.toString() throw,
            // which is caught and leaves the previous rows on screen.
            JSONObject jobJsonObject = new JSONObject((String) msg.obj);
            JSONObject job = jobJsonObject.optJSONObject("data");
            String data = job.optString("data");
            JSONObject obj = new JSONObject(data);
            JSONArray array = obj.optJSONArray("parkPlan");
            dataPlanListEntities = (List<ParkPlanEntity>) MaJsonUtil.fromJson(array.toString(),
                    new TypeToken<List<ParkPlanEntity>>()
                    {
                    });
            updateData();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Resuming does not reload here; new data comes only from onCreate or a pull.
        App.getInstance().addActivity(this);
    }

    /**
     * <p>
     * 方法名称: setListener|描述: 设置监听
     * </p>
     */
    private void setListener()
    {
        baseSetReturnBtnListener(true);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pulling always requests the list again, also before any list has loaded.
                initDatas();
            }
        });
    }

    private void initAdapter()
    {
        // The adapter is created while dataPlanListEntities is still null; rows arrive later
        // through replaceAll in updateData.
        mAdapter = new QuickAdapter<ParkPlanEntity>(this, R.layout.ztlt_lv_item_driver_plan_list,
                dataPlanListEntities)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, ParkPlanEntity item)
            {
                helper.setText(R.id.tv_plan_park, item.parkName);
                helper.setText(R.id.tv_plan_state, item.operStepName);
                helper.setText(R.id.tv_plan_time, item.planDate);
                helper.setText(R.id.tv_plan_task, item.taskType);
                helper.setText(R.id.tv_plan_no, item.parkPlanNo);
            }
        };
        lv_driver_plan_list.setAdapter(mAdapter);
        lv_driver_plan_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
            {
                Intent intent = new Intent(DriverPlanListActivity.this, DriverPlanDetailActivity.class);
                // position indexes dataPlanListEntities directly, which works because updateData
                // hands that same list to the adapter. The plan number travels under the "PlanNo"
                // key that the detail screen reads in onCreate.
                intent.putExtra("PlanNo", dataPlanListEntities.get(position).parkPlanNo);
                startActivity(intent);
                overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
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
        // The swipe layout and list are looked up before initAdapter, which attaches the adapter
        // to the list.
        baseSetMainTitleText(getString(R.string.enter_park_plan_list));
        refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
        lv_driver_plan_list = (ListView) findViewById(R.id.lv_driver_plan_list);
        refreshLayout.setColorScheme(R.color.app_main_color_normal, R.color.yellow,
                R.color.green, R.color.blue);
        initAdapter();
    }

    private void initDatas()
    {
        // Offline, no request is sent, so the spinner started by a pull is stopped here; no reply
        // would ever stop it.
        if (ProjectSPUtils.getIsOnline(DriverPlanListActivity.this))
        {
            MaRequestParams params = new MaRequestParams();
            // The logged-in user's userName is sent as driverPhoneNo.
            params.put("driverPhoneNo", App.getInstance().currentUser.userName);
            PortalInterface.call(this, Constants.Url.QueryParkPlanByDriverPhoneNo, params, mHandler,
                    4001);
        } else
        {
            refreshLayout.setRefreshing(false);
        }

    }

    protected void updateData()
    {
        // A null or empty list clears the rows but keeps the refresh layout, so pull-to-refresh
        // stays reachable.
        if (dataPlanListEntities != null && dataPlanListEntities.size() > 0)
        {
            // Only a non-empty result forces the layout visible; for example, "parkPlan": [] just
            // replaces the rows with an empty list.
            refreshLayout.setVisibility(View.VISIBLE);
            mAdapter.replaceAll(dataPlanListEntities);
        } else
        {
            mAdapter.replaceAll(new ArrayList<ParkPlanEntity>());
        }
    }

}
