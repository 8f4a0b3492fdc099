package com.cylezo.ztlt.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.MineRoutes;

/** Steps of the mine-tab tests: the mine tab, home tiles, and the camera, gallery and cropper as the system plays them. */
abstract class MineTestBase extends AppTestBase {

	protected MineRoutes mine() {
		return server.area(MineRoutes.class);
	}

	/** Logs in and switches to the mine tab (bottom tab 3). */
	protected Activity mineTab(String user) throws Exception {
		Activity main = loginAs(user, "123456");
		GridView tabs = main.findViewById(R.id.bottom_tab);
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		idle(10);
		return main;
	}

	/** Clicks the view and starts the screen it opens. */
	protected Activity open(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		return start(nextStarted());
	}

	/** Clicks the home tile with the authority id (601 questionnaire, 602 theme, 603 phone) and returns its Intent. */
	protected Intent tile(Activity main, int authorityId) throws Exception {
		return clickTile(main, authorityId);
	}

	/** Clicks the view with the id in the latest popup window (e.g. the photo popup's buttons). */
	protected static void clickInPopup(int viewId) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(viewId).performClick();
	}

	/** Opens the MaCustomSpiner and picks the row at the position from its drop-down list. */
	protected static void choose(View spinner, int position) {
		spinner.performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(list).performItemClick(position);
	}

	/** Clicks the shown view whose text is the text (e.g. an AlertView button); false if there is none. */
	protected static boolean clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (clickText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The next service the app started with the class, skipping others (e.g. the map SDK's location service). */
	protected static Intent nextService(Class<?> cls) {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& !cls.getName().equals(i.getComponent().getClassName())) {
		}
		return i;
	}

	/** A PNG of one colour written to the file. */
	protected static File picture(File file, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Plays the camera: writes a picture where the capture intent asks, then returns RESULT_OK. */
	protected static void answerCamera(Activity host) throws Exception {
		ShadowActivity.IntentForResult shot = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(new File(out.getPath()), Color.RED);
		shadowOf(host).receiveResult(shot.intent, Activity.RESULT_OK, null);
	}

	/** Plays the gallery: hands back the Uri of a picture in the app's cache. */
	protected static void answerGallery(Activity host) throws Exception {
		ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File f = picture(new File(host.getCacheDir(), "gallery.png"), Color.BLUE);
		shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/** Plays the system cropper: copies the picture it is given to the output it is asked for. */
	protected static void answerCrop(Activity host) throws Exception {
		ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		java.nio.file.Files.copy(new File(crop.intent.getData().getPath()).toPath(), new File(out.getPath()).toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, null);
	}
}
