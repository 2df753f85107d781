// Stand-in for the Unity Ads SDK, not the real SDK.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();
    private static boolean initialized;

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    /** BaseActivity names no error, so the stand-in has none. */
    public enum UnityAdsError {
    }

    /** Every placement of the game is ready at once; an empty game id names no game. */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = gameId != null && !gameId.isEmpty();
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        // Ignores the placement id, unlike Unity Ads, which answers for each placement.
        return initialized;
    }

    /** The ad starts later, on the main looper, and the viewer watches it to the end. */
    public static void show(Activity activity, String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsStart(placementId);
            }
            for (IUnityAdsListener listener : listeners) {
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
