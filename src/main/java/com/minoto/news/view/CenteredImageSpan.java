/*
 * Draws an image span scaled so its height equals the font's ascent, then shifts it up from the
 * line bottom by that height plus half the font descent. save and restore keep the translation out
 * of later text drawing.
 */
package com.minoto.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, final Bitmap b) {
        super(context, b);
    }

    public CenteredImageSpan(Context context, final Uri uri) {
        super(context, uri);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {

        Drawable draw = getDrawable();
        canvas.save();
        // scale the drawable so its height matches the font ascent
        float fontAscent = -(paint.getFontMetrics().ascent);
        float newDrawableHeight = fontAscent;
        // Example: ascent -30 gives a height of 30, so a drawable 40 wide and 60 high scales by
        // 0.5 to 20 by 30.
        float newDrawableRatio = fontAscent / (float)draw.getIntrinsicHeight();
        draw.setBounds(0, 0, (int)(draw.getIntrinsicWidth() * newDrawableRatio), (int)newDrawableHeight);
        // With descent 7, integer halving gives 3, so the image's top lands 33 above bottom.
        canvas.translate(x, bottom - draw.getBounds().bottom - paint.getFontMetricsInt().descent / 2);
        draw.draw(canvas);
        canvas.restore();

    }

}
