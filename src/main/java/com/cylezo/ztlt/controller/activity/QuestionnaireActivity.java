/*
 * A paged list of questionnaires for the current user's account, with pull-to-refresh and
 * load-more. initDatas sends accountCode, page size and page index through PortalInterface. The
 * reply arrives on mHandler as MSG_RESULT_QUESTION_LIST, and analies parses it, either replacing
 * the list on a refresh or appending to it on load-more. currentPage, mLastPageNum and isRefresh
 * are shared paging state. onResume and a swipe reset them to page 1, each parsed page advances
 * currentPage, and onLoadMoreRequested uses the last page's size to decide whether to ask for
 * more. A row's feedback button, wired only while unsubmitted, opens QuestionnaireModuleActivity
 * with that entity.
 */
package com.cylezo.ztlt.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.cylezo.ztlt.R;
import com.cylezo.ztlt.global.App;
import com.cylezo.ztlt.global.Constants;
import com.cylezo.ztlt.model.datastorage.json.MaJsonUtil;
import com.cylezo.ztlt.model.entity.project.portal.QuestionnaireListEntity;
import com.cylezo.ztlt.model.net.http.MaRequestParams;
import com.cylezo.ztlt.model.net.project.PortalInterface;
import com.cylezo.ztlt.model.util.HtmlUtil;
import com.cylezo.ztlt.model.util.system.MaAppUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.Toaster;
import com.cylezo.ztlt.view.custom.ButtonSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionnaireActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout sw;
    private TextView tvNoData;
    public static final int MSG_RESULT_QUESTION_LIST = 100;
    private List<QuestionnaireListEntity> datas;
    private BaseQuickAdapter<QuestionnaireListEntity> mAdapter;
    /**
     * This is the page size, sent as "pageNumber" and compared with the size of each received
     * page.
     */
    private int pageNumber = 15;
    /**
     * 1-based index of the next page to request. It advances after each parsed list.
     */
    private int currentPage = 1;
    /**
     * Item count of the last received page, or 0 after a reset.
     */
    private int mLastPageNum = 0;
    /**
     * True when the pending request replaces the list (resume or swipe). False when it appends
     * (load-more).
     */
    private boolean isRefresh = true;
    /**
     * Built on the main thread with the activity, so replies are handled there. The swipe spinner
     * is stopped before parsing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESULT_QUESTION_LIST:
                    if(sw!=null && sw.isRefreshing())
                        sw.setRefreshing(false);
                    analies(msg);
                    break;
                default:
                    break;
            }
        }
    };
    private LinearLayout lay_back;
    private TextView ttv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.activity_listview);
        // Created before initAdapter because the adapter is built on this very list, which analies
        // later clears and fills.
        datas = new ArrayList<>();
        initViews();
        initAdapter();
        initListener();
    }


    private void initViews() {
        baseSetMainTitleText(getString(R.string.tire_use_satisfaction_investigation));
        recyclerView = (RecyclerView) findViewById(R.id.listview_data);
        // The anonymous subclass adds nothing, so this is a plain vertical LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
        });
        tvNoData = (TextView) findViewById(R.id.listview_no_datas);
        sw = (SwipeRefreshLayout) findViewById(R.id.sw);
        // A swipe restarts paging at page 1 and marks the request as a refresh.
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                mLastPageNum = 0;
                isRefresh=true;
                initDatas();
            }
        });
    }

    private void initListener() {
        baseSetReturnBtnListener(true);
    }

    private void initDatas() {
        // The dialog is shown only when the swipe spinner is not already showing progress.
        if(sw==null || sw!=null&&!sw.isRefreshing())
            ProgressUtil.showDialog(this, getString(R.string.loading));
        MaRequestParams body = new MaRequestParams();
        // Requires App's currentUser to be set. Both numbers are sent as strings.
        body.put("accountCode", App.getInstance().currentUser.pmCode);
        body.put("pageNumber", "" + pageNumber);
        body.put("pageIndex", "" + currentPage);
        // Asynchronous. The reply comes back to mHandler with what = 100.
        PortalInterface.call(this, Constants.Url.AccountQuestionnaireList, body, mHandler, MSG_RESULT_QUESTION_LIST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().addActivity(this);
        // Every resume, including the first one after onCreate, reloads from page 1.
        currentPage = 1;
        mLastPageNum = 0;
        isRefresh=true;
        initDatas();
    }


    private void analies(Message msg) {
        try {
            // Expected shape is {"result":"success","data":{"result":true,"data":{"data":[...]}}}.
            // An outer failure toasts "message" and an inner one toasts "messagesAsString". A
            // parse error is logged and shows the no-data view.
            JSONObject rootJson = new JSONObject((String) msg.obj);
            JSONObject dataJson = rootJson.optJSONObject("data");
            if (StringUtils.equals(rootJson.getString("result"), "success")) {
                JSONObject innerDataJson = dataJson.optJSONObject("data");
                if (dataJson.getBoolean("result")) {
                    JSONArray listJson = innerDataJson.optJSONArray("data");
                    if (listJson != null) {
                        // Gson needs the TypeToken to keep the generic list type when parsing.
                        List<QuestionnaireListEntity> questionnaireListEntities = (List<QuestionnaireListEntity>) MaJsonUtil.fromJson(listJson.toString(), new TypeToken<List<QuestionnaireListEntity>>() {
                        });
                        // Page 1 clears old rows. After the increment, currentPage == 2 means the
                        // first page just arrived, so load-more is reopened with the page size.
                        mAdapter.removeAllFooterView();
                        if (currentPage == 1)
                            datas.clear();
                        currentPage++;
                        if (currentPage == 2) {
                            mAdapter.removeAllFooterView();
                            mAdapter.openLoadMore(pageNumber, true);
                        }
                        // A null parse on the first page shows an empty list. On a later page it
                        // only toasts that there is no more data.
                        if (questionnaireListEntities == null) {
                            if (currentPage == 2) {
                                mLastPageNum = 0;
                                datas.clear();
                                mAdapter.notifyDataSetChanged();
                            } else
                                Toaster.showShort(this, getString(R.string.no_more_datas));
                        } else {
                            // A refresh replaces the rows with this page. Since datas then holds
                            // only this page, the toast fires only when it has more than 15 items,
                            // e.g. 20 toasts but 10 or 15 do not.
                            if(isRefresh){
                                mLastPageNum = questionnaireListEntities.size();
                                datas.clear();
                                datas.addAll(questionnaireListEntities);
                                mAdapter.notifyDataSetChanged();
                                if (!StringUtils.equals("" + pageNumber, "" + mLastPageNum) && datas.size() > pageNumber) {
                                    Toaster.showShort(this, getString(R.string.no_more_datas));
                                }
                            }else {
                                // Load-more appends through the adapter. The page size stored here
                                // decides whether the next load-more request is sent.
                                mLastPageNum = questionnaireListEntities.size();
                                mAdapter.notifyDataChangedAfterLoadMore(questionnaireListEntities, true);
                            }
                        }
                        // Runs after any parsed list and shows the list again if the no-data view
                        // was showing. When "data" has no array, none of this runs and the view is
                        // left as it was.
                        updateData();
                    }
                } else {
                    // The server answered but the inner result is false, so its messagesAsString
                    // is shown.
                    Toaster.showShort(this, dataJson.getString("messagesAsString"));
                    showNoData();
                }
            } else {
                Toaster.showShort(this, rootJson.getString("message"));
                showNoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showNoData();
        }
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<QuestionnaireListEntity>(R.layout.ztlt_activity_question_list_item, datas) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionnaireListEntity item) {
                helper.setText(R.id.tv_question_title, item.questionnaireName);
                // Html.fromHtml decodes the content, and delHTMLTag removes any tags left in the
                // resulting text.
                helper.setText(R.id.tv_question_explain, HtmlUtil.delHTMLTag(Html.fromHtml(item.questionnaireContent).toString()));
                // Names containing "APP" get the questionnaire_2 background image.
                if(item.questionnaireName.contains("APP")){
                    helper.getView(R.id.iv_img).setBackgroundResource(R.drawable.questionnaire_2);
                }

                Button button = helper.getView(R.id.btn_ok);
                ButtonSelector.setSelector(QuestionnaireActivity.this, button, 2);
                // "Y" marks a submitted questionnaire, shown greyed and made unclickable.
                // submitStatus must be non-null here.
                if (item.submitStatus.equals("Y")) {
                    button.setText(getString(R.string.already_feedback));
                    button.setTextColor(getResources()
                            .getColor(R.color.activity_main_light_text_color));
                    button.setBackgroundResource(R.drawable.question_submit_button_yes);
                    button.setClickable(false);
                } else {
                    button.setText(getString(R.string.feedback1));
                    button.setTextColor(getResources().getColor(
                            R.color.app_main_color_normal));
                    button.setBackgroundResource(R.drawable.question_submit_button_no);
                    // Only unsubmitted rows register btn_ok, so only they reach the child-click
                    // listener below.
                    helper.setOnClickListener(R.id.btn_ok, new BaseQuickAdapter.OnItemChildClickListener());
                    ButtonSelector.setSelector(QuestionnaireActivity.this, button, 2);
                }

            }
        };
        mAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_ok:
                        Intent intent = new Intent(QuestionnaireActivity.this, QuestionnaireModuleActivity.class);
                        // The entity at the clicked adapter position is passed under "entity".
                        intent.putExtra("entity", (Serializable) datas.get(position));
                        MaAppUtil.jumpToAnotherActivity(QuestionnaireActivity.this, intent);
                        break;
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Load-more callbacks arrive in onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(true);
    }

    /**
     * Ends the current load-more state and reopens it with the page size for the next page.
     */
    public void updateData() {
        hideNoData();
        mAdapter.notifyDataChangedAfterLoadMore(true);
        mAdapter.openLoadMore(pageNumber, true);
    }

    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
        tvNoData.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        recyclerView.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMoreRequested() {
        // post runs the check on a later main-loop turn, outside the adapter callback that
        // requested it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // A short last page means the end has been reached. For example, 9 items stops
                // loading and toasts, while 15 sends a request for currentPage.
                if (mLastPageNum < pageNumber) {
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                    Toaster.showShort(QuestionnaireActivity.this, getString(R.string.no_more_datas));
                } else {
                    isRefresh=false;
                    initDatas();
                }
            }
        });
    }

    /**
     * Only stops the swipe spinner. Paging state is unchanged.
     */
    public void hideSwipeRefreshLayout() {
        sw.setRefreshing(false);
    }


}
