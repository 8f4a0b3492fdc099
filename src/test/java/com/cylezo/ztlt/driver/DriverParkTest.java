package com.cylezo.ztlt.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.park.DriverPlanDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ParkRoutes;

/** The driver's park entry plans, plan detail, booking a time slot and cancelling it. */
public class DriverParkTest extends DriverTestBase {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void planDetailThenBookingShowsQueuePositionThenCancel() throws Exception {
		Activity detail = openPlan(0);
		assertEquals("PK201605040041", text(detail, R.id.tv_plan_no));
		ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.stv_plan_detail)).getChildAt(0);
		assertEquals(4, tabs.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertTrue(readsWhole((TextView) tabs.getChildAt(i)));
		}
		assertEquals("示例钢铁物流园", text(detail, R.id.tv_plan_park));
		assertEquals("张司机", text(detail, R.id.tv_driver_name));
		assertEquals("HA201605010013", text(detail, R.id.tv_trans_task_no));

		pickSlot(detail, "2016-05-05 08:00-10:00");
		detail.findViewById(R.id.trans_task_btn).performClick();
		assertTrue(waitFor(() -> "取消预约".equals(text(detail, R.id.trans_task_btn))));
		assertEquals("CFG201605050001", bookings().get("PK201605040041"));
		// one vehicle of another driver booked 08:00-10:00 before us
		assertTrue(text(detail, R.id.trans_task_content).startsWith("当前您前面的预约数:1人"));
		assertEquals("2016-05-05 08:00-10:00", text(detail, R.id.trans_task_order_time));

		detail.findViewById(R.id.trans_task_btn).performClick();
		assertTrue(waitFor(() -> "确认预约".equals(text(detail, R.id.trans_task_btn))));
		assertNull(bookings().get("PK201605040041"));
	}

	@Test
	public void fullSlotsDoubleBookingsAndEnteredPlansAreRefused() throws Exception {
		Activity mine = openPlan(0);
		Intent other = new Intent(RuntimeEnvironment.getApplication(), DriverPlanDetailActivity.class)
				.putExtra("PlanNo", "PK201605040042");
		Activity second = start(other);
		Activity stale = start(other);
		assertTrue(waitFor(() -> "确认预约".equals(text(second, R.id.trans_task_btn))
				&& "确认预约".equals(text(stale, R.id.trans_task_btn))));

		// a slot shown full cannot be chosen
		pickSlot(mine, "2016-05-05 12:00-14:00");
		assertEquals("该时间段已约满，请重新选择", toast());
		ShadowDialog.getLatestDialog().dismiss();
		// the last place of 10:00-12:00 goes to the other plan while this screen still offers it
		pickSlot(mine, "2016-05-05 10:00-12:00");
		pickSlot(second, "2016-05-05 10:00-12:00");
		second.findViewById(R.id.trans_task_btn).performClick();
		assertTrue(waitFor(() -> "取消预约".equals(text(second, R.id.trans_task_btn))));
		mine.findViewById(R.id.trans_task_btn).performClick();
		assertTrue(waitFor(() -> "该时段预约已满，请重新选择".equals(toast())));
		// a plan is booked once
		pickSlot(stale, "2016-05-05 08:00-10:00");
		stale.findViewById(R.id.trans_task_btn).performClick();
		assertTrue(waitFor(() -> "该计划已预约，请勿重复预约".equals(toast())));
		assertEquals("CFG201605050002", bookings().get("PK201605040042"));
		assertNull(bookings().get("PK201605040041"));

		// a plan that has entered the park shows its queue and can no longer be booked
		Activity entered = start(new Intent(RuntimeEnvironment.getApplication(), DriverPlanDetailActivity.class)
				.putExtra("PlanNo", "PK201605040043"));
		assertTrue(waitFor(() -> entered.findViewById(R.id.tv_lineUpInfo).getVisibility() == View.VISIBLE));
		assertEquals("您前面还有3辆车排队，请耐心等待", text(entered, R.id.tv_lineUpInfo));
		entered.findViewById(R.id.trans_task_btn).performClick();
		assertEquals("该清单已不可预约！", toast());
	}

	/** Park tile → the plan list → the plan in row position → its detail, loaded. */
	private Activity openPlan(int position) throws Exception {
		Activity list = openTile(205);
		ListView lv = list.findViewById(R.id.lv_driver_plan_list);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3));
		lv.performItemClick(lv.getChildAt(position), position, position);
		Activity detail = start(started(DriverPlanDetailActivity.class));
		assertTrue(waitFor(() -> "确认预约".equals(text(detail, R.id.trans_task_btn))));
		return detail;
	}

	/** Limit type 车数, then the time-slot list, then the row of the slot. */
	private void pickSlot(Activity detail, String slot) throws Exception {
		detail.findViewById(R.id.limit_type).performClick();
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < types.getCount(); i++) {
			if ("车数".equals(types.getItemAtPosition(i).toString())) {
				types.performItemClick(null, i, i);
			}
		}
		Dialog before = ShadowDialog.getLatestDialog();
		detail.findViewById(R.id.trans_task_order_time).performClick();
		ListView[] list = new ListView[1];
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before
				&& (list[0] = ShadowDialog.getLatestDialog().findViewById(R.id.lv_listview_dialog)) != null));
		ListView slots = list[0];
		for (int i = 1; i < slots.getCount(); i++) {
			if (slot.equals(((com.cylezo.ztlt.model.entity.project.park.AppointmentTimeCondition) slots.getItemAtPosition(i)).cfgName)) {
				slots.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no slot " + slot);
	}

	private java.util.Map<String, String> bookings() {
		synchronized (server.store()) {
			return new java.util.HashMap<String, String>(server.area(ParkRoutes.class).bookings);
		}
	}
}
