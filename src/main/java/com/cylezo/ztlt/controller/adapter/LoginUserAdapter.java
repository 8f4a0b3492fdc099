package com.cylezo.ztlt.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.datastorage.db.DaoImpl;
import com.cylezo.ztlt.model.entity.db.MaUser;

import java.util.List;

/**
 * 登录界面下拉框中已保存的用户列表：用户名，以及删除该用户的按钮
 */
public class LoginUserAdapter extends BaseAdapter {

    private List<MaUser> users;
    private LayoutInflater inflater;

    /**
     * users is the caller's own list, so a row deleted here is also gone from the caller's list
     * and its positions stay in step with the rows shown.
     */
    public LoginUserAdapter(Context context, List<MaUser> users) {
        this.users = users;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_login_user, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_login_user_name);
            viewHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_login_user_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MaUser user = users.get(position);
        viewHolder.tvUserName.setText(user.getUserName());
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从数据库和列表中删除该用户
                DaoImpl.deletUser(user);
                users.remove(user);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tvUserName;
        public ImageView ivDelete;
    }
}
