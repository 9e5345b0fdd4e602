/*
 * Lays the letters of the static list in equal rows, centred in the view's height, in a column
 * against the right edge whose width follows the text size. Drawing and touch both use itemHeight
 * and lettersTop, so a touch maps to the row drawn under it. A down on the column sets touching,
 * and each down or move picks a row, tells the listener when the row changes, and draws the bar
 * background and the ball. Since mLetters is static, setLetters on one bar changes the letters of
 * every bar.
 */
package com.minoto.news.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.minoto.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index bar down the right edge. Touching or dragging over it reports the letter under the
 * finger and, while touched, shows that letter large in a ball to the left of the bar. The letters
 * are the shared static mLetters, which setLetters also replaces.
 */
public class WaveSideBarView2 extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    /**
     * The list is public and shared by all instances; a replacement takes effect at the next draw
     * or touch.
     */
    public static List<String> mLetters = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final int backgroundColor;
    private final float ballRadius;
    private final int chooseTextColor;
    private final float chooseTextSize;
    private final float largeTextSize;
    private final float barRadius;
    private final int textColor;
    private final float textSize;
    private OnTouchLetterChangeListener listener;
    /**
     * Index of the highlighted letter; -1 until a letter is touched or set.
     */
    private int choose = -1;
    private boolean touching;

    public WaveSideBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveSideBarView2);
        backgroundColor = a.getColor(R.styleable.WaveSideBarView2_sidebarBackgroundColor, 0xFFF0F2F5);
        ballRadius = a.getDimension(R.styleable.WaveSideBarView2_sidebarBallRadius, dp(24));
        chooseTextColor = a.getColor(R.styleable.WaveSideBarView2_sidebarChooseTextColor, 0xFF1466C2);
        chooseTextSize = a.getDimension(R.styleable.WaveSideBarView2_sidebarChooseTextTextSize, sp(13));
        largeTextSize = a.getDimension(R.styleable.WaveSideBarView2_sidebarLargeTextSize, sp(24));
        barRadius = a.getDimension(R.styleable.WaveSideBarView2_sidebarRadius, dp(10));
        textColor = a.getColor(R.styleable.WaveSideBarView2_sidebarTextColor, 0xFF5A6778);
        textSize = a.getDimension(R.styleable.WaveSideBarView2_sidebarTextSize, sp(11));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<String> letters) {
        mLetters = letters;
        invalidate();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    /** Marks the letter at index as chosen; -1 marks none. */
    public void setChoose(int index) {
        if (choose != index) {
            choose = index;
            invalidate();
        }
    }

    private float barWidth() {
        // Example: 11sp at a scaled density of 2 gives a textSize of 22px and a bar 52.8px wide,
        // unless the view is narrower.
        return Math.min(getWidth(), textSize * 2.4f);
    }

    private float itemHeight() {
        int count = Math.max(mLetters.size(), 1);
        // Rows share the padded height but are never taller than 1.8 text sizes. With 26 letters
        // in 800px and textSize 22, 800 / 26 ≈ 30.8 is below 39.6, so rows are 30.8px. An empty
        // list counts as one row so there is no division by zero.
        return Math.min((getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count, textSize * 1.8f);
    }

    /** Top of the first letter: the letters stand centred in the height. */
    private float lettersTop() {
        return (getHeight() - itemHeight() * mLetters.size()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float top = lettersTop();
        float centerX = getWidth() - barWidth() / 2f;
        if (touching) {
            // The rounded background spans exactly the letter rows and is drawn only while
            // touched.
            barRect.set(getWidth() - barWidth(), top, getWidth(), top + itemHeight * mLetters.size());
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(barRect, barRadius, barRadius, paint);
        }
        for (int i = 0; i < mLetters.size(); i++) {
            boolean chosen = i == choose;
            paint.setColor(chosen ? chooseTextColor : textColor);
            // The chosen letter is drawn in its own colour and size, in fake bold; bold is reset
            // after the loop so the ball text is not bold.
            paint.setTextSize(chosen ? chooseTextSize : textSize);
            paint.setFakeBoldText(chosen);
            float centerY = top + itemHeight * (i + 0.5f);
            canvas.drawText(mLetters.get(i), centerX, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        paint.setFakeBoldText(false);
        if (touching && choose >= 0 && choose < mLetters.size()) {
            // The ball sits one and a half radii left of the bar, level with the chosen row, but
            // no higher than one radius from the top so it is not cut off.
            float ballX = getWidth() - barWidth() - ballRadius * 1.5f;
            float ballY = Math.max(ballRadius, top + itemHeight * (choose + 0.5f));
            paint.setColor(chooseTextColor);
            canvas.drawCircle(ballX, ballY, ballRadius, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(largeTextSize);
            canvas.drawText(mLetters.get(choose), ballX, ballY - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters nothing is consumed, so the touch goes to the views underneath.
        if (mLetters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down left of the bar is not consumed; the rest of that gesture then goes
                // elsewhere.
                if (event.getX() < getWidth() - barWidth()) {
                    return false;
                }
                touching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the down position picks a letter too
            case MotionEvent.ACTION_MOVE:
                // Example: y 400 with lettersTop 0 and itemHeight 30.8 gives row 12. Touches above
                // or below the letters clamp to the first or last row.
                int index = (int) ((event.getY() - lettersTop()) / itemHeight());
                index = Math.max(0, Math.min(index, mLetters.size() - 1));
                // The listener hears only row changes, so dragging within one row does not repeat
                // the letter; the view redraws on every move.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChange(mLetters.get(index));
                    }
                }
                invalidate();
                return true;
            // Up, cancel and all other actions end the touch and hide the background and ball;
            // choose is kept, so the letter stays highlighted.
            default:
                touching = false;
                invalidate();
                return true;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
