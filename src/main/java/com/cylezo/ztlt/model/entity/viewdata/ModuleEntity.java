package com.cylezo.ztlt.model.entity.viewdata;

/**
 * 首页功能模块的显示数据，由 MaModule 转换而来。
 */
public class ModuleEntity {

	private Integer moduleId;
	private String moduleName;
	private String moduleType;
	private String moduleUrl;

	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public void setModuleUrl(String moduleUrl) {
		this.moduleUrl = moduleUrl;
	}
}
