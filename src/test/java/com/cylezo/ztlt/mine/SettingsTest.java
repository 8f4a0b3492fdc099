package com.cylezo.ztlt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.controller.service.UpdateService;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.ImageCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Settings: cache, update check, about, language; the version check at start; the theme palette. */
public class SettingsTest extends MineTestBase {

	@Test
	public void settingsClearCacheFindNoUpdateAndShowAboutUs() throws Exception {
		Activity settings = open(mineTab("货主"), R.id.rlyt_setting);
		File cached = picture(new File(settings.getCacheDir(), "a.png"), Color.RED);
		File image = picture(new File(ImageCache.getDiskCacheDir(settings), "FILE000009.png"), Color.RED);
		settings.findViewById(R.id.rlyt_clear_cache).performClick();
		String cleared = settings.getString(R.string.clear_success);
		assertTrue(waitFor(() -> cleared.equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(cached.exists());
		assertFalse(image.exists());

		settings.findViewById(R.id.rlyt_update).performClick();
		assertEquals(settings.getString(R.string.no_new_version), ShadowToast.getTextOfLatestToast());
		assertNull(nextService(UpdateService.class));

		Activity about = open(settings, R.id.rlyt_about_us);
		assertEquals(about.getString(R.string.version_code) + " : " + Constants.Update.localVersionName,
				((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
	}

	@Test
	public void languageChoiceIsStoredAndReopensTheMainScreen() throws Exception {
		Activity settings = open(mineTab("货主"), R.id.rlyt_setting);
		choose(settings.findViewById(R.id.maspiner_language), 1);
		assertEquals(settings.getString(R.string.weiyu), ProjectSPUtils.getLanguage(settings, ""));
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void newerVersionIsAskedForThenDownloadedAndHandedToTheInstaller() throws Exception {
		server.store().appVersion.put("version", "99");
		mine().apk = "ZTLT_Cylezo 99";
		Activity main = loginAs("货主", "123456");
		assertNull(nextService(UpdateService.class));
		assertTrue(clickText(main.getWindow().getDecorView(), main.getString(R.string.update)));
		installs(nextService(UpdateService.class), "ZTLT_Cylezo 99");
	}

	@Test
	public void onWifiTheNewerVersionIsDownloadedWithoutAsking() throws Exception {
		server.store().appVersion.put("version", "99");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Activity main = loginAs("货主", "123456");
		assertFalse(clickText(main.getWindow().getDecorView(), main.getString(R.string.update)));
		installs(nextService(UpdateService.class), mine().apk);
	}

	/** Runs the started UpdateService and checks that the installer gets the package the server serves. */
	private void installs(Intent service, String content) throws Exception {
		assertNotNull(service);
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		assertTrue(waitFor(() -> (install[0] = nextStarted()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(content, new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()),
				StandardCharsets.UTF_8));
	}

	@Test
	public void chosenThemeColourRecoloursTheTitleBars() throws Exception {
		Activity main = mineTab("货主");
		Activity palette = start(tile(main, 602));
		GridView colours = palette.findViewById(R.id.gv_palette);
		assertTrue(waitFor(() -> colours.getChildCount() == 20));
		colours.performItemClick(colours.getChildAt(5), 5, 5); // 蓝
		int blue = palette.getColor(R.color.title_blue);
		assertEquals(blue, ((ColorDrawable) palette.findViewById(R.id.fw_act_base_backgroundcolor).getBackground()).getColor());
		Activity settings = open(main, R.id.rlyt_setting);
		assertEquals(blue, ((ColorDrawable) settings.findViewById(R.id.fw_act_base_backgroundcolor).getBackground()).getColor());
	}
}
