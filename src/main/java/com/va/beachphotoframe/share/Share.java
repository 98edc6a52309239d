/*
 * Holds process-wide mutable state in static fields that screens read and write directly: ad and
 * category lists, editing flags for text, stickers, frames, overlays and effects, shared bitmaps,
 * touch bounds and storage paths. Three helpers sit alongside that state. RestartAppForOnlyStorage
 * calls checkAndRequestPermissionsforstorage, which compares the saved "allow_readwrite" and
 * "allow_camera" preference flags with the runtime grants and relaunches the app when a saved
 * permission is no longer granted. loadAdsBanner requests a banner ad and shows or hides it from
 * the load result, and createProgressDialog builds a styled loading dialog.
 */
package com.va.beachphotoframe.share;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.va.beachphotoframe.R;
import com.va.beachphotoframe.StickerView.Sticker;
import com.va.beachphotoframe.model.AdModel;
import com.va.beachphotoframe.model.CategoryModel;
import com.va.beachphotoframe.model.SharedPrefObj;
import com.va.beachphotoframe.model.SubCatModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every member is static, so values persist across activities for the life of the process, and any
 * screen can change what another screen sees.
 */
public class Share {
    public static boolean FLAG;
    public static String imageUrl, msg, ntv_img, ntv_inglink;

    public static int AD_index = 0;
    /**
     * These lists are created empty when the class loads, so callers can iterate them or call
     * size() without a null check; because they are shared, an item added from one screen is
     * visible to all.
     */
    public static ArrayList<AdModel> al_ad_data = new ArrayList<>();
    public static ArrayList<SubCatModel> fragment_data = new ArrayList<>();

    public static ArrayList<CategoryModel> al_app_center_data = new ArrayList<>();
    public static ArrayList<CategoryModel> al_app_center_home_data = new ArrayList<>();
    public static ArrayList<SubCatModel> more_apps_data = new ArrayList<>();


    public static Uri cameraurl;
    public static boolean is_button_click = false;

    public static ArrayList<File> al_ad_full_image_from_storage = new ArrayList<>();
    public static ArrayList<AdModel> al_ad_full_image_from_api = new ArrayList<>();
    public static ArrayList<String> al_ad_package_name = new ArrayList<>();
    public static ArrayList<String> al_ad_full_image_name = new ArrayList<>();
    public static boolean APD_FLAG = false;


    public static Bitmap BG_GALLERY = null;

    /**
     * The boxed Boolean flags in this class start as false rather than null, so testing them in an
     * if does not fail on unboxing; assigning null to one would make that test throw
     * NullPointerException.
     */
    public static Boolean is_start = false;
    public static boolean is_more_apps = false;


    public static boolean CAMERA_FLAG = false;
    public static String FONT_STYLE;


    // Path For Download Image Save
    public static String mScreenshotPath = Environment.getExternalStorageDirectory() + "/Beach Photo Frames";
    /**
     * These are built once, when the class first loads, by appending text to the string form of
     * the external storage root. They are only paths: nothing in this class creates the folders.
     * Saved images use a different top folder name than cache and path.
     */
    public static String cache = Environment.getExternalStorageDirectory() + "/Beach Frames/Cache";
    public static File path = new File(Environment.getExternalStorageDirectory() + "/Beach Frames/images");

    /**
     * Starts null, so calling a method on it before it is assigned throws NullPointerException.
     */
    public static SharedPreferences preferences;

    //Common for Application
    public static SharedPrefObj imgobj = new SharedPrefObj();
    public static ArrayList<Object> cat_list = new ArrayList<>();

    public static int checked_id = 4;
    public static ArrayList<Bitmap> frame_list = new ArrayList<>();
    public static ArrayList<String> splash_list = new ArrayList<>();
    public static boolean isRefresh = false;

    public static int width, height;
    public static int screenWidth, screenHeight;


    //Text
    public static Boolean EDIT_FLAG = false;
    public static Boolean Is_Remove = true;
    public static String EDIT_TEXT = "Enater Text";
    public static String FONT_EFFECT = "1";
    public static int COLOR = 0;
    public static String TEXT = "Beach Photo Frames";

    public static Sticker sticker;

    public static Boolean has_sticker = false;
    public static Boolean has_dotted = false;
    public static Boolean has_text = false;
    public static boolean is_touched = false;


    //Mainpage Picker Gallery
    public static ArrayList<File> al_my_photos = new ArrayList<>();
    public static String type = "mdpi";


    //Frame
    public static ArrayList<String> url_list = new ArrayList<>();
    public static HashMap<Integer, Bitmap> hash = new HashMap<>();


    // overlay, frame and effects views
    public static ArrayList<View> view_list_overlay = new ArrayList<>();
    /**
     * Each of these static lists keeps every View it holds, and with it that View's Context,
     * referenced until the entry is removed or the list is cleared.
     */
    public static ArrayList<View> view_list_frame = new ArrayList<>();
    public static ArrayList<View> view_list_effects = new ArrayList<>();

    /**
     * Starts null until a bitmap is stored here.
     */
    public static Bitmap result_bitmap;

    //ColorPicker
    public static String clicked_button = "";

    public static String flag = "";

    public static float ori_x, ori_y;

    public static int minX = 0, maxX = 0, minY = 0, maxY = 0;
    public static MotionEvent event;


    public static boolean is_sticker = false;
    public static boolean is_frame = true;


    public static boolean from_camera = false;

    public static ArrayList<AdModel> full_ad = new ArrayList<>();

    public static int position = 0;

    public static int sel_effect=0, sel_overlay=0;

    /**
     * Returns true when checkAndRequestPermissionsforstorage finds no lost permission. Otherwise
     * the check has already cleared the stale preference flag, and this method relaunches the app
     * through its own launch intent and returns false, so the caller can tell that a restart was
     * started. The type argument passed is 1.
     */
    public static Boolean RestartAppForOnlyStorage(Activity act) {
        if (!checkAndRequestPermissionsforstorage(act, 1)) {
            Log.e("readwritetrue", "readwritetrue///Restart");
            Intent intent = act.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(act.getBaseContext().getPackageName());
            // FLAG_ACTIVITY_CLEAR_TOP means that if the launch activity is already in the task,
            // the activities above it are closed rather than a new copy being stacked on top of
            // them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            act.startActivity(intent);

            return false;
        } else {
            Log.e("readwritetrue", "readwritetrue///No Restart");
            return true;
        }
    }

    // Returns false and clears the stored flag when a previously allowed permission is no longer granted.
    public static boolean checkAndRequestPermissionsforstorage(Activity act, int type) {
        // Starts true, so when neither preference flag is saved, no permission is checked and the
        // result is true.
        boolean flag = true;

        Boolean rw_val = SharedPrefs.getBoolean(act, "allow_readwrite", false);
        Boolean camera_val = SharedPrefs.getBoolean(act, "allow_camera", false);
        Log.e("readwrite", "readwrite" + rw_val + "///" + camera_val);

        // Case with both flags saved: for example, if storage is still granted but the camera is
        // revoked, the test below is true, allow_camera is cleared and false is returned.
        if (rw_val && camera_val) {

            // Because && binds tighter than ||, this reads as (write denied and read denied) or
            // camera denied. Storage counts as lost only when both write and read are denied, so
            // one granted storage permission is enough.
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                // Only one flag is cleared per call. If storage and camera are both lost,
                // allow_readwrite is cleared here and allow_camera stays true; a later call then
                // takes the camera-only branch and clears it.
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    SharedPrefs.saveBoolean(act, "allow_readwrite", false);
                else
                    SharedPrefs.saveBoolean(act, "allow_camera", false);

                flag = false;
            }
        } else {

            // Case where only storage was saved as allowed: the camera permission is not checked
            // at all.
            if (rw_val && camera_val == false) {

                if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    SharedPrefs.saveBoolean(act, "allow_readwrite", false);
                }
            } else if (rw_val == false && camera_val) {
                // Case where only the camera was saved as allowed: storage is not checked.
                if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    SharedPrefs.saveBoolean(act, "allow_camera", false);
                    flag = false;
                }
            }
        }


        return flag;
    }

    /**
     * Loads a banner into the view with id mainbanner in mActivity's layout; the adView argument
     * is overwritten by that lookup. Any exception is caught and printed, so the screen keeps
     * running without an ad. One example is the NullPointerException from loadAd when the layout
     * has no mainbanner view.
     */
    public static void loadAdsBanner(final Activity mActivity, AdView adView) {

        try {
             // The reference is copied into a final local so that the anonymous listener below can
             // capture it.
             final AdView finalAdView = adView = (AdView) mActivity.findViewById(R.id.mainbanner);

            // Each addTestDevice call registers a device id, so those devices receive test ads
            // instead of live ones.
            final AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("E1691DF07D2BAA3BBC446A05C0D3C382")
                    .addTestDevice("41C7500B51539A9F5CB0AD3B3A41AD16")
                    .addTestDevice("646FBA6DCE0A2D59552E7E72610DE593")
                    .addTestDevice("51DA1E0EF04EE367C6F04190042028AC")
                    .addTestDevice("F9701196F3115D65D5AFA961BDCE26EE")
                    .addTestDevice("FB18274CE95D76AD79CBA10F7B5EB865")
                    .addTestDevice("DA56B91EA3FE633E629FC72947269D6C")
                    .addTestDevice("A7AECF43063412B5CCA58A5432CBB0FA")
                    .addTestDevice("786649AFBC9C50DABDBB1EF6A20E9DAA")
                    .addTestDevice("2933DBE94C1A1995A585E3CFD633477E")
                    .addTestDevice("A359B2FA4882EE48CF647EB30D26E2D3")
                    .addTestDevice("BE141496BC4055E2E7FB626069B35953")
                    .addTestDevice("74787213CBDC03CEFED445EF306E7E85")
                    .addTestDevice("BBC106D11EEBE0A936D497469F085C62")
                    .addTestDevice("E5C66857DC9A61C466D570475B2E8A23")
                    .addTestDevice("399E196F9A4DF7D3C04C6B894470453E")
                    .addTestDevice("AC17DF86093EDE2F327F3061ED385AEF")
                    .addTestDevice("8681FBA75C1D70011FED35F833588AAA")
                    .addTestDevice("CF1C7A56F28447E37333F91589A9E56A")
                    .addTestDevice("517048997101BE4535828AC2360582C2")
                    .addTestDevice("8B3A16A31B8D393817AD36D20B3EE170")
                    .addTestDevice("08D163B23DF97F47322410A437FB763F")
                    .addTestDevice("F73FBEC01993C68054007761F556A05E")
                    .addTestDevice("CE4BF08FF7DD10A9C36F2F98AC55C13F")
                    .addTestDevice("BBC106D11EEBE0A936D497469F085C62")
                    .addTestDevice("DDC422D88ACF61BD81E9295F24402181")
                    .addTestDevice("B06AFB9BDE24C387721D9143CC3ECEF3")
                    .addTestDevice("E1691DF07D2BAA3BBC446A05C0D3C382")
                    .build();

            finalAdView.loadAd(adRequest);
            // Visibility follows the load result. On failure the banner is set to GONE, so it also
            // takes no layout space; on success it is set to VISIBLE.
            finalAdView.setAdListener(new AdListener() {
                // This override and the other callbacks apart from failure and success only call
                // super and change nothing.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    finalAdView.setVisibility(View.GONE);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    finalAdView.setVisibility(View.VISIBLE);

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns null for a null context. Otherwise it returns a new dialog with a transparent window
     * background, a progress drawable and loading_anim_layout applied, whether or not the dialog
     * was shown.
     */
    public static ProgressDialog createProgressDialog(Context mContext) {
        ProgressDialog dialog = null;
        if (mContext == null) {
            return null;
        }
        // The theme is passed to the constructor because a dialog's theme is fixed when the dialog
        // is created.
        dialog = new ProgressDialog(mContext, R.style.DownloadDailogTheme);
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
                createProgressDialog(mContext);
            } else {
                // The cast requires mContext to be an Activity. Any other Context throws
                // ClassCastException, which the catch prints, and the dialog is left unshown.
                // Showing is also skipped while the activity is finishing.
                if (!((Activity) mContext).isFinishing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These calls come after show() because ProgressDialog builds its own content view when it
        // is first created during show(), which would replace a layout set earlier. When the
        // dialog was not shown, the caller receives it already styled and must call show() itself.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setProgressDrawable(new ColorDrawable(Color.parseColor("#E45E46")));
        dialog.setContentView(R.layout.loading_anim_layout);
        return dialog;
    }

}
