/*
 * Checks that the final screen shows one view per saved photo in list order and that tapping one
 * shares it through a chooser. The photos are empty files in the public folder, which is enough
 * for a view count and a Uri. The second view must map to a.jpg, the second file added.
 */
package com.va.beachphotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;

import com.va.beachphotoframe.share.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalScreenActivityTest {

    @Test
    public void showsThePhotosAndSharesThePickedOne() throws Exception {
        // As on a device, the public folders lie in the external storage that the FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File dir = Environment.getExternalStoragePublicDirectory("Beach Photo Frames");
        dir.mkdirs();
        Share.al_my_photos.clear();
        // b.jpg is added before a.jpg, so the assertions below show that order follows the list,
        // not the names.
        for (String name : new String[]{"b.jpg", "a.jpg"}) {
            File photo = new File(dir, name);
            photo.createNewFile();
            Share.al_my_photos.add(photo);
        }
        Intent intent = new Intent().putExtra("id", "1").putExtra("value", "1");
        FinalScreenActivity activity = Robolectric.buildActivity(FinalScreenActivity.class, intent).setup().get();

        LinearLayout photos = (LinearLayout) activity.findViewById(R.id.ll_photos);
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus .provider, and the space in the folder name is
        // encoded as %20.
        assertEquals("content://com.va.beachphotoframe.provider/photos/Beach%20Photo%20Frames/a.jpg", uri.toString());
    }
}
