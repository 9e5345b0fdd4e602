/*
 * Displays related stocks as plain labels in the item_fram layout, binding only each stock's name
 * into tv_name; this adapter adds no click handling.
 */
package com.minoto.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.StockEntity;

import java.util.List;

public class EventDrivenRelatedImpactAdapter extends BaseQuickAdapter<StockEntity, BaseViewHolder> {
    public EventDrivenRelatedImpactAdapter(List<StockEntity> data) {
        super(R.layout.item_fram,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StockEntity drivenChildListEntity) {
        baseViewHolder.setText(R.id.tv_name,drivenChildListEntity.getName())
        ;
    }
}
