package com.camera.wallpaper.camerabestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

/** Test helpers: the device, the remote database and the app's screens. */
final class App {
    static final String PACKAGE = "com.camera.wallpaper.camerabestwallpaper";
    static final int CRIMSON = 0xffc81e28, MEADOW = 0xff28aa3c, OCEAN = 0xff1e46c8;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences points() {
        return app().getSharedPreferences("points", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets what the stand-ins kept from earlier tests in this process. */
    static void reset() {
        FirebaseDatabase.getInstance().getReference("apps").setValue(null);
        ReflectionHelpers.<Collection<?>>getStaticField(UnityAds.class, "asked").clear();
        ReflectionHelpers.<Collection<?>>getStaticField(UnityAds.class, "ready").clear();
    }

    static void playServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app().getPackageManager()).installPackage(gms);
    }

    /** A config as the app publishes by default, with the given ad slots. */
    static endpoint config(String regulated21, String regulated22, String regulated31, String regulated32) {
        endpoint config = new endpoint();
        config.flat = 100;
        config.oakwood = 10;
        config.mighty = 20;
        config.installed = 2;
        config.serials = "v1";
        config.repaired = "store";
        config.claus = "wallpapers";
        config.newspaper = "default";
        config.regulated21 = regulated21;
        config.regulated22 = regulated22;
        config.regulated31 = regulated31;
        config.regulated32 = regulated32;
        return config;
    }

    /** Puts a record with this repeat count and config in the remote database. */
    static void publish(long repeatedly, endpoint config) {
        playServices();
        pathetic record = new pathetic();
        record.repeatedly = repeatedly;
        record.tongue = config;
        FirebaseDatabase.getInstance().getReference("apps/wallpaper").setValue(record);
    }

    /** An ad slot always due: caps 5 a day, every call, any daily draw. */
    static String slot(String network, String adUnitId, long countdown) {
        return "{\"categories\":5,\"indradutt\":5,\"mutation\":0,\"exchanged\":1,\"object\":101,"
                + "\"experience\":" + countdown + ",\"semantics\":\"" + network + "\",\"destiny\":\"" + adUnitId + "\"}";
    }

    static ActivityController<WallpaperPickerActivity> gallery() {
        ActivityController<WallpaperPickerActivity> gallery = Robolectric.buildActivity(WallpaperPickerActivity.class).setup();
        idle();
        return gallery;
    }

    static WallpaperPickerActivity launch() {
        return gallery().get();
    }

    /** Opens the screen that this activity started, the oldest not yet opened. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        idle();
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
