/*
 * Builds a confirm dialog from widget_normal_dialog, binds its four text views through ButterKnife
 * and sizes the window to 85% of the display width. Each setter returns the dialog, so a caller
 * can chain title, bold title, centred content and the ok listener before show(). ok() passes
 * control to the listener, while cancle() closes the dialog.
 */
package com.gardara.xmyx.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardara.xmyx.android.R;

/**
 * Confirm dialog with a title, a message, ok and cancel. Taps reach ok() and cancle() through
 * NormalDialog_ViewBinding.
 */
public class NormalDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Null until setOkClick is called; ok() then does nothing.
     */
    private OKClickListener okListener;

    public static NormalDialog getInstance(Context context) {
        return new NormalDialog(context, R.style.MyDialogStyle);
    }

    public NormalDialog(Context context, int themeResId) {
        super(context, themeResId);
        View dialogView = View.inflate(context, R.layout.widget_normal_dialog, null);
        // Binding has to happen before any setter runs, or the TextView fields are still null when
        // setTitle or setContentCenter touches them.
        ButterKnife.bind(this, dialogView);
        setContentView(dialogView);
        // getDefaultDisplay gives the full display size, not the window's.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 85% of the display width, truncated: on a 1080 px display it is (int) 918.0
        // = 918.
        params.width = (int) (d.getWidth() * 0.85);
        // The changed width only takes effect once the attributes are written back to the window.
        getWindow().setAttributes(params);
    }

    /**
     * Shows the title, which is hidden until set. Returns the dialog so calls chain, which
     * Dialog.setTitle(CharSequence) cannot.
     */
    public NormalDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalDialog setTitleBold() {
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        return this;
    }

    /**
     * Also centres the text; there is no setter here that sets the content without centring it.
     */
    public NormalDialog setContentCenter(String content) {
        tvContent.setText(content);
        tvContent.setGravity(Gravity.CENTER);
        return this;
    }

    public NormalDialog setOkClick(OKClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    /**
     * ok() never dismisses; the listener decides.
     */
    public void ok() {
        if (okListener != null) {
            okListener.okClick();
        }
    }

    /**
     * Closes the dialog without calling the ok listener.
     */
    public void cancle() {
        dismiss();
    }

    public interface OKClickListener {
        void okClick();
    }
}
