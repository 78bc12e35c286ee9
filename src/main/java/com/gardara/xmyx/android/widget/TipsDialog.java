/*
 * Shows a dialog sized to part of the display. Its text view is filled with a resource string in
 * which two fixed character ranges are colored and made tappable, each opening a page in
 * WebViewActivity. The generated ButterKnife binding assigns tvTip and sends taps on the two
 * action views to ok() and cancel(), which only forward to the optional listener. Because cancel()
 * is overridden without calling the base method, any path that cancels the dialog reaches the
 * listener instead of closing the window.
 */
package com.gardara.xmyx.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.ui.other.WebViewActivity;

public class TipsDialog extends Dialog {
    private OKClickListener okClickListener;

    public static TipsDialog getInstance(Context context) {
        return new TipsDialog(context, R.style.MyDialogStyle);
    }

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);

        init(context);

        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.75);
        // The window is 75% of the display width and 60% of its height, e.g. 1080x1920 gives
        // 810x1152.
        p.height = (int) (d.getHeight() * 0.6);
        getWindow().setAttributes(p);
    }

    private View dialogView;

    /**
     * Package-private so the generated binding can assign it during ButterKnife.bind. It is null
     * before that call.
     */
    TextView tvTip;

    private void init(Context context) {
        dialogView = View.inflate(context, R.layout.dialog_tips, null);
        // Must run before tvTip is used below.
        ButterKnife.bind(this, dialogView);


        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(context.getResources().getString(R.string.tips));

        ClickableSpan youyun = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(context, "http://h5.sample-app.example/agreement.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan kelicai = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(context, "http://h5.sample-app.example/privacy.html", "隐私协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ForegroundColorSpan fontSpan = new ForegroundColorSpan(Color.parseColor("#fb6200"));
        ForegroundColorSpan fontSpan2 = new ForegroundColorSpan(Color.parseColor("#fb6200"));

        // The offsets index into the resource text. The first link covers characters 57 to 62 and
        // the second 64 to 69, end exclusive. If the string is shorter than 70 characters, setSpan
        // throws.
        stringBuilder.setSpan(youyun, 57, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(fontSpan, 57, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(kelicai, 64, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(fontSpan2, 64, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps would not reach the ClickableSpans. The transparent
        // highlight hides the selection color on tap.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText(stringBuilder);
        tvTip.setHighlightColor(Color.parseColor("#00000000"));

        setContentView(dialogView);
    }

    public TipsDialog setClick(OKClickListener click) {
        okClickListener = click;
        return this;
    }

    public void ok() {
        if (okClickListener != null)
            okClickListener.okClick();
    }

    @Override
    public void cancel() {
        if (okClickListener != null)
            okClickListener.cancelClick();
    }

    public interface OKClickListener {
        void okClick();

        void cancelClick();
    }
}
