/*
 * The constructor inflates one image, sends its taps to the ImageClick set with setClick and sizes
 * the window. setImage loads a URL into that image with Glide. getInstance always builds a new
 * dialog in MyDialogStyle.
 */
package com.gardara.xmyx.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardara.xmyx.android.R;

/**
 * Pop-up ad: one image; tapping it calls the ImageClick, which also closes the dialog.
 */
public class AdsDialog extends Dialog {
    private Context context;
    private ImageView ivAds;
    private ImageClick imageClick;

    public static AdsDialog getInstance(Context context) {
        return new AdsDialog(context, R.style.MyDialogStyle);
    }

    public AdsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View dialogView = View.inflate(context, R.layout.widget_ads_dialog, null);
        ivAds = dialogView.findViewById(R.id.ads_image);
        ivAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an ImageClick a tap does nothing. This listener does not dismiss the
                // dialog, so closing it is up to the callback.
                if (imageClick != null) {
                    imageClick.click();
                }
            }
        });
        setContentView(dialogView);
        // The width is set after setContentView to 75% of the display, e.g. 1080px gives 810px.
        // The height stays as the layout sets it.
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(p);
    }

    public void setImage(String url) {
        // Glide ties the request to the dialog's context, and the image can arrive after the
        // dialog is shown.
        Glide.with(context).load(url).into(ivAds);
    }

    public void setClick(ImageClick click) {
        imageClick = click;
    }

    public interface ImageClick {
        void click();
    }
}
