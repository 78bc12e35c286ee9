/*
 * Holds one public static string constant, TAG, for other code to reference.
 */
package com.gardara.xmyx.android.ui.task.util;

public class Const {
    public static final String TAG = "TMe_Demo";
}
