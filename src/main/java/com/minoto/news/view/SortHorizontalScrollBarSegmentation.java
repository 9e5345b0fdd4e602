/*
 * Draws a row of rounded grey segments, one per page, paints the current page's segment in orange,
 * and reports which segment a finger lifted over. Segments sit at a fixed pitch of item width plus
 * gap from the left edge. Drawing and hit-testing use that same arithmetic, so pageCount and
 * currentPage drive everything visible. Setting the page count redraws on the UI thread, while the
 * current page can be set from any thread.
 */
package com.minoto.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.minoto.news.util.DisplayUtil;

public class SortHorizontalScrollBarSegmentation extends View {
    /**
     * 总的可滚动宽度
     */
    private int canScrollWidth = 0;

    private int currentValue = 0;
    private Paint paintBackground;
    private Paint paintScrollBar;
    private int pageCount = 0;
    private int currentPage = 0;
    /**
     * Each segment is 30dp wide and followed by a 10dp gap, so segment i starts at 40dp times i.
     */
    private int itemWidth = DisplayUtil.dip2px(30.0);
    private int totalScrollWidth = 0;
    private int gap = DisplayUtil.dip2px(10.0);
    private OnTagClickListener tagClickListener;
    private int totalWidth;

    public SortHorizontalScrollBarSegmentation(Context context) {
        this(context, null);
    }

    public SortHorizontalScrollBarSegmentation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SortHorizontalScrollBarSegmentation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The paints are created only here. The one-argument constructor reaches this through
     * this(context, null), but the three- and four-argument ones do not.
     */
    public SortHorizontalScrollBarSegmentation(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintBackground = new Paint();
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(Color.parseColor("#FFDCDCDC"));
        paintBackground.setAntiAlias(true);

        paintScrollBar = new Paint();
        paintScrollBar.setStyle(Paint.Style.FILL);
        paintScrollBar.setColor(Color.parseColor("#FFFF6700"));
        paintScrollBar.setAntiAlias(true);
        // Deferred with post because getWidth still returns 0 while the constructor runs; the
        // result keeps 40dp off the measured width.
        post(() -> canScrollWidth = getWidth() - DisplayUtil.dip2px(context, 40.0F));
    }

    public void setTotalScrollWidth(int width) {
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        invalidate();
    }

    public void setTagClickListener(OnTagClickListener onTagClickListener) {
        this.tagClickListener = onTagClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 这里返回true的目的是, 否则 ACTION_UP 监听不到
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < pageCount; i++) {
                // Bounds are inclusive and gaps match nothing. At a 40dp pitch, an x of 50dp falls
                // in segment 1 (40 to 70), while 75dp hits no segment and fires no callback.
                if (event.getX() >= (itemWidth + gap) * i && event.getX() <= (itemWidth + gap) * i + itemWidth) {
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(i);
                    }
                }
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Replaces any existing layout parameters, margins and weight included, with LinearLayout ones
     * whose height is fixed at 6dp.
     */
    public void setWidth(int width) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(6.0));
        this.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景
        for (int i = 0; i < pageCount; i++) {
            RectF rectF = new RectF(
                    (itemWidth + gap) * i,
                    0,
                    (itemWidth + gap) * i + itemWidth,
                    getHeight());
            canvas.drawRoundRect(rectF, DisplayUtil.dip2px(getContext(), 4.0F), DisplayUtil.dip2px(getContext(), 4.0F), paintBackground);
        }

        // 绘制前景
        RectF rectF = new RectF(
                (itemWidth + gap) * currentPage,
                0,
                (itemWidth + gap) * currentPage + itemWidth + currentValue,
                getHeight());
        canvas.drawRoundRect(rectF, DisplayUtil.dip2px(getContext(), 4.0F), DisplayUtil.dip2px(getContext(), 4.0F), paintScrollBar);
    }

    public void setCurrentValue(int scrollX) {
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
        // postInvalidate queues the redraw, so this may be called off the UI thread, unlike
        // setPageCount.
        postInvalidate();
    }

    public interface OnTagClickListener {
        void onTagClick(int index);
    }
}
