/*
 * Tests how the gallery takes its config from the "apps/wallpaper" record. An empty database gets
 * the default record written to it. A record with another repeat count is read, cached as JSON
 * under "jewel" with its count under "greenville", and its slots are used. A count of 999 leaves
 * the cache as it was. Without Play Services or a network, the cached slots still show only while
 * "greenville" holds 100; the last test checks this and that the daily show count keeps growing.
 */
package com.camera.wallpaper.camerabestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Before
    public void setUp() {
        App.reset();
        // Installs the Play Services package, which the tests below need for the app to use the
        // database.
        App.playServices();
    }

    /**
     * Reads the record once; the idle lets the callback run before returning, and the result is
     * null if nothing arrived.
     */
    private static pathetic remote() {
        pathetic[] record = new pathetic[1];
        FirebaseDatabase.getInstance().getReference("apps/wallpaper").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                record[0] = snapshot.getValue(pathetic.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        App.idle();
        return record[0];
    }

    @Test
    public void anEmptyDatabaseGetsTheDefaultConfig() {
        App.launch();
        pathetic record = remote();
        // The default record has repeat count 100, flat 100, oakwood 10, newspaper "default" and
        // empty slots, and 100 is also stored in "greenville".
        assertEquals(100, record.repeatedly);
        assertEquals(100, record.tongue.flat);
        assertEquals(10, record.tongue.oakwood);
        assertEquals("default", record.tongue.newspaper);
        assertEquals("", record.tongue.regulated21);
        assertEquals(100, App.points().getLong("greenville", 0));
    }

    @Test
    public void aRecordWithAnotherRepeatCountIsReadCachedAndItsSlotsUsed() {
        App.publish(5, App.config("", App.slot("admob", "remote", 0), "", ""));
        WallpaperPickerActivity gallery = App.launch();
        assertEquals(5, App.points().getLong("greenville", 0));
        assertTrue(App.points().getString("jewel", "").contains("remote"));
        assertTrue(pockets.isPreloadReady(gallery));
    }

    @Test
    public void repeat999KeepsACacheAtTheRepeatLimit() {
        App.launch();
        // After the default was cached, a record with count 999 leaves "greenville" at 100 and
        // keeps its slot out of the cache.
        App.publish(999, App.config("", App.slot("admob", "remote", 0), "", ""));
        App.launch();
        assertEquals(100, App.points().getLong("greenville", 0));
        assertFalse(App.points().getString("jewel", "").contains("remote"));
    }

    @Test
    public void withoutPlayServicesOrNetworkTheCacheIsUsedOnceAtTheRepeatLimit() {
        App.publish(5, App.config(App.slot("admob", "cached", 0), "", "", ""));
        WallpaperPickerActivity gallery = App.launch();
        assertEquals(1, pockets.dailyShowCount(gallery, "slot3"));

        // Without Play Services the count cached from the record, 5, stops the cached slot; once
        // "greenville" is set to 100 it shows again.
        shadowOf(App.app().getPackageManager()).removePackage("com.google.android.gms");
        App.launch();
        assertEquals(1, pockets.dailyShowCount(gallery, "slot3"));
        App.points().edit().putLong("greenville", 100).apply();
        App.launch();
        assertEquals(2, pockets.dailyShowCount(gallery, "slot3"));

        App.playServices();
        // With Play Services back but no active network, the cache at 100 is still used, and the
        // slot shows a third time that day.
        shadowOf((ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        App.launch();
        assertEquals(3, pockets.dailyShowCount(gallery, "slot3"));
    }
}
