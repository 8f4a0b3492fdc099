/*
 * Shows a list of news articles. onCreate sets the layout, the title bar and the list view, then
 * initData either asks PortalInterface for the list or, when the stored online flag is off, posts
 * a built-in JSON sample after one second. Both paths end as a message whose what is 3002 and
 * whose obj is a JSON string; mHandler parses it into newsListResponseEntity and, on a successful
 * result, updateNewsData binds the inner data list to a QuickAdapter. The same entity field is
 * read by the item click listener, which opens NewsDetailActivity with the jobId of the clicked
 * row.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.controller.adapter.quickadapter.BaseAdapterHelper;
import com.cylezo.ztlt.controller.adapter.quickadapter.QuickAdapter;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.datastorage.sp.ProjectSPUtils;
import com.cylezo.ztlt.model.entity.project.portal.NewsListResponseEntity;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.tip.L;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.view.custom.CanScrollListView;

import org.apache.commons.lang.StringUtils;

/**
 * 新闻资讯列表
 */
public class NewsListActivity extends BaseActivity {

    /**
     * Log tag used when the adapter's convert logs each bound title.
     */
    protected static final String TAG = "NewsListActivity";
    private CanScrollListView lv_news_list;
    private QuickAdapter<NewsListResponseEntity.DataEntity.InnerDataEntity> mAdapter;
    /**
     * Holds the last parsed response; updateNewsData and the item click listener both read its
     * inner list, so it has to be set before the adapter is built.
     */
    private NewsListResponseEntity newsListResponseEntity = null;

    // ---------------------------------------------------------- LIFE CYCLE

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.fw_activity_news_list);

        // init title bar
        initTitleBar();
        // initView must run before initData, because the response handler later sets the adapter
        // on lv_news_list.
        initView();
        // 获取新闻列表
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen with the App on every resume, not only on creation.
        App.getInstance().addActivity(this);
    }

    // ---------------------------------------------------------- VIEW
    private void initView() {
        lv_news_list = (CanScrollListView) findViewById(R.id.lv_news_list);
    }

    // ---------------------------------------------------------- LOGIC
    private void initData() {
        // The dialog is closed only by the handler, and only when the reply carries a non-null
        // obj.
        ProgressUtil.showDialog(this, getString(R.string.loading));

        // The stored online flag picks between the real request and the offline sample; either way
        // mHandler receives a message with what 3002.
        if (ProjectSPUtils.getIsOnline(this)) {
            // 联网获取新闻列表
            PortalInterface.call(this, Constants.Url.QueryNewsList, null, mHandler, 3002);
        } else {
            // 延迟1S 模拟对新闻列表网络请求
            mHandler.postDelayed(new Runnable() {
                // Runs on the handler's thread after the 1000 ms delay passed below.
                public void run() {
                    // Message.obtain takes a Message from the shared pool rather than allocating a
                    // new one.
                    Message msg = Message.obtain();
                    msg.what = 3002;
                    // 模拟测试数据
                    String data = "{'message':'','id':'','data':{'result':true,'exception':'','msg':'','data':[{'jobId':'80','pmCode':'40116d83468b471dab29c4dabcb84675','articleType':'1','" +
                            "articleTitle':'“全国中药材物流公共信息平台”完成培训即将上线','picUrl':'http://img.example/bg_news2.png','picName':'bg_news2','status':'Y','publishTime':'2015-12-15 16:01:24','articleSource':'测试分页条1','" +
                            "creator':'150','createTime':'2015-12-15 14:34:32','modifier':'150','modifyTime':'2015-12-15 15:14:22','remark':''}," +
                            "{'jobId':'80','pmCode':'40116d83468b471dab29c4dabcb84675','articleType':'1','" +
                            "articleTitle':'示例科技携手示例商超打造亚洲供应链管理系统','picUrl':'http://img.example/bg_news2.png','picName':'bg_news2','status':'Y','publishTime':'2015-12-16 16:01:24','articleSource':'测试分页条2','" +
                            "creator':'150','createTime':'2015-12-16 14:34:32','modifier':'150','modifyTime':'2015-12-16 15:14:22','remark':''}," +
                            "{'jobId':'80','pmCode':'40116d83468b471dab29c4dabcb84675','articleType':'1','" +
                            "articleTitle':'冷链资源交易公众平台-示例应用与李克强总理的“亲密接触”','picUrl':'http://img.example/bg_news2.png','picName':'bg_news2','status':'Y','publishTime':'2015-12-17 16:01:24','articleSource':'测试分页条3','" +
                            "creator':'150','createTime':'2015-12-17 14:34:32','modifier':'150','modifyTime':'2015-12-17 15:14:22','remark':''}]},'result':'success','code':0}";
                    // The sample text goes into obj just as a network reply would, so the handler
                    // treats both paths alike.
                    msg.obj = data;
                    mHandler.sendMessage(msg);
                }
            }, 1000);
        }
    }

    private void initTitleBar() {
        baseSetMainTitleText(getString(R.string.news_list));
        baseSetReturnBtnListener(true);
    }

    // ---------------------------------------------------------- INNER HANDLER

    /**
     * 消息处理，分类处理，将ＵＩ操作分离出来
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only 3002 is handled; any other what code is ignored.
            switch (msg.what) {
                case 3002:
                    // With a null obj nothing is shown and the loading dialog stays open.
                    if (null != msg.obj) { // 获取新闻列表成功
                        ProgressUtil.closeDialog();

                        newsListResponseEntity = new NewsListResponseEntity();
                        // The entity created on the line above is replaced at once by the parse
                        // result, which the next check allows to be null.
                        newsListResponseEntity = MaJsonUtil.fromJson((String) msg.obj, NewsListResponseEntity.class);

                        // A reply that cannot be parsed, or has no data section, is dropped
                        // without any message to the user.
                        if (newsListResponseEntity != null && newsListResponseEntity.getData() != null) { // 完成数据
                            // A false result shows the server's msg in a long toast and leaves the
                            // list unbuilt.
                            if (newsListResponseEntity.getData().getResult()) {  // 获取数据成功
                                updateNewsData();
                            } else {
                                T.showLong(NewsListActivity.this, newsListResponseEntity.getData().getMsg());
                            }
                        }
                    }
                    break;
            }
        }

    };

    // ---------------------------------------------------------- 自定义方法

    /**
     * 更新加载 新闻列表数据
     */
    protected void updateNewsData() {
        // A new adapter is made on each successful reply, over the response's inner data list;
        // rows are bound by convert as they are drawn.
        mAdapter = new QuickAdapter<NewsListResponseEntity.DataEntity.InnerDataEntity>(this, R.layout.fw_lv_item_news_list, newsListResponseEntity.getData().getData()) {
            @Override
            protected void convert(BaseAdapterHelper helper, NewsListResponseEntity.DataEntity.InnerDataEntity item) {
                // 设置数据;
                L.d(TAG, "ArticleTitle: " + item.getArticleTitle());
                // 新闻标题
                helper.setText(R.id.tv_article_title, item.getArticleTitle().replace("&ldquo;", "“").replace("&rdquo;", "”"));
                // 发布时间
                try {
                    // Cuts the time at the first dot, so "16:01:24.0" becomes "16:01:24"; with no
                    // dot indexOf gives -1 and substring throws, and with a null time the call
                    // throws too, and either exception is caught below.
                    helper.setText(R.id.tv_publish_time, item.getPublishTime().substring(0, item.getPublishTime().indexOf(".")));
                } catch (Exception e) {
                    // Fallback shows the time as received.
                    helper.setText(R.id.tv_publish_time, item.getPublishTime());
                }

                // 图片
                if (StringUtils.isEmpty(item.getPicUrl()) || StringUtils.equals("null", item.getPicUrl())) {
                    helper.setVisible(R.id.iv_article_pic, false);
                } else {
                    helper.setVisible(R.id.iv_article_pic, true);
                    helper.setImageUrl(R.id.iv_article_pic, item.getPicUrl());
                }
            }
        };

        lv_news_list.setAdapter(mAdapter);
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                // The position indexes the same list the adapter was built over, so it picks the
                // jobId of the tapped row.
                intent.putExtra("newsJobId", newsListResponseEntity.getData().getData().get(position).getJobId());
                startActivity(intent);
                // Slide-left animation replaces the default transition for the screen just
                // started.
                overridePendingTransition(R.anim.fw_push_left_in, R.anim.fw_push_left_out);
            }
        });
    }
}
