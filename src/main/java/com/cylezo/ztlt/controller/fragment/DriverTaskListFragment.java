/*
 * Shows a driver's transport tasks in a ListView, or an empty-state text when there are none, and
 * opens the task detail screen when a row is tapped. The task list comes in through the
 * constructor, setList or dataChange. onCreateView inflates the layout and builds the localized
 * status labels. onActivityCreated then finds the views, binds a QuickAdapter over the list and
 * picks which view to show. Each row maps the task's English state code to a label, a text color
 * and a status icon.
 */
package com.cylezo.ztlt.controller.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.tms.DriverTaskDetailActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskListResponseEntity;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The lint suppression covers the constructor that takes a list; a fragment built through the
 * no-argument constructor starts with an empty list.
 */
@SuppressLint("ValidFragment")
public class DriverTaskListFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View view;


    private TextView tv_task_list;
    private ListView lv_task_list;

    /**
     * Shared by the adapter, the click handler, the divider check and judgeView. The constructor
     * and setList keep the caller's list object itself, so dataChange's clear also empties that
     * caller-held list.
     */
    private List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> list = new ArrayList<>();
    private QuickAdapter<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> mAdapter;
    /**
     * Parallel to strCn: the code at index i is shown as strCn[i], so CONFIRM at index 2 becomes
     * the task_status_confirmed string.
     */
    private String[] strEn = {"ISSUED", "NOTCONFIRM", "CONFIRM", "LOADCONFIRM", "UNLOADCONFIRM", "RETURNCARGO", "COMPLETE"};
    /**
     * Stays null until onCreateView fills it, because getString needs an attached fragment; rows
     * can only be labelled after the view is created.
     */
    private String[] strCn = null;

    public DriverTaskListFragment() {
        super();
    }

    public DriverTaskListFragment(List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> list) {
        this.list = list;
    }

    public void setList(List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ztlt_activity_driver_task_list, null, false);
        strCn = new String[]{getString(R.string.task_status_issued), getString(R.string.task_status_unconfirmed), getString(R.string.task_status_confirmed), getString(R.string.task_status_loaded),
                getString(R.string.task_status_unLoaded), getString(R.string.task_status_returned), getString(R.string.task_status_completed)};
        return view;
    }

    /**
     * Views are looked up here, after onCreateView has set the view field, so initView must not
     * run earlier.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    //初始化视图
    public void initView() {
        tv_task_list = (TextView) view.findViewById(R.id.tv_task_list);
        lv_task_list = (ListView) view.findViewById(R.id.lv_task_list);
        initAdapter();
        judgeView();
    }

    //初始化adapter
    private void initAdapter() {
        // The adapter is built over the list field itself; convert fills each row from the item at
        // its position.
        mAdapter = new QuickAdapter<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity>(getActivity(), R.layout.ztlt_activity_driver_task_item, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity item) {
                ButtonSelector.setSelector(getActivity(), helper.getView(R.id.llyt_task_list), 0,
                        R.color.white, R.color.white_selected);

                // ISSUED tasks show the NOTCONFIRM label and, below, share its color and icon, so
                // both read as unconfirmed.
                if (StringUtils.equals("ISSUED", item.getTaskState())) {
                    helper.setText(R.id.tv_task_status, getCnStatus("NOTCONFIRM"));

                } else {
                    helper.setText(R.id.tv_task_status, getCnStatus(item.getTaskState()));

                }

                helper.setText(R.id.tv_route_name, format(item.getRouteName()));
                helper.setText(R.id.tv_cargo_name, format(item.getCargoName()));


                // A state code outside these seven sets neither color nor icon.
                if (StringUtils.equals("ISSUED", item.getTaskState())) {
                    helper.setTextColorRes(R.id.tv_task_status, R.color.unconfirmed);
                    helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status6);
                } else if (StringUtils.equals("NOTCONFIRM", item.getTaskState())) {
                    helper.setTextColorRes(R.id.tv_task_status, R.color.unconfirmed);
                    helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status6);
                } else if (StringUtils.equals("CONFIRM", item.getTaskState())) {
                    helper.setTextColorRes(R.id.tv_task_status, R.color.confirmed);
                    helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status5);
                } else if (StringUtils.equals("LOADCONFIRM", item.getTaskState())) {
                    helper.setTextColorRes(R.id.tv_task_status, R.color.loaded);
                    helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status2);
                } else if (StringUtils.equals("UNLOADCONFIRM", item.getTaskState())) {
                    helper.setTextColorRes(R.id.tv_task_status, R.color.unloading);
                    helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status3);
                } else if (StringUtils.equals("RETURNCARGO", item.getTaskState())) {
                    helper.setTextColorRes(R.id.tv_task_status, R.color.return_goods);
                    helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status4);
                } else if (StringUtils.equals("COMPLETE", item.getTaskState())) {
                    helper.setTextColorRes(R.id.tv_task_status, R.color.completed);
                    helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status1);
                }

                // Hides the divider only under the final row: with three tasks, position 2 equals
                // size minus 1 and loses its line, while positions 0 and 1 keep theirs.
                if (helper.getPosition() == list.size() - 1) {
                    helper.setVisible(R.id.v_divider_line, false);
                } else {
                    helper.setVisible(R.id.v_divider_line, true);
                }

            }
        };

        lv_task_list.setAdapter(mAdapter);

        lv_task_list.setOnItemClickListener(this);


    }

    //listview 点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen gets the tapped row's task number and raw state code, read by position
        // from the same list the adapter shows.
        Intent intent = new Intent(getActivity(), DriverTaskDetailActivity.class);
        intent.putExtra("task_number", list.get(position).getTransportTaskNo());
        intent.putExtra("task_status", list.get(position).getTaskState());
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);

    }

    //通过英文状态获取中文状态
    public String getCnStatus(String en) {
        // A null or empty code returns an empty string, as does a code not in strEn; a match
        // returns the label at the same index, so UNLOADCONFIRM at index 4 gives strCn[4].
        if (!MaStringUtil.isEmpty(en)) {
            for (int i = 0; i < strEn.length; i++) {
                if (en.equals(strEn[i])) {
                    return strCn[i];
                }
            }
        } else {
            return "";
        }
        return "";
    }

    //数据为空时 返回空字符串
    public String format(String text) {
        // Whatever MaStringUtil reports as empty becomes an empty string, so rows never get null
        // text.
        return MaStringUtil.isEmpty(text) ? "" : text;
    }

    /**
     * Refills list in place rather than swapping the reference, and skips the copy if list is
     * null. It creates the adapter on first use, then hands it the list and rechecks visibility.
     */
    public void dataChange(List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> myList) {
        if (list != null) {
            list.clear();
            list.addAll(myList);
        }
        if (mAdapter == null) {
            initAdapter();
        }
        mAdapter.replaceAll(list);
        judgeView();
    }

    //判断是否显示listview
    public void judgeView() {
        //控制TextView和LISTView显示
        if (list.size() > 0) {
            // A non-empty list shows the ListView and hides the empty text; an empty one does the
            // reverse. initView must have found both views first.
            tv_task_list.setVisibility(View.GONE);
            lv_task_list.setVisibility(View.VISIBLE);
        } else {
            tv_task_list.setVisibility(View.VISIBLE);
            lv_task_list.setVisibility(View.GONE);
        }
    }

}
