// Stand-in for the YouTube player library's view. It plays nothing: its screen shows the id
// of the video loaded and whether it is paused, a "Full screen" button toggles full screen, and a
// custom action can be shown on it.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final TextView screen;
    private final ImageView customAction1;
    private final ArrayList<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final PlayerUIController playerUIController = new PlayerUIController();
    private boolean fullScreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        addView(screen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        customAction1 = new ImageView(context);
        customAction1.setVisibility(GONE);
        addView(customAction1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        Button fullScreenButton = new Button(context);
        fullScreenButton.setText("Full screen");
        fullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (fullScreen) {
                    exitFullScreen();
                } else {
                    // Entering full screen here only sets the flag and notifies listeners. The
                    // library's view also resizes itself to fill its parent.
                    fullScreen = true;
                    for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
                        listener.onYouTubePlayerEnterFullScreen();
                    }
                }
            }
        });
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Hands a new player to initListener, which is ready once the main looper runs again. */
    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        final Player player = new Player();
        // Here onInitSuccess runs synchronously inside initialize, and handleNetworkEvents is
        // ignored. The library calls onInitSuccess later, once its web player has loaded.
        initListener.onInitSuccess(player);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AbstractYouTubePlayerListener listener : player.listeners) {
                    listener.onReady();
                }
            }
        });
    }

    /**
     * release here only drops the full-screen listeners, while the library's release also destroys
     * its web player.
     */
    public void release() {
        fullScreenListeners.clear();
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void exitFullScreen() {
        if (fullScreen) {
            fullScreen = false;
            for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
                listener.onYouTubePlayerExitFullScreen();
            }
        }
    }

    private class Player implements YouTubePlayer {
        private final ArrayList<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
        private String videoId;

        @Override
        public void addListener(AbstractYouTubePlayerListener listener) {
            listeners.add(listener);
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            screen.setText("Playing " + videoId);
        }

        @Override
        public void pause() {
            if (videoId != null) {
                screen.setText("Paused " + videoId);
            }
        }
    }

    public class PlayerUIController {
        private final Menu menu = new Menu();

        public Menu getMenu() {
            return menu;
        }

        public void setCustomAction1(Drawable icon, OnClickListener clickListener) {
            customAction1.setImageDrawable(icon);
            customAction1.setOnClickListener(clickListener);
            customAction1.setVisibility(VISIBLE);
        }

        public void showCustomAction1(boolean show) {
            customAction1.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** The player's menu, which this stand-in never opens. */
    public static class Menu {
        public void dismiss() {
        }
    }
}
