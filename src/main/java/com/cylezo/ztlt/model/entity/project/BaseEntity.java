/*
 * Turns a JSON reply whose "data" member holds a second JSON object into a result flag, a message
 * and a raw payload string, which the accessors then expose.
 */
package com.cylezo.ztlt.model.entity.project;

import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseEntity {

	protected Boolean result = false;
	protected String message;
	protected String jsonData;

	/**
	 * Returns null for empty input. Otherwise the fields come from the inner object:
	 * {"data":{"result":true,"msg":"ok","data":[1]}} gives result true, message "ok" and jsonData
	 * "[1]".
	 */
	public static BaseEntity parse(String jsonString) {
		if (MaStringUtil.isEmpty(jsonString)) {
			return null;
		}
		BaseEntity baseEntity = new BaseEntity();
		JSONObject resultJSONObject, dateJSONObject;
		try {
			resultJSONObject = new JSONObject(jsonString);
			dateJSONObject = new JSONObject(resultJSONObject.optString("data"));
			baseEntity.result = dateJSONObject.optBoolean("result", false);
			baseEntity.message = dateJSONObject.optString("msg", "");
			// An outer result of "exception" replaces the inner message with the fixed error text.
			if ("exception".equals(resultJSONObject.optString("result", ""))) {
				baseEntity.message = "系统错误";
			}
			baseEntity.jsonData = dateJSONObject.optString("data", "");
		} catch (JSONException e) {
			baseEntity.message = "系统错误";
			e.printStackTrace();
		}
		return baseEntity;
	}
	/**
	 * @return the result
	 */
	public Boolean getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(Boolean result) {
		this.result = result;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @return the jsonData
	 */
	public String getJsonData() {
		return jsonData;
	}
	/**
	 * @param jsonData the jsonData to set
	 */
	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
	@Override
	public String toString() {
		return "BaseEntity [result=" + result + ", message=" + message + "]";
	}
	

}
