package com.gardara.xmyx.android.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of a video download (util/VideoUtil sets style, bar and cancel button).
 */
public class DownloadProgressDialog extends ProgressDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
        // Progress and max are byte counts, so only the percentage is shown.
        setProgressNumberFormat(null);
    }
}
