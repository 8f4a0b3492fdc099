package com.cylezo.ztlt.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.tms.CarrierOrderDeliveryCompleteActivity;
import com.cylezo.ztlt.controller.activity.tms.CarrierOrderSignActivity;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.OrderRoutes;

/**
 * The carrier takes one order through every status; refuse, cancel and a stale action. Legacy graphics:
 * with native graphics BitmapFactory.decodeFile needs "--add-opens java.base/java.io" on this JDK.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class OrderFlowTest extends OrderTestBase {

	@Test
	public void carrierTakesAnOrderFromQuoteToSign() throws Exception {
		Activity list = openTile("承运商", 207);
		String no = "DD000004";
		OrderRoutes.Order order = orders().find(no);

		// quote
		Activity detail = openDetail(list, no, "已创建");
		detail.findViewById(R.id.btn_operater).performClick();
		PopupWindow p = popup();
		((EditText) p.getContentView().findViewById(R.id.et_carrier_operate_price)).setText("1500");
		p.getContentView().findViewById(R.id.btn_carrier_operate_ok).performClick();
		assertTrue(toastIs("报价成功"));
		backToList(list, detail);
		assertEquals("待确认", text(row(list, no), R.id.tv_order_status));
		assertEquals("1500元", text(row(list, no), R.id.tv_money));

		// accept
		detail = openDetail(list, no, "待确认");
		detail.findViewById(R.id.btn_operater).performClick();
		assertTrue(clickText(detail.getWindow().getDecorView(), detail.getString(R.string.ok)));
		assertTrue(toastIs("确认承运成功"));
		backToList(list, detail);

		// dispatch a driver and a vehicle
		detail = openDetail(list, no, "待分配");
		detail.findViewById(R.id.btn_operater).performClick();
		View v = popup().getContentView();
		((EditText) v.findViewById(R.id.et_carrier_operate_car_no)).setText("京B66666");
		((EditText) v.findViewById(R.id.et_carrier_operate_driver_name)).setText("王师傅");
		((EditText) v.findViewById(R.id.et_carrier_operate_driver_mobile)).setText("13700000001");
		v.findViewById(R.id.btn_carrier_operate_ok).performClick();
		assertTrue(toastIs("分配司机成功"));
		backToList(list, detail);
		assertTrue(text(row(list, no), R.id.tv_driver).contains("王师傅"));

		// pickup notice
		detail = openDetail(list, no, "待揽收");
		assertEquals("京B66666", text(detail, R.id.tv_carrier_car_no));
		notice(detail, "揽收提醒已发送");
		backToList(list, detail);

		// pickup confirmed with a photo; without one nothing is sent
		detail = openDetail(list, no, "已揽收");
		detail.findViewById(R.id.btn_operater).performClick();
		Activity pickup = start(nextStarted());
		assertTrue(pickup instanceof CarrierOrderDeliveryCompleteActivity);
		pickup.findViewById(R.id.btn_delivery_complete).performClick();
		assertTrue(toastIs(pickup.getString(R.string.delivery_photo_null)));
		takePhoto(pickup, R.id.iv_portrait, Color.BLUE);
		pickup.findViewById(R.id.btn_delivery_complete).performClick();
		assertTrue(waitFor(pickup::isFinishing));
		assertTrue(server.store().files.containsKey(order.f.get("pickupFileIds")));
		detail.finish();
		backToList(list, pickup);

		// delivery notice
		detail = openDetail(list, no, "在途");
		notice(detail, "送货提醒已发送");
		backToList(list, detail);

		// sign with the order's goods, the times and two photos
		detail = openDetail(list, no, "已送货");
		detail.findViewById(R.id.btn_operater).performClick();
		Activity sign = start(nextStarted());
		assertTrue(sign instanceof CarrierOrderSignActivity);
		assertTrue(waitFor(() -> "服装".equals(text(sign, R.id.et_commodity_name))));
		((EditText) sign.findViewById(R.id.et_sign_people)).setText("刘收货");
		pickTime(sign.findViewById(R.id.tv_sign_time));
		pickTime(sign.findViewById(R.id.tv_actual_time_arrival));
		pickTime(sign.findViewById(R.id.tv_back_single_time));
		takePhoto(sign, R.id.iv_receipt, Color.RED);
		takePhoto(sign, R.id.iv_sign_attachment, Color.GREEN);
		sign.findViewById(R.id.btn_sign).performClick();
		assertTrue(waitFor(sign::isFinishing));
		assertEquals("刘收货", order.f.get("signMan"));
		assertEquals("服装", order.f.get("goodsname"));
		// each photo under its own field
		assertNotEquals(order.f.get("backImage"), order.f.get("qsImage"));
		assertTrue(server.store().files.containsKey(order.f.get("backImage")));
		assertTrue(server.store().files.containsKey(order.f.get("qsImage")));
		detail.finish();
		backToList(list, sign);
		assertEquals("已签收", text(row(list, no), R.id.tv_order_status));
		detail = openDetail(list, no, "已签收");
		assertEquals(View.GONE, detail.findViewById(R.id.rl_btn).getVisibility());
	}

	@Test
	public void abnormalSignSendsTheExceptionWithItsCode() throws Exception {
		Activity list = openTile("承运商", 207);
		Activity detail = openDetail(list, "DD000010", "已送货");
		detail.findViewById(R.id.btn_operater).performClick();
		Activity sign = start(nextStarted());
		((EditText) sign.findViewById(R.id.et_sign_people)).setText("刘收货");
		pickTime(sign.findViewById(R.id.tv_sign_time));
		pickTime(sign.findViewById(R.id.tv_actual_time_arrival));
		pickTime(sign.findViewById(R.id.tv_back_single_time));
		((RadioButton) sign.findViewById(R.id.rb_order_sign_abnormal)).setChecked(true);
		assertEquals(View.VISIBLE, sign.findViewById(R.id.llyt_abnormal).getVisibility());
		((EditText) sign.findViewById(R.id.et_abnormal_number)).setText("2");
		((EditText) sign.findViewById(R.id.et_number_units)).setText("箱");
		MaCustomSpiner type = (MaCustomSpiner) sign.findViewById(R.id.maspiner_abnormal_type);
		type.onItemClick(0);
		((MaCustomSpiner) sign.findViewById(R.id.maspiner_abnormal_reason)).onItemClick(0);
		pickTime(sign.findViewById(R.id.tv_expected_back_time));
		takePhoto(sign, R.id.iv_receipt, Color.RED);
		sign.findViewById(R.id.btn_sign).performClick();
		assertTrue(waitFor(sign::isFinishing));

		OrderRoutes.Order order = orders().find("DD000010");
		assertEquals("8", order.status);
		assertEquals("1", order.f.get("isSignException"));
		assertEquals("2", order.f.get("exquantity"));
		assertEquals("货物破损、变形、污染", order.f.get("excausecode"));
		// the code sent is the one of the label chosen
		String label = ((TextView) type.getChildAt(0)).getText().toString();
		assertEquals(label, sign.getString(sign.getResources().getIdentifier("abnormal_typet_"
				+ order.f.get("excode").toLowerCase(), "string", sign.getPackageName())));
		assertTrue(server.store().files.containsKey(order.f.get("backImage")));
	}

	/** Presses the detail's notice button, picks the time and sends the notice. */
	private void notice(Activity detail, String reply) throws Exception {
		detail.findViewById(R.id.btn_operater).performClick();
		PopupWindow notice = popup();
		pickTime(notice.getContentView().findViewById(R.id.tv_pick_time));
		notice.getContentView().findViewById(R.id.btn_ok).performClick();
		assertTrue(toastIs(reply));
	}

	@Test
	public void actionOnAChangedOrderIsRefusedWithTheServersMessage() throws Exception {
		Activity list = openTile("承运商", 207);
		Activity detail = openDetail(list, "DD000003", "已创建");
		// meanwhile the order moved on
		orders().find("DD000003").status = "2";
		detail.findViewById(R.id.btn_operater).performClick();
		View v = popup().getContentView();
		((EditText) v.findViewById(R.id.et_carrier_operate_price)).setText("900");
		v.findViewById(R.id.btn_carrier_operate_ok).performClick();
		assertTrue(toastIs("订单状态已变更，请刷新后重试"));
		assertNull(orders().find("DD000003").f.get("quotedPrice"));
	}

	@Test
	public void shipperCancelsFromTheList() throws Exception {
		Activity list = openTile("货主", 103);
		row(list, "DD000004").findViewById(R.id.tv_sign).performClick();
		View v = popup().getContentView();
		((EditText) v.findViewById(R.id.et_carrier_operate_reason)).setText("计划有变");
		v.findViewById(R.id.btn_carrier_operate_ok).performClick();
		assertTrue(toastIs("订单已取消"));
		assertTrue(waitFor(() -> row(list, "DD000004") != null && action(row(list, "DD000004")) == null));
		assertEquals(OrderRoutes.CANCELLED, orders().find("DD000004").status);
		assertEquals("计划有变", orders().find("DD000004").f.get("failInfo"));
	}

	@Test
	public void carrierRefusesFromTheList() throws Exception {
		Activity carrierList = openTile("承运商", 207);
		row(carrierList, "DD000005").findViewById(R.id.tv_sign).performClick();
		popup().getContentView().findViewById(R.id.btn_carrier_operate_ok).performClick();
		assertTrue(toastIs("已拒绝承运"));
		assertTrue(waitFor(() -> row(carrierList, "DD000005") != null && action(row(carrierList, "DD000005")) == null));
		assertEquals(OrderRoutes.REFUSED, orders().find("DD000005").status);
	}
}
