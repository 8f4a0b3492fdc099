/*
 * Shows one transport order's details: its number, customer, route, date range, finished and
 * planned quantities, and an animated completion ring. initDatas either queries the order number
 * passed in the intent through TMSInterface or parses a fixed JSON string, and both routes deliver
 * the response to mHandler as message 2003. The handler checks the inner success flag and calls
 * updateData, which fills the views and starts the ring animation. The animation advances one
 * percent per handler message 1 until tmpProgress reaches currProgress.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.LantianOrderDetailResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.CircleProgressBar;

import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Planing Order Detail
 * 外运计划详细
 *
 */
public class LantianOrderDetailActivity extends BaseActivity {
	protected static String TAG = "LantianOrderDetailActivity";
	private CircleProgressBar cpb_plan_detail_complete_percent;
	private TextView tv_complete_quantity, tv_finished_percent, tv_plan_quantity, tv_order_no, tv_customer_name, tv_transport_route, tv_order_date;
	private LinearLayout llyt_top_bg;

	/**
	 * Latest response; assigned by mHandler for message 2003 and read by updateData.
	 */
	LantianOrderDetailResponseEntity lantianOrderDetailResponseEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_lantian_order_detail);

		// Loading starts before the views are looked up, which still works because results reach
		// updateData only through mHandler on the main thread, after onCreate has returned.
		initDatas();
		initView();

		setListener();
	}

	@Override
	protected void onResume() {
		// The title color comes from preferences, with app_main_color_normal as the default, and
		// is reapplied on every resume so a changed setting shows on return.
		llyt_top_bg.setBackgroundResource(ProjectSPUtils.getTitleColor(this,
				R.color.app_main_color_normal));
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.plan_detail));

		cpb_plan_detail_complete_percent = ((CircleProgressBar) findViewById(R.id.cpb_plan_detail_complete_percent));
		// Both arc colors are the same, so the arc is one solid orange over a faint white track
		// (alpha 30).
		cpb_plan_detail_complete_percent.setArcColors(new int[] {
				getResources().getColor(R.color.progress_orange),
				getResources().getColor(R.color.progress_orange) });
		cpb_plan_detail_complete_percent.setPathColor(Color.argb(30, 255, 255, 255));
		cpb_plan_detail_complete_percent.setRadius(200);
		cpb_plan_detail_complete_percent.setPathWidth(14);
		cpb_plan_detail_complete_percent.setProgress(0);

		llyt_top_bg = (LinearLayout) findViewById(R.id.llyt_top_bg);

		tv_complete_quantity = (TextView) findViewById(R.id.tv_complete_quantity);
		tv_finished_percent = (TextView) findViewById(R.id.tv_finished_percent);
		tv_plan_quantity = (TextView) findViewById(R.id.tv_plan_quantity);

		tv_order_no = (TextView) findViewById(R.id.tv_order_no);
		tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
		tv_transport_route = (TextView) findViewById(R.id.tv_transport_route);
		tv_order_date = (TextView) findViewById(R.id.tv_order_date);
	}

	protected void updateData() {
		// Only the first entry of the detail list is shown; with a null or empty list the method
		// returns early, so the views keep their layout text and the ring stays at 0.
		List<LantianOrderDetailResponseEntity.DataEntity.InnerDataEntity.TransportOrderDetailEntity> list = lantianOrderDetailResponseEntity.getData().getInnerData().getTransportOrderDetail();
		if (MaStringUtil.isEmpty(list) || list.size() == 0) {
			return;
		}
		LantianOrderDetailResponseEntity.DataEntity.InnerDataEntity.TransportOrderDetailEntity transportOrderDetailEntity = list.get(0);

		String finishedQuantity = transportOrderDetailEntity.getFinishedQuantity();
		String planQuantity = transportOrderDetailEntity.getPlanQuantity();

		// The literal string "null" counts as missing, the same as an empty value.
		if (!StringUtils.isEmpty(finishedQuantity) && !"null".equals(finishedQuantity)) {
			tv_complete_quantity.setText(MaFormat.DigitalFormat(finishedQuantity, false));

			// A plan of zero is skipped before dividing, so the percent text is not set and
			// currProgress stays at its previous value (0 on first load).
			if (!StringUtils.isEmpty(planQuantity) && !"null".equals(planQuantity) && Float.valueOf(planQuantity) != 0) {
				tv_finished_percent.setText(NumberFormat.getPercentInstance().format(
						Float.valueOf(finishedQuantity) / Float.valueOf(planQuantity)));

				// For example, finished "30" and plan "40" give 30*100/40 = 75, which is also
				// shown above as "75%".
				currProgress = (int) (Float.valueOf(finishedQuantity) * 100 / Float.valueOf(planQuantity));
			}
		}
		// Plan quantity is shown even when finished quantity is missing.
		if (!StringUtils.isEmpty(planQuantity) && !"null".equals(planQuantity)) {
			tv_plan_quantity.setText(MaFormat.DigitalFormat(planQuantity, false));
		}

		tv_order_no.setText(transportOrderDetailEntity.getTransportOrderNo());
		tv_customer_name.setText(transportOrderDetailEntity.getCustomerName());
		tv_transport_route.setText(transportOrderDetailEntity.getDepartureName()
				+ " - " + transportOrderDetailEntity.getDestinationName());
		tv_order_date.setText(transportOrderDetailEntity.getOrderStartDate()
				+ " " + getString(R.string.to) + " "
						+ transportOrderDetailEntity.getOrderEndDate());

		// Complete Percent Set
		startAddProgress(currProgress);
	}

	private void initDatas() {
		ProgressUtil.showDialog(this, getString(R.string.loading));
		if (ProjectSPUtils.getIsOnline(this)) {
			MaRequestParams bodyparams = new MaRequestParams();
			String transportOrderNo = getIntent().getStringExtra("transportOrderNo");
			Log.d(TAG, "transportOrderNo = " + transportOrderNo);
			bodyparams.put("transportOrderNo", transportOrderNo);
			TMSInterface.transportOrderDetailQuery(this, bodyparams, mHandler,
					2003);
		} else
		{
			// When not online, this fixed JSON is parsed into the same entity type the network
			// path yields.
			String data = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','transportOrderDetail':[{'transportOrderNo':'HA20151020113922','costomerName':'示例承运公司','departureName':'乌鲁木齐','destinationName':'呼和浩特','orderStartDate':'2015-10-21','orderEndDate':'2015-10-21','planQuantity':'10000','finishedQuantity':'7500','unfinishedQuantity':'2500'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";
			lantianOrderDetailResponseEntity = (LantianOrderDetailResponseEntity) MaJsonUtil.fromJson(data, LantianOrderDetailResponseEntity.class);
			// Delivered as message 2003 after 1000 ms, so it takes exactly the same handler path
			// as a network reply.
			mHandler.postDelayed(new Runnable() {
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2003;
					msg.obj = lantianOrderDetailResponseEntity;
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// next step of the progress animation
			case 1:
				// Each message 1 draws one more percent toward currProgress.
				startAddProgress(currProgress);
				break;
			case 2003:
				// A null payload leaves the loading dialog open and the views untouched.
				if (msg.obj != null) {
					ProgressUtil.closeDialog();
					lantianOrderDetailResponseEntity = new LantianOrderDetailResponseEntity();
					lantianOrderDetailResponseEntity = ((LantianOrderDetailResponseEntity) msg.obj);
					// The inner success flag is the string "1"; anything else shows the server's
					// message instead.
					if (StringUtils.equals("1", lantianOrderDetailResponseEntity.getData().getInnerData().getSuccess())) {
						updateData();
					} else {
						T.showLong(LantianOrderDetailActivity.this, lantianOrderDetailResponseEntity.getData().getInnerData().getMessage());
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Value currently drawn on the ring; it is never reset, so it only grows.
	 */
	private int tmpProgress = 0;
	/**
	 * Target percent set by updateData; it stays 0 when quantities are missing or the plan is
	 * zero.
	 */
	private int currProgress = 0;

	/**
	 * Raises the ring by one and reschedules itself through message 1 every 10 ms until
	 * tmpProgress reaches the target, so 75 takes 75 steps, about 750 ms; a target at or below
	 * tmpProgress does nothing.
	 */
	public void startAddProgress(int progress) {
		if (tmpProgress < progress) {
			L.d(TAG, "currentProgress = " + tmpProgress);
			tmpProgress++;
			cpb_plan_detail_complete_percent.setProgress(tmpProgress);
			mHandler.sendEmptyMessageDelayed(1, 10);
		}
	}
}
