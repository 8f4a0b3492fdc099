package com.cylezo.ztlt.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可裁成椭圆（正方形时为圆形）的 ImageView，setOval(true) 后只绘制内切椭圆内的部分。
 */
public class SelectableRoundedImageView extends ImageView {

	private boolean isOval = false;
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOval(boolean oval) {
		isOval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isOval) {
			super.onDraw(canvas);
			return;
		}
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addOval(rect, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
