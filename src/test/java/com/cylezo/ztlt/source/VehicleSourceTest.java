package com.cylezo.ztlt.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.MyComplainSaveActivity;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.OrderRoutes;

/** Vehicle sources published, seen in the pool, ordered; the carrier's vehicles and drivers. */
public class VehicleSourceTest extends SourceTestBase {

	@Test
	public void publishedVehicleSourceIsOrderedFromThePool() throws Exception {
		Activity own = openTile("承运商", 304);
		rows(own, R.id.lv_car_info, 1);
		own.findViewById(R.id.btn_fabucars).performClick();
		Activity form = start(nextStarted());
		form.findViewById(R.id.rllt_my_integral).performClick();
		popup().getContentView().findViewById(R.id.address_popup_btn_submit).performClick();
		form.findViewById(R.id.rlyt_my_complaint).performClick();
		((ListView) popup().getContentView().findViewById(R.id.address_popup_province)).performItemClick(null, 1, 1);
		popup().getContentView().findViewById(R.id.address_popup_btn_submit).performClick();
		((MaCustomSpiner) form.findViewById(R.id.maspiner_cartype)).onItemClick(0);
		((EditText) form.findViewById(R.id.edt_car_long)).setText("13");
		((EditText) form.findViewById(R.id.edt_max_max_weight)).setText("32");
		((EditText) form.findViewById(R.id.edt_linkman)).setText("李承运");
		((EditText) form.findViewById(R.id.edt_mobile_phone)).setText("13800000008");
		form.findViewById(R.id.fabu_btn).performClick();
		assertTrue(toast("车源发布成功"));
		View mine = rows(start(own.getIntent()), R.id.lv_car_info, 2).getAdapter().getView(0, null, null);
		assertEquals("新疆乌鲁木齐市-广东省广州市", text(mine, R.id.tv_place_name));

		Activity pool = openTile("蓝天", 303);
		ListView lv = rows(pool, R.id.lv_car_info, 3);
		assertEquals(View.GONE, row(lv, R.id.tv_place_name, "福建省厦门市-广东省广州市").findViewById(R.id.btn_tousu)
				.getVisibility());
		Activity detail = click(lv, R.id.tv_place_name, "新疆乌鲁木齐市-广东省广州市");
		assertEquals("32t", text(detail.getWindow().getDecorView(), R.id.tv_max_weight));
		detail.findViewById(R.id.ll_phone).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000008", dial.getDataString());
		detail.findViewById(R.id.llyt_right_text).performClick();
		assertEquals(MyComplainSaveActivity.class.getName(), nextStarted().getComponent().getClassName());

		detail.findViewById(R.id.btn_place_order).performClick();
		Activity order = start(nextStarted());
		party(order, R.id.rlyt_add_shipper, "蓝天中转有限公司", "蓝经理", "13800000005", "湖里大道5号");
		party(order, R.id.rlyt_add_consignee, "广州仓库", "黄收货", "13900000004", "天河路1号");
		order.findViewById(R.id.rlyt_add_goods).performClick();
		View goods = popup().getContentView();
		((EditText) goods.findViewById(R.id.edt_goods_name)).setText("茶叶");
		((EditText) goods.findViewById(R.id.edt_goods_weight)).setText("800");
		goods.findViewById(R.id.btn_ok).performClick();
		idle(10);
		assertEquals("800.0kg", text(order.getWindow().getDecorView(), R.id.tv_goods_total_weight));
		order.findViewById(R.id.btn_place_order).performClick();
		assertTrue(toast("下单成功"));

		OrderRoutes.Order o = server.area(OrderRoutes.class).orders.get(server.area(OrderRoutes.class).orders.size() - 1);
		assertEquals("PM000005", o.shipper);
		assertEquals("PM000003", o.carrier);
		assertEquals("广州市", o.f.get("consigneeCityName"));
		assertEquals("茶叶", o.items.get(0).get("name"));
	}

	/** Fills the shipper or consignee pop-up, its area from the address picker, and confirms. */
	private void party(Activity form, int addRow, String name, String contact, String mobile, String address) {
		form.findViewById(addRow).performClick();
		PopupWindow add = popup();
		View p = add.getContentView();
		((EditText) p.findViewById(R.id.edt_name)).setText(name);
		((EditText) p.findViewById(R.id.edt_linkman)).setText(contact);
		((EditText) p.findViewById(R.id.edt_mobile_phone_no)).setText(mobile);
		((EditText) p.findViewById(R.id.edt_detailed_address)).setText(address);
		p.findViewById(R.id.rlyt_area).performClick();
		idle(10);
		View picker = popup().getContentView();
		if (addRow == R.id.rlyt_add_consignee) {
			((ListView) picker.findViewById(R.id.address_popup_province)).performItemClick(null, 1, 1);
		}
		picker.findViewById(R.id.address_popup_btn_submit).performClick();
		p.findViewById(R.id.btn_ok).performClick();
		idle(10);
	}

	@Test
	public void carrierSeesItsOwnVehiclesAndDrivers() throws Exception {
		Activity main = login("承运商");
		Activity vehicles = tile(main, 306);
		ListView lv = rows(vehicles, R.id.lv_my_car_info, 3);
		assertEquals("张司机", text(row(lv, R.id.tv_vehicle_plate_number, "新A10001"), R.id.tv_pilot_name));
		Activity drivers = tile(main, 307);
		View driver = row(rows(drivers, R.id.lv_my_car_driver_info, 3), R.id.tv_driver_name, "王师傅");
		assertEquals("650102197503030011", text(driver, R.id.tv_id_no));
	}

	@Test
	public void vehiclesAndDriversAreSearchedAndPagedPerCarrier() throws Exception {
		String carrier = "accountCode=AC000003&page.limitCount=2";
		JSONObject second = post(SFS + "carrier/drivers.shtml", carrier + "&page.currentPage=2").getJSONObject("data");
		assertEquals(3, second.getJSONObject("page").getInt("totalCount"));
		assertEquals("赵师傅", second.getJSONArray("data").getJSONObject(0).getString("driverName"));
		JSONArray wang = post(SFS + "carrier/drivers.shtml", carrier + "&page.currentPage=1&condition.driverName=王")
				.getJSONObject("data").getJSONArray("data");
		assertEquals(1, wang.length());
		JSONArray plate = post(SFS + "carrier/vehicles.shtml", "accountCode=PM000003&condition.vehiclePlateNumber=A10002")
				.getJSONArray("data");
		assertEquals("王师傅", plate.getJSONObject(0).getString("majorPilotName"));
		assertEquals(1, plate.length());
	}
}
