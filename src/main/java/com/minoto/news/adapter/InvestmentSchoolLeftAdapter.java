/*
 * Left-hand list of investment school categories with a single selected row. Tapping a row stores
 * its position, redraws the list and reports the position to the OnItemClick callback given at
 * construction.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.InvestmentSchoolEntity;

import java.util.List;

public class InvestmentSchoolLeftAdapter extends BaseQuickAdapter<InvestmentSchoolEntity, BaseViewHolder> {

    /**
     * Index of the highlighted row; 0 selects the first row from the start.
     */
    private int selectionPosition = 0;
    private OnItemClick onItemClick;

    public InvestmentSchoolLeftAdapter(List<InvestmentSchoolEntity> data, OnItemClick onItemClick) {
        super(R.layout.item_investment_school_left, data);
        this.onItemClick = onItemClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, InvestmentSchoolEntity investmentSchoolEntity) {

        // The listener uses the position captured here; notifyDataSetChanged rebinds every row, so
        // each listener gets a current position after a change.
        int position = baseViewHolder.getLayoutPosition();
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionPosition = position;
                notifyDataSetChanged();
                // The callback may be null; the selection still updates without it.
                if (InvestmentSchoolLeftAdapter.this.onItemClick != null) {
                    InvestmentSchoolLeftAdapter.this.onItemClick.onClick(position);
                }
            }
        });

        // Both the selected state and the text color are set in each branch, so a recycled row
        // drops an earlier highlight.
        if (selectionPosition == position) {
            baseViewHolder.itemView.setSelected(true);
            baseViewHolder.setTextColor(R.id.cate_left_name, mContext.getColor(R.color.theme_color));
        } else {
            baseViewHolder.itemView.setSelected(false);
            baseViewHolder.setTextColor(R.id.cate_left_name, mContext.getColor(R.color.color_5A6778));
        }

        baseViewHolder.setText(R.id.cate_left_name, investmentSchoolEntity.getName());
    }

    public interface OnItemClick {
        void onClick(int postion);
    }
}
