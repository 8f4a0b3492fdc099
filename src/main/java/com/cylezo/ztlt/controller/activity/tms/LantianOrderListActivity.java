/*
 * Lists transport orders matching filters passed in the launching intent, each row with a
 * completion ring, percent and quantities. initDatas forwards those filters to TMSInterface or
 * parses a fixed JSON string, and both deliver the response to mHandler as message 2002. When the
 * inner success flag is "1", updateData builds a QuickAdapter over the order list and sets a click
 * listener. A click opens LantianOrderDetailActivity with the tapped order's number.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.graphics.Color;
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
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.LantianOrderListResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.CircleProgressBar;

import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Planing Order List
 * 外运计划列表
 */
public class LantianOrderListActivity extends BaseActivity {
	protected static String TAG = "LantianOrderListActivity";
	private ListView lv_lantian_order_list;

	/**
	 * Built anew on each successful response; rows are rendered by its convert method.
	 */
	private QuickAdapter<LantianOrderListResponseEntity.DataEntity.InnerDataEntity.TransportOrderListEntity> mAdapter;

	/**
	 * Latest response; the click listener indexes its order list by row position.
	 */
	private LantianOrderListResponseEntity lantianOrderListResponseEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_lantian_order_list);

		initDatas();
		initView();

		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.order_list));

		lv_lantian_order_list = (ListView) findViewById(R.id.lv_lantian_order_list);
	}

	protected void updateData() {
		// A null or empty order list returns early, leaving the ListView without an adapter.
		List<LantianOrderListResponseEntity.DataEntity.InnerDataEntity.TransportOrderListEntity> list = lantianOrderListResponseEntity.getData().getInnerData().getTransportOrderList();
		if (MaStringUtil.isEmpty(list) || list.size() == 0) {
			return;
		}
		// Set Adapter
		mAdapter = new QuickAdapter<LantianOrderListResponseEntity.DataEntity.InnerDataEntity.TransportOrderListEntity>(
				this, R.layout.ztlt_lv_item_lantian_order_list, list) {
			@Override
			protected void convert(
					BaseAdapterHelper helper,
					LantianOrderListResponseEntity.DataEntity.InnerDataEntity.TransportOrderListEntity item) {
				CircleProgressBar cpb_plan_complete_percent = ((CircleProgressBar) helper
						.getView(R.id.cpb_plan_complete_percent));
				// The preference color resource is resolved to an ARGB value once per row and used
				// for the arc and the highlighted texts.
				int argb = getResources().getColor(
						ProjectSPUtils.getTitleColor(
								LantianOrderListActivity.this,
								R.color.app_main_color_normal));
				cpb_plan_complete_percent.setArcColors(new int[] { argb, argb });
				// The track is a faint black (alpha 30), a dark variant of the white track on the
				// detail screen.
				cpb_plan_complete_percent.setPathColor(Color.argb(30, 0, 0, 0));
				cpb_plan_complete_percent.setRadius(70);
				cpb_plan_complete_percent.setPathWidth(8);
				int currProgress = 0;
				// Float division does not throw, so the catch covers parse failures such as a null
				// or non-numeric quantity, which leave the row at 0 percent.
				try{
					currProgress = (int) (Float.valueOf(item
							.getFinishedQuantity())
							* 100 / Float.valueOf(item.getPlanQuantity()));

				}
				catch (Exception e){}
				cpb_plan_complete_percent.setProgress(currProgress);

				// The percent text comes from the truncated integer, so 2 finished of 3 planned
				// gives 66 and shows "66%", not the rounded 67%.
				helper.setText(R.id.tv_already_finished_percent,
						NumberFormat.getPercentInstance().format(
								(currProgress / 100f)));
				helper.setTextColor(R.id.tv_already_finished, argb);
				helper.setTextColor(R.id.tv_already_finished_percent, argb);
				helper.setText(R.id.tv_plan_number,
						item.getTransportOrderNo());
				helper.setText(R.id.tv_complete_count, MaFormat.DigitalFormat(item.getFinishedQuantity(),false));
				helper.setTextColor(R.id.tv_complete_count, argb);
				helper.setText(R.id.tv_all_count, MaFormat.DigitalFormat(item.getPlanQuantity(),false));
			}
		};

		lv_lantian_order_list.setAdapter(mAdapter);
		lv_lantian_order_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
											int position, long arg3) {
						// Start Detail Activity
						Intent intent = new Intent(
								LantianOrderListActivity.this,
								LantianOrderDetailActivity.class);
						// Position indexes the same list handed to the adapter, so it matches the
						// clicked row; the "transportOrderNo" key is what the detail screen reads.
						intent.putExtra(
								"transportOrderNo",
								lantianOrderListResponseEntity.getData()
										.getInnerData().getTransportOrderList()
										.get(position).getTransportOrderNo());
						startActivity(intent);
						// The detail screen slides in from the left.
						overridePendingTransition(R.anim.fw_push_left_in,
								R.anim.fw_push_left_out);
					}
				});
	}

	private void initDatas() {
		// The dialog stays up until mHandler receives a non-null response.
		ProgressUtil.showDialog(this, getString(R.string.loading));
		if (ProjectSPUtils.getIsOnline(this)) {
			MaRequestParams bodyparams = new MaRequestParams();
			Intent intent = getIntent();
			// Each filter is copied from the intent under the same key; an absent extra is passed
			// as null.
			bodyparams.put("orderStartDate",intent.getStringExtra("orderStartDate"));
			bodyparams.put("orderEndDate", intent.getStringExtra("orderEndDate"));
			bodyparams.put("carrierNo",intent.getStringExtra("carrierNo"));
			bodyparams.put("customerCode", intent.getStringExtra("customerCode"));
			bodyparams.put("departureCode", intent.getStringExtra("departureCode"));
			bodyparams.put("destinationCode", intent.getStringExtra("destinationCode"));
			bodyparams.put("cargoCode", intent.getStringExtra("cargoCode"));
			bodyparams.put("queryFlag", intent.getStringExtra("queryFlag"));

			TMSInterface.transportOrderListQuery(this, bodyparams, mHandler,
					2002);
		}
		else
		{
			// When not online, this fixed JSON is parsed into the same entity type the network
			// query yields.
			String data = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','transportOrderList':[{'transportOrderNo':'HA20151020113921','planQuantity':'10000','finishedQuantity':'7500','unfinishedQuantity':'2500'},{'transportOrderNo':'HA20151020113922','planQuantity':'12000','finishedQuantity':'2000','unfinishedQuantity':'10000'},{'transportOrderNo':'HA20151020113923','planQuantity':'8000','finishedQuantity':'7500','unfinishedQuantity':'500'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";
			lantianOrderListResponseEntity = (LantianOrderListResponseEntity) MaJsonUtil.fromJson(data, LantianOrderListResponseEntity.class);
			// Delivered after 1000 ms as message 2002, so it takes the same handler path as a
			// network reply.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2002;
					msg.obj = lantianOrderListResponseEntity;
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2002:
				// A null payload leaves the dialog open and the list empty.
				if (msg.obj != null) {
					ProgressUtil.closeDialog();
					lantianOrderListResponseEntity = new LantianOrderListResponseEntity();
					lantianOrderListResponseEntity = ((LantianOrderListResponseEntity) msg.obj);
					// Only the string "1" counts as success; otherwise the server's message is
					// shown as a long toast.
					if (StringUtils.equals("1", lantianOrderListResponseEntity.getData().getInnerData().getSuccess())) {
						updateData();
					} else {
						T.showLong(LantianOrderListActivity.this, lantianOrderListResponseEntity.getData().getInnerData().getMessage());
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
}
