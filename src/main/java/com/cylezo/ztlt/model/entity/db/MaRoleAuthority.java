package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 角色与权限（首页功能）的对应关系。
 */
@DatabaseTable(tableName = "MA_ROLE_AUTHORITY")
public class MaRoleAuthority {

	@DatabaseField(columnName = "ROLE_AUTHORITY_ID", unique = true, generatedId = true)
	private Integer roleAuthorityId;
	@DatabaseField(columnName = "ROLE_ID")
	private Integer roleId;
	@DatabaseField(columnName = "AUTHORITY_ID")
	private Integer authorityId;

}
