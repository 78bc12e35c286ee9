package com.gardara.xmyx.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardara.xmyx.android.R;

/**
 * Spinner dialog with an optional line of text under it.
 */
public class LoadingDialog extends Dialog {
    private TextView tvMessage;

    public static LoadingDialog getInstance(Context context) {
        return new LoadingDialog(context, R.style.MyDialogStyle);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        View dialogView = View.inflate(context, R.layout.widget_loading, null);
        tvMessage = dialogView.findViewById(R.id.loading_message);
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty message hides the text, leaving only the spinner.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
