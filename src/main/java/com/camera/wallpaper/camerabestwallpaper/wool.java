/*
 * Shows a closing screen with a rate action and a continue action. Its texts, counters and link
 * settings are read from the "points" preferences file. onCreate reads those values, decides from
 * daily counters, the "nikhil" count and the "neelmadhav" flag whether to load and show slot one
 * and preload slot two, and chooses which prompt text and buttons to show. The "inspection"
 * preference is shared state: it is set to idleMarker on create, destroy and clear, and to
 * linkMarker before a link opens. When onResume runs again, markerMatches reads it and the
 * activity finishes if the result is 0. The listeners read fields that onCreate sets, so they
 * depend on onCreate having run first.
 */
package com.camera.wallpaper.camerabestwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class wool extends Activity {
    private InterstitialAd interstitialAd;
    Button rateButton, continueButton;
    long setCount,saveCount;
    long resumeCount;
    SharedPreferences.Editor editor;
    /**
     * Parsed in onCreate from the "tribal" string, with the "models" string as its default, and
     * added as intent flags when RateListener opens a link.
     */
    int linkFlags;
    long totalSaveCount,totalSetCount;
    long launchCount;
    /**
     * Mirrors the stored "nikhil" count and is increased with it in RateListener, so the rateCount
     * < 1 checks see the same value as the stored one.
     */
    long rateCount;
    /**
     * Mirrors the stored "shade" count of times the continue button was hidden. The conditions
     * stop offering the rate prompt once it reaches 5.
     */
    long hideCount;
    String transistor, totalSuffix, evenLinkMode;
    String resultSlotOne, linkPrefix;
    String webUriPrefix,countdownMarker,adShownMarker,idleMarker,storePackage,storeUriPrefix,resultSlotTwo;
    SharedPreferences prefs;
    endpoint state;
    String packing, straw, holden, alwaysLinkMode, stage;
    String latitude,slightly;
    String talish, phrase,linkMarker;
    String panic,immortal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0L;
        state = new endpoint();
        // All the string settings below are read once here. The listeners and onResume then use
        // these copies rather than re-reading them.
        prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
        idleMarker = prefs.getString("israeli","");
        resultSlotOne = prefs.getString("runs", "");
        resultSlotTwo = prefs.getString("sounds","");
        countdownMarker = prefs.getString("farmer","");
        adShownMarker = prefs.getString("sloan","");
        linkMarker = prefs.getString("tariff","");
        totalSuffix = prefs.getString("inhibitor", "");
        evenLinkMode = prefs.getString("reeves", "");
        alwaysLinkMode = prefs.getString("corrective", "");
        storePackage = prefs.getString("fatal","");
        holden = "";
        talish = prefs.getString("steal", "");
        stage = prefs.getString("leases", "");
        straw = prefs.getString("fuji", "");
        slightly = prefs.getString("tsunami","");
        transistor = prefs.getString("mudita", "");
        packing = prefs.getString("orleans", "");
        latitude = prefs.getString("aditya", "");
        storeUriPrefix = prefs.getString("raghupati","");
        webUriPrefix = prefs.getString("dakshesh","");
        linkPrefix = prefs.getString("coupling", "");
        immortal = prefs.getString("louis", "");
        panic = prefs.getString("models","");
        phrase = prefs.getString("phrase", "");
        // If "tribal" is absent and the "models" string is not a decimal integer (an empty string,
        // for example), parseInt throws NumberFormatException and onCreate fails.
        linkFlags = Integer.parseInt(prefs.getString("tribal",panic));

        // Reset the "inspection" marker to idleMarker so that markerMatches can tell whether a later
        // screen overwrote it while this activity was in the background.
        getSharedPreferences("points", Context.MODE_PRIVATE)
                .edit()
                .putString("inspection", idleMarker)
                .apply();

        // The code below dereferences the parsed result without a null check, so it relies on
        // "jewel" holding a JSON object.
        endpoint configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);

        // These counters are loaded once. Only hideCount and rateCount are kept in step with their
        // stored values later in this class.
        setCount = prefs.getLong("brad",0);
        saveCount = prefs.getLong("machining",0);
        totalSetCount = prefs.getLong("scott",0);
        totalSaveCount = prefs.getLong("manuel",0);
        launchCount = prefs.getLong("drums",0);
        rateCount = prefs.getLong("nikhil",0);
        hideCount = prefs.getLong("shade",0);

        setContentView(R.layout.veera);

        rateButton = (Button) findViewById(R.id.darn);
        rateButton.setText(prefs.getString("cookers", ""));

        continueButton = (Button) findViewById(R.id.retirement);
        continueButton.setText(prefs.getString("haha", ""));

        rateButton.setOnClickListener(new RateListener(this));

        continueButton.setOnClickListener(new ContinueListener(this));

        Button closeButton = (Button) findViewById(R.id.mango);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.panchanan);
        ratingBar.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseListener(this));



        // regulated31 is replaced with an empty string before it is passed to the carrera
        // constructor, so the constructor never receives null from here.
        if (configuration.regulated31==null) {
            configuration.regulated31 = "";
        }

        pockets.loadSettings(wool.this);
        // card.categories bounds the daily show count and card.indradutt bounds the daily click
        // count for resultSlotOne. The remaining card values go to isTurnToShow.
        carrera card = new carrera(configuration.regulated31);
        // This is short-circuit evaluation: isTurnToShow runs only after the counters, the "nikhil"
        // count and the "neelmadhav" flag all pass.
        boolean showSlotOne = pockets.dailyShowCount(wool.this, resultSlotOne) < card.categories
                &&pockets.dailyClickCount(wool.this, resultSlotOne) < card.indradutt
                && prefs.getLong("nikhil", 0) < 1
                &&prefs.getBoolean("neelmadhav",false)
                && pockets.isTurnToShow(wool.this, resultSlotOne, card.mutation, card.exchanged,card.object);
        // The rating prompt is shown only when totalSuffix has no show recorded today, slot one is
        // not due, "nikhil" is still 0 and the button has been hidden fewer than five times.
        // Otherwise the "supervise" text is shown instead.
        if (pockets.dailyShowCount(wool.this, totalSuffix) == 0 && !showSlotOne && rateCount < 1 && hideCount<5) {
            ((TextView) findViewById(R.id.secrets)).setText(prefs.getString("disciples", ""));
            ratingBar.setVisibility(View.VISIBLE);

            configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);
            if (configuration.regulated32==null) {
                configuration.regulated32 = "";
            }
            new carrera(configuration.regulated32);
            // && binds tighter than ||. The second clause alone is enough: for example,
            // totalSetCount+totalSaveCount = 16 and setCount+saveCount = 2 qualify whatever the flags are.
            boolean hideContinue = ((!prefs.getBoolean("neelmadhav",false) || pockets.dailyShowCount(this,totalSuffix)==0)
                    && (setCount + saveCount) > configuration.installed && (configuration.serials.equals(phrase)))
                    || ((totalSetCount+totalSaveCount) > 15 && (setCount+saveCount)>1);
           if (hideContinue) {
                ((Button) findViewById(R.id.retirement)).setVisibility(View.GONE);
                // The cast requires rateButton's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rateButton.getLayoutParams();
                // A value of 0 removes the right alignment. RelativeLayout.TRUE centres the
                // one remaining button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                rateButton.setLayoutParams(layoutParams);
                editor = prefs.edit();
                // The stored "shade" and the field hideCount are increased together, so the hideCount<5
                // checks see the same count.
                editor.putLong("shade", prefs.getLong("shade", 0) + 1);
                editor.apply();
                // prefs is fetched again after the write. apply has already updated the in-memory
                // values that later reads see.
                prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
                hideCount=hideCount + 1;
            }
        } else {
            ((TextView) findViewById(R.id.secrets)).setText(prefs.getString("supervise", ""));
        }

        ((TextView) findViewById(R.id.dalton)).setText(prefs.getString("prefer", ""));
        ((TextView) findViewById(R.id.carpets)).setText(prefs.getString("coil", ""));

        // setNetwork is called with the card's semantics immediately before each load or preload
        // call, here and in onResume and ContinueListener.
        if (showSlotOne) {
            pockets.setNetwork(card.semantics);
            pockets.loadAndShow(card.destiny, wool.this, card.experience, resultSlotOne);
        }

        if (configuration.regulated32==null) {
            configuration.regulated32 = "";
        }
        carrera card2 = new carrera(configuration.regulated32);
        // Unlike the slot one check, this one has no isTurnToShow term, so a preload can start
        // whenever the limits allow. The turn is checked when ContinueListener shows it.
        boolean showSlotTwo = pockets.dailyShowCount(wool.this,resultSlotTwo) < card2.categories
                &&pockets.dailyClickCount(wool.this,resultSlotTwo) < card2.indradutt
                && prefs.getLong("nikhil",0) < 1
                && prefs.getBoolean("neelmadhav",false);
        if (showSlotTwo) {
            pockets.setNetwork(card2.semantics);
            pockets.preload(card2.destiny, wool.this, resultSlotTwo);
        }
    }

    @Override
    protected void onDestroy() {
        // The marker is left at idleMarker after the screen closes, matching what onCreate and
        // clear write.
        getSharedPreferences("points", Context.MODE_PRIVATE)
                .edit()
                .putString("inspection", idleMarker)
                .apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate is followed by onResume, so resumeCount reaches 1 there and is skipped. Only later
        // returns to the activity reach the marker check.
        resumeCount = resumeCount + 1L;

        // Example: onCreate then onResume gives 1, which is skipped. Returning after a launched
        // link or ad gives 2, so the marker check runs.
        if (resumeCount>1)
        {
            int markerMatched = markerMatches(resumeCount);
            if (markerMatched!=0)
            {
                // Slot two eligibility is computed again with the current counters, because they
                // may have changed while another screen was in front.
                endpoint configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);
                if (configuration.regulated32==null) {
                    configuration.regulated32 = "";
                }
                carrera card = new carrera(configuration.regulated32);
                boolean showSlotTwo = pockets.dailyShowCount(wool.this, resultSlotTwo) < card.categories
                        &&pockets.dailyClickCount(wool.this, resultSlotTwo) < card.indradutt
                        && prefs.getLong("nikhil", 0) < 1
                        && prefs.getBoolean("neelmadhav",false);
                if (showSlotTwo)
                {
                    if (pockets.isPreloadReady(wool.this)) {
                        // The ad step is skipped when pockets.preloadEventValue already equals resultSlotTwo.
                        if (!pockets.preloadEventValue.equals(resultSlotTwo)) {
                            pockets.destroyAds(wool.this);
                            pockets.setNetwork(card.semantics);
                            pockets.preload(card.destiny, wool.this, resultSlotTwo);
                        }
                    } else {
                        pockets.setNetwork(card.semantics);
                        pockets.preload(card.destiny, wool.this, resultSlotTwo);
                    }

                }
            }
            // clear runs on both paths, so the next resume starts from idleMarker. Only a 0 result
            // also finishes the activity.
            if (markerMatched!=0) {
                clear();
            } else {
                clear();
                finish();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result, whatever its request code, goes to pockets.onAdResult.
        pockets.onAdResult(requestCode, resultCode, data);

    }

    /**
     * Closes the screen without changing any counter or the marker.
     */
    class CloseListener implements View.OnClickListener {

        final wool activity;

        CloseListener(wool activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }

    }

    class ContinueListener implements View.OnClickListener {

        final wool activity;

        ContinueListener(wool activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The configuration is re-read on each click, unlike RateListener, which keeps the one
            // read when it was constructed.
            endpoint configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);

            if (configuration.regulated32==null) {
                configuration.regulated32 = "";
            }
            carrera card = new carrera(configuration.regulated32);

            // This is the same eligibility test as onCreate's slot one test, applied to
            // resultSlotTwo, including its isTurnToShow turn check.
            boolean showSlotTwo = pockets.dailyShowCount(activity,resultSlotTwo) < card.categories
                    &&pockets.dailyClickCount(activity,resultSlotTwo) < card.indradutt
                    && prefs.getLong("nikhil",0) < 1
                    && prefs.getBoolean("neelmadhav",false)
                    && pockets.isTurnToShow(activity, resultSlotTwo,card.mutation,card.exchanged,card.object);
            if (showSlotTwo) {
                // When isPreloadReady is false, the activity closes instead.
                if (pockets.isPreloadReady(activity)) {
                    // The preloaded item for resultSlotTwo is shown with card.experience. The
                    // activity stays open on this path.
                    pockets.showPreloaded(activity, card.experience, resultSlotTwo);
                } else {
                    activity.finish();
                }

            } else {
                activity.finish();
            }
        }
            }

    class RateListener implements  View.OnClickListener {

        final wool activity;
        /**
         * This field is parsed once, when onCreate constructs the listener. Later changes to
         * "jewel" are not seen by the link decision below.
         */
        endpoint configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);

        RateListener(wool activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // This mirrors the onCreate condition without the showSlotOne term.
            if (pockets.dailyShowCount(activity, totalSuffix) == 0 && activity.rateCount < 1 && activity.hideCount <5) {
                try {
                    // openStorePage runs before the counter update. If the launch throws, "nikhil"
                    // stays unchanged and the activity closes.
                    openStorePage(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // Once "nikhil" is non-zero, every showSlotOne check fails for the rest of this
                    // install's stored state.
                    activity.editor.putLong("nikhil", activity.prefs.getLong("nikhil", 0) + 1);
                    activity.editor.apply();
                    // This assigns the outer prefs field. activity is the same instance, so
                    // activity.prefs points to it too.
                    prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
                    activity.rateCount = activity.rateCount + 1L;
                } catch (ActivityNotFoundException anf) {
                    activity.finish();
                }
            } else {
                // Example: setCount 3 and saveCount 1 give 4, which is even, so openLink starts
                // true. Totals of 3 or 5 start it false.
                boolean openLink = ((activity.setCount + activity.saveCount) %2 == 0);
                // Matching alwaysLinkMode alone is enough, whatever the parity is. repaired must be
                // non-null.
                openLink = (openLink && configuration.repaired.toLowerCase().equals(evenLinkMode))
                        || (configuration.repaired.toLowerCase().equals(alwaysLinkMode));
                if (openLink) {
                    // The link is linkPrefix followed by the stored "fife" string, both read from
                    // the "points" file.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkPrefix + activity.prefs.getString("fife", "")));
                    intent.addFlags(linkFlags);
                    try {
                        // The marker is set to linkMarker before launching. When the user comes
                        // back, markerMatches yields 0 and the activity finishes unless linkMarker
                        // equals countdownMarker, adShownMarker or idleMarker.
                        getSharedPreferences("points", Context.MODE_PRIVATE)
                                .edit()
                                .putString("inspection", linkMarker)
                                .apply();
                        activity.startActivity(intent);
                    } catch ( ActivityNotFoundException anf) {
                        activity.finish();
                    }
                } else {
                    // When neither link mode applies, the injury activity is started in place of a
                    // link.
                    activity.startActivity(new Intent(activity, injury.class));
                }
            }
        }
    }



    // Returns 1 when the stored "inspection" marker matches one of the expected values, otherwise 0
    private int markerMatches (long r) {
        // A match with adShownMarker counts only when pockets.shownEventValue equals
        // resultSlotOne. Because onCreate and clear write idleMarker, an untouched marker yields 1.
        return ((r > 1) ?
                (getSharedPreferences("points", Context.MODE_PRIVATE).getString("inspection", "").equals(countdownMarker) ?
                        1 : (getSharedPreferences("points", Context.MODE_PRIVATE).getString("inspection", "").equals(adShownMarker) ?
                        ((pockets.shownEventValue.equals(resultSlotOne))? 1 : 0) : (
                        ((getSharedPreferences("points", Context.MODE_PRIVATE).getString("inspection", "").equals(idleMarker)) ? 1 : 0))
                )) : 0);
    }
    /**
     * Sets "inspection" back to idleMarker, so a later markerMatches call returns 1 unless another
     * screen writes a different value.
     */
    private void clear() {
        getSharedPreferences("points", Context.MODE_PRIVATE)
                .edit()
                .putString("inspection", idleMarker)
                .apply();
    }

    /**
     * This resolves storeUriPrefix+appID and launches the first activity belonging to package
     * storePackage explicitly. If there is none, it opens webUriPrefix+appID, which can throw
     * ActivityNotFoundException to the caller.
     */
    public void openStorePage (Context context, String appID) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUriPrefix + appID));
        boolean storeFound = false;
        // Only activities that resolve the store URI are checked. The first one whose package
        // equals storePackage is used, and the loop then stops.
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                ActivityInfo activity=resolveInfo.activityInfo;
                ComponentName name=new ComponentName(activity.applicationInfo.packageName,activity.name);
                // FLAG_ACTIVITY_NEW_TASK starts the matched activity in its own task. CLEAR_TOP
                // and RESET_TASK_IF_NEEDED bring that task's existing instance to the front rather
                // than stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes the intent explicit, so only the matched store
                // activity can receive it.
                intent.setComponent(name);
                context.startActivity(intent);
                storeFound = true;
                break;
            }
        }

        if (!storeFound) {
            // The fallback intent is newly built, so it carries none of the flags above. If no
            // activity handles it, the exception reaches RateListener's catch, which finishes the
            // screen.
            intent=new Intent(Intent.ACTION_VIEW, Uri.parse(webUriPrefix + appID));
            context.startActivity(intent);
        }
    }
}
