package com.camera.wallpaper.camerabestwallpaper;

import android.app.Activity;

/**
 * The screen that wool's first button opens when no link is due.
 */
public class injury extends Activity {
}
