/*
 * Plain holder for version data: app and apk names, an isNeedDb value, separate version and
 * version_ios strings, apk size and log text. Each value is a String with one getter and one
 * setter and no checks, so sizes and flags stay as text.
 */
package com.cylezo.ztlt.model.entity;

public class VersionInfo {

    private String appname;
    private String apkname;
    /**
     * A String rather than a boolean, so any yes/no reading of it is up to the caller.
     */
    private String isNeedDb;
    private String version;
    private String version_ios;
    /**
     * Size kept as text; turning it into a number is left to whoever reads it.
     */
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
