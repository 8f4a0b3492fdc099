// Stand-in for the app's backend (replacement server): one member account, shared by all areas.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One account record: login data, roles, member and company data, sign-in state. */
public class Account {
	/** Member fields the portal stores (registerEntity.member.*, register.member.*). */
	public static final String[] MEMBER_FIELDS = { "cardName", "cardNo", "contactsAddr", "qq" };
	/** Company fields the portal stores (registerEntity.company.*, register.company.*). */
	public static final String[] COMPANY_FIELDS = { "companyName", "businessNo", "email", "tel", "registeredTime",
			"corporate", "businessScope" };

	public String pmCode;
	public String loginName;
	public String phone;
	/** ShaUtils.encryptSHA of the password: SHA-1 over UTF-8, lowercase hex. */
	public String pwdHash;
	/** "0" personal, "1" company. */
	public String memberType;
	/** Comma-separated server roles without spaces: 02 shipper, 09 driver, 08 carrier, 07 client. */
	public String roles;
	public String accountNo;
	public String accountName;
	/** TMS carrierNo. */
	public String suppliersCode = "";
	/** Download code of the head image (Store.saveFile), or "". */
	public String headImage = "";
	/** Push registration id the app sent with its last login. */
	public String pushId = "";
	public String email = "";
	public String createTime;
	/** Last sign-in time "yyyy-MM-dd HH:mm:ss", or "". */
	public String signTime = "";
	public int continuousSignCount = 0;
	public Map<String, String> member = new LinkedHashMap<String, String>();
	public Map<String, String> company = new LinkedHashMap<String, String>();
	/** Registration materials: category, downloadCode, fileName. */
	public List<Map<String, String>> files = new ArrayList<Map<String, String>>();

	/** The accountModel of login.shtml and the account of getAccountInfo.shtml; all values are strings. */
	public Map<String, Object> model() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("pmCode", pmCode);
		m.put("jobId", pmCode);
		m.put("loginName", loginName);
		m.put("phone", phone);
		m.put("accountNo", accountNo);
		m.put("accountName", accountName);
		m.put("memberType", memberType);
		m.put("suppliersCode", suppliersCode);
		m.put("headImage", headImage);
		m.put("email", email);
		m.put("isenable", "Y");
		m.put("recStatus", "0");
		m.put("createTime", createTime);
		m.put("signTime", signTime);
		m.put("continuousSignCount", String.valueOf(continuousSignCount));
		return m;
	}
}
