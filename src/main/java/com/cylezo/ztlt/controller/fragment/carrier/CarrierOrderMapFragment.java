package com.cylezo.ztlt.controller.fragment.carrier;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.cylezo.ztlt.R;

/**
 * 承运方--订单跟踪（地图）：轨迹实体没有坐标，地图只显示当前位置
 */
public class CarrierOrderMapFragment extends Fragment {

    private MapView mapView;
    private AMap aMap;

    public CarrierOrderMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carrier_order_map, container, false);
        mapView = (MapView) view.findViewById(R.id.mv_carrier_order_map);
        // 地图的生命周期跟随Fragment
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setMyLocationStyle(new MyLocationStyle());
        aMap.setMyLocationEnabled(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
