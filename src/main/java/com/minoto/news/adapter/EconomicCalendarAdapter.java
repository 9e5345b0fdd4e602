/*
 * Renders an economic calendar as a vertical timeline in which date header rows (item type 1) and
 * event rows (item type 2) share one list, each drawn from its own layout. convert restyles the
 * dashed connector lines and the dot on every bind and highlights rows flagged as today. For event
 * rows it builds the text through setContentText, which appends tappable "#title" topic links,
 * then through setImgSpan, which appends a badge when the event cannot be opened. A tap on an
 * event row is forwarded to its text view, and row taps and topic taps navigate only when the
 * entity allows viewing details.
 */
package com.minoto.news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.entity.SubjectLibraryEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.view.VerticalOffsetImageSpan;

import java.util.List;

public class EconomicCalendarAdapter extends BaseMultiItemQuickAdapter<CalendarContentEntity, BaseViewHolder> {
    /**
     * Context passed to the constructor and used to load every drawable and color this adapter
     * applies.
     */
    private Context mContext;

    public EconomicCalendarAdapter(List<CalendarContentEntity> data, Context context) {
        super(data);
        mContext = context;

        // Type 1 maps to the date header layout and type 2 to the event layout, so each entity
        // must report one of these from getItemType.
        addItemType(1, R.layout.item_date_header);
        addItemType(2, R.layout.item_date_content);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, CalendarContentEntity economic) {
        // The layout position both identifies the first row, whose upper line is hidden, and
        // indexes getData() further down.
        int position = baseViewHolder.getLayoutPosition();
        if (baseViewHolder.getItemViewType() == 1) {
            View upperLine = baseViewHolder.getView(R.id.upperLine);
            View lowerLine = baseViewHolder.getView(R.id.lowerLine);
            ImageView dot = baseViewHolder.getView(R.id.dot);
            // Backgrounds and the dot are reset to the default style before the today check,
            // because a recycled holder may still carry the red styling from another row.
            upperLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical));
            lowerLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical));
            dot.setImageResource(R.drawable.bg_theme_round);
            // Hiding the upper line at position 0 makes the timeline start at the topmost header
            // instead of running above it.
            if (position == 0) {
                upperLine.setVisibility(View.GONE);
            } else {
                upperLine.setVisibility(View.VISIBLE);
            }
            // For today's header only the lower line and the dot turn red, so the red segment
            // starts at this header and the line leading into it keeps the default style.
            if (economic.isToday()) {
                lowerLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical_ff6b6b));
                dot.setImageResource(R.drawable.bg_ff6b6b_round);
            }
            // The label is the date string, a space, then the weekday DateUtil derives from that
            // same string.
            baseViewHolder.setText(R.id.tv_date, economic.getDate() + " " + DateUtil.getDayOfWeek(economic.getDate()));

        } else if (baseViewHolder.getItemViewType() == 2) {

            TextView textView = baseViewHolder.getView(R.id.tv_content);
            // The text is set before the badge so that setImgSpan appends after the topic links;
            // the badge is added only for events that cannot be opened.
            setContentText(economic.getEvent(), economic.getSubject_library(), textView, economic);
            if (!economic.isCan_view_detail()) {
                setImgSpan(textView);
            }

            View upperLine = baseViewHolder.getView(R.id.upperLine);
            View lowerLine = baseViewHolder.getView(R.id.lowerLine);
            // Same reset-then-override pattern as the header: both lines of a today event turn
            // red, so the highlighted segment runs through the event.
            upperLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical));
            lowerLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical));
            if (economic.isToday()) {
                lowerLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical_ff6b6b));
                upperLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical_ff6b6b));
            }
            View importantIcon = baseViewHolder.getView(R.id.iv_important);
            // INVISIBLE rather than GONE keeps the icon's space, so event text lines up whether or
            // not the event is important.
            if (economic.isIs_important()){
                importantIcon.setVisibility(View.VISIBLE);
            }else {
                importantIcon.setVisibility(View.INVISIBLE);
            }
        }
        // Fetched by layout position from the adapter data; the listeners below are attached only
        // for event rows.
        CalendarContentEntity calendarContentEntity = getData().get(position);
        if ((calendarContentEntity).getItemType() == 2) {
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwarding to the text view's click gives a row tap the same behaviour as a
                    // tap on the text.
                    baseViewHolder.getView(R.id.tv_content).performClick();
                }
            });
            // Set after setContentText, so this is the listener tv_content keeps; it opens the
            // economic web view with id, event name and date-time only when the event allows
            // viewing details.
            baseViewHolder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //仅后台可见, 点击不跳转
                    if (economic.isCan_view_detail())
                        NavigationHelper.getInstance().startEconomicWebView(economic.getId(), economic.getEvent(), economic.getDate_time());
                }
            });
        }
    }

    /**
     * Sets the event name, then appends "#" plus each subject's title as a themed link without
     * underline. Each pass rebuilds from the text view's current text, whose spans are carried
     * into the new builder, so earlier links survive. A null or empty list leaves only the plain
     * name.
     */
    private void setContentText(String value, List<SubjectLibraryEntity> subjectLibraryEntityList, TextView textView, CalendarContentEntity economic) {
        textView.setText(value);
        if (subjectLibraryEntityList == null || subjectLibraryEntityList.size() <= 0)
            return;
        for (int i = 0; i < subjectLibraryEntityList.size(); i++) {
            // The loop index is copied into a final local so the anonymous span reads the subject
            // it was created for.
            final int index = i;
            // The link range starts where the text ended before this append: for event "CPI" with
            // subjects "Gold" then "Oil", the text becomes "CPI#Gold#Oil" and the spans cover 3 to
            // 8 and 8 to 12.
            int startPosition = textView.getText().length();
            String key = "#" + subjectLibraryEntityList.get(i).getTitle();
            SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText()).append(key);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //仅后台可见, 点击不跳转
                    if (economic.isCan_view_detail())
                        NavigationHelper.getInstance().startSubjectModelActivity(subjectLibraryEntityList.get(index).getId());

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(clickableSpan, startPosition, startPosition + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
            // LinkMovementMethod routes taps on the text to the ClickableSpan, and the transparent
            // highlight stops a tapped link from getting a colored background.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationHelper.getInstance().startEconomicWebView(economic.getId(), economic.getEvent(), economic.getDate_time());
            }
        });
    }

    /**
     * Appends a space and a VIP cover badge, sized 46 by 18 dp and given a 4 dp value, after the
     * text view's current text, keeping the spans already there.
     */
    private void setImgSpan(TextView textView) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(textView.getText());
        Drawable imageDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_vip_cover);
        if (imageDrawable != null) {
            imageDrawable.setBounds(0, 0, DisplayUtil.dip2px(46.0), DisplayUtil.dip2px(18.0));
        }
        VerticalOffsetImageSpan span = new VerticalOffsetImageSpan(imageDrawable, DisplayUtil.dip2px(4.0));
        //  占位字符
        builder.append("\u200b");
        // The image span sits on a zero-width placeholder, so the badge hides no visible text;
        // inserting the space at the placeholder's start pushes the exclusive span along with it,
        // giving text, space, badge.
        builder.setSpan(span, builder.length() - 1, builder.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //  在占位字符前面添加一个空格
        builder.insert(builder.length() - 1, " ");
        textView.setText(builder);

    }
}
