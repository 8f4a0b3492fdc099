package com.cylezo.ztlt.controller.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.VehicleGPSEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.transfer.MaDateUtil;

public class GPSService extends Service implements
		AMapLocationListener
{
	protected static final String TAG = "GPSService";
	private String account = null;
	private boolean isLoop = true;
	/**
	 * GPS最小更新距离（米）
	 */
	private static final float minDistance = 30;
	/**
	 * 每2秒采集时间
	 */
	private static final long minTime = 2000;
	public static String longitude,latitude;

	private LocationListener locationListener;
	private LocationManager locationManager;
	private AMapLocationClientOption mLocationOption;
	private AMapLocationClient mlocationClient;

	private final IBinder mBinder = new GPSServiceBinder();

	private boolean isNet = false;

	private static final long locationInterval =1000 * 60 * 30; //每半个小时定位一次

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public void startService() {
		if (App.getInstance().currentUser != null)
		{
			//网络可用时使用高德定位，否则使用GPS
			isNet = MaAppUtil.isNetworkAvailable(getApplicationContext());
			if (isNet) {
				getLocation();
			}else{
				startGps();
			}
		}
	}

	//开始gps
	public void startGps(){
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener = new GPSServiceListener(
				this.getApplication());

		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				minTime, minDistance, locationListener);
	}

	//结束GPS
	public void stopGps() {
		if (locationManager != null) {
			if (locationListener != null) {

				locationManager.removeUpdates(locationListener);
			}
		}
	}

	public void endService() {
		isLoop = false;
		stopGps();
		// 关闭wifi位置获取监听
		if(null != mlocationClient)
		{
			mlocationClient.stopLocation();
		}

	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		return mBinder;
	}

	@Override
	public void onCreate()
	{
		startService();
		Log.v(TAG, "GPSService Started.");
	}

	@Override
	public void onDestroy()
	{
		endService();
		Log.v(TAG, "GPSService Ended.");
	}

	public class GPSServiceBinder extends Binder
	{

		GPSService getService()
		{
			return GPSService.this;
		}
	}
	//获取WIFI位置信息
	private void getLocation() {
		if(mlocationClient == null)
		{
			mlocationClient = new AMapLocationClient(getApplicationContext());
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位间隔,单位毫秒
			mLocationOption.setInterval(locationInterval);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();// 启动定位
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				//定位成功回调信息，设置相关消息
				longitude =amapLocation.getLongitude()+"";
				latitude = amapLocation.getLatitude()+"";
				//为每个运输中的任务上传位置信息
				if(null != App.transportingTask){
					for (int i = 0;i<App.transportingTask.size();i++){
						VehicleGPSEntity vehicleGPSEntity = new VehicleGPSEntity();
						vehicleGPSEntity.setEtvdId(System.currentTimeMillis()+"");
						vehicleGPSEntity.setEtvdMac(MaAppUtil.getLocalMacAddress(this));
						vehicleGPSEntity.setEtvdSimNo(MaAppUtil.getNativePhoneNumber(this));
						vehicleGPSEntity.setEtvdLongitude(amapLocation.getLongitude() + "");
						vehicleGPSEntity.setEtvdLatitude(amapLocation.getLatitude() + "");
						vehicleGPSEntity.setEtvdElectricity("");
						vehicleGPSEntity.setEtvdSpeed(amapLocation.getSpeed() + "");
						vehicleGPSEntity.setEtvdElevation(amapLocation.getAltitude() + "");
						vehicleGPSEntity.setEtvdDirection(amapLocation.getBearing() + "");
						vehicleGPSEntity.setEtvdAddress(amapLocation.getAddress() + "");
						vehicleGPSEntity.setEtvdPhoneTime(MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
						vehicleGPSEntity.setEtvdSysTime(MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
						if(App.loginResponseEntity == null){
							vehicleGPSEntity.setDriverPhone("");
						}else{
							vehicleGPSEntity.setDriverPhone(App.loginResponseEntity.getData().getInnerData().getAccountModel().getPhone());
						}
						vehicleGPSEntity.setTransportTaskNo(App.transportingTask.get(i).getTransportTaskNo());
						vehicleGPSEntity.setEtvdRemark("");
						String json = MaJsonUtil.toJson(vehicleGPSEntity);
						L.d(TAG, "json: " + json);

						if (ProjectSPUtils.getIsOnline(this)) {
							MaRequestParams bodyparams = new MaRequestParams();
							bodyparams.put("vehicleGPSList", json);
							TMSInterface.vehicleGPSUpload(this, bodyparams, mHandler, 2012);
						}
					}
				}
			} else {
				//显示错误信息ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}

}
