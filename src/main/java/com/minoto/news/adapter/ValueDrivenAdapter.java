/*
 * Fills ranking table rows with rank, underlying and score, and compares the last day's rank with
 * today's to show a direction arrow and the size of the move. Ranks arrive as strings and are
 * parsed on each bind; any failure hides the arrow and clears the change text. Tapping a row opens
 * the value-driven child screen with its id and underlying.
 */
package com.minoto.news.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.CycleAndValueDrivenEntity;
import com.minoto.news.helper.NavigationHelper;

import java.util.List;

public class ValueDrivenAdapter extends BaseQuickAdapter<CycleAndValueDrivenEntity, BaseViewHolder> {
    public ValueDrivenAdapter(List<CycleAndValueDrivenEntity> datas) {
        super(R.layout.item_driven_table, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CycleAndValueDrivenEntity drivenEntityList) {

        ImageView imageView = helper.getView(R.id.iv_arrow);
        TextView tvYesterdayComparison = helper.getView(R.id.tv_yesterday_comparison);
        try {
            // A smaller rank number is higher, so last day 5 and today 3 means the item climbed:
            // blue up arrow and theme colour.
            if (Integer.valueOf(drivenEntityList.getLast_day_rank()) > Integer.valueOf(drivenEntityList.getRank())) {
                imageView.setImageResource(R.drawable.blue_arrow_up);
                imageView.setVisibility(View.VISIBLE);
                tvYesterdayComparison.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            } else if (Integer.valueOf(drivenEntityList.getLast_day_rank()) < Integer.valueOf(drivenEntityList.getRank())) {
                imageView.setImageResource(R.drawable.red_arrow_down);
                imageView.setVisibility(View.VISIBLE);
                tvYesterdayComparison.setTextColor(mContext.getResources().getColor(R.color.color_ff6b6b));
            } else {
                // Equal ranks hide the arrow and use the neutral colour; the change text then
                // reads "0".
                imageView.setVisibility(View.GONE);
                tvYesterdayComparison.setTextColor(mContext.getResources().getColor(R.color.color_2d3a4b));
            }
            // Only the size of the move is shown, since the arrow gives its direction: 5 and 3
            // give "2".
            int ranking = Math.abs(Integer.valueOf(drivenEntityList.getLast_day_rank()) - Integer.valueOf(drivenEntityList.getRank()));
            tvYesterdayComparison.setText(String.valueOf(ranking));
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e.getMessage());
            imageView.setVisibility(View.GONE);
            tvYesterdayComparison.setTextColor(mContext.getResources().getColor(R.color.color_2d3a4b));
            tvYesterdayComparison.setText("");
        }
        // Rank is shown from the raw string whatever the parse outcome above.
        helper.setText(R.id.tv_rank, drivenEntityList.getRank())
                .setText(R.id.tv_mark, drivenEntityList.getUnderlying())
                .setText(R.id.tv_score_value, drivenEntityList.getScore());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().startValueDrivenChildActivity(drivenEntityList.getId(), drivenEntityList.getUnderlying());

            }
        });
    }

}
