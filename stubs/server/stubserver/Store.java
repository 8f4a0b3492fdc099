// Stand-in for the app's backend (replacement server): the in-memory state all areas share.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * Server state shared by every area: accounts, stored files (download codes) and SMS codes. An area keeps its own
 * state in its Routes object. Handlers run one at a time while holding this object's lock.
 */
public class Store {
	public final List<Account> accounts = new ArrayList<Account>();
	/** download code → Base64 content (getImageByteArrayString.shtml serves them). */
	public final Map<String, String> files = new HashMap<String, String>();
	/** mobile/account → the verification code last issued to it. */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** mobile/account → text of the last SMS it would have received. */
	public final Map<String, String> smsSent = new HashMap<String, String>();
	/** version.json (the update check); version "0" offers no update. */
	public final Map<String, String> appVersion = new LinkedHashMap<String, String>();

	private final Map<String, Integer> sequences = new HashMap<String, Integer>();
	private final Random random = new Random();

	public Store() {
		Seed.fill(this);
	}

	/** The account whose login name or phone is nameOrPhone, or null. */
	public Account findAccount(String nameOrPhone) {
		if (nameOrPhone == null || nameOrPhone.isEmpty()) {
			return null;
		}
		return find(a -> nameOrPhone.equals(a.loginName) || nameOrPhone.equals(a.phone));
	}

	public Account byPmCode(String pmCode) {
		if (pmCode == null || pmCode.isEmpty()) {
			return null;
		}
		return find(a -> pmCode.equals(a.pmCode));
	}

	public Account find(Predicate<Account> p) {
		for (Account a : accounts) {
			if (p.test(a)) {
				return a;
			}
		}
		return null;
	}

	/** Next id of a series: prefix + 6-digit counter, e.g. PM000006. */
	public String nextId(String prefix) {
		int n = sequences.getOrDefault(prefix, 0) + 1;
		sequences.put(prefix, n);
		return prefix + String.format("%06d", n);
	}

	/** Stores Base64 content and returns its new download code. */
	public String saveFile(String base64) {
		String code = nextId("FILE");
		files.put(code, base64);
		return code;
	}

	/** Issues a new 6-digit verification code to the mobile/account and "sends" it. */
	public String issueSmsCode(String to) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(to, code);
		sendSms(to, code);
		return code;
	}

	/** No SMS can be sent: the text is kept (ReplacementServer.lastSmsCode) and logged. */
	public void sendSms(String to, String text) {
		smsSent.put(to, text);
		System.out.println("[sms] " + to + ": " + text);
	}

	public String randomDigits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(random.nextInt(10));
		}
		return b.toString();
	}

	/** The app's ShaUtils.encryptSHA: SHA-1 over UTF-8, lowercase hex. */
	public static String sha1(String plain) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-1").digest(plain.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) {
				b.append(String.format("%02x", x));
			}
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
