/*
 * Lists curated topics in a RecyclerView, with pull-to-refresh and load-more paging through
 * SmartRefreshLayout. onCreate asks the presenter for page 1. A refresh resets to page 1, and
 * load-more moves to the next page before asking again. The presenter answers through
 * getSelectedSubjectSuccess, which replaces or extends the kept list, or through toast, which
 * shows the message and undoes the page step of a failed load-more. Both paths close the refresh
 * and load-more indicators.
 */
package com.minoto.news.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.SelectedSubjectAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.SelectedSubjectEntity;
import com.minoto.news.mvp.contract.SelectedSubjectActivityContract;
import com.minoto.news.mvp.presenter.SelectedSubjectActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 精选专题界面
 */
public class SelectedSubjectActivity extends BaseMvpActivity<SelectedSubjectActivityPresenter>
        implements SelectedSubjectActivityContract.View {
    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;
    @ViewInject(R.id.smart_refresh_layout)
    private SmartRefreshLayout smartRefreshLayout;
    private SelectedSubjectAdapter selectedSubjectAdapter;
    /**
     * Page last requested, starting at 1. Load-more increments it before the request, and toast
     * steps it back on failure.
     */
    private int page = 1;
    private String pageSize = "20";
    /**
     * True only while a load-more request is pending, so toast knows whether to roll the page
     * back. A refresh clears it.
     */
    private boolean loadingMore = false;
    /**
     * Items gathered across pages. It is handed to the adapter on every reply after the first.
     */
    List<SelectedSubjectEntity> mSubjectEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(R.string.selected_topic);
        initView();
        mPresenter.getSelectedSubject(String.valueOf(page), pageSize);
    }

    @Override
    protected void initView() {
        super.initView();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadingMore = false;
                mPresenter.getSelectedSubject(String.valueOf(page), pageSize);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page moves forward before the call. If the request fails, toast steps it
                // back: a failed request for page 3 returns page to 2, so the next load-more asks
                // for 3 again.
                page++;
                loadingMore = true;
                mPresenter.getSelectedSubject(String.valueOf(page), pageSize);
            }
        });
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_selected_subject;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void toast(String message) {
        showToast(message);
        // Only a failed load-more undoes the page step. A failed refresh stays on page 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getSelectedSubjectSuccess(List<SelectedSubjectEntity> selectedSubjectEntities) {
        loadingMore = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null result leaves the list as it was, with the indicators already closed.
        if (null != selectedSubjectEntities) {
            // First reply: the adapter is built on the reply list itself while its items are also
            // copied into mSubjectEntityList, and the layout manager is attached only here.
            if (null == selectedSubjectAdapter) {
                mSubjectEntityList.addAll(selectedSubjectEntities);
                selectedSubjectAdapter = new SelectedSubjectAdapter(selectedSubjectEntities);
                rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
                rvContent.setAdapter(selectedSubjectAdapter);
            } else {
                // Page 1 means a refresh, so the kept list is replaced; later pages are appended.
                // Either way the adapter receives the whole kept list.
                if (page == 1) {
                    mSubjectEntityList.clear();
                    mSubjectEntityList.addAll(selectedSubjectEntities);
                } else {
                    mSubjectEntityList.addAll(selectedSubjectEntities);
                }
                selectedSubjectAdapter.setNewData(mSubjectEntityList);
                selectedSubjectAdapter.notifyDataSetChanged();
            }
        }
    }
}
