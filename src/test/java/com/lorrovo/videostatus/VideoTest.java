/*
 * Checks the video list and the player against a local YouTube Data API server that is started
 * once for the class. VideoFragment is pointed at the server through a system property before any
 * activity is built. openRam taps drawer item R.id._1 and waits until the fragment tagged
 * "Fragment" is a VideoFragment and its static array_cat_list holds three videos. play taps a card
 * and builds the PlayVideoActivity from the intent that the tap started. The tests cover server
 * order, the hidden card of the video now playing, a video switch that waits for the ad's answer,
 * full screen, offline alerts and a 404 toast.
 */
package com.lorrovo.videostatus;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import youtube.YouTubeDataApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static HttpServer api;
    private MainActivity main;

    @BeforeClass
    public static void startApi() throws IOException {
        // Port 0 lets the system pick a free port, so the URL below is built from the port
        // actually bound.
        api = YouTubeDataApi.start(0);
        // This is set before any test builds an activity, so every VideoFragment sees the local
        // server's URL.
        System.setProperty(VideoFragment.API_URL, "http://127.0.0.1:" + api.getAddress().getPort() + YouTubeDataApi.PATH);
    }

    @AfterClass
    public static void stopApi() {
        api.stop(0);
    }

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Looper.run(main);
    }

    private RecyclerView openRam() throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id._1, 0);
        // The fragment and the list can appear on different runs of the looper, so both conditions
        // are polled together.
        Looper.runUntil(main, () -> main.getFragmentManager().findFragmentByTag("Fragment") instanceof VideoFragment
                && VideoFragment.array_cat_list.size() == 3);
        // One more run lets any work posted after the list filled finish before the recycler's
        // rows are read.
        Looper.run(main);
        return main.getFragmentManager().findFragmentByTag("Fragment").getView().findViewById(R.id.recycler);
    }

    private static View card(RecyclerView list, int position) {
        // card_base is the clickable card inside each row; the tests check its visibility to see
        // which video is playing.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_base);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private PlayVideoActivity play(int position) throws InterruptedException {
        card(openRam(), position).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        Looper.run(player);
        return player;
    }

    private static String screen(PlayVideoActivity player) {
        // Child 0 of the player view in the stub is its text screen, which reads "Playing <id>" or
        // "Paused <id>".
        return ((TextView) player.youTubePlayerView.getChildAt(0)).getText().toString();
    }

    @Test
    public void aCategoryListsItsVideosInTheServersOrder() throws Exception {
        RecyclerView list = openRam();
        for (int i = 0; i < 3; i++) {
            // For i = 0 the expected id is "ram0000000" + 1, which gives ram00000001, so the three
            // ids must come back in the server's order.
            assertEquals("ram0000000" + (i + 1), VideoFragment.array_cat_list.get(i).getVideo_id());
            assertEquals(R.mipmap.gg, VideoFragment.array_cat_list.get(i).getImg());
        }
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ram Status 1", text(first, R.id.tv_cat));
        assertEquals("Ram 1", text(first, R.id.tvName));
        assertEquals("Ram Status 3", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_cat));
    }

    @Test
    public void aTappedVideoPlaysWithItsCardHidden() throws Exception {
        // play(1) taps the second card, so ram00000002 plays. In the player's own list its card is
        // GONE and the others stay VISIBLE.
        PlayVideoActivity player = play(1);
        assertEquals("Playing ram00000002", screen(player));
        assertEquals("Ram Status 2", player.tv_currentplay.getText().toString());
        assertEquals(3, player.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, card(player.recyclerView, 1).getVisibility());
        assertEquals(View.VISIBLE, card(player.recyclerView, 0).getVisibility());
    }

    @Test
    public void anotherVideoPlaysOnceTheAdHasAnswered() throws Exception {
        PlayVideoActivity player = play(1);
        // The tap does not switch videos at once, as the next check shows: the InterstitialAd stub
        // posts its no-fill answer to the main looper.
        card(player.recyclerView, 2).performClick();
        assertEquals("Playing ram00000002", screen(player));
        // Running the looper delivers onAdFailedToLoad, and only after that does ram00000003 load
        // and its card hide.
        Looper.run(player);
        assertEquals("Playing ram00000003", screen(player));
        assertEquals("Ram Status 3", player.tv_currentplay.getText().toString());
        assertEquals(View.GONE, card(player.recyclerView, 2).getVisibility());
        assertEquals(View.VISIBLE, card(player.recyclerView, 1).getVisibility());
    }

    @Test
    public void fullScreenTurnsToLandscapeWithAPauseActionAndBackLeavesIt() throws Exception {
        PlayVideoActivity player = play(0);
        YouTubePlayerView view = player.youTubePlayerView;
        // Child 2 is the stub's "Full screen" button. Entering full screen notifies the listeners,
        // which the activity answers with landscape orientation and the fullscreen UI flag.
        view.getChildAt(2).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue((player.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // Child 1 is the stub's custom action, which serves as the pause button; it is visible
        // only in full screen.
        View pause = view.getChildAt(1);
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        // The stub's pause shows "Paused <id>" only once a video has been loaded.
        assertEquals("Paused ram00000001", screen(player));

        // In full screen, back leaves full screen instead of finishing: the orientation returns to
        // portrait and the pause action hides again.
        player.onBackPressed();
        assertFalse(view.isFullScreen());
        assertFalse(player.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(0, player.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(View.GONE, pause.getVisibility());
    }

    @Test
    public void offlineThePlayerAndTheListShowTheAlert() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // The activity is built with no intent while offline; it shows the alert and never creates
        // its player view, which stays null.
        ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class).setup();
        PlayVideoActivity player = controller.get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(player.youTubePlayerView);
        // The rotation runs the activity through a configuration change while it has no player
        // view; the test fails if that throws.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        player.finish();

        main.setvideos("Ram", "ram", R.mipmap.gg);
        Looper.run(main);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The offline call must leave array_cat_list empty.
        assertEquals(0, VideoFragment.array_cat_list.size());
    }

    @Test
    public void aFailedCallTellsTheUser() throws Exception {
        // The server answers 404 for a playlist id it has no rows for, and the toast must carry
        // that status.
        main.setvideos("Nothing", "no-such-playlist", R.mipmap.gg);
        Looper.runUntil(main, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load videos (404)", ShadowToast.getTextOfLatestToast());
    }
}
