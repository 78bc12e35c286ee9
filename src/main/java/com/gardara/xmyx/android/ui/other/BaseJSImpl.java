/*
 * Declares the two JavaScript-callable methods that TokenClass implements.
 */
package com.gardara.xmyx.android.ui.other;

import android.webkit.JavascriptInterface;

public interface BaseJSImpl {
    @JavascriptInterface
    String GetDateFromAndroid();

    @JavascriptInterface
    void jumpInvite();
}
