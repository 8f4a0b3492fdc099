/*
 * Shows a paged list of the current user's carrier orders, fetched from the CarrierOrders endpoint
 * and drawn with a QuickAdapter. onResume calls initDatas, which resets paging and posts the first
 * page. Responses arrive on mHandler, which passes them to analies; analies appends the orders and
 * rebuilds the adapter. Pull-to-refresh and load-more both advance pageIndex and post the next
 * page after a delay, reusing the shared request body. Each row's action button depends on the
 * numeric order status, and handler codes 705 and 706 close the notice popup and reload from page
 * one.
 */
package com.cylezo.ztlt.controller.activity.tms;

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
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverOrderListActivity extends BaseActivity {
	private ListView lvOrder;
	private TextView tvNoData;
	private QuickAdapter<CarrierOrderEntity> adapter;
	
	private RefreshLayout refreshLayout;
	/**
	 * Page size, sent as "page.limitCount" and also used to scroll to the first row of the newest
	 * page.
	 */
	private int pageNumber=10;
	/**
	 * 1-based index of the last page requested; initDatas resets it to 1.
	 */
	private int pageIndex;
	/**
	 * Paging info from the latest parsed response. It stays null until the first response parses,
	 * and its totalPage bounds refresh and load.
	 */
	private PageEntity pageEntity;
	
	/**
	 * Orders accumulated across pages. The adapter is built on this same list, so row positions
	 * index it directly.
	 */
	private List<CarrierOrderEntity> datas;
	/**
	 * Request parameters shared by initDatas and both paging callbacks; each initDatas call
	 * replaces them with a new object.
	 */
	private MaRequestParams body;
	
	private String[] status;//订单状态
	
	private AlertView alertView;
	
	private CarrierOperatePopupWindow operatePopWin;
	private CarrierOrderNoticePopupWindow noticePopWin;
	
	/**
	 * The what code given to PortalInterface.callPost, so order responses reach analies through
	 * mHandler.
	 */
	public static final int MSG_RESULT_CARRIER_ORDER = 600;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_carrier_order);
		baseSetMainTitleText(getString(R.string.carrier_order));
		baseSetReturnBtnListener(true);
		
		datas = new ArrayList<CarrierOrderEntity>();
		status = getResources().getStringArray(R.array.carrier_status);
		// Both popups are given mHandler, the same handler that receives the order responses.
		operatePopWin = new CarrierOperatePopupWindow(this,mHandler);
		// With INPUT_METHOD_NEEDED and ADJUST_RESIZE, the soft keyboard can open for the popup and
		// the window resizes instead of being covered.
		operatePopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
		operatePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		noticePopWin = new CarrierOrderNoticePopupWindow(this,mHandler);
		noticePopWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  
		noticePopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initViews();
		initListener();
	}
	
	private void initViews() {
		refreshLayout = (RefreshLayout) findViewById(R.id.swipe_layout);
		lvOrder = (ListView) findViewById(R.id.lv_carrier_order);
		tvNoData = (TextView) findViewById(R.id.tv_order_no_data);
		
		refreshLayout.setColorScheme(R.color.app_main_color_normal,
				R.color.yellow, R.color.green, R.color.blue);
	}
	
	private void initListener(){
		// Pull-to-refresh fetches the next page rather than reloading page one; only initDatas
		// restarts from page one.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// pageIndex is advanced after the check. No request is made until the first
				// response has set pageEntity, or once the current index reaches totalPage.
				if(pageEntity==null || pageIndex>=pageEntity.totalPage){
					refreshLayout.setRefreshing(false);
					return ;
				}
				pageIndex ++;
				// The spinner stays visible for 3000 ms; then the indicator is cleared and the
				// next page is posted.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
						// Reuses the body built by initDatas and updates its "page.currentPage" entry.
						body.put("page.currentPage", ""+pageIndex);
						PortalInterface.callPost(DriverOrderListActivity.this, Constants.Url.CarrierOrders, body, mHandler,MSG_RESULT_CARRIER_ORDER);
					}
				}, 3000);
			}
		});
		
		// Load-more uses the same guard, page advance and 3000 ms delay as pull-to-refresh.
		refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				if(pageEntity==null || pageIndex>=pageEntity.totalPage){
					refreshLayout.setLoading(false);
					return ;
				}
				pageIndex ++;
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setLoading(false);
						body.put("page.currentPage", ""+pageIndex);
						PortalInterface.callPost(DriverOrderListActivity.this, Constants.Url.CarrierOrders, body, mHandler,MSG_RESULT_CARRIER_ORDER);
					}
				}, 3000);
			}
		});
		
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DriverOrderListActivity.this,CarrierOrderDetailActivity.class);
				// position indexes datas, which matches the adapter's rows because the adapter
				// wraps that list.
				intent.putExtra("order", (Serializable) datas.get(position));
				MaAppUtil.jumpToAnotherActivity(DriverOrderListActivity.this, intent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);	
		// initDatas runs on every resume, so coming back from a detail, delivery or sign screen
		// reloads from page one and drops the pages loaded before.
		initDatas();
	}
	
	private void initDatas(){
		pageIndex=1;
		// The list is cleared before the new request, so pages appended by analies start fresh.
		datas.clear();
		body = new MaRequestParams();
		body.put("accountCode", App.getInstance().currentUser.pmCode);
		body.put("page.currentPage", ""+pageIndex);
		body.put("page.limitCount", ""+pageNumber);
		// The progress dialog is shown only for the first page; later pages rely on the refresh
		// and load indicators.
		ProgressUtil.showDialog(this, getString(R.string.loading));
		PortalInterface.callPost(this, Constants.Url.CarrierOrders, body, mHandler,MSG_RESULT_CARRIER_ORDER);
		
	}
	
	/**
	 * Expects msg.obj to be a JSON string whose "data" object holds a "page" object and a "data"
	 * array. Any exception, such as non-JSON text or a missing "data" (null dereference), falls
	 * back to parsing a BaseEntity and toasting its message. The adapter is still rebuilt, so the
	 * empty-state view stays current.
	 */
	protected void analies(Message msg) {
		List<CarrierOrderEntity> result = new ArrayList<CarrierOrderEntity>();
		try {
			JSONObject resultObj=new JSONObject((String) msg.obj).optJSONObject("data");
			pageEntity = MaJsonUtil.fromJson(resultObj.optString("page"),PageEntity.class);
			JSONArray arr=resultObj.optJSONArray("data");
			result = MaJsonUtil.fromJson(arr.toString(),new TypeToken<List<CarrierOrderEntity>>(){});
			// Results are appended, not replaced, so each new page extends the rows already shown.
			datas.addAll(result);
			initAdapter();
		} catch (Exception e) {
			e.printStackTrace();
			BaseEntity be = BaseEntity.parse(String.valueOf(msg.obj));
			if (be != null)
				MessageDisplay.showToast(this, be.getMessage());
			initAdapter();
		}
	}

	/**
	 * Switches between the list and the no-data text, builds a new adapter on each call, and
	 * scrolls to the first row of the latest page. For example, pageIndex 3 with pageNumber 10
	 * selects position 20.
	 */
	private void initAdapter() {
		if(datas.size() > 0){
			refreshLayout.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
		}else{
			// When there are no orders, the refresh layout is hidden, so its pull and load
			// gestures cannot fire.
			refreshLayout.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}
		adapter = new QuickAdapter<CarrierOrderEntity>(this, R.layout.ztlt_carrier_order_list_item,datas) {
			@Override
			protected void convert(BaseAdapterHelper helper,final CarrierOrderEntity item) {
				helper.setText(R.id.tv_order_no, getString(R.string.clientorder_order_number)+"    "+item.pmCode);
				int curStatus=0;
				try {
					curStatus = Integer.parseInt(item.orderStatus);
					// orderStatus is a 1-based index into carrier_status, so "3" shows status[2].
					// A non-numeric or out-of-range value clears the status text.
					helper.setText(R.id.tv_order_status, status[curStatus-1]);
				} catch (Exception e) {
					helper.setText(R.id.tv_order_status, "");
				}
				setOperateButton(helper,item);
				// The route is shipper province, shipper city plus a dash, then consignee province
				// and city, skipping empty parts. For example, "Guangdong", "Shenzhen", "Hubei"
				// and "Wuhan" give "GuangdongShenzhen—HubeiWuhan".
				StringBuffer from = new StringBuffer();
				from.append(MaStringUtil.isEmpty(item.shipperprovinceName) ? "" : item.shipperprovinceName);
				from.append(MaStringUtil.isEmpty(item.shippercityName) ? "" : item.shippercityName+"—");
				from.append(MaStringUtil.isEmpty(item.consigneeprovinceName) ? "" : item.consigneeprovinceName);
				from.append(MaStringUtil.isEmpty(item.consigneecityName) ? "" : item.consigneecityName);
				helper.setText(R.id.tv_addres, from.toString());
				helper.setText(R.id.tv_client, "    "+item.shipperName);
				helper.setText(R.id.tv_money, MaStringUtil.isEmpty(item.quotedPrice) ? "" : item.quotedPrice+getString(R.string.yuan));
				helper.setText(R.id.tv_time, MaStringUtil.isEmpty(item.createTime) ? "" : 
					"( "+item.createTime+getString(R.string.carrier_place)+" )");
				
				StringBuffer driverinfo = new StringBuffer();
				// An empty driver name falls back to the carrier_no_data text; the mobile number,
				// when present, is followed by four spaces before the car number.
				driverinfo.append(MaStringUtil.isEmpty(item.driverName) ? getString(R.string.carrier_no_data):item.driverName);
				driverinfo.append(MaStringUtil.isEmpty(item.driverMobile) ? "":item.driverMobile+"    ");
				driverinfo.append(MaStringUtil.isEmpty(item.carNo) ? "":item.carNo);
				helper.setText(R.id.tv_driver, driverinfo.toString());
			}
			
		};
		
		lvOrder.setAdapter(adapter);
		lvOrder.setSelection((pageIndex-1) * pageNumber);
	}
	
	/**
	 * Parses orderStatus, keeping -1 if parsing fails. Statuses 4, 5, 6 and 7 show ll_sign with a
	 * matching label; every other status hides it. ll_refuse is always hidden, and a click
	 * listener is attached even when the button is hidden.
	 */
	private void setOperateButton(BaseAdapterHelper helper,CarrierOrderEntity item){
		TextView tv = helper.getView(R.id.tv_sign);
		String content="";
		int curStatus=-1;
		try {
			curStatus = Integer.parseInt(item.orderStatus);
		} catch (Exception e) {
		}
		helper.setVisible(R.id.ll_sign, true);
		helper.setVisible(R.id.ll_refuse, false);
		switch (curStatus) {
		case 6:
			content = getString(R.string.carrier_send_notify);
			break;
		case 4:
			content = getString(R.string.carrier_rece_notify);
			break;
		case 5:
			content = getString(R.string.carrier_rece_over);
			break;
		case 7:
			content = getString(R.string.sign);
			break;
		default:
			helper.setVisible(R.id.ll_sign, false);
			break;
		}
		tv.setText(content);
		tv.setOnClickListener(new operateClick(curStatus,item));
	}
	
	/**
	 * Created without an explicit Looper, it runs on the thread that constructs the activity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESULT_CARRIER_ORDER:
				analies(msg);
				break;
			
			// Codes 705 and 706 are handled the same way: close the notice popup if it is showing,
			// toast the parsed message, and reload from page one.
			case 705:
				if(noticePopWin !=null && noticePopWin.isShowing())noticePopWin.dismiss();
				 BaseEntity be = BaseEntity.parse(msg.obj.toString());
				 if (be != null)
					 MessageDisplay.showToast(DriverOrderListActivity.this, be.getMessage());
				 initDatas();
				break;
			case 706:
				if(noticePopWin !=null && noticePopWin.isShowing())noticePopWin.dismiss();
				 BaseEntity rbe = BaseEntity.parse(msg.obj.toString());
				 if (rbe != null)
					 MessageDisplay.showToast(DriverOrderListActivity.this, rbe.getMessage());
				 initDatas();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Keeps the status and order captured when the row was bound, so a click acts on that row's
	 * order.
	 */
	public class operateClick implements View.OnClickListener{
		private int status;
		private CarrierOrderEntity order;
		
		public operateClick(int status,CarrierOrderEntity order){
			this.status=status;
			this.order = order;
		}
		
		@Override
		public void onClick(View v) {
			
			// Statuses 6 and 4 open the same notice popup with the status set on it. With
			// Gravity.BOTTOM it appears at the bottom of the window, and the title bar only
			// supplies the window token.
			if(status==6){
				noticePopWin.setOrder(order);
				noticePopWin.setStatus(status);
				noticePopWin.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM,0,0);
			}else if(status==4){
				noticePopWin.setOrder(order);
				noticePopWin.setStatus(status);
				noticePopWin.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM,0,0);
			}else if(status==5){
				// Statuses 5 and 7 both pass the order under the key "DeliveryComplete", to the
				// delivery-complete and sign activities respectively.
				Intent intent = new Intent(DriverOrderListActivity.this,CarrierOrderDeliveryCompleteActivity.class);
				intent.putExtra("DeliveryComplete", order);
				startActivity(intent);
			}else if(status==7){//签收
				Intent intent = new Intent(DriverOrderListActivity.this,CarrierOrderSignActivity.class);
				intent.putExtra("DeliveryComplete", order);
				startActivity(intent);
			}
		}
	}
}
