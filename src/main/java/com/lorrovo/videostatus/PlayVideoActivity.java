/*
 * Plays a YouTube video from the static VideoFragment.array_cat_list at the intent's "position"
 * and lists all entries below the player, with the current one marked. Tapping a row first runs an
 * interstitial through loadintretial. The player is then initialized again for that entry, the
 * title text and current-row flags are updated, and the adapter is refreshed. Entering full screen
 * forces landscape and adds a pause action; exiting forces portrait and removes it.
 */
package com.lorrovo.videostatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

public class PlayVideoActivity extends AppCompatActivity {


    Context context;
    TextView tv_currentplay;
    RecyclerView recyclerView;
    /**
     * Index from the "position" extra, defaulting to 0, used for the first video. Row taps use the
     * clicked index instead and leave this field unchanged.
     */
    int position;
    Customadapter adapter;

    //ads
    ProgressDialog progressDialog;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    MyCallback myCallback;

    private FullScreenManager fullScreenManager;
    YouTubePlayerView youTubePlayerView;
    Customadapter.CatAdapterbigCallback callback;

    /**
     * Null until the player's first onReady stores it, so onPause checks it before pausing. Each
     * later ready player replaces it.
     */
    @Nullable
    private YouTubePlayer initializedYouTubePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        fullScreenManager = new FullScreenManager(this);

        context = this;

        // Offline, initView is skipped, so the player view, adapter and list fields stay null;
        // onDestroy, onConfigurationChanged and onBackPressed check for this.
        if (InterAd.isInternetOn(context) == false) {
            InterAd.alert(context);
        } else {
            initView();
        }

    }

    public void initView() {
        // Initializes the mobile ads SDK with the app id from resources before any interstitial is
        // loaded.
        MobileAds.initialize(context, getResources().getString(R.string.MobileAds));
        position = getIntent().getIntExtra("position", 0);

        tv_currentplay = findViewById(R.id.tv_currentplay);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets the player follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);


        // Inside this callback, position is the method's parameter. For example, tapping row 3
        // loads array_cat_list.get(3) once the ad closes or fails to load, while the field keeps
        // the intent's index.
        callback = new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {
                loadintretial(true,new MyCallback() {
                    @Override
                    public void callbackCall() {

                        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
                            @Override
                            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                                    @Override
                                    public void onReady() {
                                        PlayVideoActivity.this.initializedYouTubePlayer = initializedYouTubePlayer;

                                        String videoId = VideoFragment.array_cat_list.get(position).getVideo_id();
                                        initializedYouTubePlayer.loadVideo(videoId, 0);
                                    }
                                });
                                addFullScreenListenerToPlayer(initializedYouTubePlayer);
                            }
                        }, true);

                        tv_currentplay.setText(VideoFragment.array_cat_list.get(position).getTitle());

                        // Marks only the tapped row as current and clears all others.
                        // notifyDataSetChanged then redraws every row with its new flag.
                        for (int j = 0; j < VideoFragment.array_cat_list.size(); j++) {
                            if (position == j) {
                                VideoFragment.array_cat_list.get(j).setIscurrentclick(true);
                            } else {
                                VideoFragment.array_cat_list.get(j).setIscurrentclick(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // Applies the same marking for the starting index. position must be a valid index, since
        // get(position) below throws IndexOutOfBoundsException otherwise.
        for (int j = 0; j < VideoFragment.array_cat_list.size(); j++) {
            if (position == j) {
                VideoFragment.array_cat_list.get(j).setIscurrentclick(true);
            } else {
                VideoFragment.array_cat_list.get(j).setIscurrentclick(false);
            }
        }

        adapter = new Customadapter(this, VideoFragment.array_cat_list, callback,"");
        recyclerView.setAdapter(adapter);
        tv_currentplay.setText(VideoFragment.array_cat_list.get(position).getTitle());

        // For the first load, once the player reports ready, the field is set and the video at
        // position starts from 0 seconds.
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        PlayVideoActivity.this.initializedYouTubePlayer = initializedYouTubePlayer;

                        String videoId = VideoFragment.array_cat_list.get(position).getVideo_id();
                        initializedYouTubePlayer.loadVideo(videoId, 0);
                    }
                });
                addFullScreenListenerToPlayer(initializedYouTubePlayer);
            }
        }, true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the player view is only set up when initView ran
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (initializedYouTubePlayer != null)
            initializedYouTubePlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);

        // dismiss the MenuDialog
        if (youTubePlayerView != null) {
            youTubePlayerView.getPlayerUIController().getMenu().dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first. Only a press outside full screen, or after an offline
        // start with no player view, uses the default back behaviour.
        if (youTubePlayerView != null && youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Entering full screen forces landscape, calls FullScreenManager and adds the pause action.
     * Exiting restores portrait and hides that action.
     */
    private void addFullScreenListenerToPlayer(final YouTubePlayer youTubePlayer) {
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenManager.enterFullScreen();
                addCustomActionToPlayer(youTubePlayer);

            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreenManager.exitFullScreen();
                removeCustomActionFromPlayer();

            }
        });
    }

    private void addCustomActionToPlayer(final YouTubePlayer youTubePlayer) {
        // The custom pause button pauses the player that was passed in when the full-screen
        // listener was added.
        Drawable pauseDrawable = ContextCompat.getDrawable(context, R.drawable.ic_pause_36dp);
        youTubePlayerView.getPlayerUIController().setCustomAction1(pauseDrawable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (youTubePlayer != null) {
                    youTubePlayer.pause();
                }
            }
        });
    }

    private void removeCustomActionFromPlayer() {
        youTubePlayerView.getPlayerUIController().showCustomAction1(false);
    }


    /**
     * Shows an optional non-cancellable dialog and loads a new ad on each call. myCallback runs
     * only after the ad closes or fails to load, and that is when the tapped video loads.
     */
    public void loadintretial(boolean isprogress,MyCallback myCallback) {
        if(isprogress) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Load Ads");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        adRequest = new AdRequest.Builder().addTestDevice("61842298AB6226022794C03D76CB7A51").build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it loads; the dialog remains until onAdClosed.
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if(progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                // A failed load still runs the callback, so the tapped video plays without an ad.
                myCallback.callbackCall();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if(progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                myCallback.callbackCall();
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    interface MyCallback {
        void callbackCall();
    }
}
