package com.cylezo.ztlt.model.datastorage.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 工具类（Gson）
 */
public class MaJsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * JSON 转对象
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * JSON 转泛型对象，如 new TypeToken&lt;List&lt;X&gt;&gt;(){}
	 */
	public static <T> T fromJson(String json, TypeToken<T> token) {
		return gson.fromJson(json, token.getType());
	}

	/**
	 * 对象转 JSON
	 */
	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
