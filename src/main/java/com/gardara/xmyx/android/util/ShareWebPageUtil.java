/*
 * Non-WeChat platforms get a link bundle handed straight to ShareImageUtil.shareToQQ on the
 * calling thread. The QQ SDK is given the picture URL itself. For WeChat a worker thread builds a
 * web-page message, downloads and shrinks the picture in loadThumb, and sends the request through
 * WXUtil.
 */
package com.gardara.xmyx.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.wx.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Shares a web page link to WeChat ("wx" chat, "wxpyq" moments) or QQ ("qq", "qzone").
 */
public class ShareWebPageUtil {

    private static final int THUMB_SIZE = 150;

    public void shareWebPage(Context context, String platform, String url, String title, String desc, String picUrl) {
        // This branch runs on the caller's thread, so the caller must be on the main thread and
        // pass an Activity, which shareToQQ requires.
        if (!platform.startsWith("wx")) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", url);
            params.putString("title", title);
            params.putString("summary", desc);
            params.putString("imageUrl", picUrl);
            params.putString("appName", "小猫优选");
            // Any non-"wx" platform is shared to QQ, and only "qzone" adds cflag.
            if (platform.equals("qzone")) params.putInt("cflag", 1);
            ShareImageUtil.shareToQQ(context, params);
            return;
        }
        // The WXUtil is created on the calling thread before the worker starts.
        WXUtil wxUtil = new WXUtil(context);
        new Thread(() -> {
            WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
            msg.title = title;
            msg.description = desc;
            Bitmap thumb = loadThumb(picUrl);
            // If the thumbnail fails to load, the message is still sent, just without an image.
            if (thumb != null) {
                msg.setThumbImage(thumb);
                thumb.recycle();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond timestamp gives each request its own transaction string.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            // Only "wx" goes to a chat session; any other "wx"-prefixed platform goes to the
            // timeline.
            req.scene = platform.equals("wx") ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            wxUtil.sendReq(req);
        }).start();
    }

    /**
     * Blocking: the picture scaled to a thumbnail, or null.
     */
    private static Bitmap loadThumb(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) return null;
        try (Response response = AppContext.getNetworkManager().getmOkHttpClient()
                .newCall(new Request.Builder().url(picUrl).build()).execute()) {
            Bitmap bitmap = response.body() == null ? null : BitmapFactory.decodeStream(response.body().byteStream());
            if (bitmap == null) return null;
            // Always scaled to 150x150 regardless of shape, so an 800x400 picture is stretched to
            // a square.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            // createScaledBitmap can return the same object when the size already matches, so the
            // source is recycled only when it differs.
            if (thumb != bitmap) bitmap.recycle();
            return thumb;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
