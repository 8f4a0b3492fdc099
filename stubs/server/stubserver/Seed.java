// Stand-in for the app's backend (replacement server): the seed accounts.
package stubserver;

/**
 * Seed data: one account per server role. Their login names are the app's five demo user names (offline login in
 * SplashActivity/DaoImpl works after one online login with them); login also accepts the phone. Password 123456.
 */
public final class Seed {
	public static final String PASSWORD = "123456";

	private Seed() {
	}

	public static void fill(Store s) {
		s.appVersion.put("appname", "ZTLT_Cylezo");
		s.appVersion.put("apkname", "ZTLT_Cylezo.apk");
		s.appVersion.put("isNeedDb", "0");
		s.appVersion.put("version", "0");
		s.appVersion.put("version_ios", "0");
		s.appVersion.put("apksize", "0");
		s.appVersion.put("apklog", "");

		add(s, "货主", "13800000002", "02", "1", "", "王货主", "110105198001010024", "北京市朝阳区建国路1号",
				"示例货主有限公司");
		add(s, "司机", "13800000009", "09", "0", "", "张司机", "110105198102020037", "北京市朝阳区建国路9号", null);
		add(s, "承运商", "13800000008", "08", "1", "CYS001", "李承运", "11010519820303004X", "北京市朝阳区建国路8号",
				"示例承运有限公司");
		add(s, "客户", "13800000007", "07", "1", "", "赵客户", "110105198304040052", "北京市朝阳区建国路7号",
				"示例客户有限公司");
		// 蓝天 (Lantian transfer) is a transport company: carrier role 08 with its own carrierNo.
		add(s, "蓝天", "13800000005", "08", "1", "LT001", "蓝经理", "110105198405050065", "北京市朝阳区建国路5号",
				"蓝天中转有限公司");
	}

	private static void add(Store s, String loginName, String phone, String roles, String memberType,
			String suppliersCode, String cardName, String cardNo, String addr, String companyName) {
		Account a = new Account();
		a.pmCode = s.nextId("PM");
		a.accountNo = s.nextId("AC");
		a.loginName = loginName;
		a.accountName = loginName;
		a.phone = phone;
		a.pwdHash = Store.sha1(PASSWORD);
		a.roles = roles;
		a.memberType = memberType;
		a.suppliersCode = suppliersCode;
		a.email = phone + "@example.com";
		a.createTime = "2016-01-01 00:00:00";
		a.member.put("cardName", cardName);
		a.member.put("cardNo", cardNo);
		a.member.put("contactsAddr", addr);
		a.member.put("qq", "");
		if (companyName != null) {
			a.company.put("companyName", companyName);
			a.company.put("businessNo", "91110105" + phone.substring(3));
			a.company.put("email", "office" + phone.substring(7) + "@example.com");
			a.company.put("tel", "010-6500" + phone.substring(7));
			a.company.put("registeredTime", "2010-01-01 00:00:00");
			a.company.put("corporate", cardName);
			a.company.put("businessScope", "道路货物运输");
		}
		s.accounts.add(a);
	}
}
