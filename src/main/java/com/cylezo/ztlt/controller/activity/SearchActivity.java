/*
 * Shows the order search screen: onCreate inflates its layout through the base class and sets the
 * title and back button, and onResume adds the activity to the App instance.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;

public class SearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.fw_activity_search);
		initTitleBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void initTitleBar() {
		baseSetMainTitleText(getString(R.string.search_order));
		baseSetReturnBtnListener(true);
	}
}
