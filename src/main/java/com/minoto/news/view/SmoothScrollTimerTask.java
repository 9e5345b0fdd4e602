package com.minoto.news.view;

import java.util.TimerTask;

/**
 * Smooth scroll the wheel from current position to the given position
 */
final class SmoothScrollTimerTask extends TimerTask {
    int realTotalOffset;// the total offset
    int realOffset;// the offset for every time
    int offset;
    final LoopView loopView;

    SmoothScrollTimerTask(final LoopView loopview, int offset1) {
        loopView = loopview;
        offset = offset1;
        // MAX_VALUE marks "not started"; the first run replaces it with the requested offset.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        // on the first run, take the total offset
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // get the offset for every time
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        // Each tick moves 10% of what remains, at least 1 in the scroll direction. From 35 the
        // steps go 3, 3, 2… and below 10 drop to ±1, so the remainder reaches exactly 0.
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(LoopView.MSG_SELECTED);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(LoopView.MSG_INVALIDATE);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
