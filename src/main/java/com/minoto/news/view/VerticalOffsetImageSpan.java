package com.minoto.news.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span whose drawable stands on the text baseline, moved down by offset pixels. The drawable
 * needs its bounds set.
 */
public class VerticalOffsetImageSpan extends ImageSpan {
    private final int offset;

    public VerticalOffsetImageSpan(Drawable drawable, int offset) {
        super(drawable);
        this.offset = offset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        canvas.translate(x, y - drawable.getBounds().bottom + offset);
        drawable.draw(canvas);
        canvas.restore();
    }
}
