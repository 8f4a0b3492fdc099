package com.cylezo.ztlt.view.custom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.cylezo.ztlt.R;

/**
 * 底部选择照片弹窗，上方预览当前照片（bitmap 为 null 时不显示预览）。
 * 拍照 / 从相册选择交给 itemsOnClick，取消直接关闭。
 */
public class HeadPortraitPopupWindow extends BottomPopupWindow {

	public HeadPortraitPopupWindow(Activity context, OnClickListener itemsOnClick, Bitmap bitmap) {
		super(context, itemsOnClick);
		if (bitmap != null) {
			ImageView iv_preview = (ImageView) getContentView().findViewById(R.id.iv_head_portrait_preview);
			iv_preview.setImageBitmap(bitmap);
			iv_preview.setVisibility(View.VISIBLE);
		}
	}

}
