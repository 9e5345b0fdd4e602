/*
 * Backs a single-choice category list: each row shows getType_name, and the row at selectPosition
 * is highlighted, disabled and recolored. A tap stores that row's position, redraws every row and
 * posts an "event_left_cate" event on the default EventBus, so subscribers can read
 * getSelectPosition for the new choice.
 */
package com.minoto.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.entity.LogicLeftEntity;
import com.minoto.news.eventbus.AnyEventType;
import com.minoto.news.util.ViewHolderUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectedLogicAdapter extends CommonBaseAdapter<LogicLeftEntity> {

    /**
     * Index of the highlighted row; it starts at 0 as an int default, so the first row is selected
     * until a tap or setSelectPosition changes it.
     */
    private int selectPosition;

    public SelectedLogicAdapter(Context context) {
        super(context);
    }

    public SelectedLogicAdapter(Context context, List<LogicLeftEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        // Rows are recycled, so both branches below must reset colour, selection and enabled
        // state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_cate_v2, parent, false);
        }

        final LogicLeftEntity bean = getItem(position);
        TextView tvCateNam = ViewHolderUtil.get(convertView,
                R.id.cate_left_name);
        if (selectPosition == position) {
            tvCateNam.setSelected(true);
            // A disabled view does not run its click listener, so tapping the already selected row
            // does nothing.
            convertView.setEnabled(false);
            tvCateNam.setTextColor(mContext.getResources().getColor(R.color.color_018EDA));
        }else {
            tvCateNam.setTextColor(mContext.getResources().getColor(R.color.black));
            tvCateNam.setSelected(false);
            convertView.setEnabled(true);
        }
        tvCateNam.setText(bean.getType_name());

        // The listener is replaced on every bind because a recycled view may now stand for a
        // different position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPosition = position;
                notifyDataSetChanged();
                // Posted after selectPosition is updated, so a subscriber calling
                // getSelectPosition sees the new index.
                EventBus.getDefault().post(new AnyEventType("event_left_cate"));
            }
        });

        return convertView;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Does not redraw; the caller must notify the adapter for the highlight to move.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }
}
