/*
 * Lists event-driven items grouped under date headers. Type 1 rows show a date followed by its
 * weekday, type 2 rows show an event title, and tapping an event row opens its detail screen by
 * id.
 */
package com.minoto.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.EventDrivenListEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;

import java.util.List;

public class EventDrivenAdapter extends BaseMultiItemQuickAdapter<EventDrivenListEntity, BaseViewHolder> {
    private Context mContext;
    public EventDrivenAdapter(List<EventDrivenListEntity> data,Context context) {
        super(data);
        mContext=context;
        addItemType(1, R.layout.item_plate_date_header);
        addItemType(2, R.layout.item_event_driven);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EventDrivenListEntity calendarEntity) {
        // The layout position indexes getData() below to decide whether this row gets a click
        // listener.
        int position=baseViewHolder.getLayoutPosition();

        if(baseViewHolder.getItemViewType()==1){
            ((TextView) baseViewHolder.getView(R.id.tv_date)).setText(calendarEntity.getDate()+" "+ DateUtil.getDayOfWeek(calendarEntity.getDate()));
        }else if(baseViewHolder.getItemViewType()==2){
            ((TextView) baseViewHolder.getView(R.id.tv_content)).setText(calendarEntity.getTitle());
        }
        EventDrivenListEntity calendarContentEntity = getData().get(position);
        // Only title rows become clickable here; this adapter attaches no listener to header rows.
        if((calendarContentEntity).getItemType() == 2){
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen is keyed by the entity id alone; title and date are not
                    // passed.
                    NavigationHelper.getInstance().startEventDrivenDetailActivity(calendarEntity.getId());
                }

            });
        }
    }
}
