/*
 * Gives the absolute path of the primary external storage directory, through Environment.
 */
package com.gardara.xmyx.android.widget.selectphoto;

import android.os.Environment;

public class FileUtils {

    /**
     * The external storage root.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
