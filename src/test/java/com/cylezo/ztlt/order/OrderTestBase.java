package com.cylezo.ztlt.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.project.ImageCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.OrderRoutes;

/** Steps shared by the order tests: the home tile, list rows, the detail screen, popups, photos. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class OrderTestBase extends AppTestBase {

	private ActivityController<? extends Activity> listController;

	protected OrderRoutes orders() {
		return server.area(OrderRoutes.class);
	}

	/** Logs in and clicks the home tile with the authority id (103 shipper orders, 207 carrier orders). */
	@SuppressWarnings("unchecked")
	protected Activity openTile(String user, int authorityId) throws Exception {
		Activity main = loginAs(user, "123456");
		Intent intent = clickTile(main, authorityId);
		listController = Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		Activity list = listController.setup().visible().get();
		waitForRows(list);
		return list;
	}

	/** Back from a screen to the list: the list resumes and reloads. */
	protected void backToList(Activity list, Activity from) throws Exception {
		from.finish();
		listController.pause().resume();
		waitForRows(list);
	}

	protected ListView listView(Activity list) {
		return (ListView) list.findViewById(R.id.lv_carrier_order);
	}

	private void waitForRows(Activity list) throws Exception {
		assertTrue(waitFor(() -> listView(list).getAdapter() != null && listView(list).getAdapter().getCount() > 0));
	}

	/** The order's row as the list shows it, or null. */
	protected View row(Activity list, String orderNo) {
		ListView lv = listView(list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (text(v, R.id.tv_order_no).endsWith(orderNo)) {
				v.setTag(R.id.lv_carrier_order, i);
				return v;
			}
		}
		return null;
	}

	/** The row's action label, or null when its action bar is hidden. */
	protected String action(View row) {
		return row.findViewById(R.id.ll_sign).getVisibility() == View.VISIBLE ? text(row, R.id.tv_sign) : null;
	}

	/** Clicks the order's row; returns the detail screen once it shows the status. */
	protected Activity openDetail(Activity list, String orderNo, String status) throws Exception {
		View v = row(list, orderNo);
		assertNotNull(orderNo, v);
		int position = (Integer) v.getTag(R.id.lv_carrier_order);
		listView(list).performItemClick(v, position, position);
		Activity detail = start(nextStarted());
		assertTrue(waitFor(() -> status.equals(text(detail, R.id.tv_order_status))));
		return detail;
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	protected boolean toastIs(String text) throws Exception {
		return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks the first view under root whose text is the given text (AlertView buttons). */
	protected static boolean clickText(View root, String label) {
		if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
				if (clickText(((ViewGroup) root).getChildAt(i), label)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Picks the time the time picker shows, for the field whose click opens it. */
	protected void pickTime(View field) {
		field.performClick();
		popup().getContentView().findViewById(R.id.time_popup_btn_submit).performClick();
	}

	/** Clicks the photo view, takes a photo with the camera and crops it, as the camera app would answer. */
	protected void takePhoto(Activity a, int imageId, int color) throws Exception {
		a.findViewById(imageId).performClick();
		popup().getContentView().findViewById(R.id.btn_take_photo).performClick();
		ShadowActivity shadow = shadowOf(a);
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(new File(ImageCache.getDiskCacheDir(a), "temp.jpg"))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadow.receiveResult(camera, Activity.RESULT_OK, null);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
	}
}
