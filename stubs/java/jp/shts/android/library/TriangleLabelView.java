// Stand-in for TriangleLabelView (jp.shts.android.library.TriangleLabelView): a corner triangle
// with a short text on it, here drawn in the top-left corner.
package jp.shts.android.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleLabelView extends View {

	private String mSecondaryText = "";
	private Paint mTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TriangleLabelView(Context context) {
		this(context, null);
	}

	public TriangleLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mTrianglePaint.setColor(Color.parseColor("#66425F"));
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(11 * density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setSecondaryText(String text) {
		mSecondaryText = text;
		invalidate();
	}

	/** The triangle's side: 40dp unless the parent asks for an exact size. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int side = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float side = Math.min(getWidth(), getHeight());
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(side, 0);
		path.lineTo(0, side);
		path.close();
		canvas.drawPath(path, mTrianglePaint);
		// 文字放在三角形的重心
		canvas.drawText(mSecondaryText, side / 3, side / 3 - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
	}
}
