/*
 * Decides whether a newer app version exists by comparing the local and server version numbers in
 * Constants.Update, which must already be filled. On Wi-Fi the update service starts at once.
 * Otherwise an alert offers the update and starts the service only if the user picks it.
 */
package com.cylezo.ztlt.model.util;

import android.content.Context;
import android.content.Intent;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.service.UpdateService;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.net.MaNetUtils;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

public class CheckVersion {

	/**
	 * 检查版本号
	 * @param context
	 * @return true 有新版本,false 无新版本
	 */
	public static boolean checkVersion(final Context context){
		boolean flag = false;
		
		MessageDisplay.showLogD("fbh", "localVersion = "+ Constants.Update.localVersion+"    serverVersion = "+ Constants.Update.serverVersion);

		//升级
		if (Constants.Update.localVersion < Constants.Update.serverVersion) {
			flag = true;
			
			//判断当前网络
			if (MaNetUtils.isWifi(context)) {	//Wifi 直接下载升级
				Intent updateIntent = new Intent(context, UpdateService.class);
				context.startService(updateIntent);
			}else{								//非 WIFI ，提示用户
				//提示更新
				AlertView alertView = new AlertView(context.getString(R.string.software_update),
						context.getString(R.string.find_new_version)+",\n"+context.getString(R.string.suggest_you_update_now), 
						context.getString(R.string.btn_cancel), null, new String[]{context.getString(R.string.update)}, context, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								// Position 0 is the only entry in the others array, the update
								// button.
								if(position == 0){
									Intent updateIntent = new Intent(context, UpdateService.class);
									context.startService(updateIntent);
								}
							}
						});
				alertView.show();
			}
			
		}else{//不升级
			
		}
		// True means a newer version was found, whether or not the download actually began.
		return flag;
	}
	
	
}
