/*
 * Builds pressed, normal and disabled button backgrounds: each setSelector overload makes three
 * rectangular GradientDrawables, optionally rounds their corners by a dp radius, merges them
 * through newSelector into a StateListDrawable and sets it as the view's background. The overloads
 * differ in where colours come from and whether a stroke is drawn: theme colour ids returned by
 * ProjectSPUtils, or colour resource ids passed by the caller. Every overload resolves colours
 * through the activity's resources, so the colour arguments are resource ids, not ARGB values.
 */
package com.cylezo.ztlt.view.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.util.system.screen.MaDensityUtils;

public class ButtonSelector {

	public static void setSelector(Activity activity, Button view, boolean hasCorner) {
		Context context = activity;
		// newSelector is an instance method, so each overload creates a throwaway ButtonSelector
		// just to call it.
		ButtonSelector cselector = new ButtonSelector();
		/*
		 * 普通状态颜色
		 */
		int colorNormal = activity.getResources().getColor(
                ProjectSPUtils.getTitleColor(context, R.color.app_main_color_normal));
		GradientDrawable gradientDrawableOne = new GradientDrawable();
		gradientDrawableOne.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableOne.setColor(colorNormal);
		
		/*
		 * 按下状态颜色
		 */
		GradientDrawable gradientDrawableTwo = new GradientDrawable();
		gradientDrawableTwo.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableTwo.setColor(activity.getResources().getColor(
                ProjectSPUtils.getStatusBarColor(context, R.color.app_main_color_pressed)));
		
		/*
		 * disabled状态颜色
		 */
		GradientDrawable gradientDrawableThree = new GradientDrawable();
		gradientDrawableThree.setShape(GradientDrawable.RECTANGLE);
		// The disabled fill keeps the normal colour's RGB with alpha 80 of 255, about 31% opacity,
		// so it looks like a faded normal button.
		gradientDrawableThree.setColor(Color.argb(80, Color.red(colorNormal),
				Color.green(colorNormal), Color.blue(colorNormal)));

		// 设置四个角为2dp弧度
		if (hasCorner) {
			// With hasCorner false the corners stay square; the 2dp radius is converted to pixels
			// for the device density.
			gradientDrawableOne.setCornerRadius(MaDensityUtils.dp2px(context, 2.0F));
			gradientDrawableTwo.setCornerRadius(MaDensityUtils.dp2px(context, 2.0F));
			gradientDrawableThree.setCornerRadius(MaDensityUtils.dp2px(context, 2.0F));
		}
		// 得到一个selector对象
		StateListDrawable selector = cselector.newSelector(context, gradientDrawableOne, gradientDrawableTwo,
				gradientDrawableThree);

		// 设置背景
		view.setBackgroundDrawable(selector);

	}

	/**
	 * 根据需要自己加state，自己控制参数
	 * @param context
	 * @param idNormal
	 * @param idPressed
	 * @param idUnable
	 * @return
	 */
	public StateListDrawable newSelector(Context context, Drawable idNormal, Drawable idPressed,
			Drawable idUnable) {
		StateListDrawable bg = new StateListDrawable();
		Drawable normal = idNormal;
		Drawable pressed = idPressed;
		Drawable unable = idUnable;
		// StateListDrawable uses the first entry whose states all match, so pressed plus enabled
		// must come before the enabled-only entry, or an enabled pressed button would show the
		// normal drawable.
		bg.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		bg.addState(new int[] { android.R.attr.state_enabled }, normal);
		// An empty state set matches any state, so as the last entry it catches whatever is left,
		// which here means a disabled button.
		bg.addState(new int[] {}, unable);
		return bg;
	}

	/**
	 * 白底描边按钮颜色
	 * @param activity
	 * @param view
	 * @param hasCorner
	 */
	public static void setSelector(Activity activity, View view, int hasCorner) {
		Context context = activity;
		ButtonSelector cselector = new ButtonSelector();
		/*
		 * 普通状态颜色
		 */
		int colorNormal = activity.getResources().getColor(
                ProjectSPUtils.getTitleColor(context, R.color.app_main_color_normal));
		GradientDrawable gradientDrawableOne = new GradientDrawable();
		gradientDrawableOne.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableOne.setColor(Color.WHITE);
        // setStroke takes its width in pixels, so the 4px outline looks thinner on denser screens.
        gradientDrawableOne.setStroke(4,colorNormal);

		/*
		 * 按下状态颜色
		 */
		GradientDrawable gradientDrawableTwo = new GradientDrawable();
		gradientDrawableTwo.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableTwo.setColor(activity.getResources().getColor(
                ProjectSPUtils.getStatusBarColor(context, R.color.app_main_color_pressed)));
        gradientDrawableTwo.setStroke(4,colorNormal);

		/*
		 * disabled状态颜色
		 */
		GradientDrawable gradientDrawableThree = new GradientDrawable();
		gradientDrawableThree.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableThree.setColor(activity.getResources().getColor(
                ProjectSPUtils.getStatusBarColor(context, R.color.activity_main_light_text_color)));

		// 设置四个角的弧度
		if (hasCorner > 0) {
			gradientDrawableOne.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
			gradientDrawableTwo.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
			gradientDrawableThree.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
		}
		// 得到一个selector对象
		StateListDrawable selector = cselector.newSelector(context, gradientDrawableOne, gradientDrawableTwo,
				gradientDrawableThree);

		// 设置背景
		view.setBackgroundDrawable(selector);

	}

	/**
	 * 可自定义颜色值
	 * @param activity
	 * @param view
	 * @param hasCorner
	 * @param colorNormal
	 * @param colorPressed
	 */
	public static void setSelector(Activity activity, View view, int hasCorner, int colorNormal, int colorPressed) {
		Context context = activity;
		ButtonSelector cselector = new ButtonSelector();
		/*
		 * 普通状态颜色
		 */

		colorNormal = activity.getResources().getColor(colorNormal);
		// From here both colour parameters hold resolved colours, which the disabled state's alpha
		// blend below relies on.
		colorPressed = activity.getResources().getColor(colorPressed);

		GradientDrawable gradientDrawableOne = new GradientDrawable();
		gradientDrawableOne.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableOne.setColor(colorNormal);

		/*
		 * 按下状态颜色
		 */
		GradientDrawable gradientDrawableTwo = new GradientDrawable();
		gradientDrawableTwo.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableTwo.setColor(colorPressed);
		/*
		 * disabled状态颜色
		 */
		GradientDrawable gradientDrawableThree = new GradientDrawable();
		gradientDrawableThree.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableThree.setColor(Color.argb(80, Color.red(colorNormal),
				Color.green(colorNormal), Color.blue(colorNormal)));

		// 设置四个角的弧度
		if (hasCorner > 0) {
			gradientDrawableOne.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
			gradientDrawableTwo.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
			gradientDrawableThree.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
		}
		// 得到一个selector对象
		StateListDrawable selector = cselector.newSelector(context, gradientDrawableOne, gradientDrawableTwo,
				gradientDrawableThree);

		// 设置背景
		view.setBackgroundDrawable(selector);

	}

	/**
	 * 可自定义颜色值
	 * @param activity
	 * @param view
	 * @param hasCorner
	 * @param colorNormal
	 * @param colorPressed
	 * @param colorStroke
	 */
	public static void setSelector(Activity activity, View view, int hasCorner, int colorNormal, int colorPressed, int colorStroke) {
		Context context = activity;
		ButtonSelector cselector = new ButtonSelector();
		/*
		 * 普通状态颜色
		 */

		colorNormal = activity.getResources().getColor(colorNormal);
		colorPressed = activity.getResources().getColor(colorPressed);

		GradientDrawable gradientDrawableOne = new GradientDrawable();
		gradientDrawableOne.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableOne.setColor(colorNormal);
		gradientDrawableOne.setStroke(2,activity.getResources().getColor(colorStroke));

		/*
		 * 按下状态颜色
		 */
		GradientDrawable gradientDrawableTwo = new GradientDrawable();
		gradientDrawableTwo.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableTwo.setColor(colorPressed);
		gradientDrawableTwo.setStroke(2,activity.getResources().getColor(colorStroke));

		/*
		 * disabled状态颜色
		 */
		GradientDrawable gradientDrawableThree = new GradientDrawable();
		gradientDrawableThree.setShape(GradientDrawable.RECTANGLE);
		gradientDrawableThree.setColor(Color.argb(80, Color.red(colorNormal),
				Color.green(colorNormal), Color.blue(colorNormal)));
		gradientDrawableThree.setStroke(2,activity.getResources().getColor(colorStroke));

		// 设置四个角的弧度
		if (hasCorner > 0) {
			gradientDrawableOne.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
			gradientDrawableTwo.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
			gradientDrawableThree.setCornerRadius(MaDensityUtils.dp2px(context, hasCorner));
		}
		// 得到一个selector对象
		StateListDrawable selector = cselector.newSelector(context, gradientDrawableOne, gradientDrawableTwo,
				gradientDrawableThree);

		// 设置背景
		view.setBackgroundDrawable(selector);

	}
}
