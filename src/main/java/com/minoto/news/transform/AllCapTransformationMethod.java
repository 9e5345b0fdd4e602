/*
 * Maps each of a-z to the character at the same index in UPPER, so only the display changes; any
 * other character, accented letters included, passes through as it is.
 */
package com.minoto.news.transform;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows a-z as A-Z without changing the text itself.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
