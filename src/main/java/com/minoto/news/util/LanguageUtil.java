/*
 * Turns a language tag kept in preferences into the app's display locale and applies it to a
 * Context's resources. getLocal() is the hub that every other method reads. On first use, with no
 * tag saved and an activity present, it takes the tag from the system language and saves it.
 * Locale.FRENCH is the value that stands for "km" here: getCurrentLan() turns it into "km" and
 * getAppendUrl() into "kh". saveLauguage() also writes an int type through LanguageUtil2, so both
 * classes' stored settings change together.
 */
package com.minoto.news.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.minoto.news.base.Basic;
import com.minoto.news.helper.PreferencesHelper;

import java.util.Locale;

public class LanguageUtil extends Basic {
  public static String getCurrentLan() {
    Locale locale = getLocal();
    // Checking with == works because getLocal() only ever returns the constants CHINA, ENGLISH or
    // FRENCH.
    if (Locale.CHINA == locale) {
      return "zh";
    } else if (Locale.FRENCH == locale) {
      return "km";
    } else {
      return "en";
    }
  }

  public static boolean isZhLan() {
    return "zh".equals(getCurrentLan());
  }

  public static boolean isKmLan() {
    return getLocal() == Locale.FRENCH;
  }

  public static boolean isEnglish() {
    return getLocal() == Locale.ENGLISH;
  }

  public static String getLauguage() {
    return PreferencesHelper.find(GlobalUtil.SP_LANGUAGE, "");
  }

  public static void saveLauguage(String language) {
    PreferencesHelper.save(GlobalUtil.SP_LANGUAGE, language);
    PreferencesHelper.save(GlobalUtil.UPDATE_LANGUAGE, true);
    // zh-CN and en-US both write type 1 and km-KH writes 2. Any other tag leaves the stored type
    // unchanged, although the tag and the update flag above are already saved. A null language
    // throws here, after both saves.
    switch (language) {
      case "zh-CN":
        LanguageUtil2.putLanguageType(getAppContext(), 1);
        break;
      case "en-US":
        LanguageUtil2.putLanguageType(getAppContext(), 1);
        break;
      case "km-KH":
        LanguageUtil2.putLanguageType(getAppContext(), 2);
        break;
      default:
        break;
    }
  }

  public static Locale getLocal() {
    String lauguage = getLauguage();

    // With no saved tag and no activity, this block is skipped. The empty string then falls
    // through to the last else and returns CHINA, with nothing saved.
    if (TextUtils.isEmpty(lauguage) && getActivity() != null) {
      Locale defalutLocal = Locale.getDefault();
      if (defalutLocal.getLanguage().equals("zh")) {
        PreferencesHelper.save(GlobalUtil.SP_LANGUAGE, "zh-CN");
        return Locale.CHINA;
      } else if (defalutLocal.getLanguage().equals("en")) {
        PreferencesHelper.save(GlobalUtil.SP_LANGUAGE, "en-US");
        return Locale.ENGLISH;
      } else if (defalutLocal.getLanguage().equals("km")) {
        PreferencesHelper.save(GlobalUtil.SP_LANGUAGE, "km-KH");
        return Locale.FRENCH;
      } else {
        PreferencesHelper.save(GlobalUtil.SP_LANGUAGE, "en-US");
        return Locale.ENGLISH;
      }
    }

    if (lauguage.equals("en-US")) {
      return Locale.ENGLISH;
    } else if (lauguage.equals("zh-CN")) {
      return Locale.CHINA;
    } else if (lauguage.equals("km-KH")) {
      return Locale.FRENCH;
    } else {
      return Locale.CHINA;
    }
  }

  public static String getAppendUrl() {
    Locale local = getLocal();

    if (local == Locale.CHINA) {
      return "chs";
    } else if (local == Locale.FRENCH) {
      return "kh";
    } else {
      return "eng";
    }
  }

  public static Context attachBaseContext(Context context) {
    // From Android N the locale travels in a new Context built from the configuration, so callers
    // must use the returned Context. Older versions change the given resources in place and return
    // the same object.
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

    configuration.locale = getLocal();

    resources.updateConfiguration(configuration, displayMetrics);
  }

  @TargetApi(android.os.Build.VERSION_CODES.N)
  private static Context updateResources(Context context) {
    Resources resources = context.getResources();
    Locale locale = getLocal();

    Configuration configuration = resources.getConfiguration();
    configuration.setLocale(locale);
    //配置或增加一个存在的语种
    configuration.setLocales(new LocaleList(locale));

    //配置一种新的语言，修改Application的语言设置，使其保持为新的语言类型
    configuration.locale = locale;
    // Updating the existing resources as well puts the original Context's resources in the new
    // locale too, not only the derived Context.
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    return context.createConfigurationContext(configuration);
  }
}
