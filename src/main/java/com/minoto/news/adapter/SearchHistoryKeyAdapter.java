/*
 * Shows previous search keywords as plain strings, one per row. Tapping a row passes the keyword
 * itself, not its position, to the OnKeyClickListener given at construction, and a null listener
 * makes taps do nothing.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;

import java.util.List;

public class SearchHistoryKeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnKeyClickListener mOnKeyListener;

    public SearchHistoryKeyAdapter(List<String> data, OnKeyClickListener onKeyListener) {
        super(R.layout.item_search_history_key, data);
        this.mOnKeyListener = onKeyListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String item) {
        baseViewHolder.setText(R.id.tv_history_key, item);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeyListener != null) {
                    mOnKeyListener.onKeyClick(item);
                }
            }
        });
    }

    public interface OnKeyClickListener {
        void onKeyClick(String key);
    }
}
