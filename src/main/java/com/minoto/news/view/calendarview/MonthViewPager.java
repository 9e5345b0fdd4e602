package com.minoto.news.view.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minoto.news.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages of MonthView, 100 years either side of the month it was made in. In month mode each page
 * is a month; in week mode each page is one row (week) of a month, so paging moves by weeks. The
 * selected day is shared by all pages. MonthView attributes set on the pager style its pages.
 */
public class MonthViewPager extends ViewPager {

    public interface OnMonthChangeListener {
        void onMonthChanged(MonthViewPager pager, MonthView previous, MonthView current, MonthView next,
                            CalendarMonth previousMonth, CalendarMonth currentMonth);
    }

    private static final int MONTHS = 2400;

    /** year * 12 + month - 1 of the first page's month. */
    private final int firstMonth;
    /** Week mode: the page of each month's first row; the last entry is the page count. */
    private final int[] firstWeekPage = new int[MONTHS + 1];
    private final MonthView style;
    private final int monthMarginTop;
    CalendarDay[] selection = {new CalendarDay()};
    private boolean monthMode;
    private int weekIndex;
    /** Month index (0 to MONTHS - 1) of the current page. */
    private int currentMonth;
    private MonthView.OnSelectionChangeListener selectionListener;
    private final List<OnMonthChangeListener> monthChangeListeners = new ArrayList<>();

    private final MonthView.OnSelectionChangeListener childListener = new MonthView.OnSelectionChangeListener() {
        @Override
        public void onSelectionChanged(MonthView view, CalendarDay[] newSelection, CalendarDay[] oldSelection,
                                       CalendarDay activated, boolean fromUser) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).invalidate();
            }
            // in week mode the pager follows the selected day to its week
            if (!monthMode && view.contains(activated)) {
                setWeekIndex(view.rowOf(activated.getDay()));
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(view, newSelection, oldSelection, activated, fromUser);
            }
        }
    };

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new MonthView(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MonthViewPager);
        monthMarginTop = a.getDimensionPixelSize(R.styleable.MonthViewPager_month_marginTop, 0);
        style.showOtherMonth = a.getBoolean(R.styleable.MonthViewPager_showOtherMonth, false);
        style.otherMonthTextColor = a.getColor(R.styleable.MonthViewPager_otherMonthTextColor, style.otherMonthTextColor);
        a.recycle();
        CalendarMonth now = new CalendarMonth();
        firstMonth = now.getYear() * 12 + now.getMonth() - 1 - MONTHS / 2;
        for (int i = 0; i < MONTHS; i++) {
            int n = firstMonth + i;
            firstWeekPage[i + 1] = firstWeekPage[i] + MonthView.rowCount(n / 12, n % 12 + 1, style.firstDayOfWeek);
        }
        monthMode = !style.weekMode;
        weekIndex = style.weekRow;
        currentMonth = MONTHS / 2;
        setAdapter(new Adapter());
        setCurrentItem(positionOf(currentMonth, weekIndex), false);
        // a restored page number could belong to the other mode; the screens set the calendar up anew
        setSaveEnabled(false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int m = monthIndexOf(position);
                if (!monthMode) {
                    weekIndex = position - firstWeekPage[m];
                }
                requestLayout();
                if (m == currentMonth) {
                    return;
                }
                CalendarMonth previousMonth = monthAt(currentMonth);
                currentMonth = m;
                Adapter adapter = (Adapter) getAdapter();
                for (OnMonthChangeListener l : monthChangeListeners) {
                    l.onMonthChanged(MonthViewPager.this, adapter.pages.get(position - 1), adapter.page(position),
                            adapter.pages.get(position + 1), previousMonth, monthAt(m));
                }
            }
        });
    }

    private CalendarMonth monthAt(int monthIndex) {
        int n = firstMonth + monthIndex;
        CalendarMonth month = new CalendarMonth();
        month.setMonth(n / 12, n % 12 + 1);
        return month;
    }

    private int monthIndexOf(int position) {
        if (monthMode) {
            return position;
        }
        int i = Arrays.binarySearch(firstWeekPage, position);
        return i >= 0 ? i : -i - 2;
    }

    /** The page of the month; in week mode its row, kept within the month's rows. */
    private int positionOf(int monthIndex, int row) {
        if (monthMode) {
            return monthIndex;
        }
        int rows = firstWeekPage[monthIndex + 1] - firstWeekPage[monthIndex];
        return firstWeekPage[monthIndex] + Math.max(0, Math.min(row, rows - 1));
    }

    /** The page on screen (made at once if the pager has not laid it out yet). */
    public MonthView getCurrentChild() {
        return ((Adapter) getAdapter()).page(getCurrentItem());
    }

    public boolean isMonthMode() {
        return monthMode;
    }

    public void setMonthMode() {
        if (!monthMode) {
            switchMode(true, currentMonth);
        }
    }

    /** Shows the week of the selected day when it is in the current month, else the week last set. */
    public void setWeekMode() {
        if (monthMode) {
            MonthView current = getCurrentChild();
            if (current.contains(selection[0])) {
                weekIndex = current.getWeekIndex();
            }
            switchMode(false, currentMonth);
        }
    }

    private void switchMode(boolean toMonthMode, int monthIndex) {
        monthMode = toMonthMode;
        setAdapter(new Adapter());
        setCurrentItem(positionOf(monthIndex, weekIndex), false);
        requestLayout();
    }

    /** The row of the current month to show in week mode (kept for later in month mode). */
    public void setWeekIndex(int row) {
        weekIndex = row;
        if (!monthMode) {
            setCurrentItem(positionOf(currentMonth, row), false);
        }
    }

    public void setCurrentMonth(CalendarMonth month) {
        int m = month.getYear() * 12 + month.getMonth() - 1 - firstMonth;
        m = Math.max(0, Math.min(m, MONTHS - 1));
        if (m != currentMonth) {
            setCurrentItem(positionOf(m, weekIndex), false);
        }
    }

    public void smoothScrollToLeft() {
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void smoothScrollToRight() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    public void setOnSelectionChangeListener(MonthView.OnSelectionChangeListener listener) {
        selectionListener = listener;
    }

    public void addOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content takes the height of the page on screen
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = getCurrentChild().getDesiredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class Adapter extends PagerAdapter {
        final SparseArray<MonthView> pages = new SparseArray<>();
        private final boolean forMonths = monthMode;

        MonthView page(int position) {
            MonthView view = pages.get(position);
            if (view == null) {
                // drop pages made but never laid out (a hidden pager lays out none)
                for (int i = pages.size() - 1; i >= 0; i--) {
                    if (pages.valueAt(i).getParent() == null) {
                        pages.removeAt(i);
                    }
                }
                int m = monthIndexOf(position);
                int n = firstMonth + m;
                view = new MonthView(style, n / 12, n % 12 + 1);
                view.setPadding(0, monthMarginTop, 0, 0);
                view.weekMode = !forMonths;
                view.weekRow = forMonths ? 0 : position - firstWeekPage[m];
                view.pager = MonthViewPager.this;
                view.listener = childListener;
                pages.put(position, view);
            }
            return view;
        }

        @Override
        public int getCount() {
            return forMonths ? MONTHS : firstWeekPage[MONTHS];
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView view = page(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (pages.get(position) == object) {
                pages.remove(position);
            }
        }
    }
}
