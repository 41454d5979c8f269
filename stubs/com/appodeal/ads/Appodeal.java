/*
 * Stand-in for the Appodeal ad SDK, an outside ad service that is not rebuilt here. It shows no ads:
 * it keeps what it was asked, for a test to read, and reports every initialisation without errors.
 */
package com.appodeal.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
    public static final int INTERSTITIAL = 3;

    public static int bannerViewId;
    public static boolean locationTracking;
    public static String appKey;
    public static int initializedAdTypes;
    public static final List<Integer> shownAdTypes = new ArrayList<>();

    public interface InitializationCallback {
        void onInitializationFinished(List errors);
    }

    public static void setBannerViewId(int viewId) {
        bannerViewId = viewId;
    }

    public static void setLocationTracking(boolean enabled) {
        locationTracking = enabled;
    }

    public static void initialize(Activity activity, String key, int adTypes, InitializationCallback callback) {
        appKey = key;
        initializedAdTypes = adTypes;
        callback.onInitializationFinished(null);
    }

    /**
     * This shows nothing and always returns false, only recording the requested types. The
     * Appodeal SDK's show displays an ad when one is ready and returns whether it did.
     */
    public static boolean show(Activity activity, int adTypes) {
        shownAdTypes.add(adTypes);
        return false;
    }
}
