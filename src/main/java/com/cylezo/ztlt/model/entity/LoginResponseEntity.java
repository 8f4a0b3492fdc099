/*
 * Models a nested login response as plain Serializable holders with no logic. The top level
 * carries code, message, result, id and a DataEntity. DataEntity holds a boolean result, exception
 * and msg text, plus an InnerDataEntity with paging values, rodeIds and an AccountModelEntity of
 * account fields. ProjectSPUtils writes an instance out with Gson and reads it back through
 * MaJsonUtil, so field names, not accessor names, set the stored JSON keys. Each accessor reads or
 * writes exactly one field, with no checks; unset object fields stay null and int fields stay 0.
 */
package com.cylezo.ztlt.model.entity;

import java.io.Serializable;

/**
 * Top level of the response; each private field maps to a JSON key of the same name when Gson
 * serializes it.
 */
public class LoginResponseEntity implements Serializable {

    /**
     * Defaults to null, so a caller has to check it before walking down through getInnerData and
     * getAccountModel.
     */
    private DataEntity data;
    private String message;
    /**
     * A String here, separate from DataEntity's boolean result one level down; the two share a
     * name but not a type or value.
     */
    private String result;
    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int code;
    private String id;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    /**
     * Middle layer of the response; its field is named data while its accessors say InnerData.
     */
    public static class DataEntity implements Serializable {

        /**
         * A primitive boolean, so it reads false until set.
         */
        private boolean result;
        private String exception;
        private String msg;
        private InnerDataEntity data;

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setException(String exception) {
            this.exception = exception;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * The accessor name differs from the field name. Gson works on the field, so the stored
         * JSON key stays "data" whatever this method is called, and renaming the field would
         * change that key.
         */
        public void setInnerData(InnerDataEntity data) {
            this.data = data;
        }

        public boolean getResult() {
            return result;
        }

        public String getException() {
            return exception;
        }

        public String getMsg() {
            return msg;
        }

        public InnerDataEntity getInnerData() {
            return data;
        }

        /**
         * Holds the account record and paging values. Its pageIndex and pageSize are independent
         * of the fields with the same names in AccountModelEntity.
         */
        public static class InnerDataEntity implements Serializable {

            private AccountModelEntity accountModel;
            /**
             * A single String, not a list; whatever text is set is kept unchanged.
             */
            private String rodeIds;
            /**
             * Both paging fields are primitive ints and default to 0.
             */
            private int pageIndex;
            private int pageSize;

            public void setPageIndex(int pageIndex) {
                this.pageIndex = pageIndex;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setAccountModel(AccountModelEntity accountModel) {
                this.accountModel = accountModel;
            }

            public void setRodeIds(String rodeIds) {
                this.rodeIds = rodeIds;
            }

            public int getPageIndex() {
                return pageIndex;
            }

            public int getPageSize() {
                return pageSize;
            }

            public AccountModelEntity getAccountModel() {
                return accountModel;
            }

            public String getRodeIds() {
                return rodeIds;
            }

            /**
             * Flat record of account fields. Almost all are plain String text, including fields
             * named as times, counts and flags, so no parsing or type conversion happens here.
             */
            public static class AccountModelEntity implements Serializable {

                private String modifier;
                private String creator;
                private String pmCode;
                private String recStatus;
                private String remark;
                private String headImage;
                private String isEmail;
                /**
                 * pageIndex and pageSize are the only int fields in this class, and both default
                 * to 0.
                 */
                private int pageIndex;
                private String createTime;
                /**
                 * Like every other field, this is written into the JSON text when ProjectSPUtils
                 * saves the entity.
                 */
                private String loginPwd;
                private String isPhone;
                private int pageSize;
                private String parentCode;
                /**
                 * Spelled isenable in lower case, and the same spelling is used by its accessors
                 * and as its JSON key.
                 */
                private String isenable;
                private String suppliersCode;
                private String signTime;
                private String modifyTime;
                private String jobId;
                private String email;
                private String recVer;
                private String memberType;
                private String emailVerifyStartTime;
                private String phone;
                private String lastLogintime;
                private String emailVerifyCode;
                private String accountNo;
                private String accountName;
                private String loginName;
                /**
                 * A count held as a String, so arithmetic on it needs an explicit conversion
                 * first.
                 */
                private String continuousSignCount;
                private String registeredSource;

                public void setPageIndex(int pageIndex) {
                    this.pageIndex = pageIndex;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public void setJobId(String jobId) {
                    this.jobId = jobId;
                }

                public void setPmCode(String pmCode) {
                    this.pmCode = pmCode;
                }

                public void setSuppliersCode(String suppliersCode) {
                    this.suppliersCode = suppliersCode;
                }

                public void setParentCode(String parentCode) {
                    this.parentCode = parentCode;
                }

                public void setAccountNo(String accountNo) {
                    this.accountNo = accountNo;
                }

                public void setAccountName(String accountName) {
                    this.accountName = accountName;
                }

                public void setLoginName(String loginName) {
                    this.loginName = loginName;
                }

                public void setLoginPwd(String loginPwd) {
                    this.loginPwd = loginPwd;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public void setIsenable(String isenable) {
                    this.isenable = isenable;
                }

                public void setLastLogintime(String lastLogintime) {
                    this.lastLogintime = lastLogintime;
                }

                public void setRecVer(String recVer) {
                    this.recVer = recVer;
                }

                public void setRecStatus(String recStatus) {
                    this.recStatus = recStatus;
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

                public void setIsEmail(String isEmail) {
                    this.isEmail = isEmail;
                }

                public void setIsPhone(String isPhone) {
                    this.isPhone = isPhone;
                }

                public void setHeadImage(String headImage) {
                    this.headImage = headImage;
                }

                public int getPageIndex() {
                    return pageIndex;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public String getJobId() {
                    return jobId;
                }

                public String getPmCode() {
                    return pmCode;
                }

                public String getSuppliersCode() {
                    return suppliersCode;
                }

                public String getParentCode() {
                    return parentCode;
                }

                public String getAccountNo() {
                    return accountNo;
                }

                public String getAccountName() {
                    return accountName;
                }

                public String getLoginName() {
                    return loginName;
                }

                public String getLoginPwd() {
                    return loginPwd;
                }

                public String getPhone() {
                    return phone;
                }

                public String getEmail() {
                    return email;
                }

                public String getIsenable() {
                    return isenable;
                }

                public String getLastLogintime() {
                    return lastLogintime;
                }

                public String getRecVer() {
                    return recVer;
                }

                public String getRecStatus() {
                    return recStatus;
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

                public String getIsEmail() {
                    return isEmail;
                }

                public String getIsPhone() {
                    return isPhone;
                }

                public String getHeadImage() {
                    return headImage;
                }

                /**
                 * These accessors come after the main getter block, but each still reads or writes
                 * a single field.
                 */
                public String getRegisteredSource() {
                    return registeredSource;
                }

                public void setRegisteredSource(String registeredSource) {
                    this.registeredSource = registeredSource;
                }

                public String getMemberType() {
                    return memberType;
                }

                public void setMemberType(String memberType) {
                    this.memberType = memberType;
                }

                public String getEmailVerifyCode() {
                    return emailVerifyCode;
                }

                public void setEmailVerifyCode(String emailVerifyCode) {
                    this.emailVerifyCode = emailVerifyCode;
                }

                public String getEmailVerifyStartTime() {
                    return emailVerifyStartTime;
                }

                public void setEmailVerifyStartTime(String emailVerifyStartTime) {
                    this.emailVerifyStartTime = emailVerifyStartTime;
                }

                public String getContinuousSignCount() {
                    return continuousSignCount;
                }

                public void setContinuousSignCount(String continuousSignCount) {
                    this.continuousSignCount = continuousSignCount;
                }

                public String getSignTime() {
                    return signTime;
                }

                public void setSignTime(String signTime) {
                    this.signTime = signTime;
                }
            }
        }
    }
}
