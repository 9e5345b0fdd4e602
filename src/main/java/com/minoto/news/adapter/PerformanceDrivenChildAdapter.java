/*
 * Binds each child entry of a performance item into one row with its title, its date reformatted
 * by DateUtil.formatDateMonthDay, and its content. Tapping the row opens a web-view detail screen
 * for that entry's id through NavigationHelper.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.PerformanceDrivenChildListEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;

import java.util.List;

public class PerformanceDrivenChildAdapter extends BaseQuickAdapter<PerformanceDrivenChildListEntity, BaseViewHolder> {

    public PerformanceDrivenChildAdapter(List<PerformanceDrivenChildListEntity> data) {
        super(R.layout.item_performance_child_driven_bottom, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final PerformanceDrivenChildListEntity item) {

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, DateUtil.formatDateMonthDay(item.getDate()))
                .setText(R.id.tv_content, item.getContent());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().startPerformanceList2DetailWebview(item.getId());
            }
        });
    }

}
