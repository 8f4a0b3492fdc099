package com.cylezo.ztlt.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 色环取色器：触摸色环上的点即选中该处的颜色，中间圆显示当前颜色，getColor() 取回。初始为红色。
 */
public class ColorPicker extends View {

	private static final int[] COLORS = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
			0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

	private Paint ringPaint;
	private Paint centerPaint;
	private int color = COLORS[0];

	public ColorPicker(Context context) {
		super(context);
		init();
	}

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ColorPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.STROKE);
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setStyle(Paint.Style.FILL);
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
				getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float outer = Math.min(cx, cy);
		float ringWidth = outer / 4;
		float ringRadius = outer - ringWidth / 2;

		ringPaint.setShader(new SweepGradient(cx, cy, COLORS, null));
		ringPaint.setStrokeWidth(ringWidth);
		canvas.drawCircle(cx, cy, ringRadius, ringPaint);

		centerPaint.setColor(color);
		canvas.drawCircle(cx, cy, outer / 3, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float x = event.getX() - getWidth() / 2f;
			float y = event.getY() - getHeight() / 2f;
			// 角度换算成 0..1，和 SweepGradient 一样从 3 点方向顺时针
			float unit = (float) (Math.atan2(y, x) / (2 * Math.PI));
			if (unit < 0) {
				unit += 1;
			}
			color = interpColor(COLORS, unit);
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 在相邻两个色值之间按比例插值 */
	private int interpColor(int[] colors, float unit) {
		if (unit <= 0) {
			return colors[0];
		}
		if (unit >= 1) {
			return colors[colors.length - 1];
		}
		float p = unit * (colors.length - 1);
		int i = (int) p;
		p -= i;
		int c0 = colors[i];
		int c1 = colors[i + 1];
		int a = ave(Color.alpha(c0), Color.alpha(c1), p);
		int r = ave(Color.red(c0), Color.red(c1), p);
		int g = ave(Color.green(c0), Color.green(c1), p);
		int b = ave(Color.blue(c0), Color.blue(c1), p);
		return Color.argb(a, r, g, b);
	}

	private int ave(int s, int d, float p) {
		return s + Math.round(p * (d - s));
	}
}
