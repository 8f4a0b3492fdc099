package com.cylezo.ztlt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.LoginActivity;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Splash version request, manual and automatic login against the replacement server. */
public class LoginTest extends AppTestBase {

	@Test
	public void splashTakesServerVersion() throws Exception {
		Constants.Update.serverVersion = 0.0;
		server.store().appVersion.put("version", "2.5");
		launch();
		assertTrue(waitFor(() -> Constants.Update.serverVersion == 2.5));
	}

	@Test
	public void rightPasswordOpensMainAndStoresReply() throws Exception {
		Activity main = loginAs("货主", "123456");
		assertTrue(main instanceof MainActivity);
		assertEquals("PM000001", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
		assertEquals("PM000001", ProjectSPUtils.getLoginResponseEntity(main).getData().getInnerData().getAccountModel().getPmCode());
		assertTrue(ProjectSPUtils.getIsLogin(main, false));
		assertEquals("货主", ProjectSPUtils.getLoginUserName(main));
		assertEquals("13800000002", ProjectSPUtils.getPhone(main));
		assertEquals("02", ProjectSPUtils.getUserRoleId(main, ""));
		assertNoPasswordInUrls();
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		Activity login = openLogin();
		submitLogin(login, "货主", "654321");
		assertTrue(waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(nextStarted());
		assertFalse(login.isFinishing());
		assertFalse(ProjectSPUtils.getIsLogin(login, false));

		// the eye shows the typed password at the first tap
		login.findViewById(R.id.llyt_login_showpwd).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				((EditText) login.findViewById(R.id.login_edtPwd)).getInputType() & InputType.TYPE_MASK_VARIATION);
	}

	@Test
	public void emptyNameOrWrongCaptchaSendsNothing() throws Exception {
		Activity login = openLogin();
		App.loginResponseEntity = null;
		submitLogin(login, "", "123456");
		assertEquals(login.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_edtId)).setText("货主");
		((EditText) login.findViewById(R.id.et_verification_code)).setText("####");
		login.findViewById(R.id.login_btnLogin).performClick();
		Thread.sleep(500);
		idle(100);
		assertEquals(login.getString(R.string.input_right_code), ShadowToast.getTextOfLatestToast());
		// a request would have brought back a reply (App.loginResponseEntity) or opened a screen
		assertNull(App.loginResponseEntity);
		assertNull(nextStarted());
	}

	@Test
	public void loggedInUserLogsInByItselfOnNextStart() throws Exception {
		loginAs("司机", "123456");
		App.loginResponseEntity = null;
		Activity login = openLogin();
		assertTrue(login instanceof LoginActivity);
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("PM000002", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
	}
}
