// Stand-in for AMap Navi SDK 1.x (com.amap.api.navi.view.RouteOverLay): the route drawn on a map;
// the app only declares a field of this type.
package com.amap.api.navi.view;

public class RouteOverLay {
}
