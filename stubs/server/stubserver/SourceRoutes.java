// Stand-in for the app's backend (replacement server): goods and vehicle sources, bidding, vehicles, drivers,
// TMS plans.
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The source endpoints: freight sources and their bids, vehicle sources (vehicleSource/*.shtml), the carriers'
 * vehicles and drivers, and the TMS transport plans (transportPlanQuery, transportPlanDetailQuery.shtml) whose
 * figures are summed over the driver tasks. Orders made from a vehicle source or a bid go to OrderRoutes.createOrder.
 */
public class SourceRoutes implements Routes {
	static final String SFS = "module-portalweb/portalweb/app/sfs/";
	static final String TMS = "purtms-web/purtmsweb/tms/interface/";

	/** Bid states, the index into the app's bid_status_values: 0 not answered, 1 bid, 2 refused / not won, 3 won. */
	public static final String PENDING = "0", BID = "1", REFUSED = "2", WON = "3";

	private static final Pattern ITEM = Pattern.compile("entity\\.item\\[(\\d+)\\]\\.(\\w+)");

	/**
	 * Freight sources (saveFreightSource.shtml), newest last; values under the app's field names
	 * (SourceInfoDataEntity).
	 */
	public final List<Map<String, Object>> sources = new ArrayList<Map<String, Object>>();
	/**
	 * Bids (bid/accept, bid/refuse): orderBiddingId = source pmCode, officeId = bidder pmCode, price, bidStatus,
	 * isAccept, isWining.
	 */
	public final List<Map<String, Object>> bids = new ArrayList<Map<String, Object>>();
	/**
	 * Vehicle sources (vehicleSource/pubulish.shtml): CarriervehicleSourceEntity fields, officeId = publisher pmCode.
	 */
	public final List<Map<String, Object>> vehicleSources = new ArrayList<Map<String, Object>>();
	/** Carrier vehicles (carrier/vehicles.shtml): ownerPmCode, vehiclePlateNumber, majorPilotName. */
	public final List<Map<String, String>> vehicles = new ArrayList<Map<String, String>>();
	/** Carrier drivers (carrier/drivers.shtml): ownerAccountNo plus the app's driver fields. */
	public final List<Map<String, String>> drivers = new ArrayList<Map<String, String>>();
	/** TMS transport plans: transportListNo, transportOrderNo, carrierNo, codes, names, planQuantity, dates. */
	public final List<Map<String, String>> plans = new ArrayList<Map<String, String>>();

	private ReplacementServer server;
	private Store store;

	@Override
	public void register(ReplacementServer s) {
		server = s;
		store = s.store();
		s.on(SFS + "saveFreightSource.shtml", this::saveFreightSource);
		s.on(SFS + "sourcingInfomation.shtml", this::sourcing);
		s.on(SFS + "cargo/cargoDetail.shtml", this::cargoDetail);
		s.on(SFS + "deleteFreightSource.shtml", this::deleteFreightSource);
		s.on(SFS + "bid/accept.shtml", r -> bid(r, true));
		s.on(SFS + "bid/refuse.shtml", r -> bid(r, false));
		s.on(SFS + "carrier/ownerBiddingList.shtml", this::ownerBiddingList);
		s.on(SFS + "goodsOverbooking.shtml", this::goodsOverbooking);
		s.on(SFS + "vehicleSource/list.shtml", this::vehicleSourceList);
		s.on(SFS + "vehicleSource/pubulish.shtml", this::vehicleSourcePublish);
		s.on(SFS + "vehicleSource/toOrder.shtml", this::vehicleSourceToOrder);
		s.on(SFS + "carrier/vehicles.shtml", this::carrierVehicles);
		s.on(SFS + "carrier/drivers.shtml", this::carrierDrivers);
		s.on(TMS + "transportPlanQuery.shtml", this::planQuery);
		s.on(TMS + "transportPlanDetailQuery.shtml", this::planDetail);
		seed();
	}

	// ---------------------------------------------------------------- freight sources and bids

	/** saveFreightSource.shtml: a shipper publishes a freight source; it is open for bids (biddingStatus "1"). */
	String saveFreightSource(Request r) {
		String prefix = "saveFreightSource.orderBidding.";
		Account owner = store.byPmCode(r.text(prefix + "accountCode"));
		if (owner == null) {
			return Envelope.fail("账户不存在");
		}
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (e.getKey().startsWith(prefix)) {
				s.put(e.getKey().substring(prefix.length()), e.getValue());
			}
		}
		s.put("overTime", seconds(r.text(prefix + "overTime")));
		s.put("endTime", seconds(r.text(prefix + "endTime")));
		addSource(s);
		return Envelope.ok("货源发布成功", null);
	}

	private void addSource(Map<String, Object> s) {
		s.put("jobId", sources.isEmpty() ? 1 : (Integer) sources.get(sources.size() - 1).get("jobId") + 1);
		s.put("pmCode", store.nextId("HY"));
		s.put("biddingStatus", "1");
		s.put("biddingStatusName", "已发布");
		s.put("creator", s.get("accountCode"));
		s.put("createTime", Store.now());
		s.put("recStatus", 0);
		s.put("recVer", 0);
		sources.add(s);
	}

	/**
	 * sourcingInfomation.shtml: indexBidStatus "index" is the market of open sources (remark "Y" where the caller has
	 * answered), otherwise the caller's own sources; newest first, pageIndex 1-based, pageNumber rows.
	 */
	String sourcing(Request r) {
		String caller = r.text("accountCode");
		boolean market = "index".equals(r.text("indexBidStatus"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = sources.size() - 1; i >= 0; i--) {
			Map<String, Object> s = sources.get(i);
			if (market ? "1".equals(s.get("biddingStatus")) : caller.equals(s.get("accountCode"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(s);
				if (market && bidOf(caller, (String) s.get("pmCode")) != null) {
					row.put("remark", "Y");
				}
				rows.add(row);
			}
		}
		int size = Math.max(1, number(r.text("pageNumber"), 10));
		int index = Math.max(1, number(r.text("pageIndex"), 1));
		int from = Math.min(rows.size(), (index - 1) * size);
		Map<String, Object> bounds = new LinkedHashMap<String, Object>();
		bounds.put("offset", from);
		bounds.put("limit", size);
		bounds.put("pageNumber", index);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("total", rows.size());
		d.put("pageTotal", (rows.size() + size - 1) / size);
		d.put("rowBounds", bounds);
		d.put("data", new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size))));
		return Envelope.ok("", d);
	}

	/**
	 * cargo/cargoDetail.shtml: the source by jobId (id) for the caller (accountCode): its owner gets every bid
	 * (orderBiddingInfoList), anyone else only his own bid (orderBiddingInfo, null before he answers); isBidding = the
	 * caller's bidding on it is over: the source is closed or his answer was refused or won.
	 */
	String cargoDetail(Request r) {
		Map<String, Object> s = sourceBy("jobId", number(r.text("id"), -1));
		if (s == null) {
			return Envelope.fail("货源不存在");
		}
		String caller = r.text("accountCode");
		Map<String, Object> d = Envelope.inner(true, "", null);
		d.put("orderBidding", s);
		Map<String, Object> mine = bidOf(caller, (String) s.get("pmCode"));
		if (caller.equals(s.get("accountCode"))) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : bids) {
				if (s.get("pmCode").equals(b.get("orderBiddingId"))) {
					list.add(b);
				}
			}
			d.put("orderBiddingInfoList", list);
		} else {
			d.put("orderBiddingInfo", mine);
		}
		d.put("isBidding", closed(s) != null || mine != null && !BID.equals(mine.get("bidStatus")));
		return Envelope.flat("success", "", d);
	}

	/** deleteFreightSource.shtml: deletes the sources whose jobIds are listed (comma separated) and their bids. */
	String deleteFreightSource(Request r) {
		for (String id : r.text("jobIds").split(",")) {
			Map<String, Object> s = sourceBy("jobId", number(id.trim(), -1));
			if (s != null) {
				sources.remove(s);
				bids.removeIf(b -> s.get("pmCode").equals(b.get("orderBiddingId")));
			}
		}
		return Envelope.ok("删除成功", null);
	}

	/**
	 * bid/accept.shtml (bid the price) and bid/refuse.shtml (decline to bid). Only carriers and drivers (roles 08/09)
	 * answer, never on their own source, and only while it is open; a later answer replaces the earlier one.
	 */
	String bid(Request r, boolean accept) {
		Map<String, Object> s = sourceBy("pmCode", r.text("bid.orderBiddingId"));
		Account bidder = store.byPmCode(r.text("accountCode"));
		if (s == null || bidder == null) {
			return Envelope.fail("货源不存在");
		}
		if (!bidder(bidder)) {
			return Envelope.fail("只有承运商和司机可以竞价");
		}
		if (bidder.pmCode.equals(s.get("accountCode"))) {
			return Envelope.fail("不能对自己的货源竞价");
		}
		String closed = closed(s);
		if (closed != null) {
			return Envelope.fail(closed);
		}
		String price = r.text("bid.price");
		if (accept && !(number(price) > 0)) {
			return Envelope.fail("请输入正确的报价");
		}
		Map<String, Object> b = bidOf(bidder.pmCode, (String) s.get("pmCode"));
		if (b == null) {
			b = new LinkedHashMap<String, Object>();
			b.put("jobId", bids.size() + 1);
			b.put("pmCode", store.nextId("JJ"));
			b.put("orderBiddingId", s.get("pmCode"));
			b.put("officeId", bidder.pmCode);
			bids.add(b);
		}
		String company = r.text("companyName");
		b.put("officeName", company.isEmpty() ? bidder.accountName : company);
		b.put("price", accept ? price : "");
		b.put("remark", "");
		b.put("expectedArrivalTime", "");
		b.put("bidStatus", accept ? BID : REFUSED);
		b.put("isAccept", accept ? "Y" : "N");
		b.put("isWining", "N");
		b.put("creator", bidder.pmCode);
		b.put("createTime", Store.now());
		return Envelope.ok(accept ? "竞价成功" : "已放弃竞价", null);
	}

	/**
	 * carrier/ownerBiddingList.shtml: for the caller (condition.officeId), the sources he answered and, if he may
	 * bid, the open sources of others he has not answered yet (bidStatus 0, at the source's createTime); newest first.
	 */
	String ownerBiddingList(Request r) {
		String caller = r.text("condition.officeId");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = sources.size() - 1; i >= 0; i--) {
			Map<String, Object> s = sources.get(i);
			Map<String, Object> b = bidOf(caller, (String) s.get("pmCode"));
			if (b == null && bidder(store.byPmCode(caller)) && !caller.equals(s.get("accountCode")) && closed(s) == null) {
				b = new LinkedHashMap<String, Object>();
				b.put("bidStatus", PENDING);
				b.put("isWining", "N");
				b.put("isAccept", "");
				b.put("createTime", s.get("createTime"));
			}
			if (b != null) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("jobId", s.get("jobId"));
				row.put("pmCode", s.get("pmCode"));
				for (String k : new String[] { "originProvinceName", "originCityName", "originAreaName",
						"destinationProvinceName", "destinationCityName", "destinationAreaName", "goodsName",
						"biddingStatus" }) {
					row.put(k, s.get(k));
				}
				for (String k : new String[] { "bidStatus", "isWining", "isAccept", "createTime" }) {
					row.put(k, b.get(k));
				}
				row.put("overtime", s.get("overTime"));
				rows.add(row);
			}
		}
		return Envelope.flat("success", "", paged(r, rows));
	}

	/**
	 * goodsOverbooking.shtml: the source's owner turns a bid into a carrier order (carrier = bidder, quotedPrice = bid
	 * price, awaiting the carrier's confirmation); that bid is won, the other bids lose and the source is closed.
	 */
	String goodsOverbooking(Request r) {
		String owner = r.text("accountCode");
		Map<String, Object> s = sourceBy("pmCode", r.text("entity.orderBiddingId"));
		Map<String, Object> b = null;
		for (Map<String, Object> x : bids) {
			if (x.get("pmCode").equals(r.text("entity.orderBiddingInfoId"))) {
				b = x;
			}
		}
		if (s == null || b == null || !s.get("pmCode").equals(b.get("orderBiddingId"))) {
			return Envelope.fail("货源或竞价不存在");
		}
		if (!owner.equals(s.get("accountCode"))) {
			return Envelope.fail("只能对自己的货源下单");
		}
		if (!"1".equals(s.get("biddingStatus")) || !BID.equals(b.get("bidStatus"))) {
			return Envelope.fail("该竞价不能下单");
		}
		Map<String, String> fields = orderFields(r);
		fields.put("quotedPrice", String.valueOf(b.get("price")));
		fields.put("officeName", String.valueOf(b.get("officeName")));
		fields.put("orderStatus", "2");
		server.area(OrderRoutes.class).createOrder(owner, (String) b.get("officeId"), fields, orderItems(r));
		for (Map<String, Object> x : bids) {
			if (x.get("orderBiddingId").equals(s.get("pmCode")) && x != b && BID.equals(x.get("bidStatus"))) {
				x.put("bidStatus", REFUSED);
			}
		}
		b.put("bidStatus", WON);
		b.put("isWining", "Y");
		s.put("biddingStatus", "2");
		s.put("biddingStatusName", "已成交");
		return Envelope.ok("下单成功", null);
	}

	// ---------------------------------------------------------------- vehicle sources

	/**
	 * vehicleSource/list.shtml: vehicle sources of one publisher (condition.officeId) or all ("" ), newest first,
	 * paged.
	 */
	String vehicleSourceList(Request r) {
		String office = r.text("condition.officeId");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = vehicleSources.size() - 1; i >= 0; i--) {
			Map<String, Object> v = vehicleSources.get(i);
			if (office.isEmpty() || office.equals(v.get("officeId"))) {
				rows.add(v);
			}
		}
		return Envelope.flat("success", "", paged(r, rows));
	}

	/** vehicleSource/pubulish.shtml: publishes a vehicle source of the caller (officeId = accountCode). */
	String vehicleSourcePublish(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.fail("账户不存在");
		}
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (e.getKey().startsWith("vehicleSource.")) {
				v.put(e.getKey().substring("vehicleSource.".length()), e.getValue());
			}
		}
		String company = r.text("companyName");
		v.put("officeName", company.isEmpty() ? a.accountName : company);
		addVehicleSource(a.pmCode, v);
		return Envelope.ok("车源发布成功", null);
	}

	private void addVehicleSource(String office, Map<String, Object> v) {
		v.put("pmCode", store.nextId("CY"));
		v.put("officeId", office);
		v.put("status", "ENABLE");
		v.put("createTime", Store.now());
		vehicleSources.add(v);
	}

	/**
	 * vehicleSource/toOrder.shtml: the caller orders an available vehicle source; the order's carrier is the source's
	 * publisher.
	 */
	String vehicleSourceToOrder(Request r) {
		String carSource = r.text("entity.order.carSourceId");
		Map<String, Object> v = null;
		for (Map<String, Object> x : vehicleSources) {
			if (x.get("pmCode").equals(carSource)) {
				v = x;
			}
		}
		if (v == null || "DISABLE".equals(v.get("status"))) {
			return Envelope.fail("车源不存在或已停用");
		}
		if (store.byPmCode(r.text("accountCode")) == null || r.text("accountCode").equals(v.get("officeId"))) {
			return Envelope.fail("不能预订自己的车源");
		}
		Map<String, String> fields = orderFields(r);
		fields.put("officeName", String.valueOf(v.get("officeName")));
		server.area(OrderRoutes.class).createOrder(r.text("accountCode"), (String) v.get("officeId"), fields,
				orderItems(r));
		return Envelope.ok("下单成功", null);
	}

	/** entity.order.* and entity.delivery.* without the prefixes, plus isCommonShipper/isCommonConsignee. */
	private static Map<String, String> orderFields(Request r) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			String k = e.getKey();
			if (k.startsWith("entity.order.") || k.startsWith("entity.delivery.")) {
				f.put(k.substring(k.indexOf('.', "entity.".length()) + 1), e.getValue());
			} else if (k.equals("entity.isCommonShipper") || k.equals("entity.isCommonConsignee")) {
				f.put(k.substring("entity.".length()), e.getValue());
			}
		}
		return f;
	}

	/** entity.item[i].* in index order, each without the prefix. */
	private static List<Map<String, String>> orderItems(Request r) {
		Map<Integer, Map<String, String>> items = new TreeMap<Integer, Map<String, String>>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			Matcher m = ITEM.matcher(e.getKey());
			if (m.matches()) {
				items.computeIfAbsent(Integer.valueOf(m.group(1)), i -> new LinkedHashMap<String, String>())
						.put(m.group(2), e.getValue());
			}
		}
		return new ArrayList<Map<String, String>>(items.values());
	}

	// ---------------------------------------------------------------- vehicles and drivers

	/**
	 * carrier/vehicles.shtml: the carrier's (accountCode = pmCode) vehicles whose plate contains
	 * condition.vehiclePlateNumber, paged.
	 */
	String carrierVehicles(Request r) {
		String owner = r.text("accountCode");
		String plate = r.text("condition.vehiclePlateNumber");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> v : vehicles) {
			if (owner.equals(v.get("ownerPmCode")) && v.get("vehiclePlateNumber").contains(plate)) {
				rows.add(new LinkedHashMap<String, Object>(v));
			}
		}
		return Envelope.flat("success", "", paged(r, rows).get("data"));
	}

	/**
	 * carrier/drivers.shtml: the carrier's (accountCode = accountNo) drivers matching the conditions (contained in),
	 * paged.
	 */
	String carrierDrivers(Request r) {
		String owner = r.text("accountCode");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> d : drivers) {
			boolean match = owner.equals(d.get("ownerAccountNo"));
			for (String k : new String[] { "driverName", "idNo", "licenseType", "licenseNo" }) {
				match &= d.get(k).contains(r.text("condition." + k));
			}
			if (match) {
				rows.add(new LinkedHashMap<String, Object>(d));
			}
		}
		return Envelope.flat("success", "", paged(r, rows));
	}

	// ---------------------------------------------------------------- TMS plans

	/**
	 * transportPlanQuery.shtml: the carrier's (carrierNo) plans on the chosen route, cargo and dates; queryFlag
	 * "COMPLETE" keeps the plans delivered in full. Quantities are the sums over the driver tasks of each plan.
	 */
	String planQuery(Request r) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> p : plans) {
			if (!p.get("carrierNo").equals(r.text("carrierNo")) || !matches(p, r, "departureCode")
					|| !matches(p, r, "destinationCode") || !matches(p, r, "cargoCode")
					|| !r.text("planStartDate").isEmpty() && p.get("planEndDate").compareTo(r.text("planStartDate")) < 0
					|| !r.text("planEndDate").isEmpty() && p.get("planStartDate").compareTo(r.text("planEndDate")) > 0) {
				continue;
			}
			Map<String, Object> row = figures(p);
			if ("COMPLETE".equals(r.text("queryFlag")) && new BigDecimal((String) row.get("unfinishedQuantity")).signum() > 0) {
				continue;
			}
			row.put("transportListNo", p.get("transportListNo"));
			rows.add(row);
		}
		Map<String, Object> d = tmsObject();
		d.put("transportPlanList", rows);
		return Envelope.ok("", d);
	}

	/** transportPlanDetailQuery.shtml: one plan (transportPlanNo) with its route, cargo, dates and figures. */
	String planDetail(Request r) {
		Map<String, Object> d = tmsObject();
		for (Map<String, String> p : plans) {
			if (p.get("transportListNo").equals(r.text("transportPlanNo"))) {
				Map<String, Object> row = figures(p);
				for (String k : new String[] { "transportOrderNo", "departureName", "destinationName", "cargoName",
						"planStartDate", "planEndDate" }) {
					row.put(k, p.get(k));
				}
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				list.add(row);
				d.put("transportPlanDetail", list);
				return Envelope.ok("", d);
			}
		}
		d.put("success", "0");
		d.put("message", "计划不存在");
		return Envelope.ok("计划不存在", d);
	}

	/**
	 * planQuantity, finishedQuantity (the unloaded net weight of the plan's driver tasks that are unloaded or complete)
	 * and unfinishedQuantity = plan - finished.
	 */
	private Map<String, Object> figures(Map<String, String> p) {
		BigDecimal plan = new BigDecimal(p.get("planQuantity"));
		BigDecimal finished = BigDecimal.ZERO;
		for (DriverRoutes.Task t : server.area(DriverRoutes.class).tasks) {
			if (p.get("transportListNo").equals(t.transportPlanNo) && t.unloadPound != null
					&& ("UNLOADCONFIRM".equals(t.state) || "COMPLETE".equals(t.state))) {
				finished = finished.add(t.unloadPound);
			}
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("planQuantity", plain(plan));
		row.put("finishedQuantity", plain(finished));
		row.put("unfinishedQuantity", plain(plan.subtract(finished)));
		return row;
	}

	private static boolean matches(Map<String, String> p, Request r, String key) {
		return r.text(key).isEmpty() || r.text(key).equals(p.get(key));
	}

	private static Map<String, Object> tmsObject() {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("success", "1");
		d.put("message", "");
		return d;
	}

	// ---------------------------------------------------------------- helpers

	private Map<String, Object> sourceBy(String key, Object value) {
		for (Map<String, Object> s : sources) {
			if (value.equals(s.get(key))) {
				return s;
			}
		}
		return null;
	}

	private Map<String, Object> bidOf(String bidder, String source) {
		for (Map<String, Object> b : bids) {
			if (bidder.equals(b.get("officeId")) && source.equals(b.get("orderBiddingId"))) {
				return b;
			}
		}
		return null;
	}

	/** Whether the account may bid: carriers and drivers (roles 08/09). */
	private static boolean bidder(Account a) {
		return a != null && (a.roles.contains("08") || a.roles.contains("09"));
	}

	/** Why the source takes no more bids, or null while it is open (published and not past its validity time). */
	private static String closed(Map<String, Object> s) {
		if (!"1".equals(s.get("biddingStatus"))) {
			return "该货源已结束竞价";
		}
		if (!"1".equals(s.get("overTimeType")) && String.valueOf(s.get("overTime")).compareTo(Store.now()) < 0) {
			return "该货源已过有效期";
		}
		return null;
	}

	/** {"page":{...},"data":[rows of page.currentPage, page.limitCount rows each]} with the universal inner keys. */
	private static Map<String, Object> paged(Request r, List<Map<String, Object>> rows) {
		int limit = Math.max(1, number(r.text("page.limitCount"), 10));
		int current = Math.max(1, number(r.text("page.currentPage"), 1));
		int from = Math.min(rows.size(), (current - 1) * limit);
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>(
				rows.subList(from, Math.min(rows.size(), from + limit)));
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("currentPage", current);
		p.put("limitCount", limit);
		p.put("currentCount", page.size());
		p.put("totalCount", rows.size());
		p.put("totalPage", (rows.size() + limit - 1) / limit);
		Map<String, Object> d = Envelope.inner(true, "", page);
		d.put("page", p);
		return d;
	}

	/** "yyyy-MM-dd HH:mm" as the stored "yyyy-MM-dd HH:mm:ss"; other text unchanged. */
	private static String seconds(String time) {
		return time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}") ? time + ":00" : time;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String plain(BigDecimal n) {
		return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
	}

	// ---------------------------------------------------------------- seed

	private void seed() {
		Account shipper = store.findAccount("货主");
		Account carrier = store.findAccount("承运商");
		Account lantian = store.findAccount("蓝天");
		String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));

		addSource(source(shipper, "钢材", "30", "", "新疆", "650000", "乌鲁木齐市", "650100", "天山区", "650102", "新疆", "650000",
				"克拉玛依市", "650200", "克拉玛依区", "650203", "1", ""));
		addSource(source(shipper, "棉花", "", "60", "新疆", "650000", "昌吉回族自治州", "652300", "昌吉市", "652301", "福建省",
				"350000", "厦门市", "350200", "思明区", "350203", "0", tomorrow));

		addVehicleSource(carrier.pmCode, vehicleSource(carrier, "新疆", "650000", "乌鲁木齐市", "650100", "天山区", "650102", "甘肃省",
				"620000", "兰州市", "620100", "城关区", "620102", "50", "9.6", "30", "60"));
		addVehicleSource(lantian.pmCode, vehicleSource(lantian, "福建省", "350000", "厦门市", "350200", "湖里区", "350206", "广东省",
				"440000", "广州市", "440100", "天河区", "440106", "59", "13", "25", "70"));

		vehicle(carrier, "新A10001", "张司机");
		vehicle(carrier, "新A10002", "王师傅");
		vehicle(carrier, "新A10003", "赵师傅");
		vehicle(lantian, "闽D20001", "陈师傅");
		driver(carrier, "张司机", "张丽", "8", "SJ0001", "110105198102020037", "110105198102020037", "A2");
		driver(carrier, "王师傅", "王芳", "12", "SJ0002", "650102197503030011", "650102197503030011", "A2");
		driver(carrier, "赵师傅", "赵敏", "5", "SJ0003", "650103198806060022", "650103198806060022", "B2");
		// one plan per TMS transport order (CockpitRoutes), the plans the driver tasks (DriverRoutes) name
		plan("TP201605010001", "TO201605010001", "CYS001", "BJ", "北京", "TJ", "天津", "M001", "钢材", "600");
		plan("TP201605010002", "TO201605010002", "LT001", "BJ", "北京", "TJ", "天津", "M001", "钢材", "100");
		plan("TP201605010003", "TO201605010003", "CYS001", "TJ", "天津", "SJZ", "石家庄", "M002", "煤炭", "90");
		driver(lantian, "陈师傅", "陈静", "10", "SJ0004", "350203197909090033", "350203197909090033", "A2");
	}

	private static Map<String, Object> source(Account owner, String goods, String weight, String volume, String... a) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("accountCode", owner.pmCode);
		s.put("shipper", owner.company.getOrDefault("companyName", owner.accountName));
		s.put("goodsName", goods);
		s.put("weight", weight);
		s.put("volume", volume);
		String[] keys = { "originProvinceName", "originProvinceId", "originCityName", "originCityId", "originAreaName",
				"originAreaId", "destinationProvinceName", "destinationProvinceId", "destinationCityName",
				"destinationCityId", "destinationAreaName", "destinationAreaId" };
		for (int i = 0; i < keys.length; i++) {
			s.put(keys[i], a[i]);
		}
		s.put("originDetail", "");
		s.put("destinationDetail", "");
		s.put("modelsForCode", "50");
		s.put("modelsForName", "平板车");
		s.put("deliverWayCode", "2");
		s.put("deliverWayName", "整车");
		s.put("modeOfPaymentCode", "1");
		s.put("modeOfPaymentName", "到付");
		s.put("openInvoiceCode", "1");
		s.put("openInvoiceName", "不需要");
		s.put("temperatureStart", "");
		s.put("temperatureStartName", "");
		s.put("temperatureEnd", "");
		s.put("temperatureEndName", "");
		s.put("carCubicNumber", "");
		s.put("contact", owner.member.get("cardName"));
		s.put("contractMobilephone", owner.phone);
		s.put("contactNumber", "");
		s.put("endTime", "");
		s.put("overTimeType", a[12]);
		s.put("overTime", a[13]);
		s.put("remark", "");
		return s;
	}

	private static Map<String, Object> vehicleSource(Account owner, String... a) {
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("officeName", owner.company.getOrDefault("companyName", owner.accountName));
		String[] keys = { "originProvinceName", "originProvinceId", "originCityName", "originCityId", "originAreaName",
				"originAreaId", "destinationProvinceName", "destinationProvinceId", "destinationCityName",
				"destinationCityId", "destinationAreaName", "destinationAreaId", "carTypeCode", "length", "weight",
				"volume" };
		for (int i = 0; i < keys.length; i++) {
			v.put(keys[i], a[i]);
		}
		v.put("minTemperature", "");
		v.put("maxTemperature", "");
		v.put("contacts", owner.member.get("cardName"));
		v.put("mobile", owner.phone);
		v.put("telphone", "");
		v.put("remark", "");
		return v;
	}

	private void vehicle(Account owner, String plate, String pilot) {
		Map<String, String> v = new LinkedHashMap<String, String>();
		v.put("ownerPmCode", owner.pmCode);
		v.put("vehiclePlateNumber", plate);
		v.put("majorPilotName", pilot);
		vehicles.add(v);
	}

	private void driver(Account owner, String... a) {
		Map<String, String> d = new LinkedHashMap<String, String>();
		d.put("ownerAccountNo", owner.accountNo);
		String[] keys = { "driverName", "familyName", "driveAge", "driverCode", "idNo", "licenseNo", "licenseType" };
		for (int i = 0; i < keys.length; i++) {
			d.put(keys[i], a[i]);
		}
		drivers.add(d);
	}

	private void plan(String... a) {
		Map<String, String> p = new LinkedHashMap<String, String>();
		String[] keys = { "transportListNo", "transportOrderNo", "carrierNo", "departureCode", "departureName",
				"destinationCode", "destinationName", "cargoCode", "cargoName", "planQuantity" };
		for (int i = 0; i < keys.length; i++) {
			p.put(keys[i], a[i]);
		}
		p.put("customerCode", "KH001");
		p.put("planStartDate", "2016-05-01");
		p.put("planEndDate", "2016-05-31");
		plans.add(p);
	}
}
