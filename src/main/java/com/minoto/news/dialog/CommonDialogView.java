/*
 * Static helpers that build custom-layout AlertDialogs: a year/month/day wheel picker, a dialog
 * showing an example image, and a privacy consent dialog. All of them store their dialog in the
 * one static dlg field, first dismissing whatever dialog it holds, so only the latest dialog is
 * tracked. Each helper calls show() before setContentView, once the AlertDialog window exists, and
 * the custom layout then replaces the default one. Results return through the nested listener
 * interfaces, with callbacks invoked from button clicks.
 */
package com.minoto.news.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minoto.news.R;
import com.minoto.news.base.Basic;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.GlideUtils;
import com.minoto.news.util.WebViewLoadUtil;
import com.minoto.news.view.LoopView;
import com.minoto.news.whell.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CommonDialogView extends Basic {
    /**
     * Shared by every helper; click handlers read it when clicked, so they act on whichever dialog
     * is current at that moment.
     */
    private static AlertDialog dlg;

    public interface DialogClickListener {
        void doCancel();
        void doConfirm();
    }
    private DialogClickListener dialogClickListener;

    public interface DialogTextListener {
        void doConfirm(String content);
    }

    public interface DialogEditListener {
        void onResult(String resultValue);
    }

    public interface DialogLoanRepayListener {
        void doYes();
        void doPayLater();
        void doNo();
    }

    public interface DialogBirthListener {
        void doConfirm(String date);
    }
    /**
     * birthDate is expected as "year/month/day" with slash separators; when it is empty the wheels
     * start on the current year, month 1 and day 1. On confirm the listener gets the picked date
     * in the same slash form.
     */
    public static void showBongloySelectDate2(Context mContext, String birthDate, final DialogBirthListener dialogBirthListener){
        try {
            // The finally block clears dlg even if dismissing the old dialog throws, and the
            // exception is swallowed so the new dialog still opens.
            if (dlg != null && dlg.isShowing()) dlg.dismiss();
        } catch (Exception ex) {
        } finally {
            dlg = null;
        }
        dlg = new AlertDialog.Builder(mContext, R.style.dialog)
                .create();
        dlg.show();
        dlg.getWindow().setContentView(R.layout.dialog_style_bongloy_date_2);
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout1 = (RelativeLayout) dlg.getWindow().findViewById(R.id.layout_wheel_year);
        RelativeLayout layout2 = (RelativeLayout) dlg.getWindow().findViewById(R.id.layout_wheel_month);
        RelativeLayout layout3 = (RelativeLayout) dlg.getWindow().findViewById(R.id.layout_wheel_day);
        final List<String> yearList = new ArrayList<>();
        final List<String> monthList = new ArrayList<>();
        final List<String> dayList = new ArrayList<>();
        int curr_year = Calendar.getInstance().get(Calendar.YEAR);
        // Index 99 is the current year, because the year list starts 99 years earlier.
        int selectYearIndex = 99;
        int selectMounthIndex = 0;
        int selectDayIndex = 0;
        // Builds 199 entries, from 99 years before the current year to 99 years after it.
        for (int i = curr_year - 99; i <= curr_year + 99; i++) {
            yearList.add(String.valueOf(i));
        }
        for (int i = 1; i < 13; i++) {
            monthList.add(String.valueOf(i));
        }
        if (!TextUtils.isEmpty(birthDate)) {
            // Month and day become zero-based indexes, and the year index is its offset from the
            // first listed year; a birth year 30 years before the current one gives 99 - 30 = 69.
            String[] dateArr = birthDate.split("/");
            selectMounthIndex = Integer.parseInt(dateArr[1]) - 1;
            selectDayIndex = Integer.parseInt(dateArr[2]) - 1;
            selectYearIndex = Integer.parseInt(dateArr[0]) + 99 - curr_year;
        }
        final LoopView loopYear = new LoopView(mContext);
        // Only the year wheel is set not to loop.
        loopYear.setNotLoop();
        loopYear.setItems(yearList);
        loopYear.setInitPosition(selectYearIndex);
        loopYear.setTextSize(20);
        loopYear.setTextColor(mContext.getResources().getColor(R.color.font_color_10));
        layout1.addView(loopYear);
        final LoopView loopMonth = new LoopView(mContext);
        loopMonth.setItems(monthList);
        loopMonth.setInitPosition(selectMounthIndex);
        loopMonth.setTextSize(20);
        loopMonth.setTextColor(mContext.getResources().getColor(R.color.font_color_10));
        layout2.addView(loopMonth);
        // Single-element arrays let the anonymous listeners below update these values even though
        // the locals are final.
        final int year[] = {Integer.parseInt(yearList.get(selectYearIndex))};
        final int month[] = {Integer.parseInt(monthList.get(selectMounthIndex))};
        final int day[] = {1};
        // The day list runs from 1 to the count DateUtil returns for the starting year and month;
        // a count of 30 gives entries "1" to "30".
        final int maxDay[] = {DateUtil.getDaysByYearMonth(year[0], month[0]) };
        for (int i = 1; i < maxDay[0] + 1; i++) {
            dayList.add(String.valueOf(i));
        }
        // The day taken from birthDate must fall within that count, or this lookup goes past the
        // end of the list.
        day[0] = Integer.parseInt(dayList.get(selectDayIndex));
        final LoopView loopDay = new LoopView(mContext);
        loopDay.setItems(dayList);
        loopDay.setInitPosition(selectDayIndex);
        loopDay.setTextSize(20);
        loopDay.setTextColor(mContext.getResources().getColor(R.color.font_color_10));
        layout3.addView(loopDay);

        // Changing the year or month rebuilds the day list for the new month length and hands it
        // to the day wheel again. It is the same list object the confirm handler indexes.
        loopYear.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year[0] = Integer.parseInt(yearList.get(index));
                maxDay[0] = DateUtil.getDaysByYearMonth(year[0], month[0]);
                dayList.clear();
                for (int i = 1; i < maxDay[0] + 1; i++) {
                    dayList.add(String.valueOf(i));
                }
                loopDay.setItems(dayList);
            }
        });

        loopMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month[0] = Integer.parseInt(monthList.get(index));
                maxDay[0] = DateUtil.getDaysByYearMonth(year[0], month[0]) ;
                dayList.clear();
                for (int i = 1; i < maxDay[0] + 1; i++) {
                    dayList.add(String.valueOf(i));
                }
                loopDay.setItems(dayList);
            }
        });
        dlg.getWindow().findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // Confirm reads the wheels' current positions rather than relying on the tracked
                // values, overwriting all three arrays.
                year[0] = Integer.parseInt(yearList.get(loopYear.getSelectedItem()));
                month[0] = Integer.parseInt(monthList.get(loopMonth.getSelectedItem()));
                day[0] = Integer.parseInt(dayList.get(loopDay.getSelectedItem()));
                String dayStr = day[0] + "";
                // Month and day are zero-padded and the year is not, so month 5 and day 7 give
                // "…/05/07", matching the format parsed from birthDate.
                if (day[0] < 10) {
                    dayStr = "0" + dayStr;
                }
                String monthStr = month[0] + "";
                if (month[0] < 10) {
                    monthStr = "0" + monthStr;
                }
                if (dialogBirthListener != null) {
                    dialogBirthListener.doConfirm(year[0] + "/" + monthStr + "/" + dayStr);
                }
            }
        });

        // Cancel only closes the dialog; no listener method is called.
        dlg.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    public interface DialogCityAreaListener {
        void doConfirm(String provinceName, String cityName, String areaName, String townName);
    }

    public interface DialogCityArea2Listener {
        void doConfirm(String provinceName, String cityName, String areaName, String townName,
                       String provinceCode, String cityCode, String areaCode, String townCode);
    }

    /**
     * Shows the image at exampleUrl, with a placeholder drawable passed to GlideUtils, in a
     * centered dialog that has a close button. It returns without showing anything when the
     * current activity is finishing.
     */
    public static void showBongloyExample(String exampleUrl) {
        Activity activity = Basic.getActivity();
        if (activity!=  null && activity.isFinishing()) return;

        if (dlg != null && dlg.isShowing()) dlg.dismiss();

        dlg = new AlertDialog.Builder(Basic.getActivity(), R.style.dialog)
                .create();
        dlg.show();
        dlg.getWindow().setContentView(R.layout.dialog_style_bongloy_content);
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        ImageView imageView = (ImageView) dlg.getWindow().findViewById(R.id.iV_sample_picture);
        GlideUtils.loadImage(imageView, R.drawable.place_holder_detail, exampleUrl);
    }

    /**
     * Consent dialog built the same way as the others, with an embedded WebView for the policy
     * summary and a link to the full policy. It reports the user's choice through
     * dialogClickListener.
     */
    public static void showPrivacyDialog(final DialogClickListener dialogClickListener) {
        Activity activity = Basic.getActivity();

        if (activity != null && activity.isFinishing())
            return;

        if (dlg != null && dlg.isShowing())
            dlg.dismiss();

        dlg = new AlertDialog.Builder(Basic.getActivity(), R.style.dialog)
                .create();
        dlg.show();
        dlg.getWindow().setContentView(R.layout.dialog_privacy);
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 使用WebView显示隐私政策内容
        WebView webView = (WebView) dlg.getWindow().findViewById(R.id.webview);
        // The argument is an inline HTML block rather than an address; how it is rendered is left
        // to WebViewLoadUtil.
        WebViewLoadUtil.loadUrl(webView, "<div style=\"font-size: 12px; line-height: 1.5;\">\n\n# \u9690\u79c1\u4fdd\u62a4\u6307\u5f15\n\n\u4eb2\u7231\u7684\u7528\u6237\uff0c\u6b22\u8fce\u4f7f\u7528\u3010\u793a\u4f8b\u5e94\u7528\u3011\uff01\n\n\u6211\u4eec\u9ad8\u5ea6\u91cd\u89c6\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\uff0c\u5728\u4e3a\u60a8\u63d0\u4f9b\u670d\u52a1\u7684\u8fc7\u7a0b\u4e2d\uff0c\u6211\u4eec\u9700\u8981\u6536\u96c6\u548c\u4f7f\u7528\u4e00\u4e9b\u5fc5\u8981\u7684\u4fe1\u606f\u3002\n\n## \u6211\u4eec\u5c06\u6536\u96c6\u7684\u4fe1\u606f\u5305\u62ec\uff1a\n\n### \ud83d\udd10 \u5fc5\u8981\u7684\u529f\u80fd\u4fe1\u606f\n- **\u8bbe\u5907\u6807\u8bc6\u4fe1\u606f**\uff08\u5982OAID\uff09\uff1a\u7528\u4e8e\u5b9e\u73b0\u4e00\u952e\u767b\u5f55\u3001\u8d26\u53f7\u5b89\u5168\u4fdd\u62a4\n- **\u5e94\u7528\u8fd0\u884c\u6570\u636e**\uff1a\u4fdd\u969c\u5e94\u7528\u6b63\u5e38\u7a33\u5b9a\u8fd0\u884c\n\n### \ud83d\udcf1 \u53ef\u9009\u7684\u670d\u52a1\u4fe1\u606f  \n- **\u5b58\u50a8\u6743\u9650**\uff1a\u7528\u4e8e\u6587\u4ef6\u4e0b\u8f7d\u3001\u7f13\u5b58\u7ba1\u7406\u7b49\n- **\u76f8\u673a/\u76f8\u518c\u6743\u9650**\uff1a\u7528\u4e8e\u5934\u50cf\u4e0a\u4f20\u3001\u626b\u7801\u7b49\u529f\u80fd\n\n## \u6211\u4eec\u627f\u8bfa\uff1a\n- \u91c7\u53d6\u4e25\u683c\u7684\u5b89\u5168\u63aa\u65bd\u4fdd\u62a4\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u5b89\u5168\n- \u672a\u7ecf\u60a8\u7684\u660e\u786e\u540c\u610f\uff0c\u4e0d\u4f1a\u5c06\u4fe1\u606f\u7528\u4e8e\u5176\u4ed6\u76ee\u7684\n</div>");
        // 添加隐私政策按钮的点击事件
        dlg.getWindow().findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full policy in the app's web view screen and leaves this dialog open.
                NavigationHelper.getInstance().startWebviewActivity("https://www.app-site.example/privacy-agreement");
            }
        });
        dlg.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told of the choice before the dialog closes; a null listener
                // still lets either button close the dialog.
                if (dialogClickListener != null) {
                    dialogClickListener.doCancel();
                }
                dlg.dismiss();
            }
        });
        dlg.getWindow().findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    dialogClickListener.doConfirm();
                }
                dlg.dismiss();
            }
        });
    }
}
