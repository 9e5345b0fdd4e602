/*
 * Keeps a language choice as an int in the private "lang" preferences under "locale_language" and
 * turns it into a Locale for a Context's resources. getLocaleByType() does the mapping: 1 or any
 * unknown value gives English, 2 gives the "km" locale, and 0 follows the system list. setLocale()
 * and attachBaseContext() read the saved type and apply its locale. isSameLanguage() tells whether
 * the current configuration already matches, so a caller can skip applying it again.
 */
package com.minoto.news.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import com.minoto.news.base.App;

import java.util.Locale;

/**
 * @description 多语言
 */
public class LanguageUtil2 {
  private final static String TAG = "LanguageUtil";

  private static Locale enLocale = new Locale("en");
  private static Locale virVNLocale = new Locale("vi");
  private static Locale kmRKHLocale = new Locale("km");


  public static void setLocale(Context context, int languageType) {
    // 先创建并销毁一个 WebView，再设置语言
    WebView webView = new WebView(context);
    webView.destroy();
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    Configuration config = resources.getConfiguration();
    config.locale = getLocaleByType(languageType);
    Log.d(TAG, "setLocale: " + config.locale.toString());
    resources.updateConfiguration(config, metrics);
  }

  private static Locale getLocaleByType(int languageType) {
    switch (languageType) {
      case 1:
        return Locale.ENGLISH;
      case 2:
        return kmRKHLocale;
      case 0:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          LocaleList localeList = LocaleList.getDefault();
          // Type 0 takes the second system locale only when the saved type is not 0 and the list
          // has more than one entry. Example: called with 0 while type 1 is saved and the system
          // list is [fr, en], it returns en; with type 0 saved it returns fr.
          if (getLanguageType(App.getInstance()) != 0 && localeList.size() > 1) {
            return localeList.get(1);
          } else {
            return localeList.get(0);
          }
        } else {
          return Locale.getDefault();
        }
      default:
        return Locale.ENGLISH;
    }
  }

  public static void setLocale(Context context) {

    setLocale(context, getLanguageType(context));
  }

  public static boolean isSameLanguage(Context context) {
    return isSameLanguage(context, getLanguageType(context));
  }


  public static boolean isSameLanguage(Context context, int languageType) {
    // Locale.equals compares language, country and variant, so a configuration of en_US does not
    // match type 1's plain "en" and this returns false.
    Locale currentLocale = context.getResources().getConfiguration().locale;
    Locale locale = getLocaleByType(languageType);
    boolean equal = currentLocale.equals(locale);
    Log.d(TAG, "isSameLanguage: " + locale.toString() + " / " + currentLocale.toString() + " / " + equal);
    return equal;
  }

  public static void putLanguageType(Context context, int languageType) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("lang", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt("locale_language", languageType);
    // commit() writes synchronously, so a getLanguageType() call right after this one sees the new
    // value.
    editor.commit();
  }

  public static int getLanguageType(Context mContext) {
    final SharedPreferences language_lang = mContext.getSharedPreferences("lang", Context.MODE_PRIVATE);
    // A type that was never saved reads as 1, which maps to English.
    return language_lang.getInt("locale_language", 1);
  }

  /**
   * 按保存的语言类型生成 Context
   */
  public static Context attachBaseContext(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return updateResources(context);
    } else {
      updateResourcesOld(context);
      return context;
    }
  }

  @SuppressWarnings("deprecation")
  private static void updateResourcesOld(Context context) {
    Resources resources = context.getResources();
    Configuration configuration = resources.getConfiguration();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();

    configuration.locale = getLocaleByType(getLanguageType(context));

    resources.updateConfiguration(configuration, displayMetrics);
  }

  @TargetApi(android.os.Build.VERSION_CODES.N)
  private static Context updateResources(Context context) {
    Resources resources = context.getResources();
    Locale locale = getLocaleByType(getLanguageType(context));

    Configuration configuration = resources.getConfiguration();
    configuration.setLocale(locale);
    //配置或增加一个存在的语种
    configuration.setLocales(new LocaleList(locale));

    //配置一种新的语言，修改Application的语言设置，使其保持为新的语言类型
    configuration.locale = locale;

    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    return context.createConfigurationContext(configuration);
  }
}
