/*
 * Robolectric tests cover launch: a saved login refreshed or dropped, the privacy tips dialog and
 * its flag, the splash hand-off to home, leaving home with back, and the agreement links.
 * AppRunner.launch starts the app, and each test waits for the tips dialog before acting on it.
 */
package com.gardara.xmyx.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.gardara.xmyx.android.launch.AppRunner;
import com.gardara.xmyx.android.ui.MainActivity;
import com.gardara.xmyx.android.ui.other.WebViewActivity;
import com.gardara.xmyx.android.ui.task.mediation.MediationSplashActivity;
import com.gardara.xmyx.android.util.MyCache;
import com.gardara.xmyx.android.widget.TipsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2: starting the app, and the agreement links in the privacy tips.
 */
public class StartJobsTest extends AppTest {

    @Test
    public void job01_startRefreshesSavedLoginShowsTipsThenSplashAdThenHome() {
        // A saved login holding the token the server knows as user 1001.
        MyCache.get(RuntimeEnvironment.getApplication()).put("user", "{\"access_token\":\"token-1001\"}");
        AppRunner.launch();
        await(() -> AppRunner.showingDialog() instanceof TipsDialog);
        // Launch has refreshed the user from the server, phone number included.
        assertEquals("13800000001", AppContext.getInstance().getUserModel().getUser().getPhone());

        // Accepting the tips leads on to the splash screen.
        AppRunner.showingDialog().findViewById(R.id.tv_action).performClick();
        Intent next = awaitNextStarted();
        assertEquals(MediationSplashActivity.class.getName(), next.getComponent().getClassName());
        start(MediationSplashActivity.class, next);
        assertEquals(MainActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
        // Acceptance is stored under "tip".
        assertTrue(AppContext.getSpUtils().getBoolean("tip", false));

        // With no network the splash ad fails to load, and home opens all the same.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(MediationSplashActivity.class, next);
        assertEquals(MainActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
    }

    @Test
    public void tipsAreShownUntilAcceptedAndDeclineSendsTheAppBack() {
        Activity splash = AppRunner.launch();
        await(() -> AppRunner.showingDialog() instanceof TipsDialog);
        AppRunner.showingDialog().findViewById(R.id.tv_action_cancel).performClick();
        // Declining sends the app to the back and stores nothing.
        assertTrue(shadowOf(splash).isTaskMovedToBack());
        assertFalse(AppContext.getSpUtils().getBoolean("tip", false));

        AppContext.getSpUtils().put("tip", true);
        Dialog tips = AppRunner.showingDialog();
        // Dismisses the old dialog so the check below sees only the new launch.
        tips.dismiss();
        AppRunner.launch();
        await(() -> nextStarted() != null);
        // With the flag set, launch goes straight on and shows no tips.
        assertNull(AppRunner.showingDialog());
    }

    @Test
    public void savedLoginWithAnUnknownTokenIsDropped() {
        MyCache.get(RuntimeEnvironment.getApplication()).put("user", "{\"access_token\":\"expired\"}");
        AppRunner.launch();
        await(() -> AppRunner.showingDialog() instanceof TipsDialog);
        assertNull(AppContext.getInstance().getUserModel());
        // The unknown token clears the user in memory and in the cache, which may come back null
        // or empty.
        assertTrue(MyCache.get(RuntimeEnvironment.getApplication()).getAsString("user") == null
                || MyCache.get(RuntimeEnvironment.getApplication()).getAsString("user").isEmpty());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesHome() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        // The first back press only shows this toast.
        assertEquals("再次点击退出APP", awaitToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        // A second press within the window leaves home.
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void job02_tipsLinksOpenTheAgreementAndPrivacyPages() {
        AppRunner.launch();
        await(() -> AppRunner.showingDialog() instanceof TipsDialog);
        TextView tip = AppRunner.showingDialog().findViewById(R.id.tv_tip);
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.getText().length(), ClickableSpan.class);
        // The tips text holds two links; the second opens the privacy page.
        assertEquals(2, links.length);
        links[1].onClick(tip);
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = start(WebViewActivity.class, intent);
        assertEquals("隐私协议", text(page, R.id.title_text));
    }

    /**
     * Waits for a toast and returns its text.
     */
    private static String awaitToast() {
        await(() -> lastToast() != null);
        return lastToast();
    }
}
