package com.cylezo.ztlt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.LoginActivity;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.controller.activity.SystemSettingActivity;
import com.cylezo.ztlt.controller.fragment.HomeFragment;
import com.cylezo.ztlt.controller.fragment.MineFragment;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.tms.LantianBasicDataResponseEntity.DataEntity.InnerDataEntity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** MainActivity: its preloads and restore, the tab bar, the headers' city and weather, log out and exit. */
public class MainScreenTest extends HomeTestBase {

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T fragment(Activity main, Class<T> type) {
		for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The badge text of the messages tab, or null when it is hidden. */
	private static String badge(GridView tabs) {
		TextView hint = tabs.getAdapter().getView(2, null, tabs).findViewById(R.id.tv_msg_hint);
		return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : null;
	}

	@Test
	public void preloadsBasicDataAndMemberInfoAndKeepsTheSessionWhenRecreated() throws Exception {
		Activity login = openLogin();
		submitLogin(login, "承运商", "123456");
		Intent[] intent = new Intent[1];
		assertTrue(waitFor(() -> (intent[0] = nextStarted()) != null));
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, intent[0]).setup();
		assertTrue(waitFor(() -> App.getInstance().basicData != null && App.getInstance().accountEntity != null));
		InnerDataEntity basic = App.getInstance().basicData.getData().getInnerData();
		assertEquals("CYS001", basic.getCustomerList().get(0).getCustomerCode());
		assertEquals("TJ", basic.getRouteList().get(0).getDestinationCode());
		assertEquals("M001", basic.getCargoList().get(0).getCdcmMaterialNo());
		assertTrue(App.getInstance().accountEntity.getCompany().contains("示例承运有限公司"));

		// the system saves the screen, ends the process and recreates the screen from what it saved
		Bundle saved = new Bundle();
		first.saveInstanceState(saved);
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restored = parcel.readBundle(getClass().getClassLoader());
		App.getInstance().currentUser = null;
		App.getInstance().accountEntity = null;
		App.loginResponseEntity = null;
		MainActivity again = Robolectric.buildActivity(MainActivity.class, intent[0]).setup(restored).get();
		assertEquals("承运商", App.getInstance().currentUser.userName);
		assertTrue(App.getInstance().accountEntity.getCompany().contains("示例承运有限公司"));
		assertEquals("PM000003", App.loginResponseEntity.getData().getInnerData().getAccountModel().getPmCode());
		assertEquals("承运商", text(again, R.id.tv_user_name));
	}

	@Test
	public void tabBarSwitchesTabsAndShowsUnreadMessagesOnTheMessagesTab() throws Exception {
		Activity main = loginAs("货主", "123456");
		GridView tabs = main.findViewById(R.id.bottom_tab);
		ViewPager pages = main.findViewById(R.id.tab_main);
		tabs.performItemClick(tabs.getChildAt(3), 3, 3);
		assertEquals(3, pages.getCurrentItem());
		tabs.performItemClick(tabs.getChildAt(1), 1, 1);
		assertEquals(1, pages.getCurrentItem());
		// the messages tab reports the account's two unread personal messages
		assertTrue(waitFor(() -> "2".equals(badge(tabs))));
		// JPush delivers a system message for this user
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(main.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":2,\"cg\":1,\"u\":\"货主\",\"content\":"
						+ "\"{\\\"t\\\":\\\"系统通知\\\",\\\"c\\\":\\\"园区明日检修\\\",\\\"time\\\":\\\"2016-03-01 10:00\\\"}\"}");
		main.sendBroadcast(push);
		// MainActivity's observer shows the count of stored unread push messages
		assertTrue(waitFor(() -> "1".equals(badge(tabs))));
	}

	@Test
	public void headersShowTheCityAndWeatherFromAMap() throws Exception {
		Activity main = loginAs("货主", "123456");
		AMapLocation location = new AMapLocation("lbs");
		location.setCity("乌鲁木齐市");
		fragment(main, HomeFragment.class).onLocationChanged(location);
		assertEquals("乌鲁木齐市", text(main, R.id.tv_left_btn));
		MineFragment mine = fragment(main, MineFragment.class);
		mine.onLocationChanged(location);
		assertEquals("乌鲁木齐", text(main, R.id.tv_city));
		LocalWeatherLive live = new LocalWeatherLive();
		live.setCity("乌鲁木齐");
		live.setTemperature("25");
		mine.onWeatherLiveSearched(LocalWeatherLiveResult.createPagedResult(
				new WeatherSearchQuery("乌鲁木齐", WeatherSearchQuery.WEATHER_TYPE_LIVE), live), 1000);
		assertEquals("25℃", text(main, R.id.tv_temp));
		assertEquals("乌鲁木齐", ProjectSPUtils.getLastCity(main, ""));
	}

	@Test
	public void logOutFromTheMineTab() throws Exception {
		Activity main = loginAs("货主", "123456");
		main.findViewById(R.id.rlyt_log_out).performClick();
		assertTrue(clickText(main, main.getString(R.string.ok)));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertFalse(ProjectSPUtils.getIsLogin(main, true));
	}

	@Test
	public void logOutFromTheSettings() throws Exception {
		Activity main = loginAs("货主", "123456");
		main.findViewById(R.id.rlyt_setting).performClick();
		Intent open = nextStarted();
		assertEquals(SystemSettingActivity.class.getName(), open.getComponent().getClassName());
		Activity settings = start(open);
		settings.findViewById(R.id.rlyt_log_out).performClick();
		assertTrue(clickText(settings, settings.getString(R.string.ok)));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(settings.isFinishing() && main.isFinishing());
		assertFalse(ProjectSPUtils.getIsLogin(main, true));
	}

	@Test
	public void backAsksBeforeExitingAndKeepsTheLogin() throws Exception {
		Activity main = loginAs("货主", "123456");
		main.onBackPressed();
		assertTrue(clickText(main, main.getString(R.string.btn_cancel)));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(clickText(main, main.getString(R.string.ok)));
		assertTrue(main.isFinishing());
		assertTrue(ProjectSPUtils.getIsLogin(main, false));
	}
}
