/*
 * Binds ranked table rows of driven entities, showing rank, underlying name and score, plus the
 * change in rank since the previous day worked out from two rank strings. A current rank smaller
 * than yesterday's shows a blue up arrow and the theme colour. A larger rank shows a red down
 * arrow. Equal ranks show no arrow. The change text shows the size of the move. Tapping a row
 * opens the child screen through NavigationHelper with the entity's id and underlying name.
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

public class CycleDrivenAdapter extends BaseQuickAdapter<CycleAndValueDrivenEntity, BaseViewHolder> {
    
    public CycleDrivenAdapter(List<CycleAndValueDrivenEntity> data) {
        super(R.layout.item_driven_table, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CycleAndValueDrivenEntity drivenEntityList) {
        ImageView iv_arrow = helper.getView(R.id.iv_arrow);
        TextView tv_yesterday_comparison = helper.getView(R.id.tv_yesterday_comparison);
        // Ranks arrive as strings. A value that is not an integer throws and is caught, which
        // hides the arrow and clears the change text. Rank, mark and score are
        // still set below.
        try{
            // A lower rank number counts as a rise. For example, a last_day_rank of "5" and a rank
            // of "3" gives 5 > 3, so an up arrow appears and the text reads "2".
            if (Integer.valueOf(drivenEntityList.getLast_day_rank())>Integer.valueOf(drivenEntityList.getRank())){
                iv_arrow.setImageResource(R.drawable.blue_arrow_up);
                iv_arrow.setVisibility(View.VISIBLE);
                tv_yesterday_comparison.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            }else if (Integer.valueOf(drivenEntityList.getLast_day_rank())<Integer.valueOf(drivenEntityList.getRank())){
                iv_arrow.setImageResource(R.drawable.red_arrow_down);
                iv_arrow.setVisibility(View.VISIBLE);
                tv_yesterday_comparison.setTextColor(mContext.getResources().getColor(R.color.color_ff6b6b));

            }else {
                // Every branch sets both arrow visibility and text colour, so a recycled holder
                // never keeps the previous row's look.
                iv_arrow.setVisibility(View.GONE);
                tv_yesterday_comparison.setTextColor(mContext.getResources().getColor(R.color.color_2d3a4b));
            }
            // The absolute value is used, so direction is shown only by the arrow and colour. A
            // rank that goes from 3 to 7 shows "4" with the red arrow.
            tv_yesterday_comparison.setText(String.valueOf(Math.abs(Integer.valueOf(drivenEntityList.getLast_day_rank())-Integer.valueOf(drivenEntityList.getRank()))));
        }catch (Exception e){
            Log.d(TAG, "Exception: "+e.getMessage());
            iv_arrow.setVisibility(View.GONE);
            tv_yesterday_comparison.setTextColor(mContext.getResources().getColor(R.color.color_2d3a4b));
            tv_yesterday_comparison.setText("");
        }
        helper.setText(R.id.tv_rank,drivenEntityList.getRank())
                .setText(R.id.tv_mark,drivenEntityList.getUnderlying())
                .setText(R.id.tv_score_value,drivenEntityList.getScore());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and underlying name come from the entity bound to this holder when the
                // listener was set.
                NavigationHelper.getInstance().startCycleDrivenChildActivity(drivenEntityList.getId(),drivenEntityList.getUnderlying());
            }
        });
    }
}
