/*
 * Shows dialogue option names as rows that all use the same header layout. Taps are reported as
 * the row's position to the listener given to the constructor. The listener may be null, and then
 * taps do nothing.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.DialogueOptionBean;

import java.util.List;

public class DialogueOptionAdapter extends BaseQuickAdapter<DialogueOptionBean, BaseViewHolder> {
    /**
     * Set only through the constructor; the class has no setter.
     */
    private OnItemClick mOnItemClick;

    public DialogueOptionAdapter(List<DialogueOptionBean> data,OnItemClick onItemClick) {
        super(R.layout.item_dialogue_top_option_header, data);
        mOnItemClick = onItemClick;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, DialogueOptionBean dialogueOptionBean) {
        baseViewHolder.setText(R.id.tv_option_name,dialogueOptionBean.getName());
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null){
                    // The position is read at click time, so it reflects the row's current place
                    // in the list.
                    mOnItemClick.onItemClick(baseViewHolder.getLayoutPosition());
                }
            }
        });
    }

    public interface OnItemClick{
        void onItemClick(int position);
    }
}
