package com.cylezo.ztlt.controller.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.GregorianCalendar;

public class GPSServiceListener implements LocationListener
{
	private static final String TAG = "GPSServiceListener";
	private static final float minAccuracyMeters = 35;
	// GPS更新状态
	public int GPSCurrentStatus;
	private String account = null;
	private static final int duration = 10;
	private Context mContext;

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	//构造方法加载常规变量
	public GPSServiceListener(Context context)
	{
		mContext = context;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		if ((location != null) && location.hasAccuracy()
				&& (location.getAccuracy() <= minAccuracyMeters))
		{
			GregorianCalendar greg = new GregorianCalendar();
			greg.getTimeZone();
			Log.i(TAG, "时间：" + location.getTime());
			Log.i(TAG, "经度：" + location.getLongitude());
			Log.i(TAG, "纬度：" + location.getLatitude());
			Log.i(TAG, "海拔：" + location.getAltitude());
		}
	}

	@Override
	public void onProviderDisabled(String provider)
	{

	}

	@Override
	public void onProviderEnabled(String provider)
	{

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		this.GPSCurrentStatus = status;
		switch (status)
		{
			case LocationProvider.AVAILABLE:
				Log.i(TAG, "当前GPS状态为可见状态");
				break;
			case LocationProvider.OUT_OF_SERVICE:
				Log.i(TAG, "当前GPS状态为服务区外状态");
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				Log.i(TAG, "当前GPS状态为暂停服务状态");
				break;
		}
	}

}
