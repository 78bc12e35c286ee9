/*
 * Shows a dialog, themed with the app's dialog style, whose layout holds an action view. The
 * ButterKnife binding routes taps on that view to ok(), which only forwards to the optional
 * listener. Nothing here dismisses the dialog.
 */
package com.gardara.xmyx.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.gardara.xmyx.android.R;

public class TBDialog extends Dialog {
    private OKClickListener okClickListener;

    public static TBDialog getInstance(Context context) {
        return new TBDialog(context, R.style.MyDialogStyle);
    }

    public TBDialog(Context context, int themeResId) {
        super(context, themeResId);

        init(context);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sizes the window to three quarters of the display width, e.g. a 1080-pixel-wide display
        // gives 810. The height keeps the theme's value.
        p.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(p);
    }

    private View dialogView;

    private void init(Context context) {
        dialogView = View.inflate(context, R.layout.dialog_tb, null);
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);
    }

    public TBDialog setClick(OKClickListener click) {
        okClickListener = click;
        return this;
    }

    public void ok() {
        if (okClickListener != null)
            okClickListener.okClick();
    }

    public interface OKClickListener {
        void okClick();
    }
}
