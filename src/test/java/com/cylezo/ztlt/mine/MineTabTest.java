package com.cylezo.ztlt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.ApplyAuthorityActivity;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.controller.activity.MyQrCodeActivity;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

import stubserver.Account;
import stubserver.Store;

/** The mine tab's own jobs: head portrait, daily sign-in, QR code, driver role. */
public class MineTabTest extends MineTestBase {

	@Test
	public void newPortraitIsUploadedAndShownByItsDownloadCode() throws Exception {
		Activity main = mineTab("货主");
		ImageView head = main.findViewById(R.id.head_portrait);
		Object before = head.getDrawable();
		head.performClick();
		clickInPopup(R.id.btn_pick_photo);
		answerGallery(main);
		answerCrop(main);
		Account a = server.store().byPmCode("PM000001");
		assertTrue(waitFor(() -> !a.headImage.isEmpty()));
		assertNotNull(server.store().files.get(a.headImage));
		assertTrue(waitFor(() -> new File(ImageCache.getDiskCacheDir(main), a.headImage + ".png").exists()));
		assertTrue(waitFor(() -> head.getDrawable() != before && head.getDrawable() instanceof BitmapDrawable));
	}

	@Test
	public void signInCountsOnOnceADay() throws Exception {
		Account a = server.store().byPmCode("PM000001");
		a.signTime = LocalDate.now().minusDays(1) + " 08:00:00";
		a.continuousSignCount = 4;
		Activity main = mineTab("货主");
		TextView count = main.findViewById(R.id.tv_sign_number);
		String notYet = main.getString(R.string.step_sign_in);
		assertTrue(waitFor(() -> notYet.equals(count.getText().toString())));
		main.findViewById(R.id.rlly_sign_in).performClick();
		assertTrue(waitFor(() -> "5".equals(count.getText().toString())));
		main.findViewById(R.id.rlly_sign_in).performClick();
		assertTrue(waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(5, a.continuousSignCount);
	}

	@Test
	public void qrCodeHoldsTheLoginName() throws Exception {
		Activity main = mineTab("承运商");
		Activity qr = open(main, R.id.iv_my_qrcode);
		assertTrue(qr instanceof MyQrCodeActivity);
		Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
		assertEquals("承运商", text);
		assertEquals("承运商", ((TextView) qr.findViewById(R.id.tv_user_name)).getText().toString());
	}

	@Test
	public void driverRoleNeedsTheRequiredPhotosAndComesWithTheNextLogin() throws Exception {
		Account a = new Account();
		a.pmCode = server.store().nextId("PM");
		a.accountNo = server.store().nextId("AC");
		a.loginName = a.accountName = "个人会员";
		a.phone = "13800000012";
		a.pwdHash = Store.sha1("123456");
		a.memberType = "0";
		a.roles = "02";
		server.store().accounts.add(a);

		Activity main = mineTab("个人会员");
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_driver_authority).getVisibility());
		Activity apply = open(main, R.id.tv_driver_authority);
		assertTrue(apply instanceof ApplyAuthorityActivity);
		ListView materials = apply.findViewById(R.id.lv_apply_authority);
		assertTrue(waitFor(() -> materials.getChildCount() == 3));
		apply.findViewById(R.id.btn_commit_audit).performClick();
		assertTrue(waitFor(() -> "请上传身份证正面".equals(ShadowToast.getTextOfLatestToast())));

		for (int row = 0; row < 2; row++) {
			ImageView pic = materials.getChildAt(row).findViewById(R.id.iv_pic);
			pic.performClick();
			clickInPopup(R.id.btn_take_photo);
			answerCamera(apply);
			answerCrop(apply);
		}
		apply.findViewById(R.id.btn_commit_audit).performClick();
		assertTrue(waitFor(apply::isFinishing));
		assertEquals("02,09", a.roles);

		while (nextStarted() != null) { // the camera and cropper intents
		}
		Activity login = openLogin();
		Intent[] next = new Intent[1];
		assertTrue(waitFor(() -> (next[0] = nextStarted()) != null));
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(ProjectSPUtils.getUserRoleId(login, "").contains("09"));
	}
}
