package com.minoto.news.util;

/**
 * Preference keys of the language setting (read and written by LanguageUtil).
 */
public class GlobalUtil {
    /**
     * The chosen language code: "zh-CN", "en-US" or "km-KH".
     */
    public static final String SP_LANGUAGE = "sp_language";
    /**
     * Boolean flag set when the language has been changed.
     */
    public static final String UPDATE_LANGUAGE = "update_language";
}
