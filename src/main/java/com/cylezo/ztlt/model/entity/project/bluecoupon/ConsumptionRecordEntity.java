package com.cylezo.ztlt.model.entity.project.bluecoupon;

/**
 *
 * com.cylezo.ztlt.model.entity.project.bluecoupon.ConsumptionRecordEntity.java
 *
 * <p>FileDescribe: 扣点记录Entity</p>
*/
public class ConsumptionRecordEntity {
	/**
	 * 单号
	 */
	public String orderNumber;
	/**
	 * 配件仓
	 */
	public String warehouseName;
	/**
	 * 时间
	 */
	public String orderTime;
	/**
	 * 扣点账户
	 */
	public String account;
	/**
	 * 扣点金额
	 */
	public String amount;


}
