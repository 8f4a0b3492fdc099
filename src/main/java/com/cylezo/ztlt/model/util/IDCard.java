package com.cylezo.ztlt.model.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 身份证号码校验（15位、18位）
 */
public class IDCard {

	/** 省级地区编码 */
	private static final Set<String> AREA_CODES = new HashSet<String>(Arrays.asList(
			"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
			"41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
			"65", "71", "81", "82", "91"));

	/** 前17位的加权因子 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** 校验码，下标为加权和除以11的余数 */
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 校验身份证号码
	 * 
	 * @param IDStr 身份证号码
	 * @return 有效时返回""，否则返回错误信息
	 * @throws ParseException
	 */
	public static String IDCardValidate(String IDStr) throws ParseException {
		if (IDStr == null) {
			IDStr = "";
		}
		// 号码长度，15位号码补全年份成17位本体码
		String Ai;
		if (IDStr.length() == 18) {
			Ai = IDStr.substring(0, 17);
		} else if (IDStr.length() == 15) {
			Ai = IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
		} else {
			return "身份证号码长度应该为15位或18位。";
		}

		// 数字
		if (!Ai.matches("[0-9]+")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}

		// 出生年月日
		int year = Integer.parseInt(Ai.substring(6, 10));
		int month = Integer.parseInt(Ai.substring(10, 12));
		int day = Integer.parseInt(Ai.substring(12, 14));
		if (month < 1 || month > 12) {
			return "身份证月份无效。";
		}
		Calendar monthCal = new GregorianCalendar(year, month - 1, 1);
		if (day < 1 || day > monthCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return "身份证日期无效。";
		}
		Date birthday = new SimpleDateFormat("yyyyMMdd").parse(Ai.substring(6, 14));
		Calendar now = new GregorianCalendar();
		if (birthday.getTime() > now.getTimeInMillis() || now.get(Calendar.YEAR) - year > 150) {
			return "身份证生日不在有效范围。";
		}

		// 地区码
		if (!AREA_CODES.contains(Ai.substring(0, 2))) {
			return "身份证地区编码错误。";
		}

		// 18位号码的校验码
		if (IDStr.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (Ai.charAt(i) - '0') * WEIGHTS[i];
			}
			char checkCode = CHECK_CODES[sum % 11];
			if (Character.toUpperCase(IDStr.charAt(17)) != checkCode) {
				return "身份证无效，不是合法的身份证号码。";
			}
		}
		return "";
	}
}
