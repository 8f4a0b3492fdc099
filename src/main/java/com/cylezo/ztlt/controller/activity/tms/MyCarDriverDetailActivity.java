/*
 * Shows the driver detail layout without loading any data, and passes itself to
 * App.getInstance().addActivity on every resume.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.os.Bundle;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;

/**
 * Description：我的车辆司机信息的详细页面
 * 
 */
public class MyCarDriverDetailActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_mycar_driver_detail_info);
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}
}
