package com.cylezo.ztlt.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.CommunicationMsgListAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.db.CommunicationMsgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 沟通：显示本地保存的沟通消息列表（表ma_communication_msg）
 */
public class CommunicationFragment extends BaseFragment {

	private View view;
	private ListView lvCommunicationMsg;
	private TextView tvNoData;
	private List<CommunicationMsgEntity> datas = new ArrayList<CommunicationMsgEntity>();
	private CommunicationMsgListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept because every later lookup goes through it.
		view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		baseSetMainTitleText(getString(R.string.bottom_tab_tv_communication));
		baseSetContentView(R.layout.fragment_communication);
		lvCommunicationMsg = (ListView) view.findViewById(R.id.lv_communication_msg);
		tvNoData = (TextView) view.findViewById(R.id.tv_communication_no_data);
		adapter = new CommunicationMsgListAdapter(getActivity(), datas);
		lvCommunicationMsg.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		//设置标题栏背景色
		view.findViewById(R.id.backgroundcolor).setBackgroundResource(
				ProjectSPUtils.getTitleColor(getActivity(), R.color.app_main_color_normal));
		initDatas();
	}

	/**
	 * 从本地数据库读取消息，最新的在前
	 */
	private void initDatas() {
		datas.clear();
		try {
			datas.addAll(App.getDbHelper().getDao(CommunicationMsgEntity.class)
					.queryBuilder().orderBy("id", false).query());
		} catch (Exception e) {
			// 读取失败时显示空列表
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
		tvNoData.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
	}
}
