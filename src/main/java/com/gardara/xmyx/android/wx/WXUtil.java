package com.gardara.xmyx.android.wx;

import android.content.Context;
import android.graphics.Bitmap;

import com.gardara.xmyx.android.AppContext;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat share and login over the WeChat SDK. Without the WeChat app nothing is sent and the user
 * is told so.
 */
public class WXUtil {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static final int THUMB_SIZE = 150;

    private IWXAPI api;

    public WXUtil(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * flag 0 = chat, 1 = moments. The image and its thumbnail are encoded before this returns, so
     * the caller may recycle the bitmap right after.
     */
    public void shareBitmap(Bitmap bitmap, int flag) {
        if (bitmap == null || !checkInstalled()) return;
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth()), true);
        msg.setThumbImage(thumb);
        if (thumb != bitmap) thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = flag == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Asks WeChat for an auth code; the answer arrives in wxapi.WXEntryActivity.
     */
    public boolean login() {
        if (!checkInstalled()) return false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "xmyx_login";
        return api.sendReq(req);
    }

    /**
     * Sends any request to WeChat, if it is installed.
     */
    public boolean sendReq(BaseReq req) {
        return checkInstalled() && api.sendReq(req);
    }

    private boolean checkInstalled() {
        if (api.isWXAppInstalled()) return true;
        AppContext.getInstance().showToast("未安装微信");
        return false;
    }
}
