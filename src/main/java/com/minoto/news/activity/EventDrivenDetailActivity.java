/*
 * Loads one event-driven detail using the id passed in the intent, and fills the page when the
 * presenter answers through getEventDrivenDetailSuccess. That callback stores the entity so the
 * two click handlers can open the AI summary or the full content in a reader. Until it arrives,
 * both handlers do nothing.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.minoto.news.R;
import com.minoto.news.adapter.EventDrivenChildAdapter;
import com.minoto.news.adapter.EventDrivenRelatedImpactAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.EventDrivenDetailListEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.EventDrivenDetailActivityContract;
import com.minoto.news.mvp.presenter.EventDrivenDetailPresenter;
import com.minoto.news.util.TextUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EventDrivenDetailActivity extends BaseMvpActivity<EventDrivenDetailPresenter> implements EventDrivenDetailActivityContract.View {

    @ViewInject(R.id.rv_related_impact)
    private RecyclerView rvRelatedImpact;

    @ViewInject(R.id.rich_event_tv)
    private TextView tvRichEvent;

    @ViewInject(R.id.rich_tv)
    private TextView tvRichTv;

    @ViewInject(R.id.rv_market)
    private RecyclerView rvMarket;

    /**
     * Null until the detail has loaded. The click handlers check it before opening a reader.
     */
    private EventDrivenDetailListEntity mEventDrivenDetailList;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getStringExtra("id");
        // With no id, no request is made, and the page and its click handlers stay inert.
        if(!TextUtil.isEmpty(id)){
            mPresenter.getEventDrivenDetail(id);
        }
    }


    @Event(value = {R.id.ai_reader_view})
    private void aiViewClick(View v){
        if (mEventDrivenDetailList != null) {
            NavigationHelper.getInstance().startAIReadForDetail(mEventDrivenDetailList.getAi_summary());
        }
    }

    @Event(value = {R.id.rich_view})
    private void eventRichClick(View v){
        if (mEventDrivenDetailList != null) {
            NavigationHelper.getInstance().startEventDrivenReadForDetail(mEventDrivenDetailList.getContent());
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_event_driven_detail;
    }

    @Override
    public void getEventDrivenDetailSuccess(EventDrivenDetailListEntity eventDrivenDetailListEntity) {
        // Stored first so the reader buttons work as soon as the page is filled.
        mEventDrivenDetailList = eventDrivenDetailListEntity;
        getTitleDelegate().setTitle(eventDrivenDetailListEntity.getTitle());
        // Content and AI summary are HTML strings, shown here as styled text through
        // Html.fromHtml.
        tvRichEvent.setText(Html.fromHtml(eventDrivenDetailListEntity.getContent()));
        tvRichTv.setText(Html.fromHtml(eventDrivenDetailListEntity.getAi_summary()));
        EventDrivenRelatedImpactAdapter relatedImpactAdapter = new EventDrivenRelatedImpactAdapter(eventDrivenDetailListEntity.getRelated_influence_stock());
        // A flexbox layout lets the related-stock items wrap across lines. Market opinions use a
        // plain vertical list.
        rvRelatedImpact.setLayoutManager(new FlexboxLayoutManager(mActivity));
        rvRelatedImpact.setAdapter(relatedImpactAdapter);
        EventDrivenChildAdapter eventDrivenChildAdapter = new EventDrivenChildAdapter(eventDrivenDetailListEntity.getMarket_opinions());
        rvMarket.setLayoutManager(new LinearLayoutManager(mActivity));
        rvMarket.setAdapter(eventDrivenChildAdapter);
    }
}
