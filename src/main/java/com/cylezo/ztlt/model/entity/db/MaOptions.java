/*
 * Maps table MA_OPTIONS: a generated key, the option text, a flag string and the Q_ID number;
 * annotated fields sit after their accessors, which ORMLite accepts.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MA_OPTIONS")
public class MaOptions extends Entity {
    @DatabaseField(columnName = "ID", unique = true, generatedId = true)
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOpcontent() {
        return opcontent;
    }

    public void setOpcontent(String opcontent) {
        this.opcontent = opcontent;
    }

    @DatabaseField(columnName = "OPCONTENT")
    private String opcontent;

    @DatabaseField(columnName = "FLAG")
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    /**
     * Primitive int, so an unset value is stored as 0; MaUserAnswer uses the same Q_ID column
     * name.
     */
    @DatabaseField(columnName = "Q_ID")
    private int q_id;
}
