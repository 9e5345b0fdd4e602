/*
 * Lists dated entries for one market over either a month or a whole year, grouped under date
 * header rows, with an optional search keyword. Every trigger (the market tab, the month/year
 * switch, the keyboard search action, the search button and the back-to-today button) reads a date
 * range from the date selector and passes it to the presenter together with currentType and the
 * search text. The presenter reports back through getPerformanceDrivenSuccess, which clears both
 * lists and then runs setData. setData sorts the entries by date, inserts the headers, flags rows
 * dated today and binds or refreshes the adapter.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.PerformanceDrivenAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.HomeIndicatorEntity;
import com.minoto.news.entity.PerformanceDrivenEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.PerformanceDrivenActivityContract;
import com.minoto.news.mvp.presenter.PerformanceDrivenActivityPresenter;
import com.minoto.news.util.DateUtil;
import com.minoto.news.view.HomeIndicatorView;
import com.minoto.news.view.SwitchYearMonthView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PerformanceDrivenActivity extends BaseMvpActivity<PerformanceDrivenActivityPresenter> implements PerformanceDrivenActivityContract.View {

    @ViewInject(R.id.home_indiacator_view)
    private HomeIndicatorView indicatorView;

    @ViewInject(R.id.view_date_select)
    private SwitchYearMonthView dateSelectView;

    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;

    @ViewInject(R.id.ed_search)
    private EditText edSearch;

    private PerformanceDrivenAdapter adapter;
    /**
     * The market code sent with every request; it is set from the "channel" extra or from a tab
     * click, and stays empty if neither has happened.
     */
    private String currentType = "";
    private List<HomeIndicatorEntity> homeIndicatorEntityList = new ArrayList<>();
    /**
     * infos holds the sorted entries from the latest response; finalInfos is the list shown by the
     * adapter, with header rows interleaved.
     */
    private List<PerformanceDrivenEntity> infos = new ArrayList<>();
    private List<PerformanceDrivenEntity> finalInfos = new ArrayList<>();
    /**
     * Set by backToday() so that the next setData scrolls to today's row; setData resets it after
     * each response.
     */
    private boolean backToday = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        // Must run before initData, because initData selects a tab by index and the tabs are only
        // added here.
        initBottomIndicator();
        initData();
        initView();
    }

    @Override
    protected void initData() {
        // Tab indexes 0, 1 and 2 match the order in which initBottomIndicator adds A, HK and US;
        // any other non-empty channel still becomes currentType, but no title or tab is set.
        String channel = getIntent().getStringExtra("channel");

        if (!TextUtils.isEmpty(channel)) {
            switch (channel) {
                case "A":
                    getTitleDelegate().setTitle(getString(R.string.a_share_market_title));
                    indicatorView.setSelect(0);
                    break;

                case "HK":
                    getTitleDelegate().setTitle(getString(R.string.hk_share_market_title));
                    indicatorView.setSelect(1);
                    break;

                case "US":
                    getTitleDelegate().setTitle(getString(R.string.us_share_market_title));
                    indicatorView.setSelect(2);
                    break;
            }

            currentType = channel;
            // The first load always asks for the current month's range, whatever mode the selector
            // is in.
            String[] date = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
            mPresenter.getPerformanceDriven(date[0], date[1], currentType, edSearch.getText().toString());
        } else {
            String[] date = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
            mPresenter.getPerformanceDriven(date[0], date[1], currentType, edSearch.getText().toString());
        }
    }

    @Override
    protected void initView() {
        dateSelectView.setOnSwitchListener(new SwitchYearMonthView.OnSwitchListener() {
            @Override
            public void onModeChange(boolean isMonthMode) {
                // Month mode requests the first and last day of the selector's current month; year
                // mode requests the first and last day of the selected year.
                if (isMonthMode) {
                    String[] date = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
                    mPresenter.getPerformanceDriven(date[0], date[1], currentType, edSearch.getText().toString());
                } else {
                    String[] year = DateUtil.getYearFirstAndLastDay(dateSelectView.getYear());
                    mPresenter.getPerformanceDriven(year[0], year[1], currentType, edSearch.getText().toString());
                }
            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = edSearch.getText().toString();
                    // An empty keyword consumes the action without a request, whereas the search
                    // button still requests with empty text.
                    if (TextUtils.isEmpty(key)) {
                        return true;
                    }
                    if (dateSelectView.isMonthMode()) {
                        String[] date = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
                        mPresenter.getPerformanceDriven(date[0], date[1], currentType, key);
                    } else {
                        String[] year = DateUtil.getYearFirstAndLastDay(dateSelectView.getYear());
                        mPresenter.getPerformanceDriven(year[0], year[1], currentType, key);
                    }
                    return true;
                } else {
                    // Returning false leaves other editor actions to the default handling.
                    return false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches a detail with the fixed id "9" on every resume and only logs the result; the
        // list is not affected.
        RequestUtils.getPerformanceDrivenDetail("9", new HttpCallBack<String>() {
            @Override
            public void success(String resultData, String resultMsg) {
                Log.d(TAG, "success: " + resultData);
            }
        });
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_performance_driven;
    }

    private void initBottomIndicator() {
        indicatorView.setmSelectTextSize(14);
        indicatorView.setmDefaultTextSize(14);
        homeIndicatorEntityList.add(new HomeIndicatorEntity("A股", "A"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("港股", "HK"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("美股 ", "US"));

        indicatorView.setOnIndicatorClick(new HomeIndicatorView.onIndicatorClick() {
            @Override
            public void onIndicatorClick(HomeIndicatorEntity entity) {
                // A tab switch keeps the current date mode and the search text, and only changes
                // the market.
                currentType = entity.getType();
                if (dateSelectView.isMonthMode()) {
                    String[] date = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
                    mPresenter.getPerformanceDriven(date[0], date[1], currentType, edSearch.getText().toString());
                } else {
                    String[] year = DateUtil.getYearFirstAndLastDay(dateSelectView.getYear());
                    mPresenter.getPerformanceDriven(year[0], year[1], currentType, edSearch.getText().toString());
                }
            }
        });
        indicatorView.addChild(homeIndicatorEntityList);
    }

    @Override
    public void getPerformanceDrivenSuccess(List<PerformanceDrivenEntity> infoList) {
        // Both lists are cleared first because setData appends with addAll and add; without this,
        // rows from the previous response would remain.
        infos.clear();
        finalInfos.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData(infoList);
    }

    @Event(R.id.tv_search)
    private void searchClick(View view) {
        if (dateSelectView.isMonthMode()) {
            String[] date = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
            mPresenter.getPerformanceDriven(date[0], date[1], currentType, edSearch.getText().toString());
        } else {
            String[] year = DateUtil.getYearFirstAndLastDay(dateSelectView.getYear());
            mPresenter.getPerformanceDriven(year[0], year[1], currentType, edSearch.getText().toString());
        }
    }

    public List<PerformanceDrivenEntity> sortStockItemsByDate(List<PerformanceDrivenEntity> stockItems) {
        // Sorts the given list in place and returns that same list; dates are compared as strings,
        // so the order is chronological only when every date has the same fixed-width format, and
        // each entry must have a non-null date.
        Collections.sort(stockItems, new Comparator<PerformanceDrivenEntity>() {
            @Override
            public int compare(PerformanceDrivenEntity o1, PerformanceDrivenEntity o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        return stockItems;
    }

    private void setData(List<PerformanceDrivenEntity> infoList) {
        List<PerformanceDrivenEntity> sortList = sortStockItemsByDate(infoList);
        infos.addAll(sortList);

        // An empty response skips header building, so finalInfos stays empty and the list shows
        // nothing.
        if (infos.size() > 0) {
            addDate();
        }

        checkToday();

        // The first response creates the adapter and the layout manager; later responses hand
        // finalInfos over again through setNewData.
        if (adapter == null) {
            adapter = new PerformanceDrivenAdapter(finalInfos, mActivity);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
        } else {
            adapter.setNewData(finalInfos);
            adapter.notifyDataSetChanged();
        }

        // If no row is dated today, getTodayPosition returns 0 and the list scrolls to the top.
        if (backToday) {
            rvContent.scrollToPosition(getTodayPosition());
        }
        backToday = false;
    }

    private void checkToday() {
        if (finalInfos != null) {
            for (int i = 0; i < finalInfos.size(); i++) {
                // The match uses exact string equality, so entity dates must use the same format
                // as this value.
                String today = DateUtil.getTodayDateWithYYYYMMDD();

                PerformanceDrivenEntity entity = finalInfos.get(i);
                // Header rows (type 1) and entry rows (type 2) are both flagged when they carry
                // today's date.
                if (1 == entity.getItemType()) {
                    if (today.equals(entity.getDate())) {
                        entity.setToday(true);
                    }
                } else {
                    if (today.equals(entity.getDate())) {
                        entity.setToday(true);
                    }
                }
            }
        }
    }

    private int getTodayPosition() {
        if (finalInfos != null) {
            for (int i = 0; i < finalInfos.size(); i++) {
                String today = DateUtil.getTodayDateWithYYYYMMDD();

                PerformanceDrivenEntity entity = finalInfos.get(i);
                // A header comes before its entries, so for today's date the header's index is the
                // one returned.
                if (1 == entity.getItemType()) {
                    if (today.equals(entity.getDate())) {
                        return i;
                    }
                } else {
                    if (today.equals(entity.getDate())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    // Builds finalInfos from the sorted infos, inserting a header item before each new date.
    private void addDate() {
        for (int i = 0; i < infos.size(); i++) {
            PerformanceDrivenEntity entity = infos.get(i);
            String date = entity.getDate();

            // A header is added for the first entry and whenever the date differs from the
            // previous entry. For example, dates [d1, d1, d2] give [header d1, e, e, header d2,
            // e], five rows in all. This relies on infos being sorted, otherwise a date could get
            // several headers.
            if (i == 0 || finalInfos.size() == 0) {
                addDateHeader(date);
            } else {
                PerformanceDrivenEntity entity1 = infos.get(i - 1);
                if (!entity1.getDate().equals(entity.getDate())) {
                    addDateHeader(date);
                }
            }
            // Every fetched entry is marked as an item row, type 2, before it is appended after
            // its header.
            entity.setItemType(2);
            finalInfos.add(entity);
        }
    }

    private void addDateHeader(String date) {
        // A header is an otherwise empty entity that carries only type 1 and the date.
        PerformanceDrivenEntity entity = new PerformanceDrivenEntity();
        entity.setItemType(1);
        entity.setDate(date);
        finalInfos.add(entity);
    }

    @Event(R.id.ll_back_today)
    private void backToday(View view) {
        // Forces month mode and today's month before the range is read, so the request covers the
        // month that contains today.
        dateSelectView.setMonthMode();
        dateSelectView.backToday();

        String[] date = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
        mPresenter.getPerformanceDriven(date[0], date[1], currentType, edSearch.getText().toString());
        // Set after the request call, and read by the following setData to scroll to today's row.
        backToday = true;
    }
}
