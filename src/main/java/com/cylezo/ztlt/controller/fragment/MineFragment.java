/*
 * Shows the user's personal-center page: login name, daily sign-in state, driver-role badge, head
 * portrait, current city with live temperature, and entries that open other screens.
 * onActivityCreated sets the base layout and restores login data if needed, then inflates the
 * user-info and settings layouts into one container and wires their views. After that it starts
 * periodic location. Each location fix caches the city name and triggers a live-weather search.
 * Sign-in check, sign-in and portrait upload run as network calls whose replies reach mHandler
 * under the codes 3014, 3011 and 3009. A portrait change goes from a popup to camera (request 0)
 * or gallery (request 1), then a crop (request 2), then the upload.
 */
package com.cylezo.ztlt.controller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearch.OnWeatherSearchListener;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.AccountInformationActivity;
import com.cylezo.ztlt.controller.activity.ApplyAuthorityActivity;
import com.cylezo.ztlt.controller.activity.LoginActivity;
import com.cylezo.ztlt.controller.activity.MineIntergralActivity;
import com.cylezo.ztlt.controller.activity.MyComplaintActivity;
import com.cylezo.ztlt.controller.activity.MyQrCodeActivity;
import com.cylezo.ztlt.controller.activity.SystemSettingActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.entity.project.portal.UploadPhotoEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.AboutPicture;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaDateUtil;
import com.cylezo.ztlt.view.custom.HeadPortraitPopupWindow;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;
import com.cylezo.ztlt.view.thirdparty.grobas.view.PolygonImageView;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 个人中心
 */
@SuppressLint("NewApi")
public class MineFragment extends BaseFragment implements OnClickListener, AMapLocationListener, OnWeatherSearchListener {

	/**
	 * Root view returned by the base class; every findViewById in this fragment goes through it,
	 * so no lookup works before onCreateView has run.
	 */
	View view;
	
	private RelativeLayout rlly_sign_in, rllt_my_integral, rlyt_my_complaint, rllt_acconut_information,
			rlyt_setting, rlyt_log_out;
	private TextView tv_sign_number, tv_user_name;
	/**
	 * Starts from the count in the login data and is replaced by the server's "signCount" after a
	 * successful sign-in.
	 */
	private String signNumber = ""; //签到天数
	private boolean isSigned = false; //今日是否签到
	
	private TextView tv_city, tv_temp;
	/**
	 * Created once in getLocation and released in onDestroy; the option object is only used to
	 * configure it.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	private TextView tv_driver_authority;
	
	LinearLayout llyt_activity_setting_container;
	
	private HeadPortraitPopupWindow portraitPopupWindow;
	private PolygonImageView head_portrait;
	
	/**
	 * Carries the cropped portrait from onActivityResult request 2 until reply 3009, where it is
	 * saved to the image cache, recycled and cleared.
	 */
	private Bitmap bitmap;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The base layout must be set before addChildLyt, which looks up the container inside it.
		baseSetContentView(R.layout.fw_activity_setting);
		// The header reads the login data, which is empty in a new process after a local login.
		if(App.loginResponseEntity == null){
			App.loginResponseEntity = ProjectSPUtils.getLoginResponseEntity(getActivity());
		}
		// Runs before location starts, so tv_city already exists when the first location callback
		// writes to it.
		addChildLyt();
		if(getActivity() != null){
			getLocation();
		}
	}
	
	/**
	 * <i><b>注释:</b>隐藏标题栏背景</i><br/>
	 */
	private void initTitleBar(){
		// Runs on every resume, so the title background stays hidden each time the page returns.
		view.findViewById(R.id.backgroundcolor).setVisibility(View.GONE);
	}
	
	/**
	 * <i><b>注释:</b>向容器中添加子类容器</i><br/>
	 */
	private void addChildLyt(){
		LinearLayout llyt_container = (LinearLayout)view.findViewById(
				R.id.llyt_activity_setting_container);
		LayoutInflater mInflater = (LayoutInflater) getActivity().
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View v = null;
		// Each layout is added to the container before its init method runs, because those methods
		// find their views through the root view. Calling an init method earlier would leave its
		// findViewById calls returning null.
		v = mInflater.inflate(R.layout.fw_activity_main_user_info, null);  
		llyt_container.addView(v, params);
		initUserInfo();
		v = mInflater.inflate(R.layout.fw_activity_setting_detail, null);  
		llyt_container.addView(v, params);
		initSettingDeail();
	}
	
	/**
	 * <i><b>注释:</b>初始化个人信息</i><br/>
	 */
	private void initUserInfo(){
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		// Any missing link in the login data chain throws here, and the catch leaves the name text
		// unchanged.
		try {
			tv_user_name.setText(
					App.loginResponseEntity.getData().
					getInnerData().getAccountModel().getLoginName());
		} catch (Exception e) {
		}
		initSign();
		
		tv_city = (TextView)view.findViewById(R.id.tv_city);
		// Shows the city cached by the last location fix (empty by default) until a new fix
		// arrives.
		tv_city.setText(ProjectSPUtils.getLastCity(getActivity(),""));
		tv_temp = (TextView)view.findViewById(R.id.tv_temp);
		// Cleared until onWeatherLiveSearched supplies a temperature.
		tv_temp.setText("");
		
		head_portrait = (PolygonImageView)view.findViewById(R.id.head_portrait);
		head_portrait.setOnClickListener(this);
		
		view.findViewById(R.id.iv_my_qrcode).setOnClickListener(this);
		
		initAuthority();
	}
	
	private void getIsSigned() {
		// Asks the server whether this account has signed today; the reply comes back as message
		// 3014.
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams.put("accountCode", App.loginResponseEntity.getData().
				getInnerData().getAccountModel().getPmCode());
		PortalInterface.call(getActivity(), Constants.Url.IsEveryDaySigned, 
				bodyparams, mHandler, 3014);
	}
	
	/**
	 * <i><b>注释:</b>初始化签到功能</i><br/>
	 */
	public void initSign(){
		rlly_sign_in = (RelativeLayout) view.findViewById(R.id.rlly_sign_in);
		rlly_sign_in.setOnClickListener(this);
		
		tv_sign_number = (TextView) view.findViewById(R.id.tv_sign_number);
		// Read straight from the login data; unlike the sign-time comparison below, it is not
		// wrapped in a try.
		signNumber = App.loginResponseEntity.getData().
		getInnerData().getAccountModel().getContinuousSignCount();
		try {
			// Gives a first local guess by comparing the stored sign time with the current
			// timestamp; if parsing fails, isSigned keeps its previous value, false at first.
			// Nothing is drawn here, because setSignNumber only runs when reply 3014 or 3011
			// arrives.
			isSigned = MaDateUtil.isSameDate(App.loginResponseEntity.getData().
					getInnerData().getAccountModel().getSignTime(),
					MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
		} catch (Exception e) {
		}
		
		getIsSigned();
	}
	
	/**
	 * <i><b>注释:</b>设置签到信息</i><br/>
	 */
	public void setSignNumber(){
		// Signed: the "already" background and the day count in green. Not signed: the sign-in
		// prompt in white. getString is guarded by isAdded because this can run from the handler
		// after the fragment is detached.
		if(isSigned){
			rlly_sign_in.setBackgroundResource(R.drawable.bg_mine_sign_in_already);
			tv_sign_number.setText(signNumber);
			tv_sign_number.setTextColor(Color.parseColor("#A1FC6A"));
		}else{
			rlly_sign_in.setBackgroundResource(R.drawable.bg_mine_sign_in);
			if (isAdded()) {
				tv_sign_number.setText(getString(R.string.step_sign_in));
			}
			tv_sign_number.setTextColor(Color.WHITE);
		}
	}
	
	/**
	 * <i><b>注释:</b>初始化是否拥有司机权限</i><br/>
	 */
	private void initAuthority(){
		tv_driver_authority = (TextView)view.findViewById(R.id.tv_driver_authority);
		// A member type equal to "1" hides the badge. The click listener is still attached below.
		if(StringUtils.equals(
				App.loginResponseEntity.getData().getInnerData().
				getAccountModel().getMemberType(), "1")){//如果为个人会员,不显示
			tv_driver_authority.setVisibility(View.GONE);
		}
		tv_driver_authority.setOnClickListener(this);
		setAuthority();
	}
	
	/**
	 * <i><b>注释:</b>判断是否拥有司机权限</i><br/>
	 */
	private void setAuthority(){
		// The stored role id defaults to "0". Any id containing "09" selects the "already"
		// background, the same test onClick uses.
		if(ProjectSPUtils.getUserRoleId(getActivity(),"0").
				contains("09")){//拥有司机权限
			tv_driver_authority.setBackgroundResource(R.drawable.bg_mine_authority_already);
		}else{
			tv_driver_authority.setBackgroundResource(R.drawable.bg_mine_authority);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initTitleBar();
		// Same restore as in onActivityCreated, because the head-image lookup below dereferences
		// the login data.
		if(App.loginResponseEntity == null){
			App.loginResponseEntity = ProjectSPUtils.getLoginResponseEntity(getActivity());
		}
		// The head image loads only when the account has a non-empty head image value, and it
		// reloads on every resume.
		if(!StringUtils.isEmpty(App.loginResponseEntity.getData().
				getInnerData().getAccountModel().getHeadImage())){
			ImageCache.imageCache(getActivity(), App.loginResponseEntity.getData().
					getInnerData().getAccountModel().getHeadImage(),
					head_portrait, false, true);
		}
	
	}

	@Override
	public void onDestroy() {
		// Stops and destroys the client, then clears it, so a later getLocation would build a new
		// one.
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
			mlocationClient = null;
		}
		super.onDestroy();
	}
	
	/**
	 * <i><b>注释:</b>初始化设置的详细内容</i><br/>
	 */
	private void initSettingDeail(){
		rllt_my_integral = (RelativeLayout) view.findViewById(R.id.rllt_my_integral);
		rllt_my_integral.setOnClickListener(this);
		rlyt_my_complaint = (RelativeLayout) view.findViewById(R.id.rlyt_my_complaint);
		rlyt_my_complaint.setOnClickListener(this);
		rllt_acconut_information = (RelativeLayout) view.findViewById(R.id.rllt_acconut_information);
		rllt_acconut_information.setOnClickListener(this);
		rlyt_setting = (RelativeLayout) view.findViewById(R.id.rlyt_setting);
		rlyt_setting.setOnClickListener(this);
		rlyt_log_out = (RelativeLayout) view.findViewById(R.id.rlyt_log_out);
		rlyt_log_out.setOnClickListener(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {

		// The camera wrote into temp.jpg in the disk cache dir. Crop is then started with
		// getTempUri, the same file, as output, and its result returns as request 2.
		case 0:
			File f = new File(ImageCache.getDiskCacheDir(getActivity()), "temp.jpg");
			MaBitmapUtil.startPhotoZoom(getActivity(),Uri.fromFile(f), getTempUri(), 2);
			break;
		case 1:
			// The gallery returns the chosen image's uri in data; with no data nothing happens.
			if(data!=null){
				Uri uri = data.getData();
				MaBitmapUtil.startPhotoZoom(getActivity(), uri, getTempUri(), 2);
			}
			break;
		case 2:
			// Reads the cropped file, scales it down and corrects its rotation. On any failure
			// bitmap keeps its earlier value, and updatePortrait skips a null one.
			try {
				String absolutelyPath = MaBitmapUtil.getImageAbsolutePath(getActivity(),getTempUri());
				bitmap = MaBitmapUtil.revitionImageSize(absolutelyPath);
				bitmap = MaBitmapUtil.reviewPicRotate(bitmap, absolutelyPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			updatePortrait(bitmap);
			break;

		default:
			break;
		}
	}
	
	/**
	 * <i><b>注释:</b>上传头像</i><br/>
	 * @param bitmap
	 */
	private void updatePortrait(Bitmap bitmap) {
		// A null bitmap means no upload and no progress dialog.
		if (null != bitmap) {
			ProgressUtil.showDialog(getActivity(), getString(R.string.upload_headportrait));
			MaRequestParams bodyParams = new MaRequestParams();
			// Falls back to an empty account code if the login data chain throws.
			String acconutCode = "";
			try {
				acconutCode = App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode();
			} catch (Exception e) {}

			bodyParams.put("accountCode", acconutCode);
			// The image goes as a string produced by MaBitmapUtil.bitmaptoString in the request
			// body.
			bodyParams.put("headImg", MaBitmapUtil.bitmaptoString(bitmap));
			L.d("GetPicture", bodyParams.toString());
			AboutPicture.uploadPhoto(getActivity(), Constants.Url.UpdateHeadImg, bodyParams, mHandler,
					3009);
			// The temp file is removed as soon as the upload is started, and getTempFile recreates
			// it first if it is missing. The bitmap field is kept for reply 3009.
			File file = getTempFile();
			file.delete();

		}
	}

	/**
	 * <i><b>注释:</b>初始化头像popuwindow,并为其中的按钮设置监听</i><br/>
	 * @param bitmap
	 */
	private void initBottom(Bitmap bitmap) {
		// The popup is rebuilt on each portrait tap with the current head bitmap as its preview.
		// Each button dismisses it before acting.
		portraitPopupWindow = new HeadPortraitPopupWindow(getActivity(), new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != portraitPopupWindow) {
					portraitPopupWindow.dismiss();
				}
				switch (v.getId()) {
				case R.id.btn_take_photo:
					// The camera is told to write the full photo to temp.jpg, which request 0 in
					// onActivityResult reads back.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageCache.getDiskCacheDir(getActivity()),
								"temp.jpg")));
					getActivity().startActivityForResult(intent, 0);
					break;
				case R.id.btn_pick_photo:
					Intent pickIntent = new Intent(Intent.ACTION_PICK);
					pickIntent.setType("image/*");
					getActivity().startActivityForResult(pickIntent, 1);
					break;
				default:
					break;
				}
			}
		}, bitmap);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_my_qrcode://我的二维码
				MaAppUtil.jumpToAnotherActivity(getActivity(), MyQrCodeActivity.class);
			break;
			case R.id.rlly_sign_in://签到
				// Sends the daily sign-in; the reply comes back as message 3011.
				MaRequestParams bodyparams = new MaRequestParams();
				bodyparams.put("accountCode", App.loginResponseEntity.getData().
						getInnerData().getAccountModel().getPmCode());
				PortalInterface.call(getActivity(), Constants.Url.EveryDaySigned, 
						bodyparams, mHandler, 3011);
				break;
			case R.id.head_portrait://点击改变头像
				// Looks up the cached head image bitmap; it stays null if the lookup throws.
				Bitmap bitmap = null;
				try {
					bitmap = ImageCache.getBitmap(getActivity(), App.loginResponseEntity.getData().
							getInnerData().getAccountModel().getHeadImage());
				} catch (Exception e) {
				}
				initBottom(bitmap);
				// The popup is anchored to the host activity's llyt_main view at the bottom
				// centre.
				portraitPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.llyt_main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.tv_driver_authority://点击进入申请司机权限
				// Same role test as setAuthority: holders get a toast, others open the application
				// screen with a slide-in animation.
				if(ProjectSPUtils.getUserRoleId(getActivity(),"0").
						contains("09")){//拥有司机权限
					Toast.makeText(getActivity(), "该用户已有司机权限", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(getActivity(), ApplyAuthorityActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.fw_push_left_in,
							R.anim.fw_push_left_out);
				}
				break;
			case R.id.rllt_my_integral://我的积分
				MaAppUtil.jumpToAnotherActivity(getActivity(), MineIntergralActivity.class);
			break;
			case R.id.rlyt_my_complaint://我的投诉建议
				MaAppUtil.jumpToAnotherActivity(getActivity(), MyComplaintActivity.class);
				break;
			case R.id.rllt_acconut_information://用户信息
				MaAppUtil.jumpToAnotherActivity(getActivity(), AccountInformationActivity.class);
				break;
			case R.id.rlyt_setting://系统设置
				MaAppUtil.jumpToAnotherActivity(getActivity(), SystemSettingActivity.class);
				break;
			case R.id.rlyt_log_out:
					// Confirmation dialog with a cancel button and one OK button. The logout steps
					// run only for position 0: clear the login flag, send the logout call, open
					// the login screen and finish the host activity.
					AlertView view = new AlertView(getString(R.string.hint), getString(R.string.sure_to_logout), getString(R.string.btn_cancel), null,
							new String[] { getString(R.string.ok) }, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
									if (position == 0) {
										ProjectSPUtils.setIsLogin(getActivity(), false);
										Intent intent = new Intent(getActivity(), LoginActivity.class);
										PortalInterface.call(getActivity(), Constants.Url.Logout);
										startActivity(intent);
										getActivity().finish();
									}
								}
							});
					view.show();
			break;
			default:
			break;
		}
	}
	
	/**
	 * Receives server replies keyed by msg.what, with msg.obj holding the response text parsed
	 * through BaseEntity.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Closes the upload dialog first. On success it stores the new head image value in the
			// in-memory login data, saves the pending bitmap under that value, reloads the
			// portrait, then recycles the bitmap. Any exception is swallowed.
			case 3009:
				ProgressUtil.closeDialog();
				BaseEntity baseEntity;
				try {
					baseEntity = BaseEntity.parse((String) msg.obj);
					if (baseEntity != null) {
						UploadPhotoEntity uploadPhotoEntity = 
								(UploadPhotoEntity) MaJsonUtil.fromJson(baseEntity.getJsonData(), UploadPhotoEntity.class);
						if (baseEntity.getResult()) {
							T.showShort(getActivity(), getString(R.string.unload_success));
							App.loginResponseEntity.getData().getInnerData().getAccountModel().
							setHeadImage(uploadPhotoEntity.getHeadImage());
							ImageCache.saveBitmap(bitmap, getActivity(), uploadPhotoEntity.getHeadImage());
							ImageCache.imageCache(getActivity(), uploadPhotoEntity.getHeadImage(), head_portrait, false, true);
							bitmap.recycle();
							bitmap = null;
						} else {
							T.showShort(getActivity(),
									baseEntity.getMessage());
						}
					}
				} catch (Exception e) {
				}
				break;
				// On success it marks the day signed and reads the count from the JSON data. For
				// example {"signCount":5} sets signNumber to "5" before redrawing. A JSON failure
				// shows a generic failure toast.
				case 3011:
					try {
						baseEntity = BaseEntity.parse((String) msg.obj);
						if (baseEntity != null) {
							if (baseEntity.getResult()) {
								isSigned = true;
								String str = baseEntity.getJsonData();
								JSONObject data = new JSONObject (str);
								signNumber = data.getInt("signCount")+"";
								setSignNumber();
							} else {
									T.showShort(getActivity(),
											baseEntity.getMessage());
							}
						}
					} catch (Exception e) {
						T.showShort(getActivity(), "签到失败");
					}
					break;
				// Only the signed flag comes from this reply; the day count still comes from the
				// login data.
				case 3014:
					if (msg.obj != null) {
						BaseEntity be = BaseEntity.parse((String) msg.obj);
						if (be != null) {
							isSigned = be.getResult();
							setSignNumber();
						}
					}
				break;
			default:
				break;
			}
		}
	};
	
	private void getLocation() {	
		// The client is created only on the first call. The 60 000 ms interval makes
		// onLocationChanged repeat about once a minute while the client runs.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(getActivity());
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置定位模式为高精度模式
			mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			// 设置定位间隔,单位毫秒
			mLocationOption.setInterval(60 * 1000);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 开始定位
			mlocationClient.startLocation();
		}
	}
	
	@Override
	public void onLocationChanged(AMapLocation location) {
		if(location!=null){
			Double geoLat = location.getLatitude();
			Double geoLng = location.getLongitude();
			String cityCode = "";
			String desc = "";
			// The city code and description from the extras are only used in the log text.
			Bundle locBundle = location.getExtras();
			if (locBundle != null) {
				cityCode = locBundle.getString("citycode");
				desc = locBundle.getString("desc");
			}
			String locationInfo= "定位成功:(" + geoLng + "," + geoLat + ")"
					+ "\n精    度    :" + location.getAccuracy() + "米"
					+ "\n定位方式:" + location.getProvider() + "\n城市编码:" + cityCode
					+ "\n位置描述:" + desc + "\n省:" + location.getProvince() + "\n市:"
					+ location.getCity() + "\n区(县):" + location.getDistrict() + "\n区域编码:" + location.getAdCode();
			L.d("LocationInfo",locationInfo);
			// The raw city name is cached first and overwritten with the trimmed one when the
			// network is available.
			ProjectSPUtils.setLastCity(getActivity(), location.getCity());
			boolean state=MaAppUtil.isNetworkAvailable(getActivity());
			if(state){
				/** 城市名称 */
				String citystr = location.getCity();
				// If the name contains 市, its last character is cut. For example, 杭州市 (length 3)
				// becomes 杭州 via substring(0, 2).
				if (!StringUtils.isEmpty(citystr) && citystr.contains("市")) {
					citystr = citystr.substring(0, citystr.length() - 1);
				}
				tv_city.setText(citystr);
				ProjectSPUtils.setLastCity(getActivity(), citystr);
				// Live weather is requested for the trimmed name, and the answer arrives in
				// onWeatherLiveSearched.
				WeatherSearchQuery weatherQuery = new WeatherSearchQuery(citystr,
						WeatherSearchQuery.WEATHER_TYPE_LIVE);
				WeatherSearch weatherSearch = new WeatherSearch(getActivity());
				weatherSearch.setQuery(weatherQuery);
				weatherSearch.setOnWeatherSearchListener(this);
				weatherSearch.searchWeatherAsyn();
			}else{
				// Without network, a toast is shown only while the fragment is attached, since
				// getString needs it.
				if (isAdded()) {
					MessageDisplay.showToast(getActivity(),getString(R.string.network_exception));
				}
			}
		}
		}
	
	/**
	 * 获取拍照临时文件的Uri
	 * @return
	 */
	private Uri getTempUri() {
		Uri tempPhotoUri = Uri.fromFile(getTempFile());
		return tempPhotoUri;
	}

	/**
	 * 获取拍照临时保存的文件temp
	 * @return
	 */
	private File getTempFile() {
		// The same temp.jpg serves the camera output, the crop input and output, and the upload
		// cleanup. A missing file is created, and an IOException is ignored.
		File f = new File(ImageCache.getDiskCacheDir(getActivity()), "temp.jpg");
		try {
			if (!f.exists()) {
				f.createNewFile();
			}

		} catch (IOException e) {
		}
		return f;
	}
	
	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
    	// rCode is not checked; any non-null result writes the live temperature followed by ℃.
    	if (localWeatherLiveResult != null) {
    		LocalWeatherLive liveWeather = localWeatherLiveResult.getLiveResult();
			tv_temp.setText(liveWeather.getTemperature()+"℃");
    	}
	}

	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
		
	}

}
