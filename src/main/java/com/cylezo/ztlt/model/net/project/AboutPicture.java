/*
 * Downloads and uploads photos over HTTP through MaHttpUtil and reports results to the caller's
 * Handler as a Message tagged with the caller-chosen what code. A download sends downloadCode as a
 * GET parameter and parses the reply into a PhotoLoadEntity. When the result is "success" and the
 * Base64 image decodes, it caches the bitmap under that code before posting. An upload posts the
 * given parameters and forwards the raw reply string. On failure either method only shows a Toast,
 * and each closes the ProgressUtil dialog in onFinish.
 */
package com.cylezo.ztlt.model.net.project;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.entity.project.portal.PhotoLoadEntity;
import com.cylezo.ztlt.model.net.http.MaHttpUtil;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.http.MaStringHttpResponseListener;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;

public class AboutPicture {

	protected static String TAG = "AboutPicture";

	/**
	 * 下载照片
	 * 
	 * @param activity
	 * @param downloadCode
	 * @param mHandler
	 * @param what
	 */
	public static void getPhoto(final Activity activity, final String downloadCode, final Handler mHandler,
			final int what) {
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20 * 1000);
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("downloadCode", downloadCode);
		maHttpUtil.get(Constants.Url.GetImageByteArrayString, null, bodyparams, new MaStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				Log.d(TAG, content);
				// parse may return null; that null is still sent to the handler below.
				PhotoLoadEntity photoLoadEntity = PhotoLoadEntity.parse(content);
				if (photoLoadEntity != null) {
					if (photoLoadEntity.getResult() != null) {
						if ("success".equals(photoLoadEntity.getResult())) {
							Bitmap bitmap = MaBitmapUtil.base64ToBitmap(photoLoadEntity.getBaseBitmap());
							if (bitmap != null) {
								ImageCache.saveBitmap(bitmap, activity, downloadCode);
								// downCode is set only after the bitmap is cached, so a non-null
								// downCode tells the handler the image is stored under that code.
								photoLoadEntity.setDownCode(downloadCode);
							}
						}
					}
				}
				// The message is sent whatever the parse outcome, so the handler must check for
				// null or a non-success result.
				Message msg = Message.obtain();
				msg.what = what;
				msg.obj = photoLoadEntity;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				// No message is posted here, so the handler gets nothing on failure; only the
				// Toast shows the error text.
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				ProgressUtil.closeDialog();
			}
		});

	}

	/**
	 * 上传文件，并获取上传回复
	 * 
	 * @param activity
	 * @param serverUrl
	 * @param bodyParams
	 * @param mHandler
	 * @param what
	 */
	public static void uploadPhoto(final Activity activity, String serverUrl, MaRequestParams bodyParams,
			final Handler mHandler, final int what) {
		MaHttpUtil maHttpUtil = MaHttpUtil.getInstance(activity);
		maHttpUtil.setTimeout(20 * 1000);
		maHttpUtil.post(serverUrl, null, bodyParams, new MaStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d(TAG, "onSuccess");
				Log.d(TAG, content);
				Message msg = Message.obtain();
				msg.what = what;
				// The reply is forwarded unparsed; the handler decides what it means.
				msg.obj = content;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d(TAG, "onFailure");
				Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish");
				ProgressUtil.closeDialog();
			}
		});
	}

}
