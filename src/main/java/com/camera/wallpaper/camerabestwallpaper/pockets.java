/*
 * Shows interstitial ads from AdMob, Facebook Audience Network or Unity Ads behind static methods
 * that all share one set of static fields. loadSettings must run first to read the stored network
 * names and request code from the "points" preferences. setNetwork then picks the active network.
 * From there, loadAndShow loads an ad and shows it when it arrives, or preload fills a separate
 * slot that isPreloadReady checks and showPreloaded later displays. Both show paths bump daily
 * "korn" counters and, for a non-zero delay, start the privacy countdown for a result; onAdResult
 * then calls showLoadedAd, whose slot depends on directShow. Ad callbacks bump daily "parental"
 * counters, and errors are toasted only when the "suketu" preference is true.
 */
package com.camera.wallpaper.camerabestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class pockets {

    /**
     * Reassigned from the "points" file at the start of most methods and inside callbacks, so
     * callbacks read whatever instance was stored last.
     */
    private static SharedPreferences prefs;
    /**
     * Counts calls to loadAndShow and preload since loadSettings reset it; isPreloadReady answers
     * false while it is still 0.
     */
    private static int initCount;

    /**
     * Activity of the latest loadAndShow or preload call. Unity shows and the showDirect countdown
     * use it, and showPreloaded and isPreloadReady compare class names against it.
     */
    private static Activity currentActivity;
    /**
     * The same activity as currentActivity, used as the Toast context for load errors and as the
     * Intent context in showDirect.
     */
    private static Context toastContext;

    /**
     * Activity passed to showPreloaded; it starts the countdown screen and receives its result.
     */
    private static Activity resultActivity;

    /**
     * Application context of showPreloaded's activity. The toasts in isPreloadReady, showPreloaded
     * and showLoadedAd use it, and it stays null until showPreloaded has run once.
     */
    private static Context appContext;

    /**
     * Slot filled by preload and shown when directShow is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialPreload;
    /**
     * Slot filled by loadAndShow and shown when directShow is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Facebook slot filled by loadAndShow.
     */
    private static InterstitialAd fbInterstitial;

    /**
     * Facebook slot filled by preload.
     */
    private static InterstitialAd fbInterstitialPreload;

    /**
     * Suffix for the counters of ads from loadAndShow. Callbacks read it when they fire, so a
     * later loadAndShow call changes the key that an earlier ad's click is counted under.
     */
    public static String directEventValue;

    /**
     * Suffix for the counters of ads from preload, read by the callbacks when they fire.
     */
    public static String preloadEventValue;

    /**
     * Set by showPreloaded and showDirect to the event value of the latest show request.
     */
    public static String shownEventValue;

    /**
     * Set by both loadAndShow and preload, so it holds the event value of whichever ran last.
     */
    public static String lastEventValue;


    /**
     * The direct-load Unity ids come from splitting the ad unit id in loadAndShow. They are reset
     * to empty before each split, so a malformed id leaves them empty.
     */
    public static String unityGameId="";
    public static String unityPlacementId="";
    /**
     * The preload Unity ids, filled by preload in the same way.
     */
    public static String unityPreloadGameId="";
    public static String unityPreloadPlacementId="";

    /**
     * Lower-cased name set by setNetwork, compared with the three stored names in every dispatch;
     * it stays null until setNetwork runs.
     */
    private static String network;

    /**
     * Network names read in loadSettings from "conway", "sambhav" and "ship"; they stay null until
     * then.
     */
    private static String networkFacebook;
    private static String networkAdmob;
    private static String networkUnity;

    /**
     * Appended to AdMob error codes and to logged messages.
     */
    private static String errorSuffix;
    /**
     * Fallback string handed to Integer.parseInt when "incorrect" is not stored.
     */
    private static String codeDefault;
    /**
     * Default for every preference lookup, and the replacement for separator when building date
     * keys.
     */
    private static String defaultValue;
    /**
     * Request code for the countdown activity, matched again in onAdResult.
     */
    private static int requestCode;
    /**
     * Rebuilt for each AdMob load.
     */
    private static AdRequest adRequest;

    /**
     * Removed from java.sql.Date.toString, which turns its yyyy-mm-dd form into yyyymmdd for the
     * daily keys.
     */
    private static String separator;

    // true when the ad was loaded and shown by loadAndShow, false when preloaded by preload
    private static boolean directShow;

    /**
     * A null networkName throws NullPointerException here, before anything is stored.
     */
    public static void setNetwork(String networkName) {
        // Stored network names are compared with equals, so they must be kept in lower case to
        // match this value. This must run before loadAndShow, preload, isPreloadReady or showLoadedAd, which
        // otherwise hit a null network and end in their catch blocks.
        network = networkName.toLowerCase();
    }

    /**
     * Reads settings only once per process: after the first call networkFacebook is no longer
     * null, so later calls keep the first values and do not reset initCount.
     */
    public static void loadSettings(Activity activity) {
        if (networkFacebook == null) {
            prefs = activity.getSharedPreferences("points", 0);
            initCount = 0;
            defaultValue = "";
            errorSuffix = prefs.getString("steal", defaultValue);
            codeDefault = prefs.getString("escorts", defaultValue);
            networkFacebook = prefs.getString("conway", defaultValue);
            networkAdmob = prefs.getString("sambhav", defaultValue);
            networkUnity = prefs.getString("ship", defaultValue);
            // Integer.parseInt throws NumberFormatException when neither the "incorrect" value nor
            // codeDefault is an integer, leaving the fields after networkUnity unset.
            requestCode = Integer.parseInt(prefs.getString("incorrect", codeDefault));
            separator = "-";
        }
    }

    /**
     * Today's "korn" count for suffix, bumped each time showPreloaded or showDirect is asked to show an ad.
     * Requires loadSettings to have run.
     */
    public static long dailyShowCount(Activity activity,String suffix)
    {
        // keys are built from the current date without separators
        String dailyKey ="korn" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + suffix;
         prefs = activity.getSharedPreferences("points", 0);
         // Returns 0 when no show was requested today for this suffix.
         Long dailyCount  = prefs.getLong(dailyKey, 0);
        return Long.valueOf(dailyCount);
    }

    /**
     * Returns today's "parental" count for suffix. AdMob onAdLeftApplication, Facebook onAdClicked
     * and Unity finishes with COMPLETED or ERROR bump it. The key is "parental" + yyyymmdd +
     * suffix, and separator must be set by loadSettings for the replace call to work.
     */
    public static long dailyClickCount(Activity activity,String suffix)
    {
        String dailyKey ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + suffix;
        prefs = activity.getSharedPreferences("points", 0);
        Long  dailyCount  = prefs.getLong(dailyKey, 0);
        return Long.valueOf(dailyCount);
    }


    /**
     * Bumps a running total that never resets by day, then allows a show from call startCount+1
     * onward and every toggle-th call after that, while the daily count stays under maxCount. With
     * startCount 2 and toggle 3, calls 1 and 2 give false, call 3 gives true (n=0), calls 4 and 5
     * give false, and call 6 gives true (n=3).
     */
    public static Boolean isTurnToShow(Activity activity,String suffix,Long startCount,Long toggle,Long maxCount)
    {
        prefs = activity.getSharedPreferences("points", 0);

        SharedPreferences.Editor editor = prefs.edit();

        final String totalKey ="economies" +  suffix;
        Long totalCount = prefs.getLong(totalKey, 0);

        // The total goes up on every call, including calls that return false.
        totalCount++;
        editor.putLong(totalKey,totalCount);


        // apply updates the in-memory preferences at once and writes to disk later, so the next
        // call sees the new total.
        editor.apply();


        prefs = activity.getSharedPreferences("points", 0);
        Long  dailyCount  = prefs.getLong("penthouse" +  suffix, 0);


        // Unboxing a null argument throws NullPointerException, and a toggle of 0 makes the modulo
        // below throw ArithmeticException.
        Long  n = totalCount  - startCount -  1;

         if (totalCount > startCount  && ( n % toggle == 0)  && dailyCount < maxCount)
         {
             return true;
         }
         else
         {
             return  false;
         }
    }

    /**
     * Loads an interstitial for the network chosen by setNetwork and shows it as soon as it arrives.
     * Each branch returns on its own. A network matching none of the stored names falls through
     * without any message.
     */
    public static void loadAndShow(final String adUnitId,final Activity activity,final Long delay,final String eventValue) {

        // Assigned before the try so the catch block can read the toast flag from it.
        prefs = activity.getSharedPreferences("points", 0);

        try {

            // Kept in static fields because the ad callbacks run later and read them there.
            currentActivity = activity;
            toastContext = activity;
            directEventValue = eventValue;
            lastEventValue = eventValue;

            initCount++;

            // The AdMob branch creates a fresh ad each call, replacing any earlier direct ad.
            if (network.equals(networkAdmob)) {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adUnitId);

                adRequest = new AdRequest.Builder().build();

                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        if (admobInterstitial != null) {
                            // Goes through showDirect, which bumps the show counters and may first put
                            // up the countdown screen. showDirect sets directShow, so the show picks
                            // admobInterstitial.
                            showDirect(currentActivity, delay,eventValue);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        // The error code is printed with errorSuffix appended, and toasted only
                        // when "suketu" is true.
                        System.out.println(errorCode + errorSuffix);
                        boolean showToasts = prefs.getBoolean("suketu", false);
                        if (showToasts) {
                            Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    // Leaving the app through the ad bumps the "parental" counters that dailyClickCount
                    // reads.
                    @Override
                    public void onAdLeftApplication() {

                        // Two counters are bumped: one under directEventValue and one under the
                        // suffix stored in "inhibitor". Because apply updates memory at once,
                        // equal suffixes make the second read see the first write, and that single
                        // key goes up by two.
                        SharedPreferences.Editor editor = prefs.edit();

                        // The date comes from the moment of the callback, so the click counts
                        // toward that day.
                        String key ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + directEventValue;
                        Long timesWatched = prefs.getLong(key, 0);

                        timesWatched++;

                        editor.putLong(key,timesWatched);
                        editor.apply();

                        String key2 ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

                        Long timesWatched2 = prefs.getLong(key2, 0);

                        timesWatched2++;

                        editor.putLong(key2,timesWatched2);
                        editor.apply();

                        // Reloads the same "points" file through the activity stored at load time.
                        prefs = currentActivity.getSharedPreferences("points", 0);



                    }

                    @Override
                    public void onAdClosed() {

                    }
                });

                admobInterstitial.loadAd(adRequest);

                return;
            }


            // For Facebook, the ad unit id is passed as the placement id when the ad is built.
            if (network.equals(networkFacebook)) {

                fbInterstitial = new InterstitialAd(activity, adUnitId);

                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError e) {

                        System.out.println(e.getErrorMessage());
                        boolean showToasts = prefs.getBoolean("suketu", false);
                        if (showToasts) {
                            Toast.makeText(toastContext, e.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (fbInterstitial != null) {

                            // Shown straight from the load callback, without showDirect, so no "korn"
                            // counter is bumped and no countdown screen appears on this path.
                            fbInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // Same double counter bump as the AdMob onAdLeftApplication callback, here
                        // on a click.
                        SharedPreferences.Editor editor = prefs.edit();

                        String key ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + directEventValue;
                        Long timesWatched = prefs.getLong(key, 0);

                        timesWatched++;

                        editor.putLong(key,timesWatched);
                        editor.apply();

                        String key2 ="parental" +   new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

                        Long timesWatched2 = prefs.getLong(key2, 0);

                        timesWatched2++;

                        editor.putLong(key2,timesWatched2);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("points", 0);



                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                });

                fbInterstitial.loadAd();

                return;
            }


            // For Unity, the ad unit id is split instead of passed whole.
            if (network.equals(networkUnity))
            {
                // the ad unit id has the form "gameId#placementId"
                String delim = "#";
                // With "g#p" the split gives two parts; "g#p#x" gives three, and "g#" gives one
                // because split drops trailing empty strings. Both of those end in the toast
                // below.
                String[] parts = adUnitId.split(delim);

                unityGameId = "";
                unityPlacementId = "";

                if (parts.length==2) {
                    unityGameId = parts[0];
                    unityPlacementId = parts[1];


                    // initialize is called only while the placement is not ready. The listener
                    // then shows unityPlacementId once that placement reports ready.
                    if (!UnityAds.isReady(unityPlacementId))
                    {

                        IUnityAdsListener unityAdsListener;


                        unityAdsListener = new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                                if (s.equals(unityPlacementId)) {

                                    // Shows with the activity stored at callback time, not the one
                                    // captured at load time.
                                    UnityAds.show(currentActivity, unityPlacementId);


                                }


                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                // COMPLETED and ERROR bump the "parental" counters, and SKIPPED
                                // leaves them unchanged.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + directEventValue;
                                    Long timesWatched = prefs.getLong(key, 0);

                                    timesWatched++;

                                    editor.putLong(key,timesWatched);
                                    editor.apply();

                                    String key2 ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue) ;

                                    Long timesWatched2 = prefs.getLong(key2, 0);

                                    timesWatched2++;

                                    editor.putLong(key2,timesWatched2);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("points", 0);



                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key ="parental" + new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + directEventValue;
                                    Long timesWatched = prefs.getLong(key, 0);

                                    timesWatched++;

                                    editor.putLong(key,timesWatched);
                                    editor.apply();

                                    String key2 ="parental" + new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

                                    Long timesWatched2 = prefs.getLong(key2, 0);

                                    timesWatched2++;

                                    editor.putLong(key2,timesWatched2);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("points", 0);



                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                boolean showToasts = prefs.getBoolean("suketu", false);
                                if (showToasts) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        };



                        // The "suketu" flag is also passed as Unity's test-mode argument. When the
                        // placement was already ready, this step is skipped and nothing is shown
                        // on this call.
                        UnityAds.initialize(currentActivity, unityGameId, unityAdsListener, prefs.getBoolean("suketu", false));
                    }

                }
                else {


                    boolean showToasts = prefs.getBoolean("suketu", false);
                    if (showToasts) {
                        // The toast text comes from the "repairing" preference.
                        Toast.makeText(toastContext, prefs.getString("repairing", defaultValue), Toast.LENGTH_LONG).show();
                    }
                }

                // This return is reached whether the id was valid or not.
                return;

            }

        }
        catch(Exception exception)
        {
            // Any exception here ends in this block, including the NullPointerException raised
            // when setNetwork was never called; it is only printed and optionally toasted.
            System.out.println(exception.getMessage());
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts) {
                Toast.makeText(toastContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Preloads an interstitial without showing it. isPreloadReady reports when it is ready and showPreloaded shows
     * it. The load callbacks here never show anything.
     */
    public static void preload(final String adUnitId, final Activity activity,final String eventValue) {

        // Assigned before the try so the catch block can read the toast flag.
        prefs = activity.getSharedPreferences("points", 0);

        try {

            currentActivity = activity;
            toastContext = activity;
            // Later callbacks from this preload count clicks under this suffix.
            preloadEventValue = eventValue;
            lastEventValue = eventValue;

            initCount++;

            if (network.equals(networkAdmob)) {

                    // Each call replaces the previous preload slot, so only the latest preloaded
                    // ad can be shown.
                    admobInterstitialPreload = new com.google.android.gms.ads.InterstitialAd(activity);
                    admobInterstitialPreload.setAdUnitId(adUnitId);

                    adRequest = new AdRequest.Builder().build();

                    admobInterstitialPreload.setAdListener(new AdListener() {
                        // Nothing happens on load; readiness is found later by polling isLoaded in
                        // isPreloadReady.
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            // Logged under the "barbara" tag rather than printed.
                            Log.e("barbara", errorCode + errorSuffix);
                            boolean showToasts = prefs.getBoolean("suketu", false);
                            if (showToasts) {
                                Toast.makeText(toastContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Same double counter bump as in loadAndShow, but under
                            // preloadEventValue.
                            SharedPreferences.Editor editor = prefs.edit();

                            String key ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + preloadEventValue;
                            Long timesWatched = prefs.getLong(key, 0);

                            timesWatched++;

                            editor.putLong(key,timesWatched);
                            editor.apply();

                            String key2 ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

                            Long timesWatched2 = prefs.getLong(key2, 0);

                            timesWatched2++;

                            editor.putLong(key2,timesWatched2);
                            editor.apply();

                            prefs = currentActivity.getSharedPreferences("points", 0);



                        }

                        @Override
                        public void onAdClosed() {

                        }
                    });

                admobInterstitialPreload.loadAd(adRequest);
                return;
            } else if (network.equals(networkFacebook)) {

                // Replaces the previous Facebook preload slot without destroying it.
                fbInterstitialPreload = new InterstitialAd(activity, adUnitId);

                fbInterstitialPreload.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError e) {

                        Log.e("barbara", e.getErrorMessage() + errorSuffix);
                        boolean showToasts = prefs.getBoolean("suketu", false);
                        if (showToasts) {
                            Toast.makeText(toastContext, e.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // Counts a click on the preloaded ad under preloadEventValue and the
                        // "inhibitor" suffix.
                        SharedPreferences.Editor editor = prefs.edit();

                        String key ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + preloadEventValue;
                        Long timesWatched = prefs.getLong(key, 0);

                        timesWatched++;

                        editor.putLong(key,timesWatched);
                        editor.apply();

                        String key2 ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

                        Long timesWatched2 = prefs.getLong(key2, 0);

                        timesWatched2++;

                        editor.putLong(key2,timesWatched2);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("points", 0);



                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                });

                fbInterstitialPreload.loadAd();

                return;
            }


            if (network.equals(networkUnity))
            {
                // the ad unit id has the form "gameId#placementId"
                String delim = "#";
                // Split the same way as in loadAndShow; only exactly two parts fill the preload
                // ids.
                String[] parts = adUnitId.split(delim);

                unityPreloadGameId = "";
                unityPreloadPlacementId = "";

                if (parts.length==2) {
                    unityPreloadGameId = parts[0];
                    unityPreloadPlacementId = parts[1];

                    // When the placement is already ready, nothing more is needed because
                    // showPreloaded shows it by id.
                    if (!UnityAds.isReady(unityPreloadPlacementId))
                    {

                        IUnityAdsListener unityAdsListener;


                        unityAdsListener = new IUnityAdsListener() {
                            // Ready events are ignored here because showPreloaded shows this placement
                            // later.
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                // Only COMPLETED and ERROR bump the counters, as on the direct
                                // path.
                                if (finishState == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + preloadEventValue;
                                    Long timesWatched = prefs.getLong(key, 0);

                                    timesWatched++;

                                    editor.putLong(key,timesWatched);
                                    editor.apply();

                                    String key2 ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

                                    Long timesWatched2 = prefs.getLong(key2, 0);

                                    timesWatched2++;

                                    editor.putLong(key2,timesWatched2);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("points", 0);



                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + preloadEventValue;
                                    Long timesWatched = prefs.getLong(key, 0);

                                    timesWatched++;

                                    editor.putLong(key,timesWatched);
                                    editor.apply();

                                    String key2 ="parental" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

                                    Long timesWatched2 = prefs.getLong(key2, 0);

                                    timesWatched2++;

                                    editor.putLong(key2,timesWatched2);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("points", 0);



                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                                System.out.println(s);
                                boolean showToasts = prefs.getBoolean("suketu", false);
                                if (showToasts) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        };


                        // Initializes with the preload game id; the "suketu" flag again doubles as
                        // test mode.
                        UnityAds.initialize(currentActivity, unityPreloadGameId, unityAdsListener, prefs.getBoolean("suketu", false));
                    }

                }
                // A malformed id returns here without a toast, unlike loadAndShow.
                return;
            }


            // Reached only when the network matches none of the three stored names.
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts) {
                Toast.makeText(toastContext, toastContext.getSharedPreferences("points", 0).getString("repairing", defaultValue), Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception exception)
        {
            System.out.println(exception.getMessage());

            Log.e("barbara", exception.getMessage() + errorSuffix);
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts) {
                Toast.makeText(toastContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * True only when a preloaded ad for the current network is ready and the given activity has
     * the same class as the one that last called loadAndShow or preload. Any missing piece, a null
     * argument included, gives false.
     */
    public static boolean isPreloadReady(Activity activity)
    {
        if (currentActivity == null)
        {
            return false;
        }

        if (activity == null)
        {
            return false;
        }


        prefs = activity.getSharedPreferences("points", 0);

        // Compares class names only, so a new instance of the same activity class still passes.
        if (!currentActivity.getLocalClassName().equals( activity.getLocalClassName()) )
        {

            return false;
        }


        try {

            // Guards against checking before any load was ever started.
            if (initCount == 0) {
                return false;
            }

            if(network.equals(networkAdmob))
            {
                if (admobInterstitialPreload == null)
                {
                    return false;
                }
                // isLoaded turns true once AdMob has finished loading the preload slot.
                return admobInterstitialPreload.isLoaded();
            }

            if(network.equals(networkFacebook))
            {
                if (fbInterstitialPreload==null)
                {
                    return false;
                }
                return fbInterstitialPreload.isAdLoaded();
            }

            // For Unity, this checks the preload placement in unityPreloadPlacementId. The direct-load ids in
            // unityGameId and unityPlacementId are cleared as a side effect.
            if(network.equals(networkUnity))
            {

                unityGameId = "";
                unityPlacementId = "";

                return UnityAds.isReady(unityPreloadPlacementId);
            }


            // Reached only for an unknown network; appContext is null until showPreloaded has run.
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts) {
                Toast.makeText(appContext, prefs.getString("repairing", defaultValue), Toast.LENGTH_LONG).show();
            }

            return false;

        }
        catch(Exception exception)
        {
            // Exceptions such as a null network are logged and turned into false.
            Log.e("barbara", exception.getMessage() + errorSuffix);
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts) {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }
    }

    /**
     * Shows the ad preloaded by preload, after a countdown screen when delay is non-zero. When
     * called from a different activity class than the one that preloaded, it only toasts
     * "siddhartha".
     */
    public static void showPreloaded(Activity activity, final long delay, final String eventValue) {

        // Assigned before the try so the catch block can read the toast flag.
        prefs = activity.getSharedPreferences("points", 0);

        // Set before the try, so even an early return leaves showLoadedAd aimed at the preload
        // slot.
        directShow = false;

        try
        {

            resultActivity = activity;
            // The application context outlives this activity and serves as the countdown Intent's
            // context.
            appContext = activity.getApplicationContext();

            // If loadAndShow or preload never ran, currentActivity is null and this throws; the catch
            // only logs and toasts.
            if (!currentActivity.getLocalClassName().equals( resultActivity.getLocalClassName()) )
            {

                boolean showToasts = prefs.getBoolean("suketu", false);
                if (showToasts) {
                    // The toast text comes from the "siddhartha" preference.
                    Toast.makeText(appContext, prefs.getString("siddhartha", defaultValue), Toast.LENGTH_LONG).show();
                }
                return;
            }



            shownEventValue = eventValue;


            // The "korn" counters that dailyShowCount reads are bumped here, before anything is shown, so
            // they count show requests whether or not an ad appears.
            SharedPreferences.Editor editor = prefs.edit();

            // For example, "korn" + yyyymmdd + eventValue; the same key is read by dailyShowCount
            // with this suffix.
            String key ="korn" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + eventValue;
            Long timesWatched = prefs.getLong(key, 0);

            timesWatched++;

            editor.putLong(key,timesWatched);
            editor.apply();

            // A second counter under the "inhibitor" suffix adds up show requests across events
            // for the day.
            String key2 ="korn" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

            Long timesWatched2 = prefs.getLong(key2, 0);

            timesWatched2++;

            editor.putLong(key2,timesWatched2);
            editor.apply();

            prefs = activity.getSharedPreferences("points", 0);

            if (delay != 0) {
                // "swift" carries the delay, which privacy uses as milliseconds, and "readily"
                // carries the text it shows.
                Intent i = new Intent(appContext, privacy.class);
                i.putExtra("swift", delay);
                i.putExtra("readily", prefs.getString("readily",defaultValue));

                // requestCode comes from loadSettings, and onAdResult matches against the same value.
                resultActivity.startActivityForResult(i, requestCode);
            } else {
                // With no delay the ad is shown at once, with no countdown screen.
                showLoadedAd();
            }


        }
        catch(Exception  exception)
        {
            Log.e("barbara", exception.getMessage() + errorSuffix);
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts)
            {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Does the same as showPreloaded, but for the ad loaded by loadAndShow and without the activity check. The
     * countdown starts from the activity stored by loadAndShow, not from the one passed in.
     */
    public static void showDirect(final Activity activity, final long delay,final String eventValue) {

        // Assigned before the try so the catch block can read the toast flag.
        prefs = activity.getSharedPreferences("points", 0);

        // Makes showLoadedAd pick the slot filled by loadAndShow.
        directShow = true;

        try

        {

            shownEventValue = eventValue;

            SharedPreferences.Editor editor = prefs.edit();

            String key ="korn" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + eventValue;
            Long timesWatched = prefs.getLong(key, 0);

            timesWatched++;

            editor.putLong(key,timesWatched);
            editor.apply();

            String key2 ="korn" +  new Date(System.currentTimeMillis()).toString().replace(separator, defaultValue) + prefs.getString("inhibitor",defaultValue);

            Long timesWatched2 = prefs.getLong(key2, 0);

            timesWatched2++;

            editor.putLong(key2,timesWatched2);
            editor.apply();

            prefs = activity.getSharedPreferences("points", 0);

            if (delay != 0)
            {
                // Writes the "farmer" value into "inspection", which privacy's onCreate also does.
                prefs.edit().putString("inspection",prefs.getString("farmer",defaultValue)).apply();
                Intent i = new Intent(toastContext, privacy.class);
                i.putExtra("swift", delay);
                i.putExtra("readily", prefs.getString("readily",defaultValue));

                // showLoadedAd runs after the countdown only through onAdResult, which needs this
                // activity's result for requestCode.
                currentActivity.startActivityForResult(i, requestCode);
            } else {
                showLoadedAd();
            }


        }
        catch(Exception  exception)
        {
            // Unlike the other catch blocks, this one neither logs nor prints.
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts)
            {
                Toast.makeText(toastContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Releases ads for the current network. AdMob references are dropped, Facebook ads are
     * destroyed while their fields stay set, and Unity gets nothing. Does nothing when setNetwork was
     * never called.
     */
    public static void destroyAds(Activity activity) {

        try {
            // Without setNetwork nothing is released.
            if (network != null) {

                if (network.equals(networkAdmob)) {
                    if (admobInterstitialPreload != null) {
                        // AdMob slots are only dropped, as the AdMob object is not destroyed here.
                        admobInterstitialPreload = null;
                    }

                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }

                }
                else if (network.equals(networkFacebook)) {
                    if (fbInterstitialPreload != null) {
                        // destroy is called, but the fields keep pointing at the destroyed ads.
                        fbInterstitialPreload.destroy();
                    }
                    if (fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }
                }
                else   if (network.equals(networkUnity)) {
                    {

                    }
                }
                else {
                    // Reached only for an unknown network.
                    boolean showToasts = prefs.getBoolean("suketu", false);
                    if (showToasts) {

                        Toast.makeText(activity, prefs.getString("repairing", defaultValue), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e("barbara", e.getMessage());
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts) {

                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Shows the loaded ad only when the result carries pockets.requestCode (the parameter shadows
     * the field) and the countdown returned RESULT_OK. Leaving privacy with Back before the timer
     * ends gives RESULT_CANCELED, so no ad appears.
     */
    static void onAdResult(int requestCode,int resultCode, Intent data)
    {
        if(requestCode == pockets.requestCode)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                showLoadedAd();
            }
        }
    }

    /**
     * directShow selects the slot: true for the ad loaded by loadAndShow, false for the one preloaded
     * by preload. Nothing is shown when the chosen AdMob or Facebook slot is null. "inspection" is
     * written just before each show.
     */
    static void showLoadedAd() {

        try {
            // The "sloan" value is copied into "inspection" just before each show.
            String featureName = prefs.getString("sloan",defaultValue);
            if(network.equals(networkAdmob))
            {
                if (directShow)
                {
                    if (admobInterstitial != null)
                    {
                        prefs.edit().putString("inspection",featureName).apply();
                        admobInterstitial.show();

                    }
                }
                else
                {
                    if (admobInterstitialPreload != null)
                    {
                        prefs.edit().putString("inspection",featureName).apply();
                        admobInterstitialPreload.show();
                    }
                }
            }
            else if(network.equals(networkFacebook))
            {
                if (directShow)
                {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("inspection",featureName).apply();
                        fbInterstitial.show();
                    }
                }
                else
                {
                    if (fbInterstitialPreload != null) {
                        prefs.edit().putString("inspection",featureName).apply();
                        fbInterstitialPreload.show();
                    }
                }

            }
            else if(network.equals(networkUnity))
            {
                if (directShow) {

                    prefs.edit().putString("inspection",featureName).apply();
                    // Unity shows by placement id with no ready check; the direct path uses the
                    // ids from loadAndShow.
                    UnityAds.show(currentActivity, unityPlacementId);

                }
                else
                {

                    prefs.edit().putString("inspection",featureName).apply();
                    // The preload path uses the placement from preload.
                    UnityAds.show(currentActivity, unityPreloadPlacementId);
                }

            }
            else
            {
                boolean showToasts = prefs.getBoolean("suketu", false);
                if (showToasts)
                {
                    Toast.makeText(appContext, prefs.getString("repairing",defaultValue), Toast.LENGTH_LONG).show();
                }

            }
        }

        catch(Exception  exception)
        {
            // A null network or an unset prefs ends here and is only logged.
            Log.e("barbara", exception.getMessage());
            boolean showToasts = prefs.getBoolean("suketu", false);
            if (showToasts)
            {
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }


}
