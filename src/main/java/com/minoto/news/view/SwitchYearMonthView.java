/*
 * Compound view that shows a period label between left and right arrows and lets the user toggle
 * between month mode and year mode. The two-argument constructor inflates the layout, seeds the
 * label with the current year-month and wires every click handler. Tab clicks flip isMonthMode and
 * restyle through bindUI, while arrow clicks step the label by one month or one year. mYear and
 * mMonth mirror the label: month-mode changes re-parse it through getYearMonty, and year-mode
 * changes set mYear directly and leave mMonth untouched. After each tab or arrow click that
 * changes state, the OnSwitchListener, if set, receives the mode, and callers then read
 * getCurrentData, getYear or getDayByYearMode.
 */
package com.minoto.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minoto.news.R;
import com.minoto.news.util.DateUtil;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description:年月模式切换
 */
public class SwitchYearMonthView extends ConstraintLayout {
    private OnSwitchListener onSwitchListener;
    private boolean isMonthMode = true;

    private TextView tvMonth;
    private TextView tvYear;
    private View leftView;
    private View rightView;
    private TextView tvCurrentDate;
    private String mYear;
    private String mMonth;

    public SwitchYearMonthView(Context context) {
        super(context);
    }

    public SwitchYearMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so the cast holds and the
        // lookups search the children merged into it.
        ConstraintLayout rootView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_year_month_switch, this, true);
        tvMonth = rootView.findViewById(R.id.tv_month);
        tvYear = rootView.findViewById(R.id.tv_year);
        leftView = rootView.findViewById(R.id.iv_left);
        rightView = rootView.findViewById(R.id.iv_right);
        tvCurrentDate = rootView.findViewById(R.id.tv_current_date);
        tvCurrentDate.setText(DateUtil.getCurrentYearMonth());
        // Parse the seeded label so mYear and mMonth are set before any getter or listener call.
        getYearMonty();
        tvMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an actual change acts; clicking the tab that is already selected neither
                // restyles nor notifies.
                if (!isMonthMode) {
                    isMonthMode = true;
                    bindUI();
                    if (onSwitchListener != null) {
                        onSwitchListener.onModeChange(isMonthMode);
                    }
                }
            }
        });
        tvYear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMonthMode) {
                    isMonthMode = false;
                    bindUI();
                    if (onSwitchListener != null) {
                        onSwitchListener.onModeChange(isMonthMode);
                    }
                }
            }
        });

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In month mode getYearMonty runs before the listener is called, so getYear and
                // getDayByYearMode already give the new month, as getCurrentData does.
                if (isMonthMode) {
                    tvCurrentDate.setText(DateUtil.getPreviousMonth(tvCurrentDate.getText().toString()));
                    getYearMonty();
                    if (onSwitchListener != null) {
                        onSwitchListener.onModeChange(isMonthMode);
                    }
                } else {
                    // The label holds year-format text here; of the returned array the left arrow
                    // uses index 0 and the right arrow index 2.
                    int[] upDowns = DateUtil.getAdjacentYears(tvCurrentDate.getText().toString());
                    tvCurrentDate.setText(MessageFormat.format(getContext().getString(R.string.year_format_text), String.valueOf(upDowns[0])));
                    // In year mode mYear is updated before the listener is called, as in month
                    // mode.
                    mYear = String.valueOf(upDowns[0]);
                    if (onSwitchListener != null) {
                        onSwitchListener.onModeChange(isMonthMode);
                    }
                }
            }
        });

        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMonthMode) {
                    tvCurrentDate.setText(DateUtil.getNextMonth(tvCurrentDate.getText().toString()));
                    getYearMonty();
                    if (onSwitchListener != null) {
                        onSwitchListener.onModeChange(isMonthMode);
                    }
                } else {
                    int[] upDowns = DateUtil.getAdjacentYears(tvCurrentDate.getText().toString());
                    tvCurrentDate.setText(MessageFormat.format(getContext().getString(R.string.year_format_text), String.valueOf(upDowns[2])));
                    mYear = String.valueOf(upDowns[2]);
                    if (onSwitchListener != null) {
                        onSwitchListener.onModeChange(isMonthMode);
                    }
                }
            }
        });
    }

    public SwitchYearMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SwitchYearMonthView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public boolean isMonthMode() {
        return isMonthMode;
    }


    /**
     * Parses the label with pattern yyyy年MM月 into mYear and a zero-padded two-digit mMonth, so
     * "2023年05月" gives mYear "2023" and mMonth "05". On ParseException both fields keep their
     * previous values.
     */
    public void getYearMonty() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        try {
            Date date = sdf.parse(tvCurrentDate.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1; // 注意月份从0开始，因此需要加1
            mYear = String.valueOf(year);
            mMonth = String.format("%02d", month); //如果月份小于10，月份为0X
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles both tabs and rewrites the label for the current mode. Year mode keeps mMonth, so
     * going from month 2023/05 to year mode, pressing the right arrow (mYear 2024), then back to
     * month mode builds the label from 2024 and 05.
     */
    private void bindUI() {
        if (isMonthMode) {
            tvMonth.setBackground(getContext().getResources().getDrawable(R.drawable.bg_white_corner_5dp));
            tvMonth.setTextColor(getContext().getResources().getColor(R.color.color_2d3a4b));
            tvYear.setBackground(null);
            tvYear.setTextColor(getContext().getResources().getColor(R.color.color_8C98A4));
            tvCurrentDate.setText(MessageFormat.format(getContext().getString(R.string.year_month_text), mYear, mMonth));
            // Re-parse so the fields match exactly what the label now shows.
            getYearMonty();
        } else {
            tvMonth.setBackground(null);
            tvMonth.setTextColor(getContext().getResources().getColor(R.color.color_8C98A4));
            tvYear.setBackground(getContext().getResources().getDrawable(R.drawable.bg_white_corner_5dp));
            tvYear.setTextColor(getContext().getResources().getColor(R.color.color_2d3a4b));
            tvCurrentDate.setText(MessageFormat.format(getContext().getString(R.string.year_format_text), mYear));
        }
    }


    /*返回当前的时间*/
    public String getCurrentData() {
        return tvCurrentDate.getText().toString();
    }

    /*返回年月格式的时间*/
    public String getDayByYearMode() {
        // Built from the fields rather than the label, so in year mode it still yields the current
        // year with the month last set in month mode.
        return MessageFormat.format(getContext().getString(R.string.year_month_text), mYear, mMonth);
    }

    /*重置为年月模式*/
    public void setMonthMode() {
        // Unlike a tab click, this does not call the listener.
        if (!isMonthMode) {
            isMonthMode = true;
            bindUI();
        }
    }

    public String getYear() {
        return String.valueOf(mYear);
    }

    /*返回当天时间*/
    public void backToday() {
        // Neither branch calls the listener. In year mode the year is recovered by removing 年 from
        // the text DateUtil returns.
        if (isMonthMode) {
            tvCurrentDate.setText(DateUtil.getCurrentYearMonth());
            getYearMonty();
        } else {
            tvCurrentDate.setText(DateUtil.getCurrentYear());
            mYear = tvCurrentDate.getText().toString().replace("年", "");
        }
    }

    public interface OnSwitchListener {
        void onModeChange(boolean isMonthMode);
    }

}
