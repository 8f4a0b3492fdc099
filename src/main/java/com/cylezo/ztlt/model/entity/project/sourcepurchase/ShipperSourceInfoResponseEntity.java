/*
 * Holds a paged list of source records as a tree of mutable objects that only store and return
 * values. The outer class carries a status string, message, id and integer code, and wraps a
 * DataEntity with its own boolean result, exception text and message. DataEntity wraps
 * InnerDataEntity, which holds the counts, a RowBoundsEntity and the list of SourceInfoDataEntity
 * rows. Each level is a public static nested class with an implicit no-argument constructor and
 * JavaBean get/set pairs, so it can be filled by setters in any order and read back the same way.
 * Nothing validates values or keeps fields consistent with one another.
 */
package com.cylezo.ztlt.model.entity.project.sourcepurchase;

import java.util.List;

/**
 * 货主源采购列表
 */
public class ShipperSourceInfoResponseEntity {

    /**
     * Status as text, independent of the boolean result inside DataEntity and of code; nothing
     * here reconciles the three, so a caller checking success must choose which one to trust.
     */
    private String result;
    private String message;
    /**
     * A String id at the top level, separate from the int jobId on each row; no code links them.
     */
    private String id;
    private DataEntity data;
    /**
     * Primitive int, so an instance whose setCode was never called reports 0, the same as an
     * explicit 0.
     */
    private int code;

    public void setResult(String result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Replaces the whole nested tree at once; the previous DataEntity is simply no longer
     * referenced from this object.
     */
    public void setData(DataEntity data) {
        this.data = data;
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

    public String getId() {
        return id;
    }

    /**
     * Returns null until setData is called. Reaching the row list takes three getData calls at
     * three levels, and each one can yield null, so callers must check at every step.
     */
    public DataEntity getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Static nested, so it can be created without an enclosing ShipperSourceInfoResponseEntity
     * instance and attached later through setData.
     */
    public static class DataEntity {

        /**
         * Defaults to false when never set. Its getter is named isResult rather than getResult,
         * which is the JavaBean form for a primitive boolean.
         */
        private boolean result;
        private String exception;
        private String msg;
        /**
         * Null until setData is called; DataEntity keeps no reference back to the outer response.
         */
        private InnerDataEntity data;

        public void setResult(boolean result) {
            this.result = result;
        }

        public void setException(String exception) {
            this.exception = exception;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setData(InnerDataEntity data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public String getException() {
            return exception;
        }

        public String getMsg() {
            return msg;
        }

        public InnerDataEntity getData() {
            return data;
        }

        /**
         * Static nested like its parent; it carries the paging totals and the rows themselves.
         */
        public static class InnerDataEntity {

            /**
             * total and pageTotal are stored separately. Nothing here derives one from the other
             * or checks that the size of the row list matches either.
             */
            private int total;
            /**
             * May be null; InnerDataEntity only stores it and never reads it itself.
             */
            private RowBoundsEntity rowBounds;
            private int pageTotal;
            /**
             * May be null or empty; both read back exactly as they were given.
             */
            private List<SourceInfoDataEntity> data;

            public void setTotal(int total) {
                this.total = total;
            }

            public void setRowBounds(RowBoundsEntity rowBounds) {
                this.rowBounds = rowBounds;
            }

            public void setPageTotal(int pageTotal) {
                this.pageTotal = pageTotal;
            }

            /**
             * Stores the given list reference as is, with no copy.
             */
            public void setData(List<SourceInfoDataEntity> data) {
                this.data = data;
            }

            public int getTotal() {
                return total;
            }

            public RowBoundsEntity getRowBounds() {
                return rowBounds;
            }

            public int getPageTotal() {
                return pageTotal;
            }

            /**
             * Returns the same list reference that was set, so adding or removing rows through it
             * changes what this object holds.
             */
            public List<SourceInfoDataEntity> getData() {
                return data;
            }

            /**
             * Three independent ints, each 0 until set. No method computes offset from pageNumber
             * and limit, or the reverse, so they agree only if whoever sets them keeps them in
             * step.
             */
            public static class RowBoundsEntity {

                private int offset;
                private int limit;
                private int pageNumber;

                public void setOffset(int offset) {
                    this.offset = offset;
                }

                public void setLimit(int limit) {
                    this.limit = limit;
                }

                public void setPageNumber(int pageNumber) {
                    this.pageNumber = pageNumber;
                }

                public int getOffset() {
                    return offset;
                }

                public int getLimit() {
                    return limit;
                }

                public int getPageNumber() {
                    return pageNumber;
                }
            }

            /**
             * One row of the list. Every field is stored and returned unchanged, with no parsing,
             * trimming or checks.
             */
            public static class SourceInfoDataEntity {

                /**
                 * Each row carries its own pageIndex and pageSize, apart from the RowBoundsEntity
                 * values; nothing ties the two sets together.
                 */
                private int pageIndex;
                private int pageSize;
                /**
                 * Primitive int, so an unset jobId reads as 0.
                 */
                private int jobId;
                private String pmCode;
                /**
                 * Origin and destination share one layout: a name and an id for province, city and
                 * area, plus a free-text detail, all as String. An id and its name can therefore
                 * disagree without any error here.
                 */
                private String originProvinceName;
                private String originCityName;
                private String originAreaName;
                private String originProvinceId;
                private String originCityId;
                private String originAreaId;
                private String originDetail;
                private String destinationProvinceName;
                private String destinationCityName;
                private String destinationAreaName;
                private String destinationProvinceId;
                private String destinationCityId;
                private String destinationAreaId;
                private String destinationDetail;
                /**
                 * Goods type and category are kept as code-plus-name pairs, as are bidding status,
                 * delivery way, invoice, models and payment mode further down. Each half is set on
                 * its own, so a code can be changed without its name.
                 */
                private String goodsName;
                private String goodsTypeName;
                private String goodsTypeCode;
                private String goodsCategoryCode;
                private String goodsCategoryName;
                private String biddingStatus;
                private String biddingStatusName;
                /**
                 * weight and volume are Strings, not numbers. A reader who needs arithmetic must
                 * parse them and handle null or non-numeric text itself.
                 */
                private String weight;
                private String volume;
                private String deliverWayCode;
                private String deliverWayName;
                private String contact;
                private String contactNumber;
                /**
                 * This field, like endTime, createTime and modifyTime, is a plain String with no
                 * enforced format. Sorting or comparing these values is only text comparison
                 * unless the caller parses them.
                 */
                private String overTime;
                private String contractMobilephone;
                private String openInvoiceCode;
                private String openInvoiceName;
                private String singleModel;
                private String modelsForCode;
                private String modelsForName;
                /**
                 * hopeFreight, and carCubicNumber below it, are likewise Strings, and no numeric
                 * range is enforced on them.
                 */
                private String hopeFreight;
                private String shipper;
                private String carCubicNumber;
                private String modeOfPaymentCode;
                private String modeOfPaymentName;
                private String overTimeType;
                /**
                 * Each temperature bound is a value paired with a separate name field, both
                 * Strings, and nothing checks that the start lies below the end.
                 */
                private String temperatureStart;
                private String temperatureStartName;
                private String temperatureEnd;
                private String temperatureEndName;
                private String endTime;
                private String accountCode;
                private String remark;
                /**
                 * recStatus and recVer are ints that default to 0, so a row built without them
                 * cannot be told apart from one explicitly set to 0.
                 */
                private int recStatus;
                private String creator;
                private String createTime;
                private String modifier;
                private String modifyTime;
                private int recVer;

                /**
                 * Each setter in this run only assigns its argument. String setters accept null,
                 * which simply overwrites any earlier value.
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

                public void setOriginProvinceName(String originProvinceName) {
                    this.originProvinceName = originProvinceName;
                }

                public void setOriginCityName(String originCityName) {
                    this.originCityName = originCityName;
                }

                public void setOriginAreaName(String originAreaName) {
                    this.originAreaName = originAreaName;
                }

                public void setOriginProvinceId(String originProvinceId) {
                    this.originProvinceId = originProvinceId;
                }

                public void setOriginCityId(String originCityId) {
                    this.originCityId = originCityId;
                }

                public void setOriginAreaId(String originAreaId) {
                    this.originAreaId = originAreaId;
                }

                public void setOriginDetail(String originDetail) {
                    this.originDetail = originDetail;
                }

                public void setDestinationProvinceName(String destinationProvinceName) {
                    this.destinationProvinceName = destinationProvinceName;
                }

                public void setDestinationCityName(String destinationCityName) {
                    this.destinationCityName = destinationCityName;
                }

                public void setDestinationAreaName(String destinationAreaName) {
                    this.destinationAreaName = destinationAreaName;
                }

                public void setDestinationProvinceId(String destinationProvinceId) {
                    this.destinationProvinceId = destinationProvinceId;
                }

                public void setDestinationCityId(String destinationCityId) {
                    this.destinationCityId = destinationCityId;
                }

                public void setDestinationAreaId(String destinationAreaId) {
                    this.destinationAreaId = destinationAreaId;
                }

                public void setDestinationDetail(String destinationDetail) {
                    this.destinationDetail = destinationDetail;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public void setGoodsTypeName(String goodsTypeName) {
                    this.goodsTypeName = goodsTypeName;
                }

                public void setGoodsTypeCode(String goodsTypeCode) {
                    this.goodsTypeCode = goodsTypeCode;
                }

                public void setGoodsCategoryCode(String goodsCategoryCode) {
                    this.goodsCategoryCode = goodsCategoryCode;
                }

                public void setGoodsCategoryName(String goodsCategoryName) {
                    this.goodsCategoryName = goodsCategoryName;
                }

                public void setBiddingStatus(String biddingStatus) {
                    this.biddingStatus = biddingStatus;
                }

                public void setBiddingStatusName(String biddingStatusName) {
                    this.biddingStatusName = biddingStatusName;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }

                public void setDeliverWayCode(String deliverWayCode) {
                    this.deliverWayCode = deliverWayCode;
                }

                public void setDeliverWayName(String deliverWayName) {
                    this.deliverWayName = deliverWayName;
                }

                public void setContact(String contact) {
                    this.contact = contact;
                }

                public void setContactNumber(String contactNumber) {
                    this.contactNumber = contactNumber;
                }

                public void setOverTime(String overTime) {
                    this.overTime = overTime;
                }

                public void setContractMobilephone(String contractMobilephone) {
                    this.contractMobilephone = contractMobilephone;
                }

                public void setOpenInvoiceCode(String openInvoiceCode) {
                    this.openInvoiceCode = openInvoiceCode;
                }

                public void setOpenInvoiceName(String openInvoiceName) {
                    this.openInvoiceName = openInvoiceName;
                }

                public void setSingleModel(String singleModel) {
                    this.singleModel = singleModel;
                }

                public void setModelsForCode(String modelsForCode) {
                    this.modelsForCode = modelsForCode;
                }

                public void setModelsForName(String modelsForName) {
                    this.modelsForName = modelsForName;
                }

                public void setHopeFreight(String hopeFreight) {
                    this.hopeFreight = hopeFreight;
                }

                public void setShipper(String shipper) {
                    this.shipper = shipper;
                }

                public void setCarCubicNumber(String carCubicNumber) {
                    this.carCubicNumber = carCubicNumber;
                }

                public void setModeOfPaymentCode(String modeOfPaymentCode) {
                    this.modeOfPaymentCode = modeOfPaymentCode;
                }

                public void setModeOfPaymentName(String modeOfPaymentName) {
                    this.modeOfPaymentName = modeOfPaymentName;
                }

                public void setOverTimeType(String overTimeType) {
                    this.overTimeType = overTimeType;
                }

                public void setTemperatureStart(String temperatureStart) {
                    this.temperatureStart = temperatureStart;
                }

                public void setTemperatureStartName(String temperatureStartName) {
                    this.temperatureStartName = temperatureStartName;
                }

                public void setTemperatureEnd(String temperatureEnd) {
                    this.temperatureEnd = temperatureEnd;
                }

                public void setTemperatureEndName(String temperatureEndName) {
                    this.temperatureEndName = temperatureEndName;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public void setAccountCode(String accountCode) {
                    this.accountCode = accountCode;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setRecStatus(int recStatus) {
                    this.recStatus = recStatus;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setModifier(String modifier) {
                    this.modifier = modifier;
                }

                public void setModifyTime(String modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public void setRecVer(int recVer) {
                    this.recVer = recVer;
                }

                /**
                 * Each getter in this run returns the stored value directly. String results are
                 * null whenever the matching setter was never called or was passed null.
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

                public String getOriginProvinceName() {
                    return originProvinceName;
                }

                public String getOriginCityName() {
                    return originCityName;
                }

                public String getOriginAreaName() {
                    return originAreaName;
                }

                public String getOriginProvinceId() {
                    return originProvinceId;
                }

                public String getOriginCityId() {
                    return originCityId;
                }

                public String getOriginAreaId() {
                    return originAreaId;
                }

                public String getOriginDetail() {
                    return originDetail;
                }

                public String getDestinationProvinceName() {
                    return destinationProvinceName;
                }

                public String getDestinationCityName() {
                    return destinationCityName;
                }

                public String getDestinationAreaName() {
                    return destinationAreaName;
                }

                public String getDestinationProvinceId() {
                    return destinationProvinceId;
                }

                public String getDestinationCityId() {
                    return destinationCityId;
                }

                public String getDestinationAreaId() {
                    return destinationAreaId;
                }

                public String getDestinationDetail() {
                    return destinationDetail;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsTypeName() {
                    return goodsTypeName;
                }

                public String getGoodsTypeCode() {
                    return goodsTypeCode;
                }

                public String getGoodsCategoryCode() {
                    return goodsCategoryCode;
                }

                public String getGoodsCategoryName() {
                    return goodsCategoryName;
                }

                public String getBiddingStatus() {
                    return biddingStatus;
                }

                public String getBiddingStatusName() {
                    return biddingStatusName;
                }

                public String getWeight() {
                    return weight;
                }

                public String getVolume() {
                    return volume;
                }

                public String getDeliverWayCode() {
                    return deliverWayCode;
                }

                public String getDeliverWayName() {
                    return deliverWayName;
                }

                public String getContact() {
                    return contact;
                }

                public String getContactNumber() {
                    return contactNumber;
                }

                public String getOverTime() {
                    return overTime;
                }

                public String getContractMobilephone() {
                    return contractMobilephone;
                }

                public String getOpenInvoiceCode() {
                    return openInvoiceCode;
                }

                public String getOpenInvoiceName() {
                    return openInvoiceName;
                }

                public String getSingleModel() {
                    return singleModel;
                }

                public String getModelsForCode() {
                    return modelsForCode;
                }

                public String getModelsForName() {
                    return modelsForName;
                }

                public String getHopeFreight() {
                    return hopeFreight;
                }

                public String getShipper() {
                    return shipper;
                }

                public String getCarCubicNumber() {
                    return carCubicNumber;
                }

                public String getModeOfPaymentCode() {
                    return modeOfPaymentCode;
                }

                public String getModeOfPaymentName() {
                    return modeOfPaymentName;
                }

                public String getOverTimeType() {
                    return overTimeType;
                }

                public String getTemperatureStart() {
                    return temperatureStart;
                }

                public String getTemperatureStartName() {
                    return temperatureStartName;
                }

                public String getTemperatureEnd() {
                    return temperatureEnd;
                }

                public String getTemperatureEndName() {
                    return temperatureEndName;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getAccountCode() {
                    return accountCode;
                }

                public String getRemark() {
                    return remark;
                }

                public int getRecStatus() {
                    return recStatus;
                }

                public String getCreator() {
                    return creator;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getModifier() {
                    return modifier;
                }

                public String getModifyTime() {
                    return modifyTime;
                }

                public int getRecVer() {
                    return recVer;
                }
            }
        }
    }
}
