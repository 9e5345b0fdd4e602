/*
 * Shows premarket-notes search results as single-line titles. Tapping one opens the plate info web
 * view with images, passing the result's id, its title and an empty string as the third argument.
 * This is the same screen the plate calendar opens for its event rows.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.PremarketNotesSearchContent;
import com.minoto.news.helper.NavigationHelper;

import java.util.List;

/**
 * 搜索 - 盘前笔记
 */
public class SearchPermarketNotesAdapter extends BaseQuickAdapter<PremarketNotesSearchContent, BaseViewHolder> {


    public SearchPermarketNotesAdapter(List<PremarketNotesSearchContent> data) {
        super(R.layout.item_search_single_text, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final PremarketNotesSearchContent financeSearchContent) {
        helper.setText(R.id.tv_content, financeSearchContent.getTitle());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startPlateInfoWebViewWithImg(financeSearchContent.getId(), financeSearchContent.getTitle(),"");
            }
        });

    }
}
