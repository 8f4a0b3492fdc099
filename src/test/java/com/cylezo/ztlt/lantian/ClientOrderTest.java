package com.cylezo.ztlt.lantian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.client.ClientOrderListActivity;
import com.cylezo.ztlt.controller.fragment.ClientOrderFragment;
import com.cylezo.ztlt.model.entity.project.client.ClientOrderResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ClientRoutes;

/** The client's orders (tile 401): tabs by status → detail with the receipt timeline → sign for goods. */
public class ClientOrderTest extends AppTestBase {

	private Activity main;

	@Test
	public void signingTheRestMovesTheOrderToCompleteWithItsReceipt() throws Exception {
		Activity list = openOrders();
		assertEquals(3, orders(list, 0).getCount());
		assertEquals(1, orders(list, 1).getCount());
		assertEquals(2, orders(list, 2).getCount());

		Activity detail = openOrder(list, 2, "SO20160501001");
		assertEquals("北京", text(detail.getWindow().getDecorView(), R.id.tv_from));
		assertEquals("天津", text(detail.getWindow().getDecorView(), R.id.tv_to));
		assertEquals(1, timeline(detail).getCount());
		Activity sign = openSign(detail);
		((EditText) ((ListView) sign.findViewById(R.id.lv_goods)).getChildAt(0).findViewById(R.id.et_number)).setText("20");
		((EditText) sign.findViewById(R.id.et_sign_people)).setText("钱收货");
		sign.findViewById(R.id.iv_attachment).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(sign).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(sign).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		sign.findViewById(R.id.sign_btn).performClick();
		assertTrue(waitFor(() -> sign.isFinishing() && detail.isFinishing()));
		assertEquals("签收成功", ShadowToast.getTextOfLatestToast());

		Activity again = openOrders();
		assertEquals(2, orders(again, 1).getCount());
		assertEquals(1, orders(again, 2).getCount());
		Activity received = openOrder(again, 1, "SO20160501001");
		ListView records = timeline(received);
		assertEquals(2, records.getCount());
		assertTrue(text(records.getChildAt(1), R.id.tv_timeline_material).contains("20"));
		assertTrue(text(records.getChildAt(1), R.id.tv_timeline_sign_name).endsWith("钱收货"));
		ListView goods = received.findViewById(R.id.lv_goods);
		assertEquals("未收货0吨", text(goods.getChildAt(0), R.id.tv_93_not_yet));
		Map<?, ?> photo = (Map<?, ?>) ((List<?>) server.area(ClientRoutes.class).orders.get(0).records.get(1).get("files")).get(0);
		assertTrue(server.store().files.containsKey(photo.get("downloadCode")));
	}

	@Test
	public void signingWithoutOrBeyondTheQuantityIsRefused() throws Exception {
		Activity detail = openOrder(openOrders(), 2, "SO20160520003");
		Activity sign = openSign(detail);
		sign.findViewById(R.id.sign_btn).performClick();
		assertTrue(waitFor(() -> "请填写收货数量".equals(ShadowToast.getTextOfLatestToast())));

		((EditText) ((ListView) sign.findViewById(R.id.lv_goods)).getChildAt(0).findViewById(R.id.et_number)).setText("16");
		sign.findViewById(R.id.sign_btn).performClick();
		assertTrue(waitFor(() -> "钢材收货数量应大于0且不超过未收货数量15".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(sign.isFinishing());
		assertTrue(server.area(ClientRoutes.class).orders.get(2).records.isEmpty());
	}

	/** Logs in as 客户 (once) and taps the home tile 401 订单查询. */
	private Activity openOrders() throws Exception {
		if (main == null) {
			main = loginAs("客户", "123456");
		}
		Activity list = start(clickTile(main, 401));
		assertTrue(list instanceof ClientOrderListActivity);
		return list;
	}

	/** The order list of a tab (0 all, 1 complete, 2 not complete) once its reply is in. */
	private ListView orders(Activity list, int tab) throws Exception {
		List<Fragment> tabs = new ArrayList<Fragment>();
		for (Fragment f : list.getFragmentManager().getFragments()) {
			if (f instanceof ClientOrderFragment) {
				tabs.add(f);
			}
		}
		ListView lv = tabs.get(tab).getView().findViewById(R.id.lv_client_order);
		assertTrue(waitFor(() -> lv.getCount() > 0));
		return lv;
	}

	private Activity openOrder(Activity list, int tab, String salesOrderNo) throws Exception {
		ListView lv = orders(list, tab);
		for (int i = 0; i < lv.getCount(); i++) {
			if (salesOrderNo.equals(((ClientOrderResponse) lv.getItemAtPosition(i)).salesOrderNo)) {
				lv.performItemClick(null, i, i);
			}
		}
		return start(nextStarted());
	}

	private ListView timeline(Activity detail) throws Exception {
		ListView lv = detail.findViewById(R.id.shouhuo_lv);
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		return lv;
	}

	private Activity openSign(Activity detail) throws Exception {
		detail.findViewById(R.id.sign_btn).performClick();
		return start(nextStarted());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
