package com.minoto.news.util;

/**
 * Null-safe emptiness check for strings: null or zero length. Whitespace counts as content.
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
