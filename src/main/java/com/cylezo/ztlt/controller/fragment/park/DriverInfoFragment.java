/*
 * Displays the driver name, phone number and vehicle number of a park plan. The driver record
 * comes from the constructor or from dataChange. onActivityCreated looks up the three text views
 * and fills them, and later dataChange calls refill them. A null record writes nothing.
 */
package com.cylezo.ztlt.controller.fragment.park;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.project.park.ParkPlanEntity;

/**
 * 司机信息界面
 */
@SuppressLint("ValidFragment")
public class DriverInfoFragment extends Fragment {
    private View view;

    private TextView tv_driver_name;
    private TextView tv_driver_phone;
    private TextView tv_driver_plate_number;

    private ParkPlanEntity.PlanDriverInfo driverInfoEntity = null;

    /**
     * The record is held in a field, so a fragment recreated through the empty constructor shows
     * nothing until dataChange is called.
     */
    public DriverInfoFragment(ParkPlanEntity.PlanDriverInfo driverInfoEntity) {
        this.driverInfoEntity = driverInfoEntity;

    }

    public DriverInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ztlt_fragment_driver_info, null, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        tv_driver_name = (TextView) view.findViewById(R.id.tv_driver_name);
        tv_driver_phone = (TextView) view.findViewById(R.id.tv_driver_phone);
        tv_driver_plate_number = (TextView) view.findViewById(R.id.tv_driver_plate_number);
        updateView();
    }

    private void updateView() {
        if (driverInfoEntity != null) {
            tv_driver_name.setText(driverInfoEntity.driverName);
            tv_driver_phone.setText(driverInfoEntity.driverPhoneNo);
            tv_driver_plate_number.setText(driverInfoEntity.vehicleNo);

        }
    }

    /**
     * This must be called after onActivityCreated, since updateView uses the text views that
     * initView finds.
     */
    public void dataChange(ParkPlanEntity.PlanDriverInfo myDriverInfoEntity) {
        this.driverInfoEntity = myDriverInfoEntity;
        updateView();
    }
}
