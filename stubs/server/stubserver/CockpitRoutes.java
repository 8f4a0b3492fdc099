// Stand-in for the app's backend (replacement server): TMS transport orders for the cockpits.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The transport order endpoints (transportOrderQuery, transportOrderListQuery, transportOrderDetailQuery.shtml):
 * transport orders, summed for the cockpits. An order's finished quantity is the delivered (unloaded) net weight of
 * the driver tasks of {@link DriverRoutes} that name it, or, for an order no task names, the sum of its own delivered
 * records; unfinished = plan − finished. The codes are those of the tasks and the TMS basic data of
 * {@link HomeRoutes} (customer KH001, routes BJ→TJ and TJ→SJZ, cargo M001 钢材 / M002 煤炭).
 */
public class CockpitRoutes implements Routes {
	static final String TMS = "purtms-web/purtmsweb/tms/interface/";

	/** One transport order of a carrier (carrierNo = the carrier account's suppliersCode). */
	public static class TransportOrder {
		public String transportOrderNo;
		public String carrierNo;
		public String customerCode;
		public String customerName;
		public String departureCode;
		public String departureName;
		public String destinationCode;
		public String destinationName;
		public String cargoCode;
		public String cargoName;
		public String orderStartDate;
		public String orderEndDate;
		public BigDecimal planQuantity;
		/** Net weights delivered for this order outside the driver tasks (used when no task names the order). */
		public final List<BigDecimal> delivered = new ArrayList<BigDecimal>();
	}

	public final List<TransportOrder> orders = new ArrayList<TransportOrder>();

	private ReplacementServer server;

	@Override
	public void register(ReplacementServer s) {
		server = s;
		seed();
		s.on(TMS + "transportOrderQuery.shtml", this::transportOrderQuery);
		s.on(TMS + "transportOrderListQuery.shtml", this::transportOrderListQuery);
		s.on(TMS + "transportOrderDetailQuery.shtml", this::transportOrderDetailQuery);
	}

	/** Delivered net weight of the order: its driver tasks that are unloaded or complete, else its own records. */
	public BigDecimal finished(TransportOrder o) {
		BigDecimal sum = BigDecimal.ZERO;
		boolean hasTasks = false;
		for (DriverRoutes.Task t : server.area(DriverRoutes.class).tasks) {
			if (o.transportOrderNo.equals(t.transportOrderNo)) {
				hasTasks = true;
				if (t.unloadPound != null && Arrays.asList("UNLOADCONFIRM", "COMPLETE").contains(t.state)) {
					sum = sum.add(t.unloadPound);
				}
			}
		}
		if (!hasTasks) {
			for (BigDecimal d : o.delivered) {
				sum = sum.add(d);
			}
		}
		return sum;
	}

	/**
	 * transportOrderQuery.shtml: the filtered orders' totals (transportOrderSub[0]) and one row per route
	 * (transportOrderList).
	 */
	String transportOrderQuery(Request r) {
		BigDecimal total = BigDecimal.ZERO, finished = BigDecimal.ZERO;
		Map<String, Map<String, Object>> routes = new LinkedHashMap<String, Map<String, Object>>();
		Map<String, BigDecimal[]> sums = new LinkedHashMap<String, BigDecimal[]>();
		for (TransportOrder o : filter(r)) {
			BigDecimal f = finished(o);
			total = total.add(o.planQuantity);
			finished = finished.add(f);
			String key = o.departureCode + "→" + o.destinationCode;
			if (!routes.containsKey(key)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("departureCode", o.departureCode);
				row.put("departureName", o.departureName);
				row.put("destinationCode", o.destinationCode);
				row.put("destinationName", o.destinationName);
				routes.put(key, row);
				sums.put(key, new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO });
			}
			BigDecimal[] s = sums.get(key);
			s[0] = s[0].add(o.planQuantity);
			s[1] = s[1].add(f);
		}
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<String, Map<String, Object>> e : routes.entrySet()) {
			BigDecimal[] s = sums.get(e.getKey());
			e.getValue().put("total", plain(s[0]));
			e.getValue().put("finishedQuantity", plain(s[1]));
			e.getValue().put("unfinishedQuantity", plain(s[0].subtract(s[1])));
			list.add(e.getValue());
		}
		Map<String, Object> sub = new LinkedHashMap<String, Object>();
		sub.put("subTotal", plain(total));
		sub.put("subFinishedQuantity", plain(finished));
		sub.put("subUnfinishedQuantity", plain(total.subtract(finished)));
		Map<String, Object> obj = tobj();
		obj.put("transportOrderSub", Arrays.asList(sub));
		obj.put("transportOrderList", list);
		return Envelope.ok("", obj);
	}

	/** transportOrderListQuery.shtml: the filtered orders; queryFlag COMPLETE keeps those delivered in full. */
	String transportOrderListQuery(Request r) {
		boolean complete = "COMPLETE".equals(r.text("queryFlag"));
		List<Object> list = new ArrayList<Object>();
		for (TransportOrder o : filter(r)) {
			BigDecimal f = finished(o);
			if (complete && f.compareTo(o.planQuantity) < 0) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("transportOrderNo", o.transportOrderNo);
			row.put("planQuantity", plain(o.planQuantity));
			row.put("finishedQuantity", plain(f));
			row.put("unfinishedQuantity", plain(o.planQuantity.subtract(f)));
			list.add(row);
		}
		Map<String, Object> obj = tobj();
		obj.put("transportOrderList", list);
		return Envelope.ok("", obj);
	}

	/** transportOrderDetailQuery.shtml: one order with its customer, route, dates and quantities. */
	String transportOrderDetailQuery(Request r) {
		TransportOrder o = null;
		for (TransportOrder x : orders) {
			if (x.transportOrderNo.equals(r.text("transportOrderNo"))) {
				o = x;
			}
		}
		if (o == null) {
			Map<String, Object> obj = tobj();
			obj.put("success", "0");
			obj.put("message", "运输订单不存在");
			return Envelope.fail("运输订单不存在", obj);
		}
		BigDecimal f = finished(o);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("transportOrderNo", o.transportOrderNo);
		d.put("customerName", o.customerName);
		d.put("departureName", o.departureName);
		d.put("destinationName", o.destinationName);
		d.put("orderStartDate", o.orderStartDate);
		d.put("orderEndDate", o.orderEndDate);
		d.put("planQuantity", plain(o.planQuantity));
		d.put("finishedQuantity", plain(f));
		d.put("unfinishedQuantity", plain(o.planQuantity.subtract(f)));
		Map<String, Object> obj = tobj();
		obj.put("transportOrderDetail", Arrays.asList(d));
		return Envelope.ok("", obj);
	}

	/**
	 * The orders matching every filter that is given: carrierNo, customerCode, departureCode, destinationCode,
	 * cargoCode, and a period orderStartDate..orderEndDate ("yyyy-MM-dd") that the order's period overlaps.
	 */
	private List<TransportOrder> filter(Request r) {
		List<TransportOrder> list = new ArrayList<TransportOrder>();
		for (TransportOrder o : orders) {
			if (matches(r, "carrierNo", o.carrierNo) && matches(r, "customerCode", o.customerCode)
					&& matches(r, "departureCode", o.departureCode) && matches(r, "destinationCode", o.destinationCode)
					&& matches(r, "cargoCode", o.cargoCode) && (!isDate(r.text("orderStartDate"))
							|| o.orderEndDate.compareTo(r.text("orderStartDate")) >= 0)
					&& (!isDate(r.text("orderEndDate")) || o.orderStartDate.compareTo(r.text("orderEndDate")) <= 0)) {
				list.add(o);
			}
		}
		return list;
	}

	private static boolean matches(Request r, String key, String value) {
		return r.text(key).isEmpty() || r.text(key).equals(value);
	}

	/** The date buttons send their label ("开始时间") until a date is picked: only a date filters. */
	private static boolean isDate(String s) {
		return s.matches("\\d{4}-\\d{2}-\\d{2}");
	}

	private static Map<String, Object> tobj() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("success", "1");
		m.put("message", "");
		return m;
	}

	private static String plain(BigDecimal n) {
		return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
	}

	/**
	 * Orders TO201605010001-0003 are the ones the seeded driver tasks name; 0004 and 0005 have no tasks and carry
	 * delivered records (0004 delivered in full).
	 */
	private void seed() {
		order("TO201605010001", "CYS001", "BJ", "北京", "TJ", "天津", "M001", "钢材", "2016-05-01", "2016-05-31", "600");
		order("TO201605010002", "LT001", "BJ", "北京", "TJ", "天津", "M001", "钢材", "2016-05-01", "2016-05-31", "100");
		order("TO201605010003", "CYS001", "TJ", "天津", "SJZ", "石家庄", "M002", "煤炭", "2016-05-01", "2016-05-31", "90");
		TransportOrder d = order("TO201604150004", "LT001", "TJ", "天津", "SJZ", "石家庄", "M002", "煤炭", "2016-04-15",
				"2016-04-30", "60");
		d.delivered.add(new BigDecimal("30"));
		d.delivered.add(new BigDecimal("30"));
		TransportOrder e = order("TO201606010005", "LT001", "BJ", "北京", "TJ", "天津", "M002", "煤炭", "2016-06-01",
				"2016-06-30", "120");
		e.delivered.add(new BigDecimal("30"));
	}

	private TransportOrder order(String no, String carrierNo, String fromCode, String from, String toCode, String to,
			String cargoCode, String cargo, String start, String end, String plan) {
		TransportOrder o = new TransportOrder();
		o.transportOrderNo = no;
		o.carrierNo = carrierNo;
		o.customerCode = "KH001";
		o.customerName = "示例客户有限公司";
		o.departureCode = fromCode;
		o.departureName = from;
		o.destinationCode = toCode;
		o.destinationName = to;
		o.cargoCode = cargoCode;
		o.cargoName = cargo;
		o.orderStartDate = start;
		o.orderEndDate = end;
		o.planQuantity = new BigDecimal(plan);
		orders.add(o);
		return o;
	}
}
