package com.cylezo.ztlt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.ModifyPasswordStep2Activity;
import com.cylezo.ztlt.controller.activity.ModifyPasswordStep3Activity;
import com.cylezo.ztlt.controller.activity.SystemSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Settings → change the pay password: old password → SMS code → new password. */
public class PayPasswordTest extends WalletTestBase {

	@Test
	public void changedInThreeStepsAfterwardsOnlyTheNewOnePays() throws Exception {
		Activity main = loginAs("司机", "123456");
		GridView tabs = main.findViewById(R.id.bottom_tab);
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		idle(10);
		Activity step1 = open(open(main, R.id.rlyt_setting), R.id.rlyt_modify_pay_password);
		type(step1, R.id.et_old_pwd, "000000");
		step1.findViewById(R.id.btn_next_step).performClick();
		assertTrue(toasted("原支付密码错误"));
		type(step1, R.id.et_old_pwd, "123456");
		step1.findViewById(R.id.btn_next_step).performClick();
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		Activity step2 = start(next[0]);
		assertTrue(step2 instanceof ModifyPasswordStep2Activity);

		step2.findViewById(R.id.bt_verification).performClick();
		assertTrue(toasted(step2.getString(R.string.common_send_success)));
		String sms = ReplacementServer.lastSmsCode(DRIVER_PHONE);
		type(step2, R.id.et_phone_verification_code, sms.equals("111111") ? "222222" : "111111");
		step2.findViewById(R.id.btn_next_step).performClick();
		assertTrue(toasted("验证码错误"));
		type(step2, R.id.et_phone_verification_code, sms);
		step2.findViewById(R.id.btn_next_step).performClick();
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		assertEquals(sms, next[0].getStringExtra("veriCode"));
		Activity step3 = start(next[0]);
		assertTrue(step3 instanceof ModifyPasswordStep3Activity);

		type(step3, R.id.et_new_pwd, "654321");
		step3.findViewById(R.id.btn_next_step).performClick();
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		assertEquals(SystemSettingActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(step3.getString(R.string.password_modify_success) + "！",
				ShadowToast.getTextOfLatestToast());

		Activity order = scanOrder(main, "SO201605260001", "350.00");
		assertTrue(waitFor(() -> "350.00".equals(text(order, R.id.tv_money_to_pay))));
		order.findViewById(R.id.btn_pay_now).performClick();
		dialogFields(order).get(0).setText("123456");
		clickText(order, order.getString(R.string.ok));
		assertTrue(toasted("支付密码错误"));
		order.findViewById(R.id.btn_pay_now).performClick();
		dialogFields(order).get(0).setText("654321");
		clickText(order, order.getString(R.string.ok));
		assertTrue(waitTimed(() -> clickText(order, order.getString(R.string.complete))));
		assertNoPasswordInUrls();
	}
}
