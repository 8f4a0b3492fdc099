package com.cylezo.ztlt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.util.image.ImageVerificationCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Store;

/**
 * The next start without network, after one online login: SplashActivity logs the stored user in from MA_USER,
 * and the login button (demo mode, online_on=false) opens MainActivity with the local role's tiles.
 */
public class OfflineLoginTest extends HomeTestBase {

	/** A new process with no connection and no reachable backend, in the app's demo (local) mode. */
	private Activity startOffline() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		server.stop();
		App.loginResponseEntity = null;
		ProjectSPUtils.setIsOnline(app, false);
		return openLogin();
	}

	private void pressLogin(Activity login) {
		((EditText) login.findViewById(R.id.et_verification_code)).setText(ImageVerificationCode.getInstance().getCode());
		login.findViewById(R.id.login_btnLogin).performClick();
	}

	@Test
	public void nextStartWithoutNetworkLogsInFromLocalUsers() throws Exception {
		loginAs("司机", "123456");
		Activity login = startOffline();
		// the splash screen's local login stored MA_USER's id of 司机 as the role
		assertEquals("2", ProjectSPUtils.getUserRoleId(login, ""));
		pressLogin(login);
		Activity main = start(nextStarted());
		assertTrue(main instanceof MainActivity);
		assertEquals(Arrays.asList(201, 202, 203, 204, 205, 206, 601, 602, 603, 604), tileIds(main));
	}

	@Test
	public void storedPasswordThatLocalUsersDoNotHoldIsRefused() throws Exception {
		server.store().findAccount("货主").pwdHash = Store.sha1("654321");
		loginAs("货主", "654321");
		Activity login = startOffline();
		assertTrue(ShadowToast.showedToast(login.getString(R.string.user_error)));
		assertEquals("02", ProjectSPUtils.getUserRoleId(login, ""));
		pressLogin(login);
		assertNull(nextStarted());
	}
}
