package com.cylezo.ztlt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.bluecoupon.PayIqCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.Store;

/** The pay code shown to a merchant: ID-card check on the first payment, then a QR that runs out. */
public class PayCodeTest extends WalletTestBase {

	@Test
	public void firstPayChecksTheIdCardThenTheCodeCarriesTheServerDateAndRenews() throws Exception {
		Activity main = loginAs("司机", "123456");
		Activity order = scanOrder(main, "SO201605260003", "1330.00");
		assertTrue(waitFor(() -> order.findViewById(R.id.btn_pay_now).isEnabled() && text(order, R.id.tv_money_to_pay).length() > 0));
		order.findViewById(R.id.btn_pay_now).performClick();
		assertTrue(clickText(order, order.getString(R.string.wallet_pay_code)));
		Activity code = start(nextStarted());
		assertTrue(code instanceof PayIqCodeActivity);

		assertTrue(waitFor(() -> dialogFields(code).size() == 1));
		dialogFields(code).get(0).setText("110105198001010024"); // a valid number, but the shipper's
		clickText(code, code.getString(R.string.complete));
		assertTrue(toasted(code.getString(R.string.idcard_is_wrong_please_confirm_try_again)));
		dialogFields(code).get(0).setText("110105198102020037");
		clickText(code, code.getString(R.string.complete));
		assertTrue(waitFor(() -> dialogFields(code).size() == 2));
		assertFalse(wallet().wallet("司机").firstPay);

		dialogFields(code).get(0).setText("100");
		dialogFields(code).get(1).setText("654321");
		clickText(code, code.getString(R.string.complete));
		assertTrue(toasted("支付密码错误"));
		String before = Store.now();
		dialogFields(code).get(1).setText("123456");
		clickText(code, code.getString(R.string.complete));
		assertTrue(waitFor(() -> qr(code) != null));
		JSONObject shown = qr(code);
		assertEquals("13800000009", decode(shown, "accountNumber"));
		assertEquals("100", decode(shown, "consumeMoney"));
		assertNoPasswordInUrls();
		assertTrue(decode(shown, "createTime").compareTo(before) >= 0);
		idle(1000);
		assertEquals("30", text(code, R.id.tv_my_qr_code_time));

		// tapping the code renews it with the server's date and restarts the countdown
		Thread.sleep(1100);
		code.findViewById(R.id.iv_qrcode).performClick();
		assertTrue(waitFor(() -> qr(code) != null && !decode(qr(code), "createTime").equals(decode(shown, "createTime"))));
		idle(2000);
		assertEquals("29", text(code, R.id.tv_my_qr_code_time));
		// run out: the code is cleared and the amount and pay password are asked again
		idle(30000);
		assertNull(qr(code));
		assertEquals(2, dialogFields(code).size());
	}

	/** The JSON the QR code image holds, or null when the empty placeholder is shown. */
	private static JSONObject qr(Activity code) {
		Drawable d = ((ImageView) code.findViewById(R.id.iv_qrcode)).getDrawable();
		try {
			Bitmap b = ((BitmapDrawable) d).getBitmap();
			int[] px = new int[b.getWidth() * b.getHeight()];
			b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
			return new JSONObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText());
		} catch (Exception notACode) {
			return null;
		}
	}

	private static String decode(JSONObject code, String key) {
		return new String(Base64.decode(code.optString(key), Base64.DEFAULT));
	}
}
