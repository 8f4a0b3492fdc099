package com.cylezo.ztlt.model.entity.viewdata;

/**
 * CommodityNameBean 的子项
 */
public class CommodityDetailsBean {

	public CommodityDetailsBean() {
	}
}
