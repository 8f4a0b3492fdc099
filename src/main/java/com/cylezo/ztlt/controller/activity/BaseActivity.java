/*
 * Base for the app's screens. It restores the logged-in user, account and login data into App from
 * saved state and saves them back. It also holds a wake lock for the screen's lifetime and wraps
 * each subclass's content in a shared title bar frame. Subclasses call baseSetContentView after
 * super.onCreate, because it inflates into llyt_content of the frame set there, and they use the
 * base helpers to show, hide or fill the title bar's buttons and texts. While isNeedGesture is
 * true, a rightward fling of more than 400 pixels finishes the screen, and getCnStatus maps
 * English task status codes to localized labels by position.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.cylezo.ztlt.controller.service.WakeLockUti;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.LoginResponseEntity;
import com.cylezo.ztlt.model.entity.UserInfo;
import com.cylezo.ztlt.model.entity.project.portal.AccountDataEntity;
import com.cylezo.ztlt.model.util.system.MaSystemBarTintManager;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;

@SuppressLint("ResourceAsColor")
public class BaseActivity extends Activity {
	

	/**
	 * Localized status labels, filled in onCreate in the same order as strEn, so index i in both
	 * arrays names the same status.
	 */
	private String[] strCn = null;
	private final String[] strEn = { "ISSUED", "NOTCONFIRM", "CONFIRM",
			"LOADCONFIRM", "UNLOADCONFIRM", "RETURNCARGO", "COMPLETE" };
	private MaSystemBarTintManager systemBarTintManager;

	// 定义手势检测器实例
	private GestureDetector gestureDetector;

	/**
	 * When false, dispatchTouchEvent skips the gesture detector, so a swipe no longer finishes the
	 * screen.
	 */
	public boolean isNeedGesture = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation, the session objects in App are restored from the values that
		// onSaveInstanceState wrote under the same keys.
		if (savedInstanceState != null) {
			App.getInstance().currentUser = (UserInfo) savedInstanceState.getSerializable("UserInfo");
			App.getInstance().accountEntity = (AccountDataEntity) savedInstanceState.getSerializable("AccountDataEntity");
			App.getInstance().loginResponseEntity = (LoginResponseEntity) savedInstanceState.getSerializable("LoginResponseEntity");
		}

		// Acquired here and released in onDestroy.
		WakeLockUti.acquireWakeLock(this);

		// Must run before any content view is set, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		strCn = new String[] { getString(R.string.task_status_issued),getString(R.string.task_status_unconfirmed) ,getString(R.string.task_status_confirmed),getString(R.string.task_status_loaded),
				getString(R.string.task_status_unLoaded),getString(R.string.task_status_returned),getString(R.string.task_status_completed)};

		gestureDetector = new GestureDetector(BaseActivity.this,
				onGestureListener);
		// Sets the frame that holds the title bar; baseSetContentView and the title helpers look
		// up views inside it, so they work only after this call.
		super.setContentView(R.layout.fw_activity_base);

		systemBarTintManager = new MaSystemBarTintManager(this);
		systemBarTintManager.setStatusBarTintResource(R.color.app_main_color_normal);
	}


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("UserInfo", App.getInstance().currentUser);
        outState.putSerializable("AccountDataEntity", App.getInstance().accountEntity);
        outState.putSerializable("LoginResponseEntity", App.getInstance().loginResponseEntity);
        Log.d("BaseActivity", "onSaveInstanceState");
    }

    /** 注册返回按钮事件 */
	public void baseSetReturnBtnListener(boolean isDispAnim) {
		// A click on the left title button finishes the screen, and the overridden finish plays
		// the slide animation.
		baseGetLeftButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/** 为content部分设置布局 */
	@SuppressLint("NewApi")
	public void baseSetContentView(int layoutResId) {
		MaSystemBarTintManager systemBarTintManager = new MaSystemBarTintManager(this); 
        systemBarTintManager.setStatusBarTintEnabled(true); 
        systemBarTintManager.setStatusBarTintResource(R.color.app_main_color_normal); 
        
		LinearLayout llContent = (LinearLayout) findViewById(R.id.llyt_content);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with no parent, then adds the view to llyt_content at match-parent size on both
		// axes.
		View v = inflater.inflate(layoutResId, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		llContent.addView(v, params);
	}
	
	/** 设置左上方按钮是否显示，true：显示 false：不显示*/
	public void baseDispLeftButton(boolean bSetHide) {
		LinearLayout bt = this.baseGetLeftButton();
		if (bt != null) {
			// true shows the button; false makes it INVISIBLE, so it still keeps its space in the
			// title bar.
			if (bSetHide == true) {
				bt.setVisibility(View.VISIBLE);
			} else {
				bt.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/** 设置右上方按钮是否显示，true：显示 false：不显示*/
	public void baseDispRightButton(boolean bSetHide) {
		LinearLayout bt = this.baseGetRightButton();
		if (bt != null) {
			if (bSetHide == true) {
				bt.setVisibility(View.VISIBLE);
			} else {
				bt.setVisibility(View.INVISIBLE);
			}
		}
	}
	

	/** 设置右上方第二按钮是否显示，true：显示 false：不显示*/
	public void baseDispRightSubButton(boolean bSetHide) {
		LinearLayout bt = this.baseGetRightSubButton();
		if (bt != null) {
			if (bSetHide == true) {
				bt.setVisibility(View.VISIBLE);
			} else {
				bt.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 设置激光扫描按钮是否显示，true：显示 false：不显示
	 */
	public void baseDispRightScanButton(boolean bSetHide) {
		LinearLayout bt = this.baseGetRightScanButton();
		if (bt != null) {
			if (bSetHide == true) {
				bt.setVisibility(View.VISIBLE);
			} else {
				bt.setVisibility(View.INVISIBLE);
			}
		}
	}
	public void baseDispRightTextView(String message) {
		LinearLayout text = this.baseGetRightTextView();
		text.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.tv_right);
		tv.setText(message);
	}
	
	public String baseGetRightTextViewString() {
		TextView tv = (TextView) findViewById(R.id.tv_right);
		String message = tv.getText().toString();
		return message;
	}
	
	/** 取得标题栏的element，可以更改Properties属法，以改变标题栏的BackGround color，showdivider等 */
	public RelativeLayout baseGetTitleBar() {
		return (RelativeLayout) this.findViewById(R.id.fw_act_base_backgroundcolor);
	}
	
	/** 取得返回按钮的element，可以更改返回按钮的img等图片 */
	public LinearLayout baseGetLeftButton() {
		return (LinearLayout) this.findViewById(R.id.llyt_left_btn);
	}
	
	/** 取得右上方按钮的element */
	public LinearLayout baseGetRightButton() {
		return (LinearLayout) this.findViewById(R.id.llyt_right_btn);
	}

	/** 取得右上方第二按钮的element */
	public LinearLayout baseGetRightSubButton() {
		return (LinearLayout) this.findViewById(R.id.llyt_right_sub_btn);
	}	

	public LinearLayout baseGetRightTextView() {
		return (LinearLayout) this.findViewById(R.id.llyt_right_text);
	}	
	
	/** 取得扫码按钮的element */
	public LinearLayout baseGetRightScanButton() {
		return (LinearLayout) this.findViewById(R.id.llyt_scan_btn);
	}
	
	
	/** 改变标题栏的中部Text */
	public boolean baseSetMainTitleText(String titleText) {
		// Returns false when the current layout has no tv_main_title view, and true once the text
		// is set.
		boolean result = true;

		TextView tv = (TextView) this.findViewById(R.id.tv_main_title);
		if (tv != null) {
			tv.setText(titleText);
		} else {
			result = false;
		}
		return result;
	}
	
	/** 改变标题栏的右部Text */
	public boolean baseSetRightText(String text) {
		boolean result = true;

		TextView tv = (TextView) this.findViewById(R.id.tv_right);
		if (tv != null) {
			tv.setText(text);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the enter-from-left and exit-to-right pair on every finish, including from the
		// back button and the swipe.
		overridePendingTransition(R.anim.fw_in_from_left,
				R.anim.fw_out_to_right);
	}
	

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector only watches the event; normal dispatch always runs afterwards, and false
		// is returned whatever the child views did.
		if(isNeedGesture){
			gestureDetector.onTouchEvent(ev);
		}		
		super.dispatchTouchEvent(ev);
		return false;
	}

	/**
	 * 手势结束后的处理事件 这里只有两个参数，一个是左滑，一个是右滑
	 */
	public void doResult(int action) {
		// Only 4001, from a rightward swipe, finishes the screen; 4002 from a leftward swipe falls
		// to default and does nothing.
		switch (action) {
		case 4001:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		
		MaSystemBarTintManager systemBarTintManager = new MaSystemBarTintManager(this); 
        systemBarTintManager.setStatusBarTintEnabled(true); 
        // Status bar and title bar colours are read through ProjectSPUtils on each resume, so a
        // colour change takes effect when a screen comes back to the front.
        systemBarTintManager.setStatusBarTintResource(ProjectSPUtils.getStatusBarColor(this, R.color.app_main_color_pressed)); 

        RelativeLayout fw_act_base_backgroundcolor = (RelativeLayout) findViewById(R.id.fw_act_base_backgroundcolor);
        fw_act_base_backgroundcolor.setBackgroundResource(ProjectSPUtils.getTitleColor(this, R.color.app_main_color_normal));	

		super.onResume();
	}

	/**
	 * 手势操作的监听器
	 */
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			// Only horizontal distance counts: a fling from x=100 to x=600 gives 500 and finishes
			// the screen, one from 600 to 100 gives -500 and sends 4002, and anything within 400
			// either way is ignored.
			float x = e2.getX() - e1.getX();

			if (x > 400) {
				doResult(4001);
			} else if (x < -400) {
				doResult(4002);
			}
			return true;
		}
	};

	/**
	 * For example, "CONFIRM" is at index 2 of strEn, so it returns strCn[2], the
	 * task_status_confirmed string. Matching is case-sensitive, and empty input or an unknown code
	 * returns an empty string.
	 */
	public String getCnStatus(String en) {

		if(!MaStringUtil.isEmpty(en)){
			for (int i = 0; i < strEn.length; i++) {
				if (en.equals(strEn[i])) {
					return strCn[i];
				}
			}
			return "";			
		}else{
			return "";
		}
	}
	
	/**
	 * Returns an empty string for anything MaStringUtil.isEmpty counts as empty; otherwise it
	 * returns the input unchanged.
	 */
	public String format(String str){
		if(MaStringUtil.isEmpty(str)){
			return "";
		}
		return str;
	}
	
	@Override
	protected void onDestroy() {
		// Releases the lock acquired in onCreate before the framework teardown.
		WakeLockUti.releaseWakeLock();
		super.onDestroy();
	}

}
