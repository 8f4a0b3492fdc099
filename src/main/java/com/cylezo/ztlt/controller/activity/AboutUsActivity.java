/*
 * Shows the app's version on an about page and tints the page background from a stored title
 * colour. onCreate inflates the layout through the base activity, reads versionName from
 * PackageManager for this package, then hides the main title and wires the back button. Each
 * onResume registers the activity with App.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;

/**
 * 关于我们页面
 * @ClassName: AboutUsActivity 
 */
@SuppressLint("ResourceAsColor")
public class AboutUsActivity extends BaseActivity {

	/** 背景 */
	LinearLayout llyt_bg_about_us;

	/** 客服电话号码 */
	private TextView tv_customer_services_telephone;

	/** 当前版本 */
	private TextView tv_version_name;

	/**
	 * Stays null when the package lookup fails, in which case the label reads "<version label> :
	 * null".
	 */
	private String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.fw_activity_about_us);
		RelativeLayout fwbaseTitlebar = (RelativeLayout) findViewById(R.id.fw_act_base_backgroundcolor);
		// The title bar always gets the fixed main colour, while the page background below uses
		// the stored colour.
		fwbaseTitlebar.setBackgroundResource(R.color.app_main_color_normal);

		llyt_bg_about_us = (LinearLayout) findViewById(R.id.llyt_bg_about_us);
		// ProjectSPUtils supplies the stored title colour resource, with app_main_color_normal
		// passed as the fallback.
		llyt_bg_about_us.setBackgroundResource(ProjectSPUtils.getTitleColor(AboutUsActivity.this, R.color.app_main_color_normal));

		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version_name.setText(getString(R.string.version_code) + " : " + versionName);

		initTitleBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	/**
	 * 方法描述：初始化标题
	 */
	private void initTitleBar() {
		findViewById(R.id.tv_main_title).setVisibility(View.GONE);
		// true is passed through to the base activity's back-button handler.
		baseSetReturnBtnListener(true);
	}
}
