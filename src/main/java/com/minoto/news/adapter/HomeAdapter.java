/*
 * Inflates item_home_product once per string in the list; convert binds nothing, so the strings
 * only decide how many product rows appear.
 */
package com.minoto.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HomeAdapter(List<String> data) {
        super(R.layout.item_home_product, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
    }
}
