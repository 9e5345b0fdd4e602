/*
 * Left-hand category list for institutional perspectives in a ListView-style adapter. Each row
 * shows a title; the row at selectPosition is drawn highlighted and disabled. Tapping another row
 * selects it, redraws the list and posts an "event_left_cate" event on the default EventBus, and
 * subscribers can read getSelectPosition to learn which category was picked.
 */
package com.minoto.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.entity.InstitutionalPerspectiveEntity;
import com.minoto.news.eventbus.AnyEventType;
import com.minoto.news.util.ViewHolderUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class InsitutionalPerspectiveLeftAdapter extends  CommonBaseAdapter<InstitutionalPerspectiveEntity> {
    /**
     * Starts at 0, so the first category is highlighted until another one is chosen.
     */
    private int selectPosition;

    public InsitutionalPerspectiveLeftAdapter(Context context, List<InstitutionalPerspectiveEntity> cates) {
        super(context, cates);
    }

    public InsitutionalPerspectiveLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        // Reuses the view the list hands back and inflates item_cate_v2 only when none is given.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cate_v2, viewgroup, false);
        }
        InstitutionalPerspectiveEntity cateBean = getItem(i);
        TextView tvCateLeftName = (TextView) ViewHolderUtil.get(view,
                R.id.cate_left_name);
        // Disabling the selected row stops its click listener from firing, so tapping the current
        // category posts no event.
        if (selectPosition == i) {
            tvCateLeftName.setSelected(true);
            view.setEnabled(false);
            tvCateLeftName.setTextColor(mContext.getResources().getColor(R.color.color_018EDA));
        } else {
            tvCateLeftName.setTextColor(mContext.getResources().getColor(R.color.black));
            tvCateLeftName.setSelected(false);
            view.setEnabled(true);
        }

        tvCateLeftName.setText(cateBean.getTitle());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured index i is stored before the redraw so every row is drawn against
                // the new selection.
                selectPosition = i;
                notifyDataSetChanged();
                EventBus.getDefault().post(new AnyEventType("event_left_cate"));
            }
        });
        return view;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        // Does not redraw; call notifyDataSetChanged afterwards for the highlight to move.
        this.selectPosition = selectPosition;
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        // Returns an empty array, offering no autofill choices.
        return new CharSequence[0];
    }
}
