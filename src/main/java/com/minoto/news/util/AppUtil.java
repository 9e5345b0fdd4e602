package com.minoto.news.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.minoto.news.base.Basic;
import com.minoto.news.dao.UserDao;
import com.minoto.news.helper.PreferencesHelper;

import org.xutils.x;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: toasts, logout cleanup, the current activity, device id, network state and
 * the request timestamp.
 */
public class AppUtil {

    public static void showToast(String msg) {
        Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(@StringRes int resId) {
        Toast.makeText(x.app(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logout: removes what a login stores, the token and the user JSON in preferences and the
     * user row in the database. Other preferences (language, privacy consent) stay.
     */
    public static void clearUser() {
        PreferencesHelper.save("token", "");
        PreferencesHelper.save("user_info_json", "");
        UserDao.getInstance().clear();
    }

    /**
     * The activity held by Basic (the one in the foreground); null before any is set.
     */
    public static Activity getActivity() {
        return Basic.getActivity();
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the "timestamp" of the wallet requests.
     */
    public static String getCurDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) x.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The device id sent as phoneId/deviceId. Apps may no longer read the IMEI, so this is the
     * ANDROID_ID, stable per device, user and signing key.
     */
    public static String getIMEI() {
        return Settings.Secure.getString(x.app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
