package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 旧版推送消息，只由 PushMsgProvider 使用。mid 为主键，update 按它更新。
 */
@DatabaseTable(tableName = PushMsgProvider.TABLE_PUSHMSG)
public class PushMsgMail {

	@DatabaseField(columnName = "mid", generatedId = true)
	private int mid;
	@DatabaseField(columnName = "title")
	private String title;
	@DatabaseField(columnName = "description")
	private String description;
	@DatabaseField(columnName = "content")
	private String content;
	@DatabaseField(columnName = "time")
	private String time;
	@DatabaseField(columnName = "isread")
	private String isread;

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

}
