/*
 * Maps table FIRST_CATEGORY: a generated key, a Chinese display name, and one text column holding
 * the second-level category keys for the row.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "FIRST_CATEGORY")
public class FirstCategory {
    @DatabaseField(columnName = "FIRST_CATEGORY_ID", generatedId = true, unique = true)
    private Integer firstCategoryId;//一级分类表主键
    @DatabaseField(columnName = "FIRST_CATEGORY_NAME")
    private String firstCategoryName;//一级分类中文名
    /**
     * All second-level keys share this single String column rather than separate rows, so readers
     * must take the text apart themselves; CategoryRelation stores first-to-second links as one
     * row per pair instead.
     */
    @DatabaseField(columnName = "SECOND_CATEGORY_IDS")
    private String secondCategoryIds;//二级分类表主键

    public Integer getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(Integer firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public String getFirstCategoryName() {
        return firstCategoryName;
    }

    public void setFirstCategoryName(String firstCategoryName) {
        this.firstCategoryName = firstCategoryName;
    }

    public String getSecondCategoryIds() {
        return secondCategoryIds;
    }

    public void setSecondCategoryIds(String secondCategoryIds) {
        this.secondCategoryIds = secondCategoryIds;
    }

    /**
     * Prints the key text exactly as stored.
     */
    @Override
    public String toString() {
        return "FirstCategory [firstCategoryId=" + firstCategoryId
                + ", firstCategoryName=" + firstCategoryName
                + ", secondCategoryIds=" + secondCategoryIds + "]";
    }

}
