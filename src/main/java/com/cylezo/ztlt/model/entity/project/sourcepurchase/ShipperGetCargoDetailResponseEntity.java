/*
 * Holds the reply to a cargo detail lookup as a plain mutable container. The outer object is an
 * envelope with a result string, a message, an id and an int code. A nested DataEntity carries the
 * cargo record itself: pickup and drop-off locations, goods, contact, payment, temperature and
 * audit fields. Nothing here builds, converts or checks a value: each setter stores its argument
 * unchanged, and each getter returns whatever was last stored, or the field's default if nothing
 * was.
 */
package com.cylezo.ztlt.model.entity.project.sourcepurchase;

/**
 * No constructor is declared, so the implicit public no-argument one creates an instance whose
 * String fields and data are null and whose code is 0; values arrive only through the setters.
 */
public class ShipperGetCargoDetailResponseEntity {

    /**
     * result, message and code are kept as separate values, and the class never relates them to
     * each other, so a reader that needs a success test must inspect each one itself.
     */
    private String result;
    private String message;
    private String id;
    /**
     * Reference to the nested record; it stays null until setData runs, so a chain like
     * getData().getGoodsName() throws NullPointerException on an instance that was never given
     * data.
     */
    private DataEntity data;
    /**
     * A primitive int, so an unset code reads as 0 instead of null, and a caller cannot tell a
     * missing code from a real zero.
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
     * Only the reference is stored, not a copy, so later changes made through the passed
     * DataEntity are visible through getData on this response.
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
     * Hands back the same object that is held, so calling its setters changes the record inside
     * this response as well.
     */
    public DataEntity getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Declared static, so it can be created on its own as new
     * ShipperGetCargoDetailResponseEntity.DataEntity() and holds no link back to an enclosing
     * response; like the outer class it has only the implicit no-argument constructor.
     */
    public static class DataEntity {

        /**
         * pageIndex and pageSize are part of this record, not the envelope, and as ints they
         * default to 0 when never set.
         */
        private int pageIndex;
        private int pageSize;
        /**
         * An int defaulting to 0, unlike the String ids below, which default to null.
         */
        private int jobId;
        private String pmCode;
        /**
         * The pickup place is kept twice per level, as a name and as an id, plus a free-text
         * detail; none of these is derived from another, so setting a name leaves the matching id
         * as it was.
         */
        private String originProvinceName;
        private String originCityName;
        private String originAreaName;
        private String originProvinceId;
        private String originCityId;
        private String originAreaId;
        private String originDetail;
        /**
         * The drop-off place mirrors the origin layout field for field, with the same independence
         * between names, ids and detail.
         */
        private String destinationProvinceName;
        private String destinationCityName;
        private String destinationAreaName;
        private String destinationProvinceId;
        private String destinationCityId;
        private String destinationAreaId;
        private String destinationDetail;
        /**
         * Goods type and goods category each come as a code and name pair that the class stores
         * side by side without keeping them consistent.
         */
        private String goodsName;
        private String goodsTypeName;
        private String goodsTypeCode;
        private String goodsCategoryCode;
        private String goodsCategoryName;
        private String biddingStatus;
        private String biddingStatusName;
        /**
         * weight and volume are Strings, so any arithmetic needs parsing first:
         * Double.parseDouble("12.5") gives 12.5, a null value throws NullPointerException and text
         * such as "abc" throws NumberFormatException.
         */
        private String weight;
        private String volume;
        /**
         * Code and name pairs here and below (deliver way, invoice, models, payment mode) are
         * independent fields; changing a code leaves its name unchanged.
         */
        private String deliverWayCode;
        private String deliverWayName;
        private String contact;
        private String contactNumber;
        /**
         * overTime and overTimeType are separate Strings; nothing ties the type to the stored time
         * or checks its format.
         */
        private String overTime;
        private String contractMobilephone;
        private String openInvoiceCode;
        private String openInvoiceName;
        private String singleModel;
        private String modelsForCode;
        private String modelsForName;
        /**
         * hopeFreight is also a String, and the parsing notes given for weight apply to it as
         * well.
         */
        private String hopeFreight;
        private String shipper;
        private String carCubicNumber;
        private String modeOfPaymentCode;
        private String modeOfPaymentName;
        private String overTimeType;
        /**
         * Start and end temperatures each come as a value and a separate Name string; no check
         * keeps start at or below end.
         */
        private String temperatureStart;
        private String temperatureStartName;
        private String temperatureEnd;
        private String temperatureEndName;
        /**
         * endTime, createTime and modifyTime are plain Strings, so comparing them with compareTo
         * orders them by characters, which matches time order only if every value uses the same
         * fixed-width format.
         */
        private String endTime;
        private String accountCode;
        private String remark;
        /**
         * recStatus and recVer are ints defaulting to 0, so an unset status or version reads the
         * same as an explicit 0.
         */
        private int recStatus;
        private String creator;
        private String createTime;
        private String modifier;
        private String modifyTime;
        private int recVer;

        /**
         * Setters take any int, including 0 or negative values; setPageSize(-1) simply stores -1,
         * so range checks must happen in the caller.
         */
        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * jobId is stored as given; no uniqueness or positivity rule is applied here.
         */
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

        /**
         * Null, an empty string or non-numeric text are all stored unchanged; validation belongs
         * to whoever fills or reads the record.
         */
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

        /**
         * Stored as given, with the same parsing caveats as weight for any reader that computes
         * with it.
         */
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

        /**
         * No limit is placed on the status value; any int, including one outside the values a
         * caller expects, is kept.
         */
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

        /**
         * Overwrites the version with no increment or comparison against the current value.
         */
        public void setRecVer(int recVer) {
            this.recVer = recVer;
        }

        /**
         * Getters return the raw field: 0 for an unset int and null for an unset String.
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

        /**
         * Returns the stored text, not a number; parse it before comparing or summing.
         */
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

        /**
         * Returns the time text exactly as it was set, with no parsing or time zone handling.
         */
        public String getCreateTime() {
            return createTime;
        }

        public String getModifier() {
            return modifier;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        /**
         * Returns 0 if setRecVer was never called, the same as an explicit version 0.
         */
        public int getRecVer() {
            return recVer;
        }
    }
}
