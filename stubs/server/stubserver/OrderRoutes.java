// Stand-in for the app's backend (replacement server): carrier and shipper orders.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The carrier order endpoints (orders, order detail, carrierOrder/*, sign, items, comment): carrier orders between a
 * shipper (the creator) and a carrier (officeId), their status chain (STATUS_NAMES), the track of each step, the
 * sign data and the shipper's rating.
 */
public class OrderRoutes implements Routes {
	static final String SFS = "module-portalweb/portalweb/app/sfs/";
	static final String COMMENT = "module-portalweb/portalweb/sourcing/comment/";

	/** Status codes (1-based into the app's carrier_status array); 9 and 10 end the order. */
	static final String[] STATUS_NAMES = { "已创建", "待确认", "待分配", "待揽收", "已揽收", "在途", "已送货", "已签收", "已拒绝",
			"已取消" };
	public static final String REFUSED = "9";
	public static final String CANCELLED = "10";

	private static final Pattern INDEXED = Pattern.compile("(.+)\\[(\\d+)\\]\\.(\\w+)");

	/** One order: the shipper, the carrier and all fields under the names of the app's entities. */
	public static class Order {
		public int jobId;
		public String orderNo;
		public String shipper;
		public String carrier;
		public String status;
		/**
		 * OrderInfo, DeliveryDetails and OrderSubInfo fields (order/detail.shtml), e.g. quotedPrice, shipperName,
		 * carNo.
		 */
		public final Map<String, String> f = new LinkedHashMap<String, String>();
		public final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		/** The status timeline: {orderNo, orderStatus, remark, createTime}. */
		public final List<Map<String, Object>> tracks = new ArrayList<Map<String, Object>>();
		/** The rating (comment/save.shtml), or null: {content, average, createTime, ...}. */
		public Map<String, Object> comment;
		public final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
	}

	/** All orders, oldest first. */
	public final List<Order> orders = new ArrayList<Order>();

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		s.on(SFS + "carrier/orders.shtml", r -> list(r, false));
		s.on(SFS + "owner/orders.shtml", r -> list(r, true));
		s.on(SFS + "order/detail.shtml", this::detail);
		s.on(SFS + "carrierOrder/quotedPrice.shtml", this::quote);
		s.on(SFS + "carrierOrder/accept.shtml", this::accept);
		s.on(SFS + "carrierOrder/dispatch.shtml", this::dispatch);
		s.on(SFS + "carrierOrder/refuse.shtml", this::refuse);
		s.on(SFS + "carriderOrder/pickupNotice.shtml", this::pickupNotice);
		s.on(SFS + "carrierOrder/pickuped.shtml", this::pickuped);
		s.on(SFS + "carrierOrder/delivery.shtml", this::delivery);
		s.on(SFS + "carriderOrder/sign.shtml", this::sign);
		s.on(SFS + "getOrderItems.shtml", this::items);
		s.on(COMMENT + "save.shtml", this::saveComment);
		s.on(COMMENT + "getCommentView.shtml", this::commentView);
		seed();
	}

	/**
	 * Creates an order (from a vehicle source or a bid) and returns its list row (the row of carrier/orders.shtml and
	 * owner/orders.shtml; "pmCode" is the order number). fields: the request's entity.order.* and entity.delivery.*
	 * values without those prefixes (e.g. originProvinceName, quotedPrice, invoiceType, transportTimeLimit,
	 * totalWeight, carSourceId, shipperName, shipperMobilephone, shipperProvinceName, consigneeCityName, ...);
	 * "orderStatus" may set the first status (default "1", created). items: each entity.item[i].* without the prefix
	 * (name, quantity, cubageUnit, ...).
	 */
	public Map<String, Object> createOrder(String shipperPmCode, String carrierPmCode, Map<String, String> fields,
			List<Map<String, String>> items) {
		Order o = new Order();
		o.jobId = orders.size() + 1;
		o.orderNo = store.nextId("DD");
		o.shipper = shipperPmCode;
		o.carrier = carrierPmCode;
		o.f.putAll(fields);
		o.f.remove("orderStatus");
		o.f.put("officeId", carrierPmCode);
		Account carrier = store.byPmCode(carrierPmCode);
		if (!o.f.containsKey("officeName") || o.f.get("officeName").isEmpty()) {
			o.f.put("officeName", carrier == null ? "" : companyName(carrier));
		}
		o.f.put("accountCode", carrierPmCode);
		o.f.put("creator", shipperPmCode);
		o.f.put("createTime", Store.now());
		o.f.put("commentStatus", "00");
		for (Map<String, String> item : items) {
			Map<String, Object> i = new LinkedHashMap<String, Object>(item);
			i.put("jobId", o.items.size() + 1);
			i.put("orderNo", o.orderNo);
			i.put("pmCode", o.orderNo + "-" + (o.items.size() + 1));
			o.items.add(i);
		}
		String status = fields.get("orderStatus");
		setStatus(o, status == null || status.isEmpty() ? "1" : status, "订单已创建");
		orders.add(o);
		return row(o);
	}

	public Order find(String orderNo) {
		for (Order o : orders) {
			if (o.orderNo.equals(orderNo)) {
				return o;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- lists and detail

	/**
	 * carrier/orders.shtml (carrier: officeId or dispatched driver) and owner/orders.shtml (shipper): newest first,
	 * paged.
	 */
	String list(Request r, boolean owner) {
		String code = r.text("accountCode");
		Account a = store.byPmCode(code);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			boolean mine = owner ? code.equals(o.shipper)
					: code.equals(o.carrier) || a != null && a.phone.equals(o.f.get("driverMobile"));
			if (mine) {
				rows.add(row(o));
			}
		}
		int limit = number(r.text("page.limitCount"), 10);
		int current = Math.max(1, number(r.text("page.currentPage"), 1));
		int from = Math.min(rows.size(), (current - 1) * limit);
		List<Map<String, Object>> page = rows.subList(from, Math.min(rows.size(), from + limit));
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("currentPage", current);
		p.put("totalPage", (rows.size() + limit - 1) / limit);
		p.put("totalCount", rows.size());
		p.put("currentCount", page.size());
		p.put("limitCount", limit);
		Map<String, Object> d = Envelope.inner(true, "", new ArrayList<Map<String, Object>>(page));
		d.put("page", p);
		return Envelope.flat("success", "", d);
	}

	/** order/detail.shtml: data.order, orderSub, vehicleSource, deliveryDetails and the status timeline orderTracks. */
	String detail(Request r) {
		Order o = find(r.text("orderNo"));
		if (o == null) {
			return Envelope.fail("订单不存在");
		}
		Map<String, Object> order = pick(o, "carSourceId", "originProvinceId", "originProvinceName", "originCityId",
				"originCityName", "originAreaId", "originAreaName", "destinationProvinceId", "destinationProvinceName",
				"destinationCityId", "destinationCityName", "destinationAreaId", "destinationAreaName", "deliveryOn",
				"transportTimeLimit", "legno", "invoiceType", "pickupOn", "quotedPrice", "officeId", "officeName",
				"isSignException", "totalWeight", "totalCubage", "remark", "commentStatus", "accountCode", "creator",
				"createTime");
		order.put("jobId", o.jobId);
		order.put("pmCode", o.orderNo);
		order.put("orderStatus", o.status);
		order.put("orderStatusName", statusName(o.status));
		Map<String, Object> sub = pick(o, "driverName", "carNo", "driverMobile", "pickupOn", "deliveryOn",
				"actArrivalTime", "signOn", "signMan", "deliveryRemark", "pickupRemark", "returnTime", "failInfo");
		sub.put("orderNo", o.orderNo);
		Map<String, Object> source = new LinkedHashMap<String, Object>();
		source.put("pmCode", o.f.get("carSourceId"));
		Map<String, Object> delivery = pick(o, "shipperName", "shipperProvinceId", "shipperProvinceName",
				"shipperCityId", "shipperCityName", "shipperAreaId", "shipperMobilephone", "shipperContacts",
				"shipperAddress", "consigneeProvinceId", "consigneeProvinceName", "consigneeCityId", "consigneeCityName",
				"consigneeAreaId", "consigneeAreaName", "consigneeAddress", "consigneeMobilephone", "consigneeContacts",
				"consigneeName");
		delivery.put("orderNo", o.orderNo);
		Map<String, Object> d = Envelope.inner(true, "", null);
		d.put("order", order);
		d.put("orderSub", sub);
		d.put("vehicleSource", source);
		d.put("deliveryDetails", delivery);
		d.put("orderTracks", o.tracks);
		return Envelope.flat("success", "", d);
	}

	/** getOrderItems.shtml: data.orderItems = the items given at creation. */
	String items(Request r) {
		Order o = find(r.text("orderNo"));
		if (o == null) {
			return Envelope.fail("订单不存在");
		}
		Map<String, Object> d = Envelope.inner(true, "", null);
		d.put("orderItems", o.items);
		return Envelope.flat("success", "", d);
	}

	// ---------------------------------------------------------------- status chain

	/** carrierOrder/quotedPrice.shtml: the carrier quotes a created order (1 → 2). */
	String quote(Request r) {
		Order o = find(r.text("orderNo"));
		String error = check(o, r, "1", true);
		if (error != null) {
			return Envelope.fail(error);
		}
		String price = r.text("quotedPrice");
		try {
			if (Double.parseDouble(price) <= 0) {
				return Envelope.fail("报价必须大于0");
			}
		} catch (NumberFormatException e) {
			return Envelope.fail("报价格式不正确");
		}
		o.f.put("quotedPrice", price);
		setStatus(o, "2", "承运商报价" + price + "元");
		return Envelope.ok("报价成功", null);
	}

	/** carrierOrder/accept.shtml: the carrier confirms the carriage (2 → 3). */
	String accept(Request r) {
		Order o = find(r.text("orderNo"));
		String error = check(o, r, "2", true);
		if (error != null) {
			return Envelope.fail(error);
		}
		setStatus(o, "3", "承运商已确认承运");
		return Envelope.ok("确认承运成功", null);
	}

	/** carrierOrder/dispatch.shtml: the carrier assigns a driver and a vehicle (3 → 4). */
	String dispatch(Request r) {
		Order o = find(r.text("orderNo"));
		String error = check(o, r, "3", true);
		if (error != null) {
			return Envelope.fail(error);
		}
		if (r.text("carNo").isEmpty() || r.text("driverName").isEmpty() || r.text("driverMobile").isEmpty()) {
			return Envelope.fail("车牌号、司机姓名和司机电话不能为空");
		}
		o.f.put("carNo", r.text("carNo"));
		o.f.put("driverName", r.text("driverName"));
		o.f.put("driverMobile", r.text("driverMobile"));
		setStatus(o, "4", "已分配司机" + r.text("driverName") + "，车牌号" + r.text("carNo"));
		return Envelope.ok("分配司机成功", null);
	}

	/** carriderOrder/pickupNotice.shtml: pickup notice with the expected pickup time (4 → 5). */
	String pickupNotice(Request r) {
		Order o = find(r.text("orderNo"));
		String error = check(o, r, "4", false);
		if (error != null) {
			return Envelope.fail(error);
		}
		o.f.put("pickupOn", r.text("pickupOn"));
		o.f.put("pickupRemark", r.text("pickupRemark"));
		setStatus(o, "5", "揽收提醒：预计" + r.text("pickupOn") + "揽收");
		return Envelope.ok("揽收提醒已发送", null);
	}

	/** carrierOrder/pickuped.shtml: pickup confirmed with the photo uploaded by uploadFile.shtml (5 → 6). */
	String pickuped(Request r) {
		Order o = find(r.text("orderNo"));
		String error = check(o, r, "5", false);
		if (error != null) {
			return Envelope.fail(error);
		}
		if (!store.files.containsKey(r.text("pickupFileIds"))) {
			return Envelope.fail("请上传揽收照片");
		}
		o.f.put("pickupFileIds", r.text("pickupFileIds"));
		setStatus(o, "6", "货物已揽收，运输中");
		return Envelope.ok("揽收完成", null);
	}

	/** carrierOrder/delivery.shtml: delivery notice with the expected arrival time (6 → 7). */
	String delivery(Request r) {
		Order o = find(r.text("orderNo"));
		String error = check(o, r, "6", false);
		if (error != null) {
			return Envelope.fail(error);
		}
		o.f.put("deliveryOn", r.text("deliveryOn"));
		o.f.put("deliveryRemark", r.text("deliveryRemark"));
		setStatus(o, "7", "送货提醒：预计" + r.text("deliveryOn") + "到货");
		return Envelope.ok("送货提醒已发送", null);
	}

	/**
	 * carriderOrder/sign.shtml: sign for delivery (7 → 8) with signer, times, goods, exception and the ids of the
	 * photos uploaded by uploadFile.shtml.
	 */
	String sign(Request r) {
		Order o = find(r.text("entity.orderNo"));
		String error = check(o, r.text("entity.accountCode"), "7", o == null ? null : o.status, false);
		if (error != null) {
			return Envelope.fail(error);
		}
		String[] required = { "entity.sub.signMan", "entity.sub.signOn", "entity.sub.actArrivalTime",
				"entity.sub.returnTime" };
		for (String k : required) {
			if (r.text(k).isEmpty()) {
				return Envelope.fail("签收信息不完整");
			}
		}
		for (String k : new String[] { "entity.backImage", "entity.qsImage" }) {
			if (r.param(k) != null && !store.files.containsKey(r.text(k))) {
				return Envelope.fail("签收照片不存在");
			}
		}
		o.f.put("signMan", r.text("entity.sub.signMan"));
		o.f.put("signOn", r.text("entity.sub.signOn"));
		o.f.put("actArrivalTime", r.text("entity.sub.actArrivalTime"));
		o.f.put("returnTime", r.text("entity.sub.returnTime"));
		o.f.put("backImage", r.text("entity.backImage"));
		o.f.put("qsImage", r.text("entity.qsImage"));
		Map<String, String> sku = indexed(r, "entity.skuSign").getOrDefault(0, new LinkedHashMap<String, String>());
		o.f.put("goodsname", sku.getOrDefault("goodsname", ""));
		boolean exception = !sku.getOrDefault("excode", "").isEmpty();
		o.f.put("isSignException", exception ? "1" : "0");
		if (exception) {
			for (String k : new String[] { "exquantity", "quantityunit", "excode", "excausecode", "backtime",
					"exdesc" }) {
				o.f.put(k, sku.getOrDefault(k, ""));
			}
		}
		setStatus(o, "8", (exception ? "异常签收，" : "已签收，") + "签收人" + r.text("entity.sub.signMan"));
		return Envelope.ok("签收成功", null);
	}

	/**
	 * carrierOrder/refuse.shtml: the carrier refuses (status 1 or 2 → 9) or the shipper cancels (1 or 2 → 10); failInfo
	 * is kept.
	 */
	String refuse(Request r) {
		Order o = find(r.text("orderNo"));
		if (o == null) {
			return Envelope.fail("订单不存在");
		}
		String code = r.text("accountCode");
		boolean shipper = code.equals(o.shipper);
		if (!shipper && !code.equals(o.carrier)) {
			return Envelope.fail("无权操作该订单");
		}
		if (!r.text("orderStatus").equals(o.status)) {
			return Envelope.fail("订单状态已变更，请刷新后重试");
		}
		if (!"1".equals(o.status) && !"2".equals(o.status)) {
			return Envelope.fail("订单" + statusName(o.status) + "，不能" + (shipper ? "取消" : "拒绝"));
		}
		o.f.put("failInfo", r.text("failInfo"));
		String reason = r.text("failInfo").isEmpty() ? "" : "：" + r.text("failInfo");
		if (shipper) {
			setStatus(o, CANCELLED, "货主取消订单" + reason);
			return Envelope.ok("订单已取消", null);
		}
		setStatus(o, REFUSED, "承运商拒绝承运" + reason);
		return Envelope.ok("已拒绝承运", null);
	}

	// ---------------------------------------------------------------- rating

	/**
	 * comment/save.shtml: the shipper rates the carrier of a signed order once; the order's commentStatus becomes "01".
	 */
	String saveComment(Request r) {
		Order o = find(r.text("entity.orderNo"));
		if (o == null) {
			return Envelope.fail("订单不存在");
		}
		if (!r.text("entity.creator").equals(o.shipper)) {
			return Envelope.fail("只有货主可以评价");
		}
		if (!"8".equals(o.status)) {
			return Envelope.fail("订单签收后才能评价");
		}
		if (o.comment != null) {
			return Envelope.fail("该订单已评价");
		}
		for (Map<String, String> rec : indexed(r, "entity.record").values()) {
			Map<String, Object> x = new LinkedHashMap<String, Object>();
			x.put("orderNo", o.orderNo);
			x.put("officeId", o.carrier);
			x.put("content", rec.getOrDefault("content", ""));
			x.put("integral", number(rec.get("integral"), 0));
			x.put("creator", o.shipper);
			o.records.add(x);
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("orderNo", o.orderNo);
		c.put("officeId", o.carrier);
		c.put("content", r.text("entity.comment.content"));
		c.put("integral", number(r.param("entity.comment.average"), 0));
		c.put("creator", o.shipper);
		c.put("createTime", Store.now());
		o.comment = c;
		o.f.put("commentStatus", "01");
		return Envelope.ok("评价成功", null);
	}

	/**
	 * comment/getCommentView.shtml: data.options (the rated items) and data.comment once rated; before that neither
	 * key.
	 */
	String commentView(Request r) {
		Order o = find(r.text("orderNo"));
		if (o == null) {
			return Envelope.fail("订单不存在");
		}
		Map<String, Object> d = Envelope.inner(true, "", null);
		if (o.comment != null) {
			d.put("options", o.records);
			d.put("comment", o.comment);
		}
		return Envelope.flat("success", "", d);
	}

	// ---------------------------------------------------------------- helpers

	/** Checks an action of the carrier (carrierOnly) or of the carrier or the dispatched driver. */
	private String check(Order o, Request r, String expected, boolean carrierOnly) {
		if (o != null && !r.text("orderStatus").equals(o.status)) {
			return "订单状态已变更，请刷新后重试";
		}
		return check(o, r.text("accountCode"), expected, o == null ? null : o.status, carrierOnly);
	}

	private String check(Order o, String accountCode, String expected, String current, boolean carrierOnly) {
		if (o == null) {
			return "订单不存在";
		}
		Account a = store.byPmCode(accountCode);
		boolean driver = !carrierOnly && a != null && a.phone.equals(o.f.get("driverMobile"));
		if (!accountCode.equals(o.carrier) && !driver) {
			return "无权操作该订单";
		}
		if (!expected.equals(current)) {
			return "订单" + statusName(current) + "，不能进行此操作";
		}
		return null;
	}

	private void setStatus(Order o, String status, String remark) {
		o.status = status;
		Map<String, Object> t = new LinkedHashMap<String, Object>();
		t.put("jobId", o.tracks.size() + 1);
		t.put("orderNo", o.orderNo);
		t.put("orderStatus", status);
		t.put("remark", remark);
		t.put("createTime", Store.now());
		o.tracks.add(t);
	}

	/** The row of carrier/orders.shtml and owner/orders.shtml (CarrierOrderEntity). */
	private Map<String, Object> row(Order o) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("jobId", o.jobId);
		m.put("pmCode", o.orderNo);
		m.put("shipperprovinceName", o.f.get("shipperProvinceName"));
		m.put("shippercityName", o.f.get("shipperCityName"));
		m.put("shipperareaName", o.f.get("shipperAreaName"));
		m.put("shipperContacts", o.f.get("shipperContacts"));
		m.put("shipperMobile", o.f.get("shipperMobilephone"));
		m.put("shipperName", o.f.get("shipperName"));
		m.put("shipperAddress", o.f.get("shipperAddress"));
		m.put("consigneeprovinceName", o.f.get("consigneeProvinceName"));
		m.put("consigneecityName", o.f.get("consigneeCityName"));
		m.put("consigneeareaName", o.f.get("consigneeAreaName"));
		m.put("consigneeContacts", o.f.get("consigneeContacts"));
		m.put("consigneeMobile", o.f.get("consigneeMobilephone"));
		m.put("consigneeName", o.f.get("consigneeName"));
		m.put("consigneeAddress", o.f.get("consigneeAddress"));
		m.put("carNo", o.f.get("carNo"));
		m.put("driverName", o.f.get("driverName"));
		m.put("driverMobile", o.f.get("driverMobile"));
		m.put("orderStatus", o.status);
		m.put("orderStatusName", statusName(o.status));
		m.put("quotedPrice", o.f.get("quotedPrice"));
		m.put("isSignException", o.f.get("isSignException"));
		m.put("commentStatus", o.f.get("commentStatus"));
		m.put("createTime", o.f.get("createTime"));
		m.put("legno", o.f.get("legno"));
		m.put("totalCubage", o.f.get("totalCubage"));
		m.put("totalWeight", o.f.get("totalWeight"));
		m.put("officeId", o.carrier);
		m.put("officeName", o.f.get("officeName"));
		Account shipper = store.byPmCode(o.shipper);
		m.put("ownerName", shipper == null ? "" : companyName(shipper));
		m.put("accountCode", o.carrier);
		m.put("failInfo", o.f.get("failInfo"));
		return m;
	}

	private Map<String, Object> pick(Order o, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			m.put(k, o.f.get(k));
		}
		return m;
	}

	/** prefix[i].field params grouped by i. */
	private static Map<Integer, Map<String, String>> indexed(Request r, String prefix) {
		Map<Integer, Map<String, String>> out = new TreeMap<Integer, Map<String, String>>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			Matcher m = INDEXED.matcher(e.getKey());
			if (m.matches() && m.group(1).equals(prefix)) {
				out.computeIfAbsent(Integer.valueOf(m.group(2)), k -> new LinkedHashMap<String, String>())
						.put(m.group(3), e.getValue());
			}
		}
		return out;
	}

	private static String statusName(String status) {
		int i = number(status, 0);
		return i >= 1 && i <= STATUS_NAMES.length ? STATUS_NAMES[i - 1] : "";
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static String companyName(Account a) {
		String name = a.company.get("companyName");
		return name == null || name.isEmpty() ? a.accountName : name;
	}

	// ---------------------------------------------------------------- seed

	/**
	 * Orders of the seeded shipper (货主) with the seeded carrier (承运商), one in each status 1-8 and more created
	 * ones (12 in all: the lists have two pages); each later status is reached through the same steps as the app's.
	 */
	private void seed() {
		Account shipper = store.findAccount("货主");
		Account carrier = store.findAccount("承运商");
		String[][] lines = { { "北京市", "北京市", "朝阳区", "上海市", "上海市", "浦东新区", "日用百货", "12.5", "30" },
				{ "北京市", "北京市", "海淀区", "天津市", "天津市", "滨海新区", "电子配件", "3.2", "8" },
				{ "河北省", "石家庄市", "长安区", "山东省", "济南市", "历下区", "建材", "28", "40" },
				{ "江苏省", "南京市", "玄武区", "浙江省", "杭州市", "西湖区", "服装", "5", "20" } };
		int[] statuses = { 1, 1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 8 };
		for (int n = 0; n < statuses.length; n++) {
			String[] l = lines[n % lines.length];
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("originProvinceName", l[0]);
			f.put("originCityName", l[1]);
			f.put("originAreaName", l[2]);
			f.put("destinationProvinceName", l[3]);
			f.put("destinationCityName", l[4]);
			f.put("destinationAreaName", l[5]);
			f.put("invoiceType", new String[] { "10", "20", "30" }[n % 3]);
			f.put("transportTimeLimit", "3");
			f.put("totalWeight", l[7]);
			f.put("totalCubage", l[8]);
			f.put("shipperName", companyName(shipper));
			f.put("shipperContacts", shipper.member.get("cardName"));
			f.put("shipperMobilephone", shipper.phone);
			f.put("shipperProvinceName", l[0]);
			f.put("shipperCityName", l[1]);
			f.put("shipperAreaName", l[2]);
			f.put("shipperAddress", "工业路" + (n + 1) + "号");
			f.put("consigneeName", "收货单位" + (n + 1));
			f.put("consigneeContacts", "刘收货");
			f.put("consigneeMobilephone", "13900000" + String.format("%03d", n + 1));
			f.put("consigneeProvinceName", l[3]);
			f.put("consigneeCityName", l[4]);
			f.put("consigneeAreaName", l[5]);
			f.put("consigneeAddress", "物流园" + (n + 1) + "号");
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("name", l[6]);
			item.put("quantity", String.valueOf(10 + n));
			item.put("weightUnit", "吨");
			item.put("cubageUnit", "立方米");
			item.put("packageInfo", "纸箱");
			List<Map<String, String>> items = new ArrayList<Map<String, String>>();
			items.add(item);
			Order o = find((String) createOrder(shipper.pmCode, carrier.pmCode, f, items).get("pmCode"));
			int s = statuses[n];
			if (s >= 2) {
				o.f.put("quotedPrice", String.valueOf(800 + 100 * n));
				setStatus(o, "2", "承运商报价" + o.f.get("quotedPrice") + "元");
			}
			if (s >= 3) {
				setStatus(o, "3", "承运商已确认承运");
			}
			if (s >= 4) {
				o.f.put("carNo", "京A1234" + n);
				o.f.put("driverName", "张司机");
				o.f.put("driverMobile", store.findAccount("司机").phone);
				setStatus(o, "4", "已分配司机张司机，车牌号" + o.f.get("carNo"));
			}
			if (s >= 5) {
				o.f.put("pickupOn", "2016-05-10");
				setStatus(o, "5", "揽收提醒：预计2016-05-10揽收");
			}
			if (s >= 6) {
				setStatus(o, "6", "货物已揽收，运输中");
			}
			if (s >= 7) {
				o.f.put("deliveryOn", "2016-05-12");
				setStatus(o, "7", "送货提醒：预计2016-05-12到货");
			}
			if (s >= 8) {
				o.f.put("signMan", "刘收货");
				o.f.put("signOn", "2016-05-12 15:00");
				o.f.put("isSignException", "0");
				setStatus(o, "8", "已签收，签收人刘收货");
			}
		}
	}
}
