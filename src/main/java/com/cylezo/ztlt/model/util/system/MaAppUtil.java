package com.cylezo.ztlt.model.util.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cylezo.ztlt.R;

import java.util.List;

/**
 * 应用工具类：页面跳转、服务、GPS、网络、设备信息
 */
public class MaAppUtil {

	/**
	 * 跳转到另一个页面（带左滑动画）
	 */
	public static void jumpToAnotherActivity(Activity activity, Class<?> cls) {
		jumpToAnotherActivity(activity, new Intent(activity, cls));
	}

	/**
	 * 跳转到另一个页面（带左滑动画）
	 */
	public static void jumpToAnotherActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
	}

	/**
	 * 跳转页面
	 * 
	 * @param isFinish 是否关闭当前页面
	 * @param isAnim 是否使用左滑动画
	 */
	public static void jumpActivity(Activity activity, Class<?> cls, boolean isFinish, boolean isAnim) {
		activity.startActivity(new Intent(activity, cls));
		if (isAnim) {
			activity.overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
		}
		if (isFinish) {
			activity.finish();
		}
	}

	/**
	 * 服务是否在运行
	 * 
	 * @param serviceName 服务的类名，如 "GPSService"（也可以是完整类名）
	 */
	public static boolean isServiceRunning(Context context, String serviceName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			String className = info.service.getClassName();
			if (className.equals(serviceName) || className.endsWith("." + serviceName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * GPS 或网络定位是否已打开
	 */
	public static boolean isOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 打开系统定位设置，让用户开启 GPS
	 */
	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 本机 WIFI 的 MAC 地址
	 */
	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? "" : info.getMacAddress();
	}

	/**
	 * 本机手机号码（取不到时为空字符串）
	 */
	public static String getNativePhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String number = tm.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			// 没有读取电话号码的权限
			return "";
		}
	}
}
