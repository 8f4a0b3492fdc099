/*
 * Shows a password-entry screen with a title and a return button, and brings up the soft keyboard
 * on the password field as soon as the screen is created; no input is read or sent here.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.util.system.MaKeyBoardUtils;

public class InsertPasswordActivity extends BaseActivity
{
	protected static final String TAG = "InsertPasswordActivity";
	EditText et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_insert_password);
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

	private void initDatas()
	{

	}

	private void initView()
	{
		baseSetMainTitleText(getString(R.string.insert_password));
		et_password = (EditText) findViewById(R.id.et_password);
		// Runs after the lookup so the keyboard targets a bound field; the layout passed to
		// baseSetContentView must contain et_password.
		MaKeyBoardUtils.openKeyboard(et_password, InsertPasswordActivity.this);
	}

	private void setListener()
	{
		baseSetReturnBtnListener(true);
	}
}
