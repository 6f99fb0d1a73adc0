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
    Button cocoa, astro;
    long fidelity,happy;
    long hale;
    SharedPreferences.Editor editor;
    int jovi;
    long baseball,pragun;
    long borne;
    long ensemble;
    long label;
    String transistor, diverse, arteries;
    String dildos, sizeof;
    String adwaita,aaron,nina,vertex,finnish,sukesh,onsite;
    SharedPreferences prefs;
    endpoint state;
    String packing, straw, holden, popular, stage;
    String latitude,slightly;
    String talish, crowne,goal;
    String panic,immortal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hale = 0L;
        state = new endpoint();
        prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
        vertex = prefs.getString("israeli","");
        dildos = prefs.getString("runs", "");
        onsite = prefs.getString("sounds","");
        aaron = prefs.getString("farmer","");
        nina = prefs.getString("sloan","");
        goal = prefs.getString("tariff","");
        diverse = prefs.getString("inhibitor", "");
        arteries = prefs.getString("reeves", "");
        popular = prefs.getString("corrective", "");
        finnish = prefs.getString("fatal","");
        holden = "";
        talish = prefs.getString("steal", "");
        stage = prefs.getString("leases", "");
        straw = prefs.getString("fuji", "");
        slightly = prefs.getString("tsunami","");
        transistor = prefs.getString("mudita", "");
        packing = prefs.getString("orleans", "");
        latitude = prefs.getString("aditya", "");
        sukesh = prefs.getString("raghupati","");
        adwaita = prefs.getString("dakshesh","");
        sizeof = prefs.getString("coupling", "");
        immortal = prefs.getString("louis", "");
        panic = prefs.getString("models","");
        crowne = prefs.getString("phrase", "");
        // The fallback is the "models" string, so whichever value is used must be a decimal int.
        // An empty value throws NumberFormatException. The result is later used as intent flags.
        jovi = Integer.parseInt(prefs.getString("tribal",panic));

        // Reset the "inspection" marker to vertex so that myOnResume can tell whether a later
        // screen overwrote it while this activity was in the background.
        getSharedPreferences("points", Context.MODE_PRIVATE)
                .edit()
                .putString("inspection", vertex)
                .apply();

        // The stored "jewel" value must parse to an object. An empty or missing value makes Gson
        // return null, and the field reads below would then throw.
        endpoint configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);

        fidelity = prefs.getLong("brad",0);
        happy = prefs.getLong("machining",0);
        pragun = prefs.getLong("scott",0);
        baseball = prefs.getLong("manuel",0);
        borne = prefs.getLong("drums",0);
        ensemble = prefs.getLong("nikhil",0);
        label = prefs.getLong("shade",0);

        setContentView(R.layout.veera);

        cocoa = (Button) findViewById(R.id.darn);
        cocoa.setText(prefs.getString("cookers", ""));

        astro = (Button) findViewById(R.id.retirement);
        astro.setText(prefs.getString("haha", ""));

        cocoa.setOnClickListener(new recognize(this));

        astro.setOnClickListener(new islands(this));

        Button yue1 = (Button) findViewById(R.id.mango);
        RatingBar matters = (RatingBar) findViewById(R.id.panchanan);
        matters.setVisibility(View.GONE);
        yue1.setOnClickListener(new wine(this));



        if (configuration.regulated31==null) {
            configuration.regulated31 = "";
        }

        pockets.loadSettings(wool.this);
        carrera card = new carrera(configuration.regulated31);
        // This is short-circuit evaluation: isTurnToShow runs only after the counters, the "nikhil"
        // count and the "neelmadhav" flag all pass.
        boolean empathy = pockets.dailyShowCount(wool.this, dildos) < card.categories
                &&pockets.dailyClickCount(wool.this, dildos) < card.indradutt
                && prefs.getLong("nikhil", 0) < 1
                &&prefs.getBoolean("neelmadhav",false)
                && pockets.isTurnToShow(wool.this, dildos, card.mutation, card.exchanged,card.object);
        // The rating bar appears only while the "nikhil" count is still zero and fewer than five
        // "shade" increments have been recorded. Each such increment happens when the second
        // button is hidden.
        if (pockets.dailyShowCount(wool.this, diverse) == 0 && !empathy && ensemble < 1 && label<5) {
            ((TextView) findViewById(R.id.secrets)).setText(prefs.getString("disciples", ""));
            matters.setVisibility(View.VISIBLE);

            // This reassignment is the configuration that the regulated32 check further down uses
            // on this path.
            configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);
            if (configuration.regulated32==null) {
                configuration.regulated32 = "";
            }
            new carrera(configuration.regulated32);
            // && binds tighter than ||. The second clause alone is enough: for example,
            // pragun+baseball = 16 and fidelity+happy = 2 qualify whatever the flags are.
            boolean invasion = ((!prefs.getBoolean("neelmadhav",false) || pockets.dailyShowCount(this,diverse)==0)
                    && (fidelity + happy) > configuration.installed && (configuration.serials.equals(crowne)))
                    || ((pragun+baseball) > 15 && (fidelity+happy)>1);
           if (invasion) {
                ((Button) findViewById(R.id.retirement)).setVisibility(View.GONE);
                Button brianna = (Button) findViewById(R.id.darn);
                RelativeLayout.LayoutParams exposure = (RelativeLayout.LayoutParams) brianna.getLayoutParams();
                // A value of 0 removes the right alignment. -1 (RelativeLayout.TRUE) centres the
                // one remaining button.
                exposure.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                exposure.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
                brianna.setLayoutParams(exposure);
                editor = prefs.edit();
                // The stored "shade" and the field label are increased together, so the label<5
                // checks see the same count.
                editor.putLong("shade", prefs.getLong("shade", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
                label=label + 1;
            }
        } else {
            ((TextView) findViewById(R.id.secrets)).setText(prefs.getString("supervise", ""));
        }

        ((TextView) findViewById(R.id.dalton)).setText(prefs.getString("prefer", ""));
        ((TextView) findViewById(R.id.carpets)).setText(prefs.getString("coil", ""));

        if (empathy) {
            pockets.setNetwork(card.semantics);
            pockets.loadAndShow(card.destiny, wool.this, card.experience, dildos);
        }

        if (configuration.regulated32==null) {
            configuration.regulated32 = "";
        }
        carrera card2 = new carrera(configuration.regulated32);
        boolean empathy2 = pockets.dailyShowCount(wool.this,onsite) < card2.categories
                &&pockets.dailyClickCount(wool.this,onsite) < card2.indradutt
                && prefs.getLong("nikhil",0) < 1
                && prefs.getBoolean("neelmadhav",false);
        if (empathy2) {
            pockets.setNetwork(card2.semantics);
            pockets.preload(card2.destiny, wool.this, onsite);
        }
    }

    @Override
    protected void onDestroy() {
        getSharedPreferences("points", Context.MODE_PRIVATE)
                .edit()
                .putString("inspection", vertex)
                .apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate is followed by onResume, so hale reaches 1 there and is skipped. Only later
        // returns to the activity reach the marker check.
        hale = hale + 1L;

        if (hale>1)
        {
            int neck = myOnResume(hale);
            if (neck!=0)
            {
                endpoint configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);
                if (configuration.regulated32==null) {
                    configuration.regulated32 = "";
                }
                carrera card = new carrera(configuration.regulated32);
                boolean empathy = pockets.dailyShowCount(wool.this, onsite) < card.categories
                        &&pockets.dailyClickCount(wool.this, onsite) < card.indradutt
                        && prefs.getLong("nikhil", 0) < 1
                        && prefs.getBoolean("neelmadhav",false);
                if (empathy)
                {
                    if (pockets.isPreloadReady(wool.this)) {
                        // The ad step is skipped when pockets.preloadEventValue already equals onsite.
                        if (!pockets.preloadEventValue.equals(onsite)) {
                            pockets.destroyAds(wool.this);
                            pockets.setNetwork(card.semantics);
                            pockets.preload(card.destiny, wool.this, onsite);
                        }
                    } else {
                        pockets.setNetwork(card.semantics);
                        pockets.preload(card.destiny, wool.this, onsite);
                    }

                }
            }
            // The marker is reset on both paths. A zero result also closes the activity.
            if (neck!=0) {
                clear();
            } else {
                clear();
                finish();
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arbit) {

        // Every result, whatever its request code, goes to pockets.onAdResult.
        pockets.onAdResult(requestCode, resultCode, arbit);

    }

    class wine implements View.OnClickListener {

        final wool activity;

        wine(wool activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }

    }

    class islands implements View.OnClickListener {

        final wool activity;

        islands(wool activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The configuration is re-read on each click, unlike recognize, which keeps the one
            // read when it was constructed.
            endpoint configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);

            if (configuration.regulated32==null) {
                configuration.regulated32 = "";
            }
            carrera card = new carrera(configuration.regulated32);

            boolean empathy = pockets.dailyShowCount(activity,onsite) < card.categories
                    &&pockets.dailyClickCount(activity,onsite) < card.indradutt
                    && prefs.getLong("nikhil",0) < 1
                    && prefs.getBoolean("neelmadhav",false)
                    && pockets.isTurnToShow(activity, onsite,card.mutation,card.exchanged,card.object);
            if (empathy) {
                // When isPreloadReady is false, the activity closes instead.
                if (pockets.isPreloadReady(activity)) {
                    pockets.showPreloaded(activity, card.experience, onsite);
                } else {
                    activity.finish();
                }

            } else {
                activity.finish();
            }
        }
            }

    class recognize implements  View.OnClickListener {

        final wool activity;
        /**
         * This runs when the listener is built in onCreate, so later changes to "jewel" are not
         * seen. A missing value leaves this null.
         */
        endpoint configuration = new Gson().fromJson(prefs.getString("jewel", ""), endpoint.class);

        recognize(wool activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // This mirrors the onCreate condition without the empathy term.
            if (pockets.dailyShowCount(activity, diverse) == 0 && activity.ensemble < 1 && activity.label <5) {
                try {
                    // hide runs before the counter update. If the launch throws, "nikhil" stays
                    // unchanged and the activity closes.
                    hide(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // Once "nikhil" is non-zero, every empathy check fails for the rest of this
                    // install's stored state.
                    activity.editor.putLong("nikhil", activity.prefs.getLong("nikhil", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("points", Context.MODE_PRIVATE);
                    activity.ensemble = activity.ensemble + 1L;
                } catch (ActivityNotFoundException anf) {
                    activity.finish();
                }
            } else {
                // This tests whether the sum is even. For example, 3 + 5 = 8 passes.
                boolean integrity = ((activity.fidelity + activity.happy) %2 == 0);
                // Matching popular alone is enough, whatever the parity is. repaired must be
                // non-null.
                integrity = (integrity && configuration.repaired.toLowerCase().equals(arteries))
                        || (configuration.repaired.toLowerCase().equals(popular));
                if (integrity) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sizeof + activity.prefs.getString("fife", "")));
                    intent.addFlags(jovi);
                    try {
                        // The marker is set to goal before launching. When the user comes back,
                        // myOnResume yields 0 and the activity finishes unless goal equals aaron,
                        // nina or vertex.
                        getSharedPreferences("points", Context.MODE_PRIVATE)
                                .edit()
                                .putString("inspection", goal)
                                .apply();
                        activity.startActivity(intent);
                    } catch ( ActivityNotFoundException anf) {
                        activity.finish();
                    }
                } else {
                    activity.startActivity(new Intent(activity, injury.class));
                }
            }
        }
    }



    // Returns 1 when the stored "inspection" marker matches one of the expected values, otherwise 0
    private int myOnResume (long r) {
        // A match with nina counts only when pockets.shownEventValue equals dildos. Because onCreate
        // and clear write vertex, an untouched marker yields 1.
        return ((r > 1) ?
                (getSharedPreferences("points", Context.MODE_PRIVATE).getString("inspection", "").equals(aaron) ?
                        1 : (getSharedPreferences("points", Context.MODE_PRIVATE).getString("inspection", "").equals(nina) ?
                        ((pockets.shownEventValue.equals(dildos))? 1 : 0) : (
                        ((getSharedPreferences("points", Context.MODE_PRIVATE).getString("inspection", "").equals(vertex)) ? 1 : 0))
                )) : 0);
    }
    private void clear() {
        getSharedPreferences("points", Context.MODE_PRIVATE)
                .edit()
                .putString("inspection", vertex)
                .apply();
    }

    /**
     * This resolves sukesh+appID and launches the first activity belonging to package finnish
     * explicitly. If there is none, it opens adwaita+appID, which can throw
     * ActivityNotFoundException to the caller.
     */
    public void hide (Context context, String appID) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sukesh + appID));
        boolean woolsfound = false;
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(finnish)) {
                ActivityInfo activity=resolveInfo.activityInfo;
                ComponentName name=new ComponentName(activity.applicationInfo.packageName,activity.name);
                // These flags are added only on the matched path, not to the fallback intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                context.startActivity(intent);
                woolsfound = true;
                break;
            }
        }

        if (!woolsfound) {
            intent=new Intent(Intent.ACTION_VIEW, Uri.parse(adwaita + appID));
            context.startActivity(intent);
        }
    }
}
