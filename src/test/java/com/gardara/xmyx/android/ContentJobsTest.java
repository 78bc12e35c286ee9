/*
 * Robolectric tests drive the content screens through the real activities, fragments and adapters,
 * then check what the app shows, copies, toasts and starts. Each test reads results from Intents
 * via started or nextStarted, from running screens, or from the clipboard, and it polls with await
 * whenever an answer arrives from the background. The Page shadow records every script a WebView
 * evaluates into one static list. That list is cleared before each test, so the count-based waits
 * see only the current test's page loads. The helpers js, click and tab stand in for the page's
 * script, a user's tap and a bottom-bar tap.
 */
package com.gardara.xmyx.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.gardara.xmyx.android.launch.AppRunner;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.ui.MainActivity;
import com.gardara.xmyx.android.ui.account.SwitchLoginActivity;
import com.gardara.xmyx.android.ui.fragments.QuanFragment;
import com.gardara.xmyx.android.ui.other.AuthorizeActivity;
import com.gardara.xmyx.android.ui.other.CommonGoodsListActivity;
import com.gardara.xmyx.android.ui.other.ImageViewPagerActivity;
import com.gardara.xmyx.android.ui.other.ShareActivity;
import com.gardara.xmyx.android.ui.other.ShareInviteActivity;
import com.gardara.xmyx.android.ui.other.YanHuoDetailActivity;
import com.gardara.xmyx.android.ui.task.config.TTAdManagerHolder;
import com.gardara.xmyx.android.ui.task.mediation.MediationRewardActivity;
import com.gardara.xmyx.android.ui.task.mediation.RewardMoneyDetailListActivity;
import com.gardara.xmyx.android.video.activity.VideoListActivity;
import com.gardara.xmyx.android.video.activity.VideoMainActivity;
import com.gardara.xmyx.android.video.activity.VideoPlayActivity;
import com.gardara.xmyx.android.video.model.VideoListInfoModel;
import com.gardara.xmyx.android.widget.DownloadProgressDialog;
import com.gardara.xmyx.android.widget.ShareDialog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 17 to 22: the 小猫学院 page and its JS bridge, 验货 material, the H5 page with the user's
 * token, videos, the task center with its rewards, and inviting friends.
 */
@Config(shadows = ContentJobsTest.Page.class)
public class ContentJobsTest extends AppTest {

    /**
     * Prefix of every file address the tests expect in extras, data sources and URL lists; the
     * comparisons use plain equals, so a changed prefix must be changed here too.
     */
    private static final String HOST = "http://localhost:18086/files/";
    /**
     * Order matters: assertArrayEquals compares the requested permissions with this array element
     * by element, and grantPermissions grants exactly these two.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void forgetScriptsAndTaps() throws Exception {
        // Page.scripts is static and outlives each test, and the size() == 6 waits below would see
        // scripts from an earlier test without this.
        Page.scripts.clear();
        // ButterKnife's tap guard is static; a tap in an earlier test may have left it shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Opens the college page in the third tab of the 猫圈 screen, then calls each bridge method in
     * turn and checks the Intent or dialog that each one yields.
     */
    @Test
    public void job17_collegePageBridgeOpensDetailListMaterialArticleBuyAndShare() throws Exception {
        // The Taobao login flag is set so that jumpToBuy opens the coupon link directly; the
        // signed-out test below expects the login screen instead.
        taobaoUser("token-1002");
        MainActivity main = start(MainActivity.class);
        tab(main, "猫圈");
        // Keeps the last QuanFragment among the attached fragments; if there is none, quan stays
        // null and the next line fails with a NullPointerException rather than an assertion.
        QuanFragment quan = null;
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            quan = fragment instanceof QuanFragment ? (QuanFragment) fragment : quan;
        }
        ((TabLayout) quan.getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        // The WebView is added to myWeb at runtime, so it is found as the holder's first child
        // rather than by id.
        WebView page = (WebView) ((ViewGroup) quan.getView().findViewById(R.id.myWeb)).getChildAt(0);
        assertEquals("https://h5.shop.example/college.html", shadowOf(page).getLastLoadedUrl());
        // "android" is the name the page script uses for the bridge; the shadow returns the object
        // registered under that name.
        Object bridge = shadowOf(page).getJavascriptInterface("android");

        // Each js call checks the @JavascriptInterface annotation before invoking, so the call
        // fails if the method exists but is not exposed.
        js(bridge, "jumpGoodsDetail", "10001");
        assertEquals("10001", started(GoodsDetailNewActivity.class).getStringExtra("id"));
        js(bridge, "jumpYanHuoDetail", "10018");
        assertEquals("10018", started(YanHuoDetailActivity.class).getStringExtra("itemid"));
        js(bridge, "jumpCommonGoodsList", "hot", "hot", "爆款");
        // The list screen has to be running to read its title, whereas started below only inspects
        // the Intent that was asked for.
        Activity list = AppRunner.startNext();
        assertEquals(CommonGoodsListActivity.class, list.getClass());
        assertEquals("爆款", text(list, R.id.title_text));
        js(bridge, "jumpArticleDetail", HOST + "activity.html", "新手必读");
        Intent article = started(AuthorizeActivity.class);
        assertEquals(Arrays.asList(HOST + "activity.html", "新手必读"),
                Arrays.asList(article.getStringExtra("url"), article.getStringExtra("title")));
        js(bridge, "jumpToBuy", "https://uland.taobao.example/coupon/edetail?itemId=10001", "mm_1_2_3");
        // Only the Intent's data is checked here, because the coupon link goes to whatever handles
        // the URI and not to a named class.
        assertEquals(Uri.parse("https://uland.taobao.example/coupon/edetail?itemId=10001"), nextStarted().getData());

        js(bridge, "jumpToShare", HOST + "activity.html", "2", "新手必读", "领券攻略", HOST + "poster_1.png");
        Dialog sheet = AppRunner.showingDialog();
        // The test expects the sheet opened from the bridge with these arguments to hide its save
        // option.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_save).getVisibility());
        sheet.findViewById(R.id.tv_qq).performClick();
        // The failure toast may come after the click returns, so awaitToast polls the main looper
        // for up to 10 s.
        awaitToast("分享失败: QQ未安装");

        // A link to another site opens in the browser, not in the bridged page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/a.html"));
        assertEquals("https://h5.shop.example/college.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("http://other.example/a.html", nextStarted().getDataString());
        // Showing the page again replaces its WebView.
        TabLayout tabs = quan.getView().findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        // One child after selecting tab 0 and then tab 2 again shows that the earlier WebView was
        // removed, not stacked under the new one.
        assertEquals(1, ((ViewGroup) quan.getView().findViewById(R.id.myWeb)).getChildCount());
        // A sheet opened twice with the caller's list leaves that list as it was.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The caller's list is a mutable copy; if the sheet appended into it, its size would grow
        // past 1.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(HOST + "poster_1.png"));
        ShareDialog twice = new ShareDialog();
        twice.initShareDialog(main, images, "");
        twice.initShareDialog(main, images, "");
        assertEquals(1, images.size());
    }

    /**
     * Loads material for item 10018 and goes through copy, image viewer, video player, share and
     * buy. A pull-to-refresh is last.
     */
    @Test
    public void job18_yanHuoMaterialShowsCopiesSharesPlaysBuysAndSharesGoods() throws Exception {
        taobaoUser("token-1002");
        Activity yanhuo = start(YanHuoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YanHuoDetailActivity.class).putExtra("itemid", "10018"));
        // The title is bound only once the backend's answer is handled, so the test waits for the
        // exact text before reading the other fields.
        await(() -> text(yanhuo, R.id.tv_goods_title).equals("丝绒口红 哑光显白"));
        assertEquals("验货素材", text(yanhuo, R.id.title_text));
        // trim() drops any whitespace around the bound text, so only the wording is compared.
        assertEquals("丝绒哑光，一抹显白。", text(yanhuo, R.id.tv_market).trim());
        assertEquals("券后购买", text(yanhuo, R.id.tv_q_type));

        // click idles the main looper first, so this tap lands in a later frame than the setup and
        // ButterKnife's debounce does not swallow it.
        click(yanhuo, R.id.tv_pyq_copy);
        assertEquals("验货口红一支，颜色正，质地好。", clip().trim());
        awaitToast("复制成功");
        // Each list has a video row before its image: the viewer opens on that image, the first of the list's images.
        AdapterView<?> rows = yanhuo.findViewById(R.id.yanhuo_listview);
        // The adapter builds row 1 directly, without layout; row 0 is the video row, so row 1 is
        // the first list that has images.
        View row = rows.getAdapter().getView(1, null, rows);
        row.findViewById(R.id.tv_yanhuo_copy).performClick();
        assertEquals("膏体细腻，不拔干。", clip().trim());
        row.findViewById(R.id.iv_yanhuo).performClick();
        assertEquals(0, started(ImageViewPagerActivity.class).getIntExtra("position", -1));
        AdapterView<?> comments = yanhuo.findViewById(R.id.gr_comment);
        // Comment row 1 has a single image, so the viewer gets a one-element list opened at
        // position 0.
        comments.getAdapter().getView(1, null, comments).findViewById(R.id.iv_yanhuo_common).performClick();
        Intent viewer = started(ImageViewPagerActivity.class);
        assertEquals(Arrays.asList(HOST + "g_pink.png"), viewer.getStringArrayListExtra("urlList"));
        assertEquals(0, viewer.getIntExtra("position", -1));

        click(yanhuo, R.id.iv_market);
        Activity player = AppRunner.startNext();
        assertEquals(VideoPlayActivity.class, player.getClass());
        // The player's data source and the STATE_PREPARING state show that playback of the
        // material's clip has begun, not just that the screen opened.
        assertEquals(HOST + "clip.mp4", ((Jzvd) player.findViewById(R.id.mp_video)).jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, ((Jzvd) player.findViewById(R.id.mp_video)).state);
        assertEquals("下载视频", text(player, R.id.tv_all_video));

        // Granting storage before the share tap lets the share sheet open instead of a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        click(yanhuo, R.id.tv_buyer_show_img_share);
        AppRunner.showingDialog().findViewById(R.id.tv_qq).performClick();
        awaitToast("分享失败: QQ未安装");

        click(yanhuo, R.id.ll_share);
        assertEquals("10018", started(ShareActivity.class).getStringExtra("id"));
        click(yanhuo, R.id.ll_2buy);
        assertEquals(Uri.parse("https://uland.taobao.example/coupon/edetail?itemId=10018"), nextStarted().getData());
        ((YanHuoDetailActivity) yanhuo).onRefresh((SmartRefreshLayout) yanhuo.findViewById(R.id.smartRefresh)); // pulled
        // Zero right after onRefresh shows the old rows are cleared at once, before the new answer
        // arrives; the await then waits for the reloaded rows.
        assertEquals(0, rows.getCount()); // the old rows go at once
        await(() -> rows.getCount() > 0);
    }

    /**
     * Item 10001 has image material rather than video, so the market image opens the viewer; item
     * 10002 has none and is expected to raise a toast.
     */
    @Test
    public void yanHuoImageMaterialOpensTheViewerAndAnUnknownItemIsReported() {
        Activity yanhuo = start(YanHuoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YanHuoDetailActivity.class).putExtra("itemid", "10001"));
        // Any non-empty title means the answer has been bound, so the visibility check that
        // follows sees the final layout.
        await(() -> text(yanhuo, R.id.tv_goods_title).length() > 0);
        assertEquals(View.VISIBLE, yanhuo.findViewById(R.id.tv_market_share).getVisibility());
        click(yanhuo, R.id.iv_market);
        Intent viewer = started(ImageViewPagerActivity.class);
        assertEquals(Arrays.asList(HOST + "poster_1.png"), viewer.getStringArrayListExtra("urlList"));

        // The returned activity is not kept, since only the toast matters for an item without
        // material.
        start(YanHuoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YanHuoDetailActivity.class).putExtra("itemid", "10002"));
        awaitToast("暂无验货素材");
    }

    /**
     * Signed in, the H5 page opened through nav receives six localStorage scripts with the user's
     * token. A page from another host gets none.
     */
    @Test
    public void job19_h5PageGetsTokenAndDeviceInLocalStorageAndItsBridgeInvites() throws Exception {
        signIn("token-1001");
        // Fixes ANDROID_ID so the deviceid script equals the value that storage() builds.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // The test expects nav type 2 with an address to ask for the H5 screen, which startNext
        // then brings up.
        AppContext.getInstance().nav(2, HOST + "activity.html");
        Activity page = AppRunner.startNext();
        // Page.loadUrl fires the page-load callbacks, after which the six scripts arrive; waiting
        // on the exact count keeps the next equals from racing them.
        await(() -> Page.scripts.size() == 6);
        // List equality checks order too, so the scripts must run in the order storage() lists
        // them.
        assertEquals(storage("token-1001"), Page.scripts);
        assertEquals(HOST + "activity.html", text(page, R.id.title_text)); // the shadow's page title is its address

        js(shadowOf(inner(page)).getJavascriptInterface("android"), "jumpInvite");
        started(ShareInviteActivity.class);

        inner(page).loadUrl("http://h5.shop.example/college.html"); // a link on the page leads to another site
        // Idling runs any callbacks the load posted, so the following comparison would see added
        // scripts if there were any.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is unchanged, still the six from the first load; a script sent to the other
        // host would have made it longer.
        assertEquals(storage("token-1001"), Page.scripts); // which gets no token
    }

    /**
     * With nobody signed in, the token script gets an empty value and jumpToBuy leads to the login
     * screen. A network error hides the web view.
     */
    @Test
    public void h5PageForASignedOutUserHasNoTokenGatesBuyingAndHidesOnError() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Activity page = start(AuthorizeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthorizeActivity.class)
                .putExtra("url", HOST + "activity.html").putExtra("title", ""));
        await(() -> Page.scripts.size() == 6);
        assertEquals(storage(""), Page.scripts);

        Object bridge = shadowOf(inner(page)).getJavascriptInterface("android");
        js(bridge, "jumpToBuy", "https://uland.taobao.example/coupon/edetail?itemId=10001", "mm_1_2_3");
        started(SwitchLoginActivity.class);
        // An empty address with share type "1" is expected to stop at a toast rather than open a
        // sheet.
        js(bridge, "jumpToShare", "", "1", "", "", "");
        awaitToast("地址为空");

        WebView inner = inner(page);
        // Any error code reaching the client should hide the web view; the test passes the page's
        // own address as the failing URL.
        shadowOf(inner).getWebViewClient().onReceivedError(inner, -2, "net::ERR_FAILED", HOST + "activity.html");
        // The X5 view is the first child of ll_empty, the same holder that inner() reads from.
        assertEquals(View.GONE, ((ViewGroup) page.findViewById(R.id.ll_empty)).getChildAt(0).getVisibility());
    }

    /**
     * nav type 7 opens the video feed. The test then goes to the category grid, switches category
     * mid-load, and opens a picked video at the head of a new feed.
     */
    @Test
    public void job20_videoFeedPlaysThenAllVideosByCategoryAndAPickedOneLeadsTheFeed() throws Exception {
        AppContext.getInstance().nav(7, "");
        Activity feed = AppRunner.startNext();
        RecyclerView videos = feed.findViewById(R.id.video_main);
        // Data and layout land in separate frames, so the wait needs both the 10 items and a bound
        // holder at position 0 before views are read.
        await(() -> videos.getAdapter().getItemCount() == 10 && videos.findViewHolderForAdapterPosition(0) != null);
        // A PagerSnapHelper as the fling listener makes the feed snap one video per page.
        assertTrue(videos.getOnFlingListener() instanceof PagerSnapHelper);
        View first = videos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("碎花连衣裙 夏季新款法式收腰", text(first, R.id.tv_goods_title));
        // Jzvd.CURRENT_JZVD is the player library's static current player; equality shows the
        // first item's player is the one that started.
        assertEquals(first.findViewById(R.id.mp_video), Jzvd.CURRENT_JZVD);
        assertEquals(Jzvd.STATE_PREPARING, Jzvd.CURRENT_JZVD.state);

        first.findViewById(R.id.tv_all_video).performClick();
        Activity all = AppRunner.startNext();
        assertEquals(VideoListActivity.class, all.getClass());
        AdapterView<?> grid = all.findViewById(R.id.listview);
        await(() -> grid.getCount() == 10);
        SmartRefreshLayout gridRefresh = all.findViewById(R.id.smartRefresh);
        ((VideoListActivity) all).onRefresh(gridRefresh);
        // Zero right after onRefresh means the grid adapter was notified of the cleared list
        // before the reload.
        assertEquals(0, grid.getCount()); // the grid is told at once that its items are gone
        await(() -> grid.getCount() == 10);
        // A page still loading when another tab is picked stays out of that tab's list.
        ((VideoListActivity) all).onLoadMore(gridRefresh);
        // Sleeping on the test thread gives the background answer time to arrive and queue on the
        // main looper without running, so the tab switch below comes first.
        Thread.sleep(500); // its answer now waits on the main looper
        RadioGroup chips = (RadioGroup) ((ViewGroup) all.findViewById(R.id.ll_activity_tabbar_content)).getChildAt(0);
        assertEquals("美妆", ((TextView) chips.getChildAt(2)).getText().toString());
        // Switching to the third chip clears the grid; the wait for exactly 4 would fail if the
        // stale page's items had been appended.
        chips.getChildAt(2).performClick();
        assertEquals(0, grid.getCount());
        await(() -> grid.getCount() == 4);
        assertEquals("补水面膜 20片装", text(grid.getAdapter().getView(1, null, grid), R.id.tv_title));
        // position 1 and id 1 pick the second tile, the face mask named in the previous assertion.
        grid.performItemClick(null, 1, 1);
        Activity picked = AppRunner.startNext();
        RecyclerView pickedVideos = picked.findViewById(R.id.video_main);
        await(() -> pickedVideos.findViewHolderForAdapterPosition(0) != null);
        // The picked feed holds the 4 items of that category with the picked one first.
        assertEquals(4, pickedVideos.getAdapter().getItemCount());
        assertEquals("补水面膜 20片装", text(pickedVideos.findViewHolderForAdapterPosition(0).itemView, R.id.tv_goods_title));
        // Scrolling the feed while a refresh is loading binds no item that is gone.
        ((VideoMainActivity) picked).onRefresh((SmartRefreshLayout) picked.findViewById(R.id.smartRefresh));
        // Scrolling while the refresh is pending makes the feed bind rows; the await then checks
        // it settles back to 4 items.
        pickedVideos.scrollBy(0, 100);
        await(() -> pickedVideos.getAdapter().getItemCount() == 4);

        // A video whose goods have no shop name shows the sales alone.
        ArrayList<VideoListInfoModel.VideosBean> noShop = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "{'title':'无店铺视频','sales':'15','is_coupon':'1','video_url':'" + HOST + "clip.mp4'}", VideoListInfoModel.VideosBean.class)));
        // from "all_video_list" with a one-item list makes the feed show just that item; its goods
        // have no shop field.
        Activity single = start(VideoMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class)
                .putExtra("from", "all_video_list").putExtra("videoBeanList", noShop));
        RecyclerView singleVideo = single.findViewById(R.id.video_main);
        await(() -> singleVideo.findViewHolderForAdapterPosition(0) != null);
        // Without a shop name, the description shows the sales figure on its own, here "15".
        assertEquals("15", text(singleVideo.findViewHolderForAdapterPosition(0).itemView, R.id.tv_goods_desc));
    }

    /**
     * Opening picked tile 3 from the first page should carry the 10 loaded items into the feed.
     * Loading more then gives 12, and after that no further load.
     */
    @Test
    public void pickedVideoContinuesTheFeedFromThePageAfterTheLists() {
        Activity all = start(VideoListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoListActivity.class).putExtra("cid", "0"));
        AdapterView<?> grid = all.findViewById(R.id.listview);
        await(() -> grid.getCount() == 10);
        grid.performItemClick(null, 3, 3);
        Intent intent = started(VideoMainActivity.class);
        // The feed is started with the exact Intent the grid asked for, extras included.
        VideoMainActivity feed = start(VideoMainActivity.class, intent);
        RecyclerView videos = feed.findViewById(R.id.video_main);
        SmartRefreshLayout refresh = feed.findViewById(R.id.smartRefresh);
        assertEquals(10, videos.getAdapter().getItemCount());
        refresh.autoLoadMore();
        await(() -> videos.getAdapter().getItemCount() != 10);
        // 12 means the next page added 2 items.
        assertEquals(12, videos.getAdapter().getItemCount());
        await(() -> refresh.getState() == RefreshState.None);
        // The test expects autoLoadMore to refuse once the layout is idle after the final page.
        assertFalse(refresh.autoLoadMore());
    }

    /**
     * The first tap without storage permission only requests it. Once granted, the download is
     * queued with a progress dialog; a completion broadcast ends the download and a notification
     * click reports failure.
     */
    @Test
    public void videoDownloadAsksForStorageThenQueuesShowsProgressAndReportsDone() {
        Activity player = start(VideoPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("video_url", HOST + "clip.mp4").putExtra("img_url", HOST + "g_red.png").putExtra("tittle", ""));
        DownloadManager downloads = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow counts ids from 0, which VideoUtil takes for "nothing queued"; real ids start at 1.
        downloads.enqueue(new DownloadManager.Request(Uri.parse(HOST + "other.mp4")));
        click(player, R.id.tv_all_video);
        assertArrayEquals(STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions);
        // Still 1 queued request, the dummy one above, so nothing was queued before the permission
        // was granted.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        click(player, R.id.tv_all_video);
        awaitToast("开始下载");
        // The app's request is the second one the shadow recorded, at index 1.
        DownloadManager.Request request = shadowOf(downloads).getRequest(1);
        assertEquals(Uri.parse(HOST + "clip.mp4"), shadowOf(request).getUri());
        assertEquals("小猫优选视频素材下载", shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().getPath().contains("/com.gardara.xmyx.android/xmyxv/"));
        Dialog progress = AppRunner.showingDialog();
        assertTrue(progress instanceof DownloadProgressDialog);

        // Robolectric delivers this broadcast to any registered receiver; afterwards the test
        // expects the receiver to be unregistered and the dialog dismissed.
        player.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        awaitToast("下载完成");
        assertFalse(progress.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());

        // A download removed from its notification stops the polling with one failure notice.
        click(player, R.id.tv_all_video);
        Dialog second = AppRunner.showingDialog();
        // A notification click is the test's way to show the download as gone; a single failure
        // toast and a closed second dialog are expected.
        player.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        awaitToast("下载失败");
        assertFalse(second.isShowing());
    }

    /**
     * Goes from the 我的 tab to the task center, runs the rewarded ad screen until it finishes, then
     * opens the earnings list.
     */
    @Test
    public void job21_taskCenterRunsTheRewardedAdAndListsEarnings() {
        signIn("token-1002");
        // Without this call the ad manager is not set up, because this test skips the splash
        // screen that would otherwise initialise it.
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication()); // as the splash screen does
        MainActivity main = start(MainActivity.class);
        tab(main, "我的");
        main.findViewById(R.id.tv_task_center).performClick();
        Activity tasks = AppRunner.startNext();
        assertEquals("任务中心", text(tasks, R.id.title_text));
        click(tasks, R.id.tv_task);
        Intent[] ad = new Intent[1];
        // The one-element array carries the Intent out of the lambda, which can only capture
        // effectively final locals.
        await(() -> (ad[0] = nextStarted()) != null);
        assertEquals(MediationRewardActivity.class.getName(), ad[0].getComponent().getClassName());
        // The ad screen is started from the captured Intent so its extras reach it, and await then
        // waits for it to finish itself.
        Activity reward = start(MediationRewardActivity.class, ad[0]);
        await(reward::isFinishing);

        click(tasks, R.id.tv_money_detail);
        Activity earnings = AppRunner.startNext();
        AdapterView<?> rows = earnings.findViewById(R.id.one_column_list);
        await(() -> rows.getCount() == 10);
        // Row 0 is built straight from the adapter and its three text fields are compared as one
        // list.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(Arrays.asList("完成任务", "2024-05-20 09:30", "0.50"),
                Arrays.asList(text(row, R.id.tv_task_name), text(row, R.id.tv_task_time), text(row, R.id.tv_reward_money)));
    }

    /**
     * The first page gives 10 rows and the next gives 2 more, 12 in all. Further loading is then
     * refused, and a refresh starts over at 10.
     */
    @Test
    public void rewardListPagesToTheLastAndRefreshStartsOver() {
        signIn("token-1002");
        Activity earnings = start(RewardMoneyDetailListActivity.class);
        AdapterView<?> rows = earnings.findViewById(R.id.one_column_list);
        SmartRefreshLayout refresh = earnings.findViewById(R.id.smartRefresh);
        await(() -> rows.getCount() == 10);
        refresh.autoLoadMore();
        await(() -> rows.getCount() == 12);
        // Row 11 is the last of the 12, so its time comes from the second page.
        assertEquals("2024-05-15 10:11", text(rows.getAdapter().getView(11, null, rows), R.id.tv_task_time));
        await(() -> refresh.getState() == RefreshState.None);
        assertFalse(refresh.autoLoadMore());
        refresh.autoRefresh();
        await(() -> rows.getCount() == 10);
    }

    /**
     * The invite screen shows the user's code and two posters. Copying puts the bare code on the
     * clipboard, and saving a poster needs the storage permission first.
     */
    @Test
    public void job22_inviteShowsCodeAndPostersCopiesTheCodeAndSavesThePoster() {
        signIn("token-1001");
        MainActivity main = start(MainActivity.class);
        tab(main, "我的");
        main.findViewById(R.id.tv_share_invite).performClick();
        Activity invite = AppRunner.startNext();
        assertEquals(ShareInviteActivity.class, invite.getClass());
        await(() -> text(invite, R.id.tv_invite).equals("我的邀请码:XM1001"));
        ViewPager posters = invite.findViewById(R.id.viewpager);
        assertEquals(2, posters.getAdapter().getCount());
        // The pager is expected to start on the second of the two posters.
        assertEquals(1, posters.getCurrentItem());

        click(invite, R.id.tv_copy);
        assertEquals("XM1001", clip());
        click(invite, R.id.tv_yaoqing);
        ShadowActivity.PermissionsRequest asked = shadowOf(invite).getLastRequestedPermission();
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Robolectric does not answer permission requests, so the test grants the permissions and
        // then calls the result callback with the request's own code.
        invite.onRequestPermissionsResult(asked.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRunner.showingDialog().findViewById(R.id.tv_save).performClick();
        awaitToast("保存成功");
        // A non-empty file at that path under external storage shows the poster was written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "xmyx/share.png").length() > 0);
    }

    /** The six localStorage scripts AuthorizeActivity runs after a page load. */
    private static List<String> storage(String token) {
        // Yields one setItem script per pair in this order; an empty token yields
        // setItem('token','').
        List<String> out = new ArrayList<>();
        // Build.MODEL and Build.VERSION.RELEASE are read from the running environment, the same
        // values the app sees.
        String[][] items = {{"token", token}, {"deviceid", "a1b2c3d4"}, {"appVersion", "1.2.1.0"}, {"platform", "android"},
                {"deviceName", Build.MODEL}, {"systemVersion", Build.VERSION.RELEASE}};
        for (String[] item : items) {
            out.add("window.localStorage.setItem('" + item[0] + "','" + item[1] + "');");
        }
        return out;
    }

    /** The android.webkit.WebView inside AuthorizeActivity's X5 web view. */
    private static WebView inner(Activity page) {
        ViewGroup holder = page.findViewById(R.id.ll_empty);
        // The X5 view wraps a platform WebView, and getView() hands it back so the Page shadow's
        // records can be read.
        return (WebView) ((com.tencent.smtt.sdk.WebView) holder.getChildAt(0)).getView();
    }

    /** Calls a bridge method as the page's script does: only @JavascriptInterface methods, string arguments. */
    private static void js(Object bridge, String name, String... args) throws Exception {
        // Each argument is declared as String, so only a method taking exactly args.length String
        // parameters matches.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // getMethod finds public methods only and throws NoSuchMethodException when no name and
        // arity match.
        Method method = bridge.getClass().getMethod(name, types);
        assertTrue(name + " is not exposed to JS", method.isAnnotationPresent(JavascriptInterface.class));
        // An exception inside the bridge method surfaces as InvocationTargetException, which fails
        // the test.
        method.invoke(bridge, (Object[]) args);
    }

    private static void tab(MainActivity main, String title) {
        // getTouchables lists clickable views of the bar; views without a nav_tab_text label are
        // skipped before comparing.
        for (View tab : main.findViewById(R.id.navigationBar).getTouchables()) {
            if (tab.findViewById(R.id.nav_tab_text) != null && text(tab, R.id.nav_tab_text).equals(title)) {
                tab.performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Taps a view in a later frame than the last tap, as a user does. */
    private static void click(Activity activity, int id) {
        // Running pending main-looper work first reopens ButterKnife's static guard, so two clicks
        // in a row both count.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static void awaitToast(String text) {
        // Compares the whole text of the latest toast and polls up to 10 s through await.
        await(() -> text.equals(lastToast()));
    }

    /** Signed in, and logged in to Taobao as the TBDialog's login does. */
    private static void taobaoUser(String token) throws Exception {
        signIn(token);
        // Sets the login flag only after signIn, so both the app user and the Taobao flag are
        // present before the screen starts.
        setTaobaoLogin(true);
    }

    /** Records every script a web view runs and lets its pages load (ShadowWebView keeps only the last script and fires no page callbacks by default). */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            // The page-load callbacks fire on every load, so the screen's page-finished code,
            // which the tests expect to send the storage scripts, runs each time.
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url, headers);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Each script is kept in order before the shadow's own handling, which keeps only the
            // last one.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }
}
