package com.cylezo.ztlt.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.activity.NewsDetailWebActivity;
import com.cylezo.ztlt.global.Constants;

import org.junit.Test;

import stubserver.HomeRoutes;

/** The home tab's banner carousel and top news, and the news list and article screens. */
public class BannerNewsTest extends HomeTestBase {

	@Test
	public void homeShowsTheServerBannersInSequenceAndTheTopThreeNews() throws Exception {
		Activity main = loginAs("货主", "123456");
		ViewPager banner = main.findViewById(R.id.cvbn_top_banner);
		ListView news = main.findViewById(R.id.lv_news_list);
		assertTrue(waitFor(() -> banner.getAdapter().getCount() == 3 && news.getAdapter() != null));
		// the server lists sequence numbers 2, 1, 3; the first page shows picture 1 (blue)
		ImageView first = (ImageView) banner.getChildAt(0);
		assertTrue(waitFor(() -> first.getDrawable() instanceof BitmapDrawable));
		assertEquals(0xFF1E88E5, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0));
		idle(5000);
		assertEquals(0, banner.getCurrentItem());
		idle(8000);
		assertEquals(1, banner.getCurrentItem());

		assertEquals(3, news.getAdapter().getCount());
		View top = news.getAdapter().getView(0, null, news);
		assertEquals(server.area(HomeRoutes.class).articles.get(0).get("articleTitle"),
				((TextView) top.findViewById(R.id.tv_article_title)).getText().toString());
		assertEquals("2016-03-08 09:30:00", ((TextView) top.findViewById(R.id.tv_publish_time)).getText().toString());
	}

	@Test
	public void newsListOpensTheArticle() throws Exception {
		Activity main = loginAs("货主", "123456");
		main.findViewById(R.id.llyt_news).performClick();
		Activity list = start(nextStarted());
		ListView lv = list.findViewById(R.id.lv_news_list);
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		assertEquals(4, lv.getAdapter().getCount());
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent open = nextStarted();
		assertEquals("2", open.getStringExtra("newsJobId"));
		Activity detail = start(open);
		assertTrue(waitFor(() -> text(detail, R.id.tv_article_title).length() > 0));
		assertEquals("北京至天津线路运力充足", text(detail, R.id.tv_article_title));
		assertEquals("2016-03-05 15:00:00", text(detail, R.id.tv_publish_time));
		WebView article = detail.findViewById(R.id.wv_news_detail);
		assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("本周北京至天津线路车源充足"));
		// the web article screen asks the app's server for the same article
		Activity web = start(new Intent(open).setClass(detail, NewsDetailWebActivity.class));
		assertEquals(Constants.Url.QueryNewsDetails + "?newsJobId=2",
				shadowOf((WebView) web.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());
	}
}
