/*
 * Robolectric tests drive the home feed, the clipboard search prompt, search, sorted results and
 * the Taobao gates through real activities, fragments and dialogs, backed by the local server held
 * in the inherited `server` field. Each test starts a screen, taps views or posts EventBus events,
 * then checks the intent started next or what the lists and dialogs show. Loads finish
 * asynchronously, so the checks wait on conditions with `await` rather than reading at once. The
 * private helpers find views by resource id and read titles and labels back out of adapters and
 * tag groups. TradeShadow replaces AlibcTrade.openByUrl only in the test that configures it,
 * keeping the affiliate params in a static field that the test clears first.
 */
package com.gardara.xmyx.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.gardara.xmyx.android.event.LoginSuccessEvent;
import com.gardara.xmyx.android.event.NotifyEvent;
import com.gardara.xmyx.android.launch.AppRunner;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.ui.GoodsDetailNewActivity;
import com.gardara.xmyx.android.ui.MainActivity;
import com.gardara.xmyx.android.ui.account.SwitchLoginActivity;
import com.gardara.xmyx.android.ui.fragments.IndexFragment;
import com.gardara.xmyx.android.ui.fragments.QuanFragment;
import com.gardara.xmyx.android.ui.other.AuthorizeActivity;
import com.gardara.xmyx.android.ui.other.CategoryActivity;
import com.gardara.xmyx.android.ui.other.CategoryListActivity;
import com.gardara.xmyx.android.ui.other.CommonGoodsListActivity;
import com.gardara.xmyx.android.ui.other.SearchActivity;
import com.gardara.xmyx.android.ui.other.SearchResultActivity;
import com.gardara.xmyx.android.util.AppUtil;
import com.gardara.xmyx.android.video.activity.VideoMainActivity;
import com.gardara.xmyx.android.widget.AdsDialog;
import com.gardara.xmyx.android.widget.NormalDialog;
import com.gardara.xmyx.android.widget.SearchDialog;
import com.gardara.xmyx.android.widget.TBDialog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3-8: the clipboard search prompt, the home feed and its ads, linking Taobao, keyword
 * search and sorted results; then the rules they rest on.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Title the stub data puts first in the home feed and first in the results for this text;
     * job03 also copies it to the clipboard.
     */
    private static final String FIRST = "碎花连衣裙 夏季新款法式收腰";
    /**
     * Intent data expected, compared exactly, whenever a signed-in user without Taobao
     * authorisation is sent on to authorise.
     */
    private static final String AUTH = "https://oauth.taobao.example/authorize?response_type=code&client_id=stub&view=wap&state=1001";

    @Test
    public void job03_copiedTextPromptsSearchAndOkOpensItsResults() {
        clip("taobao", FIRST);
        start(MainActivity.class);
        // searchPrompt throws unless a SearchDialog is still showing, so this also proves the
        // prompt appeared on resume.
        Dialog prompt = searchPrompt();
        assertEquals(FIRST, text(prompt.getWindow().getDecorView(), R.id.tv_content));
        tapIn(prompt, R.id.tv_ok);
        // The intent the prompt's OK started is handed to the results screen, so it gets the
        // keyword the prompt set.
        SearchResultActivity results = start(SearchResultActivity.class, started(SearchResultActivity.class));
        ListView rows = results.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() > 0);
        // Exactly one row comes back, and it is titled with the copied text.
        assertEquals(Arrays.asList(FIRST), titles(rows));
    }

    @Test
    public void job04_homeShowsBannerAdRowsPopupAndGoods() {
        View home = homeView();
        // Opening home also brings up the popup ad.
        assertTrue(AppRunner.showingDialog() instanceof AdsDialog);
        assertEquals(3, pager(home).getAdapter().getCount());
        ViewGroup ads = home.findViewById(R.id.ll_ads2);
        // Two rows of entries; the first row has four.
        assertEquals(2, ads.getChildCount());
        assertEquals(4, ((ViewGroup) ads.getChildAt(0)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_list).getVisibility());
        assertEquals(FIRST, titles(home.findViewById(R.id.listview)).get(0));
    }

    @Test
    public void aPopupRegionWithoutImagesShowsNoPopupAndTheRestStillLoads() throws Exception {
        // Copies the three data files into a temp folder, minus the popup entry, so the server can
        // be pointed at them.
        File data = Files.createTempDirectory("xmyx-data").toFile();
        for (String name : new String[]{"goods.json", "users.json", "content.json"}) {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), StandardCharsets.UTF_8);
            // Removes the one popup image entry by exact text; the pattern must match the stub
            // JSON character for character, spacing included.
            json = json.replace("{\"img_url\": \"/files/popup.png\", \"jump_url\": {\"type\": 6, \"content\": \"hot\"}}", "");
            Files.write(new File(data, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("xmyx.server.data", data.getPath());
        try {
            // The server picks up the new data folder only on reset.
            server.reset();
            View home = homeView();
            assertNull(AppRunner.showingDialog());
            // Still two entry rows, so dropping the popup leaves the rest of the home data intact.
            assertEquals(2, ((ViewGroup) home.findViewById(R.id.ll_ads2)).getChildCount());
        } finally {
            // Clears the property and resets again so later tests get the default data back.
            System.clearProperty("xmyx.server.data");
            server.reset();
        }
    }

    @Test
    public void job05_adsAndNotificationsOpenTheirTargets() throws Exception {
        // This user and a Taobao login get past both gates, so the ad targets open directly.
        signIn("token-1002");
        setTaobaoLogin(true);
        homeView();
        tapIn(AppRunner.showingDialog(), R.id.ads_image);
        // The popup entry with jump type 6 and content "hot" opens the goods list with "hot" as
        // its type.
        assertEquals("hot", started(CommonGoodsListActivity.class).getStringExtra("type"));

        // A type 1 notification opens its content as the intent's data.
        EventBus.getDefault().post(new NotifyEvent("{\"type\":1,\"content\":\"https://uland.taobao.example/x\"}"));
        assertEquals("https://uland.taobao.example/x", nextStarted().getDataString());
        // This one has empty content and ad fields; it brings up a popup, and tapping it opens the
        // goods detail whose id is adcontent.
        EventBus.getDefault().post(new NotifyEvent("{\"type\":-1,\"content\":\"\",\"adtype\":3,\"adcontent\":\"10018\"}"));
        tapIn(AppRunner.showingDialog(), R.id.ads_image);
        assertEquals("10018", started(GoodsDetailNewActivity.class).getStringExtra("id"));
    }

    @Test
    public void job06_taobaoActionWhileSignedInLogsIntoTaobaoThenAuthorises() {
        // Signed in, but Taobao login is not set, so the Taobao gate must log in first.
        signIn("token-1001");
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.nav_tabs)).getChildAt(1).performClick();
        ListView posts = fragment(main, QuanFragment.class).getView().findViewById(R.id.listview);
        await(() -> posts.getAdapter().getCount() > 0);
        // getView with a null convert view inflates a fresh row for post 0; its copy button is
        // clicked there.
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.ll_code_copy).performClick();
        assertTrue(AppRunner.showingDialog() instanceof TBDialog);
        tapIn(AppRunner.showingDialog(), R.id.tv_action);
        // Tapping the dialog's action leaves the trade SDK logged in.
        assertTrue(AlibcLogin.getInstance().isLogin());
        // The authorise page follows asynchronously, so this waits for the next started intent.
        assertEquals(AUTH, awaitNextStarted().getDataString());
    }

    @Test
    public void job07_searchBarOpensSearchWhereHotWordsTypedWordsAndHistoryOpenResults() {
        homeView().findViewById(R.id.ll_search1).performClick();
        SearchActivity search = start(SearchActivity.class, started(SearchActivity.class));
        ViewGroup hot = search.findViewById(R.id.tagview_hot);
        await(() -> hot.getChildCount() > 0);
        // Hot words in the order the server returns them; index 2 is the third, 口红.
        assertEquals(Arrays.asList("连衣裙", "T恤", "口红", "面膜", "耳机", "零食"), labels(hot));
        hot.getChildAt(2).performClick();
        assertEquals("口红", started(SearchResultActivity.class).getStringExtra("keyword"));
        assertEquals("耳机", search(search, "耳机").getStringExtra("keyword"));
        ((ViewGroup) search.findViewById(R.id.tagview_history)).getChildAt(0).performClick();
        Intent again = started(SearchResultActivity.class);
        assertEquals("耳机", again.getStringExtra("keyword"));
        // A search from history is flagged with isSearch.
        assertTrue(again.getBooleanExtra("isSearch", false));
    }

    @Test
    public void job08_resultsSortByTabsFilterCouponsShowEmptyAndOpenDetail() {
        SearchResultActivity results = results("连衣裙");
        ListView rows = results.findViewById(R.id.listview);
        // The first page for 连衣裙 holds 10 rows.
        assertEquals(10, rows.getAdapter().getCount());
        results.findViewById(R.id.tv_xl).performClick();
        // Sorting by sales puts this title first.
        assertEquals(Arrays.asList("小黑裙 赫本风连衣裙"), top(rows, 1));
        // The coupon switch re-queries; 8 of the 10 have coupons, and each of those rows is
        // labelled 券后.
        results.findViewById(R.id.sb_btn).performClick();
        await(() -> rows.getAdapter().getCount() == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals("券后", text(rows.getAdapter().getView(i, null, rows), R.id.tv_goods_type));
        }
        // Row 0 of the filtered list opens the detail for goods 10007.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals("10007", started(GoodsDetailNewActivity.class).getStringExtra("id"));
        EditText input = results.findViewById(R.id.et_input);
        input.setText("没有这种商品");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match leaves the empty-data text on screen.
        await(() -> AppRunner.texts(results.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void homePagingAppendsUntilLastPageRefreshRestartsAndFailedPageIsAskedAgain() {
        View home = homeView();
        ListView rows = home.findViewById(R.id.listview);
        SmartRefreshLayout refresh = home.findViewById(R.id.smartRefresh);
        // A token OkHttp refuses to send fails the request before it leaves, as a lost link would.
        AppContext.getInstance().setUserModel(new Gson().fromJson("{\"access_token\":\"a\\nb\"}", UserModel.class));
        assertTrue(refresh.autoLoadMore());
        await(() -> "网络连接失败".equals(lastToast()));
        // Without a user no token is sent, so the retry can reach the server.
        AppContext.getInstance().setUserModel(null);
        // Retries until load-more can start again after the failed attempt.
        await(refresh::autoLoadMore);
        // 10 from page 1 plus 4 from page 2, the last page.
        await(() -> rows.getAdapter().getCount() == 14);
        // Row 10 is the first of page 2, so the page that failed is requested again rather than
        // skipped.
        assertEquals("混合零食大礼包 30袋", titles(rows).get(10));
        await(() -> refresh.getState() == RefreshState.None);
        // Once idle after the last page, load-more does not start.
        assertFalse(refresh.autoLoadMore());

        // Refresh goes back to page 1: ten rows again with FIRST on top.
        await(refresh::autoRefresh);
        await(() -> rows.getAdapter().getCount() == 10);
        assertEquals(FIRST, titles(rows).get(0));
        // Only one AdsDialog was shown through loading, paging and refreshing.
        assertEquals(1, shown(AdsDialog.class));
    }

    @Test
    public void clipboardPromptNeedsTenCharactersAndIgnoresTheAppsOwnCopies() {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        // Nine characters, one short of the ten the prompt needs.
        clip("taobao", "123456789");
        // Each pause-to-resume cycle makes the screen read the clipboard again.
        screen.pause().stop().restart().start().resume();
        // Text the app copies itself is ignored, even at ten characters.
        AppUtil.copy("1234567890", screen.get());
        screen.pause().stop().restart().start().resume();
        assertEquals(0, shown(SearchDialog.class));
        clip("taobao", "1234567890");
        screen.pause().stop().restart().start().resume();
        // Ten characters from outside the app bring up the prompt with that text.
        assertEquals("1234567890", text(searchPrompt().getWindow().getDecorView(), R.id.tv_content));
        screen.pause().stop().restart().start().resume();
        // Resuming with the same clip does not prompt again; the count stays at 1.
        assertEquals(1, shown(SearchDialog.class));
    }

    @Test
    public void aTapWithin300msOfTheLastIsSwallowed() {
        SearchActivity search = start(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.tagview_hot);
        // tap aims at the centre from width and height, so it waits until the chip has been laid
        // out.
        await(() -> hot.getChildCount() > 0 && hot.getChildAt(0).getWidth() > 0);
        tap(search, hot.getChildAt(0));
        assertNotNull(nextStarted());
        // An immediate second tap starts nothing.
        tap(search, hot.getChildAt(0));
        assertNull(nextStarted());
        long last = System.currentTimeMillis();
        // Waits on the wall clock until more than 300 ms have passed since the last tap.
        await(() -> System.currentTimeMillis() - last > 300);
        tap(search, hot.getChildAt(0));
        assertNotNull(nextStarted());
    }

    @Test
    public void historyKeepsFiveNewestWithoutRepeatsAndClearingAsksFirst() {
        SearchActivity search = start(SearchActivity.class);
        // w3 is searched twice; w6 makes six distinct words.
        for (String word : new String[]{"w1", "w2", "w3", "w4", "w5", "w3", "w6"}) {
            search(search, word);
        }
        // After w1..w5 the list is w5..w1; the repeated w3 keeps its place; w6 goes in front and
        // w1 falls off the end.
        List<String> kept = Arrays.asList("w6", "w5", "w4", "w3", "w2");
        assertEquals(kept, labels(search.findViewById(R.id.tagview_history)));
        // A new search screen shows the same list, so history is stored beyond the activity.
        assertEquals(kept, labels(start(SearchActivity.class).findViewById(R.id.tagview_history)));

        search.findViewById(R.id.iv_delete).performClick();
        Dialog ask = AppRunner.showingDialog();
        assertTrue(ask instanceof NormalDialog);
        assertEquals("是否删除搜索历史", text(ask.getWindow().getDecorView(), R.id.tv_content));
        tapIn(ask, R.id.tv_ok);
        // Accepting the prompt hides the history here and on a new screen.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.GONE, start(SearchActivity.class).findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void sortTabsSendTheirKeysAndPriceAndCommissionToggleDirection() {
        SearchResultActivity results = results("连衣裙");
        ListView rows = results.findViewById(R.id.listview);
        // Each row holds a tab's id name and the top three titles expected after it is tapped, in
        // tap order.
        String[][] taps = {
                {"ll_jg", "条纹连衣裙 海军风", "吊带连衣裙 度假风沙滩裙", "polo领连衣裙 学院风"},
                {"ll_jg", "蕾丝连衣裙 仙女裙", "针织连衣裙 显瘦长袖", "雪纺连衣裙 温柔风中长款"},
                {"ll_yj", "条纹连衣裙 海军风", "牛仔连衣裙 复古背带款", "吊带连衣裙 度假风沙滩裙"},
                {"ll_yj", "蕾丝连衣裙 仙女裙", "针织连衣裙 显瘦长袖", "小黑裙 赫本风连衣裙"},
                {"ll_jg", "条纹连衣裙 海军风", "吊带连衣裙 度假风沙滩裙", "polo领连衣裙 学院风"},
                {"tv_zh", FIRST, "雪纺连衣裙 温柔风中长款", "针织连衣裙 显瘦长袖"}};
        // A second tap on price or commission reverses the order; returning to price after
        // commission gives price's first order again.
        for (String[] tap : taps) {
            // Turns the id name into a resource id.
            results.findViewById(results.getResources().getIdentifier(tap[0], "id", results.getPackageName())).performClick();
            // The message names the tab whose order did not match.
            assertEquals(tap[0], Arrays.asList(tap).subList(1, 4), top(rows, 3));
        }
    }

    @Test
    public void navOpensTheScreenOfEachJumpType() {
        View home = homeView();
        ViewGroup ads = home.findViewById(R.id.ll_ads2);
        ((ViewGroup) ads.getChildAt(0)).getChildAt(0).performClick();
        started(CategoryListActivity.class);
        ((ViewGroup) ads.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("c11", started(CategoryActivity.class).getStringExtra("cid"));
        ((ViewGroup) ads.getChildAt(0)).getChildAt(3).performClick();
        assertEquals("menu", started(VideoMainActivity.class).getStringExtra("from"));
        ((ViewGroup) ads.getChildAt(1)).getChildAt(0).performClick();
        // This entry opens a page on the local server.
        assertEquals("http://localhost:18086/files/activity.html", started(AuthorizeActivity.class).getStringExtra("url"));
        // Banner page 1 opens the detail for goods 10018.
        tapBanner(home, 1);
        assertEquals("10018", started(GoodsDetailNewActivity.class).getStringExtra("id"));
        EventBus.getDefault().post(new NotifyEvent("{\"type\":9,\"content\":\"x\"}"));
        // An unknown jump type starts nothing.
        assertNull(nextStarted());
    }

    @Test
    public void taobaoGatesAskForLoginThenTaobaoLoginThenAuthorisation() {
        View home = homeView();
        // Row 1, child 1 of the entry rows is the entry behind the Taobao gate.
        View taobaoAd = ((ViewGroup) ((ViewGroup) home.findViewById(R.id.ll_ads2)).getChildAt(1)).getChildAt(1);
        taobaoAd.performClick();
        // Not signed in, so the first gate sends the user to log in.
        started(SwitchLoginActivity.class);

        // signIn returns the user handed to the login event.
        EventBus.getDefault().post(new LoginSuccessEvent(signIn("token-1001")));
        // The goods are cleared for the new user; a layout (here a move) before they return must
        // not fail.
        ListView rows = home.findViewById(R.id.listview);
        rows.layout(rows.getLeft(), rows.getTop() + 1, rows.getRight(), rows.getBottom() + 1);
        taobaoAd.performClick();
        // This user lacks Taobao login, so a dialog appears instead of a screen.
        assertNull(nextStarted());
        tapIn(AppRunner.showingDialog(), R.id.tv_action);
        assertEquals(AUTH, awaitNextStarted().getDataString());
        taobaoAd.performClick();
        // Tapping again still leads to authorise; this user stays unauthorised.
        assertEquals(AUTH, awaitNextStarted().getDataString());

        EventBus.getDefault().post(new LoginSuccessEvent(signIn("token-1002")));
        taobaoAd.performClick();
        Intent taobao = nextStarted();
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        // The authorised user gets the entry's coupon link in an ACTION_VIEW intent.
        assertEquals("https://uland.taobao.example/coupon/edetail?itemId=10024", taobao.getDataString());
    }

    @Test
    @Config(shadows = TradeShadow.class)
    public void buyHandsTaobaoThePidWithItsFourthPartAsAdzone() throws Exception {
        // The static field outlives a test, so it is cleared first.
        TradeShadow.taoke = null;
        signIn("token-1002");
        setTaobaoLogin(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailNewActivity.class).putExtra("id", "10001");
        GoodsDetailNewActivity detail = start(GoodsDetailNewActivity.class, intent);
        // Clicks again on each poll until the shadow records the params, since a click before the
        // detail has loaded records nothing.
        await(() -> {
            detail.findViewById(R.id.ll_2buy).performClick();
            return TradeShadow.taoke != null;
        });
        assertEquals("mm_1_2_3", TradeShadow.taoke.pid);
        // The pid splits on "_" into mm, 1, 2, 3; the fourth part, "3", is the adzone id.
        assertEquals("3", TradeShadow.taoke.adzoneid);
        assertEquals("YOUR_APP_KEY", TradeShadow.taoke.extraParams.get("taokeAppkey"));
    }

    /** Keeps the affiliate params the app hands the Taobao trade SDK. */
    @Implements(AlibcTrade.class)
    public static class TradeShadow {
        /**
         * Written by openByUrl and read by the test; null means no trade was opened.
         */
        static AlibcTaokeParams taoke;

        @Implementation
        public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                     WebViewClient client, WebChromeClient chrome, AlibcShowParams show,
                                     AlibcTaokeParams taokeParams, Map<String, String> track, AlibcTradeCallback callback) {
            // Records the params and opens nothing.
            taoke = taokeParams;
        }
    }

    /**
     * Starts home and returns the index fragment's view once the first page of 10 goods is in.
     */
    private static View homeView() {
        View home = fragment(start(MainActivity.class), IndexFragment.class).getView();
        ListView rows = home.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() == 10);
        return home;
    }

    /**
     * Returns the first fragment of the given type in the main activity, or fails the test if
     * there is none.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static SearchResultActivity results(String keyword) {
        // Carries the keyword and isSearch the way a real search does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("keyword", keyword).putExtra("isSearch", true);
        // Returns once the first rows have loaded.
        SearchResultActivity results = start(SearchResultActivity.class, intent);
        ListView rows = results.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() > 0);
        return results;
    }

    /** Types the word and presses the keyboard's search key; returns the results intent. */
    private static Intent search(SearchActivity search, String word) {
        EditText input = search.findViewById(R.id.et_input);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results intent is started asynchronously after the search key.
        return awaitNextStarted();
    }

    private static List<String> titles(ListView rows) {
        List<String> out = new ArrayList<>();
        // Builds every row through the adapter, so items off screen are read as well.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.add(text(rows.getAdapter().getView(i, null, rows), R.id.tv_goods_title));
        }
        return out;
    }

    /** The first n titles once a re-query has filled the list again. */
    private static List<String> top(ListView rows, int n) {
        // Waits for at least n rows, so subList cannot run past the end while a re-query refills
        // the list.
        await(() -> rows.getAdapter().getCount() >= n);
        return titles(rows).subList(0, n);
    }

    private static List<String> labels(ViewGroup tags) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            // A tag's label is the first text found under it.
            out.add(AppRunner.texts(tags.getChildAt(i)).get(0));
        }
        return out;
    }

    private static ViewPager pager(View home) {
        // The banner's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
    }

    /** Swipes the banner to the image and taps it. */
    private static void tapBanner(View home, int position) {
        ViewPager pager = pager(home);
        // Jumps straight to the page without a smooth scroll.
        pager.setCurrentItem(position, false);
        // A one-slot array because the lambda cannot assign a local variable.
        View[] image = new View[1];
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Child order need not match page order, so the page is found by its offset: page
                // 1 at width 1080 is the child whose left is 1080.
                if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == position * pager.getWidth()) {
                    image[0] = pager.getChildAt(i);
                }
            }
            return image[0] != null;
        });
        image[0].performClick();
    }

    /** A finger down and up on the view's centre, through the activity's touch dispatch. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        // Window coordinates, since the activity dispatches events in window space.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The view posts its click after the up event, so the main looper runs it here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a dialog's button once the dialog is drawn, as a finger can. */
    private static void tapIn(Dialog dialog, int id) {
        View button = dialog.findViewById(id);
        // Waits until the button is attached, as it is once the dialog is drawn.
        await(button::isAttachedToWindow);
        button.performClick();
    }

    private static void clip(String label, String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Returns the first SearchDialog still showing; dismissed ones are skipped.
     */
    private static Dialog searchPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SearchDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("no search prompt");
    }

    /**
     * Counts each dialog of the type shown during the test, showing or not.
     */
    private static int shown(Class<? extends Dialog> type) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += type.isInstance(dialog) ? 1 : 0;
        }
        return count;
    }
}
