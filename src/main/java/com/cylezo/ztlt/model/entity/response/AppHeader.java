package com.cylezo.ztlt.model.entity.response;

import java.io.Serializable;

/**
 * @描述： 加载模块响应中的 appHeader
 */
public class AppHeader implements Serializable {

}
