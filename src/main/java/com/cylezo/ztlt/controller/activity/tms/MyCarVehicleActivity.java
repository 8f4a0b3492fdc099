/*
 * Loads the carrier's vehicles from the carrierVehicles endpoint ten rows at a time and lists each
 * plate number and main driver name. It follows the same order as the driver list: initView,
 * initDatas and setListener run in onCreate, replies reach mHandler as message 3201, and analies
 * hands successful ones to updateData, which appends them to one growing list. The total is not
 * read from the reply but estimated in analies from the rows received. The gesture listeners
 * compare that estimate with a page count that rounds down.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.sourcepurchase.CarrierVehiclesResponseEntity2;
import com.cylezo.ztlt.model.entity.project.sourcepurchase.MyCarVehicleResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.StringUtils;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的车辆信息列表
 * 
 */
public class MyCarVehicleActivity extends BaseActivity {
	private RefreshLayout refreshLayout;
	private ListView lvMyCarInfo;
	private TextView tvNoData;

	/**
	 * All vehicle rows received so far; pages are appended and never removed.
	 */
	private List<CarrierVehiclesResponseEntity2.DataEntity> listMyCarInfos;
	private QuickAdapter<CarrierVehiclesResponseEntity2.DataEntity> adapter;

	private MaRequestParams body;

	private CarrierVehiclesResponseEntity2 carrierVehiclesResponseEntity = null;
	/**
	 * Estimated row count set in analies; it sits one page above the rows loaded whenever the last
	 * page came back full, which lets the next gesture request another page.
	 */
	private int totalNumber;
	/**
	 * Sent as page.limitCount and used in both the page bound and the full-page test in analies.
	 */
	private int pageNumber = 10;// 默认的分页
	private int pageIndex = 1;// 默认加载第一页
	private String status = "";

	/**
	 * Declared before onCreate, but a reply can only arrive after initDatas, by which time
	 * initView has set refreshLayout.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3201: // 车辆列表接口返回
				// Only the first request opens a loading dialog; later pages reach here with none
				// shown.
				ProgressUtil.closeDialog();
				refreshLayout.setRefreshing(false);
				refreshLayout.setLoading(false);
				analies(msg);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_my_car_vehicle);

		initView();
		initDatas();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.data_source_of_my_car_info));

		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvMyCarInfo = (ListView) findViewById(R.id.lv_my_car_info);
		tvNoData = (TextView) findViewById(R.id.tv_my_car_info_no_data);

		refreshLayout.setColorScheme(R.color.app_main_color_normal, R.color.yellow, R.color.green, R.color.blue);

		listMyCarInfos = new ArrayList<CarrierVehiclesResponseEntity2.DataEntity>();
	}

	private void setListener() {
		baseSetReturnBtnListener(true);

		lvMyCarInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		/** 刷新监听 */
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				pageIndex++;
				// Division rounds down: after a full first page totalNumber is 20, so pageIndex 2
				// passes (1 >= 2 is false); after a 4-row second page it is 14, so the next pull,
				// pageIndex 3, stops (2 >= 1).
				if (pageIndex - 1 >= totalNumber / pageNumber) {
					refreshLayout.setRefreshing(false);
				} else {
					body.put("page.currentPage", "" + pageIndex);
					// No loading dialog is shown for these requests, unlike in initDatas.
					PortalInterface.callPost(MyCarVehicleActivity.this, Constants.Url.carrierVehicles, body, mHandler, 3201);
				}
			}
		});

		/** 加载监听 */
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				pageIndex++;
				// 分页超出，暂无更多数据，停止刷新
				if (pageIndex - 1 >= totalNumber / pageNumber) {
					// No more pages: the footer is cleared and no request is sent.
					refreshLayout.setLoading(false);
				} else {
					body.put("page.currentPage", "" + pageIndex);
					PortalInterface.callPost(MyCarVehicleActivity.this, Constants.Url.carrierVehicles, body, mHandler, 3201);
				}
			}
		});
	}

	private void initDatas() {
		/** 承运商车辆列表接口 begin */
		body = new MaRequestParams();
		// An empty plate filter is sent, and accountCode here is getPmCode rather than the
		// getAccountNo used by the driver list.
		body.put("condition.vehiclePlateNumber", ""); // 牌照号码
		body.put("page.currentPage", "" + pageIndex); // 当前页数
		body.put("accountCode", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode()); // 账户编号
		body.put("page.limitCount", "" + pageNumber); // 每页记录数
		ProgressUtil.showDialog(MyCarVehicleActivity.this, getString(R.string.loading));
		PortalInterface.callPost(MyCarVehicleActivity.this, Constants.Url.carrierVehicles, body, mHandler, 3201);
		/** 承运商车辆列表接口 end */
	}

	private void initDatas2() {

		List<MyCarVehicleResponseEntity> carInfoList = new ArrayList<MyCarVehicleResponseEntity>();
		for (int i = 0; i < 5; i++) {
			MyCarVehicleResponseEntity myCarInfo = new MyCarVehicleResponseEntity();
			carInfoList.add(myCarInfo);
		}
	}

	private void analies(Message msg) {
		carrierVehiclesResponseEntity = new CarrierVehiclesResponseEntity2();
		// msg.obj is parsed as a JSON string; a null entity or a missing result skips the update
		// and keeps the previous estimate.
		carrierVehiclesResponseEntity = (CarrierVehiclesResponseEntity2) MaJsonUtil.fromJson((String) msg.obj, CarrierVehiclesResponseEntity2.class);

		if (carrierVehiclesResponseEntity != null && carrierVehiclesResponseEntity.getResult() != null) {
			// Here the bound comes from the rows loaded so far; a full page leaves room for one
			// more page, so the next pull is sent, while a short page stops the next pull.
			int size = carrierVehiclesResponseEntity.getData() != null ? carrierVehiclesResponseEntity.getData().size() : 0;
			// With pageIndex 2 and pageNumber 10, a 4-row reply gives 10 + 4 = 14, while a 10-row
			// reply gives 10 + 10 + 10 = 30.
			totalNumber = (pageIndex - 1) * pageNumber + size + (size == pageNumber ? pageNumber : 0);
			if (StringUtils.equals(carrierVehiclesResponseEntity.getResult(), "success")) {
				updateData();
			} else {
				T.showLong(this, carrierVehiclesResponseEntity.getMessage());
			}
		}

	}

	private void updateData() {
		// Here the rows are the reply's data list itself, with no page wrapper around it.
		List<CarrierVehiclesResponseEntity2.DataEntity> innerDataEntities = carrierVehiclesResponseEntity.getData();
		if (innerDataEntities != null && innerDataEntities.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			listMyCarInfos.addAll(innerDataEntities);
			// The adapter is rebuilt over the whole list each time, and both fields pass through
			// format before display.
			adapter = new QuickAdapter<CarrierVehiclesResponseEntity2.DataEntity>(this, R.layout.ztlt_mycar_vehicle_list_item, listMyCarInfos) {
				@Override
				protected void convert(BaseAdapterHelper helper, CarrierVehiclesResponseEntity2.DataEntity item) {
					helper.setText(R.id.tv_vehicle_plate_number, format(item.getVehiclePlateNumber())); // 牌照号码
					helper.setText(R.id.tv_pilot_name, format(item.getMajorPilotName())); // 主驾驶名字
				}
			};
			lvMyCarInfo.setAdapter(adapter);
			// Jumps to the first row of the new page: pageIndex 3 with 10 per page gives position
			// 20.
			lvMyCarInfo.setSelection((pageIndex - 1) * pageNumber);// 定位跳转位置
		} else {
			// Any empty reply hides the list and shows the no-data text.
			refreshLayout.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
	}

}
