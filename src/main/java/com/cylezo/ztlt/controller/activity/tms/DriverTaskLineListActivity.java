/*
 * Shows the driver's task summary per route as a paged list, where each row splits the route name
 * into start and end, shows counts per task state and opens DriverTaskListActivity2 for that route
 * when tapped. Every onResume and every pull-to-refresh resets paging to page 1 and calls
 * initDatas. initDatas sends the stored phone number, page size and page index to
 * TMSInterface.lineSummaryInterface with mHandler and code 2013. The handler parses the JSON
 * reply, replaces or extends mDatas depending on isRefresh, renumbers the rows and advances
 * currentPage. onLoadMoreRequested uses the size of the last page to decide whether another
 * request is worth sending.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskLineEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.Toaster;

import java.util.ArrayList;
import java.util.List;

import jp.shts.android.library.TriangleLabelView;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：司机任务线路汇总
 *
 */
public class DriverTaskLineListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView listView;
    private BaseQuickAdapter<DriverTaskLineEntity> mAdapter;
    private List<DriverTaskLineEntity> mDatas = new ArrayList<DriverTaskLineEntity>();
    private TextView tvNoData;
    /**
     * Page size sent as "pageNumber", not a page index; with 10, a reply of fewer than 10 rows is
     * treated as the last page.
     */
    private int pageNumber = 10;
    /**
     * 1-based index of the next page to request; the handler increments it after each successful
     * reply, so after the first page it holds 2.
     */
    private int currentPage = 1;
    /**
     * Compared with pageNumber in onLoadMoreRequested to decide whether more pages exist; reset to
     * 0 on refresh and resume.
     */
    private int mLastPageNum = 0;       //上一页的数据量
    private SwipeRefreshLayout sw;
    /**
     * True makes the next reply replace mDatas; load-more sets it false so replies are appended,
     * until a refresh or onResume sets it back.
     */
    private boolean isRefresh = true;   //是否刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseSetContentView(R.layout.activity_listview);
        baseSetMainTitleText(getString(R.string.line_total));

        initView();
        initAdapter();

        baseSetReturnBtnListener(true);
    }

    private void initAdapter() {

        mAdapter = new BaseQuickAdapter<DriverTaskLineEntity>(R.layout.ztlt_activity_driver_task_line_item, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, DriverTaskLineEntity item) {

                TriangleLabelView tlv = helper.getView(R.id.item_number);
                // The number comes from the handler's renumbering loop, so it is the row's 1-based
                // position in mDatas.
                tlv.setSecondaryText(item.getNumber() + "");

                //运输路线
                String routeName = item.getRouteName();
                // Splits at the first ASCII hyphen and tries the em dash only if there is none;
                // e.g. "A-B-C" shows begin "A" and end "B-C", and a name with neither fills only
                // the begin field.
                if (routeName.contains("-")) {
                    helper.setText(R.id.transport_line_begin, routeName.substring(0, routeName.indexOf("-")));
                    helper.setText(R.id.transport_line_end, routeName.substring(routeName.indexOf("-") + 1, routeName.length()));
                } else if (routeName.contains("—")) {
                    helper.setText(R.id.transport_line_begin, routeName.substring(0, routeName.indexOf("—")));
                    helper.setText(R.id.transport_line_end, routeName.substring(routeName.indexOf("—") + 1, routeName.length()));
                } else {
                    helper.setText(R.id.transport_line_begin, routeName);
                    helper.setText(R.id.transport_line_end, "");
                }

                //所有任务
                helper.setText(R.id.transport_line_all_number, item.getAllNumber() + "");
                // The library's OnItemChildClickListener passes the click with this row's position
                // to the listener set by setOnRecyclerViewItemChildClickListener below, where the
                // view id of the box picks the tab.
                helper.setOnClickListener(R.id.rlyt_all, new BaseQuickAdapter.OnItemChildClickListener());

                //未完成
                helper.setText(R.id.transport_line_not_complete_number, item.getNotCompleteNumber() + "");
                helper.setOnClickListener(R.id.rlyt_not_complete, new BaseQuickAdapter.OnItemChildClickListener());

                //已卸货
                helper.setText(R.id.transport_line_unload_confirm_number, item.getUnloadConfirmNumber() + "");
                helper.setOnClickListener(R.id.rlyt_already_unload, new BaseQuickAdapter.OnItemChildClickListener());

                //已回购
                helper.setText(R.id.transport_line_return_goods_number, item.getReturnGoodsNumber() + "");
                helper.setOnClickListener(R.id.rlyt_already_returned_purchase, new BaseQuickAdapter.OnItemChildClickListener());

                //已完成
                helper.setText(R.id.transport_line_complete_number, item.getCompleteNumber() + "");
                helper.setOnClickListener(R.id.rlyt_complete, new BaseQuickAdapter.OnItemChildClickListener());
            }
        };

        listView.setAdapter(mAdapter);
        listView.setItemAnimator(new DefaultItemAnimator());

        // 当线路整行被点击的事件处理
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(DriverTaskLineListActivity.this, DriverTaskListActivity2.class);
                // Only routeCode is put here; unlike the child-click path, no currentTab extra is
                // set.
                intent.putExtra("routeCode", mDatas.get(position).getRouteCode());
                startActivity(intent);
                overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
            }
        });

        //各字段的点击
        mAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes mDatas, the same list the adapter displays.
                Intent intent = new Intent(DriverTaskLineListActivity.this, DriverTaskListActivity2.class);
                intent.putExtra("routeCode", mDatas.get(i).getRouteCode());

                // The tab goes as the enum's toString() text under "currentTab"; a view id not
                // listed leaves that extra unset.
                switch (view.getId()) {

                    case R.id.rlyt_all://所有任务
                        intent.putExtra("currentTab", DriverTaskListActivity2.DriverTaskStatus.ALL.toString());
                        break;

                    case R.id.rlyt_not_complete://未完成
                        intent.putExtra("currentTab", DriverTaskListActivity2.DriverTaskStatus.ISSUED.toString());
                        break;

                    case R.id.rlyt_already_unload://已卸货
                        intent.putExtra("currentTab", DriverTaskListActivity2.DriverTaskStatus.UNLOADCONFIRM.toString());
                        break;

                    case R.id.rlyt_already_returned_purchase://已回购
                        intent.putExtra("currentTab", DriverTaskListActivity2.DriverTaskStatus.RETURNCARGO.toString());
                        break;

                    case R.id.rlyt_complete://已完成
                        intent.putExtra("currentTab", DriverTaskListActivity2.DriverTaskStatus.ALL.toString());
                        break;
                }

                startActivity(intent);
                overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
            }
        });

        //加载更多接口监听
        mAdapter.setOnLoadMoreListener(this);
    }

    private void initView() {

        listView = (RecyclerView) findViewById(R.id.listview_data);
        listView.setLayoutManager(new LinearLayoutManager(this) {
        });

        tvNoData = (TextView) findViewById(R.id.listview_no_datas);

        //刷新的具体动作
        sw = (SwipeRefreshLayout) findViewById(R.id.sw);
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as onResume; isRefresh true makes the handler replace the list
                // instead of appending to it.
                currentPage = 1;
                mLastPageNum = 0;
                isRefresh = true;
                initDatas();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the task list reloads page 1 and the counts
        // are current.
        App.getInstance().addActivity(this);
        currentPage = 1;
        mLastPageNum = 0;
        isRefresh = true;
        initDatas();
    }

    private void initDatas() {

        //如果下拉刷新，则不显示正在加载的对话框
        if (sw == null || (sw != null && !sw.isRefreshing())) {
            // Pull-to-refresh already shows its own spinner, so the modal dialog appears only when
            // the swipe layout is not refreshing.
            ProgressUtil.showDialog(this, getString(R.string.loading));
        }

        MaRequestParams requestParams = new MaRequestParams();
        requestParams.put("mobliePhone", ProjectSPUtils.getPhone(this));
        requestParams.put("pageNumber", pageNumber + "");
        // currentPage is read before the handler increments it, so this is the page the reply
        // belongs to.
        requestParams.put("pageIndex", currentPage + "");
        // The reply comes back through mHandler with what 2013, the code the handler switches on.
        TMSInterface.lineSummaryInterface(this, requestParams, mHandler, 2013);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 2013:

                    // A null payload leaves the dialog and the refresh spinner as they are.
                    if (msg.obj == null) {
                        break;
                    }

                    ProgressUtil.closeDialog();

                    if (sw != null && sw.isRefreshing()) {
                        sw.setRefreshing(false);
                    }

                    try {

                        JSONObject result = new JSONObject((String) msg.obj);
                        List<DriverTaskLineEntity> datas = new ArrayList<DriverTaskLineEntity>();

                        // Two levels must succeed: the outer "result" must equal "success" and the
                        // inner data.success must be true; only then is data.data parsed as a
                        // list.
                        if (StringUtils.equals(result.getString("result"), "success")) {

                            JSONObject data = result.getJSONObject("data");
                            if (data != null) {

                                //是否获取成功
                                boolean success = data.getBoolean("success");

                                if (success) {

                                    //解析线路汇总集合
                                    datas = (List<DriverTaskLineEntity>) MaJsonUtil.fromJson(data.getString("data"),
                                            new TypeToken<List<DriverTaskLineEntity>>() {
                                            });
                                    mAdapter.removeAllFooterView();

                                    // Clearing for page 1 happens before currentPage moves on.
                                    if (currentPage == 1) {
                                        mDatas.clear();
                                    }

                                    // After this step, currentPage == 2 means the reply just
                                    // handled was the first page, which the checks below rely on.
                                    currentPage++;

                                    if (currentPage == 2) {

                                        mAdapter.removeAllFooterView();
                                        // Load-more is switched on once, after the first page,
                                        // using the page size as its threshold.
                                        mAdapter.openLoadMore(pageNumber, true);
                                    }

                                    // A null list on the first page empties the shown list; on
                                    // later pages it only tells the user there is no more.
                                    if (datas == null) {

                                        if (currentPage == 2) {

                                            mLastPageNum = 0;
                                            mDatas.clear();
                                            mAdapter.notifyDataSetChanged();

                                        } else {
                                            Toaster.showShort(DriverTaskLineListActivity.this, getString(R.string.no_more_datas));
                                        }

                                    } else if (isRefresh) {

                                        mLastPageNum = datas.size();

                                        mDatas.clear();
                                        mDatas.addAll(datas);
                                        mAdapter.notifyDataSetChanged();

                                        // mDatas was just filled with datas, so both sizes equal
                                        // mLastPageNum and the test reduces to the page having
                                        // more rows than pageNumber; e.g. 12 rows with a size of
                                        // 10 shows the toast, while 10 or 7 do not.
                                        if (!StringUtils.equals(pageNumber + "", mLastPageNum + "") && mDatas.size() > pageNumber) {
                                            Toaster.showShort(DriverTaskLineListActivity.this, getString(R.string.no_more_datas));
                                        }

                                    } else {

                                        mLastPageNum = datas.size();

                                        // Load-more path: the adapter appends this page to its
                                        // data and keeps loading enabled; mLastPageNum keeps this
                                        // page's size for the next onLoadMoreRequested.
                                        mAdapter.notifyDataChangedAfterLoadMore(datas, true);
                                    }

                                    //重新设置序号
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        // Numbers follow list order from 1, so after two full
                                        // pages the rows read 1 to 20.
                                        mDatas.get(i).setNumber(i + 1);
                                    }

                                    updateData();

                                } else {
                                    // An inner failure stops further loading; the list is swapped
                                    // for the no-data text only on a refresh, so rows already
                                    // loaded stay after a failed load-more.
                                    mAdapter.notifyDataChangedAfterLoadMore(false);
                                    Toaster.showShort(DriverTaskLineListActivity.this, data.getString("messagesAsString"));
                                    if (isRefresh) {
                                        showNoData();
                                    }
                                }
                            }

                        } else {
                            Toaster.showShort(DriverTaskLineListActivity.this, result.getString("message"));
                            // An outer failure shows the no-data text whatever isRefresh is.
                            showNoData();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the dialog and spinner were already
                        // closed above.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called after each successful list reply: shows the list, ends the current load-more state
     * and re-enables loading with pageNumber as the page size.
     */
    public void updateData() {
        hideNoData();
        mAdapter.notifyDataChangedAfterLoadMore(true);
        mAdapter.openLoadMore(pageNumber, true);
    }

    /**
     * Swaps the list for the empty-state text; hideNoData undoes it.
     */
    private void showNoData() {
        listView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        listView.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {

        // Posting moves the work to the view's message queue instead of running it inside the
        // callback that asked for more.
        listView.post(new Runnable() {
            @Override
            public void run() {

                // A last page shorter than pageNumber means the server has no more; e.g. 7 rows
                // with size 10 stops here, while exactly 10 sends another request with the already
                // incremented currentPage.
                if (mLastPageNum < pageNumber) {
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                    Toaster.showShort(DriverTaskLineListActivity.this, getString(R.string.no_more_datas));
                } else {
                    isRefresh = false;
                    initDatas();
                }
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner directly; the handler does the same for each non-null
     * reply.
     */
    public void hideSwipeRefreshLayout() {
        sw.setRefreshing(false);
    }
}
