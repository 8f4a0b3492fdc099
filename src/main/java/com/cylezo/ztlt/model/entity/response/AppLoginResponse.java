package com.cylezo.ztlt.model.entity.response;

/**
 * @描述： 应用登录响应类
 */
public class AppLoginResponse extends BaseRespEntity {
	
}
