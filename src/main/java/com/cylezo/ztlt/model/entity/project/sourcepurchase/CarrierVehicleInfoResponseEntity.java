/*
 * Declares no fields, only a serialization version ID, so instances carry no data.
 */
package com.cylezo.ztlt.model.entity.project.sourcepurchase;

import java.io.Serializable;

/**
 * 承运商(托运人)-我要拼车-车辆信息
 */

public class CarrierVehicleInfoResponseEntity implements Serializable{

    private static final long serialVersionUID = 1L;
}
