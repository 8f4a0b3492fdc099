/*
 * Displays one complaint passed in the Intent and lets the user delete it. onCreate reads the
 * serialized entity under "MyComplaintEntity", then runs initView to look up the views and
 * initDatas to fill them; that order matters because initDatas writes into the fields initView
 * sets. The right title-bar text acts as the delete button: onClick sends the complaint's jobId
 * with what-code 3013, and mHandler shows a toast and finishes the screen on a successful result.
 * Finishing returns to the list screen, which reloads its data on resume.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.project.BaseEntity;
import com.cylezo.ztlt.model.entity.project.portal.MyComplaintEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.JudgeType;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaDateUtil;

public class MyComplaintDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_complaint_number;
	private TextView tv_complaint_status;
	private TextView tv_complaint_time;

	private TextView tv_complaint_title;
	private TextView tv_sumbit_time;
	private TextView tv_process_time;
	private TextView tv_success_time;

	private TextView tv_complaint_type;
	private TextView tv_complaint_object;
	private TextView tv_complaint_content;

	private TextView tv_process_result;
	private ImageView iv_process_success;

	/**
	 * Stays null when the Intent carries no such extra; initDatas then leaves every view at its
	 * layout default.
	 */
	private MyComplaintEntity myComplaintEntity = null;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Reply to the delete request from onClick. On a null or unparseable reply, or a false
			// result, the screen stays open and shows nothing.
			case 3013:
				if (msg.obj != null) {
					BaseEntity baseEntity = BaseEntity.parse((String) msg.obj);
					if (null != baseEntity && baseEntity.getResult()) {
						T.showShort(MyComplaintDetailActivity.this, getString(R.string.my_complaint_delete_success));
						finish();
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
		baseSetContentView(R.layout.ztlt_activity_my_complaint_detail);
		if (null != getIntent()) {
			myComplaintEntity = (MyComplaintEntity) getIntent()
					.getSerializableExtra("MyComplaintEntity");
		}
		initView();
		initDatas();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().addActivity(this);
	}

	/**
	 * initView
	 */
	public void initView() {
		baseSetMainTitleText(getString(R.string.common_my_complaint));

		// This text view is the only view registered with this activity as click listener, so
		// onClick always means delete.
		baseDispRightTextView(getString(R.string.my_complaint_delete));

		baseGetRightTextView().setOnClickListener(this);

		tv_complaint_number = (TextView) findViewById(R.id.tv_complaint_number);
		tv_complaint_status = (TextView) findViewById(R.id.tv_complaint_status);
		tv_complaint_time = (TextView) findViewById(R.id.tv_complaint_time);

		tv_complaint_title = (TextView) findViewById(R.id.tv_complaint_title);
		tv_sumbit_time = (TextView) findViewById(R.id.tv_sumbit_time);
		tv_process_time = (TextView) findViewById(R.id.tv_process_time);
		tv_success_time = (TextView) findViewById(R.id.tv_success_time);

		tv_complaint_type = (TextView) findViewById(R.id.tv_complaint_type);
		tv_complaint_object = (TextView) findViewById(R.id.tv_complaint_object);
		tv_complaint_content = (TextView) findViewById(R.id.tv_complaint_content);

		tv_process_result = (TextView) findViewById(R.id.tv_process_result);
		iv_process_success = (ImageView) findViewById(R.id.iv_process_success);

	}

	private void setListener() {
		baseSetReturnBtnListener(true);
	}

	/**
	 * 显示投诉详情数据
	 */
	private void initDatas() {

		if (null != myComplaintEntity) {
			tv_complaint_number.setText(myComplaintEntity.getComplaintNo());

			// The boolean overload of changeComplaintStatus picks the processed or in-progress
			// display. Only the processed branch shows the check result, the green icon and a
			// completion time taken from getModifyTime in "yyyy-MM-dd HH:mm" form.
			if (JudgeType.changeComplaintStatus(myComplaintEntity.getStatus())) {
				tv_complaint_status
						.setText(getString(R.string.my_complaint_processed));
				tv_process_result.setText(myComplaintEntity.getCheckResult());
				iv_process_success
						.setBackgroundResource(R.drawable.mine_complaint_detail_icon3_green);
				tv_success_time
						.setText(MaDateUtil.getStringByFormat(
								myComplaintEntity.getModifyTime(),
								"yyyy-MM-dd HH:mm"));
			} else {
				tv_complaint_status
						.setText(getString(R.string.my_complaint_processing));
				tv_process_result.setText(getString(R.string.my_complaint_complaint_processing));
				// Cleared explicitly so the completion row shows nothing while the complaint is
				// still being processed.
				tv_success_time.setText("");
			}
			// The header shows the send time as received, while the rows below reformat the same
			// value.
			tv_complaint_time.setText(myComplaintEntity.getSendTime());

			tv_complaint_title.setText(myComplaintEntity.getTitle());
			tv_sumbit_time
					.setText(MaDateUtil.getStringByFormat(
							myComplaintEntity.getSendTime(),
							"yyyy-MM-dd HH:mm"));
			// The processing row also shows the send time, in the same format as the submit row.
			tv_process_time
					.setText(MaDateUtil.getStringByFormat(
							myComplaintEntity.getSendTime(),
							"yyyy-MM-dd HH:mm"));

			// Type and target codes are turned into display text by JudgeType using this activity
			// as the Context.
			tv_complaint_type.setText(JudgeType.changeComplaint(
					MyComplaintDetailActivity.this,
					myComplaintEntity.getComplaintType()));
			tv_complaint_object.setText(JudgeType.changeComplaintCode(
					MyComplaintDetailActivity.this,
					myComplaintEntity.getBeComplaintCode()));
			tv_complaint_content
					.setText(myComplaintEntity.getComplaintContent());
		}
	}

	@Override
	public void onClick(View arg0) {
		MaRequestParams bodyparams = new MaRequestParams();
		// The jobId is concatenated with an empty string to pass it as text; the key addresses the
		// first entry of an indexed complaintConditions list in the request body.
		bodyparams.put("complaintEntity.complaintConditions[0].jobId", ""
				+ myComplaintEntity.getJobId());

		PortalInterface.call(this, Constants.Url.AccountComplaintDelete, bodyparams,
				mHandler, 3013);
	}

}
