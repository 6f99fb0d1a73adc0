// Stand-in for Unity Ads, which is not rebuilt here: no ad is fetched or played. One listener at
// a time, the last one given, hears every event. Once initialized with a game id, each placement
// that was asked about becomes ready; showing a ready placement starts and completes a play, any
// other ends in an error. Events arrive later on the main looper, as the real SDK's do.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        main.post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                UnityAds.listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
                return;
            }
            for (String placementId : asked) {
                if (ready.add(placementId)) {
                    UnityAds.listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        boolean playable = ready.contains(placementId);
        main.post(() -> {
            if (playable) {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            } else {
                listener.onUnityAdsFinish(placementId, FinishState.ERROR);
            }
        });
    }
}
