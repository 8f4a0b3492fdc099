/*
 * Shows the driver's transport tasks in five sliding tabs: one holds every task, and four each
 * hold one group of states. It also keeps App.transportingTask and GPSService in step with the
 * server. initDatas runs on every resume and from the top-right button; it delivers a
 * DriverTaskListResponseEntity as a 2004 message, either from the server or from built-in sample
 * JSON after one second, and also requests the in-progress tasks, handled as 2011. The 2004 case
 * splits the tasks by state. On the first success it builds the fragments and tabs through
 * updateData, and afterwards it only pushes new lists into those fragments through updateView,
 * switched by flag.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.fragment.DriverTaskListFragment;
import com.cylezo.ztlt.controller.service.GPSService;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskListResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTransportTaskListResponseEntity;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.thirdparty.slidingtabview.SlidingTabView;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DriverTaskListActivity1 extends FragmentActivity implements View.OnClickListener {

	protected static String TAG = "DriverTaskListActivity1";

	private SlidingTabView stv_driver_list;
	private DriverTaskListFragment allFragment;
	private DriverTaskListFragment unconfirmedFragment;
	private DriverTaskListFragment confirmedFragment;
	private DriverTaskListFragment loadedFragment;
	private DriverTaskListFragment unloadingFragment;

	/**
	 * allList is the response's own list object; the four lists below are created fresh on each
	 * successful load and hold subsets of it by state.
	 */
	private List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> allList;
	private List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> unconfirmedList;
	private List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> confirmedList;
	private List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> loadedList;
	private List<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> unloadingList;

	/** 任务列表实体类 */
	private DriverTaskListResponseEntity driverTaskListResponseEntity = null;
	/**
	 * Holds the tab index read back in updateData; it stays -1 until then.
	 */
	private int fragmentIndex = -1;
	/**
	 * True until the first successful load has built the fragments. It is then set to false so
	 * later loads reuse them through updateView; a failed load leaves it unchanged.
	 */
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView is not called here; the tab view is looked up in the 2004 case just before the
		// tabs are filled.
		setContentView(R.layout.ztlt_activity_driver_task_list2);

		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		App.getInstance().addActivity(this);
		initDatas();
	}

	/** 设置监听器 */
	private void setListener() {
		// The back button finishes with a slide-to-the-right animation. The right text button
		// reloads by calling initDatas again, which also shows the loading dialog and requests the
		// in-progress tasks.
		findViewById(R.id.llyt_left_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DriverTaskListActivity1.this.finish();
				overridePendingTransition(R.anim.fw_in_from_left, R.anim.fw_out_to_right);
			}
		});
		findViewById(R.id.tv_right_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initDatas();
			}
		});
	}

	/** 初始化控控件 */
	private void initView() {
		stv_driver_list = (SlidingTabView) findViewById(R.id.stv_driver_list);
		// With five pages, a limit of 5 keeps every page alive off screen, so switching tabs does
		// not rebuild the fragments' views.
		stv_driver_list.getViewPager().setOffscreenPageLimit(5);
	}

	/** 初始化数据 */
	private void initDatas() {
		// The dialog is closed only when a 2004 message with a non-null obj reaches the handler.
		ProgressUtil.showDialog(this, getString(R.string.loading));
		if (ProjectSPUtils.getIsOnline(this)) {
			TMSInterface.transportTaskQuery(this, ProjectSPUtils.getLoginUserName(this), mHandler,
					2004);

		} else {
			String responserText = "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','transportTaskList':[{'transportTaskNo':'HA20151020113921','taskState':'ISSUED'},{'transportTaskNo':'HA20151020113922','taskState':'CONFIRM'},{'transportTaskNo':'HA20151020113923','taskState':'LOADCONFIRM'},{'transportTaskNo':'HA20151020113924','taskState':'UNLOADCONFIRM'},{'transportTaskNo':'HA20151020113925','taskState':'RETURNCARGO'},{'transportTaskNo':'HA20151020113926','taskState':'COMPLETE'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";

			driverTaskListResponseEntity = (DriverTaskListResponseEntity) MaJsonUtil.fromJson(responserText,
					DriverTaskListResponseEntity.class);
			// The sample goes through the same 2004 case. Split by state, its six tasks give six
			// under all and one each under unconfirmed, confirmed, loaded and unloading;
			// RETURNCARGO and COMPLETE appear only under all.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 2004;
					msg.obj = driverTaskListResponseEntity;
					mHandler.sendMessage(msg);
				}
			}, 1000);

		}

		// 更新司机执行的派车签收单
		TMSInterface.updateTransportingTask(this, mHandler);
	}

	/**
	 * Bound to the creating thread, normally the main thread, so it can update the tabs. In 2004
	 * messages obj is a parsed entity; in 2011 messages it is a JSON string.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1.司机的任务列表
			case 2004:
				if (null != msg.obj) {
					ProgressUtil.closeDialog();
					driverTaskListResponseEntity = new DriverTaskListResponseEntity();
					driverTaskListResponseEntity = (DriverTaskListResponseEntity) msg.obj;
					if (StringUtils.equals("1", driverTaskListResponseEntity.getData()
							.getInnerData().getSuccess())) {

						allList = driverTaskListResponseEntity.getData().getInnerData().getTransportTaskList();
						unconfirmedList = new ArrayList<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity>();
						confirmedList = new ArrayList<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity>();
						loadedList = new ArrayList<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity>();
						unloadingList = new ArrayList<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity>();

						// ISSUED and NOTCONFIRM both go to the unconfirmed list. RETURNCARGO,
						// COMPLETE and any other state match no branch and stay only in allList.
						for (int i = 0; i < allList.size(); i++) {
							String state = allList.get(i).getTaskState();
							if (StringUtils.equals(state, "ISSUED")) {
								unconfirmedList.add(allList.get(i));
							} else if (StringUtils.equals(state, "NOTCONFIRM")) {
								unconfirmedList.add(allList.get(i));
							} else if (StringUtils.equals(state, "CONFIRM")) {
								confirmedList.add(allList.get(i));
							} else if (StringUtils.equals(state, "LOADCONFIRM")) {
								loadedList.add(allList.get(i));
							} else if (StringUtils.equals(state, "UNLOADCONFIRM")) {
								unloadingList.add(allList.get(i));
							}
						}
						// Runs on every successful load, so stv_driver_list is looked up again
						// each time; it must come before updateData, which uses stv_driver_list.
						initView();
						// The first success builds the fragments. Later successes call updateView,
						// which relies on the fragments created by that first updateData call.
						if (flag) {
							updateData();
							flag = false;
						} else {
							updateView();
						}

					} else {
						T.showLong(DriverTaskListActivity1.this, driverTaskListResponseEntity.getData()
								.getInnerData().getMessage());
					}
				}
				break;
			// 2.更新司机正在执行的任务列表
			case 2011:
				if (null != msg.obj) {
					DriverTransportTaskListResponseEntity tempEntity = new DriverTransportTaskListResponseEntity();
					tempEntity = (DriverTransportTaskListResponseEntity) MaJsonUtil.fromJson((String) msg.obj,
							DriverTransportTaskListResponseEntity.class);
					if (null != tempEntity && tempEntity.getData().getInnerData() != null) {
						if (StringUtils
								.equals("1", tempEntity.getData().getInnerData().getSuccess())) {
							// clear() empties the old shared list in place before the field is
							// replaced, so other holders of that reference see it empty.
							if (App.transportingTask != null) {
								App.transportingTask.clear();
							}
							App.transportingTask = tempEntity.getData().getInnerData().getTransportTaskList();
							L.d(TAG, "transportingTask: " + App.transportingTask.toString());
							// GPSService is started when the new list is non-empty and no service
							// named "GPSService" is running, and stopped when the list is empty.
							if (App.transportingTask.size() > 0) {

								if (!MaAppUtil.isServiceRunning(DriverTaskListActivity1.this, "GPSService")) {

									startService(new Intent(DriverTaskListActivity1.this, GPSService.class));
								}
							} else {
								stopService(new Intent(DriverTaskListActivity1.this, GPSService.class));

							}
						} else {
							T.showLong(DriverTaskListActivity1.this, tempEntity.getData().getInnerData()
									.getMessage());
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 刷新数据 */
	public void updateData() {
		allFragment = new DriverTaskListFragment(allList);
		unconfirmedFragment = new DriverTaskListFragment(unconfirmedList);
		confirmedFragment = new DriverTaskListFragment(confirmedList);
		loadedFragment = new DriverTaskListFragment(loadedList);
		unloadingFragment = new DriverTaskListFragment(unloadingList);

		// fragments and tabTexts are filled in the same order (all, unconfirmed, confirmed,
		// loaded, unloading), so each tab text sits at the same index as its fragment.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(allFragment);
		fragments.add(unconfirmedFragment);
		fragments.add(confirmedFragment);
		fragments.add(loadedFragment);
		fragments.add(unloadingFragment);

		List<String> tabTexts = new ArrayList<String>();
		tabTexts.add(getString(R.string.all));
		tabTexts.add(getString(R.string.unconfirmed));
		tabTexts.add(getString(R.string.confirmed));
		tabTexts.add(getString(R.string.loaded));
		tabTexts.add(getString(R.string.unloading));
		stv_driver_list.setTabTextSize(16);
		stv_driver_list.setTabTextColor(Color.BLACK);
		stv_driver_list.setTabSelectColor(getResources().getColor(R.color.app_main_color_normal));
		stv_driver_list.setTabBackgroundResource(R.drawable.tab_bg);
		stv_driver_list.setTabLayoutBackgroundResource(R.drawable.slide_top);
		stv_driver_list.removeAllItemViews();
		stv_driver_list.addItemViews(tabTexts, fragments);
		stv_driver_list.setTabPadding(10, 8, 10, 8);

		// A selected index above 0 is restored. Zero or a negative value such as the initial -1
		// selects index 0, the all tab.
		fragmentIndex = stv_driver_list.getMaSelectedTabIndex();
		if (fragmentIndex > 0) {
			stv_driver_list.setCurrentItem(fragmentIndex);
		} else {
			stv_driver_list.setCurrentItem(0);
		}
		stv_driver_list.notifyTabDataSetChanged();
	}

	/**
	 * Requires updateData to have run, because it calls dataChange on the five fragments created
	 * there; flag enforces that order. Each fragment gets the list for its own tab, for example
	 * loadedFragment gets loadedList.
	 */
	public void updateView() {
		allFragment.dataChange(allList);
		unconfirmedFragment.dataChange(unconfirmedList);
		confirmedFragment.dataChange(confirmedList);
		loadedFragment.dataChange(loadedList);
		unloadingFragment.dataChange(unloadingList);
	}
}
