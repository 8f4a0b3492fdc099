/*
 * Renders a plan as a vertical list of numbered steps, one row per ParkPlanEntity.Note. getView
 * inflates the caller's layout only for new rows and caches its child views in a ViewHolder kept
 * as the row's tag. Each bind sets the step number and node name. Nodes whose nodeState is
 * "EXECUTED" are highlighted through the selected state, along with the connectors leading into
 * them. Connector visibility depends on the row's position and on getCount, so each row must be
 * rebound whenever the list changes.
 */
package com.cylezo.ztlt.controller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.project.park.ParkPlanEntity;

import java.util.List;

/**
 * 司机计划adapter
 */
public class DriverPlanAdapter extends BaseAdapter {
    /**
     * Held by reference; getCount and getView read it directly, so it must not be null.
     */
    private List<ParkPlanEntity.Note> planSteps;
    private LayoutInflater inflater;
    /**
     * Layout id inflated for each new row; it must contain tv_block, view_step_six,
     * view_step_six1, iv_step, tv_step and tv_sign, because getView looks up and uses all of them.
     */
    private int resource;
    private Boolean flag;

    public DriverPlanAdapter(List<ParkPlanEntity.Note> planSteps, int resource) {
        this.planSteps = planSteps;
        this.resource = resource;

    }

    @Override
    public int getCount() {
        return planSteps.size();
    }

    @Override
    public Object getItem(int position) {
        return planSteps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The constructor takes no Context, so the inflater is taken from the parent each time
            // a new row is built.
            inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(resource, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_block = (TextView) convertView.findViewById(R.id.tv_block);
            // Records tv_block's visibility as the layout defines it, before any bind changes it.
            // A row recycled from position 0 can then have that value restored.
            viewHolder.blockVisibility = viewHolder.tv_block.getVisibility();
            viewHolder.view_step_six = convertView.findViewById(R.id.view_step_six);
            viewHolder.view_step_six1 = convertView.findViewById(R.id.view_step_six1);
            viewHolder.iv_step = (ImageView) convertView.findViewById(R.id.iv_step);
            viewHolder.tv_step = (TextView) convertView.findViewById(R.id.tv_step);
            viewHolder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first row has no step above it, so its incoming connector is hidden and tv_block is
        // forced visible. Other rows show the connector and put tv_block back to its layout
        // visibility.
        if (position == 0){
            viewHolder.view_step_six.setVisibility(View.INVISIBLE);
            viewHolder.tv_block.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_step_six.setVisibility(View.VISIBLE);
            viewHolder.tv_block.setVisibility(viewHolder.blockVisibility);
        }
        // The outgoing connector shows on every row except the last. With 3 items, rows 0 and 1
        // show it and row 2 hides it; with 1 item it stays hidden.
        if (getCount() > 1 && position != getCount() - 1) {
            viewHolder.view_step_six1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_step_six1.setVisibility(View.INVISIBLE);
        }
        // Steps are numbered from 1, so position 0 shows "1".
        viewHolder.tv_step.setText((position + 1) + "");
        viewHolder.tv_sign.setText(planSteps.get(position).nodeName);
        /**
         * 判断更改识别背景
         */
        if (planSteps.get(position).nodeState.equals("EXECUTED")){
            if (position != 0){
                viewHolder.view_step_six.setSelected(true);
            }
            viewHolder.iv_step.setSelected(true);
            viewHolder.tv_step.setSelected(true);
            viewHolder.tv_sign.setSelected(true);

        }else {
            if (position != 0){
                viewHolder.view_step_six.setSelected(false);
            }
            viewHolder.iv_step.setSelected(false);
            viewHolder.tv_step.setSelected(false);
            viewHolder.tv_sign.setSelected(false);
        }
        // The outgoing connector lights up when the next node is executed, and the position check
        // keeps it from reading past the end. With states [EXECUTED, EXECUTED, PENDING], row 0's
        // lower connector is selected and row 1's is not.
        if (position != getCount() - 1 && planSteps.get(position + 1).nodeState.equals("EXECUTED")){
            viewHolder.view_step_six1.setSelected(true);
        }else {
            viewHolder.view_step_six1.setSelected(false);
        }
        return convertView;
    }

    /**
     * Per-row cache of child lookups, plus the layout's original tv_block visibility.
     */
    static class ViewHolder {
        public View view_step_six;
        public View view_step_six1;
        public TextView tv_block;
        public int blockVisibility;
        public ImageView iv_step;
        public TextView tv_step;
        public TextView tv_sign;
    }


}
