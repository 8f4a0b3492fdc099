/*
 * Shows a grid of twenty colour swatches and applies the tapped one as the theme. initDatas must
 * fill mDatas before initView builds the QuickAdapter over it; each entry pairs a title colour, a
 * status-bar colour and a name string. initView also works out the usable screen height, and each
 * cell is given a fifth of it. A tap tints the status bar, recolours the base layout's title
 * background and saves both colour resource ids through ProjectSPUtils.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.viewdata.PaletteEntity;
import com.cylezo.ztlt.model.util.system.MaSystemBarTintManager;
import com.cylezo.ztlt.model.util.system.screen.MaDensityUtils;
import com.cylezo.ztlt.model.util.system.screen.MaScreenUtils;

import java.util.ArrayList;

/**
 * 调色板Activity
 **/
@SuppressWarnings("deprecation")
public class ThemePaletteActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 调色板 **/
	private GridView gv_palette;
	/** 调色板的数据 **/
	private ArrayList<PaletteEntity> mDatas = new ArrayList<PaletteEntity>();
	/** 调色板的适配器 **/
	private QuickAdapter<PaletteEntity> mAdapter;
	/**
	 * Looked up in initView; no other code here reads it.
	 */
	private LinearLayout llyt_palette;
	/** 调色板区域的高度 **/
	private int height = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_theme_palette);
		initDatas();
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	/**
	 * @描述:初始化调色板
	 **/
	private void initView() {
		baseSetMainTitleText(getString(R.string.theme_setting));
		llyt_palette = (LinearLayout) findViewById(R.id.llyt_palette);
		// Screen height minus the status bar and a 44 dp title bar, plus 2 px. For example, a 1920
		// px screen with a 74 px status bar at 3x density gives 1920 - 74 - 132 + 2 = 1716.
		height = MaScreenUtils.getScreenHeight(this) - MaScreenUtils.getStatusHeight(this) - (int) MaDensityUtils.dp2px(this, 44.0f) + 2;
		gv_palette = (GridView) findViewById(R.id.gv_palette);
		mAdapter = new QuickAdapter<PaletteEntity>(this, R.layout.ztlt_activity_theme_palette_item, mDatas) {
			@Override
			protected void convert(final BaseAdapterHelper helper, PaletteEntity item) {
				helper.setText(R.id.tv_palette, getResources().getString(item.getDescription()));
				TextView tv_palette = (TextView) helper.getView(R.id.tv_palette);
				// height / 5 is integer division before Math.round, so 1716 gives 343 px and the
				// remainder is dropped; about five rows fill the area.
				tv_palette.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.round(height / 5)));
				// The swatch background is the entry's title colour resource; its status-bar
				// colour is used only on tap.
				helper.getView(R.id.tv_palette).setBackgroundResource(item.getTitle_color());
				helper.getView(R.id.tv_palette).setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Any touch event starts a one-second shrink to 90% around the cell's
						// centre. Returning false leaves the event unconsumed, so the grid's item
						// click can still fire.
						ScaleAnimation animation = new ScaleAnimation(1.0f, 0.90f, 1.0f, 0.90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						animation.setDuration(1000);
						animation.setStartOffset(0);
						helper.getView(R.id.tv_palette).setAnimation(animation);
						Log.i("getview", "" + helper.getView(R.id.tv_palette));
						animation.startNow();
						return false;
					}
				});
			}
		};
		gv_palette.setAdapter(mAdapter);
		gv_palette.setOnItemClickListener(this);
	}

	/**
	 * 设置Activity的相关点击事件
	 */
	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	/**
	 * 为调色板添加数据
	 */
	private void initDatas() {
		// The list order here is the grid order, and onItemClick relies on it by indexing mDatas
		// with the clicked position.
		PaletteEntity bean = new PaletteEntity(R.color.title_red, R.color.status_bar_red, R.string.red);
		mDatas.add(bean);
		PaletteEntity bean1 = new PaletteEntity(R.color.title_pink, R.color.status_bar_pink, R.string.pink);
		mDatas.add(bean1);
		PaletteEntity bean2 = new PaletteEntity(R.color.title_purple, R.color.status_bar_purple, R.string.purple);
		mDatas.add(bean2);
		PaletteEntity bean3 = new PaletteEntity(R.color.title_deep_purple, R.color.status_bar_deep_purple, R.string.deep_purple);
		mDatas.add(bean3);
		PaletteEntity bean4 = new PaletteEntity(R.color.title_indigo, R.color.status_bar_indigo, R.string.indigo);
		mDatas.add(bean4);
		PaletteEntity bean5 = new PaletteEntity(R.color.title_blue, R.color.status_bar_blue, R.string.blue);
		mDatas.add(bean5);
		PaletteEntity bean6 = new PaletteEntity(R.color.title_light_blue, R.color.status_bar_light_blue, R.string.light_blue);
		mDatas.add(bean6);
		PaletteEntity bean7 = new PaletteEntity(R.color.title_cyan, R.color.status_bar_cyan, R.string.cyan);
		mDatas.add(bean7);
		PaletteEntity bean8 = new PaletteEntity(R.color.title_teal, R.color.status_bar_teal, R.string.teal);
		mDatas.add(bean8);
		PaletteEntity bean9 = new PaletteEntity(R.color.title_green, R.color.status_bar_green, R.string.green);
		mDatas.add(bean9);
		PaletteEntity bean10 = new PaletteEntity(R.color.title_light_green, R.color.status_bar_light_green, R.string.light_green);
		mDatas.add(bean10);
		PaletteEntity bean11 = new PaletteEntity(R.color.title_lime, R.color.status_bar_lime, R.string.lime);
		mDatas.add(bean11);
		PaletteEntity bean12 = new PaletteEntity(R.color.title_yellow, R.color.status_bar_yellow, R.string.yellow);
		mDatas.add(bean12);
		PaletteEntity bean13 = new PaletteEntity(R.color.title_amber, R.color.status_bar_amber, R.string.amber);
		mDatas.add(bean13);
		PaletteEntity bean14 = new PaletteEntity(R.color.title_orange, R.color.status_bar_orange, R.string.orange);
		mDatas.add(bean14);
		PaletteEntity bean15 = new PaletteEntity(R.color.title_deep_orange, R.color.status_bar_deep_orange, R.string.deep_orange);
		mDatas.add(bean15);
		PaletteEntity bean16 = new PaletteEntity(R.color.title_brown, R.color.status_bar_brown, R.string.brown);
		mDatas.add(bean16);
		PaletteEntity bean17 = new PaletteEntity(R.color.title_grey, R.color.status_bar_grey, R.string.grey);
		mDatas.add(bean17);
		PaletteEntity bean18 = new PaletteEntity(R.color.title_blue_grey, R.color.status_bar_blue_grey, R.string.blue_grey);
		mDatas.add(bean18);
		// The last entry uses the app's normal and pressed main colours instead of a
		// title/status-bar palette pair.
		PaletteEntity bean19 = new PaletteEntity(R.color.app_main_color_normal, R.color.app_main_color_pressed, R.string.protogenesis);
		mDatas.add(bean19);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MaSystemBarTintManager systemBarTintManager = new MaSystemBarTintManager(this);
		systemBarTintManager.setStatusBarTintEnabled(true);
		systemBarTintManager.setStatusBarTintResource(mDatas.get(position).getStatus_bar_color());
		// Looked up in the activity's content, so the title background changes immediately without
		// recreating the screen.
		RelativeLayout fw_act_base_backgroundcolor = (RelativeLayout) findViewById(R.id.fw_act_base_backgroundcolor);
		fw_act_base_backgroundcolor.setBackgroundResource(mDatas.get(position).getTitle_color());
		// Stores the resource ids themselves, not resolved colour values.
		ProjectSPUtils.setTitleColor(ThemePaletteActivity.this, mDatas.get(position).getTitle_color());
		ProjectSPUtils.setStatusBarColor(ThemePaletteActivity.this, mDatas.get(position).getStatus_bar_color());
	}

}
