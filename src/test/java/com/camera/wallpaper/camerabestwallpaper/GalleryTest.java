/*
 * Tests the gallery screen's main paths. Selecting a thumbnail in bukkake decodes it into the
 * lender preview, where positions 0, 1 and 2 are the crimson, meadow and ocean images. The
 * pugalendhi, salvador and cape buttons set the wallpaper, save a JPEG and share a PNG, and
 * setting and saving each open wool with a message. Saving is checked three ways: through a
 * MediaStore relative path at API 35, after a storage permission request at API 28, and by a plain
 * copy into Downloads below API 23. The last two tests tie the slot-two ad to scrolling and to
 * resuming the screen. Several tests rewrite Build.VERSION.SDK_INT, which restoreApiLevel puts
 * back afterwards.
 */
package com.camera.wallpaper.camerabestwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Before
    public void setUp() {
        App.reset();
        // FileProvider keeps its path settings per authority in this static map; clearing it makes
        // each test build them again from its own application.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void restoreApiLevel() {
        // Several tests lower SDK_INT through reflection; this puts it back to 35 after each test
        // so later tests run at that level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /**
     * Idling after the selection lets the decode for that position finish and reach the preview
     * before the caller clicks a button.
     */
    private static WallpaperPickerActivity launchAt(int position) {
        WallpaperPickerActivity gallery = App.launch();
        ((Gallery) gallery.findViewById(R.id.bukkake)).setSelection(position);
        App.idle();
        return gallery;
    }

    @Test
    public void selectionIsPreviewedAndANewerSelectionCancelsTheOlderDecode() {
        List<Runnable> decodes = new ArrayList<>();
        // The decode tasks are collected instead of run, so the test chooses the order in which
        // they complete.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        WallpaperPickerActivity gallery = launchAt(1);
        ((Gallery) gallery.findViewById(R.id.bukkake)).setSelection(2);
        App.idle();

        // the newest decode ends first; the older ones were cancelled and must not replace it
        Collections.reverse(decodes);
        for (Runnable decode : decodes) {
            decode.run();
            App.idle();
        }
        ImageView preview = gallery.findViewById(R.id.lender);
        // Position 2 is the ocean image, so only the newest decode may reach the preview.
        assertEquals(App.OCEAN, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void setWallpaperSetsTheSelectionCountsAndOpensWool() {
        // Position 1 is the meadow image; setting it fills the system wallpaper, returns
        // RESULT_OK, adds one each to the "brad" and "scott" counters, and opens wool with
        // "Wallpaper set" in carpets.
        WallpaperPickerActivity gallery = launchAt(1);
        gallery.findViewById(R.id.pugalendhi).performClick();

        WallpaperManager wallpapers = WallpaperManager.getInstance(gallery);
        assertEquals(App.MEADOW, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(1, App.points().getLong("brad", 0));
        assertEquals(1, App.points().getLong("scott", 0));
        assertEquals("Wallpaper set", App.text(App.next(gallery, wool.class).get(), R.id.carpets));
    }

    @Test
    public void saveWritesAJpegThroughMediaStore() {
        WallpaperPickerActivity gallery = launchAt(2);
        // At API 35 the JPEG goes through an inserted MediaStore row; the stream registered for
        // that row's URI captures the bytes the gallery writes.
        ShadowContentResolver resolver = shadowOf(gallery.getContentResolver());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Robolectric numbers the rows it inserts from 1
        resolver.registerOutputStream(Uri.parse("content://media/external_primary/file/1"), jpeg);
        gallery.findViewById(R.id.salvador).performClick();

        assertEquals("ocean_wallpaper.jpg", resolver.getInsertStatements().get(0).getContentValues().get(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Download/Wallpapers", resolver.getInsertStatements().get(0).getContentValues().get(MediaStore.MediaColumns.RELATIVE_PATH));
        byte[] bytes = jpeg.toByteArray();
        assertEquals(0xd8, bytes[1] & 0xff); // JPEG's start of image
        // JPEG is lossy, so the decoded pixel only has to come within 0x030303 of OCEAN as a
        // number rather than match it exactly.
        assertEquals(App.OCEAN, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0), 0x030303);
        // A save adds one each to the "machining" and "manuel" counters, and wool's message names
        // the Download folder and the file.
        assertEquals(1, App.points().getLong("machining", 0));
        assertEquals(1, App.points().getLong("manuel", 0));
        String message = App.text(App.next(gallery, wool.class).get(), R.id.carpets);
        assertTrue(message, message.startsWith("Saved to Download/") && message.endsWith("ocean_wallpaper.jpg"));
    }

    /** MediaStore as API 23 to 28 have it: it takes a file's record as given, where Robolectric's checks MIME types as API 30 does. */
    public static class OldMediaStore extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Every insert gets row id 1, and the other operations do nothing, so the gallery's save
         * path runs without the MIME checks.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 1);
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void saveOnApi28AsksForStorageAndCopiesTheFileOnceGranted() throws Exception {
        // API 28 with the old MediaStore: saving needs WRITE_EXTERNAL_STORAGE and writes
        // "Wallpaper_" plus the image name into Downloads.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new OldMediaStore());
        WallpaperPickerActivity gallery = launchAt(1);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Wallpaper_meadow_wallpaper.jpg");

        gallery.findViewById(R.id.salvador).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // Empty result arrays, as when the dialog is dismissed, mean no grant: no file is written
        // and "machining" stays 0.
        gallery.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertFalse(saved.exists());
        assertEquals(0, App.points().getLong("machining", 0));

        // Once granted, the file is a byte-for-byte copy of the meadow resource, not a
        // re-encoding, and its path is recorded in MediaStore under "_data".
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        try (InputStream resource = gallery.getResources().openRawResource(R.drawable.meadow)) {
            assertArrayEquals(resource.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        ShadowContentResolver.InsertStatement record = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, record.getUri());
        assertEquals(saved.getAbsolutePath(), record.getContentValues().get("_data"));
        assertEquals(1, App.points().getLong("machining", 0));

        // with the permission already held, it saves at once, and saving again replaces the file
        shadowOf(App.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(R.id.salvador).performClick();
        try (InputStream resource = gallery.getResources().openRawResource(R.drawable.meadow)) {
            assertArrayEquals(resource.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        ((Gallery) gallery.findViewById(R.id.bukkake)).setSelection(0);
        App.idle();
        gallery.findViewById(R.id.salvador).performClick();
        assertTrue(new File(saved.getParentFile(), "Wallpaper_crimson_wallpaper.jpg").exists());
    }

    @Test
    public void saveBelowApi23CopiesTheFileIntoDownloads() {
        // Below API 23 saving goes straight to a copy in Downloads, with no permission request.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new OldMediaStore());
        shadowOf(App.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // granted at install
        WallpaperPickerActivity gallery = launchAt(2);
        gallery.findViewById(R.id.salvador).performClick();
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Wallpaper_ocean_wallpaper.jpg").exists());
    }

    /**
     * The share goes out as a chooser titled "Share wallpaper" around an image/png send, with read
     * permission granted on a URI served under the package's own authority; reading that URI must
     * decode to the selected colour.
     */
    private static void assertSharesPng(WallpaperPickerActivity gallery, int colour) throws Exception {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share wallpaper", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(App.PACKAGE, uri.getAuthority());
        try (InputStream png = gallery.getContentResolver().openInputStream(uri)) {
            assertEquals(colour, BitmapFactory.decodeStream(png).getPixel(0, 0));
        }
    }

    @Test
    public void shareOffersThePngThroughTheFileProvider() throws Exception {
        WallpaperPickerActivity gallery = launchAt(2);
        gallery.findViewById(R.id.cape).performClick();
        assertSharesPng(gallery, App.OCEAN);
    }

    @Test
    public void shareOnApi28AsksForStorageFirst() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        WallpaperPickerActivity gallery = launchAt(1);
        gallery.findViewById(R.id.cape).performClick();
        // Sharing at API 28 also asks for storage first; the PNG is offered only after the grant
        // arrives.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(gallery).getNextStartedActivity(); // the permission dialog
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSharesPng(gallery, App.MEADOW);
    }

    @Test
    public void scrollingTheGalleryShowsTheSlotTwoAdAfterOakwoodPlusFiveViewsThenAfterMighty() {
        // App.config sets oakwood 10 and mighty 20, so the slot-two ad should show on the view
        // after viewCount reaches 15 (10 plus 5), and again on the one after it reaches 20.
        App.publish(5, App.config("", App.slot("admob", "scroll", 0), "", ""));
        ActivityController<WallpaperPickerActivity> controller = App.gallery();
        WallpaperPickerActivity gallery = controller.get();
        Gallery thumbnails = gallery.findViewById(R.id.bukkake);
        int[] views = {15, 20};
        for (int shown = 0; shown < views.length; shown++) {
            assertTrue(pockets.isPreloadReady(gallery));
            // Thumbnail views are built directly through the adapter until the count reaches the
            // threshold; slot4 must show nothing until the next view.
            while (gallery.viewCount < views[shown]) {
                thumbnails.getAdapter().getView(0, null, thumbnails);
            }
            assertEquals(shown, pockets.dailyShowCount(gallery, "slot4"));
            thumbnails.getAdapter().getView(0, null, thumbnails);
            assertEquals(shown + 1, pockets.dailyShowCount(gallery, "slot4"));
            assertEquals("ad", App.points().getString("inspection", ""));
            controller.pause().resume(); // back from the ad: slot two is preloaded again
            App.idle();
        }
    }

    @Test
    public void comingBackToTheGalleryPreloadsSlotTwoUnlessItIsReady() {
        // Resuming keeps a preload that is still ready (the same object); only after it has been
        // shown does resuming load a new one that is ready again.
        App.publish(5, App.config("", App.slot("admob", "back", 0), "", ""));
        ActivityController<WallpaperPickerActivity> controller = App.gallery();
        com.google.android.gms.ads.InterstitialAd preloaded = pockets.admobInterstitialPreload;
        controller.pause().resume();
        App.idle();
        assertSame(preloaded, pockets.admobInterstitialPreload);

        pockets.showPreloaded(controller.get(), 0, "slot4");
        controller.pause().resume();
        App.idle();
        assertNotSame(preloaded, pockets.admobInterstitialPreload);
        assertTrue(pockets.isPreloadReady(controller.get()));
    }
}
