/*
 * Shows the carrier's order tracking history as a list. Once the host activity exists, the
 * fragment takes the track list held statically by CarrierOrderDetailActivity and reverses it. It
 * then binds each entry's remark and creation time to one row of a custom-height list view. The
 * list is read only once, when the adapter is built.
 */
package com.cylezo.ztlt.controller.fragment.carrier;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.tms.CarrierOrderDetailActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.model.entity.project.tms.OrderTrackEntity;
import com.cylezo.ztlt.view.custom.MyCustomHeightListView;

import java.util.Collections;
import java.util.List;

/**
 * 承运方--订单状态
 */
public class CarrierOrderStatusFragment extends Fragment {
    private View view;

    private MyCustomHeightListView lvStatus;
    private List<OrderTrackEntity> datas;
    private QuickAdapter<OrderTrackEntity> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container layout params are applied here;
        // the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.ztlt_fragment_carrier_order_status, null, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        lvStatus = (MyCustomHeightListView) view.findViewById(R.id.lv_carrier_order_status);
        initAdapter();
    }

    private void initAdapter() {
        // datas is the same list object as the activity's static field, so reversing it below also
        // changes the order the activity holds. A null or empty list reaches the adapter
        // unchanged.
        datas = CarrierOrderDetailActivity.orderTracks;
        if (datas != null && datas.size() > 0)
            Collections.reverse(datas);
        adapter = new QuickAdapter<OrderTrackEntity>(getActivity(), R.layout.ztlt_carrier_order_status_item, datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderTrackEntity item) {
                helper.setText(R.id.tv_status, item.remark);
                helper.setText(R.id.tv_time, item.createTime);
            }
        };
        lvStatus.setAdapter(adapter);
    }
}
