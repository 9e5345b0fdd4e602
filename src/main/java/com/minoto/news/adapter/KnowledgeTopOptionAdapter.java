/*
 * Shows knowledge-base folders as a row of selectable tags, drawing one in theme colors and
 * reporting taps to an optional listener. The selection is stored in the adapter as a layout
 * position. A tap notifies the listener, stores the new position and rebinds every row so the old
 * highlight is cleared.
 */
package com.minoto.news.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.KnowledgeBaseEntity;

import java.util.List;

public class KnowledgeTopOptionAdapter extends BaseQuickAdapter<KnowledgeBaseEntity, BaseViewHolder> {

    private KnowledgeTopOptionAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 0, so the first tag is highlighted before any tap; being a layout position, it
     * matches the data index only when there is no header.
     */
    private int selectPosition = 0;

    public KnowledgeTopOptionAdapter(List<KnowledgeBaseEntity> data, KnowledgeTopOptionAdapter.OnItemClickListener onItemClickListener) {
        super(R.layout.item_top_selector, data);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowledgeBaseEntity folders) {
        // Captured at bind time and reused by the click listener; this stays current because every
        // selection change rebinds all rows.
        int position = baseViewHolder.getLayoutPosition();
        TextView tvTag = (TextView) baseViewHolder.getView(R.id.tv_tag);
        // Both branches set the text color and the background, so a recycled tag never keeps the
        // selected style.
        if (position == selectPosition) {
            tvTag.setTextColor(mContext.getResources().getColor(R.color.white));
            tvTag.setBackground(mContext.getResources().getDrawable(R.drawable.background_theme_corner_33));
        } else {
            tvTag.setTextColor(mContext.getResources().getColor(R.color.black));
            tvTag.setBackground(mContext.getResources().getDrawable(R.drawable.background_e4e7eb_stoker_33));
        }
        tvTag.setText(folders.getFolder_name());
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the highlight still moves when it is null.
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onClick(position);
                }
                selectPosition = position;
                // A full refresh is needed because the previously selected row is not kept
                // anywhere once selectPosition is overwritten.
                notifyDataSetChanged();
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
