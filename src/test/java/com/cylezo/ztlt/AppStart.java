package com.cylezo.ztlt;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its launcher, lets the splash delay pass and writes a
 * PNG of each screen it reaches into target/screens/. With -Duser=NAME -Dpassword=PWD it types them into
 * the login form and presses the login button, as a person would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("replacement server on 127.0.0.1:" + server.port());
		Activity splash = launch();
		shot(splash, "1-splash");
		idle(2100);
		Activity login = start(nextStarted());
		shot(login, "2-login");
		String user = System.getProperty("user");
		String password = System.getProperty("password");
		if (user == null || user.isEmpty() || user.startsWith("$") || password == null || password.isEmpty()) {
			return;
		}
		submitLogin(login, user, password);
		shot(login, "3-login-pressed");
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		if (next[0] == null) {
			shot(login, "4-login-result");
			return;
		}
		Activity main = start(next[0]);
		waitFor(() -> false);
		shot(main, "4-main");
		GridView tabs = main.findViewById(R.id.bottom_tab);
		for (int i = 1; i < tabs.getCount(); i++) {
			tabs.performItemClick(tabs.getChildAt(i), i, i);
			waitFor(() -> false);
			idle(1000);
			shot(main, "5-tab-" + i);
		}
	}
}
