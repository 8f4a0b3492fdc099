/*
 * Declares no fields, only a serialization version ID, so instances carry no data.
 */
package com.cylezo.ztlt.model.entity.project.sourcepurchase;

import java.io.Serializable;

/**
 * 承运商(托运人)-我要拼车-《我的司机》
 */

public class MyCarDriverResponseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
