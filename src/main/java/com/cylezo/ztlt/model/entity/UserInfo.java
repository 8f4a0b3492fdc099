/*
 * Holds a user's id, name, password, authority, account name and project code as public Strings.
 */
package com.cylezo.ztlt.model.entity;

import java.io.Serializable;

public class UserInfo  implements Serializable {
    public String userId;
    public String userName;
    public String userPwd;
    public String authority;//用户权限
    public String accountName;//用户名
    public String pmCode;  //项目编号
}
