/*
 * Shows the current user's complaints in a list and opens a detail screen for a tapped row.
 * onResume calls initDatas, which shows a loading dialog and sends the user's pmCode as
 * accountCode with what-code 3012 to mHandler. The handler parses the JSON reply into a new mDatas
 * list and calls initView again, which builds a fresh adapter over that list. onCreate runs
 * initView first, so the list is bound to the empty mDatas before any reply arrives. Item clicks
 * read mDatas by position, which relies on the adapter being built on that same list.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.portal.MyComplaintEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.JudgeType;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.util.ArrayList;
import java.util.List;

public class MyComplaintActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private QuickAdapter<MyComplaintEntity> mAdapter;
	private ListView lv_my_complaint;

	/**
	 * Starts empty so the first initView in onCreate has a non-null list to bind; each successful
	 * reply replaces it rather than filling it.
	 */
	private List<MyComplaintEntity> mDatas = new ArrayList<MyComplaintEntity>();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 3012 matches the what-code passed in initDatas; the reply arrives as a JSON string
			// in msg.obj.
			case 3012:
				if (msg.obj != null) {
					BaseEntity baseEntity = BaseEntity.parse((String) msg.obj);
					if (null != baseEntity && baseEntity.getResult()) {
						// Reassigning mDatas leaves the old adapter on the old list, so initView
						// must run next to rebuild it. On a null parse or a false result the list
						// shown stays as it was.
						mDatas = MaJsonUtil.fromJson(baseEntity.getJsonData(),
								new TypeToken<ArrayList<MyComplaintEntity>>() {
								});
						initView();
					}
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.ztlt_activity_my_complaint);
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		// Requested on every resume, so the list reloads when the user returns from the detail
		// screen, which finishes itself after a delete.
		initDatas();
		super.onResume();
		App.getInstance().addActivity(this);
	}

	/**
	 * initView
	 */
	public void initView() {
		baseSetMainTitleText(getString(R.string.common_my_complaint));

		lv_my_complaint = (ListView) findViewById(R.id.lv_my_complaint);
		mAdapter = new QuickAdapter<MyComplaintEntity>(this,
				R.layout.ztlt_lv_item_my_complaint, mDatas) {

			@Override
			protected void convert(BaseAdapterHelper helper,
					MyComplaintEntity item) {

				ButtonSelector.setSelector(MyComplaintActivity.this,
						helper.getView(R.id.llyt_selector), 0, R.color.white,
						R.color.white_selected);

				// Hides the divider only under the last row: with 5 items, position 4 hides it and
				// positions 0 to 3 show it. Both branches set visibility because recycled rows
				// keep their earlier state.
				if (mDatas.size() - 1 == helper.getPosition()) {
					helper.setVisible(R.id.v_divier, false);
				} else {
					helper.setVisible(R.id.v_divier, true);
				}

				JudgeType.changeComplaint(item.getComplaintType(),
						helper.getView(R.id.iv_mine_complaint));

				JudgeType.changeComplaintStatus(item.getStatus(),
						helper.getView(R.id.iv_status));

				helper.setText(R.id.tv_complaint_title, item.getTitle());
				helper.setText(R.id.tv_reason_detail,
						item.getComplaintContent());
				helper.setText(
						R.id.tv_time,
						item.getSendTime());
			}
		};
		lv_my_complaint.setAdapter(mAdapter);
		lv_my_complaint.setOnItemClickListener(this);
	}

	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	/**
	 * 请求列表数据
	 */
	private void initDatas() {
		ProgressUtil.showDialog(this, getString(R.string.being_loaded));
		MaRequestParams bodyparams = new MaRequestParams();
		bodyparams
				.put("accountCode", App.getInstance().currentUser.pmCode);// 企业code

		PortalInterface.call(this, Constants.Url.GetAccountComplaintInfo, bodyparams,
				mHandler, 3012);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MyComplaintDetailActivity.class);
		Bundle bundle = new Bundle();
		// The key "MyComplaintEntity" must match the one MyComplaintDetailActivity reads with
		// getSerializableExtra.
		bundle.putSerializable("MyComplaintEntity", mDatas.get(position));
		intent.putExtras(bundle);
		overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
		startActivity(intent);
	}
}
