/*
 * shareNetWorkImage copies the description to the clipboard, then a worker thread saves every URL
 * through SaveImageUtil.download and shares one of the saved files. WeChat platforms get the
 * decoded bitmap through WXUtil on that worker thread. Every other platform gets a local-image
 * bundle that is posted to the main thread for shareToQQ. ShareWebPageUtil reuses shareToQQ.
 * getVideoContentUri is separate: it maps a video file to its MediaStore row, creating one when
 * the file is not indexed yet.
 */
package com.gardara.xmyx.android.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.wx.WXUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares network images: the description is copied, the images are saved to the gallery, and the
 * first one goes to WeChat ("wx" chat, "wxpyq" moments) or QQ ("qq", "qzone").
 */
public class ShareImageUtil {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static void shareNetWorkImage(Context context, String platform, ArrayList<String> urls, String description) {
        if (!TextUtils.isEmpty(description)) {
            AppUtil.copy(description, context);
            AppContext.getInstance().showToast("文案已复制");
        }
        // The main-looper Handler is created before the thread starts, so the QQ SDK call is
        // posted back to the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File first = null;
            // Every URL is downloaded, even after one succeeds, so all images end up in the
            // gallery although only one is shared.
            for (String url : urls) {
                File file = SaveImageUtil.download(context, url);
                // first is the first download that succeeded, not the first URL: if URL 1 fails
                // and URL 2 succeeds, URL 2's file is shared.
                if (first == null) first = file;
            }
            // Reached when the list is empty or every download failed.
            if (first == null) {
                AppContext.getInstance().showToast("图片下载失败");
                return;
            }
            if (platform.startsWith("wx")) {
                Bitmap bitmap = BitmapFactory.decodeFile(first.getPath());
                // Only "wx" chooses scene 0; any other platform starting with "wx", such as
                // "wxpyq", chooses 1.
                new WXUtil(context).shareBitmap(bitmap, platform.equals("wx") ? 0 : 1);
                // The bitmap is recycled as soon as shareBitmap returns, so WXUtil must be done
                // with its pixels by then. decodeFile can return null, hence the guard.
                if (bitmap != null) bitmap.recycle();
            } else {
                Bundle params = new Bundle();
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", first.getPath());
                params.putString("appName", "小猫优选");
                if (platform.equals("qzone")) params.putInt("cflag", 1);
                handler.post(() -> shareToQQ(context, params));
            }
        }).start();
    }

    /**
     * Hands a QQ share bundle to the QQ SDK and toasts its answer.
     */
    static void shareToQQ(Context context, Bundle params) {
        // The context is cast to Activity, so callers must pass an Activity or this throws
        // ClassCastException. A Tencent instance is created for every share.
        Tencent.createInstance(QQ_APP_ID, context).shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                AppContext.getInstance().showToast("分享成功");
            }

            @Override
            public void onError(UiError uiError) {
                AppContext.getInstance().showToast("分享失败: " + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                AppContext.getInstance().showToast("分享取消");
            }
        });
    }

    /**
     * The MediaStore content Uri of a video file, inserting it when it is not indexed yet; null
     * for a missing file.
     */
    public static Uri getVideoContentUri(Context context, File videoFile) {
        String path = videoFile.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();
        // Looks for an existing row whose DATA column equals the absolute path. The query's cursor
        // may be null, which is handled like no match.
        try (Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Appends the row id to the collection Uri, e.g. id 42 gives .../video/media/42.
                return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
            }
        }
        // Existence is checked only after the lookup, so a file that is already indexed returns
        // its Uri even if it has since been deleted.
        if (!videoFile.exists()) return null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
