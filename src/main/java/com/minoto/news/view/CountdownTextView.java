package com.minoto.news.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "Send code" button: start() disables it and counts down once a second from totalTime, then
 * enables it again. Each second goes to the listener; with setSetText(false) the view leaves its
 * text to the listener, otherwise it shows "Ns" and puts its own text back at the end.
 */
public class CountdownTextView extends AppCompatTextView {

    public interface OnCountDownListener {
        void onCountDown(int time);

        void onComplete();
    }

    private OnCountDownListener listener;
    private boolean writesOwnText = true;
    private int totalTime = 60;
    private int timeLeft;
    private CharSequence textBefore;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (timeLeft > 0) {
                if (writesOwnText) {
                    setText(timeLeft + "s");
                }
                if (listener != null) {
                    listener.onCountDown(timeLeft);
                }
                timeLeft--;
                postDelayed(this, 1000);
            } else {
                setEnabled(true);
                if (writesOwnText) {
                    setText(textBefore);
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }
    };

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnCountDownListener getListener() {
        return listener;
    }

    public void setListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void setSetText(boolean writesOwnText) {
        this.writesOwnText = writesOwnText;
    }

    public void setTotalTime(int seconds) {
        totalTime = seconds;
    }

    public void start() {
        removeCallbacks(tick);
        textBefore = getText();
        timeLeft = totalTime;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
