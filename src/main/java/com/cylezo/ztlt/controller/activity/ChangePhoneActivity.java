/*
 * Lets the logged-in user replace their bound mobile number after SMS verification. onCreate
 * builds the base screen, then initView binds the fields and buttons, and only after that does
 * initVerification hand those views to Verification with the CHANGEMOBILE type and the user's
 * pmCode. Pressing OK checks the phone format, a non-empty code and verification.isTrue, then
 * posts the change through PortalInterface. mHandler receives the reply under MSG_CHANGE_PHONE
 * and, on success, closes the screen, stores the new number and shows a toast.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.Verification;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Request code passed to PortalInterface.call and matched in mHandler to recognise the reply.
	 */
	public static final int MSG_CHANGE_PHONE = 1000;
	
	private EditText etPhone, etVerify;

	private Button btnGetVerify, btnOk;

	private String verificationCode;

	/**
	 * Captured when the request is sent and read by mHandler, so it stays null until OK passes all
	 * checks.
	 */
	private String requestedPhone;

	private Verification verification = new Verification();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_change_phone);
		baseSetMainTitleText(getString(R.string.commen_change_phone));
		baseSetReturnBtnListener(true);
		initView();
		initListener();
		// Must follow initView, because it passes btnGetVerify, etPhone and etVerify, which are
		// null until then.
		initVerification();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initVerification()
	{
		verification.SmsVerification(this, btnGetVerify, new Verification.CallBack()
		{
			@Override
			public void setTextView(String text, TextView tv)
			{
				tv.setText(text);
			}
		}, etPhone, etVerify, "CHANGEMOBILE", App.getInstance().currentUser.pmCode);
	}

	private void initView()
	{
		etPhone = (EditText) findViewById(R.id.et_phone_number);
		etVerify = (EditText) findViewById(R.id.et_user_pwd);
		btnGetVerify = (Button) findViewById(R.id.btn_get_verify);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnGetVerify.setOnClickListener(this);
		btnOk.setOnClickListener(this);
	}

	private void initListener()
	{
	}

	@Override
	public void onClick(View v)
	{
		// btnGetVerify is also registered with this listener but has no case, so its click ends in
		// default.
		switch (v.getId())
		{
			case R.id.btn_ok:
				if (!MaStringUtil.isMobileNO(etPhone.getText().toString()))
				{
					MessageDisplay.showToast(this, R.string.commen_input_right_phone);
				}
				else if (MaStringUtil.isEmpty(etVerify.getText().toString()))
				{
					MessageDisplay.showToast(this, R.string.codetxthint);
				}
				else if (verification.isTrue)
				{
					// Reached only when the number is valid, a code was typed and Verification has
					// set isTrue. Otherwise a false-code toast is shown instead.
					MaRequestParams body = new MaRequestParams();
					requestedPhone = etPhone.getText().toString();
					body.put("mobile", requestedPhone);
					body.put("_v_code", etVerify.getText().toString());
					body.put("accountCode", App.getInstance().currentUser.pmCode);
					PortalInterface.call(this, Constants.Url.ChangeMobile, body, mHandler, MSG_CHANGE_PHONE);
				}
				else
				{
					T.showShort(this, R.string.common_code_number_false);
				}
				break;

			default:
				break;
		}

	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_CHANGE_PHONE: //绑定手机号
					BaseEntity baseEntity = BaseEntity.parse(msg.obj.toString());
					// A null parse or a false result leaves the switch with no message, so the
					// screen stays open for another try.
					if(baseEntity != null && baseEntity.getResult()){
						// finish only schedules the close, so the activity is still usable as a
						// context for the save and toast that follow.
						finish();
						// Saves the number that was sent with the request, not the current field value.
						ProjectSPUtils.setPhone(ChangePhoneActivity.this, requestedPhone.trim());
						MessageDisplay.showToast(ChangePhoneActivity.this, getString(R.string.bind_succes) + "!");
					}
					break;
			}
		}
	};
}
