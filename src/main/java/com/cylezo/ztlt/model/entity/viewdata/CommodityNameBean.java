/*
 * Groups CommodityDetailsBean rows under one commodity name. The child list starts empty, but the
 * two-argument constructor and setChilds store the caller's list as given, null included.
 */
package com.cylezo.ztlt.model.entity.viewdata;

import java.util.ArrayList;

public class CommodityNameBean {
	private String commodity_name;
	private ArrayList<CommodityDetailsBean> childs = new ArrayList<CommodityDetailsBean>();


	public CommodityNameBean() {
	}

	public CommodityNameBean(String commodity_name,
								   ArrayList<CommodityDetailsBean> childs) {
		this.commodity_name = commodity_name;
		this.childs = childs;
	}


	public String getCommodity_name() {
		return commodity_name;
	}

	public void setCommodity_name(String commodity_name) {
		this.commodity_name = commodity_name;
	}

	public ArrayList<CommodityDetailsBean> getChilds() {
		return childs;
	}

	public void setChilds(ArrayList<CommodityDetailsBean> childs) {
		this.childs = childs;
	}


}
