/*
 * Tests how WallpaperPickerActivity and pockets turn ad slots from the published config into shown
 * ads and counted clicks. Each test publishes a record through App.publish, launches the gallery
 * and reads the outcome back through pockets.dailyShowCount and dailyClickCount, the "inspection"
 * preference and the networks' ad objects, fetched by reflection. The first slot (regulated21) is
 * counted as "slot3" and shown at launch. The second (regulated22) is counted as "slot4"; it is
 * only preloaded at launch and shown later through pockets.showPreloaded. Within one test each
 * republish takes a new repeat count (5, 6, 7), so each launch reads the newer record rather than
 * the cached one.
 */
package com.camera.wallpaper.camerabestwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    @Before
    public void setUp() {
        // Empties the remote record and the Unity asked and ready sets, so no config or ready
        // placement from an earlier test in the same process changes these counts.
        App.reset();
    }

    /**
     * Fills the first two slots and leaves regulated31 and regulated32 empty; App.launch idles the
     * main looper, so the database read and the ad loads have run before the caller checks
     * anything.
     */
    private static WallpaperPickerActivity launchWith(long repeatedly, String regulated21, String regulated22) {
        App.publish(repeatedly, App.config(regulated21, regulated22, "", ""));
        return App.launch();
    }

    /**
     * A Class target reads a static field and any other object reads an instance field, so one
     * helper reaches both the ads that pockets keeps statically and the listener kept inside an ad
     * object.
     */
    private static <T> T field(Object target, String name) {
        return target instanceof Class ? ReflectionHelpers.getStaticField((Class<?>) target, name) : ReflectionHelpers.getField(target, name);
    }

    /**
     * These tests expect "ad" here after an ad is shown and "timer" when the countdown screen was
     * opened first; "" means nothing was recorded.
     */
    private static String inspection() {
        return App.points().getString("inspection", "");
    }

    @Test
    public void launchSlotOneShowsAnAdmobAdThroughShowDirect() {
        // The network name is written in mixed case across these tests ("AdMob", "admob",
        // "FaceBook", "UNITY", "facebook"), and each spelling is expected to work.
        WallpaperPickerActivity gallery = launchWith(5, App.slot("AdMob", "one", 0), "");
        assertEquals(1, pockets.dailyShowCount(gallery, "slot3"));
        assertEquals(1, pockets.dailyShowCount(gallery, "day"));
        assertEquals("ad", inspection());
        // Showing uses the interstitial up, so it no longer reports as loaded.
        assertFalse(((InterstitialAd) field(pockets.class, "admobInterstitial")).isLoaded());
    }

    @Test
    public void launchSlotOneShowsAFacebookAdFromItsLoadCallback() {
        WallpaperPickerActivity gallery = launchWith(5, App.slot("FaceBook", "one", 0), "");
        com.facebook.ads.InterstitialAd ad = field(pockets.class, "fbInterstitial");
        assertFalse(ad.isAdLoaded()); // loaded, then used up by the show
        assertEquals(0, pockets.dailyShowCount(gallery, "slot3"));
    }

    @Test
    public void launchSlotOneShowsAUnityPlacementWhenReady() {
        // The ad unit "game#one" is split at '#': "game" becomes the Unity game id and "one" the
        // placement that must be ready.
        WallpaperPickerActivity gallery = launchWith(5, App.slot("UNITY", "game#one", 0), "");
        assertEquals("game", pockets.unityGameId);
        assertTrue(UnityAds.isReady("one"));
        assertEquals(1, pockets.dailyClickCount(gallery, "slot3")); // the completed play
    }

    @Test
    public void theCountdownScreenComesFirstAndOnlyItsOkResultShowsTheAd() {
        // With a countdown of 3000 ms the gallery does not show the ad at once; it starts privacy
        // for a result with request code 7 and records "timer".
        WallpaperPickerActivity gallery = launchWith(5, App.slot("admob", "one", 3000), "");
        assertEquals("timer", inspection());
        ShadowActivity.IntentForResult countdown = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(7, countdown.requestCode);
        privacy screen = Robolectric.buildActivity(privacy.class, countdown.intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals("Ad in a moment", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());

        // 2500 ms of looper time is short of the 3000 ms countdown, so the screen is still open;
        // the next 500 ms reaches exactly 3000 and it finishes with RESULT_OK and a "countdown"
        // extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.hasExtra("countdown"));

        InterstitialAd ad = field(pockets.class, "admobInterstitial");
        // A cancelled result leaves the ad loaded; only the RESULT_OK delivered next shows it and
        // records "ad".
        shadowOf(gallery).receiveResult(countdown.intent, Activity.RESULT_CANCELED, result);
        assertTrue(ad.isLoaded());
        shadowOf(gallery).receiveResult(countdown.intent, Activity.RESULT_OK, result);
        assertFalse(ad.isLoaded());
        assertEquals("ad", inspection());
    }

    @Test
    public void aZeroCountdownStartsNoTimer() {
        // The countdown length travels in the "swift" extra; at 0 no timer is started, so even an
        // hour of looper time leaves the screen open.
        privacy screen = Robolectric.buildActivity(privacy.class, new Intent().putExtra("swift", 0L)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void slotTwoIsPreloadedAndShownLaterOnlyFromTheScreenThatLoadedIt() {
        WallpaperPickerActivity gallery = launchWith(5, "", App.slot("admob", "two", 0));
        // The preloaded AdMob ad is a static field that the test reads directly; preloading it
        // counts no show for slot4.
        InterstitialAd ad = pockets.admobInterstitialPreload;
        assertTrue(ad.isLoaded());
        assertEquals(0, pockets.dailyShowCount(gallery, "slot4"));
        injury other = Robolectric.buildActivity(injury.class).setup().get();
        // A preload is ready only for the activity that loaded it, here the gallery, and not for
        // another screen.
        assertFalse(pockets.isPreloadReady(other));
        assertTrue(pockets.isPreloadReady(gallery));

        // With "suketu" set, showing from the wrong screen toasts instead of failing silently, and
        // the ad stays loaded for its own screen.
        App.points().edit().putBoolean("suketu", true).apply();
        pockets.showPreloaded(other, 0, "slot4");
        assertEquals("The ad belongs to another screen", ShadowToast.getTextOfLatestToast());
        assertTrue(ad.isLoaded());

        // A 2000 ms countdown passes through showPreloaded as "swift"; the ad is shown and slot4
        // counted only once RESULT_OK returns, after which the preload is no longer ready.
        pockets.showPreloaded(gallery, 2000, "slot4");
        ShadowActivity.IntentForResult countdown = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(2000, countdown.intent.getLongExtra("swift", 0));
        assertTrue(ad.isLoaded());
        shadowOf(gallery).receiveResult(countdown.intent, Activity.RESULT_OK, new Intent());
        assertFalse(ad.isLoaded());
        assertEquals(1, pockets.dailyShowCount(gallery, "slot4"));
        assertFalse(pockets.isPreloadReady(gallery));
    }

    @Test
    public void isTurnToShowPassesFromItsStartEveryStepWhileTheDailyDrawIsUnderTheCap() {
        WallpaperPickerActivity gallery = App.launch();
        // "penthouse" plus the key holds the daily draw, here fixed at 50, which is compared with
        // the cap passed as the last argument.
        App.points().edit().putLong("penthouseX", 50).apply();
        boolean[] passes = new boolean[9];
        for (int call = 0; call < passes.length; call++) {
            // Arguments are start 2, step 3 and cap 51: with the draw 50 under 51, the call
            // counter decides, passing at calls 2, 5 and 8 of 0 to 8, that is at the start and
            // every third call after it.
            passes[call] = pockets.isTurnToShow(gallery, "X", 2L, 3L, 51L);
        }
        assertArrayEquals(new boolean[]{false, false, true, false, false, true, false, false, true}, passes);
        // With start 0 and step 1 every call is due, so only the cap decides: draw 50 fails under
        // cap 50 and passes under cap 51.
        assertFalse(pockets.isTurnToShow(gallery, "X", 0L, 1L, 50L));
        assertTrue(pockets.isTurnToShow(gallery, "X", 0L, 1L, 51L));
    }

    @Test
    public void aSlotStopsForTheDayAtItsShowCapAndItsClickCap() {
        // categories is the daily show cap; at 1, the second launch shows nothing and slot3 stays
        // at 1.
        String oneShow = App.slot("admob", "one", 0).replace("\"categories\":5", "\"categories\":1");
        WallpaperPickerActivity gallery = launchWith(5, oneShow, "");
        App.launch();
        assertEquals(1, pockets.dailyShowCount(gallery, "slot3"));

        // indradutt is the daily click cap; the slot3 count of 2 carries over from the first
        // config, since counts are kept per slot and day, not per record.
        String oneClick = App.slot("admob", "one", 0).replace("\"indradutt\":5", "\"indradutt\":1");
        launchWith(6, oneClick, "");
        assertEquals(2, pockets.dailyShowCount(gallery, "slot3"));
        InterstitialAd ad = field(pockets.class, "admobInterstitial");
        ((AdListener) field(ad, "listener")).onAdLeftApplication();
        // For AdMob, leaving the app counts as a click for the slot and for the day; at the cap of
        // 1, the next launch shows nothing and the show count stays at 2.
        assertEquals(1, pockets.dailyClickCount(gallery, "slot3"));
        assertEquals(1, pockets.dailyClickCount(gallery, "day"));
        App.launch();
        assertEquals(2, pockets.dailyShowCount(gallery, "slot3"));
    }

    @Test
    public void aLowFlatABlockedConfigOrARatingStopsEverySlot() {
        endpoint lowFlat = App.config(App.slot("admob", "one", 0), "", "", "");
        // A flat of 0 stops the slots, and the gallery writes "neelmadhav" as false; the lookup's
        // default is true, so false must have been stored.
        lowFlat.flat = 0;
        App.publish(5, lowFlat);
        WallpaperPickerActivity gallery = App.launch();
        assertFalse(App.points().getBoolean("neelmadhav", true));

        endpoint blocked = App.config(App.slot("admob", "one", 0), "", "", "");
        // A "blocked" newspaper stops the slots and sets "suketu", the preference that also turns
        // on the error toasts tested below.
        blocked.newspaper = "blocked";
        App.publish(6, blocked);
        App.launch();
        assertTrue(App.points().getBoolean("suketu", false));

        App.publish(7, App.config(App.slot("admob", "one", 0), "", "", ""));
        // "nikhil" at 1 stops a normal config too; across all three launches slot3 stays at 0, and
        // setting it back to 0 lets the same slot show once.
        App.points().edit().putLong("nikhil", 1).apply();
        App.launch();
        assertEquals(0, pockets.dailyShowCount(gallery, "slot3"));

        App.points().edit().putLong("nikhil", 0).apply();
        App.launch();
        assertEquals(1, pockets.dailyShowCount(gallery, "slot3"));
    }

    @Test
    public void clicksAndFinishedPlaysCountButSkippedPlaysDoNot() {
        // A Facebook click counts once for slot3 and once for the day.
        WallpaperPickerActivity gallery = launchWith(5, App.slot("facebook", "one", 0), "");
        com.facebook.ads.InterstitialAd ad = field(pockets.class, "fbInterstitial");
        ((InterstitialAdListener) field(ad, "listener")).onAdClicked(ad);
        assertEquals(1, pockets.dailyClickCount(gallery, "slot3"));
        assertEquals(1, pockets.dailyClickCount(gallery, "day"));

        gallery = launchWith(6, "", App.slot("unity", "game#two", 0));
        assertTrue(pockets.isPreloadReady(gallery));
        // The ready Unity placement plays after idling, and its completed play counts as a slot4
        // click.
        pockets.showPreloaded(gallery, 0, "slot4");
        App.idle();
        assertEquals(1, pockets.dailyClickCount(gallery, "slot4"));
        IUnityAdsListener listener = field(UnityAds.class, "listener");
        // A SKIPPED finish adds nothing, and an ERROR finish adds one more, to 2; the day total of
        // 3 is the Facebook click plus these two Unity finishes.
        listener.onUnityAdsFinish("two", UnityAds.FinishState.SKIPPED);
        assertEquals(1, pockets.dailyClickCount(gallery, "slot4"));
        listener.onUnityAdsFinish("two", UnityAds.FinishState.ERROR);
        assertEquals(2, pockets.dailyClickCount(gallery, "slot4"));
        assertEquals(3, pockets.dailyClickCount(gallery, "day"));
    }

    @Test
    public void loadErrorsAndUnknownNetworksToastOnlyWhileErrorToastsAreOn() {
        // An AdMob slot with an empty ad unit fails to load, and "other" is no known network;
        // under the default newspaper neither shows a toast.
        launchWith(5, App.slot("admob", "", 0), App.slot("other", "x", 0));
        assertEquals(0, ShadowToast.shownToastCount());

        // Here the failing slots are regulated31 and regulated32, which wool loads after the
        // wallpaper is set. The blocked config turns on "suketu", so both problems toast.
        endpoint blocked = App.config("", "", App.slot("admob", "", 0), App.slot("other", "x", 0));
        blocked.newspaper = "blocked";
        App.publish(6, blocked);
        WallpaperPickerActivity gallery = App.launch();
        gallery.findViewById(R.id.pugalendhi).performClick();
        App.next(gallery, wool.class);
        assertTrue(ShadowToast.showedToast("1 (ad error)"));
        assertTrue(ShadowToast.showedToast("Unknown ad network"));
    }

    @Test
    public void closingTheGalleryReleasesTheNetworksAds() {
        // The Facebook preload is loaded while the gallery lives and released when it is
        // destroyed; for AdMob the preload field itself is set back to null.
        App.publish(5, App.config("", App.slot("facebook", "two", 0), "", ""));
        ActivityController<WallpaperPickerActivity> gallery = App.gallery();
        com.facebook.ads.InterstitialAd ad = field(pockets.class, "fbInterstitialPreload");
        assertTrue(ad.isAdLoaded());
        gallery.destroy();
        assertFalse(ad.isAdLoaded());

        App.publish(6, App.config("", App.slot("admob", "two", 0), "", ""));
        App.gallery().destroy();
        assertNull(pockets.admobInterstitialPreload);
    }
}
