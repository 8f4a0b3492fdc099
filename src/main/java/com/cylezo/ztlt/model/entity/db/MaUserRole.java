package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户与角色的对应关系。
 */
@DatabaseTable(tableName = "MA_USER_ROLE")
public class MaUserRole {

	@DatabaseField(columnName = "USER_ROLE_ID", unique = true, generatedId = true)
	private Integer userRoleId;
	@DatabaseField(columnName = "USER_ID")
	private Integer userId;
	@DatabaseField(columnName = "ROLE_ID")
	private Integer roleId;

}
