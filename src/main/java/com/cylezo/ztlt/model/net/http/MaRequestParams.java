package com.cylezo.ztlt.model.net.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @描述： http 请求参数（请求头或请求主体）
 */
public class MaRequestParams {

	/** 参数，按放入顺序保存 */
	private Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public MaRequestParams() {
	}

	/**
	 * 放入参数，同名覆盖；值为null时视为没有该参数
	 */
	public void put(String key, String value) {
		if (key == null) {
			return;
		}
		if (value == null) {
			urlParams.remove(key);
		} else {
			urlParams.put(key, value);
		}
	}

	/** 参数Map */
	public Map<String, String> getUrlParams() {
		return urlParams;
	}

	/** 参数列表 */
	public List<BasicNameValuePair> getParamsList() {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return list;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return result.toString();
	}
}
