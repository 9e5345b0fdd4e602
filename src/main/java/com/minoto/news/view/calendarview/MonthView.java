/*
 * Builds a month grid with GregorianCalendar: offset gives the empty cells before day 1 for the
 * chosen first day of the week, and rowCount gives the rows needed. These two values fix the
 * measured height and the place where each day is drawn and hit. Drawing stacks the title, the
 * week labels, an optional divider and then the day rows down from the top padding, in the same
 * order gridTop sums them. The selection is a one-element array held by the view, or by the pager
 * when pager is set; select replaces it and notifies the listener. Week mode draws and hit-tests
 * only row weekRow.
 */
package com.minoto.news.view.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.minoto.news.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * One month as rows of days (in week mode only the row weekRow) under an optional month title and
 * week-day labels. Tapping a day of the month selects it. On its own the view starts on the current
 * month with today selected; inside a MonthViewPager the selection is the pager's, shared by all
 * its pages, and the pager hears every change.
 */
public class MonthView extends View {

    /**
     * newSelection and oldSelection are the arrays after and before the change; fromUser is true
     * only for taps.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(MonthView view, CalendarDay[] newSelection, CalendarDay[] oldSelection,
                                CalendarDay activated, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dayCircleRadius;
    private final int dayDisableTextColor;
    private final float dayRowHeight;
    private final int dayTextColor;
    private final float dayTextSize;
    /**
     * Uses Calendar weekday constants, 1 for Sunday to 7 for Saturday; the default is Sunday.
     */
    final int firstDayOfWeek;
    private final float monthHeaderHeight;
    private final float monthTextSize;
    private final int monthTitleColor;
    private final int selectDayCircleBgColor;
    private boolean showMonthTitle;
    private final boolean showWeekDivider;
    private boolean showWeekLabel;
    private final float weekLabelPadding;
    private final int weekLabelTextColor;
    private final float weekLabelTextSize;
    /** Days of the months before and after, drawn only with showOtherMonth. */
    boolean showOtherMonth;
    int otherMonthTextColor;

    boolean weekMode;
    /**
     * Zero-based row shown in week mode. The attribute constructor sets it to the row of the
     * initial selection, which is today.
     */
    int weekRow;
    private final int year;
    private final int month;
    /**
     * Starts as today. Only element 0 is ever read or written here.
     */
    private CalendarDay[] selection = {new CalendarDay()};
    /** The pager this view is a page of, or null. */
    MonthViewPager pager;
    OnSelectionChangeListener listener;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MonthView);
        dayCircleRadius = a.getDimension(R.styleable.MonthView_dayCircleRadius, dp(16));
        dayDisableTextColor = a.getColor(R.styleable.MonthView_dayDisableTextColor, 0xFFC0C6CC);
        dayRowHeight = a.getDimension(R.styleable.MonthView_dayRowHeight, dp(44));
        dayTextColor = a.getColor(R.styleable.MonthView_dayTextColor, 0xFF2D3A4B);
        dayTextSize = a.getDimension(R.styleable.MonthView_dayTextSize, sp(14));
        firstDayOfWeek = a.getInt(R.styleable.MonthView_firstDayOfWeek, Calendar.SUNDAY);
        monthHeaderHeight = a.getDimension(R.styleable.MonthView_monthHeaderHeight, dp(40));
        monthTextSize = a.getDimension(R.styleable.MonthView_monthTextSize, sp(16));
        monthTitleColor = a.getColor(R.styleable.MonthView_monthTitleColor, 0xFF2D3A4B);
        selectDayCircleBgColor = a.getColor(R.styleable.MonthView_selectDayCircleBgColor, 0xFF1466C2);
        showMonthTitle = a.getBoolean(R.styleable.MonthView_showMonthTitle, false);
        showWeekDivider = a.getBoolean(R.styleable.MonthView_showWeekDivider, false);
        showWeekLabel = a.getBoolean(R.styleable.MonthView_showWeekLabel, true);
        weekLabelPadding = a.getDimension(R.styleable.MonthView_weekLabelPadding, dp(8));
        weekLabelTextColor = a.getColor(R.styleable.MonthView_weekLabelTextColor, 0xFF8C98A4);
        weekLabelTextSize = a.getDimension(R.styleable.MonthView_weekLabelTextSize, sp(12));
        weekMode = a.getBoolean(R.styleable.MonthView_weekMode, false);
        a.recycle();
        otherMonthTextColor = dayDisableTextColor;
        CalendarMonth current = new CalendarMonth();
        year = current.getYear();
        month = current.getMonth();
        // Runs after year, month and weekMode are set, since getWeekIndex reads them; with no
        // pager yet, it returns today's row.
        weekRow = getWeekIndex();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** A page of a pager: the style of the given view, showing year/month. */
    MonthView(MonthView style, int year, int month) {
        super(style.getContext());
        dayCircleRadius = style.dayCircleRadius;
        dayDisableTextColor = style.dayDisableTextColor;
        dayRowHeight = style.dayRowHeight;
        dayTextColor = style.dayTextColor;
        dayTextSize = style.dayTextSize;
        firstDayOfWeek = style.firstDayOfWeek;
        monthHeaderHeight = style.monthHeaderHeight;
        monthTextSize = style.monthTextSize;
        monthTitleColor = style.monthTitleColor;
        selectDayCircleBgColor = style.selectDayCircleBgColor;
        showMonthTitle = style.showMonthTitle;
        showWeekDivider = style.showWeekDivider;
        showWeekLabel = style.showWeekLabel;
        weekLabelPadding = style.weekLabelPadding;
        weekLabelTextColor = style.weekLabelTextColor;
        weekLabelTextSize = style.weekLabelTextSize;
        showOtherMonth = style.showOtherMonth;
        otherMonthTextColor = style.otherMonthTextColor;
        this.year = year;
        this.month = month;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Empty cells before day 1 in the first row. */
    static int offset(int year, int month, int firstDayOfWeek) {
        // Example: a month whose first day is Wednesday (4), with weeks starting Monday (2), has
        // (4 − 2 + 7) % 7 = 2 empty cells. The + 7 keeps the result non-negative when the first
        // day's number is below firstDayOfWeek.
        int dayOfWeek = new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK);
        return (dayOfWeek - firstDayOfWeek + 7) % 7;
    }

    static int daysIn(int year, int month) {
        // Months here run 1 to 12, while GregorianCalendar counts from 0, hence month − 1.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static int rowCount(int year, int month, int firstDayOfWeek) {
        // The cells, rounded up to whole weeks. An offset of 6 with 31 days gives (6 + 31 + 6) / 7
        // = 6 rows; an offset of 0 with 28 days gives 4; so every month needs 4 to 6 rows.
        return (offset(year, month, firstDayOfWeek) + daysIn(year, month) + 6) / 7;
    }

    boolean contains(CalendarDay day) {
        return day.getYear() == year && day.getMonth() == month;
    }

    int rowOf(int day) {
        // Example: day 10 with an offset of 2 is in row (2 + 9) / 7 = 1, the second row.
        return (offset(year, month, firstDayOfWeek) + day - 1) / 7;
    }

    public CalendarDay getToday() {
        return new CalendarDay();
    }

    public CalendarDay[] getSelection() {
        // As a page of a pager, the view reads the pager's array, so all pages see one selection.
        return pager != null ? pager.selection : selection;
    }

    public void setSelection(CalendarDay day) {
        select(day, false);
    }

    private void select(CalendarDay day, boolean fromUser) {
        CalendarDay[] old = getSelection();
        // Setting the day already selected from code does nothing, but a tap always notifies, even
        // on the same day. Only element 0 of the old selection is compared.
        if (!fromUser && old[0].equals(day)) {
            return;
        }
        // A new array replaces the old one, so the old array passed to the listener still holds
        // the previous day.
        CalendarDay[] now = {day};
        if (pager != null) {
            pager.selection = now;
        } else {
            selection = now;
        }
        invalidate();
        if (listener != null) {
            listener.onSelectionChanged(this, now, old, day, fromUser);
        }
    }

    /** The row of the selected day when it is in this month, otherwise the row shown in week mode (or 0). */
    public int getWeekIndex() {
        CalendarDay day = getSelection()[0];
        if (contains(day)) {
            return rowOf(day.getDay());
        }
        return weekMode ? weekRow : 0;
    }

    /** The first day of the month shown. */
    public Calendar getMonthTitleByCalendar() {
        return new GregorianCalendar(year, month - 1, 1);
    }

    public void showMonthTitle(boolean show) {
        showMonthTitle = show;
        requestLayout();
        invalidate();
    }

    public void showWeekLabel(boolean show) {
        showWeekLabel = show;
        requestLayout();
        invalidate();
    }

    private float weekLabelHeight() {
        // Label text size plus padding above and below.
        return weekLabelTextSize + 2 * weekLabelPadding;
    }

    private float gridTop() {
        // This must follow onDraw's stacking order, because dayAt and getDesiredHeight use it to
        // place the first day row.
        return getPaddingTop() + (showMonthTitle ? monthHeaderHeight : 0) + (showWeekLabel ? weekLabelHeight() : 0);
    }

    int getDesiredHeight() {
        // Week mode always has one row; otherwise the month takes 4 to 6 rows.
        int rows = weekMode ? 1 : rowCount(year, month, firstDayOfWeek);
        return (int) Math.ceil(gridTop() + rows * dayRowHeight + getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent gives no width, the view asks for seven row heights, which makes the
        // cells square.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (dayRowHeight * 7) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(getDesiredHeight(), heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    /** Draws text centred on (x, centerY). */
    private void drawCentered(Canvas canvas, String text, float x, float centerY) {
        canvas.drawText(text, x, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float cellWidth = cellWidth();
        float top = getPaddingTop();
        if (showMonthTitle) {
            paint.setTextSize(monthTextSize);
            paint.setColor(monthTitleColor);
            paint.setFakeBoldText(true);
            // The title is built from the year and month, formatted as digits in the default
            // locale.
            String title = new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(getMonthTitleByCalendar().getTime());
            drawCentered(canvas, title, getWidth() / 2f, top + monthHeaderHeight / 2f);
            paint.setFakeBoldText(false);
            top += monthHeaderHeight;
        }
        if (showWeekLabel) {
            paint.setTextSize(weekLabelTextSize);
            paint.setColor(weekLabelTextColor);
            String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                // Short weekday names are indexed 1 to 7 by Calendar constant, so (firstDayOfWeek
                // − 1 + i) % 7 + 1 rotates them. With Monday (2) first, column 6 gets (1 + 6) % 7
                // + 1 = 1, Sunday.
                drawCentered(canvas, names[(firstDayOfWeek - 1 + i) % 7 + 1], left + cellWidth * (i + 0.5f),
                        top + weekLabelHeight() / 2f);
            }
            top += weekLabelHeight();
            if (showWeekDivider) {
                paint.setColor(dayDisableTextColor);
                canvas.drawLine(left, top, getWidth() - getPaddingRight(), top, paint);
            }
        }
        paint.setTextSize(dayTextSize);
        int offset = offset(year, month, firstDayOfWeek);
        int days = daysIn(year, month);
        // Length of the previous month, used to number the leading cells; January looks back to
        // December of the year before.
        int daysBefore = daysIn(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
        CalendarDay today = getToday();
        CalendarDay selected = getSelection()[0];
        int firstRow = weekMode ? weekRow : 0;
        int rows = weekMode ? 1 : rowCount(year, month, firstDayOfWeek);
        for (int r = 0; r < rows; r++) {
            float centerY = top + dayRowHeight * (r + 0.5f);
            for (int c = 0; c < 7; c++) {
                // The cell number minus the offset gives the day; in week mode, rows count from
                // weekRow. Example: row 0, column 0 with an offset of 2 gives −1, which is drawn
                // as daysBefore − 1, so 29 after a 30-day month.
                int day = (firstRow + r) * 7 + c - offset + 1;
                float centerX = left + cellWidth * (c + 0.5f);
                if (day < 1 || day > days) {
                    if (showOtherMonth) {
                        paint.setColor(otherMonthTextColor);
                        // Trailing cells are numbered from 1 onwards as the next month's days.
                        drawCentered(canvas, String.valueOf(day < 1 ? daysBefore + day : day - days), centerX, centerY);
                    }
                    continue;
                }
                // Selection wins over today: the selected day gets a filled circle with white
                // text, while today, when not selected, only takes the circle colour for its text.
                boolean isSelected = contains(selected) && selected.getDay() == day;
                if (isSelected) {
                    paint.setColor(selectDayCircleBgColor);
                    canvas.drawCircle(centerX, centerY, dayCircleRadius, paint);
                    paint.setColor(0xFFFFFFFF);
                } else if (contains(today) && today.getDay() == day) {
                    paint.setColor(selectDayCircleBgColor);
                } else {
                    paint.setColor(dayTextColor);
                }
                drawCentered(canvas, String.valueOf(day), centerX, centerY);
            }
        }
    }

    /** The day of this month under (x, y), or -1. */
    private int dayAt(float x, float y) {
        float gridTop = gridTop();
        int rows = weekMode ? 1 : rowCount(year, month, firstDayOfWeek);
        // Taps above the grid, on the title or the labels, or below the last row, select nothing.
        if (y < gridTop || y >= gridTop + rows * dayRowHeight) {
            return -1;
        }
        int row = (weekMode ? weekRow : 0) + (int) ((y - gridTop) / dayRowHeight);
        // The column is clamped, so taps in the side padding count as the edge columns.
        int column = Math.max(0, Math.min(6, (int) ((x - getPaddingLeft()) / cellWidth())));
        int day = row * 7 + column - offset(year, month, firstDayOfWeek) + 1;
        // Blank cells, and cells showing other months' days, give −1.
        return day >= 1 && day <= daysIn(year, month) ? day : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selection happens on up only; true is returned for every event, including down, so the
        // up reaches this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int day = dayAt(event.getX(), event.getY());
            // dayAt returns −1 for no day, so only real days of this month are selected.
            if (day > 0) {
                CalendarDay tapped = new CalendarDay();
                tapped.setDay(year, month, day);
                select(tapped, true);
            }
        }
        return true;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
