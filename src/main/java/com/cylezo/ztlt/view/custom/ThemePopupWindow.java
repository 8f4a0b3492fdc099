/*
 * A bottom-sliding popup for choosing the app theme colour: one entry restores the main colour and
 * a static method saves a picked colour and tints the status bar. The activity and the tint
 * manager live in static fields so that static method can be called without an instance, which
 * means a ThemePopupWindow must have been built first. Touches above the menu panel close the
 * window.
 */
package com.cylezo.ztlt.view.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.util.system.MaSystemBarTintManager;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class ThemePopupWindow extends PopupWindow {
	
	private View mMenuView;
	// Static and overwritten by each new window, so saves and view lookups use the activity of the
	// latest window built.
	public static Activity context;
	private LinearLayout btn_cancel_more;
	private TextView primary_theme;
	private ColorPicker mColorPicker;
	private static MaSystemBarTintManager systemBarTintManager;
	
	@SuppressLint("InflateParams")
	public ThemePopupWindow(Activity context, OnClickListener itemsOnClick) {				
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.fw_themeview, null);		
		mColorPicker = new ColorPicker(context);
		ThemePopupWindow.context = context;
		systemBarTintManager = new MaSystemBarTintManager(context);

		initview();	
		initset();
		
	}

	private void initview() {
		
		primary_theme = (TextView) mMenuView.findViewById(R.id.primary_theme);
		primary_theme.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				// Stores -1 as the theme colour, then paints the activity's backgroundcolor layout
				// and the status bar with the main colour before closing.
				ProjectSPUtils.setThemeColor(context, -1);
				RelativeLayout backgroundcolor = (RelativeLayout) context
						.findViewById(R.id.backgroundcolor);
				int mainColor = context.getResources().getColor(R.color.app_main_color_normal);
				backgroundcolor.setBackgroundColor(mainColor);
				systemBarTintManager.setStatusBarTintColor(mainColor);
				dismiss();
			}
			
		}
	);

		btn_cancel_more = (LinearLayout) mMenuView
				.findViewById(R.id.btn_cancel_more);
		btn_cancel_more.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		mColorPicker = (ColorPicker) mMenuView.findViewById(R.id.color_picker);
		applySelectedColor();

	}

	private void initset(){
		setContentView(mMenuView);

		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT + 0xb0000000);
		setBackgroundDrawable(dw);

		// Touching above the menu panel dismisses the window
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// The top of ll_app_more marks the upper edge of the menu; a finger lift above it
				// dismisses and every touch is consumed.
				int height = mMenuView.findViewById(R.id.ll_app_more)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	public void applySelectedColor() {
		int selected = mColorPicker.getColor();
		Color.argb(153, Color.red(selected), Color.green(selected),
				Color.blue(selected));
	}
	// Forces full opacity before saving and tinting, so 0x80FF0000 is stored as 0xFFFF0000.
	public static void applySelectedColor(int color){
		int selectcolor=Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
		ProjectSPUtils.setThemeColor(context, selectcolor);
		systemBarTintManager.setStatusBarTintColor(selectcolor);
	}

}
