/*
 * Splash screen that clears Share.is_start, points Share.preferences at the default shared
 * preferences and opens SplashHomeActivity. Screen size is recorded first, but only when
 * Share.url_list is empty.
 */
package com.va.beachphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.va.beachphotoframe.share.Share;

import java.util.ArrayList;

/**
 * Records the screen width and height and forwards to SplashHomeActivity.
 */
public class SplashActivity extends Activity {
    private ArrayList<String> list = new ArrayList<>();

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        Share.is_start = false;


        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }


        Share.preferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);


        // A non-empty url_list skips measuring, so the width and height stored earlier in Share
        // stay in use.
        if (Share.url_list.size() == 0) {
            InitViewAction();
        } else {
            GoToHomePage();
        }
    }

    private void InitViewAction() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width sizes the editor's list items; the height is kept too.
        Share.width = dm.widthPixels;
        Share.screenHeight = dm.heightPixels;

        GoToHomePage();
    }


    private void GoToHomePage() {
        Log.e("splash", "splash");
        Intent main = new Intent(SplashActivity.this, SplashHomeActivity.class);
        startActivity(main);
        // finish removes the splash from the back stack, so Back from the home screen doesn't
        // return here.
        finish();
    }
}
