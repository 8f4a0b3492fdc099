/*
 * Integer codes for a push message's type, matched by the provider's insert.
 */
package com.cylezo.ztlt.model.util.thirdparty.push;

public class MaPushMsgType {
	public static final int NOTIFY = 1;
	public static final int NORMAL_TEXT = 2;
	public static final int NORMAL_TEXT_IMG = 3;
	public static final int IMGTEXT = 4;
}
