/*
 * Shows investment-calendar search results as single-line titles. Tapping one opens the economic
 * web view with the result's id, its title and an empty string as the third argument.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.FinanceSearchContent;
import com.minoto.news.helper.NavigationHelper;

import java.util.List;

/**
 * 搜索 - 投资日历
 */
public class SearchFinanceCalendarAdapter extends BaseQuickAdapter<FinanceSearchContent, BaseViewHolder> {


    public SearchFinanceCalendarAdapter(List<FinanceSearchContent> data) {
        super(R.layout.item_search_single_text, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final FinanceSearchContent financeSearchContent) {
        helper.setText(R.id.tv_content, financeSearchContent.getTitle());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startEconomicWebView(financeSearchContent.getId(), financeSearchContent.getTitle(),"");
            }
        });

    }
}
