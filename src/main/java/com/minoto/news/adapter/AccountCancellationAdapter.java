/*
 * Renders a list of plain strings as numbered rows for a RecyclerView through BaseQuickAdapter,
 * one row layout per string, and hides the divider under the last row.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;

import java.util.List;

public class AccountCancellationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public AccountCancellationAdapter(List<String> data) {
        super(R.layout.item_account_cancellation_tips, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The layout position drives both the "(n)" label and the divider choice. The label is
        // one-based, so position 0 shows "(1)". With three items, only position 2 hides its line.
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_content,item);
        helper.setText(R.id.tv_num,"("+(position+1 )+")");
        if (getData()!=null&&getData().size()>0){
            if (position == getData().size()-1){
                helper.getView(R.id.line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }
    }

}
