package com.cylezo.ztlt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.MyComplainSaveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Points and gifts; complaints. */
public class PointsAndComplaintTest extends MineTestBase {

	@Test
	public void giftExchangeSpendsPointsAndStockAndIsRecorded() throws Exception {
		Activity points = open(mineTab("货主"), R.id.rllt_my_integral);
		TextView balance = points.findViewById(R.id.tv_intergral);
		GridView gifts = points.findViewById(R.id.gv_intergral_info);
		assertTrue(waitFor(() -> "300".equals(balance.getText().toString()) && gifts.getChildCount() == 4));
		Object placeholder = points.getDrawable(R.drawable.ic_empty).getConstantState();
		assertTrue(waitFor(() -> ((ImageView) gifts.getChildAt(0).findViewById(R.id.iv_intergral_gift)).getDrawable()
				.getConstantState() != placeholder)); // the gift's picture, from the server

		gifts.performItemClick(gifts.getChildAt(0), 0, 0); // 保温杯, 200
		clickInPopup(R.id.intergral_exchange_btn_submit);
		assertTrue(waitFor(() -> "100".equals(balance.getText().toString())));
		Map<String, Object> cup = mine().gifts.get("GIFT000001");
		assertEquals("4", cup.get("giftNum"));

		gifts.performItemClick(gifts.getChildAt(2), 2, 2); // 行车记录仪, 2000
		clickInPopup(R.id.intergral_exchange_btn_submit);
		assertTrue(waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("100", balance.getText().toString());

		Activity history = open(points, R.id.tv_intergral_record);
		ListView rows = history.findViewById(R.id.lv_intergral_record);
		assertTrue(waitFor(() -> rows.getChildCount() == 1));
		assertEquals("保温杯", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_gift)).getText().toString());
	}

	@Test
	public void complaintWithPhotoIsListedShownAndDeleted() throws Exception {
		Activity main = mineTab("承运商");
		// as the vehicle-source detail opens it
		Activity add = start(new Intent(main, MyComplainSaveActivity.class));
		((EditText) add.findViewById(R.id.et_my_complaint_title)).setText("虚假车源");
		((EditText) add.findViewById(R.id.et_my_complaint_content)).setText("车辆信息与实际不符");
		choose(add.findViewById(R.id.maspiner_eventtype), 0);
		choose(add.findViewById(R.id.maspiner_type), 0);
		choose(add.findViewById(R.id.maspiner_objecttype), 0);
		add.findViewById(R.id.iv_portrait).performClick();
		clickInPopup(R.id.btn_pick_photo);
		answerGallery(add);
		add.findViewById(R.id.btn_my_complaint_commit).performClick();
		assertTrue(waitFor(add::isFinishing));
		Map<String, Object> filed = mine().complaints.get(0);
		assertNotNull(server.store().files.get(filed.get("fileDownCode")));

		Activity list = open(main, R.id.rlyt_my_complaint);
		ListView rows = list.findViewById(R.id.lv_my_complaint);
		assertTrue(waitFor(() -> rows.getChildCount() == 1));
		assertEquals("虚假车源", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_complaint_title)).getText().toString());
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity detail = start(nextStarted());
		assertEquals(filed.get("complaintNo"), ((TextView) detail.findViewById(R.id.tv_complaint_number)).getText().toString());
		assertEquals("车辆信息与实际不符", ((TextView) detail.findViewById(R.id.tv_complaint_content)).getText().toString());
		detail.findViewById(R.id.llyt_right_text).performClick();
		assertTrue(waitFor(detail::isFinishing));

		Activity again = open(main, R.id.rlyt_my_complaint);
		ListView none = again.findViewById(R.id.lv_my_complaint);
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())); // the list reply came
		assertEquals(0, none.getCount());
	}
}
