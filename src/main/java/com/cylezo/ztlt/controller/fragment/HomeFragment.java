/*
 * Builds the home screen by inflating a banner pager, a grid of function modules and a three-item
 * news list into one container, and by starting a location client that writes the city into the
 * title bar and preferences. A stored online flag picks the data source. When online,
 * PortalInterface calls are given mHandler and the codes 3002 or 3005. When offline, a built-in
 * JSON string is posted under the same codes after one second, so both paths share the parsing
 * branches in mHandler. The grid lists authorities read from the local database by role id. Banner
 * auto-scrolling is a self-rescheduling 305 message that onResume starts and onPause removes.
 */
package com.cylezo.ztlt.controller.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.j256.ormlite.dao.Dao;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.NewsDetailActivity;
import com.cylezo.ztlt.controller.activity.NewsListActivity;
import com.cylezo.ztlt.controller.adapter.HomeTopPageAdapter;
import com.cylezo.ztlt.controller.adapter.ModuleGridViewAdapter;
import com.cylezo.ztlt.controller.adapter.MonthStatisticsViewPagerAdapter;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.datastorage.db.MaDbHelper;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.UserInfo;
import com.cylezo.ztlt.model.entity.db.MaAuthority;
import com.cylezo.ztlt.model.entity.db.MaModule;
import com.cylezo.ztlt.model.entity.project.portal.BannerListResponseEntity;
import com.cylezo.ztlt.model.entity.project.portal.NewsListResponseEntity;
import com.cylezo.ztlt.model.entity.response.AppLoadModuleResponse;
import com.cylezo.ztlt.model.entity.viewdata.FixedSpeedScroller;
import com.cylezo.ztlt.model.entity.viewdata.ModuleEntity;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.GridViewUtil;
import com.cylezo.ztlt.model.util.ModuleFuncJumpUtil;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.BottomPopupMoreServices;
import com.cylezo.ztlt.view.custom.CanScrollGridView;
import com.cylezo.ztlt.view.custom.CanScrollListView;
import com.cylezo.ztlt.view.thirdparty.alertview.AlertView;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 功能模块Fragment
 */
public class HomeFragment extends Fragment implements AMapLocationListener {
	/**
	 * Log tag passed to L.d and MessageDisplay.showLogD.
	 */
	protected static final String TAG = "HomeFragment";
	/**
	 * Created once by getLocation, started again in onResume, stopped in onPause, and stopped,
	 * destroyed and nulled in onDestroy.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	/**第二界面view list*/
	private ViewPager vp_month_statistics;
	/**顶部的顶部图片自*/
	private ViewPager cvbn_top_banner;
	private MonthStatisticsViewPagerAdapter msvpAdapter;
	/**顶部图片适配器*/
	private HomeTopPageAdapter topPagerAdapter;
	/**功能模块*/
	private CanScrollGridView gv_function_module;
	/**模块adapter*/
	private ModuleGridViewAdapter moduleAdapter;
	private SimpleAdapter adapter;
	/**生活购物*/
	private WebView wv_module_life_shopping;
	/**视图*/
	private View view;
	private List<View> views;
	private RelativeLayout rl_driving_order;
	/**
	 * Drawable ids for the banner pages shown before any server reply; initBannerAds also uses its
	 * length as the offscreen page limit.
	 */
	private int[] bannerAdsId = {
			R.drawable.bg_banner1, 
			R.drawable.bg_banner2, 
			R.drawable.bg_banner1, 
			R.drawable.bg_banner2 };
	ArrayList<String> bannerAdsUrls = new ArrayList<String>();
	/**mDbHelper*/
	private MaDbHelper dbHelper;
	/**保存设备上模块表的所有数据*/
	private List<ModuleEntity> allEntities = new ArrayList<ModuleEntity>();
	/**保存对应弹出界面的表的数据*/
	private List<ModuleEntity> appPopupEntity = new ArrayList<ModuleEntity>();
	/**服务器所有模块*/
	private ArrayList<MaModule> appModules = new ArrayList<MaModule>();
	/**服务器所有弹出模块*/
	private ArrayList<MaModule> appPopupModules = new ArrayList<MaModule>();
	/**
	 * Authorities shown in the function grid, filled by loadModuleDataFromDB or
	 * loadModuleDataFromNet; setupAdapter and the grid click listener read it by position, so it
	 * must be assigned before setupAdapter runs.
	 */
	private List<MaAuthority> maAuthorities;
	/**弹出界面的数据*/
	List<MaAuthority> maPopupAuthorities = new ArrayList<MaAuthority>();
	/**当前界面*/
	private int currentIndex, currentIndexTopPage;
	private LinearLayout llyt_news;
	private CanScrollListView lv_news_list;
	/**
	 * Rebuilt from scratch on every successful news reply in updateNewsData.
	 */
	private QuickAdapter<NewsListResponseEntity.DataEntity.InnerDataEntity> mAdapter;
	/**底部的底图*/
	private ImageView dots[];
	private ImageView dotsTopPage[];
	/**底部服务弹出*/
	private BottomPopupMoreServices bottomPopupMoreServices;
	private UserInfo user;
	/**当前自动滑动数*/
	private int autoCount = 0;
	/**
	 * Last parsed news reply; updateNewsData reads its inner data list, so this must be set before
	 * that call.
	 */
	private NewsListResponseEntity newsListResponseEntity = null;
	/**
	 * Last parsed banner reply, read by updateBannerPic.
	 */
	private BannerListResponseEntity bannerListResponseEntity = null;
	/**
	 * Decoded banner images; set back to null on each banner reply and created only once a bitmap
	 * decodes, so it stays null, not empty, when none decode.
	 */
	private List<Bitmap> bannerBitmaps = null;
	private List<BannerListResponseEntity.DataEntity.InnerDataEntity> bannerEntities = null;
	/**
	 * URLs of banner entities with a non-empty picUrl; created lazily and cleared on each banner
	 * reply.
	 */
	private ArrayList<String> bannerPicUrls = null;
	/**
	 * Title-bar text showing the city: first the saved value from preferences, then each
	 * successful location fix.
	 */
	private TextView locationView;
	/**
	 * Handler:处理本Fragment有关消息
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each case maps a message code to its handling; cases 3002 and 3005 expect msg.obj to
			// be the JSON reply string and do nothing when it is null.
			switch (msg.what) {
			case 300: // 加载模块列表
				loadModuleResult(msg);
				break;
			case 301: // 加载弹出的模块列表
				loadPopupModuleResult(msg);
				break;
			case 302: // 下载照片完毕
				downloadModulePicResult(msg);
				break;
			case 304: // 加载本地的弹出模块列表
				// For code 304, msg.obj carries the parent module id as a String.
				loadPopupModuleDataFromDB((String) msg.obj);
				break;
			case 305: // 设置自动滚屏
				// autoCount only grows, so the pages cycle through every page of the current adapter
				// in order; the modulo keeps the index inside the page count even after many ticks.
				cvbn_top_banner.setCurrentItem(autoCount++ % cvbn_top_banner.getAdapter().getCount());
				// One 305 message keeps the banner cycling by re-posting itself every 8000 ms
				// until onPause removes it; e.g. with 4 pages and autoCount at 5, page 5 % 4 = 1
				// is shown and autoCount becomes 6.
				mHandler.sendEmptyMessageDelayed(305, 8000);
				break;
			case 3002: // 新闻列表返回
				if (msg.obj != null) {
					// Closes the loading dialog opened in initNewsInfo.
					ProgressUtil.closeDialog();
					newsListResponseEntity = new NewsListResponseEntity();
					String responseJson = (String) msg.obj;
					newsListResponseEntity = (NewsListResponseEntity) MaJsonUtil.fromJson(responseJson, NewsListResponseEntity.class);
					if (newsListResponseEntity != null && newsListResponseEntity.getData() != null) {
						// A reply whose result flag is false shows its msg text as a long toast
						// instead of updating the list; if parsing yields null or the reply has no
						// data, nothing happens.
						if (newsListResponseEntity.getData().getResult()) {
							updateNewsData();
						} else {
							T.showLong(getActivity(), newsListResponseEntity.getData().getMsg());
						}
					}
				}
				break;
			case 3005: // 轮动图列表返回
				if (msg.obj != null) {
					bannerListResponseEntity = new BannerListResponseEntity();
					String responseJson = (String) msg.obj;
					bannerListResponseEntity = (BannerListResponseEntity) MaJsonUtil.fromJson(responseJson, BannerListResponseEntity.class);
					if (bannerListResponseEntity != null && bannerListResponseEntity.getData() != null) {
						// Same rule as the news reply: only a true result flag replaces the banner
						// pages.
						if (bannerListResponseEntity.getData().getResult()) {
							updateBannerPic();
						} else {
							T.showLong(getActivity(), bannerListResponseEntity.getData().getMsg());
						}
					}
				}
				break;
			}
		}
	};

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the root without attaching it to the container; the user and the shared
		// database helper are cached for later queries.
		view = inflater.inflate(R.layout.fw_fragment_home, null, false);
		user = App.getInstance().currentUser;
		dbHelper = App.getDbHelper();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// addChildLyt needs getActivity() for its inflater and preference reads, which the
		// activity provides by this point; location starts only while the fragment is attached.
		super.onActivityCreated(savedInstanceState);
		addChildLyt();
		if(getActivity() != null){
			getLocation();
		}
	}

	private void addChildLyt() {
		// Adds three sections in order: banner, module grid, then news. Each init call runs right
		// after its layout is added, because the init methods look up views such as
		// gv_function_module and llyt_news from the root view, and those exist only once their
		// layout is attached.
		LinearLayout llyt_container = (LinearLayout) view.findViewById(R.id.llyt_activity_main_container);
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		locationView = (TextView) view.findViewById(R.id.tv_left_btn);
		// Shows the city saved by onLocationChanged until a new fix arrives, with an empty string
		// as the default.
		locationView.setText(ProjectSPUtils.getLastCity(getActivity(), ""));

		View v = inflater.inflate(R.layout.fw_home_top_view, null);
		llyt_container.addView(v, params);
		initBannerAds(v);

		v = inflater.inflate(R.layout.fw_activity_main_func_module, null);
		llyt_container.addView(v, params);
		initFuncModule();

		UserInfo currentUser = App.getInstance().currentUser;

		// 加新闻处
		v = inflater.inflate(R.layout.fw_module_news, null);
		llyt_container.addView(v, params);
		initNewsInfo();
	}

	/**
	 * 功能介绍:显示前三条新闻
	 */
	protected void updateNewsData() {
		// Copies at most the first three entries and skips nulls without filling their places, so
		// entries [a, null, c, d] yield [a, c].
		final List<NewsListResponseEntity.DataEntity.InnerDataEntity> entities = new ArrayList<NewsListResponseEntity.DataEntity.InnerDataEntity>();
		for (int i = 0; i < 3 && i < newsListResponseEntity.getData().getData().size(); i++) {
			if (newsListResponseEntity.getData().getData().get(i) != null) {
				entities.add(newsListResponseEntity.getData().getData().get(i));
			}
		}
		mAdapter = new QuickAdapter<NewsListResponseEntity.DataEntity.InnerDataEntity>(getActivity(), R.layout.fw_lv_item_news_list, entities) {
			@Override
			protected void convert(BaseAdapterHelper helper, NewsListResponseEntity.DataEntity.InnerDataEntity item) {
				helper.setText(R.id.tv_article_title, item.getArticleTitle());
				try {
					// Cuts the time at the first '.', so 'ab.0' becomes 'ab'; without a '.',
					// indexOf returns -1, substring throws, and the catch shows the full text
					// instead.
					helper.setText(R.id.tv_publish_time, item.getPublishTime().substring(0, item.getPublishTime().indexOf(".")));
				} catch (Exception e) {
					helper.setText(R.id.tv_publish_time, item.getPublishTime());
				}
				// An empty or null URL, or the literal text "null", counts as no picture and hides
				// the image view.
				if (StringUtils.isEmpty(item.getPicUrl()) || StringUtils.equals("null", item.getPicUrl())) {
					helper.setVisible(R.id.iv_article_pic, false);
				} else {
					helper.setImageUrl(R.id.iv_article_pic, item.getPicUrl());
				}
			}
		};
		lv_news_list.setAdapter(mAdapter);
		// The listener closes over this call's entities list, the same list the adapter above
		// displays.
		lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				// The clicked position is used as an index into the list shown by the adapter.
				intent.putExtra("newsJobId", entities.get(position).getJobId());
				startActivity(intent);
				// Slide-in transition for the detail screen.
				getActivity().overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			}
		});
	}

	/**
	 * 功能介绍:顶部图片
	 */
	private void initBannerAds(View view) {
		cvbn_top_banner = (ViewPager) view.findViewById(R.id.cvbn_top_banner);
		// Starts with the local drawables so the pager has pages before any reply; updateBannerPic
		// may later swap in a URL-based adapter.
		topPagerAdapter = new HomeTopPageAdapter(getActivity(), bannerAdsId);
		cvbn_top_banner.setAdapter(topPagerAdapter);
		// A limit equal to the page count keeps every banner page alive instead of recreating
		// pages as they scroll off screen.
		cvbn_top_banner.setOffscreenPageLimit(bannerAdsId.length);
		// 通过反射替换ViewPager的Scroller以控制滑动速度
		try {
			// mScroller is a private ViewPager field. If the lookup or assignment fails, the stack
			// trace is printed and the pager keeps its default scrolling.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(getActivity(), new AccelerateInterpolator());
			scroller.setmDuration(2000);
			mField.set(cvbn_top_banner, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The stored online flag chooses between a network request and the built-in reply.
		if (ProjectSPUtils.getIsOnline(getActivity())) {
			PortalInterface.call(getActivity(), Constants.Url.QueryBannerList, null, mHandler, 3005);
		} else {
			// The reply is posted after 1000 ms, so it arrives asynchronously and goes through the
			// same 3005 branch as a network reply.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 3005;
					// 网络请求正确返回值。
					msg.obj = "{'message':'','id':'','data':{'result':true,'exception':'','msg':'','data':" + "[{'jobId':'80','pmCode':'40116d83468b471dab29c4dabcb84675','picUrl':'','picName':'','picUseWay':'','picType':'','picStatus':'','picCode':'','picLength':'','picSquenceNo':'','publishTime':'2015-12-15 16:01:24.0','creator':'150','createTime':'2015-12-15 14:34:32','modifier':'150','modifyTime':'2015-12-15 15:14:22','remark':''}" + "]},'result':'success','code':0}";
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
	}

	private void initFuncModule() {
		// Both branches read authorities from the local database and end in setupAdapter; they
		// differ in the default role id and in the extra authority rules.
		if (ProjectSPUtils.getIsOnline(getActivity())) {
			loadModuleDataFromNet();
		} else {
			loadModuleDataFromDB();
		}
	}

	/**
	 * 功能介绍:初始化新闻信息
	 */
	private void initNewsInfo() {
		llyt_news = (LinearLayout) view.findViewById(R.id.llyt_news);
		// Tapping the news header opens the full news list.
		llyt_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MaAppUtil.jumpActivity(getActivity(), NewsListActivity.class, false, true);
			}
		});
		lv_news_list = (CanScrollListView) view.findViewById(R.id.lv_news_list);
		// The dialog stays up until a non-null 3002 reply reaches mHandler.
		ProgressUtil.showDialog(getActivity(), getString(R.string.loading));
		if (ProjectSPUtils.getIsOnline(getActivity())) {
			PortalInterface.call(getActivity(), Constants.Url.QueryNewsList, null, mHandler, 3002);
		} else {
			// Offline, a built-in news reply is posted under code 3002 after 1000 ms.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					msg.what = 3002;
					msg.obj = "{'message':'','id':'','data'" +
							":{'result':true,'exception':'','msg':'','data':" +
							"[{'jobId':'80','pmCode':'40116d83468b471dab29c4dabcb84675','articleType':'1','articleTitle':'“全国中药材物流公共信息平台”完成培训即将上线'," +
							"'picUrl':'http://images.example/bg_news2.png','picName':'bg_news2','status':'Y','publishTime':'2015-12-15 16:01:24'," +
							"'articleSource':'测试分页条1','creator':'150','createTime':'2015-12-15 14:34:32','modifier':'150','modifyTime':'2015-12-15 15:14:22','remark':''}," +
							"{'jobId':'80','pmCode':'40116d83468b471dab29c4dabcb84675','articleType':'1','articleTitle':'星辰科技携手示例超市打造亚洲供应链管理系统','picUrl':'http://images.example/bg_news2.png','picName':'bg_news2','status':'Y','publishTime':'2015-12-16 16:01:24'," +
							"'articleSource':'测试分页条2','creator':'150','createTime':'2015-12-16 14:34:32','modifier':'150','modifyTime':'2015-12-16 15:14:22','remark':''}," +
							"{'jobId':'80','pmCode':'40116d83468b471dab29c4dabcb84675','articleType':'1','articleTitle':'测试分页条3','picUrl':'http://images.example/bg_news2.png','picName':'bg_news2','status':'Y','publishTime':'2015-12-17 16:01:24.0'," +
							"'articleSource':'测试分页条3','creator':'150','createTime':'2015-12-17 14:34:32','modifier':'150','modifyTime':'2015-12-17 15:14:22','remark':''}" +
							"]},'result':'success','code':0}";
					mHandler.sendMessage(msg);
				}
			}, 1000);
		}
	}

	/**
	 * 功能:从本地数据库中获取角色权限
	 */
	private void loadModuleDataFromDB() {
		try {
			String notSelectPlatformType = "";
			// Role ids can hold several ids separated by commas, as the "08,02" query below shows,
			// so the contains() checks test for an id by substring.
			String roleId = ProjectSPUtils.getUserRoleId(getActivity(), "2");
			// Falls back to role "2" when the stored id is null or the literal text "null".
			if (roleId == null || StringUtils.equals("null", roleId)) {
				// 如果roleId没有，则使用默认角色赋予权限
				roleId = "2";
			}

			maAuthorities = DaoImpl.selectMaAuthoritiesWhereRoleId(roleId, true, notSelectPlatformType);
			// For a role containing 09 but not 08, authority 207 is removed and authorities 301 to
			// 305 from roles 08 and 02 are appended; e.g. "09" loses 207, while "09,08" keeps it.
			if (roleId.contains("09") && !roleId.contains("08")) {
				// 去除权限207
				for (int i = 0; i < maAuthorities.size(); i++) {
					if (StringUtils.equals("" + maAuthorities.get(i).getAuthorityId(), "207")) {
						maAuthorities.remove(maAuthorities.get(i));
					}
				}
				// 追加角色08,02中编号301至305的权限
				List<MaAuthority> maAuthoritiesAdd = DaoImpl.selectMaAuthoritiesWhereRoleId("08,02", true, notSelectPlatformType);
				for (int i = 0; i < maAuthoritiesAdd.size(); i++) {
					// j covers 301 through 305 inclusive, so each matching entry of
					// maAuthoritiesAdd is appended once.
					for (int j = 301; j < 306; j++) {
						if (StringUtils.equals("" + maAuthoritiesAdd.get(i).getAuthorityId(), "" + j)) {
							maAuthorities.add(maAuthoritiesAdd.get(i));
						}
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Runs even after a SQLException, using whatever maAuthorities holds then.
		setupAdapter();
	}

	/**
	 * 功能:从网络中获取角色权限
	 */
	private void loadModuleDataFromNet() {
		String notSelectPlatformType = "";
		try {
			// 读取本地中选择角色ID
			String roleId = ProjectSPUtils.getUserRoleId(getActivity(), "7");
			L.d(TAG, "loadModuleDataFromNet() roleId1=" + roleId);
			// 如果roleId没有，则使用默认角色赋予权限
			if (MaStringUtil.jsonIsEmpty(roleId)) {
				L.d(TAG, "loadModuleDataFromNet() roleId2=" + roleId);
				roleId = "7";
				L.d(TAG, "loadModuleDataFromNet() roleId3=" + roleId);
			}
			L.d(TAG, "loadModuleDataFromNet() roleId4=" + roleId);
			// A role with 09 but not 02 is widened, e.g. "09" becomes "09,02", so the query also
			// returns role 02 authorities; the 301 to 305 additions below then come from role 08
			// alone.
			if (roleId.contains("09") && !roleId.contains("02")) {
				roleId = roleId + ",02";
			}
			maAuthorities = DaoImpl.selectMaAuthoritiesWhereRoleId(roleId, true, notSelectPlatformType);
			if (roleId.contains("09") && !roleId.contains("08")) {
				// 去除权限207
				for (int i = 0; i < maAuthorities.size(); i++) {
					if (StringUtils.equals("" + maAuthorities.get(i).getAuthorityId(), "207")) {
						maAuthorities.remove(maAuthorities.get(i));
					}
				}
				// 追加角色08中编号301至305的权限
				List<MaAuthority> maAuthoritiesAdd = DaoImpl.selectMaAuthoritiesWhereRoleId("08", true, notSelectPlatformType);
				for (int i = 0; i < maAuthoritiesAdd.size(); i++) {
					for (int j = 301; j < 306; j++) {
						if (StringUtils.equals("" + maAuthoritiesAdd.get(i).getAuthorityId(), "" + j)) {
							maAuthorities.add(maAuthoritiesAdd.get(i));
						}
					}
				}
			}
			// 会员类型为0且角色不含09时，追加蓝券管家平台的权限
			if ((App.loginResponseEntity != null) && (StringUtils.equals(App.loginResponseEntity.getData().getInnerData().getAccountModel().getMemberType(), "0")) && !roleId.contains("09")) {
				List<MaAuthority> maAuthoritiesAddbluecoupon = DaoImpl.selectMaAuthoritiesWhereUserIdPlatformTypeList(2, true, "蓝券管家");
				maAuthorities.addAll(maAuthoritiesAddbluecoupon);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		setupAdapter();
	}

	private void addNewModule() {
		// Clearing first makes each rebuild reflect only the current appModules, so repeated
		// replies do not pile up entries.
		allEntities.clear();
		for (int i = 0; i < appModules.size(); i++) {
			ModuleEntity tmpEntity = new ModuleEntity();
			tmpEntity.setModuleId(appModules.get(i).getMduId());
			tmpEntity.setModuleName(appModules.get(i).getMduName());
			tmpEntity.setModuleType(appModules.get(i).getMduType());
			tmpEntity.setModuleUrl(appModules.get(i).getMduUrl());
			allEntities.add(tmpEntity);
		}
	}

	/**
	 * Function:适配器设置
	 */
	private void setupAdapter() {
		// The grid is looked up on every call, so setupAdapter can run again after new data.
		// DynamicGridView gets the item count and 6, and the adapter then takes its column count
		// from the grid.
		gv_function_module = (CanScrollGridView) view.findViewById(R.id.gv_function_module);

		GridViewUtil.DynamicGridView(gv_function_module, maAuthorities.size(), 6);
		moduleAdapter = new ModuleGridViewAdapter(getActivity(), maAuthorities, gv_function_module.getNumColumns());
		gv_function_module.setAdapter(moduleAdapter);
		gv_function_module.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An item named "GPS" only prompts to enable location, and only when
				// MaAppUtil.isOPen reports it off. Any other item is passed, with mHandler, to
				// ModuleFuncJumpUtil.
				if(maAuthorities.get(position).getAuthorityName().equals("GPS")){
					if(!MaAppUtil.isOPen(getActivity())){
						Gpsdialog();
					}
				}else{
					ModuleFuncJumpUtil.moduleFuncJump(getActivity(), maAuthorities.get(position), mHandler, true);
				}
				
			}
		});
	}
	public void Gpsdialog(){
		
		AlertView gpsView = new AlertView(getString(R.string.hint),getString(R.string.need_to_oppen_gps),getString(R.string.btn_cancel),null,new String[]{getString(R.string.ok)},getActivity(),AlertView.Style.Alert, new OnItemClickListener() {
			
			@Override
			public void onItemClick(Object item, int position) {
				// Position 0 opens the location source settings; if no activity handles that
				// action, general settings are tried, and a second failure is ignored.
				if(position == 0){
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// NEW_TASK lets the settings screen start from outside this activity's task.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						// Request code 1 brings the result back to onActivityResult.
						startActivityForResult(intent, 1);
					} catch (ActivityNotFoundException ex) {
						// The location settings activity may not be found.
						// In that case show the general settings.
						intent.setAction(Settings.ACTION_SETTINGS);
						try {
							startActivityForResult(intent, 1);
						} catch (Exception e) {}
					}
				}
				
			}
		});
		gpsView.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(MaAppUtil.isOPen(getActivity())){
			
		}
	}
	
	
	/**
	 * Function: app弹出窗口模块处理
	 */
	private void loadPopupModuleDataFromDB(String moduleId) {
		MessageDisplay.showLogD(TAG, "loadPopupModuleDataFromDB()");
		MessageDisplay.showLogD(TAG, "moduleId=" + moduleId);
		try {
			Dao<MaAuthority, Integer> maAuthorityDao = dbHelper.getDao(MaAuthority.class);
			// Loads the children of moduleId, matched on AUTHORITY_PID and ordered by AUTHORITY_ID
			// ascending; on SQLException the previous list is kept and still shown.
			maPopupAuthorities = maAuthorityDao.queryBuilder().orderBy("AUTHORITY_ID", true).where().eq("AUTHORITY_PID", moduleId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		showPopupModule();
	}

	/**
	 * @Description:模块Msg处理
	 */
	protected void loadModuleResult(Message msg) {
		// appModules is overwritten before the check. The grid is rebuilt only when isSuccess is
		// the text "1"; otherwise a module-load error toast shows.
		AppLoadModuleResponse result = (AppLoadModuleResponse) MaJsonUtil.fromJson((String) msg.obj, AppLoadModuleResponse.class);
		String isSuccess = result.isSuccess;
		String message = result.message;
		appModules = result.getModules();
		if ("1".equals(isSuccess)) {
			addNewModule();
			setupAdapter();
		} else { // 网络信息提示
			MessageDisplay.showToast(getActivity(), R.string.load_module_error);
		}
	}

	private void setCurrentDot(int position) {
		// Ignores positions outside 0 to views.size() - 1 and the current position. Otherwise it
		// disables the new dot and re-enables the old one, so the one disabled dot marks the
		// current page.
		if (position < 0 || position > views.size() - 1 || currentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = position;
	}

	/**
	 * @Function: 更新图片
	 */
	protected void downloadModulePicResult(Message msg) {
		MessageDisplay.showLogD(TAG, "downloadModulePicResult()");
		// Rebuilds module entities and the grid from the current appModules.
		addNewModule();
		setupAdapter();
	}

	protected void loadPopupModuleResult(Message msg) {
		AppLoadModuleResponse result = (AppLoadModuleResponse) MaJsonUtil.fromJson((String) msg.obj, AppLoadModuleResponse.class);
		String isSuccess = result.isSuccess;
		String message = result.message;
		// appPopupModules is stored, and on "1" the popup opens; otherwise the same error toast as
		// the module load shows.
		appPopupModules = result.getModules();
		if ("1".equals(isSuccess)) {
			showPopupModule();
		} else { // 网络信息提示
			MessageDisplay.showToast(getActivity(), R.string.load_module_error);
		}
	}
	/**
	 * 功能介绍:底部弹出模块
	 */
	private void showPopupModule() {
		// Builds a new popup from maPopupAuthorities on each call and anchors it at the bottom
		// center of the activity view with id main, so the activity layout must contain that id.
		bottomPopupMoreServices = new BottomPopupMoreServices(getActivity(), maPopupAuthorities, itemsOnClick);
		// 显示窗口
		bottomPopupMoreServices.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	private void initView() {
	}

	@Override
	public void onResume() {
		RelativeLayout home_backgroundcolor = (RelativeLayout) view.findViewById(R.id.home_backgroundcolor);
		// Applies the title color stored in preferences, falling back to the app's main color.
		home_backgroundcolor.setBackgroundResource(ProjectSPUtils.getTitleColor(getActivity(), R.color.app_main_color_normal));
		// Starts auto-scroll 5000 ms after resuming; from then on the 305 branch re-posts itself
		// every 8000 ms.
		mHandler.sendEmptyMessageDelayed(305, 5000);
		if (mlocationClient != null) {
			mlocationClient.startLocation();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing pending 305 messages breaks the self-rescheduling loop, so the banner stops
		// scrolling while the fragment is paused.
		mHandler.removeMessages(305);
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
		}
	}

	@Override
	public void onDestroy() {
		// Releases the client and nulls it, so a later getLocation would create a fresh one.
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
			mlocationClient = null;
		}
		super.onDestroy();
	}

	private FragmentChange listener = null;

	/**
	 * Callback a host registers through setListener to be told of a position.
	 */
	public interface FragmentChange {
		public void onFragmentChange(int position);
	}

	public void setListener(FragmentChange listener) {
		this.listener = listener;
	}

	/**
	 * 功能介绍:更新轮动条图
	 */
	protected void updateBannerPic() {
		// Sorts the entities in place by picSquenceNo parsed as an integer, so "2" comes before
		// "10"; text that is not a number makes Integer.valueOf throw.
		bannerEntities = bannerListResponseEntity.getData().getData();
		// 由小到大排序
		Collections.sort(bannerEntities, new Comparator<BannerListResponseEntity.DataEntity.InnerDataEntity>() {

			public int compare(BannerListResponseEntity.DataEntity.InnerDataEntity arg0, BannerListResponseEntity.DataEntity.InnerDataEntity arg1) {
				return Integer.valueOf(arg0.getPicSquenceNo()).compareTo(Integer.valueOf(arg1.getPicSquenceNo()));
			}
		});
		// 清空图片列表
		if (bannerPicUrls == null) {
			bannerPicUrls = new ArrayList<String>();
		}
		bannerPicUrls.clear();
		// Reset on each reply; created below only when an entity's base64 image decodes.
		bannerBitmaps = null;
		if (!bannerEntities.isEmpty()) {
			for (int i = 0; i < bannerEntities.size(); i++) {
				Bitmap bitmap = MaBitmapUtil.base64ToBitmap(bannerEntities.get(i).getPicBaseCode());
				if (bitmap != null) {
					if (bannerBitmaps == null) {
						bannerBitmaps = new ArrayList<Bitmap>();
					}
					bannerBitmaps.add(bitmap);
				}
				// 如果URL键值存在
				if (!MaStringUtil.jsonIsEmpty(bannerEntities.get(i).getPicUrl())) {
					bannerPicUrls.add(bannerEntities.get(i).getPicUrl());
				}
			}
			// The adapter is replaced only when at least one URL exists; otherwise the pager keeps
			// its current pages, such as the drawables from initBannerAds.
			if ((bannerPicUrls != null) && (bannerPicUrls.size() > 0)) {
				topPagerAdapter = new HomeTopPageAdapter(getActivity(), bannerPicUrls);
				cvbn_top_banner.setAdapter(topPagerAdapter);
				cvbn_top_banner.setOffscreenPageLimit(bannerPicUrls.size());
			}
			// When any bitmap decoded, the offscreen limit becomes the bitmap count, replacing the
			// URL count set just above.
			if (bannerBitmaps != null) {
				cvbn_top_banner.setOffscreenPageLimit(bannerBitmaps.size());

			}
		}
	}

	/**
	 * 功能介绍:定位
	 */
	private void getLocation() {
		// Guarded so repeated calls reuse one client; it runs in high-accuracy mode with an
		// interval of 60 * 1000 = 60000 ms.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(getActivity());
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocationOption.setInterval((long) (60 * 1000));
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only error code 0 counts as a fix. The city is shown and saved so that the next launch
		// shows it at once through getLastCity.
		if (location != null && location.getErrorCode() == 0) {
			locationView.setText(location.getCity());
			ProjectSPUtils.setLastCity(getActivity(), location.getCity());
		}
	}

	/**
	 * Only page selection is acted on: it moves the indicator dot through setCurrentDot.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			setCurrentDot(arg0);
		}
	}

}
