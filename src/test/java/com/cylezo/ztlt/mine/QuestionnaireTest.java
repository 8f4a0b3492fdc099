package com.cylezo.ztlt.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.QuestionnaireActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Questionnaires: list, fill in, submit, marked done. */
public class QuestionnaireTest extends MineTestBase {

	@SuppressWarnings("unchecked")
	@Test
	public void questionnaireIsFilledInSubmittedAndMarkedDone() throws Exception {
		ActivityController<QuestionnaireActivity> c = Robolectric
				.buildActivity(QuestionnaireActivity.class, tile(loginAs("货主", "123456"), 601)).setup().visible();
		Activity list = c.get();
		RecyclerView rows = list.findViewById(R.id.listview_data);
		assertTrue(waitFor(() -> rows.getChildCount() == 2));
		Button first = rows.getChildAt(0).findViewById(R.id.btn_ok);
		assertEquals(list.getString(R.string.feedback1), first.getText().toString());
		first.performClick();

		Activity form = start(nextStarted());
		ListView projects = form.findViewById(R.id.lv_project);
		ListView inputs = form.findViewById(R.id.lv_inputype);
		assertTrue(waitFor(() -> projects.getChildCount() == 2 && inputs.getChildCount() == 1));
		choose(projects.getChildAt(1).findViewById(R.id.sp_like), 1); // 运行速度: 一般
		((EditText) inputs.getChildAt(0).findViewById(R.id.et_explain)).setText("希望增加夜间模式");
		form.findViewById(R.id.btn_submit).performClick();
		assertTrue(waitFor(form::isFinishing));

		List<Map<String, String>> answers = (List<Map<String, String>>) mine().feedbacks.get("PM000001/QN000001").get("projectDatas");
		assertEquals("运行速度", answers.get(1).get("itemName"));
		assertEquals("一般", answers.get(1).get("feedbackContent"));
		assertEquals("希望增加夜间模式", answers.get(2).get("feedbackContent"));

		c.pause().resume(); // back on the list
		String done = list.getString(R.string.already_feedback);
		assertTrue(waitFor(() -> done.equals(((Button) rows.getChildAt(0).findViewById(R.id.btn_ok)).getText().toString())));
		assertEquals(list.getString(R.string.feedback1),
				((Button) rows.getChildAt(1).findViewById(R.id.btn_ok)).getText().toString());
	}
}
