/*
 * Shows a non-cancellable message dialog, half the screen wide and 400 pixels tall, and dismisses
 * it later.
 */
package com.cylezo.ztlt.model.util.tip;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.widget.TextView;

import com.cylezo.ztlt.R;

public class MyProgressDialog {
	public  Dialog dialog;
	public void showDialog(Activity act,String message) {
		try {
			dialog = new Dialog(act,R.style.loginingDlg);
			dialog.setContentView(R.layout.fw_logining_dlg);

			TextView tv_information = (TextView) dialog.findViewById(R.id.tv_information);
			tv_information.setText(message);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			
			/**
			 * 设置宽度
			 */
			Display display=act.getWindowManager().getDefaultDisplay();
			dialog.getWindow().setLayout((int)(display.getWidth()*0.5), 400);
			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Does nothing if showDialog never ran, and each showDialog call replaces dialog, so only the
	 * latest one is dismissed.
	 */
	public void closeDialog() {
		if (dialog != null)
			dialog.dismiss();
	}
	
	
	
}
