/*
 * Search-form screen. Two date buttons each open their own year-month-day picker, and the picked
 * date is written back onto that button as yyyy-MM-dd text in black. The reset button restores the
 * placeholder strings and the light text color on all four selector buttons. The search button
 * opens CarrierManagementCockpitActivity through MaAppUtil.jumpActivity. onCreate runs initDatas,
 * initView and then setListener; setListener attaches this activity to the buttons that initView
 * looks up, so running it first would meet null fields.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.thirdparty.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CarrierSearchActivity extends BaseActivity implements View.OnClickListener{
	
	private Button btn_search;
	private Button btn_reset;
	private Button btn_start_time;
	private Button btn_finish_time;
	private Button btn_select_origin;
	private Button btn_select_destination;
	/**
	 * Each date button has its own popup, so start and finish selections keep separate state and
	 * separate callbacks.
	 */
	private TimePopupWindow tpw_start_time;
	private TimePopupWindow tpw_finish_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		baseSetContentView(R.layout.ztlt_activity_carrier_search);
		initDatas();
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen with the application-wide App instance on every resume, not only
		// on creation.
		App.getInstance().addActivity(this);
	}
	
	/**
	 * 设置侦听
	 */
	@SuppressWarnings("deprecation")
	private void setListener() {
		/** 设置返回按钮侦听 */
		baseSetReturnBtnListener(true);
		
		btn_search.setOnClickListener(this);
		btn_reset.setOnClickListener(this);
		btn_start_time.setOnClickListener(this);
		btn_finish_time.setOnClickListener(this);
		btn_select_origin.setOnClickListener(this);
		btn_select_destination.setOnClickListener(this);
	}
	
	/**
	 * 初始化界面显示
	 */
	private void initView() {
		/** 设置主标题 */
		baseSetMainTitleText(getString(R.string.management_cockpit));
		
		btn_search = (Button) findViewById(R.id.btn_search);
		ButtonSelector.setSelector(this, btn_search, false);
		btn_reset = (Button) findViewById(R.id.btn_reset);
		btn_start_time = (Button) findViewById(R.id.btn_start_time);
		btn_finish_time = (Button) findViewById(R.id.btn_finish_time);
		btn_select_origin = (Button) findViewById(R.id.btn_select_origin);
		btn_select_destination = (Button) findViewById(R.id.btn_select_destination);
		
		tpw_start_time = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		// Seeds the picker with today's date before any selection is made.
		tpw_start_time.setTime(new Date());
		tpw_start_time.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				btn_start_time.setText(getTime(date));
				// Black text marks the button as holding a chosen value, and resetSearch switches
				// back to the light placeholder color; the color is the only visual sign of which
				// state a button is in.
				btn_start_time.setTextColor(getResources().getColor(R.color.black));
			}
		});
		
		tpw_finish_time = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		tpw_finish_time.setTime(new Date());
		tpw_finish_time.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				btn_finish_time.setText(getTime(date));
				btn_finish_time.setTextColor(getResources().getColor(R.color.black));
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initDatas() {
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_start_time:
			// The picker is anchored at the bottom of the window and opened on today's date each
			// time, not on the last picked value.
			tpw_start_time.showAtLocation(btn_start_time, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.btn_finish_time:
			tpw_finish_time.showAtLocation(btn_finish_time, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.btn_reset:
			resetSearch();
			break;
		case R.id.btn_search:
			// Only the target class and two flags are passed, so none of the chosen dates or
			// places is handed over by this call.
			MaAppUtil.jumpActivity(CarrierSearchActivity.this, CarrierManagementCockpitActivity.class, false, true );
			break;
		default:
			break;
		}
	}
	
	/**
	 * 重置搜索按钮
	 */
	private void resetSearch() {
		// Only button texts and colors are reset; the chosen dates exist only as button text, so
		// nothing else needs clearing.
		btn_start_time.setText(getString(R.string.start_time));
		btn_start_time.setTextColor(getResources().getColor(R.color.activity_main_light_text_color));
		btn_finish_time.setText(getString(R.string.finish_time));
		btn_finish_time.setTextColor(getResources().getColor(R.color.activity_main_light_text_color));
		btn_select_origin.setText(getString(R.string.select_origin));
		btn_select_origin.setTextColor(getResources().getColor(R.color.activity_main_light_text_color));
		btn_select_destination.setText(getString(R.string.select_destination));
		btn_select_destination.setTextColor(getResources().getColor(R.color.activity_main_light_text_color));
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {
		// yyyy gives a four-digit year and MM and dd give two digits each, so single-digit months
		// and days gain a leading zero; the default locale and time zone apply.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
}
