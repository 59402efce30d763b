/*
 * Stores and reads int values in the app's default SharedPreferences, keyed by the decimal text of
 * an int code; setPref(ctx, 7, 3) writes 3 under key "7", and getPref(ctx, 7) then returns 3. Both
 * go through the application context, and any exception is printed and swallowed, so a failed or
 * missing read yields 0 and a failed write is dropped.
 */
package com.lorrovo.videostatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CustomPref {

    public static int getPref(Context mContext, int requestCode) {
        int res=0;
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
            res=prefs.getInt(String.valueOf(requestCode),0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }


    public static void setPref(Context mContext,int requestCode,int res) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(String.valueOf(requestCode),res);
            // apply writes to disk in the background, but the new value is visible to getPref at
            // once.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
