package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地用户（离线登录），密码按输入的明文保存和比较。
 */
@DatabaseTable(tableName = "MA_USER")
public class MaUser {

	@DatabaseField(columnName = "USER_ID", unique = true, generatedId = true)
	private Integer userId;
	@DatabaseField(columnName = "USER_NAME")
	private String userName;
	@DatabaseField(columnName = "USER_PASSWORD")
	private String userPassword;

	public Integer getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

}
