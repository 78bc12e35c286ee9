/*
 * Screen size lookups and a helper that detaches a view from its parent.
 */
package com.gardara.xmyx.android.ui.task.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    /**
     * Sizes come from the context's resource display metrics, in pixels.
     */
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Detaches the view from its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        // instanceof is false for a null parent, so a view that is already detached is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
