/*
 * Lists knowledge collections with a name, description and optional thumbnail, and on tap opens
 * the article screen for the collection by id.
 */
package com.minoto.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.KnowledgeListEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.GlideUtils;
import com.minoto.news.util.TextUtil;

import java.util.List;

public class KnowledgeListAdapter extends BaseQuickAdapter<KnowledgeListEntity, BaseViewHolder> {


    public KnowledgeListAdapter(List<KnowledgeListEntity> data) {
        super(R.layout.item_knowledge, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowledgeListEntity knowledgeListEntity) {
        baseViewHolder.setText(R.id.tv_title, knowledgeListEntity.getCollection_name())
                .setText(R.id.tv_sub, knowledgeListEntity.getDescription());

        // Glide's clear also cancels any load still pending for this view, so an image requested
        // for a previous item cannot arrive after the row is rebound.
        ImageView ivLog = (ImageView) baseViewHolder.getView(R.id.iv_logo);
        // An empty thumbnail skips the load and clears whatever image the recycled view already
        // holds.
        if (!TextUtil.isEmpty(knowledgeListEntity.getThumbnail()))
            GlideUtils.loadImage(ivLog, knowledgeListEntity.getThumbnail());
        else
            Glide.with(ivLog).clear(ivLog);

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the collection id is passed on; the name and description are not.
                NavigationHelper.getInstance().startKnowledgeArticleActivity(knowledgeListEntity.getId());
            }
        });
    }
}
