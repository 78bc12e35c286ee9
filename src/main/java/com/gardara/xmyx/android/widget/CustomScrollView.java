/*
 * Forwards each scroll change to the single Callbacks set on it, so screens can react to the
 * scroll offset.
 */
package com.gardara.xmyx.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to its Callbacks.
 */
public class CustomScrollView extends ScrollView {
    private Callbacks callbacks;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass handles the change first, so the view's scroll state is up to date when
        // the callback runs.
        super.onScrollChanged(x, y, oldX, oldY);
        // Passing null to setCallbacks stops the reporting.
        if (callbacks != null) {
            callbacks.onScrollChanged(x, y, oldX, oldY);
        }
    }

    public interface Callbacks {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
