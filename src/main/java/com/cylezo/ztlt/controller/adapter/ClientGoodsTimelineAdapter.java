package com.cylezo.ztlt.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.project.client.OrderDetailRecordEntity;

import java.util.List;

/**
 * 收货记录时间线：每条收货记录一行（收货时间、物料及数量、签收人）
 */
public class ClientGoodsTimelineAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetailRecordEntity> data;
    private LayoutInflater inflater;

    public ClientGoodsTimelineAdapter(Context context, List<OrderDetailRecordEntity> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_client_goods_timeline, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_timeline_receive_date);
            viewHolder.tvMaterial = (TextView) convertView.findViewById(R.id.tv_timeline_material);
            viewHolder.tvSignName = (TextView) convertView.findViewById(R.id.tv_timeline_sign_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OrderDetailRecordEntity entity = data.get(position);
        viewHolder.tvDate.setText(format(entity.receiveDate));
        // 物料名称  收货数量吨
        viewHolder.tvMaterial.setText(format(entity.materialName) + "  "
                + context.getString(R.string.appcls_receive_quantity) + format(entity.receiveQuantity)
                + context.getString(R.string.ton));
        viewHolder.tvSignName.setText(context.getString(R.string.appcls_sign_name) + format(entity.signName));
        return convertView;
    }

    private String format(String value) {
        return value == null ? "" : value;
    }

    static class ViewHolder {
        public TextView tvDate;
        public TextView tvMaterial;
        public TextView tvSignName;
    }
}
