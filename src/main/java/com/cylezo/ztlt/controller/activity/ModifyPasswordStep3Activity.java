/*
 * Last screen of the password change: takes the new password and, for the pay-password type,
 * submits its SHA hash with the account phone and the veriCode from step 2 through
 * BlueCouponInterface.updatePayPassword2. initModifyPassword runs after initView and replaces the
 * next button's listener. As a result, the submit logic lives in that anonymous listener, while
 * onClick handles only the show-password toggle. A message with code 3001 on mHandler returns to
 * SystemSettingActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.DriverPlanAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.park.ParkPlanEntity;
import com.cylezo.ztlt.model.entity.project.portal.UpdateLoginPwdResponseEntity;
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.util.system.MaKeyBoardUtils;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.ShaUtils;
import com.cylezo.ztlt.view.thirdparty.HorizontalListView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title:ModifyPasswordStep3Activity </p>
 * <p>Description:修改支付密码 最后一步</p>
 */
public class ModifyPasswordStep3Activity extends BaseActivity implements View.OnClickListener{

	private HorizontalListView listview;
	private Button btnNextStep;
	private String mPasswordType = "";  //修改修改支付密码 1   修改登陆密码为2
	
	private EditText et_new_pwd;
	private LinearLayout llyt_showpwd;
	private ImageView iv_showpwd;
	private boolean isShowPwd = false;
	/**
	 * Replaced in onCreate by the veriCode extra, which is null if step 2 did not supply it.
	 */
	private String veriCode = "";
	
	private UpdateLoginPwdResponseEntity updateLoginPwdResponseEntity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.activity_modify_password_step3);

		mPasswordType = this.getIntent().getStringExtra("PasswordType");
		// The code the user typed in step 2, passed on here without further checks.
		veriCode = this.getIntent().getStringExtra("veriCode");
		
		initTitleBar();
		initView();	
		// Must follow initView: it replaces the listener that initView set on btnNextStep, and run
		// earlier it would dereference a null button.
		initModifyPassword();
	}
	
	/**
	 * 布局文件初始化
	 */
	private void initView() {
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		llyt_showpwd = (LinearLayout) findViewById(R.id.llyt_showpwd);
		iv_showpwd = (ImageView) findViewById(R.id.iv_showpwd);
		llyt_showpwd.setOnClickListener(this);
		
		listview = (HorizontalListView) findViewById(R.id.lv_modify_password_step);
		// All three nodes are EXECUTED, marking the final step of the indicator.
		String str = "[{\"nodeName\":\"原密码\",\"nodeState\":\"EXECUTED\"},{\"nodeName\":\"验证码\",\"nodeState\":\"EXECUTED\"},{\"nodeName\":\"新密码\",\"nodeState\":\"EXECUTED\"}]";
		List<ParkPlanEntity.Note> list = (List<ParkPlanEntity.Note>) MaJsonUtil.fromJson(str,new TypeToken<List<ParkPlanEntity.Note>>() {});
		DriverPlanAdapter adapter = new DriverPlanAdapter(list,R.layout.ztlt_lv_item_modify_password_step);
		listview.setAdapter(adapter);

		btnNextStep = (Button) findViewById(R.id.btn_next_step);
		btnNextStep.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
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

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llyt_showpwd:
				// Length is taken before the input type changes, so the cursor can be put back at
				// the end afterwards.
				int length = et_new_pwd.getText().length();
				if (isShowPwd) {
					iv_showpwd.setBackgroundResource(R.drawable.ic_eye_blue);
					isShowPwd = isShowPwd ? false : true;
					et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					iv_showpwd.setBackgroundResource(R.drawable.ic_eye);
					isShowPwd = isShowPwd ? false : true;
					et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				et_new_pwd.setSelection(length);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 修改步骤
	 */
	private void initModifyPassword() {
		btnNextStep.setOnClickListener(new View.OnClickListener() {// 确定密码
			@Override
			public void onClick(View v) {
				// The keyboard closes on every tap, before the empty check.
				MaKeyBoardUtils.closeKeyboard(et_new_pwd, ModifyPasswordStep3Activity.this);
				
				// Trimmed, so "  " shows the input_new_pwd toast and " abc " is hashed as "abc".
				String newPwd = et_new_pwd.getText().toString().trim();
				if (StringUtils.isEmpty(newPwd)) {/*密码为空*/
					T.showLong(getApplicationContext(), getString(R.string.input_new_pwd));
				} else {/* 新支付密码 */

					// 加密
					if (StringUtils.equals("2",mPasswordType)) {/*修改登录密码*/
					} else if (StringUtils.equals("1", mPasswordType)) {/*修改支付密码*/
						// Only the SHA hash of the new password is passed, together with the
						// session phone and the step 2 code; the reply comes back through mHandler
						// with code 3001.
						BlueCouponInterface.updatePayPassword2(ModifyPasswordStep3Activity.this, ShaUtils.encryptSHA(newPwd), App.loginResponseEntity.getData().getInnerData().getAccountModel().getPhone(),
								veriCode, mHandler,3001);
					}
				}
			}
		});

	}
	
	/**
	 * handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Runs when the update request reports back with 3001; any other code leaves the
				// user on this screen.
				case 3001:
					toSystemSettingActivity();
					break;
				default:
					break;
			}
		}
	};
	
	
	/**
	 * 跳转到主设置界面
	 */
	private void toSystemSettingActivity() {
		Intent intent = new Intent();
		// 清除设置界面之上的Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Example: with a stack of SystemSettingActivity, step 1, step 2 and step 3, the three
		// step screens above it are finished and the settings screen is on top again.
		intent.setClass(this, SystemSettingActivity.class);
		startActivity(intent);
		this.overridePendingTransition(R.anim.fw_push_left_in,
				R.anim.fw_push_left_out);
	}
}
