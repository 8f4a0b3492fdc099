/*
 * Shows the password-change screen. Its confirm button shows the success message and then finishes
 * the activity.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;

/**
 * 修改密码界面
 * 
 */
public class ModifyPasswordActivity extends BaseActivity {
	Button btn_confirm_modify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.fw_activity_modify_password);

		initTitleBar();
		initModifyPassword();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Registers the screen with App on every resume, as the other screens here do.
		App.getInstance().addActivity(this);
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		baseSetMainTitleText(getString(R.string.modify_pwd));
		baseSetReturnBtnListener(true);
	}

	private void initModifyPassword() {
		btn_confirm_modify = (Button) findViewById(R.id.btn_confirm_modify);
		btn_confirm_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the application context, so the toast is not tied to the activity that
				// finish() closes right after.
				MessageDisplay.showToast(getApplicationContext(),
						getString(R.string.password_modify_success));
				finish();
			}
		});
	}
}
