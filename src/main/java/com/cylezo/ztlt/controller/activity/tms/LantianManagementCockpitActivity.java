/*
 * Shows a transport-order dashboard with three parts: a ring gauge and figures for finished and
 * unfinished order totals, a stacked bar chart with one bar per route, and a detail panel for one
 * chosen route. Each onResume sends the current search parameters through initTransportOrderData.
 * That method either queries TMSInterface or, when ProjectSPUtils reports offline, parses bundled
 * sample JSON and posts it a second later. Both paths end as message 2001 on mHandler, which calls
 * updateData. Tapping a bar fills the detail panel and remembers the route index, and panel taps
 * pass that index, the filter codes and the date buttons on to LantianOrderListActivity. The
 * search popup is built once from App's basic data; it rewrites bodyparams and reloads.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianTransportOrderQueryResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianTransportOrderQueryResponseEntity.DataEntity.InnerDataEntity.TransportOrderListEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianTransportOrderQueryResponseEntity.DataEntity.InnerDataEntity.TransportOrderSubEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.MyYAxisValueFormatter;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.CircleProgressBar;
import com.cylezo.ztlt.view.custom.LantianSearchPopupWindow;
import com.cylezo.ztlt.view.custom.MarqueeTextView;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow.OnTimeSelectListener;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow.Type;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own chart-selection and click listener, so bar taps and the three panel taps land in
 * onValueSelected and onClick below.
 */
public class LantianManagementCockpitActivity extends BaseActivity implements
OnChartValueSelectedListener, OnClickListener {

	/**
	 * Created on the first search-button tap once basic data exists, then reused; while it is
	 * null, the right button opens nothing.
	 */
	LantianSearchPopupWindow lantianSearchPopupWindow;
	/**
	 * Search filter codes shared through static fields; this class only reads them, when a search
	 * runs and when the order list is opened.
	 */
	public static String lantianCarrierCode;
	public static String lantianDestinationCode;
	public static String lantianClientCode;
	public static String lantianCargoCode;
	public static String lantianOriginCode;

	protected static String TAG = "LantianManagementCockpitActivity";

	/**
	 * The latest order query response; set before the offline post and again from each 2001
	 * message, and read by dispSelectData, updateData and initOrderListData.
	 */
	LantianTransportOrderQueryResponseEntity lantianTransportOrderQueryResponseEntity = null;
	private LinearLayout llyt_top_bg;
	private LinearLayout llyt_sub_finished;
	private LinearLayout llyt_sub_unfinished;
	private LinearLayout llyt_route_info;

	private BarChart bc_route_count;
	private TextView tv_sub_total;
	private TextView tv_sub_finished_quantity;
	private TextView tv_sub_finished_percent;
	private TextView tv_sub_unfinished_quantity;
	private TextView tv_sub_unfinished_percent;

	private TextView tv_detail_finished_quantity;
	private TextView tv_detail_finished_percent;
	private TextView tv_detail_unfinished_quantity;
	private TextView tv_detail_unfinished_percent;
	private MarqueeTextView tv_detail_departure_name;
	private MarqueeTextView tv_detail_destination_name;

	private CircleProgressBar cpb_order_percent;
	/**
	 * Not looked up in the layout: set to the popup's date button when it is tapped, so it stays
	 * null until the user first opens a date picker, and every read of it checks null first.
	 */
	private Button btn_start_time;// 开始时间
	private Button btn_finish_time;// 结束时间
	/**
	 * Both pickers are built once in initView and write into whichever button btn_start_time or
	 * btn_finish_time refers to when a date is picked.
	 */
	private TimePopupWindow tpw_start_time;// 开始时间弹出框
	private TimePopupWindow tpw_finish_time;// 结束时间弹出框

	/**
	 * Gauge animation: maxProgress is the finished share as a whole percent, and currentProgress
	 * climbs to it one step per 10 ms message.
	 */
	private int maxProgress = 0;
	private int currentProgress = 0;
	/**
	 * Route index last chosen in the chart, reset to 0 on each load; the route panel uses it to
	 * pick codes for the order list.
	 */
	private int defSelectedIndex = 0;

	/**
	 * Loaded from assets once and shared by the axes and the bar value labels.
	 */
	private Typeface mTf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_lantian_management_cockpit);
		initView();
		setListener();
		initDatas();
	}

	/**
	 * Seeds every query key with an empty string so the first onResume query is unfiltered; a
	 * search overwrites the same seven keys.
	 */
	private void initDatas() {
		bodyparams.put("orderStartDate", "");
		bodyparams.put("orderEndDate", "");
		bodyparams.put("carrierNo", "");
		bodyparams.put("customerCode", "");
		bodyparams.put("departureCode", "");
		bodyparams.put("destinationCode", "");
		bodyparams.put("cargoCode", "");
	}

	@Override
	protected void onResume() {
		initTransportOrderData(bodyparams);
		llyt_top_bg.setBackgroundResource(ProjectSPUtils.getTitleColor(this,R.color.app_main_color_normal));
		super.onResume();
		App.getInstance().addActivity(LantianManagementCockpitActivity.this);
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.management_cockpit));
		tv_sub_total = (TextView) findViewById(R.id.tv_sub_total);
		tv_sub_finished_quantity = (TextView) findViewById(R.id.tv_sub_finished_quantity);
		tv_sub_finished_percent = (TextView) findViewById(R.id.tv_sub_finished_percent);
		tv_sub_unfinished_quantity = (TextView) findViewById(R.id.tv_sub_unfinished_quantity);
		tv_sub_unfinished_percent = (TextView) findViewById(R.id.tv_sub_unfinished_percent);

		tv_detail_finished_percent = (TextView) findViewById(R.id.tv_detail_finished_percent);
		tv_detail_finished_quantity = (TextView) findViewById(R.id.tv_detail_finished_quantity);
		tv_detail_unfinished_percent = (TextView) findViewById(R.id.tv_detail_unfinished_percent);
		tv_detail_unfinished_quantity = (TextView) findViewById(R.id.tv_detail_unfinished_quantity);
		tv_detail_departure_name = (MarqueeTextView) findViewById(R.id.tv_detail_departure_name);
		tv_detail_destination_name = (MarqueeTextView) findViewById(R.id.tv_detail_destination_name);

		// Pickers are date-only and start on today's date.
		tpw_start_time = new TimePopupWindow(this, Type.YEAR_MONTH_DAY);
		// 时间选择后回调
		tpw_start_time.setTime(new Date());
		tpw_start_time
		.setOnTimeSelectListener(new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// btn_start_time was set by the popup listener when the date button was tapped, so
				// the pick lands on that button's text, formatted by getTime.
				btn_start_time.setText(getTime(date));
				btn_start_time.setTextColor(getResources().getColor(R.color.black));
			}
		});

		tpw_finish_time = new TimePopupWindow(this, Type.YEAR_MONTH_DAY);
		// 时间选择后回调
		tpw_finish_time.setTime(new Date());
		tpw_finish_time
		.setOnTimeSelectListener(new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				btn_finish_time.setText(getTime(date));
				btn_finish_time.setTextColor(getResources().getColor(R.color.black));
			}
		});

		cpb_order_percent = (CircleProgressBar) findViewById(R.id.cpb_order_percent);
		// Both ends of the arc use the same orange, so the ring is one color; the track behind it
		// is white at alpha 30 of 255.
		cpb_order_percent.setArcColors(new int[] {
				this.getResources().getColor(R.color.progress_orange), this.getResources().getColor(R.color.progress_orange) });
		cpb_order_percent.setPathColor(Color.argb(30, 255, 255, 255));
		cpb_order_percent.setRadius(160);
		cpb_order_percent.setPathWidth(12);
		// currentProgress is 0 here, so the ring starts empty until data arrives.
		cpb_order_percent.setProgress(currentProgress);

		bc_route_count = (BarChart) findViewById(R.id.bc_route_count);
		// Bar taps call onValueSelected on this activity.
		bc_route_count.setOnChartValueSelectedListener(this);

		bc_route_count.setDrawBarShadow(false);
		bc_route_count.setDrawValueAboveBar(true);
		bc_route_count.setDescription("");
		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		bc_route_count.setMaxVisibleValueCount(60);
		// scaling can now only be done on x- and y-axis separately
		bc_route_count.setPinchZoom(false);
		bc_route_count.setDrawGridBackground(false);
		mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		XAxis xAxis = bc_route_count.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		xAxis.setTypeface(mTf);
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(2);
		// Left axis labels go through MyYAxisValueFormatter; the right axis is hidden, so all
		// values read against the left one.
		YAxisValueFormatter custom = new MyYAxisValueFormatter();
		YAxis leftAxis = bc_route_count.getAxisLeft();
		leftAxis.setTypeface(mTf);
		leftAxis.setLabelCount(8, false);
		leftAxis.setValueFormatter(custom);
		leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(15f);
		YAxis rightAxis = bc_route_count.getAxisRight();
		rightAxis.setEnabled(false);
		Legend l = bc_route_count.getLegend();
		l.setPosition(LegendPosition.BELOW_CHART_LEFT);
		l.setForm(LegendForm.SQUARE);
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);

		llyt_route_info = (LinearLayout) findViewById(R.id.llyt_route_info);
		// The route panel and the two summary panels each open the order list through onClick.
		llyt_route_info.setOnClickListener(this);
		llyt_top_bg = (LinearLayout) findViewById(R.id.llyt_top_bg);
		llyt_sub_finished = (LinearLayout) findViewById(R.id.llyt_sub_finished);
		llyt_sub_unfinished = (LinearLayout) findViewById(R.id.llyt_sub_unfinished);
		llyt_sub_finished.setOnClickListener(this);
		llyt_sub_unfinished.setOnClickListener(this);
		baseDispRightButton(true);
		findViewById(R.id.iv_right_btn).setBackgroundResource(R.drawable.search_btn_bg_white);
		// Builds the popup on first use, then shows it at the right edge; if App has no basic data
		// yet, only a toast appears and nothing opens.
		baseGetRightButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initTaskBasicData();
				if (lantianSearchPopupWindow != null) {
					lantianSearchPopupWindow.showAtLocation(baseGetRightButton(), Gravity.RIGHT, 0, 0);
				}
			}
		});
	}

	/**
	 * Shows a loading dialog that the 2001 handler case closes. Online, TMSInterface sends the
	 * reply to mHandler as message 2001; offline, the bundled response is parsed now and posted as
	 * 2001 after 1000 ms, so both paths finish in the same handler code.
	 */
	private void initTransportOrderData(MaRequestParams bodyparams) {

		ProgressUtil.showDialog(this, getString(R.string.loading_management_cockpit_data));

		if (ProjectSPUtils.getIsOnline(this)) {
			TMSInterface.transportOrderQuery(this, bodyparams, mHandler,2001);
		} else {
			// Sample response with one summary entry and three routes, where each route's finished
			// and unfinished counts add up to its total.
			String json = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','transportOrderSub':[{'subTotal':'10000','subUnfinishedQuantity':'2500','subFinishedQuantity':'7500'}],'transportOrderList':[{'departureCode':'XJ000001','departureName':'新疆乌鲁木齐','destinationCode':'NM000001','destinationName':'江苏南京','total':'10000','unfinishedQuantity':'2500','finishedQuantity':'7500'},{'departureCode':'XJ000002','departureName':'浙江杭州','destinationCode':'NM000002','destinationName':'河北石家庄','total':'8000','unfinishedQuantity':'1000','finishedQuantity':'7000'},{'departureCode':'XJ000003','departureName':'福建厦门','destinationCode':'NM000003','destinationName':'海南海口','total':'12000','unfinishedQuantity':'2500','finishedQuantity':'9500'}],'success':'1'},'showMode':null,'success':true},'result':'success','code':0}";
			lantianTransportOrderQueryResponseEntity = (LantianTransportOrderQueryResponseEntity) MaJsonUtil.fromJson(
					json, LantianTransportOrderQueryResponseEntity.class);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2001;
					msg.obj = lantianTransportOrderQueryResponseEntity;
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
	}

	/**
	 * Created without a Looper argument on the thread that builds the activity, so it runs on the
	 * main looper and may touch views. Message 1 drives the gauge animation; message 2001 carries
	 * the order query response.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				startAddProgress();
				break;
			case 2001:
				if (msg.obj != null) {
					ProgressUtil.closeDialog();
					lantianTransportOrderQueryResponseEntity = new LantianTransportOrderQueryResponseEntity();
					lantianTransportOrderQueryResponseEntity = (LantianTransportOrderQueryResponseEntity) msg.obj;
					// A response counts as good only when the inner success field is the string
					// "1"; anything else shows the inner message as a long toast and leaves the
					// old display in place.
					if(StringUtils.equals("1", lantianTransportOrderQueryResponseEntity.getData().getInnerData().getSuccess())){
						updateData();
					}else{
						T.showLong(LantianManagementCockpitActivity.this,lantianTransportOrderQueryResponseEntity.getData().getInnerData().getMessage());
					}

				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	private LantianBasicDataResponseEntity lantianBasicDataResponseEntity = null;
	/**
	 * Shared request body: seeded in initDatas, rewritten on each search, and resent on every
	 * onResume.
	 */
	private MaRequestParams bodyparams = new MaRequestParams();
	/**
	 * Guards popup creation so the popup and its listener are built only once.
	 */
	private boolean isBasicOk = false;
	@SuppressWarnings("deprecation")
	protected void initTaskBasicData() {
		if (App.getInstance().basicData == null) {
			MessageDisplay.showToast(this, R.string.common_basic_not_ok);
		} else {

			if (!isBasicOk) {
				isBasicOk = true;
				lantianSearchPopupWindow = new LantianSearchPopupWindow(this, App.getInstance().basicData, new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btn_start_time:
							// The picker opens before btn_start_time is assigned; onTimeSelect
							// runs only after the user picks, by which time the assignment is
							// done.
							tpw_start_time.showAtLocation(llyt_top_bg, Gravity.BOTTOM, 0, 0, new Date());
							btn_start_time = (Button) v;
							break;
						case R.id.btn_finish_time:
							tpw_finish_time.showAtLocation(llyt_top_bg, Gravity.BOTTOM, 0, 0, new Date());
							btn_finish_time = (Button) v;
							break;
						case R.id.btn_search:
							lantianSearchPopupWindow.dismiss();
							// A date button the user never tapped is still null, so its key is
							// sent as an empty string.
							if(btn_start_time!=null){
								bodyparams.put("orderStartDate", btn_start_time.getText().toString());
							}else{
								bodyparams.put("orderStartDate", "");
							}if(btn_finish_time!=null){
								bodyparams.put("orderEndDate", btn_finish_time.getText().toString());
							}else{
								bodyparams.put("orderEndDate", "");
							}
							// Filter codes are copied from the static fields at the moment Search
							// is tapped.
							bodyparams.put("carrierNo", lantianCarrierCode);
							bodyparams.put("customerCode", lantianClientCode);
							bodyparams.put("departureCode", lantianOriginCode);
							bodyparams.put("destinationCode", lantianDestinationCode);
							bodyparams.put("cargoCode", lantianCargoCode);
							// Reloads right away with the new filters; later onResume calls resend
							// the same bodyparams.
							initTransportOrderData(bodyparams);

							break;
						}
					}
				});
			}
		}
	}


	/**
	 * One gauge step: raises currentProgress by one and schedules the next message 1 in 10 ms,
	 * stopping once it reaches maxProgress. With maxProgress 75 the ring fills in 75 steps, about
	 * 750 ms.
	 */
	public void startAddProgress() {
		if (currentProgress < maxProgress) {
			currentProgress++;
			cpb_order_percent.setProgress(currentProgress);
			mHandler.sendEmptyMessageDelayed(1, 10);
		}
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		// getXIndex is the bar's position, which matches the route's index in the list because
		// updateData built each entry with index i.
		dispSelectData(e.getXIndex());
		defSelectedIndex = e.getXIndex();
	}

	@Override
	public void onNothingSelected() {
	}

	/**
	 * Fills the detail panel for one route. If the lookup throws (no data yet, or an index out of
	 * range), it goes on with a blank TransportOrderListEntity. Percentages are part over route
	 * total in the default-locale percent format: finished 7000 of total 8000 gives 0.875, shown
	 * as 88%. A total of 0 makes the float division give NaN or infinity rather than throw.
	 */
	private void dispSelectData(int xIndex) {
		TransportOrderListEntity transportOrderListEntity = new TransportOrderListEntity();
		try{
			transportOrderListEntity = lantianTransportOrderQueryResponseEntity.getData().getInnerData().getTransportOrderList().get(xIndex);
		}catch(Exception e){

		}

		float detailTotalQuantity = Float.valueOf(transportOrderListEntity.getTotal());
		float detailFinishedQuantity = Float.valueOf(transportOrderListEntity.getFinishedQuantity());
		float detailUnfinishedQuantity = Float.valueOf(transportOrderListEntity.getUnfinishedQuantity());

		tv_detail_finished_quantity.setText(MaFormat.DigitalFormat(transportOrderListEntity.getFinishedQuantity(), false));
		tv_detail_finished_percent.setText(NumberFormat.
				getPercentInstance().format(detailFinishedQuantity / detailTotalQuantity));

		tv_detail_unfinished_quantity.setText(MaFormat.DigitalFormat(transportOrderListEntity.getUnfinishedQuantity(), false));
		tv_detail_unfinished_percent.setText(NumberFormat.
				getPercentInstance().format(detailUnfinishedQuantity / detailTotalQuantity));

		tv_detail_departure_name.setText(transportOrderListEntity.getDepartureName());
		tv_detail_destination_name.setText(transportOrderListEntity.getDestinationName());
	}

	/**
	 * Draws everything from the stored response: the summary comes from the first
	 * transportOrderSub entry only, and the chart and detail panel come from transportOrderList.
	 * An empty sub or route list returns before any view changes.
	 */
	private void updateData() {
		List<TransportOrderListEntity> transportOrderListEntities = lantianTransportOrderQueryResponseEntity.getData()
				.getInnerData().getTransportOrderList();
		List<TransportOrderSubEntity> transportOrderSubEntities = null;
		try{
			transportOrderListEntities= lantianTransportOrderQueryResponseEntity.getData()
					.getInnerData().getTransportOrderList();
			transportOrderSubEntities = lantianTransportOrderQueryResponseEntity.getData()
					.getInnerData().getTransportOrderSub();
		}catch(Exception e){

		}
		if (MaStringUtil.isEmpty(transportOrderSubEntities)||transportOrderSubEntities.size()==0) {
			return;
		}
		if (MaStringUtil.isEmpty(transportOrderListEntities)||transportOrderListEntities.size()==0) {
			return;
		}

		// Counts arrive as strings and are parsed with Float.valueOf, which throws
		// NumberFormatException on text that is not a number.
		float subTotal = Float.valueOf(transportOrderSubEntities.get(0).getSubTotal());
		float subFinishedQuantity = Float.valueOf(transportOrderSubEntities.get(0).getSubFinishedQuantity());
		float subUnfinishedQuantity = Float.valueOf(transportOrderSubEntities.get(0).getSubUnfinishedQuantity());

		tv_sub_total.setText(MaFormat.DigitalFormat(transportOrderSubEntities.get(0).getSubTotal(), false));

		tv_sub_finished_quantity.setText(MaFormat.DigitalFormat(transportOrderSubEntities.get(0).getSubFinishedQuantity(), false));
		tv_sub_finished_percent.setText(NumberFormat.
				getPercentInstance().format(subFinishedQuantity / subTotal));

		tv_sub_unfinished_quantity.setText(MaFormat.DigitalFormat(transportOrderSubEntities.get(0).getSubUnfinishedQuantity(), false));
		tv_sub_unfinished_percent.setText(NumberFormat.
				getPercentInstance().format(subUnfinishedQuantity/ subTotal));

		// Finished share as a whole percent, truncated by the int cast: 7500 of 10000 gives 75,
		// and 2 of 3 gives 66.
		maxProgress = (int) (Float.valueOf(subFinishedQuantity) * 100 / Float
				.valueOf(subTotal));
		// Drops any pending step from an earlier load before restarting at 0, so only one
		// animation loop runs at a time.
		mHandler.removeMessages(1);
		currentProgress = 0;
		startAddProgress();

		// The detail panel starts on route 0, and the route panel opens route 0's list.
		dispSelectData(0);
		defSelectedIndex = 0;
		try{
			// Chart building is wrapped so that an exception while building any route leaves the
			// previous chart in place instead of propagating.
			ArrayList<String> xVals = new ArrayList<String>();

			for (int i = 0; i < transportOrderListEntities.size(); i++) {
				// Labels are the first character of each name joined by an arrow, so a route from
				// Alpha to Beta shows A->B.
				xVals.add(StringUtils.left(transportOrderListEntities.get(i).getDepartureName(), 1)
						+ "->" + StringUtils.left(transportOrderListEntities.get(i).getDestinationName(), 1));
			}

			ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

			for (int i = 0; i < transportOrderListEntities.size(); i++) {
				float val1 = Float.valueOf(transportOrderListEntities.get(i).getFinishedQuantity());

				float val2 = Float.valueOf(transportOrderListEntities.get(i).getUnfinishedQuantity());
				// Each bar stacks finished then unfinished at x index i; the colors and stack
				// labels below follow the same order.
				yVals.add(new BarEntry(new float[] { val1, val2 }, i));
			}

			BarDataSet set1;

			set1 = new BarDataSet(yVals, "");
			int orderFinishedColor = this.getResources().getColor(R.color.progress_orange);
			int orderUnfinishedColor = Color.parseColor("#DEDEDE");
			// Orange for finished matches the gauge; unfinished is light grey.
			set1.setColors(new int[] { orderFinishedColor, orderUnfinishedColor });
			set1.setBarSpacePercent(35f);
			set1.setStackLabels(new String[] { getResources().getString(
					R.string.already_finished), getResources().getString(
							R.string.not_finished) });
			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(set1);
			BarData data = new BarData(xVals, dataSets);
			data.setValueTextSize(8f);
			data.setValueTypeface(mTf);

			bc_route_count.setData(data);
		}catch(Exception e){

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_route_info:
			Intent lly_route_details = new Intent(this,LantianOrderListActivity.class);
			initOrderListData(lly_route_details,"",defSelectedIndex);
			startActivity(lly_route_details);
			overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			break;
		case R.id.llyt_sub_finished:
			Intent lly_sub_finished_details = new Intent(this,LantianOrderListActivity.class);
			initOrderListData(lly_sub_finished_details,"COMPLETE",-1);
			startActivity(lly_sub_finished_details);
			overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			break;
		case R.id.llyt_sub_unfinished:
			Intent lly_sub_unfinished_details = new Intent(this,LantianOrderListActivity.class);
			initOrderListData(lly_sub_unfinished_details,"",-1);
			startActivity(lly_sub_unfinished_details);
			overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			break;
			
		default:
			
		}
	}
	
	/**
	 * Puts the order-list query into the intent as string extras, with each null replaced by an
	 * empty string. selectedIndex -1 takes departure and destination from the static filter codes;
	 * any other index takes them from that route in the loaded response, falling back to empty
	 * strings if the lookup throws.
	 */
	private void initOrderListData(Intent intent,String queryFlag,int selectedIndex) {
		if(selectedIndex==-1){
			if(lantianOriginCode==null){
				intent.putExtra("departureCode", "");
			}else{
				intent.putExtra("departureCode", lantianOriginCode);
			}
			if(lantianDestinationCode==null){
				intent.putExtra("destinationCode", "");
			}else{
				intent.putExtra("destinationCode", lantianDestinationCode);
			}
		}else{
			try {
				intent.putExtra("departureCode", lantianTransportOrderQueryResponseEntity.getData()
						.getInnerData()
						.getTransportOrderList().get(selectedIndex)
						.getDepartureCode());
				intent.putExtra("destinationCode", lantianTransportOrderQueryResponseEntity.getData()
						.getInnerData()
						.getTransportOrderList().get(selectedIndex)
						.getDestinationCode());
			} catch (Exception e) {
				intent.putExtra("departureCode", "");
				intent.putExtra("destinationCode", "");
			}
		}
		
		// Dates come from whatever text the popup date buttons show, or are empty if the user
		// never opened a picker.
		if (btn_start_time != null) {
			intent.putExtra("orderStartDate", btn_start_time.getText().toString());
		}else{
			intent.putExtra("orderStartDate", "");
		}
		if (btn_finish_time != null) {
			intent.putExtra("orderEndDate", btn_finish_time.getText().toString());
		}else{
			intent.putExtra("orderEndDate", "");
		}
		if(lantianCarrierCode != null){
			intent.putExtra("carrierNo", lantianCarrierCode);
		}else{
			intent.putExtra("carrierNo","");
		}
		if(lantianClientCode != null){
			intent.putExtra("customerCode", lantianClientCode);
		}else{
			intent.putExtra("customerCode","");
		}
		if(lantianCargoCode != null){
			intent.putExtra("cargoCode", lantianCargoCode);
		}else{
			intent.putExtra("cargoCode", "");
		}
		// The order list gets the flag as given: COMPLETE from the finished panel, empty
		// otherwise.
		intent.putExtra("queryFlag",queryFlag);
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	
	/**
	 * Loads basic data: online through TMSInterface as message 2007 on mHandler; offline by
	 * posting a bundled sample JSON string, unparsed, as message 2007 after 1000 ms.
	 */
	protected void requestTaskBasicData() {
		ProgressUtil.showDialog(this, getString(R.string.loading_basic_data));

		if (ProjectSPUtils.getIsOnline(this)) {
			TMSInterface.transportTaskBasicDataQuery(this, null, mHandler,
					2007);
		} else {
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2007;
					msg.obj = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','customerList':[{'customerCode':'XN001','customerName':'商户1'},{'customerCode':'XN001','customerName':'商户2'},{'customerCode':'XN001','customerName':'商户3'}],'routeList':[{'departureCode':'XN001','departureName':'路线1'},{'departureCode':'XN001','departureName':'路线2'},{'departureCode':'XN001','departureName':'路线3'}],'cargoList':[{'cdcmId':'XN001','cdcmNameCn':'货物1'},{'cdcmId':'XN001','cdcmNameCn':'货物2'},{'cdcmId':'XN001','cdcmNameCn':'货物3'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
	}

}
