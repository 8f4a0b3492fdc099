package com.cylezo.ztlt.model.datastorage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylezo.ztlt.global.Constants;

/**
 * SharedPreferences 工具类，保存和读取的类型由值（默认值）的类型决定
 */
public class MaSPUtils {

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(Constants.SharedPreferences.SharedPreferencesName, Context.MODE_PRIVATE);
	}

	/**
	 * 保存数据
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value == null) {
			editor.putString(key, null);
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}

	/**
	 * 读取数据
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = getSp(context);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else {
			return sp.getString(key, (String) defaultValue);
		}
	}
}
