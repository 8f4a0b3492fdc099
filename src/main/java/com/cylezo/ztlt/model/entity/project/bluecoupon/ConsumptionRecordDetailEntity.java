package com.cylezo.ztlt.model.entity.project.bluecoupon;

/**
 *
 * com.cylezo.ztlt.model.entity.project.bluecoupon.ConsumptionRecordDetailEntity.java
 *
 * <p>FileDescribe: 扣点记录详情的实体</p>
*/
public class ConsumptionRecordDetailEntity {
	/**
	 * 商品名称
	 */
	public String commodityName;
	/**
	 * 数量
	 */
	public String quantity;
	/**
	 * 扣点积分
	 */
	public String amount;
	/**
	 * 时间
	 */
	public String orderTime;
	/**
	 * 单号
	 */
	public String orderNumber;
	/**
	 * 销售单价
	 */
	public String salesPrice;

}
