package com.cylezo.ztlt.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.amap.api.maps.MapView;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.shipper.EvaluateActivity;
import com.cylezo.ztlt.controller.activity.shipper.EvaluateWatchActivity;
import com.cylezo.ztlt.controller.activity.tms.CarrierOrderTrackActivity;
import com.cylezo.ztlt.view.thirdparty.slidingtabview.SlidingTabView;

import org.junit.Test;

/** Order tracking (status timeline and map tab) and the shipper's rating of the carrier. */
public class OrderTrackRatingTest extends OrderTestBase {

	@Test
	public void trackingShowsTheStatusTimelineAndTheMap() throws Exception {
		Activity list = openTile("货主", 103);
		Activity detail = openDetail(list, "DD000010", "已送货");
		detail.findViewById(R.id.llyt_right_text).performClick();
		Activity track = start(nextStarted());
		assertTrue(track instanceof CarrierOrderTrackActivity);
		ListView steps = (ListView) track.findViewById(R.id.lv_carrier_order_status);
		// seven steps from creation to the delivery notice, newest first
		assertEquals(7, steps.getAdapter().getCount());
		assertTrue(text(steps.getAdapter().getView(0, null, steps), R.id.tv_status).startsWith("送货提醒"));
		assertEquals("订单已创建", text(steps.getAdapter().getView(6, null, steps), R.id.tv_status));

		((SlidingTabView) track.findViewById(R.id.stv_order)).setCurrentItem(1);
		idle(100);
		assertTrue(track.findViewById(R.id.mv_carrier_order_map) instanceof MapView);
	}

	@Test
	public void shipperRatesTheCarrierAndThenSeesTheRating() throws Exception {
		Activity list = openTile("货主", 103);
		row(list, "DD000011").findViewById(R.id.tv_sign).performClick();
		Activity rate = start(nextStarted());
		assertTrue(rate instanceof EvaluateActivity);
		ListView items = (ListView) rate.findViewById(R.id.lv_comments);
		assertTrue(waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4));
		idle(100);
		for (int i = 0; i < 4; i++) {
			((RatingBar) items.getChildAt(i).findViewById(R.id.rb_option)).setRating(i < 2 ? 5 : 3);
		}
		((EditText) rate.findViewById(R.id.et_other)).setText("准时送达");
		rate.findViewById(R.id.tv_submit).performClick();
		assertTrue(toastIs("评价成功"));
		assertTrue(rate.isFinishing());

		backToList(list, rate);
		assertTrue(waitFor(() -> list.getString(R.string.carrier_look_comment).equals(action(row(list, "DD000011")))));
		row(list, "DD000011").findViewById(R.id.tv_sign).performClick();
		Activity watch = start(nextStarted());
		assertTrue(watch instanceof EvaluateWatchActivity);
		assertTrue(waitFor(() -> "准时送达".equals(text(watch, R.id.tv_comments))));
		ListView shown = (ListView) watch.findViewById(R.id.lv_comments);
		assertEquals(4, shown.getAdapter().getCount());
		assertEquals(5f, ((RatingBar) shown.getAdapter().getView(0, null, shown).findViewById(R.id.rb_option)).getRating(), 0);
		assertEquals(3f, ((RatingBar) shown.getAdapter().getView(3, null, shown).findViewById(R.id.rb_option)).getRating(), 0);
	}
}
