/*
 * Binds each knowledge-article detail entry to a single row layout by writing its content string
 * into the row's text view; there is no click handling or other state.
 */
package com.minoto.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.KnowledgeArticleListDetail;

import java.util.List;

public class ArticleDetailAdapter extends BaseQuickAdapter<KnowledgeArticleListDetail, BaseViewHolder> {
    public ArticleDetailAdapter(List<KnowledgeArticleListDetail> data) {
        super(R.layout.item_knowledge_article_detail, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, KnowledgeArticleListDetail item) {
        helper.setText(R.id.tv_content,item.getContent());
    }

}
