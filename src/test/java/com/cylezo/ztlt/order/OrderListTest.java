package com.cylezo.ztlt.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cylezo.ztlt.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The shipper's and the carrier's order lists from their home tiles, paged, with the action of each row. */
public class OrderListTest extends OrderTestBase {

	@Test
	public void shipperListIsPagedWithTheActionOfEachRow() throws Exception {
		Activity list = openTile("货主", 103);
		ListView lv = listView(list);
		assertEquals(10, lv.getAdapter().getCount());
		// newest first: DD000012 signed, DD000005 awaiting confirmation, DD000007 awaiting pickup
		assertEquals(list.getString(R.string.carrier_comment), action(row(list, "DD000012")));
		assertEquals("待确认", text(row(list, "DD000005"), R.id.tv_order_status));
		assertEquals(list.getString(R.string.carrier_cancel), action(row(list, "DD000005")));
		assertNull(action(row(list, "DD000007")));

		// pull up at the end of the list: the second page is appended
		lv.setSelection(9);
		idle(100);
		View refresh = list.findViewById(R.id.swipe_layout);
		long t = SystemClock.uptimeMillis();
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
		idle(3000);
		assertTrue(waitFor(() -> lv.getAdapter().getCount() == 12));
		assertEquals("已创建", text(row(list, "DD000001"), R.id.tv_order_status));
	}

	@Test
	public void carrierListHoldsTheCarriersOrdersOnly() throws Exception {
		// an order of the same shipper with another carrier (蓝天)
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("shipperProvinceName", "北京市");
		fields.put("consigneeProvinceName", "天津市");
		String other = (String) orders().createOrder("PM000001", "PM000005", fields, new ArrayList<>()).get("pmCode");

		Activity list = openTile("承运商", 207);
		assertEquals(list.getString(R.string.carrier_order), text(list, R.id.tv_main_title));
		// the newest order is the other carrier's: the first row is this carrier's newest
		ListView lv = listView(list);
		assertTrue(text(lv.getAdapter().getView(0, null, lv), R.id.tv_order_no).endsWith("DD000012"));
		assertTrue(other.compareTo("DD000012") > 0);
	}
}
