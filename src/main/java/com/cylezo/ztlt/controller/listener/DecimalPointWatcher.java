package com.cylezo.ztlt.controller.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入限制：小数点后最多两位，不能以小数点开头（".5" 变成 "0.5"）
 */
public class DecimalPointWatcher implements TextWatcher {

	/** 小数点后允许的位数 */
	private static final int DECIMAL_DIGITS = 2;

	public DecimalPointWatcher(Context context) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// 以小数点开头时前面补0
		if (text.startsWith(".")) {
			s.insert(0, "0");
			return;
		}
		// 小数点后超过两位时删掉多出的部分
		int point = text.indexOf(".");
		if (point >= 0 && text.length() - point - 1 > DECIMAL_DIGITS) {
			s.delete(point + DECIMAL_DIGITS + 1, text.length());
		}
	}
}
