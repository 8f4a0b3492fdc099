/*
 * Second screen of the password change: the user requests a verification code with bt_verification
 * and enters it, and the next button submits it with the account phone through
 * BlueCouponInterface.getVeriCode. initVerification must run after initView, because it hands over
 * the button and text fields that initView looks up. As in step 1, a message with code 3001 on
 * mHandler moves on, here to step 3. Step 3 receives PasswordType and the entered code as the
 * veriCode extra, which it sends with the new password.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.DriverPlanAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.park.ParkPlanEntity;
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.util.Verification;
import com.cylezo.ztlt.model.util.system.MaKeyBoardUtils;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.thirdparty.HorizontalListView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title:ModifyPasswordStep2Activity </p>
 * <p>Description:修改密码 第二步</p>
 */
public class ModifyPasswordStep2Activity extends BaseActivity implements View.OnClickListener{

	private HorizontalListView listview;
	private Button btnNextStep;
	private String mPasswordType = "";  //修改修改支付密码 1   修改登陆密码为2
	
	private EditText et_phone_verification_code, et_phone_number; /** 验证码, 手机号码 */
	private Button bt_verification;/** 获取验证码 */
	private Verification verification = new Verification(); /** 获取验证码 */
	private String verificationCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.activity_modify_password_step2);

		// Read here, used only for the title, and forwarded unchanged to step 3.
		mPasswordType = this.getIntent().getStringExtra("PasswordType");
		
		initTitleBar();
		initView();	
		// Must follow initView: it passes bt_verification and the two text fields, which are null
		// until initView finds them.
		initVerification();
	}
	
	/**
	 * 布局文件初始化
	 */
	private void initView() {
		listview = (HorizontalListView) findViewById(R.id.lv_modify_password_step);
		// The first two nodes are EXECUTED and the third INACTIVE, so the indicator shows progress
		// up to this step.
		String str = "[{\"nodeName\":\"原密码\",\"nodeState\":\"EXECUTED\"},{\"nodeName\":\"验证码\",\"nodeState\":\"EXECUTED\"},{\"nodeName\":\"新密码\",\"nodeState\":\"INACTIVE\"}]";
		List<ParkPlanEntity.Note> list = (List<ParkPlanEntity.Note>) MaJsonUtil.fromJson(str,new TypeToken<List<ParkPlanEntity.Note>>() {});
		DriverPlanAdapter adapter = new DriverPlanAdapter(list,R.layout.ztlt_lv_item_modify_password_step);
		listview.setAdapter(adapter);

		btnNextStep = (Button) findViewById(R.id.btn_next_step);
		btnNextStep.setOnClickListener(this);
		
		bt_verification = (Button) findViewById(R.id.bt_verification);
		bt_verification.setOnClickListener(this);
		et_phone_verification_code = (EditText) findViewById(R.id.et_phone_verification_code);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		
		// Pre-filled with the login name; getVericode sends the account phone from the session,
		// not this field's text.
		et_phone_number.setText(App.loginResponseEntity.getData().getInnerData().getAccountModel().getLoginName());
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen with the App instance on every resume, as step 1 does.
		App.getInstance().addActivity(this);
	}
	
	/**
	 * 	初始化标题栏
	 */
	private void initTitleBar() {
		if(StringUtils.equals("2", mPasswordType))
			baseSetMainTitleText(getString(R.string.update_login_pwd_title));
		else if(StringUtils.equals("1", mPasswordType))
			baseSetMainTitleText(getString(R.string.update_pay_pwd_title));

		baseSetReturnBtnListener(true);
	}
	
	/**
	 * 发送验证码
	 */
	private void initVerification() {
		// Hands the button, the phone field and the code field to Verification; the callback
		// writes whatever message Verification produces onto the TextView it supplies.
		verification
				.sendVeriCode(this, bt_verification,
						new Verification.CallBack() {
							@Override
							public void setTextView(String message, TextView tv) {
								tv.setText(message);
							}
						}, et_phone_number, et_phone_verification_code, null,
						null);
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the next button is handled; bt_verification is also registered to this listener
			// but falls through to default here.
			case R.id.btn_next_step:
				getVericode();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 修改支付密码
	 */
	private void updatePayPassword2() {
		MaKeyBoardUtils.closeKeyboard(et_phone_verification_code, ModifyPasswordStep2Activity.this);
		
		//验证码暂不校验
		String veriCode = et_phone_verification_code.getText().toString().trim();
		if (StringUtils.isEmpty(veriCode)) {
			T.showLong(getApplicationContext(), getString(R.string.common_input_phone_verification_code));
			
		} else {
			ProgressUtil.showDialog(ModifyPasswordStep2Activity.this,getString(R.string.loading));
			
			if (StringUtils.equals("2",mPasswordType)) {/*修改登录密码*/
			} else if (StringUtils.equals("1", mPasswordType)) {/*修改支付密码*/
			}
		}
	}
	
	/**
	 * handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Reached when getVericode's request reports back with code 3001; any other code
				// leaves the user on this screen.
				case 3001:
					navigateToStep3();
					break;
				default:
					break;
			}
		}
	};
	
	
	private void getVericode() {
		String veriCode = et_phone_verification_code.getText().toString().trim();
		// Trimmed, so whitespace-only input shows the prompt toast and sends nothing.
		if (StringUtils.isEmpty(veriCode)) {
			T.showLong(getApplicationContext(), getString(R.string.common_input_phone_verification_code));
		} else {
			
			// Sends the session's account phone together with the trimmed code; the reply arrives
			// on mHandler with code 3001.
			BlueCouponInterface.getVeriCode(ModifyPasswordStep2Activity.this, 
					App.loginResponseEntity.getData().getInnerData().getAccountModel().getPhone(),
					veriCode, mHandler,3001);
		}
	}
	
	
	/**
	 * 跳转到步骤3Activity
	 */
	private void navigateToStep3() {
		Intent modifyPswIntent = new Intent(ModifyPasswordStep2Activity.this, 
				ModifyPasswordStep3Activity.class);
		modifyPswIntent.putExtra("PasswordType", mPasswordType);
		// The field is read and trimmed again here, so step 3 gets the text as it is when the
		// reply arrives, which can differ from what was sent if the user edited it in between.
		modifyPswIntent.putExtra("veriCode", et_phone_verification_code.getText().toString().trim());
		startActivity(modifyPswIntent);
		this.overridePendingTransition(R.anim.fw_push_left_in,
				R.anim.fw_push_left_out);

	}
}
