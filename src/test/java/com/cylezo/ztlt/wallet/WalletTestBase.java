package com.cylezo.ztlt.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;

import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.WalletRoutes;

/** Steps of the wallet tests: the driver's 蓝券管家 tiles, the scanned merchant order, dialogs, toasts. */
abstract class WalletTestBase extends AppTestBase {
	static final String DRIVER_PHONE = "13800000009";

	protected WalletRoutes wallet() {
		return server.area(WalletRoutes.class);
	}

	protected BigDecimal balance(String user, String type) {
		return wallet().wallet(user).balances.get(type);
	}

	/** Clicks the home tile with the authority id and starts the screen it opens. */
	protected Activity tile(Activity main, int authorityId) throws Exception {
		return start(clickTile(main, authorityId));
	}

	/** Clicks the view and starts the screen it opens. */
	protected Activity open(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		return start(nextStarted());
	}

	/** Tile 204 (我要支付) → the scanner → the text of a QR code entered and confirmed; returns the screen it opens. */
	protected Activity scan(Activity main, String code) throws Exception {
		Activity scanner = tile(main, 204);
		ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(code);
		assertTrue(clickText(scanner, "确定"));
		return start(nextStarted());
	}

	/** The order screen as the scan of a merchant's QR code {orderNumber, accountMoney} opens it. */
	protected Activity scanOrder(Activity main, String orderNumber, String amount) throws Exception {
		return scan(main, "{\"orderNumber\":\"" + orderNumber + "\",\"accountMoney\":\"" + amount + "\"}");
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Like waitFor, but lets handler delays pass too (the clock moves 100 ms per round). */
	protected boolean waitTimed(BooleanSupplier condition) throws InterruptedException {
		return waitFor(() -> {
			idle(100);
			return condition.getAsBoolean();
		});
	}

	/** Waits for a toast with the text. */
	protected boolean toasted(String text) throws InterruptedException {
		return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks the shown view with the text (an AlertView button); false if there is none. */
	protected static boolean clickText(Activity a, String text) {
		View v = findText(a.getWindow().getDecorView(), text);
		return v != null && v.performClick();
	}

	/** The shown input fields of the alert dialog on top, in their order. */
	protected static List<EditText> dialogFields(Activity a) {
		ViewGroup content = a.findViewById(android.R.id.content);
		List<EditText> fields = new ArrayList<EditText>();
		collect(content.getChildAt(content.getChildCount() - 1), fields);
		return fields;
	}

	private static void collect(View v, List<EditText> fields) {
		if (v instanceof EditText && v.isShown()) {
			fields.add((EditText) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), fields);
			}
		}
	}

}
