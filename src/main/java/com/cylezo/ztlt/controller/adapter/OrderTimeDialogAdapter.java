/*
 * Lists appointment time slots as dialog rows of three columns: the slot's cfgName, then a limit
 * and a current figure. limitType chooses which figures appear. When it equals the car_number
 * string resource, the rows show limitCount and currentCount. Otherwise they show the appointment
 * weights.
 */
package com.cylezo.ztlt.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.project.park.AppointmentTimeCondition;

import java.util.List;

public class OrderTimeDialogAdapter extends BaseAdapter {

    private Context context;
    private List<AppointmentTimeCondition> data;
    private LayoutInflater inflater;
    /**
     * Compared by equals against localized text, so it must not be null and must match that text
     * exactly to select the count columns.
     */
    private String limitType;

    public OrderTimeDialogAdapter(Context context, List<AppointmentTimeCondition> data, String limitType) {
        this.context = context;
        this.data = data;
        this.limitType = limitType;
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
            // No inflater is made in the constructor, so one is taken from the parent when a new
            // row is built.
            inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.ztlt_lv_item_listview_dialog3, null);
            viewHolder = new ViewHolder();
            viewHolder.text1 = (TextView) convertView.findViewById(R.id.listview_dialog_show1);
            viewHolder.text2 = (TextView) convertView.findViewById(R.id.listview_dialog_show2);
            viewHolder.text3 = (TextView) convertView.findViewById(R.id.listview_dialog_show3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AppointmentTimeCondition entity = data.get(position);
        viewHolder.text1.setText(entity.cfgName);

        // Compares against the string in the current language. If limitType holds that text,
        // columns two and three show counts; any other value shows weights.
        if (limitType.equals(context.getString(R.string.car_number))) {
            viewHolder.text2.setText(entity.limitCount);
            viewHolder.text3.setText(entity.currentCount);
        } else {
            // The weights are appended to an empty string to turn them into text.
            viewHolder.text2.setText(entity.limitAppointmentWeight + "");
            viewHolder.text3.setText(entity.currentAppointmentWeight + "");
        }
        return convertView;
    }

    /**
     * Cache of a row's three columns, kept as its tag.
     */
    static class ViewHolder {
        public TextView text1;
        public TextView text2;
        public TextView text3;
    }
}
