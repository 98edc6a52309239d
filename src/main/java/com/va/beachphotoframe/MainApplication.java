/*
 * Starts loading an interstitial ad when the process starts and keeps it, with the application
 * object itself, in fields that screens reach through getInstance. isLoaded and
 * requestNewInterstitial only show an ad that has finished loading; before that they report false
 * and show nothing.
 */
package com.va.beachphotoframe;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application: holds the interstitial ad that the share button shows when one is loaded.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LoadAds();
    }

    /**
     * Replaces both the ad and its request on each call, so any ad loaded before is dropped.
     */
    public void LoadAds() {
        mInterstitialAd = new InterstitialAd(this);
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ins_adRequest);
    }

    public boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    /**
     * Shows the interstitial and returns true when one is loaded; returns false otherwise.
     */
    public boolean requestNewInterstitial() {
        if (isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }
}
