/*
 * Switches the app locale and restarts the right screen so the new strings show.
 * setCurrentLanguage picks a locale from a language label and passes it to switchLanguage, which
 * updates the resource configuration before it launches any activity.
 */
package com.cylezo.ztlt.model.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.LoginActivity;
import com.cylezo.ztlt.controller.activity.MainActivity;

import java.util.Locale;

public class LanguageUtil {

	/**
	 * 设置当前语言
	 *
	 * @param languages
	 * @param context
	 */
	//是否登录标识符,适配个模块,个人模块需要返回刷新的地方,其他不用刷新
	public static void setCurrentLanguage(String languages, Context context,
			boolean login) {
		// Matching the weiyu string resource selects Locale.CANADA; every other value, including
		// null, selects simplified Chinese.
		if (context.getString(R.string.weiyu).equals(languages)) {
			switchLanguage(Locale.CANADA, context, login);

		} else {
			switchLanguage(Locale.SIMPLIFIED_CHINESE, context, login);
		}
	}

	public static void switchLanguage(Locale locale, Context mContext, boolean login) {
		Resources resources = mContext.getResources();// 获得res资源对象
		Configuration config = resources.getConfiguration();// 获得设置对象
		config.locale = locale;
		// The cast requires a ContextWrapper such as an Activity, and the new configuration is
		// applied to its base context's resources.
		Resources res = ((ContextWrapper) mContext).getBaseContext().getResources();
		res.updateConfiguration(config, null);

		Intent intent = new Intent();

		// When logged in, MainActivity is brought forward with CLEAR_TOP; this path also casts to
		// Activity to set the transition.
		if (login) {
			intent.setClass(mContext, MainActivity.class);
			intent.setClass(mContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
		} else {
			// This is an exact class match: only LoginActivity itself, not a subclass, is
			// relaunched and finished, and other screens are not restarted.
			if (LoginActivity.class.equals(mContext.getClass())) {
				intent.setClass(mContext, mContext.getClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
				((Activity) mContext).finish();
			}
		}

	}

}
