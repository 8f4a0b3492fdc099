package com.cylezo.ztlt.model.entity.project.tms;

import java.io.Serializable;

/**
 * @type JavaBean
 * @Description <p>title:承运商订单实体类</p>
 */
public class CarrierOrderEntity implements Serializable {
	/**
	 * desc:运单ID
	 */
	public int jobId;

	/**
	 * desc:发货省
	 */
	public String shipperprovinceName;
	/**
	 * desc:发货市
	 */
	public String shippercityName;
	/**
	 * desc:发货区
	 */
	public String shipperareaName;
	/**
	 * desc:发货联系人
	 */
	public String shipperContacts;
	/**
	 * desc:发货人联系方式
	 */
	public String shipperMobile;
	/**
	 * desc:发货名称
	 */
	public String shipperName;
	/**
	 * desc:发货地址
	 */
	public String shipperAddress;
	/**
	 * desc:收货省
	 */
	public String consigneeprovinceName;
	/**
	 * desc:收货市
	 */
	public String consigneecityName;
	/**
	 * desc:收货区
	 */
	public String consigneeareaName;
	/**
	 * desc:收货联系人
	 */
	public String consigneeContacts;
	/**
	 * desc:收货人联系方式
	 */
	public String consigneeMobile;
	/**
	 * desc:收货名称
	 */
	public String consigneeName;
	/**
	 * desc:收货地址
	 */
	public String consigneeAddress;
	/**
	 * desc: pm code
	 */
	public String pmCode;
	/**
	 * desc: 车牌号
	 */
	public String carNo;
	/**
	 * desc: 司机姓名
	 */
	public String driverName;
	/**
	 * desc: 司机手机号
	 */
	public String driverMobile;
	/**
	 * desc: 订单状态
	 */
	public String orderStatus;
	/**
	 * desc: 订单状态名称
	 */
	public String orderStatusName;
	/**
	 * desc:报价
	 */
	public String quotedPrice;

	/**
	 * desc:签收异常
	 */
	public String isSignException;
	/**
	 * desc:是否已评论
	 */
	public String commentStatus;
	/**
	 * desc: 创建时间
	 */
	public String createTime;
	/**
	 * desc: etc 号
	 */
	public String legno;
	/**
	 * desc: 运单总体积
	 */
	public String totalCubage;
	/**
	 * desc:总重量
	 */
	public String totalWeight;
	/**
	 * desc: 公司Id
	 */
	public String officeId;
	/**
	 * desc: 公司名称
	 */
	public String officeName;
	/**
	 * Like every field in this class, ownerName is public and set directly, with no getters or
	 * setters. String fields start as null and jobId as 0 until assigned. Weights, volumes and
	 * prices such as totalWeight, totalCubage and quotedPrice are kept as String, so any
	 * arithmetic must parse them and handle null or empty values first.
	 */
	public String ownerName;
	/**
	 * desc: 承运商账号
	 */
	public String accountCode;
	/**
	 * desc: 失败信息
	 */
	public String failInfo;

	/**
	 * Class Note: 运单详细信息表
	 */

	public class CarrierOrderItem {
		/**
		 * desc:id
		 */
		public int jobId;
		/**
		 * desc:运单号
		 */
		public String orderNo;
		/**
		 * desc:名称
		 */
		public String name;
		/**
		 * desc:物品数量
		 */
		public String quantity;
		/**
		 * desc:长度单位
		 */
		public String lengthUnit;
		/**
		 * desc:宽度单位
		 */
		public String widthUnit;
		/**
		 * desc:高度单位
		 */
		public String heightUnit;
		/**
		 * desc:包装信息
		 */
		public String packageInfo;
		/**
		 * desc:体积单位
		 */
		public String cubageUnit;
		/**
		 * desc:重量单位
		 */
		public String weightUnit;
		/**
		 * desc:备注
		 */
		public String remark;
		/**
		 * desc:pm code
		 */
		public String pmCode;
		/**
		 * desc:创建人
		 */
		public String creator;
		/**
		 * desc:创建时间
		 */
		public String createTime;
		/**
		 * desc:修改人
		 */
		public String modifier;
		/**
		 * desc:修改时间
		 */
		public String modifyTime;
		/**
		 * desc:当前记录生效版本标识
		 */
		public String recVer;
		/**
		 * desc:当前记录状态标识
		 */
		public String recStatus;
		/**
		 * desc:分页当前页
		 */
		public int pageIndex;
		/**
		 * desc:分页每页数量
		 */
		public int pageSize;

	}

	/**
	 * Class Note: 运单信息表
	 */

	public class OrderInfo {
		/**
		 * OrderInfo and the other nested classes are inner, not static, so each instance needs an
		 * enclosing CarrierOrderEntity and is created as outer.new OrderInfo(). Here recVer and
		 * recStatus are Strings, while VehicleSource, DeliveryDetails and OrderSubInfo hold
		 * recStatus as int, so code that copies between them must convert.
		 */
		public int jobId;

		/**
		 * desc: 货源自动生成编号
		 */
		public String carSourceId;
		/**
		 * desc:始发地省id
		 */
		public String originProvinceId;
		/**
		 * desc:始发地市id
		 */
		public String originCityId;
		/**
		 * desc:始发地地区id
		 */
		public String originAreaId;
		/**
		 * desc:始发地省name
		 */
		public String originProvinceName;
		/**
		 * desc:始发地市name
		 */
		public String originCityName;
		/**
		 * desc:始发地地区name
		 */
		public String originAreaName;
		/**
		 * desc:目的地省id
		 */
		public String destinationProvinceId;
		/**
		 * desc:目的地市id
		 */
		public String destinationCityId;
		/**
		 * desc:目的地区id
		 */
		public String destinationAreaId;
		/**
		 * desc:目的地省name
		 */
		public String destinationProvinceName;
		/**
		 * desc:目的地区name
		 */
		public String destinationAreaName;
		/**
		 * desc:发货时间（指定某个日期）
		 */
		public String deliveryOn;
		/**
		 * desc:发货时间（从哪天）
		 */
		public String deliveryOnBegin;
		/**
		 * desc:发货时间（到哪天）
		 */
		public String deliveryOnEnd;
		/**
		 * desc:运输时限
		 */
		public String transportTimeLimit;
		/**
		 * desc:订单状态
		 */
		public String orderStatus;
		/**
		 * desc:订单状态名称
		 */
		public String orderStatusName;
		/**
		 * desc:电子运单数据：etc账号
		 */
		public String legno;
		/**
		 * desc:是否发票 0:否;1是
		 */
		public String invoiceType;
		/**
		 * desc:pm 编码
		 */
		public String pmCode;
		/**
		 * desc:订单号
		 */
		public String ecNo;
		/**
		 * desc:业务分类
		 */
		public String appCode;
		/**
		 * desc:form表单标识
		 */
		public String singleModel;
		/**
		 * desc:发票抬头
		 */
		public String invoiceTitle;
		/**
		 * desc:送货时间
		 */
		public String pickupOn;
		/**
		 * desc:运输类别
		 */
		public String invoiceOffice;
		/**
		 * desc:需要货物数量
		 */
		public String totalCargoNum;
		/**
		 * desc:报价
		 */
		public String quotedPrice;
		/**
		 * desc:销售主体
		 */
		public String officeId;
		/**
		 * desc:销售主体
		 */
		public String officeName;
		/**
		 * desc:是否签收异常
		 */
		public String isSignException;
		/**
		 * desc:实到货物数量
		 */
		public String actCargoNum;
		/**
		 * desc:运单总重量
		 */
		public String totalWeight;
		/**
		 * desc:实到总重量
		 */
		public String actWeight;
		/**
		 * desc:运单总体积
		 */
		public String totalCubage;
		/**
		 * desc:实到总体积
		 */
		public String actCubage;
		/**
		 * desc:备注
		 */
		public String remark;

		/**
		 * desc:是否评论
		 */
		public String commentStatus;
		/**
		 * desc:订单来源
		 */
		public String orderSource;
		/**
		 * desc:承运商帐号
		 */
		public String accountCode;
		/**
		 * desc:实际运费
		 */
		public String actAmount;
		/**
		 * desc:创建人
		 */
		public String creator;
		/**
		 * desc:创建时间
		 */
		public String createTime;
		/**
		 * desc:修改人
		 */
		public String modifier;
		/**
		 * desc:修改时间
		 */
		public String modifyTime;
		/**
		 * desc:当前记录生效版本号
		 */
		public String recVer;
		/**
		 * desc:当前记录状态标识
		 */
		public String recStatus;

		/**
		 * desc:分页当前页
		 */
		public int pageIndex;
		/**
		 * desc:分页每页数量
		 */
		public int pageSize;
	}

	/**
	 * Class Note: 货源信息
	 */
	public class VehicleSource {
		/**
		 * desc: id
		 */
		public int jobId;
		/**
		 * desc:pm 编码
		 */
		public String pmCode;
		/**
		 * desc: 车辆长度
		 */
		public int length;
		/**
		 * desc: 车辆类型
		 */
		public String carTypeCode;
		/**
		 * desc: 发站省编号
		 */
		public String originProvinceId;
		/**
		 * desc: 发站省名称
		 */
		public String originProvinceName;
		/**
		 * desc: 发站城市编号
		 */
		public String originCityId;
		/**
		 * desc: 发站城市名称
		 */
		public String originCityName;
		/**
		 * desc: 发站区域编号
		 */
		public String originAreaId;
		/**
		 * desc: 发站区域名称
		 */
		public String originAreaName;
		/**
		 * desc: 到站区域编号
		 */
		public String destinationAreaId;
		/**
		 * desc: 到站省编号
		 */
		public String destinationProvinceId;
		/**
		 * desc: 到站省名称
		 */
		public String destinationProvinceName;
		/**
		 * desc: 到站城市编号
		 */
		public String destinationCityId;
		/**
		 * desc: 到站城市名称
		 */
		public String destinationCityName;
		/**
		 * desc: 到站区域名称
		 */
		public String destinationAreaName;
		/**
		 * desc: 商家ID
		 */
		public String officeId;
		/**
		 * desc: 状态
		 */
		public String status;
		/**
		 * desc: 联系人
		 */
		public String contacts;
		/**
		 * desc: 联系方式
		 */
		public String mobile;
		/**
		 * desc: 创建人
		 */
		public String creator;
		/**
		 * desc: 创建时间
		 */
		public String createTime;
		/**
		 * desc: 修改时间
		 */
		public String modifyTime;
		/**
		 * desc: 当前记录版本号
		 */
		public int recVer;
		/**
		 * desc:当前记录状态标识
		 */
		public int recStatus;
		/**
		 * desc:分页当前页
		 */
		public int pageIndex;
		/**
		 * desc:分页每页数量
		 */
		public int pageSize;
	}

	/**
	 * Class Note: 收货人信息
	 */
	public class DeliveryDetails {
		/**
		 * DeliveryDetails keeps both an id and a name for the consignee area, but only an id for
		 * the shipper area (shipperAreaId). Its recVer and recStatus are int, so an unset value
		 * reads as 0 rather than null and looks the same as a real 0.
		 */
		public int jobId;
		/**
		 * desc: 运单编号
		 */
		public String orderNo;
		/**
		 * desc: 发货人
		 */
		public String shipperName;
		/**
		 * desc: 发站省Id
		 */
		public String shipperProvinceId;
		/**
		 * desc: 发站省Name
		 */
		public String shipperProvinceName;
		/**
		 * desc: 发站城市编号
		 */
		public String shipperCityId;
		/**
		 * desc: 发站城市名称
		 */
		public String shipperCityName;
		/**
		 * desc: 发站区域编号
		 */
		public String shipperAreaId;
		/**
		 * desc: 联系手机
		 */
		public String shipperMobilephone;
		/**
		 * desc: 联系人
		 */
		public String shipperContacts;
		/**
		 * desc: 发站详细地址
		 */
		public String shipperAddress;
		/**
		 * desc: 收站省编号
		 */
		public String consigneeProvinceId;
		/**
		 * desc: 收站省名称
		 */
		public String consigneeProvinceName;
		/**
		 * desc: 收站城市编号
		 */
		public String consigneeCityId;
		/**
		 * desc: 收站城市名称
		 */
		public String consigneeCityName;
		/**
		 * desc: 收站区域编号
		 */
		public String consigneeAreaId;
		/**
		 * desc: 收站区域名称
		 */
		public String consigneeAreaName;
		/**
		 * desc: 收站详细地址
		 */
		public String consigneeAddress;
		/**
		 * desc: 收站联系手机
		 */
		public String consigneeMobilephone;
		/**
		 * desc: 收站联系人
		 */
		public String consigneeContacts;
		/**
		 * desc: 收站人
		 */
		public String consigneeName;
		/**
		 * desc: 创建人
		 */
		public String creator;
		/**
		 * desc: 创建时间
		 */
		public String createTime;
		/**
		 * desc: 修改时间
		 */
		public String modifyTime;
		/**
		 * desc: 当前记录生效版本号
		 */
		public int recVer;
		/**
		 * desc: 当前记录状态标识
		 */
		public int recStatus;
		/**
		 * desc: 分页当前页
		 */
		public int pageIndex;
		/**
		 * desc: 分页每页数量
		 */
		public int pageSize;

		/**
		 * desc:pm 编码
		 */
		public String pmCode;
	}

	/**
	 * Class Note: 运单轨迹表 ,SIGN_FOR_INFO
	 */
	public class OrderSubInfo {
		/**
		 * desc: 运单编号
		 */
		public String orderNo;
		/**
		 * desc: 司机姓名
		 */
		public String driverName;
		/**
		 * desc: 车牌号
		 */
		public String carNo;
		/**
		 * desc: 司机手机号
		 */
		public String driverMobile;
		/**
		 * desc: 提货时间
		 */
		public String pickupOn;
		/**
		 * desc: 发货时间
		 */
		public String deliveryOn;
		/**
		 * desc: 送达时间
		 */
		public String actArrivalTime;
		/**
		 * desc: 签收时间
		 */
		public String signOn;
		/**
		 * desc: 签收人
		 */
		public String signMan;
		/**
		 * desc: 签收备注
		 */
		public String deliveryRemark;
		/**
		 * desc: 回单时间
		 */
		public String returnTime;
		/**
		 * desc: 提货备注
		 */
		public String pickupRemark;
		/**
		 * desc: 失败信息
		 */
		public String failInfo;
		/**
		 * orderPoint has no description and is kept as given; this class puts no format rule on
		 * it.
		 */
		public String orderPoint;
		/**
		 * desc: 当前记录生效标号
		 */
		public int recStatus;
		/**
		 * desc: 分页当前页
		 */
		public int pageIndex;
		/**
		 * desc: 分页每页数量
		 */
		public int pageSize;
		/**
		 * desc: 修改时间
		 */
		public String modifyTime;
	   /* desc:pm 编码*/
	    public String pmCode;
		/**
		 *desc: 修改人
		 */
		public String modifier;
		/**
		 * Unlike the sibling classes, OrderSubInfo has no recVer or creator field, so change
		 * tracking here rests only on modifier and modifyTime.
		 */
		public int jobId;
	}
}
