package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地角色，ROLE_ID 即 Constants.RoleId。
 */
@DatabaseTable(tableName = "MA_ROLE")
public class MaRole {

	@DatabaseField(columnName = "ROLE_ID", unique = true, generatedId = true)
	private Integer roleId;
	@DatabaseField(columnName = "ROLE_NAME")
	private String roleName;
	@DatabaseField(columnName = "ROLE_DESCRIPTION")
	private String roleDescription;

}
