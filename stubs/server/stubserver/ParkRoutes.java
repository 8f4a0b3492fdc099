// Stand-in for the app's backend (replacement server): park plans and appointments.
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The park endpoints (parkForMobile/*.shtml): the drivers' park entry plans and their time-slot appointments. A
 * plan's steps (entry, queue, ...) are set by the park's gates, not by the app; a plan whose entry step is EXECUTED
 * can no longer be booked.
 */
public class ParkRoutes implements Routes {
	static final String PARK = "module-parkweb/parkweb/mobile/parkForMobile/";
	static final String[] STEPS = { "计划下达", "入园", "排队", "装卸货", "出园" };

	/** One park entry plan. */
	public static class Plan {
		public String parkPlanNo, driverPhone, driverName, vehicleNo;
		public String parkCode, parkName, taskType, taskTypeCode, planDate, carrierName, materialCode, materialName;
		public String transportOrderNo, transportTaskNo, planBatch, routeName, createName, createTime, remarks;
		public String grossWeight = "", tareWeight = "", netWeight = "";
		/** Tons the plan books into a weight-limited slot. */
		public BigDecimal planWeight;
		/** The node state of each of STEPS: ACTIVE, INACTIVE, EXECUTED or IGNORE. */
		public String[] stepStates;
		public String lineUpPrompt = "";
	}

	/** A bookable time slot of a park for a material and task type, limited by count or by weight. */
	public static class Slot {
		public String cfgCode, cfgName, parkCode, materialCode, taskTypeCode, limitType;
		public int limitCount;
		public BigDecimal limitWeight;
	}

	public final List<Plan> plans = new ArrayList<Plan>();
	public final List<Slot> slots = new ArrayList<Slot>();
	/** parkPlanNo → cfgCode of the booked slot, in booking order. */
	public final Map<String, String> bookings = new LinkedHashMap<String, String>();

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		s.on(PARK + "queryParkPlanByDriverPhoneNo.shtml", this::queryParkPlanByDriverPhoneNo);
		s.on(PARK + "queryParkPlanDetailByPlanNo.shtml", this::queryParkPlanDetailByPlanNo);
		s.on(PARK + "isAlreadyAppointment.shtml", this::isAlreadyAppointment);
		s.on(PARK + "queryParkAppointmentConfig.shtml", this::queryParkAppointmentConfig);
		s.on(PARK + "createParkAppointment.shtml", this::createParkAppointment);
		s.on(PARK + "queryParkAppointment.shtml", this::queryParkAppointment);
		s.on(PARK + "cancelParkAppointment.shtml", this::cancelParkAppointment);
		seed();
	}

	/**
	 * queryParkPlanByDriverPhoneNo.shtml: data.data.parkPlan = the plans of the driver (driverPhoneNo is the login name
	 * or the phone).
	 */
	String queryParkPlanByDriverPhoneNo(Request r) {
		Account a = store.findAccount(r.text("driverPhoneNo"));
		String phone = a == null ? r.text("driverPhoneNo") : a.phone;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Plan p : plans) {
			if (p.driverPhone.equals(phone)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("parkPlanNo", p.parkPlanNo);
				m.put("parkName", p.parkName);
				m.put("operStepName", operStepName(p));
				m.put("planDate", p.planDate);
				m.put("taskType", p.taskType);
				list.add(m);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("parkPlan", list);
		return Envelope.ok("", data);
	}

	/**
	 * queryParkPlanDetailByPlanNo.shtml: the plan's base, driver and other information, its steps and the queue prompt.
	 */
	String queryParkPlanDetailByPlanNo(Request r) {
		Plan p = plan(r.text("parkPlanNo"));
		if (p == null) {
			return Envelope.fail("进园计划不存在");
		}
		Map<String, Object> base = new LinkedHashMap<String, Object>();
		base.put("parkCode", p.parkCode);
		base.put("parkName", p.parkName);
		base.put("parkPlanNo", p.parkPlanNo);
		base.put("taskType", p.taskType);
		base.put("taskTypeCode", p.taskTypeCode);
		base.put("planDate", p.planDate);
		base.put("carrierName", p.carrierName);
		base.put("materialCode", p.materialCode);
		base.put("materialName", p.materialName);
		base.put("operStepName", operStepName(p));
		Map<String, Object> driver = new LinkedHashMap<String, Object>();
		driver.put("driverPhoneNo", p.driverPhone);
		driver.put("vehicleNo", p.vehicleNo);
		driver.put("driverName", p.driverName);
		Map<String, Object> other = new LinkedHashMap<String, Object>();
		other.put("remarks", p.remarks);
		other.put("grossWeight", p.grossWeight);
		other.put("tareWeight", p.tareWeight);
		other.put("netWeight", p.netWeight);
		other.put("createTime", p.createTime);
		other.put("transportOrderNo", p.transportOrderNo);
		other.put("transportTaskNo", p.transportTaskNo);
		other.put("planBatch", p.planBatch);
		other.put("routeName", p.routeName);
		other.put("createName", p.createName);
		List<Map<String, Object>> steps = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < STEPS.length; i++) {
			Map<String, Object> n = new LinkedHashMap<String, Object>();
			n.put("nodeName", STEPS[i]);
			n.put("nodeState", p.stepStates[i]);
			steps.add(n);
		}
		Map<String, Object> lineUp = new LinkedHashMap<String, Object>();
		lineUp.put("lineUpPrompt", p.lineUpPrompt);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("planBaseInfo", base);
		data.put("planDriverInfo", driver);
		data.put("planOtherInfo", other);
		data.put("planSteps", steps);
		data.put("lineUpInfo", lineUp);
		return Envelope.ok("", data);
	}

	/** isAlreadyAppointment.shtml: data.success = whether the plan has a booking. */
	String isAlreadyAppointment(Request r) {
		return bookings.containsKey(r.text("parkPlanNo")) ? Envelope.ok("已预约", null) : Envelope.fail("未预约");
	}

	/**
	 * queryParkAppointmentConfig.shtml: the slots of the park, material and task type with the limit type, with their
	 * current bookings.
	 */
	String queryParkAppointmentConfig(Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Slot s : slots) {
			if (s.parkCode.equals(r.text("parkCode")) && s.materialCode.equals(r.text("materialCode"))
					&& s.taskTypeCode.equals(r.text("transportTaskType")) && s.limitType.equals(r.text("limitType"))) {
				list.add(slot(s, -1));
			}
		}
		return Envelope.ok("", list);
	}

	/**
	 * createParkAppointment.shtml: books the plan into the slot unless the plan is booked or entered already or the slot
	 * is full.
	 */
	String createParkAppointment(Request r) {
		Plan p = plan(r.text("parkPlanNo"));
		Slot s = slot(r.text("cfgCode"));
		if (p == null || s == null) {
			return Envelope.fail(p == null ? "进园计划不存在" : "预约时段不存在");
		}
		if (bookings.containsKey(p.parkPlanNo)) {
			return Envelope.fail("该计划已预约，请勿重复预约");
		}
		if ("EXECUTED".equals(p.stepStates[1])) {
			return Envelope.fail("该计划已入园，不可预约");
		}
		if (full(s)) {
			return Envelope.fail("该时段预约已满，请重新选择");
		}
		bookings.put(p.parkPlanNo, s.cfgCode);
		return Envelope.ok("预约成功", null);
	}

	/** queryParkAppointment.shtml: the booked slot, frontCount = bookings made earlier in that slot. */
	String queryParkAppointment(Request r) {
		String cfgCode = bookings.get(r.text("parkPlanNo"));
		if (cfgCode == null) {
			return Envelope.fail("未预约");
		}
		int front = 0;
		for (Map.Entry<String, String> b : bookings.entrySet()) {
			if (b.getKey().equals(r.text("parkPlanNo"))) {
				break;
			}
			if (b.getValue().equals(cfgCode)) {
				front++;
			}
		}
		return Envelope.ok("", slot(slot(cfgCode), front));
	}

	/** cancelParkAppointment.shtml: removes the plan's booking. */
	String cancelParkAppointment(Request r) {
		return bookings.remove(r.text("parkPlanNo")) == null ? Envelope.fail("未预约") : Envelope.ok("取消成功", null);
	}

	private Plan plan(String parkPlanNo) {
		for (Plan p : plans) {
			if (p.parkPlanNo.equals(parkPlanNo)) {
				return p;
			}
		}
		return null;
	}

	private Slot slot(String cfgCode) {
		for (Slot s : slots) {
			if (s.cfgCode.equals(cfgCode)) {
				return s;
			}
		}
		return null;
	}

	private int count(Slot s) {
		int n = 0;
		for (String c : bookings.values()) {
			n += c.equals(s.cfgCode) ? 1 : 0;
		}
		return n;
	}

	private BigDecimal weight(Slot s) {
		BigDecimal w = BigDecimal.ZERO;
		for (Map.Entry<String, String> b : bookings.entrySet()) {
			if (b.getValue().equals(s.cfgCode)) {
				w = w.add(plan(b.getKey()).planWeight);
			}
		}
		return w;
	}

	/** Full when the limit is at or below what is booked (the app's own rule). */
	private boolean full(Slot s) {
		return "APPOINT_LIMIT_WEIGHT".equals(s.limitType) ? s.limitWeight.compareTo(weight(s)) <= 0
				: s.limitCount <= count(s);
	}

	/** An AppointmentTimeCondition; frontCount -1 = the number booked so far. */
	private Map<String, Object> slot(Slot s, int front) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("cfgCode", s.cfgCode);
		m.put("cfgName", s.cfgName);
		m.put("limitCount", String.valueOf(s.limitCount));
		m.put("currentCount", String.valueOf(count(s)));
		m.put("limitAppointmentWeight", s.limitWeight.toPlainString());
		m.put("currentAppointmentWeight", weight(s).toPlainString());
		m.put("frontCount", String.valueOf(front < 0 ? count(s) : front));
		m.put("limitAppointmentType", s.limitType);
		return m;
	}

	/** The name of the plan's current step: the first ACTIVE one, else the last EXECUTED one. */
	private static String operStepName(Plan p) {
		String name = STEPS[0];
		for (int i = 0; i < STEPS.length; i++) {
			if ("ACTIVE".equals(p.stepStates[i])) {
				return STEPS[i];
			}
			if ("EXECUTED".equals(p.stepStates[i])) {
				name = STEPS[i];
			}
		}
		return name;
	}

	// ---- seed: three plans of the driver 司机 (13800000009), three of other drivers, slots of park P001 ----

	private void seed() {
		addSlot("CFG201605050001", "2016-05-05 08:00-10:00", "APPOINT_LIMIT_COUNT", 10, "0");
		addSlot("CFG201605050002", "2016-05-05 10:00-12:00", "APPOINT_LIMIT_COUNT", 2, "0");
		addSlot("CFG201605050003", "2016-05-05 12:00-14:00", "APPOINT_LIMIT_COUNT", 1, "0");
		addSlot("CFG201605050004", "2016-05-05 14:00-16:00", "APPOINT_LIMIT_WEIGHT", 0, "100");
		// bookable: nothing done yet
		addPlan("PK201605040041", "13800000009", "张司机", "京A12345", "TO201605010001", "HA201605010013",
				new String[] { "EXECUTED", "ACTIVE", "INACTIVE", "INACTIVE", "INACTIVE" }, "");
		addPlan("PK201605040042", "13800000009", "张司机", "京A12345", "TO201605010001", "HA201605010012",
				new String[] { "EXECUTED", "ACTIVE", "INACTIVE", "INACTIVE", "INACTIVE" }, "");
		// entered the park and queuing: no longer bookable
		addPlan("PK201605040043", "13800000009", "张司机", "京A12345", "TO201605010003", "HA201605010021",
				new String[] { "EXECUTED", "EXECUTED", "ACTIVE", "INACTIVE", "INACTIVE" }, "您前面还有3辆车排队，请耐心等待");
		// other drivers, one booking in each count slot: 12:00-14:00 is full
		addPlan("PK201605040051", "13900000001", "王司机", "京B54321", "TO201605010002", "HA201605010024",
				new String[] { "EXECUTED", "ACTIVE", "INACTIVE", "INACTIVE", "INACTIVE" }, "");
		addPlan("PK201605040052", "13900000002", "刘司机", "京C11111", "TO201605010002", "",
				new String[] { "EXECUTED", "ACTIVE", "INACTIVE", "INACTIVE", "INACTIVE" }, "");
		addPlan("PK201605040053", "13900000003", "陈司机", "京D22222", "TO201605010002", "",
				new String[] { "EXECUTED", "ACTIVE", "INACTIVE", "INACTIVE", "INACTIVE" }, "");
		bookings.put("PK201605040051", "CFG201605050001");
		bookings.put("PK201605040052", "CFG201605050002");
		bookings.put("PK201605040053", "CFG201605050003");
	}

	private void addSlot(String cfgCode, String cfgName, String limitType, int limitCount, String limitWeight) {
		Slot s = new Slot();
		s.cfgCode = cfgCode;
		s.cfgName = cfgName;
		s.parkCode = "P001";
		s.materialCode = "M001";
		s.taskTypeCode = "LOAD";
		s.limitType = limitType;
		s.limitCount = limitCount;
		s.limitWeight = new BigDecimal(limitWeight);
		slots.add(s);
	}

	private void addPlan(String no, String phone, String driverName, String vehicleNo, String orderNo, String taskNo,
			String[] steps, String lineUpPrompt) {
		Plan p = new Plan();
		p.parkPlanNo = no;
		p.driverPhone = phone;
		p.driverName = driverName;
		p.vehicleNo = vehicleNo;
		p.parkCode = "P001";
		p.parkName = "示例钢铁物流园";
		p.taskType = "提货";
		p.taskTypeCode = "LOAD";
		p.planDate = "2016-05-05";
		p.carrierName = "示例承运有限公司";
		p.materialCode = "M001";
		p.materialName = "钢材";
		p.transportOrderNo = orderNo;
		p.transportTaskNo = taskNo;
		p.planBatch = "B" + no.substring(2, 10);
		p.routeName = "北京-天津";
		p.createName = "调度员";
		p.createTime = "2016-05-04 09:00:00";
		p.remarks = "";
		p.planWeight = new BigDecimal("30");
		p.stepStates = steps;
		p.lineUpPrompt = lineUpPrompt;
		plans.add(p);
	}
}
