/*
 * Uses the same header and content row structure as the operate list, but content rows show the
 * entity's title. Tapping the card opens the review-reflection detail screen with the id and
 * title. The delete and modify buttons report the bound layout position to a listener typed as
 * OperateAdapter.OnItemCheckListener, so one listener implementation fits both adapters.
 */
package com.minoto.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.helper.NavigationHelper;

import java.util.List;

/**
 * 回顾与反思
 */
public class ReviewReflectionAdapter extends BaseMultiItemQuickAdapter<CalendarContentEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Null until setOnItemCheckListener is called; each click checks it when the click fires.
     */
    private OperateAdapter.OnItemCheckListener onItemCheckListener;

    public void setOnItemCheckListener(OperateAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public ReviewReflectionAdapter(List<CalendarContentEntity> data, Context context) {
        super(data);
        this.mContext = context;
        // Type 1 maps to the date header layout and type 2 to the content layout, the same mapping
        // the operate list uses.
        addItemType(1, R.layout.item_plate_date_header);
        addItemType(2, R.layout.item_operate_date_content);
    }


    @Override
    protected void convert(BaseViewHolder holder, CalendarContentEntity calendarEntity) {
        //获取position
        final int position = holder.getLayoutPosition();
        if (holder.getItemViewType() == 1) {
            ((TextView) holder.getView(R.id.tv_date)).setText(calendarEntity.getDate());
        } else if (holder.getItemViewType() == 2) {
            ((TextView) holder.getView(R.id.tv_content)).setText(calendarEntity.getTitle());

            holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCheckListener != null) {
                        onItemCheckListener.onDelete(position);
                    }
                }
            });
            holder.getView(R.id.modify).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCheckListener != null) {
                        onItemCheckListener.onEdit(position);
                    }
                }
            });
        }
        // The type is read from the backing list at this position, so only content rows get the
        // card click.
        if (getData().get(position).getItemType() == 2) {
            holder.getView(R.id.cart_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startReviewReflectionDetail(calendarEntity.getId(), calendarEntity.getTitle());
                }
            });
        }

    }


    public interface OnItemCheckListener {
        void onDelete(int position);    //点删除按钮；

        void onclick(int position);        //点击 cell 空白区回调

        void onEdit(int position);

    }
}
