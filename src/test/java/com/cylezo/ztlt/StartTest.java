package com.cylezo.ztlt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.cylezo.ztlt.controller.activity.LoginActivity;
import com.cylezo.ztlt.controller.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void launcherShowsSplashThenLoginForm() throws Exception {
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		idle(2100);
		Intent next = nextStarted();
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		Activity login = start(next);
		assertNotNull(login.findViewById(R.id.login_btnLogin));
		assertTrue(login.findViewById(R.id.login_edtId) instanceof EditText);
		ImageView captcha = login.findViewById(R.id.iv_verification_code);
		assertTrue(captcha.getDrawable() instanceof BitmapDrawable);
	}
}
