package com.lorrovo.videostatus;

import android.app.Activity;
import android.view.View;

/**
 * Hides the system bars while the player is full screen and brings them back after.
 */
public class FullScreenManager {
    private Activity context;

    public FullScreenManager(Activity context) {
        this.context = context;
    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars for a moment; they hide again without leaving
     * full screen.
     */
    public void enterFullScreen() {
        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void exitFullScreen() {
        // This replaces every flag at once, so any other system UI flags set on the window are
        // cleared too.
        context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
