/*
 * saveImages checks the storage permissions, then a worker thread passes each URL to download and
 * shows one toast for the whole batch. download fetches through the app's shared OkHttpClient,
 * writes the body to Pictures/xmyx under a random name and asks the media scanner to index it.
 * ShareImageUtil calls download too, which is why download and picturesDir are package-level.
 */
package com.gardara.xmyx.android.util;

import android.Manifest;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.widget.selectphoto.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads images into the gallery folder (Pictures/xmyx) on a worker thread.
 */
public class SaveImageUtil {

    private static final int PERMISSION_CODE_FIRST = 20;

    public void saveImages(Context context, ArrayList<String> urls) {
        // When the check fails the method returns at once: nothing is downloaded and no toast is
        // shown.
        if (!PermissionUtils.checkPermissionFirst(context, PERMISSION_CODE_FIRST, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            return;
        }
        new Thread(() -> {
            boolean ok = true;
            for (String url : urls) {
                // The non-short-circuit &= still tries every URL after a failure, e.g. with three
                // URLs where the second fails, the third is still saved and the failure toast is
                // shown. An empty list leaves ok true.
                ok &= download(context, url) != null;
            }
            AppContext.getInstance().showToast(ok ? "图片保存成功！" : "图片保存失败！");
        }).start();
    }

    static File picturesDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xmyx");
    }

    /**
     * Blocking: downloads url into the gallery folder and has it scanned. The file, or null.
     */
    static File download(Context context, String url) {
        if (TextUtils.isEmpty(url)) return null;
        Request request = new Request.Builder().url(url).build();
        try (Response response = AppContext.getNetworkManager().getmOkHttpClient().newCall(request).execute()) {
            // A non-2xx response returns null before any file or folder is created.
            if (!response.isSuccessful() || response.body() == null) return null;
            File dir = picturesDir();
            dir.mkdirs();
            // A random UUID keeps names unique. Only a URL ending in ".png" (any case) keeps that
            // extension, so "a.PNG" gives .png while "a.png?w=1" or "a.webp" give .jpg.
            File file = new File(dir, UUID.randomUUID() + (url.toLowerCase().endsWith(".png") ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(file)) {
                // bytes() holds the whole image in memory before it is written.
                out.write(response.body().bytes());
            }
            // Indexing makes the new file show up in the gallery; no completion callback is used.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            return file;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
