/*
 * Parses a transfer result from a JSON string. The payload sits two levels down, under data and
 * then data again, and supplies a success code and a message.
 */
package com.cylezo.ztlt.model.entity.response;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述： 转让响应实体
 */
public class AssignmentResponse {

	private String message;
	private int result;

	/**
	 * Returns null for empty input. If a nested data level is missing or malformed, new
	 * JSONObject("") or the bad text throws, and the catch returns the instance with result still
	 * 0 and message null.
	 */
	public static AssignmentResponse parse(String resultList) {
		if (MaStringUtil.isEmpty(resultList)) {
			return null;
		}
		AssignmentResponse paymentResponse = new AssignmentResponse();
		try {
			JSONObject jsonObj = new JSONObject(resultList);
			JSONObject arrayJson = new JSONObject(
					jsonObj.optString("data", ""));
			JSONObject object = new JSONObject(
					arrayJson.optString("data", ""));
			paymentResponse.result = object.optInt("success",0);
			paymentResponse.message = object.optString("message", "");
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
