package com.cylezo.ztlt.model.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cylezo.ztlt.model.entity.project.ImageCache;

import java.io.File;

/**
 * 调用系统相机拍照
 */
public class JumpToCupture {

	/**
	 * 启动相机（请求码 0），照片保存到磁盘缓存目录下的 picName
	 */
	public static void jumpToCupture(Activity activity, String picName) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(ImageCache.getDiskCacheDir(activity), picName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, 0);
	}
}
