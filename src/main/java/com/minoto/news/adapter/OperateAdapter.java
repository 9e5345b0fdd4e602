/*
 * Renders a calendar list that mixes date headers (view type 1) and content rows (view type 2)
 * from one list of CalendarContentEntity. Each content row shows the entity's getAbduct text. Its
 * delete and modify buttons pass the row's layout position to an optional OnItemCheckListener.
 * Tapping the card background opens the detail screen through NavigationHelper with the entity's
 * id and text. The listener can be set at any time, because each click checks it for null only
 * when it fires.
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

public class OperateAdapter extends BaseMultiItemQuickAdapter<CalendarContentEntity, BaseViewHolder> {
    private Context mContext;
    /**
     * Null until setOnItemCheckListener is called; because clicks read it when they fire, a
     * listener set after rows are bound still receives events.
     */
    private OnItemCheckListener onItemCheckListener;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public OperateAdapter(List<CalendarContentEntity> data, Context context) {
        super(data);
        this.mContext = context;
        // Type 1 maps to the date header layout and type 2 to the content layout, so each entity's
        // getItemType must return 1 or 2 for BaseMultiItemQuickAdapter to pick a layout.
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
            ((TextView) holder.getView(R.id.tv_content)).setText(calendarEntity.getAbduct());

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
        // The type is read from the backing list at the captured position, so only content rows
        // get the card click; header rows never receive this listener.
        if (getData().get(position).getItemType() == 2) {
            holder.getView(R.id.cart_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startOperateDetail(calendarEntity.getId(), calendarEntity.getAbduct());
                }
            });
        }

    }


    /**
     * Positions passed to these callbacks count header rows too, so callers must index into the
     * same combined list the adapter holds.
     */
    public interface OnItemCheckListener {
        void onDelete(int position);    //点删除按钮；

        void onclick(int position);        //点击 cell 空白区回调

        void onEdit(int position);

    }
}
