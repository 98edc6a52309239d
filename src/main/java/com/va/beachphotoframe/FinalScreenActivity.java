/*
 * Builds one tappable image per file in Share.al_my_photos inside the ll_photos layout, in the
 * list's order, and shares the tapped file. The list must be filled before the activity is
 * created, since onCreate reads it once and never refreshes it. Each tap wraps its file in a
 * FileProvider content Uri and sends it through a chooser.
 */
package com.va.beachphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.va.beachphotoframe.share.Share;

import java.io.File;

/**
 * The saved photos: shows each photo of Share.al_my_photos, in that order, and shares the one the
 * user taps through the system share sheet.
 */
public class FinalScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_screen);
        LinearLayout ll_photos = (LinearLayout) findViewById(R.id.ll_photos);
        for (final File photo : Share.al_my_photos) {
            ImageView iv_photo = new ImageView(this);
            iv_photo.setAdjustViewBounds(true);
            // Scaled to fit within 600 by 600 with the aspect ratio kept, so a large photo is
            // never held at full size in the view.
            Picasso.with(this).load(photo).resize(600, 600).centerInside().into(iv_photo);
            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePhoto(photo);
                }
            });
            ll_photos.addView(iv_photo);
        }
    }

    private void sharePhoto(File photo) {
        // A content Uri through the FileProvider: a file:// Uri is refused from SDK 24 on.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets whichever app is chosen read the content Uri, which it could not open otherwise.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, "Share photo"));
    }
}
