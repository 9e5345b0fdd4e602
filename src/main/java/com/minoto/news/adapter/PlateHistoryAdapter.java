/*
 * Lists past plate events, each row showing the getYMD date and the event text. Tapping a row
 * passes its position to the OnItemClick callback given at construction.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.AIPlateListEntity;

import java.util.List;

public class PlateHistoryAdapter extends BaseQuickAdapter<AIPlateListEntity, BaseViewHolder> {


    /**
     * 监听
     */
    private OnItemClick onItemClick;

    public PlateHistoryAdapter(List<AIPlateListEntity> data, PlateHistoryAdapter.OnItemClick onItemClick) {
        super(R.layout.item_plate_history, data);
        this.onItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AIPlateListEntity item) {

        baseViewHolder.setText(R.id.tv_date, item.getYMD()).
                setText(R.id.tv_title, item.getEvent());


        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The position is read when the tap happens, not at bind time, so it matches
                    // the row's current place in the list.
                    onItemClick.onClick(baseViewHolder.getLayoutPosition());
                }
            }
        });
    }

    public interface OnItemClick {
        void onClick(int position);    //点击条目；
    }
}
