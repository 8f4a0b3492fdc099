package com.cylezo.ztlt.model.entity.project.shipper;

import java.util.List;

/**
 *消息评论
 */

public class CommentsEntity {


    /**
     * pageIndex : 1
     * pageSize : 20
     * officeId : xxx
     * content : xxx
     * creator : xxx
     * createTime : xxx  (yyyy-MM-dd HH:mm:ss)
     * modifier : xxx
     * modifyTime : xxx  (yyyy-MM-dd HH:mm:ss)
     * pmCode : xxx
     * jobId : 1
     * orderNo : xxx
     * average : xxx
     * isAuto : 1/0  (1是,0否)
     * recStatus : 0/1  (0删除,1正常)
     * recVer : 1
     * remark : xxx
     */

    public int pageIndex;
    public int pageSize;
    public String officeId;
    public String content;
    public String creator;
    public String createTime;
    public String modifier;
    public String modifyTime;
    public String pmCode;
    public int jobId;
    public String orderNo;
    public String average;
    /**
     * Text flag: "1" means yes and "0" means no; an unset value is null.
     */
    public String isAuto;
    public String recStatus;
    public String recVer;
    public String remark;

    /**
     * Not static, so each option holds a reference to an enclosing CommentsEntity.
     */
    public class CommentsOptions {
        /**
         * label : name
         * key : 1
         * checked : false
         * children :
         */
        public String label;
        public int key;
        public boolean checked;
        /**
         * Options nest recursively; a leaf may carry null rather than an empty list, because
         * nothing here creates one.
         */
        public List<CommentsOptions> children;
    }
}
