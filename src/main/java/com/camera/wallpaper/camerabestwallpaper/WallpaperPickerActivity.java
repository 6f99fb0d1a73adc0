/*
 * Shows a gallery of bundled wallpaper images with a large preview, and lets the user set one as
 * the system wallpaper, save it to the Downloads area, or share it through a chooser. On creation
 * it decodes a bundled raw settings file into the "points" SharedPreferences, then reads dozens of
 * strings from those preferences that later act as preference keys, file-name pieces, MediaStore
 * column names and ad slot names. A cached JSON config (endpoint) and a locally stored repeat
 * counter are compared with a repeat value held in Firebase Realtime Database. Depending on the
 * result it keeps the cache, refreshes it from the server or writes a fresh server record, and
 * then calls showAdsIfAllowed. Ad display goes through static methods of pockets, gated by daily
 * show and click limits parsed from the config through carrera and by preference flags, while
 * preview decoding runs on a PreviewTask that is cancelled whenever the selection changes.
 */
package com.camera.wallpaper.camerabestwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is its own gallery selection listener and its own click listener for the three
 * action buttons wired in setupViews.
 */
public class WallpaperPickerActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Preference key under which the endpoint config is cached as JSON; when the stored value
     * equals emptyValue, no config has been cached yet.
     */
    private static final String CONFIG_CACHE_KEY = "jewel";
    /**
     * Assigned in onCreate before any preference is read, and then used as the default for every
     * string lookup and as the "nothing stored" marker in comparisons.
     */
    String emptyValue ;
    /**
     * Number of interstitial attempts made from the adapter since onCreate; zero selects the first
     * threshold (oakwood) in getView, and any later value selects the second one (mighty).
     */
    long adShowCount = 0;
    DatabaseReference repeatRef;
    String talishValue;
    /**
     * Default config built by saveNewConfig or saveInitialConfig from the decoded settings.
     */
    endpoint newConfig;

    String databasePath;

    // This is false until the remote value has been read
    boolean dataLoaded;
    /**
     * Repeat value stored locally under "greenville", compared against the server's "repeatedly"
     * child; it is replaced by repeatLimit when nothing usable is cached.
     */
    Long repeatCount;
    long advisorLimit;
    /**
     * Full record most recently fetched by syncRemoteConfig; its tongue and repeatedly fields are
     * copied into the preference cache.
     */
    pathetic remoteRecord;
    /**
     * Record rebuilt from the preference cache in onCreate, holding the parsed config and the
     * stored repeat value.
     */
    pathetic cachedRecord;

    /**
     * Parsed from the "rajatshubhra" setting, falling back to defaultNumber; it is both the repeat
     * value written for fresh configs and the threshold the cached counter must reach before ads
     * are shown without a server check.
     */
    long repeatLimit;
    /**
     * Read from the same key as repeatLimit, so both hold the same number; it bounds the random
     * slot numbers and is also passed as the compression quality in shareImage.
     */
    int randomBound;
    /**
     * Server repeat value, cleared before the read starts and filled in onDataChange; when the
     * server node is missing it is replaced by repeatLimit.
     */
    Long advisorLimitPlaceholder;
    /**
     * Counts onResume calls since onCreate, so the first resume that follows creation is 1.
     */
    long resumeCount=0;

        /**
         * Reassigned after most writes; the editor is kept in a field and some methods reuse it
         * without calling edit() again.
         */
        SharedPreferences prefs;
        SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount=0;
        adShowCount=0;
        prefs = getSharedPreferences(
                "points", Context.MODE_PRIVATE);
        editor=prefs.edit();
        // Must run before the reads below, because their keys only exist once the bundled file has
        // been decoded into preferences; without it every field gets emptyValue and the
        // Long.parseLong calls below throw NumberFormatException on an empty string.
        loadStoredPreferences();

        emptyValue = "";

        // defaultNumber is the fallback for the numeric settings parsed just below.
        defaultNumber = prefs.getString("escorts", emptyValue);
        modelValue = prefs.getString("models", emptyValue);
        inspectionCheck = prefs.getString("devil", emptyValue);
        suffixOne = prefs.getString("swatantar", emptyValue);
        suffixTwo = prefs.getString("yard", emptyValue);
        inspectionInitial = prefs.getString("generosity", emptyValue);
        slotOne = prefs.getString("lynx", emptyValue);
        slotTwo = prefs.getString("fadlullah", emptyValue);
        vertexValue = prefs.getString("israeli", emptyValue);
        suffixThree = prefs.getString("runs", emptyValue);
        suffixFour = prefs.getString("sounds", emptyValue);
        diagnosisValue = prefs.getString("diagnosis", emptyValue);
        suffixFive = prefs.getString("hannover", emptyValue);
        suffixSix = prefs.getString("tuscany", emptyValue);
        databasePath = prefs.getString("spectra", emptyValue);
        sloanValue = prefs.getString("sloan", emptyValue);
        inspectionAlternate = prefs.getString("farmer", emptyValue);
        sourceMarker = prefs.getString("statutes", emptyValue);
        sourceName = prefs.getString("simpsons", emptyValue);
        talishValue = prefs.getString("steal", emptyValue);
        baseName = prefs.getString("leases", emptyValue);
        cacheFolderName = prefs.getString("topical", emptyValue);
        nameMiddle = prefs.getString("fuji", emptyValue);
        namePrefix = prefs.getString("cruising", emptyValue);
        slightlyValue = prefs.getString("tsunami", emptyValue);
        folderSeparator = prefs.getString("mudita", emptyValue);
        fileExtension = prefs.getString("orleans", emptyValue);
        nameSuffix = prefs.getString("aditya", emptyValue);
        dataColumn = prefs.getString("orthopedic", emptyValue);
        dateColumn = prefs.getString("rochester", emptyValue);
        mimeColumn = prefs.getString("tense", emptyValue);
        phrase = prefs.getString("phrase", emptyValue);
        resourceType = prefs.getString("couture", emptyValue);
        chooserTitle = prefs.getString("reese", emptyValue);

        // For example, if "rajatshubhra" holds "100", then repeatLimit and randomBound are both
        // 100 and every random slot number below falls in 1..100.
        repeatLimit = Long.parseLong(prefs.getString("rajatshubhra", defaultNumber));

        advisorLimit = Long.parseLong(prefs.getString("advisers", defaultNumber));


        randomBound = Integer.parseInt(prefs.getString("rajatshubhra", defaultNumber));

        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            }
        catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

        viewCount=0;
        pockets.loadSettings(this);
        // nextInt(randomBound) yields 0..randomBound-1, so adding 1 gives 1..randomBound;
        // showAdsIfAllowed compares this with the config's flat value, and with a bound of 100 and
        // flat 30, the 70 values from 31 to 100 turn ads off for this launch.
        randomSlot = new Random().nextInt(randomBound) + 1;

        // Per-launch reset: copies the initial inspection value, increments the "drums" launch
        // counter, and zeroes the per-launch counters brad, machining and shade, which
        // recordWallpaperSet and recordImageSaved increment.
        editor=prefs.edit();
        editor.putString("inspection",inspectionInitial);
        editor.putLong("drums", prefs.getLong("drums", 0) + 1);
        editor.putLong("brad", 0);
        editor.putLong("machining", 0);
        editor.putLong("shade", 0);

        // Each of the eight slot names gets its own random number in 1..randomBound under
        // "penthouse" plus the name; if two names are equal, the later write replaces the earlier
        // one.
        int n1 = new Random().nextInt(randomBound) + 1;
        editor.putLong("penthouse" + suffixOne,n1);
        int n2 = new Random().nextInt(randomBound) + 1;
        editor.putLong("penthouse" + suffixTwo,n2);
        int n3 = new Random().nextInt(randomBound) + 1;
        editor.putLong("penthouse" + slotOne,n3);
        int n4 = new Random().nextInt(randomBound) + 1;
        editor.putLong("penthouse" + slotTwo,n4);
        int n5 = new Random().nextInt(randomBound) + 1;
        editor.putLong("penthouse" + suffixThree,n5);
        int n6 = new Random().nextInt(randomBound) + 1;
        editor.putLong("penthouse" + suffixFour,n6);
        int n7 = new Random().nextInt(randomBound) + 1;
        editor.putLong("penthouse" + suffixFive,n7);
        int n8 = new Random().nextInt(randomBound) + 1;
        editor.putLong("penthouse" + suffixSix,n8);
        // neelmadhav is turned back on for every launch and may be cleared by showAdsIfAllowed;
        // suketu starts off each launch and only showAdsIfAllowed turns it on, after which error
        // toasts are shown.
        editor.putBoolean("neelmadhav",true);
        editor.putBoolean("suketu",false);
        editor.putString("readily",prefs.getString("curricular",emptyValue));
        // apply makes the values visible to later reads through prefs at once, while writing them
        // to disk in the background.
        editor.apply();

        prefs = getSharedPreferences(
                "points", Context.MODE_PRIVATE);
        // SetContentView
        setupViews();

        Gson gson = new Gson();
        String cachedConfigJson = prefs.getString(CONFIG_CACHE_KEY, emptyValue);

        // cachedRecord starts empty and repeatCount at 0, so a missing cache ends up in the branch
        // below.
        cachedRecord = new pathetic();
        repeatCount=0L;
        // A stored "greenville" of 0 behaves the same as no cache at all, because the next check
        // only looks at repeatCount.
        if (!cachedConfigJson.equals(emptyValue)) {
            // A config has been cached before. Just use the settings
            cachedRecord.tongue = gson.fromJson(cachedConfigJson, endpoint.class);
            repeatCount = prefs.getLong("greenville", 0);
            cachedRecord.repeatedly = repeatCount;
        }
        // Nothing cached yet, so store the initial config
        if (repeatCount==0L) {
            saveInitialConfig();
            repeatCount = repeatLimit;
        }

        // Without a network connection, the cached config is used only once the cached counter has
        // reached repeatLimit; otherwise no ads are requested.
        if (isNetworkAvailable() ) {
            try {
                if (isPlayServicesAvailable(this )) {
                    // Cleared so that only the value delivered by this read is compared.
                    advisorLimitPlaceholder = null;
                    database = FirebaseDatabase.getInstance();
                    repeatRef =
                        database.getReference(databasePath +
                            prefs.getString("aerosol",emptyValue)).
                            child("repeatedly");
                    dataLoaded = false;
                    // A single read of the "repeatedly" child under the path built from
                    // databasePath and the "aerosol" setting; the listener is not kept after it
                    // fires.
                    database.getReference(databasePath +
                            prefs.getString("aerosol",emptyValue)).
                            child("repeatedly").
                            addListenerForSingleValueEvent(
                                new ValueEventListener() {
                                    @Override public void onDataChange(DataSnapshot dataSnapshot) {
                                        dataLoaded = true;
                                        // getValue returns null when the child is missing, which
                                        // is how a server without a record is detected.
                                        advisorLimitPlaceholder = dataSnapshot.getValue(Long.class);
                                        if (advisorLimitPlaceholder==null ) {
                                            // The server has no record yet, so a default record is
                                            // written and its repeat value is assumed for the
                                            // comparison below.
                                            saveNewConfig();
                                            advisorLimitPlaceholder = new Long(repeatLimit);
                                        }
                                        // Long.equals compares values; for example, server 3 and
                                        // cached 3 means the cache is current and ads are shown
                                        // from it.
                                        if (advisorLimitPlaceholder.equals(repeatCount) ) {
                                            // no other conditions, just show ad
                                            showAdsIfAllowed();
                                        } else if (advisorLimitPlaceholder == 999 && repeatCount >= repeatLimit) {
                                            showAdsIfAllowed();
                                        } else {
                                            // server has been updated, fetch and cache the new record
                                            syncRemoteConfig();
                                        }
                                    }
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
    // On a failed read the cached config is still used if its counter has reached repeatLimit; the
    // error text is shown only when suketu is on.
    dataLoaded = true;

    boolean suketu = getSharedPreferences(
       "points", Context.MODE_PRIVATE).getBoolean("suketu", false);
       if (suketu) {
           Toast.makeText(WallpaperPickerActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
       }
       if (repeatCount >= repeatLimit) {
        showAdsIfAllowed();
      }
}

});
                } else {
    // Play services are unavailable, so the same fallback as a failed read applies, showing a
    // fixed diagnostic toast when suketu is on.
    boolean suketu = getSharedPreferences(
       "points", Context.MODE_PRIVATE).getBoolean("suketu", false);

    if (suketu) {
        Toast.makeText(WallpaperPickerActivity.this, "werner", Toast.LENGTH_LONG).show();
    }

    if (repeatCount >= repeatLimit) {
        showAdsIfAllowed();
    }
}
            } catch (Exception ex ) {

    // Any exception while setting up the database read takes the same fallback, showing the
    // exception message when suketu is on.
    boolean suketu = getSharedPreferences(
       "points", Context.MODE_PRIVATE).getBoolean("suketu", false);

    if (suketu) {
        Toast.makeText(WallpaperPickerActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
    }

    if (repeatCount >= repeatLimit) {
        showAdsIfAllowed();
    }
}
        } else {
            // The offline path shows ads without touching Firebase, and only once the counter has
            // reached the limit.
            if (repeatCount >= repeatLimit) {
                showAdsIfAllowed();
            }
        }
    }


    private void requestStoragePermission() {

        // The request code comes from permissionRequestCode, but onRequestPermissionsResult
        // ignores it and uses pendingAction to decide what to resume.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode );

    }
    /**
     * Builds a default config from the decoded settings and writes the whole record (config under
     * tongue, repeatLimit under repeatedly) to the same database path onCreate reads, replacing
     * whatever that node held; the local cache is left as it is. Each Long.parseLong throws
     * NumberFormatException if its setting is missing, because the fallback is emptyValue.
     */
    private void saveNewConfig() {
        newConfig = new endpoint();
        newConfig.flat = Long.parseLong(prefs.getString("galactic",emptyValue ));;
        newConfig.spectral=0;
        newConfig.oakwood=Long.parseLong(prefs.getString("aniston",emptyValue ));
        newConfig.mighty=Long.parseLong(prefs.getString("dialogue",emptyValue ));
        newConfig.installed=Long.parseLong(prefs.getString("generals",emptyValue ));
        newConfig.serials=prefs.getString("emerged",emptyValue );
        newConfig.repaired=prefs.getString("loft",emptyValue );
        newConfig.claus=prefs.getString("fife",emptyValue );
        // newspaper is set to sourceName; showAdsIfAllowed compares it with sourceMarker to decide
        // whether ads are skipped.
        newConfig.newspaper=sourceName;
        // All eight slot strings start empty; a server record can supply per-slot settings that
        // carrera parses.
        newConfig.regulated11 =  emptyValue;
        newConfig.regulated12 =  emptyValue;
        newConfig.regulated21 =  emptyValue;
        newConfig.regulated22 =  emptyValue;
        newConfig.regulated31 =  emptyValue;
        newConfig.regulated32 =  emptyValue;
        newConfig.regulated41 =  emptyValue;
        newConfig.regulated42 =  emptyValue;
        pathetic newRecord = new  pathetic();
        newRecord.repeatedly = repeatLimit;
        newRecord.tongue = newConfig;
        database.getReference(databasePath +
                            prefs.getString("aerosol",emptyValue)).
                setValue(newRecord);

    }
    /**
     * Builds the same default config as saveNewConfig but stores it only in preferences, together
     * with repeatLimit as the cached counter, so the next launch takes the cached branch in
     * onCreate.
     */
    private void saveInitialConfig() {
        newConfig = new endpoint();
        newConfig.flat = Long.parseLong(prefs.getString("galactic",emptyValue ));;
        newConfig.spectral=0;
        newConfig.oakwood=Long.parseLong(prefs.getString("aniston",emptyValue ));;;
        newConfig.mighty=Long.parseLong(prefs.getString("dialogue",emptyValue ));;;
        newConfig.installed=Long.parseLong(prefs.getString("generals",emptyValue ));;
        newConfig.serials=prefs.getString("emerged",emptyValue );;;
        newConfig.repaired=prefs.getString("loft",emptyValue );;;
        newConfig.claus=prefs.getString("fife",emptyValue );;;
        newConfig.newspaper=sourceName;;
        newConfig.regulated11 =  emptyValue ;;
        newConfig.regulated12 =  emptyValue ;;
        newConfig.regulated21 =  emptyValue ;;
        newConfig.regulated22 =  emptyValue ;;
        newConfig.regulated31 =  emptyValue ;;
        newConfig.regulated32 =  emptyValue ;;
        newConfig.regulated41 =  emptyValue ;;
        newConfig.regulated42 =  emptyValue ;;
        Gson gson = new Gson();
        String cachedConfigJson = gson.toJson(newConfig);
        editor.putLong("greenville", repeatLimit);
        editor.putString(CONFIG_CACHE_KEY, cachedConfigJson);
        editor.apply();
        prefs = getSharedPreferences(
                "points", Context.MODE_PRIVATE);
    }

    /**
     * Reads the whole record at the database path, overwrites the cached config and counter with
     * it, then shows ads from the fresh cache; if the node is empty, nothing is cached and no ads
     * are requested.
     */
    private void syncRemoteConfig() {
        database.getReference(databasePath +
                    prefs.getString("aerosol",emptyValue)).
                    addListenerForSingleValueEvent(
                        new ValueEventListener() {
    @Override public void onDataChange(DataSnapshot dataSnapshot) {
        remoteRecord = null;
        remoteRecord = dataSnapshot.getValue(pathetic.class);
        if (remoteRecord != null) {
            // A fresh editor is taken because this callback runs after onCreate has already
            // applied the shared one.
            editor=prefs.edit();
            Gson gson = new Gson();
            String cachedConfigJson = gson.toJson(remoteRecord.tongue);
            editor.putString(CONFIG_CACHE_KEY, cachedConfigJson);
            editor.putLong("greenville", remoteRecord.repeatedly);
            editor.apply();
            prefs = getSharedPreferences(
                    "points", Context.MODE_PRIVATE);
            showAdsIfAllowed();
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A failed refresh only shows a fixed toast; no fallback to the old cache happens here.
        Toast.makeText(WallpaperPickerActivity.this, "clippers", Toast.LENGTH_LONG).show();
    }

});

    }

    /**
     * Every call reparses the cached JSON into savedConfig, so it reflects whichever of onCreate,
     * saveInitialConfig or syncRemoteConfig wrote last.
     */
    private void showAdsIfAllowed() {
        String cachedConfigJson = prefs.getString(CONFIG_CACHE_KEY, emptyValue);
        Gson gson = new Gson();
        savedConfig = gson.fromJson(cachedConfigJson, endpoint.class);
        // A random slot above the config's flat value clears neelmadhav, which blocks both slot
        // checks below and the ad checks in showInterstitialIfReady and onResume for the rest of
        // this launch.
        if (randomSlot>savedConfig.flat) {
            editor.putBoolean("neelmadhav",false);
            editor.apply();
            prefs = getSharedPreferences(
                    "points", Context.MODE_PRIVATE);
        }

        // A config whose newspaper equals sourceMarker turns on the suketu diagnostic toasts and
        // returns before any ad slot is touched.
        if (savedConfig.newspaper.equals(sourceMarker))
        {
            editor.putBoolean("suketu",true);
            editor.apply();
            prefs = getSharedPreferences(
                    "points", Context.MODE_PRIVATE);
            return;
        }

        // A server record may lack the slot string, so null is turned into emptyValue before
        // carrera parses it.
        if (savedConfig.regulated21==null)
        {
            savedConfig.regulated21 = emptyValue  ;
        }
        // carrera supplies the per-slot limits (categories for shows, indradutt for clicks) and
        // the values passed on to pockets.
        carrera json1 = new carrera(savedConfig.regulated21);

        // Every slot requires nikhil below 1 and neelmadhav still true. The two slots are checked
        // independently, and only slot one also requires isTurnToShow.
        if (pockets.dailyShowCount(this,slotOne) < json1.categories &&
                pockets.dailyClickCount(this,slotOne) < json1.indradutt &&
                prefs.getLong("nikhil",0)<1 &&
                prefs.getBoolean("neelmadhav",false)) {

            if (pockets.isTurnToShow(this,slotOne , json1.mutation, json1.exchanged, json1.object)) {
                pockets.setNetwork(json1.semantics);
                pockets.loadAndShow(json1.destiny, this, json1.experience ,slotOne);
            }
        }

        // Slot two is only preloaded here; showInterstitialIfReady and onResume later show or
        // refresh it.
        if (savedConfig.regulated22==null)
        {
            savedConfig.regulated22 = emptyValue  ;
        }
        carrera json2 = new carrera(savedConfig.regulated22);
        if (pockets.dailyShowCount(this, slotTwo) < json2.categories &&
                pockets.dailyClickCount(this, slotTwo) < json2.indradutt &&
                prefs.getLong("nikhil",0)<1 &&
                prefs.getBoolean("neelmadhav",false)) {
            pockets.setNetwork(json2.semantics);
            pockets.preload(json2.destiny, this ,slotTwo);
        }
    }

    /**
     * While true, onItemSelected cancels any running decode but starts no new one.
     */
    boolean previewBlocked;

    private ImageView previewView;
    /**
     * Currently displayed preview; it is recycled when a newer preview replaces it.
     */
    private Bitmap previewBitmap;
    /**
     * Latest preview decode; a task that has not finished is cancelled when the selection changes
     * or the activity is destroyed.
     */
    private PreviewTask previewTask;
    /**
     * Random number drawn once per onCreate in 1..randomBound and compared with the config's flat
     * value.
     */
    long randomSlot;
    /**
     * Counts getView calls since the last interstitial attempt; the adapter resets it after each
     * attempt.
     */
    int viewCount =0;

    /**
     * Resource name of the image last saved; it is set by both save methods and read by
     * recordImageSaved, so a save must happen before the record step.
     */
    String selectedName;
    private Gallery gallery;

    /**
     * thumbnailIds and wallpaperIds are matched by position: the gallery shows thumbnailIds, and
     * the same position indexes wallpaperIds, so a name that fails to resolve in one list shifts
     * every later pair.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; before API 23 it is granted at install time, so this
     * returns true there.
     */
    public boolean hasStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Static setters used by PreviewTask to update the activity's preview state after a decode.
     */
    static void setPreviewBitmap(WallpaperPickerActivity activity, Bitmap bitmap){
        activity.previewBitmap = bitmap;
    }
    static void setPreviewTask(WallpaperPickerActivity activity, PreviewTask previewTask){
        activity.previewTask = previewTask;
    }

    /**
     * Streams the raw full-size resource into the system wallpaper, then records the action and
     * opens the wool activity; an IOException skips both the result and the record step.
     */
    private void setWallpaperAt(int position) {
        try {
            // Set the raw wallpaper resource at the selected position
            InputStream stream = getResources()
                .openRawResource(wallpaperIds.get(position));
            setWallpaper(stream);
            stream.close();
            setResult(RESULT_OK);
            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("indoors", e.getMessage());
        }
    }



    /**
     * Called from the adapter: shows the preloaded slot-two ad only when the slot is within its
     * daily limits, the flags allow ads, pockets says it is slot two's turn, and a preload is
     * ready; otherwise it does nothing.
     */
    private void showInterstitialIfReady() {
        String cachedConfigJson = prefs.getString(CONFIG_CACHE_KEY, emptyValue);
        Gson gson = new Gson();
        savedConfig = gson.fromJson(cachedConfigJson, endpoint.class);
        // A config without the slot-two string is treated as having an empty one.
        if (savedConfig.regulated22==null)
        {
            savedConfig.regulated22 = "";
        }
        carrera json2 = new carrera(savedConfig.regulated22);
        if (pockets.dailyShowCount(this,slotTwo ) < json2.categories &&
                pockets.dailyClickCount(this,slotTwo ) < json2.indradutt &&
                prefs.getLong("nikhil",0)<1 &&
                prefs.getBoolean("neelmadhav",false)) {
            if (pockets.isTurnToShow(this,slotTwo, json2.mutation, json2.exchanged, json2.object)) {
                if (pockets.isPreloadReady(this)) {
                    pockets.showPreloaded(this, json2.experience, slotTwo);
                }
            }
        }

    }
    /**
     * Utility method used to read resource lists from the specified resource Id.
     *
     * @param res The resource to load
     * @param packageName Name of the package containing the resources
     * @param imagesId The resource id of the full images array
     * @param thumbsId The resource id of the thumbnails array
     */
    private void collectResourceIds(Resources res, String packageName,
                                    int imagesId, int thumbsId) {
        String[] extras = res.getStringArray(imagesId);
        for (String extra : extras) {
            // getIdentifier returns 0 when a name has no resource of resourceType, and such names
            // are skipped.
            int resId = res.getIdentifier(extra, resourceType, packageName);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        extras = res.getStringArray(thumbsId);
        for (String extra : extras) {
            int resId = res.getIdentifier(extra, resourceType, packageName);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    private void loadResourceLists() {
        // 24 is only the starting capacity; the lists grow to however many names resolve.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);

        Resources resources = getResources();
        String packageName = getApplication().getPackageName();

        // R.array.mitul lists the full images and is also the name array the save methods index by
        // position.
        collectResourceIds(resources, packageName,
                    R.array.mitul, R.array.incl);
    }

    /**
     * Stores the "mondo" setting under "coil", increments brad (per launch, reset in onCreate) and
     * scott (never reset in this code), then starts the wool activity.
     */
    public void recordWallpaperSet() {
        editor=prefs.edit();
        editor.putString("coil",prefs.getString("mondo",emptyValue ));
        editor.putLong("brad",prefs.getLong("brad", 0) + 1);
        editor.putLong("scott", prefs.getLong("scott",0)+1);
        editor.apply();
        prefs = getSharedPreferences(
                "points", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, wool.class);
        startActivity(intent);
    }

    public void recordImageSaved() {
        editor=prefs.edit();
        // The "coil" string is built from two settings, the file-name pieces and the selected
        // image name, so selectedName must already be set by a save method.
        editor.putString("coil",prefs.getString("polymer",emptyValue )+prefs.getString("haitian",emptyValue )+namePrefix+
                selectedName+
                nameMiddle+nameSuffix);
        // machining counts saves per launch and manuel counts them across launches.
        editor.putLong("machining",prefs.getLong("machining", 0) + 1);
        editor.putLong("manuel", prefs.getLong("manuel",0)+1);
        editor.apply();
        prefs = getSharedPreferences(
                "points", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, wool.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // All three actions use the gallery's current selection as the image position.
        switch (v.getId()) {
            case R.id.pugalendhi: {
                setWallpaperAt(gallery.getSelectedItemPosition());

                break;
            }
            case R.id.salvador: {
                // Up to API 28 it writes straight into public Downloads, which from API 23 needs
                // the runtime permission. API 29 and later go through MediaStore.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (hasStoragePermission()) {
                        saveImageToDownloads(gallery.getSelectedItemPosition());
                        recordImageSaved();
                    } else {
                        // pendingAction records which action to resume once the permission dialog
                        // returns, 1 for save and 2 for share.
                        pendingAction=1;
                        requestStoragePermission();
                    }

                } else
                {
                    // On API 29 and later, MediaStore needs no storage permission, so the save
                    // runs at once.
                    saveImageToMediaStore(gallery.getSelectedItemPosition());
                    recordImageSaved();
                }
                break;
            }
            case R.id.cape: {
                // Sharing only writes to the app's cache directory; the runtime check is applied
                // on API 23 to 28, and every other version shares directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                     } else {
                        pendingAction=2;
                        requestStoragePermission();
                    }
                }
                else
                {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
            }
        }
    }


    /**
     * Used on API 29 and later: decodes the full image and writes it as JPEG at quality 100 into a
     * MediaStore entry under Downloads plus the app's folder name; if insert returns null, nothing
     * is written, although the caller still records the save.
     */
    private void saveImageToMediaStore(int position) {
        Bitmap resultBitmap = decodeWallpaper(position);
        String[] names = getResources().getStringArray(R.array.mitul);
        // The name comes from the same position in R.array.mitul, so that array must line up with
        // wallpaperIds.
        selectedName = names[position];

        // Save the bitmap
        String RelativePath = Environment.DIRECTORY_DOWNLOADS + File.separator + getString(R.string.mechanism);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, selectedName+nameMiddle+nameSuffix);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, selectedName+nameMiddle+nameSuffix);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, RelativePath);
        // "external_primary" selects the primary shared storage volume for the new entry.
        Uri external = MediaStore.Files.getContentUri("external_primary");
        Uri insertUri = getContentResolver().insert(external, values);

        if (insertUri != null) {

            try {
                OutputStream imageOut = getContentResolver().openOutputStream(insertUri);
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                imageOut.flush();
                imageOut.close();


            } catch(FileNotFoundException e) {
                e.printStackTrace();
                Log.i("exception",e.getMessage());
            }
            catch(IOException e) {
                e.printStackTrace();
                Log.i("exception",e.getMessage());
            }
        }

    }


    /**
     * Writes the decoded image as a PNG into a subfolder of the cache directory, then hands it to
     * other apps through a FileProvider content URI and a chooser.
     */
    private void shareImage(int position)
    {
        Bitmap bmp = decodeWallpaper(position);
        // Write the image to the cache folder so it can be shared through the FileProvider
        try {
            File dir = new File(getCacheDir(), cacheFolderName);
            dir.mkdirs();
            // This path joins the folder with folderSeparator, while the File below uses the
            // folder and name directly; both must name the same file for the shared URI to point
            // at what was just written.
            String fullPath = dir + folderSeparator + baseName + nameMiddle+ fileExtension;
            FileOutputStream out = new FileOutputStream(fullPath);
            // PNG is lossless, so the quality argument (randomBound) does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, randomBound, out);
            out.close();
        } catch(IOException ex) {
            ex.printStackTrace();
        }
        // If the write above failed, this still builds the URI and shares a file that may be
        // missing or stale.
        File newFile = new File( new File(getCacheDir(), cacheFolderName), baseName + nameMiddle+ fileExtension);
        Uri contentUri = FileProvider.getUriForFile(this,
                "com.camera.wallpaper.camerabestwallpaper",
                newFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type is resolved through the content resolver from the provider URI.
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }
    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // An unfinished decode for an earlier selection is aborted, so only the latest selection's
        // preview reaches the screen.
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelDecoding();
        }
        if(!previewBlocked){
            previewTask = (PreviewTask) new PreviewTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onDestroy(){
        // Ads are destroyed first, then any running preview decode is cancelled and dropped.
        pockets.destroyAds(this);
        super.onDestroy();
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }
    String sloanValue;
    @Override
    protected void onResume(){
        super.onResume();
        prefs = getSharedPreferences(
                "points", Context.MODE_PRIVATE);
        // The first onResume follows onCreate and does nothing more; from the second onward the
        // slot-two ad is refreshed.
        resumeCount++;
        if (prefs.getString("inspection", emptyValue).equals(inspectionCheck)) {
        }
        long rcount = resumeCount;
        if (resumeCount>1) {
            // resumeCount of 2 and above both set this flag, so every resume after the first goes
            // to the ad refresh.
            boolean setResumeMoreThan2 = false;
            if (resumeCount==2) {

                    if (!prefs.getString("inspection", emptyValue).equals(inspectionAlternate)) {
                    }

                    if (prefs.getString("inspection", emptyValue).equals(inspectionAlternate)) {
                    }

                setResumeMoreThan2 = true;
            }

            if (resumeCount >2) {
                setResumeMoreThan2 = true;
            }

            if (setResumeMoreThan2) {
                // savedConfig is not reparsed here; it holds whatever showAdsIfAllowed,
                // showInterstitialIfReady or the adapter parsed last.
                if (savedConfig.regulated22==null)
                {
                    savedConfig.regulated22 = "";
                }
                carrera json1 = new carrera(savedConfig.regulated22);
                if (pockets.dailyShowCount(this,slotTwo) < json1.categories &&
                        pockets.dailyClickCount(this,slotTwo) < json1.indradutt &&
                        prefs.getLong("nikhil",0)<1 &&
                        prefs.getBoolean("neelmadhav",false)) {

                    // A ready preload that belongs to another slot is destroyed and replaced with
                    // slot two, a ready slot-two preload is kept, and when nothing is ready slot
                    // two is preloaded.
                    if (pockets.isPreloadReady(this)) {
                        //we are also checking if banner already showing then dont reload it again
                        if (!pockets.preloadEventValue.equals(slotTwo)) {
                            pockets.destroyAds(this);
                            pockets.setNetwork(json1.semantics);
                            pockets.preload(json1.destiny, this, slotTwo);
                        }
                    }
                    else {
                        pockets.setNetwork(json1.semantics);
                        pockets.preload(json1.destiny, this, slotTwo);
                    }
                }
            }

            if (!setResumeMoreThan2) {
                finish();
            }
        }


    }
    int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE since it is requested
        // first.
        if (grantResults.length > 0)
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the action that triggered the request; pendingAction keeps its value
                // after this.
                if (pendingAction==1)
                {
                    saveImageToDownloads(gallery.getSelectedItemPosition());
                    recordImageSaved();
                }

                if (pendingAction==2)
                {
                    shareImage(gallery.getSelectedItemPosition());
                }
            }
        }
    }

    int pendingAction;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to pockets.
        pockets.onAdResult(requestCode, resultCode, data);
    }





    /**
     * Used up to API 28: copies the raw resource bytes unchanged into public Downloads, looking
     * the resource up by name rather than through wallpaperIds, then registers the file with
     * MediaStore. A failed copy is only logged, and the record is still inserted.
     */
    private void saveImageToDownloads(int position)
    {
        String[] names = getResources().getStringArray(R.array.mitul);
        selectedName = names[position];
        // The file name is the "haitian" setting, namePrefix, the image name, nameMiddle and
        // nameSuffix, joined to the Downloads path with folderSeparator.
        String fullPath = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + folderSeparator+ prefs.getString("haitian",emptyValue ) + namePrefix+selectedName
                +nameMiddle+nameSuffix);
        File file = new File(fullPath);

        InputStream inputStream =    getResources().openRawResource(
                getResources().getIdentifier(selectedName, resourceType,
                        getPackageName()));
        try {
            copyStream(inputStream, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        insertImageRecord(file);
    }

    /**
     * Creates the parent folders and the file, then copies in 1024-byte chunks until read returns
     * -1 at the end of the stream; both streams are closed after the loop.
     */
    public void copyStream(InputStream input, File destination) throws IOException {
        destination.getParentFile().mkdirs();
        destination.createNewFile();
        FileOutputStream output = new FileOutputStream(destination);
        byte[] buffer = new byte[1024];
        int read;

        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
        }

        input.close();
        output.close();
    }

    /**
     * Decodes the full-size wallpaper at this position and closes its resource stream.
     */
    private Bitmap decodeWallpaper(int position) {
        InputStream wallpaperStream = getResources()
                .openRawResource(wallpaperIds.get(position));
        // decodeStream returns null when the data cannot be decoded, and callers compress the
        // result directly.
        Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);
        try {
            wallpaperStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Registers a file already on disk with MediaStore images; the column names and MIME prefix
     * come from decoded settings, with the data column key formed as namePrefix plus dataColumn.
     */
    private void insertImageRecord(File toUpload) {
        ContentValues values = new ContentValues();
        values.put(namePrefix+dataColumn, toUpload.getAbsolutePath());
        values.put(mimeColumn, baseName+"/*");
        values.put(dateColumn, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Adapter supplying the thumbnails shown in the gallery.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        WallpaperPickerActivity activity;
        ImageAdapter(WallpaperPickerActivity activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // Every getView call counts as a view, including redraws of items already seen.
            viewCount=viewCount+1;
            String cachedConfigJson = prefs.getString(CONFIG_CACHE_KEY, emptyValue);
            Gson gson = new Gson();
            savedConfig = gson.fromJson(cachedConfigJson, endpoint.class);
            if(savedConfig!=null) {
                // The first interstitial needs viewCount - 5 > oakwood; with oakwood 10 that is
                // the 16th call. Later ones need viewCount > mighty; with mighty 20 that is the
                // 21st call. The counter resets after each attempt, whether or not an ad actually
                // appears.
                if (adShowCount == 0) {
                    if (viewCount - 5 > savedConfig.oakwood) {
                        activity.showInterstitialIfReady();
                        viewCount = 0;
                        adShowCount += 1;
                    }
                } else if (viewCount > savedConfig.mighty) {
                    activity.showInterstitialIfReady();
                    viewCount = 0;
                    adShowCount += 1;
                }
            }

            ImageView picturesView;
            // A recycled view is reused; otherwise a new ImageView is inflated from the item
            // layout.
            if (convertView == null) {
                picturesView = (ImageView) inflater.inflate(
                    R.layout.discretion, parent, false);
            } else {
                picturesView = (ImageView) convertView;
            }

            Integer thumbRes = activity.thumbnailIds.get(position);
            picturesView.setImageResource(thumbRes);
            Drawable thumbDrawable = picturesView.getDrawable();
            if (thumbDrawable != null) {
                // A null drawable means the thumbnail resource could not be loaded; it is only
                // logged.
                thumbDrawable.setDither(true);
            } else {
                Log.e("herein", String.format(
                        "predictive", thumbRes, position));
            }
            return picturesView;
        }
    }

    /**
     * Returns true when the folder already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean ensureDirectory(String folder)
    {
        File directory = new File(folder);
        if (!directory.exists())
        {
            if (!directory.mkdirs())
            {
                Log.e("examines :: ", "decor");
                return false;
            }
        }
        return true;
    }

    /**
     * Last config parsed from the preference cache; several methods reparse it before use, while
     * onResume reads it as is.
     */
    endpoint savedConfig;
    String slotTwo;
    String slotOne;
    String inspectionCheck;
    String suffixOne;
    String suffixTwo;
    String inspectionInitial;
    String vertexValue;
    String suffixThree;
    String suffixFour;
    String diagnosisValue;
    String suffixFive;
    String suffixSix;
    String defaultNumber;
    String modelValue;
    String resourceType;
    String cacheFolderName;
    String baseName;
    String phrase;
    String fileExtension;
    String dataColumn;
    String mimeColumn;
    String dateColumn;
    String nameMiddle;
    String namePrefix;
    String slightlyValue;
    String inspectionAlternate;
    String sourceMarker;
    String sourceName;
    String chooserTitle;
    String folderSeparator;
    String nameSuffix;

    /**
     * True only when Google Play services reports SUCCESS for this context.
     */
    public boolean isPlayServicesAvailable(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Set only in onCreate's network path; saveNewConfig and syncRemoteConfig use it and are
     * called only from that path's listener.
     */
    FirebaseDatabase database;
    // Decodes the bundled settings file and stores every quoted key/value pair in the preferences
    private String loadStoredPreferences() {
        BufferedReader reader = null;
        try {
            InputStream stream = getResources().openRawResource(R.raw.guestbook);
            reader = new BufferedReader(
                    new InputStreamReader(stream));
            // The buffer is sized from available() and filled by a single read call.
            char[] data = new char[stream.available()];
            reader.read(data);
            reader.close();
            String fileContent =  new String(data);
            // The key is the hex output of xorEncode; xorDecode then uses those hex characters
            // themselves as key characters.
            String key = xorEncode("com.camera.wallpaper.camerabestwallpapergoogle", "repapllawtsebaremac.repapllaw.aremac.moc");
            String plainText = xorDecode(fileContent,key);
            editor=prefs.edit();
            // Each line is split on double quotes, and parts 1 and 3 become key and value; for
            // example, a line "a": "b" splits into an empty string, a, a colon part and b. Lines
            // with fewer than four parts are skipped, and a repeated key keeps its last value.
            String[] data1 = plainText.split("\n");
            for (int i = 0; i < data1.length; i++) {
                String[] data2 = data1[i].split("\"");
                if (data2.length>3) {
                    editor.putString(data2[1], data2[3]);
                }
            }
            editor.apply();
            prefs = getSharedPreferences(
                    "points", Context.MODE_PRIVATE);
        } catch (IOException e) {
            //log the exception
            Log.e("ContentValues", e.getMessage());
        } finally {
            // Always close the reader in a finally block
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //log the exception
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        // The return value is always an empty string; onCreate ignores it.
        return "";
    }
    private void setupViews() {
        viewCount = 0;
        setContentView(R.layout.fifth);
        // The lists must be filled before the adapter is set, because getCount reads thumbnailIds.
        loadResourceLists();
        setContentView(R.layout.fifth);
        gallery = (Gallery) findViewById(R.id.bukkake);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, selection events arrive only after a fling settles, so a
        // preview is not decoded for every item passed along the way.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.pugalendhi).setOnClickListener(this);
        findViewById(R.id.salvador).setOnClickListener(this);
        findViewById(R.id.cape).setOnClickListener(this);
        previewView = (ImageView) findViewById(R.id.lender);
    }
    /**
     * Input must be an even-length string of hex pairs; each pair is parsed as a number and XORed
     * with the key character at half its offset. The key is doubled until it covers every pair.
     * For example, "0a" with key "k" gives 0x0a ^ 0x6b = 0x61, which is 'a'. An odd-length input
     * throws in substring.
     */
    private static String xorDecode(String input, String key) {
        StringBuilder output = new StringBuilder();
        while (key.length() < input.length()/2) {
            key += key;
        }
        for (int i = 0; i < input.length(); i += 2) {
            int n = Integer.parseInt(input.substring(i, i + 2), 16);
            output.append(Character.toString((char) (n ^ key.charAt(i / 2))));
        }
        return output.toString();
    }

    /**
     * Inverse of xorDecode: each character is XORed with the key character at the same index and
     * written as hex, padded to two digits; for example, 'a' ^ 'k' = 0x0a becomes "0a". A result
     * above 0xff yields more than two digits and would not round-trip through xorDecode.
     */
    private static String xorEncode(String input, String key) {
        String encodedString = "";
        while (key.length() < input.length()) {
            key += key;
        }
        for (int i = 0; i < input.length(); i++) {
            String hexString = Integer.toHexString(Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            if (hexString.length() < 2) {
                hexString = "0" + hexString;
            }
            if (i == 0) {
                encodedString = hexString;
            } else {
                encodedString = encodedString + hexString;
            }
        }
        return encodedString;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Connected means an active network exists and reports isConnected; a missing active
        // network counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Decodes one full-size wallpaper off the main thread as ARGB_8888 without dithering, then
     * installs it in the preview on the main thread unless it has been superseded.
     */
    class PreviewTask extends AsyncTask<Integer, Void, Bitmap> {

        BitmapFactory.Options options = new BitmapFactory.Options();
        WallpaperPickerActivity activity;

        PreviewTask(WallpaperPickerActivity activity){
            this.activity = activity;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks BitmapFactory to stop an in-progress decode and sets
         * options.mCancel, which onPostExecute checks; cancel(true) also interrupts the worker.
         */
        void cancelDecoding(){
            options.requestCancelDecode();
            cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... wallpaperIndex) {
            // A task cancelled before it started skips decoding.
            if (isCancelled()) {
                return null;
            }

            try {
                Bitmap resultBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.wallpaperIds.get(wallpaperIndex[0]), options);

                return resultBitmap;

            }catch (OutOfMemoryError e){
                // Running out of memory yields null, and onPostExecute then leaves the current
                // preview in place.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap newPreview) {
            if (newPreview == null) {
                return;
            }

            //make sure that nothing is preempted
            if (!isCancelled() && !options.mCancel) {

                if (activity.previewBitmap != null) {
                    // The previous preview is recycled to free its memory before the new bitmap
                    // replaces it.
                    activity.previewBitmap.recycle();
                }

                activity.previewView.setImageBitmap(newPreview);
                setPreviewBitmap(activity, newPreview);

                Drawable preview = activity.previewView.getDrawable();
                preview.setFilterBitmap(true);
                preview.setDither(true);
                activity.previewView.postInvalidate();

                // Clearing the task tells onItemSelected that no decode is pending.
                WallpaperPickerActivity.setPreviewTask(activity, null);
            }else {
                // A superseded result is recycled at once, since nothing will display it.
                newPreview.recycle();
            }
        }
    }
}
