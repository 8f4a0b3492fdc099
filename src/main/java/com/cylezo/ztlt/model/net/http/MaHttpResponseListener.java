package com.cylezo.ztlt.model.net.http;

import java.io.File;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * @描述： http 响应监听器，回调都在主线程执行，顺序为 onStart → onSuccess|onFailure → onFinish
 */
public abstract class MaHttpResponseListener {

	// 0 为成功，由子类的 sendSuccessMessage 发送
	private static final int SUCCESS_MESSAGE = 0;
	private static final int FAILURE_MESSAGE = 1;
	private static final int START_MESSAGE = 2;
	private static final int FINISH_MESSAGE = 3;

	private Handler mHandler;

	public MaHttpResponseListener() {
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleResponseMessage(msg);
			}
		};
	}

	/** 开始 */
	public abstract void onStart();

	/** 完成（成功或失败之后） */
	public abstract void onFinish();

	/** 失败 */
	public abstract void onFailure(int statusCode, String content, Throwable error);

	public void sendStartMessage() {
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	public void sendFinishMessage() {
		sendMessage(obtainMessage(FINISH_MESSAGE, null));
	}

	public void sendFailureMessage(int statusCode, String content, Throwable error) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { statusCode, content, error }));
	}

	protected void sendMessage(Message msg) {
		mHandler.sendMessage(msg);
	}

	protected Message obtainMessage(int what, Object obj) {
		return mHandler.obtainMessage(what, obj);
	}

	private void handleResponseMessage(Message msg) {
		Object[] response;
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			response = (Object[]) msg.obj;
			int statusCode = (Integer) response[0];
			if (this instanceof MaStringHttpResponseListener) {
				((MaStringHttpResponseListener) this).onSuccess(statusCode, (String) response[1]);
			} else if (this instanceof MaBinaryHttpResponseListener) {
				((MaBinaryHttpResponseListener) this).onSuccess(statusCode, (byte[]) response[1]);
			} else if (this instanceof MaFileHttpResponseListener) {
				((MaFileHttpResponseListener) this).onSuccess(statusCode, (File) response[1]);
			}
			break;
		case FAILURE_MESSAGE:
			response = (Object[]) msg.obj;
			onFailure((Integer) response[0], (String) response[1], (Throwable) response[2]);
			break;
		case START_MESSAGE:
			onStart();
			break;
		case FINISH_MESSAGE:
			onFinish();
			break;
		default:
			break;
		}
	}
}
