/*
 * Lists the user's gift exchange records page by page. initDatas builds one shared request body
 * with page size 10, page index 1 and the account code, then sends the first request. The reply
 * arrives in mHandler; analies appends that page's rows to datas, and updateAdapter either
 * refreshes the list or shows the no-data text. Pulling up to load more raises pageIndex, writes
 * it into the same body and requests the next page after a three-second delay. Pulling down only
 * stops the refresh spinner.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.portal.IntergralRecordEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 礼品兑换记录
 * 
 */
public class MineIntergralRecordActivity extends BaseActivity {
	public static final int MSG_RESULT_INTERGRAL_RECORD = 0x1F4;
	private QuickAdapter<IntergralRecordEntity> adapter;
	private MaRequestParams body;
	/**
	 * Collects the rows of every loaded page; the adapter is built over this list.
	 */
	private List<IntergralRecordEntity> datas = new ArrayList<IntergralRecordEntity>();
	/**
	 * Page size, sent under the key "pageNumber"; pageIndex is the page being asked for.
	 */
	private int pageNumber = 10;
	private int pageIndex = 1;
	/**
	 * Taken from "total" in the latest reply, and 0 until the first reply arrives.
	 */
	private int totalNumber;
	private ListView lvRecord;
	private RefreshLayout refreshLayout;
	/**
	 * Indexed by approveStatus 0, 1 or 2; status 2 also shows the refusal reason.
	 */
	private int[] imgStatus;
	private TextView tvNoData;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESULT_INTERGRAL_RECORD:
				ProgressUtil.closeDialog();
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
		baseSetContentView(R.layout.ztlt_activity_intergral_record_activity);
		baseSetMainTitleText(getString(R.string.intergral_record));
		baseSetReturnBtnListener(true);
		imgStatus = new int[] { R.drawable.mine_exchange_history_shouli,
				R.drawable.mine_exchange_history_passed, R.drawable.mine_exchange_history_refuse };
		initViews();
		initListener();
		// Called only in onCreate, not onResume, so coming back to this screen keeps the pages
		// already loaded.
		initDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initViews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvRecord = (ListView) findViewById(R.id.lv_intergral_record);
		tvNoData = (TextView) findViewById(R.id.tv_order_no_data);
		refreshLayout.setColorScheme(R.color.app_main_color_normal, R.color.yellow, R.color.green,
				R.color.blue);
		// The adapter exists before the first request, so updateAdapter always has one to refresh.
		initAdapter();
	}

	private void initListener() {
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				pageIndex++;
				// With total 25 and page size 10, 25 / 10 gives 2. Loading raises pageIndex to 2
				// and then 3, and each time asks for that page. The next load raises it to 4, 3 >
				// 2 holds, so loading stops. Before any reply, total 0 stops at the first load.
				if (pageIndex - 1 > totalNumber / pageNumber) {
					refreshLayout.setLoading(false);
				} else {
					// The request is sent only after a 3000 ms delay, and the loading indicator is
					// cleared when the delay ends, before the request is sent.
					refreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshLayout.setLoading(false);
							// Only the page index changes; the page size and account code stay in
							// the shared body from initDatas.
							body.put("pageIndex", pageIndex + "");
							PortalInterface.call(MineIntergralRecordActivity.this,
									Constants.Url.GiftExchangeInfo, body, mHandler,
									MSG_RESULT_INTERGRAL_RECORD);
						}
					}, 3000);
				}

			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh does not reload anything; it only ends the spinner.
				refreshLayout.setRefreshing(false);
			}
		});
	}

	private void initDatas() {
		body = new MaRequestParams();
		body.put("pageNumber", pageNumber + "");
		body.put("pageIndex", pageIndex + "");
		body.put("accountCode", App.getInstance().currentUser.pmCode);
		ProgressUtil.showDialog(this, getString(R.string.loading));
		PortalInterface.call(this, Constants.Url.GiftExchangeInfo, body, mHandler,
				MSG_RESULT_INTERGRAL_RECORD);
	}

	/**
	 * Expects the rows at data.data.data and the total at data.data.total. A missing level throws
	 * and is caught, so datas, the total and the list stay as they were.
	 */
	protected void analies(Message msg) {
		List<IntergralRecordEntity> tempDatas = new ArrayList<IntergralRecordEntity>();
		String result = String.valueOf(msg.obj);
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject temp = jsonObject.optJSONObject("data");
			JSONObject log = temp.optJSONObject("data");
			JSONArray logs = log.optJSONArray("data");
			totalNumber = log.optInt("total");
			tempDatas = MaJsonUtil.fromJson(logs.toString(),
					new TypeToken<List<IntergralRecordEntity>>() {
					});
			// The new page is appended first, so updateAdapter shows all rows loaded so far.
			datas.addAll(tempDatas);
			updateAdapter(tempDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAdapter() {
		adapter = new QuickAdapter<IntergralRecordEntity>(this,
				R.layout.ztlt_intergral_record_list_item, datas) {
			@Override
			protected void convert(BaseAdapterHelper helper, IntergralRecordEntity item) {
				helper.setText(R.id.tv_gift, item.giftName);
				helper.setText(R.id.tv_need, getString(R.string.intergral_needed) + "：" + item.giftIntegralNum);
				helper.setText(R.id.tv_time, getString(R.string.intergral_time) + "："
						+ item.applyTime);

				int status = 0;
				try {
					// A non-numeric approveStatus, or one outside 0 to 2, throws and is silently
					// caught. The row's status icon and reason line are then left as the recycled
					// view had them.
					status = Integer.parseInt(item.approveStatus);
					helper.setImageResource(R.id.iv_status, imgStatus[status]);
					if (status == 2) {
						helper.getView(R.id.tv_refuse_reson).setVisibility(View.VISIBLE);
						helper.setText(R.id.tv_refuse_reson,
								getString(R.string.intergral_refuse_reason) + "："
										+ item.failResult);
					} else {
						helper.getView(R.id.tv_refuse_reson).setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}

			}
		};
		lvRecord.setAdapter(adapter);
	}

	private void updateAdapter(List<IntergralRecordEntity> tempDatas) {
		// A page that returns no rows shows the no-data text and hides the list only when no
		// records have been loaded at all.
		if (tempDatas != null && tempDatas.size() != 0) {
			tvNoData.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			adapter.replaceAll(datas);
		} else if (datas.isEmpty()) {
			tvNoData.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}
}
