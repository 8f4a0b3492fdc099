/*
 * Lists the current user's consumption orders and opens the detail screen for a tapped one.
 * onCreate sends the order-sum request for App's current user and then builds an adapter over the
 * still-empty mDatas in initView. When the 1006 reply reaches mHandler, analies appends the parsed
 * orders to mDatas and calls initView again, which creates a new adapter and registers the click
 * listener again. onItemClick passes the tapped order's number and warehouse name to
 * ConsumptionDetailActivity.
 */
package com.cylezo.ztlt.controller.activity.bluecoupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.bluecoupon.ConsumptionRecordEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**消费记录
 */
public class ConsumptionRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView lv_consumption_order;
	/**
	 * Shared by the adapter and onItemClick, so a click position indexes the same list the rows
	 * were drawn from.
	 */
	private List<ConsumptionRecordEntity> mDatas = new ArrayList<ConsumptionRecordEntity>();
	private QuickAdapter<ConsumptionRecordEntity> mAdapter;
	/**
	 * Overwritten on every row bind, so this field and warehouseName hold the values of the last
	 * item bound, not of a selected item.
	 */
	private String orderNumber;
	private String warehouseName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_consumption_record);
		initDatas();
		// Runs right after the request is sent, so the first adapter shows an empty list until
		// analies fills mDatas.
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}
	/**
	 * Called once from onCreate and again after each successful parse; each call replaces the
	 * adapter and sets this activity as the item click listener.
	 */
	public void initView() {
		baseSetMainTitleText(getString(R.string.consumption_record_bluecoupon_consumption));
		lv_consumption_order = (ListView) findViewById(R.id.lv_consumption_order);
		mAdapter = new QuickAdapter<ConsumptionRecordEntity>(this, R.layout.ztlt_lv_item_consumption_record,
				mDatas) {
			@Override
			protected void convert(final BaseAdapterHelper helper, ConsumptionRecordEntity item) {
				ButtonSelector.setSelector(ConsumptionRecordActivity.this, helper.getView(R.id.llyt_selector), 0, R.color.white, R.color.white_selected);
				orderNumber = item.orderNumber;
				warehouseName = item.warehouseName;
				helper.setText(R.id.tv_sale_number, item.orderNumber);
				// Keeps the first ten characters of orderTime; a shorter value makes substring
				// throw while the row is being bound.
				helper.setText(R.id.tv_sale_date, item.orderTime.substring(0, 10));
				helper.setText(R.id.tv_total_money, MaFormat.DigitalFormat(item.amount, true));
				// The payment type column always shows the wallet-payment string, whatever the
				// order holds.
				helper.setText(R.id.tv_payment_type, getString(R.string.consumption_record_wallet_payment));
				// tv_total_money comes from amount, while tv_payment_money comes from account.
				helper.setText(R.id.tv_payment_money, MaFormat.DigitalFormat(item.account, true));
				helper.setText(R.id.tv_consume_place, item.warehouseName);
			}
		};
		lv_consumption_order.setAdapter(mAdapter);
		lv_consumption_order.setOnItemClickListener(this);
	}

	private void setListener() {
		//点击返回
		baseSetReturnBtnListener(true);
	}

	private void initDatas() {
		MaRequestParams bodyparams = new MaRequestParams();
		// The query key is the logged-in user's userName, sent as accountNumber with empty start
		// and end times.
		bodyparams.put("accountNumber", App.getInstance().currentUser.userName);
		bodyparams.put("orderTimeStart", "");
		bodyparams.put("orderTimeEnd", "");
		PortalInterface.call(this, "http://ecard.example/module-ecardweb/ecardweb/interface/querySaleSum.shtml", bodyparams,mHandler,1006);
		BaseEntity entity = new BaseEntity();
	}

	/**解析消费记录列表
	 * @Title: analies 
	 * @param msg 
	 */
	@SuppressWarnings("unchecked")
	protected void analies(Message msg) {
		List<ConsumptionRecordEntity> consumptionRecordEntities = new ArrayList<ConsumptionRecordEntity>();
		JSONObject obj;
		try {
			obj = new JSONObject((String)msg.obj);
			JSONObject dataObj = obj.optJSONObject("data").optJSONObject("data");
			// Orders are read from data.data.orderSumList; a missing level or array raises an
			// exception that the catch below handles.
			JSONArray array = dataObj.optJSONArray("orderSumList");
			consumptionRecordEntities = (List<ConsumptionRecordEntity>) MaJsonUtil.fromJson(array.toString(), new TypeToken<List<ConsumptionRecordEntity>>(){});
			mDatas.addAll(consumptionRecordEntities);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure shows a short toast and leaves mDatas and the current adapter unchanged.
			Toast.makeText(this, "消费记录加载失败", Toast.LENGTH_SHORT).show();
		}

	
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 3007 is accepted and ignored; only 1006 leads to parsing.
			case 3007:
				break;
			case 1006:
				analies(msg);
				break;
			}
		}
	};
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ConsumptionRecordActivity.this,ConsumptionDetailActivity.class);
		// The tapped row's orderNumber and warehouseName become the extras that
		// ConsumptionDetailActivity reads in its onCreate.
		intent.putExtra("orderNumber", mDatas.get(position).orderNumber);
		intent.putExtra("warehouseName", mDatas.get(position).warehouseName);
		MaAppUtil.jumpToAnotherActivity(ConsumptionRecordActivity.this,intent);
	}

}
