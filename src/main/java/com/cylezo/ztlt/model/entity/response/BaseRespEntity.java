/*
 * Base response holding a success flag and a message, both as public strings.
 */
package com.cylezo.ztlt.model.entity.response;

/**
 * @描述： 基本响应实体类
 */
public class BaseRespEntity {

	public String isSuccess;
	public String message;
}
