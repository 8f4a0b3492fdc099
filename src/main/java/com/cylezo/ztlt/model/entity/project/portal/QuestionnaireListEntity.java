package com.cylezo.ztlt.model.entity.project.portal;

import java.io.Serializable;
import java.util.List;

/**
 * 调查问卷实体类
 */

public class QuestionnaireListEntity implements Serializable{


    /**
     * accountCode : xxxx
     * pmCode : xxxx
     * jobId : 1
     * remark : xxxx
     * pageIndex : 1
     * pageSize : 20
     * creator : xxx
     * createTime : ""(yyyy-MM-dd HH:mm:ss)
     * modifier : xxx
     * modifyTime : ""(yyyy-MM-dd HH:mm:ss)
     */

    public String accountCode;
    public String pmCode;
    /**
     * jobId is an int and defaults to 0 until assigned, while the code-like fields below are
     * Strings that default to null.
     */
    public int jobId;
    public String remark;
    public int pageIndex;
    public int pageSize;
    public String creator;
    public String createTime;
    public String modifier;
    public String modifyTime;

    /**
     * questionnaireName : xxxx
     * questionnaireType : xxxx
     * questionnaireTarget : 1或2  (1供应商，2托运人)
     * questionnaireContent : xxxx
     * publisher : xxxx
     * releaseTime : ""(yyyy-MM-dd HH:mm:ss)
     * status : 1/2  (1上架，2下架
     * endTime : ""(yyyy-MM-dd HH:mm:ss)
     * recVer : 1
     * recStatus : 0/1 (0删除，1正常)
     */

    public String questionnaireName;
    public String questionnaireType;
    /**
     * Held as text, so test against "1" or "2" as strings; an unset value is null, not either
     * code.
     */
    public String questionnaireTarget;
    public String questionnaireContent;
    public String publisher;
    public String releaseTime;
    public String status;
    public String endTime;
    public String recVer;
    /**
     * Also text: "0" marks a deleted record and "1" a normal one, so a null value is neither.
     */
    public String recStatus;
    /**
     * submitStatus : 1
     * submitTime : ""(yyyy-MM-dd HH:mm:ss)
     */

    public String submitStatus;
    public String submitTime;
    /**
     * templateCode : xxxx
     */

    public String templateCode;

    /**
     * Not static, so every instance holds a reference to an enclosing QuestionnaireListEntity and
     * can only be created through one.
     */
    public class InputTermInfo {
        public String inputTitel;
        public String description;
        public int pageIndex;
        public int pageSize;
        public String pmCode;
    }

    public class ProjectInfo {
        /**
         * childProjectList : []
         */

        public String projectName;
        public String projectWeight;
        /**
         * Spelled pageInde here, unlike pageIndex elsewhere; any mapping by field name must use
         * this exact key.
         */
        public int pageInde;
        public int pageSize;
        /**
         * Null until assigned; no empty list is created here, so check for null before iterating.
         */
        public List<ChildProjectList> childProjectList;
    }

    public class ChildProjectList {
        /**
         * itemName : xxxx
         * itemWeight : xxxx
         * parentCode : xxxx
         * itemCode : xxxx
         * parentCodes : xxxx
         * itemStatus : xxxx
         */

        public String itemName;
        public String itemWeight;
        public String parentCode;
        public String itemCode;
        public String parentCodes;
        public String itemStatus;
        public int pageIndex;
        public int pageSize;
        public String pmCode;
        public String itemDescription;
    }
}
