package com.gardara.xmyx.android.widget.swipeback;

/**
 * What an activity that can be closed by a swipe from its left edge offers.
 */
public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Slides the content out to the right and finishes the activity.
     */
    void scrollToFinishActivity();
}
