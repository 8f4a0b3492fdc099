/*
 * Carries one receipt record for an order as public String fields (material, quantity, bill type,
 * signer, date, order number) plus a list of RecordFileEntity entries describing attached files,
 * all filled and read directly by callers.
 */
package com.cylezo.ztlt.model.entity.project.client;

import java.io.Serializable;
import java.util.List;

public class OrderDetailRecordEntity implements Serializable {

    public String materialName;
    public String receiveQuantity;
    public String billType;
    public String signName;
    public String receiveDate;
    public String orderNo;
    public List<RecordFileEntity> files;

    /**
     * Non-static inner class, so each instance needs an enclosing OrderDetailRecordEntity to be
     * created.
     */
    public class RecordFileEntity {
        public String jobId;
        public String pmCode;
        public String recStatus;
        public String fileUrlOriginal;
        public String downloadCode;
        public String effectiveDateEnd;
        public String fileUrlThumbnai;
        public String fileVersion;
        public String ownnerPmCode;
        public String orgId;
        public String creator;
        public String category;
        public String fileUrlSmail;
        public String fileType;
        public String recVer;
        public String createTime;
        public String modifyTime;
        public String modifier;
        public String fileLength;
        public String fileName;
        /**
         * pageSize and pageIndex are the only int fields and read 0 until assigned.
         */
        public int pageSize;
        public String remark;
        public String effectiveDateStart;
        public int pageIndex;
    }
}
