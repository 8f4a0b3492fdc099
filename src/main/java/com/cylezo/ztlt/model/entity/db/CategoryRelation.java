/*
 * Maps table CATEGORY_RELATION, where each row joins one first-level category key to one
 * second-level category key, so a first-level category with several second-level ones needs one
 * row per pair.
 */
package com.cylezo.ztlt.model.entity.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CATEGORY_RELATION")
public class CategoryRelation {
    /**
     * Surrogate key for the link row itself, filled in by the database on insert; it says nothing
     * about either category.
     */
    @DatabaseField(columnName = "CATEGORY_RELATION_ID", generatedId = true, unique = true)
    private Integer categoryRelationId;//商品分类关联表表主键
    /**
     * Plain Integer columns, not ORMLite foreign fields, so lookups by category compare these keys
     * directly.
     */
    @DatabaseField(columnName = "FIRST_CATEGORY_ID")
    private Integer firstCategoryId;//一级分类表主键
    @DatabaseField(columnName = "SECOND_CATEGORY_ID")
    private Integer secondCategoryId;//二级分类表主键

    public Integer getCategoryRelationId() {
        return categoryRelationId;
    }

    public void setCategoryRelationId(Integer categoryRelationId) {
        this.categoryRelationId = categoryRelationId;
    }

    public Integer getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(Integer firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public Integer getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(Integer secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    @Override
    public String toString() {
        return "CategoryRelation [categoryRelationId=" + categoryRelationId
                + ", firstCategoryId=" + firstCategoryId
                + ", secondCategoryId=" + secondCategoryId + "]";
    }
}
