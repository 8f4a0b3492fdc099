package com.cylezo.ztlt.model.util.thirdparty.map;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.cylezo.ztlt.model.util.system.MaTextSpeaker;

/**
 * 导航语音播报：作为导航监听器注册，把导航引擎给出的播报文字交给 MaTextSpeaker 朗读。
 */
public class TTSController implements AMapNaviListener {

	private static TTSController ttsManager;

	private Context mContext;
	private MaTextSpeaker mSpeaker;

	private TTSController(Context context) {
		mContext = context;
	}

	public static synchronized TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController(context);
		}
		return ttsManager;
	}

	/** 初始化语音引擎，只在第一次调用时创建 */
	public void init() {
		if (mSpeaker == null) {
			mSpeaker = new MaTextSpeaker(mContext);
		}
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		mSpeaker.speak(text);
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
	}
}
