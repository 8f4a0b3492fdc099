package com.cylezo.ztlt.controller.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.MainActivity;
import com.cylezo.ztlt.controller.activity.PersonalMsgListActivity;
import com.cylezo.ztlt.controller.activity.PushMsgListActivity;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.db.MaPushMsgEntity;
import com.cylezo.ztlt.model.entity.response.PersonalMessageEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：消息
 * 
 */
public class PushMsgFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	public static final int MSG_RESULT_PERSONAL_MESSAGE_FLUSH = 100;
	public static final int MSG_RESULT_PERSONAL_MESSAGE = 1000;
	private GyPushMsgObserver pushMsgObserver = null;
	private LinearLayout lay_personer_msg;
	private LinearLayout lay_msg_private;
	private TextView tv_msg_private_hint;
	private LinearLayout lay_msg_system;
	private TextView tv_msg_system_hint;
	private TextView tv_msg_system_time;
	private TextView tv_msg_system_title;
	private LinearLayout lay_msg_car;
	private TextView tv_msg_car_hint;
	private TextView tv_msg_car_time;
	private TextView tv_msg_car_title;
	private LinearLayout lay_msg_goods;
	private TextView tv_msg_goods_hint;
	private TextView tv_msg_goods_time;
	private TextView tv_msg_goods_title;
	private LinearLayout lay_msg_order;
	private TextView tv_msg_order_hint;
	private TextView tv_msg_order_time;
	private TextView tv_msg_order_title;
	private LinearLayout lay_msg_pay;
	private TextView tv_msg_pay_hint;
	private TextView tv_msg_pay_time;
	private TextView tv_msg_pay_title;
	private ArrayList<MaPushMsgEntity> dataSystem;
	private ArrayList<MaPushMsgEntity> carSystem;
	private ArrayList<MaPushMsgEntity> goodSystem;
	private ArrayList<MaPushMsgEntity> orderSystem;
	private ArrayList<MaPushMsgEntity> paySystem;
	private List<PersonalMessageEntity> datas = null;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESULT_PERSONAL_MESSAGE:
				initDatas(msg); // 初始化结果
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		baseSetMainTitleText(getString(R.string.fw_pushmsg_title_bar_text));// 设置
																			// 标题
		baseSetContentView(R.layout.ztlt_fragment_pushmsg);// 根布局
		initViews();
		initListener();
	}

	/**
	 * 功能：初始化view 入参：void 返回值:void
	 */
	private void initViews() {
		lay_msg_private = (LinearLayout) view.findViewById(R.id.lay_msg_private);
		tv_msg_private_hint = (TextView) view.findViewById(R.id.tv_msg_private_hint);
		lay_msg_system = (LinearLayout) view.findViewById(R.id.lay_msg_system);
		tv_msg_system_hint = (TextView) view
				.findViewById(R.id.tv_msg_system_hint);
		tv_msg_system_time = (TextView) view
				.findViewById(R.id.tv_msg_system_time);
		tv_msg_system_title = (TextView) view
				.findViewById(R.id.tv_msg_system_title);
		lay_msg_car = (LinearLayout) view.findViewById(R.id.lay_msg_car);
		tv_msg_car_hint = (TextView) view.findViewById(R.id.tv_msg_car_hint);
		tv_msg_car_time = (TextView) view.findViewById(R.id.tv_msg_car_time);
		tv_msg_car_title = (TextView) view.findViewById(R.id.tv_msg_car_title);
		lay_msg_goods = (LinearLayout) view.findViewById(R.id.lay_msg_goods);
		tv_msg_goods_hint = (TextView) view
				.findViewById(R.id.tv_msg_goods_hint);
		tv_msg_goods_time = (TextView) view
				.findViewById(R.id.tv_msg_goods_time);
		tv_msg_goods_title = (TextView) view
				.findViewById(R.id.tv_msg_goods_title);
		lay_msg_order = (LinearLayout) view.findViewById(R.id.lay_msg_order);
		tv_msg_order_hint = (TextView) view
				.findViewById(R.id.tv_msg_order_hint);
		tv_msg_order_time = (TextView) view
				.findViewById(R.id.tv_msg_order_time);
		tv_msg_order_title = (TextView) view
				.findViewById(R.id.tv_msg_order_title);
		lay_msg_pay = (LinearLayout) view.findViewById(R.id.lay_msg_pay);
		tv_msg_pay_hint = (TextView) view.findViewById(R.id.tv_msg_pay_hint);
		tv_msg_pay_time = (TextView) view.findViewById(R.id.tv_msg_pay_time);
		tv_msg_pay_title = (TextView) view.findViewById(R.id.tv_msg_pay_title);
		view.findViewById(R.id.lay_msg_private).setOnClickListener(this);
	}

	/**
	 * 功能：处理个人消息结果 入参：Message 返回值:void
	 */
	private void initDatas(Message msg) {
		try {
			JSONObject jsong =new JSONObject((String) msg.obj);
			JSONObject optJSONObject = jsong.optJSONObject("data");
			JSONArray list = optJSONObject.optJSONArray("data");
			datas = (List<PersonalMessageEntity>) MaJsonUtil.fromJson(list.toString(),new TypeToken<List<PersonalMessageEntity>>() {
			});
			Long personMessageSize = 0l;
			if(datas != null && datas.size()>0){
				for(int m=0 ; m<datas.size() ; m++){
					Long isRead = datas.get(m).isReaded;
					if(isRead == 0){
						personMessageSize++;
					}
				}
			}
			int number=DaoImpl.queryPushMsgsUnRead(ProjectSPUtils.getLoginUserName(getActivity()),false).size();
			
			if (personMessageSize > 0) {
				tv_msg_private_hint.setVisibility(View.VISIBLE);
				tv_msg_private_hint.setText(personMessageSize+"");
			}else{
				tv_msg_private_hint.setVisibility(View.GONE);
				tv_msg_private_hint.setText("");
			}
			if(personMessageSize+number > 0){
				Message ms=Message.obtain();
				ms.what=MSG_RESULT_PERSONAL_MESSAGE_FLUSH;
				ms.obj=personMessageSize+number;
				((MainActivity)getActivity()).mHandler.sendMessage(ms);
			}
			}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能：初始化推送消息数据 入参：void 返回值:void
	 */
	private void initDatas() {
		try {
			if(isAdded()){
				dataSystem = DaoImpl.queryPushMsgs(1,ProjectSPUtils.getLoginUserName(getActivity()),false);
				carSystem = DaoImpl.queryPushMsgs(2,ProjectSPUtils.getLoginUserName(getActivity()),false);
				goodSystem = DaoImpl.queryPushMsgs(3,ProjectSPUtils.getLoginUserName(getActivity()),false);
				orderSystem = DaoImpl.queryPushMsgs(4,ProjectSPUtils.getLoginUserName(getActivity()),false);
				paySystem = DaoImpl.queryPushMsgs(5,ProjectSPUtils.getLoginUserName(getActivity()),false);
			}
			String title;
			if (dataSystem != null && dataSystem.size() > 0) {
				tv_msg_system_hint.setVisibility(View.VISIBLE);
				tv_msg_system_hint.setText(dataSystem.size() + "");
				tv_msg_system_time.setText(dataSystem.get(0).getTime());
				title = dataSystem.get(0).getT();
				if (title != null&&title.length()>15) {
					title = title.substring(0, 15) + "...";
				}
				tv_msg_system_title.setText(title);
			} else {
				dataSystem = DaoImpl.queryPushMsgs(1,ProjectSPUtils.getLoginUserName(getActivity()),null);
				if(dataSystem != null &&dataSystem.size()>0 ){
					tv_msg_system_time.setText(dataSystem.get(0).getTime());
					title = dataSystem.get(0).getT();
					if (title != null&&title.length()>15) {
						title = title.substring(0, 15) + "...";
					}
					tv_msg_system_hint.setVisibility(View.GONE);
					tv_msg_system_title.setText(title);
				}
			}
			if (carSystem != null && carSystem.size() > 0) {
				tv_msg_car_hint.setVisibility(View.VISIBLE);
				tv_msg_car_hint.setText(carSystem.size() + "");
				tv_msg_car_time.setText(carSystem.get(0).getTime());
				title = carSystem.get(0).getT();
				if (title != null&&title.length()>15) {
					title = title.substring(0, 15) + "...";
				}
				tv_msg_car_title.setText(title);
			}else{
				carSystem = DaoImpl.queryPushMsgs(2,ProjectSPUtils.getLoginUserName(getActivity()),null);
				if(carSystem!=null&&carSystem.size()>0){
					tv_msg_car_time.setText(carSystem.get(0).getTime());
					title = carSystem.get(0).getT();
					if (title != null&&title.length()>15) {
						title = title.substring(0, 15) + "...";
					}
					tv_msg_car_hint.setVisibility(View.GONE);
					tv_msg_car_title.setText(title);
				}
			}
			if (goodSystem != null && goodSystem.size() > 0) {
				tv_msg_goods_hint.setVisibility(View.VISIBLE);
				tv_msg_goods_hint.setText(goodSystem.size() + "");
				tv_msg_goods_time.setText(goodSystem.get(0).getTime());
				title = goodSystem.get(0).getT();
				if (title != null&&title.length()>15) {
					title = title.substring(0, 15) + "...";
				}
				tv_msg_goods_title.setText(title);
			} else {
				goodSystem = DaoImpl.queryPushMsgs(3,ProjectSPUtils.getLoginUserName(getActivity()),null);
				if(goodSystem!=null&&goodSystem.size()>0){
					tv_msg_goods_time.setText(goodSystem.get(0).getTime());
					title = goodSystem.get(0).getT();
					if (title != null&&title.length()>15) {
						title = title.substring(0, 15) + "...";
					}
					tv_msg_goods_hint.setVisibility(View.GONE);
					tv_msg_goods_title.setText(title);
				}
			}
			if (orderSystem != null && orderSystem.size() > 0) {
				tv_msg_order_hint.setVisibility(View.VISIBLE);
				tv_msg_order_hint.setText(orderSystem.size() + "");
				tv_msg_order_time.setText(orderSystem.get(0).getTime());
				title = orderSystem.get(0).getT();
				if (title != null&&title.length()>15) {
					title = title.substring(0, 15) + "...";
				}
				tv_msg_order_title.setText(title);
			} else {
				orderSystem = DaoImpl.queryPushMsgs(4,ProjectSPUtils.getLoginUserName(getActivity()),null);
				if(orderSystem!=null&&orderSystem.size()>0){
					tv_msg_order_time.setText(orderSystem.get(0).getTime());
					title = orderSystem.get(0).getT();
					if (title != null&&title.length()>15) {
						title = title.substring(0, 15) + "...";
					}
					tv_msg_order_hint.setVisibility(View.GONE);
					tv_msg_order_title.setText(title);
				}
			}
			if (paySystem != null && paySystem.size() > 0) {
				tv_msg_pay_hint.setVisibility(View.VISIBLE);
				tv_msg_pay_hint.setText(paySystem.size() + "");
				tv_msg_pay_time.setText(paySystem.get(0).getTime());
				title = paySystem.get(0).getT();
				if (title != null&&title.length()>15) {
					title = title.substring(0, 15) + "...";
				}
				tv_msg_pay_title.setText(title);
			} else {
				paySystem = DaoImpl.queryPushMsgs(5,ProjectSPUtils.getLoginUserName(getActivity()),null);
				if(paySystem!=null&&paySystem.size()>0){
					tv_msg_pay_time.setText(paySystem.get(0).getTime());
					title = paySystem.get(0).getT();
					if (title != null&&title.length()>15) {
						title = title.substring(0, 15) + "...";
					}
					tv_msg_pay_hint.setVisibility(View.GONE);
					tv_msg_pay_title.setText(title);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能：初始化监听 入参：void 返回值:void
	 */
	private void initListener() {
		lay_msg_system.setOnClickListener(this);
		lay_msg_car.setOnClickListener(this);
		lay_msg_goods.setOnClickListener(this);
		lay_msg_order.setOnClickListener(this);
		lay_msg_pay.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), PushMsgListActivity.class);
		switch (v.getId()) {
		case R.id.lay_msg_private:
			MaAppUtil.jumpToAnotherActivity(getActivity(),
					PersonalMsgListActivity.class);
			break;
		case R.id.lay_msg_system:
			if (dataSystem != null && dataSystem.size() > 0) {
				intent.putExtra("type", 1);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			} else {
				T.showShort(getActivity(),
						getString(R.string.sorry_no_system_message));
			}
			break;
		case R.id.lay_msg_car:
			if (carSystem != null && carSystem.size() > 0) {
				intent.putExtra("type", 2);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			} else {
				T.showShort(getActivity(), getString(R.string.sorry_no_source_of_car_message));
			}
			break;
		case R.id.lay_msg_goods:
			if (goodSystem != null && goodSystem.size() > 0) {
				intent.putExtra("type", 3);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			} else {
				T.showShort(getActivity(),
						getString(R.string.sorry_no_source_of_goods_message));
			}
			break;
		case R.id.lay_msg_order:
			if (orderSystem != null && orderSystem.size() > 0) {
				intent.putExtra("type", 4);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			} else {
				T.showShort(getActivity(),
						getString(R.string.sorry_no_order_message));
			}
			break;
		case R.id.lay_msg_pay:
			if (paySystem != null && paySystem.size() > 0) {
				intent.putExtra("type", 5);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
			} else {
				T.showShort(getActivity(),
						getString(R.string.sorry_no_pay_message));
			}
			break;
		}
	}

	public void registerObserver() {
		unregisterObserver();
		pushMsgObserver = new GyPushMsgObserver(new Handler());
		getActivity().getContentResolver().registerContentObserver(
				Constants.JdPush.PUSHMSG_URI, true, pushMsgObserver);
	}

	/**
	 * 功能：反注册
	 */
	public void unregisterObserver() {
		if (pushMsgObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(
					pushMsgObserver);
			pushMsgObserver = null;
		}
	}

	private class GyPushMsgObserver extends ContentObserver {

		public GyPushMsgObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			initDatas();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//设置标题栏背景色
		view.findViewById(R.id.backgroundcolor).setBackgroundResource(
				ProjectSPUtils.getTitleColor(getActivity(),R.color.app_main_color_normal));
		MaRequestParams body = new MaRequestParams();
		body.put("accountCode", App.getInstance().currentUser.pmCode);
		ProgressUtil.showDialog(getActivity(), getString(R.string.loading));
		PortalInterface.call(getActivity(), Constants.Url.MemberMessage, body, mHandler,
				MSG_RESULT_PERSONAL_MESSAGE);
		registerObserver();
		initDatas();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		unregisterObserver();
		super.onStop();
	}
}
