/*
 * Shows a saved evaluation of one order's carrier without allowing edits. It reuses the evaluation
 * layout, hides the submit row, shows the comment block and requests the comment view by order
 * number. The reply reaches analies through mHandler under code 210. analies replaces datas with
 * the parsed options and reads the overall comment. initAdapter then binds read-only star rows and
 * fills in the comment text and time.
 */
package com.cylezo.ztlt.controller.activity.shipper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.shipper.OptionsEntity;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.custom.MyCustomHeightListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateWatchActivity extends BaseActivity {

	/**
	 * analies replaces this with the parsed list, so the adapter is built over that new list, not
	 * the one created in onCreate.
	 */
	private List<OptionsEntity> datas;
	private SimpleDateFormat format;

	private TextView ttv_title;
	private LinearLayout lay_back;
	private TextView tvCarrier;
	private TextView tvGood;
	private TextView tvLine;
	private TextView tvTime;
	private MyCustomHeightListView lvComments;
	private EditText etOther;
	private CarrierOrderEntity order;
	private LinearLayout llytSubmit;

	private TextView tvComments;
	private TextView tvComTime;
	/**
	 * Overall comment parsed from the reply's comment field; if absent, initAdapter substitutes an
	 * empty entity.
	 */
	private OptionsEntity commentsEntity;
	private View llComments;
	private TextView tvSubmit;
	private QuickAdapter<OptionsEntity> adapter;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 210 is the code passed to callPost in initDatas; other codes are ignored.
			case 210:
				analies(msg);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_shipper_evaluate);
		baseGetTitleBar().setVisibility(View.GONE);
		isNeedGesture = false;
		// A missing extra falls back to an empty order so initDatas can read its fields.
		order = (CarrierOrderEntity) getIntent().getSerializableExtra("order");
		if (order == null) {
			order = new CarrierOrderEntity();
		}
		format = new SimpleDateFormat("yyyy-MM-dd");
		datas = new ArrayList<OptionsEntity>();
		initViews();
		initListener();
		initDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		lay_back = (LinearLayout) findViewById(R.id.lay_back);
		ttv_title = (TextView) findViewById(R.id.ttv_title);
		tvCarrier = (TextView) findViewById(R.id.tv_carrier);
		tvGood = (TextView) findViewById(R.id.tv_good);
		tvLine = (TextView) findViewById(R.id.tv_line);
		tvTime = (TextView) findViewById(R.id.tv_time);
		lvComments = (MyCustomHeightListView) findViewById(R.id.lv_comments);
		llytSubmit = (LinearLayout) findViewById(R.id.llyt_submit);
		// Hidden because this screen only displays a saved evaluation.
		llytSubmit.setVisibility(View.GONE);
		llComments = findViewById(R.id.ll_comments);
		// Made visible so the overall comment and its time can be shown.
		llComments.setVisibility(View.VISIBLE);
		tvComments = (TextView) findViewById(R.id.tv_comments);
		tvComTime = (TextView) findViewById(R.id.tv_comment_time);

	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		lay_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		ttv_title.setText(getString(R.string.shipper_evaluate_carrier));
		tvCarrier.setText(format(order.officeName));
		tvGood.setText(getString(R.string.shipper_evaliate_car)
				+ format(order.carNo));
		tvLine.setText(getString(R.string.shipper_evaliate_line)
				+ format(order.shipperprovinceName)
				+ format(order.shippercityName)
				+ " - "
				+ format(order.consigneeprovinceName)
				+ format(order.consigneecityName));
		tvTime.setText(getString(R.string.shipper_evaliate_date)
				+ format.format(System.currentTimeMillis()));
		MaRequestParams params = new MaRequestParams();
		params.put("orderNo", order.pmCode);
		ProgressUtil.showDialog(this, getString(R.string.loading));
		PortalInterface.callPost(this, Constants.Url.getCommentView, params,
				mHandler, 210);
	}

	protected void analies(Message msg) {
		try {
			JSONObject object = new JSONObject((String) msg.obj);
			JSONObject result = object.optJSONObject("data");
			JSONArray array = result.optJSONArray("options");
			// There is no default list here: a missing options array makes array.toString throw,
			// the catch swallows it, and the adapter is never set.
			datas = (List<OptionsEntity>) MaJsonUtil.fromJson(array.toString(),
					new TypeToken<List<OptionsEntity>>() {
					});
			// Read before initAdapter. A missing comment leaves the entity null, and the options
			// list is still shown.
			String str = result.optString("comment", null);
			commentsEntity = str == null ? null : (OptionsEntity) MaJsonUtil.fromJson(str,
					OptionsEntity.class);
			initAdapter();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAdapter() {
		adapter = new QuickAdapter<OptionsEntity>(this,
				R.layout.ztlt_commen_comment_list_item, datas) {

			@Override
			protected void convert(BaseAdapterHelper helper, OptionsEntity item) {
				helper.setText(R.id.tv_option, item.getContent());
				RatingBar ratingBar = (RatingBar) helper.getView(R.id.rb_option);
				// Indicator mode ignores touches, so ratings stay as received.
				ratingBar.setIsIndicator(true);
				try {
					// Five stars is fixed before the rating is applied, so an integral of 4 shows
					// four of five stars.
					ratingBar.setNumStars(5);
					ratingBar.setRating(item.getIntegral());
				} catch (Exception e) {
				}
			}
		};
		lvComments.setAdapter(adapter);
		// An absent comment becomes an empty entity, so both text views are still set through
		// format().
		if (commentsEntity == null) {
			commentsEntity = new OptionsEntity();
		}
		tvComments.setText(format(commentsEntity.getContent()));
		tvComTime.setText(format(commentsEntity.getCreateTime()));

	}

}
