// Stand-in for the app's backend (replacement server): coupon wallet.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet endpoints (ecardweb/interface/*.shtml): one wallet per account with balances per coupon type ("01" oil,
 * "02" tire, "03" lubricating oil/gas), its pay password (stored as ShaUtils hash), transfers with their history, and
 * merchant orders paid from the wallet. The wallet number shown to others is the account's phone; any accountNumber the
 * app sends (login name or phone) finds the wallet.
 */
public class WalletRoutes implements Routes {
	static final String ECARD = "module-ecardweb/ecardweb/interface/";
	/** Pay password of every seeded wallet. */
	public static final String PAY_PASSWORD = "123456";
	static final String[] TYPES = { "01", "02", "03" };

	/** One account's wallet. */
	public static class Wallet {
		public final Account account;
		public final Map<String, BigDecimal> balances = new LinkedHashMap<String, BigDecimal>();
		/** ShaUtils hash of the pay password; null = none set, every password is refused. */
		public String payHash;
		/** FIRST_PAY until the ID card is confirmed (validateIdentityNumber) or an order is paid (orderConsume). */
		public boolean firstPay = true;
		/** Transfer records, newest last: accountNumber (counterparty), amount, assignmentTime, businessType, inOutType. */
		public final List<Map<String, String>> transfers = new ArrayList<Map<String, String>>();

		Wallet(Account account) {
			this.account = account;
			for (String t : TYPES) {
				balances.put(t, BigDecimal.ZERO);
			}
		}

		public BigDecimal total() {
			BigDecimal sum = BigDecimal.ZERO;
			for (BigDecimal b : balances.values()) {
				sum = sum.add(b);
			}
			return sum;
		}
	}

	/** A merchant order (the merchant's QR code carries its number and amount). */
	public static class Order {
		public String orderNumber;
		public String warehouseName;
		/** commodityName, salesPrice, quantity, money, businessType ("" = not payable by coupons). */
		public final List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		/** Set when paid: the payer's wallet; orderTime is the time of payment. */
		public Wallet paidBy;
		public String orderTime;

		/** What the order takes from the coupon type (all lines when type is null). */
		public BigDecimal sale(String type) {
			BigDecimal sum = BigDecimal.ZERO;
			for (Map<String, String> l : lines) {
				if (type == null || type.equals(l.get("businessType"))) {
					sum = sum.add(new BigDecimal(l.get("money")));
				}
			}
			return sum;
		}

		/** The part paid from the wallet (the coupon-typed lines). */
		public BigDecimal walletPart() {
			BigDecimal sum = BigDecimal.ZERO;
			for (String t : TYPES) {
				sum = sum.add(sale(t));
			}
			return sum;
		}
	}

	private Store store;
	public final Map<Account, Wallet> wallets = new LinkedHashMap<Account, Wallet>();
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		seed();
		s.on(ECARD + "showAccountDetail.shtml", this::showAccountDetail);
		s.on(ECARD + "assignmentWallet.shtml", this::assignmentWallet);
		s.on(ECARD + "queryAccountAssignment.shtml", this::queryAccountAssignment);
		s.on(ECARD + "validateFirstPay.shtml", this::validateFirstPay);
		s.on(ECARD + "validateIdentityNumber.shtml", this::validateIdentityNumber);
		s.on(ECARD + "verificationPassword.shtml", this::verificationPassword);
		s.on(ECARD + "showOrder.shtml", this::showOrder);
		s.on(ECARD + "orderConsume.shtml", this::orderConsume);
		s.on(ECARD + "querySaleSum.shtml", this::querySaleSum);
		s.on(ECARD + "querySaleDetail.shtml", this::querySaleDetail);
		s.on(ECARD + "checkOriginalPassword.shtml", this::checkOriginalPassword);
		s.on(ECARD + "sendVeriCode.shtml", this::sendVeriCode);
		s.on(ECARD + "getVeriCode.shtml", this::getVeriCode);
		s.on(ECARD + "updatePayPassword.shtml", this::updatePayPassword);
	}

	/** Every seeded account: oil 3200, tire 2000, gas 1500; open merchant orders; one earlier sale of the driver. */
	private void seed() {
		for (Account a : store.accounts) {
			Wallet w = wallet(a);
			w.balances.put("01", new BigDecimal("3200.00"));
			w.balances.put("02", new BigDecimal("2000.00"));
			w.balances.put("03", new BigDecimal("1500.00"));
			w.payHash = Store.sha1(PAY_PASSWORD);
		}
		order("SO201605260001", "中石化北京朝阳加油站", "01", "92号汽油", "6.50", "40", "01", "润滑油4L", "90.00", "1");
		order("SO201605260002", "中石化北京朝阳加油站", "01", "0号柴油", "6.00", "600");
		order("SO201605260003", "北京顺达轮胎店", "02", "轮胎", "650.00", "2", "", "洗车", "30.00", "1");
		Order earlier = order("SO201605200001", "中石化北京朝阳加油站", "01", "0号柴油", "6.00", "100", "03", "天然气", "4.50",
				"20");
		earlier.paidBy = wallet(store.findAccount("司机"));
		earlier.orderTime = "2016-05-20 10:30:00";
	}

	/** A merchant order; each line is four values: coupon type ("" = paid otherwise), name, price, quantity. */
	private Order order(String number, String warehouse, String... lines) {
		Order o = new Order();
		o.orderNumber = number;
		o.warehouseName = warehouse;
		for (int i = 0; i < lines.length; i += 4) {
			line(o, lines[i], lines[i + 1], lines[i + 2], lines[i + 3]);
		}
		orders.put(number, o);
		return o;
	}

	private static void line(Order o, String type, String name, String price, String qty) {
		Map<String, String> l = new LinkedHashMap<String, String>();
		l.put("commodityName", name);
		l.put("salesPrice", price);
		l.put("quantity", qty);
		l.put("money", new BigDecimal(price).multiply(new BigDecimal(qty)).setScale(2).toPlainString());
		l.put("businessType", type);
		o.lines.add(l);
	}

	/** The account's wallet (a newly registered account gets an empty one without pay password). */
	public Wallet wallet(Account a) {
		return wallets.computeIfAbsent(a, Wallet::new);
	}

	/** The wallet of the login name or phone, or null. */
	public Wallet wallet(String accountNumber) {
		Account a = store.findAccount(accountNumber);
		return a == null ? null : wallet(a);
	}

	/** A hashed password (ShaUtils) must equal the stored hash. */
	static boolean hashMatches(Wallet w, String sha) {
		return w.payHash != null && w.payHash.equalsIgnoreCase(sha);
	}

	/** A plain password (not hashed by the app): the stored value itself or its SHA-1 hex. */
	static boolean plainMatches(Wallet w, String plain) {
		return w.payHash != null && (w.payHash.equals(plain) || w.payHash.equalsIgnoreCase(Store.sha1(plain)));
	}

	/** The ecard object payload {success:"1"|"0", message}. */
	static Map<String, Object> result(boolean ok, String message) {
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("success", ok ? "1" : "0");
		p.put("message", message);
		return p;
	}

	static String ok(String message, Map<String, Object> payload) {
		payload.putAll(result(true, message));
		return Envelope.ok(message, payload);
	}

	static String refuse(String message) {
		return Envelope.fail(message, result(false, message));
	}

	static String money(BigDecimal m) {
		return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** showAccountDetail.shtml: total and per-type balances. */
	String showAccountDetail(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return refuse("账户不存在");
		}
		Map<String, Object> account = new LinkedHashMap<String, Object>();
		account.put("accountNumber", w.account.phone);
		account.put("accountName", w.account.accountName);
		account.put("accountMoney", money(w.total()));
		List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, BigDecimal> e : w.balances.entrySet()) {
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("accountNumber", w.account.phone);
			d.put("accountMoney", money(e.getValue()));
			d.put("businessType", e.getKey());
			details.add(d);
		}
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("accountList", Collections.singletonList(account));
		p.put("accountDetailList", details);
		return ok("", p);
	}

	/**
	 * assignmentWallet.shtml: moves money of one coupon type to the recipient (found by phone or login name) and
	 * records it on both sides.
	 */
	String assignmentWallet(Request r) {
		Wallet out = wallet(r.text("outAccountNumber"));
		if (out == null) {
			return refuse("账户不存在");
		}
		if (!plainMatches(out, r.text("accountPayPassword"))) {
			return refuse("支付密码错误");
		}
		Wallet in = wallet(r.text("inAccountNumber"));
		if (in == null) {
			return refuse("转让对象不存在");
		}
		if (in == out) {
			return refuse("不能转让给自己");
		}
		String type = r.text("businessType");
		BigDecimal balance = out.balances.get(type);
		if (balance == null) {
			return refuse("券种不存在");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.text("money"));
		} catch (NumberFormatException e) {
			return refuse("转让金额有误");
		}
		if (amount.signum() <= 0) {
			return refuse("转让金额必须大于0");
		}
		if (balance.compareTo(amount) < 0) {
			return refuse("余额不足");
		}
		out.balances.put(type, balance.subtract(amount));
		in.balances.put(type, in.balances.get(type).add(amount));
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
		out.transfers.add(transfer(in, amount, time, type, "01"));
		in.transfers.add(transfer(out, amount, time, type, "02"));
		return ok("转让成功", new LinkedHashMap<String, Object>());
	}

	private static Map<String, String> transfer(Wallet other, BigDecimal amount, String time, String type, String inOut) {
		Map<String, String> t = new LinkedHashMap<String, String>();
		t.put("accountNumber", other.account.phone);
		t.put("amount", money(amount));
		t.put("assignmentTime", time);
		t.put("businessType", type);
		t.put("inOutType", inOut);
		return t;
	}

	/** queryAccountAssignment.shtml: the account's transfers, newest first, within timeStart..timeEnd when given. */
	String queryAccountAssignment(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return Envelope.fail("账户不存在");
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : w.transfers) {
			if (within(t.get("assignmentTime"), r.text("timeStart"), r.text("timeEnd"))) {
				list.add(0, t);
			}
		}
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("accountRecordList", list);
		return ok("", p);
	}

	/** Whether the time ("yyyy-MM-dd HH:mm:ss…") lies in the days start..end ("" = open). */
	static boolean within(String time, String start, String end) {
		String day = time.substring(0, 10);
		return (start.isEmpty() || day.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
				&& (end.isEmpty() || day.compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
	}

	/** validateFirstPay.shtml: FIRST_PAY until the identity is confirmed or an order is paid. */
	String validateFirstPay(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return Envelope.fail("账户不存在");
		}
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("payState", w.firstPay ? "FIRST_PAY" : "NO_PAY");
		return ok("", p);
	}

	/** validateIdentityNumber.shtml: the ID number must be the member card number of the account (pmCode). */
	String validateIdentityNumber(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.fail("账户不存在");
		}
		boolean same = r.text("identityNumber").equalsIgnoreCase(a.member.get("cardNo"));
		if (same) {
			wallet(a).firstPay = false;
		}
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("identityState", same ? "EXIST" : "NO_EXIST");
		return ok("", p);
	}

	/** verificationPassword.shtml: checks the hashed pay password and hands out the server time the pay code carries. */
	String verificationPassword(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return refuse("账户不存在");
		}
		if (!hashMatches(w, r.text("payPassword"))) {
			return refuse("支付密码错误");
		}
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("serverDate", Store.now());
		return ok("", p);
	}

	/** showOrder.shtml: the order's lines and, per coupon type, the wallet balance and what the order takes from it. */
	String showOrder(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return refuse("账户不存在");
		}
		Order o = orders.get(r.text("orderNumber"));
		if (o == null) {
			return refuse("订单不存在");
		}
		if (o.paidBy != null) {
			return refuse("订单已支付");
		}
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("accountMoney", money(w.total()));
		p.put("accountSaleMoney", money(o.walletPart()));
		String[] names = { "oil", "tire", "lubricatingOil" };
		for (int i = 0; i < TYPES.length; i++) {
			p.put(names[i] + "Money", money(w.balances.get(TYPES[i])));
			p.put(names[i] + "SaleMoney", money(o.sale(TYPES[i])));
		}
		List<Map<String, String>> lines = new ArrayList<Map<String, String>>();
		for (Map<String, String> l : o.lines) {
			Map<String, String> m = new LinkedHashMap<String, String>(l);
			m.remove("businessType");
			lines.add(m);
		}
		p.put("orderDetailList", lines);
		return ok("", p);
	}

	/** orderConsume.shtml: pays the order from the wallet (plain pay password); an order is paid once. */
	String orderConsume(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return refuse("账户不存在");
		}
		if (!plainMatches(w, r.text("accountPayPassword"))) {
			return refuse("支付密码错误");
		}
		Order o = orders.get(r.text("orderNumber"));
		if (o == null) {
			return refuse("订单不存在");
		}
		if (o.paidBy != null) {
			return refuse("订单已支付");
		}
		for (String t : TYPES) {
			if (w.balances.get(t).compareTo(o.sale(t)) < 0) {
				return refuse("余额不足");
			}
		}
		for (String t : TYPES) {
			w.balances.put(t, w.balances.get(t).subtract(o.sale(t)));
		}
		o.paidBy = w;
		o.orderTime = Store.now();
		w.firstPay = false;
		return ok("支付成功", new LinkedHashMap<String, Object>());
	}

	/** querySaleSum.shtml: the orders the account paid, newest first. */
	String querySaleSum(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Order o : orders.values()) {
			if (w != null && o.paidBy == w && within(o.orderTime, r.text("orderTimeStart"), r.text("orderTimeEnd"))) {
				Map<String, String> m = new LinkedHashMap<String, String>();
				m.put("orderNumber", o.orderNumber);
				m.put("warehouseName", o.warehouseName);
				m.put("orderTime", o.orderTime);
				m.put("account", money(o.walletPart()));
				m.put("amount", money(o.sale(null)));
				list.add(m);
			}
		}
		list.sort((a, b) -> b.get("orderTime").compareTo(a.get("orderTime")));
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("orderSumList", list);
		return ok("", p);
	}

	/** querySaleDetail.shtml: the lines of a paid order. */
	String querySaleDetail(Request r) {
		Order o = orders.get(r.text("orderNumber"));
		if (o == null || o.paidBy == null) {
			Map<String, Object> p = result(false, "没有该消费记录");
			p.put("orderDetailList", new ArrayList<Object>());
			return Envelope.fail("没有该消费记录", p);
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> l : o.lines) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("commodityName", l.get("commodityName"));
			m.put("quantity", l.get("quantity"));
			m.put("salesPrice", l.get("salesPrice"));
			// amount, orderNumber and orderTime are the order's own, repeated on each line (the screen's header)
			m.put("amount", money(o.sale(null)));
			m.put("orderNumber", o.orderNumber);
			m.put("orderTime", o.orderTime);
			list.add(m);
		}
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("orderDetailList", list);
		return ok("", p);
	}

	/** checkOriginalPassword.shtml: step 1 of changing the pay password. */
	String checkOriginalPassword(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return refuse("账户不存在");
		}
		return hashMatches(w, r.text("originalPassword")) ? ok("", new LinkedHashMap<String, Object>())
				: refuse("原支付密码错误");
	}

	/** sendVeriCode.shtml: issues a code to the wallet's phone; data.msg is the code (Verification compares it). */
	String sendVeriCode(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return refuse("账户不存在");
		}
		String code = store.issueSmsCode(w.account.phone);
		return Envelope.ok(code, result(true, ""));
	}

	/** getVeriCode.shtml: the code must be the last one issued to the wallet's phone. */
	String getVeriCode(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return refuse("账户不存在");
		}
		return codeMatches(w, r.text("veriCode")) ? ok("", new LinkedHashMap<String, Object>()) : refuse("验证码错误");
	}

	private boolean codeMatches(Wallet w, String code) {
		String issued = store.smsCodes.get(w.account.phone);
		return issued != null && issued.equals(code);
	}

	/** updatePayPassword.shtml, after the old password or the SMS code: replaces the pay password hash. */
	String updatePayPassword(Request r) {
		Wallet w = wallet(r.text("accountNumber"));
		if (w == null) {
			return refuse("账户不存在");
		}
		if (r.param("veriCode") != null) {
			if (!codeMatches(w, r.text("veriCode"))) {
				return refuse("验证码错误");
			}
			store.smsCodes.remove(w.account.phone);
		} else if (!hashMatches(w, r.text("originalPassword"))) {
			return refuse("原支付密码错误");
		}
		if (r.text("payPassword").isEmpty()) {
			return refuse("新支付密码不能为空");
		}
		w.payHash = r.text("payPassword");
		return ok("修改成功", new LinkedHashMap<String, Object>());
	}
}
