/*
 * Collects a vehicle-source listing (route, vehicle type, length, temperature range, contact
 * details) and posts it to the portal. onCreate first runs initDatas, which builds the address
 * popup and the code-to-label maps, then initView, which binds the views and fills the spinners
 * from those maps. Taps on the two address rows open one shared popup, and the whichAddress field
 * decides which route end receives the pick. The publish button runs fabuCarrier, which checks
 * required fields in a fixed order and, if they pass, posts through PortalInterface. mHandler then
 * shows the server message and closes the screen on success.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.MaCarDataSpinerAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.model.util.transfer.StringUtils;
import com.cylezo.ztlt.view.thirdparty.addrview.AddressPopupWindow;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the two address rows and the publish button; the spinners
 * report picks through their own callbacks.
 */
public class CarrierVehicleReleaseActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_origin, tv_destination;
	private RelativeLayout rllt_my_integral, rlyt_my_complaint;
	private AddressPopupWindow pw_address;
	/**
	 * These defaults match the initDatas call on the popup, and each pick overwrites them, so
	 * reopening the popup starts from the last choice for that end of the route.
	 */
	private String origin_provice = "新疆";
	private String origin_city = "乌鲁木齐市";
	private String origin_district = "天山区";
	private String destination_provice = "新疆";
	private String destination_city = "乌鲁木齐市";
	private String destination_district = "天山区";
	/**
	 * Set to 0 (origin) or 1 (destination) in onClick just before the popup is shown; at its
	 * initial -1 the select callback updates nothing.
	 */
	private int whichAddress = -1;

	private MaCustomSpiner maspiner_cartype, maspiner_low_temp,
			maspiner_height_temp;
	private Context context;

	/**
	 * Holds the label shown in the spinner, not the code; fabuCarrier maps it back to a key of
	 * map_cartype.
	 */
	private String cartype; // 车辆类型
	private EditText edt_linkman, edt_mobile_phone, edt_telephone, edt_remark;
	private EditText edt_max_max_weight, edt_car_long; // 最大重量
	/**
	 * Also display labels such as "-5℃"; fabuCarrier converts them to codes through map_low_temp.
	 */
	private String low_temp, height_temp;// 最低温度,最高温度
	private Button fabu_btn;
	private EditText edt_max_zhlfs;
	/**
	 * map_cartype maps vehicle-type code to label; map_low_temp maps temperature code to label and
	 * serves both the lowest and highest temperature.
	 */
	private Map<String, String> map_cartype, map_low_temp;
	/**
	 * Request code handed to PortalInterface.callPost together with mHandler; handleMessage only
	 * acts on messages with this what value.
	 */
	public static final int VEHICLE_SOURCE_PUBULISH = 712;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_vehicle_release);
		// initDatas must run before initView, because initView calls initSpiner, which reads
		// map_cartype; the other order would throw a NullPointerException.
		initDatas();
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen with the application object on every resume, not only on creation.
		App.getInstance().addActivity(this);
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.data_source_of_car_release));
		context = this;
		tv_origin = (TextView) findViewById(R.id.tv_origin);
		tv_destination = (TextView) findViewById(R.id.tv_destination);

		rllt_my_integral = (RelativeLayout) findViewById(R.id.rllt_my_integral);
		rlyt_my_complaint = (RelativeLayout) findViewById(R.id.rlyt_my_complaint);

		maspiner_cartype = (MaCustomSpiner) findViewById(R.id.maspiner_cartype);
		maspiner_low_temp = (MaCustomSpiner) findViewById(R.id.maspiner_low_temp);
		maspiner_height_temp = (MaCustomSpiner) findViewById(R.id.maspiner_height_temp);

		edt_max_max_weight = (EditText) findViewById(R.id.edt_max_max_weight);
		edt_max_zhlfs = (EditText) findViewById(R.id.edt_max_zhlfs);
		edt_car_long = (EditText) findViewById(R.id.edt_car_long);

		edt_linkman = (EditText) findViewById(R.id.edt_linkman);
		edt_mobile_phone = (EditText) findViewById(R.id.edt_mobile_phone);
		edt_telephone = (EditText) findViewById(R.id.edt_telephone);
		edt_remark = (EditText) findViewById(R.id.edt_remark);

		fabu_btn = (Button) findViewById(R.id.fabu_btn);

		initSpiner();
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
		rllt_my_integral.setOnClickListener(this);
		rlyt_my_complaint.setOnClickListener(this);

		fabu_btn.setOnClickListener(this);
	}

	private void initDatas() {
		pw_address = new AddressPopupWindow(this);
		pw_address.initDatas("新疆", "乌鲁木齐市", "天山区"); // 初始化
		pw_address.setAddressSelectListener(new AddressPopupWindow.AddressSelectListener() {
			@Override
			public void addressSelect(String address) {
				// The popup is shared, so the pick goes to the route end recorded in whichAddress;
				// the text turns black so it no longer looks like the grey placeholder.
				if (whichAddress == 0) {
					origin_city = pw_address.getmCurrentCityName();
					origin_district = pw_address.getmCurrentDistrictName();
					origin_provice = pw_address.getmCurrentProviceName();
					tv_origin.setTextColor(Color.BLACK);
					tv_origin.setText(address);
				} else if (whichAddress == 1) {
					destination_city = pw_address.getmCurrentCityName();
					destination_district = pw_address.getmCurrentDistrictName();
					destination_provice = pw_address.getmCurrentProviceName();
					tv_destination.setTextColor(Color.BLACK);
					tv_destination.setText(address);
				}
			}
		});

		// Keys are the codes sent as vehicleSource.carTypeCode; the values are localized labels
		// that must stay distinct for the reverse lookup in fabuCarrier to be unambiguous.
		map_cartype = new HashMap<String, String>();
		map_cartype.put("50", getString(R.string.carrier_car_type_pbc));
		map_cartype.put("51", getString(R.string.carrier_car_type_glc));
		map_cartype.put("52", getString(R.string.carrier_car_type_xshc));
		map_cartype.put("53", getString(R.string.carrier_car_type_lbc));
		map_cartype.put("55", getString(R.string.carrier_car_type_lcc));
		map_cartype.put("60", getString(R.string.carrier_car_type_jzxysc));
		map_cartype.put("61", getString(R.string.carrier_car_type_ptc));
		map_cartype.put("65", getString(R.string.carrier_car_type_fyc));
		map_cartype.put("66", getString(R.string.carrier_car_type_spcysc));
		map_cartype.put("59", getString(R.string.carrier_car_type_bwc));
		map_cartype.put("57", getString(R.string.carrier_car_type_zxc));
		map_cartype.put("56", getString(R.string.carrier_car_type_gc));
		map_cartype.put("67", getString(R.string.carrier_car_type_gcc));
		map_cartype.put("98", getString(R.string.carrier_car_type_mbc));
		map_cartype.put("99", getString(R.string.carrier_car_type_qt));

		map_low_temp = new HashMap<String, String>();
		// Two keys are open-ended bounds: "20" labels "above 10℃" and "-30" labels "below -20℃";
		// every other key equals the degree in its label.
		map_low_temp.put("20", "10℃" + getString(R.string.more_than));
		map_low_temp.put("10", "10℃");
		map_low_temp.put("9", "9℃");
		map_low_temp.put("8", "8℃");
		map_low_temp.put("7", "7℃");
		map_low_temp.put("6", "6℃");
		map_low_temp.put("5", "5℃");
		map_low_temp.put("4", "4℃");
		map_low_temp.put("3", "3℃");
		map_low_temp.put("2", "2℃");
		map_low_temp.put("1", "1℃");
		map_low_temp.put("0", "0℃");
		map_low_temp.put("-1", "-1℃");
		map_low_temp.put("-2", "-2℃");
		map_low_temp.put("-3", "-3℃");
		map_low_temp.put("-4", "-4℃");
		map_low_temp.put("-5", "-5℃");
		map_low_temp.put("-6", "-6℃");
		map_low_temp.put("-7", "-7℃");
		map_low_temp.put("-8", "-8℃");
		map_low_temp.put("-9", "-9℃");
		map_low_temp.put("-10", "-10℃");
		map_low_temp.put("-11", "-11℃");
		map_low_temp.put("-12", "-12℃");
		map_low_temp.put("-13", "-13℃");
		map_low_temp.put("-14", "-14℃");
		map_low_temp.put("-15", "-15℃");
		map_low_temp.put("-16", "-16℃");
		map_low_temp.put("-17", "-17℃");
		map_low_temp.put("-18", "-18℃");
		map_low_temp.put("-19", "-19℃");
		map_low_temp.put("-20", "-20℃");
		map_low_temp.put("-30", "-20℃" + getString(R.string.less_than));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rllt_my_integral: // 选择发车地址
			whichAddress = 0;
			// Reloads the popup with the stored origin so it opens on the previous choice rather
			// than on the last destination.
			pw_address.initDatas(origin_provice, origin_city, origin_district); // 初始化
			pw_address.showAtLocation((View) findViewById(R.id.scroll_view),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rlyt_my_complaint: // 选择终到地
			whichAddress = 1;
			pw_address.initDatas(destination_provice, destination_city,
					destination_district); // 初始化
			pw_address.showAtLocation((View) findViewById(R.id.scroll_view),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.fabu_btn:
			fabuCarrier();
			break;
		default:
			break;
		}
	}

	private void initSpiner() {
		// 车辆类型
		ArrayList<String> data_list = new ArrayList<String>();

		// HashMap iteration order is unspecified, so the vehicle types do not appear in insertion
		// order; this is harmless because the pick is stored as text and looked up again by value.
		for (Map.Entry<String, String> entry : map_cartype.entrySet()) {
			data_list.add(entry.getValue());
		}

		maspiner_cartype.setDatas(data_list, new MaCarDataSpinerAdapter(this));
		maspiner_cartype.setColor(getResources().getColor(
				R.color.activity_main_light_text_color));

		maspiner_cartype
				.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
					@Override
					public void returnData(TextView leftTv, Object obj, int pos) {
						// Stores the picked label and shows it in black in place of the hint.
						String data = obj.toString();
						leftTv.setText(data);
						cartype = data;
						leftTv.setTextColor(getResources().getColor(
								R.color.black));
					}
				});

		// 最低温度
		ArrayList<String> low_temp_list = new ArrayList<String>();
		// Builds 33 labels in descending order (above 10, 10 down to 0, -1 down to -20, below
		// -20), the same strings as the values of map_low_temp, so each one maps back to a code.
		low_temp_list.add("10℃" + getString(R.string.more_than)); // 10°以上
		for (int i = 10; i >= 0; i--) {
			low_temp_list.add(i + "℃");
		}
		for (int i = 1; i < 21; i++) {
			low_temp_list.add("-" + i + "℃");
		}
		low_temp_list.add("-20℃" + getString(R.string.less_than));

		maspiner_low_temp.setDatas(low_temp_list, new MaCarDataSpinerAdapter(
				this));
		maspiner_low_temp.setColor(getResources().getColor(
				R.color.activity_main_light_text_color));

		maspiner_low_temp
				.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
					@Override
					public void returnData(TextView leftTv, Object obj, int pos) {
						String data = obj.toString();
						leftTv.setText(data);
						low_temp = data;
						leftTv.setTextColor(getResources().getColor(
								R.color.black));
					}
				});

		// The highest-temperature spinner reuses the same list, so both bounds share one set of
		// labels and codes.
		maspiner_height_temp.setDatas(low_temp_list, new MaCarDataSpinerAdapter(
				this));
		maspiner_height_temp.setColor(getResources().getColor(
				R.color.activity_main_light_text_color));

		maspiner_height_temp
				.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
					@Override
					public void returnData(TextView leftTv, Object obj, int pos) {
						String data = obj.toString();
						leftTv.setText(data);
						height_temp = data;
						leftTv.setTextColor(getResources().getColor(
								R.color.black));
					}
				});
	}

	/**
	 * 发布车源
	 */
	public void fabuCarrier() {
		// Fields are checked in order: origin, destination, vehicle type, length, contact, mobile
		// presence, then mobile format. The first failure shows a toast and returns with nothing
		// sent; parameters already put into body are discarded.
		MaRequestParams body = new MaRequestParams();
		body.put("accountCode", App.getInstance().currentUser.pmCode); // accountCode
		String companyName = "";
		try {
			// The account's company is a JSON string; if it cannot be parsed, companyName stays
			// empty and is still sent.
			companyName = new JSONObject(App.getInstance().accountEntity
					.getCompany()).getString("companyName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		body.put("companyName", companyName);
		// The origin text still equals the placeholder string until a pick is made in the popup,
		// so a match means no origin was chosen.
		if (StringUtils.equals(tv_origin.getText().toString(),
				getString(R.string.car_release_origin)))
			MessageDisplay.showToast(context, getString(R.string.origin_null));
		else {
			body.put("vehicleSource.originProvinceId",
					DaoImpl.queryAddressId(origin_provice));
			body.put("vehicleSource.originProvinceName", origin_provice);
			body.put("vehicleSource.originCityId",
					DaoImpl.queryAddressId(origin_city));
			body.put("vehicleSource.originCityName", origin_city);
			body.put("vehicleSource.originAreaId",
					DaoImpl.queryAddressId(origin_district));
			body.put("vehicleSource.originAreaName", origin_district);
			if (StringUtils.equals(tv_destination.getText().toString(),
					getString(R.string.car_release_destination)))
				MessageDisplay.showToast(context,
						getString(R.string.destination_null));
			else {
				body.put("vehicleSource.destinationProvinceId",
						DaoImpl.queryAddressId(destination_provice));
				body.put("vehicleSource.destinationProvinceName",
						destination_provice);
				body.put("vehicleSource.destinationCityId",
						DaoImpl.queryAddressId(destination_city));
				body.put("vehicleSource.destinationCityName", destination_city);
				body.put("vehicleSource.destinationAreaId",
						DaoImpl.queryAddressId(destination_district));
				body.put("vehicleSource.destinationAreaName",
						destination_district);
				// The vehicle type is required, and an empty or null selection blocks publishing.
				if (MaStringUtil.isEmpty(cartype))
					MessageDisplay.showToast(context,
							getString(R.string.car_type_null));
				else {
					String cartypeValue = "";
					// Reverse lookup from label to code; if no label matches, an empty code is
					// sent.
					for (Map.Entry<String, String> entry : map_cartype
							.entrySet()) {
						if (entry.getValue().equals(cartype)) {
							cartypeValue = entry.getKey();
						}
					}
					body.put("vehicleSource.carTypeCode", cartypeValue);
					if (MaStringUtil.isEmpty(edt_car_long.getText().toString())) {
						MessageDisplay.showToast(context,
								getString(R.string.car_long_null));
					} else {
						body.put("vehicleSource.length", edt_car_long.getText()
								.toString());
						// Temperatures are optional; when one is set, both its label and its code
						// are sent, e.g. "-5℃" gives minTemperature "-5" and "-20℃" plus the
						// less-than text gives "-30".
						if (!MaStringUtil.isEmpty(low_temp)) {
							body.put("saveFreightSource.orderBidding.temperatureStartName",
									low_temp);
							for (Map.Entry<String, String> entry : map_low_temp
									.entrySet()) {
								if (entry.getValue().equals(low_temp)) {
									body.put("vehicleSource.minTemperature",
											entry.getKey());
								}
							}
						}
						if (!MaStringUtil.isEmpty(height_temp)) {
							body.put("saveFreightSource.orderBidding.temperatureEndName",
									height_temp);
							for (Map.Entry<String, String> entry : map_low_temp
									.entrySet()) {
								if (entry.getValue().equals(height_temp))
									body.put("vehicleSource.maxTemperature",
											entry.getKey());
							}
						}
						// Weight and volume are not checked and are sent as typed, including empty
						// strings.
						body.put("vehicleSource.weight", edt_max_max_weight
								.getText().toString());
						body.put("vehicleSource.volume", edt_max_zhlfs
								.getText().toString());
						if (MaStringUtil.isEmpty(edt_linkman.getText()
								.toString())) {
							MessageDisplay.showToast(context,
									getString(R.string.contactpeople_null));
						} else {
							body.put("vehicleSource.contacts", edt_linkman
									.getText().toString());
							if (MaStringUtil.isEmpty(edt_mobile_phone
									.getText().toString())) {
								MessageDisplay.showToast(context,
										getString(R.string.used_people_phone_number_null));
							} else {
								// The mobile number must be exactly 11 digits starting with 13, 15
								// or 18: "13812345678" passes, "17012345678" and "1381234567"
								// fail.
								if (edt_mobile_phone.getText().toString()
										.matches("^(13|15|18)\\d{9}$")) {
									body.put("vehicleSource.mobile",
											edt_mobile_phone.getText()
													.toString());
									// Landline and remark are optional and sent as typed.
									body.put("vehicleSource.telphone", edt_telephone
											.getText().toString());
									body.put("vehicleSource.remark", edt_remark.getText()
											.toString());
									// Asynchronous; the reply comes back to mHandler with what set
									// to VEHICLE_SOURCE_PUBULISH.
									PortalInterface
											.callPost(
													this,
													Constants.Url.VehicleSourcePubulish,
													body, mHandler,
													VEHICLE_SOURCE_PUBULISH);
								} else {
									MessageDisplay
											.showToast(
													context,
													getString(R.string.used_people_phone_number_false));
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Handler created on the main thread, so handleMessage runs there and can show toasts and call
	 * finish.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VEHICLE_SOURCE_PUBULISH:
				// A null reply, or one that BaseEntity.parse cannot turn into an entity, is
				// ignored silently and the screen stays open.
				if (msg.obj != null) {
					BaseEntity entity = BaseEntity
							.parse(msg.obj.toString());
					if (entity != null) {
						MessageDisplay.showToast(context, entity.getMessage());
						// The server message is shown in every parsed case; the screen closes only
						// when the result reports success, so the user can fix the input and
						// retry.
						if (entity.getResult()) {
							finish();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
