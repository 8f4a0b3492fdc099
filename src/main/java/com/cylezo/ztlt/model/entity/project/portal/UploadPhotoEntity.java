/*
 * Holds the request values for a user head-photo upload: paging values, job id, pmCode, account
 * code, ID card number and name, record version, modify time and the head image. Each field sits
 * behind a plain setter and getter that store and return the value as given, with no checks or
 * conversion.
 */
package com.cylezo.ztlt.model.entity.project.portal;

/**
 * 用户上传头像实体类
 */

public class UploadPhotoEntity {


    /**
     * pageIndex : 1
     * pageSize : 20
     * jobId : 1
     * pmCode : xxxx
     * cardNo : 身份证号
     * cardName : 身份证姓名
     * modifyTime : ""
     * headImage : ""
     * accountCode : xxx
     * recVer : 1
     */

    private int pageIndex;
    private int pageSize;
    private int jobId;
    private String pmCode;
    private String accountCode;
    private String cardNo;
    private String cardName;
    /**
     * An int, so it reads 0 until setRecVer is called, not the sample value 1.
     */
    private int recVer;
    private String modifyTime;
    /**
     * Kept as a String; the class header's sample shows an empty string, and nothing here checks
     * its content or format.
     */
    private String headImage;

    /**
     * The int setters store the value as given, so an unset page index stays 0 and any value,
     * negative included, is accepted.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getJobId() {
        return jobId;
    }

    public void setPmCode(String pmCode) {
        this.pmCode = pmCode;
    }

    public String getPmCode() {
        return pmCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setRecVer(int recVer) {
        this.recVer = recVer;
    }

    public int getRecVer() {
        return recVer;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getHeadImage() {
        return headImage;
    }
}
