// Stand-in for the app's backend (replacement server): portal member/account endpoints and version.json.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Portal/member endpoints (app/member/*.shtml) and the update check (version.json). */
public class PortalRoutes implements Routes {
	static final String MEMBER = "module-portalweb/portalweb/app/member/";
	private static final Pattern REGISTER_FILE = Pattern.compile("registerEntity\\.files\\[(\\d+)\\]\\.(\\w+)");

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		s.on("module-portalweb/portalweb/app/version.json", this::version);
		s.on(MEMBER + "login.shtml", this::login);
		s.on(MEMBER + "register.shtml", this::register);
		s.on(MEMBER + "sendMobileDynamicCode.shtml", this::sendMobileDynamicCode);
		s.on(MEMBER + "getAccountInfo.shtml", this::getAccountInfo);
		s.on(MEMBER + "updataAccountInfo.shtml", this::updataAccountInfo);
		s.on(MEMBER + "logout.shtml", this::logout);
		s.on(MEMBER + "getImageByteArrayString.shtml", this::getImageByteArrayString);
		s.on(MEMBER + "sendMobileToFindPassword.shtml", this::sendMobileToFindPassword);
		s.on(MEMBER + "queryServerDate.shtml", this::queryServerDate);
		s.on(MEMBER + "uploadFile.shtml", this::uploadFile);
	}

	/** version.json: flat Version object. */
	String version(Request r) {
		return Envelope.json(store.appVersion);
	}

	/** login.shtml: userName (login name or phone) + SHA password. */
	String login(Request r) {
		Account a = store.findAccount(r.text("userName"));
		if (a == null || !a.pwdHash.equalsIgnoreCase(r.text("password"))) {
			return Envelope.fail("用户名或密码错误");
		}
		a.pushId = r.text("pushId");
		Map<String, Object> payload = new LinkedHashMap<String, Object>();
		payload.put("rodeIds", a.roles);
		payload.put("pageIndex", 0);
		payload.put("pageSize", 0);
		payload.put("accountModel", a.model());
		return Envelope.ok("登录成功", payload);
	}

	/**
	 * register.shtml: needs the code sendMobileDynamicCode.shtml last issued to the phone; loginName = phone when not
	 * given.
	 */
	String register(Request r) {
		String phone = r.text("register.account.phone");
		String loginName = r.text("register.account.loginName");
		if (loginName.isEmpty()) {
			loginName = phone;
		}
		String pwd = r.text("register.account.loginPwd");
		if (phone.isEmpty() || pwd.isEmpty()) {
			return Envelope.fail("手机号和密码不能为空");
		}
		String code = store.smsCodes.get(phone);
		if (code == null || !code.equals(r.text("register.smsRegisterCode"))) {
			return Envelope.fail("短信验证码错误");
		}
		if (store.findAccount(phone) != null || store.findAccount(loginName) != null) {
			return Envelope.fail("该手机号已注册");
		}
		Account a = new Account();
		a.pmCode = store.nextId("PM");
		a.accountNo = store.nextId("AC");
		a.loginName = loginName;
		a.accountName = loginName;
		a.phone = phone;
		a.pwdHash = pwd;
		a.memberType = r.param("register.account.memberType") == null ? "0" : r.text("register.account.memberType");
		a.roles = "";
		a.createTime = Store.now();
		copy(r, "register.member.", Account.MEMBER_FIELDS, a.member);
		copy(r, "register.company.", Account.COMPANY_FIELDS, a.company);
		// registerEntity.files[i].{category, downloadCode (Base64), fileName}: the content is stored under a code
		Map<Integer, Map<String, String>> files = new TreeMap<Integer, Map<String, String>>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			Matcher m = REGISTER_FILE.matcher(e.getKey());
			if (m.matches()) {
				files.computeIfAbsent(Integer.valueOf(m.group(1)), k -> new LinkedHashMap<String, String>())
						.put(m.group(2), e.getValue());
			}
		}
		for (Map<String, String> f : files.values()) {
			if (f.containsKey("downloadCode")) {
				f.put("downloadCode", store.saveFile(f.get("downloadCode")));
			}
			a.files.add(f);
		}
		store.accounts.add(a);
		store.smsCodes.remove(phone);
		return Envelope.ok("注册成功", null);
	}

	/**
	 * sendMobileDynamicCode.shtml: issues a code to the mobile; data.msg is the code itself (the app compares the typed
	 * code with it).
	 */
	String sendMobileDynamicCode(Request r) {
		String mobile = r.text("mobile");
		if (mobile.isEmpty()) {
			return Envelope.fail("手机号不能为空");
		}
		return Envelope.ok(store.issueSmsCode(mobile), null);
	}

	/** getAccountInfo.shtml: data = {account, member, company, files} of userId (= pmCode). */
	String getAccountInfo(Request r) {
		Account a = store.byPmCode(r.text("userId"));
		if (a == null) {
			return Envelope.flat("fail", "账号不存在", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("result", true);
		data.put("msg", "");
		data.put("account", a.model());
		data.put("member", a.member);
		data.put("company", a.company);
		data.put("files", a.files);
		return Envelope.flat("success", "", data);
	}

	/**
	 * updataAccountInfo.shtml: changes the member/company fields that are sent. The form sends the ID number empty
	 * while it is valid and read-only, so a stored one is kept.
	 */
	String updataAccountInfo(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		String cardNo = a.member.get("cardNo");
		copy(r, "registerEntity.member.", Account.MEMBER_FIELDS, a.member);
		if ("".equals(a.member.get("cardNo")) && cardNo != null) {
			a.member.put("cardNo", cardNo);
		}
		copy(r, "registerEntity.company.", Account.COMPANY_FIELDS, a.company);
		return Envelope.ok("修改成功", null);
	}

	/** logout.shtml: accounts are identified by parameters, there is no session to end. */
	String logout(Request r) {
		return Envelope.ok("退出成功", null);
	}

	/** getImageByteArrayString.shtml: Base64 of a stored file. */
	String getImageByteArrayString(Request r) {
		String content = store.files.get(r.text("downloadCode"));
		if (content == null) {
			return Envelope.flat("fail", "图片不存在", "");
		}
		return Envelope.flat("success", "", content);
	}

	/** sendMobileToFindPassword.shtml: resets the password of the account bound to the mobile and texts the new one. */
	String sendMobileToFindPassword(Request r) {
		String mobile = r.text("mobile");
		String loginName = r.text("loginName");
		Account a = mobile.isEmpty() ? null : store.find(x -> mobile.equals(x.phone));
		if (a == null) {
			return Envelope.fail("该手机号未注册");
		}
		if (!loginName.isEmpty() && !loginName.equals(a.loginName)) {
			return Envelope.fail("用户名与手机号不匹配");
		}
		String password = store.randomDigits(6);
		a.pwdHash = Store.sha1(password);
		store.sendSms(mobile, password);
		return Envelope.ok("新密码已通过短信发送至" + mobile, null);
	}

	/** queryServerDate.shtml: data.data = server time. */
	String queryServerDate(Request r) {
		return Envelope.ok("", Store.now());
	}

	/** uploadFile.shtml: stores the Base64 and answers its download code as data (null when nothing was sent). */
	String uploadFile(Request r) {
		String content = r.text("byteArrayString");
		if (content.isEmpty()) {
			return Envelope.flat("fail", "文件内容为空", null);
		}
		return Envelope.flat("success", "", store.saveFile(content));
	}

	/** Copies prefix+field for each field that is present; a registeredTime without a time part gets " 00:00:00". */
	private static void copy(Request r, String prefix, String[] fields, Map<String, String> to) {
		for (String f : fields) {
			String v = r.param(prefix + f);
			if (v != null) {
				if ("registeredTime".equals(f) && !v.isEmpty() && v.indexOf(' ') < 0) {
					v += " 00:00:00";
				}
				to.put(f, v);
			}
		}
	}
}
