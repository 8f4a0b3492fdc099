/*
 * Base screen that supplies a shared title bar with left, right, extra, scan and text slots, a
 * content area that subclasses fill, a tinted status bar and an optional horizontal-swipe gesture.
 * onCreate must run first: it installs fw_activity_base, which every findViewById helper here
 * depends on, and it creates the gesture detector. dispatchTouchEvent feeds touches to that
 * detector only after setGestureDetector(true). A fling then reaches doResult, and code 4001
 * closes the screen through the overridden finish, which plays the slide-out animation. onResume
 * recolours the status bar and title bar from values stored through ProjectSPUtils.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.util.system.MaSystemBarTintManager;

@SuppressLint("ResourceAsColor")
public class BaseFragmentActivity extends FragmentActivity
{
	private MaSystemBarTintManager systemBarTintManager;
	/**
	 * Off by default, so swipes are ignored until a subclass calls setGestureDetector(true).
	 */
	private boolean isOpenGgestureDetector = false;
	private GestureDetector gestureDetector;
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener()
	{
		// Uses only the horizontal travel between the down and up events and ignores velocity. For
		// example, a 450 px rightward fling gives x = 450 and sends 4001, -450 sends 4002, and
		// anything within ±400 sends nothing.
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			float x = e2.getX() - e1.getX();
			if (x > 400)
			{ // 从左向右滑动（左 -> 右）
				doResult(4001);
			}
			else if (x < -400)
			{
				doResult(4002);
			}
			// Reports the fling as consumed even when no threshold was crossed.
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		gestureDetector = new GestureDetector(this, onGestureListener);
		// Installs the shared frame whose ids every base* lookup and onResume rely on.
		setContentView(R.layout.fw_activity_base);

		// 生成一个SystemBarTintManager对象
		systemBarTintManager = new MaSystemBarTintManager(this);
		systemBarTintManager.setStatusBarTintResource(R.color.app_main_color_normal);

	}

	/**
	 * 设置回退按钮点击事件响应动作. 回退后关闭自身
	 */
	public void baseSetReturnBtnListener(boolean isDispAnim)
	{

		// Unlike the baseDisp* methods, this uses the lookup result without a null check, so
		// llyt_left_btn must exist in the current layout. The click goes through the overridden
		// finish, so the slide animation plays.
		baseGetLeftButton().setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				BaseFragmentActivity.this.finish();
			}

		});
	}

	/**
	 * 获取基礎布局中的中間部分，然後將其他部分的layout扔到這一部分。
	 * 
	 * @param layoutResId
	 *            另一部分的布局ID。
	 */
	@SuppressLint("NewApi")
	public void baseSetContentView(int layoutResId)
	{
		MaSystemBarTintManager systemBarTintManager;
		systemBarTintManager = new MaSystemBarTintManager(this);
		systemBarTintManager.setStatusBarTintEnabled(true);
		systemBarTintManager.setStatusBarTintResource(R.color.app_main_color_normal);// 通知栏所需颜色
		// The child is appended to llyt_content from fw_activity_base, so onCreate must already
		// have run.
		LinearLayout llContent = (LinearLayout) findViewById(R.id.llyt_content);
		// Inflated with no parent, so any layout params on the child's root are dropped and
		// replaced by the MATCH_PARENT params below.
		View v = (View) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		llContent.addView(v, params);
	}

	/**
	 * 是否隐藏左侧按钮
	 * 
	 * @param bSetHide
	 *            (true 为显示，false 为隐藏)
	 */
	public void baseDispLeftButton(boolean bSetHide)
	{
		LinearLayout bt = baseGetLeftButton();
		if (bt != null)
		{
			if (bSetHide)
			{
				bt.setVisibility(LinearLayout.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the slot's space in the layout; the other
				// baseDisp* methods hide the same way.
				bt.setVisibility(LinearLayout.INVISIBLE);
			}
		}
	}

	/**
	 * 是否隐藏右侧图标
	 * 
	 * @param bSetHide
	 *            (true 为显示，false 为隐藏)
	 */
	public void baseDispRightButton(boolean bSetHide)
	{
		LinearLayout bt = baseGetRightButton();
		if (bt != null)
		{
			if (bSetHide)
			{
				bt.setVisibility(LinearLayout.VISIBLE);
			}
			else
			{
				bt.setVisibility(LinearLayout.INVISIBLE);
			}
		}
	}

	public void baseDispRightSubButton(boolean bSetHide)
	{
		LinearLayout bt = baseGetRightSubButton();
		if (bt != null)
		{
			if (bSetHide)
			{
				bt.setVisibility(LinearLayout.VISIBLE);
			}
			else
			{
				bt.setVisibility(LinearLayout.INVISIBLE);
			}
		}
	}

	/**
	 * 显示右侧扫码图标
	 * 
	 * @param bSetHide
	 */
	public void baseDispRightScanButton(boolean bSetHide)
	{
		LinearLayout bt = baseGetRightScanButton();
		if (bt != null)
		{
			if (bSetHide)
			{
				bt.setVisibility(LinearLayout.VISIBLE);
			}
			else
			{
				bt.setVisibility(LinearLayout.INVISIBLE);
			}
		}
	}

	/**
	 * 获取标题栏
	 * 
	 * @return "标题栏"布局
	 */
	public RelativeLayout baseGetTitleBar()
	{
		return (RelativeLayout) findViewById(R.id.fw_act_base_backgroundcolor);
	}

	/**
	 * 获取标题栏"左侧按钮"布局
	 * 
	 * @return "左侧按钮"布局
	 */
	public LinearLayout baseGetLeftButton()
	{
		return (LinearLayout) findViewById(R.id.llyt_left_btn);
	}

	/**
	 * 获取标题栏"右侧按钮"布局
	 * 
	 * @return "右侧按钮"布局
	 */
	public LinearLayout baseGetRightButton()
	{
		return (LinearLayout) findViewById(R.id.llyt_right_btn);
	}

	/**
	 * 获取标题栏"右侧增加按钮"布局
	 * 
	 * @return "右侧增加按钮"布局
	 */
	public LinearLayout baseGetRightSubButton()
	{
		return (LinearLayout) findViewById(R.id.llyt_right_sub_btn);
	}

	/**
	 * 获取标题栏"右侧 （条形码）"布局
	 * 
	 * @return "右侧 （条形码）"布局
	 */
	public LinearLayout baseGetRightScanButton()
	{
		return (LinearLayout) findViewById(R.id.llyt_scan_btn);
	}

	/**
	 * 设定'标题'文字.
	 * 
	 * @param titleText
	 *            '标题栏'文字.
	 * @return 当前页面是否含有标题控件
	 */
	public boolean baseSetMainTitleText(String titleText)
	{
		TextView tv;

		// Returns false instead of failing when the current layout lacks tv_main_title.
		boolean result = false;
		tv = (TextView) findViewById(R.id.tv_main_title);
		if (tv != null)
		{
			tv.setText(titleText);
			result = true;
		}

		return result;
	}

	/**
	 * 获取标题栏"右侧旁边描述文字"布局
	 * 
	 * @return "右侧旁边描述文字"布局
	 */
	public LinearLayout baseGetRightTextView()
	{
		return (LinearLayout) findViewById(R.id.llyt_right_text);
	}

	/**
	 * 设置标题栏"右侧旁边描述文字"文字内容
	 */
	public void baseDispRightTextView(String str)
	{
		// Both lookups are used without null checks, so llyt_right_text and tv_right must exist in
		// the current layout.
		baseGetRightTextView().setVisibility(LinearLayout.VISIBLE);
		((TextView) findViewById(R.id.tv_right)).setText(str);
	}

	@Override
	public void finish()
	{
		super.finish();
		// Runs after super.finish, so every exit path here, including the return button and a 4001
		// fling, slides in from the left and out to the right.
		overridePendingTransition(R.anim.fw_in_from_left, R.anim.fw_out_to_right);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{

		// The detector sees each event before normal dispatch, so it can still recognise a fling
		// when a child view handles the touch.
		if (isOpenGgestureDetector)
		{
			gestureDetector.onTouchEvent(ev);
		}
		super.dispatchTouchEvent(ev);

		// Always reports false to the caller, whatever the children did with the event.
		return false;
	}

	/**
	 * Public, so a subclass can override it. Here only 4001 (rightward fling) does anything, and
	 * 4002 falls through to the default branch.
	 */
	public void doResult(int action)
	{
		switch (action)
		{
			case 4001:
				finish();
				break;

			default:
				break;
		}
	}

	public void setGestureDetector(boolean open)
	{
		this.isOpenGgestureDetector = open;
	}

	@Override
	protected void onResume()
	{
		// 生成一个SystemBarTintManager对象
		MaSystemBarTintManager systemBarTintManager = new MaSystemBarTintManager(this);
		systemBarTintManager.setStatusBarTintEnabled(true);
		// Stored colours are read on every resume, so a colour saved while another screen was open
		// shows when this one returns. The pressed and normal main colours are the fallbacks.
		systemBarTintManager.setStatusBarTintResource(ProjectSPUtils.getStatusBarColor(this, R.color.app_main_color_pressed));
		// Assumes fw_act_base_backgroundcolor exists, which holds while the base layout from
		// onCreate is in place.
		RelativeLayout fw_act_base_backgroundcolor = (RelativeLayout) findViewById(R.id.fw_act_base_backgroundcolor);
		fw_act_base_backgroundcolor.setBackgroundResource(ProjectSPUtils.getTitleColor(this, R.color.app_main_color_normal));

		// Recolouring happens before super.onResume, so it is done by the time control returns to
		// a subclass's onResume.
		super.onResume();
	}
}
