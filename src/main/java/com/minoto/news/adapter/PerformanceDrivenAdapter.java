/*
 * Draws a timeline in which date headers (type 1) and stock rows (type 2) are joined by vertical
 * dashed lines and dot markers. Headers show the date and its weekday from DateUtil, and the very
 * first row hides its upper line. Entities flagged as today switch to the ff6b6b line and dot
 * drawables. Stock rows show the stock name and short name with an ai_read label, and tapping one
 * opens the child list screen for the entity's id. A private helper appends clickable "#title"
 * topic links to a text view.
 */
package com.minoto.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.PerformanceDrivenEntity;
import com.minoto.news.entity.SubjectLibraryEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;

import java.util.List;

/**
 * 业绩预告&快报
 */
public class PerformanceDrivenAdapter extends BaseMultiItemQuickAdapter<PerformanceDrivenEntity, BaseViewHolder> {

    /**
     * Supplies the drawables, strings and colors used in binding.
     */
    private Context mContext;

    public PerformanceDrivenAdapter(List<PerformanceDrivenEntity> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        addItemType(1, R.layout.item_date_header);
        addItemType(2, R.layout.item_performance_driven);
    }


    @Override
    protected void convert(BaseViewHolder holder, PerformanceDrivenEntity item) {
        final int layoutPosition = holder.getLayoutPosition();
        if (holder.getItemViewType() == 1) {
            View upperLine = holder.getView(R.id.upperLine);
            View lowerLine = holder.getView(R.id.lowerLine);
            ImageView dot = (ImageView) holder.getView(R.id.dot);

            // The default line and dot drawables are applied again on every bind, so a recycled
            // row last drawn as today goes back to the plain dashed style.
            upperLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical));
            lowerLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical));
            dot.setImageResource(R.drawable.bg_theme_round);

            // Only layout position 0 hides its upper line, so the timeline starts at the first dot
            // rather than above it.
            if (layoutPosition == 0) {
                upperLine.setVisibility(View.GONE);
            } else {
                upperLine.setVisibility(View.VISIBLE);
            }
            // On a header, only the lower line and the dot are tinted, so the line above today's
            // header keeps the default style.
            if (item.isToday()) {
                lowerLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical_ff6b6b));
                dot.setImageResource(R.drawable.bg_ff6b6b_round);
            }
            TextView tvDate = (TextView) holder.getView(R.id.tv_date);
            // Shows the raw date string, a space, and DateUtil's weekday text for that same
            // string.
            tvDate.setText(item.getDate() + " " + DateUtil.getDayOfWeek(item.getDate()));
        } else if (holder.getItemViewType() == 2) {


            ((TextView) holder.getView(R.id.tv_content)).setText(item.getStock().getName());

            View upperLine = holder.getView(R.id.upperLine);
            View lowerLine = holder.getView(R.id.lowerLine);


            upperLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical));
            lowerLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical));

            // Content rows tint both lines, so a run of today's rows draws an unbroken colored
            // segment.
            if (item.isToday()) {
                lowerLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical_ff6b6b));
                upperLine.setBackground(mContext.getDrawable(R.drawable.dash_line_vertical_ff6b6b));
            }
            holder.setText(R.id.tv_marke, mContext.getString(R.string.ai_read))
                    .setText(R.id.tv_short_name, item.getStock().getShort_name());

        }

        // The type is read from the backing list at the bound position, so the navigation click is
        // attached only to stock rows.
        if (getData().get(layoutPosition).getItemType() == 2) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationHelper.getInstance().startPerformanceChildListActivity(item.getId());
                }
            });
        }
    }

    /**
     * Appends one "#" plus title link for each entity after the existing content, and each link
     * has its own click target. A null or empty list leaves only the plain content.
     */
    private void setContentText(String content, final List<SubjectLibraryEntity> subjectLibraryEntityList, TextView viewContent) {
        viewContent.setText(content);
        if (subjectLibraryEntityList != null && subjectLibraryEntityList.size() > 0) {
            for (int i = 0; i < subjectLibraryEntityList.size(); i++) {

                // The length is read before appending, so each span covers exactly the new
                // "#title" characters. For example, with content "abc" and title "X", the tag "#X"
                // spans 3 to 5, and the next tag starts at 5.
                int length = viewContent.getText().length();

                final String tabName = "#" + subjectLibraryEntityList.get(i).getTitle();
                //1.创建一个 Spannable 类型的字符串对象
                Spannable spannable = new SpannableStringBuilder(viewContent.getText()).append(tabName);
                //2.通过 Spannable 对象的 setSpan 方法设置可点击的话题文字
                final int finalI = i;

                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NavigationHelper.getInstance().startSubjectModelActivity(subjectLibraryEntityList.get(finalI).getId());

                    }

                    //字体颜色
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext, R.color.theme_color));
                        ds.setUnderlineText(false);
                    }
                }, length, length + tabName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //3.将 Spannable 显示在 TextView 上
                viewContent.setText(spannable);
                // ClickableSpan gets taps only with LinkMovementMethod set, and the transparent
                // highlight removes the press color behind a link.
                viewContent.setMovementMethod(LinkMovementMethod.getInstance());
                viewContent.setHighlightColor(Color.TRANSPARENT);


            }
        }
    }
}
