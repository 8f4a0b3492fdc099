/*
 * Shows a customer-service assistant screen. onCreate sets the layout through the base class, then
 * initView sets the title and finds the input box, send button and message list, and setListener
 * turns on the return button. The message list gets its contents only when mHandler receives
 * message 1.
 */
package com.cylezo.ztlt.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.AssistantAdapter;
import com.cylezo.ztlt.model.entity.db.FeedBackEntity;
import com.cylezo.ztlt.view.thirdparty.xlistview.MsgListView;

import java.util.ArrayList;
import java.util.List;

public class  AssistantActivity extends BaseActivity{
	private MsgListView mMsgListView;
	private AssistantAdapter assistantAdapter;
	private EditText assistant_et_msg;
	private Button assistant_btn_send;
	private List<FeedBackEntity> fbs = new ArrayList<FeedBackEntity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.fw_activity_assistant);
		// initView must follow baseSetContentView, since findViewById finds nothing before the
		// layout is set.
		initView();
		setListener();
	}
	
	private void initView(){
		baseSetMainTitleText(getString(R.string.custom_services_assistant));
		assistant_et_msg = (EditText) findViewById(R.id.assistant_et_msg);
		assistant_btn_send = (Button)findViewById(R.id.assistant_btn_send);
		mMsgListView = (MsgListView)findViewById(R.id.assistant_listView);
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 builds a new adapter over the current fbs and selects position
				// getCount(), which scrolls the list to its end.
				assistantAdapter = new AssistantAdapter(AssistantActivity.this, fbs);
				mMsgListView.setAdapter(assistantAdapter);	
				mMsgListView.setSelection(assistantAdapter.getCount());
				assistantAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	private void setListener(){
		baseSetReturnBtnListener(true);
	}
}
