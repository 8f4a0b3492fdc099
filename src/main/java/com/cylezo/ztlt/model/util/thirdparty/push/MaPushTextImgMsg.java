package com.cylezo.ztlt.model.util.thirdparty.push;

/**
 * 图文推送消息（type 3）的content，由Gson按字段名解析：
 * {"t":标题,"s":摘要,"purl":图片地址,"curl":内容地址,"c":内容,"time":时间}
 */
public class MaPushTextImgMsg {

	/** 标题 */
	private String t;
	/** 摘要 */
	private String s;
	/** 图片地址 */
	private String purl;
	/** 内容地址 */
	private String curl;
	/** 内容 */
	private String c;
	/** 时间 */
	private String time;

	public String getT() {
		return t;
	}

	public String getS() {
		return s;
	}

	public String getPurl() {
		return purl;
	}

	public String getCurl() {
		return curl;
	}

	public String getC() {
		return c;
	}

	public String getTime() {
		return time;
	}
}
