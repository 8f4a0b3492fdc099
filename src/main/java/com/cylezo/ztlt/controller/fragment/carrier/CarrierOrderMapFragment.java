package com.cylezo.ztlt.controller.fragment.carrier;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.tms.CarrierOrderDetailActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.model.entity.project.tms.OrderTrackEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 承运方--订单轨迹：列出订单经过的轨迹点（轨迹说明和时间）
 */
public class CarrierOrderMapFragment extends Fragment {

    private View view;
    private ListView lvTrack;
    private TextView tvNoData;

    public CarrierOrderMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_carrier_order_map, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lvTrack = (ListView) view.findViewById(R.id.lv_carrier_order_track);
        tvNoData = (TextView) view.findViewById(R.id.tv_carrier_order_track_no_data);
        initAdapter();
    }

    private void initAdapter() {
        // A copy of the activity's static list, which the status tab reverses in place.
        List<OrderTrackEntity> datas = new ArrayList<OrderTrackEntity>();
        if (CarrierOrderDetailActivity.orderTracks != null) {
            datas.addAll(CarrierOrderDetailActivity.orderTracks);
        }
        tvNoData.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
        QuickAdapter<OrderTrackEntity> adapter = new QuickAdapter<OrderTrackEntity>(getActivity(),
                R.layout.item_carrier_order_track, datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderTrackEntity item) {
                helper.setText(R.id.tv_track_place, item.remark);
                helper.setText(R.id.tv_track_time, item.createTime);
            }
        };
        lvTrack.setAdapter(adapter);
    }
}
