package com.cylezo.ztlt.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.datastorage.db.MaDbHelper;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.LoginResponseEntity;
import com.cylezo.ztlt.model.entity.UserInfo;
import com.cylezo.ztlt.model.entity.project.client.OrderDetailRecordEntity;
import com.cylezo.ztlt.model.entity.project.portal.AccountDataEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTransportTaskListResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity;
import com.cylezo.ztlt.model.net.http.MaHttpClient;
import com.cylezo.ztlt.model.net.http.MaHttpConstant;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class App extends Application {
	private static MaDbHelper dbHelper;
	private static App       instance = new  App(); ;
	public  static  boolean  isSysCamera =true;
	public  static  LoginResponseEntity   loginResponseEntity=null;
	public  static  List<DriverTransportTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> transportingTask =null;
	//基础数据
	public LantianBasicDataResponseEntity  basicData  = null;
	//各种状态
	public HashMap<String,String> mapStatus;

	public int app_main_color_normal;

	public static App getInstance() {
		return instance;
	}

	public static MaDbHelper getDbHelper() {
		if(dbHelper == null){
			dbHelper = new MaDbHelper(instance);
		}
		return dbHelper;
	}

	public   AccountDataEntity accountEntity;//用户信息实体

	public List<OrderDetailRecordEntity> recordList;

	//    当前用户
	public UserInfo currentUser;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		instance = this;
		initGlobal();
		initJGPush();
		initConstants();
		initDb();
		initImageLoader(this);
		initServicesIp();
	}

	/**
	 * 初始化常量
	 */
	public void initConstants() {
		MaHttpConstant.HttpException.CONNECT_EXCEPTION = getString(R.string.connect_exception);
		MaHttpConstant.HttpException.UNKNOWN_HOST_EXCEPTION = getString(R.string.unknown_host_exception);
		MaHttpConstant.HttpException.SOCKET_EXCEPTION = getString(R.string.socket_exception);
		MaHttpConstant.HttpException.SOCKET_TIMEOUT_EXCEPTION = getString(R.string.socket_timeout_exception);
		MaHttpConstant.HttpException.NULL_POINTER_EXCEPTION = getString(R.string.null_pointer_exception);
		MaHttpConstant.HttpException.NULL_MESSAGE_EXCEPTION = getString(R.string.null_message_exception);
		MaHttpConstant.HttpException.CLIENT_PROTOCOL_EXCEPTION = getString(R.string.client_protocol_exception);
		MaHttpConstant.HttpException.MISSING_PARAMETERS = getString(R.string.missing_parameters);
		MaHttpConstant.HttpException.REMOTE_SERVICE_EXCEPTION = getString(R.string.remote_service_exception);
		MaHttpConstant.HttpException.NOT_FOUND_EXCEPTION = getString(R.string.not_found_exception);
		MaHttpConstant.HttpException.UNTREATED_EXCEPTION =getString(R.string.untreated_exception);

		mapStatus = new HashMap<>();

		mapStatus.put("CONFIRM",getString(R.string.task_status_confirmed));
		mapStatus.put("COMPLETE",getString(R.string.task_status_completed));
		mapStatus.put("NOCOMPLETE",getString(R.string.task_status_nocompleted));
		mapStatus.put("NOTCONFIRM",getString(R.string.task_status_unconfirmed));

	}

	/**
	 * 初始化服务地址
	 */
	public void initServicesIp(){
		MaHttpClient.setServerAddress(ProjectSPUtils.getServerIp(this, ""), ProjectSPUtils.getServerPort(this, ""));
	}

	public void initJGPush(){
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	public void initGlobal() {

		// 更新相关
		try {
			Constants.Update.localVersion = getPackageManager().
					getPackageInfo(getPackageName(), 0).versionCode;
			Constants.Update.localVersionName = getPackageManager().
					getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void initDb() {
		if (ProjectSPUtils.getIsFirstInstall(getApplicationContext())) {
			copyDemoDB();
			ProjectSPUtils.setIsFirstInstall(getApplicationContext(), false);
		}
		dbHelper = new MaDbHelper(this);
	}

	private void copyDemoDB() {
		File dbf;
		try {
			dbf = getDatabasePath("ZTLT_Cylezo.db");
			File dbfDir = dbf.getParentFile();
			if (!dbfDir.exists()) {
				dbfDir.mkdir();
			} else {
				dbf.deleteOnExit();
			}
			dbf.createNewFile();

			// Open your local db as the input stream
			InputStream myInput = getAssets().open("ZTLT_Cylezo.db");
			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(dbf);
			// transfer bytes from the input file to the output file
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片缓存配置
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
	public List<Activity> getmList() {
		return mList;
	}

	public void clearmList() {
		this.mList = new LinkedList<Activity>();
	}

	private List<Activity> mList = new LinkedList<Activity>();// Activity容器

	public Activity getCurrActivity() {
		return currActivity;
	}

	public void setCurrActivity(Activity currActivity) {
		this.currActivity = currActivity;
	}

	private Activity currActivity;

	public void addActivity(Activity activity) {
		mList.add(activity);
		currActivity = activity;
	}

	public void exit() {
		try {
			for (int i = 0; i < mList.size(); i++) {
				if (null != mList.get(i)) {
					mList.get(i).finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
