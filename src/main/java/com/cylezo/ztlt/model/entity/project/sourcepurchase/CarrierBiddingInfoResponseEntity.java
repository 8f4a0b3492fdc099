/*
 * Models the response for viewing bid information: result, message, id and code at the top, plus a
 * DataEntity holding a PageEntity of paging counters and a list of BiddingInfoDataEntity bid rows.
 * Every class is a plain bean of setters and getters with no checks, so each level reads null
 * until set. Every nested class is static and Serializable, so it can be built without an outer
 * instance and serialized with its parent.
 */
package com.cylezo.ztlt.model.entity.project.sourcepurchase;

import java.io.Serializable;
import java.util.List;

/**
 * 承运商(托运人)-我要拼车-查看竞价信息
 */

public class CarrierBiddingInfoResponseEntity implements Serializable {

    /**
     * result : true
     * message : 交易成功
     * data : {"page":{"currentPage":1,"limitCount":20,"currentCount":10,"totalCount":1,"totalPage":1},"data":[{"bidId":"xxx","jobId":1,"pmCode":"xxx","bidStatus":"xxx","bidName":"xxx","orderBiddingId":"xxx","isWining":"xxx","isAccept":"xxx","price":1,"levelInt":1,"officeId":"xxx","officeName":"xxx","expectedArrivalTime":"xxx","remark":"xxx"}]}
     * id : 8520170613161749
     * code : 200
     */

    private String result;
    /**
     * Carries the text from the response as given; the header's sample shows a success message.
     */
    private String message;
    /**
     * Null until setData is called, so code reading getData().getData() must check both the
     * DataEntity and its list for null.
     */
    private DataEntity data;
    /**
     * A String, not a number: the sample id 8520170613161749 is larger than the int maximum
     * 2147483647, so an int field could not hold it.
     */
    private String id;
    /**
     * An int; the header's sample value is 200.
     */
    private int code;

    /**
     * Stored as text even though the sample shows true, so a caller compares it as the string
     * "true", not as a boolean.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    /**
     * Static, so it needs no enclosing response instance; implementing Serializable lets the
     * response serialize, since a non-serializable field object would fail with
     * NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        /**
         * page : {"currentPage":1,"limitCount":20,"currentCount":10,"totalCount":1,"totalPage":1}
         * data : [{"bidId":"xxx","jobId":1,"pmCode":"xxx","bidStatus":"xxx","bidName":"xxx","orderBiddingId":"xxx","isWining":"xxx","isAccept":"xxx","price":1,"levelInt":1,"officeId":"xxx","officeName":"xxx","expectedArrivalTime":"xxx","remark":"xxx"}]
         */

        private PageEntity page;
        /**
         * One element per bid; it may be null or empty, and it serializes only if the list object
         * supplied to setData is itself serializable, as ArrayList is.
         */
        private List<BiddingInfoDataEntity> data;

        public void setPage(PageEntity page) {
            this.page = page;
        }

        public void setData(List<BiddingInfoDataEntity> data) {
            this.data = data;
        }

        public PageEntity getPage() {
            return page;
        }

        public List<BiddingInfoDataEntity> getData() {
            return data;
        }

        /**
         * Holds the paging counters as given; the sample shows currentPage 1, limitCount 20,
         * currentCount 10, totalCount 1 and totalPage 1. totalPage is stored, not computed from
         * totalCount and limitCount.
         */
        public static class PageEntity implements Serializable {
            /**
             * currentPage : 1
             * limitCount : 20
             * currentCount : 10
             * totalCount : 1
             * totalPage : 1
             */

            private int currentPage;
            private int limitCount;
            private int currentCount;
            private int totalCount;
            private int totalPage;
            /**
             * Not in the header's sample, so these stay null when the response omits them.
             */
            private String sortField;
            private String sortOrder;

            /**
             * Each setter stores its value unchanged, with no range checks on page numbers or
             * counts.
             */
            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public void setLimitCount(int limitCount) {
                this.limitCount = limitCount;
            }

            public void setCurrentCount(int currentCount) {
                this.currentCount = currentCount;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setSortField(String sortField) {
                this.sortField = sortField;
            }

            public void setSortOrder(String sortOrder) {
                this.sortOrder = sortOrder;
            }

            /**
             * Getters return the stored counters: 0 for any int that was never set.
             */
            public int getCurrentPage() {
                return currentPage;
            }

            public int getLimitCount() {
                return limitCount;
            }

            public int getCurrentCount() {
                return currentCount;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public String getSortField() {
                return sortField;
            }

            public String getSortOrder() {
                return sortOrder;
            }
        }

        /**
         * One bid row: bid id and name, status, the order bidding id, winning and accepted flags,
         * price, level, office and expected arrival time.
         */
        public static class BiddingInfoDataEntity implements Serializable {
            /**
             * bidId : xxx
             * jobId : 1
             * pmCode : xxx
             * bidStatus : xxx
             * bidName : xxx
             * orderBiddingId : xxx
             * isWining : xxx
             * isAccept : xxx
             * price : 1
             * levelInt : 1
             * officeId : xxx
             * officeName : xxx
             * expectedArrivalTime : xxx
             * remark : xxx
             */

            private int pageIndex;
            private int pageSize;
            private String bidId;
            private int jobId;
            private String pmCode;
            private String bidStatus;
            private String bidName;
            private String orderBiddingId;
            /**
             * isWining and isAccept are Strings; the sample shows only placeholders, so their
             * allowed values are not fixed here.
             */
            private String isWining;
            private String isAccept;
            /**
             * An int, so only whole-number prices are held; the sample value is 1.
             */
            private int price;
            /**
             * levelInt is an int with sample value 1; nothing here gives it a range.
             */
            private int levelInt;
            private String officeId;
            private String officeName;
            private String expectedArrivalTime;
            private String remark;

            /**
             * The setters come in a different order from the fields, but each stores only its own
             * field, so their order does not matter.
             */
            public void setPageIndex(int pageIndex) {
                this.pageIndex = pageIndex;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setJobId(int jobId) {
                this.jobId = jobId;
            }

            public void setPmCode(String pmCode) {
                this.pmCode = pmCode;
            }

            public void setIsWining(String isWining) {
                this.isWining = isWining;
            }

            public void setIsAccept(String isAccept) {
                this.isAccept = isAccept;
            }

            public void setOfficeId(String officeId) {
                this.officeId = officeId;
            }

            public void setOfficeName(String officeName) {
                this.officeName = officeName;
            }

            public void setExpectedArrivalTime(String expectedArrivalTime) {
                this.expectedArrivalTime = expectedArrivalTime;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setBidName(String bidName) {
                this.bidName = bidName;
            }

            public void setBidId(String bidId) {
                this.bidId = bidId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setBidStatus(String bidStatus) {
                this.bidStatus = bidStatus;
            }

            public void setOrderBiddingId(String orderBiddingId) {
                this.orderBiddingId = orderBiddingId;
            }

            public void setLevelInt(int levelInt) {
                this.levelInt = levelInt;
            }

            /**
             * Getters return the stored values: 0 for unset ints and null for unset Strings.
             */
            public int getPageIndex() {
                return pageIndex;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getJobId() {
                return jobId;
            }

            public String getPmCode() {
                return pmCode;
            }

            public String getIsWining() {
                return isWining;
            }

            public String getIsAccept() {
                return isAccept;
            }

            public String getOfficeId() {
                return officeId;
            }

            public String getOfficeName() {
                return officeName;
            }

            public String getExpectedArrivalTime() {
                return expectedArrivalTime;
            }

            public int getPrice() {
                return price;
            }

            public String getBidName() {
                return bidName;
            }

            public String getBidId() {
                return bidId;
            }

            public String getRemark() {
                return remark;
            }

            public String getBidStatus() {
                return bidStatus;
            }

            public String getOrderBiddingId() {
                return orderBiddingId;
            }

            public int getLevelInt() {
                return levelInt;
            }
        }
    }
}
