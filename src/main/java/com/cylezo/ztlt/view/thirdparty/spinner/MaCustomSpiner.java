/*
 * Custom dropdown built from a RelativeLayout holding a left text label and a right arrow image.
 * Clicking the view opens a SpinerPopWindow below it, sized to the view's current width. setDatas
 * supplies the list and adapter, and reflash loads them into the popup and registers this view as
 * its item listener, so setDatas must run before any selection is reported. On a pick, onItemClick
 * passes the label, the item at that position and the position to the registered listener. The
 * label text is not changed here, so the listener must set it if it should show the choice.
 */
package com.cylezo.ztlt.view.thirdparty.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;

import java.util.List;

public class MaCustomSpiner extends RelativeLayout implements AbstractSpinerAdapter.IOnItemSelectListener {
	private Context mContext;
	private TextView leftTv;
	private ImageView rightIv;
	private int bg = R.drawable.ic_custom_spiner_default_bg;
	private String hint = "";
	private float textSize = 16;
	private SpinerPopWindow mSpinerPopWindow;
	private List<?> datas;
	private boolean isShow;
	private AbstractSpinerAdapter mAdapter;
	private RelativeLayout.LayoutParams leftTvLp;
	private RelativeLayout.LayoutParams rightIvLp;

	public static interface MaCustomSpinerOnClickListener {
		public void returnData(TextView v, Object object, int position);
	}

	private MaCustomSpinerOnClickListener maCustomSpinerOnClickListener;

	/**
	 * Expects a non-null adapter, because reflash uses it straight away; the list reaches the
	 * popup only through this call.
	 */
	public void setDatas(List<?> listData, AbstractSpinerAdapter<?> adapter) {
		this.datas = listData;
		this.mAdapter = adapter;
		reflash();
		this.postInvalidate();
	}

	/**
	 * Creates no child views, popup or click handler; those are built only by the two-argument
	 * constructor.
	 */
	public MaCustomSpiner(Context context) {
		super(context);
		mContext = context;
	}

	public MaCustomSpiner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Styleable indices: 0 = background, 1 = hint, 2 = text size
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.macustomspiner);
		hint = typedArray.getString(1);
		bg = typedArray.getResourceId(0, R.drawable.ic_custom_spiner_default_bg);
		// 16sp is used when the attribute is absent.
		textSize = typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics()));
		typedArray.recycle();

		leftTv = new TextView(context);
		rightIv = new ImageView(context);
		leftTv.setTextColor(Color.BLACK);
		// The size was already converted to pixels, so it is applied as PX to avoid scaling twice;
		// at a scaled density of 2, 16sp gives 32px.
		leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		leftTvLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightIvLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftTvLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		leftTvLp.setMargins(0, 0, 0, 0);
		leftTvLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		rightIvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// The 20 is raw pixels, not scaled by density.
		rightIvLp.setMargins(0, 0, 20, 0);
		rightIvLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		addView(leftTv, leftTvLp);
		addView(rightIv, rightIvLp);
		leftTv.setHint(hint);
		rightIv.setBackgroundResource(R.drawable.open_arrow_down);
		setBackgroundResource(bg);
		init(context);
		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showSpinWindow();
			}
		});
	}

	public MaCustomSpiner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
	}

	private void init(Context context) {
		mSpinerPopWindow = new SpinerPopWindow(context);
		// init runs inside the constructor before setDatas can be called, so datas is still null
		// here and no refresh happens.
		if (this.datas != null && this.datas.size() >= 0) {
			reflash();
		}

	}

	private void reflash() {
		// Loads the current list into the supplied adapter, then installs that adapter in the
		// popup and subscribes this view to its item clicks.
		mAdapter.refreshData(datas, 0);
		mSpinerPopWindow.setAdatper(mAdapter);
		mAdapter.notifyDataSetChanged();
		mSpinerPopWindow.setItemListener(this);
	}

	public void setMaCustomSpinerOnClickListener(MaCustomSpinerOnClickListener maCustomSpinerOnClickListener) {
		this.maCustomSpinerOnClickListener = maCustomSpinerOnClickListener;
	}

	private void showSpinWindow() {
		// Matches the popup width to the view at click time, so a resize between clicks is picked
		// up.
		mSpinerPopWindow.setWidth(this.getWidth());
		mSpinerPopWindow.showAsDropDown(this);
	}

	public void setHintText(String hintText) {
		if (leftTv != null) {
			leftTv.setText(hintText);
		}
	}

	@Override
	public void onItemClick(int pos) {
		// Both checks matter: without a listener nobody receives the pick, and with no list there
		// is no item at pos.
		if (maCustomSpinerOnClickListener != null && datas != null) {
			maCustomSpinerOnClickListener.returnData(this.leftTv, datas.get(pos), pos);
		}
	}

	public void setText(String text) {
		leftTv.setText(text);
	}

	public void setColor(int color) {
		leftTv.setTextColor(color);
	}
}
