/*
 * Shows the logged-in driver's transport tasks in one list and keeps the shared in-progress task
 * list and the GPS service in step with the server. Each resume calls initDatas, which shows a
 * loading dialog and then gets the tasks in one of two ways: it queries the server, or it parses
 * built-in sample JSON and posts it after one second. Both ways end as a 2004 message on mHandler,
 * which stores the response and rebuilds the adapter through updateData. The same pass asks for
 * the tasks in progress; the handler's 2011 case replaces App.transportingTask and starts or stops
 * GPSService. Tapping a row opens the detail screen, and the top-right icon opens the QR scanner,
 * whose result fills the search box.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.controller.service.GPSService;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskListResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTransportTaskListResponseEntity;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DriverTaskListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	
	// 日志输出标志
	protected static String TAG="DriverTaskListActivity";
	
	/** 数据源  */
	private List<DriverTaskEntity> mDatas = new ArrayList<DriverTaskEntity>();
	
	/** 数据源适配器  */
	private QuickAdapter<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity> mAdapter;
	
	/** 扫描二维码  */
	private ImageView iv_right_btn;
	/** 输入框  */
	private EditText et_search;
	/** 任务列表  */
	private ListView lv_task_list;
	/** 任务列表实体类  */
	private DriverTaskListResponseEntity driverTaskListResponseEntity = null;
	
	private int pos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 必须在初始化控件之前调用，例如盖标题栏
		baseSetContentView(R.layout.ztlt_activity_driver_task_list);
		
		// initView must run before setListener, because setListener registers listeners on
		// lv_task_list and iv_right_btn, which stay null until initView looks them up.
		initView(); // 初始化基本控件
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so the tasks and the in-progress list are loaded again each time
		// the screen returns to the front, for example after the detail screen is closed.
		App.getInstance().addActivity(this);
		initDatas();		
	}

	/** 设置监听器*/
	private void setListener(){
		baseSetReturnBtnListener(true); // 左上角返回按钮的点击事件
		lv_task_list.setOnItemClickListener(this);
		iv_right_btn.setOnClickListener(this);
	}
	
	/** 初始化控控件 */
	private void initView(){
		
		baseSetMainTitleText(getString(R.string.task_list));
		
		iv_right_btn = (ImageView)findViewById(R.id.iv_right_btn);
		iv_right_btn.setBackgroundResource(R.drawable.icon_qrcode_scan);
		
		et_search = (EditText)findViewById(R.id.et_search);
		lv_task_list = (ListView)findViewById(R.id.lv_task_list);
	}
	
	/** 初始化数据 */
	private void initDatas(){
		// The dialog is closed only in the handler's 2004 case, and only when msg.obj is non-null.
		ProgressUtil.showDialog(this, getString(R.string.loading));
		if (ProjectSPUtils.getIsOnline(this)) { // 联网模式下，从网络获取数据					
			// The request passes mHandler and the code 2004, the same code the offline branch
			// uses, so both modes share one result path in handleMessage.
			TMSInterface.transportTaskQuery(this, ProjectSPUtils.getLoginUserName(this), mHandler, 2004);
			
		} else { // 单机模式下，使用内置的示例数据，并进行Json解析
			String responserText ="{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','transportTaskList':[{'transportTaskNo':'HA20151020113921','taskState':'ISSUED'},{'transportTaskNo':'HA20151020113922','taskState':'CONFIRM'},{'transportTaskNo':'HA20151020113923','taskState':'LOADCONFIRM'},{'transportTaskNo':'HA20151020113924','taskState':'UNLOADCONFIRM'},{'transportTaskNo':'HA20151020113925','taskState':'RETURNCARGO'},{'transportTaskNo':'HA20151020113926','taskState':'COMPLETE'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";
			
			driverTaskListResponseEntity = (DriverTaskListResponseEntity) MaJsonUtil.fromJson(responserText, DriverTaskListResponseEntity.class);
			// Posting after 1000 ms, rather than calling updateData directly, sends the parsed
			// entity through the same 2004 case as an online reply, so the cast and success check
			// there apply to both modes.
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
		
		//更新司机执行的派车签收单
		TMSInterface.updateTransportingTask(this, mHandler);
	}
	
	/**
	 * Built as a field during construction, so it is bound to the thread that creates the
	 * activity, normally the main thread, and handleMessage can touch views. In 2004 messages obj
	 * is a parsed DriverTaskListResponseEntity; in 2011 messages it is a raw JSON string that is
	 * parsed here.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1.司机的任务列表
			case 2004:
				if (null != msg.obj) {
					ProgressUtil.closeDialog();
					DriverTaskListResponseEntity resultEntity = (DriverTaskListResponseEntity) msg.obj;
					// Success is the string "1" in the inner data. StringUtils.equals returns
					// false for null instead of throwing, so a missing flag falls into the message
					// branch.
					if (StringUtils.equals("1", resultEntity.getData().getInnerData().getSuccess())) {
						driverTaskListResponseEntity = resultEntity;
						updateData();
					} else {
						T.showLong(DriverTaskListActivity.this, resultEntity.getData().getInnerData().getMessage());
					}
				}
				break;
			// 2.更新司机正在执行的任务列表
			case 2011:
				if(null != msg.obj){
					DriverTransportTaskListResponseEntity tempEntity = new DriverTransportTaskListResponseEntity();
					tempEntity = (DriverTransportTaskListResponseEntity)MaJsonUtil.fromJson((String) msg.obj, DriverTransportTaskListResponseEntity.class);
					// Acts only on a non-null parse with non-null inner data; any other reply is
					// dropped without a message.
					if(null!= tempEntity && tempEntity.getData().getInnerData() != null){
						if(StringUtils.equals("1", tempEntity.getData().getInnerData().getSuccess())){
							if (App.transportingTask!= null) {
								// clear() empties the old list object itself before the field is
								// reassigned, so any other code still holding that reference sees
								// an empty list.
								App.transportingTask.clear();
							}
							App.transportingTask = tempEntity.getData().getInnerData().getTransportTaskList();
							L.d(TAG,"transportingTask: "+ App.transportingTask.toString());
							// GPSService runs only while at least one task is in progress. A
							// non-empty list starts it unless the check by the name "GPSService"
							// finds it already running. An empty list stops it.
							if(App.transportingTask.size()>0){
								
								if(!MaAppUtil.isServiceRunning(DriverTaskListActivity.this, "GPSService")){
									
									startService(new Intent(DriverTaskListActivity.this,GPSService.class));
								}
							}else{								
								stopService(new Intent(DriverTaskListActivity.this,GPSService.class));
								
							}
						}else{
							T.showLong(DriverTaskListActivity.this, tempEntity.getData().getInnerData().getMessage());
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/** 列表点击事件 */
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// position indexes the same list the adapter was built from in updateData, so the tapped
		// row and the task number sent here refer to the same task.
		Intent intent = new Intent(this,DriverTaskDetailActivity.class);		
		//派车签收单号
		intent.putExtra("task_number", driverTaskListResponseEntity.getData().getInnerData().getTransportTaskList().get(position).getTransportTaskNo());
		// The raw state is passed, so an ISSUED task reaches the detail screen as ISSUED even
		// though its row shows the NOTCONFIRM text.
		intent.putExtra("task_status", driverTaskListResponseEntity.getData().getInnerData().getTransportTaskList().get(position).getTaskState());
        startActivity(intent);
        overridePendingTransition(R.anim.fw_push_left_in,R.anim.fw_push_left_out);		
		
	}
	
	/** 点击事件 */
	@Override
	public void onClick(View v) {
		// Only iv_right_btn is given this listener, so any call here starts the scanner. Request
		// code 100 is what onActivityResult checks for.
		Intent intent = new Intent();
		intent.setClass(this, CaptureActivity.class);
		startActivityForResult(intent, 100);
	}
	
	/** 扫码返回，获取返回值 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan or a different request code leaves the search box unchanged. On
		// success, the scanner's extra qrCodeString is copied into it.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			this.et_search.setText(bundle.getString("qrCodeString"));
		}
	}

	/** 刷新数据 */
	public void updateData(){
		
		
		// A new adapter is created on each successful load instead of refreshing the old one, and
		// it is bound directly to the response's own task list.
		mAdapter = new QuickAdapter<DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity>(this, R.layout.ztlt_activity_driver_task_item,
				driverTaskListResponseEntity.getData().getInnerData().getTransportTaskList()) {
			
			@Override
			protected void convert(BaseAdapterHelper helper, DriverTaskListResponseEntity.DataEntity.InnerDataEntity.TransportTaskListEntity item) {
				
				
				ButtonSelector.setSelector(DriverTaskListActivity.this, helper.getView(R.id.llyt_task_list), 0,R.color.white, R.color.white_selected);
				
				// ISSUED rows show the text for NOTCONFIRM, so both states read the same; every
				// other state passes its own code to getCnStatus.
				if(StringUtils.equals("ISSUED", item.getTaskState())){
					
					helper.setText(R.id.tv_task_status, getCnStatus("NOTCONFIRM"));
				}else{
					helper.setText(R.id.tv_task_status, getCnStatus(item.getTaskState()));
				}
				
				
				helper.setText(R.id.tv_route_name, format(item.getRouteName()));
				helper.setText(R.id.tv_cargo_name, format(item.getCargoName()));
				
				/**
				 * ISSUED、NOTCONFIRM,  都属于派车签收单状态“已派单” 
				 */
				if(StringUtils.equals("ISSUED", item.getTaskState())){
					
					// Each of the six matched states sets both the status text color and the icon;
					// a state matching none of them sets neither.
					helper.setTextColorRes(R.id.tv_task_status, R.color.unconfirmed);
					helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status6);
					
				}else if(StringUtils.equals("NOTCONFIRM", item.getTaskState()))
				{
					helper.setTextColorRes(R.id.tv_task_status, R.color.unconfirmed);
					helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status6);
				}else if(StringUtils.equals("CONFIRM", item.getTaskState()))
				{
					helper.setTextColorRes(R.id.tv_task_status, R.color.confirmed);
					helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status5);
					
				}else if(StringUtils.equals("LOADCONFIRM", item.getTaskState())){
					helper.setTextColorRes(R.id.tv_task_status, R.color.loaded);
					helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status2);
					
				}
				else if(StringUtils.equals("UNLOADCONFIRM", item.getTaskState())){
					helper.setTextColorRes(R.id.tv_task_status, R.color.unloading);
					helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status3);
				}
				else if(StringUtils.equals("RETURNCARGO", item.getTaskState())){
					helper.setTextColorRes(R.id.tv_task_status, R.color.return_goods);
					helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status4);
				}
				else if(StringUtils.equals("COMPLETE", item.getTaskState())){
					helper.setTextColorRes(R.id.tv_task_status, R.color.completed);
					helper.setBackgroundRes(R.id.iv_task_status, R.drawable.driver_task_status1);
				}
				
				// Hides the divider on the last row only. With six tasks, position 5 equals size 6
				// minus 1 and is hidden, while positions 0 to 4 show it. Both branches are set
				// because list rows are reused for other positions.
				if(helper.getPosition() == driverTaskListResponseEntity.getData().getInnerData().getTransportTaskList().size() - 1)
					helper.setVisible(R.id.v_divider_line, false);
				else
					helper.setVisible(R.id.v_divider_line, true);
			}
		};
		lv_task_list.setAdapter(mAdapter);
	}
}
