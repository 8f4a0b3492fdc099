/*
 * Holds the data needed to turn a goods source into an order. It covers the source and its office;
 * origin and destination regions as id/name pairs; price and bidding ids; pickup and delivery
 * times; invoice details; shipper and consignee addresses and contacts; and one goods item with
 * its units and totals. Every field is a String with a plain getter and setter, so this class does
 * no conversion, validation or defaulting, and unset fields stay null. It implements Serializable,
 * so an instance can be written whole with Java serialization.
 */
package com.cylezo.ztlt.model.entity.db;

import java.io.Serializable;

/** 
 * 货源转订单 实体类
 */
	public class VehicleSourceToOrderEntity implements Serializable{
		/**
		 * Stored exactly as given. Any check that this source can become an order happens in code
		 * that reads this value, not here.
		 */
		private String carSourceId;//货源id--->用于查询判断是否可以转为订单
		private String officeId;//办事处id
		private String officeName;//办事处name
		/**
		 * Origin and destination each use three levels (province, city, area), and each level has
		 * an id and a name. The id and name are set separately, so nothing keeps them consistent
		 * with each other.
		 */
		private String originProvinceId;//货源始发地省ID
		private String originProvinceName;//货源始发地省name
		private String originCityId;//货源始发地市ID
		private String originCityName;//货源始发地市name
		private String originAreaId;//货源始发地区ID
		private String originAreaName;//货源始发地区name
		private String destinationProvinceId;//货源目的地省ID
		private String destinationProvinceName;//货源目的地省name
		private String destinationCityId;//货源目的地市ID
		private String destinationCityName;//货源目的地市name
		private String destinationAreaId;//货源目的地区ID
		private String destinationAreaName;//货源目的地区name
		/**
		 * The price is text, not a number. Callers must parse it before doing arithmetic, and its
		 * formatting, such as decimal places, is kept exactly as set.
		 */
		private String quotedPrice;//货源价格
		/**
		 * Two separate bidding-id fields exist, each with its own accessors. Setting one never
		 * changes the other.
		 */
		private String orderBiddInfoingId;//定价 定标ID
		private String orderBiddingId;//定价/定标ID
		/**
		 * Every time field is a plain string, so no format is imposed and no ordering between
		 * begin and end is enforced.
		 */
		private String pickupOn;//提货时间
		private String deliveryOn;//交货时间
		private String deliveryOnBegin;//交货时间始
		private String deliveryOnEnd;//交货时间终
		/**
		 * A day count held as text, e.g. "3" remains the string "3" until a caller converts it.
		 */
		private String transportTimeLimit;//运输时效（天）
		private String invoiceType;//发票类型（平台）
		private String invoiceTitle;//发票抬头（平台）
		/**
		 * The shipper block repeats the province/city/area id-and-name pairing, followed by the
		 * street address, contact and phone. Each value is independent of the others.
		 */
		private String shipperProvinceId;//省
		private String shipperProvinceName;//省
		private String shipperCityId;//市
		private String shipperCityName;//市
		private String shipperAreaId;//区
		private String shipperAreaName;//区
		private String shipperAddress;//地址
		private String shipperContacts;//联系人
		private String shipperMobilephone;//电话
		/**
		 * This flag is a String, not a boolean, so whatever values callers use to mean yes or no
		 * are stored unchanged.
		 */
		private String isCommonShipper;//是否常用发货人
		/**
		 * The consignee block mirrors the shipper block field for field, with its own
		 * frequently-used flag.
		 */
		private String consigneeProvinceId;//省
		private String consigneeProvinceName;//省
		private String consigneeCityId;//市
		private String consigneeCityName;//市
		private String consigneeAreaId;//区
		private String consigneeAreaName;//区
		private String consigneeAddress;//地址
		private String consigneeContacts;//联系人
		private String consigneeMobilephone;//电话
		private String isCommonConsignee;//是否常用收货人
		/**
		 * name, the two unit fields and the two totals describe a single goods item. There is no
		 * collection here, so one instance carries one item.
		 */
		private String name;//sku名称
		private String cubageUnit;//体积单位
		private String weightUnit;//重量单位
		private String isCommonSku;//是否常用sku
		/**
		 * The totals are not computed from any other field in this class. Their meaning depends on
		 * weightUnit and cubageUnit, which are set independently.
		 */
		private String totalWeight;//总运量
		private String totalCubage;//总体积

		
		/**
		 * The accessors are not in declaration order: the shipper, consignee and goods-item pairs
		 * come first, followed by the source, route, price, time and invoice pairs.
		 */
		public String getShipperProvinceId() {
			return shipperProvinceId;
		}


		public void setShipperProvinceId(String shipperProvinceId) {
			this.shipperProvinceId = shipperProvinceId;
		}


		public String getShipperProvinceName() {
			return shipperProvinceName;
		}


		public void setShipperProvinceName(String shipperProvinceName) {
			this.shipperProvinceName = shipperProvinceName;
		}


		public String getShipperCityId() {
			return shipperCityId;
		}


		public void setShipperCityId(String shipperCityId) {
			this.shipperCityId = shipperCityId;
		}


		public String getShipperCityName() {
			return shipperCityName;
		}


		public void setShipperCityName(String shipperCityName) {
			this.shipperCityName = shipperCityName;
		}


		public String getShipperAreaId() {
			return shipperAreaId;
		}


		public void setShipperAreaId(String shipperAreaId) {
			this.shipperAreaId = shipperAreaId;
		}


		public String getShipperAreaName() {
			return shipperAreaName;
		}


		public void setShipperAreaName(String shipperAreaName) {
			this.shipperAreaName = shipperAreaName;
		}


		public String getShipperAddress() {
			return shipperAddress;
		}


		public void setShipperAddress(String shipperAddress) {
			this.shipperAddress = shipperAddress;
		}


		public String getShipperContacts() {
			return shipperContacts;
		}


		public void setShipperContacts(String shipperContacts) {
			this.shipperContacts = shipperContacts;
		}


		public String getShipperMobilephone() {
			return shipperMobilephone;
		}


		public void setShipperMobilephone(String shipperMobilephone) {
			this.shipperMobilephone = shipperMobilephone;
		}


		/**
		 * Returns the flag string exactly as stored, with no conversion to a boolean.
		 */
		public String getIsCommonShipper() {
			return isCommonShipper;
		}


		public void setIsCommonShipper(String isCommonShipper) {
			this.isCommonShipper = isCommonShipper;
		}


		public String getConsigneeProvinceId() {
			return consigneeProvinceId;
		}


		public void setConsigneeProvinceId(String consigneeProvinceId) {
			this.consigneeProvinceId = consigneeProvinceId;
		}


		public String getConsigneeProvinceName() {
			return consigneeProvinceName;
		}


		public void setConsigneeProvinceName(String consigneeProvinceName) {
			this.consigneeProvinceName = consigneeProvinceName;
		}


		public String getConsigneeCityId() {
			return consigneeCityId;
		}


		public void setConsigneeCityId(String consigneeCityId) {
			this.consigneeCityId = consigneeCityId;
		}


		public String getConsigneeCityName() {
			return consigneeCityName;
		}


		public void setConsigneeCityName(String consigneeCityName) {
			this.consigneeCityName = consigneeCityName;
		}


		public String getConsigneeAreaId() {
			return consigneeAreaId;
		}


		public void setConsigneeAreaId(String consigneeAreaId) {
			this.consigneeAreaId = consigneeAreaId;
		}


		public String getConsigneeAreaName() {
			return consigneeAreaName;
		}


		public void setConsigneeAreaName(String consigneeAreaName) {
			this.consigneeAreaName = consigneeAreaName;
		}


		public String getConsigneeAddress() {
			return consigneeAddress;
		}


		public void setConsigneeAddress(String consigneeAddress) {
			this.consigneeAddress = consigneeAddress;
		}


		public String getConsigneeContacts() {
			return consigneeContacts;
		}


		public void setConsigneeContacts(String consigneeContacts) {
			this.consigneeContacts = consigneeContacts;
		}


		public String getConsigneeMobilephone() {
			return consigneeMobilephone;
		}


		public void setConsigneeMobilephone(String consigneeMobilephone) {
			this.consigneeMobilephone = consigneeMobilephone;
		}


		public String getIsCommonConsignee() {
			return isCommonConsignee;
		}


		public void setIsCommonConsignee(String isCommonConsignee) {
			this.isCommonConsignee = isCommonConsignee;
		}


		/**
		 * name is the goods item's name and is stored independently of the shipper and consignee
		 * contact names.
		 */
		public String getName() {
			return name;
		}


		public void setName(String name) {
			this.name = name;
		}


		public String getCubageUnit() {
			return cubageUnit;
		}


		public void setCubageUnit(String cubageUnit) {
			this.cubageUnit = cubageUnit;
		}


		public String getWeightUnit() {
			return weightUnit;
		}


		public void setWeightUnit(String weightUnit) {
			this.weightUnit = weightUnit;
		}


		public String getIsCommonSku() {
			return isCommonSku;
		}


		public void setIsCommonSku(String isCommonSku) {
			this.isCommonSku = isCommonSku;
		}


		/**
		 * Returns the stored text without recomputing it from anything else.
		 */
		public String getTotalWeight() {
			return totalWeight;
		}


		public void setTotalWeight(String totalWeight) {
			this.totalWeight = totalWeight;
		}


		public String getTotalCubage() {
			return totalCubage;
		}


		public void setTotalCubage(String totalCubage) {
			this.totalCubage = totalCubage;
		}


		/**
		 * From here to the end, the accessor pairs follow the declaration order of the fields at
		 * the top of the class, from carSourceId through invoiceTitle.
		 */
		public String getCarSourceId() {
			return carSourceId;
		}


		public void setCarSourceId(String carSourceId) {
			this.carSourceId = carSourceId;
		}


		public String getOfficeId() {
			return officeId;
		}


		public void setOfficeId(String officeId) {
			this.officeId = officeId;
		}


		public String getOfficeName() {
			return officeName;
		}


		public void setOfficeName(String officeName) {
			this.officeName = officeName;
		}


		/**
		 * The origin accessors expose each id and name separately, so changing the province id
		 * leaves the province name untouched.
		 */
		public String getOriginProvinceId() {
			return originProvinceId;
		}


		public void setOriginProvinceId(String originProvinceId) {
			this.originProvinceId = originProvinceId;
		}


		public String getOriginProvinceName() {
			return originProvinceName;
		}


		public void setOriginProvinceName(String originProvinceName) {
			this.originProvinceName = originProvinceName;
		}


		public String getOriginCityId() {
			return originCityId;
		}


		public void setOriginCityId(String originCityId) {
			this.originCityId = originCityId;
		}


		public String getOriginCityName() {
			return originCityName;
		}


		public void setOriginCityName(String originCityName) {
			this.originCityName = originCityName;
		}


		public String getOriginAreaId() {
			return originAreaId;
		}


		public void setOriginAreaId(String originAreaId) {
			this.originAreaId = originAreaId;
		}


		public String getOriginAreaName() {
			return originAreaName;
		}


		public void setOriginAreaName(String originAreaName) {
			this.originAreaName = originAreaName;
		}


		/**
		 * The destination accessors behave exactly like the origin accessors, one getter and
		 * setter per stored string.
		 */
		public String getDestinationProvinceId() {
			return destinationProvinceId;
		}


		public void setDestinationProvinceId(String destinationProvinceId) {
			this.destinationProvinceId = destinationProvinceId;
		}


		public String getDestinationProvinceName() {
			return destinationProvinceName;
		}


		public void setDestinationProvinceName(String destinationProvinceName) {
			this.destinationProvinceName = destinationProvinceName;
		}


		public String getDestinationCityId() {
			return destinationCityId;
		}


		public void setDestinationCityId(String destinationCityId) {
			this.destinationCityId = destinationCityId;
		}


		public String getDestinationCityName() {
			return destinationCityName;
		}


		public void setDestinationCityName(String destinationCityName) {
			this.destinationCityName = destinationCityName;
		}


		public String getDestinationAreaId() {
			return destinationAreaId;
		}


		public void setDestinationAreaId(String destinationAreaId) {
			this.destinationAreaId = destinationAreaId;
		}


		public String getDestinationAreaName() {
			return destinationAreaName;
		}


		public void setDestinationAreaName(String destinationAreaName) {
			this.destinationAreaName = destinationAreaName;
		}


		public String getQuotedPrice() {
			return quotedPrice;
		}


		public void setQuotedPrice(String quotedPrice) {
			this.quotedPrice = quotedPrice;
		}


		/**
		 * Reads only orderBiddInfoingId. The value in orderBiddingId has its own accessor just
		 * below.
		 */
		public String getOrderBiddInfoingId() {
			return orderBiddInfoingId;
		}


		public void setOrderBiddInfoingId(String orderBiddInfoingId) {
			this.orderBiddInfoingId = orderBiddInfoingId;
		}


		public String getOrderBiddingId() {
			return orderBiddingId;
		}


		public void setOrderBiddingId(String orderBiddingId) {
			this.orderBiddingId = orderBiddingId;
		}


		public String getPickupOn() {
			return pickupOn;
		}


		public void setPickupOn(String pickupOn) {
			this.pickupOn = pickupOn;
		}


		

		/**
		 * deliveryOn is a separate field from the begin/end pair, so setting a range leaves it
		 * unchanged and the reverse also holds.
		 */
		public String getDeliveryOn() {
			return deliveryOn;
		}


		public void setDeliveryOn(String deliveryOn) {
			this.deliveryOn = deliveryOn;
		}


		public String getDeliveryOnBegin() {
			return deliveryOnBegin;
		}


		public void setDeliveryOnBegin(String deliveryOnBegin) {
			this.deliveryOnBegin = deliveryOnBegin;
		}


		public String getDeliveryOnEnd() {
			return deliveryOnEnd;
		}


		public void setDeliveryOnEnd(String deliveryOnEnd) {
			this.deliveryOnEnd = deliveryOnEnd;
		}


		/**
		 * Returns the day count as the same text that was set, with no unit conversion.
		 */
		public String getTransportTimeLimit() {
			return transportTimeLimit;
		}


		public void setTransportTimeLimit(String transportTimeLimit) {
			this.transportTimeLimit = transportTimeLimit;
		}


		/**
		 * The invoice type and title are stored as two independent strings, and neither is checked
		 * against the other.
		 */
		public String getInvoiceType() {
			return invoiceType;
		}


		public void setInvoiceType(String invoiceType) {
			this.invoiceType = invoiceType;
		}


		public String getInvoiceTitle() {
			return invoiceTitle;
		}


		/**
		 * Last setter of the class. Like every other setter here, it stores the reference as
		 * given, so passing null clears the field.
		 */
		public void setInvoiceTitle(String invoiceTitle) {
			this.invoiceTitle = invoiceTitle;
		}
}
