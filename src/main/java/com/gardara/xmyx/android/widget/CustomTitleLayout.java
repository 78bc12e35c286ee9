/*
 * Inflates the title layout into itself and forwards taps on the back view to the
 * LeftOnClickListener. setTitle changes the centred text.
 */
package com.gardara.xmyx.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardara.xmyx.android.R;

/**
 * Title bar of activity_base: a back button on the left and a centred title.
 */
public class CustomTitleLayout extends RelativeLayout {
    private TextView tvTitle;
    private LeftOnClickListener leftListener;

    public CustomTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The background also fills the status-bar padding BaseActivity adds on top.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // Passing this as root attaches the layout's views directly to this RelativeLayout.
        inflate(context, R.layout.widget_title, this);
        tvTitle = findViewById(R.id.title_text);
        findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the back button does nothing; the layout itself never
                // finishes the activity.
                if (leftListener != null) {
                    leftListener.onLeftClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setListener(LeftOnClickListener listener) {
        leftListener = listener;
    }

    public interface LeftOnClickListener {
        void onLeftClick();
    }
}
