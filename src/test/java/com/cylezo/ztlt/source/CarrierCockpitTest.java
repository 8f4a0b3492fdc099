package com.cylezo.ztlt.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cylezo.ztlt.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stubserver.DriverRoutes;

/** The carrier's cockpit with its plans, and the transport-order form with its people picker. */
public class CarrierCockpitTest extends SourceTestBase {

	@Test
	public void cockpitFiltersChartsAndPlansAreTheSumsOverTheTasks() throws Exception {
		Activity search = openTile("承运商", 308);
		search.findViewById(R.id.btn_search).performClick();
		Activity cockpit = start(nextStarted());
		View screen = cockpit.getWindow().getDecorView();
		// CYS001: orders of 600 t and 90 t; delivered 3 x 29.45 t and 29.45 t
		assertTrue(waitFor(() -> "690".equals(text(screen, R.id.tv_sub_total))));
		assertEquals("117", text(screen, R.id.tv_sub_finished_quantity));

		// filter by the cargo 煤炭 of the basic data
		cockpit.findViewById(R.id.llyt_right_btn).performClick();
		View filters = popup().getContentView();
		filters.findViewById(R.id.imageview_cargo).performClick();
		ListView cargos = ShadowDialog.getLatestDialog().findViewById(R.id.lv_listview_dialog);
		assertEquals("煤炭", cargos.getAdapter().getItem(1));
		cargos.performItemClick(null, 1, 1);
		filters.findViewById(R.id.btn_search).performClick();
		assertTrue(waitFor(() -> "90".equals(text(screen, R.id.tv_sub_total))));
		assertEquals("天津", text(screen, R.id.tv_detail_departure_name));

		cockpit.findViewById(R.id.llyt_route_info).performClick();
		Activity plans = start(nextStarted());
		ListView lv = rows(plans, R.id.lv_lantian_order_list, 1);
		View plan = lv.getAdapter().getView(0, null, lv);
		assertEquals("TP201605010003", text(plan, R.id.tv_plan_number));
		assertEquals("29", text(plan, R.id.tv_complete_count));
		assertEquals("90", text(plan, R.id.tv_all_count));

		Activity detail = click(lv, R.id.tv_plan_number, "TP201605010003");
		View d = detail.getWindow().getDecorView();
		assertTrue(waitFor(() -> "TO201605010003".equals(text(d, R.id.tv_plan_no))));
		assertEquals("天津 - 石家庄", text(d, R.id.tv_transport_route));
		assertEquals("33%", text(d, R.id.tv_finished_percent));
	}

	@Test
	public void planFiguresFollowTheTasksOfThePlan() throws Exception {
		String query = "carrierNo=CYS001&cargoCode=M002&queryFlag=";
		JSONObject plan = post(TMS + "transportPlanQuery.shtml", query).getJSONObject("data").getJSONObject("data")
				.getJSONArray("transportPlanList").getJSONObject(0);
		assertEquals("29.45", plan.getString("finishedQuantity"));
		// the loaded task of the plan is unloaded: its net weight now counts as delivered
		for (DriverRoutes.Task t : server.area(DriverRoutes.class).tasks) {
			if ("TP201605010003".equals(t.transportPlanNo) && "LOADCONFIRM".equals(t.state)) {
				t.state = "UNLOADCONFIRM";
				t.unloadPound = new BigDecimal("60.55");
			}
		}
		plan = post(TMS + "transportPlanQuery.shtml", query + "COMPLETE").getJSONObject("data").getJSONObject("data")
				.getJSONArray("transportPlanList").getJSONObject(0);
		assertEquals("90", plan.getString("finishedQuantity"));
		assertEquals("0", plan.getString("unfinishedQuantity"));
		assertEquals(0, post(TMS + "transportPlanQuery.shtml", "carrierNo=LT001&queryFlag=COMPLETE").getJSONObject("data")
				.getJSONObject("data").getJSONArray("transportPlanList").length());
	}

	@Test
	public void transportOrderFormTakesTheConsignorFromThePicker() throws Exception {
		Activity form = openTile("承运商", 305);
		form.findViewById(R.id.llyt_add_consignor).performClick();
		Intent pick = nextStarted();
		Activity people = start(pick);
		people.findViewById(R.id.llyt_right_text).performClick();
		assertTrue(toast(people.getString(R.string.used_people_consignor_name_null)));

		((EditText) people.findViewById(R.id.et_used_people_name)).setText("乌鲁木齐钢厂");
		people.findViewById(R.id.llyt_address).performClick();
		popup().getContentView().findViewById(R.id.address_popup_btn_submit).performClick();
		((EditText) people.findViewById(R.id.et_detail_address)).setText("钢城路1号");
		((EditText) people.findViewById(R.id.et_phone_number)).setText("13900000006");
		people.findViewById(R.id.llyt_right_text).performClick();
		assertTrue(people.isFinishing());
		shadowOf(form).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

		assertEquals(View.VISIBLE, form.findViewById(R.id.rlyt_consignor).getVisibility());
		assertEquals("乌鲁木齐钢厂", text(form.getWindow().getDecorView(), R.id.tv_consignor_name));
		assertEquals("钢城路1号", text(form.getWindow().getDecorView(), R.id.tv_consignor_address));
		idle(50);
	}
}
