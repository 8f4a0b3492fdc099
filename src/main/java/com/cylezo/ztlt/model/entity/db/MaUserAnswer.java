/*
 * Maps one stored answer: ids S_ID, Q_ID and O_ID, free text, a timestamp and a user name. With no
 * @DatabaseTable annotation, ORMLite takes the table name from the class name in lower case.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

public class MaUserAnswer extends Entity {

    @DatabaseField(columnName = "ID", unique = true, generatedId = true)
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @DatabaseField(columnName = "S_ID")
    private int s_id;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    @DatabaseField(columnName = "Q_ID")
    private int q_id;

    /**
     * All three ids are primitive ints, so an unset O_ID reads 0 rather than null.
     */
    @DatabaseField(columnName = "O_ID")
    private int o_id;

    public int getO_id() {
        return o_id;
    }

    public void setO_id(int o_id) {
        this.o_id = o_id;
    }

    @DatabaseField(columnName = "OTHER")
    private String other;  //选项内容或答案描述

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    /**
     * ORMLite persists java.util.Date as a date-time column by default; callers must set it, since
     * nothing in this class fills it in.
     */
    @DatabaseField(columnName = "ADDTIME")
    private Date addtime;  //调查时间

    public Date getAddtime() {
        return addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }

    @DatabaseField(columnName = "U_NAME")
    private String u_name;

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }
}
