package com.cylezo.ztlt.model.entity.project;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the top-level result, message and raw data string, plus msg and result read from inside
 * data.
 */
public class BaseJson {

	private String result;
	private String message;
	private String data;
	private String data_msg;
	private String data_result;

	/**
	 * Returns null for empty input. If parsing stops partway, fields set before the failure keep
	 * their values and later ones stay null.
	 */
	public static BaseJson parse(String jsonString) {
		if (MaStringUtil.isEmpty(jsonString)) {
			return null;
		}
		BaseJson baseJson = new BaseJson();
		JSONObject resultJSONObject;
		try {
			resultJSONObject = new JSONObject(jsonString);
			baseJson.result = resultJSONObject.optString("result", "");
			baseJson.message = resultJSONObject.optString("message", "");
			baseJson.data = resultJSONObject.optString("data", "");
			// getString throws when "data" is absent, unlike the optString above. In that case
			// data is "" while data_msg and data_result stay null.
			JSONObject dataJSONObject = new JSONObject(resultJSONObject.getString("data"));
			baseJson.data_msg = dataJSONObject.optString("msg", "");
			baseJson.data_result = dataJSONObject.optString("result", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseJson;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

	/**
	 * @return the data_msg
	 */
	public String getData_msg() {
		return data_msg;
	}

	/**
	 * @param data_msg
	 *            the data_msg to set
	 */
	public void setData_msg(String data_msg) {
		this.data_msg = data_msg;
	}

	/**
	 * @return the data_result
	 */
	public String getData_result() {
		return data_result;
	}

	/**
	 * @param data_result
	 *            the data_result to set
	 */
	public void setData_result(String data_result) {
		this.data_result = data_result;
	}

}
