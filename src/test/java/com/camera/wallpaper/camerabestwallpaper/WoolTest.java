/*
 * Drives the wool screen under Robolectric: each test reaches wool by clicking the gallery's
 * pugalendhi button one or more times, then reads its texts, visibilities, layout rules, started
 * intents and stored values. Between launches the tests change what wool sees by writing keys
 * through App.points() and by handing an endpoint config to App.publish, so the order of steps
 * inside each test matters. The ad tests also read the static pockets.admobInterstitialPreload
 * field and pockets' daily show counts, which are not tied to a single screen.
 */
package com.camera.wallpaper.camerabestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WoolTest {
    @Before
    public void setUp() {
        App.reset();
    }

    /** Launches the gallery, sets the wallpaper this many times and opens wool from the last. */
    private static ActivityController<wool> afterSets(int sets) {
        WallpaperPickerActivity gallery = App.launch();
        // With sets of 1 this loop does nothing; with 3 it clicks twice, each time popping that
        // click's started intent from the shadow's queue so that only the last click's intent is
        // left for App.next.
        for (int set = 1; set < sets; set++) {
            gallery.findViewById(R.id.pugalendhi).performClick();
            shadowOf(gallery).getNextStartedActivity();
        }
        gallery.findViewById(R.id.pugalendhi).performClick();
        return App.next(gallery, wool.class);
    }

    private static int visibility(wool screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheSettingsTextsAndTheRatingBarUntilRated() {
        wool screen = afterSets(1).get();
        assertEquals("Enjoying the wallpapers? Rate us!", App.text(screen, R.id.secrets));
        assertEquals("Done", App.text(screen, R.id.dalton));
        assertEquals("Rate us", App.text(screen, R.id.darn));
        assertEquals("Continue", App.text(screen, R.id.retirement));
        assertEquals(View.VISIBLE, visibility(screen, R.id.panchanan));

        // A nikhil of 1 is what the first darn click stores (see the store listing test), so
        // writing it here stands for a user who has already rated; wool is opened again because
        // the first screen has already read it.
        App.points().edit().putLong("nikhil", 1).apply();
        screen = afterSets(1).get();
        assertEquals("Thanks for using the app", App.text(screen, R.id.secrets));
        assertEquals(View.GONE, visibility(screen, R.id.panchanan));
    }

    @Test
    public void afterMoreThanInstalledActionsTheSecondButtonHidesAndTheFirstIsCentred() {
        // Two sets still show retirement while three hide it and store shade as 1, so the cut-off
        // lies between two and three sets.
        assertEquals(View.VISIBLE, visibility(afterSets(2).get(), R.id.retirement));
        wool screen = afterSets(3).get();
        assertEquals(View.GONE, visibility(screen, R.id.retirement));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) screen.findViewById(R.id.darn).getLayoutParams();
        // getRule gives 0 for a rule that is not set, so this checks that darn's right alignment
        // was removed and not only that centring was added.
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
        assertEquals(1, App.points().getLong("shade", 0));

        // the all-time rule holds whatever the config's serials
        endpoint other = App.config("", "", "", "");
        // With scott stored as 14, two sets now hide retirement even though two showed it above,
        // so the stored scott count weighs in beside the sets made in this test.
        other.serials = "v2";
        App.publish(5, other);
        App.points().edit().putLong("scott", 14).apply();
        assertEquals(View.GONE, visibility(afterSets(2).get(), R.id.retirement));
    }

    @Test
    public void firstButtonOpensTheStoreListingOnceThenTheSearchLinkOrInjury() {
        wool screen = afterSets(1).get();
        screen.findViewById(R.id.darn).performClick();
        // The first click opens the https Play listing for the app's own package and stores nikhil
        // as 1; with nikhil at 1, the next click starts injury instead.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + App.PACKAGE), shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, App.points().getLong("nikhil", 0));
        screen.findViewById(R.id.darn).performClick();
        assertEquals(injury.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // At two sets the first click goes to the store search for wallpapers instead of the
        // listing and stores inspection as link.
        screen = afterSets(2).get();
        screen.findViewById(R.id.darn).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/search?q=wallpapers"), search.getData());
        assertEquals("link", App.points().getString("inspection", ""));

        endpoint web = App.config("", "", "", "");
        // A config whose repaired is Web sends even a one-set click to that same search link.
        web.repaired = "Web";
        App.publish(5, web);
        screen = afterSets(1).get();
        screen.findViewById(R.id.darn).performClick();
        assertEquals(search.getData(), shadowOf(screen).getNextStartedActivity().getData());

        // Registering a com.android.vending activity for the market URI makes that intent
        // resolvable in Robolectric's package manager; with nikhil cleared back to 0, the one-set
        // click then targets that package with the market URI instead of the https listing.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + App.PACKAGE));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.Details";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(App.app().getPackageManager()).addResolveInfoForIntent(market, store);
        App.points().edit().putLong("nikhil", 0).apply();
        screen = afterSets(1).get();
        screen.findViewById(R.id.darn).performClick();
        Intent listing = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", listing.getComponent().getPackageName());
        assertEquals(market.getData(), listing.getData());
    }

    @Test
    public void secondButtonShowsTheReadySlotAdElseClosesAndTheThirdCloses() {
        App.publish(5, App.config("", "", "", App.slot("admob", "six", 0)));
        wool screen = afterSets(1).get();
        // The first retirement click counts one daily show for slot6 and leaves wool open; the
        // second click, with that ad already shown, finishes wool.
        screen.findViewById(R.id.retirement).performClick();
        assertEquals(1, pockets.dailyShowCount(screen, "slot6"));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.retirement).performClick();
        assertTrue(screen.isFinishing());

        screen = afterSets(1).get();
        // The third button, mango, finishes wool.
        screen.findViewById(R.id.mango).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void itsOwnSlotsRunAtStartAndOnReturnItPreloadsAgainOrClosesAfterALink() {
        App.publish(5, App.config("", "", App.slot("admob", "five", 0), App.slot("admob", "six", 0)));
        ActivityController<wool> controller = afterSets(2);
        wool screen = controller.get();
        // Starting wool shows slot5 once, and the AdMob preload it leaves behind is already
        // loaded.
        assertEquals(1, pockets.dailyShowCount(screen, "slot5"));
        InterstitialAd preloaded = pockets.admobInterstitialPreload;
        assertTrue(preloaded.isLoaded());

        // A pause and resume while the preload is still unshown keeps the very same object.
        controller.pause().resume();
        App.idle();
        assertSame(preloaded, pockets.admobInterstitialPreload);
        // Once shown, which clears its loaded flag, the next resume replaces it with a new
        // interstitial that loads, and wool stays open.
        preloaded.show();
        controller.pause().resume();
        App.idle();
        assertNotSame(preloaded, pockets.admobInterstitialPreload);
        assertTrue(pockets.admobInterstitialPreload.isLoaded());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.darn).performClick(); // the store listing
        screen.findViewById(R.id.darn).performClick(); // the search link
        // This resume follows the two link clicks, and afterwards wool is finishing, where the
        // earlier resumes left it open.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }
}
