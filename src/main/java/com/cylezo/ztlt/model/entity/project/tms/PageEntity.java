/*
 * Public paging and sort fields; only totalCount also has a getter, and the rest are read
 * directly.
 */
package com.cylezo.ztlt.model.entity.project.tms;

public class PageEntity {

    public String sortField;
    public String sortOrder;
    public int currentPage;
    public int totalPage;
    public int totalCount;
    public int currentCount;
    public int limitCount;

    public int getTotalCount() {
        return totalCount;
    }

}
