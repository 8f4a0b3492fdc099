package com.cylezo.ztlt.model.util.system;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存数据
 */
public class DataCleanManager {

	/**
	 * 清除内部缓存（/data/data/包名/cache）
	 */
	public static void cleanInternalCache(Context context) {
		deleteDirectoryContents(context.getCacheDir());
	}

	/**
	 * 清除外部缓存（/mnt/sdcard/Android/data/包名/cache）
	 */
	public static void cleanExternalCache(Context context) {
		deleteDirectoryContents(context.getExternalCacheDir());
	}

	/**
	 * 删除目录下的所有文件和子目录，目录本身保留
	 */
	private static void deleteDirectoryContents(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteDirectoryContents(file);
			}
			file.delete();
		}
	}
}
