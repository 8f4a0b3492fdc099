package com.cylezo.ztlt.model.util.transfer;

/**
 * 字符串比较（同 commons-lang StringUtils.equals）
 */
public class StringUtils {

	/**
	 * 两个字符串是否相等，都为 null 时也相等
	 */
	public static boolean equals(String str1, String str2) {
		return org.apache.commons.lang.StringUtils.equals(str1, str2);
	}
}
