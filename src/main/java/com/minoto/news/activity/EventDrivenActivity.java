/*
 * Lists event-driven items for one of three tabs, filtered by the search box text, and groups them
 * under day headers. The tab click, the search button, pull-to-refresh and load-more all call the
 * presenter with currentType, the search text, page and pageSize. The answer arrives in
 * getEventDrivenSuccess, or in toast on failure, and both stop the refresh layout's animations.
 * setData sorts the batch by day, adds it to infos, and addDate appends rows to finalInfos, the
 * list shown by the adapter, with a header before each new day.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.EventDrivenAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.EventDrivenListEntity;
import com.minoto.news.entity.HomeIndicatorEntity;
import com.minoto.news.mvp.contract.EventDrivenActivityContract;
import com.minoto.news.mvp.presenter.EventDrivenActivityPresenter;
import com.minoto.news.view.HomeIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EventDrivenActivity extends BaseMvpActivity<EventDrivenActivityPresenter> implements EventDrivenActivityContract.View {
    @ViewInject(R.id.ed_search)
    private EditText edSearch;
    @ViewInject(R.id.smart_refresh_layout)
    private SmartRefreshLayout smartRefreshLayout;

    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;

    @ViewInject(R.id.home_indiacator_view)
    private HomeIndicatorView indicatorView;

    private EventDrivenAdapter adapter;

    private List<EventDrivenListEntity> infos = new ArrayList<>();

    private List<EventDrivenListEntity> finalInfos = new ArrayList<>();

    /**
     * One-based page number sent as a string. Each new query (tab, search, refresh) resets it to
     * 1, so setData starts from empty lists.
     */
    private int page = 1;

    private String pageSize = "100";

    /**
     * Type of the selected tab. It starts as "1", the first tab added in initBottomIndicator.
     */
    private String currentType = "1";

    private List<HomeIndicatorEntity> homeIndicatorEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.event_driven_title));
        initBottomIndicator();
        initView();
        initData();
    }

    @Event(value = {R.id.search_tv})
    private void searchClick(View v) {
        // A new search always restarts at page 1 with the currently selected tab type.
        page = 1;
        mPresenter.getEventDriven(currentType, edSearch.getText().toString(), String.valueOf(page), pageSize);
    }

    @Override
    protected void initView() {
        super.initView();
        // Load-more is switched off here, so the load-more listener below only takes effect if it
        // is switched on again.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestDate();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before requesting. The answer then reaches setData with page
                // above 1, so the lists are not cleared.
                page = page + 1;
                requestDate();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        requestDate();
    }

    /**
     * Reads the search box each time, so refresh, tab change and load-more keep the text currently
     * typed.
     */
    private void requestDate() {
        mPresenter.getEventDriven(currentType, edSearch.getText().toString(), String.valueOf(page), pageSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initBottomIndicator() {
        indicatorView.setmSelectTextSize(18);
        indicatorView.setmDefaultTextSize(16);
        // Each tab pairs a label with the type string sent to the server: "1", "2" and "3".
        // Clicking one stores that type and reloads from page 1.
        homeIndicatorEntityList.add(new HomeIndicatorEntity("\u9884\u671f\u70ed\u70b9", "1"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("\u4eca\u65e5\u70ed\u70b9", "2"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("\u6838\u5fc3\u4e3b\u7ebf", "3"));
        indicatorView.setOnIndicatorClick(new HomeIndicatorView.onIndicatorClick() {
            @Override
            public void onIndicatorClick(HomeIndicatorEntity homeIndicatorEntity) {
                currentType = homeIndicatorEntity.getType();
                page = 1;
                requestDate();
            }
        });
        // Adds the tabs after the click listener is set, so the tab views are built with a
        // listener already in place.
        indicatorView.addChild(homeIndicatorEntityList);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_event_driven;
    }

    @Override
    public void getEventDrivenSuccess(List<EventDrivenListEntity> infos) {
        setData(infos);
        // Both finish calls are made whichever gesture started the request. This stops the spinner
        // for refresh, load-more and plain requests alike.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void toast(String msg) {
        super.toast(msg);
        // On failure the message is shown by the base class, and the refresh and load-more states
        // are ended here so the spinner does not stay on.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    private void setData(List<EventDrivenListEntity> eventDrivenListEntityList) {
        if (page == 1) {
            infos.clear();
            finalInfos.clear();
        }
        // Only the new batch is sorted, in place, before it is added to infos.
        sortByDateAscending(eventDrivenListEntityList);
        infos.addAll(eventDrivenListEntityList);
        if (infos.size() > 0) {
            addDate();
        }
        if (adapter == null) {
            adapter = new EventDrivenAdapter(finalInfos, mActivity);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
        } else {
            adapter.setNewData(finalInfos);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts a header before the first entry and whenever an entry's date differs from the
     * previous raw entry's. For example, dates A, A, B yield: header A, item, item, header B,
     * item.
     */
    private void addDate() {
        for (int i = 0; i < infos.size(); i++) {
            EventDrivenListEntity eventDrivenListEntity = infos.get(i);
            String date = eventDrivenListEntity.getDate();
            if (i == 0 || finalInfos.size() == 0) {
                addDateHeader(date);
            } else {
                String previousDate = infos.get(i - 1).getDate();
                if (!previousDate.equals(eventDrivenListEntity.getDate())) {
                    addDateHeader(date);
                }
            }
            // 2 = content item, 1 = date header
            eventDrivenListEntity.setItemType(2);
            finalInfos.add(eventDrivenListEntity);
        }
    }

    /**
     * A header is a new, empty entity with item type 1 that carries only the date text.
     */
    private void addDateHeader(String currentDate) {
        EventDrivenListEntity eventDrivenListEntity = new EventDrivenListEntity();
        eventDrivenListEntity.setItemType(1);
        eventDrivenListEntity.setDate(currentDate);
        finalInfos.add(eventDrivenListEntity);
    }

    /**
     * Sorts in place by the yyyy-MM-dd date, earliest first. Dates that fail to parse count as
     * Long.MAX_VALUE, so they go last. For example, A, an unreadable date, B become A, B, the
     * unreadable one. Collections.sort is stable, so entries with the same date keep the server's
     * order.
     */
    public static void sortByDateAscending(List<EventDrivenListEntity> infos) {
        Collections.sort(infos, new Comparator<EventDrivenListEntity>() {
            // A new formatter is made for each sort call. Locale.US keeps digit parsing the same
            // whatever the device locale.
            private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            @Override
            public int compare(EventDrivenListEntity entity1, EventDrivenListEntity entity2) {
                return Long.compare(parseDateToTimestamp(entity1.getDate()), parseDateToTimestamp(entity2.getDate()));
            }

            private long parseDateToTimestamp(String dateString) {
                try {
                    Date date = sdf.parse(dateString);
                    return date != null ? date.getTime() : Long.MAX_VALUE; // Handle null Date
                } catch (ParseException e) {
                    e.printStackTrace();
                    return Long.MAX_VALUE; // Handle unparseable date
                }
            }
        });
    }
}
