/*
 * Shows a web page in an in-app WebView and ties it to the app through a JavaScript bridge. The
 * page is loaded from the "url" extra, and the title bar follows the page's own title. Each time a
 * page starts loading, ownPage records whether it has the same scheme and authority as that URL.
 * When such a page finishes, writeData copies the user's token and device details into its
 * localStorage. Every bridge method checks ownPage before it opens another screen. onDestroy
 * clears all cookies and tears the WebView down.
 */
package com.gardara.xmyx.android.ui.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.gardara.xmyx.android.AppContext;
import com.gardara.xmyx.android.R;
import com.gardara.xmyx.android.base.BaseActivity;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.util.TaoBaoUtil;
import com.gardara.xmyx.android.widget.ShareDialog;

import java.util.ArrayList;

public class AuthorizeActivity extends BaseActivity {
    /**
     * Set from the "url" extra in initTitle; initView loads it and onPageStarted compares every
     * new page against it.
     */
    private String url = "";
    /** Whether the page shown is the one this screen was opened with (same scheme, host and port). */
    private volatile boolean ownPage;
    private WebView webView;
    LinearLayout llEmpty;
    ProgressBar progressBar;

    @Override
    protected void initTitle() {
        // getExtras() is dereferenced directly, so the screen must be started with extras that
        // include "url" and "title".
        url = getIntent().getExtras().getString("url");
        String title = getIntent().getExtras().getString("title");
        getCustomTitleLayout().setTitle(title);
        setGlobalColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void initView() {

        // The WebView is built in code and put inside llEmpty, so the view binding must already
        // have set llEmpty.
        webView = new WebView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.loadUrl(url);
        llEmpty.addView(webView);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings;
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode only exists from API 21, so older devices keep the engine's
            // default mixed-content handling.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings = webView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setSupportMultipleWindows(false);

        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The application cache is kept in the app's own cache directory, with the 8 MB limit set
        // above.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // Progress drives progressBar, and the page's title replaces the title taken from the
        // intent.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                progressBar.setProgress(progress);
                super.onProgressChanged(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                getCustomTitleLayout().setTitle(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // On a load error the WebView is hidden, and no code in this class makes it
                // visible again.
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                progressBar.setVisibility(View.GONE);
                // The token and device values go only to pages that match the starting URL, and
                // only once loading has finished.
                if (ownPage) {
                    writeData();
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                progressBar.setVisibility(View.VISIBLE);
                // The token and the bridge are for that page only, not for one a link leads to.
                ownPage = TextUtils.equals(Uri.parse(s).getScheme(), Uri.parse(url).getScheme())
                        && TextUtils.equals(Uri.parse(s).getAuthority(), Uri.parse(url).getAuthority());
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                handler.cancel();
            }
        });
        // Exposes this activity to page scripts as the "android" object, so every public method
        // marked @JavascriptInterface below can be called from JavaScript.
        webView.addJavascriptInterface(this, "android");


    }

    /**
     * Writes six localStorage keys. token is "" when no user is logged in. Each value is spliced
     * between single quotes in a script string.
     */
    private void writeData() {
        UserModel userModel = AppContext.getInstance().getUserModel();
        String token = "";
        if (userModel != null) {
            token = userModel.getAccess_token();
        }
        // evaluateJavascript exists from API 19, so older versions run the same statements through
        // "javascript:" URLs.
        if (Build.VERSION.SDK_INT >= 19) {

            webView.evaluateJavascript("window.localStorage.setItem('token','" + token + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('deviceid','" + AppUtil.getIMIEStatus(AppContext.getInstance()) + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('appVersion','1.2.1.0');", null);
            webView.evaluateJavascript("window.localStorage.setItem('platform','" + "android" + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('deviceName','" + android.os.Build.MODEL + "');", null);
            webView.evaluateJavascript("window.localStorage.setItem('systemVersion','" + android.os.Build.VERSION.RELEASE + "');", null);
        } else {

            webView.loadUrl("javascript:localStorage.setItem('token','" + token + "');");
            webView.loadUrl("javascript:localStorage.setItem('deviceid','" + AppUtil.getIMIEStatus(AppContext.getInstance()) + "');");
            webView.loadUrl("javascript:localStorage.setItem('appVersion','1.2.1.0');");
            webView.loadUrl("javascript:localStorage.setItem('platform','" + "android" + "');");
            webView.loadUrl("javascript:localStorage.setItem('deviceName','" + android.os.Build.MODEL + "');");
            webView.loadUrl("javascript:localStorage.setItem('systemVersion','" + Build.VERSION.RELEASE + "');");
        }
    }

    private final int PERMISSION_CODE_FIRST = 20;

    @JavascriptInterface
    public void jumpInvite() {
        // Calls from a page whose origin differs from the starting URL return without doing
        // anything.
        if (!ownPage) return;
        startActivity(new Intent(this, ShareInviteActivity.class));
    }

    /**
     * 在新页面中打开网页
     *
     * @param url   网页地址
     * @param title 页面标题
     */
    @JavascriptInterface
    public void jumpArticleDetail(String url, String title) {
        if (!ownPage) return;
        // Opens another instance of this screen, and ownPage there is measured against the URL
        // passed in here.
        Intent intent = new Intent(this, AuthorizeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 跳转商品详情
     *
     * @param goodsId goodsId
     */
    @JavascriptInterface
    public void jumpGoodsDetail(String goodsId) {
        if (!ownPage) return;
        Intent intent = new Intent(this, GoodsDetailNewActivity.class);
        intent.putExtra("id", goodsId);
        startActivity(intent);
    }

    /**
     * 跳转验货详情
     *
     * @param itemId itemid
     */
    @JavascriptInterface
    public void jumpYanHuoDetail(String itemId) {
        if (!ownPage) return;
        Intent intent = new Intent(this, YanHuoDetailActivity.class);
        intent.putExtra("itemid", itemId);
        startActivity(intent);
    }

    /**
     * 跳转商品列表页
     */
    @JavascriptInterface
    public void jumpCommonGoodsList(String type, String adsType, String tittle) {
        if (!ownPage) return;
        Intent intent = new Intent(this, CommonGoodsListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("adsType", adsType);
        intent.putExtra("tittle", tittle);
        startActivity(intent);
    }

    @JavascriptInterface
    public void jumpToBuy(String couponUrl, String extra) {
        if (!ownPage) return;

        // Nothing happens unless AppUtil's login and authorisation check passes; when it passes,
        // an empty coupon URL shows a toast instead of opening TaoBaoUtil.
        if (AppUtil.isXmLoginAndAlibcLoginAndAliAuth(this)) {
            if (TextUtils.isEmpty(couponUrl)) {
                AppContext.getInstance().showToast("还没有券地址");
            } else {
                TaoBaoUtil.openTB(this, couponUrl, extra);
            }
        }
    }

    @JavascriptInterface
    public void jumpToShare(String shareUrl, String shareType, String info, String extra, String icon) {
        if (!ownPage) return;

        if (TextUtils.isEmpty(shareUrl)) {
            AppContext.getInstance().showToast("地址为空");
        } else {
            // shareType "2" opens a web-page share with info and icon. Any other value shares a
            // one-item list that holds only shareUrl. A null shareType throws here.
            if (shareType.equals("2")) {
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.initWebPageShareDialogNoCheck(this, shareUrl, info, extra, icon);
            } else {
                ArrayList<String> list = new ArrayList<>();
                list.add(shareUrl);
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.initShareDialog(this, list, extra);
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every cookie in the engine's cookie store, not only the ones this page set, then
        // syncs the removal.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // The clients are detached and JavaScript is turned off before destroy(). webView is then
        // set to null, so the null check skips this block on any later call.
        if (null != webView) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Returns the logged-in user's access token, or "" when there is no user model. Its jumpInvite
     * only writes a log line.
     */
    public static class TokenClass implements BaseJSImpl {
        @Override
        public String GetDateFromAndroid() {
            return AppContext.getInstance().getUserModel() == null ? "" : AppContext.getInstance().getUserModel().getAccess_token();
        }

        @Override
        public void jumpInvite() {
            Log.e("devlog", "jumpInvite: ");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_empty;
    }


}
