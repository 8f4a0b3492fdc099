package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 沟通消息列表的一行（会话头像、对方、最后一条内容、时间、未读数）。
 */
@DatabaseTable(tableName = "ma_communication_msg")
public class CommunicationMsgEntity {

	@DatabaseField(columnName = "id", generatedId = true)
	private Integer id;
	@DatabaseField(columnName = "msg_icon")
	private String msgIcon;//头像地址（图片加载器 URI）
	@DatabaseField(columnName = "msg_user")
	private String msgUser;
	@DatabaseField(columnName = "msg_content")
	private String msgContent;
	@DatabaseField(columnName = "msg_time")
	private String msgTime;
	@DatabaseField(columnName = "msg_not_read_count")
	private int msgNotReadCount;

	public String getMsgIcon() {
		return msgIcon;
	}

	public String getMsgUser() {
		return msgUser;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public int getMsgNotReadCount() {
		return msgNotReadCount;
	}

	@Override
	public String toString() {
		return "CommunicationMsgEntity [id=" + id + ", msgIcon=" + msgIcon
				+ ", msgUser=" + msgUser + ", msgContent=" + msgContent
				+ ", msgTime=" + msgTime + ", msgNotReadCount="
				+ msgNotReadCount + "]";
	}

}
