/*
 * Feeds a ListView with feedback entries. Each row shows the creation time, the user's message on
 * the right and a reply or default text on the left. getView reuses recycled rows through the
 * viewHold tag, and only the left text depends on the entry's read state and reply.
 */
package com.cylezo.ztlt.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.db.FeedBackEntity;

import java.util.List;

/**
 * 聊天列表适配器，存在两个布局，一个是对话的左边框，另一个是右边框
 * @ClassName: AssistantAdapter
 */
public class AssistantAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Kept as the list passed in, not copied; getCount and getView index into it directly, so it
	 * must not be null.
	 */
	private List<FeedBackEntity> fbs;
    
	public AssistantAdapter(Context context,List<FeedBackEntity> fbs1) {
		super();
		mContext = context;
		fbs = fbs1; //得到数据
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return fbs.size(); 
	}

	@Override
	public Object getItem(int position) {
		return fbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the id, so an entry's id changes when entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHold holdView = null;
		// Inflates with attachToRoot false so the row gets the parent's layout params without
		// being added; the holder is stored as the tag so recycled rows skip the findViewById
		// lookups.
		if (convertView == null) {
			//加载对话框布局
			convertView = mInflater.inflate(R.layout.fw_assistant_adapter_item,
					parent, false);

			holdView = new viewHold();
			holdView.msgdatetime = (TextView) convertView
					.findViewById(R.id.msgdatetime);//消息日期时间
			holdView.left_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.left_LinearLayout);//对话框左边布局
			holdView.right_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.right_LinearLayout);//对话框右边布局
			holdView.left_head_icon = (ImageView) convertView
					.findViewById(R.id.left_head_icon);//对话框左边头像
			holdView.right_head_icon = (ImageView) convertView
					.findViewById(R.id.right_head_icon);//对话框右边头像
			holdView.left_textView = (TextView) convertView
					.findViewById(R.id.left_textView);//对话框左边对话内容
			holdView.right_textView = (TextView) convertView
					.findViewById(R.id.right_textView);//对话框右边对话内容
			holdView.left_progressBar = (ProgressBar) convertView
					.findViewById(R.id.left_progressBar);//对话框左边进度条
			holdView.right_progressBar = (ProgressBar) convertView
					.findViewById(R.id.right_progressBar);//对话框右边进度条
			convertView.setTag(holdView);
		} else {
			holdView = (viewHold) convertView.getTag();
		}
		
		//未读且尚无回复时，左边显示默认的反馈文字
		if(fbs.get(position).getIsread() == null || !fbs.get(position).getIsread().equals("未读") || fbs.get(position).getReply() != null){
			holdView.msgdatetime.setText(fbs.get(position).getCreatime().toLocaleString());
			holdView.left_textView.setText(fbs.get(position).getReply());
			holdView.right_textView.setText(fbs.get(position).getMsg());
			
		}else{
			holdView.msgdatetime.setText(fbs.get(position).getCreatime().toLocaleString());
			holdView.left_textView.setText(mContext.getResources().getString(R.string.feedback));
			holdView.right_textView.setText(fbs.get(position).getMsg());
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views so they are looked up once per inflated row; getView writes only
	 * msgdatetime and the two text views.
	 */
	public class viewHold {
		TextView msgdatetime;
		LinearLayout left_LinearLayout;
		LinearLayout right_LinearLayout;
		ImageView left_head_icon;
		ImageView right_head_icon;
		TextView left_textView;
		TextView right_textView;
		ProgressBar left_progressBar;
		ProgressBar right_progressBar;

	}

}
