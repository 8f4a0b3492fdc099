package com.cylezo.ztlt.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.tms.DriverTaskDetailActivity;
import com.cylezo.ztlt.controller.activity.tms.DriverTaskListActivity1;
import com.cylezo.ztlt.controller.activity.tms.DriverTaskListActivity2;
import com.cylezo.ztlt.controller.activity.tms.DriverTaskListActivity2.DriverTaskStatus;
import com.cylezo.ztlt.controller.activity.tms.DriverUploadWeightNoteActivity;
import com.cylezo.ztlt.model.util.thirdparty.map.SimpleNaviActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.DriverRoutes;

/** The driver's transport tasks: lines, tabs by state, detail, state changes, weigh notes, navigation. */
public class DriverTaskTest extends DriverTestBase {

	@Test
	public void linesThenStateTabsWithServerCountsThenNextPage() throws Exception {
		Activity lines = openTile(201);
		RecyclerView rv = lines.findViewById(R.id.listview_data);
		assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2));
		View row = rv.getLayoutManager().findViewByPosition(0);
		assertEquals("北京", text(row, R.id.transport_line_begin));
		assertEquals("天津", text(row, R.id.transport_line_end));
		int[] n = counts("R001");
		assertEquals(String.valueOf(n[5]), text(row, R.id.transport_line_all_number));

		row.findViewById(R.id.rlyt_not_complete).performClick();
		Intent next = started(DriverTaskListActivity2.class);
		assertEquals("R001", next.getStringExtra("routeCode"));
		Activity tabs = start(next);
		SlidingTabLayout tl = tabs.findViewById(R.id.transport_plan_tab);
		assertTrue(waitFor(() -> String.valueOf(n[5]).equals(tl.getMsgView(5).getText().toString())));
		for (int i = 0; i < 6; i++) {
			assertEquals(String.valueOf(n[i]), tl.getMsgView(i).getText().toString());
		}

		// 11 tasks to confirm: a page of 10, the 11th arrives when the list is scrolled to its end
		RecyclerView list = taskList(tabs, DriverTaskStatus.ISSUED);
		assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
		list.scrollToPosition(9);
		assertTrue(waitFor(() -> list.getAdapter().getItemCount() == n[0]));

		// back on this tab the list reloads from page 1, and its old rows go while it loads
		ViewPager pager = tabs.findViewById(R.id.vp_task);
		pager.setCurrentItem(1);
		assertTrue(waitFor(() -> taskList(tabs, DriverTaskStatus.CONFIRM).getAdapter().getItemCount() == n[1]));
		synchronized (server.store()) {
			pager.setCurrentItem(0, false);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(0, list.getChildCount());
		}
		assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
	}

	@Test
	public void confirmTaskChangesStateAndCountsAndAStaleConfirmShowsTheServerMessage() throws Exception {
		Activity tabs = openTabs();
		RecyclerView list = taskList(tabs, DriverTaskStatus.ISSUED);
		assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent open = started(DriverTaskDetailActivity.class);
		String no = open.getStringExtra("task_number");
		Activity detail = start(open);
		Activity stale = start(open);
		assertTrue(waitFor(() -> visible(detail, R.id.bt_confirm) && visible(stale, R.id.bt_confirm)));
		assertEquals("未确认", text(detail, R.id.tv_task_status));

		detail.findViewById(R.id.bt_confirm).performClick();
		assertTrue(waitFor(() -> shows(detail, "操作成功")));
		assertEquals("CONFIRM", task(no).state);
		click(detail, "完成");
		assertTrue(detail.isFinishing());
		shadowOf(tabs).receiveResult(open, Activity.RESULT_CANCELED, null);
		SlidingTabLayout tl = tabs.findViewById(R.id.transport_plan_tab);
		int[] n = counts("R001");
		assertTrue(waitFor(() -> String.valueOf(n[1]).equals(tl.getMsgView(1).getText().toString())));
		assertEquals(String.valueOf(n[0]), tl.getMsgView(0).getText().toString());

		stale.findViewById(R.id.bt_confirm).performClick();
		assertTrue(waitFor(() -> toast() != null && toast().contains("不能变更为CONFIRM")));
		assertTrue(stale.findViewById(R.id.bt_confirm).isEnabled());
	}

	@Test
	public void loadAndUnloadWeighNotesThenReturnCargoShowsPoundsAndDifference() throws Exception {
		Activity tabs = openTabs();
		SlidingTabLayout tl = tabs.findViewById(R.id.transport_plan_tab);
		((View) tl.getMsgView(1).getParent()).performClick();
		RecyclerView list = taskList(tabs, DriverTaskStatus.CONFIRM);
		assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent open = started(DriverTaskDetailActivity.class);
		String no = open.getStringExtra("task_number");
		synchronized (server.store()) {
			task(no).netWeightOffsetRate = "10%";
		}

		Activity upload = weighNote(open, R.id.bt_onloading);
		type(upload, "40", "6");
		assertEquals("34.0000", text(upload, R.id.et_net_weight));
		upload.findViewById(R.id.bt_upload).performClick();
		assertEquals("净重不能超过计划量(30.0)的10%", toast());
		type(upload, "40", "10.5");
		assertEquals("29.5000", text(upload, R.id.et_net_weight));
		takePhoto(upload);
		upload.findViewById(R.id.bt_upload).performClick();
		assertTrue(waitFor(() -> shows(upload, "磅单上传成功")));
		DriverRoutes.Task t = task(no);
		assertEquals("LOADCONFIRM", t.state);
		assertEquals("29.5000", t.loadPound.toPlainString());
		assertNotNull(server.store().files.get(t.loadPhoto));
		click(upload, "完成");
		assertEquals(2100, shadowOf(upload).getResultCode());

		Activity unload = weighNote(open, R.id.bt_unload);
		type(unload, "39.8", "10.5");
		assertEquals("29.3000", text(unload, R.id.et_net_weight));
		unload.findViewById(R.id.bt_upload).performClick();
		assertTrue(waitFor(() -> shows(unload, "磅单上传成功")));
		assertEquals("UNLOADCONFIRM", t.state);

		Activity detail = start(open);
		assertTrue(waitFor(() -> visible(detail, R.id.bt_return_goods)));
		detail.findViewById(R.id.bt_return_goods).performClick();
		click(detail, "确定");
		assertTrue(waitFor(() -> shows(detail, "操作成功")));
		assertEquals("RETURNCARGO", t.state);

		// the receiving warehouse books the task in; the detail then shows both pounds and their difference
		synchronized (server.store()) {
			assertTrue(server.area(DriverRoutes.class).complete(no));
		}
		Activity done = start(open);
		assertTrue(waitFor(() -> visible(done, R.id.llyt_pounds_difference)));
		assertEquals("29.5000", text(done, R.id.tv_load_pound));
		assertEquals("29.3000", text(done, R.id.tv_unload_pound));
		assertEquals("0.2000", text(done, R.id.tv_pounds_difference));
	}

	@Test
	public void routeToTheDestinationOpensNavigationOnceALocationIsKnown() throws Exception {
		Activity tabs = openTabs();
		RecyclerView list = taskList(tabs, DriverTaskStatus.ISSUED);
		assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Activity detail = start(started(DriverTaskDetailActivity.class));
		assertTrue(waitFor(() -> "天津".equals(text(detail, R.id.tv_end_city))));

		detail.findViewById(R.id.iv_end_province).performClick();
		assertEquals("暂未找到该地点", toast());

		AMapLocation here = new AMapLocation("gps");
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setErrorCode(0);
		((AMapLocationListener) detail).onLocationChanged(here);
		detail.findViewById(R.id.iv_end_province).performClick();
		Intent[] navi = new Intent[1];
		assertTrue(waitFor(() -> (navi[0] = started(SimpleNaviActivity.class)) != null));
		assertFalse(navi[0].getBooleanExtra("isemulator", true));
		String shown = ((TextView) ((ViewGroup) start(navi[0]).findViewById(android.R.id.content)).getChildAt(0)).getText()
				.toString();
		assertTrue(shown, shown.contains("39.900000, 116.400000") && shown.contains("39.0842") && shown.contains("117.200"));
	}

	/** Lines → route 北京-天津 "未完成" → the state tabs. */
	private Activity openTabs() throws Exception {
		Activity lines = openTile(201);
		RecyclerView rv = lines.findViewById(R.id.listview_data);
		assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2));
		rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.rlyt_not_complete).performClick();
		return start(started(DriverTaskListActivity2.class));
	}

	private static RecyclerView taskList(Activity tabs, DriverTaskStatus state) {
		for (Fragment f : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
			if (f.getArguments().getSerializable("sectionNumber") == state && f.getView() != null) {
				return f.getView().findViewById(R.id.rv_driver_task);
			}
		}
		throw new AssertionError("no tab " + state);
	}

	/** Opens the task detail, waits for the button and presses it; returns the weigh-note screen. */
	private Activity weighNote(Intent open, int button) throws Exception {
		Activity detail = start(open);
		assertTrue(waitFor(() -> visible(detail, button)));
		detail.findViewById(button).performClick();
		return start(started(DriverUploadWeightNoteActivity.class));
	}

	private static void type(Activity upload, String gross, String tare) {
		((EditText) upload.findViewById(R.id.et_gross_weight)).setText(gross);
		((EditText) upload.findViewById(R.id.et_tare_weight)).setText(tare);
	}

	/** Photo → 拍照: the camera writes its picture to the file the app asked for and returns RESULT_OK. */
	private void takePhoto(Activity upload) throws Exception {
		upload.findViewById(R.id.iv_attachment).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF336699);
		try (FileOutputStream file = new FileOutputStream(new File(out.getPath()))) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
		}
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		assertNotNull(((ImageView) upload.findViewById(R.id.iv_attachment)).getDrawable());
	}

	@Test
	public void theTaskListByStateOpensWithEveryTaskUnderAll() throws Exception {
		loginAs("司机", "123456");
		Activity list = start(new Intent(RuntimeEnvironment.getApplication(), DriverTaskListActivity1.class));
		int all = counts("R001")[5] + counts("R002")[5];
		assertTrue(waitFor(() -> ((ListView) list.findViewById(R.id.lv_task_list)).getAdapter().getCount() == all));
		assertTrue(shows(list, "未确认") && shows(list, "已卸货"));
	}

	private static boolean visible(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private DriverRoutes.Task task(String no) {
		synchronized (server.store()) {
			return server.area(DriverRoutes.class).task(no);
		}
	}

	/** The seeded driver's task counts on the route in tab order: to confirm, confirmed, loaded, unloaded, returned, all. */
	private int[] counts(String route) {
		int[] n = new int[6];
		synchronized (server.store()) {
			for (DriverRoutes.Task t : server.area(DriverRoutes.class).tasks) {
				if (t.driverPhone.equals("13800000009") && t.routeCode.equals(route)) {
					int i = Arrays.asList("ISSUED", "CONFIRM", "LOADCONFIRM", "UNLOADCONFIRM", "RETURNCARGO")
							.indexOf(t.state);
					if (t.state.equals("NOTCONFIRM")) {
						i = 0;
					}
					if (i >= 0) {
						n[i]++;
					}
					n[5]++;
				}
			}
		}
		return n;
	}
}
