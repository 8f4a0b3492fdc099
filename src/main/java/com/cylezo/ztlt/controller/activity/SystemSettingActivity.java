/*
 * Settings screen with rows for changing the login and pay passwords, clearing caches, checking
 * for updates, opening the about page and logging out, plus a spinner that switches the app
 * language. onCreate lays out the base content first and then binds each group of views, and
 * onClick dispatches on the tapped row's view id. Clearing the cache deletes the internal and
 * external caches straight away. mHandler then polls the image disk-cache directory once a second
 * through message 20 and keeps a progress dialog up until clearCache reports it empty. Logging out
 * clears the saved login flag, sends the logout request and opens LoginActivity before App.exit()
 * is called.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.MaCarDataSpinerAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.CheckVersion;
import com.cylezo.ztlt.model.util.LanguageUtil;
import com.cylezo.ztlt.model.util.system.DataCleanManager;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;
import com.cylezo.ztlt.view.thirdparty.spinner.MaCustomSpiner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 【系统设置】 <br>
 * 
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
	protected static final String TAG = "SystemSettingActivity";

	/** 修改登录密码 */
	private RelativeLayout rlyt_modify_login_password;
	/** 支付密码 */
	private RelativeLayout rlyt_modify_pay_password;
	/** 清除缓存 */
	private RelativeLayout rlyt_clear_cache;
	/** 关于我们 */
	private RelativeLayout rlyt_about_us;
	/** 退出登录 */
	private RelativeLayout rlyt_log_out;
	/** 更新版本 */
	private RelativeLayout rlyt_update;
	/** 版本号 */
	private TextView tv_version;

	/** 个性主题 */
	private RelativeLayout rely_personality_theme;

	/** 语言选择 */
	private MaCustomSpiner maspiner_language;
	/**
	 * Spinner labels in display order: the Simplified Chinese label first, then the weiyu string
	 * resource.
	 */
	private List<String> data_list;

	/** 输入法管理 */
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		// Must run before the init methods below, since they look up their views in this layout.
		baseSetContentView(R.layout.fw_activity_system_setting);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initTitleBar();
		initSwitchSetting();
		initServerSetting();
		initSettingDeail();
		initSpinner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initSettingDeail() {
		rlyt_modify_login_password = (RelativeLayout) findViewById(R.id.rlyt_modify_login_password);
		rlyt_modify_login_password.setOnClickListener(this);

		rlyt_modify_pay_password = (RelativeLayout) findViewById(R.id.rlyt_modify_pay_password);
		rlyt_modify_pay_password.setOnClickListener(this);

		rlyt_about_us = (RelativeLayout) findViewById(R.id.rlyt_about_us);
		rlyt_about_us.setOnClickListener(this);

		rlyt_log_out = (RelativeLayout) findViewById(R.id.rlyt_log_out);
		rlyt_log_out.setOnClickListener(this);
	}

	private void initSpinner() {
		maspiner_language = (MaCustomSpiner) findViewById(R.id.maspiner_language);
		data_list = new ArrayList<String>();
		data_list.add(getString(R.string.chinese_simplified));
		data_list.add(getString(R.string.weiyu));
		maspiner_language.setDatas(data_list, new MaCarDataSpinerAdapter(this));
		// Shows the saved language, defaulting to the Simplified Chinese label when nothing has
		// been stored yet.
		maspiner_language.setText(ProjectSPUtils.getLanguage(this,
				getString(R.string.chinese_simplified)));
		maspiner_language.setColor(getResources().getColor(R.color.activity_main_light_text_color));
		maspiner_language
				.setMaCustomSpinerOnClickListener(new MaCustomSpiner.MaCustomSpinerOnClickListener() {
					@Override
					public void returnData(TextView leftTv, Object obj, int pos) {
						// The tapped label is applied and saved exactly as shown, so these strings
						// are the values LanguageUtil and the preferences receive.
						String data = obj.toString();
						leftTv.setText(data);
						LanguageUtil.setCurrentLanguage(data, SystemSettingActivity.this, true);
						ProjectSPUtils.setLanguage(SystemSettingActivity.this, data);
					}
				});
	}

	private void initServerSetting() {
		rlyt_clear_cache = (RelativeLayout) findViewById(R.id.rlyt_clear_cache);
		rlyt_clear_cache.setOnClickListener(this);
		rlyt_update = (RelativeLayout) findViewById(R.id.rlyt_update);
		tv_version = (TextView) findViewById(R.id.tv_version);
		// Shows the locally known version name from Constants.Update; nothing is fetched here.
		tv_version.setText(Constants.Update.localVersionName);
		rlyt_update.setOnClickListener(this);
	}

	private void initSwitchSetting() {
	}

	private void initTitleBar() {
		baseSetMainTitleText(getString(R.string.system_setting));
		baseSetReturnBtnListener(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlyt_log_out:
				AlertView dialog = new AlertView(getString(R.string.hint),
						getString(R.string.sure_to_logout), getString(R.string.btn_cancel), null,
						new String[] { getString(R.string.ok) }, this, AlertView.Style.Alert,
						new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								// Only position 0, the first entry of the other-buttons array
								// (OK), logs out; cancel is passed separately.
								if (position == 0) {
									// Cleared before leaving, so on the next launch SplashActivity
									// reads false and skips the offline local-login attempt.
									ProjectSPUtils.setIsLogin(SystemSettingActivity.this, false);
									@SuppressWarnings("rawtypes")
									Class toClass = LoginActivity.class;
									Intent intent = new Intent(SystemSettingActivity.this, toClass);
									// Sent with no handler, so the logout result is not awaited
									// before the screen changes.
									PortalInterface.call(SystemSettingActivity.this,
											Constants.Url.Logout);
									// LoginActivity is started before App.exit() and clearmList()
									// run, and this activity then finishes itself.
									SystemSettingActivity.this.startActivity(intent);
									App.getInstance().exit();
									App.getInstance().clearmList();
									SystemSettingActivity.this.finish();
								}
							}
						});
				dialog.show();
				break;
			/** 修改登录密码 */
			case R.id.rlyt_modify_login_password:
				// The login-password row opens ModifyPayPasswordActivity with PasswordType "2".
				// The pay-password row below opens ModifyPasswordStep1Activity with "1", and each
				// target screen reads this extra.
				Intent modifyLoginPsw = new Intent(SystemSettingActivity.this,
						ModifyPayPasswordActivity.class);
				modifyLoginPsw.putExtra("PasswordType", "2");
				startActivity(modifyLoginPsw);
				overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
				break;
			/** 修改支付密码 */
			case R.id.rlyt_modify_pay_password:
				Intent modifyPayPsw = new Intent(SystemSettingActivity.this,
						ModifyPasswordStep1Activity.class);
				modifyPayPsw.putExtra("PasswordType", "1");
				startActivity(modifyPayPsw);
				overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
				break;
			/** 清除缓存 */
			case R.id.rlyt_clear_cache:
				// Both deletes run synchronously here. Message 20 then starts polling the image
				// disk cache, and the dialog shown next stays open until that check passes.
				DataCleanManager.cleanInternalCache(this);
				DataCleanManager.cleanExternalCache(this);
				mHandler.sendEmptyMessage(20);
				ProgressUtil.showDialog(this, getString(R.string.clearing_cache));
				break;
			/** 更新版本 */
			case R.id.rlyt_update:
				// A false result shows the no-new-version toast; anything that happens on a true
				// result is left to CheckVersion.
				if (!CheckVersion.checkVersion(SystemSettingActivity.this)) {
					T.showShort(SystemSettingActivity.this,
							getString(R.string.no_new_version));
				}
				break;
			/** 关于我们 */
			case R.id.rlyt_about_us:
				MaAppUtil.jumpToAnotherActivity(this, AboutUsActivity.class);
				break;
			default:
				break;
		}
	}

	/**
	 * @描述 关闭键盘
	 **/
	private void closeKeyboard(IBinder windowToken, AlertView alertView) {
		imm.hideSoftInputFromWindow(windowToken, 0);
		alertView.setMarginBottom(0);
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(Object object, int position) {

	}

	/**
	 * 设置返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first back event of a held key, finishing with a slide-out animation
		// that mirrors the push-in used when sub-screens open.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.fw_in_from_left, R.anim.fw_out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 清除缓存，未完成时每秒重新检查
				case 20:
					// Until the directory is empty, a new Handler reposts message 20 after 1000
					// ms, so the check repeats once a second until clearCache returns true.
					if (clearCache()) {
						ProgressUtil.closeDialog();
						T.showShort(SystemSettingActivity.this,
								getString(R.string.clear_success));
					} else {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								mHandler.sendEmptyMessage(20);
							}
						}, 1000);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * @return 缓存目录是否已清空
	 */
	public boolean clearCache() {
		// Returns true when the disk-cache path does not exist, is not a directory, or has no
		// entries. For example, a directory still holding one file returns false, which triggers
		// another poll.
		String path = ImageCache.getDiskCacheDir(this);
		File dir = new File(path);
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return true;
		}
		if (dir.listFiles().length <= 0) {
			return true;
		}
		return false;
	}
}
