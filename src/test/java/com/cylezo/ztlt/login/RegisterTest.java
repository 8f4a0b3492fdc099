package com.cylezo.ztlt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.controller.activity.RegisterActivity;
import com.cylezo.ztlt.global.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.ReplacementServer;

/** Registering a personal account from the login screen's register entry. */
public class RegisterTest extends AppTestBase {
	private static final String PHONE = "13900000001";

	/** Login screen → register entry → the form with phone, ID card and password filled and the SMS code requested. */
	private Activity openRegisterWithCode() throws Exception {
		Activity login = openLogin();
		login.findViewById(R.id.llyt_register).performClick();
		Intent next = nextStarted();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		Activity register = start(next);
		((EditText) register.findViewById(R.id.et_phone_number)).setText(PHONE);
		((EditText) register.findViewById(R.id.et_id_number)).setText("11010519491231002X");
		((EditText) register.findViewById(R.id.et_user_pwd)).setText("abc123");
		assertTrue(register.findViewById(R.id.bt_verification).isEnabled());
		register.findViewById(R.id.bt_verification).performClick();
		String sent = register.getString(R.string.common_send_success);
		assertTrue(waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast())));
		return register;
	}

	@Test
	public void personalAccountRegistersAndLogsIn() throws Exception {
		Activity register = openRegisterWithCode();
		((EditText) register.findViewById(R.id.et_phone_verification_code)).setText(ReplacementServer.lastSmsCode(PHONE));
		register.findViewById(R.id.btn_register).performClick();
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		Account a = server.store().findAccount(PHONE);
		assertEquals("0", a.memberType);
		assertEquals("11010519491231002X", a.member.get("cardNo"));
		assertEquals(a.pmCode, App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		Activity register = openRegisterWithCode();
		String code = ReplacementServer.lastSmsCode(PHONE);
		((EditText) register.findViewById(R.id.et_phone_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.btn_register).performClick();
		assertEquals(register.getString(R.string.common_code_number_false), ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		idle(100);
		assertNull(server.store().findAccount(PHONE));
		assertNull(nextStarted());
	}
}
