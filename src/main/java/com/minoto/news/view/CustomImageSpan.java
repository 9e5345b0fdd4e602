/*
 * An ImageSpan built from a drawable, a source string and a vertical alignment, which keeps the
 * source in its own final field and returns it from getSource.
 */
package com.minoto.news.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CustomImageSpan extends ImageSpan {
    private final String mSource;

    public CustomImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
        mSource = source;
    }

    @Override
    public String getSource() {
        return mSource;
    }
}
