// Stand-in for the app's backend (replacement server): the mine tab and settings.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The mine tab and settings endpoints: phone and password change, head image, questionnaires, daily sign-in,
 * complaints, driver-role application, points and gifts, the update package (ZTLT_Cylezo.apk).
 */
public class MineRoutes implements Routes {
	static final String SFS = "module-portalweb/portalweb/app/sfs/";
	/** Points each seeded account starts with, and the points one daily sign-in adds. */
	static final int SEED_POINTS = 300;
	static final int SIGN_POINTS = 10;

	private static final Pattern INDEXED = Pattern.compile("(.+)\\[(\\d+)\\]\\.(\\w+)");

	/** Points of an account (pmCode → [accountIntegral, alreadyExchangeIntegral]). */
	public final Map<String, int[]> points = new LinkedHashMap<String, int[]>();
	/** Gifts: pmCode → {jobId, pmCode, giftName, giftIntegralNum, downLoadCode, giftNum, giftDescribe, giftStatus}. */
	public final Map<String, Map<String, Object>> gifts = new LinkedHashMap<String, Map<String, Object>>();
	/** Exchange records of all accounts, oldest first; "accountCode" tells whose. */
	public final List<Map<String, Object>> exchanges = new ArrayList<Map<String, Object>>();
	/** Complaints of all accounts, oldest first; "accountCode" tells whose. */
	public final List<Map<String, Object>> complaints = new ArrayList<Map<String, Object>>();
	/** Questionnaires (list rows, without the per-account submit state). */
	public final List<Map<String, Object>> questionnaires = new ArrayList<Map<String, Object>>();
	/** questionnaire pmCode → {bodyInfo, inputTermInfo, projectInfo}. */
	private final Map<String, Map<String, Object>> questionnaireForms = new LinkedHashMap<String, Map<String, Object>>();
	/** "accountCode/questionnaireCode" → submitted answers (projectDatas rows) and submitTime. */
	public final Map<String, Map<String, Object>> feedbacks = new LinkedHashMap<String, Map<String, Object>>();
	/** Materials a driver-role application must carry: fileName → isrequired. */
	public final Map<String, String> driverMaterials = new LinkedHashMap<String, String>();
	/** Driver-role applications: pmCode → files sent (fileName, remark, downloadCode = stored file code). */
	public final Map<String, List<Map<String, String>>> roleApplications = new LinkedHashMap<String, List<Map<String, String>>>();
	/** Content of the published app package (ZTLT_Cylezo.apk), served as text: the server sends text bodies only. */
	public String apk = "ZTLT_Cylezo package";

	private Store store;
	private int nextJobId = 1;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		s.on(PortalRoutes.MEMBER + "validateChangeMobileBinding.shtml", this::changeMobile);
		s.on(PortalRoutes.MEMBER + "updatePassword.shtml", this::updatePassword);
		s.on(PortalRoutes.MEMBER + "updateHeadImg.shtml", this::updateHeadImg);
		s.on(PortalRoutes.MEMBER + "accountQuestionnaireList.shtml", this::questionnaireList);
		s.on(PortalRoutes.MEMBER + "accountQuestionnaireFeedbackList.shtml", this::questionnaireForm);
		s.on(PortalRoutes.MEMBER + "saveFeedbackInfo.shtml", this::saveFeedback);
		s.on(PortalRoutes.MEMBER + "everyDaySigned.shtml", this::sign);
		s.on(PortalRoutes.MEMBER + "isEveryDaySigned.shtml", this::isSigned);
		s.on(PortalRoutes.MEMBER + "getAccountComplaintInfo.shtml", this::complaintList);
		s.on(PortalRoutes.MEMBER + "accountComplaintAdd.shtml", this::complaintAdd);
		s.on(PortalRoutes.MEMBER + "accountComplaintDelete.shtml", this::complaintDelete);
		s.on(PortalRoutes.MEMBER + "queryApplyRole.shtml", this::queryApplyRole);
		s.on(PortalRoutes.MEMBER + "insertApplyRole.shtml", this::insertApplyRole);
		s.on(SFS + "accountIntegral.shtml", this::accountIntegral);
		s.on(SFS + "giftInfo.shtml", this::giftInfo);
		s.on(SFS + "giftExchangeInfo.shtml", this::giftExchangeInfo);
		s.on(SFS + "integralExchange.shtml", this::integralExchange);
		s.on("module-portalweb/portalweb/app/ZTLT_Cylezo.apk", r -> apk);
		seed();
	}

	private void seed() {
		for (Account a : store.accounts) {
			points.put(a.pmCode, new int[] { SEED_POINTS, 0 });
		}
		gift("保温杯", 200, 5, new Color(0x3F, 0x8E, 0xE0), "<p>不锈钢保温杯，500ml</p>");
		gift("雨伞", 100, 10, new Color(0x2E, 0xA0, 0x5A), "<p>晴雨两用折叠伞</p>");
		gift("行车记录仪", 2000, 2, new Color(0xE0, 0x7B, 0x2E), "<p>1080P 高清行车记录仪</p>");
		gift("车载充电器", 150, 0, new Color(0x88, 0x88, 0x88), "");

		driverMaterials.put("身份证正面", "Y");
		driverMaterials.put("驾驶证", "Y");
		driverMaterials.put("从业资格证", "N");

		questionnaire("APP使用满意度调查", "<p>请对本APP的使用体验打分，并留下您的建议。</p>",
				new String[] { "界面美观", "运行速度" }, new String[] { "其他建议" });
		questionnaire("轮胎使用满意度调查", "<p>请根据近三个月的轮胎使用情况填写。</p>",
				new String[] { "耐磨程度", "抓地性能" }, new String[] { "使用里程", "其他建议" });
	}

	private void gift(String name, int cost, int stock, Color color, String describe) {
		Map<String, Object> g = new LinkedHashMap<String, Object>();
		String code = store.nextId("GIFT");
		g.put("jobId", nextJobId++);
		g.put("pmCode", code);
		g.put("giftName", name);
		g.put("giftIntegralNum", String.valueOf(cost));
		g.put("downLoadCode", store.saveFile(png(color)));
		g.put("giftNum", String.valueOf(stock));
		g.put("giftDescribe", describe);
		g.put("giftStatus", "ENABLE");
		g.put("createTime", "2016-01-01 00:00:00");
		gifts.put(code, g);
	}

	/** A 96x96 one-colour PNG picture as Base64. */
	private static String png(Color color) {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 96; y++) {
			for (int x = 0; x < 96; x++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	/** A questionnaire whose projects are rated 满意/一般/不满意 and whose inputs are free text. */
	private void questionnaire(String name, String content, String[] projects, String[] inputs) {
		String code = store.nextId("QN");
		Map<String, Object> q = new LinkedHashMap<String, Object>();
		q.put("jobId", nextJobId++);
		q.put("pmCode", code);
		q.put("questionnaireName", name);
		q.put("questionnaireType", "SURVEY");
		q.put("questionnaireContent", content);
		q.put("status", "RELEASE");
		q.put("releaseTime", "2016-05-01 00:00:00");
		q.put("endTime", "2030-12-31 23:59:59");
		questionnaires.add(q);

		List<Map<String, Object>> projectInfo = new ArrayList<Map<String, Object>>();
		String[][] levels = { { "满意", "100" }, { "一般", "60" }, { "不满意", "0" } };
		for (String p : projects) {
			String projectCode = store.nextId("QP");
			List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
			for (String[] level : levels) {
				Map<String, Object> c = new LinkedHashMap<String, Object>();
				String itemCode = store.nextId("QI");
				c.put("itemName", level[0]);
				c.put("itemWeight", level[1]);
				c.put("parentCode", projectCode);
				c.put("itemCode", itemCode);
				c.put("pmCode", itemCode);
				c.put("itemStatus", "ENABLE");
				c.put("itemDescription", "");
				children.add(c);
			}
			Map<String, Object> pi = new LinkedHashMap<String, Object>();
			pi.put("projectName", p);
			pi.put("projectWeight", String.valueOf(100 / projects.length));
			pi.put("childProjectList", children);
			projectInfo.add(pi);
		}
		List<Map<String, Object>> inputTermInfo = new ArrayList<Map<String, Object>>();
		for (String i : inputs) {
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("inputTitel", i);
			t.put("description", "请填写" + i);
			t.put("pmCode", store.nextId("QT"));
			inputTermInfo.add(t);
		}
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("questionnaireContent", content);
		Map<String, Object> form = new LinkedHashMap<String, Object>();
		form.put("bodyInfo", body);
		form.put("inputTermInfo", inputTermInfo);
		form.put("projectInfo", projectInfo);
		questionnaireForms.put(code, form);
	}

	// ------------------------------------------------------------------ account

	/** validateChangeMobileBinding.shtml: binds the mobile when _v_code is the code last issued to it. */
	String changeMobile(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		String mobile = r.text("mobile");
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		String code = store.smsCodes.get(mobile);
		if (code == null || !code.equals(r.text("_v_code"))) {
			return Envelope.fail("短信验证码错误");
		}
		if (store.find(x -> x != a && mobile.equals(x.phone)) != null) {
			return Envelope.fail("该手机号已被绑定");
		}
		a.phone = mobile;
		store.smsCodes.remove(mobile);
		return Envelope.ok("绑定成功", null);
	}

	/** updatePassword.shtml: old must be the stored hash; without new it only checks old (pay-password step 1). */
	String updatePassword(Request r) {
		Account a = store.findAccount(r.text("userName"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		if (!a.pwdHash.equalsIgnoreCase(r.text("old"))) {
			return Envelope.fail("原密码错误");
		}
		if (r.param("new") == null) {
			return Envelope.ok("原密码正确", null);
		}
		if (r.text("new").isEmpty()) {
			return Envelope.fail("新密码不能为空");
		}
		a.pwdHash = r.text("new");
		return Envelope.ok("密码修改成功，请重新登录", null);
	}

	/** updateHeadImg.shtml: stores the picture under a new download code, which becomes the account's headImage. */
	String updateHeadImg(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		if (r.text("headImg").isEmpty()) {
			return Envelope.fail("头像内容为空");
		}
		a.headImage = store.saveFile(r.text("headImg"));
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		p.put("headImage", a.headImage);
		p.put("accountCode", a.pmCode);
		p.put("pmCode", a.pmCode);
		p.put("cardNo", a.member.get("cardNo"));
		p.put("cardName", a.member.get("cardName"));
		p.put("modifyTime", Store.now());
		return Envelope.ok("上传成功", p);
	}

	// ------------------------------------------------------------------ questionnaires

	/** accountQuestionnaireList.shtml: page pageIndex (1-based) of pageNumber rows, with this account's submitStatus. */
	String questionnaireList(Request r) {
		String account = r.text("accountCode");
		if (store.byPmCode(account) == null) {
			return Envelope.fail("账号不存在");
		}
		int size = number(r.text("pageNumber"), 15);
		int index = number(r.text("pageIndex"), 1);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = (index - 1) * size; i >= 0 && i < questionnaires.size() && rows.size() < size; i++) {
			Map<String, Object> q = new LinkedHashMap<String, Object>(questionnaires.get(i));
			Map<String, Object> fb = feedbacks.get(account + "/" + q.get("pmCode"));
			q.put("accountCode", account);
			q.put("submitStatus", fb == null ? "N" : "Y");
			q.put("submitTime", fb == null ? "" : fb.get("submitTime"));
			rows.add(q);
		}
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("total", questionnaires.size());
		page.put("data", rows);
		return Envelope.ok("", page);
	}

	/** accountQuestionnaireFeedbackList.shtml: the questionnaire's explanation, rated projects and input terms. */
	String questionnaireForm(Request r) {
		Map<String, Object> form = questionnaireForms.get(r.text("questionnaireCode"));
		if (form == null) {
			return Envelope.fail("问卷不存在");
		}
		return Envelope.ok("", form);
	}

	/** saveFeedbackInfo.shtml: keeps the answers and marks the questionnaire submitted for the account. */
	String saveFeedback(Request r) {
		String account = r.text("feedBackInfoEntity.accountCode");
		String code = r.text("feedBackInfoEntity.questionnaireCode");
		if (store.byPmCode(account) == null) {
			return Envelope.fail("账号不存在");
		}
		if (!questionnaireForms.containsKey(code)) {
			return Envelope.fail("问卷不存在");
		}
		Map<String, Object> fb = new LinkedHashMap<String, Object>();
		fb.put("submitTime", Store.now());
		fb.put("projectDatas", new ArrayList<Map<String, String>>(indexed(r, "feedBackInfoEntity.projectDatas").values()));
		feedbacks.put(account + "/" + code, fb);
		return Envelope.ok("提交成功", null);
	}

	// ------------------------------------------------------------------ sign-in

	/** everyDaySigned.shtml: once a day; the count goes on when yesterday was signed, else starts at 1. */
	String sign(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		LocalDate today = LocalDate.now();
		LocalDate last = signDate(a);
		if (today.equals(last)) {
			return Envelope.fail("今天已经签到过了");
		}
		a.continuousSignCount = today.minusDays(1).equals(last) ? a.continuousSignCount + 1 : 1;
		a.signTime = Store.now();
		int[] p = points(a.pmCode);
		p[0] += SIGN_POINTS;
		Map<String, Object> payload = new LinkedHashMap<String, Object>();
		payload.put("signCount", a.continuousSignCount);
		payload.put("accountIntegral", p[0]);
		payload.put("alreadyExchangeIntegral", p[1]);
		payload.put("signIn", true);
		return Envelope.ok("签到成功", payload);
	}

	/** isEveryDaySigned.shtml: data.result = signed today. */
	String isSigned(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		boolean signed = LocalDate.now().equals(signDate(a));
		return signed ? Envelope.ok("今天已签到", null) : Envelope.fail("今天未签到");
	}

	private static LocalDate signDate(Account a) {
		return a.signTime == null || a.signTime.length() < 10 ? null : LocalDate.parse(a.signTime.substring(0, 10));
	}

	// ------------------------------------------------------------------ complaints

	/** getAccountComplaintInfo.shtml: the account's complaints, newest first. */
	String complaintList(Request r) {
		String account = r.text("accountCode");
		if (store.byPmCode(account) == null) {
			return Envelope.fail("账号不存在");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : complaints) {
			if (account.equals(c.get("accountCode"))) {
				rows.add(0, c);
			}
		}
		return Envelope.ok("", rows);
	}

	/** accountComplaintAdd.shtml: files a complaint; a picture (Base64) is stored and kept by its download code. */
	String complaintAdd(Request r) {
		String account = r.text("complaint.accountCode");
		if (store.byPmCode(account) == null) {
			return Envelope.fail("账号不存在");
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("jobId", nextJobId++);
		c.put("complaintNo", store.nextId("TS"));
		c.put("accountCode", account);
		for (String f : new String[] { "title", "complaintEvent", "complaintType", "beComplaintCode", "complaintContent" }) {
			c.put(f, r.text("complaint." + f));
		}
		String file = r.text("complaint.fileDownCode");
		c.put("fileDownCode", file.isEmpty() ? "" : store.saveFile(file));
		c.put("status", "N");
		c.put("checkResult", "");
		c.put("sendTime", Store.now());
		c.put("modifyTime", Store.now());
		complaints.add(c);
		return Envelope.ok("投诉已提交", null);
	}

	/** accountComplaintDelete.shtml: removes the complaint with the jobId. */
	String complaintDelete(Request r) {
		String jobId = r.text("complaintEntity.complaintConditions[0].jobId");
		for (Iterator<Map<String, Object>> it = complaints.iterator(); it.hasNext();) {
			if (String.valueOf(it.next().get("jobId")).equals(jobId)) {
				it.remove();
				return Envelope.ok("删除成功", null);
			}
		}
		return Envelope.fail("投诉不存在");
	}

	// ------------------------------------------------------------------ driver role

	/** queryApplyRole.shtml: the account's member type and the materials the driver role needs. */
	String queryApplyRole(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		List<Map<String, Object>> materials = new ArrayList<Map<String, Object>>();
		int i = 1;
		for (Map.Entry<String, String> m : driverMaterials.entrySet()) {
			Map<String, Object> e = new LinkedHashMap<String, Object>();
			e.put("jobId", i);
			e.put("pmCode", "MT00000" + i++);
			e.put("fileName", m.getKey());
			e.put("downloadCode", "");
			e.put("fileNameAfterUpload", "");
			e.put("isrequired", m.getValue());
			e.put("isenable", "Y");
			e.put("materialType", "DR");
			materials.add(e);
		}
		Map<String, Object> account = new LinkedHashMap<String, Object>();
		account.put("memberType", a.memberType);
		Map<String, Object> memberInfo = new LinkedHashMap<String, Object>();
		memberInfo.put("account", account);
		Map<String, Object> credentialsInfo = new LinkedHashMap<String, Object>();
		credentialsInfo.put("materials", materials);
		Map<String, Object> payload = new LinkedHashMap<String, Object>();
		payload.put("memberInfo", memberInfo);
		payload.put("credentialsInfo", credentialsInfo);
		return Envelope.ok("", payload);
	}

	/** insertApplyRole.shtml: every required material must carry a picture; then role 09 is granted at once. */
	String insertApplyRole(Request r) {
		Account a = store.byPmCode(r.text("registerEntity.account.pmCode"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		if (!"09".equals(r.text("registerEntity.roleIds"))) {
			return Envelope.fail("只能申请司机权限");
		}
		Map<String, String> sent = new LinkedHashMap<String, String>();
		Map<Integer, Map<String, String>> files = indexed(r, "registerEntity.files");
		for (Map<String, String> f : files.values()) {
			sent.put(f.get("remark"), f.get("downloadCode"));
		}
		for (Map.Entry<String, String> m : driverMaterials.entrySet()) {
			String content = sent.get(m.getKey());
			if ("Y".equals(m.getValue()) && (content == null || content.isEmpty())) {
				return Envelope.fail("请上传" + m.getKey());
			}
		}
		List<Map<String, String>> kept = new ArrayList<Map<String, String>>();
		for (Map<String, String> f : files.values()) {
			if (f.get("downloadCode") != null && !f.get("downloadCode").isEmpty()) {
				f.put("downloadCode", store.saveFile(f.get("downloadCode")));
				kept.add(f);
			}
		}
		roleApplications.put(a.pmCode, kept);
		if (!(("," + a.roles + ",").contains(",09,"))) {
			a.roles = a.roles == null || a.roles.isEmpty() ? "09" : a.roles + ",09";
		}
		return Envelope.ok("申请已提交", null);
	}

	// ------------------------------------------------------------------ points and gifts

	/** accountIntegral.shtml: balance and points already spent. */
	String accountIntegral(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.flat("fail", "账号不存在", null);
		}
		int[] p = points(a.pmCode);
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("jobId", 0);
		e.put("pmCode", a.pmCode);
		e.put("accountNo", a.accountNo);
		e.put("accountIntegral", String.valueOf(p[0]));
		e.put("alreadyExchangeIntegral", String.valueOf(p[1]));
		return Envelope.ok("", e);
	}

	/** giftInfo.shtml: all gifts with their stock. */
	String giftInfo(Request r) {
		return Envelope.ok("", new ArrayList<Map<String, Object>>(gifts.values()));
	}

	/** giftExchangeInfo.shtml: the account's exchange records, newest first, page pageIndex of pageNumber rows. */
	String giftExchangeInfo(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> e : exchanges) {
			if (a.pmCode.equals(e.get("accountCode"))) {
				mine.add(0, e);
			}
		}
		int size = number(r.text("pageNumber"), 10);
		int index = number(r.text("pageIndex"), 1);
		int from = Math.max(0, (index - 1) * size);
		Map<String, Object> page = new LinkedHashMap<String, Object>();
		page.put("total", mine.size());
		page.put("data", from >= mine.size() ? new ArrayList<Object>() : mine.subList(from, Math.min(mine.size(), from + size)));
		return Envelope.ok("", page);
	}

	/** integralExchange.shtml: accountCode exchanges giftNo (gift pmCode): needs stock and enough points. */
	String integralExchange(Request r) {
		Account a = store.byPmCode(r.text("accountCode"));
		Map<String, Object> g = gifts.get(r.text("giftNo"));
		if (a == null) {
			return Envelope.fail("账号不存在");
		}
		if (g == null || !"ENABLE".equals(g.get("giftStatus"))) {
			return Envelope.fail("礼品不存在或已下架");
		}
		int stock = Integer.parseInt((String) g.get("giftNum"));
		int cost = Integer.parseInt((String) g.get("giftIntegralNum"));
		int[] p = points(a.pmCode);
		if (stock <= 0) {
			return Envelope.fail("礼品库存不足");
		}
		if (p[0] < cost) {
			return Envelope.fail("积分不足");
		}
		p[0] -= cost;
		p[1] += cost;
		g.put("giftNum", String.valueOf(stock - 1));
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("jobId", nextJobId++);
		e.put("pmCode", store.nextId("EX"));
		e.put("accountCode", a.pmCode);
		e.put("accountNo", a.accountNo);
		e.put("giftNo", g.get("pmCode"));
		e.put("giftName", g.get("giftName"));
		e.put("giftIntegralNum", g.get("giftIntegralNum"));
		e.put("applyTime", Store.now());
		e.put("approveStatus", "0");
		e.put("failResult", "");
		exchanges.add(e);
		return Envelope.ok("兑换成功", null);
	}

	private int[] points(String pmCode) {
		return points.computeIfAbsent(pmCode, k -> new int[] { 0, 0 });
	}

	/** prefix[i].field parameters grouped by i, in index order. */
	private static Map<Integer, Map<String, String>> indexed(Request r, String prefix) {
		Map<Integer, Map<String, String>> rows = new TreeMap<Integer, Map<String, String>>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			Matcher m = INDEXED.matcher(e.getKey());
			if (m.matches() && m.group(1).equals(prefix)) {
				rows.computeIfAbsent(Integer.valueOf(m.group(2)), k -> new LinkedHashMap<String, String>()).put(m.group(3),
						e.getValue());
			}
		}
		return rows;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
