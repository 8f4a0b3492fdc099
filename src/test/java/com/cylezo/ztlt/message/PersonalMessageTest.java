package com.cylezo.ztlt.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stubserver.MessageRoutes;

/** Personal messages from the server: unread count, list, detail marks read. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalMessageTest extends AppTestBase {

	/** Whether the row shows the unread dot. */
	static boolean unread(ListView lv, int row) {
		return lv.getAdapter().getView(row, null, lv).findViewById(R.id.iv_notify_new_msg).getVisibility() == View.VISIBLE;
	}

	@Test
	public void detailMarksMessageReadAndNextListShowsIt() throws Exception {
		Activity main = loginAs("客户", "123456");
		assertTrue(waitFor(() -> PushMessageTest.shown(main, R.id.tv_msg_private_hint).equals("2")));
		main.findViewById(R.id.lay_msg_private).performClick();
		Activity list = start(nextStarted());
		ListView lv = list.findViewById(R.id.lv_push_msg);
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3));
		assertTrue(unread(lv, 0));
		assertTrue(!unread(lv, 2));

		lv.performItemClick(null, 0, 0);
		Activity detail = start(nextStarted());
		assertEquals("账户安全提醒", PushMessageTest.shown(detail, R.id.msg_title));
		Map<String, Object> read = server.area(MessageRoutes.class).messages.stream()
				.filter(m -> m.get("accountCode").equals("PM000004") && m.get("title").equals("账户安全提醒")).findFirst().get();
		assertTrue(waitFor(() -> Long.valueOf(1).equals(read.get("isReaded"))));

		main.findViewById(R.id.lay_msg_private).performClick();
		Activity again = start(nextStarted());
		ListView lv2 = again.findViewById(R.id.lv_push_msg);
		assertTrue(waitFor(() -> lv2.getAdapter() != null && !unread(lv2, 0)));
		assertTrue(unread(lv2, 1));
	}
}
