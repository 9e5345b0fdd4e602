/*
 * Shows each subject group's title above a grid of its head nodes, building a new
 * SelectedSubjectChildAdapter from getLibrary_head_node on every bind.
 */
package com.minoto.news.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.SelectedSubjectEntity;

import java.util.List;

public class SelectedSubjectAdapter extends BaseQuickAdapter<SelectedSubjectEntity, BaseViewHolder> {
    public SelectedSubjectAdapter(List<SelectedSubjectEntity> datas) {
        super(R.layout.item_select_subject_group, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedSubjectEntity item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RecyclerView rvContent = helper.getView(R.id.rv_content);
        SelectedSubjectChildAdapter selectedSubjectChildAdapter = new SelectedSubjectChildAdapter(item.getLibrary_head_node());
        // Four columns, so ten nodes fill three rows of 4, 4 and 2.
        rvContent.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvContent.setAdapter(selectedSubjectChildAdapter);
    }
}
