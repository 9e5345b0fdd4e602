/*
 * Shows reflection entries grouped by day next to a calendar that switches between week and month
 * views. The presenter loads a page of entries for a date and a direction: empty replaces,
 * PREV_TYPE (pull-down) prepends and NEXT_TYPE (load-more) appends. setData sorts each page,
 * merges it into infos and rebuilds finalInfos with a date-header row before each day, and the
 * adapter renders that list. Picking a day either scrolls to it in the list or reloads from it,
 * and scrolling the list moves the calendar to the top visible day. An EventBus refresh event and
 * a successful delete both reload from the selected day.
 */
package com.minoto.news.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.OperateAdapter;
import com.minoto.news.adapter.ReviewReflectionAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.ReviewReflectionActivityContract;
import com.minoto.news.mvp.presenter.ReviewReflectionActivityPresenter;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.FilterCalendarInfoUtil;
import com.minoto.news.util.TextUtil;
import com.minoto.news.view.calendarview.CalendarDay;
import com.minoto.news.view.calendarview.CalendarMonth;
import com.minoto.news.view.calendarview.MonthView;
import com.minoto.news.view.calendarview.MonthViewPager;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ReviewReflectionActivity extends BaseMvpActivity<ReviewReflectionActivityPresenter> implements
        ReviewReflectionActivityContract.View {

    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;
    @ViewInject(R.id.home_scroll_parent)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.tv_current_date)
    private TextView tvCurrentDate;
    @ViewInject(R.id.tv_week)
    private TextView tvWeek;
    @ViewInject(R.id.tv_month)
    private TextView tvMonth;
    @ViewInject(R.id.mon_view)
    private MonthView monthView;
    @ViewInject(R.id.mvp)
    private MonthViewPager monthViewPager;
    @ViewInject(R.id.mvp_2)
    private MonthViewPager monthViewPager2;
    /**
     * Empty, PREV_TYPE or NEXT_TYPE. It is set before each request and read again in setData when
     * the reply arrives, so it must still match the request in flight.
     */
    private String currentDirection = "";
    /**
     * Follows month changes. Refresh and load-more read its selection and do nothing while it is
     * null.
     */
    private MonthView currentMonthView;
    private ReviewReflectionAdapter adapter;
    private String currentDateString;
    /**
     * Entries from all loaded pages in merged order; finalInfos is rebuilt from it and is the list
     * the adapter holds.
     */
    private List<CalendarContentEntity> infos = new ArrayList<>();
    private List<CalendarContentEntity> finalInfos = new ArrayList<>();
    private CalendarContentEntity prevlastCalendar;
    /**
     * False means week view; it drives the tab styling in bindUI.
     */
    private boolean monthMode = false;


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        // A refresh event reloads from the pager's selected day with the direction cleared, so the
        // list is replaced.
        LogUtil.d("#onUserEvent ->" + eventType.getEventType());
        switch (eventType.getEventType()) {
            case "refresh_review_reflection_info_list":
                currentDirection = "";
                CalendarDay currentSelection = monthViewPager.getCurrentChild().getSelection()[0];
                // Zero-padded yyyy-MM-dd, the date shape the presenter calls here use.
                String currentDate = String.format("%04d-%02d-%02d", currentSelection.getYear(), currentSelection.getMonth(), currentSelection.getDay());
                mPresenter.getReviewReflectionList(currentDate,currentDirection);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.review_reflection_title));
        initView();
        requestData();
    }

    private void requestData() {
        // First load starts from today with an empty direction, so it replaces the list.
        mPresenter.getReviewReflectionList(DateUtil.getTodayDateWithYYYYMMDD(),currentDirection);
    }


    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Orders entries ascending by date_time, parsed as yyyy-MM-dd HH:mm:ss.
     */
    Comparator<CalendarContentEntity> dateComparator = (s1, s2) -> {
        LocalDateTime time_one = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            time_one = LocalDateTime.parse(s1.getDate_time(), formatter);
        }
        return time_one.compareTo(LocalDateTime.parse(s2.getDate_time(), formatter));
    };


    @Override
    protected void initView() {

        tvCurrentDate.setText(DateUtil.getCurrentYearMonth());
        // Starts from today's selection, and the pager opens in week mode on the week that
        // contains it.
        currentMonthView = monthView;
        monthView.setSelection(new CalendarDay());

        monthViewPager.setWeekMode();
        monthViewPager.setWeekIndex(currentMonthView.getWeekIndex());

        monthViewPager.setOnSelectionChangeListener(new MonthView.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(MonthView monthView, CalendarDay[] fromDay, CalendarDay[] fromLastDay, CalendarDay firstDay, boolean isByClick) {
                monthView.showMonthTitle(false);
                monthView.showWeekLabel(true);
                CalendarDay date = fromDay[0];
                String currentDate = String.format("%04d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
                Log.d("week测试", "onSelectionChanged: "+currentDate);
                // If the day lies between the first and last header dates already loaded, the list
                // scrolls to it. Otherwise it reloads from that day and re-enables both gestures,
                // which setData may have turned off after an empty page.
                if (!findDateInfo(currentDate)){
                    currentDirection = "";
                    mPresenter.getReviewReflectionList(currentDate, currentDirection);
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    Log.d("week测试", "onSelectionChanged: "+monthViewPager.getCurrentChild().getWeekIndex());
                }else {
                    ((LinearLayoutManager) rvContent.getLayoutManager()).scrollToPositionWithOffset(findPositionByDate(currentDate),0);
                }
            }
        });

        monthViewPager.addOnMonthChangeListener(new MonthViewPager.OnMonthChangeListener() {
            @Override
            public void onMonthChanged(MonthViewPager viewPager, MonthView fromLastView, MonthView fromView, MonthView toView, CalendarMonth fromLastMonth, CalendarMonth fromMonth) {
                // Updates the title and clears the direction, but fetches nothing.
                currentMonthView = fromView;
                currentDateString = DateUtil.formatCalendarWithSDF(currentMonthView.getMonthTitleByCalendar());
                tvCurrentDate.setText(currentDateString);
                currentDirection = "";
            }
        });

        tvWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab acts only when it switches mode; bindUI restyles the tabs before the
                // pager changes layout.
                if (monthMode) {
                    monthMode = false;
                    bindUI();
                    monthViewPager.setWeekMode();
                }
            }
        });

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!monthMode) {
                    monthMode = true;
                    bindUI();
                    monthViewPager.setMonthMode();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down pages backward from the earliest loaded entry. With nothing loaded, it
                // starts from the day before the current date-time.
                currentDirection = Constant.PREV_TYPE;
                if (currentMonthView != null) {
                    CalendarDay currentSelection = currentMonthView.getSelection()[0];
                    String currentDate = String.format("%04d-%02d-%02d", currentSelection.getYear(), currentSelection.getMonth(), currentSelection.getDay());
                    if (prevlastCalendar != null) {
                        mPresenter.getReviewReflectionList(prevlastCalendar.getYMD(),currentDirection);
                    } else if (infos != null && infos.size() > 0) {
                        mPresenter.getReviewReflectionList(infos.get(0).getYMD(),currentDirection);
                    } else {
                        String currentDateTime = DateUtil.getCurrentDateTime();
                        mPresenter.getReviewReflectionList(DateUtil.getPreviousDay(currentDateTime),currentDirection);
                    }
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more pages forward from the date of the last row in finalInfos, or from the
                // selected day.
                currentDirection = Constant.NEXT_TYPE;
                if (currentMonthView != null) {
                    CalendarDay currentSelection = currentMonthView.getSelection()[0];
                    String currentDate = String.format("%04d-%02d-%02d", currentSelection.getYear(), currentSelection.getMonth(), currentSelection.getDay());
                    mPresenter.getReviewReflectionList(finalInfos.isEmpty() ? currentDate : finalInfos.get(finalInfos.size() -1).getYMD(),currentDirection);
                }
            }
        });

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible adapter position indexes finalInfos directly, and only rows of
                // item type 1 move the calendar.
                if (finalInfos.size() == 0) return;
                int firstVisiblePosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                if (firstVisiblePosition == RecyclerView.NO_POSITION) return;
                int itemType = finalInfos.get(firstVisiblePosition).getItemType();
                if(itemType == 1){
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        // The row date is parsed as yyyy-MM-dd; Calendar.MONTH is zero-based, so
                        // one is added to match CalendarMonth.
                        Date parsedDate = dateFormat.parse(finalInfos.get(firstVisiblePosition).getDate());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(parsedDate);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH)+1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        CalendarDay calendarDay = new CalendarDay();
                        CalendarMonth calendarMonth = new CalendarMonth();
                        calendarDay.setDay(year,month,day);
                        calendarMonth.setMonth(year,month);
                        // The second pager is put in month mode on the row's month so the week
                        // index of the selected day can be read from it.
                        monthViewPager2.setCurrentMonth(calendarMonth);
                        monthViewPager2.setMonthMode();
                        monthViewPager2.getCurrentChild().setSelection(calendarDay);
                        monthViewPager.setCurrentMonth(calendarMonth);
                        //非月模式时，在setSelection之前同步周索引，避免视图错位
                        if (!monthViewPager.isMonthMode()) {
                            monthViewPager.setWeekIndex(monthViewPager2.getCurrentChild().getWeekIndex());
                        }
                        monthViewPager.getCurrentChild().setSelection(calendarDay);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Log.d("日期测试", "onScrolled: "+ finalInfos.get(firstVisiblePosition).getDate());
                }
            }
        });

    }



    @Event(R.id.tv_today)
    private void todayClick(View view){
        // The selection is posted so it runs after the month change has been handled, on the
        // current child rather than the old one.
        monthViewPager.setCurrentMonth(new CalendarMonth());
        monthViewPager.post(new Runnable() {
            @Override
            public void run() {
                monthViewPager.getCurrentChild().setSelection(new CalendarDay());
            }
        });
    }

    @Event({R.id.img_left,R.id.iv_prev})
    private void onDateLeftClick(View view) {

        // Both arrow pairs move the pager one page.
        monthViewPager.smoothScrollToLeft();
    }

    @Event({R.id.img_right,R.id.iv_next})
    private void onDateRightClick(View view) {

        monthViewPager.smoothScrollToRight();
    }


    private void bindUI() {
        if (!monthMode) {
            tvWeek.setBackground(getResources().getDrawable(R.drawable.bg_white_corner_5dp));
            tvWeek.setTextColor(getResources().getColor(R.color.color_2d3a4b));
            tvMonth.setBackground(null);
            tvMonth.setTextColor(getResources().getColor(R.color.color_8C98A4));
        } else {
            tvMonth.setBackground(getResources().getDrawable(R.drawable.bg_white_corner_5dp));
            tvMonth.setTextColor(getResources().getColor(R.color.color_2d3a4b));
            tvWeek.setBackground(null);
            tvWeek.setTextColor(getResources().getColor(R.color.color_8C98A4));
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_operate_info;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void toast(String text) {
        // Any toast shown on this screen also stops both the refresh and load-more indicators.
        super.toast(text);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    private void setData(List<CalendarContentEntity> data) {
        // A replace clears both lists. Paging clears only finalInfos, because it is rebuilt from
        // the grown infos.
        if (TextUtil.isEmpty(currentDirection)) {
            infos.clear();
            finalInfos.clear();
        }else {
            finalInfos.clear();
        }
        Collections.sort(data, dateComparator);

        // An empty result means no new entries in that direction, so that gesture is disabled
        // until a day is picked outside the loaded range.
        List<CalendarContentEntity> filterList = FilterCalendarInfoUtil.getFilterList(infos, data);
        if (filterList.size() == 0) {
            if (Constant.PREV_TYPE.equals(currentDirection)) {
                smartRefreshLayout.setEnableRefresh(false);
            } else if (Constant.NEXT_TYPE.equals(currentDirection)) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
        if (Constant.PREV_TYPE.equals(currentDirection)) {
            // Earlier pages go to the front so infos stays in date order across pages.
            infos.addAll(0,filterList);
        } else {
            infos.addAll(filterList);

        }
        //开始加入日期
        if (infos.size()>0){
            // When infos is empty, finalInfos stays cleared and the adapter shows nothing.
            addDate();
        }

        // The adapter is built once on finalInfos, and later calls refresh it with the same list.
        if (adapter == null) {
            adapter = new ReviewReflectionAdapter(finalInfos, this.mActivity);
            adapter.setOnItemCheckListener(new OperateAdapter.OnItemCheckListener() {
                @Override
                public void onDelete(int id) {
                    // The adapter's id is used as an index into finalInfos.
                    mPresenter.deleteReflectionInfo(finalInfos.get(id).getId());
                }

                @Override
                public void onEdit(int id) {
                    NavigationHelper.getInstance().startReviewReflectionEditActivityForEdit(finalInfos.get(id));
                }

                @Override
                public void onclick(int id) {

                }
            });
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
        } else {
            adapter.setNewData(finalInfos);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Inserts a header whenever the day changes from the previous entry, so entries dated A, A, B
     * become header A, A, A, header B, B: five rows. This relies on infos being grouped by day,
     * and marks every entry type 2.
     */
    private void addDate(){
        //开始加入日期
        for (int i = 0; i < infos.size(); i++) {
            CalendarContentEntity calendarContentEntity = infos.get(i);
            String currentDate = calendarContentEntity.getYMD();
            if (i == 0 || finalInfos.size() == 0){
                addDateHeader(currentDate);
            }else {
                String lastDate = infos.get(i - 1).getYMD();
                if (!lastDate.equals(calendarContentEntity.getYMD())){
                    addDateHeader(currentDate);
                }
            }
            calendarContentEntity.setType(2);
            finalInfos.add(calendarContentEntity);
        }
    }

    private void addDateHeader(String date){
        CalendarContentEntity dateHeader = new CalendarContentEntity();
        // Type 1 marks a header row carrying only its date.
        dateHeader.setType(1);
        dateHeader.setDate(date);
        finalInfos.add(dateHeader);
    }

    @Event(value = R.id.fl_add_operate)
    private void addOperateClick(View view) {
        // New entries take the main pager's selected day, converted by DateUtil to ISO 8601.
        CalendarDay currentSelection = monthViewPager.getCurrentChild().getSelection()[0];
        String currentDate = String.format("%04d-%02d-%02d", currentSelection.getYear(), currentSelection.getMonth(), currentSelection.getDay());
        NavigationHelper.getInstance().startReviewReflectionEditActivity(DateUtil.formatToIso8601(currentDate));
    }

    /**
     * Scans every row and keeps the last index whose date equals searchDate; returns 0 when none
     * match, which scrolls to the top.
     */
    public int findPositionByDate(String searchDate){
        int pos = 0;
        if (finalInfos!= null && finalInfos.size() > 0){
            for (int i= 0;i < finalInfos.size(); i++){
                if (!TextUtil.isEmpty(finalInfos.get(i).getDate())){
                    if (searchDate.equals(finalInfos.get(i).getDate())){
                        pos = i;
                    }
                }
            }
        }
        return pos;
    }

    @Override
    public void getReviewReflectionSuccess(List<CalendarContentEntity> list) {
        // Stops both indicators first, so a reply always ends the gesture that asked for it.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData(list);
    }

    @Override
    public void deleteReviewReflectionSuccess() {
        showToast(getResources().getString(R.string.delete_success));
        // After a delete the list is replaced from the selected day, which drops paged-in rows.
        currentDirection = "";
        CalendarDay currentSelection = monthViewPager.getCurrentChild().getSelection()[0];
        String currentDate = String.format("%04d-%02d-%02d", currentSelection.getYear(), currentSelection.getMonth(), currentSelection.getDay());
        mPresenter.getReviewReflectionList(currentDate,currentDirection);
    }

    /**
     * Takes the first and last header dates from opposite ends of finalInfos, so it assumes the
     * headers are in ascending order, and is false when nothing is loaded.
     */
    private boolean findDateInfo(String currentDate){
        if (finalInfos != null && finalInfos.size() > 0){
            String firstDate = "";
            String lastDate = "";
            //这里循环用来找到第一个日期
            for (int i = 0; i < finalInfos.size(); i++) {
                if (finalInfos.get(i).getItemType() == 1){
                    firstDate = finalInfos.get(i).getDate();
                    break;
                }
            }

            //这里循环用来找到最后一个日期
            for (int i = finalInfos.size() - 1; i >= 0 ; i--) {
                if (finalInfos.get(i).getItemType() == 1){
                    lastDate = finalInfos.get(i).getDate();
                    break;
                }
            }

            // Both dates stay empty if no type-1 row exists, and the range check then gets empty
            // bounds.
            return DateUtil.isDateInRange(firstDate,lastDate,currentDate);
        }else {
            return false;
        }

    }
}
