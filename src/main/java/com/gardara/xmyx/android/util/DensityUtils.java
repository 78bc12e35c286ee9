/*
 * Rescales one activity's display metrics so that its width always measures 360dp, whatever the
 * device's real density. dp2px does not use that rescaled value.
 */
package com.gardara.xmyx.android.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: an activity's dp are scaled so the screen is 360dp wide.
 */
public class DensityUtils {

    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setDefault(Activity activity) {
        DisplayMetrics appMetrics = activity.getApplication().getResources().getDisplayMetrics();
        // The density is derived from the application's real pixel width, e.g. a 1080px-wide
        // screen gives 1080 / 360 = 3.0, so densityDpi below becomes 480.
        float density = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Keeps the user's font scale: the application's scaledDensity/density ratio (say 1.15) is
        // multiplied onto the new density, giving 3.45 for the example above.
        metrics.scaledDensity = density * (appMetrics.scaledDensity / appMetrics.density);
        metrics.density = density;
        metrics.densityDpi = (int) (160 * density);
    }

    public static int dp2px(int dp) {
        // Reads the system metrics, not an activity's rescaled ones, and rounds to the nearest
        // pixel, e.g. 10dp at 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
