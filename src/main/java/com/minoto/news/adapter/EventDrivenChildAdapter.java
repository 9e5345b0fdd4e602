/*
 * Shows market opinions as rows with a title, a month-day date and content text; tapping a row
 * opens that opinion's web page by id.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.MarketOpinionsEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;

import java.util.List;

public class EventDrivenChildAdapter extends BaseQuickAdapter<MarketOpinionsEntity, BaseViewHolder> {
    public EventDrivenChildAdapter(List<MarketOpinionsEntity> data) {
        super(R.layout.item_event_child_driven_bottom,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MarketOpinionsEntity drivenChildListEntity) {
        // DateUtil reformats the date string to month and day only; each chained setText call
        // returns the same holder.
        baseViewHolder.setText(R.id.tv_title,drivenChildListEntity.getTitle())
                .setText(R.id.tv_date, DateUtil.formatDateMonthDay(drivenChildListEntity.getDate()))
                .setText(R.id.tv_content,drivenChildListEntity.getContent());

        // A new listener is attached on every bind, so a recycled row always opens the opinion it
        // currently shows.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().startEventDrivenDetailMarketOpinionsWebview(drivenChildListEntity.getId());
            }

        });

    }
}
