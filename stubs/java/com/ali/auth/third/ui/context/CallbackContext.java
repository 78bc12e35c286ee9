/*
 * Stand-in for the Alibaba auth SDK's CallbackContext (com.ali.auth.third, not served). The
 * stand-in login finishes without an activity, so no result is waiting for it.
 */
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
