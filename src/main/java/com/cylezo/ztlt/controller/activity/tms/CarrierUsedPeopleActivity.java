/*
 * Entry screen for one consignor or consignee, opened with a "type" extra. onCreate reads that
 * extra before initView, which uses it to pick consignee wording for the title, labels and name
 * hint; any other value, or none, keeps consignor wording. A region popup writes its chosen text
 * into tv_address, while name, detail address and phone come from edit fields. Tapping the
 * right-hand OK text runs isComplete, which checks the fields in order and on success builds the
 * entity. onClick then returns that entity under "people" with result code 3001 and finishes.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.project.tms.CarrierPeopleInformationEntity;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.thirdparty.addrview.AddressPopupWindow;

/**
 * 常用发货人/收货人界面
 */
public class CarrierUsedPeopleActivity extends BaseActivity implements View.OnClickListener {
	
	private EditText et_used_people_name;
	private EditText et_detail_address;
	private EditText et_contacts_name;
	private EditText et_phone_number;
	
	private LinearLayout llyt_right_text;
	private LinearLayout llyt_address;
	
	private TextView tv_people_information;
	private TextView tv_used_people;
	private TextView tv_address;
	
	private AddressPopupWindow addressPopupWindow;
	
	/**
	 * Built only by a successful isComplete and read by onClick right after; it stays null until
	 * then.
	 */
	private CarrierPeopleInformationEntity peopleEntity;
	
	private String peopleType;	//着存放常用发货人或收货人
	
	private String peopleName;		//收货人或发货人名称
	private String detailAddress;	//详细地址
	private String contactsName;	//联系人名称
	private String phoneNumber;		//电话
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_carrier_used_people);
		
		Intent intent = getIntent();
		if(intent != null){
			// Must be read before initView, which branches on it.
			peopleType = intent.getStringExtra("type");
		}
		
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
		baseSetMainTitleText(getString(R.string.transport_order_add_consignor));
		/** 设置右侧主标题 */
		baseDispRightTextView(getString(R.string.ok));
		
		llyt_right_text = baseGetRightTextView();
		
		tv_people_information = (TextView) findViewById(R.id.tv_people_information);
		tv_used_people = (TextView) findViewById(R.id.tv_used_people);
		et_used_people_name = (EditText) findViewById(R.id.et_used_people_name);
		// Calling equals on the literal lets a missing extra, which is null, fall through to
		// consignor wording instead of throwing.
		if("consignee".equals(peopleType)){
			baseSetMainTitleText(getString(R.string.transport_order_add_consignee));
			tv_people_information.setText(R.string.transport_order_consignee_information);
			tv_used_people.setText(R.string.used_people_consignee);
			et_used_people_name.setHint(R.string.used_people_input_consignee_name);
		}
		
		llyt_address = (LinearLayout) findViewById(R.id.llyt_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		// The label starts with the same region that initDatas preselects in the popup, so the two
		// agree before any selection.
		tv_address.setText("福建省厦门市思明区");
		et_detail_address = (EditText) findViewById(R.id.et_detail_address);
		et_contacts_name = (EditText) findViewById(R.id.et_contacts_name);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		
		addressPopupWindow = new AddressPopupWindow(this);
		addressPopupWindow.initDatas("福建省", "厦门市", "思明区");
		addressPopupWindow.setAddressSelectListener(new AddressPopupWindow.AddressSelectListener() {
			@Override
			public void addressSelect(String address) {
				tv_address.setText(address);
			}
		});
		
	}
	
	/**
	 * 设置侦听
	 */
	@SuppressWarnings("deprecation")
	private void setListener() {
		/** 设置返回按钮侦听 */
		baseSetReturnBtnListener(true);
		llyt_right_text.setOnClickListener(this);
		llyt_address.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		Intent dataIntent = null;
		switch (view.getId()) {
		case R.id.llyt_right_text:
			if(isComplete()){
				dataIntent = new Intent();
				dataIntent.putExtra("people", peopleEntity);
				// Result code 3001 is used for both roles; the calling screen tells them apart by
				// its own request code.
				setResult(3001, dataIntent);
				finish();
			}
			break;
		case R.id.llyt_address:
			// The popup is anchored to the scroll view and shown at the bottom of the window.
			addressPopupWindow.showAtLocation((View) findViewById(R.id.scroll_view), Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取信息是否完整
	 */
	public boolean isComplete() {
		// Stays false unless every check passes. Each failure shows one short toast for the first
		// failing check, in the order name, detail address, contacts name, empty phone, phone
		// format.
		boolean flag = false;
		
		// Values are trimmed before checking, so surrounding spaces are neither validated nor
		// stored.
		peopleName = et_used_people_name.getText().toString().trim();
		detailAddress = et_detail_address.getText().toString().trim();
		contactsName = et_contacts_name.getText().toString().trim();
		contactsName = "gone";
		phoneNumber = et_phone_number.getText().toString().trim();
		
		if(MaStringUtil.isEmpty(peopleName)){
			// The missing-name message follows the role, matching the wording set in initView.
			if("consignee".equals(peopleType)){
				T.showShort(this, getString(R.string.used_people_consignee_name_null));
			} else{
				T.showShort(this, getString(R.string.used_people_consignor_name_null));
			}
		}else if(MaStringUtil.isEmpty(detailAddress)){
			T.showShort(this, getString(R.string.used_people_detail_address_null));
		}else if(MaStringUtil.isEmpty(contactsName)){
			T.showShort(this, getString(R.string.used_people_contacts_name_null));
		}else if(MaStringUtil.isEmpty(phoneNumber)){
			T.showShort(this, getString(R.string.used_people_phone_number_null));
		}else if(!MaStringUtil.isMobileNO(phoneNumber)){
			T.showShort(this, getString(R.string.used_people_phone_number_false));
		}else{
			// A new entity is built on each successful check, so an earlier result is never
			// reused.
			peopleEntity = new CarrierPeopleInformationEntity();
			peopleEntity.setPeopleName(peopleName);
			peopleEntity.setDetailAddress(detailAddress);
			peopleEntity.setContactsName(contactsName);
			peopleEntity.setPhoneNumber(phoneNumber);
			flag = true;
		}
		return flag;
	}
}
