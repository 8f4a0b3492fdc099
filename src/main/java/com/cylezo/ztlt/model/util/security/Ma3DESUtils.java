package com.cylezo.ztlt.model.util.security;

/**
 * 3DES 加解密工具（目前只有构造方法被调用）
 */
public class Ma3DESUtils {

	public Ma3DESUtils() {
	}
}
