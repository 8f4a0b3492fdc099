package com.cylezo.ztlt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.ChangePhoneActivity;
import com.cylezo.ztlt.controller.activity.LoginActivity;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** Account information, login password, bound phone number. */
public class AccountTest extends MineTestBase {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void accountInformationIsEditedAndSaved() throws Exception {
		synchronized (server.store()) { // a server may keep the date alone
			server.store().byPmCode("PM000001").company.put("registeredTime", "2010-01-01");
		}
		Activity info = open(mineTab("货主"), R.id.rllt_acconut_information);
		TextView name = info.findViewById(R.id.tv_user_name);
		assertTrue(waitFor(() -> "王货主".equals(name.getText().toString())));
		assertTrue(apart(info.findViewById(R.id.tv_main_title), info.findViewById(R.id.tv_right))); // 会员信息 | 编辑
		assertEquals("示例货主有限公司", ((TextView) info.findViewById(R.id.tv_company_name)).getText().toString());
		assertEquals("2010-01-01", ((TextView) info.findViewById(R.id.tv_company_register_time)).getText().toString());

		info.findViewById(R.id.llyt_right_text).performClick(); // 编辑
		EditText editName = info.findViewById(R.id.et_user_name);
		assertTrue(waitFor(() -> "王货主".equals(editName.getText().toString())));
		editName.setText("王新名");
		((EditText) info.findViewById(R.id.et_company_phone)).setText("010-88886666");
		info.findViewById(R.id.ll_company_register_time).performClick();
		((NumberPicker) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.time_popup_year)).setValue(2012);
		clickInPopup(R.id.time_popup_btn_submit);
		info.findViewById(R.id.llyt_right_text).performClick(); // 提交
		assertTrue(waitFor(() -> "王新名".equals(name.getText().toString()) && name.getVisibility() == View.VISIBLE));
		assertEquals("010-88886666", ((TextView) info.findViewById(R.id.tv_company_phone)).getText().toString());
		assertEquals("2012-01-01", ((TextView) info.findViewById(R.id.tv_company_register_time)).getText().toString());
		assertEquals("王新名", server.store().byPmCode("PM000001").member.get("cardName"));
		assertEquals("2012-01-01 00:00:00", server.store().byPmCode("PM000001").company.get("registeredTime"));
		// the ID number, read-only while valid, is sent empty and stays stored
		assertEquals("110105198001010024", server.store().byPmCode("PM000001").member.get("cardNo"));
	}

	@Test
	public void loginPasswordChangeNeedsTheOldOneAndReplacesIt() throws Exception {
		Activity settings = open(mineTab("司机"), R.id.rlyt_setting);
		Activity modify = open(settings, R.id.rlyt_modify_login_password);
		EditText oldPwd = modify.findViewById(R.id.et_pay_oldpwd);
		EditText newPwd = modify.findViewById(R.id.et_pay_newpwd);
		oldPwd.setText("111111");
		newPwd.setText("654321");
		modify.findViewById(R.id.btn_confirm_modify_pay).performClick();
		assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(modify.isFinishing());

		oldPwd.setText("123456");
		modify.findViewById(R.id.btn_confirm_modify_pay).performClick();
		assertTrue(waitFor(modify::isFinishing));
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertFalse(ProjectSPUtils.getIsLogin(modify, true));

		Activity login = openLogin();
		submitLogin(login, "司机", "123456");
		assertTrue(waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(nextStarted());
		submitLogin(login, "司机", "654321");
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void phoneIsChangedOnlyWithTheCodeSentToIt() throws Exception {
		Activity change = start(tile(loginAs("客户", "123456"), 603));
		assertTrue(change instanceof ChangePhoneActivity);
		EditText phone = change.findViewById(R.id.et_phone_number);
		EditText code = change.findViewById(R.id.et_user_pwd);
		phone.setText("13900000007");
		change.findViewById(R.id.btn_get_verify).performClick();
		String told = change.getString(R.string.common_send_success);
		assertTrue(waitFor(() -> told.equals(ShadowToast.getTextOfLatestToast())));
		String sent = ReplacementServer.lastSmsCode("13900000007");

		code.setText(sent.equals("000000") ? "111111" : "000000");
		change.findViewById(R.id.btn_ok).performClick();
		assertEquals(change.getString(R.string.common_code_number_false), ShadowToast.getTextOfLatestToast());

		phone.setText("13900000008"); // another number, with the code sent to the first
		code.setText(sent);
		change.findViewById(R.id.btn_ok).performClick();
		Thread.sleep(300);
		idle(100);
		assertFalse(change.isFinishing());
		assertEquals("13800000007", server.store().byPmCode("PM000004").phone);

		phone.setText("13900000007");
		change.findViewById(R.id.btn_ok).performClick();
		assertTrue(waitFor(change::isFinishing));
		assertEquals("13900000007", server.store().byPmCode("PM000004").phone);
		assertEquals("13900000007", ProjectSPUtils.getPhone(change));
	}
}
