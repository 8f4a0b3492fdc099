package com.cylezo.ztlt.model.util;

import java.util.regex.Pattern;

/**
 * HTML 工具类
 */
public class HtmlUtil {

	// script、style 连同内容一起去掉
	private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
	private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG = Pattern.compile("<[^>]+>");

	/**
	 * 去掉 HTML 标签，返回纯文本
	 */
	public static String delHTMLTag(String htmlStr) {
		htmlStr = SCRIPT.matcher(htmlStr).replaceAll("");
		htmlStr = STYLE.matcher(htmlStr).replaceAll("");
		htmlStr = TAG.matcher(htmlStr).replaceAll("");
		return htmlStr.trim();
	}
}
