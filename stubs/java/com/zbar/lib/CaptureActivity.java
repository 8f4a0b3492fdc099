// Stand-in for the ZBar scanner module (com.zbar.lib.CaptureActivity): scanning needs a camera and the native
// libzbar, so in place of the camera picture this screen shows a field where the code's text is entered. On 确定 it
// hands the text on as the scanner does: to a caller that waits for a result as the extra "qrCodeString", else to
// the wallet's payment screen as its "WalletQcodeResponseEntity" extra (the merchant's order).
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	private static final String PAYMENT = "com.cylezo.ztlt.controller.activity.bluecoupon.WalletPaymentActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText code = new EditText(this);
		code.setHint("二维码内容");
		Button ok = new Button(this);
		ok.setText("确定");
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = code.getText().toString();
				if (getCallingActivity() != null) {
					setResult(RESULT_OK, new Intent().putExtra("qrCodeString", text));
				} else {
					startActivity(new Intent().setClassName(CaptureActivity.this, PAYMENT)
							.putExtra("WalletQcodeResponseEntity", text));
				}
				finish();
			}
		});
	}
}
