/*
 * Maps table MA_QUESTION: a generated key, title, description, the boolean ISNEED and two numeric
 * ids S_ID and Q_T_ID; fields and accessors are interleaved, which does not change the ORMLite
 * mapping.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MA_QUESTION")
public class MaQuestion extends Entity {
    @DatabaseField(columnName = "ID", unique = true, generatedId = true)
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @DatabaseField(columnName = "TITLE")
    private String title;

    @DatabaseField(columnName = "DESCRIPTION")
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public boolean isIsneed() {
        return isneed;
    }

    public void setIsneed(boolean isneed) {
        this.isneed = isneed;
    }

    /**
     * Primitive boolean, read as false when never set; its getter follows the is-prefix form,
     * giving isIsneed.
     */
    @DatabaseField(columnName = "ISNEED")
    private boolean isneed;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    /**
     * S_ID and Q_T_ID are primitive ints, so an unset value is 0; MaUserAnswer also has an S_ID
     * column.
     */
    @DatabaseField(columnName = "S_ID")
    private int s_id;

    @DatabaseField(columnName = "Q_T_ID")
    private int q_t_id;

    public int getQ_t_id() {
        return q_t_id;
    }

    public void setQ_t_id(int q_t_id) {
        this.q_t_id = q_t_id;
    }


}
