package com.cylezo.ztlt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.cylezo.ztlt.R;

import org.junit.Test;

import java.math.BigDecimal;

/** 我要支付: a scanned merchant order paid from the wallet with the pay password. */
public class PaymentTest extends WalletTestBase {

	@Test
	public void paidOrderLowersTheBalanceShowsInTheRecordsAndIsPaidOnce() throws Exception {
		Activity main = loginAs("司机", "123456");
		Activity order = scanOrder(main, "SO201605260001", "350.00");
		Activity sameOrder = scanOrder(main, "SO201605260001", "350.00");
		ListView lines = order.findViewById(R.id.lv_commodity_info);
		assertTrue(waitFor(() -> lines.getChildCount() == 2));
		assertEquals("350.00", text(order, R.id.tv_money_to_pay));
		assertEquals("3200.00", text(order, R.id.tv_oil_money));
		assertEquals("350.00", text(order, R.id.tv_oil_sale_money));
		assertTrue(order.findViewById(R.id.btn_pay_now).isEnabled());

		pay(order, "123456");
		assertTrue(waitTimed(() -> clickText(order, order.getString(R.string.complete))));
		assertTrue(order.isFinishing());
		assertNoPasswordInUrls();

		Activity records = tile(main, 203);
		ListView list = records.findViewById(R.id.lv_consumption_order);
		assertTrue(waitFor(() -> list.getChildCount() == 2));
		assertEquals("SO201605260001", text(records, R.id.tv_sale_number));
		assertEquals("350.00", text(records, R.id.tv_payment_money));

		// the same order, opened before it was paid, cannot be paid again; scanned again it is not shown
		assertTrue(waitFor(() -> sameOrder.findViewById(R.id.btn_pay_now).isEnabled() && text(sameOrder, R.id.tv_money_to_pay).length() > 0));
		pay(sameOrder, "123456");
		assertTrue(toasted("订单已支付"));
		assertEquals(new BigDecimal("2850.00"), balance("司机", "01"));
		scanOrder(main, "SO201605260001", "350.00");
		assertTrue(toasted("订单已支付"));
	}

	@Test
	public void aCodeThatIsNoOrderAWrongPayPasswordAndAShortBalanceAreRefused() throws Exception {
		Activity main = loginAs("司机", "123456");
		scan(main, "SO201605260001");
		assertTrue(toasted("二维码信息有误：SO201605260001"));

		Activity order = scanOrder(main, "SO201605260001", "350.00");
		assertTrue(waitFor(() -> "350.00".equals(text(order, R.id.tv_money_to_pay))));
		pay(order, "654321");
		assertTrue(toasted("支付密码错误"));
		assertEquals(new BigDecimal("3200.00"), balance("司机", "01"));

		// 600 L of diesel (3600.00) is more than the oil coupons hold
		Activity tooMuch = scanOrder(main, "SO201605260002", "3600.00");
		assertTrue(waitFor(() -> tooMuch.findViewById(R.id.tv_oil_lack_of_balance).isShown()));
		assertFalse(tooMuch.findViewById(R.id.btn_pay_now).isEnabled());
		assertFalse(tooMuch.findViewById(R.id.tv_tire_lack_of_balance).isShown());
	}

	/** Pay now → the pay-password dialog → 确定. */
	private void pay(Activity order, String payPassword) {
		order.findViewById(R.id.btn_pay_now).performClick();
		dialogFields(order).get(0).setText(payPassword);
		assertTrue(clickText(order, order.getString(R.string.ok)));
	}
}
