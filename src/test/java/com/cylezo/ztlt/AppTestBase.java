package com.cylezo.ztlt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the app's tests: start from the launcher, follow started activities, wait, take screenshots. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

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

	/** Lets the main looper run for the given time (handler delays such as the splash wait). */
	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, giving background threads (HTTP) time. */
	protected boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(25);
		}
		return false;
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
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
