/*
 * Routes the home screen's buttons. More apps opens MoreAppsActivity. New photo goes through the
 * storage permission, the system picker and a decode before it opens PhotoEditorActivity. The
 * decoded bitmap travels in Share.BG_GALLERY rather than in the intent, so it must be set before
 * the editor starts.
 */
package com.va.beachphotoframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.va.beachphotoframe.share.Share;
import com.va.beachphotoframe.share.SharedPrefs;

import java.io.IOException;
import java.io.InputStream;

/**
 * The home screen: a banner, the more-apps button and the new-photo button, which asks for the
 * storage permission, lets the user pick a photo from the gallery and opens the editor on it.
 */
public class SplashHomeActivity extends Activity {
    /**
     * Serves both as the permission request code and as the picker's request code.
     */
    private static final int PICK_PHOTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_home);
        Share.loadAdsBanner(this, (AdView) findViewById(R.id.mainbanner));
    }

    public void onClickMoreApps(View v) {
        startActivity(new Intent(this, MoreAppsActivity.class));
    }

    public void onClickNewPhoto(View v) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            pickPhoto();
        } else {
            // The write permission comes first, so its answer is the one
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_PHOTO);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any request code is taken and only the first result decides. A refusal or an empty
        // result, as when the dialog is dismissed, leaves the screen as it is.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickPhoto();
        }
    }

    private void pickPhoto() {
        // Recorded so that Share.checkAndRequestPermissionsforstorage notices a later revocation.
        SharedPrefs.saveBoolean(this, "allow_readwrite", true);
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a missing Intent leaves Share.BG_GALLERY unchanged.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Cleared first, so a stream that can't be opened or decoded ends in the toast below
        // instead of opening the editor on an earlier photo.
        Share.BG_GALLERY = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream returns null for data it can't decode as an image.
            Share.BG_GALLERY = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Share.BG_GALLERY == null) {
            Toast.makeText(this, "This photo can't be opened", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, PhotoEditorActivity.class));
        }
    }
}
