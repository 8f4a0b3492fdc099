package com.cylezo.ztlt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.client.ClientOrderListActivity;
import com.cylezo.ztlt.controller.activity.shipper.GoodsSourceInfoActivity;
import com.cylezo.ztlt.controller.activity.shipper.ShipperOrderListActivity;
import com.cylezo.ztlt.controller.activity.tms.DriverTaskLineListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The home grid of each server role, read from the demo database, and what tapping a tile opens. */
public class HomeGridTest extends HomeTestBase {

	@Test
	public void shipperTilesOpenTheirScreensWithTheirExtras() throws Exception {
		Activity main = loginAs("货主", "123456");
		assertEquals(Arrays.asList(103, 104, 601, 602, 603, 604), tileIds(main));
		tap(main, 103);
		Intent orders = nextStarted();
		assertEquals(ShipperOrderListActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("发货订单", orders.getStringExtra("title"));
		tap(main, 104);
		Intent sources = nextStarted();
		assertEquals(GoodsSourceInfoActivity.class.getName(), sources.getComponent().getClassName());
		assertEquals("PM000001", sources.getStringExtra("userPmCode"));
		tap(main, 604);
		assertEquals(main.getString(R.string.function_is_going_to_be_online), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void driverAlsoGetsShipperAndCarrierSourceTilesAndTheLineList() throws Exception {
		Activity main = loginAs("司机", "123456");
		// "09" reads as "09,02" (roles 2 and 1), then the carrier's 301-305 follow; 207 is not shown
		assertEquals(Arrays.asList(103, 104, 201, 202, 203, 204, 205, 206, 601, 602, 603, 604, 301, 302, 303, 304, 305),
				tileIds(main));
		tap(main, 201);
		assertEquals(DriverTaskLineListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void carrierOrdersTileCarriesItsTitle() throws Exception {
		Activity main = loginAs("承运商", "123456");
		assertEquals(Arrays.asList(207, 301, 302, 303, 304, 305, 306, 307, 308, 501, 601, 602, 603, 604), tileIds(main));
		tap(main, 207);
		Intent orders = nextStarted();
		assertEquals(ShipperOrderListActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("承运订单", orders.getStringExtra("title"));
	}

	@Test
	public void personalClientAlsoGetsTheBlueCouponTiles() throws Exception {
		server.store().findAccount("客户").memberType = "0";
		Activity main = loginAs("客户", "123456");
		assertEquals(Arrays.asList(401, 601, 602, 603, 604, 202, 203, 204), tileIds(main));
		tap(main, 401);
		assertEquals(ClientOrderListActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void gpsTileOffersTheLocationSettingsWhenLocationIsOff() throws Exception {
		Activity main = loginAs("司机", "123456");
		tap(main, 206);
		assertFalse(clickText(main, main.getString(R.string.ok)));
		LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		tap(main, 206);
		assertTrue(clickText(main, main.getString(R.string.ok)));
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
	}
}
