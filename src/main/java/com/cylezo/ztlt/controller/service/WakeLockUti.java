package com.cylezo.ztlt.controller.service;

import android.content.Context;
import android.os.PowerManager;

/**
 * 保持 CPU 唤醒：Activity 创建时获取，销毁时释放
 */
public class WakeLockUti {

	private static PowerManager.WakeLock wakeLock = null;

	/**
	 * 获取唤醒锁，已持有时不重复获取
	 */
	public static void acquireWakeLock(Context context) {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ztlt:WakeLockUti");
		}
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	/**
	 * 释放唤醒锁
	 */
	public static void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
