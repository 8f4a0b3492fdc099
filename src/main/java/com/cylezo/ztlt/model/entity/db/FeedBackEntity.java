/*
 * Plain bean carrying one feedback message with its sender, reply, read marker and push id; it has
 * no ORMLite annotations, so nothing here maps it to a table.
 */
package com.cylezo.ztlt.model.entity.db;

import java.util.Date;

public class FeedBackEntity {
    /**
     * Integer rather than int, so an unset id stays null instead of reading as 0.
     */
    private Integer id;
    private String msg;
    private Date creatime;
    private String fromid;
    private String reply;
    /**
     * Kept as a String rather than a boolean, so any check on it compares text.
     */
    private String isread;
    private String pushid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Date getCreatime() {
        return creatime;
    }

    public void setCreatime(Date creatime) {
        this.creatime = creatime;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

}
