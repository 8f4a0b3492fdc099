package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 推送消息，表名与 MaPushMsgProvider 的路径 ma_pushmsg 相同。
 */
@DatabaseTable(tableName = "ma_pushmsg")
public class MaPushMsgEntity implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private Integer id;
	@DatabaseField(columnName = "ma_t")
	private String t;//标题
	@DatabaseField(columnName = "ma_c")
	private String c;//内容
	@DatabaseField(columnName = "ma_s")
	private String s;//摘要
	@DatabaseField(columnName = "ma_purl")
	private String purl;//图片地址
	@DatabaseField(columnName = "ma_curl")
	private String curl;//内容地址
	@DatabaseField(columnName = "ma_time")
	private String time;
	@DatabaseField(columnName = "ma_category")
	private Integer category;//消息类别 MaPushMsgCategory
	@DatabaseField(columnName = "ma_isRead")
	private Boolean isRead;
	@DatabaseField(columnName = "ma_type")
	private Integer type;//消息类型 MaPushMsgType
	@DatabaseField(columnName = "ma_user")
	private String user;//接收用户，"all" 为所有用户

	public Integer getId() {
		return id;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public void setS(String s) {
		this.s = s;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public Boolean getIsRead() {
		return isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUser(String user) {
		this.user = user;
	}

}
