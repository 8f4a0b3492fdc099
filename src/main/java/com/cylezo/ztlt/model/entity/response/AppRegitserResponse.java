package com.cylezo.ztlt.model.entity.response;

/**
 * @描述： 应用注册响应类
 */
public class AppRegitserResponse extends BaseRespEntity {
	
}
