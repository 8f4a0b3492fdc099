// Stand-in for AMap Navi SDK 1.x (com.amap.api.navi.model.AMapNaviPath): a calculated route, here
// only its start and end point (a straight line; no road data).
package com.amap.api.navi.model;

public class AMapNaviPath {

	private NaviLatLng startPoint;
	private NaviLatLng endPoint;

	public AMapNaviPath(NaviLatLng startPoint, NaviLatLng endPoint) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	public NaviLatLng getStartPoint() {
		return startPoint;
	}

	public NaviLatLng getEndPoint() {
		return endPoint;
	}
}
