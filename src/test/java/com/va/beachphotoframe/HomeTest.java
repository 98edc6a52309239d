/*
 * Checks that the launcher records the screen size in Share and hands over to the home screen. It
 * also checks that the home screen's more-apps button opens MoreAppsActivity.
 */
package com.va.beachphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.va.beachphotoframe.share.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherStoresTheScreenSizeAndOpensTheHomeScreen() {
        // Zeroed first, so the positive values asserted below can only come from this launch.
        Share.screenHeight = 0;
        Share.width = 0;
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        assertTrue(Share.screenHeight > 0);
        assertTrue(Share.width > 0);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashHomeActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself, so Back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void moreAppsButtonOpensTheMoreAppsScreen() {
        SplashHomeActivity home = Robolectric.setupActivity(SplashHomeActivity.class);

        home.findViewById(R.id.btn_more_apps).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreAppsActivity.class.getName(), next.getComponent().getClassName());
    }
}
