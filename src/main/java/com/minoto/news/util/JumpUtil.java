package com.minoto.news.util;

import android.app.Activity;
import android.text.TextUtils;

import com.minoto.news.base.Basic;
import com.minoto.news.entity.DialogShowBean;

public class JumpUtil extends Basic {
    /**
     * Only the exact value "Y" enables the tip; any exception, such as a null bean, yields false.
     */
    public static boolean checkTip(DialogShowBean bean) {
        try {
            return "Y".equals(bean.getEnableNeedTips());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 以 toast 提示 msg
     *
     * @param path 页面
     * @param title 标题
     * @param msg msg
     */
    public static void checkEnableType(String path, String title, String msg, Activity activity) {
        TextUtils.isEmpty(title);
        path.hashCode();
        // Only msg is shown, as a toast.
        AppUtil.showToast(msg);
    }


    /**
     * Uses the activity from Basic.getActivity().
     */
    public static void checkEnableType(String path, String title, String msg) {
        checkEnableType(path, title, msg, getActivity());
    }
}
