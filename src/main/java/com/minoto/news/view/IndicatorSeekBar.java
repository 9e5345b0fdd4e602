package com.minoto.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar that shows its progress value above the thumb. The top padding is raised by one line
 * of text to make room for it.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF2D3A4B);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int lineHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
        setPadding(getPaddingLeft(), getPaddingTop() + lineHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the thumb's bounds are relative to the padding, less the thumb offset
        Drawable thumb = getThumb();
        float x = getPaddingLeft() - getThumbOffset() + (thumb != null ? thumb.getBounds().exactCenterX() : 0);
        canvas.drawText(String.valueOf(getProgress()), x, getPaddingTop() - textPaint.descent(), textPaint);
    }
}
