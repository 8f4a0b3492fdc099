/*
 * Shows a paged list of orders for the signed-in account, fetched from the carrier-order or
 * owner-order endpoint depending on the title passed in the launching intent. onResume starts
 * every load at page 1 through initDatas. The handler hands each list response to analies, which
 * appends the page to datas and rebuilds the adapter via initAdapter. Pulling down or scrolling to
 * the end both advance pageIndex and, while it does not exceed the server's totalPage, post the
 * next page after a delay. Each row's action button is chosen from the order and comment status
 * and opens an evaluation screen or the cancel popup, and a cancel-result message reloads the list
 * from page 1.
 */
package com.cylezo.ztlt.controller.activity.shipper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.activity.tms.CarrierOperatePopupWindow;
import com.cylezo.ztlt.controller.activity.tms.CarrierOrderDetailActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.entity.project.tms.PageEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：货主的订单列表
 */
public class ShipperOrderListActivity extends BaseActivity implements View.OnClickListener {
	
	private RefreshLayout refreshLayout;
	private ListView lvOrder; 							//列表
	private TextView tvNoData;                          //无数据的提示语
	/**
	 * Accumulates every page fetched since the last initDatas call; row positions index directly
	 * into it for clicks and the detail intent.
	 */
	private List<CarrierOrderEntity> datas;				//界面需要的数据
	private QuickAdapter<CarrierOrderEntity> adapter;	//固定样式的适配器
	private CarrierOperatePopupWindow operatePopWin;   //操作按钮弹出框
	private MaRequestParams body; 						//请求体
	/**
	 * Paging info from the latest response; it stays null until the first reply is parsed, and
	 * while null both pull gestures stop without sending a request.
	 */
	private PageEntity pageEntity; 						//分页信息实体
	private String title; 								//界面标题
	/**
	 * Sent as page.limitCount and also used to compute the scroll position after each page is
	 * appended.
	 */
	private int pageNumber = 10; 						//每页的数量
	/**
	 * The page last requested; initDatas resets it to 1, and each gesture increments it before
	 * checking, even when that request is then skipped.
	 */
	private int pageIndex;								//当前页码
	public static List<Activity> listActivity;
	private String [] status;
	
	public static final int FLAG_IS_SHIPPER = 999; //货主
	public static final int FLAG_FEFUSE = 1; //拒签
	public static final int FLAG_CANCEL = 2; //取消
	
	public static final int MSG_RESULT_OWNNER_ORDER = 800; //货主的可操作订单列表
	public static final int MSG_RESULT_OWNNER_ORDER_CANCEL = 801; //货主取消订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_carrier_order);
		title = getIntent().getStringExtra("title");
		// The raw extra is compared to a literal and replaced by a resource string; every later
		// branch compares title against R.string.carrier_order. A missing extra makes equals throw
		// here.
		title = title.equals("承运订单") ? getString(R.string.carrier_order) : getString(R.string.shipper_order);
		baseSetMainTitleText(title);
		baseSetReturnBtnListener(true);
		datas = new ArrayList<CarrierOrderEntity>();
		status = getResources().getStringArray(R.array.carrier_status);
		// The popup is given mHandler, the same handler that processes
		// MSG_RESULT_OWNNER_ORDER_CANCEL below.
		operatePopWin = new CarrierOperatePopupWindow(this, mHandler);
		operatePopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		operatePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		listActivity = new ArrayList<Activity>();
		initViews();
		initListener();
	}

	/**
	 * 类描述：初始化布局
	 */
	private void initViews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvOrder = (ListView) findViewById(R.id.lv_carrier_order);
		tvNoData = (TextView) findViewById(R.id.tv_order_no_data);
		refreshLayout.setColorScheme(R.color.app_main_color_normal, R.color.yellow, R.color.green,
				R.color.blue);
	}

	private void initListener() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The index is advanced first, so the check asks whether the next page exists;
				// with totalPage 3 and index 1, pages 2 and 3 are fetched.
				pageIndex++;
				// Copied into a final local so the delayed runnable posts the page number as it
				// was when the gesture happened.
				final int page = pageIndex;
				if (pageEntity != null && pageIndex <= pageEntity.totalPage) {
					// The request is sent 3000 ms later, after the spinner is cleared, and reuses
					// the body built by initDatas with only the page number overwritten.
					refreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshLayout.setRefreshing(false);
							body.put("page.currentPage", "" + page);
							if (title.equals(getString(R.string.carrier_order))) {//如果是承运商，那么就是承运的订单
								PortalInterface.callPost(ShipperOrderListActivity.this, Constants.Url.CarrierOrders, body, mHandler, MSG_RESULT_OWNNER_ORDER);
							} else {
								PortalInterface.callPost(ShipperOrderListActivity.this, Constants.Url.ownerOrders, body, mHandler, MSG_RESULT_OWNNER_ORDER);
							}
						}
					}, 3000);
				} else { //没有数据,隐藏进度，并结束。
					// Past the last page, or before any response has arrived, the spinner is only
					// cleared; pageIndex stays incremented.
					refreshLayout.setRefreshing(false);
					return;
				}
			}
		});
		
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// Same flow as the pull-down path but driven by the bottom load gesture, so both
				// gestures fetch the next page and append it rather than reloading.
				pageIndex++;
				final int page = pageIndex;
				if (pageEntity != null && pageIndex <= pageEntity.totalPage) {
					refreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshLayout.setLoading(false);
							body.put("page.currentPage", "" + page);
							if (title.equals(getString(R.string.carrier_order))) {
								PortalInterface.callPost(ShipperOrderListActivity.this, Constants.Url.CarrierOrders, body, mHandler, MSG_RESULT_OWNNER_ORDER);
							} else {
								PortalInterface.callPost(ShipperOrderListActivity.this, Constants.Url.ownerOrders, body, mHandler, MSG_RESULT_OWNNER_ORDER);
							}
						}
					}, 3000);
				} else { //没有数据,隐藏进度
					refreshLayout.setLoading(false);
					return;
				}
			}
		});
		
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ShipperOrderListActivity.this, CarrierOrderDetailActivity.class);
				// position maps straight into datas because the adapter is always built on that
				// same list.
				intent.putExtra("order", (Serializable)ShipperOrderListActivity.this.datas.get(position));
				// The detail screen gets 0 for the carrier list and FLAG_IS_SHIPPER for the owner
				// list.
				intent.putExtra("type", title.equals(getString(R.string.carrier_order)) ? 0 : FLAG_IS_SHIPPER);
				MaAppUtil.jumpToAnotherActivity(ShipperOrderListActivity.this, intent);
			}
		});
	}

	/**
	 * List responses are appended to the shown data, while cancel responses trigger a full reload.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_RESULT_OWNNER_ORDER: //获取列表数据
				analies(msg);
				break;
				
			case MSG_RESULT_OWNNER_ORDER_CANCEL://货主取消订单
				// The popup is closed first so the toast and the refreshed list are visible.
				if (operatePopWin != null && operatePopWin.isShowing()) {
					operatePopWin.dismiss();
				}
				BaseEntity entity = BaseEntity.parse(msg.obj.toString());
				if (entity != null) {
					MessageDisplay.showToast(ShipperOrderListActivity.this, entity.getMessage());
				}
				// Reloads from page 1 so the cancelled order's new status appears; any pages
				// loaded beyond the first are discarded.
				initDatas();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
		// Reloading on every resume picks up statuses changed on the detail or evaluation screens,
		// and resets paging to the first page.
		initDatas();
	}
	
	/**
	 * 类描述：初始化数据
	 */
	private void initDatas() {
		// Clearing datas here is what keeps analies, which only appends, from adding to stale
		// rows.
		pageIndex = 1;
		datas.clear();
		body = new MaRequestParams();
		// The body is rebuilt on each reload and kept in a field so the paging requests reuse
		// accountCode and limitCount.
		body.put("accountCode", App.getInstance().currentUser.pmCode);
		body.put("page.currentPage", "" + pageIndex);
		body.put("page.limitCount", "" + pageNumber);
		ProgressUtil.showDialog(this, getString(R.string.loading));
		if (title.equals(getString(R.string.carrier_order))) {//如果是承运商，那么就是承运的订单
			PortalInterface.callPost(this, Constants.Url.CarrierOrders, body, mHandler, MSG_RESULT_OWNNER_ORDER);
		} else { //货主的订单
			PortalInterface.callPost(this, Constants.Url.ownerOrders, body, mHandler, MSG_RESULT_OWNNER_ORDER);
		}
	}
	
	/**
	 * 类描述：解析数据
	 * @param msg
	 */
	@SuppressWarnings("unchecked")
	protected void analies(Message msg) {
		List<CarrierOrderEntity> list = new ArrayList<CarrierOrderEntity>();
		try {
			// Expects an outer object whose data object holds a page object and a data array. Any
			// parse failure, including a missing data object, is caught and printed, leaving datas
			// and the list unchanged.
			JSONObject obj = new JSONObject((String) msg.obj);
			obj = obj.optJSONObject("data");
			pageEntity = (PageEntity) MaJsonUtil.fromJson(obj.optString("page"), PageEntity.class);
			JSONArray array = obj.optJSONArray("data");
			list = (List<CarrierOrderEntity>)MaJsonUtil.fromJson(array.toString(), new TypeToken<List<CarrierOrderEntity>>(){} );
			// Appends rather than replaces, so pages accumulate until initDatas clears the list.
			datas.addAll(list);
			initAdapter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 类描述：适配器
	 */
	private void initAdapter() {
		// Toggles between the list and the no-data text; with an empty first page the refresh
		// layout is hidden along with its gestures.
		if (datas.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
		} else {
			refreshLayout.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
		// A new adapter is built on each response instead of notifying the old one, which resets
		// the scroll; the setSelection call below repositions it.
		adapter = new QuickAdapter<CarrierOrderEntity>(this, R.layout.ztlt_carrier_order_list_item, datas) {
			@Override
			protected void convert(BaseAdapterHelper helper, final CarrierOrderEntity item) {
				helper.setText(R.id.tv_order_no, getString(R.string.clientorder_order_number) + "    " + item.pmCode);
				int statu = -1;
				try {
					// orderStatus is a 1-based index into the carrier_status array, so "3" shows
					// status[2]. Non-numeric or out-of-range values throw and are ignored, and no
					// status text is set.
					statu = Integer.parseInt(item.orderStatus);
					helper.setText(R.id.tv_order_status, status[statu - 1]);
				} catch (Exception e) {
				}
				setOperateButton(helper, item);
				StringBuffer sb = new StringBuffer();
				sb.append(MaStringUtil.isEmpty(item.shipperprovinceName) ? "" : item.shipperprovinceName);
				// The dash is appended only when the shipper city is present, so the text reads
				// shipper province and city, dash, consignee province and city.
				sb.append(MaStringUtil.isEmpty(item.shippercityName) ? "" : item.shippercityName + "—");
				sb.append(MaStringUtil.isEmpty(item.consigneeprovinceName) ? "" : item.consigneeprovinceName);
				sb.append(MaStringUtil.isEmpty(item.consigneecityName) ? "" : item.consigneecityName);
				helper.setText(R.id.tv_addres, sb.toString());
				helper.setText(R.id.tv_client, "    " + format(item.shipperName));
				helper.setText(R.id.tv_money, MaStringUtil.isEmpty(item.quotedPrice) ? "" : item.quotedPrice + getString(R.string.yuan));
				try {
					// createTime is cut at the first '.', so "12:30:45.0" shows as "12:30:45";
					// with no '.', indexOf returns -1, substring throws, and the catch shows the
					// full string.
					helper.setText(R.id.tv_time, MaStringUtil.isEmpty(item.createTime) ? "" : "( "
							+ item.createTime.substring(0, item.createTime.indexOf(".")) + getString(R.string.carrier_place) + " )");
				} catch (Exception e) {
					helper.setText(R.id.tv_time, MaStringUtil.isEmpty(item.createTime) ? "" : "( " + item.createTime + getString(R.string.carrier_place) + " )");
				}
				StringBuffer sb1 = new StringBuffer();
				// Without a driver name a placeholder is shown, followed by any mobile number and
				// car number.
				sb1.append(MaStringUtil.isEmpty(item.driverName) ? getString(R.string.carrier_no_data) : item.driverName);
				sb1.append(MaStringUtil.isEmpty(item.driverMobile) ? "" : item.driverMobile + "    ");
				sb1.append(MaStringUtil.isEmpty(item.carNo) ? "" : item.carNo);
				helper.setText(R.id.tv_driver, sb1.toString());
			}
		};
		
		lvOrder.setAdapter(adapter);
		// Scrolls to the first row of the newest page: after page 3 with 10 per page this selects
		// position 20.
		lvOrder.setSelection((pageIndex-1)*pageNumber);
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 类描述：设置操作按钮
	 * @param helper
	 * @param item
	 */
	private void setOperateButton(BaseAdapterHelper helper, final CarrierOrderEntity item) {
		TextView operate = helper.getView(R.id.tv_sign);
		String content = "";
		int statu = -1;
		try {
			statu = Integer.parseInt(item.orderStatus);
		} catch (Exception e) {
		}
		// Rows are recycled, so both button containers are reset each time before the status
		// decides visibility.
		helper.setVisible(R.id.ll_sign, true);
		helper.setVisible(R.id.ll_refuse, false);
		// A commentStatus of "01" forces the already-evaluated case (100), overriding orderStatus.
		if("01".equals(item.commentStatus)){
			statu = 100;
		}
		// Status 1 or 2 offers cancel, 8 offers evaluation, and 100 offers viewing the evaluation;
		// any other value, including -1 from a parse failure, hides the button.
		switch (statu) {
		case 1:
		case 2:
			content = getString(R.string.carrier_cancel);
			break;
		case 8:
			content = getString(R.string.carrier_comment); //评价
			break;
		case 100://已评价
			content = getString(R.string.carrier_look_comment); //查看评价
			break;
		default:
			helper.setVisible(R.id.ll_sign, false);
			break;
		}
		operate.setText(content);
		operate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The status is recomputed at click time from the same item; here the
				// commentStatus override sits inside the try, so it applies only when orderStatus
				// parses.
				int statu = -1;
				try {
					statu = Integer.parseInt(item.orderStatus);
					if("01".equals(item.commentStatus)){
						statu = 100;
					}
				} catch (Exception e) {
				}
				if(statu == 8){//评价
					Intent intent = new Intent(ShipperOrderListActivity.this, EvaluateActivity.class);
					intent.putExtra("order", item);
					MaAppUtil.jumpToAnotherActivity(ShipperOrderListActivity.this, intent);
				}else if(statu == 100){//查看评价
					Intent intent = new Intent(ShipperOrderListActivity.this, EvaluateWatchActivity.class);
					intent.putExtra("order", item);
					MaAppUtil.jumpToAnotherActivity(ShipperOrderListActivity.this, intent);
				}else{
					// Any other status reaching here opens the cancel popup at the bottom of the
					// title bar; the visible button leads here for statuses 1 and 2.
					operatePopWin.setFlag(FLAG_CANCEL);
					operatePopWin.setOrder(item);
					operatePopWin.showAtLocation(ShipperOrderListActivity.this.baseGetTitleBar(),
							Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}
}
