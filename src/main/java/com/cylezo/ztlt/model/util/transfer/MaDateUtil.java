package com.cylezo.ztlt.model.util.transfer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class MaDateUtil {

	/** 服务器日期时间格式 */
	private static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

	/** 日期格式 */
	private static final String dateFormatYMD = "yyyy-MM-dd";

	/**
	 * 按格式取当前日期时间
	 */
	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/**
	 * 把 "yyyy-MM-dd HH:mm:ss" 格式的日期字符串转换成指定格式，无法解析时返回 null
	 */
	public static String getStringByFormat(String strDate, String format) {
		try {
			Date date = new SimpleDateFormat(dateFormatYMDHMS).parse(strDate);
			return new SimpleDateFormat(format).format(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 两个日期（"yyyy-MM-dd ..."）是否是同一天
	 * 
	 * @throws ParseException 日期无法解析
	 */
	public static boolean isSameDate(String date1, String date2) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMD);
		Calendar c1 = Calendar.getInstance();
		c1.setTime(sdf.parse(date1));
		Calendar c2 = Calendar.getInstance();
		c2.setTime(sdf.parse(date2));
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
