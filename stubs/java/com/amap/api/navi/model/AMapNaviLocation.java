// Stand-in for AMap Navi SDK 1.x (com.amap.api.navi.model.AMapNaviLocation): a location update during navigation; the app never reads it.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
