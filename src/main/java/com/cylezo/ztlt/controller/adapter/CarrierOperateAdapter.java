package com.cylezo.ztlt.controller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.project.sourcepurchase.CarrierVehiclesResponseEntity2;

import java.util.List;

/**
 * 承运商操作对话框中的车辆列表：车牌号、主驾驶
 */
public class CarrierOperateAdapter extends BaseAdapter {

    private List<CarrierVehiclesResponseEntity2.DataEntity> data;

    public CarrierOperateAdapter(List<CarrierVehiclesResponseEntity2.DataEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // No context is passed in, so the inflater comes from the list itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carrier_operate, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvPlateNumber = (TextView) convertView.findViewById(R.id.tv_carrier_operate_plate_number);
            viewHolder.tvPilotName = (TextView) convertView.findViewById(R.id.tv_carrier_operate_pilot_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarrierVehiclesResponseEntity2.DataEntity entity = data.get(position);
        viewHolder.tvPlateNumber.setText(entity.getVehiclePlateNumber());
        viewHolder.tvPilotName.setText(entity.getMajorPilotName());
        return convertView;
    }

    static class ViewHolder {
        public TextView tvPlateNumber;
        public TextView tvPilotName;
    }
}
