/*
 * Integer category codes matching the "cg" field of push messages; code 5 drives the alerts in
 * MaJgReceiver.
 */
package com.cylezo.ztlt.model.util.thirdparty.push;

/**
 * 消息类别category定义
 */
public class MaPushMsgCategory {
    
    public static final int SYSTEM_MSG = 1;
    public static final int CAR_MSG = 2;
    public static final int GOODS_MSG = 3;
    public static final int ORDER_MSG = 4;
    public static final int BLUE_CONSUM_MSG = 5; 
}
