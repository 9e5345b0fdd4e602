/*
 * Binds upcoming IPO entries to a shared card layout and opens the IPO detail screen by id on tap.
 * Each bind first hides the countdown block and the dart-pool block, then lets getRemainingDays
 * decide which one, if either, to show. A non-negative day count shows the countdown and end date.
 * A negative count shows the dart-pool time range unless its end is already today or past. The
 * price lines show last price and rate.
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

/**
 * Des: 暗池，即将上市
 */
public class IpoGoPubliceAdapter extends BaseQuickAdapter<IPoInfoEntity, BaseViewHolder> {

    public IpoGoPubliceAdapter(List<IPoInfoEntity> data) {
        super(R.layout.item_ipo_child, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IPoInfoEntity iPaoEntity) {
        View endView = baseViewHolder.getView(R.id.end_view);
        View darePoolView = baseViewHolder.getView(R.id.dart_pool_view);

        // Both optional blocks are reset to hidden on every bind because rows are recycled;
        // without this a row could keep a block shown for a previous entry.
        endView.setVisibility(View.GONE);
        darePoolView.setVisibility(View.GONE);
        baseViewHolder.getView(R.id.sub_view).setVisibility(View.VISIBLE);

        // An empty end date skips both blocks, leaving only the name and price lines.
        if (!TextUtil.isEmpty(iPaoEntity.getIpo_date_end())) {
            long remaining = getRemainingDays(iPaoEntity.getIpo_date_end());
            // A negative count covers an end date before today and also an unparseable one, since
            // getRemainingDays returns -1 on parse failure.
            if (remaining < 0) {
                endView.setVisibility(View.GONE);
                if(!DateUtil.isBeforeOrToday(iPaoEntity.getAfter_market_time_end())) {
                    darePoolView.setVisibility(View.VISIBLE);
                    String[] startTime = DateUtil.splitDateTime(iPaoEntity.getAfter_market_time_start());
                    String[] endTime = DateUtil.splitDateTime(iPaoEntity.getAfter_market_time_end());
                    String showTime = "";
                    // Both times must split into at least a date part and a time part; when the
                    // two dates match, the line shows that date once followed by the start and end
                    // times joined with a hyphen.
                    if(startTime != null && startTime.length >= 2 && endTime != null && endTime.length >= 2) {
                        if(startTime[0].equals(endTime[0])) {
                            showTime = startTime[0] + " " + startTime[1] + "-" + endTime[1];
                        }
                    } else {
                        // Reached when either split returns null or fewer than two parts; the raw
                        // start and end strings are then joined with a hyphen.
                        showTime = iPaoEntity.getAfter_market_time_start() + "-" + iPaoEntity.getAfter_market_time_end();
                    }
                    baseViewHolder.setText(R.id.tv_dart_pool_time, showTime);
                }
            } else {
                // A count of 0 means the end date is today, which still shows the countdown block.
                baseViewHolder.setText(R.id.tv_remaining, MessageFormat.format(mContext.getString(R.string.remaining_text), String.valueOf(remaining)))
                        .setText(R.id.tv_end_time, MessageFormat.format(mContext.getString(R.string.ipo_time_end_text), iPaoEntity.getIpo_date_end()));
                endView.setVisibility(View.VISIBLE);
            }
        }

        // The ticker is shown in parentheses after the name; last price and rate fill the
        // last_price and price_limit string resources.
        baseViewHolder.setText(R.id.stoker_name, iPaoEntity.getName() + "(" + iPaoEntity.getTicker() + ")")
                .setText(R.id.tv_sub_1, MessageFormat.format(mContext.getString(R.string.last_price), iPaoEntity.getLast_price()))
                .setText(R.id.tv_sub_2, MessageFormat.format(mContext.getString(R.string.price_limit), iPaoEntity.getRate()));
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 NavigationHelper.getInstance().startIpoChildActivity(iPaoEntity.getId());
            }
        });
    }

    /**
     * Parses the end date and today's local date text with the same UTC formatter, so both become
     * UTC midnight and their difference is a whole number of days. For example, an end date three
     * days ahead gives 259,200,000 ms, which TimeUnit converts to 3, and yesterday gives -1.
     * SimpleDateFormat reads only the leading yyyy-MM-dd part, so any text after the date is
     * ignored.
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
        // A parse failure yields the same -1 as an end date of yesterday, and convert treats both
        // as past.
        return -1; // 解析失败时返回-1
    }

    /**
     * Formats today in the device's default time zone, so the day counted from follows the
     * device's calendar day, not the UTC day, even though getRemainingDays reparses this text as
     * UTC.
     */
    public static String getCurrentDate() {
        // 使用当前时区获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }
}
