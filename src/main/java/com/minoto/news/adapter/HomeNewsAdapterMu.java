/*
 * Lists home news under date headers. Type 1 rows show a date in tv_data, type 2 rows show a title
 * and a read count formatted from a string resource, and a tap opens the article web view only
 * when the entity allows viewing details.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.helper.NavigationHelper;

import java.text.MessageFormat;
import java.util.List;

public class HomeNewsAdapterMu extends BaseMultiItemQuickAdapter<HomeNewsInfoEntity, BaseViewHolder> {

    public HomeNewsAdapterMu(List<HomeNewsInfoEntity> data) {
        super(data);
        // These ids must match what each HomeNewsInfoEntity reports from getItemType for its row.
        addItemType(1, R.layout.item_home_date_header);
        addItemType(2, R.layout.item_home_news);
    }

    @Override
    public int getItemCount() {
        // Returns the base adapter's count unchanged.
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeNewsInfoEntity homeNewsInfoEntity) {
        baseViewHolder.getLayoutPosition();

        if(baseViewHolder.getItemViewType()==1){
            baseViewHolder.setText(R.id.tv_data,homeNewsInfoEntity.getDate());
        }else if(baseViewHolder.getItemViewType()==2){

            baseViewHolder.setText(R.id.tv_title,homeNewsInfoEntity.getTitle())
                    .setText(R.id.tv_read_count, MessageFormat.format(mContext.getString(R.string.logic_read_count),homeNewsInfoEntity.getViews()));
            // The listener is attached on every news bind; an entity that cannot view details
            // still takes the tap but nothing opens.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅后台可见, 点击不跳转
                    if (homeNewsInfoEntity.isCan_view_detail())
                        NavigationHelper.getInstance().startHomeNewsInfoWebview(homeNewsInfoEntity.getId(),homeNewsInfoEntity.getTitle(),homeNewsInfoEntity.getYMD(),homeNewsInfoEntity.getAuthor());
                }

            });
        }
    }
}
