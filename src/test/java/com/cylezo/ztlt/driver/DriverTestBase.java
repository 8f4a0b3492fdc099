package com.cylezo.ztlt.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;

import org.robolectric.shadows.ShadowToast;

/** Steps the driver's tests share: open a home tile as the seeded driver, read and click what a screen shows. */
abstract class DriverTestBase extends AppTestBase {

	/** Logs in as 司机 and clicks the home tile with the authority id; returns the screen it opens. */
	protected Activity openTile(int authorityId) throws Exception {
		Activity main = loginAs("司机", "123456");
		return start(clickTile(main, authorityId));
	}

	/** The next started activity of the class (any class for null), skipping the others; null if none. */
	protected Intent started(Class<?> cls) {
		Intent i;
		while ((i = nextStarted()) != null) {
			if (cls == null || i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Text of the TextView with the id under parent. */
	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Clicks the shown view whose text is exactly text (e.g. an AlertView button). */
	protected static void click(Activity a, String text) {
		View v = findText(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		v.performClick();
	}

	protected static boolean shows(Activity a, String text) {
		return findText(a.getWindow().getDecorView(), text) != null;
	}


	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
