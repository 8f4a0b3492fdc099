package com.cylezo.ztlt.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import org.junit.Test;

import stubserver.OrderRoutes;

/** Freight sources published by the shipper, bid on by carriers, turned into an order. */
public class GoodsSourceTest extends SourceTestBase {

	@Test
	public void publishedSourceShowsInOwnListAndInThePool() throws Exception {
		Activity own = openTile("货主", 104);
		ListView lv = rows(own, R.id.lv_goods_info, 2);
		// the shipper's own sources offer no bid
		assertEquals(View.GONE, row(lv, R.id.tv_goods_name, "钢材").findViewById(R.id.btn_jingjia).getVisibility());

		own.findViewById(R.id.btn_fabugoods).performClick();
		Activity form = start(nextStarted());
		((EditText) form.findViewById(R.id.edt_goods_master)).setText("示例货主有限公司");
		((EditText) form.findViewById(R.id.edt_goods_name)).setText("水泥");
		((EditText) form.findViewById(R.id.edt_goods_weight)).setText("20");
		((MaCustomSpiner) form.findViewById(R.id.maspiner_trans_type)).onItemClick(0);
		((MaCustomSpiner) form.findViewById(R.id.maspiner_trans_bill_type)).onItemClick(0);
		form.findViewById(R.id.rllt_my_integral).performClick();
		popup().getContentView().findViewById(R.id.address_popup_btn_submit).performClick();
		form.findViewById(R.id.rlyt_my_complaint).performClick();
		ListView provinces = popup().getContentView().findViewById(R.id.address_popup_province);
		provinces.performItemClick(null, 2, 2);
		popup().getContentView().findViewById(R.id.address_popup_btn_submit).performClick();
		((EditText) form.findViewById(R.id.edt_contactpeople)).setText("王货主");
		((EditText) form.findViewById(R.id.edt_mobile)).setText("13800000002");
		form.findViewById(R.id.fabu_btn).performClick();
		assertTrue(toast("货源发布成功"));
		assertTrue(form.isFinishing());

		Activity own2 = start(own.getIntent());
		View mine = row(rows(own2, R.id.lv_goods_info, 3), R.id.tv_goods_name, "水泥");
		assertEquals("新疆乌鲁木齐市天山区", text(mine, R.id.tv_origin_name));
		assertEquals("甘肃省兰州市城关区", text(mine, R.id.tv_destination_name));

		Activity pool = openTile("承运商", 301);
		View offer = row(rows(pool, R.id.lv_goods_info, 3), R.id.tv_goods_name, "水泥");
		assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_jingjia).getVisibility());
	}

	@Test
	public void shipperTurnsOneOfTwoBidsIntoAnOrder() throws Exception {
		bid("承运商", "5000");
		bid("蓝天", "4800");
		Activity mine = openTile("承运商", 302);
		assertEquals("已竞价", text(row(rows(mine, R.id.lv_carrier_order, 2), R.id.tv_good, "钢材"), R.id.tv_weight));

		Activity own = openTile("货主", 104);
		Activity detail = click(rows(own, R.id.lv_goods_info, 2), R.id.tv_goods_name, "钢材");
		ListView bids = rows(detail, R.id.lv_bidding_info, 2);
		row(bids, R.id.tv_office_name, "示例承运有限公司").findViewById(R.id.btn_place_order).performClick();
		Activity form = start(nextStarted());
		party(form, R.id.rlyt_add_shipper, "示例货主有限公司", "王货主", "13800000002", "建国路1号");
		party(form, R.id.rlyt_add_consignee, "克拉玛依仓库", "刘收货", "13900000003", "油城路8号");
		form.findViewById(R.id.btn_place_order).performClick();
		assertTrue(toast("下单成功"));

		OrderRoutes.Order order = server.area(OrderRoutes.class).orders.get(server.area(OrderRoutes.class).orders.size() - 1);
		assertEquals("PM000003", order.carrier);
		assertEquals("5000", order.f.get("quotedPrice"));
		assertEquals("钢材", order.items.get(0).get("name"));
		assertEquals("3", bidOf("PM000003").get("bidStatus"));
		assertEquals("2", bidOf("PM000005").get("bidStatus"));
		Activity orders = openTile("货主", 103);
		ListView lv = orders.findViewById(R.id.lv_carrier_order);
		assertTrue(waitFor(() -> lv.getAdapter() != null && text(lv.getAdapter().getView(0, null, lv), R.id.tv_order_no)
				.endsWith(order.orderNo)));
	}

	@Test
	public void carrierDeclinesASourceWaitingForHisBid() throws Exception {
		Activity mine = openTile("承运商", 302);
		ListView lv = rows(mine, R.id.lv_carrier_order, 2);
		assertEquals("待竞价", text(row(lv, R.id.tv_good, "钢材"), R.id.tv_weight));
		Activity detail = click(lv, R.id.tv_good, "钢材");
		assertTrue(waitFor(() -> "钢材".equals(text(detail.getWindow().getDecorView(), R.id.tv_goods_name))));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_no_bidding).getVisibility());
		detail.findViewById(R.id.btn_no_bidding).performClick();
		assertTrue(toast("已放弃竞价"));
		assertEquals("2", bidOf("PM000003").get("bidStatus"));
		assertEquals("已拒绝", text(row(rows(start(mine.getIntent()), R.id.lv_carrier_order, 2), R.id.tv_good, "钢材"),
				R.id.tv_weight));

		Activity own = openTile("货主", 104);
		Activity source = click(rows(own, R.id.lv_goods_info, 2), R.id.tv_goods_name, "钢材");
		View declined = row(rows(source, R.id.lv_bidding_info, 1), R.id.tv_office_name, "示例承运有限公司");
		assertEquals("", text(declined, R.id.tv_price));
		assertEquals(View.GONE, declined.findViewById(R.id.btn_place_order).getVisibility());
	}

	@Test
	public void shipperDeletesASourceAndItLeavesTheLists() throws Exception {
		bid("承运商", "3000");
		Activity own = openTile("货主", 104);
		Activity detail = click(rows(own, R.id.lv_goods_info, 2), R.id.tv_goods_name, "钢材");
		assertTrue(waitFor(() -> "HY000001".equals(text(detail.getWindow().getDecorView(), R.id.tv_good_no))));
		assertEquals(detail.getString(R.string.my_complaint_delete), text(detail.getWindow().getDecorView(), R.id.tv_right));
		detail.findViewById(R.id.llyt_right_text).performClick();
		assertTrue(waitFor(detail::isFinishing));
		assertEquals("棉花", text(rows(start(own.getIntent()), R.id.lv_goods_info, 1).getAdapter().getView(0, null, null),
				R.id.tv_goods_name));
		assertTrue(sources().bids.isEmpty());
	}

	@Test
	public void onlyOpenSourcesOfOthersTakeBidsFromCarriersAndDrivers() throws Exception {
		// the shipper (role 02) may not bid, the driver (09) may; an expired source takes no bid
		assertEquals("只有承运商和司机可以竞价", post("bid/accept.shtml", "PM000001", "HY000001"));
		assertEquals("竞价成功", post("bid/accept.shtml", "PM000002", "HY000001"));
		sources().sources.get(1).put("overTime", "2016-01-01 00:00:00");
		assertEquals("该货源已过有效期", post("bid/accept.shtml", "PM000003", "HY000002"));
		assertEquals("已放弃竞价", post("bid/refuse.shtml", "PM000003", "HY000001"));

		Activity pool = openTile("承运商", 301);
		ListView lv = rows(pool, R.id.lv_goods_info, 2);
		assertEquals(View.GONE, row(lv, R.id.tv_goods_name, "棉花").findViewById(R.id.btn_jingjia).getVisibility());
		assertEquals(View.VISIBLE, row(lv, R.id.tv_goods_name, "钢材").findViewById(R.id.btn_already_jingjia).getVisibility());
	}

	/** Posts a bid of 100 yuan (or a refusal) of the account on the source straight to the server; returns its msg. */
	private String post(String path, String account, String source) throws Exception {
		return post(SFS + path, "bid.orderBiddingId=" + source + "&accountCode=" + account + "&bid.price=100")
				.getJSONObject("data").getString("msg");
	}

	/** The user bids the price on the seeded source 钢材 from the goods-source pool. */
	private void bid(String user, String price) throws Exception {
		Activity pool = openTile(user, 301);
		row(rows(pool, R.id.lv_goods_info, 2), R.id.tv_goods_name, "钢材").findViewById(R.id.btn_jingjia).performClick();
		Activity detail = start(nextStarted());
		assertTrue(waitFor(() -> "钢材".equals(text(detail.getWindow().getDecorView(), R.id.tv_goods_name))));
		((EditText) detail.findViewById(R.id.et_money)).setText(price);
		detail.findViewById(R.id.btn_bidding).performClick();
		assertTrue(toast("竞价成功"));
	}

	/** Fills the shipper or consignee pop-up that the add row opens (its area is the source's) and confirms. */
	private void party(Activity form, int addRow, String name, String contact, String mobile, String address) {
		form.findViewById(addRow).performClick();
		View p = popup().getContentView();
		((EditText) p.findViewById(R.id.edt_name)).setText(name);
		((EditText) p.findViewById(R.id.edt_linkman)).setText(contact);
		((EditText) p.findViewById(R.id.edt_mobile_phone_no)).setText(mobile);
		((EditText) p.findViewById(R.id.edt_detailed_address)).setText(address);
		p.findViewById(R.id.btn_ok).performClick();
		idle(10);
	}

	private java.util.Map<String, Object> bidOf(String bidder) {
		for (java.util.Map<String, Object> b : sources().bids) {
			if (bidder.equals(b.get("officeId"))) {
				return b;
			}
		}
		throw new AssertionError("no bid of " + bidder);
	}
}
