package com.minoto.news.util;

/**
 * Validation helpers.
 */
public class CheckUtils {

    /**
     * True when s holds something other than whitespace.
     */
    public static boolean isAvailable(String s) {
        return s != null && s.trim().length() > 0;
    }
}
