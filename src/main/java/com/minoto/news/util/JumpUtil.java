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
     * @param str1 标题
     * @param str2 msg
     */
    public static void checkEnableType(String path, String str1, String str2, Activity activity) {
        TextUtils.isEmpty(str1);
        path.hashCode();
        // Only str2 is shown, as a toast.
        AppUtil.showToast(str2);
    }


    /**
     * Uses the activity from Basic.getActivity().
     */
    public static void checkEnableType(String path, String str1, String str2) {
        checkEnableType(path, str1, str2, getActivity());
    }
}
