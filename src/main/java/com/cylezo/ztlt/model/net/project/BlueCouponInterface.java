/*
 * Wraps a set of server endpoints for order payment, wallet transfer, account and order lookup,
 * and pay-password checks and changes as static methods. Each method builds a MaRequestParams
 * body, sends it by GET or POST through MaHttpUtil, and reacts in its own anonymous
 * MaStringHttpResponseListener. Results reach the caller in three ways: as an Android Message
 * carrying the caller's what code, sent to its Handler; as a toast shown directly on the given
 * Activity; or both. Transport failures only show a toast and never send a Handler message. No
 * state is shared between calls apart from TAG, and the code enforces no call order.
 */
package com.cylezo.ztlt.model.net.project;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.bluecoupon.AccountDetailEntity;
import com.cylezo.ztlt.model.entity.project.bluecoupon.OrderDetailEntity;
import com.cylezo.ztlt.model.entity.project.bluecoupon.UpdatePayPasswordResponseEntity;
import com.cylezo.ztlt.model.entity.response.AssignmentResponse;
import com.cylezo.ztlt.model.entity.response.PaymentResponse;
import com.cylezo.ztlt.model.net.http.MaHttpUtil;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.http.MaStringHttpResponseListener;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;

import org.apache.commons.lang.StringUtils;

/**
 * Holds only static methods and a constant, so callers use it without an instance.
 */
public class BlueCouponInterface {

	/**
	 * Used as the log tag by every listener callback in this class.
	 */
	protected static final String TAG = "BlueCouponInterface";
	
	/**
	 * 订单支付
	 * @param activity
	 * @param accountNumber 蓝券永久编号
	 * @param accountPayPassword 蓝券支付密码
	 * @param orderNumber 订单编号 
	 * @param payFlag
	 * @param mHandler
	 * @param what 
	 */
	public static void orderConsume(final Activity activity, String accountNumber, String accountPayPassword, String orderNumber, String payFlag, 
			final Handler mHandler, final int what) {
		
		// The Activity parameter is final because the anonymous listener keeps it and uses it
		// later for toasts and string resources.
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		// Every method in this class sets the same value, 20000, before its request, so the
		// timeout in force does not depend on which method ran last.
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		// These keys are the field names the server reads, so renaming any of them changes the
		// request, not just the code.
		bodyparams.put("accountNumber", accountNumber);
		bodyparams.put("accountPayPassword", accountPayPassword);
		bodyparams.put("orderNumber", orderNumber);
		bodyparams.put("payFlag", payFlag);		
		
		// The method returns nothing; the payment outcome is reported only from the listener
		// callbacks below.
		maHttpUtil.post("http://ecard.api.example/module-ecardweb/ecardweb/interface/orderConsume.shtml", null, bodyparams, new MaStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				// If parse returns null, neither branch runs: no toast and no Handler message, so
				// the caller sees only the dialog being closed in onFinish.
				PaymentResponse payment = PaymentResponse.parse(content);
				if(payment != null) {
					// Only result 1 counts as paid. For example, result 1 with what 7 sends an
					// empty Message with what 7 and obj null; result 0, or any other value, shows
					// the server's message instead.
					if(payment.getResult() == 1) {
						mHandler.sendEmptyMessage(what);
					} else {
						// A refusal is shown only to the user; the Handler gets nothing, so a
						// screen waiting for what stays as it is.
						Toast.makeText(activity, payment.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				// A failure toasts the throwable's message for the long duration and does not
				// notify the Handler.
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				// Closes the progress dialog after success or failure; this method never opens one
				// in onStart, so any dialog it closes was shown elsewhere.
				ProgressUtil.closeDialog();
			}
		});
	}
	
	/**
	 * 结费电子钱包
	 * @param activity
	 * @param outAccountNumber 电子钱包账户永久编号
	 * @param accountPayPassword 电子钱包密码
	 * @param inAccountNumber 目标账户永久编号
	 * @param money 金额
	 * @param businessType 业务类型
	 * @param mHandler
	 * @param what
	 */
	public static void assignmentWallet(final Activity activity, String outAccountNumber, String accountPayPassword, String inAccountNumber, String money, 
			String businessType, final Handler mHandler, final int what) {
		
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("outAccountNumber", outAccountNumber);
		bodyparams.put("accountPayPassword", accountPayPassword);
		// money travels as a String, exactly as the caller formatted it; no numeric check happens
		// here.
		bodyparams.put("inAccountNumber", inAccountNumber);
		bodyparams.put("money", money);
		bodyparams.put("businessType", businessType);
		
		// Same flow as orderConsume, but the body is parsed with AssignmentResponse. The rules are
		// the same: result 1 sends an empty message, any other result toasts the server message,
		// and a null parse does nothing.
		maHttpUtil.post("http://ecard.api.example/module-ecardweb/ecardweb/interface/assignmentWallet.shtml", null, bodyparams, new MaStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				AssignmentResponse payment = AssignmentResponse.parse(content);
				if(payment != null) {
					if(payment.getResult() == 1) {
						mHandler.sendEmptyMessage(what);
					} else {
						Toast.makeText(activity, payment.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				ProgressUtil.closeDialog();
			}
		});
	}
	
	/**
	 * 支付密码验证
	 * @param activity
	 * @param serverUrl 验证服务器地址
	 * @param bodyparams 参数
	 * @param mHandler
	 * @param what
	 */
	public static void verificationPassword(final Activity activity, String serverUrl, MaRequestParams bodyparams, final Handler mHandler, final int what) {
		
		// Both the endpoint and the field names come from the caller, so this method cannot check
		// them; it only sends the request and passes on the reply.
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		
		maHttpUtil.post(serverUrl, null, bodyparams, new MaStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				Log.d(TAG, "content: " + content);
				// The raw body string is forwarded as msg.obj without parsing, so the receiver
				// must decide for itself whether the password matched. Message.obtain takes a
				// Message from Android's pool instead of allocating a new one.
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = content;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				ProgressUtil.closeDialog();
			}
		});
	}
	
	/**
	 * 判断是否已设置支付密码
	 * @param activity
	 * @param bodyparams 
	 * @param mHandler
	 * @param what
	 */
	public static void validateFirstPay(final Activity activity, MaRequestParams bodyparams, final Handler mHandler, final int what) {
		
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		
		// Uses get, unlike verificationPassword's post, with parameters built by the caller.
		maHttpUtil.get("http://ecard.api.example/module-ecardweb/ecardweb/interface/validateFirstPay.shtml", null, bodyparams, new MaStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				Log.d(TAG, "content: " + content);
				// As in verificationPassword, the reply text goes to the Handler unparsed,
				// whatever the server answered.
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = content;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				ProgressUtil.closeDialog();
			}
		});
	}
	
	/**
	 * 判断忘记支付密码是身份证是否正确
	 * @param activity
	 * @param bodyparams 
	 * @param mHandler
	 * @param what
	 */
	public static void validateIdentityNumber(final Activity activity, MaRequestParams bodyparams, final Handler mHandler, final int what) {
		
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		
		// Same shape as validateFirstPay: caller-built params sent with get, and the raw reply
		// forwarded as msg.obj.
		maHttpUtil.get("http://ecard.api.example/module-ecardweb/ecardweb/interface/validateIdentityNumber.shtml", null, bodyparams, new MaStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				Log.d(TAG, "content: " + content);
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = content;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				ProgressUtil.closeDialog();
			}
		});
	}
	
	

	/**
	 * 查询账户信息
	 * @param activity
	 * @param accountNumber 蓝券永久编号
	 * @param mHandler
	 * @param what 
	 */
	public static void showAccountDetail(final Activity activity, String accountNumber, 
			final Handler mHandler, final int what) {
		
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("accountNumber", accountNumber);
		
		maHttpUtil.get("http://ecard.api.example/module-ecardweb/ecardweb/interface/showAccountDetail.shtml", null, bodyparams, new MaStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				Log.d(TAG, "content: " + content);
				// The parsed entity is sent with no null check here, so the receiver should test
				// obj before casting it to AccountDetailEntity.
				AccountDetailEntity accountDetailEntity = MaJsonUtil.fromJson(content, AccountDetailEntity.class);
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = accountDetailEntity;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			
			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				ProgressUtil.closeDialog();
			}
		});
	}
	
	/**
	 * 查询订单信息
	 * @param activity
	 * @param accountNumber 蓝券永久编号
	 * @param orderNumber 订单号
	 * @param accountMoney 订单金额
	 * @param mHandler
	 * @param what
	 */
	public static void showOrder(final Activity activity, String accountNumber, String orderNumber, String accountMoney,
			final Handler mHandler, final int what) {
		
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("accountNumber", accountNumber);
		bodyparams.put("orderNumber", orderNumber);
		// accountMoney is sent alongside the order number, as the String the caller passed.
		bodyparams.put("accountMoney", accountMoney);
		
		maHttpUtil.get("http://ecard.api.example/module-ecardweb/ecardweb/interface/showOrder.shtml", null, bodyparams, new MaStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				Log.d(TAG, "content: " + content);
				// As in showAccountDetail, the OrderDetailEntity from fromJson is forwarded
				// without a null check.
				OrderDetailEntity orderDetailEntity = MaJsonUtil.fromJson(content, OrderDetailEntity.class);
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = orderDetailEntity;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}
			
			@Override
			public void onFinish() {
				// onFinish here only logs; ProgressUtil is not called in this method.
				Log.d(TAG, "onFinish");
			}
		});
	}

	/**
	 * 修改支付密码
	 * @param activity
	 * @param oldpwd 原密码
	 * @param newpwd 新密码
	 * @param accountNumber 电子钱包永久编号
	 * 
	 */
	public static void updatePayPassword(final Activity activity, String oldpwd, String newpwd, String accountNumber){
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		// Parameter order and key order differ: newpwd goes to payPassword and oldpwd to
		// originalPassword, so swapping the two arguments at a call site swaps which password the
		// server treats as the new one.
		bodyparams.put("accountNumber", accountNumber);
		bodyparams.put("payPassword", newpwd);
		bodyparams.put("originalPassword", oldpwd);

		// updatePayPassword2 uses the same URL but sends veriCode in place of originalPassword.
		maHttpUtil.post("http://ecard.api.example/module-ecardweb/ecardweb/interface/updatePayPassword.shtml", null, bodyparams,
				new MaStringHttpResponseListener() {

					@Override
					public void onStart() {
						Log.d(TAG,"onStart");
					}

					@Override
					public void onFinish() {
						// onFinish only logs, and this method takes no Handler, so the only
						// feedback the caller gets is a toast.
						Log.d(TAG, "onFinish");
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// A null body skips parsing and shows the link_service_error toast, the
						// same as a reply that fails to parse.
						if (content != null) {
							//解析json数据
							UpdatePayPasswordResponseEntity entity = MaJsonUtil.fromJson(content, UpdatePayPasswordResponseEntity.class);
							if (entity != null) {
								// The outcome sits two levels down, under getData then
								// getInnerData, and success is a String, not a number.
								String message = entity.getData().getInnerData().getMessage();   //请求返回的信息
								String success = entity.getData().getInnerData().getSuccess();   //是否成功 1成功 0失败	
							
								// StringUtils.equals treats null without throwing, so a missing
								// success fails both tests and lands in the last branch. For
								// example, "1" shows the fixed success toast, while "0", "2" or
								// null all show the server's message through T.showLong.
								if(StringUtils.equals("0",success)){
									T.showLong(activity, message);
								}else if(StringUtils.equals("1",success)){
									
									// Appends a full-width exclamation mark to the
									// password_modify_success resource text before showing it.
									MessageDisplay.showToast(activity, activity.getString(R.string.password_modify_success) + "！" );
									
								}else{
									T.showLong(activity, message);
								}
							}else{
								// Parse failure is logged as an error and shown with the same
								// generic link_service_error text used when the body is null.
								Log.e(TAG,"解析jSON数据异常");
								MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
							}
						} else {
							MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A transport failure shows only a short toast; no dialog is closed,
						// because this method's onFinish does not call ProgressUtil.
						Toast.makeText(activity, error.getMessage(),Toast.LENGTH_SHORT).show();

					}
				});
	}

	
	/**
	 * 验证原密码
	 * @param activity
	 * @param originalPassword 原密码
	 * @param accountNumber 蓝券永久编号
	 * @param mHandler
	 * @param what
	 * 
	 */
	public static void checkOriginalPassword(final Activity activity, String originalPassword, String accountNumber, final Handler mHandler, final int what){
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("accountNumber", accountNumber);
		// Sends only the account and the old password; nothing is changed on the server by this
		// call itself.
		bodyparams.put("originalPassword", originalPassword);

		maHttpUtil.post("http://ecard.api.example/module-ecardweb/ecardweb/interface/checkOriginalPassword.shtml", null, bodyparams,
				new MaStringHttpResponseListener() {

					@Override
					public void onStart() {
						Log.d(TAG,"onStart");
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						// Closes the dialog on both outcomes, though this method never opened one.
						ProgressUtil.closeDialog();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null) {
							//解析json数据
							UpdatePayPasswordResponseEntity entity = MaJsonUtil.fromJson(content, UpdatePayPasswordResponseEntity.class);
							if (entity != null) {
								String message = entity.getData().getInnerData().getMessage();   //请求返回的信息
								String success = entity.getData().getInnerData().getSuccess();   //是否成功 1成功 0失败	
								// Only "1" reaches the Handler, and then obj is the raw content
								// string, not the parsed entity, so the receiver must parse again
								// if it needs any field. "0", other values and null show the
								// message instead.
								if(StringUtils.equals("0",success)){
									T.showLong(activity, message);
								}else if(StringUtils.equals("1",success)){
									Message msg = Message.obtain();
									msg.what = what;
									msg.obj = content;
									mHandler.sendMessage(msg);
								}else{
									T.showLong(activity, message);
								}
							}else{
								Log.e(TAG,"解析jSON数据异常");
								MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
							}
						} else {
							MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(activity, error.getMessage(),Toast.LENGTH_SHORT).show();

					}
				});
	}
	
	/**
	 * 忘记密码下发短信验证码
	 * @param activity
	 * @param accountNumber 电子钱包永久编号
	 * 
	 */
	public static void sendVeriCode(final Activity activity,String accountNumber, final Handler mHandler, final int what){
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		// Only the account number is sent; the server decides where the code goes.
		bodyparams.put("accountNumber", accountNumber);

		maHttpUtil.get("http://ecard.api.example/module-ecardweb/ecardweb/interface/sendVeriCode.shtml", null, bodyparams,
				new MaStringHttpResponseListener() {

					@Override
					public void onStart() {
						Log.d(TAG,"onStart");
						// Unlike most methods here, this one shows the loading dialog itself,
						// which pairs with the closeDialog in onFinish.
						ProgressUtil.showDialog(activity, activity.getString(R.string.loading));
					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						ProgressUtil.closeDialog();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Any non-null body is forwarded raw, whatever it says; no success flag is
						// checked here, so the receiver must read it.
						if (content != null) {
							Message msg = Message.obtain();
							msg.what = what;
							msg.obj = content;
							mHandler.sendMessage(msg);
						} else {
							MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(activity, error.getMessage(),Toast.LENGTH_SHORT).show();

					}
				});
	}
	
	/**
	 * 忘记密码验证手机验证码
	 * @param activity
	 * @param accountNumber 蓝券永久编号
	 * @param veriCode 用户输入的验证码
	 * 
	 */
	public static void getVeriCode(final Activity activity,String accountNumber,String veriCode, final Handler mHandler, final int what){
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("accountNumber", accountNumber);
		// The code the user typed is sent with get, together with the account number.
		bodyparams.put("veriCode", veriCode);

		maHttpUtil.get("http://ecard.api.example/module-ecardweb/ecardweb/interface/getVeriCode.shtml", null, bodyparams,
				new MaStringHttpResponseListener() {

					@Override
					public void onStart() {
						Log.d(TAG,"onStart");
						ProgressUtil.showDialog(activity, activity.getString(R.string.loading));

					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						ProgressUtil.closeDialog();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null) {
							//解析json数据
							UpdatePayPasswordResponseEntity entity = MaJsonUtil.fromJson(content, UpdatePayPasswordResponseEntity.class);
							if (entity != null) {
								String message = entity.getData().getInnerData().getMessage();   //请求返回的信息
								String success = entity.getData().getInnerData().getSuccess();   //是否成功 1成功 0失败	
								// Same three-way rule as checkOriginalPassword: "1" forwards the
								// raw content to the Handler, and anything else, including null,
								// shows the server message.
								if(StringUtils.equals("0",success)){
									T.showLong(activity, message);
								}else if(StringUtils.equals("1",success)){
									Message msg = Message.obtain();
									msg.what = what;
									msg.obj = content;
									mHandler.sendMessage(msg);
								}else{
									T.showLong(activity, message);
								}
							}else{
								Log.e(TAG,"解析jSON数据异常");
								MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
							}
						} else {
							MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(activity, error.getMessage(),Toast.LENGTH_SHORT).show();

					}
				});
	}
	
	/**
	 * 通过短信验证码修改密码
	 * @param activity
	 * @param payPassword 新密码
	 * @param accountNumber 蓝券永久编号
	 * @param veriCode 用户输入的验证码
	 * 
	 */
	public static void updatePayPassword2(final Activity activity,String payPassword, String accountNumber,String veriCode, final Handler mHandler, final int what){
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("accountNumber", accountNumber);
		bodyparams.put("payPassword", payPassword);
		// Sends veriCode instead of originalPassword, to the same URL as updatePayPassword.
		bodyparams.put("veriCode", veriCode);

		maHttpUtil.post("http://ecard.api.example/module-ecardweb/ecardweb/interface/updatePayPassword.shtml", null, bodyparams,
				new MaStringHttpResponseListener() {

					@Override
					public void onStart() {
						Log.d(TAG,"onStart");
						// Opens its own loading dialog, matched by closeDialog in onFinish on both
						// success and failure.
						ProgressUtil.showDialog(activity, activity.getString(R.string.loading));

					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						ProgressUtil.closeDialog();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						if (content != null) {
							//解析json数据
							UpdatePayPasswordResponseEntity entity = MaJsonUtil.fromJson(content, UpdatePayPasswordResponseEntity.class);
							if (entity != null) {
								String message = entity.getData().getInnerData().getMessage();   //请求返回的信息
								String success = entity.getData().getInnerData().getSuccess();   //是否成功 1成功 0失败	

								if(StringUtils.equals("0",success)){
									T.showLong(activity, message);
								}else if(StringUtils.equals("1",success)){

									// On "1" both things happen in the same callback: the success
									// toast is shown first, then the Handler gets what with the
									// raw content as obj.
									MessageDisplay.showToast(activity, activity.getString(R.string.password_modify_success) + "！");
									
									Message msg = Message.obtain();
									msg.what = what;
									msg.obj = content;
									mHandler.sendMessage(msg);
									
								}else{
									T.showLong(activity, message);
								}
							}else{
								Log.e(TAG,"解析jSON数据异常");
								MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
							}
						} else {
							MessageDisplay.showToast(activity, activity.getString(R.string.link_service_error));
						}
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						Toast.makeText(activity, error.getMessage(),Toast.LENGTH_SHORT).show();

					}
				});
	}
	
	/**
	 * 查询服务器时间 
	 * 
	 */
	public static void queryServerDate(final Activity activity, final Handler mHandler, final int what){
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20000);
		// The URL comes from Constants.Url.QueryServerDate, and both the second argument and the
		// params are null because the request carries no fields.
		maHttpUtil.get(Constants.Url.QueryServerDate, null, null,
				new MaStringHttpResponseListener() {

					@Override
					public void onStart() {
						Log.d(TAG,"onStart");

					}

					@Override
					public void onFinish() {
						Log.d(TAG, "onFinish");
						// Closes a dialog this method never opened, the same as the other methods
						// without an onStart dialog.
						ProgressUtil.closeDialog();

					}

					@Override
					public void onSuccess(int statusCode, String content) {
						Log.d(TAG, "onSuccess");
						Log.d(TAG, "content: " + content);
						// The server's reply is forwarded as an unparsed string, so the format of
						// the date is left for the receiver to handle.
						Message msg = Message.obtain();
						msg.what = what;
						msg.obj = content;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						// A failure logs and toasts the throwable's message; the Handler gets no
						// fallback value.
						Log.d(TAG, "onFailure");
						Toast.makeText(activity, error.getMessage(),Toast.LENGTH_LONG).show();

					}
				});
	}

}
