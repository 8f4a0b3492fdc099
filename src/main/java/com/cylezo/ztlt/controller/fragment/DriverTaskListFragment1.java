/*
 * Shows one status tab of a driver's transport tasks as a paged RecyclerView with pull-to-refresh
 * and load-more, or an empty-state text when a load leaves no rows. getInstance stores the tab's
 * status, and initAdapter reads it back. lazyLoad, the swipe refresh, load-more and a return from
 * the detail screen all go through initData, which sends a request with that status, the page size
 * and the page index. Replies reach mHandler as what 2004, and their parsed tasks are appended
 * through the adapter, which also decides whether more pages may follow. mIsRefreshing is raised
 * for each request and cleared when it ends, and while it is raised the list swallows touches.
 */
package com.cylezo.ztlt.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.tms.DriverTaskDetailActivity;
import com.cylezo.ztlt.controller.activity.tms.DriverTaskListActivity2;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskListResponseEntity1;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverTaskListFragment1 extends LazyFragment {
    private static final String SECTION_NUMBER = "sectionNumber";
    /**
     * Request code for the detail screen; onActivityResult reloads on it whatever the result code.
     */
    private static int REQUEST_CODE = 1000;
    /**
     * The tab's status filter, read from the arguments in initAdapter; ALL is sent as an empty
     * taskState and also turns on the status icon in each row.
     */
    private DriverTaskListActivity2.DriverTaskStatus sectionNumber;
    private DriverTaskAdapter driverTaskAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout sw;
    private TextView tv_task_list;
    /**
     * Backing list handed to the adapter at construction; the refresh, lazyLoad and item-click
     * paths clear it, or part of it, directly and then notify the adapter.
     */
    private List<DriverTaskListResponseEntity1> driverTaskEntities = new ArrayList<>();
    private boolean isFirstLoad = true;
    /**
     * Page size, sent as pageNumber and used to split positions into pages; a reply with fewer
     * rows than this ends load-more.
     */
    private int pageNumber = 10;
    /**
     * 1-based page index, sent as pageIndex.
     */
    private int currentPage = 1;
    /**
     * Row count of the last reply, reset to 0 whenever loading restarts or a load-more fails.
     */
    private int mLastPageNum = 0;
    /**
     * True when the pending load starts from the first page and false for load-more; it decides
     * how a failed reply is shown.
     */
    private boolean isRefresh = true;
    /**
     * Raised while a request is in flight; the touch listener returns it, so the list ignores
     * touches until the reply arrives.
     */
    private boolean mIsRefreshing = false;
    private String str;

    /**
     * Fragments must come from here so that getArguments is non-null in initAdapter; without
     * arguments neither the status nor the adapter is set.
     */
    public static DriverTaskListFragment1 getInstance(DriverTaskListActivity2.DriverTaskStatus sectionNumber) {
        DriverTaskListFragment1 mFirstFragment = new DriverTaskListFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SECTION_NUMBER, sectionNumber);
        mFirstFragment.setArguments(bundle);
        return mFirstFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ztlt_fragment_driver_task, container, false);
        tv_task_list = (TextView) rootView.findViewById(R.id.tv_task_list);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_driver_task);
        // Uses the layout manager below, which catches index errors during layout.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity() ,LinearLayoutManager.VERTICAL, false));

        sw = (SwipeRefreshLayout) rootView.findViewById(R.id.sw);
        // Pull-to-refresh restarts from page 1; the list is emptied and the adapter notified
        // before the request, so old rows vanish at once.
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                driverTaskEntities.clear();
                driverTaskAdapter.notifyDataSetChanged();
                currentPage = 1;
                mLastPageNum = 0;
                initData();
            }
        });

        initAdapter();
        // The first onCreateView clears isFirstLoad before calling lazyLoad, so lazyLoad's own
        // check can pass on this first view.
        if (isFirstLoad) {
            isFirstLoad = false;
            lazyLoad();
        }
        return rootView;
    }

    private void initAdapter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            sectionNumber = ((DriverTaskListActivity2.DriverTaskStatus) bundle.getSerializable(SECTION_NUMBER));
            if (driverTaskAdapter == null) {
                driverTaskAdapter = new DriverTaskAdapter(getContext(), R.layout.ztlt_lv_item_driver_task, driverTaskEntities);
            }
            // Turns on load-more with pageNumber as the page size; each load-more request moves to
            // the next page and loads it with isRefresh false.
            driverTaskAdapter.openLoadMore(pageNumber, true);
            driverTaskAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    isRefresh = false;
                    currentPage++;
                    initData();
                }
            });
            recyclerView.setAdapter(driverTaskAdapter);
            initListener();

        }
    }

    private void initListener() {
        driverTaskAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions past the end of the list.
                if (driverTaskEntities.size() > position) {
                    Intent intent = new Intent(getActivity(), DriverTaskDetailActivity.class);
                    intent.putExtra("task_number", driverTaskEntities.get(position).getTransportTaskNo());
                    intent.putExtra("task_status", driverTaskEntities.get(position).getTaskState());
                    startActivityForResult(intent, REQUEST_CODE);
                    getActivity().overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
                    // Drops every row from the start of the tapped row's page onward and points
                    // currentPage at that page, so the reload in onActivityResult fetches it
                    // again. With 10 per page, position 23 keeps rows 0 to 19 and sets currentPage
                    // to 3, whose rows 20 to 29 come back appended.
                    driverTaskEntities.subList(position / pageNumber * pageNumber, driverTaskEntities.size()).clear();
                    driverTaskAdapter.notifyDataSetChanged();
                    currentPage = position / pageNumber + 1;
                    // Positions 0 to 9 are on the first page, so that reload counts as a refresh.
                    if (position <= 9) {
                        isRefresh = true;
                    }
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view has been built and the inherited isVisible flag is set, and
        // always restarts from page 1.
        if (!isFirstLoad && isVisible) {
            driverTaskEntities.clear();
            driverTaskAdapter.notifyDataSetChanged();
            currentPage = 1;
            mLastPageNum = 0;
            initData();
        }
    }

    private void initData() {
        mIsRefreshing = true;
        // The dialog is skipped while the swipe spinner is already showing, so a pull-to-refresh
        // shows only one indicator.
        if ((sw == null) || (sw != null && !sw.isRefreshing()))
            ProgressUtil.showDialog(getActivity(), getString(R.string.loading));

        // Offline, no request is sent, and the dialog, the spinner and the busy flag are reset
        // here instead of in mHandler.
        if (ProjectSPUtils.getIsOnline(getActivity())) {
            String taskState = sectionNumber.toString();
            // The ALL tab sends an empty taskState.
            if (TextUtils.equals(taskState, "ALL")) {
                taskState = "";
            }
            MaRequestParams maRequestParams = new MaRequestParams();
            maRequestParams.put("mobliePhone", ProjectSPUtils.getPhone(getActivity()));
            maRequestParams.put("routeCode", ((DriverTaskListActivity2) getActivity()).getRouteCode());
            maRequestParams.put("taskState", taskState);
            maRequestParams.put("pageNumber", pageNumber + "");
            maRequestParams.put("pageIndex", currentPage + "");
            // The reply goes to mHandler as what 2004. The host must be DriverTaskListActivity2,
            // which is cast for the route code and whose own initData runs after each request.
            TMSInterface.getDriverTaskQuery(getActivity(), maRequestParams, mHandler, 2004);
            ((DriverTaskListActivity2) getActivity()).initData();
        } else {
            ProgressUtil.closeDialog();
            if (sw != null)
                sw.setRefreshing(false);
            mIsRefreshing = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads currentPage, which the item click set to the
        // tapped row's page.
        if (requestCode == REQUEST_CODE) {
            mLastPageNum = 0;
            initData();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2004:
                    ProgressUtil.closeDialog();
                    if (sw != null)
                        sw.setRefreshing(false);
                    if (msg.obj != null) {
                        try {
                            JSONObject json = new JSONObject((String) msg.obj);
                            if (json != null) {
                                // Rows are read only when result is success and data.success is
                                // true; a missing key throws JSONException, which is printed and
                                // leaves the list unchanged.
                                if (StringUtils.equals(json.getString("result"), "success")) {
                                    JSONObject data = json.getJSONObject("data");
                                    if (data != null) {
                                        if (data.getBoolean("success")) {
                                            List<DriverTaskListResponseEntity1> dataList = ((List<DriverTaskListResponseEntity1>)
                                                    MaJsonUtil.fromJson(data.getString("data"), new TypeToken<List<DriverTaskListResponseEntity1>>() {
                                                    }));
                                            if (dataList != null) {
                                                mLastPageNum = dataList.size();
                                                // Appends the page and keeps load-more on only for a
                                                // full page: 10 rows means more may follow, while 7
                                                // ends it.
                                                driverTaskAdapter.notifyDataChangedAfterLoadMore(dataList, dataList.size() >= pageNumber);
                                            }

                                            // When no rows are held after this reply, the empty
                                            // text replaces the whole swipe layout.
                                            if (driverTaskEntities.size() <= 0) {
                                                tv_task_list.setVisibility(View.VISIBLE);
                                                sw.setVisibility(View.GONE);
                                            } else {
                                                tv_task_list.setVisibility(View.GONE);
                                                sw.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            Toaster.showShort(getActivity(), data.getString("messagesAsString"));
                                            // A failed first-page load shows the empty text; a
                                            // failed load-more appends nothing and turns load-more
                                            // off.
                                            if (isRefresh) {
                                                tv_task_list.setVisibility(View.VISIBLE);
                                                sw.setVisibility(View.GONE);
                                            } else {

                                                mLastPageNum = 0;
                                                driverTaskAdapter.notifyDataChangedAfterLoadMore(new ArrayList<DriverTaskListResponseEntity1>(), true);
                                                driverTaskAdapter.notifyDataChangedAfterLoadMore(false);
                                            }
                                        }
                                    }

                                } else {
                                    Toaster.showShort(getActivity(), json.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared after every reply, parsed or not, which re-enables touches.
                    mIsRefreshing = false;

                    break;
            }
        }
    };

    class DriverTaskAdapter extends BaseQuickAdapter<DriverTaskListResponseEntity1> {

        public DriverTaskAdapter(Context context, int layoutId, List<DriverTaskListResponseEntity1> datas) {
            super(layoutId, datas);
        }

        @Override
        protected void convert(BaseViewHolder holder, DriverTaskListResponseEntity1 item) {

            // The status icon shows only on the ALL tab, where rows of mixed states appear.
            if (sectionNumber == DriverTaskListActivity2.DriverTaskStatus.ALL) {
                holder.setVisible(R.id.iv_task_status, true);
            } else {
                holder.setVisible(R.id.iv_task_status, false);
            }
            holder.setText(R.id.tv_task_id, item.getTransportTaskNo());
            // A null planQuantity shows just the ton unit.
            holder.setText(R.id.tv_task_weight, (item.getPlanQuantity() == null ? "" : item.getPlanQuantity()) + getActivity().getString(R.string.ton));
            // The route splits at its first hyphen, or if there is none at its first em dash, into
            // origin and end, so A-B gives origin A and end B. With neither, the whole name goes
            // to the origin and tv_task_end is not set.
            String routeName = item.getRouteName();

            //中划线
            if (routeName.contains("-")) {
                holder.setText(R.id.tv_task_origin, (routeName.substring(0, routeName.indexOf("-"))));
                holder.setText(R.id.tv_task_end, (routeName.substring(routeName.indexOf("-") + 1, routeName.length())));
            }
            //长划线
            else if (routeName.contains("—")) {
                holder.setText(R.id.tv_task_origin, (routeName.substring(0, routeName.indexOf("—"))));
                holder.setText(R.id.tv_task_end, (routeName.substring(routeName.indexOf("—") + 1, routeName.length())));
            } else {
                holder.setText(R.id.tv_task_origin, routeName);
            }
            holder.setText(R.id.tv_task_give_time, item.getTaskChangeTime());
            holder.setText(R.id.tv_task_carry_goods, item.getCargoName());
            holder.setText(R.id.tv_task_common_carrier, item.getCarrierName());
            // Each known state sets its own icon; NOTCONFIRM and any unknown state set none here.
            if (TextUtils.equals(DriverTaskListActivity2.DriverTaskStatus.ISSUED.toString(), item.getTaskState())) {
                holder.setImageResource(R.id.iv_task_status, R.drawable.driver_task_unconfirmed);
            }
            if (TextUtils.equals(DriverTaskListActivity2.DriverTaskStatus.CONFIRM.toString(), item.getTaskState())) {
                holder.setImageResource(R.id.iv_task_status, R.drawable.driver_task_confirmed);
            }
            if (TextUtils.equals(DriverTaskListActivity2.DriverTaskStatus.LOADCONFIRM.toString(), item.getTaskState())) {
                holder.setImageResource(R.id.iv_task_status, R.drawable.driver_task_loadconfirm);
            }
            if (TextUtils.equals(DriverTaskListActivity2.DriverTaskStatus.UNLOADCONFIRM.toString(), item.getTaskState())) {
                holder.setImageResource(R.id.iv_task_status, R.drawable.driver_task_unloadconfirm);
            }
            if (TextUtils.equals(DriverTaskListActivity2.DriverTaskStatus.RETURNCARGO.toString(), item.getTaskState())) {
                holder.setImageResource(R.id.iv_task_status, R.drawable.driver_task_returncargo);
            }
            if (TextUtils.equals(DriverTaskListActivity2.DriverTaskStatus.COMPLETE.toString(), item.getTaskState())) {
                holder.setImageResource(R.id.iv_task_status, R.drawable.driver_task_completed);
            }
        }
    }

    public class WrapContentLinearLayoutManager extends LinearLayoutManager {


        public WrapContentLinearLayoutManager(Context context) {
            super(context);
        }

        public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * An IndexOutOfBoundsException during layout is printed instead of thrown, so a layout
         * pass that runs while the backing list and the view's state disagree does not end the
         * app.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
