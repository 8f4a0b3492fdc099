package com.cylezo.ztlt.source;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.SourceRoutes;

/** Steps shared by the source tests: log in, open a home tile, read list rows, popups and toasts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class SourceTestBase extends AppTestBase {

	protected SourceRoutes sources() {
		return server.area(SourceRoutes.class);
	}

	/** Logs in as the user (after the previous one logged out) and starts the screen the home tile opens. */
	protected Activity openTile(String user, int authorityId) throws Exception {
		return tile(login(user), authorityId);
	}

	/** Logs in as the user after the previous one logged out, returns the main screen. */
	protected Activity login(String user) throws Exception {
		ProjectSPUtils.setIsLogin(RuntimeEnvironment.getApplication(), false);
		return loginAs(user, "123456");
	}

	/** Clicks the home tile of the main screen and starts the screen it opens. */
	protected Activity tile(Activity main, int authorityId) throws Exception {
		return start(clickTile(main, authorityId));
	}

	/** The list's rows once it has the count. */
	protected ListView rows(Activity a, int listId, int count) throws Exception {
		ListView lv = a.findViewById(listId);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count));
		return lv;
	}

	/** The row view whose text view shows the text. */
	protected View row(ListView lv, int textId, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (text.equals(text(v, textId))) {
				return v;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Clicks the row whose text view shows the text and starts the screen it opens. */
	protected Activity click(ListView lv, int textId, String text) throws Exception {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (text.equals(text(lv.getAdapter().getView(i, null, lv), textId))) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				return start(nextStarted());
			}
		}
		throw new AssertionError("no row " + text);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected static final String SFS = "module-portalweb/portalweb/app/sfs/";
	protected static final String TMS = "purtms-web/purtmsweb/tms/interface/";

	/** Posts the form to the server's path and returns the reply. */
	protected JSONObject post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes("UTF-8"));
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected boolean toast(String text) throws Exception {
		return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
