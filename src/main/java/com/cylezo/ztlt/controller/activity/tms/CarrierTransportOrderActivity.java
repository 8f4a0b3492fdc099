/*
 * Transport-order form that fills its consignor and consignee sections from a picker screen.
 * Tapping the add-consignor or add-consignee row starts CarrierUsedPeopleActivity for a result,
 * passing a "type" extra and request code 3001 or 3002. onActivityResult reads the returned
 * "people" entity and uses the request code to pick which section receives it. updateConsignor and
 * updateConsignee then swap the add row for the filled card and copy name, phone and detail
 * address into it. The submit button, the right-hand save text and the goods-information row also
 * get this activity as click listener, but onClick acts only on the two add rows.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.project.tms.CarrierPeopleInformationEntity;
import com.cylezo.ztlt.view.custom.ButtonSelector;

/**
 * 运输单填写界面
 */
public class CarrierTransportOrderActivity extends BaseActivity implements View.OnClickListener {
	
	private Button bt_submit_order;
	private LinearLayout llyt_right_text;
	private LinearLayout llyt_add_consignor;
	private LinearLayout llyt_add_consignee;
	private LinearLayout llyt_add_goods_information;
	private RelativeLayout rlyt_consignor;
	private TextView tv_consignor_name;
	private TextView tv_consignor_phone;
	private TextView tv_consignor_type;
	private TextView tv_consignor_address;
	private RelativeLayout rlyt_consignee;
	private TextView tv_consignee_name;
	private TextView tv_consignee_phone;
	private TextView tv_consignee_type;
	private TextView tv_consignee_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_carrier_transport_order);
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}
	
	/**
	 * 初始化界面显示
	 */
	private void initView() {
		/** 设置主标题 */
		baseSetMainTitleText(getString(R.string.transport_order_fill_in));
		/** 设置右侧主标题 */
		baseDispRightTextView(getString(R.string.save));
		
		bt_submit_order = (Button) findViewById(R.id.bt_submit_order);
		
		// The save text comes from the base activity's title bar rather than this layout, so it is
		// fetched through baseGetRightTextView instead of findViewById.
		llyt_right_text = baseGetRightTextView();
		llyt_add_consignor = (LinearLayout) findViewById(R.id.llyt_add_consignor);
		llyt_add_consignee = (LinearLayout) findViewById(R.id.llyt_add_consignee);
		llyt_add_goods_information = (LinearLayout) findViewById(R.id.llyt_add_goods_information);
		
		rlyt_consignor = (RelativeLayout) findViewById(R.id.rlyt_consignor);
		tv_consignor_name = (TextView) findViewById(R.id.tv_consignor_name);
		tv_consignor_phone = (TextView) findViewById(R.id.tv_consignor_phone);
		tv_consignor_type = (TextView) findViewById(R.id.tv_consignor_type);
		tv_consignor_address = (TextView) findViewById(R.id.tv_consignor_address);
		
		rlyt_consignee = (RelativeLayout) findViewById(R.id.rlyt_consignee);
		tv_consignee_name = (TextView) findViewById(R.id.tv_consignee_name);
		tv_consignee_phone = (TextView) findViewById(R.id.tv_consignee_phone);
		tv_consignee_type = (TextView) findViewById(R.id.tv_consignee_type);
		tv_consignee_address = (TextView) findViewById(R.id.tv_consignee_address);
	}
	
	/**
	 * 设置侦听
	 */
	@SuppressWarnings("deprecation")
	private void setListener() {
		/** 设置返回按钮侦听 */
		baseSetReturnBtnListener(true);
		bt_submit_order.setOnClickListener(this);
		ButtonSelector.setSelector(this, bt_submit_order, true);
		llyt_right_text.setOnClickListener(this);
		
		llyt_add_consignor.setOnClickListener(this);
		llyt_add_consignee.setOnClickListener(this);
		llyt_add_goods_information.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.llyt_add_consignor:
			intent = new Intent(this, CarrierUsedPeopleActivity.class);
			// The picker screen reads "type" to choose its wording; "consignee" switches to
			// consignee text and any other value keeps consignor text.
			intent.putExtra("type", "consignor");
			// Request code 3001 routes the answer to the consignor section in onActivityResult,
			// and 3002 below routes it to the consignee section.
			startActivityForResult(intent, 3001);
			overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			break;
		case R.id.llyt_add_consignee:
			intent = new Intent(this, CarrierUsedPeopleActivity.class);
			intent.putExtra("type", "consignee");
			startActivityForResult(intent, 3002);
			overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored, so the form keeps its current state.
		if(data != null){
			// The picker returns result code 3001 for both roles, so this one case handles both
			// and the request code chooses the target. Example: consignee row, request 3002,
			// result 3001, then updateConsignee.
			switch (resultCode) {
			case 3001:
				CarrierPeopleInformationEntity peopleEntity = new CarrierPeopleInformationEntity();
				peopleEntity = (CarrierPeopleInformationEntity) data.getSerializableExtra("people");
				
				if(requestCode == 3001){
					updateConsignor(peopleEntity);
				}
				if(requestCode == 3002){
					updateConsignee(peopleEntity);
				}
				break;
			}
		}
	}
	
	/**
	 * 更新发货人信息
	 */
	public void updateConsignor(CarrierPeopleInformationEntity consignor) {
		// Hides the add prompt and shows the filled card; a later selection for the same role
		// overwrites the card texts.
		llyt_add_consignor.setVisibility(View.GONE);
		rlyt_consignor.setVisibility(View.VISIBLE);
		
		tv_consignor_name.setText(consignor.getPeopleName());
		tv_consignor_phone.setText(consignor.getPhoneNumber());
		// The type label stays hidden; only name, phone and detail address are shown.
		tv_consignor_type.setVisibility(View.GONE);
		tv_consignor_address.setText(consignor.getDetailAddress());
	}
	
	/**
	 * 更新收货人信息
	 */
	public void updateConsignee(CarrierPeopleInformationEntity consignee) {
		// Mirrors updateConsignor for the consignee card.
		llyt_add_consignee.setVisibility(View.GONE);
		rlyt_consignee.setVisibility(View.VISIBLE);
		
		tv_consignee_name.setText(consignee.getPeopleName());
		tv_consignee_phone.setText(consignee.getPhoneNumber());
		tv_consignee_type.setVisibility(View.GONE);
		tv_consignee_address.setText(consignee.getDetailAddress());
	}
}
