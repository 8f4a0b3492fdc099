/*
 * Shows the goods lines of one consumption order. onCreate reads orderNumber and warehouseName
 * from the Intent and sends the detail request, but view setup waits until the reply reaches
 * mHandler under what code 1007 and passes through analies. analies appends the parsed lines to
 * mDatas and then calls initView, which finds the views and attaches a QuickAdapter over mDatas.
 * Besides filling each row, the adapter writes the order header TextViews from the bound item.
 */
package com.cylezo.ztlt.controller.activity.bluecoupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.bluecoupon.ConsumptionRecordDetailEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**消费记录详细订单信息
 */
public class ConsumptionDetailActivity extends BaseActivity {
	private TextView account;
	private TextView orderNum;
	private TextView orderTime;
	private TextView consumePlace;
	private ListView lv_goods;
	/**
	 * Filled by analies before initView attaches the adapter, so the adapter already sees the
	 * loaded lines when it is created.
	 */
	private List<ConsumptionRecordDetailEntity> mDatas = new ArrayList<ConsumptionRecordDetailEntity>();
	private QuickAdapter<ConsumptionRecordDetailEntity> mAdapter;
	private String orderNumber;
	private String warehouseName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_consumption_detail);
		orderNumber = getIntent().getStringExtra("orderNumber");
		warehouseName = getIntent().getStringExtra("warehouseName");
		// initView is not called here; analies calls it once the reply is handled, after both
		// success and failure.
		initDatas();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}
	public void initView() {
		baseSetMainTitleText(getString(R.string.consumption_record_consumption_detail));
		account = (TextView) findViewById(R.id.account);
		orderNum = (TextView) findViewById(R.id.orderNum);
		orderTime = (TextView) findViewById(R.id.orderTime);
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		consumePlace = (TextView) findViewById(R.id.consumePlace);
		mAdapter = new QuickAdapter<ConsumptionRecordDetailEntity>(this, R.layout.ztlt_lv_item_consumption_detail,
				mDatas) {
			@Override
			protected void convert(final BaseAdapterHelper helper, ConsumptionRecordDetailEntity item) {
				ButtonSelector.setSelector(ConsumptionDetailActivity.this, helper.getView(R.id.llyt_selector), 0, R.color.white, R.color.white_selected);
				// The header fields are set again on every row bind, so they show the values of
				// whichever item was bound last.
				ConsumptionDetailActivity.this.account.setText(MaFormat.DigitalFormat(item.amount, true));
				ConsumptionDetailActivity.this.orderNum.setText(item.orderNumber);
				// Drops everything from the last ':' on, e.g. "12:30:45" shows as "12:30".
				ConsumptionDetailActivity.this.orderTime.setText(item.orderTime.substring(0, item.orderTime.lastIndexOf(":")));
				ConsumptionDetailActivity.this.consumePlace.setText(warehouseName);
				// getPosition is zero-based, so the first row is numbered 1.
				int position = helper.getPosition() + 1;
				// Only the last row hides its divider; every other row sets it visible explicitly,
				// so a reused view that was last before does not keep it hidden. With 3 lines,
				// position 2 hides it.
				if (helper.getPosition() == mDatas.size() - 1) {
					helper.getView(R.id.v_divider_line).setVisibility(View.GONE);
				} else {
					helper.getView(R.id.v_divider_line).setVisibility(View.VISIBLE);
				}

				helper.setText(R.id.tv_number, position + "");
				helper.setText(R.id.tv_goods_detail, item.commodityName);
				// Price gets a "￥" prefix and quantity an "x" prefix; quantity is formatted with
				// DigitalFormat4 rather than DigitalFormat.
				helper.setText(R.id.tv_price, "￥" + MaFormat.DigitalFormat(item.salesPrice, true));
				helper.setText(R.id.tv_goods_number, "x" + MaFormat.DigitalFormat4(item.quantity, true));
			}
		};
		lv_goods.setAdapter(mAdapter);
	}

	private void setListener() {
		//点击返回
		baseSetReturnBtnListener(true);
	}

	private void initDatas() {
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("orderNumber",orderNumber);
		// The reply is delivered to mHandler under 1007, the code its switch handles.
		PortalInterface.call(this, "http://ecard.example/module-ecardweb/ecardweb/interface/querySaleDetail.shtml", bodyparams,mHandler,1007);
		BaseEntity entity = new BaseEntity();
	}

	/**解析消费记录详情
	 * @Title: analies 
	 * @param msg 
	 */
	@SuppressWarnings("unchecked")
	protected void analies(Message msg) {
		List<ConsumptionRecordDetailEntity> consumptionRecordEntities = new ArrayList<ConsumptionRecordDetailEntity>();
		JSONObject obj;
		try {
			obj = new JSONObject((String)msg.obj);
			// The lines sit two levels down, under data.data.orderDetailList.
			JSONObject dataObj = obj.optJSONObject("data").optJSONObject("data");
			JSONArray array = dataObj.optJSONArray("orderDetailList");
			consumptionRecordEntities = (List<ConsumptionRecordDetailEntity>) MaJsonUtil.fromJson(array.toString(), new TypeToken<List<ConsumptionRecordDetailEntity>>(){});
			mDatas.addAll(consumptionRecordEntities);
			initView();
		} catch (Exception e) {
			e.printStackTrace();
			// initView still runs after any parse error, so the title and views are set up while
			// mDatas keeps whatever it held.
			initView();
		}

	
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1007:
				// Messages whose obj is null are skipped without calling analies.
				if(msg.obj != null) {
					analies(msg);
				}
				break;
			}
		}
	};
}
