/*
 * Lists the user's collected knowledge items in one vertical list. Items are loaded through the
 * presenter when the view is created and again on each pull-to-refresh. The reply arrives as
 * getKnowledgeListSuccess or toast, and both close the refresh header.
 */
package com.minoto.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.KnowledgeListAdapter;
import com.minoto.news.base.BaseMvpFragment;
import com.minoto.news.entity.KnowledgeListEntity;
import com.minoto.news.logic.UserLogic;
import com.minoto.news.mvp.contract.MyCollectionFragmentContract;
import com.minoto.news.mvp.presenter.MyCollectionFragmentPresenter;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_collection)
public class MyCollectionFragment extends BaseMvpFragment<MyCollectionFragmentPresenter>
            implements MyCollectionFragmentContract.View {

    @ViewInject(R.id.rv_info)
    private RecyclerView rvInfo;

    @ViewInject(R.id.home_scroll_parent)
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Load-more is off, so pull-to-refresh is the only gesture; the first request is sent before
     * the listener is attached.
     */
    private void initData(){
        refreshLayout.setEnableLoadMore(false);
        mPresenter.getCollectionKnowledge();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Logged out, nothing is requested, so no reply would close the refresh header.
                if (!UserLogic.isLogin()) {
                    refreshLayout.finishRefresh();
                }
                // The request is still sent after the early finish; only the header is closed
                // ahead of time.
                mPresenter.getCollectionKnowledge();
            }
        });
    }

    @Override
    public void toast(String msg) {
        super.toast(msg);
        // Closing the refresh here means a message reply stops the header spinning, just as a list
        // reply does.
        refreshLayout.finishRefresh();
    }

    @Override
    public void getKnowledgeListSuccess(List<KnowledgeListEntity> knowledgeList) {
        refreshLayout.finishRefresh();
        // Each reply builds a new adapter and layout manager, replacing what the list showed
        // before, even when the new list is empty.
        KnowledgeListAdapter knowledgeListAdapter = new KnowledgeListAdapter(knowledgeList);
        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvInfo.setAdapter(knowledgeListAdapter);
    }

}
