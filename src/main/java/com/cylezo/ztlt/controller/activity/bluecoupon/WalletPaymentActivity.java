/*
 * Shows a wallet payment screen for an order described by a JSON extra, loads that order's detail,
 * and lets the user pay it with a password or switch to a pay-code screen. onCreate checks the
 * extra, then initDatas requests the detail, with the reply delivered to mHandler as
 * GET_ORDERDETAIL_FINISH; when not online, it parses a built-in order after 2000 ms instead. On
 * success, updateData fills the item list and the per-category amounts, and disables the pay
 * button when any category is short. Confirming the password dialog calls orderConsume, whose
 * GET_ORDERCONSUME_FINISH message shows the completion alert, and confirming that alert closes the
 * activity.
 */
package com.cylezo.ztlt.controller.activity.bluecoupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.bluecoupon.OrderDetailEntity;
import com.cylezo.ztlt.model.entity.project.bluecoupon.WalletQcodeResponseEntity;
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.custom.CanScrollListView;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import org.apache.commons.lang.StringUtils;

/**
 * Serves as the click listener for the pay button and as the item listener for both alerts, so
 * onItemClick tells the alerts apart by comparing the alert object.
 */
public class WalletPaymentActivity extends BaseActivity implements View.OnClickListener,OnItemClickListener{
	
	protected static final String TAG = "WalletPaymentActivity";
	CanScrollListView lv_commodity_info;
	QuickAdapter<OrderDetailEntity.DataEntity.InnerDataEntity.OrderDetailListEntity> commodityInfoAdapter;

	/**
	 * 底部
	 */
	TextView tv_money_to_pay;
	TextView tv_account_sale_money;
	TextView tv_oil_money;
	TextView tv_oil_sale_money;
	TextView tv_lubricating_oil_money;
	TextView tv_lubricating_oil_sale_money;
	TextView tv_tire_money;
	TextView tv_tire_sale_money;
	Button btn_pay_now;
	//提示框
	private AlertView immediate_payment;//立即支付AlertView
	private AlertView payment_complet;//支付完成AlertView
	private EditText et_money;
	private InputMethodManager imm;
	/**
	 * Holds the latest order detail from mHandler; it stays null until a GET_ORDERDETAIL_FINISH
	 * message with a non-null payload arrives, and updateData does nothing while it is null.
	 */
	OrderDetailEntity orderDetailEntity = null;
	TextView tv_oil_lack_of_balance;
	TextView tv_lubricating_oil_lack_of_balance;
	TextView tv_tire_lack_of_balance;
	/**
	 * Set true by updateData when the oil, lubricating oil or tire balance cannot cover its sale
	 * amount; nothing in this class sets it back to false.
	 */
	private boolean isLackOfMoney = false;
	/**
	 * Replaced in onCreate by the parsed extra; its order number and account money go to
	 * showOrder, and the order number goes to orderConsume as well.
	 */
	private WalletQcodeResponseEntity walletQcodeResponseEntity = new WalletQcodeResponseEntity();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_wallet_payment);
		
		// The extra holds the entity as JSON; when parsing yields null, the error toast appends
		// this raw string and the activity finishes.
		String WalletQcodeResponseEntityString = getIntent().getExtras().getString("WalletQcodeResponseEntity");
		
		walletQcodeResponseEntity = MaJsonUtil.fromJson(WalletQcodeResponseEntityString, WalletQcodeResponseEntity.class);
		if(walletQcodeResponseEntity == null){
			T.showLong(WalletPaymentActivity.this, getString(R.string.qcode_message_is_error) + WalletQcodeResponseEntityString);
			finish();
		}else{
			// Both values are required because initDatas sends them to the order-detail request;
			// the return stops setup, so no request is made and no views are looked up.
			if(walletQcodeResponseEntity.getOrderNumber() == null || walletQcodeResponseEntity.getAccountMoney() == null){
				T.showLong(WalletPaymentActivity.this, getString(R.string.qcode_message_is_error) + WalletQcodeResponseEntityString);
				finish();
				return;
			}
			// The loading dialog stays open until updateData or the failure branch in mHandler
			// closes it.
			ProgressUtil.showDialog(this, getString(R.string.loading));
			
			// initDatas runs before initView, but mHandler dispatches on the main thread, so a
			// message it queues is handled only after onCreate has found the views.
			initDatas();
			initView();
			setListener();	
			
			// Used by onItemClick to hide the keyboard from the password field when a dialog
			// button is pressed.
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			
			//提示框
			payment_complet = new AlertView(null, getString(R.string.alertview_payment_success),null,null, new String[]{getString(R.string.complete)}, 
					this, AlertView.Style.Alert, this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers the activity with the app-wide instance on every resume, not only on creation.
		App.getInstance().addActivity(this);
	}

	/**
	 * 定义Handler
	 */
	private final int GET_ORDERDETAIL_FINISH = 1002;
	private final int GET_ORDERCONSUME_FINISH = 1003;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and can touch views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_ORDERDETAIL_FINISH:
				// A null payload is ignored, and the loading dialog is left open.
				if(msg.obj != null){
					orderDetailEntity = new OrderDetailEntity();
					orderDetailEntity = (OrderDetailEntity) msg.obj;
					L.d(TAG, "orderDetailEntity: " + orderDetailEntity.toString()); 
					// The inner success flag is a string. Only "1" fills the screen; any other
					// value shows the server's inner message as a toast and closes the dialog.
					if(StringUtils.equals("1", orderDetailEntity.getData().getInnerData().getSuccess())){
						updateData();
					}else{
						T.showLong(WalletPaymentActivity.this, orderDetailEntity.getData().getInnerData().getMessage());
						ProgressUtil.closeDialog();
					}
					
				}
				break;
			case GET_ORDERCONSUME_FINISH:
				// The completion alert appears 300 ms after the consume reply arrives, whatever
				// that reply's payload holds.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						payment_complet.show();
					}
				}, 300);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Looks up every view that updateData and setListener use, so it must run before either
	 * touches them.
	 */
	private void initView() {
		baseSetMainTitleText(getString(R.string.wallet_payment));
		lv_commodity_info = (CanScrollListView) findViewById(R.id.lv_commodity_info);
		tv_money_to_pay = (TextView) findViewById(R.id.tv_money_to_pay);
		tv_account_sale_money = (TextView) findViewById(R.id.tv_account_sale_money);
		tv_oil_money = (TextView) findViewById(R.id.tv_oil_money);
		tv_oil_sale_money = (TextView) findViewById(R.id.tv_oil_sale_money);
		tv_lubricating_oil_money = (TextView) findViewById(R.id.tv_lubricating_oil_money);
		tv_lubricating_oil_sale_money = (TextView) findViewById(R.id.tv_lubricating_oil_sale_money);
		tv_tire_money = (TextView) findViewById(R.id.tv_tire_money);
		tv_tire_sale_money = (TextView) findViewById(R.id.tv_tire_sale_money);
		btn_pay_now = (Button) findViewById(R.id.btn_pay_now);
		ButtonSelector.setSelector(WalletPaymentActivity.this, btn_pay_now, false);
		tv_oil_lack_of_balance = (TextView) findViewById(R.id.tv_oil_lack_of_balance);
		tv_lubricating_oil_lack_of_balance = (TextView) findViewById(R.id.tv_lubricating_oil_lack_of_balance);
		tv_tire_lack_of_balance = (TextView) findViewById(R.id.tv_tire_lack_of_balance);
	}
	
	/**
	 * Called only from the success branch of GET_ORDERDETAIL_FINISH. It closes the loading dialog,
	 * binds the order's items to the list and fills the amount labels.
	 */
	private void updateData() {
		if(orderDetailEntity != null){
			ProgressUtil.closeDialog();
			/**
			 * ListView
			 */
			commodityInfoAdapter = new QuickAdapter<OrderDetailEntity.DataEntity.InnerDataEntity.OrderDetailListEntity>(this, R.layout.ztlt_lv_item_commodity_info, orderDetailEntity.getData().getInnerData().getOrderDetailList()) {
				@Override
				protected void convert(BaseAdapterHelper helper,
						OrderDetailEntity.DataEntity.InnerDataEntity.OrderDetailListEntity item) {
					helper.setText(R.id.tv_commodity_name, item.getCommodityName());
					helper.setText(R.id.tv_sales_price, item.getSalesPrice());
					helper.setText(R.id.tv_quantity, item.getQuantity());
					
					// With two items, position 1 is last and hides its divider while position 0
					// shows its own. With one item, position 0 is both first and last, and the
					// second check shows the divider again.
					if(helper.getPosition() == orderDetailEntity.getData().getInnerData().getOrderDetailList().size()-1){
						helper.setVisible(R.id.view_divider, false);
					}
					if(helper.getPosition() == 0){
						helper.setVisible(R.id.view_divider, true);
					}
					
				}
			};
			lv_commodity_info.setAdapter(commodityInfoAdapter);
			
			OrderDetailEntity.DataEntity.InnerDataEntity innerDataEntity = orderDetailEntity.getData().getInnerData();
			
			// Both the amount-to-pay label and the balance-paid label show accountSaleMoney.
			tv_money_to_pay.setText(innerDataEntity.getAccountSaleMoney());//余额支付部分
			tv_account_sale_money.setText(innerDataEntity.getAccountSaleMoney());
			String oil_money = innerDataEntity.getOilMoney();
			String oil_sale_money = innerDataEntity.getOilSaleMoney();
			String lubricating_oil_money = innerDataEntity.getLubricatingOilMoney();
			String lubricating_oil_sale_money = innerDataEntity.getLubricatingOilSaleMoney();
			String tire_money = innerDataEntity.getTireMoney();
			String tire_sale_money = innerDataEntity.getTireSaleMoney();
			tv_oil_money.setText(oil_money);
			tv_oil_sale_money.setText(oil_sale_money);
			tv_lubricating_oil_money.setText(lubricating_oil_money);
			tv_lubricating_oil_sale_money.setText(lubricating_oil_sale_money);
			tv_tire_money.setText(tire_money);
			tv_tire_sale_money.setText(tire_sale_money);
			
			// Each category follows the same rule. With a balance, it is short when the balance is
			// less than the sale amount, compared as floats. With no balance, it is short when the
			// sale amount is above zero. For the built-in order, tire 120.0 against 100,
			// lubricating oil 75.0 against 0 and oil 25.0 against 0 are all covered, so the button
			// stays enabled.
			if(oil_money != null){
				if(Float.valueOf(oil_money) < Float.valueOf(oil_sale_money)){
					tv_oil_lack_of_balance.setVisibility(View.VISIBLE);
					isLackOfMoney = true;
				}
			}else{
				if(Float.valueOf(oil_sale_money) > 0){//没有余额，但是有优惠活动
					tv_oil_lack_of_balance.setVisibility(View.VISIBLE);
					isLackOfMoney = true;
				}
			}
			if(lubricating_oil_money != null){
				if(Float.valueOf(lubricating_oil_money) < Float.valueOf(lubricating_oil_sale_money)){
					tv_lubricating_oil_lack_of_balance.setVisibility(View.VISIBLE);
					isLackOfMoney = true;
				}
			}else{
				if(Float.valueOf(lubricating_oil_sale_money) > 0){//没有余额，但是有优惠活动
					tv_lubricating_oil_lack_of_balance.setVisibility(View.VISIBLE);
					isLackOfMoney = true;
				}
			}
			if(tire_money != null){
				if(Float.valueOf(tire_money) < Float.valueOf(tire_sale_money)){
					tv_tire_lack_of_balance.setVisibility(View.VISIBLE);
					isLackOfMoney = true;
				}
			}else{
				if(Float.valueOf(tire_sale_money) > 0){//没有余额，但是有优惠活动
					tv_tire_lack_of_balance.setVisibility(View.VISIBLE);
					isLackOfMoney = true;
				}
			}
			
			// This is the only place the button is disabled, and it is never enabled again in this
			// class.
			if(isLackOfMoney){
				btn_pay_now.setEnabled(false);
			}
		}
		
	}
	
	private void setListener() {
		baseSetReturnBtnListener(true);
		btn_pay_now.setOnClickListener(this);
	}

	private void initDatas() {
		// When online, sends the user name, order number and account money to showOrder, together
		// with mHandler and the GET_ORDERDETAIL_FINISH code for the reply.
		if(ProjectSPUtils.getIsOnline(this)){//是否在线
			BlueCouponInterface.showOrder(WalletPaymentActivity.this, ProjectSPUtils.getLoginUserName(WalletPaymentActivity.this), walletQcodeResponseEntity.getOrderNumber(), walletQcodeResponseEntity.getAccountMoney(), this.mHandler, GET_ORDERDETAIL_FINISH);
		}else{
			/**
			 * 测试数据
			 */
			String json = "{'message':'',"+
					"'data':"+
					"{'messages':null,'errors':null,'detail':null,'level':1,'messagesAsString':null,'data':"+
					"{'message':null,'accountMoney':'100.0','accountSaleMoney':'21.0','lubricatingOilSaleMoney':'0',"+
					"'oilSaleMoney':'0','lubricatingOilMoney':'75.0','tireSaleMoney':'100','tireMoney':'120.0','oilMoney':'25.0','orderDetailList':["+
					"{'salesPrice':'9.0','money':'9.0','quantity':'1.0','commodityName':'测试商品01'},"+
					"{'salesPrice':'8.0','money':'18.0','quantity':'2.0','commodityName':'测试商品02'}"+
					"],'success':'1'},'showMode':null,'success':true},'result':'success','code':0}";
			// When offline, parses a fixed order and posts it to mHandler after 2000 ms, so the
			// same handler path and updateData run as in online mode.
			orderDetailEntity = MaJsonUtil.fromJson(json, OrderDetailEntity.class);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
		 			msg.what = GET_ORDERDETAIL_FINISH;
					msg.obj = orderDetailEntity;
					mHandler.sendMessage(msg);
				}
			}, 2000);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_now:
			// 输入支付密码支付订单，或改用付款码
			et_money = new EditText(this);
			et_money.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			immediate_payment = new AlertView(null, getString(R.string.alertview_payment_password), getString(R.string.btn_cancel), null,
					new String[]{getString(R.string.ok), getString(R.string.wallet_pay_code)}, this, AlertView.Style.Alert, this);
			immediate_payment.addExtView(et_money);
			immediate_payment.show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(Object o, int position) {
		if(position != -1){
			// Position 1 is the second entry of the button array built in onClick, the pay-code
			// choice; any other non-negative position from this alert takes the password path.
			if (o == immediate_payment && position == 1) {
				MaAppUtil.jumpToAnotherActivity(WalletPaymentActivity.this, PayIqCodeActivity.class);
			} else if (o == immediate_payment) {
				imm.hideSoftInputFromWindow(et_money.getWindowToken(), 0);
				immediate_payment.setMarginBottom(0);
				String payment_password = et_money.getText().toString();
				// An empty password only shows a toast, and no request is sent.
				if(payment_password.isEmpty()){
					MessageDisplay.showToast(WalletPaymentActivity.this, R.string.text_not_be_null);
				} else {
					
					ProgressUtil.showDialog(WalletPaymentActivity.this, getString(R.string.payment));// 更新提示
					// The literal "1" is passed unchanged along with the user name, password and
					// order number; the reply comes back as GET_ORDERCONSUME_FINISH.
					BlueCouponInterface.orderConsume(WalletPaymentActivity.this, ProjectSPUtils.getLoginUserName(WalletPaymentActivity.this), payment_password, walletQcodeResponseEntity.getOrderNumber(), "1", mHandler, GET_ORDERCONSUME_FINISH);
				}
			}
			// Confirming the completion alert built in onCreate closes the activity.
			if (o == payment_complet) {
				this.finish();
			}
		}
	}
	
	//返回键：关闭支付弹框，或退出页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Only the first back event is handled here; repeated back events and other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				// Back first closes an open payment alert and clears the reference, so the next
				// back finishes the activity with the slide-out animations.
				if (immediate_payment != null && immediate_payment.isShowing()) {
					immediate_payment.dismiss();
					immediate_payment = null;
				} else {
					finish();
					overridePendingTransition(R.anim.fw_in_from_left, R.anim.fw_out_to_right);
				}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
