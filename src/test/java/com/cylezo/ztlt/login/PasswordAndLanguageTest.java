package com.cylezo.ztlt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.ForgetPasswordActivity;
import com.cylezo.ztlt.controller.activity.LoginActivity;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import stubserver.ReplacementServer;
import stubserver.Store;

/** The login screen's other entries: forgot password and the language setting. */
public class PasswordAndLanguageTest extends AppTestBase {

	@Test
	public void forgotPasswordIsResetByServerForARegisteredPhone() throws Exception {
		Activity login = openLogin();
		login.findViewById(R.id.llyt_forget_password).performClick();
		Intent next = nextStarted();
		assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
		Activity forget = start(next);
		((EditText) forget.findViewById(R.id.et_user_name)).setText("货主");
		((EditText) forget.findViewById(R.id.et_phone_number)).setText("13900000009");
		forget.findViewById(R.id.bt_recovered_password).performClick();
		assertTrue(waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(forget.isFinishing());
		((EditText) forget.findViewById(R.id.et_phone_number)).setText("13800000002");
		forget.findViewById(R.id.bt_recovered_password).performClick();
		String told = forget.getString(R.string.forgetpsd_use_sms_password);
		assertTrue(waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(forget.isFinishing());
		String password = ReplacementServer.lastSmsCode("13800000002");
		assertEquals(Store.sha1(password), server.store().findAccount("货主").pwdHash);
	}

	@Test
	public void languageChoiceIsStoredAndApplied() throws Exception {
		Activity login = openLogin();
		login.findViewById(R.id.llyt_setting).performClick();
		View spinner = login.findViewById(R.id.spinner);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		spinner.performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(list).performItemClick(1);
		String weiyu = login.getString(R.string.weiyu);
		assertEquals(weiyu, ProjectSPUtils.getLanguage(login, ""));
		assertEquals(Locale.CANADA, login.getResources().getConfiguration().locale);
		Intent again = nextStarted();
		assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
