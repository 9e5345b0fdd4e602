/*
 * Lists subject head nodes as numbered entries whose number prefix is coloured, and opens the
 * subject model screen for a node's id when its row is tapped.
 */
package com.minoto.news.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.SelectedSubjectEntity;
import com.minoto.news.helper.NavigationHelper;

import java.util.List;

public class SelectedSubjectChildAdapter extends BaseQuickAdapter<SelectedSubjectEntity.LibraryHeadNodeDTO, BaseViewHolder> {
    public SelectedSubjectChildAdapter(List<SelectedSubjectEntity.LibraryHeadNodeDTO> datas) {
        super(R.layout.item_selected_subject_child, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedSubjectEntity.LibraryHeadNodeDTO libraryHeadNodeDTO) {
        // Numbering is 1-based from the layout position: position 2 gives "3.".
        String title = String.valueOf(helper.getLayoutPosition() + 1) + ".";
        TextView tvContent = helper.getView(R.id.tv_content);
        SpannableString spannableString = new SpannableString(title + libraryHeadNodeDTO.getTitle());
        // The span covers only the prefix: for "3.Title" it runs from 0 to 2, colouring just "3.",
        // and the exclusive flags keep text inserted at either edge from taking the colour.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6b6b)),
                0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the node captured at bind time, which matches this row because the listener
                // is reset on every bind.
                NavigationHelper.getInstance().startSubjectModelActivity(libraryHeadNodeDTO.getId());
            }
        });
    }
}
