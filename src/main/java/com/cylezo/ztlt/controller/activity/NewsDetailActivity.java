/*
 * Loads one news article identified by the "newsJobId" extra and renders its title, publish time
 * and HTML body. initData shows a progress dialog and, when ProjectSPUtils reports online,
 * requests the article with what-code 3003. Otherwise, after one second, it posts a built-in JSON
 * reply with the same code to the handler. Either way mHandler closes the dialog, parses the reply
 * into newsDetailResponseEntity, and when the inner result is true calls updateData, which reads
 * that field. When the result is false it shows the server's msg in a long toast.
 */
package com.cylezo.ztlt.controller.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.portal.NewsDetailResponseEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;

public class NewsDetailActivity extends BaseActivity {

    // 标题
    private TextView tv_article_title;
    // 时间来源
    private TextView tv_publish_time;
    // 文章图片
    private ImageView iv_article_pic;
    // 文章内容
    private WebView wv_news_detail;

    /**
     * Set by the handler before updateData is called; updateData reads its nested data without its
     * own null checks.
     */
    private NewsDetailResponseEntity newsDetailResponseEntity = null;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3003:
                    if (msg.obj != null) {
                        // The dialog is closed only inside this branch, so a message whose obj is
                        // null leaves it showing.
                        ProgressUtil.closeDialog();
                        newsDetailResponseEntity = new NewsDetailResponseEntity();
                        newsDetailResponseEntity = MaJsonUtil.fromJson(
                                (String) msg.obj,
                                NewsDetailResponseEntity.class);
                        if (newsDetailResponseEntity != null
                                && newsDetailResponseEntity.getData() != null) {
                            // A reply with missing data or a failed parse skips both branches and
                            // shows nothing.
                            if (newsDetailResponseEntity.getData().getResult()) {
                                updateData();
                            } else {
                                T.showLong(NewsDetailActivity.this,
                                        newsDetailResponseEntity.getData()
                                                .getMsg());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseSetContentView(R.layout.fw_activity_news_detail);

        isNeedGesture = false;
        initTitleBar();
        initView();

        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        baseSetMainTitleText(getString(R.string.news_detail));
        baseSetReturnBtnListener(true);
    }

    /**
     * 初始化视图
     */
    private void initView() {

        tv_article_title = (TextView) findViewById(R.id.tv_article_title);
        tv_publish_time = (TextView) findViewById(R.id.tv_publish_time);
        iv_article_pic = (ImageView) findViewById(R.id.iv_article_pic);
        wv_news_detail = (WebView) findViewById(R.id.wv_news_detail);
        wv_news_detail.setHorizontalScrollBarEnabled(false);// 水平和垂直都不显示滚动条
        wv_news_detail.setVerticalScrollBarEnabled(false);

    }

    /**
     * 请求新闻详情数据
     */
    private void initData() {

        ProgressUtil.showDialog(this, getString(R.string.loading));
        if (ProjectSPUtils.getIsOnline(this)) {// 可网测
            MaRequestParams bodyparams = new MaRequestParams();

            bodyparams.put("newsJobId",
                    this.getIntent().getStringExtra("newsJobId")); // 新闻jobId

            PortalInterface.call(this, Constants.Url.QueryNewsDetails, bodyparams,
                    mHandler, 3003);
        } else {// 本地mock
            // Offline path: the runnable builds a Message with what 3003 and a fixed JSON string
            // and sends it through the same handler, so parsing and display follow the same route
            // as a network reply.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 3003;
                    msg.obj = "{'message':'','id':'','data':{'result':true,'exception':'','msg':'','data':{'jobId':'80','pmCode':'40116d83468b471dab29c4dabcb84675','menuOrderNo':'','articleType':'1','articleContent':'2015年12月10-11日，由中国物流与采购联合会危化品物流分会主办的“2015全国化工物流行业年会”在宁波召开。示例软件集团（以下简称“示例”）总裁王晓梅女士荣膺“2015全国化工物流行业金罐奖（杰出女性）”，用以表彰她带领示例公司以创新的信息技术和高品质的服务为推动中国化工物流产业发展所做出的突出贡献。','articleTitle':'示例总裁王晓梅荣膺“2015全国化工物流行业金罐奖”','picUrl':'http://cdn.example/bg_news2.png','picName':'','status':'Y','publishTime':'2015-12-15 16:01:24.0','articleSource':'测试分页条1','recVer':'','recStatus':false,'creator':'150','createTime':'2015-12-15 14:34:32','modifier':'150','modifyTime':'2015-12-15 15:14:22','remark':''}},'result':'success','code':0}";
                    mHandler.sendMessage(msg);
                }
            }, 1000);
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void updateData() {
        NewsDetailResponseEntity.DataEntity.InnerDataEntity innerDataEntity = newsDetailResponseEntity
                .getData().getInnerData();

        // Replaces the two curly-quote HTML entities with the quote characters, since the title
        // goes into a plain TextView.
        tv_article_title.setText(innerDataEntity.getArticleTitle()
                .replace("&ldquo;", "“").replace("&rdquo;", "”"));

        String publichTime = innerDataEntity.getPublishTime();
        // Cuts at the last dot to drop fractional seconds: a value ending in ":24.0" is shown
        // ending in ":24". With no dot, endIndex is -1 and the text is shown whole.
        int endIndex = publichTime.lastIndexOf(".");
        // 去掉毫秒部分，没有时保留原文
        tv_publish_time.setText(endIndex < 0 ? publichTime : publichTime.substring(0, endIndex));

        // Decodes entities in the article body. "&amp;" is replaced after "&lt;" and "&gt;", so
        // "&amp;lt;" becomes "&lt;", which the WebView then renders as a literal "<" rather than a
        // tag.
        String htmlData = innerDataEntity.getArticleContent()
                .replace("&lt;", "<").replace("&gt;", ">")
                .replace("&nbsp;", " ").replace("&amp;", "&")
                .replace("&quot;", "\"");
        // Adds an inline style to every lowercase "<img" tag so images scale down to the WebView
        // width and keep their aspect ratio.
        htmlData = htmlData.replace("<img", "<img style='max-width:100%;height:auto;'");// 图片自适应
        wv_news_detail.getSettings();
        wv_news_detail.getSettings().setJavaScriptEnabled(true);// 设置使用够执行JS脚本
        // The decoded HTML is passed as a string with an empty base URL and an empty history URL,
        // instead of being fetched from an address.
        wv_news_detail.loadDataWithBaseURL("", htmlData, "text/html", "UTF-8",
                "");// 加载需要显示的网页

    }

}
