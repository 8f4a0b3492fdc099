/*
 * Serializable record of one personal message. It holds ids, account and pm codes, creator and
 * modifier, deleted and read flags as longs, title, content, type, source, remark, status and time
 * strings.
 */
package com.cylezo.ztlt.model.entity.response;

import java.io.Serializable;

public class PersonalMessageEntity implements Serializable {
    public int jobId;
    public String accountCode;
    public String creator;
    public String modifier;
    public String pmCode;
    public long isDeleted;
    public long isReaded;
    public String title;
    public String messageNo;
    public String sendType;
    public String modifyTime;
    public String sendTime;
    public String createTime;
    public String messageSource;
    public String messageType;
    public String remark;
    public String messageContent;
    public String recVer;
    public String recStatus;
}
