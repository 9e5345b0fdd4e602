/*
 * Shows subcategories as a grid of cells with a thumbnail and a name; tapping a cell opens the
 * investment school detail screen for that subcategory's id.
 */
package com.minoto.news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.SubcategoriesEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.GlideUtils;

import java.util.List;

public class InvestmentSchoolRightAdapterGrid extends BaseQuickAdapter<SubcategoriesEntity, BaseViewHolder> {

    public InvestmentSchoolRightAdapterGrid(List<SubcategoriesEntity> data) {
        super(R.layout.item_investment_school_right_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubcategoriesEntity subject_model) {
        // The thumbnail URL is loaded into the cell's image view on every bind, so a recycled cell
        // shows the image of its current subcategory.
        GlideUtils.loadImage((ImageView) baseViewHolder.getView(R.id.iv_img), subject_model.getThumbnail_url());
        baseViewHolder.setText(R.id.tv_name, subject_model.getName());
        //跳转详情页面
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on each bind, so a recycled cell always opens the
                // subcategory it currently shows.
                NavigationHelper.getInstance().startInvestmentSchoolDetailActivity(subject_model.getId());
            }
        });
    }
}
