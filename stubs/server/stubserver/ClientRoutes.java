// Stand-in for the app's backend (replacement server): client orders and receipts.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The client order endpoints (orderReceiveList, getReceiveRecord, saveOrderReceipt.shtml): the consignee's sales
 * orders with their materials, and the receipts signed for them. A receipt adds to a material's received quantity
 * (quantitySend) and lowers quantityUnreceive; an order whose materials are all received in full is COMPLETE,
 * otherwise NOCOMPLETE.
 */
public class ClientRoutes implements Routes {
	static final String ORDER = "module-portalweb/portalweb/app/custracking/order/";
	private static final Pattern RECEIPT_ROW = Pattern
			.compile("orderRecivitEntity\\.ctOrderReceiptModel\\[(\\d+)\\]\\.(\\w+)");

	/** One line of an order: a material with its ordered and received quantities (tons). */
	public static class Material {
		public String jobId;
		public String materialCode;
		public String materialName;
		public String unit = "吨";
		public BigDecimal quantity;
		public BigDecimal received = BigDecimal.ZERO;

		BigDecimal unreceived() {
			return quantity.subtract(received);
		}
	}

	/** One sales order of a consignee (pmCode = the consignee's account). */
	public static class Order {
		public String jobId;
		public String pmCode;
		public String customerCode;
		public String companyCode;
		public String companyName;
		public String orderNo;
		public String contractNo;
		public String salesOrderNo;
		public String recevieName = "";
		public String recevieDate = "";
		/** Where the goods are delivered to; the receipt names it. */
		public String destinationPlaceCode;
		public String destinationPlaceName;
		/** Where the goods are shipped from. */
		public String deliveryPlaceCode;
		public String deliveryPlaceName;
		public String orderDate;
		public String orderStartDate;
		public String orderEndDate;
		public final List<Material> materials = new ArrayList<Material>();
		/** Receipt records, oldest first (getReceiveRecord.shtml). */
		public final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();

		public String status() {
			for (Material m : materials) {
				if (m.unreceived().signum() > 0) {
					return "NOCOMPLETE";
				}
			}
			return "COMPLETE";
		}
	}

	public final List<Order> orders = new ArrayList<Order>();

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		seed();
		s.on(ORDER + "orderReceiveList.shtml", this::orderReceiveList);
		s.on(ORDER + "getReceiveRecord.shtml", this::getReceiveRecord);
		s.on(ORDER + "saveOrderReceipt.shtml", this::saveOrderReceipt);
	}

	/**
	 * orderReceiveList.shtml: the account's orders, all or only those of orderStatus (COMPLETE / NOCOMPLETE);
	 * data.data.data = list.
	 */
	String orderReceiveList(Request r) {
		String account = r.text("accountCode");
		String status = r.text("orderStatus");
		List<Object> list = new ArrayList<Object>();
		for (Order o : orders) {
			if (o.pmCode.equals(account) && (status.isEmpty() || status.equals(o.status()))) {
				list.add(model(o));
			}
		}
		return Envelope.ok("", wrap(list));
	}

	/** getReceiveRecord.shtml: the receipt records of salesOrderNo; data.data.data = list. */
	String getReceiveRecord(Request r) {
		Order o = bySalesOrderNo(r.text("salesOrderNo"));
		return Envelope.ok("", wrap(o == null ? new ArrayList<Object>() : o.records));
	}

	/**
	 * saveOrderReceipt.shtml: one receipt for the order orderRecivitEntity.orderNo (salesOrderNo). Each
	 * ctOrderReceiptModel[n] names a material (pmCode = the material line) and the quantity received now (quantitySend);
	 * rows without a quantity are not received. At least one quantity is needed, and none may exceed what is still to
	 * be received.
	 */
	String saveOrderReceipt(Request r) {
		Order o = bySalesOrderNo(r.text("orderRecivitEntity.orderNo"));
		if (o == null) {
			return Envelope.fail("订单不存在");
		}
		Map<Integer, Map<String, String>> rows = new TreeMap<Integer, Map<String, String>>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			Matcher m = RECEIPT_ROW.matcher(e.getKey());
			if (m.matches()) {
				rows.computeIfAbsent(Integer.valueOf(m.group(1)), k -> new LinkedHashMap<String, String>())
						.put(m.group(2), e.getValue());
			}
		}
		Map<Material, BigDecimal> received = new LinkedHashMap<Material, BigDecimal>();
		for (Map<String, String> row : rows.values()) {
			String q = row.get("quantitySend");
			if (q == null || q.trim().isEmpty()) {
				continue;
			}
			Material m = material(o, row.get("pmCode"));
			if (m == null) {
				return Envelope.fail("物料不存在");
			}
			BigDecimal n;
			try {
				n = new BigDecimal(q.trim());
			} catch (NumberFormatException e) {
				return Envelope.fail("收货数量格式错误");
			}
			if (n.signum() <= 0 || n.compareTo(m.unreceived()) > 0) {
				return Envelope.fail(m.materialName + "收货数量应大于0且不超过未收货数量" + plain(m.unreceived()));
			}
			received.put(m, n);
		}
		if (received.isEmpty()) {
			return Envelope.fail("请填写收货数量");
		}
		String name = r.text("orderRecivitEntity.recevieName");
		String date = r.text("orderRecivitEntity.receiveDate");
		List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
		String content = r.text("fileModel.downloadCode");
		if (!content.isEmpty()) {
			Map<String, Object> f = new LinkedHashMap<String, Object>();
			f.put("downloadCode", store.saveFile(content));
			f.put("fileName", r.text("fileModel.fileName"));
			f.put("fileType", r.text("fileModel.fileType"));
			f.put("fileUrlOriginal", "");
			files.add(f);
		}
		for (Map.Entry<Material, BigDecimal> e : received.entrySet()) {
			e.getKey().received = e.getKey().received.add(e.getValue());
			o.records.add(record(o, e.getKey(), e.getValue(), name, date, files));
		}
		o.recevieName = name;
		o.recevieDate = date;
		return Envelope.ok("签收成功", null);
	}

	private Order bySalesOrderNo(String salesOrderNo) {
		for (Order o : orders) {
			if (o.salesOrderNo.equals(salesOrderNo)) {
				return o;
			}
		}
		return null;
	}

	private static Material material(Order o, String jobId) {
		for (Material m : o.materials) {
			if (m.jobId.equals(jobId)) {
				return m;
			}
		}
		return null;
	}

	private static Map<String, Object> wrap(Object list) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("data", list);
		return data;
	}

	/** A ClientOrderResponse: quantitySend = received so far, quantityUnreceive = the rest. */
	private static Map<String, Object> model(Order o) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("companyCode", o.companyCode);
		m.put("companyName", o.companyName);
		m.put("pmCode", o.pmCode);
		m.put("jobId", o.jobId);
		m.put("customerCode", o.customerCode);
		m.put("orderNo", o.orderNo);
		m.put("contractNo", o.contractNo);
		m.put("salesOrderNo", o.salesOrderNo);
		m.put("recevieName", o.recevieName);
		m.put("recevieDate", o.recevieDate);
		m.put("deliveryPlaceCode", o.deliveryPlaceCode);
		m.put("deliveryPlaceName", o.deliveryPlaceName);
		m.put("destinationPlaceCode", o.destinationPlaceCode);
		m.put("destinationPlaceName", o.destinationPlaceName);
		m.put("orderPmCode", o.jobId);
		m.put("orderDate", o.orderDate);
		m.put("orderStatus", o.status());
		m.put("orderStartDate", o.orderStartDate);
		m.put("orderEndDate", o.orderEndDate);
		List<Object> materials = new ArrayList<Object>();
		for (Material x : o.materials) {
			Map<String, Object> mm = new LinkedHashMap<String, Object>();
			mm.put("jobId", x.jobId);
			mm.put("orderPmCode", o.jobId);
			mm.put("pmCode", x.jobId);
			mm.put("orderNo", o.orderNo);
			mm.put("materialCode", x.materialCode);
			mm.put("materialName", x.materialName);
			mm.put("unit", x.unit);
			mm.put("quantity", plain(x.quantity));
			mm.put("quantitySend", plain(x.received));
			mm.put("quantityUnreceive", plain(x.unreceived()));
			materials.add(mm);
		}
		m.put("materialList", materials);
		return m;
	}

	private static Map<String, Object> record(Order o, Material m, BigDecimal quantity, String signName, String date,
			List<Map<String, Object>> files) {
		Map<String, Object> rec = new LinkedHashMap<String, Object>();
		rec.put("materialName", m.materialName);
		rec.put("receiveQuantity", plain(quantity));
		rec.put("billType", "RECEIPT");
		rec.put("signName", signName);
		rec.put("receiveDate", date);
		rec.put("orderNo", o.salesOrderNo);
		rec.put("files", files);
		return rec;
	}

	private static String plain(BigDecimal n) {
		return n.stripTrailingZeros().toPlainString();
	}

	/** Orders of the seeded consignee 客户 (customer KH001): one partly received, one complete, one not yet received. */
	private void seed() {
		Account client = store.findAccount("客户");
		Order a = order(client, "SO20160501001", "北京", "BJ", "天津", "TJ", "2016-05-01");
		Material a1 = material(a, "M001", "钢材", "30");
		a1.received = new BigDecimal("10");
		a.records.add(record(a, a1, a1.received, "赵客户", "2016-05-05 10:30", new ArrayList<Map<String, Object>>()));
		a.recevieName = "赵客户";
		a.recevieDate = "2016-05-05 10:30";

		Order b = order(client, "SO20160410002", "天津", "TJ", "石家庄", "SJZ", "2016-04-10");
		Material b1 = material(b, "M002", "煤炭", "20");
		b1.received = b1.quantity;
		b.records.add(record(b, b1, b1.received, "赵客户", "2016-04-15 09:00", new ArrayList<Map<String, Object>>()));
		b.recevieName = "赵客户";
		b.recevieDate = "2016-04-15 09:00";

		Order c = order(client, "SO20160520003", "北京", "BJ", "天津", "TJ", "2016-05-20");
		material(c, "M001", "钢材", "15");
		material(c, "M002", "煤炭", "25");
	}

	private Order order(Account client, String salesOrderNo, String from, String fromCode, String to, String toCode,
			String date) {
		Order o = new Order();
		o.jobId = store.nextId("CO");
		o.pmCode = client.pmCode;
		o.customerCode = "KH001";
		o.companyCode = "C001";
		o.companyName = "示例货主有限公司";
		o.orderNo = "OR" + salesOrderNo.substring(2);
		o.contractNo = "HT" + salesOrderNo.substring(2);
		o.salesOrderNo = salesOrderNo;
		o.deliveryPlaceName = from;
		o.deliveryPlaceCode = fromCode;
		o.destinationPlaceName = to;
		o.destinationPlaceCode = toCode;
		o.orderDate = date;
		o.orderStartDate = date;
		o.orderEndDate = date.substring(0, 8) + "28";
		orders.add(o);
		return o;
	}

	private Material material(Order o, String code, String name, String quantity) {
		Material m = new Material();
		m.jobId = store.nextId("CM");
		m.materialCode = code;
		m.materialName = name;
		m.quantity = new BigDecimal(quantity);
		o.materials.add(m);
		return m;
	}
}
