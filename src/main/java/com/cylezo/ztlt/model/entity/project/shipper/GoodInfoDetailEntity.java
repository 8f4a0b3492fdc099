package com.cylezo.ztlt.model.entity.project.shipper;

import java.io.Serializable;

/**
 * 货源详情实体类
 */

public class GoodInfoDetailEntity implements Serializable {

    /**
     * pageSize : 20
     * pageIndex : 1
     * jobId : 1
     * pmCode : xxx
     * goodsName : xxx
     * goodsTypeCode : cargo_type
     * goodsTypeName : xxx
     * goodsCategoryCode : goods_category
     * goodsCategoryName : xxx
     * weight : 1
     * volume : 1
     * carCubicNumber : 1
     * temperatureStart : 1
     * temperatureEnd : 1
     * deliverWayCode : transpor_records
     * deliverWayName : xxx
     * destinationProvinceId : xxx
     * destinationProvinceName : xxx
     * destinationCityId : xxx
     * destinationCityName : xxx
     * destinationAreaId : xxx
     * destinationAreaName : xxx
     * destinationDetail : xxx
     * biddingStatus : 1
     * biddingStatusName : xxx
     * overTime : xxx (yyyy-MM-dd HH:mm:ss)
     * overTimeType : 1
     * remark : xxx
     * shipper : xxx
     * originProvinceId : xxx
     * originProvinceName : xxx
     * originCityId : xxx
     * originCityName : xxx
     * originAreaId : xxx
     * originAreaName : xxx
     * originDetail : xxx
     * hopeFreight : 1
     * singleModel : 1
     * accountCode : xxx
     * openInvoiceCode : open_invoice
     * openInvoiceName : xxx
     * modelsForCode : models_for
     * modelsForName : xxx
     * modeOfPaymentCode : mode_payment
     * modeOfPaymentName : xxx
     * contact : xxx
     * accountQQ : xxx
     * contractMobilephone : xxx
     * creator : xxx
     * endTime : xxx (yyyy-MM-dd HH:mm:ss)
     * createTime : xxx (yyyy-MM-dd HH:mm:ss)
     * modifier : xxx
     * modifyTime : xxx (yyyy-MM-dd HH:mm:ss)
     * recVer : 1
     * recStatus : 0/1 (0删除，1正常)
     * contactNumber : xxx
     */

    public int pageSize;
    public int pageIndex;
    public int jobId;
    public String pmCode;
    public String goodsName;
    /**
     * Every ...Code field has a matching ...Name field; assigning one never changes the other, so
     * callers must set both.
     */
    public String goodsTypeCode;
    public String goodsTypeName;
    public String goodsCategoryCode;
    public String goodsCategoryName;
    /**
     * Numeric quantities are stored as text, so parse before any arithmetic; the sample value 1
     * arrives as "1".
     */
    public String weight;
    public String volume;
    public String carCubicNumber;
    public String temperatureStart;
    public String temperatureEnd;
    /**
     * These two name fields do not appear in the sample above and stay null unless set.
     */
    public String temperatureStartName;
    public String temperatureEndName;
    public String deliverWayCode;
    public String deliverWayName;
    public String destinationProvinceId;
    public String destinationProvinceName;
    public String destinationCityId;
    public String destinationCityName;
    public String destinationAreaId;
    public String destinationAreaName;
    public String destinationDetail;
    public String biddingStatus;
    public String biddingStatusName;
    /**
     * Dates stay as unparsed text in yyyy-MM-dd HH:mm:ss form, so comparing them as strings orders
     * them correctly only while that format holds.
     */
    public String overTime;
    public String overTimeType;
    public String remark;
    public String shipper;
    public String originProvinceId;
    public String originProvinceName;
    public String originCityId;
    public String originCityName;
    public String originAreaId;
    public String originAreaName;
    public String originDetail;
    public String hopeFreight;
    public String singleModel;
    public String accountCode;
    public String openInvoiceCode;
    public String openInvoiceName;
    public String modelsForCode;
    public String modelsForName;
    public String modeOfPaymentCode;
    public String modeOfPaymentName;
    public String contact;
    public String accountQQ;
    public String contractMobilephone;
    public String creator;
    public String endTime;
    public String createTime;
    public String modifier;
    public String modifyTime;
    /**
     * recVer and recStatus are ints here but Strings in sibling entities. recStatus defaults to 0,
     * which the mapping above reads as deleted. No serialVersionUID is declared, so changing a
     * field type changes the computed one.
     */
    public int recVer;
    public int recStatus;
    public String contactNumber;
}
