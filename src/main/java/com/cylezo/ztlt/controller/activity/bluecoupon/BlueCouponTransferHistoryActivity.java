/*
 * Shows the blue-coupon transfer records of one account in a list. onCreate starts the load in
 * initDatas and then finds the ListView in initView. The reply reaches mHandler under what code
 * 1008, either from PortalInterface when online or as a delayed fixed JSON reply when offline. The
 * handler closes the progress dialog, parses the record array into
 * blueCouponTransferHistoryResponseEntityList and calls updateData, which builds a new
 * QuickAdapter over that list. Each row's icons, sign marks and colours are chosen from the
 * entry's businessType and inOutType codes.
 */
package com.cylezo.ztlt.controller.activity.bluecoupon;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.response.BlueCouponTransferHistoryResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 蓝券赠与历史记录
 */
public class BlueCouponTransferHistoryActivity extends BaseActivity {

	private ListView lv_blue_coupon_transfer_history_list;//蓝券赠与历史记录列表
	private QuickAdapter<BlueCouponTransferHistoryResponseEntity> mAdapter;
	/**
	 * Stays null until a successful reply is parsed; updateData reads it and does nothing while it
	 * is null or empty.
	 */
	private List<BlueCouponTransferHistoryResponseEntity> blueCouponTransferHistoryResponseEntityList = null;
	/**
	 * Set from the launching Intent's "accountNumber" extra, and only on the online path of
	 * initDatas.
	 */
	private String accountNumber;
	
	// activity日志TAG
	protected static final String TAG = "BlueCouponTransferHistoryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_blue_coupon_transfer_history_list);
		
		initDatas();
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, not only the first, so App receives this activity every time it
		// returns to the front.
		App.getInstance().addActivity(this);
	}
	/** 
	 * 监听
	 */
	private void setListener() {
		
		//点击返回
		baseSetReturnBtnListener(true);
		
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		baseSetMainTitleText(getString(R.string.coupon_transfer_record));
		lv_blue_coupon_transfer_history_list = (ListView) findViewById(R.id.lv_blue_coupon_transfer_history_list);
	    
	}
	
	/**
	 * 给适配器更新数据
	 */
	private void updateData(){
		final List<BlueCouponTransferHistoryResponseEntity> list = blueCouponTransferHistoryResponseEntityList;
		
		// A missing or empty list leaves the ListView with no adapter at all rather than with an
		// empty one.
		if(MaStringUtil.isEmpty(list) || list.size() == 0){
			return;
		}
		// A new adapter is created on each call, over the same list object the field holds.
		mAdapter = new QuickAdapter<BlueCouponTransferHistoryResponseEntity>(this, R.layout.ztlt_lv_item_blue_coupon_transfer_history, blueCouponTransferHistoryResponseEntityList) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						BlueCouponTransferHistoryResponseEntity item) {
                    
					//交易描述
					helper.setVisible(R.id.iv_blue_coupon_oil, false);
					// Together with the line above, this block hides every type icon and both sign
					// views first, so a reused row view never keeps marks from the item it showed
					// before; the branches below turn on only the ones that match.
					helper.setVisible(R.id.iv_blue_coupon_LubricatingOil, false);
					helper.setVisible(R.id.iv_blue_coupon_tire, false);
					helper.setVisible(R.id.iv_zhi, false);
					helper.setVisible(R.id.iv_shou, false);
					helper.setVisible(R.id.tv_jia, false);
					helper.setVisible(R.id.tv_jian, false);
					
					// businessType "01" selects the oil_money label and oil icon, "03" the
					// lubricating-oil pair and "02" the tire pair; any other code leaves all three
					// icons hidden and tv_blue_coupon_name untouched.
					if(StringUtils.equals(item.businessType, "01")){
						//油费
						
						helper.setText(R.id.tv_blue_coupon_name, getString(R.string.oil_money));
						helper.setVisible(R.id.iv_blue_coupon_oil, true);
					}else if(StringUtils.equals(item.businessType, "03")){
						//润滑油
						helper.setText(R.id.tv_blue_coupon_name, getString(R.string.lubricating_oil_money));
						helper.setVisible(R.id.iv_blue_coupon_LubricatingOil, true);
					}else if(StringUtils.equals(item.businessType, "02")){
						//轮胎
						helper.setText(R.id.tv_blue_coupon_name, getString(R.string.tire_money));
						helper.setVisible(R.id.iv_blue_coupon_tire, true);
					}
					
					// inOutType "01" shows iv_zhi and tv_jian and "02" shows iv_shou and tv_jia,
					// each with its own colour on tv_yuan and tv_money; any other code shows
					// neither sign.
					if(StringUtils.equals(item.inOutType, "01")){
						//蓝券支出
						helper.setVisible(R.id.iv_zhi, true);
						helper.setVisible(R.id.tv_jian, true);
						helper.setTextColor(R.id.tv_yuan, Color.parseColor("#ef7b00"));
						helper.setTextColor(R.id.tv_money, Color.parseColor("#ef7b00"));
					}else if(StringUtils.equals(item.inOutType, "02")){
						//蓝券收入
						helper.setVisible(R.id.iv_shou, true);
						helper.setVisible(R.id.tv_jia, true);
						helper.setTextColor(R.id.tv_yuan, Color.parseColor("#02c7a5"));
						helper.setTextColor(R.id.tv_money, Color.parseColor("#02c7a5"));
					}

					helper.setText(R.id.tv_money,MaFormat.DigitalFormat(item.amount, true));
					// A null or empty assignmentTime leaves tv_transfer_time as it was.
					if(!StringUtils.isEmpty(item.assignmentTime)){
						try{								
							// Cuts the text at its last '.', e.g. "12:00:00.0" becomes "12:00:00";
							// with no '.' lastIndexOf gives -1, substring throws, and the catch
							// shows the raw value instead.
							helper.setText(R.id.tv_transfer_time,item.assignmentTime.substring(0, item.assignmentTime.lastIndexOf(".")));
						}catch(Exception e){
							helper.setText(R.id.tv_transfer_time,item.assignmentTime);
						}
					}
					
					// Shows the entry's own accountNumber, which is separate from the activity's
					// accountNumber field.
					helper.setText(R.id.tv_transfer_user, item.accountNumber);
				}
			};
			lv_blue_coupon_transfer_history_list.setAdapter(mAdapter);
	}
	
	/**
	 * 初始化数据
	 */
	private void initDatas() {
		// The dialog opened here is closed only in the handler, when a 1008 message with a
		// non-null obj arrives.
		ProgressUtil.showDialog(this, getString(R.string.loading));
		// ProjectSPUtils.getIsOnline chooses between a network request and a built-in reply; both
		// end as a 1008 message on mHandler.
		if(ProjectSPUtils.getIsOnline(this)){
			MaRequestParams bodyparams = new MaRequestParams();
			accountNumber = getIntent().getStringExtra("accountNumber");
			bodyparams.put("accountNumber", accountNumber);
			bodyparams.put("timeStart","");//开始时间
			bodyparams.put("timeEnd","");//结束时间
			
			// 1008 is the what code the handler switches on, so it must match case 1008 below.
			PortalInterface.call(this, "http://ecard.example/module-ecardweb/ecardweb/interface/queryAccountAssignment.shtml", bodyparams, mHandler, 1008);
		}else{
			// The 1000 ms delay runs the Runnable on mHandler's thread, so the fixed reply is
			// handled after onCreate has returned and initView has found the ListView.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 1008;
					// Holds its records under accountDetailList rather than accountRecordList,
					// which the handler's fallback covers.
					msg.obj = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','accountDetailList':[{'assignmentTime':'2016-5-26 17:38','accountNumber':'10000','amount':'3200','businessType':'01'},{'assignmentTime':'2016-5-26 17:42','accountNumber':'3423432','amount':'2000','businessType':'02'},{'assignmentTime':'2016-5-26 17:54','accountNumber':'42356','amount':'2000','businessType':'03'}],'success':'1'},'showMode':'','success':'true'},'result':'success','code':0}";
							
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
	}
	
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1008:
				if (msg.obj != null) {
					ProgressUtil.closeDialog();
					try {
						JSONObject resultObj = new JSONObject((String) msg.obj);
						JSONObject dataObj = resultObj.optJSONObject("data");
						// The top-level data object's success flag decides the path; org.json's
						// getBoolean also accepts the string "true", as in the offline reply.
						if (dataObj.getBoolean("success")) {
							JSONObject obj = dataObj.optJSONObject("data");
							// Records are read from accountRecordList, falling back to
							// accountDetailList when the first is absent.
							JSONArray array = obj.optJSONArray("accountRecordList");
							if (array == null) array = obj.optJSONArray("accountDetailList");
							blueCouponTransferHistoryResponseEntityList = (List<BlueCouponTransferHistoryResponseEntity>) MaJsonUtil.fromJson(array.toString(), new TypeToken<List<BlueCouponTransferHistoryResponseEntity>>(){});
							updateData();
						} else {
							// When success is false, the server's messagesAsString text is shown
							// and the list stays unchanged.
							T.showShort(BlueCouponTransferHistoryActivity.this, dataObj
									.getString("messagesAsString"));
						}
					}catch (JSONException e) {
						// A malformed reply is only logged; the dialog is already closed and the
						// list keeps its previous state.
						e.printStackTrace();
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	

}
