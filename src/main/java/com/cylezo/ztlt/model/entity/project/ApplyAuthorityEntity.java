/*
 * Carries a flat set of file, paging and descriptive values as a mutable, serializable bean. Each
 * private field has one getter that returns it unchanged and one setter that overwrites it, with
 * no logic, checks or defaults beyond Java's own, so ints start at 0 and references at null until
 * set.
 */
package com.cylezo.ztlt.model.entity.project;

import java.io.Serializable;

/**
 * Because the class is Serializable, every field value must itself be serializable when an
 * instance is written. The Object-typed fields accept anything, so a non-serializable value stored
 * there makes serialization throw NotSerializableException.
 */
public class ApplyAuthorityEntity  implements Serializable{
	
	private String downloadCode;
	
	private String fileName;
	
	private int jobId;
	
	private String pmCode;
	
	/**
	 * pageIndex and pageSize are plain ints with no range check, so zero or negative values pass
	 * through exactly as set.
	 */
	private int pageIndex;
	
	private int pageSize;
	
	/**
	 * Fields typed Object accept any value, including null, and their getters return that same
	 * reference, so a reader has to test for null and cast or call toString before use.
	 */
	private Object ownnerPmCode;
	
	private Object description;
	
	/**
	 * isrequired and isenable are kept as strings rather than booleans, and nothing here restricts
	 * which strings they may hold.
	 */
	private String isrequired;
	
	private String isenable;
	
	private String materialType;
	
	private Object remark;
	
	/**
	 * fileNameAfterUpload is a String, unlike the Object-typed fields around it, so only text can
	 * be stored in it.
	 */
	private String fileNameAfterUpload;
	
	private Object category;
	
	private Object fileType;
	
	private Object fileLength;
	
	private Object fileUrlOriginal;
	
	private Object fileUrlSmail;
	
	private Object fileUrlThumbnai;
	
	private Object effectiveDateStart;
	
	private Object effectiveDateEnd;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public String getPmCode() {
		return pmCode;
	}

	public void setPmCode(String pmCode) {
		this.pmCode = pmCode;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Object getDescription() {
		return description;
	}

	public void setDescription(Object description) {
		this.description = description;
	}

	public String getIsrequired() {
		return isrequired;
	}

	public void setIsrequired(String isrequired) {
		this.isrequired = isrequired;
	}

	public String getIsenable() {
		return isenable;
	}

	public void setIsenable(String isenable) {
		this.isenable = isenable;
	}

	public String getMaterialType() {
		return materialType;
	}

	public void setMaterialType(String materialType) {
		this.materialType = materialType;
	}

	public Object getRemark() {
		return remark;
	}

	public void setRemark(Object remark) {
		this.remark = remark;
	}

	public Object getOwnnerPmCode() {
		return ownnerPmCode;
	}

	public void setOwnnerPmCode(Object ownnerPmCode) {
		this.ownnerPmCode = ownnerPmCode;
	}

	public String getFileNameAfterUpload() {
		return fileNameAfterUpload;
	}

	public void setFileNameAfterUpload(String fileNameAfterUpload) {
		this.fileNameAfterUpload = fileNameAfterUpload;
	}

	public Object getCategory() {
		return category;
	}

	public void setCategory(Object category) {
		this.category = category;
	}

	public Object getFileType() {
		return fileType;
	}

	public void setFileType(Object fileType) {
		this.fileType = fileType;
	}

	public Object getFileLength() {
		return fileLength;
	}

	public void setFileLength(Object fileLength) {
		this.fileLength = fileLength;
	}

	public String getDownloadCode() {
		return downloadCode;
	}

	public void setDownloadCode(String downloadCode) {
		this.downloadCode = downloadCode;
	}

	public Object getFileUrlOriginal() {
		return fileUrlOriginal;
	}

	public void setFileUrlOriginal(Object fileUrlOriginal) {
		this.fileUrlOriginal = fileUrlOriginal;
	}

	public Object getFileUrlSmail() {
		return fileUrlSmail;
	}

	public void setFileUrlSmail(Object fileUrlSmail) {
		this.fileUrlSmail = fileUrlSmail;
	}

	public Object getFileUrlThumbnai() {
		return fileUrlThumbnai;
	}

	public void setFileUrlThumbnai(Object fileUrlThumbnai) {
		this.fileUrlThumbnai = fileUrlThumbnai;
	}

	public Object getEffectiveDateStart() {
		return effectiveDateStart;
	}

	public void setEffectiveDateStart(Object effectiveDateStart) {
		this.effectiveDateStart = effectiveDateStart;
	}

	public Object getEffectiveDateEnd() {
		return effectiveDateEnd;
	}

	public void setEffectiveDateEnd(Object effectiveDateEnd) {
		this.effectiveDateEnd = effectiveDateEnd;
	}
	
	

	

}
