/*
 * Lets the user turn a vehicle source, received through the launching intent, into a transport
 * order by adding a shipper, a consignee, goods items and an invoice type, then posting the order.
 * One request object, body, collects every form field: both add popups are built around it, and
 * this activity also writes into it as results arrive. The popups and the address picker report
 * back through mHandler using the what codes declared below. shipperOrconsignee is set before a
 * popup opens and records whether the next result belongs to the shipper or the consignee.
 * placeOrder checks the form and the vehicle source fields in a fixed order and posts only when
 * all are present; the reply returns to mHandler as FROM_PLACE_ORDER.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.MaCarDataSpinerAdapter;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.entity.db.VehicleSourceToOrderEntity;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.tms.CarriervehicleSourceEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.CanScrollListView;
import com.cylezo.ztlt.view.thirdparty.addrview.AddressPopupWindow;
import com.cylezo.ztlt.view.thirdparty.addrview.AddressPopupWindow.AddressSelectListener;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner.MaCustomSpinerOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.message.BasicNameValuePair;

/**
 * 车源转订单
 */
public class CarrierVehiclePlaceOrderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Message what codes handled by mHandler. SHOW_SELECT_ADDRESS asks for the region picker, the
	 * FROM_ADD codes carry popup results, FROM_PLACE_ORDER carries the server reply and SHOW_TOTAL
	 * carries the totals text built by calculateTotal.
	 */
	public static final int SHOW_SELECT_ADDRESS = 100;
	public static final int FROM_ADD_POPUP_WINDOW = 101;
	public static final int FROM_ADD_GOODS_POPUP_WINDOW = 102;
	public static final int FROM_PLACE_ORDER = 103;
	public static final int SHOW_TOTAL = 104;

	private ImageView iv_shipper;
	private ImageView iv_consignee;
	private RelativeLayout rlyt_add_shipper; // 添加发货人
	private RelativeLayout rlyt_add_consignee;// 添加收货人
	private RelativeLayout rlyt_consignee;// 收货人信息
	private RelativeLayout rlyt_shipper;// 发货人信息
	private RelativeLayout rlyt_add_goods;// 添加货物
	private TextView tv_consignee_address;// 收货人地址
	private TextView tv_consignee_name;// 收货人姓名
	private TextView tv_consignee_phone;// 收货人电话
	private TextView tv_consignee_contact;// 收货人联系人
	private TextView tv_shipper_address;// 发货人地址
	private TextView tv_shipper_name;// 发货人姓名
	private TextView tv_shipper_phone;// 发货人电话
	private TextView tv_shipper_contact;// 发货人联系人
	private TextView tv_goods_total_volume;// 货物总体积
	private TextView tv_goods_total_weight;// 货物总重量
	private CanScrollListView lv_goods_info;
	private MaCustomSpiner maspiner_invoicetype;
	private Button btn_place_order;
	private EditText edt_transportation_time_limits;
	/**
	 * Declared but not assigned anywhere in this activity; goods rows are kept in listCarInfos
	 * instead.
	 */
	private VehicleSourceToOrderEntity vehicleSourceToOrderEntity;
	/**
	 * Vehicle source taken from the intent extra; placeOrder reads its office, origin and
	 * destination fields and its pmCode as the car source id.
	 */
	private CarriervehicleSourceEntity cEntity;

	/**
	 * Rebuilt by initAdapter each time a goods item is added, so it always wraps the whole of
	 * listCarInfos.
	 */
	private QuickAdapter<VehicleSourceToOrderEntity> adapter;
	private ScrollView scrollingView;

	private Context mContext; // 上下文

	private CarrierVehicleAddPopupWindow addPopupWindow;
	private CarrierVehicleAddGoodsPopupWindow addGoodsPopupWindow;
	private AddressPopupWindow pw_address;

	/**
	 * Region names and detail address from the last confirmed shipper and consignee results; the
	 * edit icons use them to prefill the popup and reopen the picker at the same region.
	 */
	private String shipperProvince;
	private String shipperCity;
	private String shipperArea;
	private String shipperDetailAddress;
	private String consigneeProvince;
	private String consigneeCity;
	private String consigneeArea;
	private String consigneeDetailAddress;

	/**
	 * Region text shown in front of the detail address; showShipperOrConsignee rebuilds it by
	 * joining province, city and district.
	 */
	private String shipperAddress = "";
	private String consigneeAddress = "";

	private String invoiceType;// 发票类型
	/**
	 * Maps invoice codes "10", "20" and "30" to localized labels; the spinner shows the labels,
	 * and placeOrder maps the chosen label back to its code.
	 */
	private Map<String, String> map_invoicetype;

	/**
	 * Shared order request; the add popups receive this same instance at construction, and
	 * calculateTotal and placeOrder keep writing into it until it is posted.
	 */
	private MaRequestParams body;

	/**
	 * Name/value pairs from the last popup result; it is replaced by each FROM_ADD message before
	 * being read.
	 */
	private List<BasicNameValuePair> paramsList;
	/**
	 * Goods items in the order they were added; the list position i becomes the index in the
	 * entity.item[i] request keys.
	 */
	private List<VehicleSourceToOrderEntity> listCarInfos = new ArrayList<VehicleSourceToOrderEntity>();

	/**
	 * -1 before any party is chosen, 0 for shipper, 1 for consignee. The handler and the address
	 * listener only act on 0 or 1, so it must be set before a popup is shown.
	 */
	private int shipperOrconsignee = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initDatas must run before setListener, because the click handlers use the popups it
		// creates.
		baseSetContentView(R.layout.ztlt_activity_vehicle_place_order);
		initTitle();
		initView();
		initDatas();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the activity with the application object on every resume.
		App.getInstance().addActivity(this);
	}

	/**
	 * 初始化头部
	 */
	private void initTitle() {
		baseSetMainTitleText(getString(R.string.carrier_activity_place_order));
		baseSetReturnBtnListener(true);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mContext = this;

		rlyt_add_shipper = (RelativeLayout) findViewById(R.id.rlyt_add_shipper);
		rlyt_add_consignee = (RelativeLayout) findViewById(R.id.rlyt_add_consignee);
		rlyt_consignee = (RelativeLayout) findViewById(R.id.rlyt_consignee);
		rlyt_shipper = (RelativeLayout) findViewById(R.id.rlyt_shipper);
		rlyt_add_goods = (RelativeLayout) findViewById(R.id.rlyt_add_goods);
		tv_consignee_address = (TextView) findViewById(R.id.tv_consignee_address);
		tv_consignee_name = (TextView) findViewById(R.id.tv_consignee_name);
		tv_consignee_phone = (TextView) findViewById(R.id.tv_consignee_phone);
		tv_consignee_contact = (TextView) findViewById(R.id.tv_consignee_contact);
		tv_shipper_address = (TextView) findViewById(R.id.tv_shipper_address);
		tv_shipper_name = (TextView) findViewById(R.id.tv_shipper_name);
		tv_shipper_phone = (TextView) findViewById(R.id.tv_shipper_phone);
		tv_shipper_contact = (TextView) findViewById(R.id.tv_shipper_contact);
		tv_goods_total_volume = (TextView) findViewById(R.id.tv_goods_total_volume);
		tv_goods_total_weight = (TextView) findViewById(R.id.tv_goods_total_weight);
		lv_goods_info = (CanScrollListView) findViewById(R.id.lv_goods_info);
		
		maspiner_invoicetype = (MaCustomSpiner) findViewById(R.id.maspiner_invoicetype);
		btn_place_order = (Button) findViewById(R.id.btn_place_order);
		edt_transportation_time_limits = (EditText) findViewById(R.id.edt_transportation_time_limits);
		scrollingView = (ScrollView) findViewById(R.id.scroll_view);

		iv_shipper = (ImageView) findViewById(R.id.iv_shipper);
		iv_consignee = (ImageView) findViewById(R.id.iv_consignee);

	}

	/**
	 * 设置listener
	 */
	private void setListener() {
		rlyt_add_shipper.setOnClickListener(this);
		rlyt_add_consignee.setOnClickListener(this);
		rlyt_add_goods.setOnClickListener(this);
		btn_place_order.setOnClickListener(this);
		// Keeps the parent ScrollView from taking touch events while a finger is on the goods
		// list, so the list can scroll on its own; returning false still lets the list handle the
		// event.
		lv_goods_info.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollingView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		iv_shipper.setOnClickListener(this);
		iv_consignee.setOnClickListener(this);
	}

	/**
	 * 覆写onClick
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_place_order:
			placeOrder();
			break;
		case R.id.rlyt_add_shipper:
			// The party flag is set before the popup opens, so that its FROM_ADD_POPUP_WINDOW
			// reply is routed to the shipper fields.
			shipperOrconsignee = 0;
			// Status 0 puts the shared popup in shipper mode and status 1 in consignee mode; the
			// popup was created in initDatas or by an earlier edit-icon click.
			addPopupWindow.setStatus(0);
			addPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0,
					0);
			break;
		// Edit icon for an existing shipper: builds a new popup prefilled with the current shipper
		// values and replaces addPopupWindow, so later add clicks and address selections act on
		// this new instance.
		case R.id.iv_shipper:
			shipperOrconsignee = 0;
			MaRequestParams shipperBody = new MaRequestParams();
			shipperBody.put("originProvinceName", shipperProvince);
			shipperBody.put("originCityName", shipperCity);
			shipperBody.put("originAreaName", shipperArea);
			shipperBody.put("shipperName", tv_shipper_name.getText().toString()
					.trim());
			shipperBody.put("shipperContact", tv_shipper_contact.getText().toString()
					.trim());
			shipperBody.put("shipperPhone", tv_shipper_phone.getText().toString()
					.trim());
			shipperBody.put("shipperDetailAddress", shipperDetailAddress);
			addPopupWindow = new CarrierVehicleAddPopupWindow(this, mHandler, shipperBody);
			addPopupWindow.setStatus(0);
			addPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM,
					0, 0);
			// Moves the region picker back to the saved shipper region and hands the same names to
			// the popup, so reopening shows the earlier choice.
			pw_address.initDatas(shipperProvince, shipperCity, shipperArea);
			addPopupWindow.setProvice(shipperProvince);
			addPopupWindow.setCity(shipperCity);
			addPopupWindow.setDistrict(shipperArea);
			break;
		// Same steps as the shipper edit icon, using the destination keys and status 1.
		case R.id.iv_consignee:
			shipperOrconsignee = 1;
			MaRequestParams consigneeBody = new MaRequestParams();
			consigneeBody.put("destinationProvinceName", consigneeProvince);
			consigneeBody.put("destinationCityName", consigneeCity);
			consigneeBody.put("destinationAreaName", consigneeArea);
			consigneeBody.put("consigneeName", tv_consignee_name.getText().toString()
					.trim());
			consigneeBody.put("consigneeContact", tv_consignee_contact.getText().toString()
					.trim());
			consigneeBody.put("consigneePhone", tv_consignee_phone.getText().toString()
					.trim());
			consigneeBody.put("consigneeDetailAddress", consigneeDetailAddress);
			addPopupWindow = new CarrierVehicleAddPopupWindow(this, mHandler, consigneeBody);
			addPopupWindow.setStatus(1);
			addPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM,
					0, 0);
			pw_address.initDatas(consigneeProvince, consigneeCity, consigneeArea);
			addPopupWindow.setProvice(consigneeProvince);
			addPopupWindow.setCity(consigneeCity);
			addPopupWindow.setDistrict(consigneeArea);
			break;
		case R.id.rlyt_add_consignee:
			shipperOrconsignee = 1;
			addPopupWindow.setStatus(1);
			addPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM,
					0, 0);
			break;
		case R.id.rlyt_add_goods:
			addGoodsPopupWindow.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM,
					0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		// If the intent lacks the extra, getSerializableExtra returns null and replaces this
		// default instance, and placeOrder later calls methods on cEntity.
		cEntity = new CarriervehicleSourceEntity();
		if (getIntent() != null) {
			cEntity = (CarriervehicleSourceEntity) getIntent()
					.getSerializableExtra("CarriervehicleSourceEntity");
		}

		body = new MaRequestParams();

		// Both popups get the same body, so anything they put into it ends up in the posted order.
		addPopupWindow = new CarrierVehicleAddPopupWindow(this, mHandler, body);
		// Lets the soft keyboard show for the popup's input fields and resizes the window around
		// it.
		addPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		addPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		addGoodsPopupWindow = new CarrierVehicleAddGoodsPopupWindow(this, mHandler, body);
		addGoodsPopupWindow
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		addGoodsPopupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		pw_address = new AddressPopupWindow(this);
		// Picker starts at a fixed default region until an edit icon moves it to a saved one.
		pw_address.initDatas("新疆", "乌鲁木齐市", "天山区");
		// When a region is picked, its province, city and district names are pushed into the
		// current add popup. The full address string is kept for whichever party is being edited,
		// though showShipperOrConsignee later overwrites it with the joined names.
		pw_address.setAddressSelectListener(new AddressSelectListener() {
			@Override
			public void addressSelect(String address) {
				addPopupWindow.setCity(pw_address.getmCurrentCityName());
				addPopupWindow.setProvice(pw_address.getmCurrentProviceName());
				addPopupWindow
						.setDistrict(pw_address.getmCurrentDistrictName());

				if (shipperOrconsignee == 0) {
					shipperAddress = address;
				} else if (shipperOrconsignee == 1) {
					consigneeAddress = address;
				}

				addPopupWindow.setAddress(address);
			}
		});

		// 初始化发票类型
		initSpiner();
	}

	@Override
	public void onBackPressed() {
		// A visible add popup is closed first; only a second back press leaves the activity.
		if (addPopupWindow != null && addPopupWindow.isShowing()) {
			addPopupWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 处理消息
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by a popup to open the region picker, anchored at the bottom of the scroll
			// view.
			case SHOW_SELECT_ADDRESS:
				pw_address.showAtLocation((View) findViewById(R.id.scroll_view),
						Gravity.BOTTOM, 0, 0);
				break;
			case FROM_ADD_POPUP_WINDOW:
				// The popup sends its own request params; only their pair list is kept, and it is
				// read at once by showShipperOrConsignee.
				MaRequestParams params = (MaRequestParams) msg.obj;
				paramsList = params.getParamsList();
				showShipperOrConsignee();
				break;
			case FROM_ADD_GOODS_POPUP_WINDOW:
				MaRequestParams params2 = (MaRequestParams) msg.obj;
				paramsList = params2.getParamsList();
				showGoodsList();
				break;
			case FROM_PLACE_ORDER:
				if (msg.obj != null) {
					// The reply string is parsed into a BaseEntity; its message is shown whether
					// or not the order succeeded, and the activity closes only when getResult is
					// true.
					BaseEntity baseEntity = BaseEntity.parse((String) msg.obj);
					if (baseEntity != null) {
						T.showShort(mContext, baseEntity.getMessage());
						if (baseEntity.getResult()) {
							finish();
						}
					}
				}
				break;
			case SHOW_TOTAL:
				// Splits the text from calculateTotal at "m³", which is two characters. With
				// "3.5m³20.0kg", indexOf gives 3, so volume shows "3.5m³" and weight shows
				// "20.0kg".
				String totalText = (String) msg.obj;
				tv_goods_total_volume
						.setText(totalText.substring(0, totalText.indexOf("m³") + 2));
				tv_goods_total_weight.setText(totalText.substring(totalText.indexOf("m³") + 2,
						totalText.length()));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 显示发货人或者收货人
	 */
	private void showShipperOrConsignee() {
		// Does nothing while the flag is -1. Otherwise it swaps the party's add prompt for its
		// info block, reads the region names from the popup, and writes both the names and their
		// ids, found by DaoImpl.queryAddressId from those names, into body.
		if (shipperOrconsignee == 0) {
			rlyt_add_shipper.setVisibility(View.GONE);
			rlyt_shipper.setVisibility(View.VISIBLE);

			shipperProvince = addPopupWindow.getProvice();
			shipperCity = addPopupWindow.getCity();
			shipperArea = addPopupWindow.getDistrict();
			// Holds the joined region names so that the detail address from the result can be
			// added after it for display.
			shipperAddress = addPopupWindow.getProvice()
					+ addPopupWindow.getCity() + addPopupWindow.getDistrict();

			body.put("entity.delivery.shipperProvinceId",
					DaoImpl.queryAddressId(addPopupWindow.getProvice()));
			body.put("entity.delivery.shipperProvinceName",
					addPopupWindow.getProvice());
			body.put("entity.delivery.shipperCityId",
					DaoImpl.queryAddressId(addPopupWindow.getCity()));
			body.put("entity.delivery.shipperCityName", addPopupWindow.getCity());
			body.put("entity.delivery.shipperAreaId",
					DaoImpl.queryAddressId(addPopupWindow.getDistrict()));
			body.put("entity.delivery.shipperAreaName",
					addPopupWindow.getDistrict());

			// Pairs from the popup result are copied only when their names match the keys below;
			// each matched value is shown and written into body under the same key, and all other
			// pairs are ignored.
			for (int i = 0; i < paramsList.size(); i++) {
				BasicNameValuePair nameValuePair = paramsList.get(i);

				if (nameValuePair.getName().equals(
						"entity.delivery.shipperName")) {
					tv_shipper_name.setText(nameValuePair.getValue());
					body.put("entity.delivery.shipperName",
							nameValuePair.getValue());
				}
				if (nameValuePair.getName().equals(
						"entity.delivery.shipperContacts")) {
					tv_shipper_contact.setText(nameValuePair.getValue());
					body.put("entity.delivery.shipperContacts",
							nameValuePair.getValue());
				}
				if (nameValuePair.getName().equals(
						"entity.delivery.shipperAddress")) {
					// The shown address is region plus detail, but body gets only the detail part,
					// since the region is already sent as separate name and id fields.
					tv_shipper_address.setText(shipperAddress
							+ nameValuePair.getValue());
					body.put("entity.delivery.shipperAddress",
							nameValuePair.getValue());
					shipperDetailAddress = nameValuePair.getValue();
				}
				if (nameValuePair.getName().equals(
						"entity.delivery.shipperMobilephone")) {
					tv_shipper_phone.setText(nameValuePair.getValue());
					body.put("entity.delivery.shipperMobilephone",
							nameValuePair.getValue());
				}
				// Sent without any display change.
				if (nameValuePair.getName().equals("entity.isCommonShipper")) {
					body.put("entity.isCommonShipper", nameValuePair.getValue());
				}
			}
		} else if (shipperOrconsignee == 1) {
			rlyt_add_consignee.setVisibility(View.GONE);
			rlyt_consignee.setVisibility(View.VISIBLE);

			consigneeProvince = addPopupWindow.getProvice();
			consigneeCity = addPopupWindow.getCity();
			consigneeArea = addPopupWindow.getDistrict();
			consigneeAddress = addPopupWindow.getProvice()
					+ addPopupWindow.getCity() + addPopupWindow.getDistrict();

			body.put("entity.delivery.consigneeProvinceId",
					DaoImpl.queryAddressId(addPopupWindow.getProvice()));
			body.put("entity.delivery.consigneeProvinceName",
					addPopupWindow.getProvice());
			body.put("entity.delivery.consigneeCityId",
					DaoImpl.queryAddressId(addPopupWindow.getCity()));
			body.put("entity.delivery.consigneeCityName", addPopupWindow.getCity());
			body.put("entity.delivery.consigneeAreaId",
					DaoImpl.queryAddressId(addPopupWindow.getDistrict()));
			body.put("entity.delivery.consigneeAreaName",
					addPopupWindow.getDistrict());

			for (int i = 0; i < paramsList.size(); i++) {
				BasicNameValuePair nameValuePair = paramsList.get(i);

				if (nameValuePair.getName().equals(
						"entity.delivery.consigneeName")) {
					tv_consignee_name.setText(nameValuePair.getValue());
					body.put("entity.delivery.consigneeName",
							nameValuePair.getValue());
				}
				if (nameValuePair.getName().equals(
						"entity.delivery.consigneeContacts")) {
					tv_consignee_contact.setText(nameValuePair.getValue());
					body.put("entity.delivery.consigneeContacts",
							nameValuePair.getValue());
				}
				if (nameValuePair.getName().equals(
						"entity.delivery.consigneeAddress")) {
					tv_consignee_address.setText(consigneeAddress
							+ nameValuePair.getValue());
					body.put("entity.delivery.consigneeAddress",
							nameValuePair.getValue());
					consigneeDetailAddress = nameValuePair.getValue();
				}
				if (nameValuePair.getName().equals(
						"entity.delivery.consigneeMobilephone")) {
					tv_consignee_phone.setText(nameValuePair.getValue());
					body.put("entity.delivery.consigneeMobilephone",
							nameValuePair.getValue());
				}
				if (nameValuePair.getName().equals("entity.isCommonConsignee")) {
					body.put("entity.isCommonConsignee",
							nameValuePair.getValue());
				}
			}
		}
	}

	/**
	 * 初始化adapter
	 */
	private void initAdapter() {
		// With no goods the list is hidden and no adapter is set.
		if (listCarInfos != null && listCarInfos.size() > 0) {
			lv_goods_info.setVisibility(View.VISIBLE);
			adapter = new QuickAdapter<VehicleSourceToOrderEntity>(
					CarrierVehiclePlaceOrderActivity.this,
					R.layout.ztlt_lv_item_carrier_place_order_goods_list,
					listCarInfos) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						VehicleSourceToOrderEntity item) {

					// Row numbers are 1-based and found by identity search, so the third item
					// added shows 3. If the same object appeared twice, the last match would win.
					int number = 0;

					for (int i = 0; i < listCarInfos.size(); i++) {
						if (item == listCarInfos.get(i)) {
							number = i + 1;
						}
					}

					helper.setText(R.id.tv_serial_number, number + "");
					helper.setText(R.id.tv_goods_name, item.getName() + "/"
							+ item.getWeightUnit() + " kg/"
							+ item.getCubageUnit() + " m³");

					// Totals are recomputed every time a row is bound, which also rewrites every
					// item entry in body.
					calculateTotal();
				}
			};
			// Called before setAdapter but after adapter is reassigned, so the height is based on
			// the new item count.
			setListViewHeightBasedOnChildren(lv_goods_info);
			lv_goods_info.setAdapter(adapter);
		} else {
			lv_goods_info.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示货物列表
	 */
	private void showGoodsList() {
		// Builds one goods item from the four item keys in the result. Note that the common-SKU
		// key is looked up as "entity.Item[0].isCommonSku" with a capital I.
		VehicleSourceToOrderEntity entity = new VehicleSourceToOrderEntity();

		int j = 0;

		for (int i = 0; i < paramsList.size(); i++) {
			BasicNameValuePair basicNameValuePair = paramsList.get(i);

			if (basicNameValuePair.getName().equals("entity.item[0].name")) {
				entity.setName(basicNameValuePair.getValue());
				j++;
			}
			if (basicNameValuePair.getName().equals(
					"entity.item[0].cubageUnit")) {
				entity.setCubageUnit(basicNameValuePair.getValue());
				j++;
			}
			if (basicNameValuePair.getName().equals(
					"entity.item[0].weightUnit")) {
				entity.setWeightUnit(basicNameValuePair.getValue());
				j++;
			}
			if (basicNameValuePair.getName().equals(
					"entity.Item[0].isCommonSku")) {
				entity.setIsCommonSku(basicNameValuePair.getValue());
				j++;
			}
			// j counts matched keys. The item is added once four matches are counted, so a result
			// missing any key adds nothing but the list is still redrawn.
			if (j % 4 == 0 && j != 0) {
				listCarInfos.add(entity);
				break;
			}
		}
		initAdapter();

	}

	/**
	 * 计算体积、重量总和
	 */
	private void calculateTotal() {
		// Sums volume and weight as doubles; each string must parse with Double.parseDouble, or a
		// NumberFormatException is thrown. For items with volumes "1.5" and "2" the total volume
		// is 3.5, sent as "3.5".
		double totalVolume = 0;
		double totalWeight = 0;
		for (int i = 0; i < listCarInfos.size(); i++) {
			totalVolume += Double.parseDouble(listCarInfos.get(i).getCubageUnit());
			totalWeight += Double.parseDouble(listCarInfos.get(i).getWeightUnit());

			// Writes every item again under its list index, so body always holds entries 0 to
			// size-1 in list order.
			body.put("entity.item[" + i + "].name", listCarInfos.get(i).getName());
			body.put("entity.item[" + i + "].cubageUnit", listCarInfos.get(i).getCubageUnit());
			body.put("entity.item[" + i + "].weightUnit", listCarInfos.get(i).getWeightUnit());
			body.put("entity.item[" + i + "].isCommonSku", listCarInfos.get(i).getIsCommonSku());
		}

		body.put("entity.order.totalCubage", totalVolume + "");
		body.put("entity.order.totalWeight", totalWeight + "");

		// The totals display is updated through the handler rather than directly, which defers it
		// until after the current row binding.
		Message message = new Message();
		message.what = SHOW_TOTAL;
		message.obj = totalVolume + "m³" + totalWeight + "kg";
		mHandler.sendMessage(message);
	}

	/**
	 * 初始化发票spinner
	 */
	private void initSpiner() {
		// The spinner lists the values in HashMap iteration order, which is not insertion order.
		map_invoicetype = new HashMap<String, String>();
		map_invoicetype.put("10", getString(R.string.plain_invoice));
		map_invoicetype.put("20", getString(R.string.vat_invoice));
		map_invoicetype.put("30", getString(R.string.no_need));

		ArrayList<String> data_list = new ArrayList<String>();
		for (Entry<String, String> entry : map_invoicetype.entrySet()) {
			data_list.add(entry.getValue());
		}

		maspiner_invoicetype.setDatas(data_list, new MaCarDataSpinerAdapter(
				CarrierVehiclePlaceOrderActivity.this));
		maspiner_invoicetype.setColor(getResources().getColor(
				R.color.activity_main_light_text_color));
		maspiner_invoicetype
				.setMaCustomSpinerOnClickListener(new MaCustomSpinerOnClickListener() {

					@Override
					public void returnData(TextView textView, Object data,
							int position) {
						// Stores the label text, not the code; placeOrder looks the code up later.
						String string = data.toString();
						textView.setText(string);
						invoiceType = string;
						textView.setTextColor(getResources().getColor(
								R.color.black));
					}
				});
	}

	/**
	 * 下单，根据车源id
	 */
	private void placeOrder() {
		// Checks run in order: shipper shown, consignee shown, at least one goods item, then each
		// vehicle source field. Only the first failure is reported, as a toast.
		if (rlyt_shipper.getVisibility() == View.GONE) {
			MessageDisplay.showToast(mContext, getString(R.string.consignor_null));
		} else if (rlyt_consignee.getVisibility() == View.GONE) {
			MessageDisplay.showToast(mContext, getString(R.string.consignee_null));
		} else if (listCarInfos.size() <= 0) {
			MessageDisplay.showToast(mContext, getString(R.string.goods_null));
		} else {
			// Account code comes from the logged-in user; the time limit text is sent as typed,
			// even when empty.
			body.put("accountCode", App.getInstance().currentUser.pmCode);
			body.put("entity.order.transportTimeLimit", edt_transportation_time_limits.getText()
					.toString());
			// If no invoice type was chosen, no invoice key is added. For a chosen label, the loop
			// picks the code whose label equals it; if two labels were equal, the last one seen in
			// iteration order would win.
			if (!MaStringUtil.isEmpty(invoiceType)) {
				String cartypeValue = "";
				for (Entry<String, String> entry : map_invoicetype.entrySet()) {
					if (entry.getValue().equals(invoiceType)) {
						cartypeValue = entry.getKey();
					}
				}
				body.put("entity.order.invoiceType",
						cartypeValue);
			}
			body.put("entity.order.carSourceId", cEntity.getPmCode());

			Log.i("ming", "officeId: " + cEntity.getOfficeId() + "  " + cEntity.getOfficeName());

			// Each field is put into body only after its own check passes, so a later failure
			// leaves the earlier fields in body; a following attempt overwrites them with the same
			// keys.
			if (MaStringUtil.isEmpty(cEntity.getOfficeId())) {
				MessageDisplay.showToast(mContext, getString(R.string.carrier_id_null));
			} else {
				body.put("entity.order.officeId", cEntity.getOfficeId());
				body.put("entity.order.officeName", cEntity.getOfficeName());

				if (MaStringUtil.isEmpty(cEntity.getOriginProvinceId())) {
					MessageDisplay.showToast(mContext, getString(R.string.origin_province_id_null));
				} else {
					body.put("entity.order.originProvinceId", cEntity.getOriginProvinceId());
					if (MaStringUtil.isEmpty(cEntity.getOriginProvinceName())) {
						MessageDisplay.showToast(mContext, getString(R.string.origin_province_null));
					} else {
						body.put("entity.order.originProvinceName",
								cEntity.getOriginProvinceName());
						if (MaStringUtil.isEmpty(cEntity.getOriginCityId())) {
							MessageDisplay.showToast(mContext, getString(R.string.origin_city_id_null));
						} else {
							body.put("entity.order.originCityId",
									cEntity.getOriginCityId());
							if (MaStringUtil.isEmpty(cEntity.getOriginCityName())) {
								MessageDisplay.showToast(mContext, getString(R.string.origin_city_null));
							} else {
								body.put("entity.order.originCityName",
										cEntity.getOriginCityName());
								if (MaStringUtil.isEmpty(cEntity.getOriginAreaId())) {
									MessageDisplay.showToast(mContext, getString(R.string.origin_region_id_null));
								} else {
									body.put("entity.order.originAreaId",
											cEntity.getOriginAreaId());
									if (MaStringUtil.isEmpty(cEntity.getOriginAreaName())) {
										MessageDisplay.showToast(mContext, getString(R.string.origin_region_null));
									} else {
										body.put("entity.order.originAreaName",
												cEntity.getOriginAreaName());
										if (MaStringUtil.isEmpty(cEntity.getDestinationProvinceId())) {
											MessageDisplay.showToast(mContext, getString(R.string.destination_province_id_null));
										} else {
											body.put("entity.order.destinationProvinceId",
													cEntity.getDestinationProvinceId());
											if (MaStringUtil.isEmpty(cEntity.getDestinationProvinceName())) {
												MessageDisplay.showToast(mContext, getString(R.string.destination_province_null));
											} else {
												body.put("entity.order.destinationProvinceName",
														cEntity.getDestinationProvinceName());
												if (MaStringUtil.isEmpty(cEntity.getDestinationCityId())) {
													MessageDisplay.showToast(mContext, getString(R.string.destination_city_id_null));
												} else {
													body.put("entity.order.destinationCityId",
															cEntity.getDestinationCityId());
													if (MaStringUtil.isEmpty(cEntity.getDestinationCityName())) {
														MessageDisplay.showToast(mContext, getString(R.string.destination_city_null));
													} else {
														body.put("entity.order.destinationCityName",
																cEntity.getDestinationCityName());
														if (MaStringUtil.isEmpty(cEntity.getDestinationAreaId())) {
															MessageDisplay.showToast(mContext, getString(R.string.destination_region_id_null));
														} else {
															body.put("entity.order.destinationAreaId",
																	cEntity.getDestinationAreaId());
															if (MaStringUtil.isEmpty(cEntity.getDestinationAreaName())) {
																MessageDisplay.showToast(mContext, getString(R.string.destination_region_null));
															} else {
																body.put("entity.order.destinationAreaName",
																		cEntity.getDestinationAreaName());

																// Reached only when every check passes. The reply is
																// delivered to mHandler as FROM_PLACE_ORDER.
																PortalInterface
																		.callPost(
																				(Activity) mContext,
																				Constants.Url.VehicleSourceToOrder,
																				body,
																				mHandler,
																				FROM_PLACE_ORDER);
															}
														}

													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 动态设置ListView的高度
	 * 
	 * @param listView
	 *            ListView视图
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// Does nothing before the first adapter exists.
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		// Every row is counted as 60dp plus one divider, and the height stops growing after two
		// rows, because for index 2 and above the total is set to two rows instead of being added
		// to. At density 2.0 with a 1px divider one row is 121, so one item gives 121 and five
		// items give 242.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (i < 2) {
				totalHeight += Dp2Px(getApplicationContext(), 60)
						+ listView.getDividerHeight();
			} else {
				totalHeight = (Dp2Px(getApplicationContext(), 60) + listView.getDividerHeight()) * 2;
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * dp转px
	 * 
	 * @param context
	 * @param dp
	 * @return
	 */
	public int Dp2Px(Context context, float dp) {
		// Multiplies dp by the display density and adds 0.5 before truncating, which rounds
		// positive values to the nearest pixel; 60dp at density 1.33 gives 79.8 + 0.5 = 80.3, so
		// 80.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}
