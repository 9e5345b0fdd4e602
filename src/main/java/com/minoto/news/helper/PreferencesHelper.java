/*
 * Wraps the app's default SharedPreferences in static save and find overloads for strings, ints,
 * longs and booleans, plus two ways to clear. init must run before any other method except
 * clear(Context, Class), because all of them read the static field it sets.
 */
package com.minoto.news.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.minoto.news.base.Basic;

/**
 * Shared preferences
 */
public class PreferencesHelper extends Basic {
    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void save(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // find right after sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void save(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void save(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public static void save(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }


    public static String find(String key, String defValue) {
        // Returns defValue when the key is absent; reading a key stored with another type throws
        // ClassCastException.
        return sharedPreferences.getString(key, defValue);
    }

    public static int find(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static long find(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public static boolean find(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Clear
     */
    public static void clear() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Clear the preferences file named after the given class
     */
    public static void clear(Context context, Class _class) {
        // Clears the private file named by the class's full name, not the default preferences the
        // other methods use.
        context.getSharedPreferences(_class.getName(), Context.MODE_PRIVATE)
                .edit().clear().apply();

    }
}
