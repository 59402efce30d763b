package com.lorrovo.videostatus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import youtube.YouTubeDataApi;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start, with Robolectric as the phone: starts MainActivity with the YouTube Data API
 * stand-in running and the app pointed at it, prints the texts on the screen and writes
 * target/screen.png. Run by the README's start command, left out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Port 0 lets the system pick a free port; the real port is read back on the next line.
     */
    @Test
    public void start() throws Exception {
        HttpServer api = YouTubeDataApi.start(0);
        // Set before MainActivity is built, so the address is already in place when the activity
        // starts.
        System.setProperty(VideoFragment.API_URL, "http://127.0.0.1:" + api.getAddress().getPort() + YouTubeDataApi.PATH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Glide decodes the images on its own threads and hands them to the main looper.
        for (int i = 0; i < 20; i++) {
            // The real sleep gives Glide's threads time to decode. idleFor alone only runs work
            // already posted to the main looper. The 20 rounds give about 2 s of each.
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // The decor view has a size only because setup() laid it out. A zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
        api.stop(0);
    }

    /**
     * Prints shown, non-empty texts depth-first, in child order. A hidden or empty TextView prints
     * nothing, and since it is not a ViewGroup its branch ends there.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
