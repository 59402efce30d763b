/*
 * Runs a navigation drawer around one content frame (R.id.mainfrm) and swaps the fragment in that
 * frame between the home category list, a category's video list, and the character and story
 * screens. A category chosen in the drawer is stored as a menu slot in c_pos. loadcat turns that
 * slot into an index into al_cat(). loadintretial then shows an interstitial ad and, once the ad
 * closes or fails to load, runs a callback that calls setvideos. setcatlist and setvideos both tag
 * their fragment "Fragment", which is how onBackPressed tells whether the home list is showing.
 */
package com.lorrovo.videostatus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rupins.drawercardbehaviour.CardDrawerLayout;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * A new dialog is created by each loadintretial call that asks for progress. The ad listener
     * dismisses whichever dialog this field holds when the ad closes or fails to load.
     */
    ProgressDialog progressDialog;
    Context context;
    Toolbar toolbar;
    private CardDrawerLayout drawer;
    MyCallback myCallback;

//ads
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;

    /**
     * Set by onBackPressed to whether the tagged fragment is the HomeFragment, and read only in
     * that method.
     */
    boolean isback = false;
    /**
     * Holds the chosen category's menu slot, from 1 for R.id._2 up to 11 for R.id._12. loadcat
     * turns it in place into a zero-based index into al_cat(), and the deferred ad callback reads
     * that index later.
     */
    int c_pos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;

        initView();
    }

    public void initView() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's menu icon. syncState draws the icon to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        // Styles the content card shown beside the open start drawer: scale 0.9, corner radius 35
        // and elevation 20.
        drawer.setViewScale(Gravity.START, 0.9f);
        drawer.setRadius(Gravity.START, 35);
        drawer.setViewElevation(Gravity.START, 20);

        String[] PERMISSIONS = {
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Asks for both storage permissions under request code 101 only when
        // InterAd.hasPermissions reports they are not held. The home list loads either way.
        if (!InterAd.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 101);
        }

        setcatlist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the context to the destroy call on InterAd's shared instance, the same instance
        // whose displayInterstitial serves the character and story items.
        InterAd.getInstance().destroy(context);
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer and acts on the content only when the drawer is shut.
        // super.onBackPressed is never called, so back-stack entries added by setvideos are not
        // popped here.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // The character and story fragments are added untagged. After one of them replaces the
            // tagged fragment, this lookup returns null, which counts as not home.
            Fragment currentFragment = getFragmentManager().findFragmentByTag("Fragment");

            if (currentFragment instanceof HomeFragment) {
                isback = true;
            } else {
                isback = false;
            }

            // From any screen other than home, back rebuilds the category list and restores the
            // app name as the title instead of leaving.
            if (isback == false) {
                toolbar.setTitle(getString(R.string.app_name));
                setcatlist();
            } else {
//exit

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setIcon(R.mipmap.icon);
                builder.setTitle("Rate This App");
                builder.setMessage("If You Enjoy Using This App !");

                builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                        final String appPackageName = getPackageName();
                        try {
                            // Tries the store app's market URI first. If no activity handles it,
                            // the ActivityNotFoundException path opens the same package id on the
                            // store's web page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                    }
                });

                builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        // Only this button finishes the activity; cancelling the dialog by tapping
                        // outside it leaves the app open.
                        finish();

                    }
                });
                builder.show();
            }
        }

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            case R.id._1:
                // If the toolbar title shows the first category is already on screen, the drawer
                // just closes. Otherwise the ad runs first and its callback loads the videos.
                if (toolbar.getTitle().equals(getString(R.string._1))) {
                    drawer.closeDrawer(Gravity.START);
                } else {
                    loadintretial(true,new MyCallback() {
                        @Override
                        public void callbackCall() {
                            setvideos(getString(R.string._1), "ram", R.mipmap.gg);
                        }
                    });
                }
                break;
            case R.id._2:
                // Each category item stores its slot and defers to loadcat. For example, R.id._2
                // sets 1, which loadcat turns into index 0, the R.string._2 entry of al_cat().
                c_pos = 1;
                loadcat();
                break;
            case R.id._3:
                c_pos = 2;
                loadcat();
                break;
            case R.id._4:
                c_pos = 3;
                loadcat();
                break;
            case R.id._5:
                c_pos = 4;
                loadcat();
                break;
            case R.id._6:
                c_pos = 5;
                loadcat();
                break;
            case R.id._7:
                c_pos = 6;
                loadcat();
                break;
            case R.id._8:
                c_pos = 7;
                loadcat();
                break;
            case R.id._9:
                c_pos = 8;
                loadcat();
                break;
            case R.id._10:
                c_pos = 9;
                loadcat();
                break;
            case R.id._11:
                c_pos = 10;
                loadcat();
                break;
            case R.id._12:
                c_pos = 11;
                loadcat();
                break;
            case R.id.nav_share:

                Intent shareIntent = new Intent();

                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                String shareBody = "Watch Category Wise Video Status using this app." + "\n\n" + "Try now - https://play.google.com/store/apps/details?id=" + context.getPackageName();

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Watch Video with this app");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;

            case R.id.nav_rate:
                Intent rateintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                try {
                    context.startActivity(rateintent);
                } catch (ActivityNotFoundException e) {
                    // Unlike the exit dialog, a missing store app here only shows a toast; no web
                    // page is tried.
                    Toast.makeText(context, "Google play store not found", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.nav_more:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
                break;

            case R.id.nav_character:
                // Offline, only InterAd.alert is shown and nothing loads. Online, the fragment
                // swap runs in the callback that displayInterstitial invokes.
                if (InterAd.isInternetOn(context) == false) {
                    InterAd.alert(context);
                } else {
                    InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            getSupportActionBar().setTitle("Character");
                            FragmentManager mcharacter = getFragmentManager();
                            FragmentTransaction ftcharacter = mcharacter.beginTransaction();
                            CharacterFragment fmcharacter = new CharacterFragment();
                            // The fragment is replaced without the "Fragment" tag or a back-stack
                            // entry, so onBackPressed treats this screen as not home and returns
                            // to the category list.
                            ftcharacter.replace(R.id.mainfrm, fmcharacter);
                            // commitAllowingStateLoss lets the swap run from an ad callback that
                            // may fire after the activity saved its state, where commit() would
                            // throw IllegalStateException.
                            ftcharacter.commitAllowingStateLoss();
                        }
                    });
                }

                break;
            case R.id.nav_story:
                if (InterAd.isInternetOn(context) == false) {
                    InterAd.alert(context);
                } else {
                    InterAd.getInstance().displayInterstitial(context, new InterAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            getSupportActionBar().setTitle("Story");
                            FragmentManager mstory = getFragmentManager();
                            FragmentTransaction ftstory = mstory.beginTransaction();
                            StoryFragment fmstory = new StoryFragment();
                            ftstory.replace(R.id.mainfrm, fmstory);
                            ftstory.commitAllowingStateLoss();
                        }
                    });
                }
                break;
        }

        // Runs after every item, including the early-close branches, so the drawer is shut once
        // the selection is handled. Any ad callback swaps the content later.
        drawer.closeDrawer(Gravity.START);

        return true;
    }


    /**
     * Sets the toolbar title, which the menu handlers later compare against. It then passes the
     * playlist name, image resource and title to a new VideoFragment under the keys "playlist",
     * "img" and "title".
     */
    public void setvideos(String title, String playlist, int img) {
        toolbar.setTitle(title);
        Bundle bundle = new Bundle();
        bundle.putString("playlist", playlist);
        bundle.putInt("img", img);
        bundle.putString("title", title);
        FragmentManager fmm = getFragmentManager();
        FragmentTransaction ftt = fmm.beginTransaction();
        VideoFragment fmvideo = new VideoFragment();
        fmvideo.setArguments(bundle);
        // The "Fragment" tag keeps onBackPressed's lookup working. A back-stack entry is added,
        // but onBackPressed replaces the content itself rather than popping it.
        ftt.replace(R.id.mainfrm, fmvideo, "Fragment");
        ftt.addToBackStack(null);
        ftt.commitAllowingStateLoss();
    }

    /**
     * Puts a fresh HomeFragment under the shared "Fragment" tag, with no back-stack entry. It is
     * called at start-up and when back is pressed away from home.
     */
    public void setcatlist() {

        FragmentManager fmm = getFragmentManager();
        FragmentTransaction ftt = fmm.beginTransaction();
        HomeFragment fmhome = new HomeFragment();
        ftt.replace(R.id.mainfrm, fmhome, "Fragment");
        ftt.commitAllowingStateLoss();

    }

    /**
     * Builds a new list on every call holding the 11 drawer categories in menu order, so index 0
     * matches R.id._2 and index 10 matches R.id._12. Each entry holds the title string, image
     * resource and playlist name that loadcat reads.
     */
    public ArrayList<model> al_cat() {
        ArrayList<model> al_cat = new ArrayList<>();

        al_cat.add(new model(getString(R.string._2), R.mipmap.aa, "goodmorning"));
        al_cat.add(new model(getString(R.string._3), R.mipmap.cc, "goodnight"));
        al_cat.add(new model(getString(R.string._4), R.mipmap.dd, "female"));
        al_cat.add(new model(getString(R.string._5), R.mipmap.bb, "birthday"));
        al_cat.add(new model(getString(R.string._6), R.mipmap.ff, "jesus"));
        al_cat.add(new model(getString(R.string._7), R.mipmap.ee, "ganesh"));
        al_cat.add(new model(getString(R.string._8), R.mipmap.hh, "swaminarayan"));
        al_cat.add(new model(getString(R.string._9), R.mipmap.ii, "mataji"));
        al_cat.add(new model(getString(R.string._10), R.mipmap.jj, "krishna"));
        al_cat.add(new model(getString(R.string._11), R.mipmap.kk, "mahadev"));
        al_cat.add(new model(getString(R.string._12), R.mipmap.ll, "hanuman"));
        return al_cat;

    }

    /**
     * Turns c_pos from a one-based slot into a zero-based index; for example, R.id._12 sets 11,
     * which becomes 10, the "hanuman" entry. It must run once per selection, since each call
     * subtracts one again.
     */
    public void loadcat() {
        c_pos = c_pos - 1;

        // Skips reloading when the toolbar already shows this category's title.
        if (toolbar.getTitle().equals(al_cat().get(c_pos).getTitle())) {
            drawer.closeDrawer(Gravity.START);
        } else {
            loadintretial(true,new MyCallback() {
                @Override
                public void callbackCall() {
                    // Reads c_pos when the ad closes or fails, not when the item was tapped, and
                    // builds al_cat() three times to get the title, playlist and image.
                    setvideos(al_cat().get(c_pos).getTitle(), al_cat().get(c_pos).getPlaylistid(),al_cat().get(c_pos).getImg());
                }
            });
        }

    }

    /**
     * With isprogress true, a non-cancellable dialog covers the wait. A new InterstitialAd is
     * built and loaded on each call. The callback runs only from onAdFailedToLoad or onAdClosed,
     * so the content changes after the ad is dismissed or fails to load.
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
                // A loaded ad is shown at once, and the dialog stays up behind it until onAdClosed
                // dismisses it.
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if(progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                // The myCallback parameter, not the field of the same name, is the one called
                // here.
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
