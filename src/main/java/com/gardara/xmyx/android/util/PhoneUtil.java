/*
 * Reads the screen width from the given context's current display metrics.
 */
package com.gardara.xmyx.android.util;

import android.content.Context;

public class PhoneUtil {

    /**
     * Screen width in px.
     */
    public static int getPhoneWid(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
