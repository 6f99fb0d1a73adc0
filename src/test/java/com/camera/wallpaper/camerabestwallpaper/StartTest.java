/*
 * Checks under Robolectric that the package's launch intent opens WallpaperPickerActivity and
 * that, once that screen is set up, the stored couture value and its gallery hold the expected
 * contents.
 */
package com.camera.wallpaper.camerabestwallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensGalleryWithBundledSettings() throws Exception {
        Intent launch = App.app().getPackageManager().getLaunchIntentForPackage(App.PACKAGE);
        // The activity class is read from the launch intent, not named, so the test also checks
        // which entry the platform treats as the launcher.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        assertEquals(WallpaperPickerActivity.class, type);
        assertEquals("drawable", App.points().getString("couture", null));
        assertEquals(3, ((Gallery) activity.findViewById(R.id.bukkake)).getAdapter().getCount());
    }
}
