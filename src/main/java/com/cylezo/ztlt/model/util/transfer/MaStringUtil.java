package com.cylezo.ztlt.model.util.transfer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class MaStringUtil {

	/** 大陆手机号：1 开头，第二位 3-9，共 11 位 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 字符串是否为空（null 或只有空白）
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 对象是否为 null
	 */
	public static boolean isEmpty(Object obj) {
		return obj == null;
	}

	/**
	 * JSON 取出的值是否为空（空字符串或 "null"）
	 */
	public static boolean jsonIsEmpty(String str) {
		return isEmpty(str) || "null".equals(str.trim());
	}

	/**
	 * 是否是手机号
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 总量减去已完成量
	 * 
	 * @param total 总量
	 * @param sent 已完成量
	 */
	public static String calculat(String total, String sent) {
		return toNumber(total).subtract(toNumber(sent)).stripTrailingZeros().toPlainString();
	}

	/**
	 * 完成百分比（0-100）
	 * 
	 * @param sent 已完成量
	 * @param total 总量
	 */
	public static int calculatProgress(String sent, String total) {
		BigDecimal totalNum = toNumber(total);
		if (totalNum.signum() == 0) {
			return 0;
		}
		return toNumber(sent).multiply(new BigDecimal(100)).divide(totalNum, 0, RoundingMode.DOWN).intValue();
	}

	/** 空值按 0 计算 */
	private static BigDecimal toNumber(String str) {
		return jsonIsEmpty(str) ? BigDecimal.ZERO : new BigDecimal(str.trim());
	}
}
