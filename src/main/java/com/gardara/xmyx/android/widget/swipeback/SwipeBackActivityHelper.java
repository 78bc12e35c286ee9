package com.gardara.xmyx.android.widget.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Sets an activity up for swipe-back: call onActivityCreate from onCreate and onPostCreate from
 * onPostCreate, when the content view exists.
 */
public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        // A transparent window lets the screen below show while the content is dragged away.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
