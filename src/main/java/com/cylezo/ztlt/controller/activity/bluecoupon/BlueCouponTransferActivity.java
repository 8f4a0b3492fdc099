/*
 * Shows the logged-in user's blue-coupon balances, a total plus one row per coupon kind, and opens
 * the transfer screen for the kind tapped. On every resume, initDatas shows a progress dialog and
 * loads account details: online through BlueCouponInterface, or offline from a built-in JSON
 * string posted after a delay. Both paths arrive in mHandler as message 1001. The handler keeps
 * the parsed AccountDetailEntity only when its inner success flag is "1", then fills the views
 * through updateData. onClick reads that shared entity to pass the chosen kind's code and balance
 * to BlueCouponTransferDetailActivity, and the title's right text opens the transfer history.
 */
package com.cylezo.ztlt.controller.activity.bluecoupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.bluecoupon.AccountDetailEntity;
import com.cylezo.ztlt.model.entity.project.bluecoupon.AccountDetailEntity.DataEntity.InnerDataEntity.AccountDetailListEntity;
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BlueCouponTransferActivity extends BaseActivity implements View.OnClickListener{
	protected static final String TAG = "BlueCouponTransferActivity";

	// 虚拟账号控件
	private TextView tv_account_money;
	//各种券的对象
	private TextView tv_oil_money,tv_lubricating_oil_money,tv_tire_money;
	//各种券的转让按钮
	private LinearLayout llyt_oil,llyt_lubricating_oil,llyt_tire;
	/**
	 * Only these three rows get click listeners; the outer llyt_oil, llyt_lubricating_oil and
	 * llyt_tire rows are touched only to set their visibility in updateData.
	 */
	private LinearLayout llyt_oil_transfer,llyt_lubricating_oil_transfer,llyt_tire_transfer;
	
	/**
	 * 各种帐户信息
	 */
	AccountDetailEntity accountDetailEntity =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_blue_coupon_transfer);
		initView();
		setListener();
	}

	/**
	 * Balances are reloaded here rather than in onCreate, so coming back from a transfer or the
	 * history screen shows fresh amounts.
	 */
	@Override
	protected void onResume() {
		// 设置主题色
		this.findViewById(R.id.llyt_account_money).setBackgroundResource(
				ProjectSPUtils.getTitleColor(BlueCouponTransferActivity.this,
						R.color.app_main_color_normal));
		
		// Each resume starts a new request and a new progress dialog, which mHandler closes on
		// message 1001.
		initDatas();
		super.onResume();
		App.getInstance().addActivity(this);
	}
	private void setListener() {
		// 设置返回按钮
		baseSetReturnBtnListener(true);
		llyt_oil_transfer.setOnClickListener(this);
		llyt_lubricating_oil_transfer.setOnClickListener(this);
		llyt_tire_transfer.setOnClickListener(this);
	}

	private void initView() {
		// 设置标题
		baseSetMainTitleText(getString(R.string.my_blue_coupon));
	
		tv_account_money = (TextView) findViewById(R.id.tv_account_money);
		tv_oil_money =(TextView) findViewById(R.id.tv_oil_money);
		tv_lubricating_oil_money = (TextView) findViewById(R.id.tv_lubricating_oil_money);
		tv_tire_money = (TextView) findViewById(R.id.tv_tire_money);
		llyt_oil_transfer = (LinearLayout) findViewById(R.id.llyt_oil_transfer);
		llyt_lubricating_oil_transfer = (LinearLayout) findViewById(R.id.llyt_lubricating_oil_transfer);
		llyt_tire_transfer = (LinearLayout) findViewById(R.id.llyt_tire_transfer);
		llyt_oil = (LinearLayout) findViewById(R.id.llyt_oil);
		llyt_lubricating_oil = (LinearLayout) findViewById(R.id.llyt_lubricating_oil);
		llyt_tire = (LinearLayout) findViewById(R.id.llyt_tire);
		// 设置转让记录
		baseDispRightTextView(getString(R.string.coupon_transfer_record));
		baseGetRightTextView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BlueCouponTransferActivity.this,BlueCouponTransferHistoryActivity.class);
				intent.putExtra("accountNumber", ProjectSPUtils.getLoginUserName(BlueCouponTransferActivity.this));
				// 开启一个新的Activity
				startActivity(intent);
				overridePendingTransition(R.anim.fw_in_from_right, R.anim.fw_out_to_left);
			}
		});
	}
	private void initDatas(){

		ProgressUtil.showDialog(this, getString(R.string.loading));
		// The online path hands mHandler and the code 1001 to BlueCouponInterface, which is
		// expected to reply with that code. The offline path below sends the same code, so both
		// end in one handler branch.
		if (ProjectSPUtils.getIsOnline(BlueCouponTransferActivity.this)) {
			
			BlueCouponInterface.showAccountDetail(BlueCouponTransferActivity.this,
					ProjectSPUtils.getLoginUserName(BlueCouponTransferActivity.this), mHandler, 1001);
		} else {
			// Offline, the response comes from this fixed JSON string, parsed right away into the
			// shared field.
			String tmpString = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','accountList':[{'accountNumber':'10000','accountName':'TTT','accountMoney':'7200'}],'accountDetailList':[{'accountNumber':'10000','accountMoney':'3200','businessType':'01'},{'accountNumber':'10000','accountMoney':'2000','businessType':'02'},{'accountNumber':'10000','accountMoney':'2000','businessType':'03'}],'success':'1'},'showMode':'','success':'true'},'result':'success','code':0}";
			accountDetailEntity = (AccountDetailEntity) MaJsonUtil.fromJson(tmpString, AccountDetailEntity.class);
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 1001;
					msg.obj = accountDetailEntity;
					mHandler.sendMessage(msg);
				}
			};
			// Delivery waits 2000 ms, so the progress dialog shows for a while before the handler
			// closes it, as it would for a network call.
			mHandler.postDelayed(runnable, 2000);
		}
		
		
	
	}
	/**
	 * Created with the no-looper constructor as a field initializer, so it is bound to the thread
	 * that builds the activity, the main thread. UI updates in handleMessage are therefore
	 * allowed.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case  1001://各种帐户信息
				ProgressUtil.closeDialog();
				// A null payload only closes the dialog and leaves the entity as it was.
				if (msg.obj != null) {
					accountDetailEntity = new AccountDetailEntity();
					accountDetailEntity = (AccountDetailEntity) msg.obj;
					// The success flag is compared as the string "1" from the inner data level.
					// Any other value, null included, takes the failure branch.
					if (StringUtils.equals("1", accountDetailEntity.getData().getData().getSuccess())) {
						updateData();
					}else {
						T.showLong(BlueCouponTransferActivity.this,accountDetailEntity.getData().getData().getMessage());
						// Clearing the entity makes later taps show the retry toast instead of
						// using stale or failed data.
						accountDetailEntity = null;
					}
				}
				break;
			}
		}
	};
	@Override
	public void onClick(View view) {
		L.d(TAG, "onClick()");
		// The intent and bundle are built before the null check but are used only when data is
		// present.
		Intent intent =new Intent(BlueCouponTransferActivity.this, BlueCouponTransferDetailActivity.class);
		Bundle bundle = new Bundle();
		// accountDetailEntity stays null until the first response and after a failed one, so taps
		// then only show the retry toast.
		if (accountDetailEntity!=null) {
			ArrayList<AccountDetailEntity.DataEntity.InnerDataEntity.AccountListEntity> accountListEntities =new ArrayList<AccountDetailEntity.DataEntity.InnerDataEntity.AccountListEntity>();
			// Each button maps to a business-type code: oil to "01", lubricating oil to "03", tire
			// to "02". The same mapping is used in updateData and in the detail screen.
			List<AccountDetailListEntity> accountDetailListEntities =accountDetailEntity.getData().getData().getAccountDetailList();
			switch (view.getId()) {
			case R.id.llyt_oil_transfer:
				L.d(TAG, "onClick(): llyt_oil_transfer");
				// This compares the displayed text, not the data. Only text exactly equal to
				// "0.00" blocks the transfer, so the check depends on the output format of
				// MaFormat.DigitalFormat.
				if (TextUtils.equals(tv_oil_money.getText().toString(), "0.00")) {
					Toast.makeText(this, "您当前无油券", Toast.LENGTH_SHORT).show();
				}else {
					// Every entry with the matching code overwrites the extras, so with duplicate
					// codes the last entry's balance is sent. With no match, the detail screen
					// starts without the "BusinessType" and "Money" extras it reads.
					for (int x= 0; x < accountDetailListEntities.size(); x++) {
						if (StringUtils.equals(accountDetailListEntities.get(x).getBusinessType(), "01")) {
							bundle.putString("BusinessType",  "01");
							bundle.putString("Money", accountDetailListEntities.get(x).getAccountMoney());
							intent.putExtras(bundle);
						}
					}
					startActivity(intent);
					overridePendingTransition(R.anim.fw_in_from_right, R.anim.fw_out_to_left);
				}
				break;
			case R.id.llyt_lubricating_oil_transfer:
				L.d(TAG, "onClick(): llyt_lubricating_oil_transfer");
				// The lubricating-oil row is tied to code "03", matching the row that updateData
				// fills for "03".
				if (TextUtils.equals(tv_lubricating_oil_money.getText().toString(), "0.00")) {
					Toast.makeText(this, "您当前无天然气券", Toast.LENGTH_SHORT).show();
				}else {
					for (int x= 0; x < accountDetailListEntities.size(); x++) {
						if (StringUtils.equals(accountDetailListEntities.get(x).getBusinessType(), "03")) {
							bundle.putString("BusinessType",  "03");
							bundle.putString("Money", accountDetailListEntities.get(x).getAccountMoney());
							intent.putExtras(bundle);
						}
					}
					startActivity(intent);
					overridePendingTransition(R.anim.fw_in_from_right, R.anim.fw_out_to_left);
				}
				break;
			case R.id.llyt_tire_transfer:
				L.d(TAG, "onClick(): llyt_tire_transfer");
				// The tire row uses code "02", so the order of the codes is not the order of the
				// rows.
				if (TextUtils.equals(tv_tire_money.getText().toString(), "0.00")) {
					Toast.makeText(this, "您当前无轮胎券", Toast.LENGTH_SHORT).show();
				}else {
					for (int x= 0; x < accountDetailListEntities.size(); x++) {
						if (StringUtils.equals(accountDetailListEntities.get(x).getBusinessType(), "02")) {
							bundle.putString("BusinessType",  "02");
							bundle.putString("Money", accountDetailListEntities.get(x).getAccountMoney());
							intent.putExtras(bundle);
						}
					}
					startActivity(intent);
					overridePendingTransition(R.anim.fw_in_from_right, R.anim.fw_out_to_left);
				}
				break;

			default:
				break;
			}
		}else {
			// 从服务器获取的数据为空
			T.showLong(
					BlueCouponTransferActivity.this.getApplicationContext(),
					getString(R.string.blue_coupon_data_is_null_please_retry));
		}
		
	}
	/**
	 * 更新UI数据
	 */
	public void updateData() {
		// The total comes from the first entry of accountList. DigitalFormat is given the raw
		// string and the flag true, the same call used for every balance here.
		tv_account_money.setText(MaFormat.DigitalFormat(accountDetailEntity.getData().getData().getAccountList().get(0).getAccountMoney(), true));
		List<AccountDetailListEntity> accountDetailListEntities =accountDetailEntity.getData().getData().getAccountDetailList();
		
		// All three rows are shown and reset to a formatted zero first, so a kind missing from the
		// detail list shows zero rather than a previous value.
		llyt_oil.setVisibility(View.VISIBLE);
		llyt_lubricating_oil.setVisibility(View.VISIBLE);
		llyt_tire.setVisibility(View.VISIBLE);
		tv_oil_money.setText(MaFormat.DigitalFormat("0", true));
		tv_lubricating_oil_money.setText(MaFormat.DigitalFormat("0", true));
		tv_tire_money.setText(MaFormat.DigitalFormat("0", true));
		// Entries are matched by business-type code. If a code repeats, the later entry's amount
		// replaces the earlier one, and codes other than "01", "02" and "03" are ignored.
		for (int i = 0; i < accountDetailListEntities.size(); i++) {
			if (StringUtils.equals(accountDetailListEntities.get(i).getBusinessType(), "01")) {
				//油券
				llyt_oil.setVisibility(View.VISIBLE);
				tv_oil_money.setText(MaFormat.DigitalFormat(accountDetailListEntities.get(i).getAccountMoney(), true));
			}else if(StringUtils.equals(accountDetailListEntities.get(i).getBusinessType(), "03")){
				//天然气卷
				llyt_lubricating_oil.setVisibility(View.VISIBLE);
				tv_lubricating_oil_money.setText(MaFormat.DigitalFormat(accountDetailListEntities.get(i).getAccountMoney(), true));
			}else if(StringUtils.equals(accountDetailListEntities.get(i).getBusinessType(), "02")){
				//轮胎券
				llyt_tire.setVisibility(View.VISIBLE);
				tv_tire_money.setText(MaFormat.DigitalFormat(accountDetailListEntities.get(i).getAccountMoney(), true));
			}
		}
	
	}
	
	
}
