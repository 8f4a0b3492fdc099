// Stand-in for the app's backend (replacement server): personal messages.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Endpoints getAccountMessage and isToMessageReadByIds.shtml: the personal (account) messages, with their read flag. */
public class MessageRoutes implements Routes {
	private static final Pattern READ_ID = Pattern.compile("messageInfoEntity\\.messageConditions\\[\\d+\\]\\.jobId");

	private Store store;
	/** Every account's messages, oldest first; each is a PersonalMessageEntity map (isReaded 0 unread / 1 read). */
	public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	private int lastJobId = 0;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		s.on(PortalRoutes.MEMBER + "getAccountMessage.shtml", this::getAccountMessage);
		s.on(PortalRoutes.MEMBER + "isToMessageReadByIds.shtml", this::isToMessageReadByIds);
		for (Account a : store.accounts) {
			add(a.pmCode, "欢迎使用", "尊敬的" + a.loginName + "，欢迎使用物流平台。", "2016-05-01 09:00:00", 1);
			add(a.pmCode, "实名认证通过", "您提交的实名认证资料已审核通过。", "2016-05-02 10:30:00", 0);
			add(a.pmCode, "账户安全提醒", "您的账户于今日在新设备上登录，如非本人操作请及时修改密码。", "2016-05-03 08:15:00", 0);
		}
	}

	/** A new message for the account (pmCode). */
	private void add(String accountCode, String title, String content, String time, long isReaded) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("jobId", ++lastJobId);
		m.put("messageNo", store.nextId("MSG"));
		m.put("pmCode", m.get("messageNo"));
		m.put("accountCode", accountCode);
		m.put("title", title);
		m.put("messageContent", content);
		m.put("messageType", "1");
		m.put("messageSource", "PT");
		m.put("sendType", "1");
		m.put("sendTime", time);
		m.put("createTime", time);
		m.put("modifyTime", time);
		m.put("creator", "admin");
		m.put("modifier", "admin");
		m.put("isReaded", isReaded);
		m.put("isDeleted", 0L);
		m.put("recStatus", "0");
		m.put("recVer", "0");
		m.put("remark", "");
		messages.add(m);
	}

	/** getAccountMessage.shtml: data.data = the account's messages, newest first. */
	String getAccountMessage(Request r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : messages) {
			if (m.get("accountCode").equals(r.text("accountCode"))) {
				list.add(0, m);
			}
		}
		return Envelope.ok("", list);
	}

	/** isToMessageReadByIds.shtml: marks the messages of messageInfoEntity.messageConditions[n].jobId read. */
	String isToMessageReadByIds(Request r) {
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (READ_ID.matcher(e.getKey()).matches()) {
				for (Map<String, Object> m : messages) {
					if (String.valueOf(m.get("jobId")).equals(e.getValue())) {
						m.put("isReaded", 1L);
					}
				}
			}
		}
		return Envelope.ok("", null);
	}
}
