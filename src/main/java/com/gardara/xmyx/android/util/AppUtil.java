/*
 * Static helpers shared by screens: status bar layout, HTML text, clipboard, a three step login
 * gate for Taobao actions, bitmap saving and QR code drawing. The gate chains through state: first
 * the app user from AppContext, then the Taobao login session, then the user's relation id. Each
 * failing step starts its own recovery and returns false. The bitmap writers are layered:
 * writeBitmap writes to a path, the Context overload adds media scanning, and saveToSystemGallery
 * adds a gallery default.
 */
package com.gardara.xmyx.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.model.TkBindModel;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.net.ResponseObserver;
import com.gardara.xmyx.android.net.Transformer;
import com.gardara.xmyx.android.ui.account.SwitchLoginActivity;
import com.gardara.xmyx.android.widget.TBDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppUtil {

    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // On API 21 and up, content is laid out under the status bar and the bar is painted
        // transparent; on 19 and 20 only a translucent bar is available; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static int getStatusHeight(Context context) {
        // Reads the platform dimen status_bar_height; returns 0 when the resource is not found, so
        // callers get no padding rather than an error.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static Spanned fromHtml(String html) {
        // Null becomes empty text instead of failing in Html.fromHtml.
        if (html == null) html = "";
        // API 24 and up needs the flag form; older versions only have the single argument form.
        return Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
    }

    public static String getHtmlTextString(String html) {
        return fromHtml(html).toString();
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(fromHtml(html));
    }

    /**
     * Labelled "xmyx", so BaseActivity does not offer the app's own copies as a search.
     */
    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("xmyx", text));
    }

    /**
     * Three gates before a Taobao action: app login (else SwitchLoginActivity), Taobao login (else
     * TBDialog), Taobao channel authorisation (else tk-bind and open its address). true only when
     * all pass.
     */
    public static boolean isXmLoginAndAlibcLoginAndAliAuth(Activity activity) {
        UserModel userModel = AppContext.getInstance().getUserModel();
        // This is the same login test used elsewhere: a user with a non-empty access token.
        if (userModel == null || TextUtils.isEmpty(userModel.getAccess_token())) {
            activity.startActivity(new Intent(activity, SwitchLoginActivity.class));
            return false;
        }
        if (!AlibcLogin.getInstance().isLogin()) {
            // The dialog only offers Taobao login; the blocked action is not retried, so the user
            // taps again once all gates pass.
            TBDialog dialog = TBDialog.getInstance(activity);
            dialog.setClick(new TBDialog.OKClickListener() {
                @Override
                public void okClick() {
                    TBLogin(activity);
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
        if (!isAuthorized(userModel)) {
            go2auth(activity);
            return false;
        }
        return true;
    }

    private static boolean isAuthorized(UserModel userModel) {
        // A missing user record, an empty relation id or the value "0" all count as not
        // authorised.
        String relationId = userModel.getUser() == null ? null : userModel.getUser().getRelation_id();
        return !TextUtils.isEmpty(relationId) && !relationId.equals("0");
    }

    /**
     * 淘宝登录; once logged in, an unauthorised user goes on to authorisation.
     */
    private static void TBLogin(Activity activity) {
        // Runs asynchronously; the gate has already returned false by the time onSuccess fires.
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                UserModel userModel = AppContext.getInstance().getUserModel();
                // Re-reads the user at callback time; with no app user nothing further happens.
                if (userModel != null && !isAuthorized(userModel)) {
                    go2auth(activity);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e("AppUtil", "登录失败: " + s);
            }
        });
    }

    /**
     * 去授权
     */
    private static void go2auth(Activity activity) {
        // The server answer carries the address to open. Without jump_data nothing is opened, and
        // a failure only shows ResponseObserver's toast.
        NetRequest.getInstance().tkBind()
                .compose(Transformer.switchSchedulers())
                .subscribe(new ResponseObserver<TkBindModel>() {
                    @Override
                    public void onSuccess(TkBindModel data) {
                        if (data != null && data.getJump_data() != null) {
                            TaoBaoUtil.openTB(activity, data.getJump_data().getContent(), "");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * Writes the bitmap as dir/fileName (PNG for ".png", else JPEG), creating dir, and has the
     * media scanner index it.
     */
    public static void writeBitmap(String dir, String fileName, Bitmap bitmap, Context context) {
        // A failed or skipped write returns null, so nothing is scanned.
        File file = writeBitmap(dir, fileName, bitmap);
        if (file != null) {
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        }
    }

    /**
     * The written file, or null when there is no bitmap or the write fails.
     */
    public static File writeBitmap(String dir, String fileName, Bitmap bitmap) {
        if (bitmap == null) return null;
        File folder = new File(dir);
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream fails and
        // null is returned.
        folder.mkdirs();
        File file = new File(folder, fileName);
        // The suffix check ignores case: a.PNG is saved as PNG, while a.jpeg or a plain a is saved
        // as JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; PNG ignores the value.
            bitmap.compress(format, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves into the gallery folder (Pictures/xmyx).
     */
    public static void saveToSystemGallery(Context context, Bitmap bitmap) {
        // A random UUID name avoids overwriting earlier saves, and its .png ending selects PNG.
        writeBitmap(SaveImageUtil.picturesDir().getPath(), UUID.randomUUID() + ".png", bitmap, context);
    }

    /**
     * The device id (Settings.Secure.ANDROID_ID).
     */
    public static String getIMIEStatus(Context context) {
        // Returns ANDROID_ID; no telephony identifier is read.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A QR code of content, black on white, width x height px; null when it cannot be encoded.
     */
    public static Bitmap generateBitmap(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Text is encoded as UTF-8 so non-Latin content survives, and the quiet border is one
        // module wide.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The pixel array is row-major: with width 200, pixel (x 3, y 2) lands at index
            // 2*200+3 = 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 takes 4 bytes per pixel, so a 400 x 400 code uses 640000 bytes.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
