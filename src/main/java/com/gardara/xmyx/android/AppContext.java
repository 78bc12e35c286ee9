/*
 * Sets up the shared app state in onCreate and hands it out through static getters: the
 * application instance, a NetworkManager and an SPUtils, each built with this application as
 * context. Those getters return null until onCreate has run. The signed-in user lives only on the
 * instance, in memory. Every activity created later is added to AppManager when created and
 * removed when destroyed. The trade SDK starts without blocking, and a failure is only logged. nav
 * turns a server jump (type plus content) into an activity start.
 */
package com.gardara.xmyx.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetworkManager;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.ui.other.AuthorizeActivity;
import com.gardara.xmyx.android.ui.other.CategoryActivity;
import com.gardara.xmyx.android.ui.other.CategoryListActivity;
import com.gardara.xmyx.android.ui.other.CommonGoodsListActivity;
import com.gardara.xmyx.android.util.AppManager;
import com.gardara.xmyx.android.util.SPUtils;
import com.gardara.xmyx.android.video.activity.VideoMainActivity;

/**
 * The application: holds the network manager, preferences and the signed-in user (null when
 * logged out), tracks activities for AppManager and starts the Taobao trade SDK.
 */
public class AppContext extends Application {

    /**
     * Assigned first thing in onCreate. It stays null before that, so getInstance is only usable
     * once the application exists.
     */
    private static AppContext instance;
    /**
     * Static and shared by the whole process. It is created once per onCreate with the application
     * as its context.
     */
    private static NetworkManager networkManager;
    private static SPUtils spUtils;
    /**
     * Kept only in memory on this instance. setUserModel replaces it outright, and passing null
     * clears it.
     */
    private UserModel userModel;
    /**
     * Built in onCreate and bound to the main looper. showToast depends on it, so it needs
     * onCreate to have run first.
     */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before SPUtils and NetworkManager are built, so any code they run through
        // getInstance already sees this application.
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        spUtils = new SPUtils(this);
        networkManager = new NetworkManager(this);
        // Only the created and destroyed callbacks do anything. They keep AppManager's list
        // matching the activities that are alive, each one added once on creation and removed on
        // destruction.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
        // The call returns at once and init finishes later. onSuccess does nothing, and onFailure
        // only logs the code and message under the tag "AppContext", so the app carries on either
        // way.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("AppContext", "百川初始化失败: " + code + " " + msg);
            }
        });
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static NetworkManager getNetworkManager() {
        return networkManager;
    }

    public static SPUtils getSpUtils() {
        return spUtils;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * Safe from any thread: the toast is posted to the main looper.
     */
    public void showToast(String msg) {
        // A null or empty message is dropped before anything is posted.
        if (TextUtils.isEmpty(msg)) return;
        // The toast is always posted, even when the caller is already on the main thread. It
        // therefore appears on a later turn of the looper and uses the application as its context.
        handler.post(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Opens a server jump target. 2 web address, 3 goods id, 4 category id, 5 category tree,
     * 6 goods-list type, 7 video feed; other types do nothing (callers handle 1, Taobao).
     */
    public void nav(int type, String content) {
        // Example: nav(3, "123") opens GoodsDetailNewActivity with extra "id" = "123". nav(5,
        // anything) opens CategoryListActivity and ignores the content.
        Intent intent;
        switch (type) {
            case 2:
                // Type 2 passes the content as "url" with an empty "title".
                intent = new Intent(this, AuthorizeActivity.class);
                intent.putExtra("url", content);
                intent.putExtra("title", "");
                break;
            case 3:
                intent = new Intent(this, GoodsDetailNewActivity.class);
                intent.putExtra("id", content);
                break;
            case 4:
                intent = new Intent(this, CategoryActivity.class);
                intent.putExtra("cid", content);
                intent.putExtra("title", "");
                break;
            case 5:
                intent = new Intent(this, CategoryListActivity.class);
                break;
            case 6:
                intent = new Intent(this, CommonGoodsListActivity.class);
                intent.putExtra("type", content);
                break;
            case 7:
                // Type 7 ignores content and marks the start with "from" = "menu".
                intent = new Intent(this, VideoMainActivity.class);
                intent.putExtra("from", "menu");
                break;
            default:
                // Any type outside 2 to 7, including 1 and 0, returns before an Intent is started.
                return;
        }
        // Needed because startActivity runs on the application rather than on an activity. Android
        // refuses to start an activity from a non-activity context without NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
