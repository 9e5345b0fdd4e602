/*
 * Renders each search-result group as a titled section whose body is a nested vertical list.
 * convert reads the item's type, which picks both the title string and which child adapter
 * receives the group's value list. The three bind methods run the same steps: set the title, give
 * rv_content a LinearLayoutManager, then attach a new child adapter.
 */
package com.minoto.news.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.SearchShowBean;

import java.util.List;

public class SearchTopicAdapter  extends BaseQuickAdapter<SearchShowBean, BaseViewHolder> {
    public SearchTopicAdapter(List<SearchShowBean> datas) {
        super(R.layout.item_search_recycler_view, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchShowBean item) {
        int itemType = item.getItemType();
        // Only types 0, 1 and 2 are bound; any other type leaves the title and inner list exactly
        // as the recycled view last had them.
        switch (itemType){
            case 0:
                bindFinanceNotes(helper,item);
                break;
            case 1:
                bindPermarketNotes(helper,item);
                break;
            case 2:
                bindSelectedLogic(helper,item);
                break;
        }
    }

    private void bindFinanceNotes(BaseViewHolder helper, SearchShowBean item) {
        helper.setText(R.id.tv_title,mContext.getResources().getString(R.string.econ_title));
        RecyclerView rvContent = helper.getView(R.id.rv_content);
        // A new layout manager and child adapter are built on every bind, so the inner list is
        // rebuilt from this item's value list each time the row is shown.
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        SearchFinanceCalendarAdapter searchFinanceCalendarAdapter =
                new SearchFinanceCalendarAdapter(item.getValueList());
        rvContent.setAdapter(searchFinanceCalendarAdapter);
    }

    private void bindPermarketNotes(BaseViewHolder helper, SearchShowBean item) {
        helper.setText(R.id.tv_title,mContext.getResources().getString(R.string.Pre_market_minutes));
        RecyclerView rvContent = helper.getView(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        SearchPermarketNotesAdapter searchFinanceCalendarAdapter =
                new SearchPermarketNotesAdapter(item.getValueList());
        rvContent.setAdapter(searchFinanceCalendarAdapter);
    }

    private void bindSelectedLogic(BaseViewHolder helper, SearchShowBean item) {
        helper.setText(R.id.tv_title,mContext.getResources().getString(R.string.selected_logic_title));
        RecyclerView rvContent = helper.getView(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        SearchSelectLogicAdapter searchFinanceCalendarAdapter =
                new SearchSelectLogicAdapter(item.getValueList());
        rvContent.setAdapter(searchFinanceCalendarAdapter);
    }
}
