/*
 * Shows the user's points balance and a grid of gifts that can be exchanged for points. On every
 * resume, initDatas sends two portal requests, one for the balance and one for the gift list, and
 * their replies come back to mHandler under the MSG_ codes. The gift reply builds the adapter and
 * then asks ImageCache for each gift picture; each picture reply puts the bitmap into mImageCache
 * and redraws the grid. Tapping an enabled gift that has stock opens the exchange popup, which is
 * given mHandler. A successful MSG_EXCHANGE_INTERGRAL reply requests the balance again, and the
 * balance reply then closes the popup.
 */
package com.cylezo.ztlt.controller.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.ImageCache;
import com.cylezo.ztlt.model.entity.project.portal.AccountIntergralEntity;
import com.cylezo.ztlt.model.entity.project.portal.GiftInfoEntity;
import com.cylezo.ztlt.model.entity.project.portal.PhotoLoadEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.HtmlUtil;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.tip.Toaster;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;
import com.cylezo.ztlt.view.custom.CanScrollGridView;
import com.cylezo.ztlt.view.thirdparty.pickerview.IntergralExchangePopupWindow;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineIntergralActivity extends BaseActivity {

	private CanScrollGridView gvIntergral;
	private IntergralExchangePopupWindow exchangePopwin;
	private TextView tvInergral;
	private List<GiftInfoEntity> datas;
	private TextView tvRecord;
	private QuickAdapter<GiftInfoEntity> adapter;
	/**
	 * LruCache's default sizeOf counts each entry as 1, so 1024 * 1024 * 4 caps the number of
	 * entries rather than bytes. The values are soft references, so the garbage collector may
	 * still clear a bitmap, and convert then falls back to a placeholder.
	 */
	private LruCache<String, SoftReference<Bitmap>> mImageCache = new LruCache<String, SoftReference<Bitmap>>(
			1024 * 1024 * 4);
	/**
	 * Passed to PortalInterface.call as the message code of the reply, so each request's result
	 * reaches the matching case in mHandler.
	 */
	public static final int MSG_ACCOUNT_INTERGRAL = 0x190;
	public static final int MSG_GIFTS_INTERGRAL = 0x191;
	public static final int MSG_EXCHANGE_INTERGRAL = 0x192;
	/**
	 * Null until a balance reply with an inner data object is parsed. The item click checks it
	 * before it allows an exchange.
	 */
	private AccountIntergralEntity accountIntergral;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseEntity baseEntity = null;

			switch (msg.what) {
			// 显示积分
			case MSG_ACCOUNT_INTERGRAL:
				// The balance reply is also the one that follows a successful exchange, so closing
				// the popup here hides it once the refreshed balance has arrived.
				if (exchangePopwin != null) {
					exchangePopwin.dismiss();
				}
				ProgressUtil.closeDialog();
				analiesIntergral(msg);
				break;
			// 显示已经设置的礼品
			case MSG_GIFTS_INTERGRAL:
				analiesGifts(msg);
				break;
			case MSG_EXCHANGE_INTERGRAL:
				// String concatenation turns a null reply into the text "null" instead of throwing
				// here.
				baseEntity = BaseEntity.parse(msg.obj + "");
				if (baseEntity != null) {
					if (baseEntity.getResult()) {
						// 刷新积分
						MaRequestParams intergralbody = new MaRequestParams();
						// The same balance request as initDatas, but without showing the progress
						// dialog.
						intergralbody.put("accountCode", App.getInstance().currentUser.pmCode);
						PortalInterface.call(MineIntergralActivity.this,
								Constants.Url.AccountIntegral, intergralbody, mHandler,
								MSG_ACCOUNT_INTERGRAL);
						Toaster.showShort(MineIntergralActivity.this,
								getString(R.string.exchang_success));
					} else {
						MessageDisplay.showToast(MineIntergralActivity.this, baseEntity.getMessage());
					}
				}
				break;

			// Image-load results, started per gift in analiesGifts through ImageCache.imageCache
			// with this handler.
			case 3008:// 图片加载

				if (msg.obj != null) {
					PhotoLoadEntity photoLoad = new PhotoLoadEntity();
					photoLoad = (PhotoLoadEntity) msg.obj;

					if (photoLoad != null) {

						// The bitmap is read back by download code, the same key that convert
						// later reads as item.downLoadCode.
						Bitmap bmp = ImageCache.getBitmapByCompression(MineIntergralActivity.this,
								photoLoad.getDownCode());
						if (bmp != null) {
							// 图片下载成功进行处理
							mImageCache.put(photoLoad.getDownCode(), new SoftReference<Bitmap>(bmp));
							// Redraws the whole grid so convert picks up the new bitmap, so n gift
							// images cause n full redraws.
							adapter.replaceAll(datas);
						} else {
							T.showShort(MineIntergralActivity.this, photoLoad.getMessage());
						}

					}
				}

				break;

			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_intergral);
		baseSetMainTitleText(getString(R.string.common_my_integral));
		baseSetReturnBtnListener(true);
		// Views are looked up before listeners are attached, because initListener uses gvIntergral
		// and tvRecord.
		initViews();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
		// Runs on every resume, so returning from the record screen reloads the balance and the
		// gifts.
		initDatas();
	};

	private void initViews() {
		gvIntergral = (CanScrollGridView) findViewById(R.id.gv_intergral_info);
		// Built once and handed mHandler, so its results go through the same switch as the network
		// replies.
		exchangePopwin = new IntergralExchangePopupWindow(this, mHandler);
		tvInergral = (TextView) findViewById(R.id.tv_intergral);
		tvRecord = (TextView) findViewById(R.id.tv_intergral_record);
	}

	private void initListener() {
		gvIntergral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int possion, long id) {
				// An exchange is refused with a toast while MaStringUtil.isEmpty judges the parsed
				// account points empty, for example before the first balance reply.
				if (MaStringUtil.isEmpty(accountIntergral)) {
					MessageDisplay.showToast(MineIntergralActivity.this, R.string.integration_no_more);
				} else {
					// initDatas resets datas to an empty list on each resume, while the grid may
					// still show older items, so a tapped position can lie beyond the list.
					if (possion >= datas.size()) {
						return;
					}
					GiftInfoEntity entity = datas.get(possion);
					int num = 0;
					// A null or non-numeric giftNum leaves num at 0, so the gift counts as out of
					// stock. For example "3" gives 3 and opens the popup, while "" gives 0 and
					// shows the toast.
					try {
						num = Integer.parseInt(entity.giftNum);
					} catch (Exception e) {
					}
					if (num > 0 && entity.giftStatus.equals("ENABLE")) {
						exchangePopwin.setGift(datas.get(possion));
						exchangePopwin.setIntergralEntity(accountIntergral);
						// Lets the soft keyboard open for the popup and resizes the window instead
						// of covering it.
						exchangePopwin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
						exchangePopwin
								.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						// The title bar only supplies the window token; Gravity.BOTTOM with
						// offsets 0, 0 places the popup at the bottom of the screen.
						exchangePopwin.showAtLocation(baseGetTitleBar(), Gravity.BOTTOM, 0, 0);
					} else {
						MessageDisplay.showToast(MineIntergralActivity.this, R.string.intergral_no_more);
					}

				}
			}
		});

		tvRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MaAppUtil.jumpToAnotherActivity(MineIntergralActivity.this,
						MineIntergralRecordActivity.class);
			}
		});
	}

	private void initDatas() {
		// Starts empty; the list is replaced when the gift reply is parsed in analiesGifts.
		datas = new ArrayList<GiftInfoEntity>();
		// 获取积分
		ProgressUtil.showDialog(this, getString(R.string.loading));
		// The progress dialog shown just above is closed only by the balance reply, not by the
		// gift reply.
		MaRequestParams intergralbody = new MaRequestParams();
		intergralbody.put("accountCode", App.getInstance().currentUser.pmCode);
		PortalInterface.call(this, Constants.Url.AccountIntegral, intergralbody, mHandler,
				MSG_ACCOUNT_INTERGRAL);
		// 获取礼品
		MaRequestParams giftbody = new MaRequestParams();
		// The gift request carries no parameters, so the list it returns does not depend on the
		// account.
		PortalInterface.call(this, Constants.Url.GiftInfo, giftbody, mHandler, MSG_GIFTS_INTERGRAL);

	}

	/**
	 * Expects a reply shaped {"result":"success","data":{"data":{...}}}. Any other result shows
	 * the reply's message. A missing inner object shows "0" and leaves accountIntergral as it was.
	 * Parse errors are printed and otherwise ignored.
	 */
	private void analiesIntergral(Message msg) {
		String result = String.valueOf(msg.obj);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject != null) {
				String success = jsonObject.getString("result");
				// StringUtils.equals is null-safe, so a null result simply takes the message
				// branch.
				if (StringUtils.equals(success, "success")) {
					JSONObject temp = jsonObject.optJSONObject("data");
					JSONObject log = temp.optJSONObject("data");
					if (log != null) {
						accountIntergral = MaJsonUtil.fromJson(log.toString(),
								AccountIntergralEntity.class);
						tvInergral.setText(accountIntergral.accountIntegral);
					} else {
						tvInergral.setText("0");
					}
				} else {
					Toaster.showShort(this, jsonObject.getString("message"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the gift array from data.data and replaces datas with it. An empty list builds no
	 * adapter and requests no images. Any missing level throws and is caught, so nothing on screen
	 * changes.
	 */
	protected void analiesGifts(Message msg) {
		String result = String.valueOf(msg.obj);
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject temp = jsonObject.optJSONObject("data");
			JSONArray logs = temp.optJSONArray("data");
			datas = MaJsonUtil.fromJson(logs.toString(), new TypeToken<List<GiftInfoEntity>>() {
			});
			if (datas != null && datas.size() > 0) {
				// The adapter must exist before the image requests go out, because each image
				// reply calls adapter.replaceAll.
				initAdapter();
				for (int i = 0; i < datas.size(); i++) {
					ImageCache.imageCache(this, mHandler, datas.get(i).downLoadCode);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAdapter() {
		adapter = new QuickAdapter<GiftInfoEntity>(this, R.layout.ztlt_intergral_grid_item, datas) {
			@Override
			protected void convert(BaseAdapterHelper helper, GiftInfoEntity item) {
				View view = helper.getView(R.id.rl_info);
				ButtonSelector.setSelector(MineIntergralActivity.this, view, 2,
						R.color.transparent, R.color.transparent,
						R.color.activity_main_background);
				helper.setText(R.id.tv_gift_name, item.giftName);
				helper.setText(R.id.tv_gift_intergral,
						item.giftIntegralNum + getString(R.string.intergral_intergral));
				// The HTML description is rendered to plain text and any remaining tags are
				// stripped. If nothing is left, as with "<p></p>", the no-introduction text is
				// shown instead.
				if (StringUtils.isEmpty(HtmlUtil.delHTMLTag(Html.fromHtml(
						item.giftDescribe).toString()))) {
					helper.setText(R.id.tv_gift_descri, getString(R.string.no_gift_introduction));
				} else {
					helper.setText(
							R.id.tv_gift_descri,
							HtmlUtil.delHTMLTag(Html.fromHtml(item.giftDescribe).toString()));
				}
				// Only the exact status DISABLE greys the gift name and points; other statuses
				// leave the colours untouched.
				if (item.giftStatus.equals("DISABLE")) {
					helper.setTextColor(R.id.tv_gift_name,
							getResources().getColor(R.color.activity_main_light_text_color));
					helper.setTextColor(R.id.tv_gift_intergral,
							getResources().getColor(R.color.activity_main_light_text_color));
				}
				// 礼品图片
				ImageView iv = helper.getView(R.id.iv_intergral_gift);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// A missing cache entry, or a soft reference already cleared, shows ic_empty until
				// an image reply redraws the row.
				SoftReference<Bitmap> ref = mImageCache.get(item.downLoadCode);
				Bitmap cached = ref != null ? ref.get() : null;
				if (cached != null) {
					iv.setImageBitmap(cached);
				} else {
					iv.setImageResource(R.drawable.ic_empty);
				}
				String content = getString(R.string.remaining_number) + item.giftNum;
				SpannableString ss = new SpannableString(content);
				// Colours the label black from index 0 through the first ':' inclusive. For
				// example, "Remaining:5" has its colon at index 9, so the span covers 0 to 10 and
				// the count keeps the view's own colour.
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0,
						content.indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView) helper.getView(R.id.tv_remaining_number)).setText(ss);

			}
		};
		gvIntergral.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open exchange popup first, and only finishes the screen when none is
		// showing.
		if (exchangePopwin != null && exchangePopwin.isShowing()) {
			exchangePopwin.dismiss();
		} else {
			finish();
		}
	}

}
