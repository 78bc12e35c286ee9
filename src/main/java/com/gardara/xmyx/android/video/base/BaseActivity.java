package com.gardara.xmyx.android.video.base;

import android.support.v4.app.FragmentActivity;

import com.gardara.xmyx.android.widget.LoadingDialog;

/**
 * Base of the full-screen video screens. Subclasses set their own layout and bind it themselves;
 * this class only supplies the loading dialog.
 */
public class BaseActivity extends FragmentActivity {
    private LoadingDialog dialog;

    /**
     * One non-cancelable dialog per activity, created on first use and reused.
     */
    protected void showLoading() {
        if (dialog == null) {
            dialog = LoadingDialog.getInstance(this);
            dialog.setCancelable(false);
            dialog.setMessage("");
        }
        dialog.show();
    }

    protected void disLoading() {
        if (dialog != null)
            dialog.dismiss();
    }
}
