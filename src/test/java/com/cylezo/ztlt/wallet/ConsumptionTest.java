package com.cylezo.ztlt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;

import org.junit.Test;

/** 消费记录: the wallet's sales and the lines of one. */
public class ConsumptionTest extends WalletTestBase {

	@Test
	public void recordOpensItsDetailLines() throws Exception {
		Activity records = tile(loginAs("司机", "123456"), 203);
		ListView list = records.findViewById(R.id.lv_consumption_order);
		assertTrue(waitFor(() -> list.getChildCount() == 1));
		assertEquals("SO201605200001", text(records, R.id.tv_sale_number));
		assertEquals("2016-05-20", text(records, R.id.tv_sale_date));
		assertEquals("690.00", text(records, R.id.tv_total_money));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = start(nextStarted());
		ListView lines = detail.findViewById(R.id.lv_goods);
		assertTrue(waitFor(() -> lines.getChildCount() == 2));
		assertEquals("SO201605200001", text(detail, R.id.orderNum));
		assertEquals("2016-05-20 10:30", text(detail, R.id.orderTime));
		assertEquals("中石化北京朝阳加油站", text(detail, R.id.consumePlace));
		assertEquals("690.00", text(detail, R.id.account));
		assertEquals("0号柴油", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_goods_detail)).getText().toString());
		assertEquals("x20.0000", ((TextView) lines.getChildAt(1).findViewById(R.id.tv_goods_number)).getText().toString());
	}
}
