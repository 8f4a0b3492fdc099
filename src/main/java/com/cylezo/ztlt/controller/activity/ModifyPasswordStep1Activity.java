/*
 * First screen of a three-step password change: it takes the current password, has it checked
 * remotely, and opens step 2 once the check reports back. The PasswordType extra ("1" or "2") is
 * read in onCreate before initTitleBar, because it chooses both the title and which check request
 * is sent. Both request calls get mHandler and the code 3001, and handleMessage starts step 2 only
 * for a message with that code. Step 2 receives the same PasswordType.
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
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.park.ParkPlanEntity;
import com.cylezo.ztlt.model.entity.project.portal.UpdateLoginPwdResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaKeyBoardUtils;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.ShaUtils;
import com.cylezo.ztlt.view.thirdparty.HorizontalListView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title:ModifyPasswordStep1Activity </p>
 * <p>Description:修改密码 第一步</p>
 */
public class ModifyPasswordStep1Activity extends BaseActivity implements View.OnClickListener{

	private HorizontalListView listview;
	private Button btnNextStep;
	/**
	 * Stays null if the launching Intent lacks the PasswordType extra; StringUtils.equals accepts
	 * null, so then no title is set and the next button only performs the empty-input check.
	 */
	private String mPasswordType = "";  //修改修改支付密码 1   修改登陆密码为2
	
	private EditText et_old_pwd;
	private LinearLayout llyt_showpwd;
	private ImageView iv_showpwd;
	/**
	 * Flipped on every tap of llyt_showpwd; onClick picks its branch from the value before the
	 * flip.
	 */
	private boolean isShowPwd = false;
	
	private UpdateLoginPwdResponseEntity updateLoginPwdResponseEntity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.activity_modify_password_step1);

		// Must be read before initTitleBar, which branches on it.
		mPasswordType = this.getIntent().getStringExtra("PasswordType");
		
		initTitleBar();
		initView();
	}
	
	/**
	 * 布局文件初始化
	 */
	private void initView() {
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		llyt_showpwd = (LinearLayout) findViewById(R.id.llyt_showpwd);
		iv_showpwd = (ImageView) findViewById(R.id.iv_showpwd);
		llyt_showpwd.setOnClickListener(this);
		
		listview = (HorizontalListView) findViewById(R.id.lv_modify_password_step);
		// Step indicator data: three nodes, of which this screen marks only the first EXECUTED and
		// the other two INACTIVE; steps 2 and 3 mark more nodes EXECUTED.
		String str = "[{\"nodeName\":\"原密码\",\"nodeState\":\"EXECUTED\"},{\"nodeName\":\"验证码\",\"nodeState\":\"INACTIVE\"},{\"nodeName\":\"新密码\",\"nodeState\":\"INACTIVE\"}]";
		// The anonymous TypeToken subclass carries the generic List type, so the JSON array is
		// parsed into ParkPlanEntity.Note objects for the adapter.
		List<ParkPlanEntity.Note> list = (List<ParkPlanEntity.Note>) MaJsonUtil.fromJson(str,new TypeToken<List<ParkPlanEntity.Note>>() {});
		DriverPlanAdapter adapter = new DriverPlanAdapter(list,R.layout.ztlt_lv_item_modify_password_step);
		listview.setAdapter(adapter);
		
		btnNextStep = (Button) findViewById(R.id.btn_next_step);
		btnNextStep.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen with the App instance on every resume, not only when it is
		// created.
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
				// the end of the existing text afterwards.
				int length = et_old_pwd.getText().length();
				if (isShowPwd) {
					iv_showpwd.setBackgroundResource(R.drawable.ic_eye_blue);
					isShowPwd = isShowPwd ? false : true;
					et_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					iv_showpwd.setBackgroundResource(R.drawable.ic_eye);
					isShowPwd = isShowPwd ? false : true;
					et_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				et_old_pwd.setSelection(length);
				break;
			case R.id.btn_next_step:
				checkOriginalPassword();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 跳转到步骤2Activity
	 */
	private void navigateToStep2() {
		Intent modifyPswIntent = new Intent(ModifyPasswordStep1Activity.this,
				ModifyPasswordStep2Activity.class);
		// Forwarded so step 2 shows the same title and can pass the type on to step 3.
		modifyPswIntent.putExtra("PasswordType", mPasswordType);

		startActivity(modifyPswIntent);
		this.overridePendingTransition(R.anim.fw_push_left_in,
				R.anim.fw_push_left_out);

	}
	

	/**
	 * 校验原始密码
	 */
	private void checkOriginalPassword() {
		// The keyboard closes on every tap, even when the field turns out to be empty.
		MaKeyBoardUtils.closeKeyboard(et_old_pwd, ModifyPasswordStep1Activity.this);
		
		// Trimmed, so whitespace-only input counts as empty and only shows the input_old_pwd
		// toast; " ab " is checked as "ab".
		String oldPwd = et_old_pwd.getText().toString().trim();
		if (StringUtils.isEmpty(oldPwd)) {
			T.showLong(getApplicationContext(), getString(R.string.input_old_pwd));
		} else {
			if (StringUtils.equals("2",mPasswordType)) {/*修改登录密码*/
				// When offline, the login branch does nothing: no dialog, no request and no
				// message.
				if (ProjectSPUtils.getIsOnline(ModifyPasswordStep1Activity.this)) {/*联网*/
					ProgressUtil.showDialog(ModifyPasswordStep1Activity.this,getString(R.string.loading));/* 验证原密码 */
					MaRequestParams bodyparams = new MaRequestParams();
					// Sends the login name and the ShaUtils.encryptSHA hash of the old password,
					// not the plain text. Requires App.loginResponseEntity to have been filled by
					// a prior login, because the chain is read without null checks.
					bodyparams.put("userName", App.loginResponseEntity.getData().getInnerData().getAccountModel().getLoginName());
					// 加密
					bodyparams.put("old", ShaUtils.encryptSHA(oldPwd));
					PortalInterface.call(ModifyPasswordStep1Activity.this,
							Constants.Url.UpdatePassword, bodyparams, mHandler,3001);
				}
			} else if (StringUtils.equals("1", mPasswordType)) {/*修改支付密码*/
				// The pay branch shows the dialog without consulting the online flag, and it
				// identifies the account by its phone instead of the login name.
				ProgressUtil.showDialog(ModifyPasswordStep1Activity.this,getString(R.string.loading));/* 验证原密码 */
				BlueCouponInterface.checkOriginalPassword(ModifyPasswordStep1Activity.this, 
					ShaUtils.encryptSHA(oldPwd), App.loginResponseEntity.getData().getInnerData().getAccountModel().getPhone(),mHandler,3001);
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
				// 3001 matches the code passed with both check requests, so either path leads
				// here; other message codes are ignored.
				case 3001:
					navigateToStep2();
					break;
				default:
					break;
			}
		}
	};
	
}
