package com.cylezo.ztlt.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.db.CommunicationMsgEntity;
import com.cylezo.ztlt.view.custom.BadgeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 通信常用列表——>（通信工具）
 * 用于显示通信常用列表的信息：图标、用户、内容、时间及未读数
 */
public class CommunicationMsgListAdapter extends BaseAdapter{

	protected static final String TAG = "CommunicationMsgListAdapter";
	
	private LayoutInflater mInflater;
	private Context mContext;
	List<CommunicationMsgEntity> communicationMsgEntities;
	DisplayImageOptions options;
	
	/**
	 * Only logged, in the constructor.
	 */
	int count = 0;
	protected ImageLoader imageLoader = ImageLoader.getInstance();// 创建配置过得ImageLoader，可以直接拿来用

	public CommunicationMsgListAdapter(Context mContext, List<CommunicationMsgEntity> communicationMsgEntities) {
		super();
		mInflater = LayoutInflater.from(mContext);
		this.communicationMsgEntities = communicationMsgEntities;
		this.mContext = mContext;
		
		Log.d(TAG, "count0 = " + count);
	}

	@Override
	public int getCount() {
		return communicationMsgEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return communicationMsgEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rebuilds the options on every call. It must run before displayImage below, which reads
		// the field.
		setDisplayImageOptions();
		
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout_* attributes of the row root are not
			// applied.
			convertView = mInflater.inflate(R.layout.fw_lv_item_communication_msg, null);
			
			holder.iv_msg_icon = (ImageView) convertView.findViewById(R.id.iv_msg_icon);
			holder.tv_msg_user = (TextView) convertView.findViewById(R.id.tv_msg_user);
			holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
			holder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
			// One badge is created per row view and reused with that view.
			holder.bv = new BadgeView(mContext, convertView.findViewById(R.id.llyt_msg_not_read_count));// 当某一项收到新消息时的小红点

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommunicationMsgEntity communicationMsgEntity = communicationMsgEntities.get(position);
		Log.d(TAG, "position=" + position + ", communicationMsgEntity=" + communicationMsgEntity.toString());
		
		// ImageLoader的用法
		String imgUrl = communicationMsgEntity.getMsgIcon();
		System.out.println("ModuleGridViewAdapter(): imgUrl=" + imgUrl);
		imageLoader.displayImage(imgUrl, holder.iv_msg_icon, options);
		
		holder.tv_msg_user.setText(communicationMsgEntity.getMsgUser());
		holder.tv_msg_content.setText(communicationMsgEntity.getMsgContent());
		holder.tv_msg_time.setText(communicationMsgEntity.getMsgTime());
		
		// 当某一项收到新消息时的小红点
		Log.d(TAG, "MsgNotReadCount=" + communicationMsgEntity.getMsgNotReadCount());
		// The badge is shown only for a positive unread count; its text is the count itself, e.g.
		// 3 shows "3".
		if (communicationMsgEntity.getMsgNotReadCount() > 0) {
			holder.bv.setText(communicationMsgEntity.getMsgNotReadCount() + "");
			holder.bv.setBadgePosition(5);
			holder.bv.show();
		}
		return convertView;
	}

	/**
	 * 设置 显示ImageOptions
	 */
	private void setDisplayImageOptions() {
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory each
		// cached bitmap takes.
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
	 * Holds the looked-up children and badge of one row, stored as that row's tag.
	 */
	private class ViewHolder {
		ImageView iv_msg_icon;
		TextView tv_msg_user;
		TextView tv_msg_content;
		TextView tv_msg_time;
		BadgeView bv;
	}
}
