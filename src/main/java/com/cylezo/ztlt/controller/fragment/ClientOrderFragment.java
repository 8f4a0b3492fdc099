package com.cylezo.ztlt.controller.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.client.ClientOrderDetailActivity;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.client.ClientOrderResponse;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.system.MaAppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收发货方订单列表（一个状态一个Tab）：全部 / 已完成（COMPLETE）/ 未完成（NOCOMPLETE）
 */
public class ClientOrderFragment extends Fragment {

    public static final int MSG_RESULT_ORDER_LIST = 201;

    private View view;
    private ListView lvOrder;
    private TextView tvNoData;
    private List<ClientOrderResponse> datas = new ArrayList<ClientOrderResponse>();
    private QuickAdapter<ClientOrderResponse> adapter;

    /** 订单状态，为空时查询全部订单 */
    private String status;

    public ClientOrderFragment() {
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_client_order, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lvOrder = (ListView) view.findViewById(R.id.lv_client_order);
        tvNoData = (TextView) view.findViewById(R.id.tv_client_order_no_data);
        adapter = new QuickAdapter<ClientOrderResponse>(getActivity(), R.layout.item_client_order, datas) {
            @Override
            protected void convert(BaseAdapterHelper helper, ClientOrderResponse item) {
                helper.setText(R.id.tv_client_order_no, getString(R.string.client_order_no) + format(item.salesOrderNo));
                helper.setText(R.id.tv_client_order_status, format(App.getInstance().mapStatus.get(item.orderStatus)));
                // 发货地 — 目的地，与订单详情一致
                helper.setText(R.id.tv_client_order_place, format(item.deliveryPlaceName) + " — "
                        + format(item.destinationPlaceName));
                helper.setText(R.id.tv_client_order_date, getString(R.string.client_order_date) + format(item.orderDate));
            }
        };
        lvOrder.setAdapter(adapter);
        lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), ClientOrderDetailActivity.class);
                intent.putExtra("order", datas.get(position));
                MaAppUtil.jumpToAnotherActivity(getActivity(), intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the list shows the new quantities after a receipt is
        // signed.
        initDatas();
    }

    private void initDatas() {
        MaRequestParams body = new MaRequestParams();
        body.put("accountCode", App.getInstance().currentUser.pmCode);
        if (status != null) {
            body.put("orderStatus", status);
        }
        PortalInterface.call(getActivity(), Constants.Url.OrderReceiveList, body, mHandler,
                MSG_RESULT_ORDER_LIST);
    }

    /**
     * Reads the orders from data.data.data, the same envelope as the receive-record reply. If a
     * level is missing the list keeps what it showed.
     */
    private void analies(Message msg) {
        try {
            JSONArray listData = new JSONObject((String) msg.obj).optJSONObject("data")
                    .optJSONObject("data")
                    .optJSONArray("data");
            List<ClientOrderResponse> list = MaJsonUtil.fromJson(listData.toString(),
                    new TypeToken<List<ClientOrderResponse>>() {
                    });
            datas.clear();
            if (list != null) {
                datas.addAll(list);
            }
            adapter.notifyDataSetChanged();
            tvNoData.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String format(String value) {
        return value == null ? "" : value;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESULT_ORDER_LIST:
                    analies(msg);
                    break;
                default:
                    break;
            }
        }
    };
}
