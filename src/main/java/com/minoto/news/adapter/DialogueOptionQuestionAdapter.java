/*
 * Shows questions as numbered rows in the option header layout. Taps are reported as the row's
 * position to the listener given to the constructor, and a null listener makes taps do nothing.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.QuestionBean;

import java.util.List;

public class DialogueOptionQuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {
    private OnItemClick mOnItemClick;

    public DialogueOptionQuestionAdapter(List<QuestionBean> data,OnItemClick onItemClick) {
        super(R.layout.item_dialogue_top_option_header, data);
        mOnItemClick = onItemClick;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, QuestionBean QuestionBean) {
        // Numbering is one-based and comes from the layout position. For example, position 0 with
        // the question text "Why?" shows "1.Why?".
        baseViewHolder.setText(R.id.tv_option_name,""+(baseViewHolder.getLayoutPosition()+1) + "."+QuestionBean.getQuestion_text());
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null){
                    // The position is read at click time, so it matches the number shown on the
                    // row at that moment.
                    mOnItemClick.onItemClick(baseViewHolder.getLayoutPosition());
                }
            }
        });
    }

    public interface OnItemClick{
        void onItemClick(int position);
    }
}
