/*
 * Holds one public string, initially empty, which toString returns unchanged.
 */
package com.cylezo.ztlt.view.thirdparty.spinerpopwindow;

public class CustemObject {
	public String data = "";

	@Override
	public String toString() {
		return this.data;
	}
}
