/*
 * Shows the parking booking screen for one transport task. It either lets the driver book a
 * loading time slot or shows an existing booking and lets the driver cancel it. onCreate only
 * reads the intent extras and sets the layout. Each onResume calls initDatas, which shows a
 * progress dialog and, after 1000 ms, posts a fixed JSON string to mHandler as message 4004 (not
 * booked) or 4006 (booked). The handler parses it, then calls initView and setListener, so views
 * and click listeners exist only after that first message. onClick sends either a delayed cancel
 * (4007) or a create request through PortalInterface whose result returns to the same handler as
 * 4005.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.park.AppointmentTimeCondition;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.custom.ListviewDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: OrderParkDetailActivity 
 * @Description: 订装车详情
 */
public class OrderParkDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Entry marker from the intent; the value LOADCONFIRM switches the park label to the
	 * unloading-park text in initView.
	 */
	private String isLoad;
	private TextView trans_task_order_park;
	private TextView trans_task_order_time;
	private TextView trans_task_park;
	private TextView trans_task_content;
	private TextView trans_task_no;
	/**
	 * True when the task already has a booking: it selects message 4006 in initDatas and makes
	 * initView label the button with the cancel text, which onClick later reads.
	 */
	private boolean isOrder;
	private Button trans_task_btn;
	private String transportTaskNo;
	private String orderParkName;  //预约停车场
	private ListviewDialog dialog;
	private String orderTime;
	/**
	 * Filled only in case 4004 from the orderTimeList array; stays null for an already booked
	 * task.
	 */
	private List<AppointmentTimeCondition> orderTimeList;//订装车时间段
	/**
	 * Filled only in case 4006; its cfgName, limitCount and currentCount feed the time field and
	 * the summary text.
	 */
	private AppointmentTimeCondition timeConditionMessage;//订装车时间段信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent newIntent = getIntent();
		isLoad = newIntent.getStringExtra("isLoad");
		isOrder = newIntent.getBooleanExtra("isOrder", false);
		transportTaskNo = newIntent.getStringExtra("transportTaskNo"); //运输任务号
		//加载布局
		baseSetContentView(R.layout.ztlt_activity_order_park_detil);
		//设置标题文字
		baseSetMainTitleText(getString(R.string.park_order));
		//初始化返回按钮
		baseSetReturnBtnListener(true);
	}

	/**
	 * Called from the handler rather than onCreate, so every view field is null until message 4004
	 * or 4006 is handled; it runs again after each onResume reload.
	 */
	private void initView() {
		trans_task_no = (TextView) findViewById(R.id.trans_task_no);
		trans_task_order_park = (TextView) findViewById(R.id.trans_task_order_park);
		trans_task_order_time = (TextView) findViewById(R.id.trans_task_order_time);
		trans_task_btn = (Button) findViewById(R.id.trans_task_btn);
		trans_task_content = (TextView) findViewById(R.id.trans_task_content);
		trans_task_park = (TextView) findViewById(R.id.trans_task_park);

		trans_task_no.setText(transportTaskNo);
		trans_task_order_time.setOnClickListener(this);
		if (isLoad.equals("LOADCONFIRM")) {//判断从哪里进的订装车，改变内容
			trans_task_park.setText(getString(R.string.unloading_park));
		}
		// The time field has not been filled at this point, so the summary normally starts hidden;
		// case 4006 makes it visible afterwards.
		if (StringUtils.isEmpty(trans_task_order_time.getText().toString().trim())) {//如果是空
			trans_task_content.setVisibility(View.GONE);
		} else {
			trans_task_content.setVisibility(View.VISIBLE);
		}
		// onClick decides between cancel and create by this label, so the button text is the only
		// record of which action it performs.
		if(isOrder){
			trans_task_btn.setText(getString(R.string.cancel_order));
		}
	}
	
	private void setListener() {
		//返回按钮监听器
		baseSetReturnBtnListener(true);
		//预约按钮点击监听
		trans_task_btn.setOnClickListener(this);
		//设置按钮点击时的效果选择器
		ButtonSelector.setSelector(this, trans_task_btn, true);
	}
	/**
	* @Title: initDatas 
	* @Description: 延时发送模拟数据，更新activity
	 */
	private void initDatas() {
		//显示进度对话框
		ProgressUtil.showDialog(this, getString(R.string.loading));
		MaRequestParams bodyParams = new MaRequestParams();
		// The runnable runs on the main thread after 1000 ms and only wraps a JSON string in a
		// Message for the same handler, so all parsing happens in handleMessage.
		if(isOrder){//已预约，显示预约信息
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 4006;
					//模拟后台返回的json
					String json = "{'orderParkName':'米东园区','timeCondition':{'period':'15:00-16:00','upperLimit':'50','reservedNumber':'30'}}";
					msg.obj = json;
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}else{//预约停车
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 4004;
					//模拟后台返回的json
					String json = "{'orderParkName':'米东园区','orderTimeList':[{'period':'15:00-16:00','upperLimit':'50','reservedNumber':'30'},{'period':'16:00-17:00','upperLimit':'30','reservedNumber':'30'},{'period':'17:00-18:00','upperLimit':'40','reservedNumber':'30'}]}";
					msg.obj = json;
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
	}

	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the activity,
	 * and every case can touch views directly.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 4004://加载预约停车时间段
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					orderParkName = jsonObject.getString("orderParkName");
					JSONArray jsonArray = jsonObject.optJSONArray("orderTimeList");//json数组解析
					// The anonymous TypeToken subclass carries the generic type
					// List<AppointmentTimeCondition>, so each array entry is parsed into that
					// class.
					orderTimeList = (List<AppointmentTimeCondition>) MaJsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<AppointmentTimeCondition>>() {});
					// initView must run before setListener and the setText below, because both use
					// the view fields it assigns.
					initView();
					ProgressUtil.closeDialog();
					setListener();
					trans_task_order_park.setText(orderParkName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4005://创建预约的返回结果
				// Closed before parsing, so the dialog opened in onClick goes away even if the
				// JSON below cannot be read.
				ProgressUtil.closeDialog();
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					// Expects a data object holding messagesAsString; an empty string shows no
					// toast.
					String data1 = jsonObject.optJSONObject("data").getString("messagesAsString");
					if (data1.length() > 0) {
						T.showShort(OrderParkDetailActivity.this, data1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4006://已预约的详情
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					orderParkName = jsonObject.getString("orderParkName"); 
					String string = jsonObject.getString("timeCondition");//json对象解析
					timeConditionMessage = (AppointmentTimeCondition) MaJsonUtil.fromJson(string,AppointmentTimeCondition.class);
					initView();
					// Forced visible because initView hid it while the time field was still empty.
					trans_task_content.setVisibility(View.VISIBLE);//显示最下方预订小结
					ProgressUtil.closeDialog();
					setListener();

					trans_task_order_park.setText(orderParkName);//停车场
					trans_task_order_time.setText(timeConditionMessage.cfgName);//停车时间段
					
					// Builds the summary from the park name, slot name, limit count and current
					// count, with localized fragments in between.
					trans_task_content.setText(orderParkName + timeConditionMessage.cfgName + getString(R.string.order_limit_count) + timeConditionMessage.limitCount + getString(R.string.people) + ","+
							getString(R.string.order_success) + "," + getString(R.string.before_you_have_order) + timeConditionMessage.currentCount + getString(R.string.people)+"！");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 4007://取消订装车
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					String parkOrderState = jsonObject.getString("parkOrderState");
					ProgressUtil.closeDialog();
					// Compares the string value, so the activity closes only when parkOrderState
					// is exactly false; any other value leaves the screen open with the dialog
					// closed.
					if(parkOrderState.equals("false")){
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the data reload rebuilds the views and listeners through the
		// handler each time the screen returns.
		App.getInstance().addActivity(this);
		initDatas();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trans_task_btn://预约/取消按钮点击事件处理
			// With the cancel label set by initView for booked tasks, the tap posts message 4007
			// after 1000 ms; any other label sends a create request.
			String text = trans_task_btn.getText().toString().trim();
			if (text.equals(getString(R.string.cancel_order))) {// 订装车取消
				ProgressUtil.showDialog(this, getString(R.string.loading));
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Message msg = Message.obtain();
						msg.what = 4007;
						//模拟后台返回的json
						String json = "{'parkOrderState':'false'}";
						msg.obj = json;
						mHandler.sendMessage(msg);
					}
				}, 1000);
			} else {
				ProgressUtil.showDialog(this, getString(R.string.loading));
				// The request body carries parkPlanNo and cfgCode, and mHandler with code 4005 is
				// passed so case 4005 reads the result.
				MaRequestParams bodyParams = new MaRequestParams();
				bodyParams.put("parkPlanNo", "PK201605040041");
				bodyParams.put("cfgCode", "CFG201605050001");

				PortalInterface.call(this, Constants.Url.CreateParkAppointment,bodyParams, mHandler, 4005);
			}
			break;

		default:
			break;
		}

	}
}
