package com.cylezo.ztlt.view.thirdparty.pickerview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.MineIntergralActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.portal.AccountIntergralEntity;
import com.cylezo.ztlt.model.entity.project.portal.GiftInfoEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;

/**
 * 积分兑换确认框：显示礼品、所需积分和当前积分，确认后提交兑换。
 * 结果以 MineIntergralActivity.MSG_EXCHANGE_INTERGRAL 发给传入的 handler。
 */
public class IntergralExchangePopupWindow extends PopupWindow implements View.OnClickListener {
	private Activity context;
	private Handler mHandler;
	private View rootView;
	private TextView tvGiftName;
	private TextView tvGiftIntergral;
	private TextView tvAccountIntergral;
	private GiftInfoEntity gift;

	public IntergralExchangePopupWindow(Activity context, Handler mHandler) {
		super(context);
		this.context = context;
		this.mHandler = mHandler;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景才能点击外部消失
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);

		rootView = LayoutInflater.from(context).inflate(R.layout.view_intergral_exchange_popup_window, null);
		tvGiftName = (TextView) rootView.findViewById(R.id.intergral_exchange_gift_name);
		tvGiftIntergral = (TextView) rootView.findViewById(R.id.intergral_exchange_gift_intergral);
		tvAccountIntergral = (TextView) rootView.findViewById(R.id.intergral_exchange_account_intergral);
		rootView.findViewById(R.id.intergral_exchange_btn_cancel).setOnClickListener(this);
		rootView.findViewById(R.id.intergral_exchange_btn_submit).setOnClickListener(this);
		setContentView(rootView);
	}

	public void setGift(GiftInfoEntity gift) {
		this.gift = gift;
		tvGiftName.setText(gift.giftName);
		tvGiftIntergral.setText(context.getString(R.string.thirdparty_gift_intergral, gift.giftIntegralNum));
	}

	public void setIntergralEntity(AccountIntergralEntity intergralEntity) {
		tvAccountIntergral.setText(context.getString(R.string.thirdparty_account_intergral,
				intergralEntity.accountIntegral));
	}

	/**
	 * 提交兑换：账户编号和礼品编号。弹框留着，积分刷新回来时由页面关掉。
	 */
	private void exchange() {
		MaRequestParams body = new MaRequestParams();
		body.put("accountCode", App.getInstance().currentUser.pmCode); // 账户
		body.put("giftNo", gift.pmCode); // 礼品编号
		ProgressUtil.showDialog(context, context.getString(R.string.loading));
		PortalInterface.callPost(context, Constants.Url.IntegralExchange, body, mHandler,
				MineIntergralActivity.MSG_EXCHANGE_INTERGRAL);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.intergral_exchange_btn_submit) {
			exchange();
		} else {
			dismiss();
		}
	}
}
