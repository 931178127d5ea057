package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Appodeal ad service, which no registry serves: it loads no ads and only shows
 * the banner view that setBannerViewId names, so that the app's code runs.
 */
public class Appodeal {
    private static int bannerViewId;

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void disableNetwork(Context context, String network) {
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static boolean show(Activity activity, int adTypes) {
        View banner = activity.findViewById(bannerViewId);
        if (banner == null) {
            return false;
        }
        banner.setVisibility(View.VISIBLE);
        return true;
    }
}
