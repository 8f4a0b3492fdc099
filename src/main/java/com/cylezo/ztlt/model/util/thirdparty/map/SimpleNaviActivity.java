package com.cylezo.ztlt.model.util.thirdparty.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.cylezo.ztlt.R;

/**
 * 导航页：显示刚规划路线的起点、终点和导航方式（extra "isemulator"：true 模拟导航，false GPS 导航）。
 * 真正的导航视图由设备上的导航引擎绘制，这里不重建。
 */
public class SimpleNaviActivity extends Activity {

	private TextView tvNaviInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvNaviInfo = new TextView(this);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		tvNaviInfo.setPadding(padding, padding, padding, padding);
		setContentView(tvNaviInfo);
		showRoute();
	}

	/** 以 FLAG_ACTIVITY_REORDER_TO_FRONT 再次启动时显示新的路线 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showRoute();
	}

	private void showRoute() {
		AMapNaviPath path = AMapNavi.getInstance(getApplicationContext()).getNaviPath();
		if (path == null) {
			tvNaviInfo.setText(getString(R.string.map_navi_no_route));
			return;
		}
		boolean isEmulator = getIntent().getBooleanExtra("isemulator", false);
		tvNaviInfo.setText(getString(R.string.map_navi_start, path.getStartPoint().getLatitude(),
				path.getStartPoint().getLongitude())
				+ "\n" + getString(R.string.map_navi_end, path.getEndPoint().getLatitude(),
						path.getEndPoint().getLongitude())
				+ "\n" + getString(isEmulator ? R.string.map_navi_mode_emulator : R.string.map_navi_mode_gps));
	}
}
