/*
 * Shows the detail of one entry, given by the "id" extra, followed by its child list. initData
 * requests the detail. Its callback fills the title, date and HTML summary, and only then requests
 * the child list, so the list always loads after the detail. The AI button opens a reader with the
 * summary once the detail has arrived.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.PerformanceDrivenChildAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.PerformanceDrivenChildListEntity;
import com.minoto.news.entity.PerformanceDrivenDetailEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.PerformanceChildListActivityContract;
import com.minoto.news.mvp.presenter.PerformanceChildListActivityPresenter;
import com.minoto.news.util.DateUtil;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PerformanceChildListActivity extends BaseMvpActivity<PerformanceChildListActivityPresenter> implements PerformanceChildListActivityContract.View {
    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;
    @ViewInject(R.id.rich_tv)
    private TextView tvRich;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    /**
     * The id from the intent, used for both the detail request and the child-list request.
     */
    private String id;
    /**
     * Stays null until the detail arrives. Until then, aiClick does nothing.
     */
    private PerformanceDrivenDetailEntity mPerformanceDrivenDetailEntity;
    @Override
    protected int getRootView() {
        return R.layout.activity_performance_child_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        // The title is blank until the detail supplies the stock name.
        getTitleDelegate().setTitle("");
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        id=getIntent().getStringExtra("id");
        mPresenter.getPerformanceDrivenDetail(id);
    }

    @Override
    public void getPerformanceDrivenDetailSuccess(PerformanceDrivenDetailEntity performanceDrivenDetailEntity) {
        this.mPerformanceDrivenDetailEntity=performanceDrivenDetailEntity;
        // When the detail has no stock, the title stays blank.
        if (performanceDrivenDetailEntity.getStock()!=null){
            getTitleDelegate().setTitle(performanceDrivenDetailEntity.getStock().getName());
        }
        tvTitle.setText(performanceDrivenDetailEntity.getTitle());
        // The date is formatted as month and day by DateUtil.
        tvTime.setText(DateUtil.formatDateMonthDay(performanceDrivenDetailEntity.getDate()));
        // ai_summary is treated as HTML markup and shown as styled text.
        tvRich.setText(Html.fromHtml(performanceDrivenDetailEntity.getAi_summary()));
        // The child list is requested only after a detail succeeds, so a failed detail request
        // means the list is never loaded.
        mPresenter.getPerformanceDrivenList2(id);
    }

    @Event(value = {R.id.ai_tv},type = View.OnClickListener.class)
    private void aiClick(View view){
        if (mPerformanceDrivenDetailEntity!=null){
            NavigationHelper.getInstance().startAIReadForDetail(mPerformanceDrivenDetailEntity.getAi_summary());        }
    }

    @Override
    public void getPerformanceDrivenList2Success(List<PerformanceDrivenChildListEntity> mList) {
        // Each result builds a new adapter. A null list leaves the RecyclerView as it was.
        if (mList!=null){
            PerformanceDrivenChildAdapter performanceDrivenChildAdapter=new PerformanceDrivenChildAdapter(mList);
            rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
            rvContent.setAdapter(performanceDrivenChildAdapter);
        }

    }
}
