/*
 * Draws a vertical wheel of strings whose position is a single number, totalScrollY, counted in
 * pixels from initPosition. Drawing, clamping and getSelectedItem all find the centred index as
 * initPosition plus totalScrollY over itemHeight, rounded. Touch moves change totalScrollY
 * directly. On release, a glide by the distance to the nearest item boundary is scheduled on a
 * shared daemon thread. The main-thread handler turns MSG_INVALIDATE and MSG_SELECTED messages
 * into redraws and the selection callback.
 */
package com.minoto.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.minoto.news.whell.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wheel picker of strings. Dragged or flung, it glides (SmoothScrollTimerTask) to the nearest item
 * and then reports the centred index to its listener (OnItemSelectedRunnable). It wraps around
 * unless setNotLoop() was called.
 */
public class LoopView extends View {
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SELECTED = 3000;
    private static final int VISIBLE_ITEMS = 7;
    /**
     * One daemon thread is shared by every LoopView and runs the glide tasks every 10 ms; because
     * it is a daemon it does not keep the process alive.
     */
    private static final ScheduledExecutorService SCROLLER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "LoopView");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The handler is bound to the main looper, so redraws and the listener run on the UI thread
     * whichever thread sends the message. MSG_SELECTED also redraws, and posts the callback only
     * when a listener is set.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SELECTED) {
                invalidate();
                if (onItemSelectedListener != null) {
                    post(new OnItemSelectedRunnable(LoopView.this));
                }
            }
        }
    };
    OnItemSelectedListener onItemSelectedListener;
    /** Pixels scrolled from the initial item; positive brings later items to the centre. */
    volatile int totalScrollY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int initPosition;
    private boolean loop = true;
    private int textColor = 0xFF333333;
    private float itemHeight;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ScheduledFuture<?> future;

    public LoopView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setItems(List<String> items) {
        // The list is kept as given, not copied, so later changes to it show at the next draw; the
        // scroll is clamped again so that a shorter, non-looping list cannot leave the wheel past
        // its last item.
        this.items = items;
        totalScrollY = clampScroll(totalScrollY);
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int index) {
        // Resetting the scroll puts index at the centre, so getSelectedItem returns it (clamped or
        // wrapped) until the wheel moves.
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public void setTextSize(float sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        // Item height is twice the text size: 16sp at a scaled density of 2 gives 32px text and
        // 64px items, so the default height for seven items is 448px.
        itemHeight = paint.getTextSize() * 2f;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Index in the items of the item at the centre. */
    public int getSelectedItem() {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        // Example: initPosition 2, itemHeight 64 and totalScrollY -200 give round(-3.125) = -3 and
        // index -1. With looping over 5 items, -1 % 5 is -1 in Java, and adding 5 gives 4; without
        // looping the index is clamped to 0.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop) {
            index %= size;
            return index < 0 ? index + size : index;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    /**
     * cancel(false) stops later runs without interrupting one already in progress. It is
     * synchronized together with smoothScroll so the future field is swapped as one step.
     */
    synchronized void cancelFuture() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }

    /**
     * offset is the remaining distance in pixels. Any earlier glide is cancelled before the new
     * one is scheduled.
     */
    private synchronized void smoothScroll(int offset) {
        cancelFuture();
        future = SCROLLER.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Without looping the scroll stops at the first and the last item. */
    private int clampScroll(int scrollY) {
        if (loop || items.isEmpty()) {
            return scrollY;
        }
        // Example: 5 items, initPosition 1 and itemHeight 64 give a range of -64 to 192, which
        // centres item 0 at the low end and item 4 at the high end.
        int min = (int) (-initPosition * itemHeight);
        int max = (int) ((items.size() - 1 - initPosition) * itemHeight);
        return Math.max(min, Math.min(scrollY, max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent gives no width, the wheel asks for four text sizes; the height asks for
        // seven items unless the parent's spec limits it.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (paint.getTextSize() * 4) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        float centerY = getHeight() / 2f;
        if (size > 0) {
            // steps is the whole number of items scrolled and shift is the remainder, within about
            // half an item either way; every row is drawn moved up by shift. half covers centre to
            // edge plus one row, so partly visible rows are filled: a centreY of 224 with 64px
            // items draws rows -4 to 4.
            int steps = Math.round(totalScrollY / itemHeight);
            float shift = totalScrollY - steps * itemHeight;
            int half = (int) (centerY / itemHeight) + 1;
            for (int i = -half; i <= half; i++) {
                int index = initPosition + steps + i;
                if (loop) {
                    index %= size;
                    if (index < 0) {
                        index += size;
                    }
                } else if (index < 0 || index >= size) {
                    continue;
                }
                float y = centerY + i * itemHeight - shift;
                // items fade towards the edges
                float distance = Math.min(1f, Math.abs(y - centerY) / centerY);
                paint.setColor(textColor);
                // Alpha falls linearly from 255 at the centre to the edges, but never below 20
                // percent (51).
                paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance)));
                // Subtracting the mean of ascent and descent from y centres the glyphs vertically
                // on the row.
                canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2f, paint);
            }
        }
        // The two lines bound the centre row, one item high.
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained at the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is cut to whole pixels and lastY moves by that same amount, so the dropped
                // fraction carries into the next move instead of being lost.
                int dy = (int) (lastY - event.getY());
                lastY -= dy;
                totalScrollY = clampScroll(totalScrollY + dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // glide on with the fling, then settle on the nearest item
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is in px/s and upward finger motion is negative, so it is negated to
                // scroll towards later items. Example: -1500 px/s gives a fling of 300px.
                int fling = (int) (-velocityTracker.getYVelocity() * 0.2f);
                velocityTracker.recycle();
                velocityTracker = null;
                // Example: totalScrollY 100, fling 300 and itemHeight 64 give 400 / 64 = 6.25,
                // which rounds to 6, so the target is 384 and the glide covers 284px. Clamping
                // before and after keeps a non-looping wheel within its ends.
                int target = clampScroll(Math.round(Math.round(clampScroll(totalScrollY + fling) / itemHeight) * itemHeight));
                smoothScroll(target - totalScrollY);
                break;
            default:
                break;
        }
        // Every event is consumed, so the whole gesture, including up, reaches this view.
        return true;
    }
}
