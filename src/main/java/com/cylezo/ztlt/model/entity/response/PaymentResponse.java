/*
 * Parses a payment result from JSON. The success code and message come from the object nested at
 * data, then data again.
 */
package com.cylezo.ztlt.model.entity.response;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述： 付款响应实体
 */
public class PaymentResponse {

	private String message;
	private int result;

	/**
	 * Returns null on empty input. A missing or non-JSON level makes the constructor throw, and
	 * the caught exception leaves result at 0 and message null in the returned instance.
	 */
	public static PaymentResponse parse(String resultList) {
		if (MaStringUtil.isEmpty(resultList)) {
			return null;
		}
		PaymentResponse paymentResponse = new PaymentResponse();
		try {
			JSONObject jsonObj = new JSONObject(resultList);
			JSONObject arrayJson = new JSONObject(
					jsonObj.optString("data", ""));
			JSONObject payedJson = new JSONObject(
					arrayJson.optString("data", ""));
			
			paymentResponse.result = payedJson.optInt("success",0);
			paymentResponse.message = payedJson.optString("message", "");
			return paymentResponse;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paymentResponse;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
