/*
 * Shows one driver transport task, lets the driver move it to its next state, and starts in-app
 * navigation to the task's departure or destination point. onCreate binds the views, starts
 * periodic location updates and registers for navigation callbacks. Each onResume reloads the
 * task, through TMSInterface when online or from inline JSON when offline, and both routes end in
 * a 2005 message to mHandler, which fills the screen through updateData. State-change buttons
 * report back through code 2008, and a success alert closes the screen. Tapping a province icon
 * routes from currPoint, which onLocationChanged keeps current, and onCalculateRouteSuccess then
 * opens SimpleNaviActivity.
 */
package com.cylezo.ztlt.controller.activity.tms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskDetailResponseEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskDetailResponseEntity.DataEntity.InnerDataEntity.TransportTaskDetailEntity;
import com.cylezo.ztlt.model.entity.project.tms.DriverTaskStateUpdateResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.TMSInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.thirdparty.map.AmapPopupWindow;
import com.cylezo.ztlt.model.util.thirdparty.map.SimpleNaviActivity;
import com.cylezo.ztlt.model.util.thirdparty.map.TTSController;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.tip.Toaster;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView.Style;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 司机任务-任务详情
 */
public class DriverTaskDetailActivity extends BaseActivity implements
        OnClickListener,OnItemClickListener, AMapLocationListener, AMapNaviListener {
    /**
     * Log tag used by the location callback.
     */
    protected static String TAG="DriverTaskDetailActivity";
    /**
     * Last parsed detail response, set by the 2005 handler case and, when offline, by initDatas.
     * The weight-note buttons read element 0 of its detail list, so they need a loaded response
     * with at least one entry.
     */
    DriverTaskDetailResponseEntity driverTaskDetailResponseEntity=null;
    private TextView tv_start_city;/**< 开始城市*/
    private TextView tv_end_city;/**< 结束城市*/
    private TextView tv_license_plate;/**< 车牌号*/
    private TextView tv_task_number;/**< 任务号*/
    private TextView tv_goods_number;/**< 提货单号*/
    private TextView tv_transport_goods;/**< 运送货物*/
    private TextView tv_task_status;/**< 任务状态*/
    
    private ImageView iv_start_province;/**< 开始省份*/
    private ImageView iv_end_province;/**< 结束省份*/
    private TextView tv_carrier_name;/**< 承运商*/
    private TextView tv_plan_quantity;/**< 计划数量     */
    private TextView tv_require_get_time;/**< 要求提货时间*/
    private TextView tv_require_send_time;/**< 要求送货时间*/
    
    private Button bt_confirm;/**< 确认任务*/
    private Button bt_onloading;/**< 上传装货磅单*/
    private Button bt_unload;/**< 上传卸货磅单*/
    private Button bt_return_goods;/**< 开始返货*/
    
    private LinearLayout llyt_load_pound;/**<装货磅单  */
    private LinearLayout llyt_unload_pound;/**< 卸货磅单 */
    private LinearLayout llyt_pounds_difference;/**< 磅差*/
    
    private TextView tv_load_pound;/**<装货磅单*/
    private TextView tv_unload_pound;/**< 卸货磅单*/
    private TextView tv_pounds_difference;/**< 磅差*/
    /** 任务编号 */
    private String task_number, task_status;
    /** 运输任务 */
    private TransportTaskDetailEntity transportTask;
    /** 提示对话框 */
    private AlertView av_task_state;
    /**定位需要的声明*/
    public AMapLocationClient mlocationClient=null;
	public AMapLocationClientOption mLocationOption=null;
    /**
     * Stays null until the first successful location fix; onClick refuses to plan a route while it
     * is null.
     */
    private LatLonPoint currPoint=null;/**< 获取当前的经纬度 */
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    /**导航相关对象声明*/
    private TTSController ttsManager;
    private Marker mGPSMarker;
    private RouteOverLay mRouteOverLay;
    private AMapNavi mAMapNavi;
    private boolean mIsCalculateRouteSuccess=false;
    private AMap aMap;
    /**
     * Copied from calculateDriveRoute's argument so that onCalculateRouteSuccess knows whether to
     * open emulated (1) or real (2) navigation; both click handlers pass 2.
     */
    private int mode = 0;
    private ProgressDialog progDialog = null;	
	private AmapPopupWindow amapPopupWindow;/**<路线规划*/
    
    /** 异步处理 */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            // This message carries an already parsed DriverTaskDetailResponseEntity, not JSON; the
            // progress dialog is closed only when obj is present.
            case 2005:
                if (msg.obj != null) {
                    ProgressUtil.closeDialog();
                    driverTaskDetailResponseEntity = new DriverTaskDetailResponseEntity();
                    driverTaskDetailResponseEntity = (DriverTaskDetailResponseEntity) msg.obj;
                    // StringUtils.equals is null-safe, so a missing inner success flag counts as
                    // failure and the server message is shown instead.
                    if (StringUtils.equals("1",driverTaskDetailResponseEntity.getData().getInnerData().getSuccess())) {
                    	updateData();
                    } else {
                        T.showLong(DriverTaskDetailActivity.this,
                        		driverTaskDetailResponseEntity
                                        .getData().getInnerData().getMessage());
                    }
                }
                break;
                
            // Both buttons are re-enabled before the result is checked, so the driver can retry
            // whether the update worked or not.
            case 2008:
            	bt_confirm.setEnabled(true);
                bt_return_goods.setEnabled(true);
                if (msg.obj != null) {
                    ProgressUtil.closeDialog();
                    String json = (String) msg.obj;
                    DriverTaskStateUpdateResponseEntity re = new DriverTaskStateUpdateResponseEntity();
                    // Unlike 2005, this message carries raw JSON text that is parsed here.
                    re = (DriverTaskStateUpdateResponseEntity) MaJsonUtil.fromJson(
                            json,
                            DriverTaskStateUpdateResponseEntity.class);
                    if (StringUtils.equals("1", re.getData().getInnerData().getSuccess())) {
                        // The activity itself is the listener, so tapping the alert's button
                        // reaches onItemClick, which finishes the screen.
                        av_task_state = new AlertView(null,
                                getString(R.string.operate_success), null, null,
                                new String[] { getString(R.string.complete) }, DriverTaskDetailActivity.this,
                                Style.Alert, DriverTaskDetailActivity.this);
                        av_task_state.show();
                    } else {
                        T.showLong(
                                DriverTaskDetailActivity.this,
                                re.getData().getInnerData().getMessage());
                    }
                }
                break;
            default:
                break;
            }
        };
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks its views up by id.
		this.baseSetContentView(R.layout.ztlt_activity_driver_task_detail);
		// initView runs before setListener, which dereferences the buttons that initView assigns.
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registers with the App instance on every resume.
		App.getInstance().addActivity(this);
		// The background comes from the stored title color, falling back to app_main_color_normal.
		findViewById(R.id.llyt_task_detail).setBackgroundResource(ProjectSPUtils.getTitleColor(this, R.color.app_main_color_normal));
		// The task is reloaded on every resume, so the screen is refreshed whenever it comes back
		// to the front.
		initDatas();
		if (null!=mlocationClient) {
			mlocationClient.startLocation();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Updates stop on pause; onResume calls startLocation again.
		if (null!=mlocationClient) {
			mlocationClient.stopLocation();//定位服务暂停
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The navigator comes from AMapNavi.getInstance, so this activity is removed as its
		// listener when the screen is destroyed.
		if (null!=mAMapNavi) {
			mAMapNavi.removeAMapNaviListener(this);
		}
		if (null!=mlocationClient) {
			mlocationClient.stopLocation();//定位服务停止
			mlocationClient.onDestroy();
			// Clearing the field makes the null checks in onResume and onPause skip the destroyed
			// client.
			mlocationClient = null;
		}
	}
	
    @Override
    public void onItemClick(Object object, int position) {
        // By the time a state-update alert exists, av_task_state holds the success alert; the
        // return-goods confirmation has its own listener and never reaches this method.
        if (position != -1) {
            if (object == av_task_state) {
                finish();
            }
        }
    }
    
    /**
     * 设置事件监听
     */
    private void setListener() {
        baseSetReturnBtnListener(true);
        bt_confirm.setOnClickListener(this);
        ButtonSelector.setSelector(this, bt_confirm, true);
        bt_onloading.setOnClickListener(this);
        ButtonSelector.setSelector(this, bt_onloading, true);
        bt_unload.setOnClickListener(this);
        ButtonSelector.setSelector(this, bt_unload, true);
        bt_return_goods.setOnClickListener(this);
        ButtonSelector.setSelector(this, bt_return_goods, true);
        // The province icons trigger route planning to the departure or destination point.
        iv_start_province.setOnClickListener(this);
        iv_end_province.setOnClickListener(this);
    }
    
    /**
     * 初始化控件
     */
    private void initView() {
    	//中间的文字标题
        baseSetMainTitleText(getString(R.string.task_detail));
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_onloading = (Button) findViewById(R.id.bt_onloading);
        bt_unload = (Button) findViewById(R.id.bt_unload);
        bt_return_goods = (Button) findViewById(R.id.bt_return_goods);
        
        tv_start_city = (TextView) findViewById(R.id.tv_start_city);
        tv_end_city = (TextView) findViewById(R.id.tv_end_city);
        tv_license_plate = (TextView) findViewById(R.id.tv_license_plate);
        tv_task_number = (TextView) findViewById(R.id.tv_task_number);
        tv_goods_number = (TextView) findViewById(R.id.tv_goods_number);
        tv_transport_goods = (TextView) findViewById(R.id.tv_transport_goods);
        tv_task_status = (TextView) findViewById(R.id.tv_task_status);
        
        iv_start_province = (ImageView) findViewById(R.id.iv_start_province);
        iv_end_province = (ImageView) findViewById(R.id.iv_end_province);
        tv_carrier_name = (TextView) findViewById(R.id.tv_carrier_name);
        tv_plan_quantity = (TextView) findViewById(R.id.tv_plan_quantity);
        tv_require_get_time = (TextView) findViewById(R.id.tv_require_get_time);
        tv_require_send_time = (TextView) findViewById(R.id.tv_require_send_time);
        
        tv_load_pound = (TextView) findViewById(R.id.tv_load_pound);
        tv_unload_pound = (TextView) findViewById(R.id.tv_unload_pound);
        tv_pounds_difference = (TextView) findViewById(R.id.tv_pounds_difference);
        
        llyt_load_pound = (LinearLayout) findViewById(R.id.llyt_load_pound);
        llyt_unload_pound = (LinearLayout) findViewById(R.id.llyt_unload_pound);
        llyt_pounds_difference = (LinearLayout) findViewById(R.id.llyt_pounds_difference);
        
        //初始化高德定位
    	mlocationClient = new AMapLocationClient(getApplicationContext());
		// Fixes arrive in onLocationChanged.
		mlocationClient.setLocationListener(this);
		mLocationOption = new AMapLocationClientOption();
		// Continuous, high-accuracy fixes with address data, taken every 2000 ms, with mock
		// locations disabled and active Wi-Fi scanning enabled.
		mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setOnceLocation(false);
		mLocationOption.setWifiActiveScan(true);
		mLocationOption.setMockEnable(false);
		mLocationOption.setInterval(2000);//2s执行1次
		mlocationClient.setLocationOption(mLocationOption);
		// Updates start at once; onResume calls startLocation again, and onPause stops it.
		mlocationClient.startLocation();
		ttsManager = TTSController.getInstance(getApplicationContext());// 初始化语音模块
		ttsManager.init();
		// Two listeners are registered on the navigator: this activity for route results and
		// ttsManager for voice output.
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.setAMapNaviListener(this);
		mAMapNavi.setAMapNaviListener(ttsManager);/**语音工具管理，实现界面回调，进行语音播报。*/
		//设置模拟导航速度
		mAMapNavi.setEmulatorNaviSpeed(150);
    }
    
    /**
     * 初始化数据
     */
    private void initDatas() {
        // Both extras are read again on every resume; task_status from the intent is what the
        // screen shows offline, because updateData replaces it only when online.
        Intent intent = getIntent();
        task_number = intent.getStringExtra("task_number");
        task_status = intent.getStringExtra("task_status");
        // The dialog is closed by the 2005 case of mHandler.
        ProgressUtil.showDialog(this, getString(R.string.loading));
        if (ProjectSPUtils.getIsOnline(this)) {
        	//查询运输任务详情
	        TMSInterface.transportTaskDetailQuery(
	        			this,
	        			task_number,
	        			task_status,
	                    mHandler,
	        			2005);
		} else {
			// The inline JSON holds one task entry with coordinates and an inner success of "1",
			// so the offline path runs through updateData and navigation just as the online one
			// does.
			final String json="{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','transportTaskDetail':[{'transportTaskNo':'HA20151020113922','takeListNo':' SA20151020113922','departureName':'乌鲁木齐','destinationName':'呼和浩特','departureEblcLongitude': '118.089583','departureEblcLatitude': '24.432442','destinationEblcLongitude': '118.081444','destinationEblcLatitude': '24.621872','cargoName':'石灰','taskState':'已确认','vehiclePlateNumber':'新A20153'}],'success':'1'},'showMode':'','success':true},'result':'success','code':0}";
			driverTaskDetailResponseEntity=(DriverTaskDetailResponseEntity)MaJsonUtil.fromJson(json, DriverTaskDetailResponseEntity.class);
			// After 1000 ms the parsed entity is posted as a 2005 message, so the same handler
			// code runs as for the network reply.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Message msg=Message.obtain();
					msg.what=2005;
					msg.obj=driverTaskDetailResponseEntity;
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.iv_start_province:
        	// When GPS is off, openGPS is called, but route checking continues without waiting for
        	// it.
        	if (!MaAppUtil.isOPen(this)) {
				MaAppUtil.openGPS(this);
			}
        	try {
        		// Rejects a task that is not loaded yet, an empty coordinate, or a coordinate
        		// parsed as zero. For example, a latitude of "0" parses to 0.0 and is rejected,
        		// while "abc" throws NumberFormatException and is caught below with the same
        		// message.
        		if (null==transportTask||
        				MaStringUtil.isEmpty(transportTask.getDepartureEblcLatitude())||
        				MaStringUtil.isEmpty(transportTask.getDepartureEblcLongitude())||
            			Double.parseDouble(transportTask.getDepartureEblcLatitude())==0||
            			Double.parseDouble(transportTask.getDepartureEblcLongitude())==0) {
        			T.showShort(this, getString(R.string.target_error_later_retry));
        			break;
        		}
			} catch (NumberFormatException e) {
				T.showShort(this, getString(R.string.target_error_later_retry));
				break;
			}
			
			// No location fix has arrived yet, so there is no start point.
			if (null==currPoint) {
				Toaster.showShort(this, "暂未找到该地点");
				break;
			}
			
			// The route runs from the latest fix to the departure point; mode 2 makes a successful
			// route open real (not emulated) navigation.
			calculateDriveRoute(
					new NaviLatLng(currPoint.getLatitude(),currPoint.getLongitude()),//起点
					new NaviLatLng(Float.valueOf(transportTask.getDepartureEblcLatitude()),Float.valueOf(transportTask.getDepartureEblcLongitude())),
					2);
			break;
			
        case R.id.iv_end_province:
        	if (!MaAppUtil.isOPen(this)) {
				MaAppUtil.openGPS(this);
			}
        	try {
        		// Same validation as the departure case, applied to the destination coordinates.
        		if (null==transportTask||
        				MaStringUtil.isEmpty(transportTask.getDestinationEblcLatitude())||
        				MaStringUtil.isEmpty(transportTask.getDestinationEblcLongitude())||
            			Double.parseDouble(transportTask.getDestinationEblcLatitude())==0||
            			Double.parseDouble(transportTask.getDestinationEblcLongitude())==0) {
        			T.showShort(this, getString(R.string.target_error_later_retry));
        			break;
        		}
			} catch (NumberFormatException e) {
				T.showShort(this, getString(R.string.target_error_later_retry));
				break;
			}
			
			if (null==currPoint) {
				Toaster.showShort(this, "暂未找到该地点");
				break;
			}
			
			// The route runs from the latest fix to the destination point, again in mode 2.
			calculateDriveRoute(
					new NaviLatLng(currPoint.getLatitude(),currPoint.getLongitude()),//起点
					new NaviLatLng(Float.valueOf(transportTask.getDestinationEblcLatitude()),Float.valueOf(transportTask.getDestinationEblcLongitude())),
					2);
			break;
        case R.id.bt_confirm:
            // Disabled to prevent a double submit; the 2008 case of mHandler re-enables it.
            bt_confirm.setEnabled(false);
            transportTaskStateUpdate("CONFIRM");
            break;
        case R.id.bt_onloading:
            // Opens weight-note upload with the "load" flag and passes the plan quantity and net
            // weight offset rate from the first task entry. Returning from that screen finishes
            // this one through onActivityResult.
            intent = new Intent(this,DriverUploadWeightNoteActivity.class);
            intent.putExtra("task_number", task_number);
            intent.putExtra("loadOnloadFlag", "load");
            //传递任务计划数量
            intent.putExtra("task_plan_quantity",driverTaskDetailResponseEntity.getData().getInnerData().getTransportTaskDetail().get(0).getPlanQuantity());
            intent.putExtra("task_net_weight_offset_rate",driverTaskDetailResponseEntity.getData().getInnerData().getTransportTaskDetail().get(0).getNetWeightOffsetRate());
            // onActivityResult does not inspect request codes 2100 and 2101.
            startActivityForResult(intent, 2100);
            overridePendingTransition(R.anim.fw_in_from_right, R.anim.fw_out_to_left);
            break;
        case R.id.bt_unload:
            // Same as loading, but with the "unload" flag.
            intent = new Intent(this,DriverUploadWeightNoteActivity.class);
            intent.putExtra("task_number", task_number);
            intent.putExtra("loadOnloadFlag", "unload");
            //传递任务计划数量
            intent.putExtra("task_plan_quantity",driverTaskDetailResponseEntity.getData().getInnerData().getTransportTaskDetail().get(0).getPlanQuantity());
            intent.putExtra("task_net_weight_offset_rate",driverTaskDetailResponseEntity.getData().getInnerData().getTransportTaskDetail().get(0).getNetWeightOffsetRate());
            startActivityForResult(intent, 2101);
            overridePendingTransition(R.anim.fw_in_from_right, R.anim.fw_out_to_left);
            break;
        case R.id.bt_return_goods:
            // Disabled while the confirmation is open; it is re-enabled when the dialog is
            // dismissed without OK, or later by the 2008 case.
            bt_return_goods.setEnabled(false);
            av_task_state = new AlertView(
                    getString(R.string.hint),
                    getString(R.string.sure_to_return_goods),
                    getString(R.string.btn_cancel),
                    null,
                    new String[] { getString(R.string.ok) },
                    this,
                    Style.Alert,
                    new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the single entry of the button array, the OK button;
                            // any other position counts as a cancel.
                            if (position == 0) {
                                transportTaskStateUpdate("RETURNCARGO");
                            }else{
                                bt_return_goods.setEnabled(true);
                            }
                        }
                    });
            av_task_state.show();
            break;
        default:
            break;
        }
    }
    
    
    /**
     * 运输任务状态更新
     * @param taskstate 任务状态
     */
    private void transportTaskStateUpdate(String taskstate) {
        // The dialog stays up until the 2008 case of mHandler closes it.
        ProgressUtil.showDialog(this, getString(R.string.loading));
        ProgressUtil.setUnDismiss();
        if (ProjectSPUtils.getIsOnline(this)) {
        	//运输任务状态更新
            MaRequestParams bodyparams = new MaRequestParams();
	        // The request body carries the new state code and this screen's task number.
	        bodyparams.put("taskState",taskstate);
	        bodyparams.put("transportTaskNo",task_number);
	        TMSInterface.transportTaskStateUpdate(
	        							this, 
	        							bodyparams, 
	        							mHandler,
	        							2008);
		} else {
			// Offline, a JSON string with an inner success of "1" is posted as a 2008 message
			// after 1000 ms, so the handler parses it and shows the success alert.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg=Message.obtain();
					msg.what=2008;
					msg.obj= "{'message':'','data':{'messages':'','errors':'','detail':'','level':1,'messagesAsString':'','data':{'message':'','success':'1'},'showMode':'','success':true},'result':'success','code':0}";
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
    }
    
    /**
     * 更新界面数据
     */
    public void updateData(){
        // Only the first task entry is used; an empty list leaves the screen unchanged.
        if (driverTaskDetailResponseEntity.getData().getInnerData().getTransportTaskDetail().size()>0 ) {
            transportTask=driverTaskDetailResponseEntity.getData().getInnerData().getTransportTaskDetail().get(0);
            if (!MaStringUtil.isEmpty(transportTask)) {
            	// Online, the server's state replaces the state passed in the intent; offline, the
            	// intent value is kept.
            	if (ProjectSPUtils.getIsOnline(this)) {
            		task_status=transportTask.getTaskState();
				}
            	// For example, a server state of "ISSUED" becomes "NOTCONFIRM", so the confirm
            	// button is shown and the label is built from "NOTCONFIRM".
            	if (StringUtils.equals("ISSUED", task_status)) {//"ISSUED"按"NOTCONFIRM"处理
            		task_status="NOTCONFIRM";
    			}
            	tv_task_status.setText(getCnStatus(task_status));//设置当前状态
            	//根据任务状态显示相应控件
                if (StringUtils.equals("NOTCONFIRM", task_status)) {
                	bt_confirm.setVisibility(View.VISIBLE);
                } else if (StringUtils.equals("CONFIRM", task_status)) {
                	bt_onloading.setVisibility(View.VISIBLE);
                } else if (StringUtils.equals("LOADCONFIRM", task_status)) {
                    bt_unload.setVisibility(View.VISIBLE);
                    bt_return_goods.setVisibility(View.VISIBLE);
                } else if (StringUtils.equals("UNLOADCONFIRM", task_status)) {
                    bt_return_goods.setVisibility(View.VISIBLE);
                } else if (StringUtils.equals("COMPLETE", task_status)) {
                	llyt_load_pound.setVisibility(View.VISIBLE);
                	llyt_unload_pound.setVisibility(View.VISIBLE);
                	llyt_pounds_difference.setVisibility(View.VISIBLE);
                }
                
                tv_start_city.setText(transportTask.getDepartureName());
                tv_end_city.setText(transportTask.getDestinationName());
                tv_license_plate.setText(transportTask.getVehiclePlateNumber());
                tv_task_number.setText(transportTask.getTransportTaskNo());
                tv_goods_number.setText(transportTask.getTakeListNo());
                tv_transport_goods.setText(transportTask.getCargoName());
                tv_carrier_name.setText(transportTask.getCarrierName());
                // A plan quantity of the literal text "null", or an empty one, is shown as blank;
                // "30" is shown as "30".
                tv_plan_quantity.setText(
                		(!StringUtils.equals(transportTask.getPlanQuantity(), "null")	//判断不是"null"
                				&& !StringUtils.isEmpty(transportTask.getPlanQuantity())) ? transportTask.getPlanQuantity():"");
                // Start and end times are joined by R.string.dao; Java string concatenation turns
                // a null value into the text "null".
                tv_require_get_time.setText(transportTask.getAskTakeStartDate()
                        + getString(R.string.dao)+ transportTask.getAskTakeEndDate());
                tv_require_send_time.setText(transportTask.getAskDeliverStartDate()
                        + getString(R.string.dao) + transportTask.getAskDeliverEndDate());
                //显示磅单信息
                tv_load_pound.setText(transportTask.getLoadPound());//装磅单
                tv_unload_pound.setText(transportTask.getUnloadPound());//卸磅单
                tv_pounds_difference.setText(transportTask.getPoundsDifference());//磅差
            }
        }
    }
    
    /**
     * 从磅单页面返回后关闭当前页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Finishes on every result, including a cancel, so the task list is shown next instead of
        // a stale detail.
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// An error code of 0 means the fix succeeded.
			if (amapLocation.getErrorCode() == 0) {
			      //定位成功回调信息，设置相关消息
				amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
				amapLocation.getLatitude();//获取纬度
				amapLocation.getLongitude();//获取经度
				L.d(TAG, "Latitude: " + amapLocation.getLatitude() + ", Longitude:" + amapLocation.getLongitude());
				//设置经纬度以自己采集的为准
				currPoint=new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
				amapLocation.getAccuracy();//获取精度信息
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(amapLocation.getTime());
				df.format(date);//定位时间
				amapLocation.getAddress();//地址，如果option中设置为不需要地址信息，则不回返回地址信息
				amapLocation.getCountry();//国家信息
				amapLocation.getProvince();//省信息
				amapLocation.getCity();//城市信息
				amapLocation.getDistrict();//城区信息
				amapLocation.getRoad();//街道信息
				amapLocation.getCityCode();//城市编码
				amapLocation.getAdCode();//地区编码
			} else {
			      //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
				L.e("AmapError","location Error, ErrCode:"
							+ amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());
			}
		}
	}

	@Override
	public void onGpsOpenStatus(boolean arg0) {
		
	}

	@Override
	public void onInitNaviFailure() {
		
	}

	@Override
	public void onInitNaviSuccess() {
		
	}

	@Override
	public void onStartNavi(int arg0) {
		
	}

	@Override
	public void onTrafficStatusUpdate() {
		
	}

	@Override
	public void onLocationChange(AMapNaviLocation arg0) {
		
	}

	@Override
	public void onGetNavigationText(int arg0, String arg1) {
		
	}

	@Override
	public void onEndEmulatorNavi() {
		
	}

	@Override
	public void onArriveDestination() {
		
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		// The SDK error code is appended to the message, and the progress dialog opened by
		// calculateDriveRoute is closed.
		T.showShort(this, getString(R.string.path_planning_error_error_code)+errorCode);
		mIsCalculateRouteSuccess=false;
		ProgressUtil.closeDialog();
	}

	@Override
	public void onCalculateRouteSuccess() {
		// The route just computed is read from the shared navigator.
		AMapNaviPath naviPath = mAMapNavi.getNaviPath();
		if(naviPath == null){
			return;
		}
		mIsCalculateRouteSuccess = true;
		ProgressUtil.closeDialog();
		Intent gpsIntent = new Intent(this,SimpleNaviActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("activityindex", 3);
		// Mode 1 opens emulated navigation and mode 2 real navigation; any other mode computes a
		// route but opens nothing.
		if (mode == 1||mode == 2) {
			if (mode == 1) {		
				bundle.putBoolean("isemulator", true);
			}
			if (mode == 2) {
				bundle.putBoolean("isemulator", false);
			}
			gpsIntent.putExtras(bundle);
			// REORDER_TO_FRONT brings an existing SimpleNaviActivity forward instead of stacking a
			// second one.
			gpsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(gpsIntent);
		} 
	}

	@Override
	public void onArrivedWayPoint(int arg0) {
		
	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo arg0) {
		
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo arg0) {
		
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		
	}

	@Override
	public void onReCalculateRouteForYaw() {
		
	}	

	/**
	 * Asks the navigator for a driving route from one start point to one end point, with no
	 * waypoints, using the DrivingDefault strategy. The returned flag only says whether the
	 * request was accepted; the result arrives later in onCalculateRouteSuccess or
	 * onCalculateRouteFailure.
	 */
	private void calculateDriveRoute(NaviLatLng mNaviStart,NaviLatLng mNaviEnd,int mode){	
		this.mode = mode;
		ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
		ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
		mStartPoints.clear();
		mEndPoints.clear();
		mStartPoints.add(mNaviStart);
		mEndPoints.add(mNaviEnd);
		boolean isSuccess = mAMapNavi.calculateDriveRoute(mStartPoints,
				mEndPoints, null, AMapNavi.DrivingDefault);
		// The dialog opens after the request is issued and is closed by the success or failure
		// callback, or right away when the request is rejected.
		ProgressUtil.showDialog(this, getString(R.string.navigtion_redying));
		// A rejected request produces no callback, so the dialog is closed here.
		if (!isSuccess) {
			ProgressUtil.closeDialog();
			Toast.makeText(this, getString(R.string.route_compute_fail_inspect_parameter_situation),
							Toast.LENGTH_SHORT).show();
		}
	}
	
	
	 /** 选择地图响应事件 */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every view id falls to the default case, which dismisses the route popup if one
            // exists.
            switch (v.getId()) {
            default:
                if (null != amapPopupWindow) {
                	amapPopupWindow.dismiss();
                }
                break;
            } // End switch
        }
    };
}
