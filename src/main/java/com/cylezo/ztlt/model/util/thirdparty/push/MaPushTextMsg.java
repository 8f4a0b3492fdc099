package com.cylezo.ztlt.model.util.thirdparty.push;

/**
 * 文本推送消息（type 2）的content，由Gson按字段名解析：{"t":标题,"c":内容,"time":时间}
 */
public class MaPushTextMsg {

	/** 标题 */
	private String t;
	/** 内容 */
	private String c;
	/** 时间 */
	private String time;

	public String getT() {
		return t;
	}

	public String getC() {
		return c;
	}

	public String getTime() {
		return time;
	}
}
