/*
 * Shows a carrier's order summary: a header with total, finished and unfinished counts and their
 * percentages, a circular arc that counts up to the finished share, and a stacked bar chart with
 * one bar per route whose selected bar fills a detail panel. One shared request parameter set is
 * built at creation, resent on every resume and overwritten by the search popup. Each response,
 * live or a delayed offline sample, comes back through mHandler as message 2001 and is drawn by
 * updateData. Tapping the header areas or the route panel opens the plan list, passing the current
 * search conditions, or the selected route's codes, as extras.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import com.cylezo.ztlt.model.entity.project.tms.LantianTransportOrderQueryResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.MyYAxisValueFormatter;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.CarrierSearchPopupWindow;
import com.cylezo.ztlt.view.custom.CircleProgressBar;
import com.cylezo.ztlt.view.custom.MarqueeTextView;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 承运商管理驾驶舱
 * 
 * @ClassName:CarrierManagementCockpitActivity
 * @PackagePath: com.cylezo.ztlt.controller.activity.tms
 * 
 */
public class CarrierManagementCockpitActivity extends BaseActivity implements
		OnChartValueSelectedListener, View.OnClickListener {
	/**
	 * Log tag used by the debug output in updateData.
	 */
	protected static String TAG = "CarrierManagementCockpitActivity";
	// 搜索气泡Popupwindow对象
	private CarrierSearchPopupWindow carrierSearchPopupWindow = null;
	// 气泡时间选择对象
	private TimePopupWindow tpw_start_time, tpw_finish_time;
	// 首条的开始，与结束时间Button标识
	private Button btn_start_time, btn_finish_time;

	// 背景颜色上色
	private LinearLayout llyt_top_bg;

	// 首条数据---------------
	// 首条总单量TextView
	private TextView tv_sub_total;
	// 首条已完成量TextView
	private TextView tv_sub_finished_quantity;
	// 首条完成率TextView
	private TextView tv_sub_finished_percent;
	// 首条未完成量TextView
	private TextView tv_sub_unfinished_quantity;
	// 首条未完成率TextView
	private TextView tv_sub_unfinished_percent;

	// 明细--多条数据，根据Bar图点击切换来进行填充--------------
	// 明细-已完成百分比TextView
	private TextView tv_detail_finished_percent;
	// 明细--已完成量TextView
	private TextView tv_detail_finished_quantity;
	// 明细--未完成百分比TextView
	private TextView tv_detail_unfinished_percent;
	// 明细--未完成量TextView
	private TextView tv_detail_unfinished_quantity;
	// 明细--起点名称TextView
	private MarqueeTextView tv_detail_departure_name;
	// 明细--终点名称TextView
	private MarqueeTextView tv_detail_destination_name;

	// --------自定义进度条
	private CircleProgressBar cpb_order_percent;
	/**
	 * Target value for the arc animation: the header's finished count times 100 divided by the
	 * total, truncated, so 7500 finished of 10000 gives 75.
	 */
	private int maxProgress = 0;
	/**
	 * Value currently drawn on the arc; startAddProgress raises it by one per step until it
	 * reaches maxProgress, and updateData resets it to 0 before each new animation.
	 */
	private int currentProgress = 0;

	// 条形图表
	private BarChart bc_route_count;
	/**
	 * Loaded from the app assets in initView and shared by the x axis, the left axis and the bar
	 * value labels.
	 */
	private Typeface mTf;

	/**
	 * Clickable header areas and route panel; onClick tells them apart by view id.
	 */
	private LinearLayout llyt_sub_unfinished, llyt_sub_finished,
			llyt_route_info;

	/**
	 * Last order summary response, written by the 2001 handler case or directly by the offline
	 * branch, and read by updateData, dispSelectData and initOrderListData, which index its route
	 * list by bar position.
	 */
	private LantianTransportOrderQueryResponseEntity lantianTransportOrderQueryResponseEntity = null;
	// 默认选中Entry数组下标
	private int defSelectedIndex = 0;
	// 请求配送单信息的参数部分
	private MaRequestParams bodyparams = new MaRequestParams();

	// ---------------------承运商搜索条件静态变量
	public static String carrierOriginCode;// 出发地编码
	/**
	 * These codes are static and never assigned in this class, so they outlive any one instance;
	 * the popup's search button copies them into the request, and initOrderListData sends them,
	 * with null turned into an empty string, when no bar position is used.
	 */
	public static String carrierDestinationCode;// 目的地编码
	public static String carrierCargoCode;// 货物编码

	/**
	 * Set once the search popup has been built, so later taps reuse that popup and never rebuild
	 * it from newer basic data.
	 */
	private boolean isBasicOk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_lantian_management_cockpit);
		// Views must exist before onResume sends the first request, because its reply writes
		// straight into them.
		initView();
		setListener();
		// Parameters are filled here, while the first request is only sent from onResume, which
		// the lifecycle runs after onCreate, so that request sees these keys.
		initDatas();
	}

	/**
	 * 初始化请求参数，在onCreate的时候初始化一次
	 */
	private void initDatas() {
		// Every key is present from the start with an empty value, so a request before any search
		// sends blank filters; only carrierNo comes from the logged-in account's supplier code.
		bodyparams.put("orderStartDate", "");
		bodyparams.put("orderEndDate", "");
		bodyparams.put("carrierNo", format(App.loginResponseEntity.getData()
				.getInnerData().getAccountModel().getSuppliersCode()));
		bodyparams.put("customerCode", "");
		bodyparams.put("departureCode", "");
		bodyparams.put("destinationCode", "");
		bodyparams.put("cargoCode", "");
	}

	/**
	 * Each resume resends the shared parameters, so coming back from the plan list reloads the
	 * summary with the last search conditions, and re-reads the stored title color for the header
	 * background.
	 */
	@Override
	protected void onResume() {
		// 请求订单汇总数据
		initTransportOrderData(bodyparams);
		// 动态更换背景色
		llyt_top_bg
				.setBackgroundResource(ProjectSPUtils.getTitleColor(this,
						R.color.app_main_color_normal));
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	private void initView() {
		// 标题
		baseSetMainTitleText(getString(R.string.management_cockpit));
		// 总单量
		tv_sub_total = (TextView) findViewById(R.id.tv_sub_total);
		// 完成数量
		tv_sub_finished_quantity = (TextView) findViewById(R.id.tv_sub_finished_quantity);
		// 完成率
		tv_sub_finished_percent = (TextView) findViewById(R.id.tv_sub_finished_percent);
		// 未完成数量
		tv_sub_unfinished_quantity = (TextView) findViewById(R.id.tv_sub_unfinished_quantity);
		// 未完成率
		tv_sub_unfinished_percent = (TextView) findViewById(R.id.tv_sub_unfinished_percent);

		// ----------------------
		// 已完成率
		tv_detail_finished_percent = (TextView) findViewById(R.id.tv_detail_finished_percent);
		// 已完成数量
		tv_detail_finished_quantity = (TextView) findViewById(R.id.tv_detail_finished_quantity);
		// 未完成率
		tv_detail_unfinished_percent = (TextView) findViewById(R.id.tv_detail_unfinished_percent);
		// 未完成数量
		tv_detail_unfinished_quantity = (TextView) findViewById(R.id.tv_detail_unfinished_quantity);
		// 出发地名称
		tv_detail_departure_name = (MarqueeTextView) findViewById(R.id.tv_detail_departure_name);
		// 目的地名称
		tv_detail_destination_name = (MarqueeTextView) findViewById(R.id.tv_detail_destination_name);

		// Both date pickers start at today; their select listeners write the chosen date, in
		// getTime's year-month-day form, into the button field the popup last assigned.
		tpw_start_time = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		// 默认时间
		tpw_start_time.setTime(new Date());
		// 日期选择完成
		tpw_start_time
				.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						// The field is assigned in the same click that shows this picker, and a
						// date can only be chosen after that click returns, so the assignment has
						// already run when this listener fires.
						btn_start_time.setText(getTime(date));
						btn_start_time.setTextColor(getResources().getColor(
								R.color.black));
					}
				});

		// 时间选择
		tpw_finish_time = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		// 默认时间
		tpw_finish_time.setTime(new Date());
		// 日期选择完成
		tpw_finish_time
				.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						// Same pattern as the start picker, applied to the end date button.
						btn_finish_time.setText(getTime(date));
						btn_finish_time.setTextColor(getResources().getColor(
								R.color.black));
					}
				});

		cpb_order_percent = (CircleProgressBar) findViewById(R.id.cpb_order_percent);
		// Both gradient colors are the same orange, so the arc draws as one solid color over a
		// faint white track.
		cpb_order_percent.setArcColors(new int[] {
				getResources().getColor(R.color.progress_orange),
				getResources().getColor(R.color.progress_orange) });
		cpb_order_percent.setPathColor(Color.argb(30, 255, 255, 255));
		cpb_order_percent.setRadius(160); // 设置半径
		cpb_order_percent.setPathWidth(12); // 设置弧度宽度
		// Starts at 0; the real value arrives through startAddProgress once the first summary has
		// been drawn.
		cpb_order_percent.setProgress(currentProgress);

		// 条形图表
		bc_route_count = (BarChart) findViewById(R.id.bc_route_count);
		// Bar taps call onValueSelected on this activity, which fills the detail panel for that
		// route.
		bc_route_count.setOnChartValueSelectedListener(this);
		bc_route_count.setDrawBarShadow(false);
		bc_route_count.setDrawValueAboveBar(true);
		bc_route_count.setDescription("");
		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		bc_route_count.setMaxVisibleValueCount(60);
		bc_route_count.setPinchZoom(false);
		bc_route_count.setDrawGridBackground(false);
		mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		XAxis xAxis = bc_route_count.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTypeface(mTf);
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(2);
		YAxisValueFormatter custom = new MyYAxisValueFormatter();
		YAxis leftAxis = bc_route_count.getAxisLeft();
		leftAxis.setTypeface(mTf);
		// About five left-axis labels, with false letting the library choose rounder values
		// instead of forcing exactly five.
		leftAxis.setLabelCount(5, false);
		leftAxis.setValueFormatter(custom);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		// Leaves 15 percent headroom above the tallest bar, so values drawn above the bars stay
		// inside the chart.
		leftAxis.setSpaceTop(15f);
		// Only the left axis shows values.
		bc_route_count.getAxisRight().setEnabled(false);
		Legend l = bc_route_count.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		l.setForm(Legend.LegendForm.SQUARE);
		l.setFormSize(9f);
		l.setTextSize(11f);
		l.setXEntrySpace(4f);

		llyt_route_info = (LinearLayout) findViewById(R.id.llyt_route_info);
		// The route panel opens the plan list for the bar last selected; see onClick.
		llyt_route_info.setOnClickListener(this);

		llyt_top_bg = (LinearLayout) findViewById(R.id.llyt_top_bg);

		llyt_sub_finished = (LinearLayout) findViewById(R.id.llyt_sub_finished);
		llyt_sub_unfinished = (LinearLayout) findViewById(R.id.llyt_sub_unfinished);

		llyt_sub_finished.setOnClickListener(this);
		llyt_sub_unfinished.setOnClickListener(this);

		baseDispRightButton(true);
		findViewById(R.id.iv_right_btn).setBackgroundResource(
				R.drawable.search_btn_bg_white);
		// initTaskBasicData shows a toast when no basic data is cached; the popup is shown only
		// once it has been built.
		baseGetRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initTaskBasicData();
				if (carrierSearchPopupWindow != null)
					carrierSearchPopupWindow.showAtLocation(
							baseGetRightButton(), Gravity.RIGHT, 0, 0);
			}
		});
	}

	/**
	 * 请求基本数据，供汽泡窗口展示使用
	 * 
	 */
	public void requestTaskBasicData(final Handler handler) {
		// Reports to the caller's handler as message 2007. Online, the reply comes from the
		// network call; offline, a sample JSON string is posted after one second. Unlike the
		// summary path, the offline message object here is the raw string, not a parsed entity.
		ProgressUtil.showDialog(this, getString(R.string.loading_basic_data));
		if (ProjectSPUtils.getIsOnline(this)) {
			TMSInterface.transportTaskBasicDataQuery(this, null, handler,
					2007);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2007;
					// 离线演示数据
					String mDriverBasicData = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','customerList':[{'customerCode':'XN001','customerName':'商户1'},{'customerCode':'XN001','customerName':'商户2'},{'customerCode':'XN001','customerName':'商户3'}],'routeList':[{'departureCode':'XN001','departureName':'路线1'},{'departureCode':'XN001','departureName':'路线2'},{'departureCode':'XN001','departureName':'路线3'}],'cargoList':[{'cdcmId':'XN001','cdcmNameCn':'货物1'},{'cdcmId':'XN001','cdcmNameCn':'货物2'},{'cdcmId':'XN001','cdcmNameCn':'货物3'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";
					msg.obj = mDriverBasicData;
					handler.sendMessage(msg);
				}
			}, 1000L);
		}
	}

	/**
	 * 初始化搜索气泡，没有基本数据时以Toast提示
	 */
	protected void initTaskBasicData() {
		// Basic data is only read from the application object here; this method does not request
		// it.
		if (App.getInstance().basicData == null) {// 没有获取到基本数据，则提示
			MessageDisplay.showToast(this, R.string.common_basic_not_ok);
		} else { // 若获取到了基本数据，则直接加载响应的气泡
			// Built only on the first call that finds basic data; the listener below handles the
			// popup's own buttons.
			if (!isBasicOk) {
				isBasicOk = true;
				carrierSearchPopupWindow = new CarrierSearchPopupWindow(this,
						App.getInstance().basicData,
						new View.OnClickListener() {
							// 实现事件
							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.btn_start_time:
									tpw_start_time.showAtLocation(llyt_top_bg,
											Gravity.BOTTOM, 0, 0, new Date());
									// Keeps the tapped popup button so the picker's select
									// listener, set in initView, writes the chosen date into it
									// and the search case can read it back.
									btn_start_time = (Button) v;
									break;
								case R.id.btn_finish_time:
									tpw_finish_time.showAtLocation(
											llyt_top_bg, Gravity.BOTTOM, 0, 0,
											new Date());
									btn_finish_time = (Button) v;
									break;
								// Search copies the chosen dates (or empty strings if a date
								// button was never tapped) and the static codes into the shared
								// parameters, then requests the summary again; because the
								// parameters are shared, the same filters are also resent on later
								// resumes.
								case R.id.btn_search:
									carrierSearchPopupWindow.dismiss();
									// 开始--结束时间
									if (btn_start_time != null) {
										bodyparams.put("orderStartDate",
												btn_start_time.getText()
														.toString());
									} else {
										bodyparams.put("orderStartDate", "");
									}

									if (btn_finish_time != null) {
										bodyparams.put("orderEndDate",
												btn_finish_time.getText()
														.toString());
									} else {
										bodyparams.put("orderEndDate", "");
									}
									// The static codes are put in as they are, null included,
									// unlike initOrderListData, which turns null into an empty
									// string.
									bodyparams.put("departureCode",
											CarrierManagementCockpitActivity.carrierOriginCode);
									bodyparams.put("destinationCode",
											CarrierManagementCockpitActivity.carrierDestinationCode);
									bodyparams.put("cargoCode",
											CarrierManagementCockpitActivity.carrierCargoCode);
									// 按新条件重新请求订单汇总
									initTransportOrderData(bodyparams);
									break;
								default:
									break;
								}
							}
						});
			}

		}
	}

	/**
	 * 承运商订单订单汇总
	 * 
	 * @param bodyparams
	 *            请求参数
	 */
	private void initTransportOrderData(MaRequestParams bodyparams) {
		// Shows the loading dialog that the 2001 handler case closes once a non-null response
		// arrives.
		ProgressUtil.showDialog(this,
				getString(R.string.loading_management_cockpit_data));
		if (ProjectSPUtils.getIsOnline(this)) {
			// The live reply is delivered to mHandler with what set to 2001, the same code the
			// offline branch uses.
			TMSInterface.transportOrderQuery(this, bodyparams, mHandler,
					2001);
		} else {
			// 离线演示数据
			String initData = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','transportOrderSub':[{'subTotal':'10000','subUnfinishedQuantity':'2500','subFinishedQuantity':'7500'}],'transportOrderList':[{'departureCode':'XJ000001','departureName':'新疆乌鲁木齐','destinationCode':'NM000001','destinationName':'江苏南京','total':'10000','unfinishedQuantity':'2500','finishedQuantity':'7500'},{'departureCode':'XJ000002','departureName':'浙江杭州','destinationCode':'NM000002','destinationName':'河北石家庄','total':'8000','unfinishedQuantity':'1000','finishedQuantity':'7000'},{'departureCode':'XJ000003','departureName':'福建厦门','destinationCode':'NM000003','destinationName':'海南海口','total':'12000','unfinishedQuantity':'2500','finishedQuantity':'9500'}],'success':'1'},'showMode':null,'success':true},'result':'success','code':0}";
			// Offline, the sample is parsed here and the field is set at once, then the same
			// object is posted as a 2001 message after one second, so the rest of the flow matches
			// the live path. The sample's header totals 10000 with 7500 finished, across three
			// routes.
			lantianTransportOrderQueryResponseEntity = (LantianTransportOrderQueryResponseEntity) MaJsonUtil
					.fromJson(
							initData,
							LantianTransportOrderQueryResponseEntity.class);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2001;
					msg.obj = lantianTransportOrderQueryResponseEntity;
					mHandler.sendMessage(msg);
				}
			}, 1000L);
		}

	}

	/**
	 * Created with the activity on its thread, so each case may touch views; message 1 drives the
	 * arc animation and 2001 carries the summary response.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 is sent by startAddProgress to itself every 10 ms.
			case 1:
				// ++递增
				startAddProgress();
				break;
			case 2001:// 承运商计划单订单订单
			{
				// A null object leaves the loading dialog open and the screen unchanged.
				if (msg.obj != null) {
					ProgressUtil.closeDialog();
					lantianTransportOrderQueryResponseEntity = new LantianTransportOrderQueryResponseEntity();
					lantianTransportOrderQueryResponseEntity = (LantianTransportOrderQueryResponseEntity) msg.obj;
					// The inner success flag must be the string "1" for the data to be drawn; any
					// other value shows the server's inner message as a long toast.
					if (StringUtils
							.equals("1",
									lantianTransportOrderQueryResponseEntity
											.getData().getInnerData()
											.getSuccess())) {
						updateData();
					} else {
						T.showLong(
								CarrierManagementCockpitActivity.this,
								lantianTransportOrderQueryResponseEntity
										.getData().getInnerData()
										.getMessage());
					}
				}
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Advances the arc by one unit and schedules itself again in 10 ms until currentProgress
	 * reaches maxProgress; a target of 75 takes 75 steps, about 750 ms. If maxProgress is 0 or
	 * less, the arc stays at the reset value.
	 */
	public void startAddProgress() {
		if (currentProgress < maxProgress) {
			currentProgress++;
			cpb_order_percent.setProgress(currentProgress);
			mHandler.sendEmptyMessageDelayed(1, 10L);
		}
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		// The entry's x index equals the position in the route list, because updateData creates
		// bar i from list item i; the index is also kept for the route panel's click.
		dispSelectData(e.getXIndex());
		defSelectedIndex = e.getXIndex();
	}

	/**
	 * Clearing the selection keeps the detail panel and defSelectedIndex as they were.
	 */
	@Override
	public void onNothingSelected() {
	}

	/**
	 * 显示承运商选择TransportOrderListEntity下标数据
	 * 
	 * @param xIndex
	 */
	private void dispSelectData(int xIndex) {
		LantianTransportOrderQueryResponseEntity.DataEntity.InnerDataEntity.TransportOrderListEntity transportOrderListEntity = new LantianTransportOrderQueryResponseEntity.DataEntity.InnerDataEntity.TransportOrderListEntity();
		// Any exception, such as an index past the list or a count that is not a number, ends the
		// update silently; views already set keep their new text and the rest keep the previous
		// route's values.
		try {
			transportOrderListEntity = lantianTransportOrderQueryResponseEntity
					.getData().getInnerData().getTransportOrderList()
					.get(xIndex);
			// 总量
			float detailTotalQuantity = Float.valueOf(transportOrderListEntity
					.getTotal());
			// 完成量
			float detailFinishedQuantity = Float
					.valueOf(transportOrderListEntity.getFinishedQuantity());
			// 未完成量
			float detailUnfinishedQuantity = Float
					.valueOf(transportOrderListEntity.getUnfinishedQuantity());

			tv_detail_finished_quantity.setText(MaFormat.DigitalFormat(
					transportOrderListEntity.getFinishedQuantity(), false));
			// 计算百分比
			if (detailTotalQuantity == 0) {
				tv_detail_finished_percent.setText("0%");
				tv_detail_unfinished_percent.setText("0%");
			} else {
				// a.已完成百分比参数
				tv_detail_finished_percent.setText(NumberFormat
						.getPercentInstance().format(
								detailFinishedQuantity / detailTotalQuantity));
				// b.未完成百分比计算
				tv_detail_unfinished_percent.setText(NumberFormat
						.getPercentInstance().format(
								detailUnfinishedQuantity / detailTotalQuantity));
			}

			tv_detail_unfinished_quantity.setText(MaFormat.DigitalFormat(
					transportOrderListEntity.getUnfinishedQuantity(), false));
			// c．出发地名称与目的地名称
			tv_detail_departure_name.setText(transportOrderListEntity
					.getDepartureName());
			tv_detail_destination_name.setText(transportOrderListEntity
					.getDestinationName());
		} catch (Exception e) {

		}
	}

	/**
	 * 用订单汇总结果刷新首条数据、进度条与条形图
	 */
	private void updateData() {
		List<LantianTransportOrderQueryResponseEntity.DataEntity.InnerDataEntity.TransportOrderListEntity> transportOrderListEntities = null;
		List<LantianTransportOrderQueryResponseEntity.DataEntity.InnerDataEntity.TransportOrderSubEntity> transportOrderSubEntities = null;
		// Lookup failures, such as a missing inner data object, leave both lists null, and the
		// empty checks below then handle them.
		try {
			transportOrderListEntities = lantianTransportOrderQueryResponseEntity
					.getData().getInnerData().getTransportOrderList();
			transportOrderSubEntities = lantianTransportOrderQueryResponseEntity
					.getData().getInnerData().getTransportOrderSub();
		} catch (Exception e) {
		}
		// An empty or missing summary leaves the screen as it was; an empty route list also stops
		// here, before the header is updated, because both checks run first.
		if (MaStringUtil.isEmpty(transportOrderSubEntities)
				|| transportOrderSubEntities.size() == 0) {
			return;
		}
		if (MaStringUtil.isEmpty(transportOrderListEntities)
				|| transportOrderListEntities.size() == 0) {
			Log.d(TAG, "transportOrderListEntities is null!");
			return;
		}
		// ---------第一条首页汇总数据----------------
		// 首要数据
		float subTotal = Float.valueOf(transportOrderSubEntities.get(0)
				.getSubTotal());
		float subFinishedQuantity = Float.valueOf(transportOrderSubEntities
				.get(0).getSubFinishedQuantity());
		float subUnfinishedQuantity = Float.valueOf(transportOrderSubEntities
				.get(0).getSubUnfinishedQuantity());

		tv_sub_total.setText(MaFormat.DigitalFormat(transportOrderSubEntities
				.get(0).getSubTotal(), false));
		tv_sub_finished_quantity.setText(MaFormat.DigitalFormat(
				transportOrderSubEntities.get(0).getSubFinishedQuantity(),
				false));
		// The percent shares guard against a zero total by formatting 0, which shows as 0%.
		tv_sub_finished_percent.setText(NumberFormat.getPercentInstance()
				.format(subTotal == 0 ? 0 : subFinishedQuantity / subTotal)); // 百分比

		tv_sub_unfinished_quantity.setText(MaFormat.DigitalFormat(
				transportOrderSubEntities.get(0).getSubUnfinishedQuantity(),
				false));
		tv_sub_unfinished_percent.setText(NumberFormat.getPercentInstance()
				.format(subTotal == 0 ? 0 : subUnfinishedQuantity / subTotal)); // 百分比
		// Finished share in whole percent, truncated: 7500 of 10000 gives 75, and 2 of 3 gives 66.
		maxProgress = (int) (Float.valueOf(subFinishedQuantity) * 100 / Float
				.valueOf(subTotal));

		// +++++进行加动画
		mHandler.removeMessages(1);
		// Pending step messages are removed just before this reset, so an earlier animation does
		// not keep running alongside the new one.
		currentProgress = 0;
		startAddProgress();
		// 默认加载第0条的数据
		dispSelectData(0);
		// After each refresh the detail panel starts on the first route, matching the index the
		// route panel click uses until a bar is tapped.
		defSelectedIndex = 0;
		// ----------------
		try {
			// 堆叠条形图
			// 横坐标
			ArrayList<String> xVals = new ArrayList<String>();
			Log.d(TAG, "size = " + transportOrderListEntities.size());
			for (int i = 0; i < transportOrderListEntities.size(); i++) {
				// The label is the first character of each name around an arrow, so departure
				// "Alpha" and destination "Beta" give "A->B"; an empty name leaves its side blank,
				// as in "->B".
				String routeString = "";
				if (!StringUtils.equals("",
						format(transportOrderListEntities.get(i)
								.getDepartureName()))) {
					routeString += format(transportOrderListEntities
							.get(i).getDepartureName()).substring(0, 1);
				}
				routeString += "->";
				if (!StringUtils.equals("",
						format(transportOrderListEntities.get(i)
								.getDestinationName()))) {
					routeString += format(transportOrderListEntities.get(i)
									.getDestinationName()).substring(0, 1);
				}
				xVals.add(routeString);
				Log.d(TAG, i + "=\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d\uff1d");
			}
			Log.d(TAG, "1---------------------------------");

			// Y轴堆叠集合
			ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
			for (int i = 0; i < transportOrderListEntities.size(); i++) {
				float val1 = Float.valueOf(transportOrderListEntities.get(i)
						.getFinishedQuantity());
				float val2 = Float.valueOf(transportOrderListEntities.get(i)
						.getUnfinishedQuantity());
				// Each bar stacks finished then unfinished at x index i, so its height is their
				// sum and a tap maps back to list item i.
				yVals.add(new BarEntry(new float[] { val1, val2 }, i));
			}
			Log.d(TAG, "2---------------------------------");
			// The data set label is empty; the stack labels set below supply the legend text.
			BarDataSet set = new BarDataSet(yVals, "");
			// 顺序 已完成量-->未完成量 标志位:
			int alreadyFinishedColor = getResources().getColor(
					R.color.progress_orange);
			// 未完成量
			int notFinishedColor = Color.parseColor("#DEDEDE");
			// 颜色顺序与堆叠值顺序一致
			set.setColors(new int[] { alreadyFinishedColor, notFinishedColor });
			// Gap between bars as a percent of the space given to each bar.
			set.setBarSpacePercent(35f);
			// Stack labels follow the same finished-then-unfinished order and become the two
			// legend entries.
			set.setStackLabels(new String[] {
					getResources().getString(R.string.already_finished),
					getResources().getString(R.string.not_finished) });
			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(set);
			BarData data = new BarData(xVals, dataSets);
			data.setValueTextSize(8f);
			data.setValueTypeface(mTf);
			// Any exception while building the chart data, such as a non-numeric count, is
			// swallowed, and the previously set chart data stays.
			bc_route_count.setData(data);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// All three areas open the same plan list screen; they differ only in the query flag and
		// in whether the route codes come from the search or from the selected bar.
		switch (v.getId()) {
		case R.id.llyt_sub_finished: // 首页点击已完成
			// Finished orders are requested with the flag "COMPLETE" and the search codes; the
			// unfinished area passes an empty flag.
			Intent intent = new Intent(this, CarrierPlanListActivity.class);
			// 加载订单列表数据
			initOrderListData(intent, "COMPLETE", -1);
			startActivity(intent);
			overridePendingTransition(R.anim.fw_push_left_in,
					R.anim.fw_push_left_out);
			break;
		case R.id.llyt_sub_unfinished: // 首页点击未完成
			Intent intent1 = new Intent(this, CarrierPlanListActivity.class);
			// 加载订单列表数据
			initOrderListData(intent1, "", -1);
			startActivity(intent1);
			overridePendingTransition(R.anim.fw_push_left_in,
					R.anim.fw_push_left_out);
			break;
		case R.id.llyt_route_info: { // 点击周边计划订单概览信息
			Intent intent3 = new Intent(this, CarrierPlanListActivity.class);
			// 加载订单列表数据
			initOrderListData(intent3, "", defSelectedIndex);
			startActivity(intent3);
			overridePendingTransition(R.anim.fw_push_left_in,
					R.anim.fw_push_left_out);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 填充跳转计划单列表所需的查询参数，selectedIndex为-1时不按条形图位置取值
	 * 
	 * @param intent
	 */
	private void initOrderListData(Intent intent, String queryFlag,
			int selectedIndex) {
		// -1 means use the static search codes; any other value is a route list index whose codes
		// are sent instead.
		if (selectedIndex == -1) {
			// 无特定条件跳转---排除根据条形图位置进行跳转
			if (carrierOriginCode == null) {
				intent.putExtra("departureCode", "");
			} else {
				intent.putExtra("departureCode", carrierOriginCode);
			}

			if (carrierDestinationCode == null) {
				intent.putExtra("destinationCode", "");
			} else {
				intent.putExtra("destinationCode",
						carrierDestinationCode);
			}
		} else {
			// 跳转列表数据根据条形图位置进行跳转
			try {
				// An index past the list or a missing response falls to the catch, which sends
				// empty codes.
				intent.putExtra(
						"departureCode",
						lantianTransportOrderQueryResponseEntity.getData()
								.getInnerData().getTransportOrderList()
								.get(selectedIndex).getDepartureCode());
				intent.putExtra(
						"destinationCode",
						lantianTransportOrderQueryResponseEntity.getData()
								.getInnerData().getTransportOrderList()
								.get(selectedIndex).getDestinationCode());
			} catch (Exception e) {
				// 如果出错，则传递空参数到计划单列表
				intent.putExtra("departureCode", "");
				intent.putExtra("destinationCode", "");
			}
		}

		// 开始--结束时间
		if (btn_start_time != null) {
			intent.putExtra("orderStartDate", btn_start_time.getText()
					.toString());
		} else {
			intent.putExtra("orderStartDate", "");
		}

		if (btn_finish_time != null) {
			intent.putExtra("orderEndDate", btn_finish_time.getText()
					.toString());
		} else {
			intent.putExtra("orderEndDate", "");
		}
		if (carrierCargoCode != null) {
			intent.putExtra("cargoCode", carrierCargoCode);
		} else {
			intent.putExtra("cargoCode", "");
		}
		// 设置查询状态
		intent.putExtra("queryFlag", queryFlag);
	}

	/**
	 * 获取时间的方法
	 * 
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {
		// A new formatter is made on each call; the output is a four-digit year, two-digit month
		// and two-digit day joined by hyphens, in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

}
