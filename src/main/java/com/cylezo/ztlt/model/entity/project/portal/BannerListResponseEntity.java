/*
 * Models a response in three levels: an outer envelope with message, id, result and an int code; a
 * DataEntity with its own boolean result, msg, exception and a list; and InnerDataEntity rows
 * describing one picture each. No parsing happens here; every level is filled and read through
 * plain setters and getters, and no method checks or converts a value.
 */
package com.cylezo.ztlt.model.entity.project.portal;

import java.util.List;

public class BannerListResponseEntity {

    /**
     * The outer result is a String while DataEntity's result is a boolean, so the two are read
     * differently: compare text at this level and test the flag one level down.
     */
    private String message;
    private String id;
    private DataEntity data;
    private String result;
    /**
     * code is a primitive int, so it reads 0 when never set.
     */
    private int code;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the reference passed in; later changes to that DataEntity are visible through
     * getData.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public DataEntity getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    /**
     * Static nested class, so it can be created without an enclosing BannerListResponseEntity,
     * unlike the inner classes in the park and client entities.
     */
    public static class DataEntity {

        /**
         * Defaults to false until setResult runs.
         */
        private boolean result;
        private String msg;
        private String exception;
        private List<InnerDataEntity> data;

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setException(String exception) {
            this.exception = exception;
        }

        /**
         * Keeps the given list itself, not a copy; getData returns the same reference, so adding
         * or removing rows through either affects both.
         */
        public void setData(List<InnerDataEntity> data) {
            this.data = data;
        }

        public boolean getResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }

        public String getException() {
            return exception;
        }

        /**
         * Returns null if setData was never called, so callers iterating the rows must check for
         * that first.
         */
        public List<InnerDataEntity> getData() {
            return data;
        }

        /**
         * Each row is a picture record whose fields are all Strings, each with a matching getter
         * and setter. picLength and picSquenceNo are Strings too, so if they hold digits, ordering
         * by them as text puts "10" before "9".
         */
        public static class InnerDataEntity {

            private String jobId;
            private String pmCode;
            private String picUrl;
            private String picName;
            private String picUseWay;
            private String picType;
            private String picStatus;
            private String picCode;
            private String picBaseCode;
            private String picLength;
            private String picSquenceNo;
            private String publishTime;
            private String creator;
            private String createTime;
            private String modifier;
            private String modifyTime;
            private String remark;

            public void setJobId(String jobId) {
                this.jobId = jobId;
            }

            public void setPmCode(String pmCode) {
                this.pmCode = pmCode;
            }

            /**
             * picUrl and picBaseCode are separate fields; setting one never changes the other.
             */
            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setPicName(String picName) {
                this.picName = picName;
            }

            public void setPicUseWay(String picUseWay) {
                this.picUseWay = picUseWay;
            }

            public void setPicType(String picType) {
                this.picType = picType;
            }

            public void setPicStatus(String picStatus) {
                this.picStatus = picStatus;
            }

            public void setPicCode(String picCode) {
                this.picCode = picCode;
            }

            public String getPicBaseCode() {
                return picBaseCode;
            }

            public void setPicBaseCode(String picBaseCode) {
                this.picBaseCode = picBaseCode;
            }

            public void setPicLength(String picLength) {
                this.picLength = picLength;
            }

            public void setPicSquenceNo(String picSquenceNo) {
                this.picSquenceNo = picSquenceNo;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public void setModifyTime(String modifyTime) {
                this.modifyTime = modifyTime;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * Getters return exactly the stored String, or null when the matching setter has not
             * run.
             */
            public String getJobId() {
                return jobId;
            }

            public String getPmCode() {
                return pmCode;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPicName() {
                return picName;
            }

            public String getPicUseWay() {
                return picUseWay;
            }

            public String getPicType() {
                return picType;
            }

            public String getPicStatus() {
                return picStatus;
            }

            public String getPicCode() {
                return picCode;
            }

            public String getPicLength() {
                return picLength;
            }

            public String getPicSquenceNo() {
                return picSquenceNo;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getCreator() {
                return creator;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getModifier() {
                return modifier;
            }

            public String getModifyTime() {
                return modifyTime;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
