/*
 * Lists home news articles with a title and a formatted read count; tapping a row opens the
 * article web view.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.helper.NavigationHelper;

import java.text.MessageFormat;
import java.util.List;

public class HomeNewsAdapter extends BaseQuickAdapter<HomeNewsInfoEntity, BaseViewHolder> {

    public HomeNewsAdapter(List<HomeNewsInfoEntity> data) {
        super(R.layout.item_home_news,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeNewsInfoEntity homeNewsInfoEntity) {
        // The read-count string resource is a MessageFormat pattern filled with the view count as
        // its argument; mContext comes from BaseQuickAdapter.
        baseViewHolder.setText(R.id.tv_title,homeNewsInfoEntity.getTitle())
                .setText(R.id.tv_read_count, MessageFormat.format(mContext.getString(R.string.logic_read_count),homeNewsInfoEntity.getViews()));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article with its id, title, YMD value and author, on every tap
                // regardless of the entity's flags.
                NavigationHelper.getInstance().startHomeNewsInfoWebview(homeNewsInfoEntity.getId(),homeNewsInfoEntity.getTitle(),homeNewsInfoEntity.getYMD(),homeNewsInfoEntity.getAuthor());
            }

        });

    }

}
