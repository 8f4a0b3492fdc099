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

@SuppressLint("ValidFragment")
public class OtherInfoFragment extends Fragment {
	//****************************************************************
	// private fields
	//****************************************************************
	private TextView tv_batch;
	private TextView tv_trans_task_no;
	private TextView tv_ext_order_no;
	private TextView tv_route;
	private TextView tv_source;
	private TextView tv_gross_weight;
	private TextView tv_tare_weight;
	private TextView tv_net_weight;
	private TextView tv_operator;
	private TextView tv_operate_time;
	private TextView tv_remark;
	private ParkPlanEntity.PlanOtherInfo otherInfoEntity = null;

	private View view;
	//****************************************************************
	// constructor
	//****************************************************************
	public OtherInfoFragment(){}
	public OtherInfoFragment(ParkPlanEntity.PlanOtherInfo otherInfoEntity) {
		this.otherInfoEntity = otherInfoEntity;
	}
	//****************************************************************
	// methods
	//****************************************************************
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ztlt_fragment_other_info, null, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	//	初始化控件
	private void initView(){
		tv_batch = (TextView)view.findViewById(R.id.tv_batch);
		tv_trans_task_no = (TextView)view.findViewById(R.id.tv_trans_task_no);
		tv_ext_order_no = (TextView)view.findViewById(R.id.tv_ext_order_no);
		tv_route = (TextView)view.findViewById(R.id.tv_route);
		tv_source = (TextView)view.findViewById(R.id.tv_source);
		tv_gross_weight = (TextView)view.findViewById(R.id.tv_gross_weight);
		tv_tare_weight = (TextView)view.findViewById(R.id.tv_tare_weight);
		tv_net_weight = (TextView)view.findViewById(R.id.tv_net_weight);
		tv_operator = (TextView)view.findViewById(R.id.tv_operator);
		tv_operate_time = (TextView)view.findViewById(R.id.tv_operate_time);
		tv_remark = (TextView)view.findViewById(R.id.tv_remark);
		updateView();
	}
	//	更新控件数据
	private void updateView(){
		if(otherInfoEntity != null){
			tv_batch.setText(otherInfoEntity.planBatch);
			tv_trans_task_no.setText(otherInfoEntity.transportTaskNo);
			tv_ext_order_no.setText(otherInfoEntity.transportOrderNo);
			tv_route.setText(otherInfoEntity.routeName);
			tv_source.setText("");
			tv_gross_weight.setText(otherInfoEntity.grossWeight);
			tv_tare_weight.setText(otherInfoEntity.tareWeight);
			tv_net_weight.setText(otherInfoEntity.netWeight);
			tv_operator.setText(otherInfoEntity.createName);
			tv_operate_time.setText(otherInfoEntity.createTime);
			tv_remark.setText(otherInfoEntity.remarks);
		}
	}

	/**
	 * 数据更新
	 */
	public void dataChange(ParkPlanEntity.PlanOtherInfo myOtherInfoEntity){
		otherInfoEntity = myOtherInfoEntity;
		updateView();
	}
}
