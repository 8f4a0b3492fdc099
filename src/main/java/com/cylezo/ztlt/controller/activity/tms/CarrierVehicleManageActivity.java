/*
 * Shows the current user's carrier vehicle sources in a paged list, loading pages from the portal
 * with pull-to-refresh and opening a detail screen for a tapped entry. onCreate builds the views,
 * sends the first page request and then wires the listeners. Each request posts to mHandler, which
 * parses the reply, appends the entries to listCarInfos and rebuilds the adapter over that same
 * list. pageIndex, totalNumber and pageNumber are shared between the refresh listener and the
 * handler. Together they decide which page to ask for next and when to stop.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseJson;
import com.cylezo.ztlt.model.entity.project.tms.CarriervehicleSourceEntity;
import com.cylezo.ztlt.model.entity.project.tms.CarriervehicleSourceEntityList;
import com.cylezo.ztlt.model.entity.project.tms.PageEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.JudgeType;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**承运商车源管理
 */
public class CarrierVehicleManageActivity extends BaseActivity implements
		View.OnClickListener {

	// 列表
	private ListView lvCarInfo;
	/**
	 * Holds every entry loaded so far, across pages. The adapter is built over this same list
	 * object, so a row position in the ListView is also an index into this list.
	 */
	private List<CarriervehicleSourceEntity> listCarInfos = new ArrayList<CarriervehicleSourceEntity>();
	// 适配器
	private QuickAdapter<CarriervehicleSourceEntity> adapter;

	// 下拉刷新
	private RefreshLayout refreshLayout;
	/**
	 * Shown in place of the refresh layout whenever the loaded list is empty.
	 */
	private TextView tvNoData;
	// 总行数
	private int totalNumber;
	// 每页行数默认为5条
	private int pageNumber = 5;
	// 页码默认为1
	private int pageIndex = 1;
	//货源状态
	private String status = "";

	private Button btn_fabucars;
	/**
	 * 提交数据的body参数
	 */
	private MaRequestParams body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_vehicle_info);
		// Views must be bound before initDatas, because the reply handler uses refreshLayout and
		// lvCarInfo.
		initView();
		// Sends the request for page 1. The reply arrives later through mHandler, so setting the
		// listeners afterwards does not lose it.
		initDatas();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.data_source_of_car_manage));
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvCarInfo = (ListView) findViewById(R.id.lv_car_info);
		tvNoData = (TextView) findViewById(R.id.tv_car_info_no_data);
		btn_fabucars = (Button) findViewById(R.id.btn_fabucars);

		refreshLayout.setColorScheme(R.color.app_main_color_normal,
				R.color.yellow, R.color.green, R.color.blue);
		// 延迟10毫秒加载
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Posted through a Handler, so the spinner is turned on after onCreate returns.
				// The reply handler turns it off when the first page arrives.
				refreshLayout.setRefreshing(true);
			}
		}, 10);

		listCarInfos = new ArrayList<CarriervehicleSourceEntity>();

		baseDispRightButton(false);
		findViewById(R.id.iv_right_btn).setBackgroundResource(R.drawable.search_btn_bg_white);
	}

	private void setListener() {
		// 点击事件
		baseSetReturnBtnListener(true);
		lvCarInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(CarrierVehicleManageActivity.this,
						CarrierVehicleInfoDetailActivity.class);
				// Valid because the adapter displays listCarInfos directly, so the clicked
				// position always matches an entry in it.
				CarriervehicleSourceEntity cEntity = listCarInfos.get(position);
				Bundle bundle = new Bundle();
				// The detail screen reads the entity back under this exact key.
				bundle.putSerializable("CarriervehicleSourceEntity", cEntity);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.fw_push_left_in,
						R.anim.fw_push_left_out);
			}
		});
		// 刷新事件
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 每次页码+1
				pageIndex++;

				// pageIndex has already been advanced, so the left side is the last page loaded.
				// Rounded up: with totalNumber 12 and pageNumber 5 there are 3 pages, so pages 2
				// and 3 load and the pull that takes pageIndex to 4 stops here.
				if (pageIndex - 1 >= (totalNumber + pageNumber - 1) / pageNumber) {
					refreshLayout.setRefreshing(false);
					T.showShort(CarrierVehicleManageActivity.this, getString(R.string.common_no_more_data));
				} else {
					body.put("pageIndex", pageIndex + "");
					// initDatas builds a fresh request from pageIndex, so the advanced value is
					// sent as page.currentPage.
					initDatas();
				}
			}
		});
		btn_fabucars.setOnClickListener(this);
	}

	private void initDatas() {
		body = new MaRequestParams();
		// Dereferences the current user, so a user must already be set on App before this screen
		// loads data.
		body.put("condition.officeId", App.getInstance().currentUser.pmCode);
		body.put("page.currentPage", pageIndex+"");
		// The page size sent to the server is the same pageNumber used in the page-count check in
		// onRefresh.
		body.put("page.limitCount", pageNumber+"");

		// The reply is delivered to mHandler with what = 2013, which matches the case handled
		// there.
		PortalInterface.callPost(CarrierVehicleManageActivity.this,
				Constants.Url.OwnerVehicleSources, body, mHandler,
				2013);
	}

	private void initDatas2() {

		List<CarriervehicleSourceEntity> list = new ArrayList<CarriervehicleSourceEntity>();
		for (int i = 0; i < 5; i++) {
			CarriervehicleSourceEntity entity = new CarriervehicleSourceEntity();
			list.add(entity);
		}

		listCarInfos = list;

		initAdapter();
	}


	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 2013:
					ProgressUtil.closeDialog();
					boolean loaded = false;
					if(msg.obj!=null){
						// The spinner is stopped only when the reply carries a body.
						refreshLayout.setRefreshing(false);
						BaseJson baseJson=BaseJson.parse((String)msg.obj);
						if(baseJson!=null){
							CarriervehicleSourceEntityList cList=CarriervehicleSourceEntityList.parse(baseJson.getData());
							if(cList!=null){
								PageEntity cEntityPage=MaJsonUtil.fromJson(cList.getEntityPage(), PageEntity.class);
								// totalNumber comes from the server's page info and drives the
								// last-page check in onRefresh.
								totalNumber = Integer.valueOf(cEntityPage.getTotalCount());
								List<CarriervehicleSourceEntity> list =MaJsonUtil.fromJson(cList.getCarriervehicleSourceEntities(), new TypeToken<List<CarriervehicleSourceEntity>>(){});
								// Appends rather than replaces, so each pull adds the next page
								// below the entries already shown.
								listCarInfos.addAll(list);
								loaded = true;
							}
						}
						// Runs even when parsing failed. The list then keeps its earlier entries,
						// or the no-data text is shown if it is still empty.
						initAdapter();
					}
					// Undoes the increment from onRefresh when a page did not load, so the next
					// pull asks for the same page again. For example, a failed request for page 2
					// sets pageIndex back to 1, and the next pull requests 2 again. Page 1 is
					// never rolled back below 1.
					if (!loaded && pageIndex > 1) {
						pageIndex--;
					}
					break;
			}
		}

	};

	/**
	 * 解析数据 <br>
	 */
	private void analies(final Message msg) {
		new ArrayList<CarriervehicleSourceEntity>();
		try {
			JSONObject json = new JSONObject((String) msg.obj);
			JSONObject array = json.optJSONObject("data");
			JSONObject data = array.optJSONObject("data");
			JSONArray jsonArray1 = data.optJSONArray("data");
			totalNumber = data.optInt("total");
			List<CarriervehicleSourceEntity> list =MaJsonUtil.fromJson(jsonArray1.toString(), new TypeToken<List<CarriervehicleSourceEntity>>(){});
			listCarInfos.addAll(list);
			initAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAdapter() {
		if (listCarInfos != null && listCarInfos.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			// A new adapter is created and set on every successful load, and it covers the whole
			// accumulated list.
			adapter = new QuickAdapter<CarriervehicleSourceEntity>(
					this, R.layout.ztlt_carrier_vehicle_info_list_item2, listCarInfos) {
				@Override
				protected void convert(final BaseAdapterHelper helper, CarriervehicleSourceEntity item) {
					// Builds the route text as origin province plus converted origin city, a dash,
					// then destination province plus converted destination city.
					helper.setText(
							R.id.tv_place_name,
							item.getOriginProvinceName()
									+ JudgeType.changeJson(item.getOriginCityName())+"-"+item.getDestinationProvinceName()
									+ JudgeType.changeJson(item.getDestinationCityName()));
					// Length is shown with an "m" suffix, for example 9.6 becomes "9.6m".
					helper.setText(R.id.tv_lab1, item.getLength() + "m");
					// The raw car type code is turned into display text by JudgeType, using this
					// activity as the context.
					helper.setText(R.id.tv_lab2, JudgeType.changeCarTypeCode(item.getCarTypeCode(), CarrierVehicleManageActivity.this));
				}
			};
			lvCarInfo.setAdapter(adapter);
		} else {
			refreshLayout.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_fabucars:
				// The publish button opens the vehicle release screen. This list is not reloaded
				// when the user comes back.
				MaAppUtil.jumpToAnotherActivity(CarrierVehicleManageActivity.this, CarrierVehicleReleaseActivity.class);
				break;
		}
	}

}
