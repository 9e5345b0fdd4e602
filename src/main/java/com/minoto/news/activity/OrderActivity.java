/*
 * Shows the user's orders in a list with pull-to-refresh. onCreate sets the title, sets up
 * refreshing and asks the presenter for the orders. Both the first load and each refresh call
 * getMyOrder. onGetOrderSuccess creates the adapter on the first result and swaps the data on
 * later ones, and a toast also ends the refresh spinner.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.OrderAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.OrderEntity;
import com.minoto.news.mvp.contract.OrderActivityContract;
import com.minoto.news.mvp.presenter.OrderActivityPresenter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class OrderActivity extends BaseMvpActivity<OrderActivityPresenter> implements OrderActivityContract.View {
    @ViewInject(R.id.smart_refresh_layout)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;
    private OrderAdapter orderAdapter;
    /**
     * The adapter shows this view when the list is empty. It is inflated without a parent.
     */
    private View emptyView;
    @Override
    protected int getRootView() {
        return R.layout.activity_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.mine_my_order));
        initView();
        mPresenter.getMyOrder();
    }

    @Override
    protected void initView() {
        emptyView= LayoutInflater.from(mActivity).inflate(R.layout.view_order_list_empty,null);
        smartRefreshLayout.setEnableRefresh(true);
        // Loading more is turned off, so each refresh reloads the whole list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getMyOrder();
            }
        });
    }

    @Override
    public void toast(String msg) {
        // Ending the refresh here stops the spinner whenever the presenter reports a message
        // instead of data.
        smartRefreshLayout.finishRefresh();
        super.toast(msg);
    }

    @Override
    public void onGetOrderSuccess(List<OrderEntity> mList) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // A null list leaves the items already shown unchanged. Only the spinners are stopped.
        if (mList!=null){
            // The first result creates the adapter and layout manager once. Later refreshes reuse
            // them.
            if (orderAdapter==null){
                orderAdapter=new OrderAdapter(mList);
                orderAdapter.setEmptyView(emptyView);
                rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
                rvContent.setAdapter(orderAdapter);
            }else{
                orderAdapter.setNewData(mList);
                orderAdapter.notifyDataSetChanged();
            }
        }
    }
}
