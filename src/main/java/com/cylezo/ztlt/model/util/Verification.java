/*
 * Drives an SMS verification-code button: it enables the button for a valid 11-digit phone number,
 * sends the code request and runs a 60-second countdown on the button's label. One of the two
 * setup methods must run first; SmsVerification sends to the typed number and sendVeriCode to the
 * logged-in account's phone. Both post their results to mHandler as message 3015, while message 31
 * is the countdown tick. count, lastAccount and trueVerification are therefore shared by the click
 * handlers, the text watchers and the handler. isTrue holds only while the code field equals the
 * message returned by a successful send.
 */
package com.cylezo.ztlt.model.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.cylezo.ztlt.model.net.project.BlueCouponInterface;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

/**
 * 获取验证码的监听器
 * 
 */
public class Verification implements TextWatcher,View.OnClickListener {
	 private Context context;
	 /**
	  * Seconds left in the countdown; setting it to 0 ends a running countdown at its next tick.
	  */
	 private int count = 0;
	 private Button verification;
	 private EditText etPhoneNumber;
	 private EditText et_verification;
	 private CallBack callBack;
	 private String interfaceType;
	 private String accountCode;
	 
	 private BaseEntity baseEntity;
	 private String trueVerification = "";
	 /**
	  * The number last sent to; retyping the same number does not re-enable the button during its
	  * countdown.
	  */
	 private String lastAccount = "";
	 public boolean isTrue = false;
	 
	 public void SmsVerification(Context context,Button verification,CallBack callBack,EditText etPhoneNumber,EditText et_verification ,String interfaceType,String accountCode){
		 this.context = context;
		 this.verification = verification;
		 this.etPhoneNumber = etPhoneNumber;
		 this.callBack = callBack;
		 this.et_verification = et_verification;
		 this.interfaceType = interfaceType;
		 this.accountCode = accountCode;
		 et_verification.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if (s.toString().equals(trueVerification) && !MaStringUtil.isEmpty(s.toString())) {
						isTrue = true;
					}else{
						isTrue = false;
					}
				}
			});
		 verification.setOnClickListener(this);
		 // Stays disabled until the phone watcher sees a valid number.
		 verification.setEnabled(false);
		 if(etPhoneNumber != null){
			 this.etPhoneNumber.addTextChangedListener(this);
		 }
	 }
	 
	 public void sendVeriCode(final Context context,Button verification,CallBack callBack,EditText etPhoneNumber,EditText et_verification ,String interfaceType,String accountCode){
		 this.context = context;
		 this.verification = verification;
		 this.etPhoneNumber = etPhoneNumber;
		 this.callBack = callBack;
		 this.et_verification = et_verification;
		 this.interfaceType = interfaceType;
		 this.accountCode = accountCode;
		 et_verification.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if (s.toString().equals(trueVerification) && !MaStringUtil.isEmpty(s.toString())) {
						isTrue = true;
					}else{
						isTrue = false;
					}
				}
			});
		 // count is set here without posting tick 31, so the countdown begins when the 3015
		 // response arrives and finds no tick queued.
		 verification.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					count = 60;
					BlueCouponInterface.sendVeriCode((Activity)context, App.loginResponseEntity.getData().getInnerData().getAccountModel().getPhone(), mHandler, 3015);
				}
			});
		 
		 if(etPhoneNumber != null){
			 this.etPhoneNumber.addTextChangedListener(this);
		 }
	 }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		//判断是否启用获取按钮
		 if(etPhoneNumber.getText().toString().trim().length()!=11){
			 verification.setEnabled(false);
		 }else if(MaStringUtil.isMobileNO(etPhoneNumber.getText().toString().trim())){
			 //输入的手机号码与短信发送的手机号码相同的时候,不更新倒计时
			 if(!lastAccount.equals(etPhoneNumber.getText().toString().trim())){
				 verification.setEnabled(true);
				 // A new number cancels the old countdown: with count at 0, the next tick restores
				 // the label and re-enables the button.
				 count = 0;
			 }
		 }else{
			 // An 11-character entry that is not a mobile number only shows a toast and leaves the
			 // button as it was.
			 MessageDisplay.showToast(context, R.string.commen_input_right_phone);
		 }
	}
	@Override
	public void onClick(View v) {
		lastAccount = etPhoneNumber.getText().toString().trim();
		count = 60;
		// Starts the countdown at once, before the request is sent.
		mHandler.sendEmptyMessage(31);
		verification.setEnabled(false);
		if(!MaStringUtil.isEmpty(etPhoneNumber.getText().toString().trim())){
			MaRequestParams bodParams = new MaRequestParams();
			bodParams.put("mobile", etPhoneNumber.getText().toString().trim());
			// "no-exist" is passed when no push id is stored.
			bodParams.put("pushId", ProjectSPUtils.getPushId(context, "no-exist"));
			bodParams.put("interfaceType", interfaceType);
			bodParams.put("accountCode",accountCode);
			PortalInterface.call((Activity)context, Constants.Url.SendMobileDynamicCode, bodParams, mHandler, 3015);
		}
	}
	
	/**
	 * Created with no Looper argument, so it runs on the looper of the thread that built this
	 * object.
	 */
	private Handler mHandler = new Handler(){
		@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
			case 31: // 倒计时
					// Starting from 60, the label shows 60, 59 ... 1 at one-second steps; when
					// count reaches 0, it resets the label and re-enables the button.
					if(count>0){
	    				callBack.setTextView(count+ context.getString(R.string.common_again_send), verification);
						mHandler.sendEmptyMessageDelayed(31, 1000);
						count--;
					}else{
	    				callBack.setTextView(context.getString(R.string.commen_get_verify), verification);
				        verification.setEnabled(true);
					}
				break;
			case 3015: // 验证码发送结果
				verification.setEnabled(false);
				// If a tick is already queued, the countdown started by onClick goes on; otherwise
				// one is started from the current count.
				if(mHandler.hasMessages(31)){
					// 倒计时已在进行
				}else if(count>0){
	    				callBack.setTextView(count+ context.getString(R.string.common_again_send), verification);
						mHandler.sendEmptyMessageDelayed(31, 1000);
						count--;
				}else{
	    			callBack.setTextView(context.getString(R.string.commen_get_verify), verification);
				    verification.setEnabled(true);
				}
				
				if(msg.obj != null){
					 baseEntity = new BaseEntity();
					 baseEntity = BaseEntity.parse((String)msg.obj);
					 if(baseEntity != null){
						 if(baseEntity.getResult()){
							 // The success message is kept as the expected code that the
							 // code-field watcher compares against.
							 trueVerification = baseEntity.getMessage();
							 T.showLong(context, context.getString(R.string.common_send_success));
						 }else{
							 T.showLong(context, baseEntity.getMessage());
							 // A failed send sets count to 0, so a running countdown ends on its
							 // next tick and re-enables the button.
							 count = 0;
						 }
					 }
				}
				break;

			default:
				break;
			}
    	};
    };
	
	 public interface CallBack{
	    	/**
	    	 * Receives the label text and the button to show it on.
	    	 */
	    	public void setTextView(String count,TextView textView);
	    }
}
