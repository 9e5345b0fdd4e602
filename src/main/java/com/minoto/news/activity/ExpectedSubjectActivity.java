/*
 * Shows a pull-to-refresh list of subjects loaded through the presenter's getSubjectHot("0", ""),
 * with a bottom bar below it. The same request is sent in three places: in onCreate, on each
 * pull-down, and when a "login_success" event arrives over EventBus. The presenter answers through
 * one of the two contract methods, getSubjectSuccess or toast. Both of them stop the refresh
 * indicator. Load-more is switched off, so each request replaces the whole list.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.SubjectLieAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.SubjectHotEntity;
import com.minoto.news.mvp.contract.ExpectedSubjectActivityContract;
import com.minoto.news.mvp.presenter.ExpectedSubjectActivityPresenter;
import com.minoto.news.util.BottomViewControlUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class ExpectedSubjectActivity extends BaseMvpActivity<ExpectedSubjectActivityPresenter>
        implements ExpectedSubjectActivityContract.View {

    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;

    @ViewInject(R.id.bottom_bar_view)
    private View bottomBarView;

    @ViewInject(R.id.smart_refresh_layout)
    private SmartRefreshLayout refreshLayout;

    /**
     * Receives EventBus events on the main thread, because isRegisterEventBus returns true. Only
     * "login_success" is acted on and any other event type is ignored. On login it rebuilds the
     * bottom bar and reloads the list with the same arguments that onCreate uses.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        LogUtil.d("#onUserEvent ->" + eventType.getEventType());
        switch (eventType.getEventType()) {
            case "login_success":
                BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
                mPresenter.getSubjectHot("0", "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.expected_theme));
        // The first load starts before initView attaches the refresh listener. The result arrives
        // only through getSubjectSuccess or toast, and neither of them depends on that listener.
        mPresenter.getSubjectHot("0", "");
        initView();

        BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each pull-down asks for the full list again with the same fixed arguments. There is no
        // page or offset, which is why load-more is disabled below.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getSubjectHot("0", "");
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_expected_subject;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void toast(String message) {
        // Failure messages come through here, so the refresh indicator is stopped as well as the
        // message being shown. Without this a failed pull-down would leave the spinner running.
        showToast(message);
        refreshLayout.finishRefresh();
    }

    @Override
    public void getSubjectSuccess(List<SubjectHotEntity> entityList) {
        // The indicator is stopped before the null check, so it also stops when the list is null.
        // A null list leaves the previous adapter and its items on screen.
        refreshLayout.finishRefresh();
        if (entityList != null) {
            // Each success builds a new adapter and layout manager rather than updating the old
            // ones. The list is replaced as a whole and its scroll position starts again at the
            // top.
            SubjectLieAdapter adapter = new SubjectLieAdapter(entityList);
            rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
            rvContent.setAdapter(adapter);
        }
    }

}
