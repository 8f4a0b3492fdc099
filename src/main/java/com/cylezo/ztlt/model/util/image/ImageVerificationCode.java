package com.cylezo.ztlt.model.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：生成随机4位验证码图片，并记住最近一次的验证码
 */
public class ImageVerificationCode {

	private static final char[] CHARS = {
			'2', '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 200;
	private static final int HEIGHT = 70;
	private static final int FONT_SIZE = 48;
	private static final int LINE_COUNT = 3;

	private static ImageVerificationCode instance;

	private final Random random = new Random();
	private String code = "";

	private ImageVerificationCode() {
	}

	public static synchronized ImageVerificationCode getInstance() {
		if (instance == null) {
			instance = new ImageVerificationCode();
		}
		return instance;
	}

	/**
	 * 生成新的验证码图片
	 */
	public Bitmap createBitmap() {
		code = createCode();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
			float x = step / 2 + i * step + random.nextInt(step / 2);
			float y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 5) - HEIGHT / 10;
			canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
		}

		// 干扰线
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * 最近一次生成的验证码
	 */
	public String getCode() {
		return code;
	}

	private String createCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		return sb.toString();
	}

	private int randomColor() {
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
