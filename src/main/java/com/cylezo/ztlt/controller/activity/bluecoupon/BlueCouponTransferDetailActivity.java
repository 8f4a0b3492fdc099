/*
 * Lets the user transfer part of one coupon balance to another user. The business-type code and
 * balance arrive as intent extras read in initDatas. initDatas must run before initView, because
 * initView styles the screen and sets the amount hint from those values. As the amount is typed,
 * afterTextChanged trims any input above the balance and toggles the confirm button.
 * confirmTransfer then validates the fields and, after a confirmation dialog, calls
 * BlueCouponInterface.assignmentWallet with reply code 1004. mHandler answers 1004 with a success
 * dialog whose button finishes the activity.
 */
package com.cylezo.ztlt.controller.activity.bluecoupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.listener.DecimalPointWatcher;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaFormat;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import org.apache.commons.lang.StringUtils;

public class BlueCouponTransferDetailActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher, OnItemClickListener {
	protected static final String TAG = "BlueCouponTransferDetailActivity";

	// 控件
	private LinearLayout llyt_pay_bg;
	private TextView tv_coupon_type, tv_money;
	private ImageView iv_coupon_type;
	private EditText et_transfer_money, et_transfer_object, et_pay_password;
	private Button btn_confirm_transfer;
	/**
	 * Holds whichever dialog is current: the confirmation dialog, then the success dialog.
	 * onItemClick compares against it and the Back key dismisses it.
	 */
	private AlertView transfer_complet;

	// 值
	private String transfer_money, transfer_object, pay_password;
	/**
	 * The coupon code ("01", "02" or "03") and the balance string passed in by the caller. money
	 * is also parsed as a double on every amount edit.
	 */
	private String businessType, money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_blue_coupon_detail_transfer);
		initDatas();
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initDatas() {
		// Both extras are read without defaults, so the caller must always supply them.
		Bundle bundle = getIntent().getExtras();
		businessType = bundle.getString("BusinessType");
		money = bundle.getString("Money");
	}

	@SuppressLint("NewApi")
	private void initView() {
		baseSetMainTitleText(getString(R.string.blue_coupon_transfer));
		llyt_pay_bg = (LinearLayout) findViewById(R.id.llyt_pay_bg);
		tv_coupon_type = (TextView) findViewById(R.id.tv_coupon_type);
		tv_money = (TextView) findViewById(R.id.tv_money);
		iv_coupon_type = (ImageView) findViewById(R.id.iv_coupon_type);

		et_transfer_money = (EditText) findViewById(R.id.et_transfer_money);
		// Two watchers are attached. DecimalPointWatcher is added first, so Android calls it
		// before this activity's own afterTextChanged on every edit.
		et_transfer_money.addTextChangedListener(new DecimalPointWatcher(this));
		et_transfer_object = (EditText) findViewById(R.id.et_transfer_object);
		et_pay_password = (EditText) findViewById(R.id.et_pay_password);

		if (StringUtils.equals(businessType, "01")) {
			llyt_pay_bg.setBackgroundResource(R.drawable.pay_bg_prtrol);
			tv_coupon_type.setText(getString(R.string.oil_money));
			iv_coupon_type.setImageResource(R.drawable.coupon_icon_petrol);
		} else if (StringUtils.equals(businessType, "03")) {
			llyt_pay_bg.setBackgroundResource(R.drawable.pay_bg_oil);
			tv_coupon_type.setText(getString(R.string.lubricating_oil_money));
			iv_coupon_type.setImageResource(R.drawable.coupon_icon_oil);
		} else if (StringUtils.equals(businessType, "02")) {
			llyt_pay_bg.setBackgroundResource(R.drawable.pay_bg_tire);
			tv_coupon_type.setText(getString(R.string.tire_money));
			iv_coupon_type.setImageResource(R.drawable.coupon_icon_tire);
		}
		tv_money.setText(MaFormat.DigitalFormat(money, true));
		et_transfer_money.setHint(getString(R.string.transferable_maximum_amount)
				+ MaFormat.DigitalFormat(money, true));
		et_transfer_money.addTextChangedListener(this);

		btn_confirm_transfer = (Button) findViewById(R.id.btn_confirm_transfer);
		btn_confirm_transfer.setOnClickListener(this);
		ButtonSelector.setSelector(this, btn_confirm_transfer, true);
	}

	private void setListener() {
		// 设置返回按钮
		this.baseSetReturnBtnListener(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_transfer:
			confirmTransfer();
			break;

		default:
			break;
		}
	}

	private void confirmTransfer() {

		// 获取文本
		transfer_money = et_transfer_money.getText().toString().trim();
		transfer_object = et_transfer_object.getText().toString().trim();
		pay_password = et_pay_password.getText().toString().trim();

		// 判断是否为空
		if (!"".equals(transfer_money) && transfer_money != null) {
			if (".".equals(transfer_money)) {
				T.showShort(BlueCouponTransferDetailActivity.this,
						getString(R.string.transfer_money_error));
			} else if (Double.parseDouble(transfer_money) <= 0) {
				T.showShort(BlueCouponTransferDetailActivity.this,
						getString(R.string.transfer_money_must_more_than_zero));
			} else {
				if (!"".equals(transfer_object) && transfer_object != null) {
					if (!"".equals(pay_password) && pay_password != null) {
						// The recipient is compared with the phone number in the stored login
						// response, so the user cannot transfer to themselves.
						if (App.loginResponseEntity.getData().getInnerData().getAccountModel()
								.getPhone().equals(transfer_object)) {
							// 转让对象就是自己
							T.showShort(BlueCouponTransferDetailActivity.this,
									getString(R.string.transfer_object_same));
						} else {
							// 最终确认
							transfer_complet = new AlertView(
									getString(R.string.hint),
									getString(R.string.sure_to)
											+ et_transfer_object.getText().toString().trim()
											+ "\n"
											+ getString(R.string.user_transfer)
											+ transfer_money
											+ getString(R.string.yuan)
											+ "?",
									getString(R.string.btn_cancel),
									null,
									new String[] { getString(R.string.ok) },
									BlueCouponTransferDetailActivity.this, AlertView.Style.Alert,
									new OnItemClickListener() {
										@Override
										public void onItemClick(Object object,
												int position) {
											// Position 0 is the only extra button, "ok". Any other
											// position counts as cancel and just drops the dialog
											// reference.
											if (position == 0) {
												ProgressUtil
														.showDialog(
																BlueCouponTransferDetailActivity.this,
																getString(R.string.transfer));

												// Sends the values saved when confirmTransfer ran,
												// with reply code 1004 that mHandler listens for.
												BlueCouponInterface
														.assignmentWallet(
																BlueCouponTransferDetailActivity.this,
																ProjectSPUtils
																		.getLoginUserName(BlueCouponTransferDetailActivity.this),
																pay_password,
																transfer_object,
																transfer_money,
																businessType,
																mHandler, 1004);
											} else {
												transfer_complet = null;
											}
										}
									});
							transfer_complet.show();
						}
					} else {
						// 密码为空
						T.showShort(BlueCouponTransferDetailActivity.this,
								getString(R.string.password_null));
					}
				} else {
					// 转让对象为空
					T.showShort(BlueCouponTransferDetailActivity.this,
							getString(R.string.transfer_object_null));
				}
			}
		} else {
			// 转让金额为空
			T.showShort(BlueCouponTransferDetailActivity.this,
					getString(R.string.transfer_money_null));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		transfer_money = et_transfer_money.getText().toString().trim();
		// An empty field or a lone "." is skipped, because Double.valueOf would fail on it.
		if ((!transfer_money.equals("")) && (transfer_money != null)
				&& (!transfer_money.equals("."))) {
			// With a balance of "100", typing "1000" fails this test. The last character is
			// deleted, which fires afterTextChanged again with "100", and that passes and
			// re-enables the button.
			if (Double.valueOf(money) >= Double.valueOf(transfer_money)) {
				//转让金额没有超过接口返回的各种劵的钱
				btn_confirm_transfer.setEnabled(true);
			} else {
				//转让金额超过接口返回的各种劵的钱
				btn_confirm_transfer.setEnabled(false);
				//删除最后一个字符
				s.delete(s.length() - 1, s.length());
				T.showShort(BlueCouponTransferDetailActivity.this,
						getString(R.string.surpass_max_money));

			}
		}
	}

	/**
	 * Only code 1004 is handled. The success dialog is registered with the activity as its
	 * listener, so its button reaches onItemClick below.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1004:
				// 转让成功弹出框
				transfer_complet = new AlertView(null,
						getString(R.string.transfer_success), null, null,
						new String[] { getString(R.string.complete) },
						BlueCouponTransferDetailActivity.this, AlertView.Style.Alert,
						BlueCouponTransferDetailActivity.this);
				// Passes true to setAddView on the success dialog before showing it; the
				// confirmation dialog never gets this call.
				transfer_complet.setAddView(true);
				transfer_complet.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(Object object, int position) {
		// -1 为取消按钮
		if (position != -1) {
			// The confirmation dialog has its own anonymous listener, so only the success dialog
			// can reach here. Its button closes the screen.
			if (object == transfer_complet) {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// Any non-null dialog reference, including one already closed by its own buttons,
			// makes this Back press dismiss and clear it. Only a later press finishes the
			// activity.
			if (transfer_complet != null) {
				// 关闭弹出确认框
				transfer_complet.dismiss();
				transfer_complet = null;
			} else {
				finish();
				overridePendingTransition(R.anim.fw_in_from_left,
						R.anim.fw_out_to_right);
			}
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
