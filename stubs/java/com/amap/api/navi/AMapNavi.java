// Stand-in for AMap Navi SDK 1.x (com.amap.api.navi.AMapNavi): routing is the navigation engine's
// work, so this only lets the app's code run. calculateDriveRoute keeps a straight-line path from
// the first start to the first end point and reports success to every listener, later on the main
// thread as the engine does.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	/** 默认驾车策略 */
	public static final int DrivingDefault = 0;

	private static AMapNavi instance;

	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapNaviPath naviPath;
	private int emulatorNaviSpeed;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	/** Adds a listener; every added listener receives the callbacks. */
	public void setAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	public void setEmulatorNaviSpeed(int speed) {
		emulatorNaviSpeed = speed;
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
			int strategy) {
		naviPath = new AMapNaviPath(from.get(0), to.get(0));
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					listener.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}

	/** The last calculated path, or null before any route was calculated. */
	public AMapNaviPath getNaviPath() {
		return naviPath;
	}
}
