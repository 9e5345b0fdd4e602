/*
 * Lists knowledge articles with a title and thumbnail, leaves the subtitle blank, and on tap opens
 * the article's URL in the PDF preview screen.
 */
package com.minoto.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.KnowledgeArticleEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.GlideUtils;

import java.util.List;

public class KnowledgeArticleListAdapter extends BaseQuickAdapter<KnowledgeArticleEntity, BaseViewHolder> {

    private String resourceId;

    public void setResourceId(String id) {
        resourceId = id;
    }


    public KnowledgeArticleListAdapter(List<KnowledgeArticleEntity> data) {

        super(R.layout.item_knowledge_article, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowledgeArticleEntity knowledgeListEntity) {

        // The subtitle is set to empty on every bind, so this layout's subtitle view always shows
        // nothing in this list.
        baseViewHolder.setText(R.id.tv_title, knowledgeListEntity.getDoc_name())
                .setText(R.id.tv_sub, "");

        ImageView ivLog = (ImageView) baseViewHolder.getView(R.id.iv_logo);
        GlideUtils.loadImage(ivLog, knowledgeListEntity.getThumbnail_url());

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL comes from the item bound to this row, so the preview shows whichever
                // article the row displayed.
                NavigationHelper.getInstance().startPDFPreViewActivity(knowledgeListEntity.getUrl());
            }
        });
    }
}
