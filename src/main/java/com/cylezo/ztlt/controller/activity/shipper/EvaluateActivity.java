/*
 * Lets the shipper rate the carrier of one order and submit the ratings. onCreate takes the order
 * from the intent, fills the header and asks the server for the rating options. The reply comes
 * back through mHandler to analies, which fills datas and then builds the adapter. Each row's
 * rating bar writes its whole-star value into map under the option's text. The submit click reads
 * those values per row, plus calculatAverg, into a commentsSave request. A successful save
 * finishes every activity in ShipperOrderListActivity.listActivity, a list this screen joins in
 * onCreate.
 */
package com.cylezo.ztlt.controller.activity.shipper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.BaseActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.shipper.OptionsEntity;
import com.cylezo.ztlt.model.entity.project.tms.CarrierOrderEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.custom.MyCustomHeightListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发货方评价承运方
 */
public class EvaluateActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

	private TextView ttv_title;
	private LinearLayout lay_back;
	private TextView tvCarrier;
	private TextView tvGood;
	private TextView tvLine;
	private TextView tvTime;
	private MyCustomHeightListView lvComments;
	private TextView tvSubmit;
	private EditText etOther;

	/**
	 * Date pattern for the header stamp; it shares its name with the format(...) method used for
	 * order fields, and Java tells them apart by call syntax.
	 */
	private SimpleDateFormat format;
	private String[] title;

	/**
	 * Rating options, one per list row; only analies fills it, and calculatAverg divides by its
	 * size, so the submit click refuses to run while it is empty.
	 */
	private List<OptionsEntity> datas = new ArrayList<OptionsEntity>();
	private QuickAdapter<OptionsEntity> adapter;
	private CarrierOrderEntity order;
	
	/**
	 * Whole-star rating per option, keyed by the option's content text; options with the same text
	 * share one entry, and an option with no entry is sent as 0.
	 */
	private HashMap<String, Integer> map;
	public static final int MSG_SHIPPER_GET_COMMENTS = 210;//获取发货的评论
	public static final int MSG_SHIPPER_EVALUATE = 211;//发货评价
	/**
	 * Receives PortalInterface replies on the thread that created the activity, by message code;
	 * each request passes its code as the last callPost argument.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			BaseEntity entity = null;
			switch (msg.what) {
			case MSG_SHIPPER_GET_COMMENTS:
				analies(msg);
				break;
			case MSG_SHIPPER_EVALUATE:
				// msg.obj is turned to text and parsed; a null entity shows nothing and leaves the
				// screen open.
				entity = BaseEntity.parse(msg.obj.toString());
				if (entity != null) {
					MessageDisplay.showToast(EvaluateActivity.this, entity.getMessage());
					if (entity.getResult()) {
						// On success every registered activity is finished, this one included,
						// since onCreate adds it.
						for(Activity activity : ShipperOrderListActivity.listActivity){
							activity.finish();
							}
					}
				}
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
		// A missing extra falls back to an empty order, so the field reads in initDatas and in the
		// submit click do not hit a null order.
		order = (CarrierOrderEntity) getIntent().getSerializableExtra("order");
		if (order == null) {
			order = new CarrierOrderEntity();
		}
		format = new SimpleDateFormat("yyyy-MM-dd");
		map = new HashMap<String, Integer>();
		// Joining the shared list is what lets a successful save close this screen along with the
		// others in it.
		ShipperOrderListActivity.listActivity.add(this);//添加到集合
		initViews();
		initDatas();
		initListener();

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
		etOther = (EditText) findViewById(R.id.et_other);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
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
		tvSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no options loaded there is nothing to rate; returning here also keeps
				// calculatAverg from dividing by zero.
				if(datas.size()==0){
					return;
				}
				MaRequestParams params=new MaRequestParams();
				params.put("entity.orderNo", order.pmCode);
				params.put("entity.creator", App.getInstance().currentUser.pmCode);
				params.put("entity.comment.orderNo", order.pmCode);
				params.put("entity.comment.officeId", order.officeId);
				params.put("entity.comment.content", etOther.getText().toString());
				// Integer average over all options, sent as a decimal string.
				params.put("entity.comment.average", calculatAverg()+"");
				for(int i=0;i<datas.size();i++){
					params.put("entity.record["+i+"].orderNo", order.pmCode);
					params.put("entity.record["+i+"].officeId", order.officeId);
					params.put("entity.record["+i+"].content", datas.get(i).getContent());
					// Each record's score is looked up by its content text and defaults to 0; for
					// example, A rated 4 and B with no entry send integral 4 and 0.
					params.put("entity.record["+i+"].integral", (map.containsKey(datas.get(i).getContent()) ? map.get(datas.get(i).getContent()) : 0)+"");
				}
				System.out.println(params);
				ProgressUtil.showDialog(EvaluateActivity.this, getString(R.string.loading));
				PortalInterface.callPost(EvaluateActivity.this,Constants.Url.commentsSave, params, mHandler, MSG_SHIPPER_EVALUATE);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		ttv_title.setText(getString(R.string.shipper_evaluate_carrier));
		tvCarrier.setText(format(order.officeName));
		tvGood.setText(getString(R.string.shipper_evaliate_car) + format(order.carNo));
		tvLine.setText(getString(R.string.shipper_evaliate_line) + format(order.shipperprovinceName) + format(order.shippercityName) + " - "
				+ format(order.consigneeprovinceName) + format(order.consigneecityName));
		// Shows today's device date, not a date taken from the order.
		tvTime.setText(getString(R.string.shipper_evaliate_date) + format.format(System.currentTimeMillis()));
		
		MaRequestParams params=new MaRequestParams();
		params.put("orderNo", order.pmCode);
		ProgressUtil.showDialog(this,getString(R.string.loading));
		// The reply arrives in mHandler as MSG_SHIPPER_GET_COMMENTS and is handled by analies.
		PortalInterface.callPost(this, Constants.Url.getCommentView, params, mHandler,MSG_SHIPPER_GET_COMMENTS);
	}


	/**
	 * Writes the reported value back onto the same bar; map is updated only by MyRatingBarChange.
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		ratingBar.setRating(rating);
	}

	// 解析评价选项，无选项时使用默认标题
	protected void analies(Message msg) {
		try {
			// msg.obj must be a String; a missing data object makes result null and the next line
			// throw, and the catch swallows it, leaving datas empty and no adapter set.
			JSONObject object = new JSONObject((String) msg.obj);
			JSONObject result = object.optJSONObject("data");
			JSONArray array = result.optJSONArray("options");
			// A missing options array fills the list with the first four entries of
			// evaluate_title, so that array must hold at least four.
			if(array==null){
				title = getResources().getStringArray(R.array.evaluate_title);
				for (int i = 0; i < 4; i++) {
					OptionsEntity tip = new OptionsEntity();
					tip.setContent(title[i]);
					tip.setIntegral(0);
					datas.add(tip);
				}
			} else {
				// Server options keep their own integral; optString and optInt give an empty
				// string and 0 when a key is missing.
				for (int i = 0; i < array.length(); i++) {
					JSONObject option = array.getJSONObject(i);
					OptionsEntity tip = new OptionsEntity();
					tip.setContent(option.optString("content"));
					tip.setIntegral(option.optInt("integral"));
					datas.add(tip);
				}
			}
			// The adapter is built only after datas is filled for this reply.
			initAdapter();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Per-row listener that stores the bar's value in map under the row's content text.
	 */
	public class MyRatingBarChange implements RatingBar.OnRatingBarChangeListener {
		private String lable;

		public MyRatingBarChange(String lable) {
			this.lable = lable;
		}

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// The cast drops fractions, so 3.5 stars is stored as 3.
			map.put(lable, (int) rating);
			
		}
	}

	private void initAdapter() {
		adapter = new QuickAdapter<OptionsEntity>(this, R.layout.ztlt_commen_comment_list_item, datas) {

			@Override
			protected void convert(BaseAdapterHelper helper, OptionsEntity item) {
				helper.setText(R.id.tv_option, item.getContent());
				RatingBar ratingBar = (RatingBar) helper.getView(R.id.rb_option);
				
				// Setting the listener on each bind replaces any earlier one on that bar, so the
				// bar reports under the label of the item it currently shows.
				ratingBar.setOnRatingBarChangeListener(new MyRatingBarChange(
						item.getContent()));
				try {
					// Applied after the listener is attached; any exception from setting the
					// preset integral is ignored.
					ratingBar.setRating(item.getIntegral());
				} catch (Exception e) {
				}
			}
		};
		lvComments.setAdapter(adapter);
	}
	
	/**
	 * Sums the map values and divides by the option count using integer division: four options
	 * rated 4, 3, 5 and nothing give (4+3+5)/4 = 3.
	 */
	private int calculatAverg() {
		int sum = 0;
		for (String key : map.keySet()) {
			sum += map.get(key);
		}
		
		return sum/datas.size();
	}

}
