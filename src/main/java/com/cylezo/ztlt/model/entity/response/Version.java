/*
 * Holds the metadata of one app release as plain strings with getters and setters. The fields
 * cover the app and package names, a flag for whether a database is needed, the Android and iOS
 * version strings, the package size and a change log.
 */
package com.cylezo.ztlt.model.entity.response;

/**
 * @描述： 版本实体
 */
public class Version {

	private String appname;

    private String apkname;

    /**
     * Stored as text rather than a boolean, so callers must compare its string value.
     */
    private String isNeedDb;

    private String version;

	private String version_ios;

    private String apksize;

    private String apklog;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getApkname() {
		return apkname;
	}

	public void setApkname(String apkname) {
		this.apkname = apkname;
	}

	public String getIsNeedDb() {
		return isNeedDb;
	}

	public void setIsNeedDb(String isNeedDb) {
		this.isNeedDb = isNeedDb;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion_ios() {
		return version_ios;
	}

	public void setVersion_ios(String version_ios) {
		this.version_ios = version_ios;
	}

	public String getApksize() {
		return apksize;
	}

	public void setApksize(String apksize) {
		this.apksize = apksize;
	}

	public String getApklog() {
		return apklog;
	}

	public void setApklog(String apklog) {
		this.apklog = apklog;
	}

	
	
	
}
