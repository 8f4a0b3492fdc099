/*
 * Maps table ma_module: a generated row key, a separate unique module id set by the caller, and
 * the name, type code, target URL or class name, image number, platform code, image URL and parent
 * id. MaModuleDefData fills these fields from its parallel arrays and stores them through an
 * ORMLite Dao.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ma_module")
public class MaModule extends Entity {
    /**
     * Database-generated surrogate key; it has no accessors and toString leaves it out, so objects
     * are told apart by mduId.
     */
    @DatabaseField(columnName = "id", unique = true, generatedId = true)
    private Integer id;
    /**
     * Set by the caller, not generated; the unique flag makes a table created from this mapping
     * refuse a second row with the same mduId.
     */
    @DatabaseField(columnName = "mdu_id", unique = true)
    private Integer mduId;
    @DatabaseField(columnName = "mdu_name")
    private String mduName;
    @DatabaseField(columnName = "mdu_type")
    private String mduType;
    @DatabaseField(columnName = "mdu_url")
    private String mduUrl;
    @DatabaseField(columnName = "mdu_img")
    private Integer mduImg;
    @DatabaseField(columnName = "mdu_pf_code")
    private String mduPfCode;
    @DatabaseField(columnName = "mdg_img_url")
    private String mdgImgUrl;
    /**
     * Holds another row's mduId as text, for instance "18", or an empty string where the default
     * data has no parent link.
     */
    @DatabaseField(columnName = "mdu_pid")
    private String mduPid;

    public Integer getMduId() {
        return mduId;
    }

    public void setMduId(Integer mduId) {
        this.mduId = mduId;
    }

    public String getMduName() {
        return mduName;
    }

    public void setMduName(String mduName) {
        this.mduName = mduName;
    }

    public String getMduType() {
        return mduType;
    }

    public void setMduType(String mduType) {
        this.mduType = mduType;
    }

    public String getMduUrl() {
        return mduUrl;
    }

    public void setMduUrl(String mduUrl) {
        this.mduUrl = mduUrl;
    }

    public Integer getMduImg() {
        return mduImg;
    }

    public void setMduImg(Integer mduImg) {
        this.mduImg = mduImg;
    }

    public String getMduPfCode() {
        return mduPfCode;
    }

    public void setMduPfCode(String mduPfCode) {
        this.mduPfCode = mduPfCode;
    }

    public String getMdgImgUrl() {
        return mdgImgUrl;
    }

    public void setMdgImgUrl(String mdgImgUrl) {
        this.mdgImgUrl = mdgImgUrl;
    }

    public String getMduPid() {
        return mduPid;
    }

    public void setMduPid(String mduPid) {
        this.mduPid = mduPid;
    }

    @Override
    public String toString() {
        return "MaModule [mduId=" + mduId + ", mduName=" + mduName
                + ", mduType=" + mduType + ", mduUrl=" + mduUrl + ", mduImg="
                + mduImg + ", mduPfCode=" + mduPfCode + ", mdgImgUrl="
                + mdgImgUrl + ", mduPid=" + mduPid + "]";
    }


}
