package com.lorrovo.videostatus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Lets the main looper run for half a second, as the phone would, drawing the activity's frames
 * so that animations move on, while work on other threads comes back to it.
 */
final class Looper {
    /**
     * Thirty 16 ms steps, about 480 ms in all, with a draw after each step.
     */
    static void run(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // A view not yet laid out is 0x0, and createBitmap rejects a zero size, hence at least
        // 1x1.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /**
     * Polls up to 50 times. Each 100 ms sleep gives other threads time to post back, which comes
     * to about 5 s plus looper time before the assert fails.
     */
    static void runUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            run(activity);
        }
        assertTrue(done.getAsBoolean());
    }
}
