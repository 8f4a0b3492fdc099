/*
 * Maps table MA_AUTHORITY: one row per authority entry with a generated key, name, image, function
 * type and URL, platform type, a parent key, a show flag and a description. Each column is a bean
 * property read and written through its accessor pair. The class also implements Serializable, so
 * whole objects can go through Java serialization, and toString lists all nine fields for logging.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "MA_AUTHORITY")
public class MaAuthority extends Entity implements Serializable{

    /**
     * Generated by the database on insert and written back by ORMLite; on a new object it starts
     * as null.
     */
    @DatabaseField(columnName = "AUTHORITY_ID",unique = true,generatedId = true)
    private Integer authorityId;
    @DatabaseField(columnName = "AUTHORITY_NAME")
    private String authorityName;
    @DatabaseField(columnName = "AUTHORITY_IMG")
    private String authorityImg;
    @DatabaseField(columnName = "FUNCTION_TYPE")
    private String functionType;
    @DatabaseField(columnName = "FUNCTION_URL")
    private String functionUrl;
    @DatabaseField(columnName = "PLATFORM_TYPE")
    private String platformType;
    /**
     * Held as a String while authorityId is an Integer, so code that compares the two must convert
     * one side.
     */
    @DatabaseField(columnName = "AUTHORITY_PID")
    private String authorityPid;
    /**
     * Primitive boolean, so an object built without setting it reads false; its getter follows the
     * is-prefix bean form, giving the name isAuthorityIsShow.
     */
    @DatabaseField(columnName = "AUTHORITY_IS_SHOW")
    private boolean authorityIsShow;
    @DatabaseField(columnName = "AUTHORITY_DESCRIPTION")
    private String authorityDescription;

    public Integer getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(Integer authorityId) {
        this.authorityId = authorityId;
    }

    public String getAuthorityName() {
        return authorityName;
    }

    public void setAuthorityName(String authorityName) {
        this.authorityName = authorityName;
    }

    public String getAuthorityImg() {
        return authorityImg;
    }

    public void setAuthorityImg(String authorityImg) {
        this.authorityImg = authorityImg;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getAuthorityPid() {
        return authorityPid;
    }

    public void setAuthorityPid(String authorityPid) {
        this.authorityPid = authorityPid;
    }

    public boolean isAuthorityIsShow() {
        return authorityIsShow;
    }

    public void setAuthorityIsShow(boolean authorityIsShow) {
        this.authorityIsShow = authorityIsShow;
    }

    public String getAuthorityDescription() {
        return authorityDescription;
    }

    public void setAuthorityDescription(String authorityDescription) {
        this.authorityDescription = authorityDescription;
    }

    /**
     * Includes the image, URL and description text in full, so the output length follows those
     * values.
     */
    @Override
    public String toString() {
        return "MaAuthority [authorityId=" + authorityId + ", authorityName="
                + authorityName + ", authorityImg=" + authorityImg
                + ", functionType=" + functionType + ", functionUrl="
                + functionUrl + ", platformType=" + platformType
                + ", authorityPid=" + authorityPid + ", authorityIsShow="
                + authorityIsShow + ", authorityDescription="
                + authorityDescription + "]";
    }



}
