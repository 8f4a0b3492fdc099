package com.cylezo.ztlt.view.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cylezo.ztlt.R;

/**
 * 底部选择照片弹窗：拍照 / 从相册选择交给 itemsOnClick（按 R.id.btn_take_photo / R.id.btn_pick_photo 区分），
 * 取消直接关闭。上方的预览图默认不显示（见 HeadPortraitPopupWindow）。
 */
public class BottomPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button btn_take_photo;
	private Button btn_pick_photo;
	private Button btn_cancel;

	@SuppressLint("InflateParams")
	public BottomPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.view_bottom_popup_window, null);

		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);

		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 不透明背景，文字清晰可读
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		// 点在按钮面板上方时关闭弹窗
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.ll_bottom_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

}
