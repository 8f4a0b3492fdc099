/*
 * Shows a paged list of vehicle source listings, each page fetched by posting one shared parameter
 * set to the OwnerVehicleSources endpoint. onCreate builds the views, then initDatas posts page 1,
 * then setListener wires the controls. Swipe-refresh and load-more both advance pageIndex, rewrite
 * page.currentPage in that same body and post again. Every response comes back through mHandler,
 * which appends the parsed entities to listCarInfos, records totalNumber and rebuilds the adapter.
 * Tapping a row opens the detail screen with the entity as a serializable extra, the row button
 * opens the order screen, and the publish button opens the release screen.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.annotation.SuppressLint;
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

public class CarrierVehicleInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvNoData;
	private RefreshLayout refreshLayout;
	private Button btn_fabucars;
	/**
	 * Holds every page received so far, in arrival order; the adapter wraps this same list, so a
	 * ListView position is also an index into it.
	 */
	private List<CarriervehicleSourceEntity> listCarInfos = new ArrayList<CarriervehicleSourceEntity>();
	private QuickAdapter<CarriervehicleSourceEntity> adapter;
	private ListView lvCarInfo;

	/**
	 * Page size sent as page.limitCount, not a page count; pageIndex is the 1-based page last
	 * requested, and totalNumber is the server's total record count used to find the last page.
	 */
	private int pageNumber = 10;
	private int pageIndex = 1;
	private int totalNumber;
	private String status = "";

	// Handles the vehicle source list response
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 2013 is the what code passed to every callPost in this class, and msg.obj carries
			// the raw response string.
			switch (msg.what) {
			case 2013:
				ProgressUtil.closeDialog();
				// The refresh and load spinners are stopped only when a response body arrived.
				if (msg.obj != null) {
					refreshLayout.setRefreshing(false);
					refreshLayout.setLoading(false);
					BaseJson baseJson = BaseJson.parse((String) msg.obj);
					if (baseJson != null) {
						CarriervehicleSourceEntityList cList = CarriervehicleSourceEntityList
								.parse(baseJson.getData());
						if (cList != null) {
							PageEntity cEntityPage = MaJsonUtil.fromJson(
									cList.getEntityPage(),
									PageEntity.class);
							// Refreshed on every response, so the last-page check in the listeners
							// follows the server's latest count.
							totalNumber = Integer.valueOf(cEntityPage.getTotalCount());
							List<CarriervehicleSourceEntity> list = MaJsonUtil.fromJson(
									cList.getCarriervehicleSourceEntities(),
									new TypeToken<List<CarriervehicleSourceEntity>>() {
									});
							// Pages are appended, not replaced, so the same page delivered twice
							// shows its rows twice.
							listCarInfos.addAll(list);
						}
					}
					// Runs even when baseJson or cList is null, so with nothing collected yet the
					// screen switches to the no-data text.
					initAdapter();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_vehicle_info);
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
		baseSetMainTitleText(getString(R.string.data_source_of_car_information));
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvCarInfo = (ListView) findViewById(R.id.lv_car_info);
		tvNoData = (TextView) findViewById(R.id.tv_car_info_no_data);
		btn_fabucars = (Button) findViewById(R.id.btn_fabucars);

		refreshLayout.setColorScheme(R.color.app_main_color_normal,
				R.color.yellow, R.color.green, R.color.blue);
		// Posted with a short delay rather than called directly, so the spinner is started after
		// onCreate has returned on the main thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				refreshLayout.setRefreshing(true);
			}
		}, 10);
		listCarInfos = new ArrayList<CarriervehicleSourceEntity>();

		baseDispRightButton(false);
		findViewById(R.id.iv_right_btn)
				.setBackgroundResource(R.drawable.search_btn_bg_white);
		// The right button only shows a toast; no search request is made.
		baseGetRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				T.showLong(CarrierVehicleInfoActivity.this, 
						getString(R.string.search_thing));
			}
		});
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
		lvCarInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CarrierVehicleInfoActivity.this,
						CarrierVehicleInfoDetailActivity.class);
				// Safe to index directly because the adapter was built over listCarInfos itself.
				CarriervehicleSourceEntity cEntity = listCarInfos.get(position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CarriervehicleSourceEntity", cEntity);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.fw_push_left_in,
						R.anim.fw_push_left_out);
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
					// The index is bumped before the test, and the page count is rounded up. With
					// 25 items and size 10, that gives 3 pages, so requests stop once pageIndex
					// reaches 4.
					pageIndex++;
					if (pageIndex - 1 >= (totalNumber + pageNumber - 1) / pageNumber) {
						refreshLayout.setRefreshing(false);
						T.showShort(CarrierVehicleInfoActivity.this,
								getString(R.string.common_no_more_data));
						
					} else {
						// Only the page number changes; the office and limit keys set in initDatas
						// stay in the shared body.
						body.put("page.currentPage", "" + pageIndex);
						PortalInterface.callPost(CarrierVehicleInfoActivity.this, 
								Constants.Url.OwnerVehicleSources, body,
								mHandler, 2013);
					}
			}

		});
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
					pageIndex++;
					// Same last-page rule as refresh; with totalNumber 0 the page count is (0 + 9)
					// / 10 = 0, so pageIndex 2 gives 1 >= 0 and nothing is requested.
					if (pageIndex - 1 >= (totalNumber + pageNumber - 1) / pageNumber) {
						refreshLayout.setLoading(false);
						T.showShort(CarrierVehicleInfoActivity.this,
								getString(R.string.common_no_more_data));
					} else {
						body.put("page.currentPage", "" + pageIndex);
						PortalInterface.callPost(CarrierVehicleInfoActivity.this, 
								Constants.Url.OwnerVehicleSources, body,
								mHandler, 2013);

					}

			}
		});
		btn_fabucars.setOnClickListener(this);
	}

	/**
	 * Created once by initDatas and reused by both listeners, so it must exist before either can
	 * fire; onCreate calls initDatas before setListener.
	 */
	private MaRequestParams body;
	private void initDatas() {
		body = new MaRequestParams();
		body.put("condition.officeId", "");
		body.put("page.currentPage", ""+pageIndex);
		body.put("page.limitCount", ""+pageNumber);
		PortalInterface.callPost(CarrierVehicleInfoActivity.this,
				Constants.Url.OwnerVehicleSources, body, mHandler, 2013);
		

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

	private void analies(Message msg) {
		List<CarriervehicleSourceEntity> list = new ArrayList<CarriervehicleSourceEntity>();
		try {
			JSONObject resultJson = new JSONObject((String) msg.obj)
					.optJSONObject("data");
			resultJson = resultJson.optJSONObject("data");
			JSONArray data = resultJson.optJSONArray("data");

			totalNumber = resultJson.optInt("total");

			list = MaJsonUtil.fromJson(data.toString(),
					new TypeToken<List<CarriervehicleSourceEntity>>() {
					});
			listCarInfos.addAll(list);
			initAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter over the whole list on every call, then scrolls to the first row of the
	 * latest page: pageIndex 3 with size 10 selects position 20.
	 */
	private void initAdapter() {
		if (listCarInfos != null && listCarInfos.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			adapter = new QuickAdapter<CarriervehicleSourceEntity>(
					CarrierVehicleInfoActivity.this,
					R.layout.ztlt_carrier_vehicle_info_list_item, listCarInfos) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						final CarriervehicleSourceEntity item) {
					// The route reads origin province plus converted city, a dash, then
					// destination province plus converted city.
					helper.setText(R.id.tv_place_name,
							item.getOriginProvinceName()
									+ JudgeType.changeJson(item.getOriginCityName())
									+ "-"
									+ item.getDestinationProvinceName()
									+ JudgeType
											.changeJson(item.getDestinationCityName()));
					helper.setText(R.id.tv_lab1, item.getLength() + "m");
					
					// The car type label is shown only when the code converts to a non-empty,
					// non-null text; otherwise the view is hidden.
					if (JudgeType.changeCarTypeCode(item.getCarTypeCode(),
							CarrierVehicleInfoActivity.this) != ""
							&& JudgeType.changeCarTypeCode(
									item.getCarTypeCode(),
									CarrierVehicleInfoActivity.this) != null) {
						helper.setVisible(R.id.tv_lab2, true);
						helper.setText(
								R.id.tv_lab2,
								JudgeType.changeCarTypeCode(
										item.getCarTypeCode(),
										CarrierVehicleInfoActivity.this));
					} else {
						helper.setVisible(R.id.tv_lab2, false);
					}
					
					// The button is hidden on listings whose officeId equals the current user's
					// pmCode.
					if (App.getInstance().currentUser.pmCode.equals(item.getOfficeId())) {
						helper.setVisible(R.id.btn_tousu, false);	
					} else {
						helper.setVisible(R.id.btn_tousu, true);
					}
					// The listener is set again on each bind because row views are reused, and it
					// captures this row's item.
					TextView textView = helper.getView(R.id.btn_tousu);
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									CarrierVehicleInfoActivity.this,
									CarrierVehiclePlaceOrderActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("CarriervehicleSourceEntity",
									item);
							intent.putExtras(bundle);
							MaAppUtil.jumpToAnotherActivity(CarrierVehicleInfoActivity.this, intent);
						}
					});
				
				}
			};
			lvCarInfo.setAdapter(adapter);
			lvCarInfo.setSelection((pageIndex - 1) * pageNumber);
		} else {
			refreshLayout.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the publish button is registered with this listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发布
		case R.id.btn_fabucars:
			Intent intent = new Intent(this,CarrierVehicleReleaseActivity.class);
			MaAppUtil.jumpToAnotherActivity(this, intent);
			break;
		default:
			break;
		}
	}
}
