/*
 * Clips the image view's normal drawing to a path rebuilt on every draw from the current size. The
 * path is either a circle of half the shorter side, centred in the view, or the full bounds with
 * rounded corners.
 */
package com.minoto.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.minoto.news.R;

/**
 * Image view clipped to a circle (type circle, the default) or to a rectangle with corners of
 * borderRadius (type round, 10dp unless set).
 */
public class RoundImageView extends AppCompatImageView {
    private static final int TYPE_CIRCLE = 0;

    private final int type;
    private final float borderRadius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read once here; type and radius are final and cannot change later.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        borderRadius = a.getDimension(R.styleable.RoundImageView_borderRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        type = a.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        if (type == TYPE_CIRCLE) {
            // Example: a 200 by 120 view gets a circle of radius 60 centred at (100, 60), so the
            // strips at the left and right are cut away.
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            bounds.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(bounds, borderRadius, borderRadius, Path.Direction.CW);
        }
        // save and restore limit the clip to this view's own drawing, so nothing drawn on the
        // canvas afterwards is clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
