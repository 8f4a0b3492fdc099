/*
 * Starts password recovery: the user enters a mobile number and login name, and the server is
 * asked to send a password by SMS. onClick validates only the number, then posts it with the
 * trimmed login name to SendMobileToFindPassword under request code 3010. mHandler unpacks the
 * reply in two layers: first the BaseJson envelope, then its data as a ForgetEntity. Only a
 * successful envelope together with a true ForgetEntity result closes the screen.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseJson;
import com.cylezo.ztlt.model.entity.project.portal.ForgetEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener
{

	private Button bt_recovered_password;
	private EditText et_phone_number, et_user_name;
	/**
	 * Start empty and are overwritten from the trimmed fields on each click.
	 */
	private String phone_number = "", user_name = "";

	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 3010:
					// A missing body, an unparsable envelope or a null ForgetEntity shows nothing
					// and leaves the screen open.
					if (msg.obj != null)
					{
						BaseJson baseJson = BaseJson.parse((String) msg.obj);
						if (baseJson != null)
						{
							// The envelope result is compared with the literal string "success";
							// any other value shows the envelope's message.
							if ("success".equals(baseJson.getResult()))
							{
								ForgetEntity forgetEntity = (ForgetEntity) MaJsonUtil.fromJson(baseJson.getData(), ForgetEntity.class);
								if (forgetEntity != null)
								{
									// The inner flag chooses between the SMS-password toast plus
									// close, and the server's own message.
									if (forgetEntity.isResult())
									{
										T.showShort(ForgetPasswordActivity.this, getString(R.string.forgetpsd_use_sms_password));
										finish();
									}
									else
									{
										T.showShort(ForgetPasswordActivity.this, forgetEntity.getMsg());
									}
								}
							}
							else
							{
								T.showShort(ForgetPasswordActivity.this, baseJson.getMessage());
							}
						}
					}

					break;

				default:
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_forget_password);
		initDatas();
		initView();
		setListener();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initView()
	{
		// 最上边标题栏
		baseSetMainTitleText(getString(R.string.forgetpsd_recovered_password));
		bt_recovered_password = (Button) findViewById(R.id.bt_recovered_password);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_user_name = (EditText) findViewById(R.id.et_user_name);

	}

	private void setListener()
	{
		baseSetReturnBtnListener(true);
		ButtonSelector.setSelector(this, bt_recovered_password, true);
		bt_recovered_password.setOnClickListener(this);
	}

	private void initDatas()
	{
	}

	@Override
	public void onClick(View v)
	{
		// No view-id check is needed because only bt_recovered_password is given this listener.
		phone_number = et_phone_number.getText().toString().trim();
		user_name = et_user_name.getText().toString().trim();
		if (MaStringUtil.isEmpty(phone_number))
		{
			T.showShort(this, getString(R.string.input_phone_number));
		}
		else if (MaStringUtil.isMobileNO(phone_number))
		{
			MaRequestParams bodyparams = new MaRequestParams();
			bodyparams.put("mobile", phone_number);
			// The login name is not validated, so an empty string is sent when the field is blank.
			bodyparams.put("loginName", user_name);
			PortalInterface.call(this, Constants.Url.SendMobileToFindPassword, bodyparams, mHandler, 3010);

		}
		else
		{
			T.showShort(this, getString(R.string.phone_number_format_error));
		}
	}

}
