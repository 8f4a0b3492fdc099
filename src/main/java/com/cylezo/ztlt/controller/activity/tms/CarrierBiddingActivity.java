/*
 * Lists the current user's bids page by page. onResume resets to page 1 and posts a request, and
 * mHandler routes each reply to analies. analies parses the page info and entries, appends them to
 * datas and rebuilds the adapter. Load-more raises pageIndex and, after a delay, reposts the
 * shared request body with only the page number changed. Tapping a row opens
 * GoodsSourceInfoDetailActivity with that bid's codes, plus a type flag when the status is 0 or 1.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.activity.shipper.GoodsSourceInfoDetailActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.tms.CarrierBiddingEntity;
import com.cylezo.ztlt.model.entity.project.tms.PageEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车主竞价单界面
 * @ClassName: CarrierBiddingActivity
 */
public class CarrierBiddingActivity extends BaseActivity {
	/**
	 * Message code tagging bid-list replies; mHandler matches it and calls analies.
	 */
	public static final int MSG_RESULT_CARRIER_BIDDING = 800;
	/**
	 * Sent as the "type" extra when a tapped bid's status is 0 or 1.
	 */
	public static final int TYPE_CARRBIDD = 100;
	public static final int TYPE_BIDD_CANCEL = 101;
	private RefreshLayout refreshLayout;
	private ListView lvOrder;
	private TextView tvNoData;
	private QuickAdapter<CarrierBiddingEntity> adapter;
	private List<CarrierBiddingEntity> datas;
	/**
	 * Display labels indexed by the parsed bidStatus value.
	 */
	private String[] status;
	/**
	 * 1-based page number. It is reset to 1 in initDatas and raised on each load-more attempt.
	 */
	private int pageIndex;
	/**
	 * Page size, sent as page.limitCount and also used to compute the scroll position after a page
	 * arrives.
	 */
	private int pageNumber = 5;
	/**
	 * Stays null until the first reply is parsed, and load-more fetches nothing while it is null.
	 */
	private PageEntity pageEntity;
	/**
	 * Built in initDatas and reused by load-more. Because load-more needs pageEntity, which only a
	 * reply to this body sets, body already exists by then.
	 */
	private MaRequestParams body;

	/**
	 * 返回值处理
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_RESULT_CARRIER_BIDDING:
				analies(msg);
				break;
			}
		}

	};

	// ======================================================================================
	// override;
	// ======================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_carrier_order);
		baseSetMainTitleText(getString(R.string.my_bidding));
		baseSetReturnBtnListener(true);
		datas = new ArrayList<CarrierBiddingEntity>();
		status = getResources().getStringArray(R.array.bid_status_values);

		initViews();
		initListener();
	}

	private void initViews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvOrder = (ListView) findViewById(R.id.lv_carrier_order);
		tvNoData = (TextView) findViewById(R.id.tv_order_no_data);

		refreshLayout.setColorScheme(R.color.app_main_color_normal, R.color.yellow, R.color.green, R.color.blue);
		lvOrder.setDivider(null);
	}

	private void initListener() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh only stops the spinner; it sends no request.
				refreshLayout.setRefreshing(false);
			}
		});

		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				pageIndex++;
				// Example: with totalPage 3 and pages 1–3 loaded, the next pull sets pageIndex to
				// 4, which fails the check and only clears loading.
				if (pageEntity != null && pageIndex <= pageEntity.totalPage) {
					// Waits 3000 ms, clears the loading state, then requests the next page.
					refreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshLayout.setLoading(false);
							body.put("page.currentPage", "" + pageIndex);
							PortalInterface.callPost(CarrierBiddingActivity.this, Constants.Url.CarrierBidding, body, mHandler, MSG_RESULT_CARRIER_BIDDING);
						}
					}, 3000);
				} else {
					refreshLayout.setLoading(false);
				}
			}
		});

		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String isAccept = datas.get(position).isAccept;
				int bidStatus = -1;
				try {
					// A null or non-numeric status leaves -1.
					bidStatus = Integer.parseInt(datas.get(position).bidStatus);
				} catch (Exception e) {
				}
				Intent intent = new Intent(CarrierBiddingActivity.this, GoodsSourceInfoDetailActivity.class);

				// Only statuses 0 and 1 add the type and bidStatus extras; any other status opens
				// the detail with just pmCode and jobId.
				if (bidStatus ==0 || bidStatus==1 ) {
					intent.putExtra("type", TYPE_CARRBIDD);
					intent.putExtra("bidStatus", bidStatus + "");
				}
				intent.putExtra("pmCode", datas.get(position).pmCode);
				intent.putExtra("jobId", datas.get(position).jobId + "");
				MaAppUtil.jumpToAnotherActivity(CarrierBiddingActivity.this, intent);

			}
		});
	}

	private void initDatas() {
		pageIndex = 1;
		// Clears old rows and notifies the adapter so stale entries disappear before page 1
		// returns.
		datas.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		body = new MaRequestParams();
		// Filters the bids by the logged-in user's pmCode.
		body.put("condition.officeId", App.getInstance().currentUser.pmCode);
		body.put("page.currentPage", "" + pageIndex);
		body.put("page.limitCount", "" + pageNumber);
		ProgressUtil.showDialog(this, getString(R.string.loading));
		PortalInterface.callPost(this, Constants.Url.CarrierBidding, body, mHandler, MSG_RESULT_CARRIER_BIDDING);
	}

	private void initAdapter() {
		// With no rows, the list is hidden and the no-data text is shown instead.
		if (datas.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			// A new adapter over the whole datas list is built after every reply.
			adapter = new QuickAdapter<CarrierBiddingEntity>(this, R.layout.ztlt_activity_carrier_biding_list_item, datas) {
				@Override
				protected void convert(BaseAdapterHelper helper, CarrierBiddingEntity item) {
					helper.setText(R.id.tv_good, format(item.goodsName));
					helper.setText(R.id.tv_form, format(item.originProvinceName) + format(item.originCityName) + format(item.originAreaName));
					helper.setText(R.id.tv_to, format(item.destinationProvinceName) + format(item.destinationCityName) + format(item.destinationAreaName));

					try {
						// Cuts createTime at its first ".", e.g. "12:30:45.0" becomes "12:30:45".
						// If there is no "." or the value is null, the exception falls back to the
						// whole value.
						helper.setText(R.id.tv_time,  format(item.createTime.substring(0, item.createTime.indexOf("."))));
					} catch (Exception e) {
						helper.setText(R.id.tv_time,  format(item.createTime));
					}

					int bidStatus = -1;
					try {
						bidStatus = Integer.parseInt(item.bidStatus);
					} catch (Exception e) {
					}
					// The status icon stays hidden; status appears only as text.
					helper.setVisible(R.id.iv_status, false);
					// unknown or unparsable status shows as empty
					helper.setText(R.id.tv_weight, bidStatus >= 0 && bidStatus < status.length ? status[bidStatus] : "");
				}

			};
			lvOrder.setAdapter(adapter);
			// Scrolls to the first row of the newest page, e.g. pageIndex 3 with pageNumber 5
			// selects position 10.
			lvOrder.setSelection((pageIndex - 1) * pageNumber);
		} else {
			refreshLayout.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
		// Reloads from page 1 on every resume, so returning from the detail screen refreshes the
		// list.
		initDatas();
	}

	// ======================================================================================
	// 定义的方法
	// ======================================================================================
	protected void analies(Message msg) {
		List<CarrierBiddingEntity> lists = new ArrayList<CarrierBiddingEntity>();
		try {
			// Expects a top-level "data" object holding a "page" object and an inner "data" array.
			// If either is missing, a NullPointerException is caught below and datas stays
			// unchanged.
			JSONObject json = new JSONObject((String) msg.obj);
			JSONObject json2 = json.optJSONObject("data");
			pageEntity = MaJsonUtil.fromJson(json2.optString("page"), PageEntity.class);
			JSONArray array = json2.optJSONArray("data");
			lists = MaJsonUtil.fromJson(array.toString(), new TypeToken<List<CarrierBiddingEntity>>() {
			});
			// Appends rather than replaces, so the loaded pages pile up in datas.
			datas.addAll(lists);
			initAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
