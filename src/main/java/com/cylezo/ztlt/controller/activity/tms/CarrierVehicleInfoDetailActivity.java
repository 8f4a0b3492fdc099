/*
 * Shows every field of one vehicle source listing, received as the "CarriervehicleSourceEntity"
 * serializable extra. onCreate reads that extra before initView and initDatas because both read
 * cEntity; initView binds the views and hides ordering for the user's own listing, and initDatas
 * fills in the text. The phone row opens the dialer with the listing's mobile number, the order
 * button forwards the same entity to the order screen, and the right text view opens the complaint
 * form.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.activity.MyComplainSaveActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.project.tms.CarriervehicleSourceEntity;
import com.cylezo.ztlt.model.util.JudgeType;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

public class CarrierVehicleInfoDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private View llPhone;
	private TextView tv_start_province, tv_start_region, tv_start_region1,
			tv_end_province, tv_end_region, tv_end_region1, tv_car_type,
			tv_car_length, tv_max_weight, tv_car_volume, tv_minTemperature,
			tv_maxTemperature, tv_is_enabled, tv_office_name, tv_contacts,
			tv_contact_phone, tv_contact_address;
	/**
	 * Stays null when the intent has no such extra; initDatas skips all filling in that case.
	 */
	private CarriervehicleSourceEntity cEntity = null;
	private Button btn_place_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_vehicle_detail_info);
		if (getIntent() != null) {
			cEntity = (CarriervehicleSourceEntity) getIntent()
					.getSerializableExtra("CarriervehicleSourceEntity");
		}
		initView();
		initDatas();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.data_source_of_car_information));
		
		baseDispRightButton(false);
		findViewById(R.id.iv_right_btn)
				.setBackgroundResource(R.drawable.btn_more);
		// The right button only shows a toast.
		baseGetRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				T.showLong(CarrierVehicleInfoDetailActivity.this,  getString(R.string.carrier_more)
						+ "...");
			}
		});

		llPhone = findViewById(R.id.ll_phone);
		llPhone.setOnClickListener(this);
		tv_start_province = (TextView) findViewById(R.id.tv_start_province);
		tv_start_region = (TextView) findViewById(R.id.tv_start_region);
		tv_start_region1 = (TextView) findViewById(R.id.tv_start_region1);
		tv_end_province = (TextView) findViewById(R.id.tv_end_province);
		tv_end_region = (TextView) findViewById(R.id.tv_end_region);
		tv_end_region1 = (TextView) findViewById(R.id.tv_end_region1);
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);
		tv_car_length = (TextView) findViewById(R.id.tv_car_length);
		tv_max_weight = (TextView) findViewById(R.id.tv_max_weight);
		tv_car_volume = (TextView) findViewById(R.id.tv_car_volume);
		tv_minTemperature = (TextView) findViewById(R.id.tv_minTemperature);
		tv_maxTemperature = (TextView) findViewById(R.id.tv_maxTemperature);
		tv_is_enabled = (TextView) findViewById(R.id.tv_is_enabled);
		tv_office_name = (TextView) findViewById(R.id.tv_office_name);
		tv_contacts = (TextView) findViewById(R.id.tv_contacts);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		tv_contact_address = (TextView) findViewById(R.id.tv_contact_address);
		btn_place_order = (Button) findViewById(R.id.btn_place_order);
		
		baseDispRightTextView(getString(R.string.my_complaint_add_activity_title));
		// Opens the complaint form without passing the listing along.
		baseGetRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarrierVehicleInfoDetailActivity.this,
						MyComplainSaveActivity.class);
				MaAppUtil.jumpToAnotherActivity(CarrierVehicleInfoDetailActivity.this, intent);
			}
		});
		
		// Own listings, where officeId matches the current user's pmCode, get no order button.
		if (App.getInstance().currentUser.pmCode.equals(cEntity.getOfficeId())) {
			btn_place_order.setVisibility(View.GONE);
		} else {
			btn_place_order.setVisibility(View.VISIBLE);
		}
	}

	private void initDatas() {
		if (cEntity != null) {
			tv_start_province.setText(cEntity.getOriginProvinceName());
			tv_start_region.setText(JudgeType.changeJson(cEntity.getOriginCityName()));
			tv_start_region1.setText(JudgeType.changeJson(cEntity.getOriginAreaName()));
			tv_end_province.setText(cEntity.getDestinationProvinceName());
			tv_end_region.setText(JudgeType.changeJson(cEntity.getDestinationCityName()));
			tv_end_region1.setText(JudgeType.changeJson(cEntity.getDestinationAreaName()));
			tv_car_type.setText(JudgeType.changeCarTypeCode(cEntity.getCarTypeCode(), this));
			tv_car_length.setText(cEntity.getLength() + "m");
			// A unit is appended only when jsonIsEmpty is false; otherwise the layout's default
			// text stays.
			if (!MaStringUtil.jsonIsEmpty(cEntity.getWeight())) {
				tv_max_weight.setText(cEntity.getWeight() + "t");
			}
			if (!MaStringUtil.jsonIsEmpty(cEntity.getVolume())) {
				tv_car_volume.setText(cEntity.getVolume() + "m³");
			}
			if (!MaStringUtil.jsonIsEmpty(cEntity.getMinTemperature())) {
				tv_minTemperature.setText(cEntity.getMinTemperature() + "℃");
			}
			if (!MaStringUtil.jsonIsEmpty(cEntity.getMaxTemperature())) {
				tv_maxTemperature.setText(cEntity.getMaxTemperature() + "℃");
			}
			// Only the exact value "DISABLE" shows as disabled; any other status, including null,
			// shows as enabled.
			if ("DISABLE".equals(cEntity.getStatus())) {
				tv_is_enabled.setText(R.string.car_info_detail_lab_already_unenabled);
			} else {
				tv_is_enabled.setText(R.string.car_info_detail_lab_already_enabled);
			}
			tv_contacts.setText(cEntity.getContacts());
			tv_contact_phone.setText(cEntity.getMobile());
			
			// These three setText calls run last, so the format results are what the user sees for
			// office, contact and phone.
			tv_office_name.setText(format(cEntity.getOfficeName()));
			tv_contacts.setText(format(cEntity.getContacts()));
			tv_contact_phone.setText(format(cEntity.getMobile()));
			
		}
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
		btn_place_order.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 电话
		case R.id.ll_phone:
			// The dial action only pre-fills the number, for example "tel:" followed by the
			// mobile; the user still places the call.
			Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + cEntity.getMobile()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		// 下单
		case R.id.btn_place_order:
			Intent i = new Intent(this,CarrierVehiclePlaceOrderActivity.class);
			Bundle bundle = new Bundle();
			// Uses the same extra key as the list screen, so the order screen receives the entity
			// the same way from either place.
			bundle.putSerializable("CarriervehicleSourceEntity", cEntity);
			i.putExtras(bundle);
			MaAppUtil.jumpToAnotherActivity(this, i);
			break;
		default:
			break;
		}
	}
}
