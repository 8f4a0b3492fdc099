/*
 * Shows the vehicle detail layout without loading any data, and passes itself to
 * App.getInstance().addActivity on every resume.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.os.Bundle;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;

/**
 * Description：我的车辆信息的详细页面
 * 
 */
public class MyCarVehicleDetailActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_mycar_vehicle_detail_info);
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}
}
