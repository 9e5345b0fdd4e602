/*
 * Shows a ranked list of hot subjects with a 1-based position and title. Only subjects with
 * isCan_view_detail open the subject model screen on tap; the others get a VIP badge image
 * appended after their title, and tapping them does nothing.
 */
package com.minoto.news.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.SubjectHotEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.view.VerticalOffsetImageSpan;

import java.util.List;

public class SubjectLieAdapter extends BaseQuickAdapter<SubjectHotEntity, BaseViewHolder> {
    public SubjectLieAdapter(List<SubjectHotEntity> datas) {
        super(R.layout.item_subject_line, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectHotEntity subjectHotEntity) {
        helper.setText(R.id.tv_position, String.valueOf(helper.getLayoutPosition() + 1) + ".")
                .setText(R.id.tv_subject_name, subjectHotEntity.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set on every row, so locked rows still take the tap but nothing
                // opens.
                if (subjectHotEntity.isCan_view_detail()) {
                    NavigationHelper.getInstance().startSubjectModelActivity(subjectHotEntity.getId());
                }
            }
        });
        TextView tvSubjectName = helper.getView(R.id.tv_subject_name);
        // setImgSpan rebuilds from the view's current text, so it must run after the title is set;
        // unlocked rows stay plain because setText above replaced any badge left on a recycled
        // view.
        if (!subjectHotEntity.isCan_view_detail()) {
            setImgSpan(tvSubjectName);
        }
    }

    private void setImgSpan(TextView view) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(view.getText());
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_vip_cover);
        if (drawable != null) {
            // The badge is drawn at 46 by 18 dp, converted to pixels.
            drawable.setBounds(0, 0, DisplayUtil.dip2px(46), DisplayUtil.dip2px(18));
        }
        VerticalOffsetImageSpan imageSpan = new VerticalOffsetImageSpan(drawable, DisplayUtil.dip2px(4));
        ssb.append("\u200b"); // placeholder character that carries the image span
        ssb.setSpan(imageSpan, ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserting just before the placeholder turns "Abc" plus placeholder into "Abc " plus
        // placeholder; the exclusive span start moves right with it, so the image stays on the
        // placeholder only.
        ssb.insert(ssb.length() - 1, " "); // gap between the title and the icon

        view.setText(ssb);
    }
}
