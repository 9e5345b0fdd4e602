/*
 * Shows a calendar strip above a list of content rows grouped under date headers, and keeps the
 * two in step. Each request goes through the presenter with an anchor date and a direction kept in
 * currentDirection: empty for a fresh load, PREV_TYPE for older rows on pull-to-refresh and
 * NEXT_TYPE for newer rows on load-more. The response arrives in onGetPlateInfoSuccess, which
 * reads that same field, so the field must be set before each request. setData then merges the
 * batch into infos, rebuilds finalInfos with a header row before each change of date, and moves
 * the calendar to the first row's date. Tapping a calendar day scrolls to it when the loaded
 * headers span it and otherwise starts a fresh load from it, while scrolling the list moves the
 * calendar selection to the header at the top.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.PlateInfoCalendarAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.mvp.contract.PlateInfoActivityContract;
import com.minoto.news.mvp.presenter.PlateInfoActivityPresenter;
import com.minoto.news.util.BottomViewControlUtil;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 板块资讯
 */
public class PlateInfoActivity extends BaseMvpActivity<PlateInfoActivityPresenter>
    implements PlateInfoActivityContract.View {


    /**
     * Subscribing is what lets onUserEvent receive login events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Reacts only to "login_success". It rebuilds the bottom bar for the new login state and
     * reloads the list from today as a fresh load.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType event) {
        LogUtil.d("#onUserEvent ->" + event.getEventType());
        String eventType = event.getEventType();
        if (eventType.equals("login_success")) {
            BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
            currentDirection = "";
            requestData();
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        }
    }

    @ViewInject(R.id.tv_current_date)
    private TextView tvCurrentDate;
    @ViewInject(R.id.mvp)
    private MonthViewPager monthViewPager;
    @ViewInject(R.id.mon_view)
    private MonthView monthView;
    @ViewInject(R.id.mvp_2)
    private MonthViewPager monthViewPager2;
    @ViewInject(R.id.bottom_bar_view)
    private View bottomBarView;
    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;
    @ViewInject(R.id.tv_week)
    private TextView tvWeek;
    @ViewInject(R.id.tv_month)
    private TextView tvMonth;
    @ViewInject(R.id.home_scroll_parent)
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Created on the first response and reused afterwards; it is built over finalInfos.
     */
    private PlateInfoCalendarAdapter adapter;
    /**
     * Loaded content items in display order, without header rows; a fresh load clears it, older
     * batches are prepended and newer ones appended.
     */
    private List<CalendarContentEntity> infos = new ArrayList<>();
    /**
     * Rows handed to the adapter: the items of infos with a header row inserted before each change
     * of date. setData rebuilds it from infos on every response.
     */
    private List<CalendarContentEntity> finalInfos = new ArrayList<>();
    private MonthView currentMonthView;
    /**
     * Last element of the latest older-page response, used as the anchor date for the next
     * pull-to-refresh; a fresh load clears it.
     */
    private CalendarContentEntity prevlastCalendar;
    /**
     * Direction of the most recent request. Only one value is kept, so a response is handled
     * according to whichever direction was set last.
     */
    private String currentDirection = "";
    /**
     * Week row of the startup selection in monthView, reused by the today button in week mode.
     */
    private int todayWeekIndex = 0;
    /**
     * Which of the week and month tabs is styled as active; todayClick asks the pager itself for
     * its mode instead.
     */
    private boolean monthMode = false;

    @Override
    protected int getRootView() {
        return R.layout.activity_plate_info;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.plate_info_title));
        initView();
        requestData();
        BottomViewControlUtil.initBottomView(mActivity, bottomBarView);
    }


    /**
     * 请求数据
     */
    private void requestData() {
        // Anchored on today; the direction decides whether the result replaces, precedes or
        // follows the loaded rows.
        mPresenter.getPlateInfoList(DateUtil.getTodayDateWithYYYYMMDD(), currentDirection);
    }


    @Override
    protected void initView() {
        tvCurrentDate.setText(DateUtil.getCurrentYearMonth());
        // Starts as the static monthView and is replaced by the pager's visible child on each
        // month change; the refresh and load-more handlers read from it.
        currentMonthView = monthView;
        monthView.setSelection(new CalendarDay());
        // The pager opens in week mode on the week row that holds the initial selection, a new
        // CalendarDay, the same value the today button selects.
        monthViewPager.setWeekMode();
        monthViewPager.setWeekIndex(monthView.getWeekIndex());
        todayWeekIndex = monthView.getWeekIndex();
        monthViewPager.setOnSelectionChangeListener(new MonthView.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged(MonthView view, CalendarDay[] selectedDates,
                                           CalendarDay[] pressedDates, CalendarDay activatedDate,
                                           boolean isAnim) {
                view.showMonthTitle(false);
                view.showWeekLabel(true);

                // Only the first selected date is used. Month and day are zero-padded, so month 3
                // and day 5 become 03 and 05, which lets findPositionByDate compare the string
                // with header dates by equality.
                CalendarDay firstDay = selectedDates[0];
                String selectDate = String.format("%04d-%02d-%02d", firstDay.getYear(), firstDay.getMonth(), firstDay.getDay());
                Log.d("week测试", "onSelectionChanged: "+selectDate);
                boolean isContainsCurrentDateInfo = findDateInfo(selectDate);
                // Outside the loaded range the list is reloaded from the tapped day as a fresh
                // load, and both gestures are re-enabled because setData may have switched one off
                // after an empty page.
                if(!isContainsCurrentDateInfo){
                    currentDirection = "";
                    mPresenter.getPlateInfoList(selectDate, currentDirection);
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    Log.d("week测试", "onSelectionChanged: "+monthViewPager.getCurrentChild().getWeekIndex());
                }else {
                    // Inside the range the list scrolls so the day's header row sits at the top;
                    // findPositionByDate returns 0 when no header matches, which scrolls to the
                    // start.
                    LinearLayoutManager llm = (LinearLayoutManager) rvContent.getLayoutManager();
                    int findPosition = findPositionByDate(selectDate);
                    llm.scrollToPositionWithOffset(findPosition, 0);

                }
            }
        });
        monthViewPager.addOnMonthChangeListener(new MonthViewPager.OnMonthChangeListener() {
            @Override
            public void onMonthChanged(MonthViewPager viewPager, MonthView previousView,
                                       MonthView monthView, MonthView nextView,
                                       CalendarMonth previousMonth, CalendarMonth currentMonth) {
                // Tracking the visible month view keeps the title and the load-more fallback date
                // on the month the user sees.
                currentMonthView = monthView;
                tvCurrentDate.setText(DateUtil.formatCalendarWithSDF(currentMonthView.getMonthTitleByCalendar()));
            }
        });
        tvWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab acts only when the mode actually changes, restyling through bindUI
                // before switching the pager.
                if(monthMode){
                    monthMode = false;
                    bindUI();
                    monthViewPager.setWeekMode();
                }
                //周历
            }
        });

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //月历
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
                // Pull-to-refresh asks for older rows; the direction is set before the call
                // because the response handler reads it.
                currentDirection = Constant.PREV_TYPE;
                if(currentMonthView!=null)
                {
                    //获取选中的起始日期
                    CalendarDay startDay = currentMonthView.getSelection()[0];
                    String selectedDate = String.format("%04d-%02d-%02d",
                            startDay.getYear(), startDay.getMonth(), startDay.getDay());
                    // Anchor order: the saved last row of the previous older page, else the first
                    // loaded item, else the day before the current time when nothing is loaded.
                    if(prevlastCalendar!=null){
                        mPresenter.getPlateInfoList(prevlastCalendar.getYMD(), currentDirection);
                    }else if(infos!=null&&infos.size()>0){
                        mPresenter.getPlateInfoList(infos.get(0).getYMD(), currentDirection);
                    }else{
                        String dateString = DateUtil.getCurrentDateTime();
                        String previousDateString = DateUtil.getPreviousDay(dateString);
                        mPresenter.getPlateInfoList(previousDateString, currentDirection);
                    }

                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Set before the request so setData appends the response after the loaded rows.
                currentDirection = Constant.NEXT_TYPE;
                if(currentMonthView!=null)
                {
                    //获取选中的起始日期
                    CalendarDay startDay = currentMonthView.getSelection()[0];
                    String selectedDate = String.format("%04d-%02d-%02d",
                            startDay.getYear(), startDay.getMonth(), startDay.getDay());
                    // Newer data is anchored on the date of the last row shown in the list, or on
                    // the selected day.
                    mPresenter.getPlateInfoList(finalInfos.isEmpty() ? selectedDate : finalInfos.get(finalInfos.size()-1).getYMD(), currentDirection);

                }
            }
        });
        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing to sync while the list is empty.
                if(finalInfos.size() == 0){
                    return;
                }
                // Adapter position of the topmost attached child; a child with no adapter position
                // is skipped.
                int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                // Only a header row at the top moves the calendar, so scrolling through one day's
                // items leaves the selection alone.
                if (finalInfos.get(position).getItemType() == 1) {
                    try {
                        // A date that fails to parse is only logged, and the calendar stays where
                        // it was.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        // 解析日期字符串
                        Date date = inputFormat.parse(finalInfos.get(position).getDate());

                        // 创建Calendar实例
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);

// 获取年、月、日
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，因此需要加1
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        CalendarDay calendarDay = new CalendarDay();
                        CalendarMonth calendarMonth = new CalendarMonth();
                        calendarDay.setDay(year,month,day);
                        calendarMonth.setMonth(year,month);
                        // monthViewPager2 is put on the month in month mode so its current child
                        // can report which week row holds the day; the main pager takes that index
                        // when in week mode, so the visible week contains the day.
                        monthViewPager2.setCurrentMonth(calendarMonth);
                        monthViewPager2.setMonthMode();
                        monthViewPager2.getCurrentChild().setSelection(calendarDay);
                        monthViewPager.setCurrentMonth(calendarMonth);
                        if(!monthViewPager.isMonthMode()){
                            monthViewPager.setWeekIndex(monthViewPager2.getCurrentChild().getWeekIndex());
                        }
                        monthViewPager.getCurrentChild().setSelection(calendarDay);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



                }
            }
        });

    }

    @Event(value = {R.id.tv_today})
    private void todayClick(View view) {
        // Both branches move to the month of a new CalendarMonth and defer the selection with
        // post, so it runs on a later pass of the main thread's message queue, after
        // setCurrentMonth has returned.
        if (monthViewPager.isMonthMode()) {
            monthViewPager.setCurrentMonth(new CalendarMonth());
            monthViewPager.post(new Runnable() {
                @Override
                public void run() {
                    monthViewPager.getCurrentChild().setSelection(new CalendarDay());
                    // In month mode the week index is read back from the new selection, so a later
                    // switch to week mode lands on the right row.
                    monthViewPager.setWeekIndex(monthViewPager.getCurrentChild().getWeekIndex());
                }
            });
        } else {
            monthViewPager.setCurrentMonth(new CalendarMonth());
            monthViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // In week mode the row saved at startup is restored before selecting.
                    monthViewPager.setWeekIndex(todayWeekIndex);
                    monthViewPager.getCurrentChild().setSelection(new CalendarDay());
                }
            });
        }
    }

    /**
     * 点击上一个月和上一周
     *
     */
    @Event(value = {R.id.iv_last_date, R.id.tv_current_date})
    private void onDateLeftClick(View view) {
        // Clicking the month title also steps back, the same as the left arrow.
        monthViewPager.smoothScrollToLeft();
    }


    /**
     * 点击下一个月和下一周
     */
    @Event(value = {R.id.iv_next_date, R.id.iv_next})
    private void onDateRightClick(View view) {
        // Both the next arrow and iv_next step forward.
        monthViewPager.smoothScrollToRight();
    }



    /**
     * 更新UI
     */
    private void bindUI() {
        // The active tab gets the rounded white background and dark text; the other loses its
        // background and is greyed.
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
    public void toast(String msg) {
        // Finishing both indicators here stops any pending pull or load-more animation when a
        // message is shown in place of data.
        super.toast(msg);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetPlateInfoSuccess(List<CalendarContentEntity> data) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // For an older page the last returned row becomes the next refresh anchor. A null list
        // skips the assignment, and an empty list makes get throw inside the try, so in both cases
        // the previous anchor stays.
        if (currentDirection.equals(Constant.PREV_TYPE)) {
            try {
                if(data!=null)
                {
                    prevlastCalendar = data.get(data.size() - 1);
                }
            } catch (Exception e) {

            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setData(data);
    }

    /**
     * 设置数据
     */
    private void setData(List<CalendarContentEntity> data) {
        // A fresh load drops all loaded rows and the older-page anchor. Paged loads keep infos and
        // clear only finalInfos, because addDate rebuilds it from the whole of infos and would
        // otherwise add every row twice.
        if(TextUtil.isEmpty(currentDirection))
        {
            infos.clear();
            finalInfos.clear();
            prevlastCalendar = null;
        }else
        {
            finalInfos.clear();
        }

        // New items are filtered against what is already loaded. An empty result switches off the
        // gesture for that direction until a calendar tap or a login re-enables it.
        List<CalendarContentEntity> filterList = FilterCalendarInfoUtil.getFilterList(infos, data);
        if (filterList.size() == 0) {
            if (Constant.PREV_TYPE.equals(currentDirection)) {
                smartRefreshLayout.setEnableRefresh(false);
            } else if (Constant.NEXT_TYPE.equals(currentDirection)) {
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
        // Older batches are reversed and put in front: a filtered batch x, y, z becomes z, y, x
        // ahead of the existing rows. Fresh and newer batches are appended.
        if (Constant.PREV_TYPE.equals(currentDirection)) {
            Collections.reverse(filterList);
            infos.addAll(0,filterList);

        } else {
            infos.addAll(filterList);

        }
        if(infos.size()>0){
            addDate();
        }
        // The first response builds the adapter and layout manager; later ones hand the rebuilt
        // list over again.
        if (adapter == null) {
            adapter = new PlateInfoCalendarAdapter(finalInfos, mActivity);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(adapter);
        }else{
            adapter.setNewData(finalInfos);
            adapter.notifyDataSetChanged();
        }
        // After each response the calendar jumps to the date of the first row when it is a header,
        // using the same two-pager syncing as the scroll listener.
        if (finalInfos.size() > 0) {
            if (finalInfos.get(0).getItemType() == 1) {
                // 定义日期格式
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // 解析日期字符串
                Date date = null;
                try {
                    date = inputFormat.parse(finalInfos.get(0).getDate());
                } catch (ParseException e) {
                    // Here a parse failure is rethrown unchecked, while the scroll listener only
                    // logs it.
                    throw new RuntimeException(e);
                }

                // 创建Calendar实例
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

// 获取年、月、日
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，因此需要加1
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                CalendarDay calendarDay = new CalendarDay();
                CalendarMonth calendarMonth = new CalendarMonth();
                calendarDay.setDay(year,month,day);
                calendarMonth.setMonth(year,month);
                monthViewPager2.setCurrentMonth(calendarMonth);
                monthViewPager2.setMonthMode();
                monthViewPager2.getCurrentChild().setSelection(calendarDay);
                monthViewPager.setCurrentMonth(calendarMonth);
                if(!monthViewPager.isMonthMode()){
                    monthViewPager.setWeekIndex(monthViewPager2.getCurrentChild().getWeekIndex());
                }
                monthViewPager.getCurrentChild().setSelection(calendarDay);
            }
        }
    }

    /**
     * 添加日期 方便展示
     */
    private void addDate() {

        // A header goes before the first item and before each item whose YMD differs from the
        // previous item's; items are marked type 2. For YMD values A, A, B the rows become header
        // A, A, A, header B, B. Items of one date that are not adjacent in infos each get their
        // own header.
        for (int i = 0; i < infos.size(); i++) {
            CalendarContentEntity calendarContentEntity = infos.get(i);
            String date = calendarContentEntity.getYMD();
            if (i == 0 || finalInfos.size() == 0) {
                addDateHeader(date);
            } else {
                if (!infos.get(i - 1).getYMD().equals(calendarContentEntity.getYMD())) {
                    addDateHeader(date);
                }
            }
            calendarContentEntity.setType(2);
            finalInfos.add(calendarContentEntity);
        }
    }

    private void addDateHeader(String date) {
        // Header rows carry only type 1 and the date taken from the item's YMD.
        CalendarContentEntity calendarContentEntity = new CalendarContentEntity();
        calendarContentEntity.setType(1);
        calendarContentEntity.setDate(date);
        finalInfos.add(calendarContentEntity);
    }

    /**
     * 是否已经包含当前日期的内容
     */
    private boolean findDateInfo(String selectedDate) {
        // The loaded range runs from the first header's date to the last header's date, found by
        // scanning from each end; the bounds test itself is done by DateUtil.isDateInRange. An
        // empty list counts as not loaded.
        if(this.finalInfos!=null&&this.finalInfos.size()>0)
        {
            String startDateString="";
            String endDateString="";
            for(int i=0;i<finalInfos.size();i++){
                if(finalInfos.get(i).getItemType()==1){
                    startDateString = finalInfos.get(i).getDate();
                    break;
                }
            }

            for(int i=finalInfos.size()-1;i>=0;i--){
                if(finalInfos.get(i).getItemType()==1){
                    endDateString = finalInfos.get(i).getDate();
                    break;
                }
            }

            return DateUtil.isDateInRange(startDateString,endDateString,selectedDate);

        }
        return false;

    }

    /**
     * 根据日期查找位置
     */
    public int findPositionByDate(String date) {
        // Returns the last row whose date equals the given string, since the loop does not stop at
        // a match, and 0 when nothing matches or the list is empty. Rows with an empty date are
        // skipped.
        int position = 0;
        if(this.finalInfos!=null&&this.finalInfos.size()>0)
        {
            for(int i=0;i<finalInfos.size();i++)
            {
                if(!TextUtil.isEmpty(finalInfos.get(i).getDate()))
                {
                    String tempDate = finalInfos.get(i).getDate();
                    if(date.equals(tempDate))
                    {
                        position = i;
                    }
                }
            }
        }
        return position;

    }
}
