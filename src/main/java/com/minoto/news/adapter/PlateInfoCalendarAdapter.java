/*
 * Shows a calendar of plate events: date headers (type 1) with the weekday appended, and event
 * rows (type 2). When an entity's can-view-detail flag is false, its event text gets a trailing
 * VIP image, and tapping that row does nothing. When the flag is true, tapping opens the detail
 * web view with the id, event and date-time. setImgSpan places the image on a zero-width character
 * appended to the text, so it sits inline after the last word.
 */
package com.minoto.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.view.VerticalOffsetImageSpan;

import java.util.List;

public class PlateInfoCalendarAdapter extends BaseMultiItemQuickAdapter<CalendarContentEntity, BaseViewHolder> {

    private Context mContext;

    public PlateInfoCalendarAdapter(List<CalendarContentEntity> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        addItemType(1, R.layout.item_plate_date_header);
        addItemType(2, R.layout.item_plate_date_content);
    }


    @Override
    protected void convert(BaseViewHolder holder, final CalendarContentEntity calendarEntity) {

        final int position = holder.getLayoutPosition();
        if (holder.getItemViewType() == 1) {
            ((TextView) holder.getView(R.id.tv_date)).setText(calendarEntity.getDate() + " " + DateUtil.getDayOfWeek(calendarEntity.getDate()));
        } else if (holder.getItemViewType() == 2) {

            TextView view = (TextView) holder.getView(R.id.tv_content);
            view.setText(calendarEntity.getEvent());
            // The span is added after the plain text because setImgSpan reads the TextView's
            // current text. Unlocked rows keep only the setText above, which also drops any image
            // a recycled view held.
            if (!calendarEntity.isCan_view_detail()) {
                setImgSpan(view);
            }
        }

        // The type is read from the backing list at the bound position, so header rows get no
        // click listener.
        if (getData().get(position).getItemType() == 2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (calendarEntity.isCan_view_detail()) {
                        NavigationHelper.getInstance().startPlateInfoWebViewWithImg(calendarEntity.getId(), calendarEntity.getEvent(), calendarEntity.getDate_time());
                    }

                }
            });
        }

    }

    private void setImgSpan(TextView tvContent) {
        //1.创建一个 Spannable 类型的字符串对象
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvContent.getText());
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_vip_cover);
        //设置 Drawable 对象的边界
        if (drawable != null) {
            // Sets the icon to 46 by 18 dp converted to pixels; a Drawable with no bounds draws at
            // zero size. If getDrawable returns null, this step is skipped.
            drawable.setBounds(0, 0, DisplayUtil.dip2px(46), DisplayUtil.dip2px(18));
        }

        // The 4 dp value, converted to pixels, is given to the span as its vertical offset.
        VerticalOffsetImageSpan imageSpan = new VerticalOffsetImageSpan(drawable, DisplayUtil.dip2px(4));

        // The zero-width space gives the image span a character to replace without adding visible
        // text.
        spannableStringBuilder.append("\u200B");

        //在末尾的零宽字符上放置图片 Span
        spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space is inserted at the span's start, and an exclusive start does not take in text
        // inserted there. For "abc" with the image span on [3,4), the span moves to [4,5) and the
        // space at 3 becomes a gap before the icon.
        spannableStringBuilder.insert(spannableStringBuilder.length() - 1, " ");

        tvContent.setText(spannableStringBuilder);
    }
}
