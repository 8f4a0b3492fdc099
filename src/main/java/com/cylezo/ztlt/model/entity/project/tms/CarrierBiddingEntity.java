package com.cylezo.ztlt.model.entity.project.tms;

/**
 * @type JavaBean
 * @Description <p>title:承运商竞价 实体类</p>
 */

public class CarrierBiddingEntity {
	/**
	 * desc: 竞价 id
	 */
	public int jobId;
	/**
	 * desc: 项目编码
	 */
	public String pmCode;
	/**
	 * desc: 始发省
	 */
	public String originProvinceName;
	/**
	 * desc: 始发市
	 */
	public String originCityName;
	/**
	 * desc: 始发区
	 */
	public String originAreaName;
	/**
	 * desc: 目的省
	 */
	public String destinationProvinceName;
	/**
	 * desc:目的市
	 */
	public String destinationCityName;
	/**
	 * desc:目的区
	 */
	public String destinationAreaName;

	/**
	 * desc:货物名称
	 */
	public String goodsName;
	/**
	 * desc:报价/竞标状态
	 */
	public String biddingStatus;
	/**
	 * desc:竞标状态
	 */
	public String bidStatus;
	/**
	 * desc:是否赢得竞标
	 */
	public String isWining;
	/**
	 * desc:是否接受报价
	 */
	public String isAccept;
	/**
	 * desc:报价时间的请求
	 */
	public String createTime;
	/**
	 * desc:截止时间
	 */
	public String overtime;
}
