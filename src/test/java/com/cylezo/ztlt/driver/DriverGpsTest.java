package com.cylezo.ztlt.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.controller.service.GPSService;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.project.tms.DriverTransportTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubserver.DriverRoutes;

/** The main screen starts GPSService for the driver's tasks in transit; each position is uploaded per task. */
public class DriverGpsTest extends DriverTestBase {

	@Test
	public void mainScreenStartsGpsUploadForTasksInTransitAndStopsItWhenClosed() throws Exception {
		Activity login = openLogin();
		submitLogin(login, "司机", "123456");
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		Intent[] gps = new Intent[1];
		assertTrue(waitFor(() -> (gps[0] = startedService()) != null));

		TreeSet<String> inTransit = new TreeSet<String>();
		synchronized (server.store()) {
			for (DriverRoutes.Task t : server.area(DriverRoutes.class).tasks) {
				if (t.driverPhone.equals("13800000009") && t.state.equals("LOADCONFIRM")) {
					inTransit.add(t.transportTaskNo);
				}
			}
		}
		TreeSet<String> tracked = new TreeSet<String>();
		for (TransportTaskListEntity t : App.transportingTask) {
			tracked.add(t.getTransportTaskNo());
		}
		assertEquals(inTransit, tracked);

		GPSService service = Robolectric.buildService(GPSService.class, gps[0]).create().get();
		AMapLocation here = new AMapLocation("gps");
		here.setLatitude(39.5);
		here.setLongitude(116.8);
		here.setErrorCode(0);
		service.onLocationChanged(here);
		List<Map<String, Object>> points = server.area(DriverRoutes.class).gpsPoints;
		assertTrue(waitFor(() -> size(points) == inTransit.size()));
		TreeSet<String> uploaded = new TreeSet<String>();
		for (Map<String, Object> p : copy(points)) {
			uploaded.add((String) p.get("transportTaskNo"));
			assertEquals("13800000009", p.get("driverPhone"));
			assertEquals("39.5", p.get("etvdLatitude"));
			assertEquals("116.8", p.get("etvdLongitude"));
		}
		assertEquals(inTransit, uploaded);

		main.pause().stop().destroy();
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(GPSService.class.getName(), stopped.getComponent().getClassName());
	}

	private static Intent startedService() {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (GPSService.class.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	private int size(List<?> l) {
		synchronized (server.store()) {
			return l.size();
		}
	}

	private List<Map<String, Object>> copy(List<Map<String, Object>> l) {
		synchronized (server.store()) {
			return new ArrayList<Map<String, Object>>(l);
		}
	}
}
