package com.cylezo.ztlt.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.db.CommunicationMsgEntity;
import com.cylezo.ztlt.model.util.tip.MessageDisplay;
import com.cylezo.ztlt.view.custom.BadgeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 通信常用列表——>（通信工具）需要显示的数据（RecyclerView）
 * 用于显示通信常用列表的信息：图标、用户、内容、时间及未读数
 */
public class CommunicationMsgRecyclerAdapter extends RecyclerView.Adapter<CommunicationMsgRecyclerAdapter.MyViewHolder> {

	protected static final String TAG = "CommunicationMsgRecyclerAdapter";
	
	List<CommunicationMsgEntity> communicationMsgEntities;
	DisplayImageOptions options;
	
	/**
	 * Counts binds over the adapter's lifetime; it is only used in log output.
	 */
	int count = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();// 创建配置过得ImageLoader，可以直接拿来用

	public CommunicationMsgRecyclerAdapter(List<CommunicationMsgEntity> communicationMsgEntities) {
		super();
		this.communicationMsgEntities = communicationMsgEntities;
	}
	
	
	//RecyclerView的点击和长按事件，通过接口回调传给子视图
	private OnRecyclerViewListener onRecyclerViewListener;

	/**
	 * Holders read this field at click time, so a listener set later also applies to holders
	 * created earlier.
	 */
	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
		
		MessageDisplay.showLogD(TAG, "count0 = " + count);
	}
	
	//接口定义
	public interface OnRecyclerViewListener {
	    void onItemClick(int position);
	 
	    boolean onItemLongClick(int position);
	}
	
	@Override
	public int getItemCount() {
		return communicationMsgEntities.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder viewHolder, int position) {
		Log.d(TAG, "count = " + count++);
		
		// Stored on the holder so that clicks report the position this holder was last bound to.
		// It changes only on the next bind.
		viewHolder.position = position;
		// Rebuilds the options on every bind. It must run before displayImage, which reads the
		// field.
		setDisplayImageOptions();

		CommunicationMsgEntity communicationMsgEntity = communicationMsgEntities.get(position);
		MessageDisplay.showLogD(TAG, "position=" + position + ", communicationMsgEntity=" + communicationMsgEntity.toString());
		
		// ImageLoader的用法
		String imgUrl = communicationMsgEntity.getMsgIcon();
		MessageDisplay.showLogD(TAG, "ModuleGridViewAdapter(): imgUrl=" + imgUrl);
		imageLoader.displayImage(imgUrl, viewHolder.iv_msg_icon, options);
		
		viewHolder.tv_msg_user.setText(communicationMsgEntity.getMsgUser());
		viewHolder.tv_msg_content.setText(communicationMsgEntity.getMsgContent());
		viewHolder.tv_msg_time.setText(communicationMsgEntity.getMsgTime());
		
		// 当某一项收到新消息时的小红点
		MessageDisplay.showLogD(TAG, "MsgNotReadCount=" + communicationMsgEntity.getMsgNotReadCount());
		// The badge is shown only for a positive unread count; its text is the count itself, e.g.
		// 3 shows "3".
		if (communicationMsgEntity.getMsgNotReadCount() > 0) {
			viewHolder.bv.setText(communicationMsgEntity.getMsgNotReadCount() + "");
			viewHolder.bv.setBadgePosition(5);
			viewHolder.bv.show();
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching gives the row the parent's layout params;
		// RecyclerView adds the view itself.
		View convertView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.fw_lv_item_communication_msg, parent, false);
		MyViewHolder holder = new MyViewHolder(convertView, parent.getContext());
		return holder;
	}

	/**
	 * 设置 显示ImageOptions
	 */
	private void setDisplayImageOptions() {
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_stub)			// 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.ic_empty)	// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.ic_error)		// 设置图片加载或解码过程中发生错误显示的图片	
		.cacheInMemory(true)						// 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true)							// 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)		// 图片显示格式
		.build();									// 创建配置过得DisplayImageOption对象
	}
	
	/**
	 * Clicks are taken from rlyt_communication_msg, not from the whole item view.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
		public int position;
		public RelativeLayout rlyt_communication_msg;
		
		public ImageView iv_msg_icon;
		public TextView tv_msg_user;
		public TextView tv_msg_content;
		public TextView tv_msg_time;
		public BadgeView bv;
		
		/**
		 * Listeners and the badge are set up once per holder, not on each bind.
		 */
		public MyViewHolder(View view, Context mContext) {
			super(view);
			rlyt_communication_msg = (RelativeLayout) view.findViewById(R.id.rlyt_communication_msg);
			rlyt_communication_msg.setOnClickListener(this);
			rlyt_communication_msg.setOnLongClickListener(this);
			
			iv_msg_icon = (ImageView) view.findViewById(R.id.iv_msg_icon);
			tv_msg_user = (TextView) view.findViewById(R.id.tv_msg_user);
			tv_msg_content = (TextView) view.findViewById(R.id.tv_msg_content);
			tv_msg_time = (TextView) view.findViewById(R.id.tv_msg_time);
			bv = new BadgeView(mContext, view.findViewById(R.id.llyt_msg_not_read_count));// 当某一项收到新消息时的小红点
		}

		@Override
		public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemLongClick(position);
            }
            // Returns false whatever the listener returns, so the long press is not reported as
            // consumed.
            return false;
		}

		@Override
		public void onClick(View v) {
			 if (onRecyclerViewListener != null) {
                 onRecyclerViewListener.onItemClick(position);
             }
		}
	}  
}
