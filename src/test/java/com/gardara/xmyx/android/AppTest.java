package com.gardara.xmyx.android;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.gardara.xmyx.android.launch.AppRunner;
import com.gardara.xmyx.android.model.UserModel;
import com.gardara.xmyx.android.net.NetRequest;
import com.gardara.xmyx.android.util.MyCache;
import com.google.gson.Gson;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.reactivex.schedulers.Schedulers;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in fresh on the base_url port, no traffic off this
 * machine, and the process-wide state that Robolectric keeps between tests (EventBus, ButterKnife's
 * click guard, the Taobao login) cleared.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    /**
     * Loads the backend stand-in outside Robolectric's sandboxes, so that test classes with other
     * configurations (other sandboxes) share the one server on the base_url port.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("stubserver").build();
        }
    }

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = AppRunner.startBackend();
        server.reset();
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setTaobaoLogin(false);
    }

    /**
     * Lets answers and image loads still on their way land while this test's app runs, so that
     * none reaches the next test's start-up.
     */
    @After
    public void settle() {
        AppRunner.waitFor(() -> false, 1000);
    }

    /** Sets the Taobao login stand-in's state, as its showLogin would. */
    protected static void setTaobaoLogin(boolean login) throws Exception {
        Field field = AlibcLogin.class.getDeclaredField("login");
        field.setAccessible(true);
        field.set(AlibcLogin.getInstance(), login);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the app's main looper until the condition holds, failing after 10 s. */
    protected static void await(BooleanSupplier condition) {
        assertTrue("timed out", AppRunner.waitFor(condition, 10000));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity the app asks to start. */
    protected static Intent awaitNextStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The next started intent, checked to open the given screen. */
    protected static Intent started(Class<?> type) {
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The text on the clipboard, or null. */
    protected static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /** Signs in as the saved login does: a type-4 login with the user's access token. */
    @SuppressWarnings("unchecked")
    protected static UserModel signIn(String token) {
        UserModel user = ((io.reactivex.Observable<com.gardara.xmyx.android.model.BaseResult<UserModel>>)
                NetRequest.getInstance().login("", token, 4)).subscribeOn(Schedulers.io()).blockingFirst().getData();
        MyCache.get(RuntimeEnvironment.getApplication()).put("user", new Gson().toJson(user));
        AppContext.getInstance().setUserModel(user);
        return user;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
