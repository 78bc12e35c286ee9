/*
 * Drives the app's goods screens under Robolectric: the category tree and category lists, themed
 * goods lists, goods detail with its login gates, poster sharing, the 猫圈 tab's posts and
 * materials, and the image viewer. Each test opens a screen, waits for its lists or tabs to fill,
 * then taps or pages and checks view text, started intents, the clipboard, toasts and saved files.
 * The private helpers at the end serve every test: click idles the main looper after each tap, row
 * builds a fresh row from a list's adapter, and shareScreen and shareVia together open the share
 * sheet. The QQ shadow keeps the last shared Bundle in a static field, which tests reset to null
 * before they wait on it.
 */
package com.gardara.xmyx.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.gardara.xmyx.android.launch.AppRunner;
import com.gardara.xmyx.android.model.SalutationListModel;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.ui.MainActivity;
import com.gardara.xmyx.android.ui.account.SwitchLoginActivity;
import com.gardara.xmyx.android.ui.fragments.QuanFragment;
import com.gardara.xmyx.android.ui.other.AuthorizeActivity;
import com.gardara.xmyx.android.ui.other.CategoryActivity;
import com.gardara.xmyx.android.ui.other.CommonGoodsListActivity;
import com.gardara.xmyx.android.ui.other.ImageViewPagerActivity;
import com.gardara.xmyx.android.ui.other.SearchResultActivity;
import com.gardara.xmyx.android.ui.other.ShareActivity;
import com.gardara.xmyx.android.widget.TBDialog;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import uk.co.senab.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 to 16: categories, themed lists, goods detail and its gates, sharing a goods poster, the
 * 猫圈 tab and the full-screen image viewer.
 */
@Config(shadows = GoodsJobsTest.QQ.class)
public class GoodsJobsTest extends AppTest {

    /**
     * Prefix of every file URL the tests expect the app to hand on, both the upgrade page and the
     * viewer's image lists.
     */
    private static final String HOST = "http://localhost:18086/files/";
    /**
     * Both storage permissions, in the order the denied-permission test passes its two results
     * back.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void job09_categoryTreeOpensItsGoods() {
        AppContext.getInstance().nav(5, "");
        Activity tree = AppRunner.startNext();
        ListView left = tree.findViewById(R.id.listview);
        AdapterView<?> grid = tree.findViewById(R.id.gridview);
        // Waits until the grid holds the first top-level category's three subcategories, so the
        // assertions after it see loaded data.
        await(() -> grid.getCount() == 3);
        assertEquals("女装", text(row(left, 0), R.id.tv_name));
        // Position 2 with id 2 selects the third top-level entry, which swaps the grid to that
        // entry's subcategories.
        left.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList("口红", "面膜", "防晒"), texts(grid, R.id.tv_name));
        // Tapping the first subcategory starts the search results screen, which loads its matches
        // asynchronously.
        grid.performItemClick(null, 0, 0);
        Activity results = AppRunner.startNext();
        assertEquals(SearchResultActivity.class, results.getClass());
        AdapterView<?> found = results.findViewById(R.id.listview);
        await(() -> found.getCount() == 2);
        assertTrue(texts(found, R.id.tv_goods_title).contains("丝绒口红 哑光显白"));

        // Opening category c11 directly gives a paged goods list whose first page holds 10 rows.
        AppContext.getInstance().nav(4, "c11");
        Activity category = AppRunner.startNext();
        AdapterView<?> goods = category.findViewById(R.id.listview);
        await(() -> goods.getCount() == 10);
        assertEquals("碎花连衣裙 夏季新款法式收腰", text(row(goods, 0), R.id.tv_goods_title));
        // A row tap starts a detail screen whose id extra is the tapped goods' id, so the second
        // row gives 10002.
        goods.performItemClick(null, 1, 1);
        assertEquals("10002", nextStarted().getStringExtra("id"));
        ((CategoryActivity) category).onRefresh((SmartRefreshLayout) category.findViewById(R.id.refresh)); // pulled
        assertEquals(0, goods.getCount()); // the old rows go at once
        // The same first page comes back after the pull, so the count returns to 10.
        await(() -> goods.getCount() == 10);
    }

    @Test
    public void categoryGoodsPageWhileHasMorePageIsOneAndAnEmptyCategoryShowsTheEmptyState() {
        AppContext.getInstance().nav(4, "c11");
        Activity category = AppRunner.startNext();
        AdapterView<?> goods = category.findViewById(R.id.listview);
        SmartRefreshLayout refresh = category.findViewById(R.id.refresh);
        // Requiring the None state as well as the count makes sure the first load has finished,
        // because autoLoadMore only starts a load from an idle layout.
        await(() -> goods.getCount() == 10 && refresh.getState() == RefreshState.None);
        // A true result means a second page was requested; it adds 2 rows, so 10 + 2 = 12.
        assertTrue(refresh.autoLoadMore());
        await(() -> goods.getCount() == 12 && refresh.getState() == RefreshState.None);
        // After the short second page the layout refuses another load, so paging stops there.
        assertFalse(refresh.autoLoadMore());

        // Category c99 returns no goods, so the screen must show its empty-state text rather than
        // an empty list.
        AppContext.getInstance().nav(4, "c99");
        Activity empty = AppRunner.startNext();
        await(() -> AppRunner.texts(empty.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void job10_themedListShowsItsAdsAndGoodsByTypePaged() {
        // The type extra picks the goods, adsType picks the ads and the third extra gives the
        // title bar text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonGoodsListActivity.class)
                .putExtra("type", "hot").putExtra("adsType", "hot").putExtra("tittle", "爆款推荐");
        CommonGoodsListActivity list = start(CommonGoodsListActivity.class, intent);
        AdapterView<?> goods = list.findViewById(R.id.listview);
        await(() -> goods.getCount() == 10);
        assertEquals("爆款推荐", text(list, R.id.title_text));
        assertEquals("碎花连衣裙 夏季新款法式收腰", text(row(goods, 0), R.id.tv_title));
        assertEquals(View.VISIBLE, list.findViewById(R.id.banner).getVisibility());
        // The first child of the ads area is a row of two ads; tapping the first one starts an
        // intent carrying category c31.
        ViewGroup adRow = (ViewGroup) ((ViewGroup) list.findViewById(R.id.ll_ads2)).getChildAt(0);
        assertEquals(2, adRow.getChildCount());
        adRow.getChildAt(0).performClick();
        assertEquals("c31", nextStarted().getStringExtra("cid"));

        SmartRefreshLayout refresh = list.findViewById(R.id.smartRefresh);
        assertTrue(refresh.autoLoadMore());
        // The second page adds 3 rows, so 10 + 3 = 13 and index 12 is its last row.
        await(() -> goods.getCount() == 13);
        goods.performItemClick(null, 12, 12);
        assertEquals("10028", nextStarted().getStringExtra("id"));
        list.onRefresh(refresh); // pulled
        assertEquals(0, goods.getCount()); // the old rows go at once
        await(() -> goods.getCount() == 10);
    }

    @Test
    public void job11_detailShowsTheGoodsInTabsAndOpensRecommended() {
        GoodsDetailNewActivity detail = start(GoodsDetailNewActivity.class, detailIntent("10001"));
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // Three tabs appear only once the goods data is bound, so the text checks below wait on
        // this.
        await(() -> tabs.getTabCount() == 3);
        assertEquals("碎花连衣裙 夏季新款法式收腰", text(detail, R.id.tv_goods_title));
        assertEquals("¥99.00", text(detail, R.id.tv_goods_new_price));
        assertEquals("30元优惠券", text(detail, R.id.tv_yhq));
        assertEquals("月销：3200", text(detail, R.id.tv_goods_sales));
        assertEquals("花间小铺旗舰店", text(detail, R.id.tv_shop_name));
        // This label is the one checked for goods 10001, which carries a coupon.
        assertEquals("券后购买", text(detail, R.id.tv_q_type));
        assertEquals("推荐", tabs.getTabAt(2).getText());

        View scroll = detail.findViewById(R.id.scrollView);
        // The container's second child is the detail section that tab 1 scrolls to.
        View detailSection = ((ViewGroup) detail.findViewById(R.id.container)).getChildAt(1);
        tabs.getTabAt(1).select();
        // frame advances the scroll animation on every poll, so the scroll position reaches the
        // section's top only after several frames.
        await(() -> frame(scroll) == detailSection.getTop());
        tabs.getTabAt(0).select();
        await(() -> frame(scroll) == 0);
        AdapterView<?> recommended = detail.findViewById(R.id.listview);
        // Six recommended goods load together with the detail.
        assertEquals(6, recommended.getCount());
        // A recommended tap starts another detail screen rather than reusing this one.
        recommended.performItemClick(null, 0, 0);
        Intent next = nextStarted();
        assertEquals(GoodsDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("id"));
    }

    @Test
    public void job12_buyCopyAndUpgradeBehindTheTaobaoLogin() {
        // Signing in to the app alone does not log in to Taobao, so the first buy tap shows the
        // Taobao login prompt instead of buying.
        signIn("token-1002");
        GoodsDetailNewActivity detail = start(GoodsDetailNewActivity.class, detailIntent("10001"));
        await(() -> ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount() == 3);
        click(detail.findViewById(R.id.ll_2buy));
        acceptTaobaoLogin();
        assertTrue(AlibcLogin.getInstance().isLogin());

        // After the Taobao login the same tap opens the coupon page as an ACTION_VIEW intent.
        click(detail.findViewById(R.id.ll_2buy));
        Intent taobao = nextStarted();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertEquals("https://uland.taobao.example/coupon/edetail?itemId=10001", taobao.getDataString());
        click(detail.findViewById(R.id.tv_copy));
        assertEquals("￥TK10001￥", clip());
        // The upgrade action is visible for this signed-in user, and tapping it opens the
        // authorize screen on the activity page.
        assertTrue(detail.findViewById(R.id.tv_grade).isShown());
        click(detail.findViewById(R.id.tv_grade));
        Intent upgrade = nextStarted();
        assertEquals(AuthorizeActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(HOST + "activity.html", upgrade.getStringExtra("url"));
    }

    @Test
    public void signedOutBuyCopyShareAndUpgradeAskForLogin() {
        GoodsDetailNewActivity detail = start(GoodsDetailNewActivity.class, detailIntent("10001"));
        await(() -> ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount() == 3);
        // Each of the five actions is checked in turn; every one must start the login screen while
        // signed out.
        for (int id : new int[]{R.id.ll_2buy, R.id.tv_get_yhq, R.id.tv_copy, R.id.ll_share, R.id.tv_grade}) {
            click(detail.findViewById(id));
            assertEquals(SwitchLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // The copy tap was gated as well, so nothing reached the clipboard.
        assertNull(clip());
    }

    @Test
    public void recommendedGoodsOpenedInPlaceShowTheirTabsOnce() {
        // The controller is kept so the recommended intent can be delivered to this same activity
        // through newIntent.
        ActivityController<GoodsDetailNewActivity> controller =
                Robolectric.buildActivity(GoodsDetailNewActivity.class, detailIntent("10001")).setup();
        GoodsDetailNewActivity detail = controller.get();
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        await(() -> tabs.getTabCount() == 3);
        AdapterView<?> recommended = detail.findViewById(R.id.listview);
        recommended.performItemClick(null, 0, 0);
        controller.newIntent(nextStarted());
        // The recommended list reloads for the new goods, so its first row becomes goods 10001's
        // title.
        await(() -> "碎花连衣裙 夏季新款法式收腰".equals(text(row(recommended, 0), R.id.tv_title)));
        assertEquals("雪纺连衣裙 温柔风中长款", text(detail, R.id.tv_goods_title));
        // Reloading in place must not add tabs or detail sections a second time, so both counts
        // stay at 3.
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void job13_shareTextIsCopiedAndThePickedImageSavedAsAPoster() throws Exception {
        signIn("token-1002");
        GoodsDetailNewActivity detail = start(GoodsDetailNewActivity.class, detailIntent("10001"));
        await(() -> ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabCount() == 3);
        // The first share tap shows the Taobao prompt; only the second one, after acceptance,
        // starts the share screen.
        click(detail.findViewById(R.id.ll_share));
        acceptTaobaoLogin();
        click(detail.findViewById(R.id.ll_share));
        ShareActivity share = (ShareActivity) AppRunner.startNext();
        assertEquals("10001", share.getIntent().getStringExtra("id"));
        // The code text ends with the signed-in user's invite code.
        await(() -> text(share, R.id.tv_code).endsWith("邀请码：XH1002"));
        assertEquals("分享预估收益¥19.80", text(share, R.id.tv_yg));
        click(share.findViewById(R.id.tv_copy));
        assertEquals(text(share, R.id.tv_code), clip());

        // Storage is granted first so that saving goes straight through without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shareVia(share, R.id.tv_save);
        await(() -> "保存成功".equals(lastToast()));
        // Exactly one file lands in the xmyx folder under the external storage root.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "xmyx").listFiles();
        assertEquals(1, saved.length);
        assertPoster(share, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void weChatAndMomentsGetThePosterThroughTheWeChatSdk() throws Exception {
        // Installs a package under the WeChat package name, carrying the signature string held by
        // the WeChat SDK class, which is read reflectively.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ShareActivity share = shareScreen();
        // Scene 0 is sent through tv_wx and scene 1 through tv_pyq; the scene extra in the sent
        // intent must equal the loop index.
        for (int scene = 0; scene < 2; scene++) {
            shareVia(share, scene == 0 ? R.id.tv_wx : R.id.tv_pyq);
            Intent[] sent = new Intent[1];
            // The one-element array lets the lambda keep the intent it polled, because a lambda
            // cannot assign a local variable.
            await(() -> (sent[0] = nextStarted()) != null);
            assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
            assertEquals(scene, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
            // The image bytes sent to WeChat must decode to the poster, not to the picked picture.
            assertPoster(share, sent[0].getByteArrayExtra("_wximageobject_imageData"));
        }
    }

    @Test
    public void qqAndQzoneShareHandTheWrittenPosterToTheQQSdk() throws Exception {
        // The field is static and outlives earlier shares, so it is cleared before each wait.
        QQ.shared = null;
        ShareActivity share = shareScreen();
        shareVia(share, R.id.tv_qq);
        await(() -> QQ.shared != null);
        // The QQ share passes flag value 2.
        assertEquals(2, QQ.shared.getInt("cflag"));
        // The Bundle names a local file, which must already hold the written poster.
        assertPoster(share, Files.readAllBytes(new File(QQ.shared.getString("imageLocalUrl")).toPath()));
        QQ.shared = null;
        shareVia(share, R.id.tv_qq_zone);
        await(() -> QQ.shared != null);
        // For Qzone only the written file's presence is checked.
        assertTrue(new File(QQ.shared.getString("imageLocalUrl")).isFile());
    }

    @Test
    public void sharingAPosterNeedsAPickedImageAndStoragePermission() {
        signIn("token-1002");
        ShareActivity share = start(ShareActivity.class, new Intent().putExtra("id", "10001"));
        ViewGroup images = share.findViewById(R.id.ll_container);
        // Three candidate images load for goods 10001.
        await(() -> images.getChildCount() == 3);
        // With no image picked, sharing only shows a toast.
        click(share.findViewById(R.id.tv_share_pic));
        assertEquals("请先选择图片", lastToast());
        click(images.getChildAt(1));
        click(share.findViewById(R.id.tv_share_pic));
        // With an image picked but storage not granted, no share sheet appears and permission is
        // requested with code 20 instead.
        assertNull(AppRunner.showingDialog());
        assertEquals(20, shadowOf(share).getLastRequestedPermission().requestCode);
        // Denying both permissions finishes the share screen.
        share.onRequestPermissionsResult(20, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(share.isFinishing());
    }

    @Test
    public void job14_goodsPostsWithChipsCopySaveAndOpenTheirGoods() {
        signIn("token-1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        View page = quanTab();
        ListView posts = page.findViewById(R.id.listview);
        // Waits until the first page is in before checking for any further load.
        await(() -> posts.getCount() >= 10);
        // The result is ignored; this only gives the list one second to fetch more, and the next
        // line requires that it did not.
        AppRunner.waitFor(() -> posts.getCount() > 10, 1000);
        assertEquals(10, posts.getCount());
        View post = row(posts, 0);
        // The post time is shown as month-day and hour:minute.
        assertEquals("05-20 09:30", text(post, R.id.tv_time));
        assertEquals("碎花连衣裙 夏季新款法式收腰", text(post, R.id.tv_goods_title));
        // Tapping the description copies it; trim allows for surrounding whitespace.
        click(post.findViewById(R.id.tv_goods_sale_desc));
        assertEquals("法式碎花，收腰显瘦，出游必备！", clip().trim());
        // Copying the code is gated by the Taobao login, so the first tap prompts and the second
        // copies text containing the goods token.
        click(post.findViewById(R.id.ll_code_copy));
        acceptTaobaoLogin();
        click(post.findViewById(R.id.ll_code_copy));
        assertTrue(clip(), clip().contains("复制本条评论，打开手机淘宝：￥TK10001￥"));
        // Downloading saves every one of the post's three images.
        click(post.findViewById(R.id.tv_download));
        await(() -> "图片保存成功！".equals(lastToast()));
        assertEquals(3, savedImages().length);
        click(post.findViewById(R.id.ll_goods_info));
        assertEquals("10001", nextStarted().getStringExtra("id"));

        // Paged to the end, then back from 分享素材: the first page again.
        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.smartRefresh)).autoLoadMore());
        // Paging adds 2 posts, giving 12.
        await(() -> posts.getCount() == 12);
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        // Switching to the materials tab and back must reload the first page each time, and the
        // item type tells the two lists apart.
        tabs.getTabAt(1).select();
        await(() -> posts.getCount() == 10 && posts.getAdapter().getItem(0) instanceof SalutationListModel.SalutationBean);
        tabs.getTabAt(0).select();
        await(() -> posts.getCount() == 10 && !(posts.getAdapter().getItem(0) instanceof SalutationListModel.SalutationBean));

        // Chip 2 filters the posts down to 2.
        click(chip(page, 2));
        await(() -> posts.getCount() == 2);
        assertEquals("手撕面包 整箱", text(row(posts, 0), R.id.tv_goods_title));
    }

    @Test
    public void job15_viewerPagesClosesOnTapAndSavesOnLongPress() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ListView posts = quanTab().findViewById(R.id.listview);
        await(() -> posts.getCount() >= 10);
        AdapterView<?> images = row(posts, 0).findViewById(R.id.grv_img);
        // Tapping the second image starts the viewer with all three image URLs of the post.
        click(row(images, 1).findViewById(R.id.iv_pic));
        Intent intent = nextStarted();
        assertEquals(Arrays.asList(HOST + "g_red.png", HOST + "detail_1.png", HOST + "detail_2.png"),
                intent.getStringArrayListExtra("urlList"));
        // The viewer is built from the captured intent because the tap only recorded the start.
        ImageViewPagerActivity viewer = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
        // The counter starts at 2/3 because index 1 was tapped.
        assertEquals("2/3", text(viewer, R.id.tv_num));
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.tv_num));
        PhotoView photo = pager.getChildAt(2).findViewById(R.id.iv_icon);
        // The image must be loaded before the long press, or there is nothing to save.
        await(() -> photo.getDrawable() != null);
        // Holding for 1000 ms counts as a long press and saves the image.
        touch(photo, 1000);
        await(() -> "图片保存成功！".equals(lastToast()));
        assertEquals(1, savedImages().length);
        // A 50 ms press is a tap, which closes the viewer once the tap is confirmed.
        touch(photo, 50);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void job16_materialsWithChipsAndPagingCopySaveAndView() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        View page = quanTab();
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ListView rows = page.findViewById(R.id.listview);
        // Materials rows hold SalutationBean items, which sets them apart from goods posts.
        await(() -> rows.getCount() == 10 && rows.getAdapter().getItem(0) instanceof SalutationListModel.SalutationBean);
        View first = row(rows, 0);
        assertEquals("早安！新的一天，元气满满。", text(first, R.id.tv_goods_sale_desc).trim());
        click(first.findViewById(R.id.tv_goods_sale_desc));
        assertEquals("早安！新的一天，元气满满。", clip().trim());
        // Tapping a material's picture opens the viewer with just that one URL.
        click(first.findViewById(R.id.iv_salutation_pic));
        Intent viewer = nextStarted();
        assertEquals(ImageViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Collections.singletonList(HOST + "detail_1.png"), viewer.getStringArrayListExtra("urlList"));
        click(first.findViewById(R.id.tv_download));
        await(() -> "图片保存成功！".equals(lastToast()));
        assertEquals(1, savedImages().length);

        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.smartRefresh)).autoLoadMore());
        // Paging adds 2 materials, giving 12.
        await(() -> rows.getCount() == 12);
        chip(page, 1).performClick();
        // The list is cleared for the chip; a layout (here a move) before its posts return must not fail.
        rows.layout(rows.getLeft(), rows.getTop() + 1, rows.getRight(), rows.getBottom() + 1);
        await(() -> rows.getCount() == 2);
        assertEquals("晚安，好梦。", text(row(rows, 0), R.id.tv_goods_sale_desc).trim());
    }

    /** The share screen of goods 10001 for a signed-in user allowed to write storage, loaded. */
    private static ShareActivity shareScreen() {
        // The user is signed in and storage is granted before the screen starts, so later share
        // actions need neither login nor permission.
        signIn("token-1002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ShareActivity share = start(ShareActivity.class, new Intent().putExtra("id", "10001"));
        // Three children in the container means the candidate images have loaded.
        await(() -> ((ViewGroup) share.findViewById(R.id.ll_container)).getChildCount() == 3);
        return share;
    }

    /** Picks the first image, opens the share sheet and taps the action. */
    private static void shareVia(ShareActivity share, int action) {
        // Sharing needs a picked image first, so the first candidate is always picked.
        click(((ViewGroup) share.findViewById(R.id.ll_container)).getChildAt(0));
        click(share.findViewById(R.id.tv_share_pic));
        // The share sheet is the latest shown dialog, and the action id picks one of its buttons.
        click(ShadowDialog.getLatestDialog().findViewById(action));
    }

    /** The image is PicView's poster (screen width by 1680), not the 400 x 400 picture it was made from. */
    private static void assertPoster(Activity screen, byte[] image) {
        Bitmap poster = BitmapFactory.decodeByteArray(image, 0, image.length);
        // The width must equal the display width and the height 1680, whatever the source
        // picture's size.
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, poster.getWidth());
        assertEquals(1680, poster.getHeight());
    }

    /** OK on the Taobao login prompt now showing. */
    private static void acceptTaobaoLogin() {
        // Scans every dialog shown so far and takes the first TBDialog still showing, so older
        // dismissed prompts are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TBDialog && dialog.isShowing()) {
                click(dialog.findViewById(R.id.tv_action));
                return;
            }
        }
        // Failing here points at a missing gate rather than at a later assertion.
        throw new AssertionError("no Taobao login prompt");
    }

    /** Opens MainActivity's 猫圈 tab; its page. */
    private static View quanTab() {
        MainActivity main = start(MainActivity.class);
        // The parent of the nav label is the home tab, and that tab's parent holds all the tabs,
        // so child 1 there is the second tab.
        View homeTab = (View) main.findViewById(R.id.nav_tab_text).getParent();
        click(((ViewGroup) homeTab.getParent()).getChildAt(1));
        // Returns the first QuanFragment found, and it must be visible after the tab tap.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuanFragment) {
                assertTrue(fragment.isVisible());
                return fragment.getView();
            }
        }
        throw new AssertionError("no 猫圈 page");
    }

    /** Runs one animation frame of the scroll view (Robolectric draws none); its scroll position. */
    private static int frame(View scroll) {
        // Steps the scroller once; repeated polls move the animation forward frame by frame.
        scroll.computeScroll();
        return scroll.getScrollY();
    }

    /** Presses the middle of the view for holdMs, then lets a single tap be confirmed. */
    private static void touch(View view, long holdMs) {
        // Both events share one down time so they form a single gesture at the view's centre.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by the hold time lets the long-press timeout fire when the
        // hold is long enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The extra 500 ms passes the double-tap timeout, so a short press is confirmed as a
        // single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The chips are children of the first child of the tab bar content; i counts from 0.
     */
    private static View chip(View page, int i) {
        return ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_activity_tabbar_content)).getChildAt(0)).getChildAt(i);
    }

    private static File[] savedImages() {
        // Images are saved under Pictures/xmyx; listFiles gives null when that folder does not
        // exist yet.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "xmyx").listFiles();
        // Null becomes an empty array, so a missing folder reads as zero saved images.
        return files == null ? new File[0] : files;
    }

    private static Intent detailIntent(String id) {
        // The explicit component lets the tests start the detail directly and compare it with
        // intents the app starts.
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailNewActivity.class).putExtra("id", id);
    }

    /** Taps the view and lets the main looper run, which re-arms ButterKnife's one-tap-per-frame guard. */
    private static void click(View view) {
        // performClick runs the listener at once; the idle that follows lets posted work and
        // animations finish before the test checks anything.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(AdapterView<?> list, int i) {
        // A null convertView makes the adapter build a fresh, unattached row, so its text shows
        // the adapter's data at this moment.
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        // Builds one row per adapter position and reads the given view's text from each.
        for (int i = 0; i < list.getCount(); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /** Records what the app hands to the QQ SDK stand-in. */
    @Implements(value = Tencent.class, isInAndroidSdk = false)
    public static class QQ {
        /**
         * Static so tests can read the last Bundle without holding the shadow instance; it stays
         * set until a test clears it.
         */
        static Bundle shared;

        @Implementation
        public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
            shared = params;
        }
    }
}
