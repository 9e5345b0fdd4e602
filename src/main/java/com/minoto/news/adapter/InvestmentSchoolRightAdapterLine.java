/*
 * Binds each subcategory to a one-line row showing its thumbnail, loaded through GlideUtils, and
 * its name; no click handling is set here.
 */
package com.minoto.news.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.SubcategoriesEntity;
import com.minoto.news.util.GlideUtils;

import java.util.List;

public class InvestmentSchoolRightAdapterLine extends BaseQuickAdapter<SubcategoriesEntity, BaseViewHolder> {
    public InvestmentSchoolRightAdapterLine(List<SubcategoriesEntity> data) {
        super(R.layout.item_investment_school_right_line, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubcategoriesEntity subcategoriesEntity) {
        GlideUtils.loadImage((ImageView) baseViewHolder.getView(R.id.iv_img), subcategoriesEntity.getThumbnail_url());
        // The name is set on every bind, so a recycled row never keeps the previous subcategory's
        // text.
        baseViewHolder.setText(R.id.tv_name, subcategoriesEntity.getName());
    }
}
