package com.cylezo.ztlt.controller.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.net.http.MaBinaryHttpResponseListener;
import com.cylezo.ztlt.model.net.http.MaHttpUtil;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 版本更新：下载新版本APK，保存到存储卡上的 Constants.Update.downloadDir，启动安装后停止服务
 */
public class UpdateService extends Service {

	private static final String TAG = "UpdateService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// downloadDir 是相对路径，放在存储卡目录下
		final File apkFile = new File(new File(Environment.getExternalStorageDirectory(), Constants.Update.downloadDir),
				getString(R.string.app_name) + ".apk");

		MaHttpUtil.getInstance(this).get(Constants.Update.SERVER_APP_DIR, new MaBinaryHttpResponseListener() {

			@Override
			public void onStart() {
				T.showShort(UpdateService.this, R.string.util_update_downloading);
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				L.e(TAG, "download failed: " + statusCode + " " + content);
				T.showShort(UpdateService.this, R.string.util_update_failed);
				stopSelf();
			}

			@Override
			public void onSuccess(int statusCode, byte[] binaryData) {
				try {
					saveFile(apkFile, binaryData);
					installApk(apkFile);
				} catch (IOException e) {
					L.e(TAG, "save failed: " + e.getMessage());
					T.showShort(UpdateService.this, R.string.util_update_failed);
				}
				stopSelf();
			}
		});
		return START_NOT_STICKY;
	}

	/** 保存下载的数据 */
	private void saveFile(File file, byte[] data) throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** 启动系统安装程序 */
	private void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
