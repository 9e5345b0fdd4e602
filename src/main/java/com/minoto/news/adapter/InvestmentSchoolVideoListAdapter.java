/*
 * Lists videos with an order number and a title, and reports taps to an optional listener as a
 * data index. The adapter cannot tell whether a header row sits above the videos, so the owner
 * calls setHasHeader to match, and the click handler subtracts that header from the row position.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.VideosEntity;

import java.util.List;

public class InvestmentSchoolVideoListAdapter extends BaseQuickAdapter<VideosEntity, BaseViewHolder> {

    private InvestmentSchoolVideoListAdapter.OnVideoClickListener mOnVideoClickListener;
    /**
     * Must mirror whether a header view is actually added; when true, every reported index is
     * shifted down by one.
     */
    private boolean hasHeader = false;

    public InvestmentSchoolVideoListAdapter(List<VideosEntity> data, InvestmentSchoolVideoListAdapter.OnVideoClickListener onVideoClickListener) {
        super(R.layout.item_video_content, data);
        mOnVideoClickListener = onVideoClickListener;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideosEntity videosEntity) {
        // The order label is the raw layout position, so a header row is counted in it too.
        baseViewHolder.setText(R.id.tv_order, String.valueOf(baseViewHolder.getLayoutPosition()))
                .setText(R.id.tv_video_title, videosEntity.getTitle());
        // With no listener, rows still render but get no click handler at all.
        if (null != mOnVideoClickListener) {
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at tap time, so it stays correct after inserts or removals;
                    // with a header, the first video sits at layout position 1 and is reported as
                    // 0.
                    mOnVideoClickListener.onClick(baseViewHolder.getLayoutPosition() - (hasHeader ? 1 : 0));
                }
            });
        }
    }


    public interface OnVideoClickListener {
        void onClick(int position);
    }

}
