package com.cylezo.ztlt.view.thirdparty.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 仿iOS的AlertView（Bigkoo AlertView 的用法）。
 * 显示时把一层半透明的遮罩加到 Activity 的内容区上面，弹框在遮罩中间（ActionSheet 在底部）。
 * 取消按钮回调 position = -1，其余按钮（destructive 在前，others 在后）依次为 0..n-1。
 */
public class AlertView {
	public enum Style {
		ActionSheet, Alert
	}

	private static final int COLOR_CANCEL = Color.parseColor("#333333");
	private static final int COLOR_OTHER = Color.parseColor("#007AFF");
	private static final int COLOR_DESTRUCTIVE = Color.parseColor("#FF3B30");
	private static final int COLOR_DIVIDER = Color.parseColor("#DDDDDD");

	private Context context;
	private Style style;
	private String cancel;
	private List<String> mDatas = new ArrayList<String>();
	private int destructiveCount;
	private OnItemClickListener onItemClickListener;

	private ViewGroup decorView; // Activity 的内容区
	private ViewGroup rootView; // 遮罩
	private LinearLayout contentContainer; // 弹框
	private LinearLayout loAlertHeader; // 标题、内容和扩展视图

	private boolean isDismiss = true; // 点击按钮后是否自动消失
	private boolean isAddView = false; // 已有弹框显示时是否照样加上

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, OnItemClickListener onItemClickListener) {
		this.context = context;
		this.style = style;
		this.cancel = cancel;
		this.onItemClickListener = onItemClickListener;
		if (destructive != null) {
			mDatas.addAll(Arrays.asList(destructive));
			destructiveCount = destructive.length;
		}
		if (others != null) {
			mDatas.addAll(Arrays.asList(others));
		}
		initViews(title, msg);
	}

	private void initViews(String title, String msg) {
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
				.findViewById(android.R.id.content);
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_alert_view, decorView,
				false);
		rootView.setTag(R.id.alertview_root, this);
		// 点击弹框以外的遮罩，弹框消失
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		contentContainer = (LinearLayout) rootView.findViewById(R.id.alertview_content);
		contentContainer.setClickable(true);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
		params.gravity = style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER;
		contentContainer.setLayoutParams(params);

		loAlertHeader = (LinearLayout) rootView.findViewById(R.id.alertview_header);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.alertview_title);
		TextView tvMsg = (TextView) rootView.findViewById(R.id.alertview_msg);
		if (title != null) {
			tvTitle.setText(title);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		if (msg != null) {
			tvMsg.setText(msg);
		} else {
			tvMsg.setVisibility(View.GONE);
		}
		initButtons();
	}

	/**
	 * 取消加其他按钮不超过两个时横排（取消在左），否则竖排（取消在最后）。
	 */
	private void initButtons() {
		LinearLayout loButtons = (LinearLayout) rootView.findViewById(R.id.alertview_buttons);
		int total = mDatas.size() + (cancel != null ? 1 : 0);
		boolean horizontal = total <= 2;
		loButtons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

		List<String> texts = new ArrayList<String>();
		List<Integer> positions = new ArrayList<Integer>();
		if (cancel != null && horizontal) {
			texts.add(cancel);
			positions.add(-1);
		}
		for (int i = 0; i < mDatas.size(); i++) {
			texts.add(mDatas.get(i));
			positions.add(i);
		}
		if (cancel != null && !horizontal) {
			texts.add(cancel);
			positions.add(-1);
		}

		int dividerSize = Math.max(1, (int) dp(0.5f));
		for (int i = 0; i < texts.size(); i++) {
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(COLOR_DIVIDER);
				loButtons.addView(divider, horizontal
						? new LinearLayout.LayoutParams(dividerSize, ViewGroup.LayoutParams.MATCH_PARENT)
						: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerSize));
			}
			final int position = positions.get(i);
			TextView button = new TextView(context);
			button.setText(texts.get(i));
			button.setGravity(Gravity.CENTER);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			button.setBackgroundColor(Color.WHITE);
			if (position == -1) {
				button.setTextColor(COLOR_CANCEL);
			} else if (position < destructiveCount) {
				button.setTextColor(COLOR_DESTRUCTIVE);
			} else {
				button.setTextColor(COLOR_OTHER);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onItemClick(AlertView.this, position);
					}
					if (isDismiss) {
						dismiss();
					}
				}
			});
			LinearLayout.LayoutParams lp = horizontal
					? new LinearLayout.LayoutParams(0, (int) dp(48), 1)
					: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(48));
			loButtons.addView(button, lp);
		}
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 在标题和内容下面加一个自定义视图（如输入框）
	 */
	public AlertView addExtView(View extView) {
		loAlertHeader.addView(extView);
		return this;
	}

	/**
	 * 弹框底部外边距（像素），软键盘弹出时用来把弹框往上顶
	 */
	public AlertView setMarginBottom(int marginBottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
		params.bottomMargin = marginBottom;
		contentContainer.setLayoutParams(params);
		return this;
	}

	/**
	 * false：点击按钮后弹框不自动消失，由调用者 setDismiss(true) 后再 dismiss()
	 */
	public void setDismiss(boolean isDismiss) {
		this.isDismiss = isDismiss;
	}

	/**
	 * true：即使已有别的 AlertView 在显示，也照样把这个弹框加上去（默认和库一样，已有弹框时不再显示）
	 */
	public void setAddView(boolean isAddView) {
		this.isAddView = isAddView;
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		if (!isAddView && hasOtherAlertView()) {
			return;
		}
		decorView.addView(rootView);
	}

	private boolean hasOtherAlertView() {
		for (int i = 0; i < decorView.getChildCount(); i++) {
			if (decorView.getChildAt(i).getTag(R.id.alertview_root) instanceof AlertView) {
				return true;
			}
		}
		return false;
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void dismiss() {
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}
}
