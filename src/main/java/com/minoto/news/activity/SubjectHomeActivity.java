/*
 * Shows a refreshable list of subjects fetched through the presenter, with a search box and links
 * to three other subject lists. Every load, whether at start, on pull-to-refresh, on a search or
 * after a login event, calls getSubjectHot with "0" and a keyword. The presenter answers through
 * getSubjectSuccess or toast, and both end the refresh animation.
 */
package com.minoto.news.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.SubjectHomeActivityContract;
import com.minoto.news.mvp.presenter.SubjectHomeActivityPresenter;
import com.minoto.news.util.BottomViewControlUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressLint("NonConstantResourceId")
public class SubjectHomeActivity extends BaseMvpActivity<SubjectHomeActivityPresenter> implements SubjectHomeActivityContract.View {

    /**
     * Set up by BottomViewControlUtil in onCreate and again after a login event.
     */
    @ViewInject(R.id.bottom_bar_view)
    private View bottomBarView;

    @ViewInject(R.id.smart_refresh_layout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;

    @ViewInject(R.id.edt_search)
    private EditText edSearch;

    @Event(R.id.tv_selected_subject)
    private void selectedSubjectClick(View v) {
        NavigationHelper.getInstance().startSelectedSubjectActivity();
    }

    @Event(R.id.tv_hot_subject)
    private void hotClick(View v) {
        NavigationHelper.getInstance().startHotSubjectActivity();
    }

    @Event(R.id.tv_expected_subject)
    private void expectedClick(View v) {
        NavigationHelper.getInstance().startExpectedSubjectActivity();
    }

    @Event(R.id.icon_close)
    private void closeClick(View v) {
        finish();
    }

    /**
     * Runs on the main thread because it touches views. Only "login_success" is handled: it
     * re-initialises the bottom bar and reloads the list with an empty keyword. Every other event
     * type is only logged.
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


    /**
     * Returns true so the base activity's event-bus registration is switched on, which onUserEvent
     * depends on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load uses an empty keyword, the same request a pull-to-refresh sends, and it
        // starts before initView installs the listeners.
        mPresenter.getSubjectHot("0", "");
        initView();
        BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
    }

    @Override
    protected void initView() {
        super.initView();
        // A pull-to-refresh ignores any text in the search box and always reloads with an empty
        // keyword.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getSubjectHot("0", "");
            }
        });
        refreshLayout.setEnableLoadMore(false); // 禁用加载更多

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it.
                // Returning false for any other action leaves that action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = edSearch.getText().toString();
                    // An empty box shows the input hint as a toast and sends no request. Text made
                    // only of spaces is not empty for TextUtils.isEmpty, so it is searched as
                    // typed.
                    if (TextUtils.isEmpty(key)) {
                        showToast(getResources().getString(R.string.key_word_title_input_hint));
                        return true;
                    }
                    mPresenter.getSubjectHot("0", key);
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected int getRootView() {
        return R.layout.activity_subject_home;
    }

    /**
     * On the failure path the message is shown and the refresh header is stopped, so a failed pull
     * does not keep spinning.
     */
    @Override
    public void toast(String message) {
        showToast(message);
        refreshLayout.finishRefresh();
    }


    /**
     * Each success sets a new adapter and layout manager, so the list is replaced rather than
     * appended. A null list still ends the refresh but leaves the previous items on screen.
     */
    @Override
    public void getSubjectSuccess(List<SubjectHotEntity> subjectHotEntities) {
        refreshLayout.finishRefresh();
        if (subjectHotEntities != null) {
            SubjectLieAdapter subjectLieAdapter = new SubjectLieAdapter(subjectHotEntities);
            rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
            rvContent.setAdapter(subjectLieAdapter);
        }
    }
}
