/*
 * Shows the economic calendar for the month or year picked in the year-month switcher, with one
 * header row per day. Each request goes to the presenter, which answers through
 * onGetEconomicCalenderSuccess. That callback empties both lists, and setData sorts the entries by
 * time, copies them into infos, and has addDate build finalInfos with a header before each new
 * day. checkToday then flags today's rows. When the backToday flag was raised by the first load or
 * by the today button, the list also scrolls to today's first row. A login event puts the switcher
 * back in month mode and reloads.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.EconomicCalendarAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.mvp.contract.EconomicCalendarActivityContract;
import com.minoto.news.mvp.presenter.EconomicCalendarActivityPresenter;
import com.minoto.news.util.BottomViewControlUtil;
import com.minoto.news.util.DateUtil;
import com.minoto.news.view.SwitchYearMonthView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EconomicCalendarActivity extends BaseMvpActivity<EconomicCalendarActivityPresenter> implements EconomicCalendarActivityContract.View {
    @ViewInject(R.id.view_date_select)
    private SwitchYearMonthView dateSelectView;

    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;

    @ViewInject(R.id.bottom_bar_view)
    private View bottomBarView;

    private EconomicCalendarAdapter adapter;

    /**
     * Sorted entries from the last response. finalInfos below is built from them with header rows
     * added, and it is the list given to the adapter.
     */
    private List<CalendarContentEntity> infos = new ArrayList<>();

    private List<CalendarContentEntity> finalInfos = new ArrayList<>();

    /**
     * Matches the full timestamp in getDate_time. It is shared by dateComparator.
     */
    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Orders entries by their parsed timestamp, earliest first. A date_time string in any other
     * shape throws DateTimeParseException, and that exception leaves the sort.
     */
    Comparator<CalendarContentEntity> dateComparator = (date1, date2) -> {
        LocalDateTime dateTime1 = LocalDateTime.parse(date1.getDate_time(), formatter);
        LocalDateTime dateTime2 = LocalDateTime.parse(date2.getDate_time(), formatter);

        return dateTime1.compareTo(dateTime2);
    };

    /**
     * Set after a load that should end scrolled to today (the first load and the today button).
     * setData reads it once and clears it, so mode switches and login reloads keep the current
     * scroll position.
     */
    private boolean backToday = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.econ_title));
        initView();
        // Starts with the range of the switcher's current month: element 0 is used as the start
        // day and element 1 as the end day.
        String[] firstAndLastDay = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
        mPresenter.getEconomicCalendar(firstAndLastDay[0], firstAndLastDay[1]);
        backToday = true;
    }

    @Override
    protected void initView() {
        dateSelectView.setOnSwitchListener(new SwitchYearMonthView.OnSwitchListener() {
            @Override
            public void onModeChange(boolean isMonthMode) {
                // Month mode asks for the month's first-to-last-day range. Year mode asks for the
                // whole year by number, so both kinds of answer land in the same success callback.
                if (isMonthMode) {
                    String[] firstAndLastDay = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
                    mPresenter.getEconomicCalendar(firstAndLastDay[0], firstAndLastDay[1]);
                } else {
                    mPresenter.getEconomicCalendarByYear(dateSelectView.getYear());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the bottom bar reflects any state that changed while the
        // activity was in the background.
        BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
    }

    @Override
    public void onGetEconomicCalenderSuccess(List<CalendarContentEntity> calendarContentEntities) {
        // Both lists are emptied before each answer, so a month or year result replaces the
        // previous one instead of being appended.
        infos.clear();
        finalInfos.clear();
        // The adapter was given finalInfos, so it is told right away that the list has just been
        // emptied.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData(calendarContentEntities);
    }

    private void setData(List<CalendarContentEntity> calendarContentEntities) {
        // Sorts the caller's list in place. addDate relies on entries of the same day sitting next
        // to each other.
        Collections.sort(calendarContentEntities, dateComparator);
        infos.addAll(calendarContentEntities);
        if (infos.size() > 0) {
            addDate();
        }
        // Runs after the headers exist, because header rows carry their day in getDate while
        // content rows are matched by getYMD.
        checkToday();
        // The adapter and layout manager are created on the first answer only. Later answers pass
        // the same finalInfos again and refresh the view.
        if (adapter == null) {
            adapter = new EconomicCalendarAdapter(finalInfos, mActivity);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
        } else {
            adapter.setNewData(finalInfos);
            adapter.notifyDataSetChanged();
        }
        if (backToday) {
            // If no row matches today, getTodayPosition returns 0 and the list goes to the top.
            rvContent.scrollToPosition(getTodayPosition());
        }
        backToday = false;
    }

    /**
     * Marks every row, header or content, whose day equals today's yyyyMMdd-style string from
     * DateUtil. Rows are only ever set to true here, but each answer builds fresh header objects.
     */
    private void checkToday() {
        if (finalInfos != null) {
            for (int i = 0; i < finalInfos.size(); i++) {
                String today = DateUtil.getTodayDateWithYYYYMMDD();
                CalendarContentEntity calendarContentEntity = finalInfos.get(i);
                // 1 = date header, otherwise a content item
                if (1 == calendarContentEntity.getItemType()) {
                    if (today.equals(calendarContentEntity.getDate())) {
                        calendarContentEntity.setToday(true);
                    }
                } else {
                    if (today.equals(calendarContentEntity.getYMD())) {
                        calendarContentEntity.setToday(true);
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first row for today, which is normally the day's header because it
     * comes before that day's items, or 0 when today has no rows.
     */
    private int getTodayPosition() {
        if (finalInfos != null) {
            for (int i = 0; i < finalInfos.size(); i++) {
                String today = DateUtil.getTodayDateWithYYYYMMDD();
                CalendarContentEntity calendarContentEntity = finalInfos.get(i);
                if (1 == calendarContentEntity.getItemType()) {
                    if (today.equals(calendarContentEntity.getDate())) {
                        return i;
                    }
                } else {
                    if (today.equals(calendarContentEntity.getYMD())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Walks the sorted infos and copies them into finalInfos, adding a header whenever the day
     * changes. For example, days A, A, B produce: header A, item, item, header B, item. The day is
     * compared with the previous raw entry, not the previous row.
     */
    private void addDate() {
        for (int i = 0; i < infos.size(); i++) {
            CalendarContentEntity contentEntity = infos.get(i);
            String date = contentEntity.getYMD();
            if (i == 0 || finalInfos.size() == 0) {
                addDateHeader(date);
            } else {
                String previousDate = infos.get(i - 1).getYMD();
                if (!previousDate.equals(contentEntity.getYMD())) {
                    addDateHeader(date);
                }
            }
            // Marks the entry as a content row, as opposed to the type 1 header built below.
            contentEntity.setType(2);
            finalInfos.add(contentEntity);
        }
    }

    /**
     * Header rows are new, otherwise empty entities that carry only the type and the day text.
     */
    private void addDateHeader(String currentDate) {
        CalendarContentEntity schedulePostDataEntity = new CalendarContentEntity();
        schedulePostDataEntity.setType(1);
        schedulePostDataEntity.setDate(currentDate);
        finalInfos.add(schedulePostDataEntity);
    }

    @Event(value = {R.id.ll_today})
    private void backToday(View v) {
        // Moves the switcher back to the current period first, so the request below uses today's
        // month or year in whichever mode is active.
        dateSelectView.backToday();
        if (dateSelectView.isMonthMode()) {
            String[] firstAndLastDay = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
            mPresenter.getEconomicCalendar(firstAndLastDay[0], firstAndLastDay[1]);
        } else {
            mPresenter.getEconomicCalendarByYear(dateSelectView.getYear());
        }
        backToday = true;
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_economic_calendar;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it touches views. Only "login_success" is handled: it
     * refreshes the bottom bar, forces month mode and reloads the current month. Other event types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        LogUtil.d("#onUserEvent ->" + eventType.getEventType());
        switch (eventType.getEventType()) {
            case "login_success":
                BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
                dateSelectView.setMonthMode();
                String[] firstAndLastDay = DateUtil.getFirstAndLastDay(dateSelectView.getCurrentData());
                mPresenter.getEconomicCalendar(firstAndLastDay[0], firstAndLastDay[1]);
                break;
        }
    }
}
