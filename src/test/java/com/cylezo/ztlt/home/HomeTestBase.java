package com.cylezo.ztlt.home;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cylezo.ztlt.AppTestBase;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.db.MaAuthority;

import java.util.ArrayList;
import java.util.List;

/** Steps of the main-screen tests: the home grid's tiles, tapping one, and pressing a dialog button. */
abstract class HomeTestBase extends AppTestBase {

	/** The authority ids of the home grid's tiles, in their order. */
	protected List<Integer> tileIds(Activity main) throws Exception {
		GridView grid = main.findViewById(R.id.gv_function_module);
		waitFor(() -> grid.getCount() > 0);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < grid.getCount(); i++) {
			ids.add(((MaAuthority) grid.getItemAtPosition(i)).getAuthorityId());
		}
		return ids;
	}

	/** Taps the home tile with the authority id. */
	protected void tap(Activity main, int authorityId) throws Exception {
		GridView grid = main.findViewById(R.id.gv_function_module);
		int i = tileIds(main).indexOf(authorityId);
		grid.performItemClick(grid.getChildAt(i), i, i);
	}

	/** Clicks the shown view whose text is the given one (a dialog button); false when there is none. */
	protected static boolean clickText(Activity activity, String text) {
		View found = findText(activity.getWindow().getDecorView(), text);
		return found != null && found.performClick();
	}


	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
