/*
 * Response for loading modules. It adds an AppHeader and a list of MaModule entries to the
 * inherited isSuccess and message strings; both stay null until their setters are called.
 */
package com.cylezo.ztlt.model.entity.response;

import com.cylezo.ztlt.model.entity.db.MaModule;

import java.util.ArrayList;

/**
 * @描述： 加载模块时的响应实体
 */
public class AppLoadModuleResponse extends BaseRespEntity{

	private AppHeader appHeader;
	private ArrayList<MaModule> modules;
	public AppHeader getAppHeader() {
		return appHeader;
	}
	public void setAppHeader(AppHeader appHeader) {
		this.appHeader = appHeader;
	}
	public ArrayList<MaModule> getModules() {
		return modules;
	}
	public void setModules(ArrayList<MaModule> modules) {
		this.modules = modules;
	}
	
	
}
