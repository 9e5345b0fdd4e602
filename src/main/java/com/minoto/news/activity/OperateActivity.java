/*
 * Operation-plan screen: a week/month calendar pager sits above a list of plan entries that the
 * presenter fetches around an anchor date. Each fetch records its direction in currentDirection.
 * It is empty for a fresh load around a date, PREV for older entries on pull-to-refresh, and NEXT
 * for newer entries on load-more. setData merges each batch into infos and rebuilds finalInfos,
 * the adapter's rows, adding a header before each new day. The calendar and list follow each
 * other: picking a day either scrolls to its header or reloads around it, and scrolling onto a
 * header moves the calendar to that day.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.OperateAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.OperateActivityContract;
import com.minoto.news.mvp.presenter.OperateActivityPresenter;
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

/**
 * 运营计划
 */
public class OperateActivity extends BaseMvpActivity<OperateActivityPresenter> implements OperateActivityContract.View {
    @ViewInject(R.id.mon_view)
    private MonthView monthView;

    @ViewInject(R.id.mvp)
    private MonthViewPager monthViewPager;

    /**
     * Second pager, used only to work out the week index of a day reached by scrolling the list.
     * It is always switched to month mode before a day is selected on it.
     */
    @ViewInject(R.id.mvp_2)
    private MonthViewPager monthViewPager2;
    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;
    @ViewInject(R.id.home_scroll_parent)
    private SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.tv_current_date)
    private TextView tvCurrentDate;

    @ViewInject(R.id.tv_month)
    private TextView tvMonth;
    @ViewInject(R.id.tv_week)
    private TextView tvWeek;

    private String currentDateString;

    private OperateAdapter adapter;

    /**
     * Direction of the latest request. getOperationalListSuccess and setData read it back, so it
     * must be set before every presenter call.
     */
    private String currentDirection = "";

    /**
     * Starts as monthView and is replaced on each month change. Refresh and load-more read the
     * selected day from it.
     */
    private MonthView currentMonthView;

    /**
     * Last entry of the latest PREV response, in the order the server returned it before sorting.
     * It anchors the next pull-to-refresh and is cleared on every fresh load.
     */
    private CalendarContentEntity prevlastCalendar;

    /**
     * Every loaded entry. Each batch is sorted by date_time, PREV batches are put in front, and
     * all other batches go at the end.
     */
    private List<CalendarContentEntity> infos = new ArrayList<>();

    /**
     * Rows the adapter shows, rebuilt from infos after every load: header rows of type 1 and
     * content rows of type 2.
     */
    private List<CalendarContentEntity> finalInfos = new ArrayList<>();

    /**
     * False means the top pager is in week mode, which is how initView starts it.
     */
    private boolean monthMode = false;


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType event) {
        LogUtil.d("#onUserEvent ->" + event.getEventType());
        switch (event.getEventType()) {
            case "refresh_operate_info_list":
                // Like deletion, this reloads around today as a fresh load.
                currentDirection = "";
                CalendarDay calendarDay = monthViewPager.getCurrentChild().getToday();
                // Zero-padded to four, two and two digits, so the string has the same yyyy-MM-dd
                // shape as the header dates it is later compared with.
                String todayString = String.format("%04d-%02d-%02d", calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
                mPresenter.getOperationalList(todayString, currentDirection);
                break;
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.operate_plan_title));
        initView();
        // initView runs first, so the listeners and refresh layout are in place before any
        // response arrives.
        requestData();
    }

    private void requestData() {
        // currentDirection is still empty here, so this is a fresh load around today.
        mPresenter.getOperationalList(DateUtil.getTodayDateWithYYYYMMDD(), currentDirection);
    }

    @Override
    protected void initView() {
        // 默认获取当前月
        tvCurrentDate.setText(DateUtil.getCurrentYearMonth());

        currentMonthView = monthView;
        // 默认打开后选中今天
        currentMonthView.setSelection(new CalendarDay());
        // The top pager opens in week mode, on the week holding today's selection.
        monthViewPager.setWeekMode();
        monthViewPager.setWeekIndex(currentMonthView.getWeekIndex());
        monthViewPager.setOnSelectionChangeListener(new MonthView.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(MonthView view, @NonNull CalendarDay[] newSelection, CalendarDay[] oldSelection, @NonNull CalendarDay firstSelectedDate, boolean fromUser) {
                view.showMonthTitle(false);
                view.showWeekLabel(true);

                // Only the first selected day is used.
                CalendarDay oneSelectDate = newSelection[0];
                String date = String.format("%04d-%02d-%02d", oneSelectDate.getYear(), oneSelectDate.getMonth(), oneSelectDate.getDay());
                Log.d("week测试", "onSelectionChanged: " + date);
                // findDateInfo only checks that the date falls between the first and last loaded
                // headers. A day in that range with no entries counts as found, and
                // findPositionByDate then returns 0 for it, so the list scrolls to the top.
                if (!findDateInfo(date)) {
                    // 当前日期无数据
                    currentDirection = "";
                    mPresenter.getOperationalList(date, currentDirection);
                    // A fresh load starts paging over, so both gestures are re-enabled even if
                    // setData turned one off earlier.
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    Log.d("week测试", "onSelectionChanged: " + monthViewPager.getCurrentChild().getWeekIndex());

                } else {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvContent.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(findPositionByDate(date), 0);// 滚动到该日期所在位置
                }
            }
        });

        monthViewPager.addOnMonthChangeListener(new MonthViewPager.OnMonthChangeListener() {
            @Override
            public void onMonthChanged(MonthViewPager pager, MonthView monthViewPrevious, MonthView monthViewCurrent, MonthView monthViewNext, CalendarMonth monthPrevious, CalendarMonth monthCurrent) {
                currentMonthView = monthViewCurrent;
                // 更新Title 时间
                currentDateString = DateUtil.formatCalendarWithSDF(currentMonthView.getMonthTitleByCalendar());
                tvCurrentDate.setText(currentDateString);
                // 重置currentDirection，置空
                currentDirection = "";
            }
        });

        tvWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab does nothing when its mode is already active. monthMode has to change
                // before bindUI, which reads it to restyle the tabs.
                if(monthMode){
                    monthMode = false;
                    bindUI();
                    monthViewPager.setWeekMode();
                }
            }
        });
        
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!monthMode){
                    monthMode = true;
                    bindUI();
                    monthViewPager.setMonthMode();
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentDirection = Constant.PREV_TYPE;
                if(currentMonthView != null){
                    CalendarDay firstST = currentMonthView.getSelection()[0];
                    String date = String.format("%04d-%02d-%02d", firstST.getYear(), firstST.getMonth(), firstST.getDay());
                    // The anchor for older data is chosen in this order: the last entry of the
                    // previous PREV response, then the first loaded entry, then the day before
                    // DateUtil's current date-time.
                    if(prevlastCalendar != null){
                        mPresenter.getOperationalList(prevlastCalendar.getYMD(), currentDirection);
                    }else {
                        if(infos != null && infos.size() > 0){
                            mPresenter.getOperationalList(infos.get(0).getYMD(), currentDirection);
                        }else {
                            String predate = DateUtil.getCurrentDateTime();
                            String predate2 = DateUtil.getPreviousDay(predate);
                            mPresenter.getOperationalList(predate2, currentDirection);
                        }
                    }
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentDirection = Constant.NEXT_TYPE;
                // Nothing is requested while currentMonthView is null.
                if(currentMonthView != null){
                    CalendarDay firstAT = currentMonthView.getSelection()[0];
                    String date = String.format("%04d-%02d-%02d", firstAT.getYear(), firstAT.getMonth(),
                            firstAT.getDay());
                    // Newer data is anchored on the last row of finalInfos (always content, because
                    // addDate appends a content entry after every header), or on the selected day.
                    mPresenter.getOperationalList(finalInfos.isEmpty() ? date : finalInfos.get(finalInfos.size() - 1).getYMD(), currentDirection);
                }
            }
        });

        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll events are ignored before any rows exist, and when the first child has no
                // adapter position.
                if (finalInfos.size() == 0) {
                    return;
                }
                //获取第一个可见view的位置
                int firstItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                if (firstItemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // 类型1为日期头
                if (finalInfos.get(firstItemPosition).getItemType() == 1) {
                    // Only header rows move the calendar. Their date string is parsed back into
                    // year, month and day, and Calendar months count from 0.
                    String dateString = finalInfos.get(firstItemPosition).getDate();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    try {
                        Date date = sdf.parse(dateString);

                        // 将Date对象转换为Calendar对象
                        Calendar cal = Calendar.getInstance();

                        cal.setTime(date);

                        // 从Calendar对象中获取年、月、日
                        int year = cal.get(Calendar.YEAR);
                        int month = cal.get(Calendar.MONTH) + 1; // 注意：月份是从0开始的，所以需要+1

                        int day = cal.get(Calendar.DAY_OF_MONTH);

                        CalendarDay calendarDay = new CalendarDay();
                        CalendarMonth calendarMonth1 = new CalendarMonth();
                        calendarDay.setDay(year, month, day);
                        calendarMonth1.setMonth(year, month);
                        // The second pager is put on the target month in month mode so that its
                        // week index for the day can be read. That index is copied to the main
                        // pager only while the main pager is in week mode.
                        monthViewPager2.setCurrentMonth(calendarMonth1);
                        monthViewPager2.setMonthMode();
                        monthViewPager2.getCurrentChild().setSelection(calendarDay);

                        monthViewPager.setCurrentMonth(calendarMonth1);
                        if (!monthViewPager.isMonthMode()) {
                            monthViewPager.setWeekIndex(monthViewPager2.getCurrentChild().getWeekIndex());
                        }
                        monthViewPager.getCurrentChild().setSelection(calendarDay);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    Log.d("日期测试", "onScrolled: " + finalInfos.get(firstItemPosition).getDate());
                }
            }
        });
    }

    @Event(value = R.id.tv_today)
    private void todayClick(View view) {
        // The pager first moves to the current month. Selecting today is posted to run later on
        // the UI thread, after the month change has been handled, so it applies to the new current
        // child.
        monthViewPager.setCurrentMonth(new CalendarMonth());
        monthViewPager.post(new Runnable() {
            @Override
            public void run() {
                monthViewPager.getCurrentChild().setSelection(new CalendarDay());

            }
        });

    }

    @Event(value = {R.id.iv_left_date, R.id.ll_date_left})
    private void onDateLeftClick(View view) {
        // The arrows only scroll the pager. The month-change listener then updates the title and
        // resets the direction.
        monthViewPager.smoothScrollToLeft();
    }

    @Event(value = {R.id.iv_right_date, R.id.ll_date_right})
    private void onDateRightClick(View view) {
        monthViewPager.smoothScrollToRight();
    }

    private void bindUI() {
        // 月 周视图效果切换
        if(!monthMode){
            tvWeek.setBackground(getResources().getDrawable(R.drawable.bg_white_corner_5dp));
            tvWeek.setTextColor(getResources().getColor(R.color.color_2d3a4b));
            tvMonth.setBackground(null);
            tvMonth.setTextColor(getResources().getColor(R.color.color_8C98A4));
        }else {
            tvMonth.setBackground(getResources().getDrawable(R.drawable.bg_white_corner_5dp));
            tvMonth.setTextColor(getResources().getColor(R.color.color_2d3a4b));
            tvWeek.setBackground(null);
            tvWeek.setTextColor(getResources().getColor(R.color.color_8C98A4));
        }
    }

    @Override
    public void toast(String msg) {
        // An error shown through toast also stops any refresh or load-more spinner.
        super.toast(msg);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void getOperationalListSuccess(List<CalendarContentEntity> entities) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // Only PREV responses move the refresh anchor. An empty list makes get(-1) throw, the
        // exception is caught, and the previous anchor is kept.
        if (currentDirection.equals(Constant.PREV_TYPE)) {
            if (entities != null) {
                try {
                    prevlastCalendar = entities.get(entities.size() - 1);
                } catch (Exception e) {

                }
            }
        }
        setData(entities);
    }

    @Override
    public void deleteOperationalSuccess() {
        showToast(getResources().getString(R.string.delete_success));
        // The list reloads around today rather than the selected day, as a fresh load.
        currentDirection = "";
        CalendarDay calendarDay = monthViewPager.getCurrentChild().getToday();
        String todayString = String.format("%04d-%02d-%02d", calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
        mPresenter.getOperationalList(todayString, currentDirection);
    }

    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Sorts entries by date_time read as yyyy-MM-dd HH:mm:ss. A value in any other shape throws a
     * DateTimeParseException, and the sort stops there.
     */
    Comparator<CalendarContentEntity> dateComparator = (p1, p2) -> {
        LocalDateTime date1 = LocalDateTime.parse(p1.getDate_time(), formatter);
        LocalDateTime date2 = LocalDateTime.parse(p2.getDate_time(), formatter);
        return date1.compareTo(date2);
    };

    private void setData(List<CalendarContentEntity> entities) {
        // A fresh load throws away all entries and the PREV anchor. Paging keeps infos and only
        // rebuilds finalInfos.
        if (TextUtil.isEmpty(currentDirection)) {
            prevlastCalendar = null;
            infos.clear();
            finalInfos.clear();

        } else {
            finalInfos.clear();
        }

        // 排序
        Collections.sort(entities, dateComparator);
        // getFilterList receives both the loaded entries and the sorted batch, and only what it
        // returns is merged.
        List<CalendarContentEntity> filterList = FilterCalendarInfoUtil.getFilterList(infos, entities);

        // An empty filtered batch turns off only the gesture that asked for it. A fresh load turns
        // nothing off.
        if (filterList.size() == 0) {
            if (Constant.PREV_TYPE.equals(currentDirection)) {
                smartRefreshLayout.setEnableRefresh(false);
            } else if (Constant.NEXT_TYPE.equals(currentDirection)) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }

        if (Constant.PREV_TYPE.equals(currentDirection)) {
            // 头插
            infos.addAll(0, filterList);
        } else {
            infos.addAll(filterList);
        }

        // finalInfos was cleared above, so addDate rebuilds every row from the whole of infos.
        if (infos.size() > 0) {
            addDate();
        }

        // The first load creates the adapter over finalInfos and attaches it with a vertical
        // layout manager. Later loads pass the same list back and redraw everything.
        if (adapter == null) {
            adapter = new OperateAdapter(finalInfos, mActivity);
            adapter.setOnItemCheckListener(new OperateAdapter.OnItemCheckListener() {
                @Override
                public void onclick(int position) {

                }

                @Override
                public void onEdit(int position) {
                    // Positions index finalInfos, which holds both header and content rows.
                    NavigationHelper.getInstance().startOperateEditActivityForEdit(finalInfos.get(position).getId());
                }

                @Override
                public void onDelete(int position) {
                    // The presenter deletes the entry, and deleteOperationalSuccess then reloads
                    // around today.
                    mPresenter.deleteOperational(finalInfos.get(position).getId());
                }
            });

            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
        } else {
            adapter.setNewData(finalInfos);
            adapter.notifyDataSetChanged();
        }



    }

    private void addDate() {
        // A header goes before the first entry and before each entry whose getYMD differs from the
        // one before it. For example, entries on days A, A, B give the rows header A, A, A, header
        // B, B. Every entry is retyped to 2 as it is added.
        for (int i = 0; i < infos.size(); i++) {
            CalendarContentEntity entity = infos.get(i);
            String dateString = entity.getYMD();
            if (i == 0 || finalInfos.size() == 0) {
                addDateHeader(dateString);
            } else {
                String lastDateString = infos.get(i - 1).getYMD();
                if (!lastDateString.equals(entity.getYMD())) {
                    // 与前一天日期不同
                    addDateHeader(dateString);
                }
            }
            // 类型2为运营内容
            entity.setType(2);
            finalInfos.add(entity);
        }

    }

    private void addDateHeader(String ymd) {
        // Header rows are new entities that carry only type 1 and the day string in their date.
        CalendarContentEntity calendarStickyHeader = new CalendarContentEntity();
        calendarStickyHeader.setType(1);
        calendarStickyHeader.setDate(ymd);
        finalInfos.add(calendarStickyHeader);
    }

    @Event(value = R.id.btnAddOperate)
    private void addOperateClick(View view) {

        // The new plan is prefilled with the first selected day of the top pager, converted by
        // DateUtil.formatToIso8601.
        CalendarDay firstST = monthViewPager.getCurrentChild().getSelection()[0];
        String date = String.format("%04d-%02d-%02d", firstST.getYear(), firstST.getMonth(), firstST.getDay());


        NavigationHelper.getInstance().startOperateEditActivity(DateUtil.formatToIso8601(date));
    }


    /**
     * 查找日期对应position
     *
     */
    public int findPositionByDate(String targetDate) {
        // Returns the index of the last row whose getDate equals the target, or 0 when no row
        // matches. Rows with an empty getDate are skipped.
        int position = 0;
        if (finalInfos != null && finalInfos.size() > 0) {
            for (int j = 0; j < finalInfos.size(); j++) {
                if (!TextUtil.isEmpty(finalInfos.get(j).getDate()) && targetDate.equals(finalInfos.get(j).getDate())) {
                    position = j;
                }
            }
        }

        return position;
    }

    private boolean findDateInfo(String targetDate) {
        // The range runs from the first header found from the start to the first header found from
        // the end. With no rows the method returns false, so the caller reloads around the chosen
        // date.
        if (finalInfos != null && finalInfos.size() > 0) {
            String startDate = "";
            String endDate = "";
            for (int i = 0; i < finalInfos.size(); i++) {
                if (finalInfos.get(i).getItemType() == 1) {
                    startDate = finalInfos.get(i).getDate();
                    break;
                }
            }
            for (int i = finalInfos.size() - 1; i >= 0; i--) {
                if (finalInfos.get(i).getItemType() == 1) {
                    endDate = finalInfos.get(i).getDate();
                    break;
                }
            }
            return DateUtil.isDateInRange(startDate, endDate, targetDate);
        }
        return false;
    }


}
