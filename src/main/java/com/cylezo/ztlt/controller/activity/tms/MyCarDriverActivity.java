/*
 * Loads the carrier's drivers from the carrierDrivers endpoint, up to 100 rows per page, and lists
 * them in a ListView. onCreate must run initView, then initDatas, then setListener: the views and
 * row list must exist before any reply reaches the handler, and the listeners later change the
 * request body that initDatas builds. Each reply comes back to mHandler as message 3202. analies
 * parses it and passes a success to updateData, which appends the rows to one growing list and
 * rebuilds the adapter. The page bound in both gesture listeners uses the total count read from
 * the last reply.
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
import com.cylezo.ztlt.model.entity.project.sourcepurchase.CarrierDriversResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.model.util.transfer.StringUtils;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的车辆司机信息列表
 * 
 */
public class MyCarDriverActivity extends BaseActivity {
	private RefreshLayout refreshLayout;
	private ListView lvMyCarDriverInfo;
	private TextView tvNoData;

	/**
	 * Every row received so far, in arrival order; pages are only appended and never cleared, so
	 * the adapter always covers all loaded pages.
	 */
	private List<CarrierDriversResponseEntity.DataEntity.InnerDataEntity> listMyCarDriverInfos;
	private QuickAdapter<CarrierDriversResponseEntity.DataEntity.InnerDataEntity> adapter;

	/**
	 * Request parameters built once in initDatas and reused; later calls rewrite only
	 * page.currentPage.
	 */
	private MaRequestParams body;

	private CarrierDriversResponseEntity carrierDriversResponseEntity = null;
	/**
	 * Total row count from the last parsed reply; it stays 0 until the first reply arrives.
	 */
	private int totalNumber;
	private int pageNumber = 100;// 默认的分页
	private int pageIndex = 1;// 默认加载第一页
	private String status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_my_car_driver);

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
		baseSetMainTitleText(getString(R.string.data_source_of_my_car_driver_info));

		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvMyCarDriverInfo = (ListView) findViewById(R.id.lv_my_car_driver_info);
		tvNoData = (TextView) findViewById(R.id.tv_my_car_driver_info_no_data);

		refreshLayout.setColorScheme(R.color.app_main_color_normal, R.color.yellow, R.color.green, R.color.blue);

		listMyCarDriverInfos = new ArrayList<CarrierDriversResponseEntity.DataEntity.InnerDataEntity>();
	}

	private void setListener() {
		baseSetReturnBtnListener(true);

		lvMyCarDriverInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		/** 刷新监听 */
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pulling down asks for the next page instead of reloading page 1, so refresh and
				// load act alike here.
				pageIndex++;
				// pageIndex is raised before the check. Rounded up: with totalNumber 250 and
				// pageNumber 100 the bound is 3. Page 3 is requested (2 >= 3 is false); the next
				// pull makes pageIndex 4 and stops (3 >= 3).
				if (pageIndex - 1 >= (totalNumber + pageNumber - 1) / pageNumber) {
					// No page remains: the spinner is stopped and no request is sent.
					refreshLayout.setRefreshing(false);
				} else {
					// The shared body keeps every condition set in initDatas, so only the page
					// number differs between requests.
					body.put("page.currentPage", "" + pageIndex);
					ProgressUtil.showDialog(MyCarDriverActivity.this, getString(R.string.loading));
					PortalInterface.callPost(MyCarDriverActivity.this, Constants.Url.carrierDrivers, body, mHandler, 3202);
				}
			}
		});

		/** 加载监听 */
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				pageIndex++;
				// 分页超出，暂无更多数据，停止刷新
				if (pageIndex - 1 >= (totalNumber + pageNumber - 1) / pageNumber) {
					refreshLayout.setLoading(false);
				} else {
					body.put("page.currentPage", "" + pageIndex);
					ProgressUtil.showDialog(MyCarDriverActivity.this, getString(R.string.loading));
					PortalInterface.callPost(MyCarDriverActivity.this, Constants.Url.carrierDrivers, body, mHandler, 3202);
				}
			}
		});
	}

	private void initDatas() {
		/** 承运商司机列表接口 begin */
		body = new MaRequestParams();
		// accountCode is the logged-in account's getAccountNo, so App.loginResponseEntity must
		// already hold a login reply with that data.
		body.put("accountCode", App.loginResponseEntity.getData().getInnerData().getAccountModel().getAccountNo()); // 账户编号
		body.put("condition.driverName", ""); // 司机姓名
		body.put("condition.idNo", ""); // 证件号码
		body.put("condition.licenseType", ""); // 证件类型
		body.put("condition.licenseNo", ""); // 驾驶证号码
		body.put("page.currentPage", "" + pageIndex); // 当前页数
		body.put("page.limitCount", "" + pageNumber); // 每页记录数
		// The handler closes this dialog when message 3202 arrives.
		ProgressUtil.showDialog(MyCarDriverActivity.this, getString(R.string.loading));
		PortalInterface.callPost(MyCarDriverActivity.this, Constants.Url.carrierDrivers, body, mHandler, 3202);
		/** 承运商司机列表接口 end */
	}

	private void initDatas2() {

	}
	
	private void initAdapter(){
		
	}

	/**
	 * Created by the no-argument constructor while the activity is built on the main thread, so it
	 * runs there and may touch views directly.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3202: // 司机列表接口返回
				// Both indicators are stopped whichever gesture sent the request, and before
				// parsing, so they clear even when the reply is not a success.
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

	private void analies(Message msg) {
		carrierDriversResponseEntity = new CarrierDriversResponseEntity();
		// msg.obj is taken as the raw JSON string; a null entity or a missing result leaves the
		// list and totalNumber unchanged.
		carrierDriversResponseEntity = (CarrierDriversResponseEntity) MaJsonUtil.fromJson((String) msg.obj, CarrierDriversResponseEntity.class);
		if (carrierDriversResponseEntity != null && carrierDriversResponseEntity.getResult() != null) {
			// Read from data.page.totalCount before the success check.
			totalNumber = carrierDriversResponseEntity.getData().getPage().getTotalCount();
			if (StringUtils.equals(carrierDriversResponseEntity.getResult(), "success")) {
				updateData();
			} else {
				// On failure the server's message is shown in a long toast and the list keeps its
				// rows.
				T.showLong(this, carrierDriversResponseEntity.getMessage());
			}
		}
	}

	private void updateData() {
		List<CarrierDriversResponseEntity.DataEntity.InnerDataEntity> innerDataEntities = carrierDriversResponseEntity.getData().getData();
		if (innerDataEntities != null && innerDataEntities.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			// Appends, so page 2's rows follow page 1's 100 rows.
			listMyCarDriverInfos.addAll(innerDataEntities);
			// A new adapter over the whole list is set for each page, which returns the ListView
			// to its top; setSelection below moves it again.
			adapter = new QuickAdapter<CarrierDriversResponseEntity.DataEntity.InnerDataEntity>(this, R.layout.ztlt_mycar_driver_list_item, listMyCarDriverInfos) {
				@Override
				protected void convert(BaseAdapterHelper helper, CarrierDriversResponseEntity.DataEntity.InnerDataEntity item) {

					// Each optional field sets both its shown and hidden state, so a row's display
					// depends only on its own item.
					if (!MaStringUtil.jsonIsEmpty(item.getDriverName())) {
						helper.setText(R.id.tv_driver_name, item.getDriverName()); // 司机姓名
					}else{
						helper.setText(R.id.tv_driver_name, getString(R.string.driver_no_name)); // 无姓名时的默认文本
					}
					if (!MaStringUtil.jsonIsEmpty(item.getFamilyName())) {
						helper.setVisible(R.id.tv_family_name, true);
						helper.setText(R.id.tv_family_name, item.getFamilyName()); // 亲属姓名							
					}else{
						helper.setVisible(R.id.tv_family_name, false); // 亲属姓名	
					}
					if (!MaStringUtil.jsonIsEmpty(item.getDriveAge())) {
						helper.setVisible(R.id.tv_drive_age, true);
						helper.setText(R.id.tv_drive_age, item.getDriveAge()+ getString(R.string.year_old)); // 驾龄	
					}else{
						helper.setVisible(R.id.tv_drive_age, false); // 驾龄	
					}
					if (!MaStringUtil.jsonIsEmpty(item.getDriverCode())) {
						helper.setVisible(R.id.tv_driver_code, true);
						helper.setText(R.id.tv_driver_code, item.getDriverCode()); // 司机编号	
					}else{
						helper.setVisible(R.id.tv_driver_code, false); // 司机编号		
					}						
					helper.setText(R.id.tv_id_no, item.getIdNo()); // 证件号码
					helper.setText(R.id.tv_license_no, item.getLicenseNo()); // 驾驶证号码
					if (!MaStringUtil.jsonIsEmpty(item.getLicenseType())) {
						helper.setText(R.id.tv_license_type, item.getLicenseType()); // 证件类型
					}else{
						helper.setText(R.id.tv_license_type, ""); // 证件类型暂时显示空
					}
				}
			};
			lvMyCarDriverInfo.setAdapter(adapter);
			// Jumps to the first row of the page just added: pageIndex 2 with 100 rows per page
			// selects position 100.
			lvMyCarDriverInfo.setSelection((pageIndex - 1) * pageNumber);// 定位跳转位置
		} else {
			// A reply with no rows, on any page, hides the whole list and shows the no-data text.
			refreshLayout.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
	}

}
