/*
 * Renders market-opinion items with a title, date, read count and content, and opens the opinion's
 * web page by id on tap. Items whose can_view_detail flag is false still show the full row but
 * ignore taps.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.MarketOpinionsEntity;
import com.minoto.news.helper.NavigationHelper;

import java.text.MessageFormat;
import java.util.List;

public class IpoChildAdapter extends BaseQuickAdapter<MarketOpinionsEntity, BaseViewHolder> {

    public IpoChildAdapter(List<MarketOpinionsEntity> data) {
        super(R.layout.item_ipo_child_market_point, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MarketOpinionsEntity marketOpinionsEntity) {
        // The view count is inserted into the logic_read_count string resource with MessageFormat,
        // so the resource decides the wording around the number.
        baseViewHolder.setText(R.id.tv_title, marketOpinionsEntity.getTitle())
                .setText(R.id.tv_date, marketOpinionsEntity.getDate())
                .setText(R.id.tv_read_count, MessageFormat.format(mContext.getString(R.string.logic_read_count), marketOpinionsEntity.getViews()))
                .setText(R.id.tv_content, marketOpinionsEntity.getContent());
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is checked at tap time, and a false value makes the tap do nothing,
                // with no message shown.
                if (marketOpinionsEntity.isCan_view_detail()) {
                    NavigationHelper.getInstance().startMarketPointWebView(marketOpinionsEntity.getId());
                }
            }
        });
    }
}
