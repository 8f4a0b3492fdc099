/*
 * Collects a freight-source listing from a shipper form and posts it to the server. onCreate sets
 * the title, binds the views, fills the code-to-label maps, wires the shared address and time
 * popups and the spinners, and then attaches the click listeners. The popup and spinner callbacks
 * store the chosen labels in fields. whichAddress and whichTime record which form field a shared
 * popup is currently filling. On publish, fabuGoodsSource checks the fields in a fixed order, maps
 * labels back to codes through the same maps, and calls PortalInterface.callPost with mHandler and
 * FABU_GOOD_SOURCE, whose reply message decides whether the screen closes.
 */
package com.cylezo.ztlt.controller.activity.shipper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GoodsSourceReleaseActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * In onClick this row opens the address popup for the origin.
	 */
	private RelativeLayout rllt_my_integral;
	/**
	 * In onClick this row opens the address popup for the destination.
	 */
	private RelativeLayout rlyt_my_complaint;
	
	/**
	 * Preset origin names that the address popup opens on until the user picks one. They are sent
	 * with the request only after tv_origin stops showing its placeholder text.
	 */
	private String origin_provice = "新疆";
	private String origin_city = "乌鲁木齐市";
	private String origin_district = "天山区";
	/**
	 * Preset destination names, handled the same way as the origin names and checked against the
	 * destination placeholder in fabuGoodsSource.
	 */
	private String destination_provice = "新疆";
	private String destination_city = "乌鲁木齐市";
	private String destination_district = "天山区";
	
	private TextView tv_origin;
	private TextView tv_destination;
	private TextView tv_need_arrive_time;
	private MaCustomSpiner maspiner_car_type_need;
	/**
	 * Set in initView to the current time plus one day. It is the time the picker opens on and the
	 * start year of its range. Picking a time never updates it.
	 */
	private Date date;
	private Button fabu_btn;
	private LinearLayout llyt_need_arrive_time;
	private LinearLayout llyt_info_youxiao_time;
	
	private TimePopupWindow tpw_sign_time;
	private AddressPopupWindow pw_address;
	
	private Context context;
	
	private EditText edt_goods_master;
	private EditText edt_goods_name;
	private EditText edt_goods_volume;
	private EditText edt_goods_weight;
	
	/**
	 * Label of the chosen vehicle type, or empty if none was picked. Choosing a vehicle type is
	 * optional, so an empty value is sent as it is.
	 */
	private String cartype = "";
	/**
	 * Maps server codes to display labels. Codes are found by searching for a label, which works
	 * only while the labels stay distinct.
	 */
	private Map<String, String> map_cartype;
	
	private EditText edt_beizhu;
	private MaCustomSpiner maspiner_trans_type;
	private Map<String, String> map_transportation_mode;
	/**
	 * Label of the chosen transport mode, unset until the spinner reports a pick. fabuGoodsSource
	 * stops here with a toast while it is empty.
	 */
	private String transportation_mode;
	
	private MaCustomSpiner maspiner_trans_bill_type;
	private Map<String, String> map_trans_bill_type;
	private String trans_bill_type;
	
	private MaCustomSpiner maspiner_bill_type;
	private Map<String, String> map_bill_type;
	/**
	 * Optional invoice label. It is sent as openInvoiceName even when empty, while openInvoiceCode
	 * is added only when a map label equals it.
	 */
	private String bill_type = "";
	
	private EditText edt_contactpeople;
	private EditText edt_mobile;
	
	/**
	 * 0 means the shared address popup is filling the origin, 1 the destination, and -1 nothing.
	 * onClick sets it before showing the popup so the callback updates the right fields.
	 */
	private int whichAddress = -1;
	/**
	 * 0 means the shared time picker fills the arrival time and 1 the validity time. Left at -1, a
	 * selection changes nothing.
	 */
	private int whichTime = -1;
	
	private MaCustomSpiner maspiner_low_temp;
	/**
	 * Both temperature labels are turned back into codes through map_low_temp. Empty means no
	 * bound was chosen.
	 */
	private String low_temp = "";
	private MaCustomSpiner maspiner_height_temp;
	private String height_temp = "";
	private Map<String, String> map_low_temp;
	private EditText edt_car_cube_num;
	
	private TextView tv_info_youxiao_time;
	private MaCustomSpiner maspiner_youxiao_time_type;
	private Map<String, String> map_youxiao_time_type;
	/**
	 * Preset in initView to the first validity-type label, so the required check passes without
	 * the user touching that spinner.
	 */
	private String youxiao_time_type;
	private EditText edt_contact_phone;
	
	/**
	 * Minute-precision format shared by initView and the validity-type callback, so both write the
	 * validity field in the same shape as the picker output.
	 */
	private SimpleDateFormat sdf;
	
	/**
	 * The what value handed to callPost and matched in mHandler.
	 */
	private static final int FABU_GOOD_SOURCE = 100;
	
	/**
	 * Uses the no-argument Handler constructor, which binds to the looper of the thread creating
	 * the activity. The reply text is parsed into a BaseEntity and its message is shown. The
	 * screen closes only when the result is true, so a rejected listing leaves the form filled. A
	 * null reply or one that parses to null is ignored without a toast.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FABU_GOOD_SOURCE:
				if(msg.obj != null){
					BaseEntity baseEntity = BaseEntity.parse(msg.obj.toString());
					if(baseEntity != null){
						MessageDisplay.showToast(context, baseEntity.getMessage());
						if(baseEntity.getResult()){
							finish();
						}
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView must run before initDatas, because initDatas reads date and the
		// spinner views that initView sets. setListener runs last, once every view it touches
		// exists.
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_goods_source_release);
		initTitle();
		initView();
		initDatas();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers with the App singleton on every resume, not only when the activity is created.
		App.getInstance().addActivity(this);
	}
	
	private void initTitle() {
		baseSetMainTitleText(getString(R.string.data_source_of_goods_release));
		baseSetReturnBtnListener(true);
	}
	
	/**
	 * Builds the one address popup shared by origin and destination, starting on the origin
	 * defaults. It then fills the lookup maps, the spinners and the shared time picker.
	 */
	private void initDatas(){
		pw_address = new AddressPopupWindow(this);
		pw_address.initDatas(origin_provice, origin_city, origin_district);
		pw_address.setAddressSelectListener(new AddressPopupWindow.AddressSelectListener() {
			@Override
			public void addressSelect(String address) {
				// Reads the names back from the popup instead of parsing the address string, so
				// the stored names always match what queryAddressId is later asked for. Black text
				// replaces the placeholder style, but the publish check compares the text itself,
				// not the color.
				if(whichAddress == 0){
					origin_city = pw_address.getmCurrentCityName();
					origin_district = pw_address.getmCurrentDistrictName();
					origin_provice = pw_address.getmCurrentProviceName();
					tv_origin.setTextColor(Color.BLACK);
					tv_origin.setText(address);
				}else if(whichAddress == 1){
					destination_city = pw_address.getmCurrentCityName();
					destination_district = pw_address.getmCurrentDistrictName();
					destination_provice = pw_address.getmCurrentProviceName();
					tv_destination.setTextColor(Color.BLACK);
					tv_destination.setText(address);
				}
			}
		});
		
		// HashMap iteration order is not defined, so the order in which initSpiner lists these
		// labels is not this insertion order.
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
		map_cartype.put("101", getString(R.string.carrier_car_type_zxcbgcf));
		map_cartype.put("102", getString(R.string.carrier_car_type_zxcqshb));
		map_cartype.put("103", getString(R.string.carrier_car_type_zxcsq));
		
		map_transportation_mode = new HashMap<String, String>();
		map_transportation_mode.put("1", getString(R.string.transportation_mode_ddzh));
		map_transportation_mode.put("2", getString(R.string.transportation_mode_zc));
		map_transportation_mode.put("3", getString(R.string.transportation_mode_ld));
		map_transportation_mode.put("4", getString(R.string.transportation_mode_ddxh));
		
		map_trans_bill_type = new HashMap<String, String>();
		map_trans_bill_type.put("1", getString(R.string.trans_bill_type_df));
		map_trans_bill_type.put("2", getString(R.string.trans_bill_type_hdzf));
		map_trans_bill_type.put("3", getString(R.string.trans_bill_type_zxzf));
		
		map_bill_type = new HashMap<String, String>();
		map_bill_type.put("1",getString(R.string.no_need));
		map_bill_type.put("2", getString(R.string.plain_invoice));
		map_bill_type.put("3", getString(R.string.vat_invoice));
		
		// Serves both temperature spinners. Most codes equal the degree value, and the two end
		// entries carry the codes 20 and -30 with labels built from 10℃ and -20℃ plus the
		// more_than and less_than strings. Labels must match the data5 strings exactly, for
		// example "-5℃" to "-5".
		map_low_temp = new HashMap<String, String>();
		map_low_temp.put("20", "10℃"+getString(R.string.more_than));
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
		map_low_temp.put("-30", "-20℃"+getString(R.string.less_than));
		
		// Validity types. Picking the youxiao_time_type_cqyx label clears the validity time, while
		// the youxiao_time_type_zdrq label refills it.
		map_youxiao_time_type = new HashMap<String, String>();
		map_youxiao_time_type.put("0", getString(R.string.youxiao_time_type_zdrq));
		map_youxiao_time_type.put("1", getString(R.string.youxiao_time_type_cqyx));
		
		initSpiner();
		
		// With Type.ALL the picker shows date and time. Its year range runs from the year of date,
		// which is tomorrow, up to 2100. So on the last day of a year the range already starts at
		// the next year.
		tpw_sign_time = new TimePopupWindow(this, TimePopupWindow.Type.ALL);
		tpw_sign_time.setInputMethodMode(TimePopupWindow.INPUT_METHOD_NEEDED);
		tpw_sign_time.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		tpw_sign_time.setTime(date);
		tpw_sign_time.setRange(Integer.parseInt(new SimpleDateFormat("yyyy").format(date)), 2100);
		// 时间选择后回调
		tpw_sign_time.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// The selection is written at minute precision into whichever field whichTime
				// names.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String time = sdf.format(date);
				if(whichTime == 0){
					tv_need_arrive_time.setTextColor(getResources().getColor(R.color.black));
					tv_need_arrive_time.setText(time);
				}else if(whichTime == 1){
					tv_info_youxiao_time.setTextColor(getResources().getColor(R.color.black));
					tv_info_youxiao_time.setText(time);
				}
			}
		});
	}
	
	private void initView() {
		// context is used for every toast and is cast to Activity for callPost.
		context = this;
		edt_beizhu = (EditText) findViewById(R.id.edt_beizhu);
		edt_car_cube_num = (EditText) findViewById(R.id.edt_car_cube_num);
		edt_contactpeople = (EditText) findViewById(R.id.edt_contactpeople);
		edt_goods_master = (EditText) findViewById(R.id.edt_goods_master);
		edt_goods_name = (EditText) findViewById(R.id.edt_goods_name);
		edt_goods_volume = (EditText) findViewById(R.id.edt_goods_volume);
		edt_goods_weight = (EditText) findViewById(R.id.edt_goods_weight);
		edt_mobile = (EditText) findViewById(R.id.edt_mobile);
		edt_contact_phone = (EditText) findViewById(R.id.edt_contact_phone);
		
		maspiner_bill_type = (MaCustomSpiner) findViewById(R.id.maspiner_bill_type);
		maspiner_car_type_need = (MaCustomSpiner) findViewById(R.id.maspiner_car_type_need);
		maspiner_height_temp = (MaCustomSpiner) findViewById(R.id.maspiner_height_temp);
		maspiner_trans_bill_type = (MaCustomSpiner) findViewById(R.id.maspiner_trans_bill_type);
		maspiner_trans_type = (MaCustomSpiner) findViewById(R.id.maspiner_trans_type);
		maspiner_low_temp = (MaCustomSpiner) findViewById(R.id.maspiner_low_temp);
		maspiner_youxiao_time_type = (MaCustomSpiner) findViewById(R.id.maspiner_youxiao_time_type);
		// The spinner text and youxiao_time_type are set to the same label, so what is shown
		// matches what is sent.
		maspiner_youxiao_time_type.setText(getString(R.string.youxiao_time_type_zdrq));
		youxiao_time_type = getString(R.string.youxiao_time_type_zdrq); 
		
		tv_destination = (TextView) findViewById(R.id.tv_destination);
		tv_need_arrive_time = (TextView) findViewById(R.id.tv_need_arrive_time);
		
		tv_info_youxiao_time = (TextView) findViewById(R.id.tv_info_youxiao_time);
		// Prefills the validity time with tomorrow at the current clock time. A form opened at
		// 14:30 shows tomorrow at 14:30.
		date = getNextDay(new Date());
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		tv_info_youxiao_time.setText(sdf.format(date));
		
		tv_origin = (TextView) findViewById(R.id.tv_origin);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		rlyt_my_complaint = (RelativeLayout) findViewById(R.id.rlyt_my_complaint);
		rllt_my_integral = (RelativeLayout) findViewById(R.id.rllt_my_integral);
		llyt_need_arrive_time = (LinearLayout) findViewById(R.id.llyt_need_arrive_time);
		llyt_info_youxiao_time = (LinearLayout) findViewById(R.id.llyt_info_youxiao_time); 
	}
	
	private void setListener(){
		rllt_my_integral.setOnClickListener(this);
		rlyt_my_complaint.setOnClickListener(this);
		llyt_need_arrive_time.setOnClickListener(this);
		llyt_info_youxiao_time.setOnClickListener(this);
		fabu_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each address row reloads the popup with its own stored names before showing it, so the
		// shared popup reopens on that field's last pick. Both time rows open the picker on date,
		// not on the value chosen earlier.
		switch (v.getId()) {
		case R.id.rllt_my_integral:
			whichAddress = 0;
			pw_address.initDatas(origin_provice, origin_city, origin_district);
			pw_address.showAtLocation((View) findViewById(R.id.scroll_view), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rlyt_my_complaint:
			whichAddress = 1;
			pw_address.initDatas(destination_provice, destination_city, destination_district);
			pw_address.showAtLocation((View) findViewById(R.id.scroll_view), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.llyt_need_arrive_time:
			whichTime = 0;
			tpw_sign_time.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0, date); // 显示时间选择器
			break;
		case R.id.llyt_info_youxiao_time:
			whichTime = 1;
			tpw_sign_time.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0, date); // 显示时间选择器
			break;
		case R.id.fabu_btn:
			fabuGoodsSource();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the fields through nested conditions in a fixed order: owner, goods name, volume or
	 * weight, transport mode, origin, destination, contact, mobile, payment type and validity
	 * type. The first failed check shows a toast and ends the method without sending, and the
	 * partly filled params object is dropped. callPost is reached only when every check passes.
	 */
	private void fabuGoodsSource() {
		MaRequestParams params = new MaRequestParams();
		// The account code comes from the current logged-in user held by the App singleton.
		params.put("saveFreightSource.orderBidding.accountCode", App.getInstance().currentUser.pmCode);
		if(MaStringUtil.isEmpty(edt_goods_master.getText().toString().trim())){
			MessageDisplay.showToast(context, getString(R.string.goods_master_null));
		}else{
			params.put("saveFreightSource.orderBidding.shipper", edt_goods_master.getText().toString());
			if(MaStringUtil.isEmpty(edt_goods_name.getText().toString().trim())){
				MessageDisplay.showToast(context, getString(R.string.goods_name_null));
			}else{
				params.put("saveFreightSource.orderBidding.goodsName", edt_goods_name.getText().toString());
				// Exactly one of volume or weight must be given. If both are empty or both are
				// filled, the publish is rejected.
				if(MaStringUtil.isEmpty(edt_goods_volume.getText().toString().trim()) && MaStringUtil.isEmpty(edt_goods_weight.getText().toString().trim())){
					MessageDisplay.showToast(context, getString(R.string.goods_volume_or_goods_weight_null));
				}else if(!MaStringUtil.isEmpty(edt_goods_volume.getText().toString().trim()) && !MaStringUtil.isEmpty(edt_goods_weight.getText().toString().trim())){
					MessageDisplay.showToast(context, getString(R.string.goods_volume_or_goods_weight_only_input_one));
				}else {
					if(!MaStringUtil.isEmpty(edt_goods_volume.getText().toString().trim())){
						// Text that does not parse shows the volume-wrong toast and returns. The
						// test !(x > 0) rejects 0, negative values and also "NaN", because any
						// comparison with NaN is false.
						double goods_volume = 0;
						try {
							goods_volume = Double.parseDouble(edt_goods_volume.getText().toString().trim());
						} catch (Exception e) {
							MessageDisplay.showToast(context, getString(R.string.goods_volume_wrong));
							return;
						}
						if(!(goods_volume > 0)){
							MessageDisplay.showToast(context, getString(R.string.goods_volume_must_more_than_zero));
							return;
						}
						// Sends the field text as typed, not the parsed number.
						params.put("saveFreightSource.orderBidding.volume", edt_goods_volume.getText().toString());
					}
					if(!MaStringUtil.isEmpty(edt_goods_weight.getText().toString().trim())){
						double goods_weight = 0;
						try {
							// Weight goes through the same parse check, the greater-than-zero
							// check and the raw-text send as volume.
							goods_weight = Double.parseDouble(edt_goods_weight.getText().toString());
						} catch (Exception e) {
							MessageDisplay.showToast(context, getString(R.string.goods_weight_wrong));
							return;
						}
						if(!(goods_weight>0)){
							MessageDisplay.showToast(context, getString(R.string.goods_weight_must_more_than_zero));
							return;
						}
						params.put("saveFreightSource.orderBidding.weight", edt_goods_weight.getText().toString());
					}
					// Vehicle type is optional. The code is found by searching for the chosen
					// label, so picking the label stored under "50" sends modelsForCode "50", and
					// an empty choice sends an empty code.
					params.put("saveFreightSource.orderBidding.modelsForName", cartype);
					String cartypecode = "";
					for (Map.Entry<String, String> entry : map_cartype.entrySet()) {
						if(entry.getValue().equals(cartype)){
							cartypecode = entry.getKey();
						}
					}
					params.put("saveFreightSource.orderBidding.modelsForCode", cartypecode);
					if(MaStringUtil.isEmpty(transportation_mode)){
						MessageDisplay.showToast(context, getString(R.string.transportation_mode_null));
					}else{
						params.put("saveFreightSource.orderBidding.deliverWayName", transportation_mode);
						// Turns the transport-mode label back into its code (1 to 4) by searching
						// the map values.
						for (Map.Entry<String, String> entry : map_transportation_mode.entrySet()) {
							if(entry.getValue().equals(transportation_mode)){
								params.put("saveFreightSource.orderBidding.deliverWayCode", entry.getKey());
							}
						}
						// Temperature bounds are optional. A chosen label such as "-5℃" sends the
						// name "-5℃" and the code "-5", and an unchosen bound sends empty strings
						// for both.
						if(!MaStringUtil.isEmpty(low_temp)){
							params.put("saveFreightSource.orderBidding.temperatureStartName", low_temp);
							for (Map.Entry<String, String> entry : map_low_temp.entrySet()) {
								if(entry.getValue().equals(low_temp)){
									params.put("saveFreightSource.orderBidding.temperatureStart", entry.getKey());
								}
							}
						}else{
							params.put("saveFreightSource.orderBidding.temperatureStartName", "");
							params.put("saveFreightSource.orderBidding.temperatureStart", "");
						}
						if(!MaStringUtil.isEmpty(height_temp)){
							params.put("saveFreightSource.orderBidding.temperatureEndName", height_temp);
							for (Map.Entry<String, String> entry : map_low_temp.entrySet()) {
								if(entry.getValue().equals(height_temp)){
									params.put("saveFreightSource.orderBidding.temperatureEnd", entry.getKey());
								}
							}
						}else{
							params.put("saveFreightSource.orderBidding.temperatureEndName", "");
							params.put("saveFreightSource.orderBidding.temperatureEnd", "");
						}
						// Vehicle cubic number is optional and is sent empty when blank.
						if(!MaStringUtil.isEmpty(edt_car_cube_num.getText().toString().trim())){
							params.put("saveFreightSource.orderBidding.carCubicNumber", edt_car_cube_num.getText().toString());
						}else{
							params.put("saveFreightSource.orderBidding.carCubicNumber", "");
						}
						// The origin counts as unset while tv_origin still shows the
						// car_release_origin string. Once it is set, the stored names are sent
						// together with IDs that DaoImpl.queryAddressId looks up by name.
						if(StringUtils.equals(tv_origin.getText().toString(), getString(R.string.car_release_origin))){
							MessageDisplay.showToast(context, getString(R.string.origin_null));
						}else{
							params.put("saveFreightSource.orderBidding.originProvinceName", origin_provice);
							params.put("saveFreightSource.orderBidding.originCityName", origin_city);
							params.put("saveFreightSource.orderBidding.originAreaName", origin_district);
							params.put("saveFreightSource.orderBidding.originProvinceId",DaoImpl.queryAddressId(origin_provice));
							params.put("saveFreightSource.orderBidding.originCityId",DaoImpl.queryAddressId(origin_city));
							params.put("saveFreightSource.orderBidding.originAreaId",DaoImpl.queryAddressId(origin_district));
							params.put("saveFreightSource.orderBidding.originDetail","");
							// The destination check compares tv_destination against its own
							// placeholder and sends names and IDs the same way as the origin.
							if(StringUtils.equals(tv_destination.getText().toString(), getString(R.string.car_release_destination))){
								MessageDisplay.showToast(context, getString(R.string.destination_null));
							}else{
								params.put("saveFreightSource.orderBidding.destinationProvinceName", destination_provice);
								params.put("saveFreightSource.orderBidding.destinationCityName", destination_city);
								params.put("saveFreightSource.orderBidding.destinationAreaName", destination_district);
								params.put("saveFreightSource.orderBidding.destinationProvinceId",DaoImpl.queryAddressId(destination_provice));
								params.put("saveFreightSource.orderBidding.destinationCityId",DaoImpl.queryAddressId(destination_city));
								params.put("saveFreightSource.orderBidding.destinationAreaId",DaoImpl.queryAddressId(destination_district));
								params.put("saveFreightSource.orderBidding.destinationDetail","");
								if(MaStringUtil.isEmpty(edt_contactpeople.getText().toString().trim())){
									MessageDisplay.showToast(context, getString(R.string.contactpeople_null));
								}else{
									params.put("saveFreightSource.orderBidding.contact", edt_contactpeople.getText().toString());
									// The mobile number must be non-empty and pass
									// MaStringUtil.isMobileNO; a failure shows the mobile-wrong
									// toast. The separate contact phone is optional and is sent
									// unchecked.
									if(MaStringUtil.isEmpty(edt_mobile.getText().toString().trim())){
										MessageDisplay.showToast(context, getString(R.string.mobile_null));
									}else if(MaStringUtil.isMobileNO(edt_mobile.getText().toString())){
										params.put("saveFreightSource.orderBidding.contractMobilephone", edt_mobile.getText().toString());
										params.put("saveFreightSource.orderBidding.contactNumber", edt_contact_phone.getText().toString());
										// The payment type is required and sent as its label and
										// code (1 to 3). The invoice type after it is optional.
										if(MaStringUtil.isEmpty(trans_bill_type)){
											MessageDisplay.showToast(context, getString(R.string.trans_bill_type_null));
										}else{
											params.put("saveFreightSource.orderBidding.modeOfPaymentName", trans_bill_type);
											for (Map.Entry<String, String> entry : map_trans_bill_type.entrySet()) {
												if(entry.getValue().equals(trans_bill_type)){
													params.put("saveFreightSource.orderBidding.modeOfPaymentCode", entry.getKey());
												}
											}
											params.put("saveFreightSource.orderBidding.openInvoiceName", bill_type);
											for (Map.Entry<String, String> entry : map_bill_type.entrySet()) {
												if(entry.getValue().equals(bill_type)){
													params.put("saveFreightSource.orderBidding.openInvoiceCode", entry.getKey());
												}
											}
											// The required arrival time is optional. A blank field
											// sends an empty endTime.
											if(!MaStringUtil.isEmpty(tv_need_arrive_time.getText().toString().trim())){
												params.put("saveFreightSource.orderBidding.endTime", tv_need_arrive_time.getText().toString());
											}else{
												params.put("saveFreightSource.orderBidding.endTime", "");
											}
											// The validity type maps to code 0 or 1. When the cqyx
											// type has cleared the validity text, overTime is sent
											// empty.
											if(MaStringUtil.isEmpty(youxiao_time_type)){
												MessageDisplay.showToast(context, getString(R.string.youxiao_time_type_null));
											}else{
												for (Map.Entry<String, String> entry : map_youxiao_time_type.entrySet()) {
													if(entry.getValue().equals(youxiao_time_type)){
														params.put("saveFreightSource.orderBidding.overTimeType", entry.getKey());
													}
												}
												if(!MaStringUtil.isEmpty(tv_info_youxiao_time.getText().toString().trim())){
													params.put("saveFreightSource.orderBidding.overTime", tv_info_youxiao_time.getText().toString());
												}else{
													params.put("saveFreightSource.orderBidding.overTime", "");
												}
												// Every listing is sent with bidding status 1 and
												// the matching status label.
												params.put("saveFreightSource.orderBidding.biddingStatus", "1");
												params.put("saveFreightSource.orderBidding.biddingStatusName", getString(R.string.bidding_status_name_yfb));
												// The reply arrives through mHandler under
												// FABU_GOOD_SOURCE.
												PortalInterface.callPost((Activity)context, Constants.Url.VehicleSourceSaveFreightSource, params, mHandler, FABU_GOOD_SOURCE);
											}
										}
									}else{
										MessageDisplay.showToast(context, getString(R.string.mobile_wrong));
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
	 * Fills each spinner from its map's labels. Each callback writes the label into the spinner
	 * text, stores it in the matching field, and switches the text to black.
	 */
	private void initSpiner(){
		  ArrayList<String> data = new ArrayList<String>();
	      for (Map.Entry<String, String> entry : map_cartype.entrySet()) { 
	    	  data.add(entry.getValue()); 
	      } 
	      
		maspiner_car_type_need.setDatas(data, new MaCarDataSpinerAdapter(this));
		maspiner_car_type_need.setColor(getResources().getColor(R.color.activity_main_light_text_color));
		maspiner_car_type_need.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
			@Override
			public void returnData(TextView tv, Object object,int index) {
				String result =object.toString();
				tv.setText(result);
				cartype = result;
				tv.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		ArrayList<String> data2 = new ArrayList<String>();
	      for (Map.Entry<String, String> entry : map_transportation_mode.entrySet()) { 
	    	  data2.add(entry.getValue()); 
	      } 
		maspiner_trans_type.setDatas(data2, new MaCarDataSpinerAdapter(this));
		maspiner_trans_type.setColor(getResources().getColor(R.color.activity_main_light_text_color));
		maspiner_trans_type.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
			@Override
			public void returnData(TextView tv, Object object,int index) {
				String result =object.toString();
				tv.setText(result);
				transportation_mode = result;
				tv.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		ArrayList<String> data3 = new ArrayList<String>();
	      for (Map.Entry<String, String> entry : map_trans_bill_type.entrySet()) { 
	    	  data3.add(entry.getValue()); 
	      } 
		maspiner_trans_bill_type.setDatas(data3, new MaCarDataSpinerAdapter(this));
		maspiner_trans_bill_type.setColor(getResources().getColor(R.color.activity_main_light_text_color));
		maspiner_trans_bill_type.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
			@Override
			public void returnData(TextView tv, Object object,int index) {
				String result =object.toString();
				tv.setText(result);
				trans_bill_type = result;
				tv.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		ArrayList<String> data4 = new ArrayList<String>();
	      for (Map.Entry<String, String> entry : map_bill_type.entrySet()) { 
	    	  data4.add(entry.getValue()); 
	      } 
		maspiner_bill_type.setDatas(data4, new MaCarDataSpinerAdapter(this));
		maspiner_bill_type.setColor(getResources().getColor(R.color.activity_main_light_text_color));
		maspiner_bill_type.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
			@Override
			public void returnData(TextView tv, Object object,int index) {
				String result =object.toString();
				tv.setText(result);
				bill_type =result;
				tv.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		// Built in a fixed descending order, unlike the map-driven lists: the top label, 10℃ down
		// to 0℃, -1℃ to -20℃, then the bottom label, 33 entries in all. Each entry matches a
		// map_low_temp label.
		ArrayList<String> data5 = new ArrayList<String>();
		data5.add("10℃"+getString(R.string.more_than));
		for(int i=10;i>=0;i--){
			data5.add(i+"℃");
		}
		for(int j=1;j<21;j++){
			data5.add("-"+j+"℃");
		}
		data5.add("-20℃"+getString(R.string.less_than));
		maspiner_low_temp.setDatas(data5, new MaCarDataSpinerAdapter(this));
		maspiner_low_temp.setColor(getResources().getColor(R.color.activity_main_light_text_color));
		maspiner_low_temp.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
			@Override
			public void returnData(TextView tv, Object object,int index) {
				String result =object.toString();
				tv.setText(result);
				low_temp = result;
				tv.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		
		// Reuses the same data5 list as the low-temperature spinner, so both bounds offer
		// identical choices.
		maspiner_height_temp.setDatas(data5, new MaCarDataSpinerAdapter(this));
		maspiner_height_temp.setColor(getResources().getColor(R.color.activity_main_light_text_color));
		maspiner_height_temp.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
			@Override
			public void returnData(TextView tv, Object object,int index) {
				String result =object.toString();
				tv.setText(result);
				height_temp = result;
				tv.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		ArrayList<String> data6 = new ArrayList<String>();
		for (Map.Entry<String, String> entry : map_youxiao_time_type.entrySet()) { 
	    	  data6.add(entry.getValue()); 
	      } 
		maspiner_youxiao_time_type.setDatas(data6, new MaCarDataSpinerAdapter(this));
		// Shown in black from the start, because initView already gave this spinner a value.
		maspiner_youxiao_time_type.setColor(getResources().getColor(R.color.black));
		maspiner_youxiao_time_type.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
			@Override
			public void returnData(TextView tv, Object object,int index) {
				String result =object.toString();
				tv.setText(result);
				youxiao_time_type = result;
				// Choosing the cqyx type empties the validity time, so overTime is sent empty. Any
				// other choice refills it with tomorrow at the current clock time.
				if(result.equals(getString(R.string.youxiao_time_type_cqyx))){
					tv_info_youxiao_time.setText("");
					tv_info_youxiao_time.setClickable(true);
				}else {
					tv_info_youxiao_time.setClickable(false);
					tv_info_youxiao_time.setText(sdf.format(getNextDay(new Date())));
				}
				tv.setTextColor(getResources().getColor(R.color.black));
			}
		});
	}
	
	/**
	 * Calendar.add carries past month and year ends and keeps the time of day. For example, the
	 * last day of a month at 09:15 becomes the first of the next month at 09:15.
	 */
	public static Date getNextDay(Date date) {    
        Calendar calendar = Calendar.getInstance();  
		calendar.setTime(date);  
		calendar.add(Calendar.DAY_OF_MONTH, +1);  
        return calendar.getTime();  
    } 
}
