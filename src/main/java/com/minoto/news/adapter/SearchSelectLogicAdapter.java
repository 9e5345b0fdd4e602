/*
 * Lists stock-selection-strategy search results by title, and tapping one opens the
 * selection-logic web view for that result's id. Only the id is passed, while the other search
 * adapters also pass a title.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.SelectedLogicSearchContent;
import com.minoto.news.helper.NavigationHelper;

import java.util.List;

/**
 * 搜索 - 综合及选股策略
 */
public class SearchSelectLogicAdapter extends BaseQuickAdapter<SelectedLogicSearchContent, BaseViewHolder> {


    public SearchSelectLogicAdapter(List<SelectedLogicSearchContent> data) {
        super(R.layout.item_search_single_text, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final SelectedLogicSearchContent financeSearchContent) {
        helper.setText(R.id.tv_content, financeSearchContent.getTitle());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startSelectLogicWebView(financeSearchContent.getId());
            }
        });

    }
}
