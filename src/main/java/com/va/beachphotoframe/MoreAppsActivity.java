/*
 * Shows a list of other apps fetched from a web service, plus a banner ad and a share button that
 * opens FinalScreenActivity when saved photos exist. onCreate builds the screen only when
 * Share.RestartAppForOnlyStorage returns true. It then binds the views, and initViewAction either
 * sends the list request or shows the rl_error panel, depending on connectivity. A successful
 * response goes through Setdata into getLayoutManagerRequest, which creates and attaches the
 * adapter. The static isInForeGround flag is set in onResume and cleared in onStop and onDestroy;
 * the interstitial's close listener reads it before navigating.
 */
package com.va.beachphotoframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.va.beachphotoframe.WebService.SimpleService;
import com.va.beachphotoframe.adapter.MoreAppsAdapter;
import com.va.beachphotoframe.model.MoreApp;
import com.va.beachphotoframe.model.MoreAppsResponse;
import com.va.beachphotoframe.share.NetworkManager;
import com.va.beachphotoframe.share.Share;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MoreAppsActivity extends Activity {
    private static final String TAG = MoreAppsActivity.class.getSimpleName();
    /**
     * Static copy of the last successful response's entries, minus this app's own entry; it is
     * cleared and refilled on each successful response.
     */
    public static List<Object> menuList = new ArrayList<>();
    /**
     * True from onResume until onStop or onDestroy, so a delayed interstitial close only navigates
     * while this screen is visible.
     */
    public static boolean isInForeGround = false;
    private RecyclerView recyclerViewMain;
    private RecyclerView.LayoutManager mLayoutManager;
    private LinearLayout toolbar;
    private ImageView iv_share;
    private AdView mAdView;

    /**
     * The same list instance is handed to MoreAppsAdapter, so Setdata refills it in place rather
     * than replacing it.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private MoreAppsAdapter adapter;


    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns false, no layout is set and none of the fields below are bound.
        if (Share.RestartAppForOnlyStorage(MoreAppsActivity.this)) {
            setContentView(R.layout.activity_more_apps);


            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


            initView();
            initViewAction();
            // The banner is only requested when online; offline it is hidden so no empty ad slot
            // takes space.
            if (NetworkManager.isInternetConnected(MoreAppsActivity.this)) {
                adsBanner();
            } else {
                mAdView.setVisibility(View.GONE);
            }
        }
    }


    private void initView() {

        recyclerViewMain = (RecyclerView) findViewById(R.id.recycler_view_main);
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        mAdView = (AdView) findViewById(R.id.adView);
    }

    private void initViewAction() {
        Share.preferences = PreferenceManager.getDefaultSharedPreferences(MoreAppsActivity.this);
        // Online shows the list and sends the request; offline shows the rl_error panel, whose
        // retry calls this method again.
        try {
            if (NetworkManager.isInternetConnected(MoreAppsActivity.this)) {
                findViewById(R.id.rl_error).setVisibility(View.GONE);
                recyclerViewMain.setVisibility(View.VISIBLE);
                moreAppDataRequest();
            } else {
                findViewById(R.id.rl_error).setVisibility(View.VISIBLE);
                recyclerViewMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each call of initViewAction sets a fresh listener here, replacing the previous one.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is the public external storage directory named by the pic_file string
                // resource.
                final File file = new File(Environment.getExternalStoragePublicDirectory(getString(R.string.pic_file)), "");
                // Cleared first so repeated taps don't add the same photos twice.
                Share.al_my_photos.clear();
                if (file.exists()) {

                    File[] photos = file.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            // Suffix match is case-sensitive, so a file named "A.JPG" is skipped.
                            return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
                        }
                    });

                    // listFiles returns null when the path is not a readable directory, hence the
                    // null check.
                    if (photos != null && photos.length > 0) {
                        for (int i = 0; i < photos.length; i++) {
                            Share.al_my_photos.add(photos[i]);
                            // The list is re-sorted after each add and ends in descending pathname
                            // order, since File compares by pathname: a.jpg, c.jpg, b.jpg end up
                            // as c.jpg, b.jpg, a.jpg.
                            Collections.sort(Share.al_my_photos, Collections.reverseOrder());
                        }
                    }
                }

                // With no photos found, a toast is shown and nothing opens.
                if (Share.al_my_photos.size() > 0) {
                    // When requestNewInterstitial returns true, navigation waits until the ad is
                    // closed; otherwise FinalScreenActivity opens at once.
                    if (MainApplication.getInstance().requestNewInterstitial()) {
                        MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                if (isInForeGround) {
                                    // The listener and ad fields are cleared before LoadAds, so
                                    // the next request starts from a new interstitial rather than
                                    // reusing this one.
                                    MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                    MainApplication.getInstance().mInterstitialAd = null;
                                    MainApplication.getInstance().ins_adRequest = null;
                                    MainApplication.getInstance().LoadAds();
                                    Intent intent = new Intent(MoreAppsActivity.this, FinalScreenActivity.class);
                                    // Both extras are the string "1", the same as in the no-ad
                                    // branch below.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("id", String.valueOf(1));
                                    intent.putExtra("value", String.valueOf(1));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        });
                    } else {

                        Intent intent = new Intent(MoreAppsActivity.this, FinalScreenActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("id", String.valueOf(1));
                        intent.putExtra("value", String.valueOf(1));
                        startActivity(intent);

                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Not Available photos in Gallery", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds one banner request with registered test devices and loads it into mAdView; the view
     * is made visible only from onAdLoaded.
     */
    private void adsBanner() {
        try {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("67E693388A17BF5027B367B6B9B8C2E7")
                    .addTestDevice("030DCAEF076518BED9A962B9C6FFDA98")
                    .addTestDevice("74787213CBDC03CEFED445EF306E7E85")
                    .addTestDevice("7D0FE61A94818954928E504866261BC6")
                    .addTestDevice("E6C82E6898234DC1518EEB1FC50852DC")
                    .addTestDevice("863720D59FC2DA4886A4F26824FBE919")
                    .addTestDevice("EC88B748898B3126FCA0D8D8A0AC403F")
                    .addTestDevice("790037035108AEA31323422EBA149D03")
                    .addTestDevice("3A6B57F66DDB58BA43D3ABB614F9A19B")
                    .addTestDevice("6946A8EDD22389CDAAF26E3F0ED2FF6E")
                    .addTestDevice("53777978C8AF45B62CC9C56428360DE1")
                    .addTestDevice("AE3734D8E4809EDA8390EC4C83C165DE")
                    .addTestDevice("3727CF87533D698ED75AE2AB201D262C")
                    .addTestDevice("FF3833A41C6B2299028BF096CE159657")
                    .addTestDevice("567E266F9B9A77BC032824B1C173B428")
                    .addTestDevice("4ABA9F921706EEF16EE01D9EDE76488B")
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reruns initViewAction, which re-checks the network, re-sends the request when online and
     * re-binds the share button.
     */
    public void onClickRetry(View v) {
        initViewAction();
    }

    /**
     * Recreates the layout manager and adapter, then attaches them, on every successful response.
     */
    private void getLayoutManagerRequest() {
        setGridLayoutManager();
        setAdapter();
    }

    private void setGridLayoutManager() {
        recyclerViewMain.setHasFixedSize(true);
        // A vertical LinearLayoutManager, so the items form a single column.
        mLayoutManager = new LinearLayoutManager(MoreAppsActivity.this);
        recyclerViewMain.setLayoutManager(mLayoutManager);
        // The adapter wraps mRecyclerViewItems, which Setdata has already filled.
        adapter = new MoreAppsAdapter(MoreAppsActivity.this, mRecyclerViewItems);
    }

    private void setAdapter() {
        recyclerViewMain.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void onClickCloseMoreapp(View v) {
        finish();
    }

    /**
     * Shows a progress dialog while SimpleService fetches the list. success hands the body to
     * Setdata, and failure shows the error panel and a toast; both dismiss the dialog. Exceptions
     * thrown while setting up the call are swallowed.
     */
    private void moreAppDataRequest() {
        try {
            final ProgressDialog pd = Share.createProgressDialog(MoreAppsActivity.this);
            // Share.createProgressDialog may return null, so it is only configured when present.
            if (pd != null) {
                pd.setCancelable(true);
                pd.setIndeterminate(true);
            }
            SimpleService.get().getMoreApps(new Callback<MoreAppsResponse>() {
                @Override
                public void success(MoreAppsResponse moreAppsResponse, Response response) {
                    Setdata(moreAppsResponse);
                    pd.cancel();
                }

                @Override
                public void failure(RetrofitError error) {
                    findViewById(R.id.rl_error).setVisibility(View.VISIBLE);
                    recyclerViewMain.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Something went to wrong..", Toast.LENGTH_LONG).show();
                    pd.cancel();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Refills menuList and mRecyclerViewItems from the response, only when getSuccess equals the
     * string "true". Otherwise the list is shown but its contents stay as before. Any exception,
     * including a null success field, is printed and the view state is left as set above.
     */
    private void Setdata(MoreAppsResponse moreAppsResponse) {
        try {
            findViewById(R.id.rl_error).setVisibility(View.GONE);
            recyclerViewMain.setVisibility(View.VISIBLE);
            if (moreAppsResponse.getSuccess().equals("true")) {
                menuList.clear();
                mRecyclerViewItems.clear();
                for (int i = 0; i < moreAppsResponse.getData().size(); i++) {
                    // Entries are copied one by one into the static menuList.
                    menuList.add(moreAppsResponse.getData().get(i));
                }

                // drop this app's own entry from the list
                if (menuList.size() > 1) {
                    // ownIndex stays -1 when no entry matches checked_id, and nothing is removed.
                    // With several matches, the last one is removed.
                    int ownIndex = -1;
                    for (int i = 0; i < menuList.size(); i++) {
                        MoreApp moreApp = (MoreApp) menuList.get(i);
                        // Each data item is cast to MoreApp, and checked_id is compared as text,
                        // ignoring case.
                        if (moreApp != null && String.valueOf(Share.checked_id).equalsIgnoreCase(moreApp.getApp_id())) {
                            ownIndex = i;
                        }
                    }
                    if (ownIndex >= 0) {
                        menuList.remove(ownIndex);
                    }
                }
                // The adapter's list receives what is left after the removal.
                mRecyclerViewItems.addAll(menuList);
                getLayoutManagerRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            // The banner is destroyed before super.onDestroy releases the activity.
            mAdView.destroy();
        }
        super.onDestroy();
        isInForeGround = false;
        // Both calls only request a collection; the runtime may ignore them.
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isInForeGround = false;
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume.
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInForeGround = true;
        // If MainApplication reports no interstitial loaded, a new load starts each time the
        // screen returns to the front.
        if (!MainApplication.getInstance().isLoaded()) {
            Log.e("onResume", "onResume of MoreAppsActivity if condition : Ads is not loaded");
            MainApplication.getInstance().LoadAds();
        } else {
            Log.e("onResume", "onResume of MoreAppsActivity if condition : Ads is loaded");
        }
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
