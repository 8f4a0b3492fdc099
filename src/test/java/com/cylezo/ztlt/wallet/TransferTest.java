package com.cylezo.ztlt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.cylezo.ztlt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

/** 我的蓝券: balances per coupon type, transfers to another account, the transfer history. */
public class TransferTest extends WalletTestBase {

	@Test
	public void transferMovesCouponsAndShowsInBothHistories() throws Exception {
		Activity main = loginAs("司机", "123456");
		Activity coupons = tile(main, 202);
		assertTrue(waitFor(() -> "3,200.00".equals(text(coupons, R.id.tv_oil_money))));
		assertEquals("6,700.00", text(coupons, R.id.tv_account_money));
		assertEquals("2,000.00", text(coupons, R.id.tv_tire_money));

		Activity form = open(coupons, R.id.llyt_oil_transfer);
		assertEquals("3,200.00", text(form, R.id.tv_money));
		type(form, R.id.et_transfer_money, "200.5");
		type(form, R.id.et_transfer_object, "13800000002");
		type(form, R.id.et_pay_password, "123456");
		form.findViewById(R.id.btn_confirm_transfer).performClick();
		assertTrue(clickText(form, form.getString(R.string.ok)));
		assertTrue(waitFor(() -> clickText(form, form.getString(R.string.complete))));
		assertTrue(form.isFinishing());
		assertEquals(new BigDecimal("2999.50"), balance("司机", "01"));
		assertEquals(new BigDecimal("3400.50"), balance("货主", "01"));
		assertNoPasswordInUrls();

		Activity again = tile(main, 202);
		assertTrue(waitFor(() -> "2,999.50".equals(text(again, R.id.tv_oil_money))));
		again.findViewById(R.id.llyt_right_text).performClick();
		Activity history = start(nextStarted());
		ListView list = history.findViewById(R.id.lv_blue_coupon_transfer_history_list);
		assertTrue(waitFor(() -> list.getChildCount() == 1));
		assertEquals("13800000002", text(history, R.id.tv_transfer_user));
		assertEquals("200.50", text(history, R.id.tv_money));
		assertTrue(history.findViewById(R.id.iv_zhi).isShown());
		// the recipient's history holds the same transfer as income
		Map<String, String> in = wallet().wallet("货主").transfers.get(0);
		assertEquals(DRIVER_PHONE, in.get("accountNumber"));
		assertEquals("02", in.get("inOutType"));
	}

	@Test
	public void wrongPasswordUnknownRecipientAndAmountsOverTheBalanceAreRefused() throws Exception {
		Activity coupons = tile(loginAs("司机", "123456"), 202);
		assertTrue(waitFor(() -> "2,000.00".equals(text(coupons, R.id.tv_tire_money))));
		Activity form = open(coupons, R.id.llyt_tire_transfer);
		type(form, R.id.et_transfer_money, "20000");
		assertEquals("2000", text(form, R.id.et_transfer_money));
		assertEquals(form.getString(R.string.surpass_max_money), ShadowToast.getTextOfLatestToast());

		assertEquals("转让对象不存在", transfer(form, "100", "13900000000", "123456"));
		assertEquals("支付密码错误", transfer(form, "100", "13800000002", "000000"));
		// the balance shrank since the screen opened
		wallet().wallet("司机").balances.put("02", new BigDecimal("50.00"));
		assertEquals("余额不足", transfer(form, "100", "13800000002", "123456"));
		assertEquals(new BigDecimal("50.00"), balance("司机", "02"));
		assertEquals(new BigDecimal("2000.00"), balance("货主", "02"));
		assertTrue(wallet().wallet("货主").transfers.isEmpty());
	}

	/** Fills the transfer form, confirms, and returns the toast the refusal shows. */
	private String transfer(Activity form, String money, String to, String payPassword) throws Exception {
		ShadowToast.reset();
		type(form, R.id.et_transfer_money, money);
		type(form, R.id.et_transfer_object, to);
		type(form, R.id.et_pay_password, payPassword);
		form.findViewById(R.id.btn_confirm_transfer).performClick();
		assertTrue(clickText(form, form.getString(R.string.ok)));
		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		return ShadowToast.getTextOfLatestToast();
	}
}
