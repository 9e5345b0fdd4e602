// Stand-in for RichText (com.zzhoujay.richtext): only the members this app calls.
package com.zzhoujay.richtext;

/**
 * The app only calls clear(tag) when a screen closes. Nothing is ever rendered through this
 * stand-in, so no text, image or cache is bound to any tag and there is nothing to release.
 */
public class RichText {

    public static void clear(Object tag) {
    }
}
