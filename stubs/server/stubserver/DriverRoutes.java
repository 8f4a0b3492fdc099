// Stand-in for the app's backend (replacement server): driver transport tasks and GPS upload.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The driver task endpoints (transportTask*.shtml, taskListNumInterface, lineSummaryInterface, vehicleGPSUpload):
 * the drivers' transport tasks and their state machine
 * ISSUED|NOTCONFIRM -CONFIRM-> CONFIRM -load-> LOADCONFIRM -unload-> UNLOADCONFIRM -RETURNCARGO-> RETURNCARGO,
 * RETURNCARGO also from LOADCONFIRM. COMPLETE is set by the receiving warehouse ({@link #complete}), never by the app.
 */
public class DriverRoutes implements Routes {
	static final String TMS = "purtms-web/purtmsweb/tms/interface/";

	/** One transport task. Weights are tons; loadPound/unloadPound are the net weights of the weigh notes. */
	public static class Task {
		public String transportTaskNo;
		public String takeListNo;
		public String transportOrderNo;
		public String transportPlanNo;
		public String driverPhone;
		public String vehiclePlateNumber;
		public String routeCode;
		public String routeName;
		public String departureCode;
		public String departureName;
		public String destinationCode;
		public String destinationName;
		public double departureLatitude, departureLongitude, destinationLatitude, destinationLongitude;
		public String customerCode;
		public String cargoCode;
		public String cargoName;
		public String carrierCode;
		public String carrierName;
		public BigDecimal planQuantity;
		/** How far the net weight may exceed the plan, e.g. "20%". */
		public String netWeightOffsetRate = "20%";
		public String state;
		/** Net weight of the loading / unloading weigh note, null until uploaded. */
		public BigDecimal loadPound, unloadPound;
		public String loadTime, unloadTime;
		/** Download codes (Store.files) of the weigh-note photos, or null. */
		public String loadPhoto, unloadPhoto;
		public String askTakeStartDate, askTakeEndDate, askDeliverStartDate, askDeliverEndDate;
		/** Time of the last state change "yyyy-MM-dd HH:mm:ss". */
		public String taskChangeTime;
		/** Order of the last state change, newest highest (lists show newest first). */
		long changeSeq;

		/** load − unload, once both weigh notes are in. */
		public BigDecimal poundsDifference() {
			return loadPound == null || unloadPound == null ? null : loadPound.subtract(unloadPound);
		}
	}

	/** All tasks of all drivers. */
	public final List<Task> tasks = new ArrayList<Task>();
	/** GPS points received by vehicleGPSUpload.shtml, each the VehicleGPSEntity fields as sent. */
	public final List<Map<String, Object>> gpsPoints = new ArrayList<Map<String, Object>>();

	private Store store;
	private long seq = 0;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		s.on(TMS + "transportTaskQuery.shtml", this::transportTaskQuery);
		s.on(TMS + "transportTaskDetailQuery.shtml", this::transportTaskDetailQuery);
		s.on(TMS + "transportTaskStateUpdate.shtml", this::transportTaskStateUpdate);
		s.on(TMS + "transportTaskOnloadCargo.shtml", this::transportTaskOnloadCargo);
		s.on(TMS + "taskListNumInterface.shtml", this::taskListNumInterface);
		s.on(TMS + "lineSummaryInterface.shtml", this::lineSummaryInterface);
		s.on(TMS + "vehicleGPSUpload.shtml", this::vehicleGPSUpload);
		seed();
	}

	/** The receiving warehouse books in a delivered or returned task: UNLOADCONFIRM|RETURNCARGO → COMPLETE. */
	public boolean complete(String transportTaskNo) {
		synchronized (store) {
			Task t = task(transportTaskNo);
			if (t == null || !Arrays.asList("UNLOADCONFIRM", "RETURNCARGO").contains(t.state)) {
				return false;
			}
			change(t, "COMPLETE");
			return true;
		}
	}

	public Task task(String transportTaskNo) {
		for (Task t : tasks) {
			if (t.transportTaskNo.equals(transportTaskNo)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * transportTaskQuery.shtml: without pageIndex the tobj() reply with transportTaskList; with pageIndex data.data =
	 * one page of task rows.
	 */
	String transportTaskQuery(Request r) {
		String state = r.text("taskState");
		List<Task> mine = new ArrayList<Task>();
		for (Task t : tasks) {
			if (!t.driverPhone.equals(driverPhone(r.text("mobliePhone")))) {
				continue;
			}
			if (r.param("pageIndex") != null && !r.text("routeCode").isEmpty() && !t.routeCode.equals(r.text("routeCode"))) {
				continue;
			}
			// the ISSUED tab also shows NOTCONFIRM
			if (!state.isEmpty() && !t.state.equals(state) && !("ISSUED".equals(state) && "NOTCONFIRM".equals(t.state))) {
				continue;
			}
			mine.add(t);
		}
		mine.sort(Comparator.comparingLong((Task t) -> t.changeSeq).reversed());
		if (r.param("pageIndex") == null) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Task t : mine) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("transportTaskNo", t.transportTaskNo);
				m.put("taskState", t.state);
				m.put("routeName", t.routeName);
				m.put("cargoName", t.cargoName);
				list.add(m);
			}
			Map<String, Object> obj = tobj("1", "");
			obj.put("transportTaskList", list);
			return Envelope.ok("", obj);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Task t : page(mine, r)) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("transportTaskNo", t.transportTaskNo);
			m.put("taskState", t.state);
			m.put("routeName", t.routeName);
			m.put("cargoName", t.cargoName);
			m.put("carrierName", t.carrierName);
			m.put("planQuantity", t.planQuantity.toPlainString());
			m.put("taskChangeTime", t.taskChangeTime);
			rows.add(m);
		}
		return Envelope.ok("", rows);
	}

	/** transportTaskDetailQuery.shtml: the task, with its current state and weigh notes. */
	String transportTaskDetailQuery(Request r) {
		Task t = task(r.text("transportTaskNo"));
		if (t == null) {
			return failure("运输任务不存在");
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("transportTaskNo", t.transportTaskNo);
		d.put("takeListNo", t.takeListNo);
		d.put("taskState", t.state);
		d.put("departureName", t.departureName);
		d.put("destinationName", t.destinationName);
		d.put("departureEblcLatitude", String.valueOf(t.departureLatitude));
		d.put("departureEblcLongitude", String.valueOf(t.departureLongitude));
		d.put("destinationEblcLatitude", String.valueOf(t.destinationLatitude));
		d.put("destinationEblcLongitude", String.valueOf(t.destinationLongitude));
		d.put("cargoName", t.cargoName);
		d.put("vehiclePlateNumber", t.vehiclePlateNumber);
		d.put("carrierCode", t.carrierCode);
		d.put("carrierName", t.carrierName);
		d.put("planQuantity", t.planQuantity.toPlainString() + "t");
		d.put("netWeightOffsetRate", t.netWeightOffsetRate);
		d.put("askTakeStartDate", t.askTakeStartDate);
		d.put("askTakeEndDate", t.askTakeEndDate);
		d.put("askDeliverStartDate", t.askDeliverStartDate);
		d.put("askDeliverEndDate", t.askDeliverEndDate);
		d.put("loadPound", tons(t.loadPound));
		d.put("unloadPound", tons(t.unloadPound));
		d.put("poundsDifference", tons(t.poundsDifference()));
		List<Object> list = new ArrayList<Object>();
		list.add(d);
		Map<String, Object> obj = tobj("1", "");
		obj.put("transportTaskDetail", list);
		return Envelope.ok("", obj);
	}

	/**
	 * transportTaskStateUpdate.shtml: CONFIRM (from ISSUED/NOTCONFIRM) or RETURNCARGO (from LOADCONFIRM/UNLOADCONFIRM).
	 */
	String transportTaskStateUpdate(Request r) {
		Task t = task(r.text("transportTaskNo"));
		if (t == null) {
			return failure("运输任务不存在");
		}
		String to = r.text("taskState");
		List<String> from;
		if ("CONFIRM".equals(to)) {
			from = Arrays.asList("ISSUED", "NOTCONFIRM");
		} else if ("RETURNCARGO".equals(to)) {
			from = Arrays.asList("LOADCONFIRM", "UNLOADCONFIRM");
		} else {
			return failure("不支持的任务状态：" + to);
		}
		if (!from.contains(t.state)) {
			return failure("任务" + t.transportTaskNo + "当前状态为" + t.state + "，不能变更为" + to);
		}
		change(t, to);
		return Envelope.ok("", tobj("1", ""));
	}

	/**
	 * transportTaskOnloadCargo.shtml: the loading weigh note (CONFIRM → LOADCONFIRM) or the unloading one
	 * (LOADCONFIRM → UNLOADCONFIRM).
	 */
	String transportTaskOnloadCargo(Request r) {
		Task t = task(r.text("transportTaskNo"));
		if (t == null) {
			return failure("运输任务不存在");
		}
		boolean load = "load".equals(r.text("loadUnloadFlag"));
		if (!load && !"unload".equals(r.text("loadUnloadFlag"))) {
			return failure("装卸货标志错误");
		}
		if (!t.state.equals(load ? "CONFIRM" : "LOADCONFIRM")) {
			return failure("任务" + t.transportTaskNo + "当前状态为" + t.state + "，不能上传" + (load ? "装货" : "卸货") + "磅单");
		}
		BigDecimal gross, tare, net;
		try {
			gross = new BigDecimal(r.text("grossWeight"));
			tare = new BigDecimal(r.text("tareWeight"));
			net = new BigDecimal(r.text("netWeight"));
		} catch (NumberFormatException e) {
			return failure("毛重、皮重、净重须为数字");
		}
		// the app computes net = gross − tare in float and sends it with 4 decimals
		if (net.signum() <= 0 || gross.subtract(tare).subtract(net).abs().compareTo(new BigDecimal("0.0001")) > 0) {
			return failure("净重须为毛重减皮重且大于0");
		}
		String photo = r.text("poundAnnex").isEmpty() ? null : store.saveFile(r.text("poundAnnex"));
		if (load) {
			t.loadPound = net;
			t.loadTime = r.text("loadCargoTime");
			t.loadPhoto = photo;
			change(t, "LOADCONFIRM");
		} else {
			t.unloadPound = net;
			t.unloadTime = r.text("loadCargoTime");
			t.unloadPhoto = photo;
			change(t, "UNLOADCONFIRM");
		}
		return Envelope.ok("", tobj("1", ""));
	}

	/** taskListNumInterface.shtml: counts per state of the phone's tasks on the route (all routes without routeCode). */
	String taskListNumInterface(Request r) {
		int all = 0, notConfirm = 0, confirm = 0, loaded = 0, unloaded = 0, returned = 0, complete = 0;
		for (Task t : tasks) {
			if (!t.driverPhone.equals(driverPhone(r.text("mobliePhone")))
					|| (!r.text("routeCode").isEmpty() && !t.routeCode.equals(r.text("routeCode")))) {
				continue;
			}
			all++;
			switch (t.state) {
			case "ISSUED":
			case "NOTCONFIRM":
				notConfirm++;
				break;
			case "CONFIRM":
				confirm++;
				break;
			case "LOADCONFIRM":
				loaded++;
				break;
			case "UNLOADCONFIRM":
				unloaded++;
				break;
			case "RETURNCARGO":
				returned++;
				break;
			default:
				complete++;
				break;
			}
		}
		Map<String, Object> n = new LinkedHashMap<String, Object>();
		n.put("rownum", "1");
		n.put("rowState", null);
		n.put("allNumber", all);
		n.put("notConfirmNumber", notConfirm);
		n.put("confirmNumber", confirm);
		n.put("loadConfirmNumber", loaded);
		n.put("unloadConfirmNumber", unloaded);
		n.put("returnGoodsNumber", returned);
		n.put("completeNumber", complete);
		return Envelope.ok("", n);
	}

	/** lineSummaryInterface.shtml: one page of the phone's routes with their task counts. */
	String lineSummaryInterface(Request r) {
		Map<String, Map<String, Object>> lines = new LinkedHashMap<String, Map<String, Object>>();
		for (Task t : tasks) {
			if (!t.driverPhone.equals(driverPhone(r.text("mobliePhone")))) {
				continue;
			}
			Map<String, Object> l = lines.get(t.routeCode);
			if (l == null) {
				l = new LinkedHashMap<String, Object>();
				l.put("routeCode", t.routeCode);
				l.put("routeName", t.routeName);
				for (String k : new String[] { "allNumber", "notCompleteNumber", "unloadConfirmNumber", "returnGoodsNumber",
						"completeNumber" }) {
					l.put(k, 0L);
				}
				l.put("rownum", String.valueOf(lines.size() + 1));
				l.put("rowState", null);
				lines.put(t.routeCode, l);
			}
			add(l, "allNumber");
			add(l, "COMPLETE".equals(t.state) ? "completeNumber" : "notCompleteNumber");
			if ("UNLOADCONFIRM".equals(t.state)) {
				add(l, "unloadConfirmNumber");
			} else if ("RETURNCARGO".equals(t.state)) {
				add(l, "returnGoodsNumber");
			}
		}
		return Envelope.ok("", page(new ArrayList<Map<String, Object>>(lines.values()), r));
	}

	/** vehicleGPSUpload.shtml: records the point sent for one task (vehicleGPSList = a VehicleGPSEntity as JSON). */
	@SuppressWarnings("unchecked")
	String vehicleGPSUpload(Request r) {
		Map<String, Object> point;
		try {
			point = Envelope.GSON.fromJson(r.text("vehicleGPSList"), Map.class);
		} catch (RuntimeException e) {
			return failure("GPS数据格式错误");
		}
		if (point == null || task(String.valueOf(point.get("transportTaskNo"))) == null) {
			return failure("运输任务不存在");
		}
		point.put("receivedTime", Store.now());
		gpsPoints.add(point);
		return Envelope.ok("", tobj("1", ""));
	}

	/** The tasks' driver phone for mobliePhone (the app sends the phone; a login name is mapped to its phone). */
	private String driverPhone(String mobliePhone) {
		Account a = store.findAccount(mobliePhone);
		return a == null ? mobliePhone : a.phone;
	}

	private void change(Task t, String state) {
		t.state = state;
		t.taskChangeTime = Store.now();
		t.changeSeq = ++seq;
	}

	private static void add(Map<String, Object> line, String key) {
		line.put(key, (Long) line.get(key) + 1);
	}

	/** Page pageIndex (1-based) of pageNumber rows. */
	private static <T> List<T> page(List<T> all, Request r) {
		int size = Integer.parseInt(r.text("pageNumber").isEmpty() ? "10" : r.text("pageNumber"));
		int index = Integer.parseInt(r.text("pageIndex").isEmpty() ? "1" : r.text("pageIndex"));
		int from = Math.min(all.size(), (index - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** The TMS object payload {"success","message"}. */
	private static Map<String, Object> tobj(String success, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("success", success);
		m.put("message", message);
		return m;
	}

	private static String failure(String message) {
		return Envelope.fail(message, tobj("0", message));
	}

	private static String tons(BigDecimal v) {
		return v == null ? "" : v.setScale(4).toPlainString();
	}

	// ---- seed: the driver 司机 (13800000009) on two routes, and another carrier's driver ----

	private void seed() {
		String[][] states = {
				// route R001 北京-天津: 11 to confirm (more than one page), the others one or two each
				{ "R001", "ISSUED", "ISSUED", "ISSUED", "ISSUED", "ISSUED", "ISSUED", "NOTCONFIRM", "ISSUED", "ISSUED",
						"ISSUED", "ISSUED", "CONFIRM", "CONFIRM", "LOADCONFIRM", "LOADCONFIRM", "UNLOADCONFIRM",
						"RETURNCARGO", "COMPLETE", "COMPLETE" },
				// route R002 天津—石家庄
				{ "R002", "ISSUED", "LOADCONFIRM", "COMPLETE" } };
		int n = 0;
		for (String[] route : states) {
			for (int i = 1; i < route.length; i++) {
				Task t = "R001".equals(route[0])
						? task(++n, "R001", "北京-天津", "BJ", "北京", 39.904200, 116.407400, "TJ", "天津", 39.084200, 117.200900)
						: task(++n, "R002", "天津—石家庄", "TJ", "天津", 39.084200, 117.200900, "SJZ", "石家庄", 38.042800,
								114.514900);
				t.driverPhone = "13800000009";
				t.vehiclePlateNumber = "京A12345";
				state(t, route[i], n);
			}
		}
		// another driver of the carrier 蓝天 (no app account)
		for (String s : new String[] { "LOADCONFIRM", "COMPLETE" }) {
			Task t = task(++n, "R001", "北京-天津", "BJ", "北京", 39.904200, 116.407400, "TJ", "天津", 39.084200, 117.200900);
			t.driverPhone = "13900000001";
			t.vehiclePlateNumber = "京B54321";
			t.carrierCode = "LT001";
			t.carrierName = "蓝天中转有限公司";
			t.transportOrderNo = "TO201605010002";
			t.transportPlanNo = "TP201605010002";
			state(t, s, n);
		}
	}

	private Task task(int n, String routeCode, String routeName, String fromCode, String from, double fromLat,
			double fromLng, String toCode, String to, double toLat, double toLng) {
		Task t = new Task();
		t.transportTaskNo = String.format("HA2016050100%02d", n);
		t.takeListNo = String.format("SA2016050100%02d", n);
		t.routeCode = routeCode;
		t.routeName = routeName;
		t.departureCode = fromCode;
		t.departureName = from;
		t.departureLatitude = fromLat;
		t.departureLongitude = fromLng;
		t.destinationCode = toCode;
		t.destinationName = to;
		t.destinationLatitude = toLat;
		t.destinationLongitude = toLng;
		t.transportOrderNo = "R001".equals(routeCode) ? "TO201605010001" : "TO201605010003";
		t.transportPlanNo = "R001".equals(routeCode) ? "TP201605010001" : "TP201605010003";
		t.customerCode = "KH001";
		t.cargoCode = "R001".equals(routeCode) ? "M001" : "M002";
		t.cargoName = "R001".equals(routeCode) ? "钢材" : "煤炭";
		t.carrierCode = "CYS001";
		t.carrierName = "示例承运有限公司";
		t.planQuantity = new BigDecimal("30");
		t.askTakeStartDate = "2016-05-01 08:00";
		t.askTakeEndDate = "2016-05-01 12:00";
		t.askDeliverStartDate = "2016-05-02 08:00";
		t.askDeliverEndDate = "2016-05-02 18:00";
		tasks.add(t);
		return t;
	}

	/** Puts a seeded task into its state, with the weigh notes that state implies. */
	private void state(Task t, String state, int n) {
		List<String> chain = Arrays.asList("ISSUED", "NOTCONFIRM", "CONFIRM", "LOADCONFIRM", "UNLOADCONFIRM", "RETURNCARGO",
				"COMPLETE");
		if (chain.indexOf(state) >= chain.indexOf("LOADCONFIRM")) {
			t.loadPound = new BigDecimal("29.5000");
			t.loadTime = "2016-05-01 10:00";
		}
		if (chain.indexOf(state) >= chain.indexOf("UNLOADCONFIRM") && !"RETURNCARGO".equals(state)) {
			t.unloadPound = new BigDecimal("29.4500");
			t.unloadTime = "2016-05-02 09:00";
		}
		t.state = state;
		t.taskChangeTime = String.format("2016-05-01 %02d:%02d:00", 8 + n / 60, n % 60);
		t.changeSeq = ++seq;
	}
}
