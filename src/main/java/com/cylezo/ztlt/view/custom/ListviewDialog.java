package com.cylezo.ztlt.view.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.view.thirdparty.alertview.OnItemClickListener;

/**
 * 列表选择对话框，构造时即显示。参数顺序仿 AlertView：点第 n 行回调 onItemClick(this, n)，
 * 点取消回调 onItemClick(this, -1) 并关闭；点行不自动关闭，由调用方 closeDialog()。
 */
public class ListviewDialog {

	private Dialog dialog;

	/**
	 * @param msg    标题下的说明文字，null 不显示
	 * @param others 未使用，各行来自 adapter（调用处都传 null）
	 */
	public ListviewDialog(Activity activity, String title, String msg, String cancel, String[] others,
			BaseAdapter adapter, final OnItemClickListener listener) {
		dialog = new Dialog(activity, R.style.AlertActivity_AlertStyle);

		// requestFeature 必须在 setContentView 之前
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.view_listview_dialog);

		TextView tv_title = (TextView) dialog.findViewById(R.id.tv_listview_dialog_title);
		TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_listview_dialog_msg);
		ListView lv_content = (ListView) dialog.findViewById(R.id.lv_listview_dialog);
		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_listview_dialog_cancel);

		if (title != null) {
			tv_title.setText(title);
		} else {
			tv_title.setVisibility(View.GONE);
		}
		if (msg != null) {
			tv_msg.setText(msg);
		} else {
			tv_msg.setVisibility(View.GONE);
		}
		if (cancel != null) {
			btn_cancel.setText(cancel);
		} else {
			btn_cancel.setVisibility(View.GONE);
		}

		lv_content.setAdapter(adapter);
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(ListviewDialog.this, position);
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
				if (listener != null) {
					listener.onItemClick(ListviewDialog.this, -1);
				}
			}
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// 宽度为屏幕的 90%，高度随内容（列表过长时列表区域缩短，取消按钮仍可见）
		Display display = activity.getWindowManager().getDefaultDisplay();
		dialog.getWindow().setLayout((int) (display.getWidth() * 0.9),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
