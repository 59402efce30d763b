package com.renmebex.autolooppager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that turns to the next page every few seconds while it is on screen, and starts over
 * after the last page.
 */
public class AutoLoopPager extends ViewPager {
    private static final long INTERVAL = 3000;

    /**
     * Each run posts itself again, so one post keeps the loop going until it is removed.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // With no adapter or no pages the runnable only waits. The modulo wraps past the end:
            // page 2 of 3 goes to (2 + 1) % 3 = 0.
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoLoopPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach, so a detached pager stops turning and a later attach does not start a
        // second loop.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
