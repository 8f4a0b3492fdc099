package com.cylezo.ztlt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.db.MaAuthority;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.net.http.MaHttpClient;
import com.cylezo.ztlt.model.net.http.MaHttpUtil;
import com.cylezo.ztlt.model.util.image.ImageVerificationCode;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/** Shared steps of the app's tests: start from the launcher, follow started activities, wait, take screenshots. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The replacement backend on 127.0.0.1; the app reaches it through its stored server-address setting. */
	protected ReplacementServer server;

	@Before
	public void startServer() throws Exception {
		server = ReplacementServer.start();
		ProjectSPUtils.setServerIp(RuntimeEnvironment.getApplication(), "127.0.0.1");
		ProjectSPUtils.setServerPort(RuntimeEnvironment.getApplication(), String.valueOf(server.port()));
		App.getInstance().initServicesIp();
	}

	/**
	 * Requests still in flight when a test ends (such as the logout call) are answered and delivered first, so no
	 * HTTP thread posts to the main looper while Robolectric resets it.
	 */
	@After
	public void stopServer() throws Exception {
		waitFor(AppTestBase::httpIdle);
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
	}

	/** Whether the app's HTTP client has no request queued or running. */
	private static boolean httpIdle() {
		try {
			Field util = MaHttpUtil.class.getDeclaredField("mMaHttpUtil");
			Field client = MaHttpUtil.class.getDeclaredField("mClient");
			Field executor = MaHttpClient.class.getDeclaredField("mExecutor");
			util.setAccessible(true);
			client.setAccessible(true);
			executor.setAccessible(true);
			Object instance = util.get(null);
			if (instance == null) {
				return true;
			}
			ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(client.get(instance));
			return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Launcher → splash (2 s) → login screen. */
	protected Activity openLogin() throws Exception {
		launch();
		idle(2100);
		return start(nextStarted());
	}

	/** Types the user name, password and the shown captcha into the login form and presses login. */
	protected void submitLogin(Activity login, String user, String password) {
		((EditText) login.findViewById(R.id.login_edtId)).setText(user);
		((EditText) login.findViewById(R.id.login_edtPwd)).setText(password);
		((EditText) login.findViewById(R.id.et_verification_code)).setText(ImageVerificationCode.getInstance().getCode());
		login.findViewById(R.id.login_btnLogin).performClick();
	}

	/** Logs in through the real login screen and returns the MainActivity it opens. */
	protected Activity loginAs(String user, String password) throws Exception {
		Activity login = openLogin();
		submitLogin(login, user, password);
		Intent[] next = new Intent[1];
		if (!waitFor(() -> (next[0] = nextStarted()) != null)) {
			throw new AssertionError("login did not open a screen");
		}
		return start(next[0]);
	}

	/** Starts the activity that the manifest declares as the launcher, as the host would. */
	protected Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		String name = found.get(0).activityInfo.name;
		main.setClassName(RuntimeEnvironment.getApplication(), name);
		return start(main);
	}

	/** Creates, starts, resumes and shows the activity an intent names. */
	@SuppressWarnings("unchecked")
	protected Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		return c.setup().visible().get();
	}

	/** Fails when a request so far carried a password in its URL rather than in its body. */
	protected void assertNoPasswordInUrls() {
		for (String request : server.requests()) {
			if (request.toLowerCase().matches(".*[?&][a-z]*password=.*")) {
				throw new AssertionError("password in the URL: " + request);
			}
		}
	}

	/** Lets the main looper run for the given time (handler delays such as the splash wait). */
	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs the main looper until the condition holds, giving background threads (HTTP) time. A condition that
	 * throws (e.g. a view that is not there yet) counts as not yet holding.
	 */
	protected boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.getAsBoolean()) {
					return true;
				}
			} catch (RuntimeException notYet) {
				// checked again on the next round
			}
			Thread.sleep(25);
		}
		return false;
	}

	/** Clicks the home tile with the authority id on the main screen; returns the Intent of the screen it opens, or null. */
	protected Intent clickTile(Activity main, int authorityId) throws InterruptedException {
		GridView grid = main.findViewById(R.id.gv_function_module);
		if (!waitFor(() -> grid.getCount() > 0)) {
			throw new AssertionError("no home tiles");
		}
		for (int i = 0; i < grid.getCount(); i++) {
			if (((MaAuthority) grid.getItemAtPosition(i)).getAuthorityId() == authorityId) {
				grid.performItemClick(grid.getChildAt(i), i, i);
				Intent next;
				while ((next = nextStarted()) != null && !next.hasExtra("maAuthority")) {
				}
				return next;
			}
		}
		throw new AssertionError("no tile " + authorityId);
	}

	/** The shown TextView under v whose text is exactly text, the topmost first; null if none. */
	protected static View findText(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Whether the two views, as laid out on the screen, stand side by side without overlapping. */
	protected static boolean apart(View a, View b) {
		int[] p = new int[2];
		int[] q = new int[2];
		a.getLocationOnScreen(p);
		b.getLocationOnScreen(q);
		return p[0] + a.getWidth() <= q[0] || q[0] + b.getWidth() <= p[0];
	}

	/** Whether the one-line text of the view fits between its paddings, so none of it is cut off. */
	protected static boolean readsWhole(TextView v) {
		return v.getPaint().measureText(v.getText().toString()) <= v.getWidth() - v.getTotalPaddingLeft()
				- v.getTotalPaddingRight();
	}

	/** The next activity the app started, or null. */
	protected Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	protected static void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
