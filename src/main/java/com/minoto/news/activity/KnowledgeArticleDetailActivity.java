/*
 * Loads one knowledge document, chosen by the "doc_id" and "resource_id" extras, and lists its
 * points in a recycler view. The request starts in initData right after the blank title bar is set
 * up, and a failure only shows the server message.
 */
package com.minoto.news.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.ArticleDetailAdapter;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.entity.KnowledgeArticleDetail;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * description:知识沉淀详情
 */
public class KnowledgeArticleDetailActivity extends BaseActivity {

    @ViewInject(R.id.rv_info)
    private RecyclerView rvInfo;

    private String docID;

    private String resourceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("");
        initData();
    }

    @Override
    protected void initData() {
        // Either extra may be missing; both are passed to the request as they are.
        docID = getIntent().getStringExtra("doc_id");
        resourceId = getIntent().getStringExtra("resource_id");
        RequestUtils.getKnowledegeArticleDetail(docID, resourceId, new HttpCallBack<KnowledgeArticleDetail>() {
            @Override
            public void success(KnowledgeArticleDetail data, String code) {
                // A null body leaves the list empty. The adapter and layout manager are built only
                // once data arrives, so nothing shows before then.
                if (data != null) {
                    ArticleDetailAdapter articleDetailAdapter = new ArticleDetailAdapter(data.getPoint_list());
                    rvInfo.setLayoutManager(new LinearLayoutManager(mActivity));
                    rvInfo.setAdapter(articleDetailAdapter);

                }
            }

            @Override
            public void failure(String code, String msg) {
                showToast(msg);
            }
        });

    }

    @Override
    protected int getRootView() {
        return R.layout.activity_knowledge_article;
    }
}
