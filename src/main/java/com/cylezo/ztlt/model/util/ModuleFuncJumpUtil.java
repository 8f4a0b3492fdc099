/*
 * Acts on a menu permission entry according to its functionType code. Type 2 opens the activity
 * whose class name is in functionUrl and passes along the entry and a few extras. Type 3 shows a
 * coming-soon toast. The other codes, and type 1 for top-level groups, do nothing. Comparisons use
 * StringUtils.equals, so a null type matches no branch.
 */
package com.cylezo.ztlt.model.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.entity.db.MaAuthority;
import com.cylezo.ztlt.model.util.tip.T;

import org.apache.commons.lang.StringUtils;

/**
 * 模块跳转工具类
 */
@SuppressLint("NewApi")
public class ModuleFuncJumpUtil {
	
	protected static final String TAG = "ModuleFuncJumpUtil";
	/**
	 * 跳转操作
	 * @param mActivity 当前Activity
	 * @param maAuthority 功能权限
	 * @param mHandler
	 * @param isParent 是否一级分组
	 */
	public static void moduleFuncJump(Activity mActivity, MaAuthority maAuthority, Handler mHandler, boolean isParent) {
		String functionType = maAuthority.getFunctionType();
		Log.d(TAG, "functionType="+functionType);
		// Type 1 with isParent false matches none of the later branches either, so it also does
		// nothing.
		if (StringUtils.equals("0",maAuthority.getFunctionType())) {
		}else if (StringUtils.equals("1",maAuthority.getFunctionType()) && isParent) {	// 一级分组标题 不再单独显示
			
		}else if (StringUtils.equals("2", maAuthority.getFunctionType())) {
			Class<?> className = null;
			
			System.out.println("getModuleUrl(): "+maAuthority.getFunctionUrl());
			
			//司机任务列表改为显示线路的任务列表
			if(TextUtils.equals("com.cylezo.ztlt.controller.activity.tms.DriverTaskListActivity", maAuthority.getFunctionUrl())){
				maAuthority.setFunctionUrl("com.cylezo.ztlt.controller.activity.tms.DriverTaskLineListActivity");
			}
			
			if(TextUtils.equals("com.cylezo.ztltuat.controller.activity.tms.DriverTaskListActivity", maAuthority.getFunctionUrl())){
				maAuthority.setFunctionUrl("com.cylezo.ztlt.controller.activity.tms.DriverTaskLineListActivity");
			}
			
			try {
				// functionUrl must be a fully qualified class name; if it cannot be loaded, the
				// user sees a toast and nothing starts.
				className = Class.forName(maAuthority.getFunctionUrl());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				T.showShort(mActivity, "该功能暂不可用");
			}
			if (className != null) {
				Intent intent = new Intent(mActivity.getApplicationContext(), className);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// The whole entry travels with the intent so the target screen can read its own
				// permission data.
				intent.putExtra("maAuthority",maAuthority);
				
				if (maAuthority.getAuthorityId() == 104) {
					// Requires a completed login, since it reads the account model through
					// App.loginResponseEntity.
					intent.putExtra("userPmCode", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
				}
				
				//利用普通intent跳转发货订单和承运订单
				if (maAuthority.getAuthorityId() == 103) {
					intent.putExtra("title", "发货订单");
				}
				
				if (maAuthority.getAuthorityId() == 207) {
					intent.putExtra("title", "承运订单");
				}
				
				// 通过ApplicationContext启动Activity，需要FLAG_ACTIVITY_NEW_TASK
				mActivity.getApplicationContext().startActivity(intent);
				// The transition is applied to mActivity even though the activity was started
				// through the application context.
				mActivity.overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			}
		}else if(StringUtils.equals("3", maAuthority.getFunctionType())){	// 即将上线
			T.showShort(mActivity, mActivity.getResources().getString(R.string.function_is_going_to_be_online));
		}else if(StringUtils.equals("4", maAuthority.getFunctionType())){	// 显示URL
			
		}else if(StringUtils.equals("5", maAuthority.getFunctionType())){	// 调用一个接口，并显示返回值
			
		}else if(StringUtils.equals("6", maAuthority.getFunctionType())){	// 处理逻辑后返回一个URL，再显示
			
		}else if(StringUtils.equals("7", maAuthority.getFunctionType())){	// 处理逻辑后显示结果值
			
		}
	}
}
