/*
 * Displays a park plan's basic fields in text views: number, date, park, step, task type, carrier
 * and material. The plan comes from the constructor or later from dataChange. onActivityCreated
 * looks the views up and fills them, and dataChange refills them in place. Nothing is written
 * while the plan is null.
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
 * 基本信息界面
 */
@SuppressLint("ValidFragment")
public class BasicInfoFragment extends Fragment {
    private View view;

    private TextView tv_plan_no;
    private TextView tv_plan_time;
    private TextView tv_plan_park;
    private TextView tv_plan_state;
    private TextView tv_plan_task;
    private TextView tv_plan_carrier;
    private TextView tv_plan_cargo;

    private ParkPlanEntity.PlanBaseInfo basicInfoEntity = null;

    /**
     * The plan is kept in a field rather than in fragment arguments. When the system rebuilds the
     * fragment through the empty constructor, the plan is null and the fields stay blank until
     * dataChange supplies one.
     */
    public BasicInfoFragment(ParkPlanEntity.PlanBaseInfo basicInfoEntity) {
        this.basicInfoEntity = basicInfoEntity;
    }

    public BasicInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ztlt_fragment_basic_info, null, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        tv_plan_no = (TextView) view.findViewById(R.id.tv_plan_no);
        tv_plan_time = (TextView) view.findViewById(R.id.tv_plan_time);
        tv_plan_park = (TextView) view.findViewById(R.id.tv_plan_park);
        tv_plan_state = (TextView) view.findViewById(R.id.tv_plan_state);
        tv_plan_task = (TextView) view.findViewById(R.id.tv_plan_task);
        tv_plan_carrier = (TextView) view.findViewById(R.id.tv_plan_carrier);
        tv_plan_cargo = (TextView) view.findViewById(R.id.tv_plan_cargo);
        updateView();
    }


    /**
     * With no plan set, this returns without touching the views, so any text already shown stays
     * as it was.
     */
    private void updateView() {
        if (basicInfoEntity != null) {
            tv_plan_no.setText(basicInfoEntity.parkPlanNo);
            tv_plan_time.setText(basicInfoEntity.planDate);
            tv_plan_park.setText(basicInfoEntity.parkName);
            tv_plan_state.setText(basicInfoEntity.operStepName);
            tv_plan_task.setText(basicInfoEntity.taskType);
            tv_plan_carrier.setText(basicInfoEntity.carrierName);
            tv_plan_cargo.setText(basicInfoEntity.materialName);
        }
    }

    /**
     * This must run only after onActivityCreated, because updateView writes to the text views that
     * initView looks up. Passing null leaves the screen as it was.
     */
    public void dataChange(ParkPlanEntity.PlanBaseInfo myBasicInfoEntity) {
        this.basicInfoEntity = myBasicInfoEntity;
        updateView();
    }
}
