package com.cylezo.ztlt.lantian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.activity.tms.LantianManagementCockpitActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.db.MaAuthority;
import com.cylezo.ztlt.model.util.ModuleFuncJumpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubserver.DriverRoutes;

/**
 * The transfer station's cockpit (tile 501): sums from the server → bar per route → filters → order list → detail. The
 * 蓝天 account's server role is 08 and no server role maps to the local role 5 that holds tile 501 (DaoImpl), so the
 * test starts the tile the way ModuleFuncJumpUtil does, from the tile's row in the app's database.
 */
public class LantianCockpitTest extends AppTestBase {

	@Before
	public void clearFilters() {
		LantianManagementCockpitActivity.lantianCarrierCode = null;
		LantianManagementCockpitActivity.lantianClientCode = null;
		LantianManagementCockpitActivity.lantianOriginCode = null;
		LantianManagementCockpitActivity.lantianDestinationCode = null;
		LantianManagementCockpitActivity.lantianCargoCode = null;
	}

	@Test
	public void filteredSumsLeadToTheRoutesOrdersAndTheirDetail() throws Exception {
		Activity cockpit = openCockpit();
		assertTrue(waitFor(() -> "970".equals(text(cockpit, R.id.tv_sub_total))));
		assertEquals("237", text(cockpit, R.id.tv_sub_finished_quantity));
		assertEquals("24%", text(cockpit, R.id.tv_sub_finished_percent));
		assertEquals("732", text(cockpit, R.id.tv_sub_unfinished_quantity));
		assertEquals("北京", text(cockpit, R.id.tv_detail_departure_name));

		tap(cockpit.findViewById(R.id.bc_route_count), 0.75f);
		assertEquals("天津", text(cockpit, R.id.tv_detail_departure_name));
		assertEquals("89", text(cockpit, R.id.tv_detail_finished_quantity));

		// the driver of TO201605010003 unloads 29.55 t
		DriverRoutes.Task task = null;
		for (DriverRoutes.Task t : server.area(DriverRoutes.class).tasks) {
			if ("TO201605010003".equals(t.transportOrderNo) && "LOADCONFIRM".equals(t.state)) {
				task = t;
			}
		}
		task.unloadPound = new BigDecimal("29.55");
		task.state = "UNLOADCONFIRM";

		((BaseActivity) cockpit).baseGetRightButton().performClick();
		View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		search.findViewById(R.id.imageview_select_origin).performClick();
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_listview_dialog);
		assertEquals("天津", choices.getItemAtPosition(1));
		choices.performItemClick(null, 1, 1);
		search.findViewById(R.id.btn_search).performClick();
		assertTrue(waitFor(() -> "150".equals(text(cockpit, R.id.tv_sub_total))));
		assertEquals("119", text(cockpit, R.id.tv_sub_finished_quantity));
		assertEquals("天津", text(cockpit, R.id.tv_detail_departure_name));

		cockpit.findViewById(R.id.llyt_route_info).performClick();
		Activity list = start(nextStarted());
		ListView orders = list.findViewById(R.id.lv_lantian_order_list);
		assertTrue(waitFor(() -> orders.getCount() == 2));
		assertEquals("TO201605010003", text(orders.getChildAt(0), R.id.tv_plan_number));
		assertEquals("TO201604150004", text(orders.getChildAt(1), R.id.tv_plan_number));

		orders.performItemClick(null, 0, 0);
		Activity detail = start(nextStarted());
		assertTrue(waitFor(() -> "59".equals(text(detail, R.id.tv_complete_quantity))));
		assertEquals("90", text(detail, R.id.tv_plan_quantity));
		assertEquals("66%", text(detail, R.id.tv_finished_percent));
		assertEquals("示例客户有限公司", text(detail, R.id.tv_customer_name));
		assertEquals("天津 - 石家庄", text(detail, R.id.tv_transport_route));
	}

	@Test
	public void finishedPanelListsOnlyOrdersDeliveredInFull() throws Exception {
		Activity cockpit = openCockpit();
		assertTrue(waitFor(() -> "970".equals(text(cockpit, R.id.tv_sub_total))));
		cockpit.findViewById(R.id.llyt_sub_finished).performClick();
		ListView orders = start(nextStarted()).findViewById(R.id.lv_lantian_order_list);
		assertTrue(waitFor(() -> orders.getCount() == 1));
		assertEquals("TO201604150004", text(orders.getChildAt(0), R.id.tv_plan_number));
		assertEquals("100%", text(orders.getChildAt(0), R.id.tv_already_finished_percent));
	}

	/** Logs in as 蓝天, waits for the basic data MainActivity preloads, and opens tile 501 as ModuleFuncJumpUtil does. */
	private Activity openCockpit() throws Exception {
		Activity main = loginAs("蓝天", "123456");
		assertTrue(waitFor(() -> App.getInstance().basicData != null));
		MaAuthority tile = App.getDbHelper().getDao(MaAuthority.class).queryForEq("AUTHORITY_ID", 501).get(0);
		ModuleFuncJumpUtil.moduleFuncJump(main, tile, null, true);
		return start(nextStarted());
	}

	/** A tap at the given share of the view's width. */
	private static void tap(View v, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * x, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() * x, 10, 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
