/*
 * Shows a consumption record list. onCreate first fills a local list with five entries and posts a
 * query whose reply goes to mHandler. It then builds a QuickAdapter over that list and binds it to
 * the ListView. Rows are drawn from texts set in convert, so the list length, not the entries'
 * content, decides what appears.
 */
package com.cylezo.ztlt.controller.activity.sourcepurchase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.util.ArrayList;
import java.util.List;

public class CarrierBiddingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView lv_consumption_order;
	private QuickAdapter<BaseEntity> mAdapter;
	private List<BaseEntity> mDatas = new ArrayList<BaseEntity>();
	/**
	 * Dispatches replies by msg.what; only code 3007 has a case.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3007:
				if (null != msg.obj) {

				}
				break;
			}
		}
	};

	// ======================================================================================
	// override
	// ======================================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_consumption_record);
		// initDatas runs before initView, so mDatas already holds its entries when the adapter is
		// built over it.
		initDatas();
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers with the App singleton on every resume, not only on creation.
		App.getInstance().addActivity(this);
	}

	// ======================================================================================
	// 方法实现
	// ======================================================================================

	public void initView() {
		baseSetMainTitleText(getString(R.string.consumption_record_bluecoupon_consumption));
		lv_consumption_order = (ListView) findViewById(R.id.lv_consumption_order);

		mAdapter = new QuickAdapter<BaseEntity>(CarrierBiddingActivity.this, R.layout.ztlt_lv_item_consumption_record, mDatas) {
			@Override
			protected void convert(BaseAdapterHelper helper, BaseEntity item) {
				// Gives the row container a white / white_selected selector for its pressed look.
				ButtonSelector.setSelector(CarrierBiddingActivity.this, helper.getView(R.id.llyt_selector),0, R.color.white, R.color.white_selected);
				// convert never reads item, so all five rows show the same texts.
				helper.setText(R.id.tv_sale_number, "S0201601121243");
				helper.setText(R.id.tv_sale_date, "2016-02-17");
				helper.setText(R.id.tv_total_money, "-5,600.00");
				helper.setText(R.id.tv_payment_type, getString(R.string.consumption_record_wallet_payment));
				helper.setText(R.id.tv_payment_money, "4,600.00");
			}
		};

		lv_consumption_order.setAdapter(mAdapter);
		// Item clicks go to this activity's onItemClick.
		lv_consumption_order.setOnItemClickListener(this);
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private void initDatas() {
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("accountNumber", "1006");
		// The time bounds are sent as empty strings rather than left out.
		bodyparams.put("orderTimeStart", "");
		bodyparams.put("orderTimeEnd", "");

		// The last argument is the message code the reply carries as msg.what when it reaches
		// mHandler.
		PortalInterface.call(this, "http://ecard.example/module-ecardweb/ecardweb/interface/querySaleSum.shtml", bodyparams, mHandler, 1006);

		// One BaseEntity instance is added five times; only the count matters, since convert
		// ignores the item.
		BaseEntity bean = new BaseEntity();
		mDatas.add(bean);
		mDatas.add(bean);
		mDatas.add(bean);
		mDatas.add(bean);
		mDatas.add(bean);
	}
}
