/*
 * Shows one knowledge collection: its name in the title bar, its description in a list header and
 * its documents in a recycler list, and lets the user add it to or remove it from their
 * collection. The id comes from the "knowledge_id" extra. The presenter loads the detail on open
 * and on each pull-to-refresh, and getKnowledgeDetailSuccess fills the views. The user's
 * collection is kept in mKnowledgeListEntity: checkCollection loads it when logged in and
 * bindKnowledgeStatus sets the title-bar icon from it. collectionClick toggles this id in that
 * list, uploads the whole list and reloads it.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.KnowledgeArticleListAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.KnowledgeArticleBaseEntity;
import com.minoto.news.entity.KnowledgeListEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.logic.UserLogic;
import com.minoto.news.mvp.contract.KnowledgeArticleActivityContract;
import com.minoto.news.mvp.presenter.KnowledgeArticleActivityPresenter;
import com.minoto.news.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description:
 * 沉淀文章列表
 */
public class KnowledgeArticleActivity extends BaseMvpActivity<KnowledgeArticleActivityPresenter> implements KnowledgeArticleActivityContract.View {

    @ViewInject(R.id.rv_info)
    private RecyclerView rvInfo;

    @ViewInject(R.id.home_scroll_parent)
    private SmartRefreshLayout refreshLayout;
    private String knowledgeId;
    private String mTitle = "";
    private View mHeader;
    private TextView tvArticleTitle;
    KnowledgeArticleListAdapter knowledgeArticleListAdapter;

    /**
     * Holds the user's whole collection, not just this item. collectionClick edits it in place and
     * uploads it as a unit, so a click on the starting empty list uploads a list holding only this
     * item.
     */
    private List<KnowledgeListEntity> mKnowledgeListEntity = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("");
        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionClick();
            }
        });
        // initData must run first because initView passes knowledgeId to the adapter. initView
        // must then finish before the detail response, because getKnowledgeDetailSuccess writes
        // into the header and adapter that initView creates.
        initData();
        initView();
    }

    @Override
    public void initData() {
        knowledgeId = getIntent().getStringExtra("knowledge_id");
        checkCollection();
        // Only pull-to-refresh is used, since each response replaces the whole list through
        // setNewData.
        refreshLayout.setEnableLoadMore(false);
        // With no id no request is made, so the list stays empty and the title stays blank.
        if (!TextUtil.isEmpty(knowledgeId)) {
            mPresenter.getKnowledgeDetail(knowledgeId);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(!TextUtil.isEmpty(knowledgeId)){
                    mPresenter.getKnowledgeDetail(knowledgeId);
                }
            }
        });
    }

    private void checkCollection() {
        if (UserLogic.isLogin()) {
            RequestUtils.getMyCollection(new HttpCallBack<List<KnowledgeListEntity>>() {
                @Override
                public void success(List<KnowledgeListEntity> data, String code) {
                    // A null response keeps the previous list and icon unchanged.
                    if (data != null) {
                        mKnowledgeListEntity = data;
                        bindKnowledgeStatus();
                    }
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mHeader = LayoutInflater.from(mActivity).inflate(R.layout.knowledge_article_header, null);
        tvArticleTitle = mHeader.findViewById(R.id.tv_article_title);
        knowledgeArticleListAdapter = new KnowledgeArticleListAdapter(new ArrayList<>());
        knowledgeArticleListAdapter.setResourceId(knowledgeId);
        knowledgeArticleListAdapter.addHeaderView(mHeader);
    }

    @Override
    public void getKnowledgeDetailSuccess(KnowledgeArticleBaseEntity knowledgeArticleListBaseEntity) {
        // Stops the spinner for both the first load and a pull-to-refresh; toast does the same on
        // the message path.
        refreshLayout.finishRefresh();
        getTitleDelegate().setTitle(knowledgeArticleListBaseEntity.getCollection_name());
        mTitle = knowledgeArticleListBaseEntity.getCollection_name();
        tvArticleTitle.setText(knowledgeArticleListBaseEntity.getDescription());
        knowledgeArticleListAdapter.setNewData(knowledgeArticleListBaseEntity.getDoc_list());
        knowledgeArticleListAdapter.notifyDataSetChanged();
        // The layout manager and adapter are set again on every success, including refreshes.
        rvInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvInfo.setAdapter(knowledgeArticleListAdapter);


    }

    @Override
    public void toast(String msg) {
        // A message from the presenter also ends the refresh, so the spinner doesn't keep running.
        super.toast(msg);
        refreshLayout.finishRefresh();
    }

    @Event(R.id.tv_title_right)
    private void askClick(View view) {
        NavigationHelper.getInstance().startArticleAskActivity(mTitle, knowledgeId);
    }

    /**
     * Shows the filled icon when any entry's id equals knowledgeId, and the default icon
     * otherwise; a null knowledgeId always gives the default.
     */
    private void bindKnowledgeStatus() {
        boolean isContain = false;
        for (int i = 0; i < mKnowledgeListEntity.size(); i++) {
            if (knowledgeId != null && knowledgeId.equals(mKnowledgeListEntity.get(i).getId())) {
                isContain = true;
            }
        }
        if (isContain) {
            getTitleDelegate().setRightDrawable(R.drawable.icon_collection_light);
        } else {
            getTitleDelegate().setRightDrawable(R.drawable.icon_collection_default);
        }
    }

    private void collectionClick() {
        boolean isContain = false;
        int index = -1;
        // If the id appears more than once, index ends at the last match and only that copy is
        // removed. Example: list [A, B] with knowledgeId B gives index 1 and uploads [A]; with
        // knowledgeId C it appends C and uploads [A, B, C].
        for (int i = 0; i < mKnowledgeListEntity.size(); i++) {
            if (knowledgeId != null && knowledgeId.equals(mKnowledgeListEntity.get(i).getId())) {
                isContain = true;
                index = i;
            }
        }
        if (isContain && index >= 0) {
            mKnowledgeListEntity.remove(index);
        } else {
            KnowledgeListEntity knowledgeListEntity = new KnowledgeListEntity();
            knowledgeListEntity.setId(knowledgeId);
            mKnowledgeListEntity.add(knowledgeListEntity);
        }
        //知识沉淀收藏
        RequestUtils.collectionKnowledge(mKnowledgeListEntity, new HttpCallBack<String>() {
            @Override
            public void success(String data, String code) {
                // Reloads the collection after the upload, so the icon is rebuilt from the list
                // the server returns rather than from the local edit.
                checkCollection();
            }
        });
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_article_knowledge_list;

    }
}
