/*
 * Renders one row per date group, and each row splits its IPO entries by status into two nested
 * RecyclerViews. convert writes the group's date, then the two private filters copy entries with
 * status "0" into the subscription list and entries with status "1" into the go-public list.
 * Entries with any other status appear in neither list. A section's container is hidden when its
 * filtered list is empty; otherwise a new child adapter and LinearLayoutManager are attached to
 * it.
 */
package com.minoto.news.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.DatePOList;
import com.minoto.news.entity.IPoInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class AdapterIpo extends BaseQuickAdapter<DatePOList, BaseViewHolder> {
    
    public AdapterIpo(List<DatePOList> data) {
        super(R.layout.item_ipo_content_data, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DatePOList item) {
        helper.setText(R.id.tv_date,item.getDate());
        View upperLineDate = helper.getView(R.id.upperLine_date);
        // The connector line above the date is hidden only for the first row, so the timeline
        // starts with no line above it.
        if (helper.getLayoutPosition() == 0){
            upperLineDate.setVisibility(View.GONE);
        }else {
            upperLineDate.setVisibility(View.VISIBLE);
        }
        // New lists are built on every bind, so a recycled holder never carries entries from a
        // group it showed before.
        List<IPoInfoEntity> subscriptionList =new ArrayList<>();
        List<IPoInfoEntity> goPulseList =new ArrayList<>();
        setSubscriptionList(subscriptionList,item.getData());
        setGoPluseList(goPulseList,item.getData());
        View subscriptionView = helper.getView(R.id.subscription_view);
        if (subscriptionList.size()>0){
            subscriptionView.setVisibility(View.VISIBLE);
            RecyclerView RvSubscritpion = helper.getView(R.id.rv_subscritpion);
            // A new child adapter is created on each bind, replacing whatever the recycled
            // holder's RecyclerView was showing.
            IpoSubscriptionListChildAdapter ipoSubscriptionListChildAdapter = new IpoSubscriptionListChildAdapter(subscriptionList);
            RvSubscritpion.setLayoutManager(new LinearLayoutManager(mContext));
            RvSubscritpion.setAdapter(ipoSubscriptionListChildAdapter);

        }else {
            subscriptionView.setVisibility(View.GONE);
        }

        View goPublceView = helper.getView(R.id.go_publice_view);
        if (goPulseList.size()>0){
            goPublceView.setVisibility(View.VISIBLE);
            RecyclerView rvGoPublice = helper.getView(R.id.rv_go_publice);
            IpoGoPubliceAdapter ipoGoPubliceAdapter = new IpoGoPubliceAdapter(goPulseList);
            rvGoPublice.setLayoutManager(new LinearLayoutManager(mContext));
            rvGoPublice.setAdapter(ipoGoPubliceAdapter);

        }else {
            goPublceView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to the caller's list instead of returning one. A null data list leaves the list
     * empty, which hides the subscription section.
     */
    private void setSubscriptionList(List<IPoInfoEntity> subscriptionList,List<IPoInfoEntity> data){
        if (data!=null){
            for (IPoInfoEntity item:data){
                // Comparing from the literal side means an entry with a null status simply fails
                // the match instead of throwing.
                if ("0".equals( item.getIpo_status())){
                    subscriptionList.add(item);
                }
            }
        }
    }

    /**
     * Same filter as above but for status "1". An entry is never added to both lists, because its
     * status cannot equal both literals.
     */
    private void setGoPluseList(List<IPoInfoEntity> goPulseList,List<IPoInfoEntity> data){
        if (data!=null){
            for (IPoInfoEntity item:data){
                if ("1".equals( item.getIpo_status())){
                    goPulseList.add(item);
                }
            }
        }
    }
}
