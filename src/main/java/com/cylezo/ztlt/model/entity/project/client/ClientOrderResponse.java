/*
 * Holds one order as public String fields: company and customer codes, order, contract and sales
 * numbers, receiver, places, dates and status. It also carries a list of Material rows, each with
 * a material code, unit and three quantity strings. Callers read and write every value through the
 * fields directly, and no method checks or converts anything.
 */
package com.cylezo.ztlt.model.entity.project.client;

import java.io.Serializable;
import java.util.List;

public class ClientOrderResponse implements Serializable {

    public String companyCode;
    public String companyName;
    public String pmCode;
    public String jobId;
    public String customerCode;
    public String customerCodeList;
    public String orderNo;
    public String contractNo;
    public String salesOrderNo;
    public String recevieName;
    public String recevieDate;
    public String deliveryPlaceCode;
    public String deliveryPlaceName;
    public String destinationPlaceCode;
    public String destinationPlaceName;
    public String orderPmCode;
    public String orderDate;
    public String orderStatus;
    public String orderStartDate;
    public String orderEndDate;
    public List<Material> materialList;

    /**
     * Non-static inner class, so creating one needs an enclosing ClientOrderResponse, as in
     * response.new Material(); quantities are Strings and need parsing before any sum.
     */
    public class Material implements Serializable{
        public String jobId;
        public String orderPmCode;
        public String pmCode;
        public String orderNo;
        public String materialCode;
        public String materialName;
        public String unit;
        public String quantity;
        public String quantitySend;
        public String quantityUnreceive;
    }
}
