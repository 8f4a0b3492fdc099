/*
 * Shows the launch screen, asks the server for the current app version, applies the saved
 * language, and after two seconds sends the user on to the login screen. The version reply and the
 * routing result both arrive as messages on mHandler. Message 5005 stores the parsed server
 * version in Constants.Update.serverVersion, and messages 1 and 2 both open LoginActivity and
 * finish this activity. When the saved login flag is set and the device is offline, a local
 * database login is tried first, but only for five fixed account names.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.response.Version;
import com.cylezo.ztlt.model.net.MaNetUtils;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.LanguageUtil;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

import java.sql.SQLException;

/**
 * 【启动页】 <br>
 * 
 */
public class SplashActivity extends InstrumentedActivity {
	protected static final String TAG = "SplashActivity";
	/**
	 * Read from preferences only when the delayed routing task runs, so it stays false until then.
	 */
	private boolean isLogin = false;// 是否是登录状态

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 跳转登录界面
				goLoginActivity();
				break;
			case 2:
				// 跳转登录界面
				goLoginActivity();
				break;
			case 5005:
				// 获取服务器版本号
				if (msg.obj != null) {
					// The reply object is a JSON string. For example, a version field of "1.2" is
					// stored as 1.2, while an empty field leaves the previous serverVersion
					// unchanged.
					Version version = (Version) MaJsonUtil.fromJson((String) msg.obj, Version.class);
					if (version != null && !MaStringUtil.jsonIsEmpty(version.getVersion())) {
						Constants.Update.serverVersion = Double.valueOf(version.getVersion());
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sent before the layout is set. Its reply comes back to mHandler as message 5005,
		// separate from the two-second routing timer.
		PortalInterface.call(this, Constants.Update.SERVER_APP_VERSON, null, mHandler, 5005);

		// 去除系统顶部状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Falls back to the Simplified Chinese label when no language is saved. It runs before
		// setContentView, so any locale it sets is already in place when the layout is inflated.
		LanguageUtil.setCurrentLanguage(ProjectSPUtils.getLanguage(this, getString(R.string.chinese_simplified)), this, false);
		setContentView(R.layout.fw_activity_splash_new);
		goDifferentActivity();
	}

	/**
	 * 读取SP的值
	 */
	private void readSharedPreferences() {
		isLogin = ProjectSPUtils.getIsLogin(this, false);
	}

	/**
	 * 跳转界面操作: 根据isLogin及网络状态决定是否本地登录，然后跳转到登录界面
	 * **/
	private void goDifferentActivity() {
		// The two-second delay holds the splash layout on screen; the preferences are read only
		// when the timer fires.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				readSharedPreferences();
				Message message = Message.obtain();
				if (isLogin == true) {
					try {
						if (!MaNetUtils.isConnected(SplashActivity.this)) {
							// Offline with a saved login, only these five account names get a
							// local DaoImpl login (message 1). Any other name shows a retry toast
							// and gets message 2.
							if ("货主".equals(ProjectSPUtils.getLoginUserName(SplashActivity.this)) || "司机".equals(ProjectSPUtils.getLoginUserName(SplashActivity.this))
									|| "承运商".equals(ProjectSPUtils.getLoginUserName(SplashActivity.this)) || "客户".equals(ProjectSPUtils.getLoginUserName(SplashActivity.this))
									|| "蓝天".equals(ProjectSPUtils.getLoginUserName(SplashActivity.this))) {
								DaoImpl.login(SplashActivity.this, ProjectSPUtils.getLoginUserName(SplashActivity.this), ProjectSPUtils.getLoginUserPwd(SplashActivity.this));
								message.what = 1;
							} else {

								Toast.makeText(SplashActivity.this, getString(R.string.please_connect_network_retry), Toast.LENGTH_SHORT).show();
								message.what = 2;
							}

						} else {
							message.what = 1;
						}
					} catch (SQLException e) {
						e.printStackTrace();
						message.what = 2;
					}
				} else {
					message.what = 2;
				}
				mHandler.sendMessage(message);
			}
		}, 2000);
	}

	/**
	 * 登录界面
	 */
	private void goLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
		App.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
}
