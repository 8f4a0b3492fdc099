/*
 * Shows the stored push messages in a list, newest first, and reloads it whenever the push-message
 * content URI reports a change. After the base view exists, onActivityCreated sets the title and
 * layout, binds the views and the back button, then loads data. queryPushMsgData reads every
 * entity through the app's DAO and posts message 0 to mHandler, which builds a fresh QuickAdapter
 * over the new list and attaches it. A PushMsgObserver is registered in onResume and removed in
 * onStop, so changes are only picked up while the fragment is visible. Tapping a row opens the
 * detail screen only for messages without a content URL.
 */
package com.cylezo.ztlt.model.util.thirdparty.push;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.controller.fragment.BaseFragment;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaPushMsgFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout pushmsg_ly_back;
	private TextView pushmsg_tv_title;
	private ListView lv_push_msg;
	private View view;
	private PushMsgObserver pushMsgObserver = null;
	private List<MaPushMsgEntity> datas = null;
	private QuickAdapter<MaPushMsgEntity> mAdapter;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Static, so every instance shares it; only type-3 rows use it, to load their picture.
	 */
	static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.fw_ic_pushmsg_item_default_bg)
			// 设置加载时显示的图片
			.showImageForEmptyUri(R.drawable.fw_ic_pushmsg_item_default_bg)
			// 设置url为空的时候显示的图片
			.showImageOnFail(R.drawable.fw_ic_pushmsg_item_default_bg)
			// 设置加载失败时显示的图片
			.cacheInMemory(true).cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(20)) // 设置成圆角图片
			.build();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept so initView can find child views in it; the content layout is only attached later,
		// in onActivityCreated.
		view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		baseSetMainTitleText(getString(R.string.fw_pushmsg_title_bar_text));
		// The layout must be set before initView looks up its ids, and initData needs lv_push_msg
		// bound, hence this order.
		baseSetContentView(R.layout.fw_activity_pushmsg);
		initView();
		setListener();
		initData();
	}

	private void initView() {
		lv_push_msg = (ListView) view.findViewById(R.id.lv_push_msg);
		pushmsg_ly_back = (LinearLayout) view.findViewById(R.id.pushmsg_ly_back);
		pushmsg_tv_title = (TextView) view.findViewById(R.id.pushmsg_tv_title);
	}

	private void setListener() {
		pushmsg_ly_back.setOnClickListener(this);
	}

	@Override
	public void setTitle(String title) {
		pushmsg_tv_title.setText(title);
	}
	
	/**
	 * Built with a Handler created on the main thread, so onChange runs there and may touch views.
	 */
	private class PushMsgObserver extends ContentObserver {

		public PushMsgObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			queryPushMsgData();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
				lv_push_msg.setSelection(mAdapter.getCount()-1);	
			}
		}

	}

	/**
	 * Unregistering first means repeated onResume calls do not leave a second observer registered;
	 * notifyForDescendants is true, so row URIs such as PUSHMSG_URI/5 also trigger it.
	 */
	public void registerObserver() {
		unregisterObserver();
		pushMsgObserver = new PushMsgObserver(new Handler());
		getActivity().getContentResolver().registerContentObserver(
				Constants.JdPush.PUSHMSG_URI, true, pushMsgObserver);
	}

	public void unregisterObserver() {
		if (pushMsgObserver != null)
			getActivity().getContentResolver().unregisterContentObserver(
					pushMsgObserver);
	}

	@Override
	public void onResume() {
		super.onResume();
		registerObserver();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		// Runs before super.onStop, while getActivity is still attached, since unregistering needs
		// its content resolver.
		unregisterObserver();
		super.onStop();
	}

	private void initData() {
		queryPushMsgData();

		lv_push_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 // Only rows whose curl is null or empty open the detail screen; the entity is
				 // passed whole under the key "PushMsg".
				 if (datas!=null&&datas.get(position)!=null&&(datas.get(position).getCurl()==null||datas.get(position).getCurl().equals(""))) {
					Intent intent = new Intent(getActivity(),
							MaPushMsgDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("PushMsg", (Serializable) datas.get(position));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

		});
	}

	/**
	 * datas is replaced by the query's list, so the view shows the new rows only once mHandler
	 * builds an adapter over it.
	 */
	public void queryPushMsgData() {
		if (datas != null)
			datas.clear();
		else
			datas = new ArrayList<MaPushMsgEntity>();
		try {
			// Passing false to orderBy sorts by id descending, so the newest message comes first.
			datas = App.getDbHelper().getDao(MaPushMsgEntity.class)
					.queryBuilder().orderBy("id", false).query();
			Message msg = mHandler.obtainMessage();
			msg.what = 0;
			mHandler.sendMessage(msg);

		} catch (Exception e) {
			// If the query fails, no message is posted and no new adapter is built.
			e.printStackTrace();
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Message 0 is the only case handled.
			case 0:
				mAdapter = new QuickAdapter<MaPushMsgEntity>(getActivity(),
						R.layout.fw_item_pushmsg_lv, datas) {
					@Override
					protected void convert(BaseAdapterHelper helper,
							MaPushMsgEntity item) {

						helper.setText(R.id.tv_push_msg_title, item.getT());
						helper.setText(R.id.tv_push_msg_time1, item.getTime());
						helper.setText(R.id.tv_push_msg_time, item.getTime());
						// Type 2 hides the picture area; type 3 shows it with a second title and
						// loads purl. Other types change neither.
						if (item.getType() == 2) {
							helper.getView(R.id.rly_push_msg_pic).setVisibility(
									View.GONE);
							helper.setText(R.id.tv_push_msg_content,
									item.getC());
						} else if (item.getType() == 3) {
							helper.getView(R.id.rly_push_msg_pic).setVisibility(
									View.VISIBLE);
							helper.setText(R.id.tv_push_msg_title2,
									item.getT());
							helper.setText(R.id.tv_push_msg_content,
									item.getC());

							ImageView iv = (ImageView) helper
									.getView(R.id.iv_push_msg_pic);
							imageLoader.displayImage(
									item.getPurl(), iv,
									options);
						}

						// The new-message marker shows while isRead is false; the provider's
						// update sets it to true.
						if (item.getIsRead()) {
							helper.getView(R.id.iv_notify_new_msg)
									.setVisibility(View.GONE);
						} else {
							helper.getView(R.id.iv_notify_new_msg)
									.setVisibility(View.VISIBLE);
						}

					}
				};
				lv_push_msg.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pushmsg_ly_back:
			// Back closes the whole host activity, not just this fragment.
			getActivity().finish();
			break;
		}
	}
}
