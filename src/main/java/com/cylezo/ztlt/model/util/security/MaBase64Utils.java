package com.cylezo.ztlt.model.util.security;

import android.util.Base64;

/**
 * Base64 编解码（不换行）
 */
public class MaBase64Utils {

	/**
	 * 编码
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * 解码
	 */
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
