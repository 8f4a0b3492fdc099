/*
 * Shows a QR code made from the logged-in user's name, together with that name and the user's
 * portrait. All work runs in initView: the name read from ProjectSPUtils is displayed and encoded
 * into an 800 by 800 bitmap. The portrait comes from the head image of the account model in the
 * stored login response, loaded through ImageCache.
 */
package com.cylezo.ztlt.controller.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.util.image.MaPictureUtils;
import com.cylezo.ztlt.view.custom.SelectableRoundedImageView;

public class MyQrCodeActivity extends BaseActivity {

	private ImageView iv_qrcode;
	private Bitmap qrImage;

	private SelectableRoundedImageView iv_portrait;
	private TextView tv_user_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_myqrcode);
		initDatas();
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	private void initDatas() {

	}

	private void initView() {
		baseSetMainTitleText(getString(R.string.my_qrcode));

		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);


		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_name.setText(ProjectSPUtils.getLoginUserName(this));// 设置APP用户名

		// If encoding throws WriterException, the stack trace is printed and qrImage stays null,
		// so the check below leaves the ImageView empty.
		try {
			qrImage = MaPictureUtils.makeQRImage(
					ProjectSPUtils.getLoginUserName(this), 800, 800);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		if (qrImage != null) {
			iv_qrcode.setImageBitmap(qrImage);
		}

		iv_portrait = (SelectableRoundedImageView) findViewById(R.id.iv_portrait);
		// Requires App.loginResponseEntity and its nested data to be set before this screen opens;
		// the two boolean flags are passed to ImageCache as they stand.
		ImageCache.imageCache(
				this,
				App.loginResponseEntity.getData().getInnerData()
						.getAccountModel().getHeadImage(), iv_portrait, true,
				false);
	}

}
