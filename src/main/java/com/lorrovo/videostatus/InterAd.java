/*
 * Holds one process-wide InterAd whose interstitial is loaded on request and shown as soon as it
 * arrives, then hands control back through MyCallback so the caller can open its next screen.
 * Static helpers sit alongside it: a permission check, a connectivity check and a no-connection
 * dialog. Callers check isInternetOn first, then call either displayInterstitial or alert.
 */
package com.lorrovo.videostatus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shared interstitial for the screens that show one before opening the next, and the permission
 * and connection checks they use.
 */
public class InterAd {
    /**
     * Created by getInstance on its first call and then kept in this static field for later calls.
     */
    private static InterAd instance;
    private InterstitialAd mInterstitialAd;

    public static InterAd getInstance() {
        if (instance == null) {
            instance = new InterAd();
        }
        return instance;
    }

    /**
     * Loads an interstitial and shows it once loaded; myCallback runs once, when the ad is closed
     * or fails to load.
     */
    public void displayInterstitial(Context context, final MyCallback myCallback) {
        // Every call builds a new ad; nothing is carried over from an earlier call.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only from onAdLoaded, after it has finished loading, so the
                // caller's callback waits until the user closes it.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load still runs the callback, so the caller's next step happens even
                // when no ad appears.
                myCallback.callbackCall();
            }

            @Override
            public void onAdClosed() {
                myCallback.callbackCall();
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void destroy(Context context) {
        mInterstitialAd = null;
    }

    /**
     * Returns true only when every listed permission is granted; with no permissions given, the
     * loop never runs and the result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When there is no active network, activeNetwork is null, which counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void alert(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public interface MyCallback {
        void callbackCall();
    }
}
