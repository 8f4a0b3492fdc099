package com.cylezo.ztlt.model.datastorage.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 工具类（Gson）
 */
public class MaJsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * JSON 转对象；不是这个对象的 JSON（如扫到的其他二维码文字）时返回 null
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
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
