package com.cylezo.ztlt.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** Push messages: the push service's broadcast → MaJgReceiver → MaPushMsgProvider → messages tab, lists, detail, pop-ups. */
public class PushMessageTest extends AppTestBase {

	/** Plays the push service: a broadcast to the app's receiver, as JPush sends it. */
	static void broadcast(Intent i) {
		RuntimeEnvironment.getApplication().sendBroadcast(i.addCategory("com.cylezo.ztlt").setPackage("com.cylezo.ztlt"));
	}

	/** A custom message of type 2 (text) or 3 (picture and text) for category cg and user u (null leaves it out). */
	static void push(int type, Integer cg, String user, String title) {
		String content = "{\"t\":\"" + title + "\",\"c\":\"" + title + "的内容\",\"s\":\"摘要\",\"purl\":\"\",\"time\":\"2016-05-04 10:00\"}";
		String msg = "{\"type\":" + type + (cg == null ? "" : ",\"cg\":" + cg) + (user == null ? "" : ",\"u\":\"" + user + "\"")
				+ ",\"content\":" + JSONObject.quote(content) + "}";
		broadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, msg));
	}

	/** The text of a visible TextView, "" when it is hidden. */
	static String shown(Activity a, int id) {
		TextView v = a.findViewById(id);
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
	}

	static String tabBadge(Activity main) {
		GridView tabs = main.findViewById(R.id.bottom_tab);
		TextView hint = tabs.getChildAt(2).findViewById(R.id.tv_msg_hint);
		return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
	}

	/** The AlertView shown over the activity, or null. */
	static View alert(Activity a) {
		ViewGroup content = a.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getTag(R.id.alertview_root) != null) {
				return content.getChildAt(i);
			}
		}
		return null;
	}

	static String alertTitle(Activity a) {
		View v = alert(a);
		return v == null ? null : ((TextView) v.findViewById(R.id.alertview_title)).getText().toString();
	}

	static void confirmAlert(Activity a) {
		((ViewGroup) alert(a).findViewById(R.id.alertview_buttons)).getChildAt(0).performClick();
	}

	@Test
	public void pushIsStoredCountedListedAndReadInDetail() throws Exception {
		Activity main = loginAs("货主", "123456");
		// the personal messages' reply also sets the tab badge; let it land first
		assertTrue(waitFor(() -> shown(main, R.id.tv_msg_private_hint).equals("2")));
		push(2, 1, "货主", "系统维护通知");
		push(3, 3, "货主", "新货源上线");
		assertTrue(waitFor(() -> shown(main, R.id.tv_msg_system_hint).equals("1")));
		assertEquals("1", shown(main, R.id.tv_msg_goods_hint));
		assertEquals("新货源上线", shown(main, R.id.tv_msg_goods_title));
		assertEquals("2", tabBadge(main));
		GridView tabs = main.findViewById(R.id.bottom_tab);
		tabs.performItemClick(tabs.getChildAt(2), 2, 2);
		idle(500);

		main.findViewById(R.id.lay_msg_system).performClick();
		Activity list = start(nextStarted());
		ListView lv = list.findViewById(R.id.lv_push_msg);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Activity detail = start(nextStarted());
		assertEquals("系统维护通知", shown(detail, R.id.msg_title));
		assertTrue(waitFor(() -> shown(main, R.id.tv_msg_system_hint).isEmpty()));
		assertEquals("1", tabBadge(main));
	}

	@Test
	public void pushReachesOnlyItsUserAndCategoryAndAnIncompleteOneIsFlagged() throws Exception {
		Activity main = loginAs("货主", "123456");
		assertTrue(waitFor(() -> shown(main, R.id.tv_msg_private_hint).equals("2")));
		push(2, 2, "司机", "司机的车源");
		push(2, 4, "all", "全员订单通知");
		assertTrue(waitFor(() -> shown(main, R.id.tv_msg_order_hint).equals("1")));
		assertEquals("", shown(main, R.id.tv_msg_car_hint));
		push(2, null, "货主", "缺类别");
		assertTrue(waitFor(() -> "消息推送信息不全".equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
		push(2, 1, null, "缺用户");
		assertTrue(waitFor(() -> "消息推送信息不全".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("", shown(main, R.id.tv_msg_system_hint));
		// The incomplete pushes are stored all the same: the one for 货主 counts among the tab's unread.
		assertEquals("2", tabBadge(main));
	}

	@Test
	public void unreadPayMessagesPopUpOnFirstResumeAndWhileInFront() throws Exception {
		Activity login = openLogin();
		push(2, 5, "货主", "付款成功");
		idle(100);
		assertNull(alertTitle(login));
		submitLogin(login, "货主", "123456");
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		Activity main = start(next[0]);
		assertEquals("付款成功", alertTitle(main));
		assertEquals("1", shown(main, R.id.tv_msg_pay_hint));
		confirmAlert(main);
		assertTrue(waitFor(() -> shown(main, R.id.tv_msg_pay_hint).isEmpty()));
		assertNull(alertTitle(main));

		push(2, 5, "货主", "转账到账");
		assertTrue(waitFor(() -> "转账到账".equals(alertTitle(main))));
		assertEquals("1", shown(main, R.id.tv_msg_pay_hint));
		confirmAlert(main);
		assertTrue(waitFor(() -> shown(main, R.id.tv_msg_pay_hint).isEmpty()));
	}

	@Test
	public void registrationIdIsStoredAndSentWithLogin() throws Exception {
		String id = "1a0018970af0e4b2c6d";
		JPushInterface.setRegistrationID(id);
		try {
			broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id));
			broadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
			idle(100);
			assertEquals(id, ProjectSPUtils.getPushId(RuntimeEnvironment.getApplication(), ""));
			loginAs("货主", "123456");
			assertEquals(id, server.store().findAccount("货主").pushId);
		} finally {
			JPushInterface.setRegistrationID("");
		}
	}
}
