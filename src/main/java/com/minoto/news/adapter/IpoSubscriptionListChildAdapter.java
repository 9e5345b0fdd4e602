/*
 * Binds IPO subscription entries to the same card layout as the upcoming-IPO list and opens the
 * IPO detail screen by id on tap. Each bind hides the countdown and dart-pool blocks, then
 * getRemainingDays picks at most one of them. A non-negative day count shows the countdown and end
 * date, and a negative count shows the dart-pool time range while its end is still after today.
 * The price lines show the subscription code and issue price.
 */
package com.minoto.news.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.news.R;
import com.minoto.news.entity.IPoInfoEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.TextUtil;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class IpoSubscriptionListChildAdapter extends BaseQuickAdapter<IPoInfoEntity, BaseViewHolder> {

    public IpoSubscriptionListChildAdapter(List<IPoInfoEntity> data) {
        super(R.layout.item_ipo_child, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IPoInfoEntity iPaoEntity) {
        View endView = baseViewHolder.getView(R.id.end_view);
        View darePoolView = baseViewHolder.getView(R.id.dart_pool_view);

        // Rows are recycled, so both optional blocks are hidden first and only re-shown when this
        // entry's dates call for it.
        endView.setVisibility(View.GONE);
        darePoolView.setVisibility(View.GONE);
        baseViewHolder.getView(R.id.sub_view).setVisibility(View.VISIBLE);

        // With no end date, neither block appears and only the name and price lines remain.
        if (!TextUtil.isEmpty(iPaoEntity.getIpo_date_end())) {
            long remaining = getRemainingDays(iPaoEntity.getIpo_date_end());
            // Negative covers both a past end date and a date that failed to parse, because
            // getRemainingDays returns -1 in either case.
            if (remaining < 0) {
                endView.setVisibility(View.GONE);
                if(!DateUtil.isBeforeOrToday(iPaoEntity.getAfter_market_time_end())) {
                    darePoolView.setVisibility(View.VISIBLE);
                    String[] startTime = DateUtil.splitDateTime(iPaoEntity.getAfter_market_time_start());
                    String[] endTime = DateUtil.splitDateTime(iPaoEntity.getAfter_market_time_end());
                    String showTime = "";
                    // When both times split into a date and a time and share the same date, the
                    // line shows the date once, then start time and end time joined by a hyphen.
                    if(startTime != null && startTime.length >= 2 && endTime != null && endTime.length >= 2) {
                        if(startTime[0].equals(endTime[0])) {
                            showTime = startTime[0] + " " + startTime[1] + "-" + endTime[1];
                        }
                    } else {
                        // Used when either split returns null or fewer than two parts: the raw
                        // start and end strings are joined by a hyphen.
                        showTime = iPaoEntity.getAfter_market_time_start() + "-" + iPaoEntity.getAfter_market_time_end();
                    }
                    baseViewHolder.setText(R.id.tv_dart_pool_time, showTime);
                }
            } else {
                // A count of 0 means the subscription ends today, and the countdown is still
                // shown.
                baseViewHolder.setText(R.id.tv_remaining, MessageFormat.format(mContext.getString(R.string.remaining_text), String.valueOf(remaining)))
                        .setText(R.id.tv_end_time, MessageFormat.format(mContext.getString(R.string.ipo_time_end_text), iPaoEntity.getIpo_date_end()));
                endView.setVisibility(View.VISIBLE);
            }
        }

        // The ticker appears both after the name and as the subscription code; the issue price
        // fills the issue_price string resource.
        baseViewHolder.setText(R.id.stoker_name, iPaoEntity.getName() + "(" + iPaoEntity.getTicker() + ")")
                .setText(R.id.tv_sub_1, MessageFormat.format(mContext.getString(R.string.subscription_code), iPaoEntity.getTicker()))
                .setText(R.id.tv_sub_2, MessageFormat.format(mContext.getString(R.string.issue_price), iPaoEntity.getPrice()));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 NavigationHelper.getInstance().startIpoChildActivity(iPaoEntity.getId());
            }
        });
    }

    /**
     * Both the end date and today's local date text are parsed by one UTC formatter, so each lands
     * on UTC midnight and the gap is whole days. An end date two days ahead gives 172,800,000 ms,
     * which converts to 2. Only the leading yyyy-MM-dd part is read, so trailing text is ignored.
     */
    public static long getRemainingDays(String endDate) {
        String currentDate = getCurrentDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date end = sdf.parse(endDate);
            Date today = sdf.parse(currentDate);

            long diff = end.getTime() - today.getTime();
            // 将毫秒差异转换为天数
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Same value as an end date one day in the past, so convert handles a parse failure
        // exactly like a passed subscription.
        return -1; // 解析失败时返回-1
    }

    /**
     * Uses the device's default time zone, so "today" is the local calendar day even though the
     * result is later parsed as UTC.
     */
    public static String getCurrentDate() {
        // 使用当前时区获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }
}
