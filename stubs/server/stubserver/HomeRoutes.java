// Stand-in for the app's backend (replacement server): banner list, news list and detail, TMS basic data.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home screen endpoints: banners, news list and detail (queryBannerList, queryNewsList, queryNewsDetails.shtml)
 * and the TMS basic data (transportTaskBasicDataQuery.shtml).
 */
public class HomeRoutes implements Routes {
	static final String TMS = "purtms-web/purtmsweb/tms/interface/";

	/**
	 * Home banners (queryBannerList.shtml): jobId, picUrl (an image the app ships, assets://banner/…), picSquenceNo, …
	 */
	public final List<Map<String, String>> banners = new ArrayList<Map<String, String>>();
	/**
	 * News articles (queryNewsList, queryNewsDetails), newest first: jobId, articleTitle, publishTime, articleContent
	 * (HTML), …
	 */
	public final List<Map<String, String>> articles = new ArrayList<Map<String, String>>();
	/**
	 * TMS basic data (transportTaskBasicDataQuery.shtml), the codes the transport orders and plans use. customers:
	 * customerCode, customerNameCn (the Lantian cockpit picks carriers and clients from this list); routes:
	 * departureCode, departureName, destinationCode, destinationName; cargos: cdcmMaterialNo, cdcmNameCn.
	 */
	public final List<Map<String, String>> customers = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> routes = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> cargos = new ArrayList<Map<String, String>>();

	private Store store;

	@Override
	public void register(ReplacementServer s) {
		store = s.store();
		seed();
		s.on(PortalRoutes.MEMBER + "queryBannerList.shtml", this::queryBannerList);
		s.on(PortalRoutes.MEMBER + "queryNewsList.shtml", this::queryNewsList);
		s.on(PortalRoutes.MEMBER + "queryNewsDetails.shtml", this::queryNewsDetails);
		s.on(TMS + "transportTaskBasicDataQuery.shtml", this::transportTaskBasicDataQuery);
	}

	/** queryBannerList.shtml: the banners, payload = array. */
	String queryBannerList(Request r) {
		return Envelope.ok("", banners);
	}

	/** queryNewsList.shtml: the articles without their content, payload = array. */
	String queryNewsList(Request r) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> a : articles) {
			Map<String, String> item = new LinkedHashMap<String, String>(a);
			item.remove("articleContent");
			list.add(item);
		}
		return Envelope.ok("", list);
	}

	/** queryNewsDetails.shtml: one article by newsJobId, payload = object. */
	String queryNewsDetails(Request r) {
		String jobId = r.text("newsJobId");
		for (Map<String, String> a : articles) {
			if (jobId.equals(a.get("jobId"))) {
				return Envelope.ok("", a);
			}
		}
		return Envelope.fail("该新闻不存在");
	}

	/** transportTaskBasicDataQuery.shtml: customers, routes and cargo in a TMS reply (success, message, lists). */
	String transportTaskBasicDataQuery(Request r) {
		Map<String, Object> payload = new LinkedHashMap<String, Object>();
		payload.put("success", "1");
		payload.put("message", "");
		payload.put("customerList", customers);
		payload.put("routeList", routes);
		payload.put("cargoList", cargos);
		return Envelope.ok("", payload);
	}

	private void seed() {
		banner("2", "banner_2.png");
		banner("1", "banner_1.png");
		banner("3", "banner_3.png");

		article("物流园区新版手机应用上线", "2016-03-08 09:30:00.0",
				"<p>物流园区手机应用新版本今日上线，货主、司机和承运商可以在手机上完成货源发布、竞价和运输任务跟踪。</p>");
		article("北京至天津线路运力充足", "2016-03-05 15:00:00",
				"<p>本周北京至天津线路车源充足，欢迎货主发布货源。</p>");
		article("入园预约时段调整通知", "2016-03-01 08:00:00.0",
				"<p>自3月1日起，园区入园预约时段调整为每天8:00至20:00。</p>");
		article("蓝券钱包支付功能说明", "2016-02-20 10:00:00",
				"<p>蓝券可用于园区内消费支付，也可以转赠给其他会员。</p>");

		customer("CYS001", "示例承运有限公司");
		customer("LT001", "蓝天中转有限公司");
		customer("KH001", "示例客户有限公司");
		route("BJ", "北京", "TJ", "天津");
		route("TJ", "天津", "SJZ", "石家庄");
		cargo("M001", "钢材");
		cargo("M002", "煤炭");
	}

	private void banner(String sequenceNo, String picture) {
		Map<String, String> b = new LinkedHashMap<String, String>();
		b.put("jobId", String.valueOf(banners.size() + 1));
		b.put("pmCode", store.nextId("BN"));
		b.put("picUrl", "assets://banner/" + picture);
		b.put("picName", picture);
		b.put("picUseWay", "APP");
		b.put("picType", "png");
		b.put("picStatus", "Y");
		b.put("picCode", picture);
		b.put("picBaseCode", "");
		b.put("picLength", "");
		b.put("picSquenceNo", sequenceNo);
		b.put("publishTime", "2016-03-01 00:00:00.0");
		banners.add(b);
	}

	private void article(String title, String publishTime, String content) {
		Map<String, String> a = new LinkedHashMap<String, String>();
		a.put("jobId", String.valueOf(articles.size() + 1));
		a.put("pmCode", store.nextId("NEWS"));
		a.put("articleType", "1");
		a.put("articleTitle", title);
		a.put("picUrl", "");
		a.put("picName", "");
		a.put("status", "Y");
		a.put("publishTime", publishTime);
		a.put("articleSource", "物流平台");
		a.put("articleContent", content);
		articles.add(a);
	}

	private void customer(String code, String name) {
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("customerCode", code);
		c.put("customerNameCn", name);
		customers.add(c);
	}

	private void route(String departureCode, String departureName, String destinationCode, String destinationName) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("departureCode", departureCode);
		r.put("departureName", departureName);
		r.put("destinationCode", destinationCode);
		r.put("destinationName", destinationName);
		routes.add(r);
	}

	private void cargo(String materialNo, String name) {
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("cdcmMaterialNo", materialNo);
		c.put("cdcmNameCn", name);
		cargos.add(c);
	}
}
