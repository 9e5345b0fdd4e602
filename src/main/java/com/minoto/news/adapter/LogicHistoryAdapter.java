/*
 * Lists logic history entries by date and title, and forwards taps to an optional listener as the
 * row's layout position.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.LogicEntity;

import java.util.List;

public class LogicHistoryAdapter extends BaseQuickAdapter<LogicEntity, BaseViewHolder> {

    /**
     * May be null, in which case rows still render but taps do nothing.
     */
    private OnItemClick onItemClick;

    public LogicHistoryAdapter(List<LogicEntity> data, OnItemClick click) {
        super(R.layout.item_plate_history, data);
        onItemClick = click;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LogicEntity entity) {
        baseViewHolder.setText(R.id.tv_date, entity.getYMD())
                .setText(R.id.tv_title, entity.getTitle());
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    // Position is read at tap time, so it follows inserts and removals; it is the
                    // raw layout position with no header offset.
                    onItemClick.onClick(baseViewHolder.getLayoutPosition());
                }
            }
        });
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
