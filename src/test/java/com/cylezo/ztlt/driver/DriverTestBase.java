package com.cylezo.ztlt.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.db.MaAuthority;

import org.robolectric.shadows.ShadowToast;

/** Steps the driver's tests share: open a home tile as the seeded driver, read and click what a screen shows. */
abstract class DriverTestBase extends AppTestBase {

	/** Logs in as 司机 and clicks the home tile with the authority id; returns the screen it opens. */
	protected Activity openTile(int authorityId) throws Exception {
		Activity main = loginAs("司机", "123456");
		GridView grid = main.findViewById(R.id.gv_function_module);
		if (!waitFor(() -> grid.getCount() > 0)) {
			throw new AssertionError("no home tiles");
		}
		for (int i = 0; i < grid.getCount(); i++) {
			if (((MaAuthority) grid.getItemAtPosition(i)).getAuthorityId() == authorityId) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				return start(started(null));
			}
		}
		throw new AssertionError("no tile " + authorityId);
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
		View v = find(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		v.performClick();
	}

	protected static boolean shows(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text) != null;
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
