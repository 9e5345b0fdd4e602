/*
 * Shows knowledge entries as a horizontal strip of top options above a vertical list, and the list
 * holds the collection list of whichever option is chosen. Loading starts when the view is created
 * and again on each pull-to-refresh, both through the presenter. The presenter answers through
 * getKnowledgeListSuccess or toast, and each of these closes the refresh header.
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
import com.minoto.news.adapter.KnowledgeTopOptionAdapter;
import com.minoto.news.base.BaseMvpFragment;
import com.minoto.news.entity.KnowledgeBaseEntity;
import com.minoto.news.mvp.contract.KnowledgeFragmentChildContract;
import com.minoto.news.mvp.presenter.KnowledgeFragmentChildPresenter;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_knowledge_child)
public class KnowledgeFragmentChild extends BaseMvpFragment<KnowledgeFragmentChildPresenter>
        implements KnowledgeFragmentChildContract.View {

    @ViewInject(R.id.rv_top_option)
    private RecyclerView rvTopOption;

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
     * The first request goes out at once; load-more is off, so later reloads come only from
     * pulling to refresh.
     */
    private void initData(){
        refreshLayout.setEnableLoadMore(false);
        mPresenter.getKnowledgeList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getKnowledgeList();
            }
        });


    }
    @Override
    public void toast(String msg) {
        super.toast(msg);
        // Ending the refresh here as well means a message reply, not just a successful list, stops
        // the header spinning.
        refreshLayout.finishRefresh();
    }

    @Override
    public void getKnowledgeListSuccess(List<KnowledgeBaseEntity> knowledgeBaseEntity) {
        refreshLayout.finishRefresh();
        // An empty list leaves both RecyclerViews with whatever adapters they already had, so a
        // refresh that returns nothing keeps the old content.
        if(knowledgeBaseEntity.size() > 0){
            // Choosing an option swaps in a new list adapter built from that entry's collection
            // list; with three entries, a reported position of 2 shows the third entry's items.
            KnowledgeTopOptionAdapter knowledgeTopOptionAdapter = new KnowledgeTopOptionAdapter(knowledgeBaseEntity,position -> {
                KnowledgeListAdapter knowledgeListAdapter = new KnowledgeListAdapter(knowledgeBaseEntity.get(position).getCollection_list());
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
                rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvInfo.setAdapter(knowledgeListAdapter);
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
            rvTopOption.setLayoutManager(layoutManager);
            rvTopOption.setAdapter(knowledgeTopOptionAdapter);

            // Before any option is chosen, the list shows entry 0, which the size check above
            // guarantees exists.
            KnowledgeListAdapter knowledgeListAdapter = new KnowledgeListAdapter(knowledgeBaseEntity.get(0).getCollection_list());
            rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvInfo.setAdapter(knowledgeListAdapter);
        }
    }
}
