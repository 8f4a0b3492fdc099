package com.cylezo.ztlt.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：底部一圈 path 颜色的圆环，上面从 12 点方向顺时针画渐变色的进度弧。
 * 半径和环宽都是像素，进度是百分比 0..100。
 */
public class CircleProgressBar extends View {

	private int[] arcColors = new int[] { Color.BLUE, Color.BLUE };
	private int pathColor = Color.LTGRAY;
	private int radius = 100;
	private int pathWidth = 10;
	private int progress = 0;

	private Paint pathPaint;
	private Paint arcPaint;
	private RectF oval = new RectF();
	private Matrix matrix = new Matrix();

	public CircleProgressBar(Context context) {
		super(context);
		init();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pathPaint.setStyle(Paint.Style.STROKE);

		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/** 进度弧的渐变色，至少两个颜色 */
	public void setArcColors(int[] arcColors) {
		this.arcColors = arcColors;
		invalidate();
	}

	/** 底部圆环颜色 */
	public void setPathColor(int pathColor) {
		this.pathColor = pathColor;
		invalidate();
	}

	/** 圆环半径（像素，到环宽中线） */
	public void setRadius(int radius) {
		this.radius = radius;
		requestLayout();
		invalidate();
	}

	/** 环宽（像素） */
	public void setPathWidth(int pathWidth) {
		this.pathWidth = pathWidth;
		requestLayout();
		invalidate();
	}

	/** 进度百分比 0..100 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// wrap_content 时正好放下圆环
		int size = 2 * radius + pathWidth;
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		pathPaint.setColor(pathColor);
		pathPaint.setStrokeWidth(pathWidth);
		canvas.drawCircle(cx, cy, radius, pathPaint);

		// 渐变从 12 点方向开始，与进度弧的起点一致
		SweepGradient gradient = new SweepGradient(cx, cy, arcColors, null);
		matrix.setRotate(-90, cx, cy);
		gradient.setLocalMatrix(matrix);
		arcPaint.setShader(gradient);
		arcPaint.setStrokeWidth(pathWidth);
		canvas.drawArc(oval, -90, 360f * progress / 100, false, arcPaint);
	}
}
