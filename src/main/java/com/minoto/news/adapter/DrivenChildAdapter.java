/*
 * Lists the articles under a value-driven item. Each row shows a title, a date, a read count
 * formatted into a string resource, and the content. Tapping a row opens the value-driven web view
 * through NavigationHelper, passing the article's id, title, date and view count.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.DrivenChildListEntity;
import com.minoto.news.helper.NavigationHelper;

import java.text.MessageFormat;
import java.util.List;

public class DrivenChildAdapter extends BaseQuickAdapter<DrivenChildListEntity, BaseViewHolder> {
    
    public DrivenChildAdapter(List<DrivenChildListEntity> data) {
        super(R.layout.item_child_driven_bottom, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DrivenChildListEntity drivenChildListEntity) {
        // The read count is formatted with MessageFormat, which puts the view count into the
        // resource's pattern. The title, date and content are set as they arrive.
        helper.setText(R.id.tv_title,drivenChildListEntity.getTitle())
                .setText(R.id.tv_date,drivenChildListEntity.getDate())
                .setText(R.id.tv_read_count,MessageFormat.format(mContext.getString(R.string.logic_read_count),drivenChildListEntity.getViews()))
                .setText(R.id.tv_content,drivenChildListEntity.getContent());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values passed come from the entity that was bound when this listener was
                // set, so a recycled holder always opens its current article.
                NavigationHelper.getInstance().startValueDrivenWebView(drivenChildListEntity.getId(),drivenChildListEntity.getTitle(),drivenChildListEntity.getDate(),drivenChildListEntity.getViews());
            }
        });
    }
}
