/*
 * Keeps one shared list of open activities, added to and removed from by callers, and finishes
 * them all on killAll().
 */
package com.gardara.xmyx.android.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, fed by AppContext's lifecycle callbacks.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every tracked activity.
     */
    public void killAll() {
        // Iterates over a copy, so removeActivity calls made while finishing cannot break the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared at once instead of waiting for each activity's own removal.
        activities.clear();
    }
}
