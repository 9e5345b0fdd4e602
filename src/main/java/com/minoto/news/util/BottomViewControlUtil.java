package com.minoto.news.util;

import android.app.Activity;
import android.view.View;

import com.minoto.news.logic.UserLogic;

/**
 * The bottom "log in to see more" bar of the content screens: shown only while logged out, and
 * a tap on it starts the login. Screens call this again after "login_success".
 */
public class BottomViewControlUtil {

    public static void initBottomView(Activity activity, View bottomBarView) {
        if (UserLogic.isLogin()) {
            bottomBarView.setVisibility(View.GONE);
            bottomBarView.setOnClickListener(null);
        } else {
            bottomBarView.setVisibility(View.VISIBLE);
            bottomBarView.setOnClickListener(v -> LoginUtil.login(activity));
        }
    }
}
